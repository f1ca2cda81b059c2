/*
 * Fetches the enterprise details behind one bid. The request pairs the caller's own userId with
 * bidId, the id of another party's bid, and sends both to User/BidEnterpriseDetail.ashx under
 * ReqCode.BID_PROVIDER_DETAIL.
 */
package com.belvodex.kj.net.get.project;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/***
 * 获取投标人信息详情
 */
public class BidProviderDetailGet extends AbsHttp {
    private String userId;
    private String bidId;

    public BidProviderDetailGet(IResultHandler handler) {
        super(handler, ReqCode.BID_PROVIDER_DETAIL);
    }

    @Override
    protected String domain() {
        return "User/BidEnterpriseDetail.ashx";
    }

    @Override
    protected RequestParams setParams(RequestParams builder) {
        // "userId":本人用户id  "bidId":别人投标id
        builder.put("userId", userId);
        // Both ids are read at this point, so setUserId and setBidId must both be called
        // beforehand, and the two must not be swapped.
        builder.put("bidId", bidId);
        return builder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }
}
