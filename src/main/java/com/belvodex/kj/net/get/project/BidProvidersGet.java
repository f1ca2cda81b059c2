/*
 * Lists the bidders on one project, paged through LoadMoreHttp. userId and projectId are added
 * first, then LoadMoreHttp.setParams completes the parameters. The request code passed up is
 * ReqCode.PROVIDER_ANALYSE rather than one named after the bidder list.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取投标人信息
 * userId	本人用户id
 * projectId
 */
public class BidProvidersGet extends LoadMoreHttp {
    private String userId;
    private String projectId;

    public BidProvidersGet(IResultHandler handler) {
        super(handler, ReqCode.PROVIDER_ANALYSE);
    }

    @Override
    protected String domain() {
        return "User/BidEnterprises.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        builder.put("userId", userId);
        builder.put("projectId", projectId);
        // Both fields must be set before this runs, and the superclass result is returned as the
        // final parameters.
        return super.setParams(builder);
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
