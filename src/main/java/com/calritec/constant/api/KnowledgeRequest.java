/*
 * Endpoint for querying knowledge content lists, filtered by knowledge kind id and title, built on
 * the configurable base URL.
 */
package com.calritec.constant.api;

public class KnowledgeRequest extends BaseRequest{
    // 请求URL
    public static final String KNOWLEDGE_URL = HTTP_REQUEST_URL + "/studyCenterController/queryKnowledgeContentList";
    // 请求参数名
    public static final String KNOWLEDGE_TYPE_ID = "knowledgeKindId";
    public static final String TITLE = "title";
}
