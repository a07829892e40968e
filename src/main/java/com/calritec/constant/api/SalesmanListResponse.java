/*
 * The user list comes back under the key userList.
 */
package com.calritec.constant.api;

public class SalesmanListResponse extends BaseResponse {
    // 响应参数名
    public static final String SALESMAN_LIST = "userList";
}
