/*
 * Loads the user's enterprise details that a bid submission needs. It sends userId to
 * User/SubmitBidProjectEnterpriseDetail.ashx as a single non-paged request under
 * ReqCode.BID_USER_INFO.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 *  获取投标项目需要的用户信息
 */
public class BidUserInfoGet extends AbsHttp {
    private String userId;

    public BidUserInfoGet(IResultHandler handler) {
        super(handler, ReqCode.BID_USER_INFO);
    }

    @Override
    protected String domain() {
        return "User/SubmitBidProjectEnterpriseDetail.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // Only userId is sent, so setUserId must be called before the parameters are built.
        builder.put("userId", userId);
        return builder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
