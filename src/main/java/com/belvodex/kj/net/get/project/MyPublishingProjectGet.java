/*
 * Pages through the projects the user is still publishing, sending userId to User/MYProjects.ashx
 * under ReqCode.MY_PUBLISH, with LoadMoreHttp completing the parameters.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我正在发布的项目
 */
public class MyPublishingProjectGet extends LoadMoreHttp {
    private String userId;

    public MyPublishingProjectGet(IResultHandler handler) {
        super(handler, ReqCode.MY_PUBLISH);
    }

    @Override
    protected String domain() {
        return "User/MYProjects.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // setUserId must be called before this runs, and the super call keeps LoadMoreHttp's
        // entries in the result.
        builder.put("userId", userId);
        return super.setParams(builder);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
