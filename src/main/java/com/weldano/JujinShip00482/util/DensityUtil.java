/*
 * Sets a view's layout width and height in dp, converted through HomeFragment.dip2px; the view
 * must already have layout params, or the first assignment fails.
 */
package com.weldano.JujinShip00482.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.weldano.JujinShip00482.fragment.HomeFragment;

public class DensityUtil {

	/**
	 * 把控件的宽高设为 w、h 个 dp
	 */
	public static void setViewWH(Context context, View view, int w, int h) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = HomeFragment.dip2px(context, w);
		params.height = HomeFragment.dip2px(context, h);
		view.setLayoutParams(params);
	}
}
