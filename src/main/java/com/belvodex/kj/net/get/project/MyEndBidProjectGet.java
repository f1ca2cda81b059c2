/*
 * Pages through the user's finished bid projects. userId goes to User/MyEndBidProjects.ashx, and
 * LoadMoreHttp.setParams adds its own entries before the parameters are returned.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取我结束的投标项目
 */
public class MyEndBidProjectGet extends LoadMoreHttp {
    private String userId;

    public MyEndBidProjectGet(IResultHandler handler) {
        super(handler, ReqCode.MY_END_BID_PROJECT);
    }

    @Override
    protected String domain() {
        return "User/MyEndBidProjects.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // setUserId must be called before this runs, and the super call must stay so
        // LoadMoreHttp's entries are kept.
        builder.put("userId", userId);
        return super.setParams(builder);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
