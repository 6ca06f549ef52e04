/*
 * Holds the user's account data as fields with plain getters and setters: a login name, a full
 * name, sex as an int and the head image as a string.
 */
package com.lorsavel.taxi.api.user;

/**
 * The logged-in user as the server answers it.
 */
public class UserModel {
    private String userName;
    private String fullName;
    /**
     * An int code. The values it can take are not defined in this class.
     */
    private int sex;
    private String headImage;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
