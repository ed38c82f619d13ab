/*
 * Circle crop without a transparent border, passing border 0 to Util.toRoundBitmap.
 */
package com.weldano.JujinShip00482.view;

import android.graphics.Bitmap;

import com.weldano.JujinShip00482.util.Util;

public class RoundImage {

	/** 圆形图片 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		return Util.toRoundBitmap(bitmap, 0);
	}
}
