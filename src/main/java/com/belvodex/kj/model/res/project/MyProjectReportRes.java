/*
 * Models a response whose payload is a list of per-user report items, each holding created,
 * creating, joined and joining project values plus a newPrice and a newResult string.
 * MyProjectReportItem is a non-static inner class, created through a MyProjectReportRes instance
 * with all seven values passed in alphabetical order. Every value stays a string, and nothing is
 * totalled or checked.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyProjectReportRes extends BaseModel{
	private ArrayList<MyProjectReportItem> data;

	/**
	 * Passes code and msg to the BaseModel constructor and keeps the given list reference, so the
	 * caller's later changes to it show through getData; a null list is kept as null.
	 */
	public MyProjectReportRes(String code, String msg, ArrayList<MyProjectReportItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<MyProjectReportItem> getData() {
		return data;
	}

	public void setData(ArrayList<MyProjectReportItem> data) {
		this.data = data;
	}

	public class MyProjectReportItem{
		private String createdProjects;
		private String creatingProjects;
		private String joinedProjects;
		private String joiningProjects;
		private String newPrice;
		private String newResult;
		private String userId;

		/**
		 * Every argument is a string, so swapping createdProjects with creatingProjects, or
		 * joinedProjects with joiningProjects, compiles and stores the wrong values without any
		 * error.
		 */
		public MyProjectReportItem(String createdProjects, String creatingProjects, String joinedProjects, String joiningProjects, String newPrice, String newResult, String userId) {
			this.createdProjects = createdProjects;
			this.creatingProjects = creatingProjects;
			this.joinedProjects = joinedProjects;
			this.joiningProjects = joiningProjects;
			this.newPrice = newPrice;
			this.newResult = newResult;
			this.userId = userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return userId;
		}

		public void setCreatingProjects(String creatingProjects) {
			this.creatingProjects = creatingProjects;
		}

		public String getCreatingProjects() {
			return creatingProjects;
		}

		public void setNewPrice(String newPrice) {
			this.newPrice = newPrice;
		}

		public String getNewPrice() {
			return newPrice;
		}

		public void setJoiningProjects(String joiningProjects) {
			this.joiningProjects = joiningProjects;
		}

		public String getJoiningProjects() {
			return joiningProjects;
		}

		public void setNewResult(String newResult) {
			this.newResult = newResult;
		}

		public String getNewResult() {
			return newResult;
		}

		public void setCreatedProjects(String createdProjects) {
			this.createdProjects = createdProjects;
		}

		public String getCreatedProjects() {
			return createdProjects;
		}

		public void setJoinedProjects(String joinedProjects) {
			this.joinedProjects = joinedProjects;
		}

		public String getJoinedProjects() {
			return joinedProjects;
		}
	}
}
