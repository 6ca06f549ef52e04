package com.lorsavel.taxi.api.user;

import com.lorsavel.taxi.util.pub.Validator;

/**
 * Static access to the stored user fields. The constants are the preference keys, not the values.
 */
public class UserCache {
    private final static String userName = "username";
    private final static String fullname = "fullname";
    private final static String userhead = "headImage";
    private final static String sex = "sex";

    private static String getByKey(String key) {
        UserSharedPreferences preferences = UserSharedPreferences.getInstance();
        return preferences.getString(key);
    }

    private static void setByKey(String key, String value) {
        UserSharedPreferences preferences = UserSharedPreferences.getInstance();
        preferences.save(key, value);
    }

    /**
     * A user counts as logged in whenever a non-empty user name is stored. clearUser ends this by
     * writing "".
     */
    public static boolean isLogin() {
        return !Validator.isEmpty(getUserName());
    }

    public static String getUserName() {
        return getByKey(userName);
    }

    public static String getFullname() {
        return getByKey(fullname);
    }

    public static String getUserHead() {
        return getByKey(userhead);
    }

    public static int getSex() {
        String userSex = getByKey(sex);
        // A missing sex defaults to 1. A stored value that is not numeric makes parseInt throw
        // NumberFormatException.
        return Validator.isEmpty(userSex) ? 1 : Integer.parseInt(userSex);
    }

    public static void setSex(int sex1) {
        setByKey(sex, String.valueOf(sex1));
    }

    public static String getNameText() {
        // Only 0 gives "女士"; 1, the default, and any other value give "先生".
        return getSex() == 0 ? getFullname() + "女士" : getFullname() + "先生";
    }

    public static void setUserhead(String head) {
        setByKey(userhead, head);
    }

    public static void setFullName(String name) {
        setByKey(fullname, name);
    }

    public static void storeUser(UserModel user) {
        // Nothing is written without a user name, so no fields are stored for a user who would not
        // count as logged in.
        if (user == null || Validator.isEmpty(user.getUserName())) {
            return;
        }

        setByKey(userName, user.getUserName());
        setByKey(fullname, user.getFullName());
        setByKey(sex, String.valueOf(user.getSex()));
        setByKey(userhead, user.getHeadImage());
    }

    public static void clearUser() {
        // Keys are overwritten with "" rather than removed; isLogin and getSex treat "" as unset.
        setByKey(userName, "");
        setByKey(fullname, "");
        setByKey(sex, "");
        setByKey(userhead, "");
    }
}
