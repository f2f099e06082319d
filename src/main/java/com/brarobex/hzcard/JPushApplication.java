/*
 * Android creates the application before any activity, so JPush is started and NDSDK holds the
 * application before Hzcard's onCreate runs.
 */
package com.brarobex.hzcard;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.nd91.NDSDK;

/** The game's application: starts JPush and hands itself to NDSDK for the alias and tags. */
public class JPushApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(this);
		NDSDK.setJPushApplication(this);
	}
}
