/*
 * Checks the start-up wiring: building Hzcard also creates the manifest's application class. Then
 * JPush must hold that application, NDSDK must hold it for alias and tag calls, and NDSDK's
 * context must be the activity.
 */
package com.brarobex.hzcard.nd91;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.brarobex.hzcard.Hzcard;
import com.brarobex.hzcard.JPushApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from the manifest, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launchesHzcardWithJPushApplication() {
		// Robolectric creates the manifest's application before the activity, as Android does.
		Hzcard activity = Robolectric.buildActivity(Hzcard.class).setup().get();
		Application application = RuntimeEnvironment.getApplication();

		assertTrue(application instanceof JPushApplication);
		assertSame(application, JPushInterface.context);
		assertSame(application, NDSDK.jPushApplication);
		assertSame(activity, NDSDK.context);
	}
}
