/*
 * Response key names shared through inheritance: status code, message text and the parameter error
 * list.
 */
package com.calritec.constant.api;

public class BaseResponse {
    // 请求状态码
    public static final String CODE = "code";
    // 请求提示信息
    public static final String MSG = "msg";

    // 参数错误列表
    public static final String PARAM_ERROR_LIST = "paramErrorList";
}
