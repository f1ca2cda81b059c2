/*
 * Wraps a status code and message, passed to BaseModel, with a list of MyReportItem records, each
 * pairing a userId with a message count kept as text. As a non-static inner class, MyReportItem
 * can only be created from an existing response, as res.new MyReportItem(...).
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyReportRes extends BaseModel {

    /**
     * Stored and returned by reference; may be null if null was given.
     */
    private ArrayList<MyReportItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyReportRes(String statuscode, String message, ArrayList<MyReportItem> data) {
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyReportItem> getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyReportItem> data) {
        this.data = data;
    }

    public class MyReportItem {

        private String userId;

        /**
         * The count is text; a caller must parse it, e.g. Integer.parseInt("5") gives 5, and null
         * or non-numeric text throws NumberFormatException.
         */
        private String webMessageCount;

        public MyReportItem(String userId, String webMessageCount) {

            this.userId = userId;
            this.webMessageCount = webMessageCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setWebMessageCount(String webMessageCount) {
            this.webMessageCount = webMessageCount;
        }

        public String getWebMessageCount() {
            return this.webMessageCount;
        }

    }

}
