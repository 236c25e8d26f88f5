/*
 * Declares an activity that adds no behaviour to the platform Activity.
 */
package com.fendetro.zs119.guizhou.activity.yhkp;

import android.app.Activity;

public class YhkpTypeActivity extends Activity {
}
