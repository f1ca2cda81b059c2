/*
 * Fetches provider details from ProviderDetail.ashx. providerId is always added and userId only
 * when non-empty, mirroring ProjectDetailGet with the required id swapped.
 */
package com.belvodex.kj.net.get;

import android.text.TextUtils;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ProviderIntroGet extends AbsHttp {

	private String providerId, userId;

	public ProviderIntroGet(IResultHandler handler) {
		super(handler, ReqCode.PROVIDER_INTRO);
	}

	@Override
	protected String domain() {
		return "ProviderDetail.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// providerId is put first and without a check, and TextUtils.isEmpty then drops a null or
		// "" userId.
		params.put("providerId", providerId);
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}
		return params;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
