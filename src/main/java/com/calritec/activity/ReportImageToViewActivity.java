/*
 * Shows a read-only grid of the report images passed in the intent, with back as its only action.
 * It reuses the layout and the grid cell of the editing screen. The adapter count equals the list
 * size, so there is no add cell, and no click or long-press handlers are set on the grid. Local
 * images load from files and server images load from the image address prefix plus their relative
 * path.
 */
package com.calritec.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.application.AKECApplication;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.constant.api.BaseRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ReportImageToViewActivity extends BaseActivity {

    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.photo_gridview)
    GridView photoGridview;

    ArrayList<ReportImgVo> selectedImgList;

    ImageGridViewAdapter imageGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same layout as the editing screen. Its option layout is not bound here, so it
        // keeps whatever visibility the layout gives it.
        setContentView(R.layout.activity_report_image);
        ButterKnife.inject(this);
        titleTextView.setText(R.string.image_info);
        initView();
    }

    private void initView() {
        selectedImgList = (ArrayList<ReportImgVo>) getIntent().getSerializableExtra("selectedImgList");
        // A missing extra leaves an empty grid rather than a null list.
        if (selectedImgList == null) {
            selectedImgList = new ArrayList<>();
        }
        imageGridViewAdapter = new ImageGridViewAdapter();
        photoGridview.setAdapter(imageGridViewAdapter);
    }



    /*************************** 组件事件 *********************************/
    @OnClick({R.id.backlayout})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.backlayout:
                // Finishes without setting a result, since this screen changes nothing.
                finish();
                break;
        }
    }




    class ImageGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell per image, with no add cell as on the editing screen.
            return selectedImgList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the list.
            return position < selectedImgList.size() ? selectedImgList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A new cell is inflated once and its views are cached in a ViewHolder tag;
                // recycled cells reuse that holder.
                convertView = LayoutInflater.from(ReportImageToViewActivity.this).inflate(R.layout.activity_photo_grid_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_gridview_imageview);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.item_gridview_delete_imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell is filled, since a recycled view may have shown another position.
            if (position < selectedImgList.size()) {
                ReportImgVo item = selectedImgList.get(position);
                boolean isLocalImage = item.isLocalImg();
                if (isLocalImage) {
                    File imageFile = new File(item.getReportImgUrl());
                    // A local file missing from disk shows the empty-image placeholder.
                    if (!imageFile.exists()) {
                        holder.imageView.setImageResource(R.mipmap.empty_image);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + item.getReportImgUrl(), holder.imageView,
                                AKECApplication.instance.displayImageOptions, AKECApplication.instance.imageLoadingListener);
                    }
                } else {
                    // The placeholder background shows while the server image loads from the image
                    // address prefix plus the relative path.
                    holder.imageView.setBackgroundResource(R.mipmap.empty_image);
                    ImageLoader.getInstance().displayImage(BaseRequest.HTTP_IMAGE_URL + "/" + item.getReportImgUrl(), holder.imageView,
                            AKECApplication.instance.displayImageOptions, AKECApplication.instance.imageLoadingListener);
                }
            } else {
                holder.imageView.setImageResource(R.mipmap.add_picture);
                holder.deleteView.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView imageView;
            public ImageView deleteView;
        }
    }
}
