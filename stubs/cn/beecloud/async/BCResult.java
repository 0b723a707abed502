/*
 * Stand-in for the BeeCloud SDK's result type (billing service, not rebuilt).
 */
package cn.beecloud.async;

public interface BCResult {
}
