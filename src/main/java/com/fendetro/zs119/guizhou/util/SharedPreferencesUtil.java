/*
 * Reads and writes the app's settings in one private preferences file named gzxf, each value under
 * a fixed key. Every setter uses commit, so the value is written synchronously before it returns.
 * String getters give null when unset, except the choice city, which falls back to a fixed city
 * name.
 */
package com.fendetro.zs119.guizhou.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private final SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences("gzxf", Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getUserId() {
		return sp.getString("userId", null);
	}

	public void setUserId(String userId) {
		put("userId", userId);
	}

	public String getChoiceCity() {
		return sp.getString("choiceCity", "贵阳市");
	}

	public void setChoiceCity(String city) {
		put("choiceCity", city);
	}

	public void setRegisterPhone(String phone) {
		put("registerPhone", phone);
	}

	public void setIsUploadBaiduUserIdScuccess(boolean success) {
		sp.edit().putBoolean("isUploadBaiduUserIdScuccess", success).commit();
	}

	public String getYhkpHelp1() {
		return sp.getString("yhkpHelp1", null);
	}

	public void setYhkpHelp1(String read) {
		put("yhkpHelp1", read);
	}
}
