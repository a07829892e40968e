/*
 * Validates the userList field of a salesman response and accepts delete responses without
 * inspecting them. The list check stops at the first failure, in this order: missing key, empty
 * value, invalid JSON, then the rule check.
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

/**
 * 类注释:　销售管理-业务员职能实现类
 */
public class SalesmanListBusiness extends BaseBusiness {

	private Context context;

	public SalesmanListBusiness(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 方法注释:　校验显示业务员列表
	 */
	public CheckResponse checkSalesmanListRespContent(
			Map<String, String> respMap) {
		CheckResponse checkResponse;
		if (!respMap.containsKey("userList")) {
			checkResponse = new CheckResponse(false, "userList不存在");
		} else {
			String salesManList = respMap.get("userList");
			if (TextUtils.isEmpty(salesManList)) {
				checkResponse = new CheckResponse(false, "userList不能为空");
			} else {
				List<Map<String, Object>> salesManListMap;
				try {
					// A JSON parse error becomes a failed CheckResponse instead of propagating to
					// the caller.
					salesManListMap = FastJsonUtils.jsonToListMap(salesManList);
				} catch (JSONException e) {
					return new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
				}
				// Passes the parsed list and the named rule file to the inherited list check and
				// returns its result unchanged.
				checkResponse = checkListContent("sale_sman_validator.xml",
						salesManListMap);
			}
		}
		return checkResponse;
	}

	/**
	 * 方法注释:　校验删除业务员的响应,目前总是视为成功
	 */
	public boolean checkSalesmanDeleteRespContent(
			Map<String, String> respMap) {
		
		return true;
	}
	
}
