/*
 * Holds the customers response: BaseModel's code and message plus a list of customer rows. Each
 * row carries a bid date, contact name and phone, project name and provider id, read through plain
 * getters.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 我的客户返回实体
 */
public class MyCustomersRes extends BaseModel {
    /**
     * Kept as the constructor received it, and getData hands out this same list, so edits through
     * it change this response.
     */
    private ArrayList<MyCustomerItem> data;

    public MyCustomersRes(String code, String msg, ArrayList<MyCustomerItem> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<MyCustomerItem> getData() {
        return data;
    }

    /**
     * Non-static inner class, so building one needs an enclosing MyCustomersRes.
     */
    public class MyCustomerItem {
        private String bidDate;
        private String contactName;
        private String contactPhone;
        private String projectName;
        private String providerId;

        /**
         * All five values are stored as given, with no checks, so any of them may be null.
         */
        public MyCustomerItem(String bidDate, String contactName, String contactPhone, String projectName,
                String providerId) {
            this.bidDate = bidDate;
            this.contactName = contactName;
            this.contactPhone = contactPhone;
            this.projectName = projectName;
            this.providerId = providerId;
        }

        /**
         * Date text as stored; no parsing or format is applied here.
         */
        public String getBidDate() {
            return bidDate;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProviderId() {
            return providerId;
        }
    }
}
