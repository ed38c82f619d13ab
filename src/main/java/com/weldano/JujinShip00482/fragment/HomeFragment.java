/*
 * Builds a shopping home screen: onCreateView binds the title bar, the category links, five rows
 * of three product slots, a three-page carousel and the shop recommendation views, then requests
 * the home JSON. On a successful response initData parses it into products, loopPics and
 * shopRecommends, writes names and prices into the views and loads the images through Volley, and
 * save2DB then clears several stored tables. A single click class, MyViewOcl, routes taps by view
 * id to WebDetailActivity with a URL, to SearchActivity, or to the host activity's callback. The
 * host supplies that callback in onAttach, and onDetach swaps it back to a do-nothing version. The
 * views must be bound before the response is handled, because initData writes to them.
 */
package com.weldano.JujinShip00482.fragment;

import afinal.FinalBitmap;
import afinal.FinalDb;
import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnChangeListener;
import com.ab.view.listener.AbOnItemClickListener;
import com.ab.view.sample.AbOuterScrollView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.activity.SearchActivity;
import com.weldano.JujinShip00482.activity.WebDetailActivity;
import com.weldano.JujinShip00482.activity.iClosePopupWindow;
import com.weldano.JujinShip00482.bean.Categrory;
import com.weldano.JujinShip00482.bean.Looppic;
import com.weldano.JujinShip00482.bean.ProductItem;
import com.weldano.JujinShip00482.bean.Productcommend;
import com.weldano.JujinShip00482.bean.Promotion;
import com.weldano.JujinShip00482.bean.Seckill;
import com.weldano.JujinShip00482.bean.shoprecommend;
import com.weldano.JujinShip00482.global.Constant;
import com.weldano.JujinShip00482.global.MyApplication;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.json.Json2Beans;
import com.weldano.JujinShip00482.util.DensityUtil;
import com.weldano.JujinShip00482.util.Util;
import com.weldano.JujinShip00482.util.VolleyTool;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;
import org.apache.commons.net.ntp.TimeStamp;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnTouchListener {

	/**
	 * Five rows of three slots each (ts, jack, dress, trousers, women_cloth), bound by the Init
	 * methods of the same row and filled by initData from products indices 0-14 in that row order.
	 */
	private ImageView ts_img1,ts_img2,ts_img3;
	private TextView ts_name1,ts_name2,ts_name3,ts_price1,ts_price2,ts_price3;
	private ImageView jack_img1,jack_img2,jack_img3;
	private TextView jack_name1,jack_name2,jack_name3,jack_price1,jack_price2,jack_price3;
	private ImageView dress_img1,dress_img2,dress_img3;
	private TextView dress_name1,dress_name2,dress_name3,dress_price1,dress_price2,dress_price3;
	private ImageView trousers_img1,trousers_img2,trousers_img3;
	private TextView trousers_name1,trousers_name2,trousers_name3,trousers_price1,trousers_price2,trousers_price3;
	private ImageView women_cloth_img1,women_cloth_img2,women_cloth_img3;
	private TextView women_cloth_name1,women_cloth_name2,women_cloth_name3,women_cloth_price1,women_cloth_price2,women_cloth_price3;
	/**
	 * Bound in InitCategory; the category ids are looked up once per onCreateView.
	 */
	private TextView category_one;
	private TextView category_two;
	private TextView category_three;
	private TextView category_four;
	private TextView category_five;
	/**
	 * Set first thing in onCreateView and used as the Context for inflation, image loading, the
	 * database and every Intent that follows.
	 */
	private Activity mActivity;
	private View rootView;
	/**
	 * The three carousel pages, inflated in initPlayView; their images are set later by
	 * setPlayView from loopPics entries 0-2.
	 */
	private ImageView mPlayImage;
	private TextView mPlayText;
	private ImageView mPlayImage1;
	private TextView mPlayText1;
	private ImageView mPlayImage2;
	private TextView mPlayText2;
	/**
	 * Bound by setShopRecView and filled by initData with the first three entries of
	 * shopRecommends.
	 */
	private ImageView goodshop_ll_1_img;
	private TextView goodshop_ll_1_title;
	private ImageView goodshop_ll_2_img;
	private TextView goodshop_ll_2_title;
	private ImageView goodshop_ll_3_img;
	private TextView goodshop_ll_3_title;
	
	/**
	 * Assigned in onAttach only when the host activity implements iClosePopupWindow, so it stays
	 * null otherwise.
	 */
	private iClosePopupWindow closePopupWindow;
	/**
	 * All three helpers are created in onCreateView, so they are null until the view has been
	 * built.
	 */
	public FinalBitmap finalBitmap;
	public FinalDb finalDb;
	public FinalHttp finalHttp;
	
	/**
	 * Null until the first successful parse; initData then replaces it with a new list whose
	 * indices 0-14 feed the product slots.
	 */
	List<ProductItem> products;
	private MyApplication application;

	/**
	 * 轮播控件
	 */
	private AbSlidingPlayView mSlidingPlayView = null;
	private AbOuterScrollView scrollView;
	
	/**
	 * Replaced either by initData from the response or by selectFromDB from the database.
	 */
	List<Looppic> loopPics;
	Promotion promotion;
	List<shoprecommend> shopRecommends;
	List<Seckill> seckills;
	
	List<String > categorys;
	Categrory category;
	/**
	 * getData's success path posts a message with arg1 set to 2 to this handler; the switch
	 * dispatches on arg1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 2:
				
				break;
			case 1:
				
				break;

			case 0:
				
				}
			
		};

	};
	
	/**
	 * Registers the fragment as its own target with request code 0.
	 */
	public HomeFragment() {
		this.setTargetFragment(this, 0);
	}

	/**
	 * Starts as the dummy so that calls made before onAttach, or after onDetach, do nothing
	 * instead of failing on null.
	 */
	private LKHomeFragmentCallbacks mCallbacks = sDummyCallbacks;

	/**
	 * Activity回调
	 */
	public interface LKHomeFragmentCallbacks {
		/**
		 * 选中的回调
		 * 
		 * @param position
		 *            选中项的下标
		 */
		public void onItemSelected(int position);

	}

	/**
	 * A dummy implementation of the {@link LKHomeFragmentCallbacks} interface
	 * that does nothing. Used only when this fragment is not attached to an
	 * activity.
	 */
	private static LKHomeFragmentCallbacks sDummyCallbacks = new LKHomeFragmentCallbacks() {
		@Override
		public void onItemSelected(int position) {
		}
	};

	/**
	 * Order matters here: rootView must be inflated before any lookup, finalHttp must exist before
	 * getData sends the request, and setShopRecView binds the views that initData later writes to.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mActivity = getActivity();
		application = (MyApplication) mActivity.getApplication();
		rootView = LayoutInflater.from(mActivity).inflate(
				R.layout.fragment_loveclotheshome, null);
		// initTopBar looks its views up in rootView, so it has to follow the inflation above.
		initTopBar();
		finalHttp = new FinalHttp();
		finalBitmap = FinalBitmap.create(mActivity);
		// The database instance kept here is separate from the ones deleteDB and selectFromDB
		// create for themselves.
		finalDb = FinalDb.create(mActivity, Constant.databaseName);

		// Activity 回调
		mCallbacks.onItemSelected(0);	

		LinearLayout layout_title_back = (LinearLayout) rootView
				.findViewById(R.id.title_back);
		// The home page hides the shared title bar's back control.
		layout_title_back.setVisibility(View.GONE);
		
		InitCategory();
		InitT_shirt_View();
		InitJack();
		InitDress();
		InitTrousers();
		InitWomenClothes();
		
		initPlayView();
		// Starts the home request; the views bound above receive its data when initData runs.
		getData();
		setShopRecView();
		rootView.findViewById(R.id.stores_1).setVisibility(View.VISIBLE);
		// onTouch returns false, so this listener observes touches on the root view without
		// consuming them.
		rootView.setOnTouchListener(this);
		return rootView;
	}
	
	/**
	 * 创建TitleBar
	 */
	private void initTopBar() {

		// Alpha 220 out of 255 leaves the title bar background about 86 percent opaque, letting
		// the content below show through slightly.
		View viewTitle = rootView.findViewById(R.id.home_titlebar);
		viewTitle.getBackground().setAlpha(220);
		View title_mid_text = rootView
				.findViewById(R.id.title_mid_text);
		title_mid_text.setVisibility(View.GONE);
		View title_mid_img = rootView
				.findViewById(R.id.title_mid_img);
		title_mid_img.setVisibility(View.VISIBLE);

		View search = rootView.findViewById(R.id.search);
		search.setVisibility(View.VISIBLE);
		// The search control shares MyViewOcl, whose search case opens SearchActivity.
		search.setOnClickListener(new MyViewOcl());

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 33
		// dp at density 1.5 gives 49.5 + 0.5 = 50.0, so 50 px instead of the truncated 49.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Activity回调
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Two separate ifs rather than else-if, so one activity can provide both the selection
		// callback and the popup closer.
		if (activity instanceof LKHomeFragmentCallbacks) {
			mCallbacks = (LKHomeFragmentCallbacks) activity;
		}if(activity instanceof iClosePopupWindow){
			closePopupWindow = (iClosePopupWindow) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	/**
	 * Adds three carousel pages up front. Their images are filled later by setPlayView once loopPics
	 * arrives, so the page count is fixed at three.
	 */
	private void initPlayView() {
		// The pages are added before any image is known; startPlay runs them on placeholders until
		// setPlayView loads pictures.
		mSlidingPlayView = (AbSlidingPlayView) rootView
				.findViewById(R.id.mAbSlidingPlayView);

		LayoutInflater minflater = LayoutInflater.from(mActivity);
		View mPlayView = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage = (ImageView) mPlayView.findViewById(R.id.mPlayImage);
		mPlayText = (TextView) mPlayView.findViewById(R.id.mPlayText);
		// FIT_XY stretches each carousel image to fill its page and ignores the aspect ratio.
		mPlayImage.setScaleType(ImageView.ScaleType.FIT_XY);

		View mPlayView1 = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage1 = (ImageView) mPlayView1.findViewById(R.id.mPlayImage);
		mPlayText1 = (TextView) mPlayView1.findViewById(R.id.mPlayText);
		mPlayImage1.setScaleType(ImageView.ScaleType.FIT_XY);

		View mPlayView2 = minflater.inflate(R.layout.play_view_item, null);
		mPlayImage2 = (ImageView) mPlayView2.findViewById(R.id.mPlayImage);
		mPlayText2 = (TextView) mPlayView2.findViewById(R.id.mPlayText);
		mPlayImage2.setScaleType(ImageView.ScaleType.FIT_XY);

		// 设置页标的显示位置
		mSlidingPlayView.setPageLineHorizontalGravity(Gravity.RIGHT);

		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.addView(mPlayView1);
		mSlidingPlayView.addView(mPlayView2);

		// Playback starts with empty pages; images arrive only once the home response has been
		// parsed.
		mSlidingPlayView.startPlay();
		// The outer scroll view must be found before it is passed to the carousel on the next
		// line.
		scrollView = (AbOuterScrollView) rootView.findViewById(R.id.scrollView);
		mSlidingPlayView.setParentScrollView(scrollView);
		mSlidingPlayView.setOnPageChangeListener(new AbOnChangeListener() {
			@Override
			public void onChange(int position) {
			}
		});

		
	}
	/**
	 * Binds the five category labels and routes all six more links to MyViewOcl, which turns them
	 * into host callbacks.
	 */
	private void InitCategory() {
		category_one = (TextView) rootView.findViewById(R.id.category_one);
		category_two = (TextView) rootView.findViewById(R.id.category_two);
		category_three = (TextView) rootView.findViewById(R.id.category_three);
		category_four = (TextView) rootView.findViewById(R.id.category_four);
		category_five = (TextView) rootView.findViewById(R.id.category_five);
		
		View category_more_1 = rootView.findViewById(R.id.more_1);
		View category_more_2 = rootView.findViewById(R.id.more_2);
		View category_more_3 = rootView.findViewById(R.id.more_3);
		View category_more_4 = rootView.findViewById(R.id.more_4);
		View category_more_5 = rootView.findViewById(R.id.more_5);
		View category_more_6 = rootView.findViewById(R.id.more_6);
		
		category_more_1
				.setOnClickListener(new MyViewOcl());
		category_more_2
				.setOnClickListener(new MyViewOcl());
		category_more_3
				.setOnClickListener(new MyViewOcl());
		category_more_4
				.setOnClickListener(new MyViewOcl());
		category_more_5
				.setOnClickListener(new MyViewOcl());
		category_more_6
				.setOnClickListener(new MyViewOcl());	
		
	}
	/**
	 * Binds the first product row, which shows products 0-2; click handlers are attached even
	 * before data exists, and MyViewOcl's guard ignores taps until fifteen products are loaded.
	 */
	private void InitT_shirt_View() {
		ts_img1 = (ImageView) rootView.findViewById(R.id.ts_img1);
		ts_img2 = (ImageView) rootView.findViewById(R.id.ts_img2);
		ts_img3 = (ImageView) rootView.findViewById(R.id.ts_img3);
		ts_name1 = (TextView) rootView.findViewById(R.id.ts_name1);
		ts_name2 = (TextView) rootView.findViewById(R.id.ts_name2);
		ts_name3 = (TextView) rootView.findViewById(R.id.ts_name3);
		ts_price1 = (TextView) rootView.findViewById(R.id.ts_price1);
		ts_price2 = (TextView) rootView.findViewById(R.id.ts_price2);
		ts_price3 = (TextView) rootView.findViewById(R.id.ts_price3);
		
		// Each product image gets the same 150 by 150 size from DensityUtil.
		DensityUtil.setViewWH(mActivity, ts_img1, 150, 150);
		DensityUtil.setViewWH(mActivity, ts_img2, 150, 150);
		DensityUtil.setViewWH(mActivity, ts_img3, 150, 150);
		
		ts_img1.setOnClickListener(new MyViewOcl());
		ts_img2.setOnClickListener(new MyViewOcl());
		ts_img3.setOnClickListener(new MyViewOcl());
	}
	
	/**
	 * Second product row, showing products 3-5.
	 */
	private void InitJack() {
		jack_img1 = (ImageView) rootView.findViewById(R.id.jack_img1);
		jack_img2 = (ImageView) rootView.findViewById(R.id.jack_img2);
		jack_img3 = (ImageView) rootView.findViewById(R.id.jack_img3);
		jack_name1 = (TextView) rootView.findViewById(R.id.jack_name1);
		jack_name2 = (TextView) rootView.findViewById(R.id.jack_name2);
		jack_name3 = (TextView) rootView.findViewById(R.id.jack_name3);
		jack_price1 = (TextView) rootView.findViewById(R.id.jack_price1);
		jack_price2 = (TextView) rootView.findViewById(R.id.jack_price2);
		jack_price3 = (TextView) rootView.findViewById(R.id.jack_price3);
		
		DensityUtil.setViewWH(mActivity, jack_img1, 150, 150);
		DensityUtil.setViewWH(mActivity, jack_img2, 150, 150);
		DensityUtil.setViewWH(mActivity, jack_img3, 150, 150);
		
		jack_img1.setOnClickListener(new MyViewOcl());
		jack_img2.setOnClickListener(new MyViewOcl());
		jack_img3.setOnClickListener(new MyViewOcl());
	}
	
	/**
	 * Third product row, showing products 6-8.
	 */
	private void InitDress() {
		dress_img1 = (ImageView) rootView.findViewById(R.id.dress_img1);
		dress_img2 = (ImageView) rootView.findViewById(R.id.dress_img2);
		dress_img3 = (ImageView) rootView.findViewById(R.id.dress_img3);
		dress_name1 = (TextView) rootView.findViewById(R.id.dress_name1);
		dress_name2 = (TextView) rootView.findViewById(R.id.dress_name2);
		dress_name3 = (TextView) rootView.findViewById(R.id.dress_name3);
		dress_price1 = (TextView) rootView.findViewById(R.id.dress_price1);
		dress_price2 = (TextView) rootView.findViewById(R.id.dress_price2);
		dress_price3 = (TextView) rootView.findViewById(R.id.dress_price3);
		
		DensityUtil.setViewWH(mActivity, dress_img1, 150, 150);
		DensityUtil.setViewWH(mActivity, dress_img2, 150, 150);
		DensityUtil.setViewWH(mActivity, dress_img3, 150, 150);
		
		dress_img1.setOnClickListener(new MyViewOcl());
		dress_img2.setOnClickListener(new MyViewOcl());
		dress_img3.setOnClickListener(new MyViewOcl());
	}
	/**
	 * Fourth product row, showing products 9-11.
	 */
	private void InitTrousers() {
		trousers_img1 = (ImageView) rootView.findViewById(R.id.trousers_img1);
		trousers_img2 = (ImageView) rootView.findViewById(R.id.trousers_img2);
		trousers_img3 = (ImageView) rootView.findViewById(R.id.trousers_img3);
		trousers_name1 = (TextView) rootView.findViewById(R.id.trousers_name1);
		trousers_name2 = (TextView) rootView.findViewById(R.id.trousers_name2);
		trousers_name3 = (TextView) rootView.findViewById(R.id.trousers_name3);
		trousers_price1 = (TextView) rootView.findViewById(R.id.trousers_price1);
		trousers_price2 = (TextView) rootView.findViewById(R.id.trousers_price2);
		trousers_price3 = (TextView) rootView.findViewById(R.id.trousers_price3);
		
		DensityUtil.setViewWH(mActivity, trousers_img1, 150, 150);
		DensityUtil.setViewWH(mActivity, trousers_img2, 150, 150);
		DensityUtil.setViewWH(mActivity, trousers_img3, 150, 150);
		
		trousers_img1.setOnClickListener(new MyViewOcl());
		trousers_img2.setOnClickListener(new MyViewOcl());
		trousers_img3.setOnClickListener(new MyViewOcl());
	}
	
	/**
	 * Fifth product row, showing products 12-14.
	 */
	private void InitWomenClothes() {
		women_cloth_img1 = (ImageView) rootView.findViewById(R.id.women_cloth_img1);
		women_cloth_img2 = (ImageView) rootView.findViewById(R.id.women_cloth_img2);
		women_cloth_img3 = (ImageView) rootView.findViewById(R.id.women_cloth_img3);
		women_cloth_name1 = (TextView) rootView.findViewById(R.id.women_cloth_name1);
		women_cloth_name2 = (TextView) rootView.findViewById(R.id.women_cloth_name2);
		women_cloth_name3 = (TextView) rootView.findViewById(R.id.women_cloth_name3);
		women_cloth_price1 = (TextView) rootView.findViewById(R.id.women_cloth_price1);
		women_cloth_price2 = (TextView) rootView.findViewById(R.id.women_cloth_price2);
		women_cloth_price3 = (TextView) rootView.findViewById(R.id.women_cloth_price3);
		
		DensityUtil.setViewWH(mActivity, women_cloth_img1, 150, 150);
		DensityUtil.setViewWH(mActivity, women_cloth_img2, 150, 150);
		DensityUtil.setViewWH(mActivity, women_cloth_img3, 150, 150);
		
		women_cloth_img1.setOnClickListener(new MyViewOcl());
		women_cloth_img2.setOnClickListener(new MyViewOcl());
		women_cloth_img3.setOnClickListener(new MyViewOcl());
	}
	
	/**
	 * Shared click handler for every tappable view on the page. Product indices follow the slot
	 * layout in initData, and shop indices follow shopRecommends. Several goodshop ids reuse the
	 * same shopRecommends entry. The more_1 to more_5 ids ask the host for item 4, more_6 asks for item 1, and search
	 * opens SearchActivity.
	 */
	class MyViewOcl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// products is only filled once the home request succeeds, and the products are only shown
			// when it holds fifteen. Until then a tap on a product image does nothing.
			if ((products == null || products.size() < 15) && Arrays.asList(ts_img1, ts_img2, ts_img3,
					jack_img1, jack_img2, jack_img3, dress_img1, dress_img2, dress_img3, trousers_img1,
					trousers_img2, trousers_img3, women_cloth_img1, women_cloth_img2, women_cloth_img3)
					.contains(v)) {
				return;
			}
			// Each case's index must match the slot layout that initData writes; moving a view to
			// another row means changing both places.
			switch (v.getId()) {
			case R.id.ts_img1:
				jumpToWebActivity(mActivity, products.get(0).getShop_url());
				break;
			case R.id.ts_img2:
				jumpToWebActivity(mActivity, products.get(1).getShop_url());
				break;
			case R.id.ts_img3:
				jumpToWebActivity(mActivity, products.get(2).getShop_url());
				break;
			case R.id.jack_img1:
				jumpToWebActivity(mActivity, products.get(3).getShop_url());
				break;
			case R.id.jack_img2:
				jumpToWebActivity(mActivity, products.get(4).getShop_url());
				break;
			case R.id.jack_img3:
				jumpToWebActivity(mActivity, products.get(5).getShop_url());
				break;
			case R.id.dress_img1:
				jumpToWebActivity(mActivity, products.get(6).getShop_url());
				break;
			case R.id.dress_img2:
				jumpToWebActivity(mActivity, products.get(7).getShop_url());
				break;
			case R.id.dress_img3:
				
				jumpToWebActivity(mActivity, products.get(8).getShop_url());
				break;
			case R.id.trousers_img1:
				
				jumpToWebActivity(mActivity, products.get(9).getShop_url());
				break;
			case R.id.trousers_img2:
				
				jumpToWebActivity(mActivity, products.get(10).getShop_url());
				break;
			case R.id.trousers_img3:
				
				jumpToWebActivity(mActivity, products.get(11).getShop_url());
				break;
			case R.id.women_cloth_img1:
				
				jumpToWebActivity(mActivity, products.get(12).getShop_url());
				break;
			case R.id.women_cloth_img2:
				
				jumpToWebActivity(mActivity, products.get(13).getShop_url());
				break;
			case R.id.women_cloth_img3:
				
				jumpToWebActivity(mActivity, products.get(14).getShop_url());
				break;
			// goodshop_ll_1_img to goodshop_ll_3_img receive this listener only in initData, after
			// shopRecommends has been checked to hold at least three entries, so indices 0-2 exist
			// when these cases run.
			case R.id.goodshop_ll_1_img:
				jumpToWebActivity(mActivity, shopRecommends.get(0).getUrl());

				break;
			case R.id.goodshop_ll_2_img:
				jumpToWebActivity(mActivity, shopRecommends.get(1).getUrl());

				break;
			case R.id.goodshop_ll_3_img:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());

				break;
			
			// In the _img_1 and _img_2 groups ids 1-3 map to entries 0-2 and id 4 repeats entry 2;
			// in the _img_3 group ids 1-6 cycle through entries 0, 1, 2, 0, 1, 2.
			case R.id.goodshop_ll_1_img_1:
				jumpToWebActivity(mActivity, shopRecommends.get(0).getUrl());
			
				break;
			case R.id.goodshop_ll_2_img_1:
				jumpToWebActivity(mActivity, shopRecommends.get(1).getUrl());
			
				break;
			case R.id.goodshop_ll_3_img_1:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
			
				break;
			case R.id.goodshop_ll_4_img_1:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
			
				break;
			case R.id.goodshop_ll_1_img_2:
				jumpToWebActivity(mActivity, shopRecommends.get(0).getUrl());
				
				break;
			case R.id.goodshop_ll_2_img_2:
				jumpToWebActivity(mActivity, shopRecommends.get(1).getUrl());
				
				break;
			case R.id.goodshop_ll_3_img_2:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
				
				break;
			case R.id.goodshop_ll_4_img_2:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
				
				break;
			
			case R.id.goodshop_ll_1_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(0).getUrl());
				
				break;
			case R.id.goodshop_ll_2_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(1).getUrl());
				
				break;
			case R.id.goodshop_ll_3_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
				
				break;
			case R.id.goodshop_ll_4_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(0).getUrl());
				
				break;
			case R.id.goodshop_ll_5_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(1).getUrl());
				
				break;
			case R.id.goodshop_ll_6_img_3:
				jumpToWebActivity(mActivity, shopRecommends.get(2).getUrl());
				
				break;
			
			// Position 4 is passed to the host's onItemSelected for each of more_1 to more_5.
			case R.id.more_1:
				mCallbacks.onItemSelected(4);
				break;
			case R.id.more_2:
				mCallbacks.onItemSelected(4);
				break;
			case R.id.more_3:
				mCallbacks.onItemSelected(4);
				break;
			case R.id.more_4:
				mCallbacks.onItemSelected(4);
				break;
			case R.id.more_5:
				mCallbacks.onItemSelected(4);
				break;
			case R.id.more_6:
				// more_6 selects position 1 on the host instead of 4.
				mCallbacks.onItemSelected(1);
				break;
			case R.id.search:
				startActivity(new Intent(mActivity, SearchActivity.class));
				break;

			}

		}

	}

	/**
	 * Required by AdapterView.OnItemClickListener; the body takes no action on the click.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Sends one GET for the home data. Success parses and shows it, clears the stored tables and
	 * posts to handler; failure logs and shows a toast, and the views keep their previous content.
	 */
	private void getData() {
		// A fresh list replaces any earlier one on each request.
		categorys = new ArrayList<String>();
		
		// The client id is appended with a leading question mark, so Url.indexUrl is expected to
		// carry no query string of its own.
		String url = Url.indexUrl +"?clientId=" + Url.CLIENTID;
		Util.log(url);
		finalHttp.get(url, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// initData runs before save2DB, and save2DB only calls deleteDB, which clears the
				// tables of five bean classes.
				initData(t);
				save2DB();
				// obtainMessage takes a Message from the handler's pool; arg1 = 2 selects case 2
				// in handleMessage.
				Message msg = handler.obtainMessage();
				msg.arg1 = 2;
				handler.sendMessage(msg);
				System.out.println("************线程启动**********");
				Log.e("test", "************线程启动*********----");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				Util.log(strMsg);
				super.onFailure(t, strMsg);
				Log.e("test", "当前返回的失败数据-----"+t);
				// A failed refresh only shows this toast; no retry is made.
				Util.toast(mActivity, "数据刷新失败");
			}

		});

	}

	/**
	 * Parses the home JSON into the product grid, carousel and shop recommendations. products is
	 * replaced with a new list on every call, so it is never null at the check further down. A
	 * parse error stops the rest of the method; the views keep whatever they showed before.
	 */
	private void initData(String resultJsonStr) {
		/**
		 * 解析JSON数据
		 */
		
		products = new ArrayList<ProductItem>();
		try {
			// getJSONObject and getJSONArray throw JSONException when a key is missing, which
			// jumps to the catch; a response without "cats" therefore shows no carousel, products
			// or shops.
			JSONObject jo = new JSONObject(resultJsonStr);

			JSONObject cats = jo.getJSONObject("cats");
			List<ProductItem> newproduct;
			if (cats != null) {
				JSONArray cats_item = cats.getJSONArray("cats_items");
				if (cats_item != null) {
					
					// Products from all categories are appended to products in response order. The
					// fixed slots below therefore depend on the order of "cats_items" and on how
					// many items survive the name check.
					for (int i = 0; i < cats_item.length(); i++) {
						JSONObject catitem = cats_item.getJSONObject(i);
						// Turns each category's product_items array text into ProductItem beans,
						// using the TypeToken to give the element type.
						newproduct = Json2Beans
								.getJsonList(
										catitem.getJSONArray("product_items")
												.toString(),
										new TypeToken<List<ProductItem>>() {
										});
						// 去掉与已有商品同名的一项
						for(ProductItem product:products){
							// Each product already in products removes at most one same-named item
							// from the new batch, because of the break. Duplicates inside a single
							// batch are kept. equals is called on the new item's name, so that
							// name must not be null.
							for(int k=0;k<newproduct.size();k++){
								// Example: products holds names A and B and the new batch is A, A,
								// C. A removes the first A and breaks, B matches nothing, so A and
								// C are appended. Breaking right after remove also stops the loop
								// before it reads a shifted index.
								if(newproduct.get(k).getProduct_name().equals(product.getProduct_name())){
									newproduct.remove(k);
									
									break;
								}
								
							}
							
						}
						// A batch emptied by the name check adds nothing, and later batches move
						// up to fill its slots.
						if(newproduct.size()!=0){
							products.addAll(newproduct);
						}
					}
					Log.e("test", products.size()+"-----数据库得到的商品");
				}

			}
			
			/**
			 * 轮播图
			 */
			loopPics = Json2Beans.getJsonList(jo.getJSONArray("looppics")
					.toString(),new TypeToken<List<Looppic>>() {
					});
			
			// setPlayView reads the loopPics list just assigned above.
			setPlayView();
			// The products are shown only when at least 15 are present. Slots 0-2 fill the ts row,
			// 3-5 jack, 6-8 dress, 9-11 trousers and 12-14 women_cloth. MyViewOcl uses the same
			// indices for clicks. A shorter list leaves the product slots empty.
			if (products!=null && products.size() >= 15) {
				ts_name1.setText(products.get(0).getProduct_name());
				ts_name2.setText(products.get(1).getProduct_name());
				ts_name3.setText(products.get(2).getProduct_name());
				ts_price1.setText(products.get(0).getProduct_price());
				ts_price2.setText(products.get(1).getProduct_price());
				ts_price3.setText(products.get(2).getProduct_price());
				
				jack_name1.setText(products.get(3).getProduct_name());
				jack_name2.setText(products.get(4).getProduct_name());
				jack_name3.setText(products.get(5).getProduct_name());
				jack_price1.setText(products.get(3).getProduct_price());
				jack_price2.setText(products.get(4).getProduct_price());
				jack_price3.setText(products.get(5).getProduct_price());
				
				dress_name1.setText(products.get(6).getProduct_name());
				dress_name2.setText(products.get(7).getProduct_name());
				dress_name3.setText(products.get(8).getProduct_name());
				dress_price1.setText(products.get(6).getProduct_price());
				dress_price2.setText(products.get(7).getProduct_price());
				dress_price3.setText(products.get(8).getProduct_price());
				
				trousers_name1.setText(products.get(9).getProduct_name());
				trousers_name2.setText(products.get(10).getProduct_name());
				trousers_name3.setText(products.get(11).getProduct_name());
				trousers_price1.setText(products.get(9).getProduct_price());
				trousers_price2.setText(products.get(10).getProduct_price());
				trousers_price3.setText(products.get(11).getProduct_price());
				
				women_cloth_name1.setText(products.get(12).getProduct_name());
				women_cloth_name2.setText(products.get(13).getProduct_name());
				women_cloth_name3.setText(products.get(14).getProduct_name());
				women_cloth_price1.setText(products.get(12).getProduct_price());
				women_cloth_price2.setText(products.get(13).getProduct_price());
				women_cloth_price3.setText(products.get(14).getProduct_price());
				
				// Volley's getImageListener shows mrt both while the image loads and if it fails,
				// so a bad URL leaves the placeholder in the slot.
				ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(ts_img1, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(0).getProduct_picurl(), listener1);
				
				ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(ts_img2, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(1).getProduct_picurl(), listener2);
				
				ImageLoader.ImageListener listener3 = ImageLoader.getImageListener(ts_img3, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(2).getProduct_picurl(), listener3);

				ImageLoader.ImageListener listener4 = ImageLoader.getImageListener(jack_img1, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(3).getProduct_picurl(), listener4);
				
				ImageLoader.ImageListener listener5 = ImageLoader.getImageListener(jack_img2, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(4).getProduct_picurl(), listener5);
				
				ImageLoader.ImageListener listener6 = ImageLoader.getImageListener(jack_img3, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(5).getProduct_picurl(), listener6);

				ImageLoader.ImageListener listener7 = ImageLoader.getImageListener(dress_img1, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(6).getProduct_picurl(), listener7);
				
				ImageLoader.ImageListener listener8 = ImageLoader.getImageListener(dress_img2, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(7).getProduct_picurl(), listener8);
				
				ImageLoader.ImageListener listener9 = ImageLoader.getImageListener(dress_img3, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(8).getProduct_picurl(), listener9);

				ImageLoader.ImageListener listener10 = ImageLoader.getImageListener(trousers_img1, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(9).getProduct_picurl(), listener10);
				
				ImageLoader.ImageListener listener11 = ImageLoader.getImageListener(trousers_img2, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(10).getProduct_picurl(), listener11);
				
				ImageLoader.ImageListener listener12 = ImageLoader.getImageListener(trousers_img3, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(11).getProduct_picurl(), listener12);

				ImageLoader.ImageListener listener13 = ImageLoader.getImageListener(women_cloth_img1, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(12).getProduct_picurl(), listener13);
				
				ImageLoader.ImageListener listener14 = ImageLoader.getImageListener(women_cloth_img2, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(13).getProduct_picurl(), listener14);
				
				ImageLoader.ImageListener listener15 = ImageLoader.getImageListener(women_cloth_img3, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(products.get(14).getProduct_picurl(), listener15);
			}
			/**
			 * 店铺推荐
			 */
			shopRecommends = Json2Beans
					.getJsonList(jo.getJSONArray("shoprecommends").toString(),
							new TypeToken<List<shoprecommend>>() {
							});

			// Exactly the first three shop recommendations are shown, and only when the list has at
			// least three entries. The goodshop views used here are bound in setShopRecView, which
			// must have run before the response is handled.
			if (shopRecommends != null && shopRecommends.size() >= 3) {
				goodshop_ll_1_title.setText(shopRecommends.get(0).getName());
				goodshop_ll_2_title.setText(shopRecommends.get(1).getName());
				goodshop_ll_3_title.setText(shopRecommends.get(2).getName());
				// The goodshop image listeners are set only here, so those images ignore taps
				// until a response with three or more shops is shown.
				goodshop_ll_1_img.setOnClickListener(new MyViewOcl());
				goodshop_ll_2_img.setOnClickListener(new MyViewOcl());
				goodshop_ll_3_img.setOnClickListener(new MyViewOcl());
				
				ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(goodshop_ll_1_img, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(shopRecommends.get(0).getPicurl(), listener1);
				
				ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(goodshop_ll_2_img, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(shopRecommends.get(1).getPicurl(), listener2);
				
				ImageLoader.ImageListener listener3 = ImageLoader.getImageListener(goodshop_ll_3_img, R.drawable.mrt,
						R.drawable.mrt);
				VolleyTool.getInstance(mActivity).getmImageLoader().get(shopRecommends.get(2).getPicurl(), listener3);
			}

		} catch (JSONException e) {
			// After an exception products may hold a partial list from the categories parsed
			// before it.
			e.printStackTrace();
		}
	}
	/**
	 * Opens its own FinalDb and passes a null where clause for each of five bean tables, so each
	 * call targets that whole table; ProductItem rows are not touched here.
	 */
	private void deleteDB() {
		FinalDb db = FinalDb.create(mActivity, Constant.databaseName);
		db.deleteByWhere(Looppic.class, null);
		db.deleteByWhere(Productcommend.class, null);
		db.deleteByWhere(shoprecommend.class, null);
		db.deleteByWhere(Seckill.class, null);
		db.deleteByWhere(Promotion.class, null);
	}
	/**
	 * Saving consists only of clearing the tables through deleteDB; no rows are written.
	 */
	private void save2DB() {
		deleteDB();
	}

	/**
	 * Reloads the page state from the database. It returns early when there are no Looppic rows;
	 * otherwise it expects at least one Promotion row, since get(0) on an empty list throws.
	 */
	private void selectFromDB() {
		FinalDb db = FinalDb.create(mActivity, Constant.databaseName);
		if (db.findAll(Looppic.class).isEmpty()) {
			return;
		}
		// The Looppic table is read a second time here, after the emptiness check above.
		loopPics = db.findAll(Looppic.class);
		products = db.findAll(ProductItem.class);
		
		for(ProductItem l2:products){
			Log.e("test", l2.getPrduct_id()+"-----数据库读取的数据");	
		}
		promotion = db.findAll(Promotion.class).get(0);
		shopRecommends = db.findAll(shoprecommend.class);
		seckills = db.findAll(Seckill.class);
		// setViewContent rebinds the shop views and starts the NTP lookup on a background thread.
		setViewContent();
	}

	private void setViewContent() {
		setShopRecView();
		// setEndTime does network I/O, which Android rejects on the main thread, so it runs on a
		// new thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				setEndTime();

			}
		}).start();
	}

	/**
	 * Loads the three carousel images and installs the carousel click handler, both from loopPics
	 * entries 0-2.
	 */
	private void setPlayView() {
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(mPlayImage, R.drawable.mrt,
				R.drawable.mrt);
		// A missing carousel list, or one with fewer than three pictures, leaves the three play
		// views on the placeholder, since indices 0-2 are read.
		if (loopPics!=null&&loopPics.size()>=3) {
			
		
		VolleyTool.getInstance(mActivity).getmImageLoader().get(loopPics.get(0).getPicpath(), listener);

		ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(mPlayImage1, R.drawable.mrt,
				R.drawable.mrt);
		VolleyTool.getInstance(mActivity).getmImageLoader().get(loopPics.get(1).getPicpath(), listener1);

		ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(mPlayImage2, R.drawable.mrt,
				R.drawable.mrt);
		VolleyTool.getInstance(mActivity).getmImageLoader().get(loopPics.get(2).getPicpath(), listener2);
		
		// The carousel position is used directly as an index into loopPics. Pages 0-2 therefore
		// correspond to loopPics entries 0-2.
		mSlidingPlayView.setOnItemClickListener(new AbOnItemClickListener() {
			@Override
			public void onClick(int position) {
				// 点击跳转链接
				jumpToWebActivity(mActivity, loopPics.get(position).getUrl());
			}
		});}

	}

	/**
	 * Only binds the six shop views; text, images and click listeners are supplied by initData.
	 */
	private void setShopRecView() {

		goodshop_ll_1_img = (ImageView) rootView
				.findViewById(R.id.goodshop_ll_1_img);
		goodshop_ll_2_img = (ImageView) rootView
				.findViewById(R.id.goodshop_ll_2_img);
		goodshop_ll_3_img = (ImageView) rootView
				.findViewById(R.id.goodshop_ll_3_img);
		goodshop_ll_1_title = (TextView) rootView
				.findViewById(R.id.goodshop_ll_1_title);
		goodshop_ll_2_title = (TextView) rootView
				.findViewById(R.id.goodshop_ll_2_title);
		goodshop_ll_3_title = (TextView) rootView
				.findViewById(R.id.goodshop_ll_3_title);

	}

	/**
	 * Sets a square side from the screen width. Example: a 1080 px wide screen gives 1080 * 90 /
	 * 480 = 202 px, since integer division drops the .5; multiplying first keeps that precision.
	 */
	private void setShopRecViewImage4(View view) {

		ViewGroup.LayoutParams params = view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width = dm.widthPixels * 90 / 480;
		params.height = dm.widthPixels * 90 / 480;
		view.setLayoutParams(params);

	}

	/**
	 * Sets the width to half the screen width in pixels, rounded down: 1080 gives 540 and 721
	 * gives 360. The height is left as it was.
	 */
	private void setShopRecLayout4(View view) {

		ViewGroup.LayoutParams params = view.getLayoutParams();
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		params.width = dm.widthPixels / 2;

		view.setLayoutParams(params);

	}
	/**
	 * 跳转到详情页
	 * 
	 * @param context
	 * @param url
	 */
	private void jumpToWebActivity(Context context, String url) {
		// WebDetailActivity receives the same URL under both the "link" and "title" extras.
		Intent i = new Intent(context, WebDetailActivity.class);
		i.putExtra("link", url);
		i.putExtra("title", url);
		startActivity(i);
	}
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone and returns epoch
	 * milliseconds. A parse failure returns 0, which callers cannot tell apart from the epoch
	 * itself. A new formatter is built on each call, so no SimpleDateFormat is shared between
	 * threads.
	 */
	public static long getTime(String user_time) {
		long l = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			l = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Util.log("将字符串转为时间戳    " + l);
		return l;
	}
	
	/**
	 * Asks an NTP server for its transmit timestamp, which only feeds the log. Unknown hosts and
	 * I/O errors are printed and otherwise ignored.
	 */
	private void setEndTime() {
		System.out.println("************方法进入***********");
		// try-with-resources closes the NTP client's socket on every exit path, including the
		// exceptions caught below.
		try (NTPUDPClient timeClient = new NTPUDPClient()) {
			String timeServerUrl = "ntp.shop.example";
			// The host name is resolved first; a lookup failure raises UnknownHostException before
			// any NTP packet is sent.
			InetAddress timeServerAddress = InetAddress.getByName(timeServerUrl);
			TimeInfo timeInfo = timeClient.getTime(timeServerAddress);
			// The transmit timestamp is the server's clock when it sent its reply; getDate
			// converts it from NTP form to a java.util.Date for formatting.
			TimeStamp timeStamp = timeInfo.getMessage().getTransmitTimeStamp();
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Util.log(" ######  getNTPTime   "
					+ dateFormat.format(timeStamp.getDate()));
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} 
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the root view's normal touch handling
		// still runs after this log line.
		Log.e("----", "------");
		return false;
	}
	

}
