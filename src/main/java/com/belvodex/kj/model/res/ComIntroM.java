/*
 * Carries enterprise profile entries: channel id, full and short name, introduction text and logo,
 * together with the code and message handled by BaseModel. Entries have only the implicit
 * no-argument constructor, so each starts with every field null and is filled one setter at a
 * time. Being non-static inner objects, they also need an enclosing ComIntroM.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 企业简介响应model
 * 
 */
public class ComIntroM extends BaseModel {

	private ArrayList<ComIntroItem> data;

	public ArrayList<ComIntroItem> getData() {
		return data;
	}

	public void setData(ArrayList<ComIntroItem> data) {
		this.data = data;
	}

	/**
	 * Hands code and msg to BaseModel and keeps the given list reference, null included.
	 */
	public ComIntroM(String code, String msg, ArrayList<ComIntroItem> data) {
		super(code, msg);
		this.data = data;
	}

	/**
	 * 企业简介
	 */
	public class ComIntroItem {

		private String channelId;

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getChannelId() {
			return channelId;
		}

		private String enterpriseName;

		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}

		public String getEnterpriseName() {
			return enterpriseName;
		}

		private String enterpriseShortName;

		public void setEnterpriseShortName(String enterpriseShortName) {
			this.enterpriseShortName = enterpriseShortName;
		}

		public String getEnterpriseShortName() {
			return enterpriseShortName;
		}

		private String enterpriseIntro;

		public void setEnterpriseIntro(String enterpriseIntro) {
			this.enterpriseIntro = enterpriseIntro;
		}

		public String getEnterpriseIntro() {
			return enterpriseIntro;
		}

		private String enterpriseLogo;

		public void setEnterpriseLogo(String enterpriseLogo) {
			this.enterpriseLogo = enterpriseLogo;
		}

		public String getEnterpriseLogo() {
			return enterpriseLogo;
		}
	}
}
