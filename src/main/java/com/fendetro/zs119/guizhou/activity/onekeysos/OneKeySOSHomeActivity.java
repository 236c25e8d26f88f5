/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.fendetro.zs119.guizhou.activity.onekeysos;

import android.app.Activity;

public class OneKeySOSHomeActivity extends Activity {
}
