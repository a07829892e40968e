/*
 * Login endpoint and the request parameter names for the account and password sent to it.
 */
package com.calritec.constant.api;

public class LoginRequest extends BaseRequest{
    // 请求URL
    public static final String LOGIN_URL = HTTP_REQUEST_URL + "/loginController/login";
    // 请求参数名
    public static final String ACCOUNT = "account";
    public static final String PASS = "pass";
}
