/*
 * Wraps a single progress dialog made for the given activity, which show and dismiss then reuse.
 */
package com.fendetro.zs119.guizhou.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogUtil {
	private final ProgressDialog dialog;

	public ProgressDialogUtil(Activity activity) {
		dialog = new ProgressDialog(activity);
	}

	public void showProgressDialog() {
		dialog.show();
	}

	public void dismissProgressDialog() {
		dialog.dismiss();
	}
}
