/*
 * Updates the company profile as one multipart request under ReqCode.COM_INTRO_UPDATE: owner,
 * channel, full and short names, introduction text and an optional logo. All values are taken from
 * setters called beforehand.
 */
package com.belvodex.kj.net.upload;

import android.text.TextUtils;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ComIntroUpdatePost extends AbsHttp {

	private String userId;
	private String channelId;
	private String companyName;
	private String companyShortName;
	private String introduce;
	private String logo;

	public ComIntroUpdatePost(IResultHandler handler) {
		super(handler, ReqCode.COM_INTRO_UPDATE);
	}

	@Override
	protected String domain() {
		return "User/UpdateMyProfile.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		params.put("channelId", channelId);
		params.put("companyName", companyName);
		params.put("companyShortName", companyShortName);
		// The text passed to setIntroduce is sent under the key contentIntro.
		params.put("contentIntro", introduce);
		// The logo is sent only when a path is set, and always as the single part imageFiles_0,
		// the same key ComAddCaseUpload gives its first image. If the file cannot be opened, the
		// exception is printed and the profile is sent without a logo.
		if (!TextUtils.isEmpty(logo)) {
			String key = "imageFiles_0";
			File file = new File(logo);
			try {
				params.put(key, file, "image/png");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
