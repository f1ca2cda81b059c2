/*
 * Models a response whose payload is a list of project entries carrying bid price and state, an
 * end date, enterprise and project ids, project name and state, a user id and two flag strings.
 * MyEndProjectItem is a non-static inner class, so each item needs a MyEndProjectRes instance to
 * be created, and all twelve values go in through one constructor. It has the same fields,
 * constructor order and accessors as MyEndBidItem, yet the types are separate, so a change made to
 * one is not reflected in the other.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyEndProjectRes extends BaseModel{

	private ArrayList<MyEndProjectItem> data;

	/**
	 * Forwards code and msg to the BaseModel constructor and stores the list reference as given,
	 * so the caller's later edits to the list show through getData; null stays null.
	 */
	public MyEndProjectRes(String code, String msg, ArrayList<MyEndProjectItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<MyEndProjectItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyEndProjectItem> data) {
		this.data = data;
	}

	public class MyEndProjectItem {
		private String bidPrice;
		private String bidState;
		private String bidStateName;
		private String endDate;
		private String enterpriseId;
		/**
		 * isBidProject and isRate hold text, not booleans, and no method here reads or converts
		 * them.
		 */
		private String isBidProject;
		private String isRate;
		private String projectId;
		private String projectName;
		/**
		 * Each state value sits beside a ...StateName string; the setters update them one at a
		 * time, so keeping a pair consistent is up to the caller.
		 */
		private String projectState;
		private String projectStateName;
		private String userId;

		/**
		 * Parameters follow alphabetical order, not the meaning of the fields. Because every one
		 * is a string, passing projectName in the projectId slot compiles and is only noticed when
		 * the data is read.
		 */
		public MyEndProjectItem(String bidPrice, String bidState, String bidStateName, String endDate, String enterpriseId, String isBidProject, String isRate, String projectId, String projectName, String projectState, String projectStateName, String userId) {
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

		public void setEnterpriseId(String enterpriseId) {
			this.enterpriseId = enterpriseId;
		}

		public String getEnterpriseId() {
			return enterpriseId;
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
