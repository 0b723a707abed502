/*
 * Stand-in for the BeeCloud SDK's callback (billing service, not rebuilt).
 */
package cn.beecloud.async;

public interface BCCallback {
	void done(BCResult result);
}
