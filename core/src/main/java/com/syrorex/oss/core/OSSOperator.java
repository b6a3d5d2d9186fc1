package com.syrorex.oss.core;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

// 定义OSS服务后，如何进行文件上传和一些基础操作
public interface OSSOperator {

//     上传文件：dir表示目标文件夹路径
    String uploadFile(MultipartFile cloudFile, String dir);

//    文件下载
    String downloadFile(String objectName);

//   文件删除
    boolean removeFile(List<String> objectNames);

//   创建路径
    boolean createDir(String dir);

//  获取特定文件夹列表信息
      List<Map<String, Object>> getListObject(String prefix, String marker) ;

//  文件夹删除
    boolean removeDir(String dir);

//  分片上传文件
    void multipartUploadFile(MultipartFile cloudFile, String dir);
}
