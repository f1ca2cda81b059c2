/*
 * Models a response listing projects that a user takes part in, each item joining bid data (id and
 * message) with project data such as name, description, join and public types, contact details,
 * state, people values and submission status. MyAttendingItem is a non-static inner class, so
 * items are built through a MyAttendingRes instance, and its only constructor takes all twenty
 * values at once. Setters then replace single values. No field is validated, derived or kept in
 * step with another, and every value stays a string.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyAttendingRes extends BaseModel {

	private ArrayList<MyAttendingItem> data;

	/**
	 * Hands code and msg to the BaseModel constructor and keeps the given list reference itself
	 * rather than copying it; a null list is stored and later returned as null.
	 */
	public MyAttendingRes(String code, String msg,
			ArrayList<MyAttendingItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<MyAttendingItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyAttendingItem> data) {
		this.data = data;
	}

	public class MyAttendingItem {

		private String bidId;
		private String userId;
		private String projectId;
		private String projectName;
		private String projectDescription;
		private String projectJoinType;
		/**
		 * projectJoinType, projectState and projectIsSubmit each have a companion ...Name field.
		 * Setters change one field at a time, so changing a value without its companion leaves the
		 * pair out of step.
		 */
		private String projectJoinTypeName;
		private String projectPublicType;
		private String projectContactName;
		private String projectPhone;
		private String projectState;
		private String projectStateName;
		/**
		 * isResultView is a string rather than a boolean; callers must compare its text and handle
		 * null.
		 */
		private String isResultView;
		/**
		 * projectAllPeople and projectJoinPeople are held as text; nothing here parses them or
		 * compares one with the other.
		 */
		private String projectAllPeople ;
		private String projectJoinPeople ;

		private String projectOrderNum ;
		private String projectIsSubmit ;
		private String projectIsSubmitName ;
		private String projectSubmitDate ;
		/**
		 * Declared last, yet it is the second constructor argument and has the first accessor pair
		 * below.
		 */
		private String bidMessage ;

		/**
		 * Parameters run in alphabetical order, which differs from the field declaration order.
		 * All twenty are strings, so the compiler cannot catch swapped arguments: passing
		 * projectName in the projectId slot only shows up as wrong data when the item is read.
		 */
		public MyAttendingItem(String bidId, String bidMessage, String isResultView, String projectAllPeople, String projectContactName, String projectDescription, String projectId, String projectIsSubmit, String projectIsSubmitName, String projectJoinPeople, String projectJoinType, String projectJoinTypeName, String projectName, String projectOrderNum, String projectPhone, String projectPublicType, String projectState, String projectStateName, String projectSubmitDate, String userId) {
			this.bidId = bidId;
			this.bidMessage = bidMessage;
			this.isResultView = isResultView;
			this.projectAllPeople = projectAllPeople;
			this.projectContactName = projectContactName;
			this.projectDescription = projectDescription;
			this.projectId = projectId;
			this.projectIsSubmit = projectIsSubmit;
			this.projectIsSubmitName = projectIsSubmitName;
			this.projectJoinPeople = projectJoinPeople;
			this.projectJoinType = projectJoinType;
			this.projectJoinTypeName = projectJoinTypeName;
			this.projectName = projectName;
			this.projectOrderNum = projectOrderNum;
			this.projectPhone = projectPhone;
			this.projectPublicType = projectPublicType;
			this.projectState = projectState;
			this.projectStateName = projectStateName;
			this.projectSubmitDate = projectSubmitDate;
			this.userId = userId;
		}

		public String getBidMessage() {
			return bidMessage;
		}

		public void setBidMessage(String bidMessage) {
			this.bidMessage = bidMessage;
		}

		public void setBidId(String bidId) {
			this.bidId = bidId;
		}
		public String getBidId() {
			return bidId;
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
		public void setProjectDescription(String projectDescription) {
			this.projectDescription = projectDescription;
		}
		public String getProjectDescription() {
			return projectDescription;
		}

		public void setProjectJoinType(String projectJoinType) {
			this.projectJoinType = projectJoinType;
		}
		public String getProjectJoinType() {
			return projectJoinType;
		}
		public void setProjectJoinTypeName(String projectJoinTypeName) {
			this.projectJoinTypeName = projectJoinTypeName;
		}
		public String getProjectJoinTypeName() {
			return projectJoinTypeName;
		}

		public void setProjectPublicType(String projectPublicType) {
			this.projectPublicType = projectPublicType;
		}
		public String getProjectPublicType() {
			return projectPublicType;
		}
		public void setProjectContactName(String projectContactName) {
			this.projectContactName = projectContactName;
		}
		public String getProjectContactName() {
			return projectContactName;
		}
		public void setProjectPhone(String projectPhone) {
			this.projectPhone = projectPhone;
		}
		public String getProjectPhone() {
			return projectPhone;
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
		public void setIsResultView(String isResultView) {
			this.isResultView = isResultView;
		}
		public String getIsResultView() {
			return isResultView;
		}
		public void setProjectAllPeople(String projectAllPeople) {
			this.projectAllPeople = projectAllPeople;
		 }
		public String getProjectAllPeople() {
			return projectAllPeople;
		 }
		public void setProjectJoinPeople(String projectJoinPeople) {
			this.projectJoinPeople = projectJoinPeople;
		 }
		public String getProjectJoinPeople() {
			return projectJoinPeople;
		 }

		public void setProjectOrderNum(String projectOrderNum) {
			this.projectOrderNum = projectOrderNum;
		}
		public String getProjectOrderNum() {
			return projectOrderNum;
		}

		public void setProjectIsSubmit(String projectIsSubmit) {
			this.projectIsSubmit = projectIsSubmit;
		}
		public String getProjectIsSubmit() {
			return projectIsSubmit;
		}
		public void setProjectIsSubmitName(String projectIsSubmitName) {
			this.projectIsSubmitName = projectIsSubmitName;
		}
		public String getProjectIsSubmitName() {
			return projectIsSubmitName;
		}
		
		public void setProjectSubmitDate(String projectSubmitDate) {
			this.projectSubmitDate = projectSubmitDate;
		}
		public String getProjectSubmitDate() {
			return projectSubmitDate;
		}

	}
}
