/*
 * Builds the form parameters for adding tender requirements to an existing project. Callers fill
 * the fields through the setters. The AbsHttp base is built with the given result handler and
 * ReqCode.ADD_PROJECT_REQUIRE, and setParams reads the fields only when the parameters are built,
 * so every setter must run before that.
 */
package com.belvodex.kj.net.post;

import android.text.TextUtils;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 追加项目要求
 * 
 */
public class AddProjectRequirePost extends AbsHttp {

	private String qualificationRequire;//资质要求
	/**
	 * 公开类型，为1时附带邀请的供应商 inviteProviders
	 */
	private String publicType;
	/**
	 * Sent only when publicType is exactly "1"; for any other publicType it is left out even if it
	 * was set.
	 */
	private String inviteProviders;
	private String joinType;
	
	private String joinArea;// 招标区域
	private String joinCount;// 参与竞标的人数
	private String projectId;// 项目id
	private String userId;// 用户id

	public AddProjectRequirePost(IResultHandler handler) {
		super(handler, ReqCode.ADD_PROJECT_REQUIRE);
	}

	@Override
	protected String domain() {
		return "AddProjectRequire.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {

		//非必须字段
		if (!TextUtils.isEmpty(qualificationRequire))
			params.put("qualificationRequire", qualificationRequire);

		params.put("userId", userId);
		params.put("publicType", publicType);
		// publicType must be set before sending, because a null value throws here. Only the exact
		// string "1" adds inviteProviders; "0" or any other value skips it.
		if (publicType.equals("1")) {
			params.put("inviteProviders", inviteProviders);
		}
		
		params.put("projectId", projectId);
		params.put("joinType", joinType);
		params.put("joinArea", joinArea);
		params.put("joinCount", joinCount);
		return params;
	}

	public void setJoinArea(String joinArea) {
		this.joinArea = joinArea;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	public void setQualificationRequire(String qualificationRequire) {
		this.qualificationRequire = qualificationRequire;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setInviteProviders(String inviteProviders){
		this.inviteProviders = inviteProviders;
	}
}
