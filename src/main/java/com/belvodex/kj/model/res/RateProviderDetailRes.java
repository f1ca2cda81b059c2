/*
 * Models a response carrying a list of RateProviderDetailItem entries, plus the code and message
 * given to BaseModel. Each entry holds one enterprise's id, name, area, rate, certification and
 * phone as Strings. Entries are built through a six-argument constructor and can be changed
 * afterward through setters.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

public class RateProviderDetailRes extends BaseModel {
    private ArrayList<RateProviderDetailItem> data;

    /**
     * Java requires the superclass constructor to get code and msg first; the list is then kept by
     * reference.
     */
    public RateProviderDetailRes(String code, String msg, ArrayList<RateProviderDetailItem> data) {
        super(code, msg);
        this.data = data;
    }

    /**
     * Non-static, so it is created with an enclosing response as res.new
     * RateProviderDetailItem(...). It has no no-argument constructor.
     */
    public class RateProviderDetailItem {
        private String enterpriseId;

        /**
         * Arguments follow alphabetical order by name, from areaName to rate. All six are Strings,
         * so swapping two compiles and stores each value in the other's field.
         */
        public RateProviderDetailItem(String areaName, String authorCertification, String authorPhone, String enterpriseId, String enterpriseName, String rate) {
            this.areaName = areaName;
            this.authorCertification = authorCertification;
            this.authorPhone = authorPhone;
            this.enterpriseId = enterpriseId;
            this.enterpriseName = enterpriseName;
            this.rate = rate;
        }

        /**
         * These fields sit after the constructor but are still members of the class. Field
         * position in a Java class body does not stop the constructor from assigning them.
         */
        private String enterpriseName;
        private String areaName;
        private String rate;
        private String authorCertification;
        private String authorPhone;
        public void setEnterpriseId(String enterpriseId){
            this.enterpriseId = enterpriseId;
        }
        public String getEnterpriseId(){
            return this.enterpriseId;
        }
        public void setEnterpriseName(String enterpriseName){
            this.enterpriseName = enterpriseName;
        }
        public String getEnterpriseName(){
            return this.enterpriseName;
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
    }
}
