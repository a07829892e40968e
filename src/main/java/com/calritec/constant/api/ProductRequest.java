/*
 * Endpoint for querying product details, with parameter names for barcode, material number, batch
 * code and a scan-query flag.
 */
package com.calritec.constant.api;

public class ProductRequest extends BaseRequest{
    // 请求URL
    public static final String PRODUCT_URL = HTTP_REQUEST_URL + "/reportStandbookController/queryResultProductInfo";

    // 请求参数名
    public static final String BAR_CODE = "barCode";
    public static final String MATERIAL_No = "materialNo";
    public static final String BATCH_CODE = "batchCode";
    public static final String IS_SCAN_QUERY = "isScanQuery";
}
