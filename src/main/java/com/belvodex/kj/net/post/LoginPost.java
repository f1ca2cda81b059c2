/*
 * Logs a user in with either a password or a third-party account, using values from the LoginReq
 * given through setReq.
 */
package com.belvodex.kj.net.post;

import com.belvodex.kj.model.req.LoginReq;
import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 登陆请求
 * 
 */
public class LoginPost extends AbsHttp {

	private LoginReq req;

	public LoginPost(IResultHandler handler) {
		super(handler, ReqCode.LOGIN);
	}

	@Override
	protected String domain() {
		return "Login.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {

		// If no LoginReq was set, no parameters are added at all.
		if (req != null) {

			// isOther must not be null. "0" adds the password; "1" adds otherType, openId and
			// accessToken. Any other value sends only userName and isOther.
			String isOther = req.getIsOther();
			
			// 普通登陆
			if (isOther.equals("0")) {
				params.put("userPassword", req.getUserPassword());
			}
			// 第三方登陆
			else if (isOther.equals("1")){
				params.put("otherType", req.getOtherType());
				params.put("openId", req.getOpenId());
				params.put("accessToken", req.getAccessToken());
			}

			params.put("userName", req.getUserName());
			params.put("isOther", req.getIsOther());
		}

		return params;
	}

	public void setReq(LoginReq req) {
		this.req = req;
	}
}
