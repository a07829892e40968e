/*
 * Shows one knowledge item by loading the href of the KnowledgeVo passed in the intent under
 * "knowledge" into a WebView. The WebView runs JavaScript, supports zoom without on-screen zoom
 * controls, and uses a wide viewport fitted to the screen. Its client keeps followed links inside
 * the same view and shows a progress dialog over each page load. The back layout finishes the
 * activity.
 */
package com.calritec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.R;
import com.calritec.model.entity.KnowledgeVo;
import com.calritec.widget.CustomProgress;

public class KnowledgeContentActivity extends BaseActivity {

	@InjectView(R.id.title_textview)TextView titleTextView;
	@InjectView(R.id.knowledge_webview)WebView knowledgeWebview;
	
	/**
	 * Holds the dialog of the most recent page load; it stays null until the first onPageStarted.
	 */
	private CustomProgress progressDialog;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉窗口标题
		setContentView(R.layout.activity_knowledge_content);
		ButterKnife.inject(this);
		
		titleTextView.setText(R.string.knowledge_content);

		//获取传来的知识点对象
		KnowledgeVo vo = (KnowledgeVo) getIntent().getSerializableExtra("knowledge");
		
		//设置webview内容
		knowledgeWebview.getSettings().setJavaScriptEnabled(true);//可用JS
		knowledgeWebview.getSettings().setSupportZoom(true);//支持缩放
		knowledgeWebview.getSettings().setBuiltInZoomControls(false);//不启用内置缩放装置
		knowledgeWebview.getSettings().setUseWideViewPort(true);//使用宽视口
		knowledgeWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//缩放至屏幕的大小
		knowledgeWebview.getSettings().setLoadWithOverviewMode(true);
		
		knowledgeWebview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps followed links inside this WebView
				// instead of passing them to another app.
				view.loadUrl(url);
				return true;
			}

			// Every page start, including followed links, replaces the dialog stored in
			// progressDialog. Finish or an HTTP error dismisses the latest one.
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				String progressTip = getResources().getString(R.string.dialog_data_loading);
            	progressDialog = CustomProgress.show(KnowledgeContentActivity.this, progressTip, true, null);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialog.dismiss();
			}
			
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				progressDialog.dismiss();
			}
		});
		
		// vo must be present because its href is read here; the client is installed first, so the
		// first load also shows the progress dialog.
		knowledgeWebview.loadUrl(vo.getHref());
	}
	
	@OnClick({ R.id.backlayout })
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.backlayout:
                finish();
                break;
            default:
                break;
        }
    }
}
