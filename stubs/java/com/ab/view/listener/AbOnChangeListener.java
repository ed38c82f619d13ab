// Stand-in for the andbase library's AbOnChangeListener (not available from any registry).
package com.ab.view.listener;

/** 轮播页改变的监听 */
public interface AbOnChangeListener {
	void onChange(int position);
}
