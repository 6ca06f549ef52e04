package com.lorsavel.taxi.util.string;

import com.lorsavel.taxi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionUtil {

    /**
     * Options for the user's head image: the placeholder while loading or on failure, no cache on
     * disk so a new upload shows at once.
     */
    public static DisplayImageOptions getUserHeaderOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_user_head)
                .showImageForEmptyUri(R.drawable.ico_user_head)
                .showImageOnFail(R.drawable.ico_user_head)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }
}
