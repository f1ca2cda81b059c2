/*
 * Requests User/MYCustomers.ashx for one user through LoadMoreHttp, adding userId before deferring
 * to the parent's setParams.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class MyCustomersGet extends LoadMoreHttp {

	private String userId;

	public MyCustomersGet(IResultHandler handler) {
		super(handler, ReqCode.MY_CUSTOMER);
	}

	@Override
	protected String domain() {
		return "User/MYCustomers.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		// userId goes in first, and the return value is whatever LoadMoreHttp.setParams returns.
		return super.setParams(params);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
