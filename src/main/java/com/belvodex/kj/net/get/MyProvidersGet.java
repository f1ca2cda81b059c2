/*
 * Requests User/MYProviders.ashx for one user through LoadMoreHttp, adding userId before handing
 * the params to the parent's setParams.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class MyProvidersGet extends LoadMoreHttp {

	private String userId;

	public MyProvidersGet(IResultHandler handler) {
		super(handler, ReqCode.MY_PROVIDER);
	}

	@Override
	protected String domain() {
		return "User/MYProviders.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// It has the same shape as MyCustomersGet, and only the endpoint path and
		// ReqCode.MY_PROVIDER differ.
		params.put("userId", userId);
		return super.setParams(params);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
