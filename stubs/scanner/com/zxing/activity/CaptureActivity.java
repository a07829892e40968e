package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera barcode scanner, a device that isn't rebuilt here: one screen where the
 * scanned code is typed. OK returns it with RESULT_OK as the extra "result"; back cancels.
 */
public class CaptureActivity extends Activity {

	EditText codeEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		codeEditText = new EditText(this);
		codeEditText.setHint("请输入扫描到的条码");
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtra("result", codeEditText.getText().toString().trim());
				setResult(RESULT_OK, result);
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(codeEditText);
		layout.addView(okButton);
		setContentView(layout);
	}
}
