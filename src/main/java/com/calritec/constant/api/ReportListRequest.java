/*
 * Endpoint for listing a user's reports, filtered by product series, surgery type, doctor,
 * hospital and an operation date range.
 */
package com.calritec.constant.api;

public class ReportListRequest extends BaseRequest{
    // 请求URL
    public static final String REPORT_LIST_URL = HTTP_REQUEST_URL + "/reportStandbookController/queryListReportStandbook";

    // 请求参数名
    public static final String USER_ID = "userId";
    public static final String PRODUCT_SERIES_ID = "productSeriesId";
    /**
     * Named surgeryTypeId here, whereas ReportAddRequest sends the surgery as surgeryId.
     */
    public static final String SURGERY_TYPE_ID = "surgeryTypeId";
    public static final String DOCTOR_NAME = "doctorName";
    public static final String HOSPITAL_ID = "hospitalId";
    public static final String OPERATE_START_DATE = "operateStartDate";
    public static final String OPERATE_END_DATE = "operateEndDate";

}
