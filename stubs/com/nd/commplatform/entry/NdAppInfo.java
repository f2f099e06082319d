// Stand-in for the 91 platform's app info; the stand-in checks no id or key.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public void setCtx(Context context) {
	}

	public void setAppId(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setNdVersionCheckStatus(int status) {
	}
}
