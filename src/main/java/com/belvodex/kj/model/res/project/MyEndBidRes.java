/*
 * Models a response whose payload is a list of bid entries, each pairing bid fields (price, state,
 * state name) with project fields, an end date, an enterprise id and two flag strings.
 * MyEndBidItem is a non-static inner class, so items are created through a MyEndBidRes instance
 * with all twelve values given at once, and setters then replace single values. Its fields and
 * constructor order match MyEndProjectItem, but the two types are unrelated and cannot stand in
 * for each other.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyEndBidRes extends BaseModel {

	private ArrayList<MyEndBidItem> data;

	/**
	 * Gives code and msg to the BaseModel constructor and keeps the caller's list reference, so
	 * later edits to that list appear through getData; null is stored as is.
	 */
	public MyEndBidRes(String code, String msg, ArrayList<MyEndBidItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<MyEndBidItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyEndBidItem> data) {
		this.data = data;
	}

	public class MyEndBidItem {
		private String bidPrice;
		private String bidState;
		private String bidStateName;
		private String endDate;
		private String enterpriseId;
		/**
		 * isBidProject and isRate are strings, not booleans; nothing here interprets their text.
		 */
		private String isBidProject;
		private String isRate;
		private String projectId;
		private String projectName;
		/**
		 * bidState/bidStateName and projectState/projectStateName are kept as separate strings,
		 * and setting one member of a pair leaves the other unchanged.
		 */
		private String projectState;
		private String projectStateName;
		private String userId;

		/**
		 * Arguments are in alphabetical order. All twelve are strings, so a swapped pair such as
		 * bidState and bidStateName compiles and is stored without complaint.
		 */
		public MyEndBidItem(String bidPrice, String bidState, String bidStateName, String endDate, String enterpriseId, String isBidProject, String isRate, String projectId, String projectName, String projectState, String projectStateName, String userId) {
			this.bidPrice = bidPrice;
			this.bidState = bidState;
			this.bidStateName = bidStateName;
			this.endDate = endDate;
			this.enterpriseId = enterpriseId;
			this.isBidProject = isBidProject;
			this.isRate = isRate;
			this.projectId = projectId;
			this.projectName = projectName;
			this.projectState = projectState;
			this.projectStateName = projectStateName;
			this.userId = userId;
		}

		public String getEnterpriseId() {
			return enterpriseId;
		}

		public void setEnterpriseId(String enterpriseId) {
			this.enterpriseId = enterpriseId;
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

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectState(String projectState) {
			this.projectState = projectState;
		}

		public String getProjectState() {
			return projectState;
		}

		public void setProjectStateName(String projectStateName) {
			this.projectStateName = projectStateName;
		}

		public String getProjectStateName() {
			return projectStateName;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setBidState(String bidState) {
			this.bidState = bidState;
		}

		public String getBidState() {
			return bidState;
		}

		public void setBidStateName(String bidStateName) {
			this.bidStateName = bidStateName;
		}

		public String getBidStateName() {
			return bidStateName;
		}

		public void setBidPrice(String bidPrice) {
			this.bidPrice = bidPrice;
		}

		public String getBidPrice() {
			return bidPrice;
		}

		public void setIsRate(String isRate) {
			this.isRate = isRate;
		}

		public String getIsRate() {
			return isRate;
		}

		public void setIsBidProject(String isBidProject) {
			this.isBidProject = isBidProject;
		}

		public String getIsBidProject() {
			return isBidProject;
		}

	}
}
