/*
 * Asks User/GetBidMessage.ashx about one bid, identified by the bidId set before the parameters
 * are built, and tags the base request with ReqCode.CHOOSE_BID_REPORT.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class BidMsgReadGet extends AbsHttp {

	private String bidId;

	public BidMsgReadGet(IResultHandler handler) {
		super(handler, ReqCode.CHOOSE_BID_REPORT);
	}

	@Override
	protected String domain() {
		return "User/GetBidMessage.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// bidId is the only key sent, and no user id goes with this request.
		params.put("bidId", bidId);
		return params;
	}

	public void setBidId(String bidId) {
		this.bidId = bidId;
	}
}
