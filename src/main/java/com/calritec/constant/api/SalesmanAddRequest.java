/*
 * Endpoint that adds a user under a dealer, with parameter names for user id, dealer name and id,
 * account, password and name.
 */
package com.calritec.constant.api;

public class SalesmanAddRequest extends BaseRequest {
    // 请求URL
    public static final String SALESMAN_ADD_URL = HTTP_REQUEST_URL + "/userController/addUserBelongDealer";
    // 请求参数名
    public static final String USER_ID = "userId";
    public static final String DEALER_NAME = "dealerName";
    /**
     * An int code, not a key name; SalesmanListRequest declares the same value 12.
     */
    public static final int API_CODE = 12;
    public static final String DEALER_ID = "dealerId";
    public static final String ACCOUNT = "account";
    public static final String PASS = "pass";
    public static final String NAME = "name";
}
