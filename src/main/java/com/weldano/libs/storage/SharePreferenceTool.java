/*
 * Reads strings from the app's default SharedPreferences file; getValue returns defValue when the
 * key is absent.
 */
package com.weldano.libs.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读取应用的 SharedPreferences
 */
public class SharePreferenceTool {

	private final SharedPreferences preferences;

	public SharePreferenceTool(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}
}
