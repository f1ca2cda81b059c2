/*
 * Pairs a status code and message, handed to BaseModel, with a list of MyInviteProjectItem
 * records, each nine String fields for one project. Neither class converts or checks values; they
 * only hold references. MyInviteProjectItem is a non-static inner class, so items are created
 * through an existing response, as res.new MyInviteProjectItem(...).
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 邀请比返回实体
 */
public class MyInviteProjectRes extends BaseModel {

    /**
     * Held by reference and not copied; stays null if null was passed to the constructor or to
     * setData.
     */
    private ArrayList<MyInviteProjectItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyInviteProjectRes(String statuscode, String message, ArrayList<MyInviteProjectItem> data) {
        // statuscode must come before message; both are Strings, so reversing them compiles
        // without any error.
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyInviteProjectItem> getData() {
        // Returns the stored list itself, so a caller's changes to it change this response too.
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyInviteProjectItem> data) {
        this.data = data;
    }

    /**
     * 邀请比element
     */
    public class MyInviteProjectItem {

        /**
         * Like projectJoinPeople, a count stored as text; nothing here checks that the joined
         * count stays within this total, and a caller must parse both before comparing them.
         */
        private String projectAllPeople;

        private String projectCategoryId;

        private String projectDescription;

        private String projectId;

        private String projectJoinPeople;

        private String projectJoinType;

        private String projectName;

        private String projectPublicType;

        private String userId;

        /**
         * 构造函数
         */
        public MyInviteProjectItem(String projectAllPeople, String projectCategoryId, String projectDescription,
                String projectId, String projectJoinPeople, String projectJoinType, String projectName,
                String projectPublicType, String userId) {

            // Nine String parameters in alphabetical field order; swapping neighbours such as
            // projectId and projectJoinPeople compiles and stores each value in the other's field.
            this.projectAllPeople = projectAllPeople;
            this.projectCategoryId = projectCategoryId;
            this.projectDescription = projectDescription;
            this.projectId = projectId;
            this.projectJoinPeople = projectJoinPeople;
            this.projectJoinType = projectJoinType;
            this.projectName = projectName;
            this.projectPublicType = projectPublicType;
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

        /**
         * Returns whatever text was last set; the join-type value has no paired name field in this
         * item, unlike the attended and published project records.
         */
        public String getProjectJoinType() {
            return this.projectJoinType;
        }

        public void setProjectJoinType(String projectJoinType) {
            this.projectJoinType = projectJoinType;
        }

        public void setProjectPublicType(String projectPublicType) {
            this.projectPublicType = projectPublicType;
        }

        public String getProjectPublicType() {
            return this.projectPublicType;
        }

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

    }

}
