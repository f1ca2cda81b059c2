package com.belvodex.kj.model;

/**
 * Response envelope: code ("000" means success) and the message shown to the user. The JSON keys
 * are "code" and "msg".
 */
public class BaseModel {
    private String code;
    private String msg;

    public BaseModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
