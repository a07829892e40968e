/*
 * Key names for the report list and for the product and image lists in the reply.
 */
package com.calritec.constant.api;

public class ReportListResponse extends BaseResponse{
    // 响应参数名
    public static final String REPORT_LIST = "reportList";
    public static final String PRODUCT_LIST = "productList";
    public static final String IMG_LIST = "imgList";
}
