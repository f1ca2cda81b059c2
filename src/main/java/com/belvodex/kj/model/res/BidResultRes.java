/*
 * Carries a list of winning bids, each tying a bid id to a project id and a user id, on top of the
 * code and message that BaseModel holds. BidResultItem is a non-static inner class, so each item
 * can only be created from an existing BidResultRes through outer.new.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 中标结果公示响应model
 * 
 */
public class BidResultRes extends BaseModel {

	private ArrayList<BidResultItem> data;

	public ArrayList<BidResultItem> getData() {
		return data;
	}

	public void setData(ArrayList<BidResultItem> data) {
		this.data = data;
	}

	/**
	 * Passes code and msg to BaseModel and keeps the given list reference itself, not a copy; null
	 * is stored as is.
	 */
	public BidResultRes(String code, String msg, ArrayList<BidResultItem> data) {
		super(code, msg);
		this.data = data;
	}

	/**
	 * 中标用户
	 */
	public class BidResultItem {

		private String bidId;

		private String projectId;

		private String userId;

		public BidResultItem(String bidId, String projectId, String userId) {
			this.bidId = bidId;
			this.projectId = projectId;
			this.userId = userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setBidId(String bidId) {
			this.bidId = bidId;
		}

		public String getBidId() {
			return bidId;
		}
	}
}
