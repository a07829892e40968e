/*
 * Marks a notice as read by passing the NoticeVo straight to a NoticeDao built from the stored
 * context, and returns the DAO's boolean success result unchanged.
 */
package com.calritec.business;

import android.content.Context;

import com.calritec.business.base.BaseBusiness;
import com.calritec.dao.NoticeDao;
import com.calritec.model.entity.NoticeVo;

public class NoticeContentBusiness extends BaseBusiness {

	private Context context;
	public NoticeContentBusiness(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 更新通知消息查看状态
	 * @param noticeVo
	 * @return boolean true:更新成功 false:更新失败
	 */
	public boolean updateIsRead(NoticeVo noticeVo){
		NoticeDao noticeDao = new NoticeDao(context);
		return noticeDao.updateIsRead(noticeVo);
	}

}
