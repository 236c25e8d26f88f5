/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.fendetro.zs119.guizhou.activity.klxf;

import android.app.Activity;

public class XfxtMainActivity extends Activity {
}
