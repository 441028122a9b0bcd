/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.dorverex.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.slotmachine.app.permission.C2D_MESSAGE";
    }
}
