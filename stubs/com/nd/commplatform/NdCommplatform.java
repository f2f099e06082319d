// Stand-in for the 91 platform, a sign-in and billing service. Sign-in takes the account that the
// system property nd.uin names, and keeps the login page open when none is set. Billing answers
// unpaid unless a test sets payApproved.
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

public class NdCommplatform {
	public static final int LOGIN_CANCELLED = -12;
	public static final int PAY_FAILED = -18003;
	private static final NdCommplatform instance = new NdCommplatform();

	public boolean payApproved;
	/** How many of the next login pages the user closes. Only tests set it. */
	public int cancelledLogins;
	public NdBuyInfo lastBuyInfo;
	private String loginUin;
	private NdMiscCallbackListener.OnPlatformBackground backgroundListener;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndInit(Context context, NdAppInfo appInfo, OnInitCompleteListener listener) {
		listener.onComplete(0);
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		backgroundListener = listener;
	}

	/** The user leaves the platform's pages. */
	public void leavePlatform() {
		backgroundListener.onPlatformBackground();
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (cancelledLogins > 0) {
			cancelledLogins--;
			listener.finishLoginProcess(LOGIN_CANCELLED);
			return;
		}
		loginUin = System.getProperty("nd.uin");
		if (loginUin != null) {
			listener.finishLoginProcess(0);
		}
	}

	public void ndSwitchAccount(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		ndLogin(context, listener);
	}

	public boolean isLogined() {
		return loginUin != null;
	}

	public String getLoginUin() {
		return loginUin;
	}

	public void ndLogout(int mode, Context context) {
		loginUin = null;
	}

	public void destory() {
		loginUin = null;
	}

	public int ndUniPay(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener) {
		if (buyInfo.getSerial() == null || buyInfo.getSerial().isEmpty() || buyInfo.getProductPrice() < 1) {
			return -1;
		}
		lastBuyInfo = buyInfo;
		listener.finishPayProcess(payApproved ? 0 : PAY_FAILED);
		return 0;
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		listener.onComplete();
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		listener.onComplete();
	}
}
