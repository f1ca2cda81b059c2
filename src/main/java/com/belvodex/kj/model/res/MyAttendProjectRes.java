/*
 * Bundles a status code and message, passed to BaseModel, with a list of MyAttendProjectItem
 * records. Each record is a flat set of String fields describing one project and a bid on it. The
 * response and its items only store and return what they are given; nothing here parses, validates
 * or derives a value. Because MyAttendProjectItem is a non-static inner class, a
 * MyAttendProjectRes must exist before any item can be built, as res.new MyAttendProjectItem(...).
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyAttendProjectRes extends BaseModel {

    /**
     * May be null, since neither the constructor nor setData substitutes an empty list, so code
     * that loops over getData() has to check for null itself.
     */
    private ArrayList<MyAttendProjectItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyAttendProjectRes(String statuscode, String message, ArrayList<MyAttendProjectItem> data) {
        // statuscode and message go up to BaseModel unchanged and in that order; both are Strings,
        // so passing them reversed still compiles and silently swaps them.
        super(statuscode, message);
        // Keeps the caller's list object rather than a copy, so items the caller adds to that list
        // later also show up in this response.
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyAttendProjectItem> getData() {
        // Returns the stored list itself, so adding or removing items through the result changes
        // this response for every holder of it.
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyAttendProjectItem> data) {
        // Only the reference is replaced; items taken from the old list still point to the
        // response they were created from, not to whichever response now lists them.
        this.data = data;
    }

    /**
     * Every instance carries a hidden reference to the enclosing MyAttendProjectRes, and there is
     * no no-argument constructor, so an item can only be made from an existing response with all
     * 22 values supplied.
     */
    public class MyAttendProjectItem {

        /**
         * 供应商名称
         */
        private String bidEnterpriseName;

        /**
         * 招标Id
         */
        private String bidId;

        /**
         * 投标价格
         */
        private String bidPrice;

        /**
         * A String flag stored as received; no set of allowed values is enforced here, and callers
         * must compare its text themselves.
         */
        private String isResultView;

        /**
         * 项目总人数
         */
        private String projectAllPeople;

        /**
         * 项目联系人
         */
        private String projectContactName;

        /**
         * 项目描述
         */
        private String projectDescription;

        /**
         * 项目Id
         */
        private String projectId;

        private String projectIsSubmit;

        private String projectIsSubmitName;

        /**
         * 参与人数
         */
        private String projectJoinPeople;

        private String projectJoinType;

        private String projectJoinTypeName;

        /**
         * 工程名称
         */
        private String projectName;

        /**
         * Kept as text, so any sorting a caller does on it compares characters, not numbers: "10"
         * sorts before "9" unless both are parsed first.
         */
        private String projectOrderNum;

        /**
         * 索取电话
         */
        private String projectPhone;

        /**
         * 项目类型
         */
        private String projectPublicType;

        /**
         * 项目状态
         */
        private String projectState;

        /**
         * 项目状态名称
         */
        private String projectStateName;

        /**
         * 投稿截至日
         */
        private String projectSubmitDate;

        /**
         * 项目有效期
         */
        private String projectValidDate;

        /**
         * Stored like every other field and never read inside this class, so it does not tie the
         * item to its enclosing response in any way.
         */
        private String userId;

        /**
         * 构造函数
         */
        public MyAttendProjectItem(String bidEnterpriseName, String bidId, String bidPrice, String isResultView,
                String projectAllPeople, String projectContactName, String projectDescription, String projectId,
                String projectIsSubmit, String projectIsSubmitName, String projectJoinPeople, String projectJoinType,
                String projectJoinTypeName, String projectName, String projectOrderNum, String projectPhone,
                String projectPublicType, String projectState, String projectStateName, String projectSubmitDate,
                String projectValidDate, String userId) {

            // Parameters follow the same alphabetical order as the field declarations and are all
            // Strings, so two values given in the wrong position, such as bidId and bidPrice,
            // compile and are stored in each other's fields.
            this.bidEnterpriseName = bidEnterpriseName;
            this.bidId = bidId;
            this.bidPrice = bidPrice;
            this.isResultView = isResultView;
            this.projectAllPeople = projectAllPeople;
            this.projectContactName = projectContactName;
            this.projectDescription = projectDescription;
            this.projectId = projectId;
            this.projectIsSubmit = projectIsSubmit;
            this.projectIsSubmitName = projectIsSubmitName;
            this.projectJoinPeople = projectJoinPeople;
            this.projectJoinType = projectJoinType;
            this.projectJoinTypeName = projectJoinTypeName;
            this.projectName = projectName;
            this.projectOrderNum = projectOrderNum;
            this.projectPhone = projectPhone;
            this.projectPublicType = projectPublicType;
            this.projectState = projectState;
            this.projectStateName = projectStateName;
            this.projectSubmitDate = projectSubmitDate;
            this.projectValidDate = projectValidDate;
            this.userId = userId;
        }

        /**
         * set招标Id
         * 
         * @param bidId
         *            招标Id
         */
        public void setBidId(String bidId) {
            this.bidId = bidId;
        }

        /**
         * get招标Id
         * 
         * @return 招标Id
         */
        public String getBidId() {
            return this.bidId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * set项目Id
         * 
         * @param projectId
         *            项目Id
         */
        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        /**
         * get项目Id
         * 
         * @return 项目Id
         */
        public String getProjectId() {
            return this.projectId;
        }

        /**
         * set工程名称
         * 
         * @param projectName
         *            工程名称
         */
        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        /**
         * get工程名称
         * 
         * @return 工程名称
         */
        public String getProjectName() {
            return this.projectName;
        }

        /**
         * set项目描述
         * 
         * @param projectDescription
         *            项目描述
         */
        public void setProjectDescription(String projectDescription) {
            this.projectDescription = projectDescription;
        }

        /**
         * get项目描述
         * 
         * @return 项目描述
         */
        public String getProjectDescription() {
            return this.projectDescription;
        }

        /**
         * Changes only the join-type code; projectJoinTypeName keeps its previous text until
         * setProjectJoinTypeName is called, so the two can disagree.
         */
        public void setProjectJoinType(String projectJoinType) {
            this.projectJoinType = projectJoinType;
        }

        public String getProjectJoinType() {
            return this.projectJoinType;
        }

        /**
         * set项目有效期
         * 
         * @param projectValidDate
         *            项目有效期
         */
        public void setProjectValidDate(String projectValidDate) {
            // The date stays unparsed text with no enforced format; comparing two items by this
            // value means comparing strings.
            this.projectValidDate = projectValidDate;
        }

        /**
         * get项目有效期
         * 
         * @return 项目有效期
         */
        public String getProjectValidDate() {
            return this.projectValidDate;
        }

        public void setProjectJoinTypeName(String projectJoinTypeName) {
            this.projectJoinTypeName = projectJoinTypeName;
        }

        public String getProjectJoinTypeName() {
            return this.projectJoinTypeName;
        }

        /**
         * set项目类型
         * 
         * @param projectPublicType
         *            项目类型
         */
        public void setProjectPublicType(String projectPublicType) {
            this.projectPublicType = projectPublicType;
        }

        /**
         * get项目类型
         * 
         * @return 项目类型
         */
        public String getProjectPublicType() {
            return this.projectPublicType;
        }

        /**
         * set项目联系人
         * 
         * @param projectContactName
         *            项目联系人
         */
        public void setProjectContactName(String projectContactName) {
            this.projectContactName = projectContactName;
        }

        /**
         * get项目联系人
         * 
         * @return 项目联系人
         */
        public String getProjectContactName() {
            return this.projectContactName;
        }

        /**
         * set索取电话
         * 
         * @param projectPhone
         *            索取电话
         */
        public void setProjectPhone(String projectPhone) {
            this.projectPhone = projectPhone;
        }

        /**
         * get索取电话
         * 
         * @return 索取电话
         */
        public String getProjectPhone() {
            return this.projectPhone;
        }

        /**
         * set项目状态
         * 
         * @param projectState
         *            项目状态
         */
        public void setProjectState(String projectState) {
            // Updates only the state code; projectStateName is left as it was, so a caller that
            // changes the state must set the matching name separately.
            this.projectState = projectState;
        }

        /**
         * get项目状态
         * 
         * @return 项目状态
         */
        public String getProjectState() {
            return this.projectState;
        }

        /**
         * set项目状态名称
         * 
         * @param projectStateName
         *            项目状态名称
         */
        public void setProjectStateName(String projectStateName) {
            this.projectStateName = projectStateName;
        }

        /**
         * get项目状态名称
         * 
         * @return 项目状态名称
         */
        public String getProjectStateName() {
            return this.projectStateName;
        }

        public void setIsResultView(String isResultView) {
            this.isResultView = isResultView;
        }

        public String getIsResultView() {
            return this.isResultView;
        }

        /**
         * set项目总人数
         * 
         * @param projectAllPeople
         *            项目总人数
         */
        public void setProjectAllPeople(String projectAllPeople) {
            this.projectAllPeople = projectAllPeople;
        }

        /**
         * get项目总人数
         * 
         * @return 项目总人数
         */
        public String getProjectAllPeople() {
            return this.projectAllPeople;
        }

        /**
         * set参与人数
         * 
         * @param projectJoinPeople
         *            参与人数
         */
        public void setProjectJoinPeople(String projectJoinPeople) {
            // The participant count is text; to relate it to projectAllPeople a caller parses
            // both, e.g. "3" and "10" give 3 of 10, and Integer.parseInt throws
            // NumberFormatException on null or non-numeric input.
            this.projectJoinPeople = projectJoinPeople;
        }

        /**
         * get参与人数
         * 
         * @return 参与人数
         */
        public String getProjectJoinPeople() {
            return this.projectJoinPeople;
        }

        public void setProjectOrderNum(String projectOrderNum) {
            this.projectOrderNum = projectOrderNum;
        }

        public String getProjectOrderNum() {
            return this.projectOrderNum;
        }

        /**
         * Sets only the submit code; projectIsSubmitName is an independent field that this class
         * never recomputes from it.
         */
        public void setProjectIsSubmit(String projectIsSubmit) {
            this.projectIsSubmit = projectIsSubmit;
        }

        public String getProjectIsSubmit() {
            return this.projectIsSubmit;
        }

        public void setProjectIsSubmitName(String projectIsSubmitName) {
            this.projectIsSubmitName = projectIsSubmitName;
        }

        public String getProjectIsSubmitName() {
            return this.projectIsSubmitName;
        }

        /**
         * set投稿截至日
         * 
         * @param projectSubmitDate
         *            投稿截至日
         */
        public void setProjectSubmitDate(String projectSubmitDate) {
            // Stored as given, with no check against projectValidDate; nothing here ensures one
            // date falls before the other.
            this.projectSubmitDate = projectSubmitDate;
        }

        /**
         * get投稿截至日
         * 
         * @return 投稿截至日
         */
        public String getProjectSubmitDate() {
            return this.projectSubmitDate;
        }

        /**
         * set供应商名称
         * 
         * @param bidEnterpriseName
         *            供应商名称
         */
        public void setBidEnterpriseName(String bidEnterpriseName) {
            this.bidEnterpriseName = bidEnterpriseName;
        }

        /**
         * get供应商名称
         * 
         * @return 供应商名称
         */
        public String getBidEnterpriseName() {
            return this.bidEnterpriseName;
        }

        /**
         * set投标价格
         * 
         * @param bidPrice
         *            投标价格
         */
        public void setBidPrice(String bidPrice) {
            // The price is kept as the exact text received, with no rounding or number check, so
            // "12.50" and "12.5" stay different and equals() between them is false.
            this.bidPrice = bidPrice;
        }

        /**
         * get投标价格
         * 
         * @return 投标价格
         */
        public String getBidPrice() {
            return this.bidPrice;
        }
    }

}
