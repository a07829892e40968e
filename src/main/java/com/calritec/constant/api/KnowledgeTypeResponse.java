/*
 * JSON key holding the list of knowledge kinds in the reply.
 */
package com.calritec.constant.api;

public class KnowledgeTypeResponse extends BaseResponse {
    // 参数名
    public static final String KNOWLEDGE_TYPE_LIST = "knowledgeKindList";
}
