/*
 * Single-method callback that is handed a DeviceResult via finishFunc.
 */
package jp.co.dalvolor.sdk.common;

public interface DeviceCallback {
    void finishFunc(DeviceResult result);
}
