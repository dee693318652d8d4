/*
 * Reads an NFC tag on a worker thread and builds connection info from it. doInBackground runs
 * GetAdditionalInfoSequence on the tag to get payload bytes and parses them with NfcTagAnalyze.
 * The result is mapped into an ALBC_ConnectInfoNfc whose string fields are never null.
 * onPostExecute hands that result to AUIC_NfcEvent.procPostExecute on the main thread, or null on
 * any failure or cancellation before the end. cancelExecute stops both the sequence and the task.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.nfc.Tag;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

import jp.dalvolor.bt.kmLib.nfc.ALBC_NfcTagInfoRa;
import jp.dalvolor.bt.kmLib.nfc.GetAdditionalInfoSequence;
import jp.dalvolor.bt.kmLib.nfc.NfcTagAnalyze;
import jp.dalvolor.bt.kmLib.nfc.NfcTagAnalyzeData;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfoNfc;
import jp.dalvolor.bt.testbug.Applog;

public class AUIC_NfcReadTask extends AsyncTask<Tag, Void, ALBC_ConnectInfoNfc> {
	
	/** TAG */
	private final String TAG = AUIC_NfcReadTask.class.getSimpleName();

	/** ログ出力用（パスワード項目を除外） */
	private static final Gson LOG_GSON = new GsonBuilder()
			.setExclusionStrategies(new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					return f.getName().toLowerCase(Locale.ROOT).contains("password");
				}
				@Override
				public boolean shouldSkipClass(Class<?> clazz) {
					return false;
				}
			}).create();

	//----------------------------------------------------------------
	// フィールド宣言
	//----------------------------------------------------------------
	/** Nfcイベントクラス */
	private AUIC_NfcEvent 			m_c_NfcEvent;
	/** シークエンスクラス */
	private GetAdditionalInfoSequence 	m_c_Sequence;
	/** Nfc読み取りロックオブジェクト */
	private Object				m_c_NfcReadLock = new Object();
	
	//----------------------------------------------------------------
	// メソッド定義
	//----------------------------------------------------------------
	/**
	 * コンストラクタ
	 * @param c_NfcEvent AUIC_NfcEvent
	 */
	public AUIC_NfcReadTask( AUIC_NfcEvent c_NfcEvent ) {
		Applog.log( TAG, "AUIC_NfcReadTask ", false);
		m_c_NfcEvent = c_NfcEvent;
		m_c_Sequence = new GetAdditionalInfoSequence();
	}
	
	/**
	 * 実行をキャンセル
	 */
	public void cancelExecute() {
		// The sequence is cancelled before the task so a running execute can stop; cancel(true)
		// also interrupts the worker thread, and isCancelled then makes doInBackground return
		// null.
		m_c_Sequence.cancel();
		cancel( true );
	}
	
	@Override
	protected ALBC_ConnectInfoNfc doInBackground(Tag... c_Tag) {
		Applog.log( TAG, "doInBackground: ", false);
		Applog.log( TAG, "doInBackground: -> c_Tag "+c_Tag, false);
		if (( c_Tag == null )||( c_Tag.length == 0 )) {
			return null;
		}
		byte sb_Payload[] = null;
		synchronized (m_c_NfcReadLock) {
			// Checked under the lock before starting the sequence, and again after it returns
			// because cancellation can arrive while execute runs.
			if( isCancelled() ){
				return null;
			}
			sb_Payload = m_c_Sequence.execute(c_Tag[0]);
		}
		if( isCancelled() ){
			return null;
		}
		
		NfcTagAnalyzeData c_NfcTagAnalyzeData = analyzePayload( sb_Payload );
		Applog.log( TAG, "doInBackground -> c_NfcTagAnalyzeData: "+(LOG_GSON.toJson(c_NfcTagAnalyzeData)), false);
		if( c_NfcTagAnalyzeData == null ){
			return null;
		}
		return getConnectInfoNfc(c_NfcTagAnalyzeData);

	}

	/**
	 * Payload内容を解析
	 */
	private NfcTagAnalyzeData analyzePayload(byte Payload[]) {
		NfcTagAnalyzeData c_NfcTagAnalyzeData = null;
		// A null payload from the sequence yields null, which doInBackground returns as a failure.
		if (Payload != null) {
			try {
				// NfcTagAnalyze生成
				NfcTagAnalyze c_Analyze = new NfcTagAnalyze();
				c_NfcTagAnalyzeData = c_Analyze.getPayloadNdefAnalyzeData(Payload);
			}catch( OutOfMemoryError e ){
				Log.d( "KMPanel", "AUIC_NfcReadTask#analyzePayload"
						+ " ( OutOfMemoryError )"
						+ " [" + e.getMessage() + "]" );
			}catch( Exception e ){
				Log.d( "KMPanel", "AUIC_NfcReadTask#analyzePayload"
						+ " ( Exception )"
						+ " [" + e.getMessage() + "]" );
			}
		}
		return c_NfcTagAnalyzeData;
	}


	
	
	
	/**
	 * ALBC_ConnectInfoNfc取得
	 * @param c_NfcTagAnalyzeData NFCタグ解析データ
	 * @return ALBC_ConnectInfoNfc ALBC_ConnectInfoNfc、取得失敗 null
	 */
	private ALBC_ConnectInfoNfc getConnectInfoNfc( NfcTagAnalyzeData c_NfcTagAnalyzeData ) {
		ALBC_ConnectInfoNfc c_ConnectInfo = null;
		
		try{
			c_ConnectInfo = new ALBC_ConnectInfoNfc();
		}catch( OutOfMemoryError e ){
			Log.d( "KMPanel", "AUIC_NfcReadTask#getConectInfoNfc"
				+ " new ALBC_ConnectInfoNfc ( OutOfMemoryError )"
				+ " [" + e.getMessage() + "]" );
			return null;
		}
		c_ConnectInfo.m_sb_Mode = ALBC_NfcTagInfoRa.getConnectMode(c_NfcTagAnalyzeData.getId());
		c_ConnectInfo.m_c_MainIp = c_NfcTagAnalyzeData.getIpAddress();
		c_ConnectInfo.m_c_SubIp = c_NfcTagAnalyzeData.getIpAddressWireless();
		c_ConnectInfo.m_c_DeviceSsId = c_NfcTagAnalyzeData.getSsid();
		c_ConnectInfo.m_c_ApSsid = c_NfcTagAnalyzeData.getPreSsid();
		c_ConnectInfo.m_c_SubMacAddr = c_NfcTagAnalyzeData.getMacAddressWireless();
		c_ConnectInfo.m_c_Password = c_NfcTagAnalyzeData.getPassword();
		c_ConnectInfo.m_si_AuthAlgorithm = getAuthAlgorithmType(c_NfcTagAnalyzeData.getAuthAlgorithm());

		// nullチェック
		if( c_ConnectInfo.m_c_MainIp == null ){
			c_ConnectInfo.m_c_MainIp = "";
		}
		if( c_ConnectInfo.m_c_SubIp == null ){
			c_ConnectInfo.m_c_SubIp = "";
		}
		if( c_ConnectInfo.m_c_DeviceSsId == null ){
			c_ConnectInfo.m_c_DeviceSsId = "";
		}
		if( c_ConnectInfo.m_c_ApSsid == null ){
			c_ConnectInfo.m_c_ApSsid = "";
		}
		if( c_ConnectInfo.m_c_SubMacAddr == null ){
			c_ConnectInfo.m_c_SubMacAddr = "";
		}
		if( c_ConnectInfo.m_c_Password == null ){
			c_ConnectInfo.m_c_Password = "";
		}

		return c_ConnectInfo;
	}
	
	
	/**
	 * 認証アルゴリズム種別へ変換
	 * @param si_AlgType 認証アルゴリズム
	 * @return int 0:オープン 1:共有キー 2:WPA系 3:不明
	 */
	private int getAuthAlgorithmType( int si_AlgType) {
		int si_Ret;
		
		// Maps the tag's value onto the four types in the javadoc: 0 and 1 pass through, 2 to 6
		// and 8 to 12 become 2, and anything else becomes 3, e.g. 4 gives 2 while 7 or -1 gives 3.
		switch( si_AlgType ) {
		case 0:
			si_Ret = 0;
			break;
		case 1:
			si_Ret = 1;
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			si_Ret = 2;
			break;
		default:
			si_Ret = 3;
			break;
		}
		
		return si_Ret;
	}
	
	
	
	
	@Override
	protected void onPostExecute( ALBC_ConnectInfoNfc c_ConnectInfo ) {
		// Runs on the main thread only when the task was not cancelled; the log uses LOG_GSON so
		// the password is left out.
		m_c_NfcEvent.procPostExecute(c_ConnectInfo);
		Applog.log( TAG, "onPostExecute -> c_ConnectInfo: "+(LOG_GSON.toJson(c_ConnectInfo)), false);
	}

	
	
}
