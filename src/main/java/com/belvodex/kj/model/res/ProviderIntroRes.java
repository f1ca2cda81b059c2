/*
 * Models a response holding a list of ProviderIntro entries, plus the code and message given to
 * BaseModel. Each entry covers one provider's profile, categories, certification and contact
 * details. An entry is built through its seventeen-argument constructor, which fills every field,
 * and can then be changed field by field through setters. All values are Strings except
 * certificationPictures, which is a List of Strings. ProviderIntro is a non-static inner class, so
 * each entry belongs to an enclosing ProviderIntroRes.
 */
package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the data list to what BaseModel holds; the List import serves certificationPictures,
 * while data itself is typed as an ArrayList.
 */
public class ProviderIntroRes extends BaseModel {
    private ArrayList<ProviderIntro> data;

    /**
     * Java requires the superclass constructor to receive code and msg first; the given list is
     * then kept by reference, not copied.
     */
    public ProviderIntroRes(String code, String msg, ArrayList<ProviderIntro> data) {
        super(code, msg);
        this.data = data;
    }

    /**
     * Returns the live list, so edits through it change this response.
     */
    public ArrayList<ProviderIntro> getData() {
        return data;
    }

    public void setData(ArrayList<ProviderIntro> data) {
        this.data = data;
    }

    /**
     * Non-static, so it is built with an enclosing response as res.new ProviderIntro(...). It has
     * an explicit constructor and no no-argument one, so every entry needs all seventeen values up
     * front.
     */
    public class ProviderIntro {
        private String providerId;
        private String providerName;
        private String providerLogo;
        private String address;
        private String categoryName;
        /**
         * Category ids and category names are separate Strings, each set on its own, and nothing
         * here keeps an id field consistent with its name field.
         */
        private String providerCategoryIds;
        private String primaryCategoryNames;
        private String providerCategoryClassIds;
        private String primaryCategoryClassNames;
        private String authorCertification;
        /**
         * The constructor and setter store the caller's List reference without copying, so later
         * changes to that list show through getCertificationPictures.
         */
        private List<String> certificationPictures;
        private String authorPhone;
        private String phone;
        private String qq;
        private String contactName;
        private String enterpriseIntro;
        /**
         * Starts with a capital letter; its accessors are getIsCollection and setIsCollection, and
         * it holds text rather than a boolean.
         */
        private String IsCollection;

        /**
         * Parameters follow alphabetical order by name, not field order: address comes first and
         * qq last, with IsCollection between enterpriseIntro and phone. Sixteen of them are
         * Strings, so passing two in swapped places still compiles and quietly stores each value
         * in the other's field.
         */
        public ProviderIntro(String address, String authorCertification, String authorPhone, String categoryName, List<String> certificationPictures, String contactName, String enterpriseIntro, String IsCollection, String phone, String primaryCategoryClassNames, String primaryCategoryNames, String providerCategoryClassIds, String providerCategoryIds, String providerId, String providerLogo, String providerName, String qq) {
            this.address = address;
            this.authorCertification = authorCertification;
            this.authorPhone = authorPhone;
            this.categoryName = categoryName;
            this.certificationPictures = certificationPictures;
            this.contactName = contactName;
            this.enterpriseIntro = enterpriseIntro;
            this.IsCollection = IsCollection;
            this.phone = phone;
            this.primaryCategoryClassNames = primaryCategoryClassNames;
            this.primaryCategoryNames = primaryCategoryNames;
            this.providerCategoryClassIds = providerCategoryClassIds;
            this.providerCategoryIds = providerCategoryIds;
            this.providerId = providerId;
            this.providerLogo = providerLogo;
            this.providerName = providerName;
            this.qq = qq;
        }

        public void setProviderId(String providerId){
            this.providerId = providerId;
        }
        public String getProviderId(){
            return this.providerId;
        }
        public void setProviderName(String providerName){
            this.providerName = providerName;
        }
        public String getProviderName(){
            return this.providerName;
        }
        public void setProviderLogo(String providerLogo){
            this.providerLogo = providerLogo;
        }
        public String getProviderLogo(){
            return this.providerLogo;
        }
        public void setAddress(String address){
            this.address = address;
        }
        public String getAddress(){
            return this.address;
        }
        public void setCategoryName(String categoryName){
            this.categoryName = categoryName;
        }
        public String getCategoryName(){
            return this.categoryName;
        }
        public void setProviderCategoryIds(String providerCategoryIds){
            this.providerCategoryIds = providerCategoryIds;
        }
        public String getProviderCategoryIds(){
            return this.providerCategoryIds;
        }
        public void setPrimaryCategoryNames(String primaryCategoryNames){
            this.primaryCategoryNames = primaryCategoryNames;
        }
        public String getPrimaryCategoryNames(){
            return this.primaryCategoryNames;
        }
        public void setProviderCategoryClassIds(String providerCategoryClassIds){
            this.providerCategoryClassIds = providerCategoryClassIds;
        }
        public String getProviderCategoryClassIds(){
            return this.providerCategoryClassIds;
        }
        public void setPrimaryCategoryClassNames(String primaryCategoryClassNames){
            this.primaryCategoryClassNames = primaryCategoryClassNames;
        }
        public String getPrimaryCategoryClassNames(){
            return this.primaryCategoryClassNames;
        }
        public void setAuthorCertification(String authorCertification){
            this.authorCertification = authorCertification;
        }
        public String getAuthorCertification(){
            return this.authorCertification;
        }
        public void setCertificationPictures(List<String> certificationPictures){
            this.certificationPictures = certificationPictures;
        }
        public List<String> getCertificationPictures(){
            return this.certificationPictures;
        }
        public void setAuthorPhone(String authorPhone){
            this.authorPhone = authorPhone;
        }
        public String getAuthorPhone(){
            return this.authorPhone;
        }
        public void setPhone(String phone){
            this.phone = phone;
        }
        public String getPhone(){
            return this.phone;
        }
        public void setQq(String qq){
            this.qq = qq;
        }
        public String getQq(){
            return this.qq;
        }
        public void setContactName(String contactName){
            this.contactName = contactName;
        }
        public String getContactName(){
            return this.contactName;
        }
        public void setEnterpriseIntro(String enterpriseIntro){
            this.enterpriseIntro = enterpriseIntro;
        }
        public String getEnterpriseIntro(){
            return this.enterpriseIntro;
        }
        public void setIsCollection(String IsCollection){
            this.IsCollection = IsCollection;
        }
        public String getIsCollection(){
            return this.IsCollection;
        }
    }
}
