// Stand-in for the andbase library's AbOuterScrollView (not available from any registry).
package com.ab.view.sample;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 包住轮播控件的 ScrollView */
public class AbOuterScrollView extends ScrollView {

	public AbOuterScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
