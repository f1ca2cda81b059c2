/*
 * Lists the projects a user follows, page by page, through LoadMoreHttp. setParams adds userId and
 * then hands the builder to LoadMoreHttp.setParams, whose return value becomes the final
 * parameters.
 */
package com.belvodex.kj.net.get.message;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 *  获取我关注的项目
 */
public class FocusProjectsGet extends LoadMoreHttp {
    private String userId;

    public FocusProjectsGet(IResultHandler handler) {
        super(handler, ReqCode.FOCUS_PROJECT);
    }

    @Override
    protected String domain() {
        return "User/MyFocusProjects.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        builder.put("userId", userId);
        // Dropping this super call would lose whatever LoadMoreHttp adds to the builder.
        return super.setParams(builder);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
