/*
 * Adds nothing to RadioGroup. Its one constructor takes attributes, so instances come from layout
 * inflation.
 */
package com.calritec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 分段切换按钮组(报台记录: 已提交/草稿)
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
