/*
 * Holds the detail of one or more cases: description, id, name, owning enterprise id and a list of
 * image URLs, next to the code and message in BaseModel. Both the outer data list and each item's
 * image list are kept by reference, so changes a caller makes to them after construction show
 * through the getters. CaseDetailItem is a non-static inner class and needs an enclosing
 * CaseDetailRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 案例详情响应model
 * 
 */
public class CaseDetailRes extends BaseModel {

	/**
	 * Passes code and msg up to BaseModel and stores data without checking it for null.
	 */
	public CaseDetailRes(String code, String msg,
			ArrayList<CaseDetailItem> data) {
		super(code, msg);
		this.data = data;
	}

	private ArrayList<CaseDetailItem> data;

	public ArrayList<CaseDetailItem> getData() {
		return data;
	}

	public void setData(ArrayList<CaseDetailItem> data) {
		this.data = data;
	}

	/**
	 * 案例详情内容
	 */
	public class CaseDetailItem {

		private String caseDescription;

		private String caseId;

		private String caseName;

		private String enterpriseId;

		private ArrayList<String> imageUrls;

		/**
		 * Arguments follow alphabetical order: description first, then id, name, enterprise id and
		 * the URL list.
		 */
		public CaseDetailItem(String caseDescription, String caseId,
				String caseName, String enterpriseId,
				ArrayList<String> imageUrls) {
			this.caseDescription = caseDescription;
			this.caseId = caseId;
			this.caseName = caseName;
			this.enterpriseId = enterpriseId;
			this.imageUrls = imageUrls;
		}

		public void setEnterpriseId(String enterpriseId) {
			this.enterpriseId = enterpriseId;
		}

		public String getEnterpriseId() {
			return enterpriseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getCaseId() {
			return caseId;
		}

		public void setCaseName(String caseName) {
			this.caseName = caseName;
		}

		public String getCaseName() {
			return caseName;
		}

		public void setCaseDescription(String caseDescription) {
			this.caseDescription = caseDescription;
		}

		public String getCaseDescription() {
			return caseDescription;
		}

		public void setImageUrls(ArrayList<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		public ArrayList<String> getImageUrls() {
			return imageUrls;
		}
	}
}
