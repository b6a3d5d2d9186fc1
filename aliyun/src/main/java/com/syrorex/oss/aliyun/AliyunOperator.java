package com.syrorex.oss.aliyun;

import com.aliyun.oss.OSS;
import com.aliyun.oss.model.*;
import com.syrorex.oss.aliyun.config.AliyunOSSProperties;
import com.syrorex.oss.core.OSSOperator;
import java.io.*;
import java.util.*;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云OSS操作
 */
@RequiredArgsConstructor
public class AliyunOperator implements OSSOperator {

  private final OSS oss;
  private final AliyunOSSProperties properties;

  @Override
  @SneakyThrows
  public String uploadFile(MultipartFile cloudFile, String dir) {
    String objectName = dir + "/" + cloudFile.getOriginalFilename();
    oss.putObject(properties.getBucketName(), objectName, cloudFile.getInputStream());
    return objectName;
  }

  @Override
  public String downloadFile(String objectName) {
    // 签名链接一小时内有效
    return oss.generatePresignedUrl(properties.getBucketName(), objectName,
        new Date(System.currentTimeMillis() + 3600 * 1000)).toString();
  }

  @Override
  public boolean removeFile(List<String> objectNames) {
    return oss.deleteObjects(new DeleteObjectsRequest(properties.getBucketName()).withKeys(objectNames))
        .getDeletedObjects().containsAll(objectNames);
  }

  @Override
  public boolean createDir(String dir) {
    // OSS的文件夹是以/结尾的空对象
    oss.putObject(properties.getBucketName(), dir + "/", new ByteArrayInputStream(new byte[0]));
    return oss.doesObjectExist(properties.getBucketName(), dir + "/");
  }

  @Override
  public List<Map<String, Object>> getListObject(String prefix, String marker) {
    return oss.listObjects(new ListObjectsRequest(properties.getBucketName(), prefix, marker, null, null))
        .getObjectSummaries().stream()
        .map(s -> Map.<String, Object>of("key", s.getKey(), "size", s.getSize(), "lastModified", s.getLastModified()))
        .toList();
  }

  @Override
  public boolean removeDir(String dir) {
    // 逐批列出并删除，直到列表为空
    List<Map<String, Object>> list;
    while (!(list = getListObject(dir + "/", null)).isEmpty()) {
      if (!removeFile(list.stream().map(o -> (String) o.get("key")).toList())) {
        return false;
      }
    }
    return true;
  }

  @Override
  @SneakyThrows
  public void multipartUploadFile(MultipartFile cloudFile, String dir) {
    // 先存为临时文件，再由SDK分片上传
    File file = File.createTempFile("oss", null);
    try {
      cloudFile.transferTo(file);
      oss.uploadFile(new UploadFileRequest(properties.getBucketName(), dir + "/" + cloudFile.getOriginalFilename(),
          file.getPath(), 100 * 1024, 1));
    } finally {
      file.delete();
    }
  }
}
