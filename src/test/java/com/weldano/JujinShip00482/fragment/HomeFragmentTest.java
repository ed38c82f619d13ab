/*
 * Robolectric tests of the home fragment: which products, shops and carousel pictures it shows
 * from the server's index answer, which links they open, how it empties cached tables, how it
 * reacts to a failed, short or late answer, plus two static helpers. The page loads from a local
 * server on localhost:8482; indexServer swaps in a JDK HttpServer serving an edited copy of
 * stubs/server/shop/shop.json, so a test can remove items or hold the answer back with a latch.
 * Each test that stops or replaces the server restarts TestShop's server in a finally block, so
 * later tests find it running.
 */
package com.weldano.JujinShip00482.fragment;

import static com.weldano.JujinShip00482.TestShop.launch;
import static com.weldano.JujinShip00482.TestShop.waitUntil;
import static com.weldano.JujinShip00482.TestShop.clickOpens;
import static com.weldano.JujinShip00482.TestShop.showsServerImage;
import static com.weldano.JujinShip00482.TestShop.shownFragment;
import static com.weldano.JujinShip00482.TestShop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afinal.FinalDb;
import afinal.annotation.sqlite.Table;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.TestShop;
import com.weldano.JujinShip00482.activity.MainActivity;
import com.weldano.JujinShip00482.activity.SearchActivity;
import com.weldano.JujinShip00482.activity.WebDetailActivity;
import com.weldano.JujinShip00482.bean.Looppic;
import com.weldano.JujinShip00482.bean.Productcommend;
import com.weldano.JujinShip00482.bean.Promotion;
import com.weldano.JujinShip00482.bean.Seckill;
import com.weldano.JujinShip00482.bean.shoprecommend;
import com.weldano.JujinShip00482.global.Constant;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * Base of every link the home page opens; assertOpensLink expects SHOP followed by the
	 * relative link.
	 */
	private static final String SHOP = "http://localhost:8482/";
	/**
	 * Bean classes whose tables loading the home page must empty.
	 */
	private static final Class<?>[] CACHED = { Looppic.class, Productcommend.class,
			shoprecommend.class, Seckill.class, Promotion.class };

	private static MainActivity loadedHome() throws Exception {
		MainActivity activity = launch();
		// Text in the first product name marks the index answer as applied, since names stay empty
		// until it arrives.
		waitUntil(() -> text(activity, R.id.ts_name1).length() > 0);
		return activity;
	}

	private static void assertOpensLink(MainActivity home, View view, String link) {
		WebDetailActivity detail = clickOpens(home, view, WebDetailActivity.class);
		// The detail screen must load the full URL in its WebView and show the same URL as its
		// title.
		assertEquals(SHOP + link, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(SHOP + link, text(detail, R.id.title_mid_text));
	}

	/**
	 * a server in place of the stub one, answering index with the stub's data changed by edit,
	 * once answer is counted down
	 */
	private static HttpServer indexServer(Consumer<JsonObject> edit, CountDownLatch answer) throws Exception {
		// The server's own data file is the starting point, so each edit only removes or changes
		// what its test is about.
		JsonObject index = JsonParser.parseString(Files.readString(Paths.get("stubs/server/shop/shop.json")))
				.getAsJsonObject();
		edit.accept(index);
		byte[] body = index.toString().getBytes(StandardCharsets.UTF_8);
		// Starting and then stopping TestShop's server leaves port 8482 free for the server
		// created next.
		TestShop.startServer();
		TestShop.stopServer();
		// A backlog of 0 lets the JDK use its default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8482), 0);
		server.createContext("/index", exchange -> {
			try {
				// Each /index request blocks here until the latch reaches zero: a latch made with
				// count 0 answers at once, one with count 1 waits for the test's countDown.
				answer.await();
			} catch (InterruptedException e) {
				// The interrupt becomes an IOException, the one checked exception a handler may
				// throw.
				throw new IOException(e);
			}
			// Length is the UTF-8 byte count, not the character count; each Chinese character
			// takes three bytes.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** the home page loaded from the stub server's data, changed by edit */
	private static MainActivity homeFrom(Consumer<JsonObject> edit, int shownId) throws Exception {
		// Count 0: the edited index is answered without waiting.
		HttpServer server = indexServer(edit, new CountDownLatch(0));
		try {
			// Built directly instead of through launch, so the first index request reaches the
			// edited server.
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			// shownId is a view the edit leaves filled, so the wait ends once the answer is
			// applied even where other slots stay empty.
			waitUntil(() -> text(home, shownId).length() > 0);
			return home;
		} finally {
			// The edited server is stopped and TestShop's started again even when the wait fails.
			server.stop(0);
			TestShop.startServer();
		}
	}

	@Test
	public void homeShowsCarouselFifteenProductsAndThreeShops() throws Exception {
		MainActivity home = loadedHome();
		// Fifteen name slots, three per category over five categories, in the order the page shows
		// them.
		int[] names = { R.id.ts_name1, R.id.ts_name2, R.id.ts_name3, R.id.jack_name1, R.id.jack_name2,
				R.id.jack_name3, R.id.dress_name1, R.id.dress_name2, R.id.dress_name3, R.id.trousers_name1,
				R.id.trousers_name2, R.id.trousers_name3, R.id.women_cloth_name1, R.id.women_cloth_name2,
				R.id.women_cloth_name3 };
		StringBuilder shown = new StringBuilder();
		for (int id : names) {
			shown.append(text(home, id)).append(' ');
		}
		// 条纹T恤 and 雪纺连衣裙 stand again in later categories and are dropped there once
		assertEquals("纯棉白T恤 条纹T恤 印花T恤 牛仔夹克 飞行夹克 工装夹克 碎花连衣裙 雪纺连衣裙 针织连衣裙 "
				+ "直筒牛仔裤 休闲裤 运动裤 风衣 毛衣 衬衫 ", shown.toString());
		assertEquals("259.00", text(home, R.id.jack_price2));
		// One image of each kind of slot: products from first and last category, the carousel and
		// a shop.
		for (int id : new int[] { R.id.ts_img1, R.id.jack_img2, R.id.women_cloth_img3, R.id.mPlayImage,
				R.id.goodshop_ll_3_img }) {
			waitUntil(() -> showsServerImage((ImageView) home.findViewById(id)));
		}
		// The carousel's first child is a ViewPager with one page per looppic; the server's data
		// holds three.
		assertEquals(3, ((android.support.v4.view.ViewPager) ((android.view.ViewGroup) home
				.findViewById(R.id.mAbSlidingPlayView)).getChildAt(0)).getAdapter().getCount());
		assertEquals("潮流服饰旗舰店 淑女衣橱 型男裤装", text(home, R.id.goodshop_ll_1_title) + " "
				+ text(home, R.id.goodshop_ll_2_title) + " " + text(home, R.id.goodshop_ll_3_title));
		assertEquals(View.VISIBLE, home.findViewById(R.id.stores_1).getVisibility());
	}

	@Test
	public void productShopAndCarouselOpenTheirLinks() throws Exception {
		MainActivity home = loadedHome();
		assertOpensLink(home, home.findViewById(R.id.jack_img3), "product/7");
		assertOpensLink(home, home.findViewById(R.id.goodshop_ll_2_img), "shop/2");
		// Product 7, shop 2 and activity 1 are the ids these slots carry in the server's data; the
		// carousel is clicked through the image's parent view.
		assertOpensLink(home, (View) home.findViewById(R.id.mPlayImage).getParent(), "activity/1");
	}

	@Test
	public void searchOpensSearchScreen() throws Exception {
		MainActivity home = launch();
		SearchActivity search = clickOpens(home, home.findViewById(R.id.search), SearchActivity.class);
		assertEquals("搜索", text(search, R.id.title_mid_text));
		// The back button in the title bar must finish the search screen.
		search.findViewById(R.id.title_back).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void loadEmptiesTheCachedTables() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FinalDb db = FinalDb.create(context, Constant.databaseName);
		SQLiteDatabase sqlite = context.openOrCreateDatabase(Constant.databaseName, 0, null);
		for (Class<?> table : CACHED) {
			// findAll creates the table if it is missing, so the raw insert below has a table to
			// go into.
			db.findAll(table);
			// Table name comes from each bean's @Table; only id is set, so the row exists just to
			// be deleted.
			sqlite.execSQL("INSERT INTO " + table.getAnnotation(Table.class).name() + " (id) VALUES (?)",
					new Object[] { "1" });
			assertEquals(1, db.findAll(table).size());
		}
		// Loading the home page must leave each table in CACHED with no rows.
		loadedHome();
		for (Class<?> table : CACHED) {
			assertEquals(0, db.findAll(table).size());
		}
	}

	@Test
	public void failedLoadToasts() throws Exception {
		// Starting then stopping leaves nothing answering on port 8482, so the index request
		// fails.
		TestShop.startServer();
		TestShop.stopServer();
		try {
			MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The failure toast arrives after the request fails, hence the wait.
			waitUntil(() -> "数据刷新失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("", text(home, R.id.ts_name1));
			home.findViewById(R.id.ts_img1).performClick();
			// An empty product slot must start no activity when clicked.
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			TestShop.startServer();
		}
	}

	@Test
	public void fewerPicturesShopsOrProductsThanSlotsLeaveThoseSlotsEmpty() throws Exception {
		MainActivity home = homeFrom(index -> {
			// Three carousel pictures become two.
			index.getAsJsonArray("looppics").remove(2);
			// Index 3 is removed before 2 so both of the original entries go; removing 2 first
			// would shift the old index 3 down and take the original 4th and 5th entries instead.
			index.getAsJsonArray("shoprecommends").remove(3);
			index.getAsJsonArray("shoprecommends").remove(2);
		}, R.id.ts_name1);
		// The test expects the first shop slot to be the empty one.
		assertEquals("", text(home, R.id.goodshop_ll_1_title));
		((View) home.findViewById(R.id.mPlayImage).getParent()).performClick();
		// With a picture missing, the carousel click starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		// Category 4 loses its fourth product; the wait uses the third shop title because here the
		// product names, ts_name1 included, are expected to stay empty.
		home = homeFrom(index -> index.getAsJsonObject("cats").getAsJsonArray("cats_items").get(4)
				.getAsJsonObject().getAsJsonArray("product_items").remove(3), R.id.goodshop_ll_3_title);
		assertEquals("", text(home, R.id.ts_name1));
		home.findViewById(R.id.women_cloth_img3).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void answerAfterLeavingTheHomePageIsStillTaken() throws Exception {
		// Count 1 holds the index answer back until the test has switched away from the home page.
		CountDownLatch answer = new CountDownLatch(1);
		HttpServer server = indexServer(index -> {}, answer);
		try {
			TestShop.newVolleyTool();
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			HomeFragment home = (HomeFragment) shownFragment(activity);
			// Tab 3 replaces the home fragment while its request is still waiting.
			activity.onItemSelected(3);
			shownFragment(activity);
			answer.countDown();
			// The fragment that made the request must still take the answer after it is no longer
			// shown.
			waitUntil(() -> home.shopRecommends != null);
		} finally {
			server.stop(0);
			TestShop.startServer();
		}
	}

	@Test
	public void getTimeParsesLocalTimeAndGivesZeroWhenUnparseable() {
		// GregorianCalendar counts months from 0, so 11 is December, matching 12 in the string; it
		// uses the default time zone, the local time getTime is expected to read.
		assertEquals(new GregorianCalendar(2026, 11, 16, 9, 5, 3).getTimeInMillis(),
				HomeFragment.getTime("2026-12-16 09:05:03"));
		// A string in another format gives 0 instead of throwing.
		assertEquals(0, HomeFragment.getTime("16.12.2026"));
	}

	@Test
	public void dip2pxScalesByDensityAndRounds() {
		RuntimeEnvironment.setQualifiers("xhdpi");
		// xhdpi is density 2.0, so 10.3 dip is 20.6 px; rounding gives 21, where truncation would
		// give 20.
		assertEquals(21, HomeFragment.dip2px(RuntimeEnvironment.getApplication(), 10.3f));
	}
}
