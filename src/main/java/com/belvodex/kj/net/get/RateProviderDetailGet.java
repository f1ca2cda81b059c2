/*
 * Requests User/RateEnterpriseDetail.ashx with one enterpriseId, set through setEnterpriseId, and
 * tags the base request with ReqCode.RATE_PROVIDER.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class RateProviderDetailGet extends AbsHttp {
	private String enterpriseId;

	public RateProviderDetailGet(IResultHandler handler) {
		super(handler, ReqCode.RATE_PROVIDER);
	}

	@Override
	protected String domain() {
		return "User/RateEnterpriseDetail.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// The key sent is enterpriseId rather than providerId, so callers must supply the id under
		// that name.
		params.put("enterpriseId", enterpriseId);
		return params;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}
}
