/*
 * A compound view that pairs an editable field with a button that opens and closes a drop-down
 * list in a PopupWindow. Picking a row copies that row's text into the field, records its position
 * and notifies an optional listener. The constructor inflates the field and button layout and the
 * list content. setAdapter then rebuilds the popup around that list, because the popup made in the
 * constructor has no content view.
 */
package com.calritec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calritec.activity.R;

public class EditSpinner extends RelativeLayout implements View.OnClickListener,AdapterView.OnItemClickListener{

    private EditText editText;
    private ImageButton dropImage;
    private ListView listView;
    private PopupWindow popupWindow;
    private String mHint;
    
    private View popupContentView;
    
    /**
     * Stays -1 until a row is clicked or setSelectedPosition is called.
     */
    private int selectedPosition=-1;
    
    private OnItemSelectListener itemSelectListener;

    public EditSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.edit_spinner, this);
        popupWindow = new PopupWindow(context);
        popupContentView=LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        listView = (ListView)popupContentView.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // The hint comes from the DropEditText styleable's drop_hint attribute. It is read into a
        // field here and only applied once the children are looked up.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.DropEditText,defStyle,0);
        mHint = ta.getString(R.styleable.DropEditText_drop_hint);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = (EditText)findViewById(R.id.spinner_edittext);
        dropImage = (ImageButton)findViewById(R.id.spinner_btn);

        // The hint is set only when one was given, so the layout's own hint stays otherwise.
        if (! TextUtils.isEmpty(mHint)){
        	editText.setHint(mHint);
        }
        // With all text selected on focus, typing replaces the picked item instead of appending to
        // it.
        editText.setSelectAllOnFocus(true);
        dropImage.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }


    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);

        // Replaces the constructor's popup and wraps its content; onClick widens it to the field
        // each time it is shown.
        popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 获取焦点
        popupWindow.setFocusable(true);
        // A fully transparent background, so only the list's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

    }


    public void setText(String content){
        editText.setText(content);
    }

    public String getText(){
        return editText.getText().toString();
    }

    public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.spinner_btn)
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }else {
                // Width is reapplied on every show, so the list follows the field's current width.
                popupWindow.setWidth(editText.getWidth());
                popupWindow.showAsDropDown(editText);
            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The listener runs before selectedPosition is updated, so calling getSelectedPosition
    	// inside it still returns the previous choice.
    	if (itemSelectListener!=null) {
			itemSelectListener.onItemSelected(position);
		}
    	selectedPosition=position;
        // Each row view must contain a TextView with id textView; its trimmed text becomes the
        // field's text.
        TextView itemTextView = (TextView) view.findViewById(R.id.textView);
        editText.setText(itemTextView.getText().toString().trim());
        popupWindow.dismiss();
    }

	public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
		this.itemSelectListener = itemSelectListener;
	}



	/**
	 * Receives the clicked row's adapter position.
	 */
	public interface  OnItemSelectListener{
		public void onItemSelected(int position);
	}
}
