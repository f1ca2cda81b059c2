/*
 * Carries a profile response: BaseModel's code and message plus a list of profile rows. Each row
 * holds contact, company, area and category values as text and exposes them through plain getters.
 * Nothing here checks, parses or converts the values, so every rule on their content is left to
 * whoever reads them.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * Profile of the user (personal or company), as the two info screens read it.
 */
public class UserInfoRes extends BaseModel {
    /**
     * Stored as passed and returned as is by getData, so a null list stays null.
     */
    private ArrayList<UserInfoData> data;

    public UserInfoRes(String code, String msg, ArrayList<UserInfoData> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<UserInfoData> getData() {
        return data;
    }

    /**
     * Non-static inner class, so building one needs an enclosing UserInfoRes. sex is "1" male or
     * "2" female; staffNum is a whole number as text.
     */
    public class UserInfoData {
        /**
         * Every field is text, ids included, so numeric handling is up to the caller.
         */
        private String address;
        private String areaId;
        private String categoryId;
        private String categoryName;
        private String cityId;
        private String contactName;
        private String contactPhone;
        private String email;
        private String enterpriseName;
        /**
         * Held as single strings; this class does not split them into separate ids or names.
         */
        private String primaryIds;
        private String primaryNames;
        private String qq;
        private String sex;
        private String staffNum;

        /**
         * Fourteen values, each assigned to the field of the same name in order; swapping two of
         * these same-typed arguments would compile and go unnoticed.
         */
        public UserInfoData(String address, String areaId, String categoryId, String categoryName, String cityId,
                String contactName, String contactPhone, String email, String enterpriseName, String primaryIds,
                String primaryNames, String qq, String sex, String staffNum) {
            this.address = address;
            this.areaId = areaId;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
            this.cityId = cityId;
            this.contactName = contactName;
            this.contactPhone = contactPhone;
            this.email = email;
            this.enterpriseName = enterpriseName;
            this.primaryIds = primaryIds;
            this.primaryNames = primaryNames;
            this.qq = qq;
            this.sex = sex;
            this.staffNum = staffNum;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCityId() {
            return cityId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getEmail() {
            return email;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getPrimaryIds() {
            return primaryIds;
        }

        public String getPrimaryNames() {
            return primaryNames;
        }

        public String getQq() {
            return qq;
        }

        /**
         * Returns the stored code unchanged; turning it into a label is left to the caller.
         */
        public String getSex() {
            return sex;
        }

        /**
         * Returned as text, so a caller needing a count must parse it and handle text that is not
         * a number.
         */
        public String getStaffNum() {
            return staffNum;
        }
    }
}
