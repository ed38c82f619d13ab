package com.weldano.JujinShip00482;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.JujinShip00482.activity.MainActivity;
import com.weldano.JujinShip00482.util.VolleyTool;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import shop.ShopServer;

/** The stub shop server for the tests, and waiting for the app's answers from it. */
public final class TestShop {

	private static ShopServer server;

	public static void startServer() throws IOException {
		if (server == null) {
			server = ShopServer.start();
		}
	}

	public static void stopServer() {
		server.stop();
		server = null;
	}

	/**
	 * VolleyTool as in a new process. Robolectric drops the main looper's messages after each test,
	 * and with them the answers that VolleyTool's image loader still waits for.
	 */
	public static void newVolleyTool() {
		try {
			Field instance = VolleyTool.class.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** MainActivity started and shown, as the launcher starts it */
	public static MainActivity launch() throws IOException {
		startServer();
		newVolleyTool();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** runs the main looper, moving its clock on, until the condition holds */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** shows the tab and gives its texts once its data has come */
	public static String showTab(MainActivity activity, int tab) {
		activity.onItemSelected(tab);
		activity.getSupportFragmentManager().executePendingTransactions();
		View content = activity.findViewById(R.id.realtabcontent);
		waitUntil(() -> loaded(content));
		return texts(content);
	}

	/** every list under the view shows rows, and the home page its products */
	private static boolean loaded(View view) {
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			return list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
		}
		if (view.getId() == R.id.ts_name1) {
			return ((TextView) view).length() > 0;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (!loaded(((ViewGroup) view).getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static Bitmap bitmap(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** the stub server's images are 20 px high, the placeholders 32 */
	public static boolean showsServerImage(ImageView view) {
		return bitmap(view) != null && bitmap(view).getHeight() == 20;
	}

	public static Fragment shownFragment(MainActivity activity) {
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the activity that the click starts, built and shown */
	public static <T extends Activity> T clickOpens(Activity host, View view, Class<T> type) {
		view.performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the texts of the shown TextViews under the view, one per line */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
