/*
 * User profile model with seven string fields, all set by the constructor and read or changed one
 * at a time through getters and setters. AutoLogin takes the first UserInfo from a successful
 * login response and stores it in KjApp as the current user.
 */
package com.belvodex.kj.model;

public class UserInfo {
    private String authenticationImage;
    private String certificationAuthor;
    private String certificationMessage;
    private String providerId;
    /**
     * The same name that UpdateUserInfo.UserAttr wraps, held here as a plain string.
     */
    private String userAttr;
    private String userId;
    private String userName;

    /**
     * Parameter order is authenticationImage, certificationAuthor, certificationMessage,
     * providerId, userAttr, userId, userName. This differs from the order of the accessors below,
     * and every argument is a String, so a swapped positional argument compiles silently.
     */
    public UserInfo(String authenticationImage, String certificationAuthor, String certificationMessage, String providerId, String userAttr, String userId, String userName) {
        this.authenticationImage = authenticationImage;
        this.certificationAuthor = certificationAuthor;
        this.certificationMessage = certificationMessage;
        this.providerId = providerId;
        this.userAttr = userAttr;
        this.userId = userId;
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserAttr(String userAttr) {
        this.userAttr = userAttr;
    }

    public String getUserAttr() {
        return userAttr;
    }

    public void setCertificationAuthor(String certificationAuthor) {
        this.certificationAuthor = certificationAuthor;
    }

    public String getCertificationAuthor() {
        return certificationAuthor;
    }

    public void setAuthenticationImage(String authenticationImage) {
        this.authenticationImage = authenticationImage;
    }

    public String getAuthenticationImage() {
        return authenticationImage;
    }

    public void setCertificationMessage(String certificationMessage) {
        this.certificationMessage = certificationMessage;
    }

    public String getCertificationMessage() {
        return certificationMessage;
    }
}
