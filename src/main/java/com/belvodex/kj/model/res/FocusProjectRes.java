/*
 * Describes the projects shown as followed on the home page: id, category, name, description,
 * public type, owner user id and two people counts, next to the code and message in BaseModel.
 * Counts and type codes all arrive as Strings, and nothing here compares or parses them.
 * FocusProjectItem is a non-static inner class, so items are created through an existing
 * FocusProjectRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 主页关注的项目响应model
 * 
 */
public class FocusProjectRes extends BaseModel {
	
	private ArrayList<FocusProjectItem> data;

	public ArrayList<FocusProjectItem> getData() {
		return data;
	}

	public void setData(ArrayList<FocusProjectItem> data) {
		this.data = data;
	}

	/**
	 * Stores the given list by reference after passing code and msg to BaseModel.
	 */
	public FocusProjectRes(String code, String msg,
			ArrayList<FocusProjectItem> data) {
		super(code, msg);
		this.data = data;
	}

	public class FocusProjectItem {

		private String projectAllPeople;

		private String projectCategoryId;

		private String projectDescription;

		private String projectId;

		/**
		 * Independent of projectAllPeople; this class does not relate the two values.
		 */
		private String projectJoinPeople;

		private String projectName;

		private String projectPublicType;

		private String userId;

		/**
		 * Parameters are in alphabetical order, which differs from the getter order. For example,
		 * the fourth argument is projectId and the fifth projectJoinPeople. Because all eight are
		 * Strings, swapping neighbours still compiles.
		 */
		public FocusProjectItem(String projectAllPeople,
				String projectCategoryId, String projectDescription,
				String projectId, String projectJoinPeople, String projectName,
				String projectPublicType, String userId) {
			this.projectAllPeople = projectAllPeople;
			this.projectCategoryId = projectCategoryId;
			this.projectDescription = projectDescription;
			this.projectId = projectId;
			this.projectJoinPeople = projectJoinPeople;
			this.projectName = projectName;
			this.projectPublicType = projectPublicType;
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

		public void setProjectCategoryId(String projectCategoryId) {
			this.projectCategoryId = projectCategoryId;
		}

		public String getProjectCategoryId() {
			return projectCategoryId;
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

		public void setProjectPublicType(String projectPublicType) {
			this.projectPublicType = projectPublicType;
		}

		public String getProjectPublicType() {
			return projectPublicType;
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
	}
}
