/*
 * Requests GetProjectCase.ashx with a categoryId and a userId, tagged ReqCode.MOULD_GET. Both come
 * from setters and are copied into the params when setParams runs.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class TemplateGet extends AbsHttp {

	private String categoryId, userId;

	public TemplateGet(IResultHandler handler) {
		super(handler, ReqCode.MOULD_GET);
	}

	@Override
	protected String domain() {
		return "GetProjectCase.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Both keys are put unconditionally, so the setters must run before the request is built;
		// otherwise put receives null for any field left unset.
		params.put("categoryId", categoryId);
		params.put("userId", userId);
		return params;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
