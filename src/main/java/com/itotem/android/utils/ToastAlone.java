/*
 * Shows short toasts through one shared Toast built from the application context, reusing it with
 * new text so each message replaces the last.
 */
package com.itotem.android.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastAlone {
	private static Toast toast;

	public static void show(Context context, String text) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}
}
