/*
 * Reads the message left with one bid by sending userId and bidId to User/GetBidMessage.ashx as
 * one non-paged request under ReqCode.BID_MESSAGE.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 读取投标留言
 */
public class ReadBidMessageGet extends AbsHttp {
    private String userId;
    private String bidId;

    public ReadBidMessageGet(IResultHandler handler) {
        super(handler, ReqCode.BID_MESSAGE);
    }

    @Override
    protected String domain() {
        return "User/GetBidMessage.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams params) {
        // This uses add rather than put. In loopj's RequestParams, add appends a value under a key
        // instead of replacing it. Both setters must run before this point.
        params.add("userId", userId);
        params.add("bidId", bidId);
        return params;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
