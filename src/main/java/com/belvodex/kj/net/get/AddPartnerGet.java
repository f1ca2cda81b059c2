/*
 * Builds the request to User/CollectionProvider.ashx that sends a user id and a provider id.
 * Callers fill both through the setters, and setParams copies them into the params when the base
 * class builds the request.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class AddPartnerGet extends AbsHttp {
	/**
	 * Both ids start as null, and nothing in this class checks that they were set.
	 */
	private String userId, providerId;

	public AddPartnerGet(IResultHandler handler) {
		super(handler, ReqCode.ADD_PARTNER);
	}

	@Override
	protected String domain() {
		return "User/CollectionProvider.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Both keys are put unconditionally, and the caller's params object is returned with them
		// added.
		params.put("userId", userId);
		params.put("providerId", providerId);
		return params;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
