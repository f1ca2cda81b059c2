/*
 * Pages through the projects the user is taking part in. It sends userId to
 * User/MYJoinProjects.ashx under ReqCode.MY_JOIN_PROJECT, and LoadMoreHttp adds its own entries.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我正在参与的项目
 */
public class MyJoinProjectGet extends LoadMoreHttp {
    private String userId;

    public MyJoinProjectGet(IResultHandler handler) {
        super(handler, ReqCode.MY_JOIN_PROJECT);
    }

    @Override
    protected String domain() {
        // This is the same path MyBiddingProjectGet uses, and only the request code passed to the
        // superclass differs.
        return "User/MYJoinProjects.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        builder.put("userId", userId);
        return super.setParams(builder);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
