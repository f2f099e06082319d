// Stand-in for the 91 platform's floating toolbar: remembers whether it is shown.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public class NdToolBar {
	private boolean shown;

	public static NdToolBar create(Context context, int place) {
		return new NdToolBar();
	}

	public void show() {
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
