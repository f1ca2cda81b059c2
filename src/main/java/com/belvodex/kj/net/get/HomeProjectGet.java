/*
 * Builds the project list query for Projects.ashx, in which every filter is optional. setParams
 * adds only the filters that are non-empty and then passes params to LoadMoreHttp.setParams,
 * returning its result.
 */
package com.belvodex.kj.net.get;

import android.text.TextUtils;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 首页项目数据请求
 * 
 */
public class HomeProjectGet extends LoadMoreHttp {
	/**
	 * All four filters default to null, so a fresh instance adds no filter keys at all.
	 */
	private String categoryGroupId, categoryClassId, categoryId, searchText;

	public HomeProjectGet(IResultHandler handler) {
		super(handler, ReqCode.HOME_PROJECT_GET);
	}

	@Override
	protected String domain() {
		return "Projects.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// TextUtils.isEmpty is true for both null and "", so a filter cleared with an empty string
		// is left out just like an unset one. For example, setting only searchText to "abc" adds
		// searchText=abc and no other filter key.
		if (!TextUtils.isEmpty(categoryGroupId)) {
			params.put("categoryGroupId", categoryGroupId);
		}
		if (!TextUtils.isEmpty(categoryClassId)) {
			params.put("categoryClassId", categoryClassId);
		}
		if (!TextUtils.isEmpty(categoryId)) {
			params.put("categoryId", categoryId);
		}
		if (!TextUtils.isEmpty(searchText)) {
			params.put("searchText", searchText);
		}
		return super.setParams(params);
	}

	public void setCategoryGroupId(String categoryGroupId) {
		this.categoryGroupId = categoryGroupId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public void setCategoryClassId(String categoryClassId) {
		this.categoryClassId = categoryClassId;
	}
}
