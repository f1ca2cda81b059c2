/*
 * Requests a reset of a forgotten password. The three setters store the user name, new password
 * and verification code, and setParams sends them unchanged under the same key names. The setters
 * must run before the parameters are built.
 */
package com.belvodex.kj.net.post;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 忘记密码
 * 
 */
public class ForgetPwdPost extends AbsHttp {

	private String userName;
	private String newPassword;
	private String validCode;

	public ForgetPwdPost(IResultHandler handler) {
		super(handler, ReqCode.FORGET_PWD);
	}

	@Override
	protected String domain() {
		return "ForgetUserPassword.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userName", userName);
		params.put("newPassword", newPassword);
		params.put("validCode", validCode);
		return params;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
}
