/*
 * ListView with a text header that grows as the user pulls down at the top, and a text footer for
 * loading more. onTouchEvent resizes the header by the drag distance divided by OFFSET_RADIO. On
 * release past mHeaderHeight it sets mPullRefreshing, pins the header at that height and calls
 * onRefresh; otherwise it collapses the header. Loading more starts from a footer click or when
 * scrolling stops with the last row visible, and only while enabled, not already loading, and with
 * a listener set. The owner must call stopRefresh and stopLoadMore when its work ends, or further
 * pulls and loads stay blocked.
 */
package com.weldano.JujinShip00482.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部占第 0 个位置，所以数据项的 position 从 1 开始。
 * 头部下拉超过它的高度后松开调用 onRefresh；点击底部或滑到最后一行调用 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉拉动距离的阻尼 */
	private static final float OFFSET_RADIO = 1.8f;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mHeaderHeight;
	/**
	 * -1 means no drag is under way; the next MOVE then takes its own position as the start, so
	 * the header does not jump.
	 */
	private float mLastY = -1;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private boolean mEnablePullLoad = false;
	private String mRefreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 at density 2; it is both the release-to-refresh
		// threshold and the footer's minimum height.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		// The header starts at height 0, so it stays hidden until pulled.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setMinHeight(mHeaderHeight);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		setPullLoadEnable(false);
		// Registers this view as its own scroll listener; a later setOnScrollListener call by the
		// owner would replace it and stop loads triggered by scrolling.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
		mFooterView.setText(enable ? "查看更多" : "");
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		updateHeader();
	}

	/** 底部显示正在加载 */
	public void startLoadMore() {
		mPullLoading = true;
		mFooterView.setText("正在加载...");
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Restores the footer's idle text, or keeps it hidden if loading has been disabled in
			// the meantime.
			setPullLoadEnable(mEnablePullLoad);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	private void loadMore() {
		// These guards mean that a click and a scroll arriving together start only one load until
		// stopLoadMore is called.
		if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
			startLoadMore();
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		// Clamped at 0 because an upward drag can make the computed height negative.
		params.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(params);
		updateHeader();
	}

	private void updateHeader() {
		String state = mPullRefreshing ? "正在刷新..."
				: mHeaderView.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新";
		mHeaderView.setText(state + "\n最后更新: " + mRefreshTime);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderView.getLayoutParams().height;
			// The header is resized only while not refreshing and at the top, and only when
			// pulling down or shrinking a header that is already open; for example a 90 px pull
			// adds 50 px of header.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
			}
			break;
		// UP, CANCEL and any other action end the drag.
		default:
			mLastY = -1;
			if (!mPullRefreshing && getFirstVisiblePosition() == 0) {
				// Without a listener, a long pull collapses the header instead of pinning it.
				if (mHeaderView.getLayoutParams().height > mHeaderHeight && mListViewListener != null) {
					mPullRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					mListViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so this checks that the footer's position
		// is visible when scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
