/*
 * Shrinks an image file in two decode passes. The first pass reads only the image size, and a
 * power-of-two sample size is then chosen. The second pass decodes at that reduced size, and the
 * result is written as JPEG at QUALITY.
 */
package com.calritec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩: 按比例缩小后以JPEG保存
 */
public class ImageCompression {

	// 压缩后图片的最大边长
	private static final int MAX_SIDE = 1280;

	private static final int QUALITY = 80;

	/**
	 * 将fromPath的图片压缩保存到toPath, 返回toPath; 图片不能读取或保存时返回fromPath
	 */
	public String imageCompression(String fromPath, String toPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fromPath, options);
		options.inSampleSize = 1;
		// Example: for a 4000x3000 image, 4000/1 and 4000/2 both exceed 1280, but 4000/4=1000 does
		// not. So inSampleSize ends at 4 and the long side comes out near 1000 pixels.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(fromPath, options);
		// Null when the file cannot be decoded. The original path is returned so the caller still
		// has a file to use.
		if (bitmap == null) {
			return fromPath;
		}
		try {
			FileOutputStream out = new FileOutputStream(toPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
			out.close();
			return toPath;
		} catch (IOException e) {
			Log.e("tag", "图片压缩失败" + e);
			return fromPath;
		} finally {
			// Runs on success and on failure, freeing the pixels. The bitmap must not be used
			// after this point.
			bitmap.recycle();
		}
	}
}
