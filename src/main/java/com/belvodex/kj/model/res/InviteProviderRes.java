/*
 * Lists suppliers that can be invited, each with an id, a name and an IsMyService value held as a
 * String, plus a boolean checked mark that no constructor sets. Code and message live in
 * BaseModel, and items, as non-static inner objects, need an enclosing InviteProviderRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 邀请供应商列表响应model
 * 
 */
public class InviteProviderRes extends BaseModel {
	
	private ArrayList<InviteProviderItem> data;

	public void setData(ArrayList<InviteProviderItem> data) {
		this.data = data;
	}

	public ArrayList<InviteProviderItem> getData() {
		return data;
	}

	/**
	 * Passes code and msg to BaseModel and keeps the list reference exactly as given.
	 */
	public InviteProviderRes(String code, String msg,
			ArrayList<InviteProviderItem> data) {
		super(code, msg);
		this.data = data;
	}

	public class InviteProviderItem {

		private String providerId;

		private String providerName;

		private String IsMyService;

		public InviteProviderItem(String isMyService, String providerId,
				String providerName) {
			// The field name starts with a capital I, so it differs from the lowercase parameter
			// and needs no this qualifier.
			IsMyService = isMyService;
			this.providerId = providerId;
			this.providerName = providerName;
		}

		public void setProviderId(String providerId) {
			this.providerId = providerId;
		}

		public String getProviderId() {
			return providerId;
		}

		public void setProviderName(String providerName) {
			this.providerName = providerName;
		}

		public String getProviderName() {
			return providerName;
		}

		public void setIsMyService(String isMyService) {
			IsMyService = isMyService;
		}

		public String getIsMyService() {
			return IsMyService;
		}
		
		/**
		 * Starts false for each new item and changes only through setChecked.
		 */
		private boolean checked = false;

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
