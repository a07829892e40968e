/*
 * JSON key under which the queried product's details are returned.
 */
package com.calritec.constant.api;

public class ProductResponse extends BaseResponse{
    // 参数名
    public static final String PRODUCT_INFO = "productInfo";
}
