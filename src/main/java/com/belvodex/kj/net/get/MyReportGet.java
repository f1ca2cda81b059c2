/*
 * Requests MyMessageReport.ashx with the userId set through setUserId, and this path has no User/
 * prefix, unlike MyProjectReportGet.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class MyReportGet extends AbsHttp {
	private String userId;

	public MyReportGet(IResultHandler handler) {
		super(handler, ReqCode.MY_REPORT);
	}

	@Override
	protected String domain() {
		return "MyMessageReport.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// userId is put without an empty check, and params is returned without a parent call.
		params.put("userId", userId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
