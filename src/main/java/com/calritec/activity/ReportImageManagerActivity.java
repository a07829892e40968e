/*
 * Lets the user build a list of report images. A grid shows each selected image plus a trailing
 * add cell that opens a popup to take a photo or pick one from the gallery, and a long press on an
 * image asks before removing it. Both lists arrive as intent extras, survive recreation through
 * the saved state, and go back as the result when the option layout is tapped. Camera and gallery
 * results return through onActivityResult, where the image is compressed by FileUtils and appended
 * as a local ReportImgVo. Server images that are removed move into deletedImgList; local ones are
 * simply dropped.
 */
package com.calritec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calritec.application.AKECApplication;
import com.calritec.constant.FlagConstant;
import com.calritec.constant.SystemConstant;
import com.calritec.model.entity.ReportImgVo;
import com.calritec.utils.FileUtils;
import com.calritec.constant.api.BaseRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ReportImageManagerActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult switches on to tell a camera result from a gallery pick.
     */
    public static final int SELECT_PIC_BY_TAKE_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.photo_gridview)
    GridView photoGridview;
    /**
     * A new popup is built on every showPopwindow call; the button listeners dismiss whichever one
     * this field holds.
     */
    PopupWindow photoPopWindow;
    @InjectView(R.id.option_textview)
    TextView optionTextview;
    @InjectView(R.id.optionlayout)
    LinearLayout optionLayout;

    /**
     * Grid position i shows index i, and the position equal to size() is the add cell.
     */
    ArrayList<ReportImgVo> selectedImgList;
    /**
     * Holds only server images the user removed; local images never enter it.
     */
    ArrayList<ReportImgVo> deletedImgList;

    ImageGridViewAdapter imageGridViewAdapter;

    /**
     * File name the camera was told to write. It is set in openCamera and read in onActivityResult
     * to rebuild the path, so it is also kept in the saved state.
     */
    String takePhotoPicName;

    /**
     * The delete confirmation currently shown. Its button listeners dismiss it through this field,
     * and a new long press dismisses the old one first.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_image);
        // Runs after setContentView, because the views are looked up in the inflated layout.
        ButterKnife.inject(this);
        titleTextView.setText(R.string.add_image_info);
        optionTextview.setText(R.string.report_add_finish);
        optionLayout.setVisibility(View.VISIBLE);
        initView();
        // The system may close this screen while the camera is open; its photo name and the
        // lists come back from the saved state.
        if (savedInstanceState != null) {
            takePhotoPicName = savedInstanceState.getString("takePhotoPicName");
            // Replaces the lists initView took from the intent. The adapter reads the fields on
            // every call, so it shows the restored lists.
            selectedImgList = (ArrayList<ReportImgVo>) savedInstanceState.getSerializable("selectedImgList");
            deletedImgList = (ArrayList<ReportImgVo>) savedInstanceState.getSerializable("deletedImgList");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("takePhotoPicName", takePhotoPicName);
        // The lists are stored in the same Serializable form initView reads from the intent.
        outState.putSerializable("selectedImgList", selectedImgList);
        outState.putSerializable("deletedImgList", deletedImgList);
    }

    private void initView() {
        selectedImgList = (ArrayList<ReportImgVo>) getIntent().getSerializableExtra("selectedImgList");
        deletedImgList = (ArrayList<ReportImgVo>) getIntent().getSerializableExtra("deletedImgList");
        // Both extras are optional; a missing one starts empty, so later code never checks these
        // fields for null.
        if (selectedImgList == null) {
            selectedImgList = new ArrayList<>();
        }
        if (deletedImgList == null) {
            deletedImgList = new ArrayList<>();
        }
        imageGridViewAdapter = new ImageGridViewAdapter();
        photoGridview.setAdapter(imageGridViewAdapter);
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts to a tap. With 3 images the grid has 4 cells,
                // and only position 3 opens the popup.
                if(position == selectedImgList.size()) {
                    showPopwindow();
                }
            }
        });

        photoGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The add cell ignores long presses. Returning true in both cases consumes the
                // event, so no ordinary click follows.
                if(position != selectedImgList.size()) {
                    String deleteImage = getResources().getString(R.string.dialog_delete_image_title);
                    String deleteContent = getResources().getString(R.string.dialog_delete_image_content);
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    alertDialog = showAlertDialog(ReportImageManagerActivity.this, deleteImage, deleteContent,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // position was captured when the dialog opened; the item at
                                    // that index is looked up only when the user confirms.
                                    ReportImgVo reportImgVo = selectedImgList.get(position);
                                    // A local image exists only on the device, so dropping it from
                                    // the list is enough. A server image is also recorded in
                                    // deletedImgList, which travels back in the result.
                                    if (reportImgVo.isLocalImg()) {
                                        selectedImgList.remove(reportImgVo);
                                        imageGridViewAdapter.notifyDataSetChanged();
                                    } else {
                                        deletedImgList.add(reportImgVo);
                                        selectedImgList.remove(reportImgVo);
                                        imageGridViewAdapter.notifyDataSetChanged();
                                    }
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                }
                return true;
            }
        });
    }



    /*************************** 组件事件 *********************************/
    @OnClick({R.id.backlayout, R.id.optionlayout})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.backlayout:
                // Finishes without setting a result, so the caller gets RESULT_CANCELED and none
                // of the changes made here.
                finish();
                break;
            case R.id.optionlayout:
                Intent resultReportIntent = new Intent();
                // Uses the same extra keys initView reads, so the caller can pass these lists back
                // in on the next visit.
                resultReportIntent.putExtra("selectedImgList", selectedImgList);
                resultReportIntent.putExtra("deletedImgList", deletedImgList);
                setResult(Activity.RESULT_OK, resultReportIntent);
                finish();
                break;
        }
    }

    /***************************** 调用照相机 **********************************/
    private void openCamera() {
        String storageState = Environment.getExternalStorageState(); // 判断是否有SD卡
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File file = new File(SystemConstant.TAKE_PHOTO_PATH); // 拍照存储目录
                if (!file.exists()) {
                    // Creates the whole directory path if it is absent, before the camera is told
                    // to write into it.
                    file.mkdirs();
                }
                // The name is the current time in milliseconds plus TAKE_PHOTO_TYPE; if getTime()
                // returns 12345, it is "12345" followed by that suffix. It is set before the
                // camera starts so that onSaveInstanceState can keep it.
                takePhotoPicName = new Date().getTime() + SystemConstant.TAKE_PHOTO_TYPE;
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photofile = new File(file, takePhotoPicName); // 新建文件
                // 执行文件对应的URI
                Uri photouri = Uri.fromFile(photofile);
                // 指定拍照完成以后，将照片保存到了该URI指定的位置上
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photouri);
                // Throws ActivityNotFoundException when no app handles the capture intent; the
                // catch below shows a toast instead.
                startActivityForResult(openCameraIntent, SELECT_PIC_BY_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast toast = Toast.makeText(ReportImageManagerActivity.this, "调用照相机失败，请重试！", Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(ReportImageManagerActivity.this, "没有储存卡", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /***************************** 打开相册选取图片 ****************************/
    private void openPhotoAlbum() {
        Intent i = new Intent();
        // Asks any image picker for one item; the chosen URI comes back in onActivityResult under
        // SELECT_PIC_BY_PICK_PHOTO.
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
    }

    /*************************** 开启Activity回调数据处理 *********************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 执行结果为OK时执行以下操作
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled camera, leaves both lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TAKE_PHOTO:
                    // Rebuilds the same path openCamera gave the camera, from TAKE_PHOTO_PATH and
                    // the saved name.
                    String imagePath = SystemConstant.TAKE_PHOTO_PATH + "/" + takePhotoPicName;
                    FileUtils fileUtils = new FileUtils();
                    // The string imageCompression returns, not the original path, is what gets
                    // stored and shown.
                    String imageCompPath = fileUtils.imageCompression(imagePath);
                    // The true flag marks the image as local, so getView loads it from a file and
                    // a later delete does not put it in deletedImgList.
                    selectedImgList.add(new ReportImgVo(imageCompPath, FlagConstant.IMAGE_STATUS_NORMAL, true));
                    imageGridViewAdapter.notifyDataSetChanged();
                    break;
                case SELECT_PIC_BY_PICK_PHOTO:
                    try {
                        // Resolves the URI through the DATA column. Any failure (null data, cursor
                        // or path) lands in the catch, and the pick is skipped with a message.
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        FileUtils pickFileUtils = new FileUtils();
                        // Gallery picks go through the same compression and local flag as camera
                        // photos.
                        String pictureCompPath = pickFileUtils.imageCompression(picturePath);
                        selectedImgList.add(new ReportImgVo(pictureCompPath, FlagConstant.IMAGE_STATUS_NORMAL, true));
                        imageGridViewAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(ReportImageManagerActivity.this, "读取图片失败，请重试！", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    private void showPopwindow() {
        View contentView = LayoutInflater.from(ReportImageManagerActivity.this).inflate(R.layout.select_pic_layout, null);
        // The final true makes the popup focusable, so it receives key input such as back.
        photoPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        photoPopWindow.setContentView(contentView);

        Button takePhotoBtn = (Button) contentView.findViewById(R.id.btn_take_photo);
        Button pickPhotoBtn = (Button) contentView.findViewById(R.id.btn_pick_photo);
        Button cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_lay);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice only launches another activity; the image arrives later in
                // onActivityResult.
                openCamera();
                photoPopWindow.dismiss();
            }
        });
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoAlbum();
                photoPopWindow.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopWindow.dismiss();
            }
        });
        // A tap on the ll_lay layout also dismisses the popup, just as cancel does.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopWindow.dismiss();
            }
        });
        // Anchored to this screen's own window, whose token the popup needs.
        View rootview = getWindow().getDecorView();
        photoPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Has one cell per selected image plus the add cell, so an empty list shows only the add cell.
     */
    class ImageGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectedImgList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item behind it, so its position yields null.
            return position < selectedImgList.size() ? selectedImgList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated once and its two image views are cached in a ViewHolder tag;
            // recycled cells reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReportImageManagerActivity.this).inflate(R.layout.activity_photo_grid_item, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_gridview_imageview);
                holder.deleteView = (ImageView) convertView.findViewById(R.id.item_gridview_delete_imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every cell is filled, since a recycled view may have shown another position.
            if (position <= selectedImgList.size()) {
                if (position == selectedImgList.size()) {
                    // The add cell hides the delete icon and shows the add picture.
                    holder.imageView.setImageResource(R.mipmap.add_picture);
                    holder.deleteView.setVisibility(View.GONE);
                } else if (position < selectedImgList.size()) {
                    ReportImgVo item = selectedImgList.get(position);
                    boolean isLocalImage = item.isLocalImg();
                    if (isLocalImage) {
                        File imageFile = new File(item.getReportImgUrl());
                        // A local file that no longer exists on disk shows the empty-image
                        // placeholder instead.
                        if (!imageFile.exists()) {
                            holder.imageView.setImageResource(R.mipmap.empty_image);
                        } else {
                            ImageLoader.getInstance().displayImage("file://" + item.getReportImgUrl(), holder.imageView,
                                    AKECApplication.instance.displayImageOptions, AKECApplication.instance.imageLoadingListener);
                        }
                    } else {
                        // The placeholder background stays visible while ImageLoader fetches the
                        // server image. The item's relative path is appended to the server image
                        // address prefix.
                        holder.imageView.setBackgroundResource(R.mipmap.empty_image);
                        ImageLoader.getInstance().displayImage(BaseRequest.HTTP_IMAGE_URL + "/" + item.getReportImgUrl(), holder.imageView,
                                AKECApplication.instance.displayImageOptions, AKECApplication.instance.imageLoadingListener);
                    }
                } else {
                    holder.imageView.setImageResource(R.mipmap.add_picture);
                    holder.deleteView.setVisibility(View.GONE);
                }

            } else {
                Log.v("log", "position = 0:" + position);

            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView imageView;
            public ImageView deleteView;
        }
    }

}
