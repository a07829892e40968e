/*
 * Endpoint for listing report types; no request parameters are defined.
 */
package com.calritec.constant.api;

public class ReportTypeRequest extends BaseRequest{
    // 请求URL
    public static final String REPORT_TYPE_URL = HTTP_REQUEST_URL +  "/userController/queryListReportType";
}
