// Stand-in for the 91 platform's callback types.
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnPlatformBackground {
		void onPlatformBackground();
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}
}
