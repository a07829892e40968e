/*
 * Validates the knowledge content list in a response map: the key must exist, its value must be
 * non-empty and parse as a JSON list of maps, and each entry is then checked against
 * knowledge_validator.xml through the base class.
 */
package com.calritec.business;

import android.content.Context;
import android.text.TextUtils;

import com.calritec.business.base.BaseBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONException;

import java.util.List;
import java.util.Map;

public class KnowledgeListBusiness extends BaseBusiness{

	private Context context;
	
	public KnowledgeListBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * respMap must not be null; a key present with a null value gets the not-empty failure.
	 */
	public CheckResponse checkKnowledgeRespContent(Map<String, String> respMap) {
		CheckResponse response;
		if(!respMap.containsKey("knowledgeContentList")){
			response = new CheckResponse(false, "knowledgeContentList不存在");
		}else{
			String knowledgeList = respMap.get("knowledgeContentList");
			if(TextUtils.isEmpty(knowledgeList)){
				response = new CheckResponse(false, "knowledgeContentList不能为空");
			}else{
				List<Map<String, Object>> knowledgeListMap;
				try {
					knowledgeListMap = FastJsonUtils.jsonToListMap(knowledgeList);
				} catch (JSONException e) {
					return new CheckResponse(false, "响应内容不是合法JSON格式,请重试!");
				}
				response = checkListContent("knowledge_validator.xml", knowledgeListMap);
			}
		}
		return response;
	}
}
