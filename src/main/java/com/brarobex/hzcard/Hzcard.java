/*
 * Hosts the game on Cocos2d-x. On creation it registers itself with NDSDK. On each resume it lets
 * NDSDK show the platform's pause page, but only after sign-in and not when returning from paying.
 */
package com.brarobex.hzcard;

import android.os.Bundle;

import com.brarobex.hzcard.nd91.NDSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity. NDSDK sets its two flags. */
public class Hzcard extends Cocos2dxActivity {
	/** Set by initSdk: the platform is up, so a resume may show its pause page. */
	public boolean canResume = false;
	/** Set by payForCoinsOppo: the next resume is the return from the pay page. */
	public boolean isPayment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NDSDK.setContext(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (canResume && !isPayment) {
			NDSDK.onResume();
		}
		// Cleared on every resume, so only the first resume after a payment skips the pause page.
		isPayment = false;
	}
}
