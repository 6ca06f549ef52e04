package com.lorsavel.taxi.util.pub;

import android.graphics.Bitmap;

public class BitmapUtil {

    /**
     * Reads an image file, or null when it is missing or not an image.
     */
    public static Bitmap readBitmapByPath(String path) {
        return Converter.fileToBitmap(path);
    }
}
