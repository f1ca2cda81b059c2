/*
 * Sends a user id and a set of image files as one multipart request under ReqCode.AUTH_UPLOAD;
 * setParams reads both fields, so setUserId and setFiles must be called before the request is
 * built.
 */
package com.belvodex.kj.net.upload;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AuthInitPost extends AbsHttp {

	private String userId;
	private ArrayList<String> files;

	public AuthInitPost(IResultHandler handler) {
		super(handler, ReqCode.AUTH_UPLOAD);
	}

	@Override
	protected String domain() {
		return "User/UpdateMYEnterpriseCertification.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("userId", userId);
		// setFiles must have been called, since files.size() is read directly. Each path becomes a
		// PNG part keyed by its index, so two paths give image_0 and image_1; if a file cannot be
		// opened, the exception is printed and that part is left out.
		int size = files.size();
		for (int i = 0; i < size; i++) {
			File file = new File(files.get(i));
			String key = "image_" + i;
			try {
				params.put(key, file, "image/png");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}

	public void setFiles(ArrayList<String> files) {
		this.files = files;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
