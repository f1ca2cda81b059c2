/*
 * Pages through the user's finished projects through LoadMoreHttp, sending userId to
 * User/MyEndProjects.ashx under ReqCode.MY_END_PROJECT.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我结束的项目数据
 */
public class MyEndProjectGet extends LoadMoreHttp {
    private String userId;

    public MyEndProjectGet(IResultHandler handler) {
        super(handler, ReqCode.MY_END_PROJECT);
    }

    @Override
    protected String domain() {
        // The path differs from MyEndBidProjects.ashx, which MyEndBidProjectGet uses for finished
        // bids rather than finished projects.
        return "User/MyEndProjects.ashx";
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
