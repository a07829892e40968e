/*
 * Holds one inflated row for QuickAdapter and stores itself as the row's tag, so get builds a new
 * helper for a fresh row and returns the existing one for a recycled row. setText and setRating
 * look up a child by id and return this, so calls can be chained.
 */
package com.calritec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * QuickAdapter的一行: 复用convertView, 按id设置其中的控件
 */
public class BaseAdapterHelper {

	private final View convertView;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false because the ListView adds the row itself; parent only supplies
		// layout params.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutId);
		}
		// The tag is cast without a check and layoutId is not used here, so every recycled row is
		// assumed to come from this class with the same layout.
		return (BaseAdapterHelper) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		// The lookup runs on every call, and the id must name a TextView in the row or the cast
		// fails.
		TextView textView = (TextView) convertView.findViewById(viewId);
		textView.setText(value);
		return this;
	}

	public BaseAdapterHelper setRating(int viewId, float rating) {
		RatingBar ratingBar = (RatingBar) convertView.findViewById(viewId);
		ratingBar.setRating(rating);
		return this;
	}
}
