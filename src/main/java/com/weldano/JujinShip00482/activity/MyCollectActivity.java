/*
 * Lists the shops saved in the local database named by Constant.databaseName, reading every
 * ShopRecommendCollect row in onCreate and passing them to MyCollectShopAdapter.
 */
package com.weldano.JujinShip00482.activity;

import afinal.FinalDb;

import android.os.Bundle;
import android.widget.ListView;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.adapter.MyCollectShopAdapter;
import com.weldano.JujinShip00482.bean.ShopRecommendCollect;
import com.weldano.JujinShip00482.global.Constant;

/**
 * 我的收藏：本地数据库中收藏的商店
 */
public class MyCollectActivity extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rows are read once here, so shops saved later appear only when this screen is opened
		// again.
		FinalDb db = FinalDb.create(this, Constant.databaseName);
		((ListView) findViewById(R.id.collect_list)).setAdapter(new MyCollectShopAdapter(this,
				db.findAll(ShopRecommendCollect.class)));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collect;
	}
}
