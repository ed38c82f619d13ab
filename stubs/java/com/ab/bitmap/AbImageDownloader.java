// Stand-in for the andbase library's AbImageDownloader (not available from any registry); Volley loads the images.
package com.ab.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * 图片下载器：加载时显示 loading 图片和 loading 控件，按宽高缩放，失败显示 error 图片，地址为空显示 no 图片。
 */
public class AbImageDownloader {

	private static RequestQueue queue;
	private int width;
	private int height;
	private int loadingImage;
	private int errorImage;
	private int noImage;
	private View loadingView;

	public AbImageDownloader(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** 这个替身只按宽高缩放，不区分处理类型 */
	public void setType(int type) {
	}

	public void setLoadingImage(int loadingImage) {
		this.loadingImage = loadingImage;
	}

	public void setErrorImage(int errorImage) {
		this.errorImage = errorImage;
	}

	public void setNoImage(int noImage) {
		this.noImage = noImage;
	}

	public void setLoadingView(View loadingView) {
		this.loadingView = loadingView;
	}

	public void display(final ImageView imageView, String url) {
		if (url == null || url.trim().length() == 0) {
			imageView.setImageResource(noImage);
			return;
		}
		final View loading = loadingView;
		if (loading != null) {
			loading.setVisibility(View.VISIBLE);
		}
		imageView.setImageResource(loadingImage);
		// Images load through Volley with no memory or file cache of its own, unlike andbase's
		// downloader, which caches the images it downloads.
		queue.add(new ImageRequest(url, bitmap -> {
			imageView.setImageBitmap(bitmap);
			hide(loading);
		}, width, height, Bitmap.Config.RGB_565, error -> {
			imageView.setImageResource(errorImage);
			hide(loading);
		}));
	}

	private static void hide(View loading) {
		if (loading != null) {
			loading.setVisibility(View.GONE);
		}
	}
}
