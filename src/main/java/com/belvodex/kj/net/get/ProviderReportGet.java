/*
 * Requests ProviderReport.ashx for the provider set through setProviderId and tags the base
 * request with ReqCode.PROVIDER_RECORD.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ProviderReportGet extends AbsHttp {

	private String providerId;

	public ProviderReportGet(IResultHandler handler) {
		super(handler, ReqCode.PROVIDER_RECORD);
	}

	@Override
	protected String domain() {
		return "ProviderReport.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// providerId is the only key added, with no empty check, and the same params object is
		// returned.
		params.put("providerId", providerId);
		return params;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
