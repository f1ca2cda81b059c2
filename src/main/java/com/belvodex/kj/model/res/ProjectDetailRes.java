/*
 * Models a response carrying project detail records: a code and message handed to BaseModel, plus
 * a list of ProjectDetailItem entries. Each item holds two nested lists of further inner types:
 * ProjectAlbums for image and thumbnail paths, and BidEnterprises for enterprise bid entries. Data
 * therefore runs from response to item to album or bid entry. Every value is held as a String and
 * passed through setters and getters unchanged, including counts, prices, scores and dates. All
 * three nested types are non-static inner classes, so each instance is tied to an enclosing
 * instance of the type around it.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * The response adds only the data list; code and msg are handed to the superclass constructor and
 * are not stored in this class.
 */
public class ProjectDetailRes extends BaseModel {
    /**
     * Stays null if the constructor or setter receives null, and getData then returns null as
     * well.
     */
    private ArrayList<ProjectDetailItem> data;

    /**
     * Java requires super(code, msg) to run before this.data is assigned. The list is kept by
     * reference, not copied.
     */
    public ProjectDetailRes(String code, String msg, ArrayList<ProjectDetailItem> data) {
        super(code, msg);
        this.data = data;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * response's contents.
     */
    public ArrayList<ProjectDetailItem> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference; callers still holding the previous list keep pointing at
     * the old one.
     */
    public void setData(ArrayList<ProjectDetailItem> data) {
        this.data = data;
    }

    /**
     * One project's detail record. It is declared without static, so it can only be created
     * through an enclosing ProjectDetailRes, as in res.new ProjectDetailItem(). It has only the
     * implicit no-argument constructor, and every field starts as null until its setter runs.
     */
    public class ProjectDetailItem {
        private String projectId;
        private String userId;
        private String projectName;
        private String projectCategoryName;
        private String projectCategoryClassIds;
        private String projectCategoryClassNames;
        private String projectCityName;
        private String projectCompanyName;
        private String projectContactName;
        private String projectContactPhone;
        /**
         * Price, counts and the rest date are text, so a count held as "12" must be parsed into a
         * number before any sum or comparison.
         */
        private String projectPrice;
        /**
         * Code-like fields sit beside matching ...Name fields, as with projectBidType and
         * projectBidTypeName, or projectState and projectStateName. Each is set on its own, and
         * nothing here keeps a pair consistent.
         */
        private String projectBidType;
        private String projectBidTypeName;
        private String projectJoinType;
        private String projectJoinTypeName;
        private String projectAllCount;
        private String projectBidCount;
        private String projectRestDate;
        private String projectAttachFilePath;
        /**
         * Like data on the response, these nested lists stay null until set, and their getters
         * hand back the live list rather than a copy.
         */
        private ArrayList<ProjectAlbums> projectAlbums;
        private String projectIntro;
        private String projectState;
        private String projectStateName;
        /**
         * Flag-like values are Strings, not booleans, so any check compares text; the class places
         * no limit on which values they hold.
         */
        private String isBidProject;
        private String bidState;
        private String bidResultName;
        private String isInviteProjectName;
        private ArrayList<BidEnterprises> bidEnterprises;
        /**
         * Every accessor below copies a reference straight in or out with no validation or
         * trimming, so an empty string and null are kept exactly as given.
         */
        public void setProjectId(String projectId){
            this.projectId = projectId;
        }
        public String getProjectId(){
            return this.projectId;
        }
        public void setUserId(String userId){
            this.userId = userId;
        }
        public String getUserId(){
            return this.userId;
        }
        public void setProjectName(String projectName){
            this.projectName = projectName;
        }
        public String getProjectName(){
            return this.projectName;
        }
        public void setProjectCategoryName(String projectCategoryName){
            this.projectCategoryName = projectCategoryName;
        }
        public String getProjectCategoryName(){
            return this.projectCategoryName;
        }
        public void setProjectCategoryClassIds(String projectCategoryClassIds){
            this.projectCategoryClassIds = projectCategoryClassIds;
        }
        public String getProjectCategoryClassIds(){
            return this.projectCategoryClassIds;
        }
        public void setProjectCategoryClassNames(String projectCategoryClassNames){
            this.projectCategoryClassNames = projectCategoryClassNames;
        }
        public String getProjectCategoryClassNames(){
            return this.projectCategoryClassNames;
        }
        public void setProjectCityName(String projectCityName){
            this.projectCityName = projectCityName;
        }
        public String getProjectCityName(){
            return this.projectCityName;
        }
        public void setProjectCompanyName(String projectCompanyName){
            this.projectCompanyName = projectCompanyName;
        }
        public String getProjectCompanyName(){
            return this.projectCompanyName;
        }
        public void setProjectContactName(String projectContactName){
            this.projectContactName = projectContactName;
        }
        public String getProjectContactName(){
            return this.projectContactName;
        }
        public void setProjectContactPhone(String projectContactPhone){
            this.projectContactPhone = projectContactPhone;
        }
        public String getProjectContactPhone(){
            return this.projectContactPhone;
        }
        public void setProjectPrice(String projectPrice){
            this.projectPrice = projectPrice;
        }
        public String getProjectPrice(){
            return this.projectPrice;
        }
        public void setProjectBidType(String projectBidType){
            this.projectBidType = projectBidType;
        }
        public String getProjectBidType(){
            return this.projectBidType;
        }
        public void setProjectBidTypeName(String projectBidTypeName){
            this.projectBidTypeName = projectBidTypeName;
        }
        public String getProjectBidTypeName(){
            return this.projectBidTypeName;
        }
        public void setProjectJoinType(String projectJoinType){
            this.projectJoinType = projectJoinType;
        }
        public String getProjectJoinType(){
            return this.projectJoinType;
        }
        public void setProjectJoinTypeName(String projectJoinTypeName){
            this.projectJoinTypeName = projectJoinTypeName;
        }
        public String getProjectJoinTypeName(){
            return this.projectJoinTypeName;
        }
        public void setProjectAllCount(String projectAllCount){
            this.projectAllCount = projectAllCount;
        }
        public String getProjectAllCount(){
            return this.projectAllCount;
        }
        public void setProjectBidCount(String projectBidCount){
            this.projectBidCount = projectBidCount;
        }
        public String getProjectBidCount(){
            return this.projectBidCount;
        }
        public void setProjectRestDate(String projectRestDate){
            this.projectRestDate = projectRestDate;
        }
        public String getProjectRestDate(){
            return this.projectRestDate;
        }
        public void setProjectAttachFilePath(String projectAttachFilePath){
            this.projectAttachFilePath = projectAttachFilePath;
        }
        public String getProjectAttachFilePath(){
            return this.projectAttachFilePath;
        }
        /**
         * Stores the caller's list itself; later changes the caller makes to that list show up
         * through getProjectAlbums.
         */
        public void setProjectAlbums(ArrayList<ProjectAlbums> projectAlbums){
            this.projectAlbums = projectAlbums;
        }
        public ArrayList<ProjectAlbums> getProjectAlbums(){
            return this.projectAlbums;
        }
        public void setProjectIntro(String projectIntro){
            this.projectIntro = projectIntro;
        }
        public String getProjectIntro(){
            return this.projectIntro;
        }
        public void setProjectState(String projectState){
            this.projectState = projectState;
        }
        public String getProjectState(){
            return this.projectState;
        }
        public void setProjectStateName(String projectStateName){
            this.projectStateName = projectStateName;
        }
        public String getProjectStateName(){
            return this.projectStateName;
        }
        public void setIsBidProject(String isBidProject){
            this.isBidProject = isBidProject;
        }
        public String getIsBidProject(){
            return this.isBidProject;
        }
        public void setBidState(String bidState){
            this.bidState = bidState;
        }
        public String getBidState(){
            return this.bidState;
        }
        public void setBidResultName(String bidResultName){
            this.bidResultName = bidResultName;
        }
        public String getBidResultName(){
            return this.bidResultName;
        }
        public void setIsInviteProjectName(String isInviteProjectName){
            this.isInviteProjectName = isInviteProjectName;
        }
        public String getIsInviteProjectName(){
            return this.isInviteProjectName;
        }
        public void setBidEnterprises(ArrayList<BidEnterprises> bidEnterprises){
            this.bidEnterprises = bidEnterprises;
        }
        public ArrayList<BidEnterprises> getBidEnterprises(){
            return this.bidEnterprises;
        }

        /**
         * One bidding enterprise within a project, created from an existing item as item.new
         * BidEnterprises(). Its own userId and bidResultName shadow the same-named fields of the
         * enclosing item. Inside this class, this.userId means the bid entry's value, while
         * ProjectDetailItem.this.userId reaches the project's.
         */
        public class BidEnterprises {
            private String bidId;
            private String userId;
            private String enterpriseId;
            private String enterpriseLogo;
            private String enterpriseName;
            private String enterpriseCategoryIds;
            private String enterpriseCategoryName;
            private String areaName;
            private String rate;
            private String authorCertification;
            private String authorPhone;
            /**
             * Fields named with underscores or a leading capital, such as Unit_Price, bid_Number
             * and CaseScore, get accessors built from the name as written, for example
             * getUnit_Price and getCaseScore.
             */
            private String Unit_Price;
            private String bid_Number;
            private String money;
            /**
             * Scores and money are text, so combining CaseScore, OfferScore and PerfectionScore
             * needs parsing. AllScore is stored separately, and nothing here derives it from the
             * other three.
             */
            private String CaseScore;
            private String OfferScore;
            private String PerfectionScore;
            private String AllScore;
            /**
             * bidResult and bidResultName are set independently, like the code and name pairs on
             * the enclosing project item.
             */
            private String bidResult;
            private String bidResultName;
            /**
             * Held as a String rather than a boolean, so callers compare its text to decide what
             * it allows.
             */
            private String isCanReadDetail;
            public void setBidId(String bidId){
                this.bidId = bidId;
            }
            public String getBidId(){
                return this.bidId;
            }
            public void setUserId(String userId){
                this.userId = userId;
            }
            public String getUserId(){
                return this.userId;
            }
            public void setEnterpriseId(String enterpriseId){
                this.enterpriseId = enterpriseId;
            }
            public String getEnterpriseId(){
                return this.enterpriseId;
            }
            public void setEnterpriseLogo(String enterpriseLogo){
                this.enterpriseLogo = enterpriseLogo;
            }
            public String getEnterpriseLogo(){
                return this.enterpriseLogo;
            }
            public void setEnterpriseName(String enterpriseName){
                this.enterpriseName = enterpriseName;
            }
            public String getEnterpriseName(){
                return this.enterpriseName;
            }
            public void setEnterpriseCategoryIds(String enterpriseCategoryIds){
                this.enterpriseCategoryIds = enterpriseCategoryIds;
            }
            public String getEnterpriseCategoryIds(){
                return this.enterpriseCategoryIds;
            }
            public void setEnterpriseCategoryName(String enterpriseCategoryName){
                this.enterpriseCategoryName = enterpriseCategoryName;
            }
            public String getEnterpriseCategoryName(){
                return this.enterpriseCategoryName;
            }
            public void setAreaName(String areaName){
                this.areaName = areaName;
            }
            public String getAreaName(){
                return this.areaName;
            }
            public void setRate(String rate){
                this.rate = rate;
            }
            public String getRate(){
                return this.rate;
            }
            public void setAuthorCertification(String authorCertification){
                this.authorCertification = authorCertification;
            }
            public String getAuthorCertification(){
                return this.authorCertification;
            }
            public void setAuthorPhone(String authorPhone){
                this.authorPhone = authorPhone;
            }
            public String getAuthorPhone(){
                return this.authorPhone;
            }
            /**
             * The parameter shares the field's name, so this.Unit_Price is needed to reach the
             * field; without it the assignment would only write the parameter back to itself.
             */
            public void setUnit_Price(String Unit_Price){
                this.Unit_Price = Unit_Price;
            }
            public String getUnit_Price(){
                return this.Unit_Price;
            }
            public void setBid_Number(String bid_Number){
                this.bid_Number = bid_Number;
            }
            public String getBid_Number(){
                return this.bid_Number;
            }
            public void setMoney(String money){
                this.money = money;
            }
            public String getMoney(){
                return this.money;
            }
            public void setCaseScore(String CaseScore){
                this.CaseScore = CaseScore;
            }
            public String getCaseScore(){
                return this.CaseScore;
            }
            public void setOfferScore(String OfferScore){
                this.OfferScore = OfferScore;
            }
            public String getOfferScore(){
                return this.OfferScore;
            }
            public void setPerfectionScore(String PerfectionScore){
                this.PerfectionScore = PerfectionScore;
            }
            public String getPerfectionScore(){
                return this.PerfectionScore;
            }
            public void setAllScore(String AllScore){
                this.AllScore = AllScore;
            }
            public String getAllScore(){
                return this.AllScore;
            }
            public void setBidResult(String bidResult){
                this.bidResult = bidResult;
            }
            public String getBidResult(){
                return this.bidResult;
            }
            public void setBidResultName(String bidResultName){
                this.bidResultName = bidResultName;
            }
            public String getBidResultName(){
                return this.bidResultName;
            }
            public void setIsCanReadDetail(String isCanReadDetail){
                this.isCanReadDetail = isCanReadDetail;
            }
            public String getIsCanReadDetail(){
                return this.isCanReadDetail;
            }
        }

        /**
         * One album image of a project, holding a full path and a thumbnail path. Its projectId
         * shadows the enclosing item's projectId. The two values are set separately and nothing
         * links them, so an album can carry a different id from the item holding it.
         */
        public class ProjectAlbums {
            private String projectId;
            private String albumPath;
            private String albumThumbPath;
            public void setProjectId(String projectId){
                this.projectId = projectId;
            }
            public String getProjectId(){
                return this.projectId;
            }
            public void setAlbumPath(String albumPath){
                this.albumPath = albumPath;
            }
            public String getAlbumPath(){
                return this.albumPath;
            }
            public void setAlbumThumbPath(String albumThumbPath){
                this.albumThumbPath = albumThumbPath;
            }
            public String getAlbumThumbPath(){
                return this.albumThumbPath;
            }
        }
    }
}
