/*
 * Key names for the login reply: the user record, lookup lists for grades, surgeries, product
 * types and series, hospitals, provinces, cities and sexes, and a session id.
 */
package com.calritec.constant.api;

public class LoginResponse extends BaseResponse{
    // 响应参数名
    public static final String USER_INFO = "userInfo";
    public static final String GRADE_LIST = "gradeList";
    public static final String SURGERY_LIST = "surgeryList";
    public static final String PRODUCT_TYPE_LIST = "productTypeList";
    public static final String PRODUCT_SERIES_LIST = "productSeriesList";
    public static final String HOSPITAL_LIST = "hospitalList";
    public static final String PROVINCE_LIST = "provinceList";
    public static final String CITY_LIST = "cityList";
    public static final String SEX_LIST = "sexList";
    /**
     * This key is all lowercase, unlike the camelCase keys above.
     */
    public static final String SESSION_ID = "jsessionid";
}
