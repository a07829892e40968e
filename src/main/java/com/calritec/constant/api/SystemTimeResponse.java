/*
 * Key for the server time value, spelled all lowercase as currtime.
 */
package com.calritec.constant.api;

public class SystemTimeResponse extends BaseResponse{
    // 参数名
    public static final String CURR_TIME = "currtime";
}
