package com.syrorex.oss.aliyun.config;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.syrorex.oss.aliyun.AliyunOperator;
import com.syrorex.oss.core.OSSOperator;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里云自动配置类
 */
@Configuration
@ConditionalOnProperty(prefix = "ifw.oss.aliyun.config", name = "enable", havingValue = "true", matchIfMissing = false)
@EnableConfigurationProperties(AliyunOSSProperties.class)
public class AliyunOSSConfiguration {

  /**
   * 默认属性配置
   *
   * @param aliyunOSSProperties 阿里云属性信息
   * @return 返回阿里云操作
   */
  @Bean
  @ConditionalOnMissingBean(OSSOperator.class)
  public OSSOperator ossOperator(AliyunOSSProperties aliyunOSSProperties) {
    // The client is built once, when the bean is created, from the bound endpoint and access key
    // pair, and every call through the returned operator shares it.
    OSS oss = new OSSClientBuilder().build(aliyunOSSProperties.getEndpoint(),
        aliyunOSSProperties.getAccessKeyId(), aliyunOSSProperties.getAccessKeySecret());
    // This runs only when ifw.oss.aliyun.config.enable is "true" and no other OSSOperator bean
    // exists, so an application's own operator replaces it.
    return new AliyunOperator(oss, aliyunOSSProperties);
  }

}
