/*
 * Holds a response whose payload is a list of purse entries, each entry carrying a user id, two
 * money strings and a list of trade records. The three levels nest as non-static inner classes, so
 * a TradeItem can only be created through an existing UserPurseItem, and a UserPurseItem through
 * an existing UserPurseRes (outer.new Inner(...)). Nothing is parsed or checked, and every amount
 * stays a string exactly as given.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class UserPurseRes extends BaseModel {

	private ArrayList<UserPurseItem> data;

	/**
	 * Passes code and msg unchanged to the BaseModel constructor and keeps the given list
	 * reference itself, so the caller's later changes to that list show through getData; a null
	 * list is stored and returned as null.
	 */
	public UserPurseRes(String code, String msg,
			ArrayList<UserPurseItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<UserPurseItem> getData() {
		return data;
	}

	public void setData(ArrayList<UserPurseItem> data) {
		this.data = data;
	}

	public class UserPurseItem {
		private ArrayList<TradeItem> tradeDetails;
		private String userId;
		/**
		 * userMoney and userTradeMoney are independent values; no code here relates one to the
		 * other or to the amounts in tradeDetails.
		 */
		private String userMoney;
		private String userTradeMoney;
		
		/**
		 * Parameters run in alphabetical order rather than by meaning; userId, userMoney and
		 * userTradeMoney are all strings, so swapping two of them still compiles.
		 */
		public UserPurseItem(ArrayList<TradeItem> tradeDetails, String userId,
				String userMoney, String userTradeMoney) {
			super();
			this.tradeDetails = tradeDetails;
			this.userId = userId;
			this.userMoney = userMoney;
			this.userTradeMoney = userTradeMoney;
		}
		public ArrayList<TradeItem> getTradeDetails() {
			return tradeDetails;
		}
		public void setTradeDetails(ArrayList<TradeItem> tradeDetails) {
			this.tradeDetails = tradeDetails;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getUserMoney() {
			return userMoney;
		}
		public void setUserMoney(String userMoney) {
			this.userMoney = userMoney;
		}
		public String getUserTradeMoney() {
			return userTradeMoney;
		}
		public void setUserTradeMoney(String userTradeMoney) {
			this.userTradeMoney = userTradeMoney;
		}
		
		/**
		 * Bound to the UserPurseItem instance that creates it. tradeRestMoney is stored as
		 * supplied; nothing here computes it from tradeMoney or from the purse amounts.
		 */
		public class TradeItem {

			private String tradeContent;
			private String tradeDate;
			private String tradeMoney;
			private String tradeRestMoney;
			private String tradeUserName;
			
			public TradeItem(String tradeContent, String tradeDate,
					String tradeMoney, String tradeRestMoney,
					String tradeUserName) {
				super();
				this.tradeContent = tradeContent;
				this.tradeDate = tradeDate;
				this.tradeMoney = tradeMoney;
				this.tradeRestMoney = tradeRestMoney;
				this.tradeUserName = tradeUserName;
			}
			public void setTradeDate( String tradeDate ){
				this.tradeDate = tradeDate;
			}
			public String getTradeDate(){
				return tradeDate;
			}
			public void setTradeMoney( String tradeMoney ){
				this.tradeMoney = tradeMoney;
			}
			public String getTradeMoney(){
				return tradeMoney;
			}
			public void setTradeRestMoney( String tradeRestMoney ){
				this.tradeRestMoney = tradeRestMoney;
			}
			public String getTradeRestMoney(){
				return tradeRestMoney;
			}
			public void setTradeUserName( String tradeUserName ){
				this.tradeUserName = tradeUserName;
			}
			public String getTradeUserName(){
				return tradeUserName;
			}
			public void setTradeContent( String tradeContent ){
				this.tradeContent = tradeContent;
			}
			public String getTradeContent(){
				return tradeContent;
			}
		}
	}
}
