/*
 * Requests User/UserDetailProject.ashx for one user, sending only the userId set through
 * setUserId, and passes ReqCode.BID_USER_COUNT to the base class.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class BidUserCountGet extends AbsHttp {

	private String userId;

	public BidUserCountGet(IResultHandler handler) {
		super(handler, ReqCode.BID_USER_COUNT);
	}

	@Override
	protected String domain() {
		return "User/UserDetailProject.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// userId is passed to put as it stands, even if setUserId was never called.
		params.put("userId", userId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
