/*
 * Requests ProviderCases.ashx for one provider through LoadMoreHttp, adding providerId and
 * returning the result of LoadMoreHttp.setParams.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ProviderCaseGet extends LoadMoreHttp {
	private String providerId;

	public ProviderCaseGet(IResultHandler handler) {
		super(handler, ReqCode.PROVIDER_CASE);
	}

	@Override
	protected String domain() {
		return "ProviderCases.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// providerId is the only key this class adds, with no empty check, before the base class
		// adds its own.
		params.put("providerId", providerId);
		return super.setParams(params);
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

}
