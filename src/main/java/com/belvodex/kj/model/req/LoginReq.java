/*
 * Holds the data for a login request: either a user name and password, or a third-party login's
 * openId, accessToken and otherType, with isOther marking which kind. Every field is a String
 * reached through a plain getter and setter.
 */
package com.belvodex.kj.model.req;

/**
 * 登录请求model
 * 
 */
public class LoginReq {

	// 说明是否是第三方登录
	private String isOther = "0";

	// 密码
	private String userPassword;

	// 第三方登陆的openId
	private String openId;

	// 第三方登陆的accessToken
	private String accessToken;

	/**
	 * Kind of third-party login, kept as free text. Nothing in this class checks it against
	 * isOther.
	 */
	private String otherType;

	// 用户名
	private String userName;

	/**
	 * Leaves isOther at its default "0" and every other field null.
	 */
	public LoginReq() {
	}

	/**
	 * Parameters run in alphabetical order, not field order: accessToken comes first and
	 * userPassword last. isOther is overwritten with whatever is passed, null included, so the "0"
	 * default only survives with the no-argument constructor.
	 */
	public LoginReq(String accessToken, String isOther, String openId, String otherType, String userName,
			String userPassword) {
		this.accessToken = accessToken;
		this.isOther = isOther;
		this.openId = openId;
		this.otherType = otherType;
		this.userName = userName;
		this.userPassword = userPassword;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getIsOther() {
		return isOther;
	}

	public String getOpenId() {
		return openId;
	}

	public String getOtherType() {
		return otherType;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setIsOther(String isOther) {
		this.isOther = isOther;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOtherType(String otherType) {
		this.otherType = otherType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}
