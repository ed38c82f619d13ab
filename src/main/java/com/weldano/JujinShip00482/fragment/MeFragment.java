/*
 * Shows the signed-in member's profile screen and its menu. onCreateView builds one FinalHttp
 * client that carries the application's stored cookie, wires the menu rows to a single click
 * handler, and shows a portrait from the head_img URL saved in shared preferences. Each onStart
 * then fetches the member record from the center-index endpoint and fills in the nickname. The
 * fetched Member is shared state: the profile row opens the edit screen, and logout runs, only
 * once it is loaded. A successful logout clears the application's login flag and cookie and puts
 * the login fragment in the tab container.
 */
package com.weldano.JujinShip00482.fragment;

import afinal.FinalBitmap;
import afinal.FinalHttp;
import afinal.core.AsyncTask;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meg7.widget.CustomShapeImageView;
import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.activity.MessageActivity;
import com.weldano.JujinShip00482.activity.ModifyActivity;
import com.weldano.JujinShip00482.activity.MyCollectActivity;
import com.weldano.JujinShip00482.activity.SettingActivity;
import com.weldano.JujinShip00482.activity.WebDetailActivity;
import com.weldano.JujinShip00482.activity.YouHuiActivity;
import com.weldano.JujinShip00482.bean.Member;
import com.weldano.JujinShip00482.global.MyApplication;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.json.Json2Beans;
import com.weldano.JujinShip00482.util.Util;
import com.weldano.libs.storage.SharePreferenceTool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料主界面
 */
public class MeFragment extends Fragment {

	/**
	 * Starts as the no-op dummy, so calls are harmless before attach and after detach; onAttach
	 * swaps it in only when the host activity implements the interface.
	 */
	private LKMeFragmentCallbacks mCallbacks = sDummyCallbacks;
	private Activity mActivity;
	private View rootView;
	private View me_btn1, me_btn2, me_btn3, me_btn4, me_btn_personinfo;
	private Button me_fragment_loginout;
	private CustomShapeImageView me_potrait;
	private TextView fragment_me_usrname;
	private String versionUrl;
	/**
	 * Null until the first center-index response parses. The click handler and logout both check
	 * for null before using it.
	 */
	private Member member;

	private SharePreferenceTool spt;
	private MyApplication application;
	private FinalBitmap finalBitmap;
	/**
	 * Created once in onCreateView and reused by the member fetch and logout, so the Cookie header
	 * added there goes with both requests.
	 */
	private FinalHttp finalHttp;

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so finalHttp and the name label already exist. The fetch
		// repeats each time the fragment starts, which refreshes the nickname.
		getMemberData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		spt = new SharePreferenceTool(mActivity);
		application = (MyApplication) mActivity.getApplication();
		rootView = LayoutInflater.from(mActivity).inflate(
				R.layout.fragment_me, null);
		// Must exist before the cookie header is added below and before onStart calls
		// getMemberData.
		finalHttp = new FinalHttp();
		finalBitmap = FinalBitmap.create(mActivity);

		// 调试Cookie 日志
		Util.log("islog? ### " + application.isLogged() + "\n");
		Util.log("Cookie ### " + application.getCookie() + "\n");

		// A null or empty cookie only shows a warning. Requests still go out, just without a
		// Cookie header.
		if (application.getCookie() == null
				|| application.getCookie().equals("")) {
			Util.toast(mActivity, "Cookie 为空，请登录");
		} else {
			finalHttp.addHeader("Cookie", application.getCookie());
		}

		initView();
		return rootView;
	}

	/**
	 * Calls findViews first for the menu rows, then binds the portrait, the profile row and the
	 * name label. With no saved head_img URL the portrait shows the bundled default drawable;
	 * otherwise FinalBitmap loads the image from that URL.
	 */
	private void initView() {

		findViews();

		me_potrait = (CustomShapeImageView) rootView
				.findViewById(R.id.me_potrait);
		me_btn_personinfo = rootView.findViewById(R.id.me_btn_personinfo);
		me_btn_personinfo.setOnClickListener(new MyViewOcl());
		fragment_me_usrname = (TextView) rootView
				.findViewById(R.id.fragment_me_usrname);

		Log.e("test", spt.getValue("head_img", "") + "---------我的信息显示图片");
		if (spt.getValue("head_img", "").equals("")) {
			me_potrait.setImageResource(R.drawable.tp_tx);
		} else {
			finalBitmap.display(me_potrait, spt.getValue("head_img", ""));
		}

	}

	// 找到当前布局中的控件
	private void findViews() {

		me_btn1 = rootView.findViewById(R.id.me_btn1);
		me_btn2 = rootView.findViewById(R.id.me_btn2);
		me_btn3 = rootView.findViewById(R.id.me_btn3);
		me_btn4 = rootView.findViewById(R.id.me_btn4);
		me_fragment_loginout = (Button) rootView
				.findViewById(R.id.me_fragment_loginout);

		// Each view gets its own MyViewOcl, and onClick dispatches on the view id. A new row
		// therefore needs both a listener here and a case in onClick.
		me_btn1.setOnClickListener(new MyViewOcl());
		me_btn2.setOnClickListener(new MyViewOcl());
		me_btn3.setOnClickListener(new MyViewOcl());
		me_btn4.setOnClickListener(new MyViewOcl());
		me_fragment_loginout.setOnClickListener(new MyViewOcl());

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof LKMeFragmentCallbacks) {
			mCallbacks = (LKMeFragmentCallbacks) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Reset the active callbacks interface to the dummy implementation.
		mCallbacks = sDummyCallbacks;
	}

	/**
	 * Static no-op shared by every instance while no activity callback is attached.
	 */
	private static LKMeFragmentCallbacks sDummyCallbacks = new LKMeFragmentCallbacks() {

		@Override
		public void dealMsg(int signal) {
		}
	};

	/**
	 * Implemented by a host activity that wants to be wired in through onAttach.
	 */
	public interface LKMeFragmentCallbacks {
		void dealMsg(int signal);
	}

	class MyViewOcl implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Intent i;
			switch (v.getId()) {
			case R.id.me_btn_personinfo:
				i = new Intent(mActivity, ModifyActivity.class);

				// The edit screen opens only when a member is loaded and its password, head
				// picture path and nickname are all non-empty; otherwise the tap does nothing.
				if (member != null && !member.getPassword().equals("")
						&& !member.getHeadpicpath().equals("")
						&& !member.getNickname().equals("")) {
					i.putExtra("PWD", member.getPassword());
					i.putExtra("IMG", member.getHeadpicpath());
					i.putExtra("NICK", member.getNickname());
					startActivity(i);
				}
				break;

			case R.id.me_btn1:// 我的收藏
				Intent intent = new Intent(mActivity, MyCollectActivity.class);
				startActivity(intent);
				break;

			case R.id.me_btn2:// 我的优惠券
				Intent intent2 = new Intent(mActivity, YouHuiActivity.class);
				startActivity(intent2);
				break;

			case R.id.me_btn3:// 消息
				Intent intent3 = new Intent(mActivity, MessageActivity.class);
				startActivity(intent3);
				break;

			case R.id.me_btn4:// 设置
				Intent intent4 = new Intent(mActivity, SettingActivity.class);
				startActivity(intent4);
				break;

			case R.id.me_fragment_loginout:// 退出
				logout();
				break;

			default:
				break;
			}

		}
	}
 
	/**
	 * Requests the center-index page for this client id and expects a "member" object, which
	 * Json2Beans maps onto Member before the nickname is shown. A JSON error only prints a stack
	 * trace, so any earlier member and nickname stay in place. A failure goes to the base callback
	 * with no change to the UI.
	 */
	private void getMemberData() {
		Util.log("---------------------------  3");
		String indexUrl = Url.centerIndexUrl + "?clientId=" + Url.CLIENTID;
		Util.log(indexUrl);
		finalHttp.get(indexUrl, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Util.log(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					member = Json2Beans.getJson(
							jsonObject.getJSONObject("member").toString(),
							Member.class);
					fragment_me_usrname.setText(member.getNickname());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}

	private void logout() {

		// Nothing is sent until getMemberData has produced a member with both a username and a
		// password.
		if (member == null || TextUtils.isEmpty(member.getUsername())
				|| TextUtils.isEmpty(member.getPassword())) {
			return;
		}
		// Username and password are URL-encoded so characters such as & or spaces do not break the
		// query string.
		String url = Url.logoutUrl + "?clientId=" + Url.CLIENTID + "&username="
				+ Uri.encode(member.getUsername()) + "&password=" + Uri.encode(member.getPassword());

		finalHttp.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The body is matched by substring, not parsed. Any one of the three exact
				// fragments for status 1, 0 or 5 counts as logged out; any other reply is ignored.
				if (t.contains("{\"status\":\"1\"}")
						|| t.contains("{\"status\":\"0\"}")
						|| t.contains("{\"status\":\"5\"}")) {
					Util.toast(mActivity, "登出成功");
					// Clearing the flag and the cookie on the shared application object is what
					// the other screens read as signed out.
					application.setLogged(false);
					application.setCookie("");
					// 已切换到别的标签时，不再替换本页
					if (!isAdded()) {
						return;
					}

					// 切换到 LoginFragment
					Fragment loginFragment = new LoginFragment();
					Fragment meFragment = new MeFragment();
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					// Puts a new LoginFragment in the tab container in place of what is there, and
					// adds the change to the back stack.
					transaction.replace(R.id.realtabcontent, loginFragment);
					transaction.remove(meFragment);
					transaction.addToBackStack(null);
					transaction.commit();

					// Runs the commit at once instead of leaving it for a later main-loop pass.
					getFragmentManager().executePendingTransactions();

					// 调试Cookie 日志
					Util.log("islog? ### " + application.isLogged() + "\n");
					Util.log("Cookie ### " + application.getCookie() + "\n");

				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});

	}

	/**
	 * 根据版本号判断是否需要进行版本更新
	 */
	private void update_version() {
		// Reads the installed versionName on a new thread, then sends it to the version endpoint;
		// if getPackageInfo throws, the thread ends without a request. The reply's url field
		// decides the result: an empty string means the app is current, and a non-empty value
		// opens a dialog whose confirm button opens that link in WebDetailActivity.
		Thread readdata = new Thread(new Runnable() {
			@Override
			public void run() {
				String appVersion;
				PackageManager manager = mActivity.getPackageManager();
				try {
					PackageInfo info = manager.getPackageInfo(
							mActivity.getPackageName(), 0);
					appVersion = info.versionName;
				} catch (Exception e) {
					return;
				}
				versionUrl = Url.versionUrl + "?clientId=" + Url.CLIENTID
						+ "&currentVersion=" + appVersion;
				finalHttp.get(versionUrl, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.v("onSuccessVersion", t);
						String url = null;
						try {
							JSONObject jSONObject = new JSONObject(t);
							url = jSONObject.getString("url");

							if (url == null) {
								Toast.makeText(mActivity, "暂时无法查询到版本更新信息",
										Toast.LENGTH_SHORT).show();
							} else if (url.equals("")) {
								Toast.makeText(mActivity, "当前为最新版本，无需更新",
										Toast.LENGTH_SHORT).show();
							} else {
								AlertDialog.Builder builder = new AlertDialog.Builder(
										mActivity);
								final String finalUrl = url;
								builder.setMessage(getString(R.string.app_name)
										+ "有新版本更新，修复了程序错误，提供更加完善的用户体验，现在开始下载更新？");
								builder.setTitle("软件更新");
								builder.setPositiveButton("确认",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												if (finalUrl != null
														&& !finalUrl
																.equals("")) {
													Intent intent = new Intent(
															mActivity,
															WebDetailActivity.class);
													intent.putExtra("link",
															finalUrl);
													startActivity(intent);
												}
											}
										});
								builder.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

								builder.create().show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						Toast.makeText(mActivity, "暂时无法查询到版本更新信息",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		readdata.start();

	}

	/**
	 * Downloads the image at path off the main thread. A 200 response is decoded into a Bitmap, a
	 * 404 uses the bundled mrt drawable, and any other code or an exception yields null.
	 * onPostExecute puts a rounded copy into the portrait only when the bitmap is non-null and
	 * ishead is true.
	 */
	public class IMGTask extends AsyncTask<Void, Integer, Bitmap> {
		private Bitmap bitmap = null;
		private boolean ishead;
		private String path;

		public IMGTask(String path, boolean ishead) {
			this.ishead = ishead;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				URL url = new URL(path);
				InputStream is = null;
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("GET");
				// 6 × 1000 = 6000 ms, and it covers connecting only; no read timeout is set.
				conn.setConnectTimeout(6 * 1000); // 设置访问网络超时时长
				conn.connect(); // 开始连接
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// 请求和响应成功
					// 获得服务器响应的数据
					is = conn.getInputStream(); // 获得网络数据
					bitmap = BitmapFactory.decodeStream(is);
					is.close(); // 关闭输入流
				} else if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					bitmap = BitmapFactory.decodeResource(MeFragment.this
							.getResources(), R.drawable.mrt);
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null && ishead) {
				me_potrait.setImageBitmap(Util.toRoundBitmap(result, 0));
			}
		}
	}

}
