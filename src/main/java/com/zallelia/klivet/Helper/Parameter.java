/*
 * Holds one key/value string pair; both are set in the constructor and only read afterwards.
 */
package com.zallelia.klivet.Helper;

public class Parameter
{
    private String Key;
    private String Value;

    public Parameter(String key, String value) {
        Key = key;
        Value = value;
    }

    public String getKey() { return Key; }

    public String getValue() { return Value; }
}
