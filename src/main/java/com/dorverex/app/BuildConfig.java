package com.dorverex.app;

public final class BuildConfig {
	public final static boolean DEBUG = false;
	/** The backend's root on this machine; Parse's server is this plus "parse/". */
	public final static String SERVER = "http://localhost:1337/";
	public final static String APPLICATION_ID = "dorverex";
}
