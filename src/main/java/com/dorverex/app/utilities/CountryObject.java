/*
 * Holds one country's phone prefix and the value sent to the server, read through two getters;
 * neither field can change after construction.
 */
package com.dorverex.app.utilities;

/**
 * One entry of the country list asset: its label, phone prefix and the value sent to the server.
 */
public class CountryObject {

    private final String prefix, value;

    public CountryObject(String label, String prefix, String value) {
        this.prefix = prefix;
        this.value = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getValue() {
        return value;
    }
}
