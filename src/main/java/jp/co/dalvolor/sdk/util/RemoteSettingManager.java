/*
 * Reads a file named ipconfig from the external storage root and uses its last line as the host
 * name or IP address of the remote device. It returns a RemoteAddress with fixed TCP, raw and OAP
 * port pairs, or null when the file cannot be read or the host cannot be resolved.
 */
package jp.co.dalvolor.sdk.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public  class RemoteSettingManager {

    private final static String CLASSNAME =
            RemoteSettingManager.class.getSimpleName();
	private final static String IPSETTING_FILE_NAME = "ipconfig";
	private static final int DEFAULT_OAP_PORT = 50001;
	private static final int DEFAULT_OAP_PORT_SSL = 50003;
	private static final int DEFAULT_TCP_PORT = 59158;
	private static final int DEFAULT_TCP_PORT_SSL = 59159;
	/**
	 * The raw port uses the same number with and without SSL.
	 */
	private static final int DEFAULT_ROW_PORT = 9100;
	private static final int DEFAULT_ROW_PORT_SSL = 9100;

	/**
     * 接続先装置情報の読み込み
     * @return 接続先の装置情報
     */
	public static RemoteAddress loadRemoteSettings() {

        RemoteAddress rmt;
        AppLog.start(CLASSNAME);
        String ip = null;

        try {
			File f = createIPSettingFile(); // IP設定ファイルの取得
			try (FileReader fr = new FileReader(f); // 読み込み
				 BufferedReader br = new BufferedReader(fr)) {

				// 最終行をIPアドレスとして使用
				String temp = null;
				// Each line overwrites ip, so the last line wins. An empty file leaves ip null,
				// and InetAddress.getByName(null) then resolves to the loopback address.
				while ((temp = br.readLine()) != null) {
					ip = temp;
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// IPアドレスからRemoteAddressクラスに格納
        try {
            rmt = new RemoteAddress();
            rmt.setIPAddress(ip);
            rmt.setTcpPort(DEFAULT_TCP_PORT,DEFAULT_TCP_PORT_SSL);
            rmt.setRawPort(DEFAULT_ROW_PORT,DEFAULT_ROW_PORT_SSL);
            rmt.setOapPort(DEFAULT_OAP_PORT, DEFAULT_OAP_PORT_SSL);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        AppLog.end(CLASSNAME);

        return rmt;
	}

	/**
     * IP設定ファイルの生成
     *
     * @return 外部ストレージ上のIP設定ファイル
     */
	private static File createIPSettingFile() {
		String filePath = Environment.getExternalStorageDirectory().toString()
				+ "/" + IPSETTING_FILE_NAME;
		AppLog.info(CLASSNAME, "IP setting file : " + filePath);

		return new File(filePath);
	}

}
