/*
 * Sends a rating for a provider on a project to User/RateProvider.ashx. Callers fill five string
 * fields through the setters, and setParams copies all five into the params when the request is
 * built.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class BidCommentGet extends AbsHttp {

	/**
	 * rateValue is held as a String, so no numeric range is enforced here.
	 */
	private String userId, providerId, projectId, rateValue, comment;

	public BidCommentGet(IResultHandler handler) {
		super(handler, ReqCode.BID_COMMENT);
	}

	@Override
	protected String domain() {
		return "User/RateProvider.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// This class uses RequestParams.add for each field, where the sibling classes use put, and
		// none of the five is checked for empty values.
		params.add("userId", userId);
		params.add("providerId", providerId);
		params.add("projectId", projectId);
		params.add("rateValue", rateValue);
		params.add("comment", comment);
		return params;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public void setRateValue(String rateValue) {
		this.rateValue = rateValue;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
