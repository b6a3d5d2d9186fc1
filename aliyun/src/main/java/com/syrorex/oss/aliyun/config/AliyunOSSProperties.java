package com.syrorex.oss.aliyun.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Spring binds these fields through the Lombok-generated setters, so they must stay.
 */
@Data
@ConfigurationProperties(AliyunOSSProperties.PREFIX)
public class AliyunOSSProperties {

    /**
     * Keys look like ifw.oss.aliyun.endpoint or ifw.oss.aliyun.access-key-id.
     */
    static final String PREFIX = "ifw.oss.aliyun";


    private String accessKeyId;//阿里云账号的AccessKey ID
    private String accessKeySecret;//阿里云账号AccessKey密钥
    private String endpoint; //OSS服务接入点
    private String stsEndpoint; //STS接入点
    private String roleArn; //STS权限角色
    private String roleSessionName; //STS会话名称
    private String policy; //STS访问控制策略
    private String expiration; //STS凭证有效时间
    private String bucketName; //OSS空间名称(Bucket)
}
