/*
 * Compresses an image into the fixed folder SystemConstant.IMAGECOMPPATH, creating that folder
 * when it is absent, and returns whatever ImageCompression returns for the source path and the new
 * path.
 */
package com.calritec.utils;

import com.calritec.constant.SystemConstant;

import java.io.File;

/**
 *
 * [上传文件处理类]
 */
public class FileUtils {

	/**
	 * [图片压缩]
	 */
	public static String imageCompression(String imagePath) {
		String path = SystemConstant.IMAGECOMPPATH;//压缩保存的路径
		//判断压缩路径是否存在，不存在创建
	    File dir = new File(path);
	    if(!dir.exists()){
	    	dir.mkdirs();
	    }

	    // Takes the last segment after / as the file name, e.g. /sdcard/pic/a.jpg gives a.jpg; a
	    // path with no / leaves the name empty.
	    String[] temp = imagePath.replaceAll("////", "/").split("/");
        String fileName = "";
        if (temp.length > 1) {
        	fileName = temp[temp.length - 1];
        }

        //创建压缩后的文件(指定存放路径和文件名称)
        String newPath = path + File.separator + fileName;
        return new ImageCompression().imageCompression(imagePath, newPath);
	}


}
