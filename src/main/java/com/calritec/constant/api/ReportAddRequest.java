/*
 * Endpoint that saves a report record, with parameter names for its user, surgery, hospital,
 * region, doctor, patient, operation date, type, unit count and suggestion, plus nested product,
 * image and grade lists.
 */
package com.calritec.constant.api;

public class ReportAddRequest extends BaseRequest{
    // 请求URL
    public static final String REPORT_ADD_URL = HTTP_REQUEST_URL + "/reportStandbookController/saveReportStandbook";

    // 请求参数名
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String SURGERY_ID = "surgeryId";
    public static final String HOSPITAL_ID = "hospitalId";
    public static final String HOSPITAL_NAME = "hospitalName";
    /**
     * Province and city are each sent twice, once as a code and once as a name.
     */
    public static final String PROVINCE_CODE = "provinceCode";
    public static final String PROVINCE_NAME = "provinceName";
    public static final String CITY_CODE = "cityCode";
    public static final String CITY_NAME = "cityName";
    public static final String DOCTOR_NAME = "doctorName";
    public static final String PATIENT_AGE = "patientAge";
    public static final String PATIENT_SEX = "patientSex";
    public static final String OPERATE_DATE = "operateDate";
    public static final String TYPE = "type";
    public static final String UNIT_COUNT = "unitCount";
    /**
     * ReportListResponse reads replies under these same productList and imgList key names.
     */
    public static final String PRODUCT_LIST = "productList";
    public static final String IMG_LIST = "imgList";
    public static final String ID = "id";
    public static final String SUGGEST = "suggest";
    public static final String GRADE_LIST = "gradeList";
}
