/*
 * Reads and writes the logged-in user's name, full name, head image and sex as strings in the user
 * preference store. Each accessor fetches UserSharedPreferences.getInstance() again, which reopens
 * the default store if none is open. Login state is just a non-empty stored user name.
 */
package com.lorsavel.taxi.api.user;

import com.lorsavel.taxi.util.pub.Validator;

/**
 * Static access to the stored user fields.
 */
public class UserCache {
    private final static String KEY_USER_NAME = "username";
    private final static String KEY_FULL_NAME = "fullname";
    private final static String KEY_HEAD_IMAGE = "headImage";
    private final static String KEY_SEX = "sex";

    private static String getByKey(String key) {
        UserSharedPreferences preferences = UserSharedPreferences.getInstance();
        return preferences.getString(key);
    }

    private static void setByKey(String key, String value) {
        UserSharedPreferences preferences = UserSharedPreferences.getInstance();
        preferences.save(key, value);
    }

    public static boolean isLogin() {
        return !Validator.isEmpty(getUserName());
    }

    public static String getUserName() {
        return getByKey(KEY_USER_NAME);
    }

    public static String getFullname() {
        return getByKey(KEY_FULL_NAME);
    }

    public static String getUserHead() {
        return getByKey(KEY_HEAD_IMAGE);
    }

    public static int getSex() {
        String userSex = getByKey(KEY_SEX);
        // An empty stored value defaults to 1; a stored value that is not a number makes parseInt
        // throw NumberFormatException.
        return Validator.isEmpty(userSex) ? 1 : Integer.parseInt(userSex);
    }

    public static void setSex(int sex) {
        setByKey(KEY_SEX, String.valueOf(sex));
    }

    public static String getNameText() {
        // Only 0 gives the 女士 suffix; any other value, including the default 1, gives 先生.
        return getSex() == 0 ? getFullname() + "女士" : getFullname() + "先生";
    }

    public static void setUserhead(String head) {
        setByKey(KEY_HEAD_IMAGE, head);
    }

    public static void setFullName(String name) {
        setByKey(KEY_FULL_NAME, name);
    }

    public static void storeUser(UserModel user) {
        // Returns without writing anything when there is no user or user name, so the earlier
        // stored user stays in place.
        if (user == null || Validator.isEmpty(user.getUserName())) {
            return;
        }

        setByKey(KEY_USER_NAME, user.getUserName());
        setByKey(KEY_FULL_NAME, user.getFullName());
        setByKey(KEY_SEX, String.valueOf(user.getSex()));
        setByKey(KEY_HEAD_IMAGE, user.getHeadImage());
    }

    public static void clearUser() {
        // Writes empty strings instead of removing keys: isLogin then returns false and getSex
        // falls back to 1.
        setByKey(KEY_USER_NAME, "");
        setByKey(KEY_FULL_NAME, "");
        setByKey(KEY_SEX, "");
        setByKey(KEY_HEAD_IMAGE, "");
    }
}
