package com.lorsavel.taxi.util.string;

/**
 * Values set once at start by SysApplication.
 */
public class Constants {
    public static String DeviceID = "";
    public static String DeviceInfo = "";
}
