/*
 * Combines a status code and message, sent to BaseModel, with a list of MyProviderItem records,
 * each six String fields for one provider entry and its userId. Values are stored and returned as
 * given, with no checks or conversion. As a non-static inner class, MyProviderItem can only be
 * constructed from an existing MyProviderRes, via res.new MyProviderItem(...).
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyProviderRes extends BaseModel {

    /**
     * Stored and returned as the same list reference; null stays null, so readers of getData()
     * must allow for it.
     */
    private ArrayList<MyProviderItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyProviderRes(String statuscode, String message, ArrayList<MyProviderItem> data) {
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyProviderItem> getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyProviderItem> data) {
        this.data = data;
    }

    public class MyProviderItem {

        private String providerContactName;

        private String providerContactPhone;

        private String providerId;

        private String providerName;

        private String providerPrimaryBusiness;

        private String userId;

        public MyProviderItem(String providerContactName, String providerContactPhone, String providerId,
                String providerName, String providerPrimaryBusiness, String userId) {

            // Parameters follow alphabetical field order and are all Strings, so the adjacent
            // providerContactName and providerContactPhone can be swapped without a compile error.
            this.providerContactName = providerContactName;
            this.providerContactPhone = providerContactPhone;
            this.providerId = providerId;
            this.providerName = providerName;
            this.providerPrimaryBusiness = providerPrimaryBusiness;
            this.userId = userId;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return this.providerId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getProviderName() {
            return this.providerName;
        }

        public void setProviderContactName(String providerContactName) {
            this.providerContactName = providerContactName;
        }

        public String getProviderContactName() {
            return this.providerContactName;
        }

        public void setProviderContactPhone(String providerContactPhone) {
            // Kept as text, so leading zeros, spaces and separators in the phone value are
            // preserved exactly.
            this.providerContactPhone = providerContactPhone;
        }

        public String getProviderContactPhone() {
            return this.providerContactPhone;
        }

        public void setProviderPrimaryBusiness(String providerPrimaryBusiness) {
            this.providerPrimaryBusiness = providerPrimaryBusiness;
        }

        public String getProviderPrimaryBusiness() {
            return this.providerPrimaryBusiness;
        }

    }

}
