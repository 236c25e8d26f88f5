/*
 * Hosts the home screen: it sets up the shared image loader once per process, starts a location
 * client kept in a static field, and adds the home fragment as the whole content only on a fresh
 * start.
 */
package com.fendetro.zs119.guizhou;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.location.LocationClient;
import com.fendetro.zs119.guizhou.fragment.GzxfHomeFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class IndexActivity extends FragmentActivity {
	public static LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.start();
		// On a restore the fragment manager re-creates the saved fragment itself, so adding it
		// here would stack a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new GzxfHomeFragment()).commit();
		}
	}

	public void resetPersonMsg() {
		// This part of the app has no person view, so there is nothing to reset here.
	}
}
