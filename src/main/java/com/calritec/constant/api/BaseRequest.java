/*
 * Holds the server base URLs, read once at class load from system property akec.url; request
 * subclasses append endpoint paths.
 */
package com.calritec.constant.api;

public class BaseRequest {
    // 请求URL, 可由系统属性akec.url指定
    public static final String HTTP_REQUEST_URL = System.getProperty("akec.url", "http://203.0.113.10:3303/akec");
    // 图片路径, 可由系统属性akec.url指定
    public static final String HTTP_IMAGE_URL = System.getProperty("akec.url", "http://203.0.113.10:3303/akec");
}
