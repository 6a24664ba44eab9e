package cn.telrilix.entity;

/**
 * Upload credentials for one object (getSTSInfo).
 */
public class STSInfoBean {
    /** Scheme of the upload URL {cosScheme}://{cosHost}{cosKey}; https unless the answer names another. */
    private String cosScheme = "https";
    private String cosHost = "";
    private String cosKey = "";
    private String authorization = "";
    private String securityToken = "";

    public String getCosScheme() {
        return cosScheme;
    }

    public String getCosHost() {
        return cosHost;
    }

    public void setCosHost(String cosHost) {
        this.cosHost = cosHost;
    }

    public String getCosKey() {
        return cosKey;
    }

    public void setCosKey(String cosKey) {
        this.cosKey = cosKey;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
