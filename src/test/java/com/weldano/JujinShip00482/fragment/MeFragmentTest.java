/*
 * Robolectric tests of the 我的 tab: logging in through LoginFragment, the MeFragment shown after
 * it, the screens its buttons open, and logging out. Login state lives in MyApplication as
 * isLogged and getCookie, which the tests read and, in the last test, set directly. loggedIn fills
 * the form on tab 3, clicks login and waits until MeFragment shows the member's nickname, because
 * the server's answer arrives after the click returns.
 */
package com.weldano.JujinShip00482.fragment;

import static com.weldano.JujinShip00482.TestShop.bitmap;
import static com.weldano.JujinShip00482.TestShop.clickOpens;
import static com.weldano.JujinShip00482.TestShop.launch;
import static com.weldano.JujinShip00482.TestShop.showTab;
import static com.weldano.JujinShip00482.TestShop.shownFragment;
import static com.weldano.JujinShip00482.TestShop.showsServerImage;
import static com.weldano.JujinShip00482.TestShop.text;
import static com.weldano.JujinShip00482.TestShop.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import afinal.FinalDb;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.activity.MainActivity;
import com.weldano.JujinShip00482.activity.MessageActivity;
import com.weldano.JujinShip00482.activity.ModifyActivity;
import com.weldano.JujinShip00482.activity.MyCollectActivity;
import com.weldano.JujinShip00482.activity.SettingActivity;
import com.weldano.JujinShip00482.activity.YouHuiActivity;
import com.weldano.JujinShip00482.bean.ShopRecommendCollect;
import com.weldano.JujinShip00482.global.Constant;
import com.weldano.JujinShip00482.global.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	private static MyApplication application() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	private static void login(MainActivity activity, String username, String password) {
		((TextView) activity.findViewById(R.id.login_username)).setText(username);
		((TextView) activity.findViewById(R.id.login_password)).setText(password);
		// Fills the form and clicks only; callers wait for the outcome themselves.
		activity.findViewById(R.id.login_button).performClick();
	}

	private static MainActivity loggedIn() throws Exception {
		// The account the local server accepts, with its nickname.
		return loggedIn("jujin", "123456", "小金");
	}

	/** logged in through the 我的 tab, with the member's nickname shown */
	private static MainActivity loggedIn(String username, String password, String nickname) throws Exception {
		MainActivity activity = launch();
		showTab(activity, 3);
		login(activity, username, password);
		// Both conditions are needed: MeFragment may show before the nickname has arrived.
		waitUntil(() -> shownFragment(activity) instanceof MeFragment
				&& text(activity, R.id.fragment_me_usrname).equals(nickname));
		return activity;
	}

	@Test
	public void loginWantsBothFieldsAndTheRightPassword() throws Exception {
		MainActivity activity = launch();
		showTab(activity, 3);
		assertTrue(shownFragment(activity) instanceof LoginFragment);
		// An empty password is rejected without a request, so the toast is asserted right after
		// the click with no wait.
		login(activity, "jujin", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		login(activity, "jujin", "654321");
		// A wrong password needs the server's answer, so this toast is waited for and the login
		// state stays false.
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(application().isLogged());
		login(activity, "jujin", "123456");
		waitUntil(() -> shownFragment(activity) instanceof MeFragment);
		assertTrue(application().isLogged());
		// \w+ allows letters, digits and underscore only, so the cookie must be exactly one
		// JSESSIONID pair.
		assertTrue(application().getCookie().matches("JSESSIONID=\\w+"));
	}

	@Test
	public void portraitIsTheDefaultOrTheSavedHeadImage() throws Exception {
		MainActivity activity = loggedIn();
		// Height 32 is taken as the default portrait, shown while no head image is saved.
		assertEquals(32, bitmap((ImageView) activity.findViewById(R.id.me_potrait)).getHeight());
		// commit writes at once, so the value is there when the tab is built again.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("head_img", "http://localhost:8482/img/head.png").commit();
		// Leaving tab 3 and coming back makes MeFragment read head_img anew.
		showTab(activity, 0);
		showTab(activity, 3);
		waitUntil(() -> showsServerImage((ImageView) activity.findViewById(R.id.me_potrait)));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FinalDb.create(context, Constant.databaseName).findAll(ShopRecommendCollect.class);
		// SQLite table names ignore case, so this insert reaches the table of ShopRecommendCollect
		// created just above.
		context.openOrCreateDatabase(Constant.databaseName, 0, null).execSQL(
				"INSERT INTO ShoprecommendCollect (id, name, content) VALUES (?, ?, ?)",
				new Object[] { "9", "收藏的店", "主营：帽子" });
		MainActivity activity = loggedIn();

		ModifyActivity modify = clickOpens(activity, activity.findViewById(R.id.me_btn_personinfo),
				ModifyActivity.class);
		// The modify screen is filled with the logged-in member's nickname and password.
		assertEquals("小金", text(modify, R.id.modify_nick));
		assertEquals("123456", text(modify, R.id.modify_pwd));
		waitUntil(() -> showsServerImage((ImageView) modify.findViewById(R.id.modify_img)));

		MyCollectActivity collect = clickOpens(activity, activity.findViewById(R.id.me_btn1),
				MyCollectActivity.class);
		ListView shops = (ListView) collect.findViewById(R.id.collect_list);
		// The one row is the shop inserted into the database before login.
		waitUntil(() -> shops.getChildCount() == 1);
		assertEquals("收藏的店", ((TextView) shops.getChildAt(0).findViewById(R.id.title_textView)).getText());
		assertEquals("主营：帽子", ((TextView) shops.getChildAt(0).findViewById(R.id.zhuyingxq_textView)).getText());
		// The inserted shop has no image, so the row keeps the 32 pixel high default.
		assertEquals(32, bitmap((ImageView) shops.getChildAt(0).findViewById(R.id.corner1)).getHeight());

		assertEquals("我的优惠券", text(clickOpens(activity, activity.findViewById(R.id.me_btn2),
				YouHuiActivity.class), R.id.title_mid_text));
		clickOpens(activity, activity.findViewById(R.id.me_btn3), MessageActivity.class);
		clickOpens(activity, activity.findViewById(R.id.me_btn4), SettingActivity.class);
	}

	@Test
	public void logoutEndsTheLoginAndShowsLoginForm() throws Exception {
		// The password contains &, which the login request must pass intact for the server to
		// accept it.
		MainActivity activity = loggedIn("lin", "12&34", "小林");
		activity.findViewById(R.id.me_fragment_loginout).performClick();
		waitUntil(() -> "登出成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(application().isLogged());
		// Logout clears the cookie to the empty string, not null.
		assertEquals("", application().getCookie());
		assertTrue(shownFragment(activity) instanceof LoginFragment);

		// Second case: logging out and leaving the tab at once; the logout still has to complete
		// after MeFragment is gone.
		activity = loggedIn();
		activity.findViewById(R.id.me_fragment_loginout).performClick();
		activity.onItemSelected(0);
		shownFragment(activity);
		waitUntil(() -> !application().isLogged());
	}

	@Test
	public void buttonsWaitForTheMemberData() throws Exception {
		// Logged in by state only, with a session cookie the server has not issued.
		application().setLogged(true);
		application().setCookie("JSESSIONID=ended");
		MainActivity activity = launch();
		showTab(activity, 3);
		activity.findViewById(R.id.me_btn_personinfo).performClick();
		activity.findViewById(R.id.me_fragment_loginout).performClick();
		// With this state the profile and logout buttons must start nothing and MeFragment must
		// stay, as its member data has not arrived.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(shownFragment(activity) instanceof MeFragment);
	}
}
