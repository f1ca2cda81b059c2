/*
 * Returns a list of templates, each giving a project id, name, description and plan description as
 * Strings, alongside the code and message kept by BaseModel. MouldItem is a non-static inner
 * class, so a template object is created only through an existing MouldRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 模板响应model
 * 
 */
public class MouldRes extends BaseModel {

	private ArrayList<MouldItem> data;

	public ArrayList<MouldItem> getData() {
		return data;
	}

	public void setData(ArrayList<MouldItem> data) {
		this.data = data;
	}

	/**
	 * Passes code and msg to BaseModel and stores the given list reference unchanged.
	 */
	public MouldRes(String code, String msg, ArrayList<MouldItem> data) {
		super(code, msg);
		this.data = data;
	}

	/**
	 * 模板对象
	 */
	public class MouldItem {

		private String projectId;

		private String projectName;

		private String projectDescription;

		private String projectPlanDescription;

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

		public void setProjectPlanDescription(String projectPlanDescription) {
			this.projectPlanDescription = projectPlanDescription;
		}

		public String getProjectPlanDescription() {
			return projectPlanDescription;
		}

		/**
		 * Arguments go description, id, name, plan description, not field order; new
		 * MouldItem("d", "1", "n", "p") sets projectId to "1".
		 */
		public MouldItem(String projectDescription, String projectId,
				String projectName, String projectPlanDescription) {
			this.projectDescription = projectDescription;
			this.projectId = projectId;
			this.projectName = projectName;
			this.projectPlanDescription = projectPlanDescription;
		}
	}
}
