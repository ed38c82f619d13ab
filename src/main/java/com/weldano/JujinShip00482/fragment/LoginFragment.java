/*
 * Login page shown in the me tab while the user is not logged in. The button checks both fields
 * and sends them in a GET request to the login endpoint through FinalHttp. On status 1 it records
 * the login and the session cookie in MyApplication. It then replaces itself with MeFragment in
 * the container that MainActivity uses. Other statuses and network failures only show a toast.
 */
package com.weldano.JujinShip00482.fragment;

import afinal.FinalHttp;
import afinal.http.AjaxCallBack;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldano.JujinShip00482.R;
import com.weldano.JujinShip00482.global.MyApplication;
import com.weldano.JujinShip00482.global.Url;
import com.weldano.JujinShip00482.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存登录状态和 Cookie，换成 MeFragment
 */
public class LoginFragment extends Fragment {

	private Activity mActivity;
	private TextView login_username;
	private TextView login_password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is kept in a field so that the async callbacks can toast and reach the
		// application through it.
		mActivity = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_login, container, false);
		((TextView) rootView.findViewById(R.id.title_mid_text)).setText("登录");
		// The page sits inside a tab, so the title bar's back button is hidden.
		rootView.findViewById(R.id.title_back).setVisibility(View.GONE);
		login_username = (TextView) rootView.findViewById(R.id.login_username);
		login_password = (TextView) rootView.findViewById(R.id.login_password);
		rootView.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		return rootView;
	}

	private void login() {
		// The name is trimmed but the password is taken as typed, so spaces in the password are
		// sent as they are.
		String username = login_username.getText().toString().trim();
		String password = login_password.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Util.toast(mActivity, "请输入用户名和密码");
			return;
		}
		// Both values are percent-encoded so that & or = in them cannot break the query; for
		// example p&w is sent as p%26w.
		String url = Url.loginUrl + "?clientId=" + Url.CLIENTID + "&username="
				+ Uri.encode(username) + "&password=" + Uri.encode(password);
		new FinalHttp().get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					// A reply without a status key throws JSONException, which is only printed, so
					// the user then sees no message.
					if (!"1".equals(jsonObject.getString("status"))) {
						Util.toast(mActivity, "用户名或密码错误");
						return;
					}
					MyApplication application = (MyApplication) mActivity.getApplication();
					application.setLogged(true);
					// Stored ready for use as a Cookie header value; for example a sessionId of
					// abc becomes JSESSIONID=abc.
					application.setCookie("JSESSIONID=" + jsonObject.getString("sessionId"));
					// The reply can arrive after the user has switched tabs, so the swap is
					// skipped while detached, but the login state is still saved.
					if (isAdded()) {
						getFragmentManager().beginTransaction()
								.replace(R.id.realtabcontent, new MeFragment()).commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				Util.toast(mActivity, "登录失败");
			}
		});
	}
}
