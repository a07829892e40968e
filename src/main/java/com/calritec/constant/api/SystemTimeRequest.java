/*
 * Endpoint that returns the server's system time; it takes no parameters.
 */
package com.calritec.constant.api;

public class SystemTimeRequest extends BaseRequest{
    // 请求URL
    public static final String SYSTEM_TIME_URL  = HTTP_REQUEST_URL + "/systemController/getSystemTime";
}
