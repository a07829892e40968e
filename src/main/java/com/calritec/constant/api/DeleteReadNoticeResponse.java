package com.calritec.constant.api;

// 删除已读通知接口
public class DeleteReadNoticeResponse extends BaseResponse{
    // 响应参数名
    // 无
}
