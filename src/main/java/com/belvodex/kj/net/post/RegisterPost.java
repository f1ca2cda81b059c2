/*
 * Registers a new account. setUserName, setUserPassword and setValidCode store the three values,
 * and setParams sends them under keys of the same names. The constructor passes the handler and
 * ReqCode.REGISTER to the AbsHttp base.
 */
package com.belvodex.kj.net.post;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 注册请求
 *  
 */
public class RegisterPost extends AbsHttp {

	private String userName;
	private String userPassword;
	private String validCode;

	public RegisterPost(IResultHandler handler) {
		super(handler, ReqCode.REGISTER);
	}

	@Override
	protected String domain() {
		return "Register.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// The fields are read only here, so every setter must run before the parameters are built.
		params.put("userName", userName);
		params.put("userPassword", userPassword);
		params.put("validCode", validCode);
		return params;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
}
