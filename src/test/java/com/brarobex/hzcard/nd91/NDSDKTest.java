/*
 * Drives NDSDK's static entry points as Lua calls them and reads the results from the public
 * static fields of the platform, JPush and Lua bridge classes. Each test starts from a logged-out
 * platform, refused payments, empty bridge records and a fresh Hzcard built by Robolectric, whose
 * onCreate hands itself to NDSDK. The account comes from the nd.uin system property, which the
 * platform reads on each login. Answers to Lua are checked by function id in the bridge's received
 * map, and a released id gets no further answers.
 */
package com.brarobex.hzcard.nd91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.Hzcard;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** NDSDK's jobs, called as the game's Lua calls them, on the activity that the manifest starts. */
@RunWith(RobolectricTestRunner.class)
public class NDSDKTest {
	private final NdCommplatform platform = NdCommplatform.getInstance();
	private ActivityController<Hzcard> controller;
	private Hzcard activity;

	@Before
	public void setUp() {
		// With "12345" the uid seen by Lua is "91_12345".
		System.setProperty("nd.uin", "12345");
		// The platform is a process-wide singleton, so a login from an earlier test must be
		// cleared.
		platform.ndLogout(1, null);
		// Payments are answered as failed unless a test opts in, and the first login page succeeds
		// at once.
		platform.payApproved = false;
		platform.cancelledLogins = 0;
		Cocos2dxLuaJavaBridge.received.clear();
		Cocos2dxLuaJavaBridge.released.clear();
		JPushInterface.alias = null;
		JPushInterface.tags = null;
		// NDSDK's static fields outlive each test, so its first-time flag is put back.
		NDSDK.isFirstTime = true;
		// setup() runs create through resume; canResume is still false then, so this resume calls
		// no NDSDK.onResume.
		controller = Robolectric.buildActivity(Hzcard.class).setup();
		activity = controller.get();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void initSdkSignsInAndAnswersLua() {
		NDSDK.initSdk(1);

		// The init answer is the uid, a bar, then the version string.
		assertEquals("91_12345|1.1.0-0421", Cocos2dxLuaJavaBridge.received.get(1));
		// Init keeps its Lua id, so later sign-ins can answer it again (see
		// leavingThePlatform...).
		assertFalse(Cocos2dxLuaJavaBridge.released.contains(1));
		assertTrue(NDSDK.toolBar.isShown());
		// The JPush alias is the uid followed by "__91".
		assertEquals("91_12345__91", JPushInterface.alias);
		assertEquals("登录成功", toast());
		assertTrue(activity.canResume);
	}

	@Test
	public void closedLoginPageOpensAgainUntilLuaHearsTheUid() {
		// The first login page reports LOGIN_CANCELLED; an answer still arriving shows that NDSDK
		// opened the page again.
		platform.cancelledLogins = 1;
		NDSDK.initSdk(2);
		assertEquals("91_12345|1.1.0-0421", Cocos2dxLuaJavaBridge.received.get(2));
		assertEquals("91_12345__91", JPushInterface.alias);

		// Switching accounts also reopens a closed page, and answers the bare uid without the
		// version.
		platform.cancelledLogins = 1;
		NDSDK.switchAccount(13);
		assertEquals("91_12345", Cocos2dxLuaJavaBridge.received.get(13));
	}

	@Test
	public void leavingThePlatformSignsInOnlyWhenLoggedOut() {
		NDSDK.initSdk(3);
		Cocos2dxLuaJavaBridge.received.clear();
		// While logged in, leaving the platform sends nothing to Lua.
		platform.leavePlatform();
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(3));

		NDSDK.sdkLogout();
		platform.leavePlatform();
		// After logout, leaving the platform signs in again and answers the id that initSdk kept.
		assertEquals("91_12345|1.1.0-0421", Cocos2dxLuaJavaBridge.received.get(3));
	}

	@Test
	public void getUidIsEmptyAfterLogout() {
		NDSDK.initSdk(4);
		assertEquals("91_12345", NDSDK.getUid());

		NDSDK.sdkLogout();
		assertEquals("", NDSDK.getUid());
	}

	/**
	 * Returns the order the platform last accepted; a refused order leaves lastBuyInfo as it was.
	 */
	private NdBuyInfo pay(String order, int price, int cash, int luaId) {
		NDSDK.payForCoinsOppo(order, price, cash, luaId);
		return platform.lastBuyInfo;
	}

	@Test
	public void payNamesTheProduct() {
		NdBuyInfo info = pay("A1", 5, 1800, 5);
		assertEquals("5元充值礼包", info.getProductName());
		assertEquals(5, info.getProductPrice());
		assertEquals(1, info.getCount());
		// The name depends on price and amount together: 30 with 1800 gives one name, while 30
		// with 300 gives a name built from the 300.
		assertEquals("月卡", pay("A2", 30, 1800, 5).getProductName());
		assertEquals("300钻石", pay("A3", 30, 300, 5).getProductName());
	}

	@Test
	public void unpaidOrderOnlyShowsAToast() {
		// payApproved is false, so the platform answers PAY_FAILED.
		pay("B1", 6, 60, 6);

		assertEquals("购买失败", toast());
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(6));
		// Set by the pay call so the coming resume skips the pause page.
		assertTrue(activity.isPayment);
	}

	@Test
	public void paidOrderAnswersLuaWithTheOrder() {
		platform.payApproved = true;
		pay("C1", 6, 60, 7);

		assertEquals("购买成功", toast());
		assertEquals("C1", Cocos2dxLuaJavaBridge.received.get(7));
		// A paid order answers its Lua id once and then releases it.
		assertTrue(Cocos2dxLuaJavaBridge.released.contains(7));
	}

	@Test
	public void malformedOrderIsRefused() {
		// An empty serial makes ndUniPay return -1 without calling the pay listener.
		pay("", 6, 60, 8);

		assertEquals("您输入的商品信息格式不正确", toast());
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(8));
	}

	@Test
	public void toluaAnswersFromTheSecondCall() {
		// The first call only consumes the first-time state.
		NDSDK.tolua(9, "x");
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey(9));

		NDSDK.tolua(9, "x");
		assertEquals("test", Cocos2dxLuaJavaBridge.received.get(9));
	}

	@Test
	public void pausePageShowsFromTheSecondResumeButNotAfterPaying() {
		NDSDK.initSdk(10);
		controller.pause().resume();
		// The first resume after sign-in shows no pause page, so the latest toast is still the
		// sign-in one.
		assertEquals("登录成功", toast());

		controller.pause().resume();
		assertEquals("退出暂停页", toast());

		// Paying sets isPayment, so this resume skips the pause page and the failed-payment toast
		// stays the latest.
		pay("D1", 6, 60, 10);
		controller.pause().resume();
		assertEquals("购买失败", toast());
	}

	@Test
	public void switchAccountAnswersTheNewUidWithoutVersion() {
		// The new account is read at the next login; switchAccount needs no prior initSdk.
		System.setProperty("nd.uin", "67890");
		NDSDK.switchAccount(11);

		assertEquals("91_67890", Cocos2dxLuaJavaBridge.received.get(11));
		assertEquals("91_67890__91", JPushInterface.alias);
		assertEquals("登录成功", toast());
	}

	@Test
	public void levelTagsAreSetOnJPush() {
		NDSDK.setJpushLevelTags("12");

		// The tags are the platform tag "91" and "level" followed by the given level.
		assertEquals(new HashSet<String>(Arrays.asList("91", "level12")), JPushInterface.tags);
	}

	@Test
	public void exitEndsPlatformActivityAndProcess() {
		NDSDK.initSdk(12);
		SecurityManager old = System.getSecurityManager();
		// Allows everything but turns System.exit into an exception that carries the status, so
		// the test process survives and can check the exit code.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			NDSDK.exitSDK();
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// These ran before the exit call: the platform is logged out and the activity is
		// finishing.
		assertFalse(platform.isLogined());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openURLStartsAViewIntent() {
		NDSDK.openURL("http://localhost/news");

		// Robolectric records started activities instead of launching them.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/news"), intent.getData());
	}
}
