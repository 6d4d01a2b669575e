/*
 * Bean holding one set of temporary storage credentials: key id, key secret, security token and
 * expiration.
 */
package com.lorvono.ydmerge.entity;

/**
 * 对象存储临时凭证
 */
public class OSSEntity {

    public String accessKeyId;

    public String accessKeySecret;

    public String securityToken;

    /**
     * A String; checking it against the clock needs parsing outside this class.
     */
    public String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
