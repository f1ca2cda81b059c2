/*
 * Builds the provider list query for Providers.ashx. Each of its five fields, userId included, is
 * sent only when non-empty, and then LoadMoreHttp.setParams receives the params and its result is
 * returned.
 */
package com.belvodex.kj.net.get;

import android.text.TextUtils;

import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.LoadMoreHttp;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

/**
 * 首页供应商数据请求
 * 
 */
public class HomeProviderGet extends LoadMoreHttp {
	/**
	 * Unlike HomeProjectGet, this class filters by categoryEndId rather than categoryClassId and
	 * also carries an optional userId.
	 */
	private String userId, categoryGroupId, categoryId, categoryEndId, searchText;

	public HomeProviderGet(IResultHandler handler) {
		super(handler, ReqCode.HOME_PROVIDER_GET);
	}

	@Override
	protected String domain() {
		return "Providers.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Every check uses TextUtils.isEmpty, so null and "" are both skipped. With only
		// categoryId set to "5", this method adds categoryId=5 and no other key.
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}
		if (!TextUtils.isEmpty(categoryGroupId)) {
			params.put("categoryGroupId", categoryGroupId);
		}
		if (!TextUtils.isEmpty(categoryId)) {
			params.put("categoryId", categoryId);
		}
		if (!TextUtils.isEmpty(categoryEndId)) {
			params.put("categoryEndId", categoryEndId);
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCategoryEndId(String categoryEndId) {
		this.categoryEndId = categoryEndId;
	}
}
