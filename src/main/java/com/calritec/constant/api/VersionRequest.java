/*
 * Endpoint for querying the latest app version; no request parameters.
 */
package com.calritec.constant.api;

public class VersionRequest extends BaseRequest{
    // 请求URL
    public static final String VERSION_URL = HTTP_REQUEST_URL + "/versionController/queryResultLatestVersion";
}
