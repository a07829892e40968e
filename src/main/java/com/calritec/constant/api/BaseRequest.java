package com.calritec.constant.api;

public class BaseRequest {
    // 请求URL
    public static final String HTTP_REQUEST_URL = "http://203.0.113.10:3303/akec";
    // 图片路径
    public static final String HTTP_IMAGE_URL = "http://203.0.113.10:3303/akec";
}
