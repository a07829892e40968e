package com.calritec.constant.api;

public class RegistResponse extends BaseResponse{
    // 响应参数名
    // 无
}
