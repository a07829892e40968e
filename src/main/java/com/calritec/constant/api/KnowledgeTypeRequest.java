/*
 * Endpoint for listing knowledge kinds; it defines no request parameters.
 */
package com.calritec.constant.api;

public class KnowledgeTypeRequest extends BaseRequest{
    // 请求URL
    public static final String KNOWLEDGE_TYPE_URL = HTTP_REQUEST_URL + "/studyCenterController/queryKnowledgeKindList";
}
