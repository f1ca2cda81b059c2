/*
 * Requests User/MyCases.ashx through LoadMoreHttp. After adding userId and channelId, it hands the
 * params to LoadMoreHttp.setParams and returns that call's result.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ComCaseGet extends LoadMoreHttp {

	private String userId, channelId;

	public ComCaseGet(IResultHandler handler) {
		super(handler, ReqCode.COM_CASE_GET);
	}

	@Override
	protected String domain() {
		return "User/MyCases.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		params.put("channelId", channelId);
		// The super call lets LoadMoreHttp add its own entries, and returning params directly
		// would drop them.
		return super.setParams(params);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
