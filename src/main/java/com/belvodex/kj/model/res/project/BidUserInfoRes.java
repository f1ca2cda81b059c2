package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * Contact details of the bidding user, used to prefill the price form.
 */
public class BidUserInfoRes extends BaseModel {

	private ArrayList<BidUserInfoItem> data;

	public BidUserInfoRes(String code, String msg, ArrayList<BidUserInfoItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<BidUserInfoItem> getData() {
		return data;
	}

	/**
	 * Non-static inner class, so building one needs an enclosing BidUserInfoRes.
	 * authorCertification is "0" none, "1" personal or "2" enterprise certified.
	 */
	public class BidUserInfoItem {
		private String areaName;
		private String authorCertification;
		private String contactName;
		private String email;
		private String phone;

		public BidUserInfoItem(String areaName, String authorCertification, String contactName, String email,
				String phone) {
			this.areaName = areaName;
			this.authorCertification = authorCertification;
			this.contactName = contactName;
			this.email = email;
			this.phone = phone;
		}

		public String getAreaName() {
			return areaName;
		}

		public String getAuthorCertification() {
			return authorCertification;
		}

		public String getContactName() {
			return contactName;
		}

		public String getEmail() {
			return email;
		}

		public String getPhone() {
			return phone;
		}
	}
}
