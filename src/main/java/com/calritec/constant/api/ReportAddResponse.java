/*
 * Defines no keys of its own beyond the inherited ones.
 */
package com.calritec.constant.api;

public class ReportAddResponse extends BaseResponse{
    // 响应参数名
    // 无
}
