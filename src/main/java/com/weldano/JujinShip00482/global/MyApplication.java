/*
 * Login state held in memory for the process: LoginFragment sets both fields on success, and
 * MainActivity reads isLogged to choose the me tab.
 */
package com.weldano.JujinShip00482.global;

import android.app.Application;

/**
 * 保存登录状态和登录后的 Cookie
 */
public class MyApplication extends Application {

	private boolean logged;
	private String cookie;

	public boolean isLogged() {
		return logged;
	}

	public void setLogged(boolean logged) {
		this.logged = logged;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
