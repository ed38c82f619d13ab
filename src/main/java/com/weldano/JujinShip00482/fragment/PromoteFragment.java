/*
 * Shows a paged, pull-to-refresh list of promotions from the promotion endpoint, three per page.
 * Refresh and load-more each wait two seconds on a main-thread Handler, set currentPage (reset to
 * 1 or incremented) and call getData. A page-1 response replaces promoteList and rebuilds the
 * adapter, while later pages are appended through newPromoteList. isLoading is set when a load
 * starts and cleared on every response path, and item taps are ignored while it is set.
 */
package com.weldano.JujinShip00482.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.activity.WebDetailActivity;
import com.weldano.JujinShip00482.adapter.PromoteAdapter;
import com.weldano.JujinShip00482.bean.Promotion;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.json.Json2Beans;
import com.weldano.JujinShip00482.util.Util;
import com.weldano.JujinShip00482.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteFragment extends Fragment implements XListView.IXListViewListener {

	private Activity mActivity;
	private FinalHttp finalHttp;
	private PromoteAdapter adapter;
	private XListView mListView;
	private View rootView;
	private ArrayList<String> items = new ArrayList<String>();
	private Handler handler;
	private Handler mHandler;
	private int start = 0;

	/**
	 * Backs the adapter. A page-1 response replaces this reference with a new list, which is why
	 * dataRefreshChanged builds a new adapter instead of notifying the old one.
	 */
	private List<Promotion> promoteList = new ArrayList<Promotion>();
	/**
	 * Holds only the latest page while a load-more response is handled, and is emptied once it has
	 * been appended.
	 */
	private List<Promotion> newPromoteList = new ArrayList<Promotion>();// promote
	private String promoteUrl;
	/**
	 * 1-based page index sent to the server. onRefresh resets it to 1, and onLoadMore increments
	 * it before the request.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent as showCount; with 3, page 2 asks for items four to six.
	 */
	private int showCount = 3;
	private static int refreshCnt = 0;
	private ProgressDialog pd;
	public boolean isLoading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		Util.log(Thread.currentThread().getId() + "        ####   线程号");
		// 判断当前布局是否已经存在 不存在才重新创建，避免切换Fragment 重新加载布局
		if (rootView == null) {
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_promote, null);
		}
		// 判断rootView对象是否已经添加到别的View中 避免重复添加产生的异常
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		((TextView) rootView.findViewById(R.id.title_mid_text)).setText("促销");
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
		mListView = (XListView) rootView.findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true); // 启用滑动列表到底部加载事件
		adapter = new PromoteAdapter(mActivity, promoteList);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new MyOnItemClickListener());
		mHandler = new Handler();
		Util.log("--------------  1");
		// Shows the footer loading state, then onRefresh schedules the page-1 fetch two seconds
		// later. This happens every time the view is created.
		mListView.startLoadMore();
		onRefresh();
		Util.log("--------------  4");
		return rootView;
	}
	
	/**
	 * 刷新数据源改变
	 */
	private void dataRefreshChanged() {
		adapter = new PromoteAdapter(mActivity, promoteList);
		mListView.setAdapter(adapter);
		isLoading = false;
	}

	/**
	 * 加载更多数据源改变
	 */
	private void dataLoadMoreChanged() {
		// Rows are appended before notifying so the adapter sees them, and the page buffer is
		// cleared only afterwards.
		promoteList.addAll(newPromoteList);
		adapter.notifyDataSetChanged();
		newPromoteList.clear();
		isLoading = false;
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		isLoading = true;
		// The delay runs on the main thread. onLoad stops the header and footer animations right
		// after getData starts the request, not when the response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				currentPage = 1;
				getData();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void onLoadMore() {
		isLoading = true;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				currentPage++;
				getData();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 停止刷新或加载更多
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(Util.longTime2Str(Util.getNowLong()));
	}

	/**
	 * 获取促销消息
	 */
	private void getData() {
		// A new FinalHttp is created for each call and carries no cookie header.
		finalHttp = new FinalHttp();
		promoteUrl = Url.promotionUrl + "?clientId=" + Url.CLIENTID
				+ "&currentPage=" + currentPage + "&showCount=" + showCount;

		Util.log(promoteUrl);
		finalHttp.get(promoteUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(Thread.currentThread().getId() + "");
				try {
					// Branches on currentPage as it stands when the response arrives: page 1
					// replaces the whole list, and any later page is appended.
					if (currentPage == 1) {
						promoteList.clear();
						JSONObject result = new JSONObject(t);
						JSONArray jsonArray = result.getJSONArray("promotion");
						promoteList = Json2Beans.getJsonList(jsonArray.toString(),
								new TypeToken<List<Promotion>>() {
								});
						dataRefreshChanged();
					} else {
						newPromoteList.clear();
						JSONObject result = new JSONObject(t);
						JSONArray jsonArray = result.getJSONArray("promotion");
						newPromoteList = Json2Beans.getJsonList(jsonArray.toString(),
								new TypeToken<List<Promotion>>() {
								});
						// An empty page shows a toast and leaves currentPage advanced. After page
						// 3 comes back empty, the next load-more asks for page 4.
						if (newPromoteList.size() <= 0) {
							Toast.makeText(mActivity, "已无更多数据...", 2)
									.show();
							isLoading = false;
							return;
						} else {
							dataLoadMoreChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					isLoading = false;
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				Log.v("GG", "onFailure from finalHttp" + t.toString());
				super.onFailure(t, strMsg);
				isLoading = false;
				// Only a failed load-more rolls back the page; a failed refresh stays on page 1
				// and keeps the old list.
				if (currentPage > 1) {
					currentPage--;// 加载更多失败时，下次仍加载这一页
				}
			}
		});

	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Util.log(isLoading + "          position   ####  " + position);
			if (!isLoading) {
				Intent i = new Intent(mActivity, WebDetailActivity.class);
				// The list position is offset by one, so position 1 maps to promoteList element 0.
				i.putExtra("link", promoteList.get(position - 1).getUrl());
				i.putExtra("title", promoteList.get(position - 1).getName());
				startActivity(i);
			}
		}
	}
}
