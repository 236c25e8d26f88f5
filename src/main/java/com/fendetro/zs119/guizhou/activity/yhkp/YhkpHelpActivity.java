package com.fendetro.zs119.guizhou.activity.yhkp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetro.zs119.guizhou.util.SharedPreferencesUtil;

/** Help for the hidden-danger report; its button marks the help read. */
public class YhkpHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("拍下身边的火灾隐患并上报，消防部门会核实处理。");
		layout.addView(text);
		Button button = new Button(this);
		button.setText("我知道了");
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SharedPreferencesUtil(YhkpHelpActivity.this).setYhkpHelp1("true");
				// Opened from the home tab, the report goes on to its type screen.
				if (getIntent().getIntExtra("from", -1) == 0) {
					startActivity(new Intent(YhkpHelpActivity.this, YhkpTypeActivity.class));
				}
				finish();
			}
		});
		layout.addView(button);
		setContentView(layout);
	}
}
