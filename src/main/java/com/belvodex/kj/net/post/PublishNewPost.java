/*
 * Publishes a new project with its tender settings and optional image attachments. The setters
 * fill the text fields and a list of local file paths; setParams then puts every text field and
 * adds each readable path as a file part. publicType and joinCount have no setters, so every
 * request sends "0" and "15" for them. joinType and joinArea come from the caller.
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
 * 发布新项目请求
 * 
 */
public class PublishNewPost extends AbsHttp {

	private String name;
	private String categoryId;
	private String contactName;
	private String mobilePhone;
	private String description;
	/**
	 * Local file paths; their order in the list decides which key each file is sent under: file1,
	 * file2 and so on.
	 */
	private ArrayList<String> files;

	private String userId;
	private String areaValue;
	private String validCode;
	
	/**
	 * 招标公开类型与人数，使用固定默认值
	 */
	private String publicType = "0";
	private String joinType;
	private String joinArea;
	private String joinCount = "15";

	public PublishNewPost(IResultHandler handler) {
		super(handler, ReqCode.PUBLISH_NEW);
	}

	@Override
	protected String domain() {
		return "AddProjectNew.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("name", this.name);
		params.put("contactName", contactName);
		params.put("mobilePhone", mobilePhone);
		params.put("validCode", validCode);
		params.put("categoryId", categoryId);
		params.put("description", description);
		params.put("areaValue", areaValue);
		params.put("userId", userId);
		params.put("joinType", joinType);
		params.put("joinArea", joinArea);
		params.put("publicType", publicType);
		params.put("joinCount", joinCount);
		params.put("areaValue", areaValue);
		params.put("userId", userId);
		params.put("categoryId", categoryId);
		params.put("contactName", contactName);
		params.put("mobilePhone", mobilePhone);
		params.put("description", description);
		params.put("validCode", validCode);
		params.put("name", this.name);

		// 文件信息
		if (files != null && files.size() > 0) {
			// Index i gets the key "file" + (i + 1), so the first path is file1. If a path cannot
			// be opened, the FileNotFoundException is caught and that key is skipped. With paths
			// a, b and c where b is missing, only file1 and file3 are sent. Every part is labelled
			// image/png whatever the file's real type.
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

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setJoinArea(String joinArea) {
		this.joinArea = joinArea;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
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

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public void setFiles(ArrayList<String> files) {
		this.files = files;
	}
}
