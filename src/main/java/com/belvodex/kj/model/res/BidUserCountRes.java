/*
 * Lists the suppliers taking part in a bid, each with an id, a name and an amount held as Strings,
 * alongside the code and message kept by BaseModel. Items are non-static inner objects, so each
 * must be built from an existing BidUserCountRes instance.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 供应商参与竞标公示响应model
 * 
 */
public class BidUserCountRes extends BaseModel {
	
	private ArrayList<BidUserCountItem> data;

	public ArrayList<BidUserCountItem> getData() {
		return data;
	}

	public void setData(ArrayList<BidUserCountItem> data) {
		this.data = data;
	}

	public BidUserCountRes(String code, String msg,
			ArrayList<BidUserCountItem> data) {
		// Hands code and msg to BaseModel, then stores the list reference without copying it.
		super(code, msg);
		this.data = data;
	}

	/**
	 * 参与竞标用户item
	 */
	public class BidUserCountItem {

		private String userId;

		private String userName;

		private String userMoney;

		/**
		 * The amount comes second and the name third, unlike the field order: new
		 * BidUserCountItem("7", "500", "A") gives userMoney "500" and userName "A".
		 */
		public BidUserCountItem(String userId, String userMoney, String userName) {
			this.userId = userId;
			this.userMoney = userMoney;
			this.userName = userName;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserMoney(String userMoney) {
			this.userMoney = userMoney;
		}

		public String getUserMoney() {
			return userMoney;
		}
	}
}
