/*
 * Asks User/DeleteMyProvider.ashx to remove a provider for a user, sending the userId and
 * providerId set through the setters.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class DeleteProviderGet extends AbsHttp {
	private String userId, providerId;

	public DeleteProviderGet(IResultHandler handler) {
		super(handler, ReqCode.DELETE_PROVIDER);
	}

	@Override
	protected String domain() {
		return "User/DeleteMyProvider.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		// The providerId is logged just before it is put, so the log shows the exact value sent;
		// an unset id logs as "providerId=null".
		LogUtil.info("providerId=" + providerId);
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
