/*
 * Holds a reply made of the code and msg passed to BaseModel plus a list of MyPublishItem records,
 * each a plain holder of string fields filled through its constructor or setters. Every value
 * stays a string, including counts such as projectAllPeople and projectJoinPeople, so any
 * arithmetic or comparison needs parsing by the caller. Nothing is checked, so null or empty
 * values pass through unchanged.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 我是发布   (我的发布)
 * 
 */
public class MyPublishRes extends BaseModel{
	/**
	 * The constructor and setData store the given list reference as is, so a null list stays null
	 * and later changes to that same list show up here.
	 */
	private ArrayList<MyPublishItem> data;
	
	public MyPublishRes(String code, String msg,
			ArrayList<MyPublishItem> data) {
		// code and msg are handled by BaseModel; this class adds only the item list.
		super(code, msg);
		this.data = data;
	}

	
	public ArrayList<MyPublishItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyPublishItem> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each MyPublishItem belongs to an enclosing MyPublishRes instance
	 * and must be built as outerInstance.new MyPublishItem(...); it also has no no-argument
	 * constructor.
	 */
	public class MyPublishItem {
		private String projectAllPeople;  //项目预计人数
		private String projectCategoryId; //分类编号
		private String projectDescription;//项目描述
		
		private String projectId;
		
		private String projectJoinPeople;//项目参与人数
		private String projectJoinType;//加入方式
		private String projectJoinTypeName;//加入方式名称
		
		private String projectName; //项目名称
		private String projectNewSubmitPeople;
		private String projectPublicType;//公开类型
		private String projectSubmitPeople;
		private String userId;
		
		/**
		 * The twelve parameters follow alphabetical field order, not the order of the getters
		 * below; for example the third argument is projectDescription and the fourth projectId.
		 * Since all are strings, a swapped pair still compiles.
		 */
		public MyPublishItem(String projectAllPeople,
				String projectCategoryId, String projectDescription,
				String projectId, String projectJoinPeople,
				String projectJoinType, String projectJoinTypeName,
				String projectName, String projectNewSubmitPeople,
				String projectPublicType, String projectSubmitPeople,
				String userId) {
			super();
			this.projectAllPeople = projectAllPeople;
			this.projectCategoryId = projectCategoryId;
			this.projectDescription = projectDescription;
			this.projectId = projectId;
			this.projectJoinPeople = projectJoinPeople;
			this.projectJoinType = projectJoinType;
			this.projectJoinTypeName = projectJoinTypeName;
			this.projectName = projectName;
			this.projectNewSubmitPeople = projectNewSubmitPeople;
			this.projectPublicType = projectPublicType;
			this.projectSubmitPeople = projectSubmitPeople;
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

		/**
		 * Setting the join type does not update projectJoinTypeName; the two fields are set
		 * separately and nothing keeps them in step.
		 */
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

		public void setProjectSubmitPeople(String projectSubmitPeople) {
			this.projectSubmitPeople = projectSubmitPeople;
		}

		public String getProjectSubmitPeople() {
			return projectSubmitPeople;
		}

		public void setProjectNewSubmitPeople(String projectNewSubmitPeople) {
			this.projectNewSubmitPeople = projectNewSubmitPeople;
		}

		public String getProjectNewSubmitPeople() {
			return projectNewSubmitPeople;
		}
		
	}

}
