package com.lorsavel.taxi.util.string;

public class StrUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
