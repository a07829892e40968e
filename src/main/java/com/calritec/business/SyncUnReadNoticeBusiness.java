/*
 * Validates the noticeList field of an unread-notice response and stores notices locally through
 * NoticeDao. The check fails, in order, on a missing key, an empty value or invalid JSON, and only
 * then runs the inherited rule check on the parsed list.
 */
package com.calritec.business;

import android.content.Context;
import android.text.TextUtils;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.NoticeDao;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.NoticeVo;
import com.calritec.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONException;

import java.util.List;
import java.util.Map;

/**
 * 类注释:　同步未读消息职能实现类
 */
public class SyncUnReadNoticeBusiness extends BaseBusiness {

	private Context context;

	public SyncUnReadNoticeBusiness(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * 方法注释:　校验未读消息列表
	 */
	public CheckResponse checkUnReadNoticeRespContent(
			Map<String, String> respMap) {
		CheckResponse checkResponse;
		if (!respMap.containsKey("noticeList")) {
			checkResponse = new CheckResponse(false, "noticeList不存在");
		} else {
			String noticeList = respMap.get("noticeList");
			if (TextUtils.isEmpty(noticeList)) {
				checkResponse = new CheckResponse(false, "noticeList不能为空");
			} else {
				List<Map<String, Object>> noticeListMap;
				try {
					// Parse errors return a failed response at once, so the rule check runs only
					// on successfully parsed JSON.
					noticeListMap = FastJsonUtils.jsonToListMap(noticeList);
				} catch (JSONException e) {
					return new CheckResponse(false,"响应内容不是合法JSON格式,请重试!");
				}
				checkResponse = checkListContent("notice_validator.xml",
						noticeListMap);
			}
		}
		return checkResponse;
	}

	/**
	 * 方法注释:　保存消息到本地
	 */
	public boolean saveNotice(List<NoticeVo> noticeList) {
		// Opens a new NoticeDao on each call and returns its save result unchanged.
		NoticeDao noticeDao = new NoticeDao(context);
		return noticeDao.saveNotice(noticeList);
	}
	
}
