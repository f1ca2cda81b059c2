/*
 * Requests Categories.ashx with no parameters of its own and tags the request with
 * ReqCode.CATEGORY_GET.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class CategoryGet extends AbsHttp {
	public CategoryGet(IResultHandler handler) {
		super(handler, ReqCode.CATEGORY_GET);
	}

	@Override
	protected String domain() {
		return "Categories.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// Returns params untouched, so the query holds only entries that were already in it.
		return params;
	}
}
