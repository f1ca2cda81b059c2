/*
 * Holds a project list. Each ProjectItem has ids, name, description, a public type and a state
 * each with a display name, people counts, a validity date and the owner user id, all as Strings,
 * alongside the code and message in BaseModel. Type and state each come as a code plus a separate
 * name field, and nothing here keeps a pair consistent. ProjectItem is a non-static inner class,
 * so each item is built from an existing KjProjectRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 我的项目响应model
 * 
 */
public class KjProjectRes extends BaseModel {
	
	private ArrayList<ProjectItem> data;

	public ArrayList<ProjectItem> getData() {
		return data;
	}

	public void setData(ArrayList<ProjectItem> data) {
		this.data = data;
	}

	/**
	 * Passes code and msg to BaseModel and keeps the list reference without copying it or checking
	 * for null.
	 */
	public KjProjectRes(String code, String msg, ArrayList<ProjectItem> data) {
		super(code, msg);
		this.data = data;
	}

	public class ProjectItem {

		/**
		 * People counts are Strings; projectJoinPeople is held apart and never checked against
		 * this total.
		 */
		private String projectAllPeople;

		private String projectCategoryId;

		private String projectDescription;

		private String projectId;

		private String projectJoinPeople;

		private String projectName;

		/**
		 * Code for the public type; the readable label travels separately in
		 * projectPublicTypeName.
		 */
		private String projectPublicType;

		private String projectPublicTypeName;

		/**
		 * State code, paired with projectStateName below; updating one through its setter leaves
		 * the other unchanged.
		 */
		private String projectState;

		private String projectStateName;

		private String userId;

		/**
		 * Validity date kept as text, so any ordering or comparison has to parse it first.
		 */
		private String projectValidDate;

		/**
		 * Twelve String parameters in alphabetical order, with projectValidDate just before userId
		 * at the end. For example, the eighth argument sets projectPublicTypeName and the ninth
		 * projectState, and swapping them still compiles.
		 */
		public ProjectItem(String projectAllPeople, String projectCategoryId,
				String projectDescription, String projectId,
				String projectJoinPeople, String projectName,
				String projectPublicType, String projectPublicTypeName,
				String projectState, String projectStateName,
				String projectValidDate, String userId) {
			this.projectAllPeople = projectAllPeople;
			this.projectCategoryId = projectCategoryId;
			this.projectDescription = projectDescription;
			this.projectId = projectId;
			this.projectJoinPeople = projectJoinPeople;
			this.projectName = projectName;
			this.projectPublicType = projectPublicType;
			this.projectPublicTypeName = projectPublicTypeName;
			this.projectState = projectState;
			this.projectStateName = projectStateName;
			this.projectValidDate = projectValidDate;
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

		public void setProjectPublicTypeName(String projectPublicTypeName) {
			this.projectPublicTypeName = projectPublicTypeName;
		}

		public String getProjectPublicTypeName() {
			return projectPublicTypeName;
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

		public String getProjectValidDate() {
			return projectValidDate;
		}

		public void setProjectValidDate(String projectValidDate) {
			this.projectValidDate = projectValidDate;
		}
	}
}
