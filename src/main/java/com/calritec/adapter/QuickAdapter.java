/*
 * Base ListView adapter: getView gets a BaseAdapterHelper for the row, new or recycled, and passes
 * it with the item to the subclass's convert. Each mutator changes the internal list and then
 * calls notifyDataSetChanged so the ListView redraws.
 */
package com.calritec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器: 每行用layoutResId填充, 由convert设置内容。
 * 适配器保存自己的数据副本(null为空列表), 界面的列表与之分开增删。
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected final Context context;

	protected final int layoutResId;

	protected final List<T> data;

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
		// convert must set every view it uses, because a recycled row still shows the previous
		// item's values.
		convert(helper, getItem(position));
		return helper.getView();
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);

	public void add(T elem) {
		data.add(elem);
		notifyDataSetChanged();
	}

	public void addAll(List<T> elem) {
		data.addAll(elem);
		notifyDataSetChanged();
	}

	public void remove(int index) {
		// Removes by index, not by element; an index outside 0..size-1 throws.
		data.remove(index);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
