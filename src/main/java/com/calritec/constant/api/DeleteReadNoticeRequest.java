/*
 * Endpoint URL and parameter names for deleting a user's read notices; nids names the notice ids
 * parameter.
 */
package com.calritec.constant.api;

public class DeleteReadNoticeRequest extends BaseRequest{
    // 请求URL
    public static final String NOTICE_DELETE_URL = HTTP_REQUEST_URL + "/noticeController/deleteNoticeUserRead";
    // 请求参数名
    public static final String USER_ID = "userId";
    public static final String NIDS = "nids";
}
