/*
 * Signs the user in: the button handler checks that both fields are filled, posts phone and
 * password as a form to the login URL, and parses the JSON answer with Gson. A parsed answer whose
 * result is not the string "0" stores the returned user id and the trimmed phone, then closes the
 * screen; a "0", a null parse or an HTTP failure each show a toast and leave the screen open.
 */
package com.fendetro.zs119.guizhou.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fendetro.zs119.guizhou.R;
import com.fendetro.zs119.guizhou.util.SharedPreferencesUtil;
import com.fendetro.zs119.guizhou.util.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.itotem.android.utils.ToastAlone;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginActivity extends Activity {
	private SharedPreferencesUtil spUtil;
	private EditText login_phone;
	private EditText login_password;
	/** Held here: the library holds it only weakly, and a GC could drop the answer. */
	private AsyncHttpResponseHandler loginHandler;

	/**
	 * Field names must match the JSON keys, since Gson fills them by name through reflection.
	 */
	static class LoginResult {
		String result;
		String userid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		spUtil = new SharedPreferencesUtil(this);
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_password = (EditText) findViewById(R.id.login_password);
	}

	/** The sign-in button's onClick. */
	public void login(View button) {
		// The phone is trimmed but the password is kept as typed, so spaces count in it.
		final String phone = login_phone.getText().toString().trim();
		String password = login_password.getText().toString();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
			ToastAlone.show(this, "请输入手机号和密码");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		loginHandler = new AsyncHttpResponseHandler() {
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				LoginResult result = null;
				try {
					result = new Gson().fromJson(response, LoginResult.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Example: {"result":"1","userid":"1001"} stores 1001 and the phone;
				// {"result":"0"}, or an empty body that Gson reads as null, shows the error toast;
				// a body with no result field leaves result null, which passes this test.
				if (result != null && !"0".equals(result.result)) {
					spUtil.setUserId(result.userid);
					spUtil.setRegisterPhone(phone);
					finish();
				} else {
					ToastAlone.show(LoginActivity.this, "手机号或密码错误");
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error,
					String content) {
				ToastAlone.show(LoginActivity.this, "登录失败");
			}
		};
		new AsyncHttpClient().post(UrlUtil.getLogin(), params, loginHandler);
	}
}
