package com.garnetro.zhaoxianpeople.model;

/**
 * Temporary OSS credentials ("/stsTokenoss/getStsTokenoss"), handed to PublicTool.goOss.
 */
public class StsTokenVO {

    private String accessKeyId;//临时AccessKeyId
    private String accessKeySecret;//临时AccessKeySecret
    private String securityToken;//安全令牌

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
