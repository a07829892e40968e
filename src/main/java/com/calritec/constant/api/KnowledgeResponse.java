/*
 * JSON key under which the knowledge content list is returned.
 */
package com.calritec.constant.api;

public class KnowledgeResponse extends BaseResponse{
    // 参数名
    public static final String KNOWLEDGE_LIST = "knowledgeContentList";
}
