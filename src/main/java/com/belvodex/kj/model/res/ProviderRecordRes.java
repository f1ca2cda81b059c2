/*
 * Models a response listing RecordItem entries, plus the code and message given to BaseModel. Each
 * entry summarizes one provider's project counts, rates, money figures and comment tallies, and
 * carries its comments as CommentItem entries. Both nested types are non-static inner classes, and
 * each has a single all-fields constructor whose arguments run in alphabetical order. CommentItem
 * lives inside RecordItem, so a comment can only be created from an existing record. A record is
 * therefore built first with some list or null, and comments are added to that list or set
 * afterward.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class ProviderRecordRes extends BaseModel {
    private ArrayList<RecordItem> data;

    /**
     * Java requires super(code, msg) before this.data is assigned; the list is kept by reference.
     */
    public ProviderRecordRes(String code, String msg, ArrayList<RecordItem> data) {
        super(code, msg);
        this.data = data;
    }

    /**
     * Returns the stored list itself, so changes through it alter this response.
     */
    public ArrayList<RecordItem> getData() {
        return data;
    }

    public void setData(ArrayList<RecordItem> data) {
        this.data = data;
    }

    /**
     * Created with an enclosing response as res.new RecordItem(...) through its sixteen-argument
     * constructor, which assigns every field; no no-argument constructor exists.
     */
    public class RecordItem {
        private String providerId;
        private String projectCount;
        private String publishRate;
        private String chooseProjectCount;
        private String chooseProjectRate;
        private String projectMoney;
        private String joinProjectCount;
        /**
         * Counts, rates and money are all Strings, so a value such as "3" must be parsed before
         * arithmetic.
         */
        private String johnRate;
        private String bidProjectCount;
        private String bidProjectRate;
        private String bidProjectMoney;
        /**
         * Each comment count is stored as given and none is derived from the comments list, so
         * commentCount and comments.size() can differ.
         */
        private String commentCount;
        private String goodCommentCount;
        private String middleCommentCount;
        private String badCommentCount;
        private ArrayList<CommentItem> comments;

        /**
         * Arguments follow alphabetical order by name: badCommentCount first, publishRate last,
         * and comments between commentCount and goodCommentCount. Fifteen are Strings, so two
         * swapped arguments still compile and land in each other's fields.
         */
        public RecordItem(String badCommentCount, String bidProjectCount, String bidProjectMoney, String bidProjectRate, String chooseProjectCount, String chooseProjectRate, String commentCount, ArrayList<CommentItem> comments, String goodCommentCount, String johnRate, String joinProjectCount, String middleCommentCount, String projectCount, String projectMoney, String providerId, String publishRate) {
            this.badCommentCount = badCommentCount;
            this.bidProjectCount = bidProjectCount;
            this.bidProjectMoney = bidProjectMoney;
            this.bidProjectRate = bidProjectRate;
            this.chooseProjectCount = chooseProjectCount;
            this.chooseProjectRate = chooseProjectRate;
            this.commentCount = commentCount;
            this.comments = comments;
            this.goodCommentCount = goodCommentCount;
            this.johnRate = johnRate;
            this.joinProjectCount = joinProjectCount;
            this.middleCommentCount = middleCommentCount;
            this.projectCount = projectCount;
            this.projectMoney = projectMoney;
            this.providerId = providerId;
            this.publishRate = publishRate;
        }

        public void setProviderId(String providerId){
            this.providerId = providerId;
        }
        public String getProviderId(){
            return this.providerId;
        }
        public void setProjectCount(String projectCount){
            this.projectCount = projectCount;
        }
        public String getProjectCount(){
            return this.projectCount;
        }
        public void setPublishRate(String publishRate){
            this.publishRate = publishRate;
        }
        public String getPublishRate(){
            return this.publishRate;
        }
        public void setChooseProjectCount(String chooseProjectCount){
            this.chooseProjectCount = chooseProjectCount;
        }
        public String getChooseProjectCount(){
            return this.chooseProjectCount;
        }
        public void setChooseProjectRate(String chooseProjectRate){
            this.chooseProjectRate = chooseProjectRate;
        }
        public String getChooseProjectRate(){
            return this.chooseProjectRate;
        }
        public void setProjectMoney(String projectMoney){
            this.projectMoney = projectMoney;
        }
        public String getProjectMoney(){
            return this.projectMoney;
        }
        public void setJoinProjectCount(String joinProjectCount){
            this.joinProjectCount = joinProjectCount;
        }
        public String getJoinProjectCount(){
            return this.joinProjectCount;
        }
        public void setJohnRate(String johnRate){
            this.johnRate = johnRate;
        }
        public String getJohnRate(){
            return this.johnRate;
        }
        public void setBidProjectCount(String bidProjectCount){
            this.bidProjectCount = bidProjectCount;
        }
        public String getBidProjectCount(){
            return this.bidProjectCount;
        }
        public void setBidProjectRate(String bidProjectRate){
            this.bidProjectRate = bidProjectRate;
        }
        public String getBidProjectRate(){
            return this.bidProjectRate;
        }
        public void setBidProjectMoney(String bidProjectMoney){
            this.bidProjectMoney = bidProjectMoney;
        }
        public String getBidProjectMoney(){
            return this.bidProjectMoney;
        }
        public void setCommentCount(String commentCount){
            this.commentCount = commentCount;
        }
        public String getCommentCount(){
            return this.commentCount;
        }
        public void setGoodCommentCount(String goodCommentCount){
            this.goodCommentCount = goodCommentCount;
        }
        public String getGoodCommentCount(){
            return this.goodCommentCount;
        }
        public void setMiddleCommentCount(String middleCommentCount){
            this.middleCommentCount = middleCommentCount;
        }
        public String getMiddleCommentCount(){
            return this.middleCommentCount;
        }
        public void setBadCommentCount(String badCommentCount){
            this.badCommentCount = badCommentCount;
        }
        public String getBadCommentCount(){
            return this.badCommentCount;
        }
        /**
         * Returns the live list, so comments added to it appear in this record without calling
         * setComments.
         */
        public ArrayList<CommentItem> getComments() {
            return comments;
        }
        public void setComments(ArrayList<CommentItem> comments) {
            this.comments = comments;
        }

        /**
         * One comment on the provider, created from an existing record as record.new
         * CommentItem(...). Its projectName is its own value and is not tied to anything in the
         * enclosing record.
         */
        public class CommentItem {
            private String commentId;
            private String customerName;
            private String projectName;
            private String commentContent;
            private String commentResult;

            /**
             * Arguments run alphabetically: commentContent, commentId, commentResult,
             * customerName, projectName. All five are Strings, so a swapped pair compiles
             * silently.
             */
            public CommentItem(String commentContent, String commentId, String commentResult, String customerName, String projectName) {
                this.commentContent = commentContent;
                this.commentId = commentId;
                this.commentResult = commentResult;
                this.customerName = customerName;
                this.projectName = projectName;
            }

            public void setCommentId(String commentId){
                this.commentId = commentId;
            }
            public String getCommentId(){
                return this.commentId;
            }
            public void setCustomerName(String customerName){
                this.customerName = customerName;
            }
            public String getCustomerName(){
                return this.customerName;
            }
            public void setProjectName(String projectName){
                this.projectName = projectName;
            }
            public String getProjectName(){
                return this.projectName;
            }
            public void setCommentContent(String commentContent){
                this.commentContent = commentContent;
            }
            public String getCommentContent(){
                return this.commentContent;
            }
            public void setCommentResult(String commentResult){
                this.commentResult = commentResult;
            }
            public String getCommentResult(){
                return this.commentResult;
            }
        }
    }
}
