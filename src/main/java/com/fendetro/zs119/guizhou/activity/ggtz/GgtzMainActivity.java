/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.fendetro.zs119.guizhou.activity.ggtz;

import android.app.Activity;

public class GgtzMainActivity extends Activity {
}
