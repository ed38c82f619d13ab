/*
 * Shows the profile screen filled from the launching Intent: FinalBitmap loads the IMG extra into
 * the avatar, and the NICK and PWD extras become the texts.
 */
package com.weldano.JujinShip00482.activity;

import afinal.FinalBitmap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.JujinShip00482.R;

/**
 * 个人资料：头像（IMG）、昵称（NICK）、密码（PWD）
 */
public class ModifyActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets activity_modify through getLayoutId, so the views looked up below
		// exist only after this call.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		FinalBitmap.create(this).display((ImageView) findViewById(R.id.modify_img),
				intent.getStringExtra("IMG"));
		((TextView) findViewById(R.id.modify_nick)).setText(intent.getStringExtra("NICK"));
		((TextView) findViewById(R.id.modify_pwd)).setText(intent.getStringExtra("PWD"));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify;
	}
}
