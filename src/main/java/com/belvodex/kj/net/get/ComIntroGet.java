/*
 * Fetches a profile from User/MyProfile.ashx for the given userId and channelId. Unlike
 * ComCaseGet, it extends AbsHttp directly and returns params without calling a parent setParams.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class ComIntroGet extends AbsHttp {

	private String userId, channelId;

	public ComIntroGet(IResultHandler handler) {
		super(handler, ReqCode.COM_INTRO_GET);
	}

	@Override
	protected String domain() {
		return "User/MyProfile.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Both fields are put unconditionally, and neither has a default value.
		params.put("userId", userId);
		params.put("channelId", channelId);

		return params;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
