/*
 * Callback interface for finished device searches. The manual variant follows a search aimed at
 * one given address, and the device array may be null.
 */
package jp.dalvolor.bt.kmLib.search;

public interface ALBC_DeviceFindListener {
    public void onDeviceFind(final ALBC_DeviceInfo[] a_DeviceInfoList,
                          final ALBC_SearchManager.ALBE_SearchResult e_Result);
    public void onDeviceFindManual(final ALBC_DeviceInfo[] a_DeviceInfoList,
                          final ALBC_SearchManager.ALBE_SearchResult e_Result);
}
