/*
 * JSON key holding the list of report type data.
 */
package com.calritec.constant.api;

public class ReportTypeResponse extends BaseResponse{
    // 参数名
    public static final String REPORT_TYPE_DATA_LIST = "reportTypeDataList";
}
