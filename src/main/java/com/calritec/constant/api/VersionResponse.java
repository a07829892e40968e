/*
 * JSON key under which the latest version information is returned.
 */
package com.calritec.constant.api;

public class VersionResponse extends BaseResponse{
    // 参数名
    public static final String VERSION_INFO = "versionInfo";
}
