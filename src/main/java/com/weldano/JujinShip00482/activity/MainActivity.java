/*
 * Hosts the bottom tab bar and swaps the content area between five fragments. onCreate wires each
 * child of the tab container to onItemSelected with its own index, then selects tab 0.
 * onItemSelected marks only the matching child as selected and replaces the realtabcontent
 * fragment with a new one from createTab. currentTab starts at -1, so the first selection runs,
 * and choosing the tab already shown does nothing.
 */
package com.weldano.JujinShip00482.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.fragment.HomeFragment;
import com.weldano.JujinShip00482.fragment.LoginFragment;
import com.weldano.JujinShip00482.fragment.MeFragment;
import com.weldano.JujinShip00482.fragment.PromoteFragment;
import com.weldano.JujinShip00482.fragment.ShopsFragment;
import com.weldano.JujinShip00482.fragment.SortFragment;
import com.weldano.JujinShip00482.global.MyApplication;

/**
 * 主界面：底部五个标签 0 首页、1 店铺、2 促销、3 我的、4 分类
 */
public class MainActivity extends FragmentActivity implements HomeFragment.LKHomeFragmentCallbacks {

	private ViewGroup tabs;
	/**
	 * -1 matches no tab, so the onItemSelected(0) call at the end of onCreate is not skipped.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabs = (ViewGroup) findViewById(R.id.main_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Copied to a final local so that each anonymous listener captures its own index.
			final int position = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemSelected(position);
				}
			});
		}
		onItemSelected(0);
	}

	/**
	 * 显示第 position 个标签，已显示时不做任何事
	 */
	@Override
	public void onItemSelected(int position) {
		if (position == currentTab) {
			return;
		}
		currentTab = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == position);
		}
		// Each switch builds a fresh fragment through createTab, so the previous tab's fragment is
		// dropped and the new one starts from scratch.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.realtabcontent, createTab(position)).commit();
	}

	private Fragment createTab(int position) {
		switch (position) {
		case 1:
			return new ShopsFragment();
		case 2:
			return new PromoteFragment();
		case 3:
			// Chosen at switch time from the application's login flag, so leaving and coming back
			// after a login shows MeFragment.
			return ((MyApplication) getApplication()).isLogged() ? new MeFragment()
					: new LoginFragment();
		case 4:
			return new SortFragment();
		// Any index outside 1 to 4, including 0, shows the home page.
		default:
			return new HomeFragment();
		}
	}
}
