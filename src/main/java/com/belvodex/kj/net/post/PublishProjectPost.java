/*
 * Publishes a project with its contact details and optional image attachments. It sends nine text
 * fields plus one file part for each readable path. areaValue and validDate start as "1" and "6"
 * and keep those values unless their setters replace them. The other fields stay unset until their
 * setters run.
 */
package com.belvodex.kj.net.post;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 发布项目请求
 * 
 */
public class PublishProjectPost extends AbsHttp {
	
	private String name;
	private String categoryId;
	private String contactName;
	private String mobilePhone;
	private String description;
	private ArrayList<String> files;

	private String userId;
	private String areaValue = "1";
	private String validDate = "6";
	private String validCode;//验证码
	
	public PublishProjectPost(IResultHandler handler) {
		super(handler, ReqCode.PUBLISH_PROJECT);
	}

	@Override
	protected String domain() {
		return "AddProject.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("areaValue", areaValue);
		params.put("userId", userId);
		params.put("categoryId", categoryId);
		params.put("contactName", contactName);
		params.put("mobilePhone", mobilePhone);
		params.put("description", description);
		params.put("validDate", validDate);
		params.put("validCode", validCode);
		params.put("name", this.name);
		
		// 文件信息
		if (files != null && files.size() > 0) {
			// Index i gets the key "file" + (i + 1), so two paths become file1 and file2. A path
			// that cannot be opened has its stack trace printed and its key left out. Later files
			// keep their numbers, and every part is labelled image/png.
			for (int i = 0; i < files.size(); i++) {
				File file = new File(files.get(i));
				String key = "file" + (i + 1);
				try {
					params.put(key, file, "image/png");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		
		return params;
	}

	public void setAreaValue(String areaValue) {
		this.areaValue = areaValue;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFiles(ArrayList<String> files) {
		this.files = files;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
}
