// Stand-in for the Cocos2d-x engine's activity: there is no GL thread here, so runOnGLThread runs the task at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	/**
	 * Unlike Cocos2d-x, which queues the task on its GL surface view's render thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
