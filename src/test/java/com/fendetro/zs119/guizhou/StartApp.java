/*
 * Loads home against AppServer, steps the pager across every banner to collect their titles,
 * returns to the first, lets the images arrive, then prints the labels, banner titles and dots and
 * writes the drawn window to target/home.png.
 */
package com.fendetro.zs119.guizhou;

import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;
import java.util.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the server stand-in and the app, and prints its home screen. Run by name only. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends HomeBase {
	@Test
	public void start() throws Exception {
		resume();
		List<String> banners = new ArrayList<String>();
		// The dot count is the banner count, so pages 1 to n are the banners; false sets each page
		// without scrolling.
		for (int page = 1; page <= dots().length(); page++) {
			pager().setCurrentItem(page, false);
			banners.add(shownTitle());
		}
		pager().setCurrentItem(1, false);
		for (int i = 0; i < 20; i++) { // lets the banner images arrive
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("title: " + text(R.id.gzxf_title) + "\ncity: " + text(R.id.province_text)
				+ "\nlogin: " + text(R.id.login_status_text) + "\nbanners: "
				+ String.join(" | ", banners) + "\ndots: " + dots());
		View root = activity.getWindow().getDecorView();
		// The class's native graphics mode is what lets this draw put actual pixels into the
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
