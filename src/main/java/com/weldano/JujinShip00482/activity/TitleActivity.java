/*
 * Base screen with a title bar: onCreate inflates the layout from getLayoutId, puts getTitle() in
 * the middle text and makes the back button finish the screen.
 */
package com.weldano.JujinShip00482.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldano.JujinShip00482.R;

/**
 * 带标题栏的界面：标题为界面的 title（清单中的 label），返回键关闭界面
 */
public class TitleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass's layout must contain title_mid_text and title_back, or the lookups below
		// return null and fail.
		setContentView(getLayoutId());
		((TextView) findViewById(R.id.title_mid_text)).setText(getTitle());
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 含 title_bar 的布局 */
	protected int getLayoutId() {
		return R.layout.title_bar;
	}
}
