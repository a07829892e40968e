/*
 * Lists and deletes stored notices by delegating to NoticeDao. Each call builds a fresh NoticeDao
 * from the kept context and returns the DAO's result unchanged, so filtering and deletion rules
 * live in the DAO.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.NoticeDao;
import com.calritec.model.entity.NoticeVo;

import java.util.List;

public class NoticeListBusiness extends BaseBusiness {

	private Context context;
	public NoticeListBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 通知消息列表
	 * @param userId
	 * @return List<NoticeVo>
	 */
	public List<NoticeVo> queryNoticeList(String userId){
		NoticeDao noticeDao = new NoticeDao(context);
		List<NoticeVo> noticeList = noticeDao.queryNoticeList(userId);
		return noticeList;
	}
	
	public boolean deleteNotice(String noticeId){
		NoticeDao noticeDao = new NoticeDao(context);
		return noticeDao.deleteNotice(noticeId);
	}

}
