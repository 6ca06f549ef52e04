/*
 * Both checks answer the same, since the emptiness check is handed straight to Validator.isEmpty.
 */
package com.lorsavel.taxi.util.string;

import com.lorsavel.taxi.util.pub.Validator;

public class StrUtils {

    public static boolean isEmpty(String value) {
        return Validator.isEmpty(value);
    }
}
