/*
 * Helpers for logging under one tag, short toasts, the current time in milliseconds, formatting
 * such a time as text and cropping a bitmap to a circle.
 */
package com.weldano.JujinShip00482.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

	private static final String TAG = "JujinShip";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static long getNowLong() {
		return System.currentTimeMillis();
	}

	public static String longTime2Str(long time) {
		// A new SimpleDateFormat is built on each call, so no formatter is shared between callers;
		// the device's default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/**
	 * 把图片裁成圆形，圆的直径为较短的一边，border 为圆外留出的透明边宽（像素）
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap, int border) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The circle is drawn first as a mask, and SRC_IN then keeps bitmap pixels only where the
		// circle is opaque; for a 100x60 image with border 5, size is 60 and the radius is 25.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f - border, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The offsets centre the image on the square; the 100x60 image is drawn at x -20 and y 0,
		// so 20 px are cut from each side.
		canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, paint);
		return output;
	}
}
