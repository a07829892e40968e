/*
 * Lists the knowledge items of one category and lets the user filter them by title. initView posts
 * the category id from the "knowledgeType" extra under a progress dialog. On success the response
 * is checked, its knowledgeContentList JSON is parsed into knowledgeList, a copy is added to
 * knowledgeAllList, and an adapter over knowledgeList is attached. Typing in the search box
 * refills knowledgeList from knowledgeAllList. Tapping a row opens KnowledgeContentActivity with
 * that item.
 */
package com.calritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.adapter.BaseAdapterHelper;
import com.calritec.adapter.QuickAdapter;
import com.calritec.application.AKECCallbackListener;
import com.calritec.business.KnowledgeListBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.KnowledgeTypeVo;
import com.calritec.model.entity.KnowledgeVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.KnowledgeRequest;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeListActivity extends BaseActivity {

	@InjectView(R.id.title_textview)TextView titleTextView;
	@InjectView(R.id.search_edittext)EditText searchEditText;
	@InjectView(R.id.learn_title_listview)ListView knowledgeListView;

	QuickAdapter knowledgeQuickAdapter;
	
	/**
	 * These are the items now shown; the row-click handler indexes them by position, so they must
	 * match the adapter's rows in order.
	 */
	List<KnowledgeVo> knowledgeList;
	List<KnowledgeVo> knowledgeAllList;//存放知识列表内容，此处主要存放所有列表内容，是为查询时知识点的过滤
	
	KnowledgeListBusiness knowledgeListBusiness;
	
	private CustomProgress progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.activity_knowledge_title);
		ButterKnife.inject(this);
		
		//标题设置
		titleTextView.setText(R.string.knowledge_title);
		
		//业务类实例化
		knowledgeListBusiness = new KnowledgeListBusiness(this);
		
		// This list is created before initView so the success callback can add into it.
		knowledgeAllList = new ArrayList<KnowledgeVo>();
		
		initView();
	}

	/**
	 * 页面初始化
	 */
	private void initView() {
		//获取知识点类别对象
		KnowledgeTypeVo vo = (KnowledgeTypeVo) getIntent().getSerializableExtra("knowledgeType");
		if(vo == null){
			showToast(R.string.knowledgetitle_sort_empty);
			return;
		}
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("knowledgeKindId", vo.getId());

		//进度框显示
        String progressTip = getResources().getString(R.string.dialog_data_loading);
        // Both onSuccess and onFailure dismiss this dialog.
        progressDialog = CustomProgress.show(this, progressTip, true, null);
		//发送请求
        HttpUtils.getInstance(this);
        HttpUtils.post(KnowledgeRequest.KNOWLEDGE_URL, paramMap, new AKECCallbackListener<Object>() {
			@Override
			public void onSuccess(Object object) {
				//关闭进度框
				progressDialog.dismiss();
				
				//响应报文验证
				Map<String, String> result = (Map<String, String>) object;
				CheckResponse cr = knowledgeListBusiness.checkKnowledgeRespContent(result);
				if(!cr.isCheckOk()){
					showToast(cr.getCheckMsg());
					return;
				}
				
				// If parsing throws, neither knowledgeList nor the adapter is set, so the search
				// box stays inactive.
				try {
					//处理知识点列表
					knowledgeList = FastJsonUtils.jsonToList(result.get("knowledgeContentList"), KnowledgeVo.class);
					// knowledgeAllList keeps its own list of the same items, so clearing
					// knowledgeList while filtering does not empty the source.
					knowledgeAllList.addAll(knowledgeList);
				} catch (JSONException e) {
					showToast("响应内容不是合法JSON格式,请重试!");
					return;
				}
				
				knowledgeQuickAdapter = new QuickAdapter<KnowledgeVo>(KnowledgeListActivity.this, 
						R.layout.activity_knowledge_type_item,
						knowledgeList) {
					@Override
					protected void convert(BaseAdapterHelper helper, KnowledgeVo item) {
						helper.setText(R.id.learn_type_textview, item.getTitle());
					}
				};

				knowledgeListView.setAdapter(knowledgeQuickAdapter);
				knowledgeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(KnowledgeListActivity.this, KnowledgeContentActivity.class);
						// The item is passed as a Serializable extra under "knowledge", the key
						// KnowledgeContentActivity reads.
						intent.putExtra("knowledge", knowledgeList.get(position));
						startActivity(intent);
					}
				});
			}
			
			@Override
			public void onFailure() {
				progressDialog.dismiss();
			}
		});
        
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				//列表尚未加载成功时不过滤
				if(knowledgeQuickAdapter == null){
					return;
				}
				List<KnowledgeVo> filterList = new ArrayList<KnowledgeVo>();
				// Matching is a case-sensitive substring test on the title: "abc" keeps "abc
				// guide" but not "ABC guide", and empty text keeps every item, restoring the full
				// list.
				for(KnowledgeVo knowledgeVo : knowledgeAllList){
					String name = knowledgeVo.getTitle();
					if(name.contains(s.toString())){
						filterList.add(knowledgeVo);
					}
				}

				// knowledgeList is refilled in place, so row positions in the click handler match
				// the refilled adapter.
				knowledgeList.clear();
				knowledgeList.addAll(filterList);
				knowledgeQuickAdapter.clear();
				knowledgeQuickAdapter.addAll(knowledgeList);
			}
		});
	}
	
	@OnClick({ R.id.backlayout })
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.backlayout:
                // Closes this screen; no list state is kept.
                finish();
                break;
            default:
                break;
        }
    }
}
