/*
 * Robolectric tests of the main screen's tab bar, two list rows and a product cell, most of them
 * starting the activity through TestShop's launch and reading its views back. Tabs are switched by
 * index through onItemSelected or showTab, and shownFragment is read after a switch to see which
 * fragment is on screen. Images come from the local server on port 8482 and arrive later than the
 * click or layout that asks for them, so every image check polls with waitUntil instead of
 * asserting at once.
 */
package com.weldano.JujinShip00482.activity;

import static com.weldano.JujinShip00482.TestShop.bitmap;
import static com.weldano.JujinShip00482.TestShop.launch;
import static com.weldano.JujinShip00482.TestShop.showTab;
import static com.weldano.JujinShip00482.TestShop.shownFragment;
import static com.weldano.JujinShip00482.TestShop.showsServerImage;
import static com.weldano.JujinShip00482.TestShop.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.TestShop;
import com.weldano.JujinShip00482.fragment.ShopsFragment;
import com.weldano.JujinShip00482.fragment.SortFragment;
import com.weldano.JujinShip00482.view.GoodItemStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheDataOfEachTab() throws Exception {
		MainActivity activity = launch();
		// Array index is the tab index: 0 home, 1 shops, 2 promotions, 3 the 我的 tab (showing the
		// login form when nobody is logged in), 4 categories, so the order must follow the tab
		// bar.
		String[] shown = { "印花T恤", "潮流服饰旗舰店", "冬季清仓", "登录", "上衣" };
		for (int tab = 0; tab < shown.length; tab++) {
			// contains keeps the check loose: the text showTab gives back only has to include the
			// expected word, whatever else the tab shows.
			assertTrue(showTab(activity, tab).contains(shown[tab]));
		}
	}

	@Test
	public void selectingTheShownTabKeepsIt() throws Exception {
		MainActivity activity = launch();
		// The same tab is selected twice; the second selection must not replace the fragment, so
		// the instance read after it is the same object.
		activity.onItemSelected(2);
		Fragment promote = shownFragment(activity);
		activity.onItemSelected(2);
		assertSame(promote, shownFragment(activity));
		// Child 2 of the tab bar has to stay marked selected after the repeated selection.
		assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.main_tabs)).getChildAt(2).isSelected());
	}

	@Test
	public void homeMoreLinksShowCategoriesOrShops() throws Exception {
		MainActivity activity = launch();
		// more_3 on the home page must lead to the categories fragment, more_6 further down to the
		// shops fragment.
		activity.findViewById(R.id.more_3).performClick();
		assertTrue(shownFragment(activity) instanceof SortFragment);
		// Back to tab 0 so more_6 is on screen again; shownFragment is called with its result
		// dropped, before the view is looked up.
		activity.onItemSelected(0);
		shownFragment(activity);
		activity.findViewById(R.id.more_6).performClick();
		assertTrue(shownFragment(activity) instanceof ShopsFragment);
	}

	@Test
	public void shopsTabListsNameContentAndImage() throws Exception {
		MainActivity activity = launch();
		showTab(activity, 1);
		// Child 1 is the second row laid out, which the server's shop list fills with 淑女衣橱.
		View row = ((ListView) activity.findViewById(android.R.id.list)).getChildAt(1);
		assertEquals("淑女衣橱", ((TextView) row.findViewById(R.id.title_textView)).getText());
		assertEquals("主营：连衣裙、女装", ((TextView) row.findViewById(R.id.zhuyingxq_textView)).getText());
		// Rows in this list keep their collect marker hidden.
		assertEquals(View.GONE, row.findViewById(R.id.shoucang_shop).getVisibility());
		waitUntil(() -> showsServerImage((ImageView) row.findViewById(R.id.corner1)));
		// Once the server image is shown, the row's progress bar must be gone.
		assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void categoriesTabListsNameDescriptionAndRoundImage() throws Exception {
		MainActivity activity = launch();
		showTab(activity, 4);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Four is the adapter's count of categories, not the number of rows laid out.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("上衣", ((TextView) row.findViewById(R.id.sort_item_title)).getText());
		assertEquals("T恤、衬衫、毛衣", ((TextView) row.findViewById(R.id.sort_item_content)).getText());
		ImageView image = (ImageView) row.findViewById(R.id.sort_item_img);
		waitUntil(() -> showsServerImage(image));
		// drawn into a new bitmap by RoundImage (pixels are not drawn in Robolectric's legacy graphics)
		assertTrue(shadowOf(bitmap(image)).getDescription().startsWith("Bitmap (20 x 20)\nBitmap for"));
	}

	@Test
	public void productCellFromXmlShowsWhatItIsGiven() throws Exception {
		// The image URL below points at the local server on port 8482, so it is started here; no
		// activity is launched in this test.
		TestShop.startServer();
		TestShop.newVolleyTool(); // no screen has made VolleyTool's queue yet
		// An empty attribute set builds the cell as if inflated from XML without attributes; its
		// child views must exist right after the constructor, as the findViewById calls below
		// need.
		GoodItemStyle cell = new GoodItemStyle(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		cell.SetName("风衣");
		cell.SetPrice("329.00");
		cell.SetImgSrc("http://localhost:8482/img/cell.png");
		assertEquals("风衣", ((TextView) cell.findViewById(R.id.good_name)).getText());
		assertEquals("329.00", ((TextView) cell.findViewById(R.id.good_price)).getText());
		waitUntil(() -> showsServerImage((ImageView) cell.findViewById(R.id.good_img)));
	}
}
