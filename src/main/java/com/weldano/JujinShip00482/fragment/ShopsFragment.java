/*
 * Tab that lists recommended shops. After the activity is created it fetches the index endpoint
 * once. It takes the shoprecommends array and converts it with Gson into ShopRecommendCollect
 * items. It shows them through the same adapter that the favourites screen uses.
 */
package com.weldano.JujinShip00482.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.google.gson.reflect.TypeToken;
import com.weldano.JujinShip00482.adapter.MyCollectShopAdapter;
import com.weldano.JujinShip00482.bean.ShopRecommendCollect;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.json.Json2Beans;
import com.weldano.JujinShip00482.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺：首页数据中的推荐商店
 */
public class ShopsFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		new FinalHttp().get(Url.indexUrl + "?clientId=" + Url.CLIENTID, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The reply can come after another tab has replaced this fragment; without this
				// check getActivity() would be null for the adapter.
				if (!isAdded()) {
					return;
				}
				try {
					List<ShopRecommendCollect> list = Json2Beans.getJsonList(new JSONObject(t)
							.getJSONArray("shoprecommends").toString(),
							new TypeToken<List<ShopRecommendCollect>>() {
							});
					setListAdapter(new MyCollectShopAdapter(getActivity(), list));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (isAdded()) {
					Util.toast(getActivity(), "数据刷新失败");
				}
			}
		});
	}
}
