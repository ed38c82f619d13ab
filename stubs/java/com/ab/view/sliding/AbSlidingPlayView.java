// Stand-in for the andbase library's AbSlidingPlayView (not available from any registry).
package com.ab.view.sliding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnChangeListener;
import com.ab.view.listener.AbOnItemClickListener;
import com.ab.view.sample.AbOuterScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件：一次显示一页，startPlay 后每隔几秒换到下一页，底部的页标显示当前页。
 */
public class AbSlidingPlayView extends FrameLayout {

	/**
	 * Here the play interval is fixed and nothing stops play once started, whereas andbase's view
	 * lets the interval be set and play be stopped.
	 */
	private static final int PLAY_DELAY = 3000;
	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final TextView pageLine;
	private AbOnChangeListener changeListener;
	private AbOnItemClickListener itemClickListener;
	private AbOuterScrollView parentScrollView;
	private final int touchSlop;
	private float downX, downY;

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewGroup) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewGroup) container).removeView((View) object);
		}
	};

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 0) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
			}
			postDelayed(this, PLAY_DELAY);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageLine();
				if (changeListener != null) {
					changeListener.onChange(position);
				}
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pageLine = new TextView(context);
		pageLine.setTextColor(0xFFFFFFFF);
		// The page marks are drawn as ● and ○ characters in one TextView, where andbase shows them
		// as small image views.
		super.addView(pageLine, -1, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/** 添加一页 */
	@Override
	public void addView(View child) {
		final int position = pages.size();
		pages.add(child);
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onClick(position);
				}
			}
		});
		adapter.notifyDataSetChanged();
		showPageLine();
	}

	private void showPageLine() {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < pages.size(); i++) {
			line.append(i == pager.getCurrentItem() ? "●" : "○");
		}
		pageLine.setText(line);
	}

	public void setPageLineHorizontalGravity(int gravity) {
		((LayoutParams) pageLine.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
		pageLine.requestLayout();
	}

	public void startPlay() {
		removeCallbacks(next);
		postDelayed(next, PLAY_DELAY);
	}

	public void setParentScrollView(AbOuterScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}

	/** 左右滑动时不让外层 ScrollView 截取触摸，上下滑动仍由它滚动 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (parentScrollView != null && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > touchSlop
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
			parentScrollView.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setOnPageChangeListener(AbOnChangeListener listener) {
		this.changeListener = listener;
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		this.itemClickListener = listener;
	}
}
