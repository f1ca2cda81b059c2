/*
 * Models a response whose payload is a list of bid entries for a project, each entry combining bid
 * details, enterprise profile fields, contact fields, several score values and a list of album
 * strings. BidProviderItem is a non-static inner class with no declared constructor, so it is
 * created empty through an existing BidProviderRes instance (res.new BidProviderItem()) and is
 * filled only through its setters. Every field starts null until set. Every value, including
 * money, price and scores, is kept as an unparsed string, and no setter checks or derives
 * anything.
 */
package com.belvodex.kj.model.res.project;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class BidProviderRes extends BaseModel {

	private ArrayList<BidProviderItem> data;

	/**
	 * Hands code and msg to the BaseModel constructor unchanged and keeps the caller's list
	 * reference, so edits the caller later makes to that list are visible through getData; null is
	 * accepted and stored as is.
	 */
	public BidProviderRes(String code, String msg,
			ArrayList<BidProviderItem> data) {
		super(code, msg);
		this.data = data;
	}

	public ArrayList<BidProviderItem> getData() {
		return data;
	}

	public void setData(ArrayList<BidProviderItem> data) {
		this.data = data;
	}

	public class BidProviderItem {

			private String bidId;
			private String userId;
			private String projectId;
			private String projectState;
				private String enterpriseId;
				private String enterpriseName;
				/**
				 * enterpriseCategoryIds and enterpriseCategoryNames are each held as one string;
				 * this class neither splits them nor checks that the two line up.
				 */
				private String enterpriseCategoryIds;
				private String enterpriseCategoryNames;
				private String enterpriseLogo;
				private String areaName;
				private String rate;
			private String authorCertification;
			/**
			 * authorPhone and phone are separate fields; setting one never fills or overwrites the
			 * other.
			 */
			private String authorPhone;
			private String phone;
			private String qq;
			/**
			 * money is a plain string with no format, scale or currency handling here; any
			 * arithmetic must parse it first and cope with null.
			 */
			private String money;
			private String contactName;
			private String email;
			private String bidDescription;
			/**
			 * isBidProjectSelect is a string, not a boolean, so callers have to compare its text.
			 * isBidProjectSelectMessage is set on its own and is not updated when the flag
			 * changes.
			 */
			private String isBidProjectSelect;
			private String isBidProjectSelectMessage;
			/**
			 * Unit_Price, bid_Number and the capitalised score fields keep their casing as
			 * written, and their accessors mirror it (getUnit_Price, getBid_Number, getCaseScore),
			 * so renaming a field means renaming its accessors too.
			 */
			private String Unit_Price;
			private String bid_Number;
			private String CaseScore;
			private String OfferScore ;
			private String PerfectionScore ;
			private String EPerfectionScore;
			/**
			 * AllScore is stored exactly as set. Nothing here sums it from CaseScore, OfferScore,
			 * PerfectionScore and EPerfectionScore, or checks it against them.
			 */
			private String AllScore;
			
			/**
			 * Stays null until setBidAlbums is called. The setter and getter pass the list
			 * reference straight through, so a caller's later additions or removals show in this
			 * item.
			 */
			private ArrayList<String> bidAlbums;
			
		public void setBidId(String bidId){
			this.bidId = bidId;
		}
		public String getBidId(){
			return bidId;
		}
		public void setUserId(String userId){
			this.userId = userId;
		}
		public String getUserId(){
			return userId;
		}
		public void setProjectId(String projectId){
			this.projectId = projectId;
		}
		public String getProjectId(){
			return projectId;
		}
		public void setProjectState(String projectState){
			this.projectState = projectState;
		}
		public String getProjectState(){
			return projectState;
		}
		public void setEnterpriseId(String enterpriseId){
			this.enterpriseId = enterpriseId;
		}
		public String getEnterpriseId(){
			return enterpriseId;
		}
		public void setEnterpriseName(String enterpriseName){
			this.enterpriseName = enterpriseName;
		}
		public String getEnterpriseName(){
			return enterpriseName;
		}
		public void setEnterpriseCategoryIds(String enterpriseCategoryIds){
			this.enterpriseCategoryIds = enterpriseCategoryIds;
		}
		public String getEnterpriseCategoryIds(){
			return enterpriseCategoryIds;
		}
		public void setEnterpriseCategoryNames(String enterpriseCategoryNames){
			this.enterpriseCategoryNames = enterpriseCategoryNames;
		}
		public String getEnterpriseCategoryNames(){
			return enterpriseCategoryNames;
		}
		public void setEnterpriseLogo(String enterpriseLogo){
			this.enterpriseLogo = enterpriseLogo;
		}
		public String getEnterpriseLogo(){
			return enterpriseLogo;
		}
		public void setAreaName(String areaName){
			this.areaName = areaName;
		}
		public String getAreaName(){
			return areaName;
		}
		public void setRate(String rate){
			this.rate = rate;
		}
		public String getRate(){
			return rate;
		}
		public void setAuthorCertification(String authorCertification){
			this.authorCertification = authorCertification;
		}
		public String getAuthorCertification(){
			return authorCertification;
		}
		public void setAuthorPhone(String authorPhone){
			this.authorPhone = authorPhone;
		}
		public String getAuthorPhone(){
			return authorPhone;
		}
		public void setPhone(String phone){
			this.phone = phone;
		}
		public String getPhone(){
			return phone;
		}
		public void setQq(String qq){
			this.qq = qq;
		}
		public String getQq(){
			return qq;
		}
		public void setMoney(String money){
			this.money = money;
		}
		public String getMoney(){
			return money;
		}
		
		public void setContactName(String contactName){
			this.contactName = contactName;
		}
		public String getContactName(){
			return contactName;
		}
		
		public void setEmail(String email){
			this.email = email;
		}
		public String getEmail(){
			return email;
		}
		
		public void setBidDescription(String bidDescription){
			this.bidDescription = bidDescription;
		}
		public String getBidDescription(){
			return bidDescription;
		}
		public void setIsBidProjectSelect(String isBidProjectSelect){
			this.isBidProjectSelect = isBidProjectSelect;
		}
		public String getIsBidProjectSelect(){
			return isBidProjectSelect;
		}
		public void setIsBidProjectSelectMessage(String isBidProjectSelectMessage){
			this.isBidProjectSelectMessage = isBidProjectSelectMessage;
		}
		public String getIsBidProjectSelectMessage(){
			return isBidProjectSelectMessage;
		}
		public void setUnit_Price(String Unit_Price){
			this.Unit_Price = Unit_Price;
		}
		public String getUnit_Price(){
			return Unit_Price;
		}
		public void setBid_Number(String bid_Number){
			this.bid_Number = bid_Number;
		}
		public String getBid_Number(){
			return bid_Number;
		}
		public void setCaseScore(String CaseScore){
			this.CaseScore = CaseScore;
		}
		public String getCaseScore(){
			return CaseScore;
		}
		public void setOfferScore(String OfferScore ){
			this.OfferScore  = OfferScore ;
		}
		public String getOfferScore(){
			return OfferScore ;
		}
		public void setPerfectionScore(String PerfectionScore ){
			this.PerfectionScore  = PerfectionScore ;
		}
		public String getPerfectionScore(){
			return PerfectionScore ;
		}
		public void setEPerfectionScore(String EPerfectionScore){
			this.EPerfectionScore = EPerfectionScore;
		}
		public String getEPerfectionScore(){
			return EPerfectionScore;
		}
		public void setAllScore(String AllScore){
			this.AllScore = AllScore;
		}
		public String getAllScore(){
			return AllScore;
		}
		public void setBidAlbums(ArrayList<String> bidAlbums){
			this.bidAlbums = bidAlbums;
		}
		public ArrayList<String> getBidAlbums(){
			return bidAlbums;
		}
	}
}
