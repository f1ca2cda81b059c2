/*
 * Response model holding BaseModel's code and message plus a list of UserAttr entries, each
 * wrapping a single userAttr string.
 */
package com.belvodex.kj.model;

import java.util.ArrayList;

public class UpdateUserInfo extends BaseModel {
    private ArrayList<UserAttr> data;

    public UpdateUserInfo(String code, String msg, ArrayList<UserAttr> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<UserAttr> getData() {
        return data;
    }

    public void setData(ArrayList<UserAttr> data) {
        this.data = data;
    }

    /**
     * UserAttr is a non-static inner class, so building one directly needs an enclosing
     * UpdateUserInfo instance.
     */
    public class UserAttr {
        private String userAttr;

        public UserAttr(String userAttr) {
            this.userAttr = userAttr;
        }

        public String getUserAttr() {
            return userAttr;
        }

        public void setUserAttr(String userAttr) {
            this.userAttr = userAttr;
        }
    }
}
