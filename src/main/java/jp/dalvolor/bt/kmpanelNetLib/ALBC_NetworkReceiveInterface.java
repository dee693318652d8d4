/*
 * Callbacks a receiver implements for parsed packets, rejected packets and disconnects started by
 * the app.
 */
package jp.dalvolor.bt.kmpanelNetLib;

public interface ALBC_NetworkReceiveInterface {

	public void receiveData(int si_DataId, int si_ReceiveId, ALBC_PacketAnalyze c_PacketAnalyze);
	
	public void receiveIllegalData(int si_DataId, int si_ReceiveId);

	public void notifyDisconnectByApp();
}
