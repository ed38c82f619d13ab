/*
 * Robolectric tests of the promotions tab's XListView: paging with load more, pull to refresh,
 * tapping a promotion, and recovery after a failed page load. The adapter holds a header row at
 * position 0 and a footer row at the last position, so names skips both and loadMore clicks the
 * view built for the footer. The local server pages promotions three, three and one, so a fourth
 * request finds nothing and toasts.
 */
package com.weldano.JujinShip00482.fragment;

import static com.weldano.JujinShip00482.TestShop.launch;
import static com.weldano.JujinShip00482.TestShop.showTab;
import static com.weldano.JujinShip00482.TestShop.shownFragment;
import static com.weldano.JujinShip00482.TestShop.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.TestShop;
import com.weldano.JujinShip00482.activity.MainActivity;
import com.weldano.JujinShip00482.bean.Promotion;
import com.weldano.JujinShip00482.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoteFragmentTest {

	private static final String PAGE_1 = "冬季清仓 满减活动 新品上市 ";
	private static final String PAGE_2 = "会员专享 限时秒杀 买一送一 ";

	/** the promotions listed, between XListView's header and footer */
	private static String names(XListView list) {
		StringBuilder names = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// Positions 1 to count minus 2: with the three promotions of page 1 the count is 5.
		for (int i = 1; i < adapter.getCount() - 1; i++) {
			names.append(((Promotion) adapter.getItem(i)).getName()).append(' ');
		}
		return names.toString();
	}

	private static void loadMore(XListView list) {
		ListAdapter adapter = list.getAdapter();
		// A view is built for the footer position and clicked; that click is what starts the next
		// page.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	private static void touch(XListView list, int action, float y) {
		// Down time, event time, x and meta state are fixed; only action and y change.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
	}

	private static XListView promotions(MainActivity activity) {
		showTab(activity, 2);
		XListView list = (XListView) activity.findViewById(R.id.xListView);
		assertEquals(PAGE_1, names(list));
		return list;
	}

	@Test
	public void loadMoreAppendsPagesUntilTheEnd() throws Exception {
		XListView list = promotions(launch());
		loadMore(list);
		waitUntil(() -> names(list).equals(PAGE_1 + PAGE_2));
		loadMore(list);
		waitUntil(() -> names(list).equals(PAGE_1 + PAGE_2 + "包邮专场 "));
		loadMore(list);
		// The fourth request finds no more data; the toast shows and the list keeps its seven
		// names.
		waitUntil(() -> "已无更多数据...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(PAGE_1 + PAGE_2 + "包邮专场 ", names(list));
	}

	@Test
	public void pullToRefreshReloadsFirstPageAndTapOpensThePromotion() throws Exception {
		MainActivity activity = launch();
		XListView list = promotions(activity);
		loadMore(list);
		waitUntil(() -> names(list).equals(PAGE_1 + PAGE_2));
		// Down at y 10, then moves to 60 and 400 drag the header down 390 px, enough in this test
		// to trigger a refresh; up at 400 releases it.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		touch(list, MotionEvent.ACTION_MOVE, 400);
		touch(list, MotionEvent.ACTION_UP, 400);
		// Refresh keeps only page 1, dropping the page loaded before.
		waitUntil(() -> names(list).equals(PAGE_1));

		// Position 2 is the second promotion, since position 0 is the header.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://localhost:8482/promotion/2", intent.getStringExtra("link"));
	}

	@Test
	public void afterAFailedLoadMoreTheListIsTappableAndLoadsThatPageAgain() throws Exception {
		MainActivity activity = launch();
		XListView list = promotions(activity);
		PromoteFragment promote = (PromoteFragment) shownFragment(activity);
		TestShop.stopServer();
		try {
			loadMore(list);
			// isLoading is set during the click and must drop back to false once the request
			// fails.
			assertTrue(promote.isLoading);
			waitUntil(() -> !promote.isLoading);
		} finally {
			TestShop.startServer();
		}
		// The list still takes taps after the failure.
		list.performItemClick(null, 1, 1);
		assertEquals("http://localhost:8482/promotion/1",
				shadowOf(activity).getNextStartedActivity().getStringExtra("link"));
		loadMore(list);
		// The failed page is asked for again, so page 2 is appended rather than skipped.
		waitUntil(() -> names(list).equals(PAGE_1 + PAGE_2));
	}
}
