/*
 * Shows a searchable list of knowledge types fetched from the server and opens
 * KnowledgeListActivity for the tapped entry. onCreate inflates the layout and injects the views,
 * then initView shows a progress dialog and posts the request. On success the callback validates
 * the response map, parses the JSON array into both the full list and the displayed list, and
 * attaches the adapter and the item-click handler. Text typed into the search box filters the full
 * list into the displayed list and the adapter.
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
import com.calritec.business.KnowledgeTypeListBusiness;
import com.calritec.model.CheckResponse;
import com.calritec.model.entity.KnowledgeTypeVo;
import com.calritec.utils.FastJsonUtils;
import com.calritec.utils.HttpUtils;
import com.calritec.widget.CustomProgress;
import com.calritec.constant.api.KnowledgeTypeRequest;
import com.alibaba.fastjson.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description : 知识类型列表界面控制器
 *
 */
public class KnowledgeTypeListActivity extends BaseActivity
{
    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.search_edittext)
    EditText searchEditText;
    @InjectView(R.id.learn_type_listview)
    ListView knowledgeTypeListView;

    /**
     * Built in onCreate before initView, because the request callback uses it to validate the
     * response.
     */
    KnowledgeTypeListBusiness knowledgeTypeListBusiness;

    /**
     * Holds every type from the last successful load and is the list the search filter scans.
     * knowledgeTypeList holds only what is currently shown, and item clicks index into it by
     * position.
     */
    List<KnowledgeTypeVo> knowledgeTypeAllList;
    List<KnowledgeTypeVo> knowledgeTypeList;
    /**
     * Stays null until a load succeeds, and the search watcher relies on that to skip filtering
     * before any data exists.
     */
    QuickAdapter knowledgeTypeQuickAdapter;

    private CustomProgress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_knowledge_type);
        
        // Must run after setContentView so the injector can find the views by id; the title can be
        // set only once injection has filled titleTextView.
        ButterKnife.inject(this);
        
        titleTextView.setText(R.string.knowledgetype_center);

        knowledgeTypeListBusiness = new KnowledgeTypeListBusiness(this);
        // Created empty here so the success callback can addAll into it.
        knowledgeTypeAllList = new ArrayList<KnowledgeTypeVo>();
        
        initView();
    }

    private void initView()
    {
        String dataLoading = getResources().getString(R.string.dialog_data_loading);
        // Both onSuccess and onFailure dismiss this dialog, so it closes whichever way the request
        // ends.
        progressDialog = CustomProgress.show(this, dataLoading, true, null);

        HttpUtils.getInstance(this);
        HttpUtils.post(KnowledgeTypeRequest.KNOWLEDGE_TYPE_URL, new AKECCallbackListener<Object>()
        {
            @Override
            public void onSuccess(Object data)
            {
                progressDialog.dismiss();

                Map<String, String> respMap = (Map<String, String>)data;
                CheckResponse checkResponse = knowledgeTypeListBusiness.checkKnowledgeTypeRespContent(respMap);

                // When the check fails, the full list stays empty and the adapter stays null, so
                // typing in the search box does nothing.
                if (!checkResponse.isCheckOk())
                {
                    // 响应不合法,处理
                    showToast(checkResponse.getCheckMsg());
                }
                else
                {
                    String knowledgeTypeListJson = respMap.get("knowledgeKindList");

                    try
                    {
                        // JSON反序列化为JAVA对象
                        knowledgeTypeList = FastJsonUtils.jsonToList(knowledgeTypeListJson, KnowledgeTypeVo.class);
                        // On a JSONException nothing is added, and the return below exits before
                        // any adapter is created.
                        knowledgeTypeAllList.addAll(knowledgeTypeList);
                    }
                    catch (JSONException e)
                    {
                        showToast("响应内容不是合法JSON格式,请重试!");
                        return;
                    }

                    // Each row shows only the item's name, in learn_type_textview.
                    knowledgeTypeQuickAdapter = new QuickAdapter<KnowledgeTypeVo>(KnowledgeTypeListActivity.this, R.layout.activity_knowledge_type_item, knowledgeTypeList)
                    {
                        @Override
                        protected void convert(BaseAdapterHelper helper, KnowledgeTypeVo item)
                        {
                            helper.setText(R.id.learn_type_textview, item.getName());
                        }
                    };
                    
                    knowledgeTypeListView.setAdapter(knowledgeTypeQuickAdapter);

                    knowledgeTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            Intent titleIntent = new Intent(KnowledgeTypeListActivity.this, KnowledgeListActivity.class);

                            // position is looked up in knowledgeTypeList, which after a search
                            // holds only the matches, so a tapped row maps to the filtered item.
                            // Passing the object as an extra requires KnowledgeTypeVo to be
                            // Serializable or Parcelable.
                            titleIntent.putExtra("knowledgeType", knowledgeTypeList.get(position));
                            startActivity(titleIntent);
                        }
                    });
                }
            }

            @Override
            public void onFailure()
            {
                progressDialog.dismiss();
            }
        });
        
        searchEditText.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s)
            {
                // 数据尚未加载完成时不做检索
                if (knowledgeTypeQuickAdapter == null)
                {
                    return;
                }

                // 使用新的集合存储检索到的数据
                List<KnowledgeTypeVo> knowledgeTypeFilterList = new ArrayList<KnowledgeTypeVo>();

                // 遍历所有知识类型
                for (KnowledgeTypeVo knowledgeTypeVo : knowledgeTypeAllList)
                {
                    String knowledgeTypeName = knowledgeTypeVo.getName();
                    // Matching is a case-sensitive substring test on the name. An empty query
                    // matches every item and so restores the full list; a query of "ab" keeps
                    // "Tab" but drops "AB".
                    if (knowledgeTypeName.contains(s.toString()))
                    {
                        knowledgeTypeFilterList.add(knowledgeTypeVo);
                    }
                }
                
                // The displayed list is rebuilt in place, so later item clicks resolve positions
                // against the filtered items. The adapter is then cleared and refilled with the
                // same items.
                knowledgeTypeList.clear();
                knowledgeTypeList.addAll(knowledgeTypeFilterList);

                knowledgeTypeQuickAdapter.clear();
                knowledgeTypeQuickAdapter.addAll(knowledgeTypeList);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });
    }

    @OnClick(R.id.backlayout)
    public void onClicked(View v)
    {
        // Only the back layout is bound to this method; its id finishes the activity, and any
        // other id is ignored.
        switch (v.getId())
        {
            // 返回主图
            case R.id.backlayout:
                finish();
                break;

            default:
                break;
        }
    }
}
