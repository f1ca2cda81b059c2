/*
 * Fetches the categories a user follows from User/MyFocusCategorys.ashx as one non-paged AbsHttp
 * request that carries only userId.
 */
package com.belvodex.kj.net.get.message;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我关注的分类信息
 */
public class MyFocusGet extends AbsHttp {
    private String userId;

    public MyFocusGet(IResultHandler handler) {
        super(handler, ReqCode.MY_FOCUS);
    }

    @Override
    protected String domain() {
        return "User/MyFocusCategorys.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // setUserId must be called before this runs, and the builder is returned with no other
        // entries.
        builder.put("userId", userId);
        return builder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
