/*
 * Carries a status code and message, handed to BaseModel, and a list of MyPurseItem records, each
 * a user's balance figures plus a list of ConsumeItem trade entries. Both item types are
 * non-static inner classes, giving a three-level chain: a ConsumeItem belongs to a MyPurseItem,
 * which belongs to a MyPurseRes. Because the MyPurseItem constructor expects a ConsumeItem list,
 * the item has to be made first with null or an empty list; its trades are then created with
 * item.new ConsumeItem(...) and attached through setTradeDetails.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class MyPurseRes extends BaseModel {

    /**
     * Same list object that was passed in; not copied, and null is kept as null.
     */
    private ArrayList<MyPurseItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyPurseRes(String statuscode, String message, ArrayList<MyPurseItem> data) {
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<MyPurseItem> getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<MyPurseItem> data) {
        this.data = data;
    }

    public class MyPurseItem {

        /**
         * Held by reference and may be null; nothing here orders the entries or checks them
         * against the balance fields.
         */
        private ArrayList<ConsumeItem> tradeDetails;

        private String userId;

        /**
         * Money is kept as text, so "100.00" and "100" are different strings, and nothing checks
         * that this balance matches the last trade's tradeRestMoney.
         */
        private String userMoney;

        private String userTradeMoney;

        /**
         * Taking ConsumeItem instances here means they must already exist, yet each needs some
         * MyPurseItem to be created from; passing null or an empty list first and filling it
         * afterwards avoids that circular order.
         */
        public MyPurseItem(ArrayList<ConsumeItem> tradeDetails, String userId, String userMoney, String userTradeMoney) {

            this.tradeDetails = tradeDetails;
            this.userId = userId;
            this.userMoney = userMoney;
            this.userTradeMoney = userTradeMoney;
        }

        public ArrayList<ConsumeItem> getTradeDetails() {
            return this.tradeDetails;
        }

        public void setTradeDetails(ArrayList<ConsumeItem> tradeDetails) {
            this.tradeDetails = tradeDetails;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserMoney() {
            return this.userMoney;
        }

        public void setUserMoney(String userMoney) {
            this.userMoney = userMoney;
        }

        public String getUserTradeMoney() {
            return this.userTradeMoney;
        }

        public void setUserTradeMoney(String userTradeMoney) {
            this.userTradeMoney = userTradeMoney;
        }

        /**
         * Each instance keeps a hidden reference to the MyPurseItem used in its creation, which
         * need not be the item whose tradeDetails list holds it.
         */
        public class ConsumeItem {

            private String tradeContent;

            private String tradeDate;

            private String tradeMoney;

            private String tradeRestMoney;

            private String tradeUserName;

            /**
             * Five String parameters in alphabetical field order; tradeMoney and tradeRestMoney
             * sit next to each other and can be swapped without a compile error.
             */
            public ConsumeItem(String tradeContent, String tradeDate, String tradeMoney, String tradeRestMoney,
                    String tradeUserName) {

                this.tradeContent = tradeContent;
                this.tradeDate = tradeDate;
                this.tradeMoney = tradeMoney;
                this.tradeRestMoney = tradeRestMoney;
                this.tradeUserName = tradeUserName;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            public String getTradeDate() {
                return this.tradeDate;
            }

            public void setTradeMoney(String tradeMoney) {
                this.tradeMoney = tradeMoney;
            }

            public String getTradeMoney() {
                return this.tradeMoney;
            }

            public void setTradeRestMoney(String tradeRestMoney) {
                this.tradeRestMoney = tradeRestMoney;
            }

            public String getTradeRestMoney() {
                return this.tradeRestMoney;
            }

            public void setTradeUserName(String tradeUserName) {
                this.tradeUserName = tradeUserName;
            }

            public String getTradeUserName() {
                return this.tradeUserName;
            }

            public void setTradeContent(String tradeContent) {
                this.tradeContent = tradeContent;
            }

            public String getTradeContent() {
                return this.tradeContent;
            }

        }

    }

}
