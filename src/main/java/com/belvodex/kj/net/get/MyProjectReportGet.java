/*
 * A plain AbsHttp request to User/MYProjectReport.ashx that carries only userId, so no
 * LoadMoreHttp entries are added.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class MyProjectReportGet extends AbsHttp {

	private String userId;

	public MyProjectReportGet(IResultHandler handler) {
		super(handler, ReqCode.PROJECT_REPORT);
	}

	@Override
	protected String domain() {
		return "User/MYProjectReport.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		// Returns the caller's params with userId added and nothing else.
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
