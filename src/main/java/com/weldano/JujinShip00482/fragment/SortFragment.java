/*
 * Category tab: sends a request for the custemcats endpoint on the shared Volley queue and
 * converts the custemcats array with Gson into CustemCat items. It shows them with SortAdapter,
 * which also receives the queue. Both callbacks check isAdded first, because the answer can arrive
 * after another tab has replaced this fragment.
 */
package com.weldano.JujinShip00482.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.weldano.JujinShip00482.adapter.SortAdapter;
import com.weldano.JujinShip00482.bean.CustemCat;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.json.Json2Beans;
import com.weldano.JujinShip00482.util.Util;
import com.weldano.JujinShip00482.util.VolleyTool;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类：客户自定义的商品分类
 */
public class SortFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Declared final so that the response listener can pass the same queue on to SortAdapter.
		final RequestQueue requestQueue = VolleyTool.getInstance(getActivity()).getmRequestQueue();
		requestQueue.add(new StringRequest(Url.custemCatUrl + "?clientId=" + Url.CLIENTID,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!isAdded()) {
							return;
						}
						try {
							List<CustemCat> list = Json2Beans.getJsonList(new JSONObject(response)
									.getJSONArray("custemcats").toString(),
									new TypeToken<List<CustemCat>>() {
									});
							setListAdapter(new SortAdapter(getActivity(), list, requestQueue));
						} catch (JSONException e) {
							// Malformed JSON or a missing custemcats key is only printed, and the
							// list stays unfilled.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are shown only while the fragment is attached; otherwise
						// they are dropped.
						if (isAdded()) {
							Util.toast(getActivity(), "数据刷新失败");
						}
					}
				}));
	}
}
