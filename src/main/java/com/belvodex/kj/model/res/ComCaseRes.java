/*
 * Holds a list of case summaries: id, name, content, first image, image count and owning
 * enterprise id, with code and message kept in BaseModel. The image count is a String, so any
 * arithmetic on it needs parsing by the caller.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 企业案例列表响应model
 * 
 */
public class ComCaseRes extends BaseModel {

	private ArrayList<ComCaseItem> data;

	public ArrayList<ComCaseItem> getData() {
		return data;
	}

	public void setData(ArrayList<ComCaseItem> data) {
		this.data = data;
	}

	/**
	 * Stores the given list reference as is; the items themselves have no constructor that takes
	 * values.
	 */
	public ComCaseRes(String code, String msg, ArrayList<ComCaseItem> data) {
		super(code, msg);
		this.data = data;
	}

	/**
	 * 案例item对象
	 */
	public class ComCaseItem {

		/**
		 * ComCaseItem has only the implicit no-argument constructor, so every field starts null
		 * and is filled through setters. As a non-static inner class it still needs an enclosing
		 * ComCaseRes.
		 */
		private String caseContent;

		private String caseFirstImage;

		private String caseId;

		/**
		 * Image count held as text, e.g. "3", not as a number.
		 */
		private String caseImageCount;

		private String caseName;

		private String enterpriseId;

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

		public void setCaseContent(String caseContent) {
			this.caseContent = caseContent;
		}

		public String getCaseContent() {
			return caseContent;
		}

		public void setCaseFirstImage(String caseFirstImage) {
			this.caseFirstImage = caseFirstImage;
		}

		public String getCaseFirstImage() {
			return caseFirstImage;
		}

		public void setCaseImageCount(String caseImageCount) {
			this.caseImageCount = caseImageCount;
		}

		public String getCaseImageCount() {
			return caseImageCount;
		}
	}
}
