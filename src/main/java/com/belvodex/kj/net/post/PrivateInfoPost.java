package com.belvodex.kj.net.post;

import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 更新个人信息: the company update's fields (no staff number is set) plus sex, on the personal path.
 */
public class PrivateInfoPost extends ComInfoPost {

	private String sex;

	public PrivateInfoPost(IResultHandler handler) {
		super(handler, ReqCode.UPDATE_PRI_INFO);
	}

	@Override
	protected String domain() {
		return "User/UpdateMYPrivate.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {
		params.put("sex", sex);
		return super.setParams(params);
	}

	/**
	 * The personal form may send no skills at all, so a null list gives "".
	 */
	@Override
	public void setPrimaryIds(ArrayList<CategoryItem> list) {
		super.setPrimaryIds(list == null ? new ArrayList<CategoryItem>() : list);
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
