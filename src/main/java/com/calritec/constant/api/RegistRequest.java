/*
 * Endpoint that registers a new user, with parameter names for a base report id, a dealer name,
 * account, name and password.
 */
package com.calritec.constant.api;

public class RegistRequest extends BaseRequest {
    // 请求URL
    public static final String REGIST_URL = HTTP_REQUEST_URL + "/userController/addRegisterUser";
    // 请求参数名
    public static final String BASE_REPORT_ID = "baseReportId";
    public static final String REGISTER_DEALER_NAME = "registerDealerName";
    public static final String ACCOUNT = "account";
    public static final String NAME = "name";
    public static final String PASS = "pass";
}
