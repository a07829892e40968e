/*
 * Home screen after login: buttons open the report, doctor, knowledge, salesman, password and
 * notice screens, and while the activity exists a Handler loop pulls unread notices from the
 * server. onCreate posts syncRunnable once; each run calls syncUnReadNotice and reposts itself
 * after SYNC_TIMES, and onDestroy removes it so the loop ends with the activity. A sync posts the
 * user id, validates the reply through SyncUnReadNoticeBusiness, saves the parsed notices locally
 * and then posts their ids to the delete endpoint.
 */
package com.calritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.application.AKECCallbackListener;
import com.calritec.business.SyncUnReadNoticeBusiness;
import com.calritec.constant.SystemConstant;
import com.calritec.constant.api.DeleteReadNoticeRequest;
import com.calritec.constant.api.SyncNoReadNoticeRequest;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.NoticeVo;
import com.calritec.model.entity.UserInfoVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录后的主界面: 进入各功能界面, 打开期间每SystemConstant.SYNC_TIMES同步一次未读通知。
 * 退出时返回RESULT_OK, 登录界面随之关闭。
 */
public class MainActivity extends BaseActivity {

	@InjectView(R.id.title_textview)
	TextView titleTextView;

	SyncUnReadNoticeBusiness syncUnReadNoticeBusiness;

	/**
	 * Created with no looper argument, so it runs posted work on the thread that built the
	 * activity.
	 */
	Handler syncHandler = new Handler();

	Runnable syncRunnable = new Runnable() {
		@Override
		public void run() {
			syncUnReadNotice();
			// Reposting from inside run keeps exactly one pending callback; onDestroy cancels
			// whichever one is waiting.
			syncHandler.postDelayed(this, SystemConstant.SYNC_TIMES);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Must follow setContentView so the bound ids exist; titleTextView is null until this
		// call.
		ButterKnife.inject(this);
		titleTextView.setText(R.string.main_title);
		syncUnReadNoticeBusiness = new SyncUnReadNoticeBusiness(this);
		// post rather than a direct call runs the first sync after onCreate returns, then every
		// SYNC_TIMES after that.
		syncHandler.post(syncRunnable);
	}

	@Override
	protected void onDestroy() {
		// Removing the callback before super.onDestroy stops a queued run from firing on a
		// finished activity.
		syncHandler.removeCallbacks(syncRunnable);
		super.onDestroy();
	}

	/**
	 * 同步未读通知: 保存到本地后通知服务端已收到
	 */
	private void syncUnReadNotice() {
		UserInfoVo userInfoVo = getUserInfo();
		// Without a saved user there is no id to send, so this run only shows a tip; the runnable
		// still reschedules the next attempt.
		if (userInfoVo == null) {
			showToast(R.string.sys_tip_userinfo_empty);
			return;
		}
		final String userId = userInfoVo.getId();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);
		HttpUtils.getInstance(this);
		HttpUtils.post(SyncNoReadNoticeRequest.NOTICE_LIST_URL, paramMap, new AKECCallbackListener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				// The reply arrives as a map of string fields; checkUnReadNoticeRespContent
				// decides whether it is usable and supplies the message to show otherwise.
				Map<String, String> respMap = (Map<String, String>) data;
				CheckResponse checkResponse = syncUnReadNoticeBusiness.checkUnReadNoticeRespContent(respMap);
				if (!checkResponse.isCheckOk()) {
					showToast(checkResponse.getCheckMsg());
					return;
				}
				List<NoticeVo> noticeList;
				try {
					// noticeList in the reply is itself a JSON string parsed into NoticeVo
					// objects; malformed JSON ends this sync with a toast.
					noticeList = FastJsonUtils.jsonToList(respMap.get("noticeList"), NoticeVo.class);
				} catch (JSONException e) {
					showToast("响应内容不是合法JSON格式,请重试!");
					return;
				}
				// Nothing is acknowledged when the list is empty or the local save fails, so the
				// server only hears about notices now stored on the device.
				if (noticeList.isEmpty() || !syncUnReadNoticeBusiness.saveNotice(noticeList)) {
					return;
				}
				List<String> noticeIds = new ArrayList<String>();
				for (NoticeVo noticeVo : noticeList) {
					noticeIds.add(noticeVo.getId());
				}
				Map<String, Object> deleteParamMap = new HashMap<String, Object>();
				deleteParamMap.put("userId", userId);
				// Ids are joined with commas, e.g. notices a1 and b2 are sent as "a1,b2".
				deleteParamMap.put("nids", TextUtils.join(",", noticeIds));
				// Neither outcome of this call changes local state.
				HttpUtils.post(DeleteReadNoticeRequest.NOTICE_DELETE_URL, deleteParamMap, new AKECCallbackListener<Object>() {
					@Override
					public void onSuccess(Object data) {
					}

					@Override
					public void onFailure() {
					}
				});
			}

			@Override
			public void onFailure() {
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}

	@OnClick({ R.id.backlayout, R.id.report_add_btn, R.id.report_list_btn, R.id.doctor_btn, R.id.knowledge_btn, R.id.salesman_btn,
			R.id.reset_password_btn, R.id.notice_btn })
	public void onClicked(View v) {
		// Each id opens one screen; backlayout reuses onBackPressed so both exits set RESULT_OK,
		// and unknown ids do nothing.
		switch (v.getId()) {
		case R.id.backlayout:
			onBackPressed();
			break;
		case R.id.report_add_btn:
			startActivity(new Intent(this, ReportAddActivity.class));
			break;
		case R.id.report_list_btn:
			startActivity(new Intent(this, ReportListActivity.class));
			break;
		case R.id.doctor_btn:
			startActivity(new Intent(this, DoctorListActivity.class));
			break;
		case R.id.knowledge_btn:
			startActivity(new Intent(this, KnowledgeTypeListActivity.class));
			break;
		case R.id.salesman_btn:
			startActivity(new Intent(this, SalesmanListActivity.class));
			break;
		case R.id.reset_password_btn:
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.notice_btn:
			startActivity(new Intent(this, NoticeListActivity.class));
			break;
		default:
			break;
		}
	}
}
