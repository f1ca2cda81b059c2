/*
 * Holds a supplier list. Each ProviderItem carries an id, two names, three category id strings,
 * logo, rate, providerIsRecommend, providerIdCollection, area, certification and a qq field, all
 * as plain Strings, next to the code and message in BaseModel. Nothing in this class splits the
 * category strings or parses the rate; callers get back exactly the text that was set.
 * ProviderItem is a non-static inner class, so each one needs an existing KjProviderRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 供应商列表响应model
 * 
 */
public class KjProviderRes extends BaseModel {

	private ArrayList<ProviderItem> data;

	public ArrayList<ProviderItem> getData() {
		return data;
	}

	public void setData(ArrayList<ProviderItem> data) {
		this.data = data;
	}

	/**
	 * Passes code and msg to BaseModel and keeps the list reference as given, null allowed.
	 */
	public KjProviderRes(String code, String msg, ArrayList<ProviderItem> data) {
		super(code, msg);
		this.data = data;
	}

	public class ProviderItem {

		private String providerId;

		private String providerName;

		/**
		 * The three category fields hold whatever text is set; no parsing or splitting happens
		 * here, and they are not checked against one another.
		 */
		private String providerCategoryGroupIds;

		private String providerCategoryIds;

		private String providerCategoryEndIds;

		private String providerPrimaryName;

		private String providerLogo;

		/**
		 * Rate is text as well: "4.5" stays the string "4.5" and is never turned into a number in
		 * this class.
		 */
		private String providerRate;

		private String providerIsRecommend;

		/**
		 * Stored and returned unchanged; like the other flag-like fields it is a String, not a
		 * boolean.
		 */
		private String providerIdCollection;

		private String areaName;

		private String authorCertification;

		private String qq;

		/**
		 * Thirteen String parameters in alphabetical order, unlike the field order. areaName comes
		 * first, then authorCertification, then the three category fields with EndIds before
		 * GroupIds and Ids, and qq last. Passing arguments in field order still compiles but puts
		 * values in the wrong fields.
		 */
		public ProviderItem(String areaName, String authorCertification, String providerCategoryEndIds, String providerCategoryGroupIds,
				String providerCategoryIds, String providerId, String providerIdCollection, String providerIsRecommend,
				String providerLogo, String providerName, String providerPrimaryName, String providerRate, String qq) {
			this.areaName = areaName;
			this.authorCertification = authorCertification;
			this.providerCategoryEndIds = providerCategoryEndIds;
			this.providerCategoryGroupIds = providerCategoryGroupIds;
			this.providerCategoryIds = providerCategoryIds;
			this.providerId = providerId;
			this.providerIdCollection = providerIdCollection;
			this.providerIsRecommend = providerIsRecommend;
			this.providerLogo = providerLogo;
			this.providerName = providerName;
			this.providerPrimaryName = providerPrimaryName;
			this.providerRate = providerRate;
			this.qq = qq;
		}

		public void setProviderId(String providerId) {
			this.providerId = providerId;
		}

		public String getProviderId() {
			return providerId;
		}

		public void setProviderName(String providerName) {
			this.providerName = providerName;
		}

		public String getProviderName() {
			return providerName;
		}

		public void setProviderCategoryGroupIds(String providerCategoryGroupIds) {
			this.providerCategoryGroupIds = providerCategoryGroupIds;
		}

		public String getProviderCategoryGroupIds() {
			return providerCategoryGroupIds;
		}

		public void setProviderCategoryIds(String providerCategoryIds) {
			this.providerCategoryIds = providerCategoryIds;
		}

		public String getProviderCategoryIds() {
			return providerCategoryIds;
		}

		public void setProviderCategoryEndIds(String providerCategoryEndIds) {
			this.providerCategoryEndIds = providerCategoryEndIds;
		}

		public String getProviderCategoryEndIds() {
			return providerCategoryEndIds;
		}

		public void setProviderPrimaryName(String providerPrimaryName) {
			this.providerPrimaryName = providerPrimaryName;
		}

		public String getProviderPrimaryName() {
			return providerPrimaryName;
		}

		public void setProviderLogo(String providerLogo) {
			this.providerLogo = providerLogo;
		}

		public String getProviderLogo() {
			return providerLogo;
		}

		public void setProviderRate(String providerRate) {
			this.providerRate = providerRate;
		}

		public String getProviderRate() {
			return providerRate;
		}

		public void setProviderIsRecommend(String providerIsRecommend) {
			this.providerIsRecommend = providerIsRecommend;
		}

		public String getProviderIsRecommend() {
			return providerIsRecommend;
		}

		public void setProviderIdCollection(String providerIdCollection) {
			this.providerIdCollection = providerIdCollection;
		}

		public String getProviderIdCollection() {
			return providerIdCollection;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getQq() {
			return qq;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAuthorCertification(String authorCertification) {
			this.authorCertification = authorCertification;
		}

		public String getAuthorCertification() {
			return authorCertification;
		}
	}
}
