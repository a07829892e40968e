/*
 * Endpoint that fetches a user's unread notices, sending only the user id.
 */
package com.calritec.constant.api;

public class SyncNoReadNoticeRequest extends BaseRequest{
    // 请求URL
    public static final String NOTICE_LIST_URL = HTTP_REQUEST_URL + "/noticeController/queryListUnreadNotice";
    // 请求参数名
    public static final String USER_ID = "userId";
}
