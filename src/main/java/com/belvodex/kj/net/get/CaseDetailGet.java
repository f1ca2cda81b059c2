/*
 * Fetches one provider case from ProviderCaseDetail.ashx. Both providerId and caseId are set
 * through setters and copied into the params when setParams runs.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class CaseDetailGet extends AbsHttp {

	private String providerId, caseId;

	public CaseDetailGet(IResultHandler handler) {
		super(handler, ReqCode.CASE_DETAIL);
	}

	@Override
	protected String domain() {
		return "ProviderCaseDetail.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Both keys are always put with no empty check, unlike the optional userId in
		// ProjectDetailGet.
		params.put("providerId", providerId);
		params.put("caseId", caseId);
		return params;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
