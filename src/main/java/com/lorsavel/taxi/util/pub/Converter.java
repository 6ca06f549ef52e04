/*
 * Static helpers that decode image files into Bitmap or Drawable objects, format elapsed seconds,
 * play positions and byte counts as text, and convert between dp and pixels using the screen
 * density. The methods share no state. The only shared value is the buffer size used by the
 * private stream copy. Bitmap loading goes through BitmapFactory. The text formatters split a
 * number into units and pad single digits with a leading zero. toPlayTime relies on
 * Validator.isEmpty.
 */
package com.lorsavel.taxi.util.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorsavel.taxi.util.string.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/***********************************
 * 
 * 类介绍：数字转换类
 */
public class Converter {
	/**
	 * Number of bytes moved per read in copy; a read may return fewer.
	 */
	private static final int IO_BUFFER_SIZE = 1024;
	
	/**
	 * 将文件地址表示的文件转换为Drawable
	 */
	public static Drawable fileToDrawable(String filePath) {
		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		// Decodes the image at full size. decodeFile returns null when the file cannot be decoded,
		// and that null is wrapped unchanged in the BitmapDrawable.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath,opts);
		return new BitmapDrawable(bitmap);
	}
	/**
	 *将Drawable转换为Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable d){
		// Works only for a BitmapDrawable; any other Drawable type fails the cast with a
		// ClassCastException.
		return ((BitmapDrawable)d).getBitmap();
	}
	/**
	 * 将Bitmap转换为Drawable
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap){
		return new BitmapDrawable(bitmap);
	}
	/**
	 * 
	 * 方法介绍：读取图片
	 */
	public static Bitmap fileToBitmap(String path) {
		LogUtil.info("Converter", "fileToBitmap==========");
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// The bounds-only flag is cleared again before any decode, so only the full decode below
		// runs.
		opt.inJustDecodeBounds = true;
		Bitmap bm = null;
		try {
			opt.inSampleSize = 1;
			opt.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(path, opt);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bm;
	}

	public static Bitmap fileToBitmap(String path, int inSampleSize) {
		File f = new File(path);
		if (!f.exists())
			return null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		// With inJustDecodeBounds true, this pass only fills the options with the image size and
		// allocates no pixels.
		BitmapFactory.decodeFile(path, opt);
		// A sample size of n keeps every nth pixel in each direction, so 4 gives a quarter of the
		// width and height.
		opt.inSampleSize = inSampleSize;
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);
	}
	/**
	 * 
	 * 方法介绍： 秒数转换时间字符串，秒数小于两位前面加"0"
	 * 返回类型：字符串格式 分:秒
	 */
	public static String secondsToTime(long elapse) {
		// Example: 125 gives "02:05", while 45 gives "0:45" because "00" minutes shrink to "0".
		// Minutes are not folded into hours, so 3725 gives "62:05".
		long second = elapse % 60;
		long minute = elapse / 60;
		String strseconds = "";
		String strminute = "";

		strseconds = second < 10 ? "0" + second : String.valueOf(second);

		strminute = minute < 10 ? "0" + minute : String.valueOf(minute);

		strminute = strminute.equals("00") ? "0" : strminute;

		return strminute + ":" + strseconds;

	}
	
	/**
	 * 
	 * 方法介绍：文件大小字节转换
	 * 返回类型：文件大小MB
	 */
	public static String fileSizeToMb(long totalsize){
		String filesize = "";
		if (totalsize == 0 ) {
			filesize = "0MB";
		} else {
			// The decimal part is the remainder in hundredths of a MB, cut: 1572864 gives "1.50MB".
			// An exact number of MB adds no decimals.
			String temp = String.valueOf(totalsize % (1024 * 1024) * 100 / (1024 * 1024));
			String kbdecimals = "";
			// Any nonzero remainder gets two digits, even one below a hundredth of a MB: 1048576 +
			// 5000 bytes gives "1.00MB".
			if (totalsize % (1024 * 1024) != 0)
				kbdecimals = temp.length() >= 2 ? temp : "0" + temp;
			if (kbdecimals.equals(""))
				filesize = String.valueOf(totalsize / (1024 * 1024)) + "MB";
			else 
				filesize = String.valueOf(totalsize / (1024 * 1024)) + "." + kbdecimals + "MB";
		}
		return filesize;
	}
	public static String toPlayTime(int progress) {
		// progress is in milliseconds and is cut to whole seconds. Example: 65500 gives 1 minute
		// and 5 seconds, printed as "01:05".
		long miaotime = progress / 1000;
		String playminutestr = String.valueOf(miaotime / 60);
		String playseconds = String.valueOf((miaotime % 60));
			if (playseconds.length() > 2) {
				playseconds = playseconds.substring(0, 2);
			}
		if (playseconds.length() == 1) {
			playseconds = "0" + playseconds;
		}

		// Minutes with two or more digits are printed as they are, so 600000 gives "10:00".
		if (!Validator.isEmpty(playminutestr) && playminutestr.length() >= 2)
			return playminutestr + ":" + playseconds;
		else if (!Validator.isEmpty(playminutestr) && playminutestr.length() == 1)
			return  "0"+playminutestr + ":" + playseconds;
		else
			return  "00"+ ":" + playseconds;
	}
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		// Loops until read signals end of stream with -1. Only the bytes read are written, so a
		// short last chunk is not padded. Neither stream is flushed or closed here.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
	
    
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
         final float scale = context.getResources().getDisplayMetrics().density;  
         // Adding 0.5 before the cast rounds positive results half up: 11 dp at density 1.5 is
         // 16.5, plus 0.5 gives 17 px.
         return (int) (dpValue * scale + 0.5f);  
    }  
      
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
         final float scale = context.getResources().getDisplayMetrics().density;  
         // Example: 25 px at density 1.5 is 16.67, plus 0.5 gives 17.17, so 17 dp.
         return (int) (pxValue / scale + 0.5f);  
    }  
    
}
