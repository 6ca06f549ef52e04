/*
 * Keeps one preference file open for user data behind a lazily created singleton. getInstance
 * opens the default file when none is open, and setSharedPreferenceForUser switches to the file
 * for a given name.
 */
package com.lorsavel.taxi.api.user;

import android.content.Context;

import com.lorsavel.taxi.SysApplication;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.string.StrUtils;

public class UserSharedPreferences extends SharedPreferencesHelper {
    private static final String LOGTAG = "UserSharedPreferences";
    private static UserSharedPreferences sInstance;

    public static synchronized UserSharedPreferences getInstance() {
        if (sInstance == null) {
            sInstance = new UserSharedPreferences();
            LogUtil.info("SharedPreferencesHelper", "第一次载入getInstance sInstance - " + sInstance);
        }
        // Checked on every call, not only at creation, so a dropped store is reopened under the
        // default name.
        if (sInstance.preferences == null) {
            LogUtil.info("SharedPreferencesHelper", "第一次载入getInstance 11111111111sInstance - " + sInstance);
            sInstance.setSharedPreferenceForUser("PbasteConfig");
        }
        return sInstance;
    }

    public void setSharedPreferenceForUser(String userName) {
        // An empty name leaves the current store unchanged.
        if (!StrUtils.isEmpty(userName)) {
            String fName = "User_Preference_" + userName;
            if (preferences != null) {
                preferences.edit().apply();
                preferences = null;
            }

            LogUtil.warn(LOGTAG, "shareHelper name:" + fName);
            // Opens through the application context with MODE_PRIVATE; the file name is
            // User_Preference_ followed by the given name.
            preferences = SysApplication.getAppContext().getSharedPreferences(fName, Context.MODE_PRIVATE);
            LogUtil.warn(LOGTAG, "shareHelper name:" + fName);
            LogUtil.warn(LOGTAG, "shareHelper:" + preferences.getAll());
        }
    }
}
