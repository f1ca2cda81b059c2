/*
 * Carries a reply with a code and msg from BaseModel and a list of ProviderAnalyseItem rows, each
 * bundling enterprise details, bid outcome, money, rate and several score fields. Every field is a
 * string, scores and prices included, so sorting or summing them needs parsing. Rows are filled
 * through a 21-argument constructor or single setters with no checks, so nulls pass through.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 供应商分析 -----------------------（项目）
 * 
 */
public class ProviderAnalyseRes extends BaseModel{
	/**
	 * Stored by reference through the constructor and setData, so a null list stays null.
	 */
	private ArrayList<ProviderAnalyseItem> data;
	
	public ProviderAnalyseRes(String code, String msg,
    ArrayList<ProviderAnalyseItem> data) {
		super(code, msg);
		this.data = data;
	}
	
	public ArrayList<ProviderAnalyseItem> getData() {
		return data;
	}

	public void setData(ArrayList<ProviderAnalyseItem> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class: each ProviderAnalyseItem needs an enclosing ProviderAnalyseRes
	 * instance to be created, and there is no no-argument constructor.
	 */
	public class ProviderAnalyseItem {
		/**
		 * AllScore, CaseScore, OfferScore, PerfectionScore and Unit_Price are declared with a
		 * capital first letter, unlike the other fields and unlike their constructor and setter
		 * parameters; reflection sees these capitalised names.
		 */
		private String AllScore; //总分
		private String areaName; //地区名称
		private String audioFile;//录音
		private String authorCertification;//作者认证
		private String authorPhone;
		private String bid_Number;
		private String bidId;    //投标编号
		/**
		 * bidResult and bidResultName are set separately, so nothing keeps the value and its name
		 * consistent.
		 */
		private String bidResult;
		private String bidResultName;//投标结果名称
		private String CaseScore; //案例总分
		private String enterpriseId;//企业编号
		private String enterpriseLogo;//企业头像
		private String enterpriseName;//企业名称
		/**
		 * Held as a string rather than a boolean, so callers compare text instead of testing a
		 * flag.
		 */
		private String isCanReadDetail;//是否可以查看详情
		private String money;         //金额
		private String OfferScore;  //报价总分
		private String PerfectionScore;//完善总分
		private String phone;         //电话
		private String rate;          //星星评分
		private String Unit_Price;      //项目单价
		private String userId;       //用户编号
		/**
		 * Parameters run in alphabetical order ignoring case, which matches the field order:
		 * allScore comes before areaName and caseScore right after bidResultName. All 21 are
		 * strings, so a misplaced argument compiles without warning.
		 */
		public ProviderAnalyseItem(String allScore, String areaName,
				String audioFile, String authorCertification,
				String authorPhone, String bid_Number, String bidId,
				String bidResult, String bidResultName, String caseScore,
				String enterpriseId, String enterpriseLogo,
				String enterpriseName, String isCanReadDetail, String money,
				String offerScore, String perfectionScore, String phone,
				String rate, String unit_Price, String userId) {
			super();
			// No this. prefix is needed because field AllScore and parameter allScore differ in
			// case; the same holds for CaseScore, OfferScore, PerfectionScore and Unit_Price
			// below.
			AllScore = allScore;
			this.areaName = areaName;
			this.audioFile = audioFile;
			this.authorCertification = authorCertification;
			this.authorPhone = authorPhone;
			this.bid_Number = bid_Number;
			this.bidId = bidId;
			this.bidResult = bidResult;
			this.bidResultName = bidResultName;
			CaseScore = caseScore;
			this.enterpriseId = enterpriseId;
			this.enterpriseLogo = enterpriseLogo;
			this.enterpriseName = enterpriseName;
			this.isCanReadDetail = isCanReadDetail;
			this.money = money;
			OfferScore = offerScore;
			PerfectionScore = perfectionScore;
			this.phone = phone;
			this.rate = rate;
			Unit_Price = unit_Price;
			this.userId = userId;
		}
		public void setBidId(String bidId) {
			this.bidId = bidId;
		}
		public String getBidId() {
			return bidId;
		}
		public void setEnterpriseId(String enterpriseId) {
			this.enterpriseId = enterpriseId;
		}
		public String getEnterpriseId() {
			return enterpriseId;
		}
		public void setEnterpriseLogo(String enterpriseLogo) {
			this.enterpriseLogo = enterpriseLogo;
		}
		public String getEnterpriseLogo() {
			return enterpriseLogo;
		}
		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}
		public String getEnterpriseName() {
			return enterpriseName;
		}
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		public String getAreaName() {
			return areaName;
		}
		public void setRate(String rate) {
			this.rate = rate;
		}
		public String getRate() {
			return rate;
		}
		public void setAuthorCertification(String authorCertification) {
			this.authorCertification = authorCertification;
		}
		public String getAuthorCertification() {
			return authorCertification;
		}
		public void setAuthorPhone(String authorPhone) {
			this.authorPhone = authorPhone;
		}
		public String getAuthorPhone() {
			return authorPhone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getPhone() {
			return phone;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public String getMoney() {
			return money;
		}
		public void setBidResultName(String bidResultName) {
			this.bidResultName = bidResultName;
		}
		public String getBidResultName() {
			return bidResultName;
		}
		public String getAllScore() {
			return AllScore;
		}
		public void setAllScore(String allScore) {
			AllScore = allScore;
		}
		public String getAudioFile() {
			return audioFile;
		}
		public void setAudioFile(String audioFile) {
			this.audioFile = audioFile;
		}
		public String getBid_Number() {
			return bid_Number;
		}
		public void setBid_Number(String bid_Number) {
			this.bid_Number = bid_Number;
		}
		public String getBidResult() {
			return bidResult;
		}
		public void setBidResult(String bidResult) {
			this.bidResult = bidResult;
		}
		public String getCaseScore() {
			return CaseScore;
		}
		public void setCaseScore(String caseScore) {
			CaseScore = caseScore;
		}
		public String getIsCanReadDetail() {
			return isCanReadDetail;
		}
		public void setIsCanReadDetail(String isCanReadDetail) {
			this.isCanReadDetail = isCanReadDetail;
		}
		public String getOfferScore() {
			return OfferScore;
		}
		public void setOfferScore(String offerScore) {
			OfferScore = offerScore;
		}
		public String getPerfectionScore() {
			return PerfectionScore;
		}
		public void setPerfectionScore(String perfectionScore) {
			PerfectionScore = perfectionScore;
		}
		public String getUnit_Price() {
			return Unit_Price;
		}
		public void setUnit_Price(String unit_Price) {
			Unit_Price = unit_Price;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		
	}

}
