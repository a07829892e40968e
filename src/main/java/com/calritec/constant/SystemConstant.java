package com.calritec.constant;

import android.os.Environment;

import java.io.File;

/**
 * 系统相关常量，比如路径 文件名等等
 * 
 * @Package com.calritec.constant
 * @ClassName SystemConstant
 */
public class SystemConstant {
	
	// 拍照图片存储路径
	public static final String TAKE_PHOTO_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator
			+ "akec";
	// 系统自动数据同步时间间隔,5分钟
	public static final long SYNC_TIMES = 5*60*1000;
	// 拍照文件类型
	public static final String TAKE_PHOTO_TYPE = ".jpg";
	// 共享存储文件的文件名
	public static final String SHARE_PRE_FILE_NAME = "akec.xml";
	// 用户进出登录状态 是不是第一次登录
	public static final String IS_FIRST_LOGIN = "isFirstLogin";
	// 用户基本信息
	public static final String USER_INFO = "userInfo";
	// 上传的原始图片存放路径
	public static  String IMAGECOMPPATH =Environment
	.getExternalStorageDirectory()+File.separator+ "akec"+File.separator + "upImage";
	
}
