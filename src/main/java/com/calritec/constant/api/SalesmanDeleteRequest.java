/*
 * Endpoint that deletes a user by id; its API_CODE 14 differs from the add, list and update codes.
 */
package com.calritec.constant.api;

public class SalesmanDeleteRequest extends BaseRequest {
    // 请求URL
    public static final String SALESMAN_DELETE_URL = HTTP_REQUEST_URL + "/userController/deleteUser";
    // 请求参数名
    public static final String ID = "id";
    public static final int API_CODE = 14;
}
