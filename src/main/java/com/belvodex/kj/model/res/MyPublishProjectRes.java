/*
 * Holds a status code and message, handed to BaseModel, along with a list of MyPublishProjectItem
 * records, each seventeen String fields for one project and its submission counts. Nothing
 * converts, validates or links these fields; every getter returns the last value given to the
 * constructor or setter. MyPublishProjectItem is a non-static inner class, so an item can only be
 * created from an existing response, as res.new MyPublishProjectItem(...).
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyPublishProjectRes extends BaseModel {

    /**
     * Held by reference, not copied, and may be null; loops over getData() need a null check.
     */
    private ArrayList<MyPublishProjectItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyPublishProjectRes(String statuscode, String message, ArrayList<MyPublishProjectItem> data) {
        // statuscode precedes message; both are Strings, so swapping them compiles silently.
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyPublishProjectItem> getData() {
        // Returns the stored list itself; a caller that edits it edits this response.
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyPublishProjectItem> data) {
        this.data = data;
    }

    /**
     * There is no no-argument constructor, and each instance keeps a hidden reference to the
     * response it was created from, even if later moved into another response's list.
     */
    public class MyPublishProjectItem {

        private String bidEnterpriseId;

        /**
         * A String flag kept as received; no set of allowed values is enforced.
         */
        private String isRate;

        private String projectAllPeople;

        private String projectCategoryId;

        private String projectDescription;

        private String projectId;

        private String projectJoinPeople;

        private String projectJoinType;

        private String projectJoinTypeName;

        private String projectName;

        /**
         * Stored independently of projectSubmitPeople; nothing here keeps the new-submission count
         * no larger than the total, and both must be parsed before any arithmetic.
         */
        private String projectNewSubmitPeople;

        private String projectPublicType;

        /**
         * projectState and projectStateName are set separately and never reconciled, so changing
         * the code alone leaves the old name in place.
         */
        private String projectState;

        private String projectStateName;

        private String projectSubmitPeople;

        private String projectValidDate;

        private String userId;

        public MyPublishProjectItem(String bidEnterpriseId, String isRate, String projectAllPeople,
                String projectCategoryId, String projectDescription, String projectId, String projectJoinPeople,
                String projectJoinType, String projectJoinTypeName, String projectName, String projectNewSubmitPeople,
                String projectPublicType, String projectState, String projectStateName, String projectSubmitPeople,
                String projectValidDate, String userId) {

            // Seventeen String parameters in alphabetical field order; adjacent ones such as
            // projectJoinType and projectJoinTypeName, or projectState and projectStateName, can
            // be swapped and still compile.
            this.bidEnterpriseId = bidEnterpriseId;
            this.isRate = isRate;
            this.projectAllPeople = projectAllPeople;
            this.projectCategoryId = projectCategoryId;
            this.projectDescription = projectDescription;
            this.projectId = projectId;
            this.projectJoinPeople = projectJoinPeople;
            this.projectJoinType = projectJoinType;
            this.projectJoinTypeName = projectJoinTypeName;
            this.projectName = projectName;
            this.projectNewSubmitPeople = projectNewSubmitPeople;
            this.projectPublicType = projectPublicType;
            this.projectState = projectState;
            this.projectStateName = projectStateName;
            this.projectSubmitPeople = projectSubmitPeople;
            this.projectValidDate = projectValidDate;
            this.userId = userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return this.projectId;
        }

        public void setProjectCategoryId(String projectCategoryId) {
            this.projectCategoryId = projectCategoryId;
        }

        public String getProjectCategoryId() {
            return this.projectCategoryId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectName() {
            return this.projectName;
        }

        public void setProjectDescription(String projectDescription) {
            this.projectDescription = projectDescription;
        }

        public String getProjectDescription() {
            return this.projectDescription;
        }

        public String getProjectState() {
            return this.projectState;
        }

        public void setProjectState(String projectState) {
            this.projectState = projectState;
        }

        public void setProjectStateName(String projectStateName) {
            this.projectStateName = projectStateName;
        }

        public String getProjectStateName() {
            return this.projectStateName;
        }

        public void setProjectValidDate(String projectValidDate) {
            this.projectValidDate = projectValidDate;
        }

        public String getProjectValidDate() {
            return this.projectValidDate;
        }

        public void setProjectJoinType(String projectJoinType) {
            this.projectJoinType = projectJoinType;
        }

        public String getProjectJoinType() {
            return this.projectJoinType;
        }

        public void setProjectJoinTypeName(String projectJoinTypeName) {
            this.projectJoinTypeName = projectJoinTypeName;
        }

        public String getProjectJoinTypeName() {
            return this.projectJoinTypeName;
        }

        public void setProjectPublicType(String projectPublicType) {
            this.projectPublicType = projectPublicType;
        }

        public String getProjectPublicType() {
            return this.projectPublicType;
        }

        /**
         * The total is text; a caller computing a fill ratio parses it with projectJoinPeople,
         * e.g. "4" of "20" is 4/20 = 0.2, and Integer.parseInt throws NumberFormatException on
         * null or non-numeric values.
         */
        public void setProjectAllPeople(String projectAllPeople) {
            this.projectAllPeople = projectAllPeople;
        }

        public String getProjectAllPeople() {
            return this.projectAllPeople;
        }

        public void setProjectJoinPeople(String projectJoinPeople) {
            this.projectJoinPeople = projectJoinPeople;
        }

        public String getProjectJoinPeople() {
            return this.projectJoinPeople;
        }

        public void setProjectSubmitPeople(String projectSubmitPeople) {
            this.projectSubmitPeople = projectSubmitPeople;
        }

        public String getProjectSubmitPeople() {
            return this.projectSubmitPeople;
        }

        public void setProjectNewSubmitPeople(String projectNewSubmitPeople) {
            this.projectNewSubmitPeople = projectNewSubmitPeople;
        }

        public String getProjectNewSubmitPeople() {
            return this.projectNewSubmitPeople;
        }

        public void setIsRate(String isRate) {
            this.isRate = isRate;
        }

        public String getIsRate() {
            return this.isRate;
        }

        /**
         * Set independently of every other field; nothing checks it against the project's state.
         */
        public void setBidEnterpriseId(String bidEnterpriseId) {
            this.bidEnterpriseId = bidEnterpriseId;
        }

        public String getBidEnterpriseId() {
            return this.bidEnterpriseId;
        }

    }

}
