package com.lorsavel.taxi.util.string;

import com.lorsavel.taxi.SysApplication;

import java.io.File;

public class FileUtil {

    /**
     * The head image file in the app's own storage: camera output, crop source and output, and
     * upload source.
     */
    public static String getUserHeadImageSavePath() {
        File dir = SysApplication.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = SysApplication.getAppContext().getFilesDir();
        }
        return new File(dir, "user_head.png").getAbsolutePath();
    }
}
