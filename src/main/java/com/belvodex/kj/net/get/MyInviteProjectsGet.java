/*
 * Requests User/MyInviteProjects.ashx for one user as a LoadMoreHttp request, and userId is its
 * only own parameter.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class MyInviteProjectsGet extends LoadMoreHttp {
	private String userId;

	public MyInviteProjectsGet(IResultHandler handler) {
		super(handler, ReqCode.MY_INVITE_PROJECT);
	}

	@Override
	protected String domain() {
		return "User/MyInviteProjects.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		// The super call lets LoadMoreHttp add its entries after userId, and returning params
		// directly would skip them.
		return super.setParams(params);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
