// Stand-in for the andbase library's AbOnItemClickListener (not available from any registry).
package com.ab.view.listener;

/** 轮播页点击的监听 */
public interface AbOnItemClickListener {
	void onClick(int position);
}
