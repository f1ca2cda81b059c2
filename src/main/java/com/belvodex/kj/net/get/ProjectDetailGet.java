/*
 * Fetches one project from ProjectDetail.ashx. projectId is always added, while userId is added
 * only when it is a non-empty string.
 */
package com.belvodex.kj.net.get;

import android.text.TextUtils;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ProjectDetailGet extends AbsHttp {
	private String projectId;
	private String userId;

	public ProjectDetailGet(IResultHandler handler) {
		super(handler, ReqCode.PROJECT_DETAIL);
	}

	@Override
	protected String domain() {
		return "ProjectDetail.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// A null or "" userId is left out entirely, so the same class works with or without a
		// user; projectId has no such check and is always put.
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}
		params.put("projectId", projectId);
		return params;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
