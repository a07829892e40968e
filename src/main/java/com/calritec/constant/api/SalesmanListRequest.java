/*
 * Endpoint listing the users that belong to a dealer, queried by user id and dealer id; API_CODE
 * equals SalesmanAddRequest's.
 */
package com.calritec.constant.api;

public class SalesmanListRequest extends BaseRequest{
    // 请求接口参数
    public static final String SALESMAN_LIST_URL = HTTP_REQUEST_URL + "/userController/queryListUserBelongDealer";
    public static final String USER_ID = "userId";
    public static final String DEALER_ID = "dealerId";
    public static final int API_CODE = 12;
}
