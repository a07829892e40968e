/*
 * Endpoint that changes a user's password, identified by user id, with parameter names for the old
 * and new password.
 */
package com.calritec.constant.api;

public class ResetPasswordRequest extends BaseRequest{
    // 请求URL
    public static final String RESET_PASSWORD_URL = HTTP_REQUEST_URL + "/userController/modifyUserPass";
    // 参数名
    public static final String USER_ID = "userId";
    public static final String OLD_PASS = "oldPass";
    public static final String NEW_PASS = "newPass";
}
