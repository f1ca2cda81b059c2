/*
 * Sends an update of the user's company profile. The setters store each field as a string, and
 * setParams puts all eleven fields, including userId, into the request under keys that match the
 * field names. primaryIds can be given either as a ready string or built from a list of
 * CategoryItem. The protected constructor lets a subclass keep these fields and parameters under a
 * different ReqCode.
 */
package com.belvodex.kj.net.post;

import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.net.core.AbsHttp;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 更新公司信息
 * 
 */
public class ComInfoPost extends AbsHttp {

	private String address;
	private String enterpriseName;
	private String areaId;
	private String cityId;
	private String contactName;
	private String contactPhone;
	private String email;
	private String qq;
	private String staffNum;
	private String primaryIds;

	private String userId;

	public ComInfoPost(IResultHandler handler) {
		super(handler, ReqCode.UPDATE_COM_INFO);
	}

	/**
	 * Passes the caller's ReqCode to the base class while keeping this class's domain() path and
	 * setParams.
	 */
	protected ComInfoPost(IResultHandler handler, ReqCode reqCode) {
		super(handler, reqCode);
	}

	@Override
	protected String domain() {
		return "User/UpdateMYEnterprise.ashx";
	}

	@Override
	protected RequestParams setParams(RequestParams params) {

		params.put("userId", userId);
		params.put("enterpriseName", enterpriseName);
		params.put("contactName", contactName);
		params.put("areaId", areaId);
		params.put("cityId", cityId);
		params.put("address", address);
		params.put("staffNum", staffNum);
		params.put("primaryIds", primaryIds);
		params.put("email", email);
		params.put("contactPhone", contactPhone);
		params.put("qq", qq);

		return params;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public void setPrimaryIds(String primaryIds) {
		this.primaryIds = primaryIds;
	}

	/**
	 * Appends each item's category id followed by a comma, so ids 3 and 7 give "3,7," with a
	 * trailing comma, and an empty list gives an empty string. The list must not be null.
	 * Whichever primaryIds setter runs last decides the value that is sent.
	 */
	public void setPrimaryIds(ArrayList<CategoryItem> list) {
		StringBuilder sb = new StringBuilder();
		for(CategoryItem item : list){
			sb.append(item.getCategoryId()).append(",");
		}
		this.primaryIds = sb.toString();
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setStaffNum(String staffNum) {
		this.staffNum = staffNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
