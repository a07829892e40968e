/*
 * Endpoint that modifies a user by id: account and name, with the password given as old and new
 * values; API_CODE is 13.
 */
package com.calritec.constant.api;

public class SalesmanUpdateRequest extends BaseRequest{
    // 请求URL
    public static final String SALESMAN_UPDATE_URL = HTTP_REQUEST_URL + "/userController/modifyUser";
    // 请求参数名
    public static final String ID = "id";
    public static final String ACCOUNT = "account";
    public static final String OLD_PASS = "oldPass";
    public static final String NEW_PASS = "newPass";
    public static final String NAME = "name";
    public static final int API_CODE = 13;
}
