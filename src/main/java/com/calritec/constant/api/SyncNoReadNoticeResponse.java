/*
 * JSON key under which the notice list is returned.
 */
package com.calritec.constant.api;

public class SyncNoReadNoticeResponse extends BaseResponse{
    // 参数名
    public static final String NOTICE_LIST = "noticeList";
}
