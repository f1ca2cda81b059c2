/*
 * Requests InviteProviders.ashx with a user id, an area id, a project id and joinType, each set by
 * its own setter. setParams copies all four into the params, and the request is tagged
 * ReqCode.GET_INVITE_PROVIDER.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class InviteProviderGet extends AbsHttp {
	/**
	 * None of these fields has a default, and setParams does not skip empty values, so each field
	 * is put whether or not it was set.
	 */
	private String userId, areaId, projectId, joinType;

	public InviteProviderGet(IResultHandler handler) {
		super(handler, ReqCode.GET_INVITE_PROVIDER);
	}

	@Override
	protected String domain() {
		return "InviteProviders.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		params.put("areaId", areaId);
		params.put("projectId", projectId);
		params.put("joinType", joinType);
		return params;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
