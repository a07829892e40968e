/*
 * Validates the report-type response. The reportTypeDataList entry must exist, must be non-empty
 * JSON array text, and must pass the rules in report_type_validator.xml through the inherited
 * checkListContent. The first failure is returned as a CheckResponse.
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

public class RegistBusiness extends BaseBusiness{

	private Context context;
	public RegistBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 校验报告类型接口响应内容
	 * @param respMap
	 * @return CheckResponse
	 */
	public CheckResponse checkReportTypeRespContent(Map<String,String> respMap){
		CheckResponse checkResponse = null;
		
		// 校验reportTypeDataList中内容的有效性
		if(!respMap.containsKey("reportTypeDataList")){
			checkResponse = new CheckResponse(false,"reportTypeDataList不存在");
			return checkResponse;
		}else{
			String reportTypeDataListStr = respMap.get("reportTypeDataList");
			if(TextUtils.isEmpty(reportTypeDataListStr)){
				checkResponse = new CheckResponse(false,"reportTypeDataList不能为空");
				return checkResponse;
			}else{
				List<Map<String,Object>> reportTypeDataListMap;
				try {
					reportTypeDataListMap = FastJsonUtils.jsonToListMap(reportTypeDataListStr);
				} catch (JSONException e) {
					// Unlike the parse failures in LoginBusiness, this one also shows a toast, so
					// the failure appears on screen as well as in the returned CheckResponse.
					showToast("响应内容不是合法JSON格式,请重试!");
					checkResponse = new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
					return checkResponse;
				}
				checkResponse = checkListContent("report_type_validator.xml",reportTypeDataListMap);
				if(!checkResponse.isCheckOk()){
					return checkResponse;
				}
			}
		}
		
		// Reached only after the list check passed, so this is that passing result.
		return checkResponse;
	}

}
