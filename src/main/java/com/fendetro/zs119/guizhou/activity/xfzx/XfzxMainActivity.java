/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.fendetro.zs119.guizhou.activity.xfzx;

import android.app.Activity;

public class XfzxMainActivity extends Activity {
}
