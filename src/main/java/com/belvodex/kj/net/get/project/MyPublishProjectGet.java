/*
 * Pages through the projects the user has published, sending userId to User/MYPubProjects.ashx
 * under ReqCode.MY_PUB_PROJECT, with LoadMoreHttp completing the parameters.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我发布的项目信息
 */
public class MyPublishProjectGet extends LoadMoreHttp {
    private String userId;
    public MyPublishProjectGet(IResultHandler handler) {
        super(handler, ReqCode.MY_PUB_PROJECT);
    }

    @Override
    protected String domain() {
        // This path is distinct from User/MYProjects.ashx, which MyPublishingProjectGet uses for
        // projects still being published.
        return "User/MYPubProjects.ashx";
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
