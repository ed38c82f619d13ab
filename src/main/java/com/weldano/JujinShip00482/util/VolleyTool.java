/*
 * Lazily creates one RequestQueue and one ImageLoader on top of it, shared across the process
 * through getInstance. The queue is built from the application context, so no activity is held by
 * it. The image cache is an LruCache keyed by URL that holds up to 50 bitmaps.
 */
package com.weldano.JujinShip00482.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列和带内存缓存的图片加载器。
 * 已创建后 getInstance 不再用到 context，可传 null。
 */
public class VolleyTool {

	private static VolleyTool mInstance;
	private final RequestQueue mRequestQueue;
	private final ImageLoader mImageLoader;

	private VolleyTool(Context context) {
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(50);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized so that two first callers on different threads cannot build two queues; the
	 * first call must pass a non-null context.
	 */
	public static synchronized VolleyTool getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new VolleyTool(context);
		}
		return mInstance;
	}

	public RequestQueue getmRequestQueue() {
		return mRequestQueue;
	}

	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}
}
