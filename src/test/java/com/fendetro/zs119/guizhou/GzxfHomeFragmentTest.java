/*
 * Drives the home screen through Robolectric against the loopback AppServer that HomeBase starts,
 * asserting on labels, toasts, started intents and the same preferences file the app writes.
 * Helpers click a view and take the intent it started, then build that intent's activity after
 * checking its class name, so a test can walk from home into the next screen. Tests cover the city
 * and login labels, the banner pager, failed loads, city picking, sign-in and logout, the entry
 * tiles and the location-gated report.
 */
package com.fendetro.zs119.guizhou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.location.BDLocation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class GzxfHomeFragmentTest extends HomeBase {
	/**
	 * Same file name as SharedPreferencesUtil, and mode 0 is MODE_PRIVATE, so the test reads and
	 * seeds the app's stored values.
	 */
	private SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("gzxf", 0);

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * setup runs the built activity through create to resume, and the intent is passed so its
	 * extras reach the screen.
	 */
	private Activity open(String name, Intent intent) throws Exception {
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		assertEquals(name, type.getSimpleName());
		return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
	}

	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeShowsChosenCityAndLoginLabel() {
		resume();
		assertEquals("贵阳市 登录", text(R.id.province_text) + " " + text(R.id.login_status_text));
	}

	@Test
	public void bannersAreSortedWrapBothWaysAndAdvanceUntilPaused() {
		resume();
		assertEquals("*oo", dots());
		String titles = "";
		// Pages 1 to 3 hold the three banners; setting page 4 shows the first banner and leaves
		// the pager on 1, and page 0 jumps to 3, so both ends wrap.
		for (int page = 1; page <= 4; page++) {
			pager().setCurrentItem(page);
			titles += shownTitle() + ",";
		}
		assertEquals("消防宣传月启动,高层建筑逃生演练,冬季防火安全提示,消防宣传月启动,", titles);
		assertEquals(1, pager().getCurrentItem());
		pager().setCurrentItem(0);
		assertEquals(3, pager().getCurrentItem());
		assertEquals("oo*", dots());
		// No advance within 4 s of fake time after the last change, then one within the next
		// second, wrapping from page 3 to the first banner.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idleFor(Duration.ofSeconds(4));
		assertEquals(3, pager().getCurrentItem());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals("*oo", dots());
		// After pause, 10 s of fake time leave page 1 in place, so pausing stops the advance.
		home.pause();
		looper.idleFor(Duration.ofSeconds(10));
		assertEquals(1, pager().getCurrentItem());
	}

	@Test
	public void failedOrEmptyLoads() {
		// An empty city is expected to give the load-failure toast; AppServer answers result 0
		// when the addr field is empty.
		prefs.edit().putString("choiceCity", "").commit();
		resume();
		assertToast("加载失败");
		// This city is expected to bring no banners, so the dot row stays empty.
		prefs.edit().putString("choiceCity", "毕节市").commit();
		resume();
		assertEquals("", dots());
		// With the server stopped the request itself fails, which gives the other toast.
		server.stop(0);
		resume();
		assertToast("获取数据失败");
	}

	@Test
	public void pickedCityIsShownWithItsBanners() throws Exception {
		resume();
		// The city label starts the picker with from=home; clicking row 1, the second entry of the
		// cities array, stores it and finishes the picker.
		Intent intent = click(R.id.province_text);
		assertEquals("home", intent.getStringExtra("from"));
		ListActivity picker = (ListActivity) open("CityPickerActivity", intent);
		picker.getListView().performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		// Resuming home is expected to reread the stored city and load that city's banners.
		resume();
		assertEquals("遵义市", text(R.id.province_text));
		assertEquals("遵义市电动车充电安全", shownTitle());
	}

	/**
	 * Returns the login screen so callers can check whether it finished, which is how a successful
	 * sign-in shows.
	 */
	private Activity signIn(String phone, String password) throws Exception {
		Activity login = open("LoginActivity", click(R.id.login_status_text));
		((EditText) login.findViewById(R.id.login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	private void answerLogout(int button) {
		activity.findViewById(R.id.login_status_text).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否确认注销登录？", shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Lets the work posted by the dialog button run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInThenLogOut() throws Exception {
		prefs.edit().putBoolean("isUploadBaiduUserIdScuccess", true).commit();
		resume();
		// No user matches, so AppServer answers result 0: the error toast appears and the login
		// screen stays open.
		Activity refused = signIn("13800000001", "wrong");
		idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
		// An empty phone is refused before any request; the sleep and idle let pending work run,
		// and userId must still be unset.
		signIn("", "123456");
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertToast("请输入手机号和密码");
		assertNull(prefs.getString("userId", null));
		// Correct credentials: LoginActivity stores userid and phone, then finishes.
		Activity login = signIn("13800000001", "123456");
		idleUntil(() -> login.isFinishing());
		resume();
		// Cancelling the dialog keeps the signed-in label and the stored phone.
		answerLogout(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("注销", text(R.id.login_status_text));
		assertEquals("13800000001", prefs.getString("registerPhone", null));
		answerLogout(AlertDialog.BUTTON_POSITIVE);
		assertEquals("登录", text(R.id.login_status_text));
		// Passes only if both keys hold empty strings, since a null would append "null", giving
		// "nullnull" for two nulls.
		assertEquals("", prefs.getString("userId", null) + prefs.getString("registerPhone", null));
		assertFalse(prefs.getBoolean("isUploadBaiduUserIdScuccess", true));
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		resume();
		open("XfzxMainActivity", click(R.id.flzx_item_img_01));
		open("GgtzMainActivity", click(R.id.flzx_item_img_02));
		open("XfxtMainActivity", click(R.id.flzx_item_img_11));
		open("YjtsStartActivity", click(R.id.flzx_item_img_13));
		// Without a stored userId this tile shows a login prompt; after seeding one it opens its
		// screen.
		click(R.id.flzx_item_img_12);
		assertToast("登陆后可继续操作");
		prefs.edit().putString("userId", "1001").commit();
		open("OneKeySOSHomeActivity", click(R.id.flzx_item_img_12));
	}

	@Test
	public void reportInBeijingShowsHelpOnce() throws Exception {
		resume();
		// The static client's receive hands this fix to each registered listener.
		IndexActivity.mLocationClient.receive(new BDLocation(39.9, 116.4, "北京市东城区东长安街"));
		Intent intent = click(R.id.flzx_item_img_03);
		// from=0 is the value YhkpHelpActivity checks to go on to the type screen after its
		// button.
		assertEquals(0, intent.getIntExtra("from", -1));
		Activity help = open("YhkpHelpActivity", intent);
		ViewGroup content = help.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		open("YhkpTypeActivity", shadowOf(help).getNextStartedActivity());
		assertTrue(help.isFinishing());
		// The button stored yhkpHelp1, so a second tap on the tile goes straight to the type
		// screen.
		open("YhkpTypeActivity", click(R.id.flzx_item_img_03));
	}

	@Test
	public void reportElsewhereOrUnlocatedIsRefused() {
		resume();
		// No fix yet gives the unsupported-region toast; a fix without an address gives the
		// no-location toast.
		click(R.id.flzx_item_img_03);
		assertToast("您所在的地区不支持次功能");
		IndexActivity.mLocationClient.receive(new BDLocation(26.6, 106.7, null));
		click(R.id.flzx_item_img_03);
		assertToast("未检测到您当前的位置,请稍后重试");
		// A null controller makes resume build a new IndexActivity, which replaces the static
		// location client.
		home = null;
		resume();
		// A located Guiyang address is still refused, unlike the Beijing address in the previous
		// test.
		IndexActivity.mLocationClient.receive(new BDLocation(26.6, 106.7, "贵阳市南明区中华南路"));
		click(R.id.flzx_item_img_03);
		assertToast("您所在的地区不支持次功能");
	}
}
