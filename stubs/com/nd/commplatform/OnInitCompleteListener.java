// Stand-in for the 91 platform's init callback.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int errorCode);

	public void destroy() {
	}
}
