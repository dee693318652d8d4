/*
 * Drives scanning from a networked multifunction device over a TCP link and turns the received
 * pages into conversion requests. connectMfpStart asks for a device search, and each success moves
 * the next step forward: onSearchMfp connects, onConnectMfp fetches authentication capabilities,
 * onGetAuthCapability logs in, and onLogin starts the keep-alive. scanStart then starts a scan,
 * and onOnePageReceptionComplete builds an ALBC_ImageConvParam for each page and passes it to the
 * image conversion event, except for a first page that is held back in a private temp folder. A
 * synchronized flag postpones a requested disconnect until no scan or conversion is running, and a
 * shared flag keeps each scan to one error message.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.File;

import jp.dalvolor.bt.kmLib.search.ALBC_DeviceInfo;
import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpScan;
import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetAuthCapability2Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetScanImageInfoStruct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_SendSetScanParameter3Struct;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ConvProgressDialog;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConvParam;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_NLMng;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * Receives the scan, connection and login callbacks from ALBC_TcpScan, which is given this object
 * in init, and the cancel button of the conversion progress dialog.
 */
public class AUIC_TcpSocketIfEvent extends AUIC_BaseEvent implements AUIC_ConvProgressDialog.OnCancelClickListener {
	
	/**
	 * With a limit of zero, the first search error already goes past it, so onSearchMfpError shows
	 * its message at once instead of searching again.
	 */
	private	static final int	ALBD_MaxSearchRetryCount = 0;
	private static final String ALBD_TempFolderName = "Temp";
	
	private static final String ALBD_Tag = "AUIC_TcpSocketIfEvent";
    
	private int m_si_AppID = 18;
	private boolean m_bl_SettingDlgFlag = false;
	private Activity m_c_Activity = null;
	private String m_c_FileName = null;
	private String m_c_FileNameExtension = "";
	
	private AUIC_SearchDialogEvent m_c_SearchEvent = null;
	private AUIC_ImgConvEvent m_c_ImageConvEvent = null;
	private ALBC_ConnectInfo m_c_ConnectInfo = null;
	private String m_c_ConnectIp = null;
	private ALBC_SettingInfo m_c_SettingInfo = null;
	private ALBC_SendSetScanParameter3Struct m_c_ScanPram = null;
	private ALBC_TcpScan m_c_TcpScan = null;
	private int m_si_SearchRetryCount = 0;
	private String m_c_ScrSavePath = null;
	private String m_c_DestSavePath = null;
	private ALBC_ImageConvParam	m_c_ImageConvParam = null;
	/** AUIC_SettingDlgEvent */
	private AUIC_SettingDlgEvent m_c_SettingDlgEvent = null;
	private int m_si_FileFormat = 0;
	private int m_si_Resolution = 0;
	private int m_si_ColorMode = 0;
	/** OCR */
	private int m_si_Ocr = 0;
	private int m_si_Destination = 0;
	private boolean m_bl_ChkConvertEnable = false;
	/**
	 * Set once a message has been shown; while it is set and a scan is running, showErrorMsg shows
	 * nothing more. initShowPageMsg clears it.
	 */
	private boolean m_bl_scanPageShowMsg = false;
	/**
	 * Guarded by this object's lock; it marks a disconnect that waits for the running scan or
	 * conversion to finish.
	 */
	private boolean m_bl_DisconnectRequest = false;
	/**
	 * Set only when connectMfpStart finds the link already up; tryNextConnect restarts the
	 * connection flow only while it is still set.
	 */
	private boolean m_bl_ConnectRequest = false;
	private static final int ALBD_LastPageFlagFalse = 0;
	private static final int ALBD_LastPageFlagTrue = 1;
	
	private AUIC_ConvProgressDialog m_c_ConvProgressDialog = null;
	
	private ALBC_EventSend m_c_EventSend = null;
	
	/**
	 * Reads only the activity and shared connection and setting objects; init must run before any
	 * call that uses the scanner, because m_c_TcpScan stays null until then.
	 */
	public AUIC_TcpSocketIfEvent() {
		super(null);
		
		m_c_Activity = AUIC_AppMng.getActivity();
		m_c_ConnectInfo = AUIC_AppMng.getNLMng().getConnectInfo();
		m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
	}
	
	/**
	 * Gets the collaborating events and starts the scanner's worker thread, which later delivers
	 * the on... callbacks to this object.
	 */
	public void init() {
		m_c_SearchEvent = AUIC_AppMng.getEventMng().getSearchDlgEvent();
		m_c_ImageConvEvent = AUIC_AppMng.getEventMng().getImageConvEvent();
		m_c_SettingDlgEvent = AUIC_AppMng.getEventMng().getSettingDlgEvent();
		m_c_ConvProgressDialog = new AUIC_ConvProgressDialog(this);
		
		m_c_TcpScan = new ALBC_TcpScan(m_c_Activity, m_si_AppID, this);
		m_c_TcpScan.startThread();
	}
	
	/**
	 * Keeps the format, resolution, colour mode, OCR and destination values because
	 * onOnePageReceptionComplete needs them again for each page; the others go only into the
	 * scan-parameter struct that scanStart sends.
	 */
	public void setParameter(int si_FileFormat,
							int si_Resolution,
							int si_ColorMode,
							int si_OriginalType,
							int si_Duplex,
							int si_ColorLowDensityAdjustmentMode,
							int si_ColorLowDensityAdjustmentLevel,
							int si_DraftDirection,
							short ss_PaperSize,
							String c_FileName,
							int si_Ocr,
							int si_Destination) {
		m_c_FileName = c_FileName;
		// The extension is fixed and does not depend on the file format passed in.
		m_c_FileNameExtension = ".zip";
		m_c_ScanPram = new ALBC_SendSetScanParameter3Struct(si_FileFormat,
														si_Resolution,
														si_ColorMode,
														si_OriginalType,
														si_Duplex,
														si_ColorLowDensityAdjustmentMode,
														si_ColorLowDensityAdjustmentLevel,
														si_DraftDirection,
														ss_PaperSize);
		
		m_si_FileFormat = si_FileFormat;
		m_si_Resolution = si_Resolution;
		m_si_ColorMode = si_ColorMode;
		//OCR
		m_si_Ocr = si_Ocr;
		m_si_Destination = si_Destination;
	}
	
	/**
	 * When the link is already up, nothing reconnects: the connect request is marked for
	 * tryNextConnect, and the progress dialog comes back if a scan is still running. Otherwise the
	 * IP and dialog flag are stored for later callbacks, the keep-alive is stopped, and a search
	 * is requested; its answer arrives in onSearchMfp or onSearchMfpError.
	 */
	public void connectMfpStart(String c_IpAdd, boolean bl_SettingDlgFlag) {
		m_bl_ConnectRequest = false;
		if (isConnect()) {
			m_bl_ConnectRequest = true;
			if (isScanning()) {
				showImageConvertDlg();
			}
		} else {
			hideImageConvertDlg();
			m_c_ConnectIp = c_IpAdd;
			m_bl_SettingDlgFlag = bl_SettingDlgFlag;
			
			m_c_TcpScan.stopKeepConnection();
	
			if (!m_c_SearchEvent.reqSearch(m_c_ConnectIp)) {
				showErrorMsg(R.string.AdrBookMsgNgConnectNetwork);
			}
		}
	}
	
	public void chkConvertEnable() {
		m_c_ImageConvEvent.reqChkConvertEnable();
	}

	public void reqGoogleApiCertify() {
		//Googleアカウント変換チェック要求
		m_c_ImageConvEvent.reqChkGoogleAccount(true);
	}
	
	/**
	 * Runs the same flow with the setting-dialog flag set, so onLogin does not start the
	 * keep-alive or the storage check.
	 */
	public void startGetAuthenticationInfo(String c_IpAdd) {
		this.connectMfpStart(c_IpAdd, true);
	}
	
	public void cancelConnectMfp() {
		m_c_TcpScan.connectMfpCancel();
	}
	
	/**
	 * Returns false before init and after release, when the scanner is null.
	 */
	public boolean isConnect() {
		boolean bl_Connect = false;
		if (m_c_TcpScan != null) {
			bl_Connect = m_c_TcpScan.isConnect();
		}
		return bl_Connect;
	}
	
	public boolean isScanning() {
		boolean bl_Scanning = false;
		if (m_c_TcpScan != null) {
			bl_Scanning = m_c_TcpScan.isScanning();
		}
		return bl_Scanning;
	}
	
	/**
	 * The flag decides whether page 1 is held back in onOnePageReceptionComplete: false holds it
	 * back, true converts it at once.
	 */
	public void scanStart(boolean bl_ChkConvertEnable) {
		m_bl_ChkConvertEnable = bl_ChkConvertEnable;
		m_c_TcpScan.stopKeepConnection();
		m_c_TcpScan.startScan(m_c_ScanPram, m_c_FileName, m_c_FileNameExtension);
	}
	
	public void scanStop() {
		scanStop(false, 0);
	}
	
	public void scanStop(int si_ErrMsgId) {
		scanStop(true, si_ErrMsgId);
	}
	
	/**
	 * Does nothing before init or after release; the message, if any, still goes through the
	 * per-scan suppression in showErrorMsg.
	 */
	private void scanStop(boolean bl_ShowMsg, int si_MsgId) {
		if(m_c_TcpScan == null){
			return;
		}
		m_c_TcpScan.scanCancel();
		if(bl_ShowMsg){
			showErrorMsg(si_MsgId);
		}
	}
	
	public void stopKeepConnection() {
		m_c_TcpScan.stopKeepConnection();
	}
	
	public void startNextPageReceive() {
		m_c_TcpScan.executeReceiveNextPageData();
	}
	
	/**
	 * Shuts down in order: cancel the scan, log out if logged in, stop the keep-alive, then end
	 * the worker thread. After that, the nulled scanner makes every callback do nothing, and
	 * isConnect and isScanning return false.
	 */
	public void release() {
		if (m_c_TcpScan != null) {
			if (m_c_TcpScan.isScanning()) {
				m_c_TcpScan.scanCancel();
			}
			if(m_c_TcpScan.isLogin()){
				m_c_TcpScan.startLogout(m_c_SettingInfo);
			}
			m_c_TcpScan.stopKeepConnection();
			m_c_TcpScan.exitThread();
		}
		if (m_c_ConvProgressDialog != null) {
			m_c_ConvProgressDialog.release();
		}
		m_c_ConvProgressDialog = null;
		m_c_TcpScan = null;
		m_c_Activity = null;
		m_c_FileName = null;
		m_c_FileNameExtension = null;
		m_c_ConnectInfo = null;
		m_c_ScanPram = null;
		m_c_SettingDlgEvent = null;
	}
	
	public void onConnectMfp() {
		if (m_c_TcpScan != null) {
			
			// The event sender is fetched again on each connect rather than kept from the
			// constructor.
			m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
			/*
			 * Setting Page --> Setting Panel Auto Highlight
			 * Get Setting Panel Auto Highlight value and do auto-highlight on printer side
			 */
			if(m_c_SettingInfo.getSettingPanelLinkPositionEnable()) {
				m_c_EventSend.notifyFuncUpdateInfo((byte)13, (byte)1);
				Log.e("Unit Test Case 01","Send hightlight is ON to the printer");
			} else {
				m_c_EventSend.notifyFuncUpdateInfo((byte)13, (byte)0);
				Log.e("Unit Test Case 01","Send hightlight is OFF to the printer");
			}
			// The result arrives in onGetAuthCapability or onGetAuthCapabilityError.
			m_c_TcpScan.startGetAuthCapability();
		}
	}
	
	public void onConnectMfpCancel() {
		if (m_c_TcpScan != null) {
			m_c_TcpScan.disconnect();
		}
	}
	
	/**
	 * Error 203 shows no message and error 2 has its own; in every case the link is dropped.
	 */
	public void onConnectMfpError(int si_Error) {
		Log.e(ALBD_Tag, "MFP\u3078\u63a5\u7d9a\u30a8\u30e9\u30fc : " + String.valueOf(si_Error));
		if (si_Error != 203) {
			switch (si_Error) {
			case 2:
				showErrorMsg(R.string.SearchNg);
				break;
			default:
				showErrorMsg(R.string.AdrBookMsgNgConnectNetwork);
				break;
			}
		}
		if (m_c_TcpScan != null) {
			m_c_TcpScan.disconnect();
		}
	}
	
	/**
	 * Saves the capabilities into the shared settings before login, since startLogin is given
	 * those same settings.
	 */
	public void onGetAuthCapability(ALBC_ReceiveGetAuthCapability2Struct c_AuthCap) {
		Log.i(ALBD_Tag, "\u8a8d\u8a3c\u60c5\u5831\u53d6\u5f97\u6210\u529f");
		if (m_c_TcpScan != null) {
			saveAuthCapability(c_AuthCap);
			m_c_TcpScan.startLogin(m_c_SettingInfo);
		}
	}
	
	public void onGetAuthCapabilityError(int si_Error) {
		Log.e(ALBD_Tag, "\u8a8d\u8a3c\u60c5\u5831\u53d6\u5f97\u5931\u6557 : " + String.valueOf(si_Error));
		if (si_Error == 2) {
			showErrorMsg(R.string.SearchNg);
		} else {
			showErrorMsg(R.string.STM_MsgGetAuthCapabilityError);
		}
		if (m_c_TcpScan != null) {
			m_c_TcpScan.disconnect();
		}
	}
	
	public void onLogout() {
		Log.i(ALBD_Tag, "\u30ed\u30b0\u30a2\u30a6\u30c8\u5b8c\u4e86");
	}
	
	public void onLogoutError(int si_Error) {
		Log.i(ALBD_Tag, "\u30ed\u30b0\u30a2\u30a6\u30c8\u30a8\u30e9\u30fc : " + String.valueOf(si_Error));
	}
	
	/**
	 * In the setting-dialog flow, login ends here, with no storage check and no keep-alive.
	 */
	public void onLogin() {
		Log.i(ALBD_Tag, "\u30ed\u30b0\u30a4\u30f3\u5b8c\u4e86");

		if (m_c_ImageConvEvent != null) {
			if ((m_c_TcpScan != null) && (!m_bl_SettingDlgFlag)){
				m_c_ImageConvEvent.reqChkStorageAccess();
				m_c_TcpScan.startKeepConnection();
			}
		}
		
	}
	
	public void onLoginError(int si_Error) {
		Log.e(ALBD_Tag, "\u30ed\u30b0\u30a4\u30f3\u30a8\u30e9\u30fc : " + String.valueOf(si_Error));
		if (si_Error == 2) {
			showErrorMsg(R.string.SearchNg);
		} else {
			showErrorMsg(R.string.STM_MsgLoginError);
		}
		if (m_c_TcpScan != null) {
			m_c_TcpScan.disconnect();
			Log.e(ALBD_Tag, "TcpSocketIF\u30a8\u30e9\u30fc : " + String.valueOf(m_c_TcpScan.getLastErrorCode()));
		}
	}
	
	/**
	 * Builds the conversion parameters for the page just received, then either converts it or
	 * keeps it back as page 1. Any exception stops the scan with the conversion error message.
	 */
	public void onOnePageReceptionComplete(int si_Page,
										boolean bl_NextPage,
										ALBC_ReceiveGetScanImageInfoStruct c_ScanImageInfo,
										String c_SaveFilePath) {
		try {
			m_c_ImageConvParam = new ALBC_ImageConvParam();
			// No next page means this is the last one, so the flag is 1; otherwise it is 0.
			if (bl_NextPage == false) {
				m_c_ImageConvParam.setLastPageInfo((byte)ALBD_LastPageFlagTrue);
			} else {
				m_c_ImageConvParam.setLastPageInfo((byte)ALBD_LastPageFlagFalse);
			}
			m_c_ImageConvParam.setResolution((byte)m_si_Resolution);
			m_c_ImageConvParam.setColor((byte)m_si_ColorMode);
			short ss_Height = c_ScanImageInfo.getNumberOfScanLines();
			short ss_Width = c_ScanImageInfo.getBytesPerScanLine();
			// In colour mode 0 the bytes per scan line are divided by three to give the width,
			// e.g. 3000 becomes 1000; other modes use the byte count as it is.
			if (m_si_ColorMode == 0) {
				ss_Width /= 3;
			}
			m_c_ImageConvParam.setHeight(ss_Height);
			m_c_ImageConvParam.setWidth(ss_Width);
			
			//OCR
			m_c_ImageConvParam.setOcr((byte)m_si_Ocr);
			m_c_ImageConvParam.setOcrLang((byte)m_c_SettingInfo.getSettingGoogleOcrLang());
			m_c_ImageConvParam.setFileSaveKind((byte)m_si_Destination);
			m_c_ImageConvParam.setFormat((byte)m_si_FileFormat);
			m_c_ImageConvParam.setInputFileName(c_SaveFilePath);
			String c_OutPutPath = null;
			// Destination 0 writes to the user's local path from the settings; any other value
			// writes under the app data directory in ImgCnv, e.g. "<data>/ImgCnv/" followed by the
			// file name.
			if (m_si_Destination == 0) {
				c_OutPutPath = m_c_SettingInfo.getSettingLocalFilePath() + "/" + m_c_FileName;
			} else {
				c_OutPutPath = ALBC_TcpSocketUtil.getDataDir(m_c_Activity) + "/ImgCnv/" + m_c_FileName;
			}
			m_c_ImageConvParam.setOutPutFileName(c_OutPutPath);
				
			Log.i(ALBD_Tag, "\u6b21\u306e\u30da\u30fc\u30b8\u3042\u308a : " + String.valueOf(bl_NextPage) + "\n"
					+ "Resolution: " + String.valueOf(m_si_Resolution) + "\n"
					+ "ColorMode: " + String.valueOf(m_si_ColorMode) + "\n"
					+ "Height: " + String.valueOf(ss_Height) + "\n"
					+ "Width: " + String.valueOf(ss_Width) + "\n"
					+ "Ocr: " + String.valueOf(m_si_Ocr) + "\n"
					+ "OcrLang: " + String.valueOf(m_c_SettingInfo.getSettingGoogleOcrLang()) + "\n"
					+ "FileSaveKind: " + String.valueOf(m_si_Destination) + "\n"
					+ "FileFormat: " + String.valueOf(m_si_FileFormat) + "\n"
					+ "InputFile: " + c_SaveFilePath + "\n"
					+ "OutputFile: " + c_OutPutPath + "\n");
			if ((m_bl_ChkConvertEnable == false) && (si_Page == 1)) {
				// Keep the first page in the temp folder; nextJobDataStart() moves it back and converts it
				m_c_ScrSavePath = c_SaveFilePath;
				File c_ScanDataPath = new File(c_SaveFilePath);
				String c_Path = m_c_Activity.getDir(ALBD_TempFolderName,
													Context.MODE_PRIVATE).getPath();
				File c_TempPath = new File(c_Path,c_ScanDataPath.getName());
				boolean bl_Ret = moveFile(c_ScanDataPath, c_TempPath);
				// A null temp path makes nextJobDataStart do nothing and return false.
				if (bl_Ret) {
					m_c_DestSavePath = c_TempPath.getAbsolutePath();
				} else {
					m_c_DestSavePath = null;
				}
			} else {
				// Every page from page 2 on, and page 1 once conversion is enabled, is converted
				// at once.
				m_c_ImageConvEvent.reqPageConvert(m_c_ImageConvParam);
			}
			Log.i(ALBD_Tag, "\u6b21\u306e\u30da\u30fc\u30b8\u306e\u30c7\u30fc\u30bf\u3092\u53d7\u4fe1\u958b\u59cb.");
		} catch (Exception ex) {
			ex.printStackTrace();
			scanStop(R.string.STM_MsgImageConvError);
		}
	}
	
	/**
	 * When the rename fails, the source file is deleted and the scan is stopped with the storage
	 * error message, so callers only need the returned flag.
	 */
	private boolean moveFile(File c_Src, File c_Dst) {
		boolean bl_Result = c_Src.renameTo(c_Dst);
		if (!bl_Result) {
			c_Src.delete();
			scanStop(R.string.STM_MsgLocalStorageAccError);
		}
		return bl_Result;
	}
	
	/**
	 * A normal end of scan either frees everything, if the activity is closing, or goes back to
	 * the keep-alive.
	 */
	public void onScan() {
		Log.i(ALBD_Tag, "Scan\u53d7\u4fe1\u5b8c\u4e86");
		if (m_c_Activity != null) {
			if (m_c_TcpScan != null) {
				if (m_c_Activity.isFinishing()) {
					release();
				} else {
					m_c_TcpScan.startKeepConnection();
				}
			}
		}
		
	}
	
	/**
	 * Cancels the conversion and carries out any pending disconnect, then maps the code to a
	 * message: 2 and 3 have their own, and any other code gets the network error. Error 613 shows
	 * none. The keep-alive then resumes unless the activity is closing.
	 */
	public void onScanError(int si_Error) {
		Log.e(ALBD_Tag, "Scan\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f : " + String.valueOf(si_Error));
		if (m_c_ImageConvEvent != null) {
			if (m_c_Activity != null) {
				if (m_c_TcpScan != null) {
					m_c_ImageConvEvent.notifyCancel();
					tryDisconnect();
					if (m_c_Activity.isFinishing()) {
						release();
					} else {
						int si_ResId;
						switch (si_Error) {
						case 2:
							si_ResId = R.string.SearchNg;
							break;
						case 3:
							si_ResId = R.string.STM_MsgLocalStorageAccError;
							break;
						default:
							si_ResId = R.string.STM_MsgNetWorkError;
							break;
						}
						
						if (si_Error != 613) {
							showErrorMsg(si_ResId);
						}
						m_c_TcpScan.startKeepConnection();
					}
				}
			}
		}
		
	}
	
	/**
	 * Follows the same cleanup as onScanError, without a message.
	 */
	public void onScanCancel() {
		if (m_c_ImageConvEvent != null) {
			if (m_c_Activity != null) {
				if (m_c_TcpScan != null) {
					m_c_ImageConvEvent.notifyCancel();
					tryDisconnect();
					if (m_c_Activity.isFinishing()) {
						release();
					} else {
						m_c_TcpScan.startKeepConnection();
					}
				}
			}
		}
	}
	
	/**
	 * Any connect attempt still pending is cancelled first, so only one connection to the device
	 * is tried at a time; the IP stored by connectMfpStart goes along with the device info.
	 */
	public void onSearchMfp(ALBC_DeviceInfo c_DeviceInfo) {
		Log.i(ALBD_Tag, "MFP\u306e\u691c\u7d22\u5b8c\u4e86");
		if (m_c_TcpScan != null) {
			m_c_TcpScan.connectMfpCancel(); 
			m_c_TcpScan.startConnectMFP(c_DeviceInfo, m_c_ConnectIp); 
		}
	}
	
	/**
	 * The counter counts errors across attempts and is reset only when the message is shown; a
	 * retry searches the IP from the shared connect info, not the one given to connectMfpStart.
	 */
	public void onSearchMfpError(int si_Error) {
		m_si_SearchRetryCount++;
		Log.e(ALBD_Tag, "MFP\u691c\u7d22\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f : " + String.valueOf(si_Error));
		if (m_c_SearchEvent != null) {
			if (m_c_ConnectInfo != null) {
				if (m_si_SearchRetryCount > ALBD_MaxSearchRetryCount) {
					m_si_SearchRetryCount = 0;
					showErrorMsg(R.string.AdrBookMsgNgConnectNetwork);
				} else {
					if (!m_c_SearchEvent.reqSearch(m_c_ConnectInfo.getConnectIp())) {
						showErrorMsg(R.string.AdrBookMsgNgConnectNetwork);
					}
				}
			}
		}
	}
	
	private void saveAuthCapability(ALBC_ReceiveGetAuthCapability2Struct c_AuthCap) {
		m_c_SettingInfo.saveAuthInfo(c_AuthCap);
	}
	
	/**
	 * Moves the held page 1 back to where it was received and converts it with m_c_ImageConvParam
	 * as last set. Both paths are cleared whether or not the move succeeds, so a second call
	 * returns false.
	 */
	public boolean nextJobDataStart() {
		boolean bl_Ret = false;
		if ((m_c_DestSavePath != null) && (m_c_ScrSavePath != null)) {
			File c_ScanDataTempPath = new File(m_c_DestSavePath);
			File c_DestPath = new File(m_c_ScrSavePath);
			bl_Ret = moveFile(c_ScanDataTempPath, c_DestPath);
			if (bl_Ret == true) {
				try {
					m_c_ImageConvEvent.reqPageConvert(m_c_ImageConvParam);
				} catch (Exception e) {
					scanStop(R.string.STM_MsgImageConvError);
				}
			}
			m_c_DestSavePath = null;
			m_c_ScrSavePath = null;
		}
		return bl_Ret;
	}
	
	/**
	 * From here on, a later page 1 is converted at once, and any disconnect waiting for the
	 * conversion is carried out.
	 */
	public void imageConvertingEnd() {
		m_bl_ChkConvertEnable = true;
		tryDisconnect();
	}
	
	public void ansChkGoogleAccount(int si_Ret) {
		if (m_c_SettingDlgEvent != null) {
			m_c_SettingDlgEvent.ansGoogleApiCertify(si_Ret);
		}
	}
	
	public void initShowPageMsg() {
		m_bl_scanPageShowMsg = false;
	}
	
	/**
	 * Returns early before init or after release, and while scanning once a message has already
	 * been shown. The connection-failure text appears both as a dialog and as a centred message;
	 * the Drive-auth and storage errors get a dialog; all other texts get only a centred message.
	 */
	public void showErrorMsg(int si_MsgId) {
		
		if(m_c_TcpScan == null || (m_c_TcpScan.isScanning() && m_bl_scanPageShowMsg)){
			return;
		}

		switch (si_MsgId) {
		case R.string.AdrBookMsgNgConnectNetwork:
			AUIC_MsgDraw.showConnectionFailedDlg(si_MsgId);
			AUIC_MsgDraw.showCenterPosMsg(si_MsgId);
			break;
		case R.string.STM_MsgGDAuthError:
		case R.string.STM_MsgLocalStorageAccError:
			AUIC_MsgDraw.showMsgDlg(si_MsgId);
			break;
		default:
			AUIC_MsgDraw.showCenterPosMsg(si_MsgId);
			break;
		}

		m_bl_scanPageShowMsg = true;
	}
	
	/**
	 * Synchronized with the flag accessors. When the link is down, the request is cleared at once.
	 * When it is up but a scan or conversion is running, the flag stays set, and tryDisconnect
	 * from imageConvertingEnd, onScanError or onScanCancel disconnects later.
	 */
	public synchronized void reqDisconnect() {

		setRequestDisconnect(true);

		hideImageConvertDlg();
		
		if (!isConnect()) {
			setRequestDisconnect(false);
		} else if (m_c_ImageConvEvent != null) {
			if ((!m_c_ImageConvEvent.isImageConverting()) && (!isScanning())) {
				tryDisconnect();
			}
		}
		
	}
	
	private synchronized void setRequestDisconnect(boolean bl_Request) {
		m_bl_DisconnectRequest = bl_Request;
	}
	
	public synchronized boolean isDisconnectRequest() {
		return m_bl_DisconnectRequest;
	}
	
	/**
	 * Only starts a disconnect; the flag is cleared by reqDisconnect or tryNextConnect, not here.
	 */
	public void tryDisconnect() {

		boolean bl_IsRequest = isDisconnectRequest();
		if (bl_IsRequest) {
			Log.d("RA", "\u5207\u65ad\u3057\u307e\u3059");
			if (m_c_TcpScan != null) {
				Log.d("RA", "\u5207\u65ad\u3057\u307e\u3057\u305f:" + m_c_ConnectIp);
				m_c_TcpScan.startDisconnect();
			}
		}

	}
	
	/**
	 * Drops any pending disconnect. The connect flow restarts only if connectMfpStart marked a
	 * connect request and the network layer does not report a device other than connected, e.g. a
	 * missing MFPNet keeps the request.
	 */
	public void tryNextConnect() {

		setRequestDisconnect(false);

		ALBC_NLMng c_NLMng = AUIC_AppMng.getNLMng();
		ALBC_MFPNet c_MfpNet = c_NLMng.getMFPNet();
		if (c_MfpNet != null) {
			if (c_MfpNet.getConnectStatus() != ALBC_MFPNet.ALBE_ConnectStatus.E_Connected) {
				m_bl_ConnectRequest = false;
				Log.d("RA", "\u63a5\u7d9a\u3055\u308c\u3066\u3044\u308bMFP\u306f\u3042\u308a\u307e\u305b\u3093");
			}
		}

		if (m_bl_ConnectRequest && m_c_ImageConvEvent != null) {
			Log.d("RA", "\u63a5\u7d9a\u518d\u958b");
			m_c_ImageConvEvent.connectInitProc();
		}
	}
	
	@Override
	public void onCancelClick() {
		m_c_TcpScan.scanCancel();
	}
	
	/**
	 * Posted to the UI thread because callers include scanner callbacks; a dialog that is already
	 * showing is not shown again.
	 */
	public void showImageConvertDlg() {
		if (m_c_Activity != null) {
			m_c_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ALBC_NLMng c_NLMng = AUIC_AppMng.getNLMng();
					if (c_NLMng != null) {
						ALBC_MFPNet c_MfpNet = c_NLMng.getMFPNet();
						//PanelLink接続待ち中は進捗ダイアログを表示しない
						if ((c_MfpNet == null)
							|| ((c_MfpNet.getConnectMode() == 0)
								&& (c_MfpNet.getConnectStatus() == ALBC_MFPNet.ALBE_ConnectStatus.E_Connected)
								&& (!c_MfpNet.isPanelLinkConnectionWaiting()))) {
							if (m_c_ConvProgressDialog != null) {
								if (!m_c_ConvProgressDialog.isShowing()) {
									m_c_ConvProgressDialog.show();
								}
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Posted to the UI thread like showImageConvertDlg, so a hide and show called in order run on
	 * the UI thread in that same order.
	 */
	public void hideImageConvertDlg() {
		if (m_c_Activity != null) {
			m_c_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (m_c_ConvProgressDialog != null) {
						if (m_c_ConvProgressDialog.isShowing()) {
							m_c_ConvProgressDialog.dismiss();
						}
					}
				}
			});
		}
	}
}
