/*
 * Requests Dictionaries.ashx with one fixed dictionaryType, so every instance sends the same
 * query, tagged ReqCode.AREA_GET.
 */
package com.belvodex.kj.net.get;

import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

public class AreaGet extends AbsHttp {

	public AreaGet(IResultHandler handler) {
		super(handler, ReqCode.AREA_GET);
	}

	@Override
	protected String domain() {
		return "Dictionaries.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		// There are no setters, so this value cannot vary from call to call.
		params.put("dictionaryType", "1");
		return params;
	}
}
