/*
 * Defines no keys beyond those inherited from BaseResponse.
 */
package com.calritec.constant.api;

public class SalesmanAddResponse extends BaseResponse {
    // 响应参数名
    // 无
}
