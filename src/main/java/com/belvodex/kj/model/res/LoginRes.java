package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;

import java.util.ArrayList;

/**
 * 登录返回实体. Only the first user of data is used.
 */
public class LoginRes extends BaseModel {
    private ArrayList<UserInfo> data;

    public LoginRes(String code, String msg, ArrayList<UserInfo> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<UserInfo> getData() {
        return data;
    }
}
