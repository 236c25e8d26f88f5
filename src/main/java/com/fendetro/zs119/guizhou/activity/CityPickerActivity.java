/*
 * Lists the city names from a string-array resource and, on a tap, stores the chosen name as the
 * choice city in the preferences and closes without setting a result, so the opener must read the
 * stored value.
 */
package com.fendetro.zs119.guizhou.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fendetro.zs119.guizhou.R;
import com.fendetro.zs119.guizhou.util.SharedPreferencesUtil;

public class CityPickerActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.cities,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		new SharedPreferencesUtil(this).setChoiceCity(l.getItemAtPosition(position).toString());
		finish();
	}
}
