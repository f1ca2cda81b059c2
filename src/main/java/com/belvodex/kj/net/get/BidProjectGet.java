/*
 * Submits to User/BidProject.ashx a user id, a project id and an isInvite value, all set through
 * setters and copied by setParams when the request is built.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class BidProjectGet extends AbsHttp {
	/**
	 * isInvite is a String that is passed through unchanged, with no value checked or converted
	 * here.
	 */
	private String userId, projectId, isInvite;

	public BidProjectGet(IResultHandler handler) {
		super(handler, ReqCode.BID_PROJECT);
	}

	@Override
	protected String domain() {
		return "User/BidProject.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// All three keys are put whether or not their setters ran, and the caller's params object
		// is returned.
		params.put("userId", userId);
		params.put("projectId", projectId);
		params.put("isInvite", isInvite);
		return params;
	}

	public void setIsInvite(String isInvite) {
		this.isInvite = isInvite;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
