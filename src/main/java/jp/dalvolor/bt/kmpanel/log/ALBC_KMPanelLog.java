/*
 * Measures a drawing pipeline and the device it runs on. setPerformanceLog stamps System.nanoTime
 * into four span logs (geometry transfer, receive, decode, draw), each entry tagged with a
 * sequence number, and also records draw start times in an array used for FPS. start() reads
 * comma-separated switches from KMPanel.opt, starts a 1000 ms daemon Timer, opens the performance
 * and response files, shows or hides the performance layout and may launch logcat into a file;
 * stop() undoes these. calcPerformance refreshes the FPS, CPU (read from /proc/stat) and response
 * values returned by the getters and queues CPU and FPS samples. outputLogFile drains those
 * samples and the span logs into the files, and after release() nulls m_c_DestroyCheck the guarded
 * methods do nothing.
 */
package jp.dalvolor.bt.kmpanel.log;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;

/**
 * ログクラス
 */
public class ALBC_KMPanelLog {
	private static final String ALBD_LogFolder_Name = "log"; // ログフォルダ名
	/**
	 * Looked up inside the folder from getLogFolderString; if it is absent, every option stays off
	 * and start() returns false.
	 */
	private static final String ALBD_LogFilename_Option = "KMPanel.opt"; // ログ出力オプションファイル名
	private static final String ALBD_LogOption_DisplayFps = "D_FPS"; // 画面出力オプション(FPS)のオプション文字列
	private static final String ALBD_LogOption_DisplayCpu = "D_CPU"; // 画面出力オプション(CPU)のオプション文字列
	private static final String ALBD_LogOption_DisplayResponse = "D_RES"; // 画面出力オプション(応答時間)のオプション文字列
	private static final String ALBD_LogOption_FileFps = "F_FPS"; // 性能ファイル出力オプション(FPS)のオプション文字列
	private static final String ALBD_LogOption_FileCpu = "F_CPU"; // 性能ファイル出力オプション(CPU)のオプション文字列
	private static final String ALBD_LogOption_FileResponse = "F_RES"; // 応答時間ファイル出力オプション(応答時間)のオプション文字列
	private static final String ALBD_LogOption_FileCatLog = "F_LOG"; // ログファイル出力オプション(KMPanel.log)のオプション文字列
	/**
	 * Tokens around this separator are trimmed, so "D_FPS, F_CPU" and "D_FPS,F_CPU" are read the
	 * same way.
	 */
	private static final String ALBD_LogOptionSeparator = ",";		// ログ出力オプションの区切り文字列
	private static final String ALBD_LogFilename_Logcat = "KMPanel.logcat.log"; // ログcat出力ファイル名
	private static final String ALBD_LogFilename_Performance = "KMPanelPerformance.log"; // 性能値ログファイル名
	private static final String ALBD_LogFilename_Response = "KMPanelResponse.log"; // 応答時間ログファイル名
	private static final String ALBD_LogFilename_Error = "KMPanel.log"; //エラー発生時ログファイル名
	private static final String ALBD_Logcat_Command = "logcat"; //ログcatコマンド
	private static final String ALBD_LogcatOption_File = "-f"; //ログcatでファイル出力するオプション文字列
	/**
	 * Columns are the output counter (width 6), the nanoTime tick zero-padded to 20 digits, the
	 * type left-aligned in 4 characters and the value with one decimal, e.g. "[     1]
	 * 00000000123456789000  FPS     59.9".
	 */
	private static final String ALBD_LogFormat_Performance = "[%6d] %020d  %-4s %7.1f"; // 性能ログ1行フォーマット
	/**
	 * The geometry and transfer columns are %8s rather than numbers, so they can be left blank
	 * when no geometry span matches the receive span.
	 */
	private static final String ALBD_LogFormat_Response = "[%6d] %020d   %8s   %8s   %7.1f   %7.1f   %7.1f   %7.1f"; // 応答時間ログ1行フォーマット
	private static final String ALBD_LogFormat_ResponseItem = "%7.1f"; // 応答時間ログ項目フォーマット
	private static final String ALBD_LogHeader_StartTime = "Log Start "; // ログ開始時刻
	private static final String ALBD_LogHeader_TimeFormat = "yyyy/MM/dd HH:mm:ss";//ログ時刻フォーマット
	private static final String ALBD_LogHeader_Performance = " Seq      Tick                  Type   Value"; // パフォーマンスログヘッダ
	private static final String ALBD_LogHeader_PerformanceSeparator = "-------- -------------------- ------ ----------"; // パフォーマンスログヘッダ区切り
	private static final String ALBD_LogHeader_Response = " Seq      Tick                  Geometry  Transfer    Receive    Decode     Draw       Total"; // 応答時間ログヘッダ
	private static final String ALBD_LogHeader_ResponseSeparator = "-------- -------------------- ---------- ---------- ---------- ---------- ---------- ----------"; // 応答時間ログヘッダ区切り
	private static final String ALBD_LogType_Fps = "FPS"; // FPS 性能ログタイプ
	private static final String ALBD_LogType_Cpu = "CPU"; // CPU 使用率 性能ログ
	private static final String ALBD_LogCpu_Cpu0String = "cpu0"; // CPU0 文字列
	private static final String ALBD_LogCpu_CpuString = "cpu"; // CPU 文字列
	/**
	 * The aggregate "cpu" line comes first in this file and precedes the per-core "cpu0" line;
	 * calcCpuUtilization relies on that order.
	 */
	private static final String ALBD_LogCpu_StatFile = "/proc/stat"; // ステータスファイル
	private static final String ALBD_LogCpu_StatFileSeparator = " "; // ステータスファイル区切り文字
	/**
	 * Appended to every line written by outputStringLogFile and outputLog.
	 */
	private static final String ALBD_Log_LineSeparator = System.getProperty("line.separator");  // 改行文字列

	/**
	 * Used as both the first delay and the repeat period of the log timer.
	 */
	private static final int ALBD_Log_TimeSpan = 1000;		// プロファイリング要素周期(msec)
	/**
	 * Capacity of m_d_DrawTiming; draw starts beyond this many are ignored until the count is
	 * reset.
	 */
	private static final int ALBD_Log_ItemCount = 300;		// FPS計算対象要素数
	/**
	 * When response files are off, each span log drops its first entry whenever its count exceeds
	 * this value after an End event, which keeps the log from growing without bound.
	 */
	private static final int ALBD_Log_ItemDeleteCount = 290;	// ログ要素削除閾値
	/**
	 * Size of the single read of the option file and of each read chunk from /proc/stat.
	 */
	private static final int ALBD_Log_BufferLength = 1024;	// バッファのサイズ

	public static final String LOG_TAG_NAME = "KMPanel";

	/**
	 * Divisor that turns a nanoTime difference into seconds for calcFps.
	 */
	private static final double ALBD_Log_SecToNsec = 1000 * 1000 * 1000;		// Sec-->NanoSec 変換係数
	protected static final double ALBD_Log_MSecToNsec = 1000 * 1000;		// MSec-->NanoSec 変換係数

	// 描画処理タイミングログのタイプ
	public static final int ALBD_LogType_StartGeometryTransfer = 1;	// 頂点転送開始
	/**
	 * Pairs 1/2, 3/4, 5/6 and 7/8 open and close one span in the matching span log; any other
	 * value is ignored by setPerformanceLog.
	 */
	public static final int ALBD_LogType_EndGeometryTransfer = 2;	// 頂点転送終了
	public static final int ALBD_LogType_StartReceive = 3;			// 受信・描画データ作成開始
	public static final int ALBD_LogType_EndReceive = 4;			// 受信・描画データ作成終了
	public static final int ALBD_LogType_StartDecode = 5;			// デコード・変換開始
	public static final int ALBD_LogType_EndDecode = 6;				// デコード・変換終了
	public static final int ALBD_LogType_StartDraw = 7;				// 描画開始
	public static final int ALBD_LogType_EndDraw = 8;				// 描画終了

	/**
	 * Static, so one value is shared by every instance and by the static outputLog;
	 * clearLogOptions on any instance turns it off.
	 */
	private static boolean m_b_FileLog = false;	//ログファイル出力フラグ

	private boolean m_b_DisplayFps = false;		// 画面出力(FPS)
	private boolean m_b_DisplayCpu = false;		// 画面出力(CPU)
	private boolean m_b_DisplayResponse = false;	// 画面出力(応答時間)
	private boolean m_b_FileFps = false;		// ファイル出力(FPS)
	private boolean m_b_FileCpu = false;		// ファイル出力(CPU)
	private boolean m_b_FileResponse = false;	// ファイル出力(応答時間)

	/**
	 * Kept so stopLogcat can destroy the logcat child process started by startLogcat.
	 */
	private Process m_c_LogcatProcess = null;	// ログcatのプロセス

	/**
	 * Non-null only while measurement runs; a cancelled Timer cannot be rescheduled, so
	 * stopLogTimer discards it.
	 */
	private Timer m_c_LogTimer = null;		// ログ制御タイマー

	/**
	 * Updated both on each draw start (only when the result is non-zero) and by calcPerformance.
	 */
	private double m_d_Fps = 0.0;			// FPS 性能値
	private double m_d_Cpu = 0.0;			// CPU 性能値
	/**
	 * Milliseconds from the last matched geometry start to the draw end, or 0 when no matching
	 * pair exists.
	 */
	private double m_d_Response = 0.0;		// 描画レスポンス時間

	private ALBC_KMPanelLogTimeSpan m_c_GeometryLog = null; // 頂点・色データ転送開始〜終了
	private ALBC_KMPanelLogTimeSpan m_c_ReceiveLog = null; // ホストからのデータ受信開始〜終了
	private ALBC_KMPanelLogTimeSpan m_c_DecodeLog = null;  // 描画データコマンドのデコード開始〜終了
	private ALBC_KMPanelLogTimeSpan m_c_DrawLog = null;   // 描画開始〜終了
	/**
	 * Queue of CPU and FPS samples filled by calcPerformance and emptied by
	 * outputPerformanceLogFile.
	 */
	private ALBC_KMPanelLogPerformance m_c_PerformanceLog = null;// 性能ログ

	/**
	 * Shared tag that links the spans of one geometry-to-draw cycle; the Receive, Decode and Draw
	 * starts reuse the current value without changing it.
	 */
	private int m_si_SequenceNo = 0;			// 性能値計算用連番

	/**
	 * Also serves as the lock shared by clearDrawTimingForFps, setDrawTimingForFps and calcFps, so
	 * it must stay non-null while those methods can run.
	 */
	private double[] m_d_DrawTiming = null;		// FPS計算用、描画要求のNanoSec時間配列
	private int m_si_DrawCount = 0;				// FPS計算用、描画要求回数

	private OutputStream m_c_PerformanceLogStream = null;	// ログファイル(性能値)
	private OutputStream m_c_ResponseLogStream = null;	// ログファイル(応答時間)

	private int m_si_PerformanceLogCount = 0;		// 性能ログ出力回数
	private int m_si_ResponseCount = 0;		// 応答時間ログ出力回数

	/**
	 * The number fields of the aggregate cpu line from the previous call; null until the first
	 * successful parse, so the first CPU reading is 0.
	 */
	private String m_c_oldCpuLine = null;

	private Activity				m_c_Activity = null;

	private LinearLayout m_c_PerformanceLinearLayout = null; // 性能値表示レイアウト

	/**
	 * Both fields are read by calcResponse from the timer while setPerformanceLog writes them, so
	 * each is accessed inside a lock on its span log object.
	 */
	private ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan m_c_LastGeometryLog = null;	// 最新レスポンス時間計算用
	private ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan m_c_LastDrawLog = null;		// 最新レスポンス時間計算用

	/**
	 * Non-null from construction until release(); the public methods test it so that calls made
	 * after release leave the nulled members untouched.
	 */
	protected Object m_c_DestroyCheck = null;		// オブジェクトが生きているかチェックする

	/**
	 * コンストラクタ
	 */
	public ALBC_KMPanelLog() {
		// The span logs, queue and FPS array are created before any method can use them as locks
		// or storage.
		m_c_DestroyCheck = new Object();

		m_c_GeometryLog = new ALBC_KMPanelLogTimeSpan();
		m_c_ReceiveLog = new ALBC_KMPanelLogTimeSpan();
		m_c_DecodeLog = new ALBC_KMPanelLogTimeSpan();
		m_c_DrawLog = new ALBC_KMPanelLogTimeSpan();
		m_c_PerformanceLog = new ALBC_KMPanelLogPerformance();
		m_d_DrawTiming = new double[ALBD_Log_ItemCount];

		/** アプリケーションマネージャのActivityをを取得 */
		m_c_Activity = AUIC_AppMng.getActivity();

		// The view is looked up once, so the activity returned by AUIC_AppMng must already have
		// this layout in place when the object is built.
		m_c_PerformanceLinearLayout = (LinearLayout)m_c_Activity.findViewById(R.id.PerformanceLinearLayout);	// レイアウトのインスタンス化
	}

	/**
	 * ログcatログ出力オプションをクリアする
	 */
	private static void clearLogcatOption() {
		// Being static, this also stops outputLog from appending to the error file for every
		// instance.
		m_b_FileLog = false;			// ログファイル出力フラグ

		return;
	}

	/**
	 * 設定ログ出力オプションをクリアする
	 */
	public void clearLogOptions() {
		// After release() the option flags are kept as they were, because the whole body is
		// skipped.
		if (m_c_DestroyCheck != null) {
			m_b_DisplayFps = false;			// 画面出力(FPS)
			m_b_DisplayCpu = false;			// 画面出力(CPU)
			m_b_DisplayResponse = false;	// 画面出力(応答時間)
			m_b_FileFps = false;			// ファイル出力(FPS)
			m_b_FileCpu = false;			// ファイル出力(CPU)
			m_b_FileResponse = false;		// ファイル出力(応答時間)

			clearLogcatOption();
		}

		return;
	}

	/**
	 * 性能パラメータ測定を開始する
	 * @return true→成功、false→失敗
	 */
	public boolean start() {
		// The result reports only whether the option file was read, not whether the timer, files
		// or logcat started.
		boolean sb_Result = false;

		if (m_c_DestroyCheck != null) {
			// Resets the options, counters and span logs, so data from an earlier run does not
			// reach the new files.
			clear();

			sb_Result = readLogOptions();		// 設定ログ出力オプションを読み込む

			// The timer is started before the files are opened; if opening fails, the file flags
			// are cleared below and later ticks skip the file output.
			if (m_b_DisplayFps || m_b_DisplayCpu || m_b_DisplayResponse || m_b_FileFps || m_b_FileCpu || m_b_FileResponse) {
				startLogTimer();
			}

			// FPS and CPU samples share one file, so a failure disables both flags together.
			if (m_b_FileFps || m_b_FileCpu) {
				makeLogFolder();		//	ログフォルダの存在確認を行う。なければ作成する
				if (!openPerformanceLogFile()) {
					m_b_FileFps = false;
					m_b_FileCpu = false;
				}
			}

			if (m_b_FileResponse) {
				makeLogFolder();		//	ログフォルダの存在確認を行う。なければ作成する
				if (!openResponseLogLogFile()) {
					m_b_FileResponse = false;
				}
			}

			// Only the display flags control visibility; file-only options keep the panel hidden.
			if (m_b_DisplayFps || m_b_DisplayCpu || m_b_DisplayResponse) {
				m_c_PerformanceLinearLayout.setVisibility(View.VISIBLE);	// アプリ画面に表示
			} else {
				m_c_PerformanceLinearLayout.setVisibility(View.INVISIBLE);	// アプリ画面にて非表示
			}

			// m_b_FileLog may already have been set by another instance, because it is static.
			if (m_b_FileLog) {
				makeLogFolder();
				startLogcat();
			}
		}

		return sb_Result;
	}

	/**
	 * 性能値ログファイルをオープンする
	 */
	private boolean openPerformanceLogFile() {
		boolean sb_Result = false;
		// A null stream means the folder is missing, the path is not a writable file, or the open
		// failed; the header is then skipped and false is returned.
		m_c_PerformanceLogStream = openOutputLogFile(ALBD_LogFilename_Performance);
		if (m_c_PerformanceLogStream != null) {
			outputPerformanceLogFileHeader();
			sb_Result = true;
		}
		return sb_Result;
	}

	/**
	 * 応答時間ログファイルをオープンする
	 */
	private boolean openResponseLogLogFile() {
		boolean sb_Result = false;
		m_c_ResponseLogStream = openOutputLogFile(ALBD_LogFilename_Response);
		if (m_c_ResponseLogStream != null) {
			outputResponseLogFileHeader();
			sb_Result = true;
		}
		return sb_Result;

	}

	/**
	 * 性能値ログファイルをクローズする
	 */
	private void closePerformanceLogFile() {
		// Safe to call repeatedly; the finally block nulls the field even if close throws.
		if (m_c_PerformanceLogStream != null) {
			try {
				m_c_PerformanceLogStream.close();
			} catch (IOException i_ErrorIO) {
				Log.e(ALBC_KMPanelLog.LOG_TAG_NAME, "closePerformanceLogFile " + "[" + i_ErrorIO.getMessage() + "]");
			} finally {
				m_c_PerformanceLogStream = null;
			}
		}
	}

	/**
	 * 応答時間ログファイルをクローズする
	 */
	private void closeResponseLogLogFile() {
		if (m_c_ResponseLogStream != null) {
			try {
				m_c_ResponseLogStream.close();
			} catch (IOException i_ErrorIO) {
				Log.e(ALBC_KMPanelLog.LOG_TAG_NAME, "closeResponseLogLogFile " + "[" + i_ErrorIO.getMessage() + "]");
			} finally {
				m_c_ResponseLogStream = null;
			}
		}
	}

	/**
	 * 性能パラメータ測定を停止する
	 */
	public void stop() {
		// The order stops the producers (timer, logcat) before the files are closed.
		if (m_c_DestroyCheck != null) {
			stopLogTimer();
			stopLogcat();
			closePerformanceLogFile();
			closeResponseLogLogFile();
		}

		return;
	}

	/**
	 * 破棄メソッド
	 */
	public synchronized void release() {
		// release() drops the stream references without closing them; stop() is the method that
		// closes the files and cancels the timer.
		clear();

		m_c_GeometryLog.release();
		m_c_GeometryLog = null;

		m_c_ReceiveLog.release();
		m_c_ReceiveLog = null;

		m_c_DecodeLog.release();
		m_c_DecodeLog = null;

		m_c_DrawLog.release();
		m_c_DrawLog = null;

		m_c_PerformanceLog.release();
		m_c_PerformanceLog = null;

		m_d_DrawTiming = null;
		m_c_PerformanceLogStream = null;
		m_c_ResponseLogStream = null;
		m_c_Activity = null;
		m_c_PerformanceLinearLayout = null;

		// From here on, every method guarded by m_c_DestroyCheck returns without touching the
		// nulled members.
		m_c_DestroyCheck = null;
	}

	/**
	 * 測定値をクリアする
	 */
	public void clear() {
		if (m_c_DestroyCheck != null) {
			clearLogOptions();

			// Only the count is reset; the old timestamps in the array are overwritten by later
			// draws.
			clearDrawTimingForFps();

			m_si_ResponseCount = 0;
			m_si_PerformanceLogCount = 0;

			m_c_GeometryLog.clear();
			m_c_ReceiveLog.clear();
			m_c_DecodeLog.clear();
			m_c_DrawLog.clear();
			m_c_PerformanceLog.clear();
			m_c_LastGeometryLog = null;
			m_c_LastDrawLog = null;
		}

		return;
	}

	/**
	 * 描画処理タイミングを設定する
	 * 
	 * @param si_LogType 描画処理タイミングログのタイプ
	 */
	public synchronized void setPerformanceLog(int si_LogType) {
		// Synchronized with release(), so an event cannot run while the members are being nulled.
		if (m_c_DestroyCheck != null) {
			long sl_Now = System.nanoTime();	// 現在時間(NanoSec)

			switch(si_LogType){
			// A new geometry transfer starts a fresh FPS window, so FPS averages only the draws
			// since the latest transfer start.
			case ALBD_LogType_StartGeometryTransfer:
				clearDrawTimingForFps();	// 描画回数を初期化

				// The sequence number advances only when isEndTimeEnable reports false, and the
				// span then starts with that number.
				if (!m_c_GeometryLog.isEndTimeEnable()) {
					incrementSequenceNo();
				}
				m_c_GeometryLog.setStartTime(m_si_SequenceNo, sl_Now);
				break;

			case ALBD_LogType_EndGeometryTransfer:
				m_c_GeometryLog.setEndTime(sl_Now);

				// When response files are on, outputResponseLogFile removes entries instead, so
				// trimming here would lose rows before they are written.
				if(!m_b_FileResponse) {
					if (m_c_GeometryLog.getLoggingCount() > ALBD_Log_ItemDeleteCount) {
						m_c_GeometryLog.removeFirstData();
					}
				}
				// Published under the same lock that calcResponse uses to read it.
				synchronized(m_c_GeometryLog) {
					m_c_LastGeometryLog = m_c_GeometryLog.getLastData();
				}
				break;

			case ALBD_LogType_StartReceive:
				m_c_ReceiveLog.setStartTime(m_si_SequenceNo, sl_Now);
				break;

			case ALBD_LogType_EndReceive:
				m_c_ReceiveLog.setEndTime(sl_Now);

				if(!m_b_FileResponse) {
					if (m_c_ReceiveLog.getLoggingCount() > ALBD_Log_ItemDeleteCount) {
						m_c_ReceiveLog.removeFirstData();
					}
				}
				break;

			case ALBD_LogType_StartDecode:
				m_c_DecodeLog.setStartTime(m_si_SequenceNo, sl_Now);
				break;

			case ALBD_LogType_EndDecode:
				m_c_DecodeLog.setEndTime(sl_Now);

				if(!m_b_FileResponse) {
					if (m_c_DecodeLog.getLoggingCount() > ALBD_Log_ItemDeleteCount) {
						m_c_DecodeLog.removeFirstData();
					}
				}
				break;

			case ALBD_LogType_StartDraw:
				setDrawTimingForFps(sl_Now);

				// With fewer than two draws in the window calcFps returns 0, and the previous FPS
				// value is kept instead of being replaced by 0.
				double sd_Log = calcFps();

				if (sd_Log != 0.0) {
					m_d_Fps = sd_Log;
				}
				m_c_DrawLog.setStartTime(m_si_SequenceNo, sl_Now);
				break;

			case ALBD_LogType_EndDraw:
				m_c_DrawLog.setEndTime(sl_Now);

				if(!m_b_FileResponse) {
					if (m_c_DrawLog.getLoggingCount() > ALBD_Log_ItemDeleteCount) {
						m_c_DrawLog.removeFirstData();
					}
				}
				synchronized(m_c_DrawLog) {
					ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan sc_LogData = m_c_DrawLog.getLastData();
					// The first draw end seen for a sequence number is kept; later draws with the
					// same number don't replace it, so the response time ends at the first draw of
					// that cycle.
					if (m_c_LastDrawLog == null) {
						m_c_LastDrawLog = sc_LogData;
					}
					if (m_c_LastDrawLog != null && sc_LogData != null) {
						if (m_c_LastDrawLog.m_si_SeqNo != sc_LogData.m_si_SeqNo) {
							m_c_LastDrawLog = sc_LogData;
						}
					}
				}
				break;
			}
		}

		return;
	}

	/**
	 * 描画処理タイミング配列に値を設定する
	 * (カウントは0に初期化される)
	 */
	private void clearDrawTimingForFps() {
		// thread間同期設定
		synchronized(m_d_DrawTiming) {
			// Done under the array lock, so calcFps never sees a count that is partly updated.
			m_si_DrawCount = 0;
		}

		return;
	}

	/**
	 * 描画処理に要する時間を描画処理タイミング配列に追加する
	 * (カウントは1増える)
	 * 
	 * @param sl_Time 描画処理時間(NanoSec)
	 */
	private void setDrawTimingForFps(long sl_Time) {
		// thread間同期設定
		synchronized(m_d_DrawTiming) {
			// Once 300 draw starts are stored, further ones are dropped until the next geometry
			// start clears the count.
			if (m_si_DrawCount < ALBD_Log_ItemCount) {
				m_d_DrawTiming[m_si_DrawCount] = sl_Time;
				m_si_DrawCount ++;
			}
		}

		return;
	}

	/**
	 * シーケンス番号を加算する
	 * @return シーケンス番号
	 */
	private int incrementSequenceNo() {
		m_si_SequenceNo++;

		// When the counter passes Integer.MAX_VALUE it wraps negative, and it restarts at 0
		// instead.
		if (m_si_SequenceNo < 0) {
			m_si_SequenceNo = 0;
		}

		return m_si_SequenceNo;
	}

	/**
	 * ログ保存先ディレクトリ名を返す
	 * @return ログ保存先ディレクトリ名
	 */
	private static String getLogFolderString() {
		// Ends with a separator, so callers append a bare file name.
		return ALBC_Define.getSDPath() + File.separator + ALBD_LogFolder_Name + File.separator;
	}

	/**
	 * ログ保存先ディレクトリが存在するかチェックする
	 * @return true→存在する、false→存在しない
	 */
	private boolean checkLogFolder() {
		boolean sb_Result = false;
		// Every check needs mounted external storage; otherwise the result is false and no file is
		// opened.
		String sc_State = Environment.getExternalStorageState();
		File sc_LogFolder = new File(getLogFolderString());

		//	SDカードがマウントしているか探す．
		if (Environment.MEDIA_MOUNTED.equals(sc_State)) {
			try {
				//	ログ保存ディクトリの存在確認
				if ((sc_LogFolder.exists()) && (sc_LogFolder.isDirectory()) && (sc_LogFolder.canWrite())) {
					sb_Result = true;
				}
			} catch (SecurityException i_Error) {
				Log.e(ALBC_KMPanelLog.LOG_TAG_NAME, "CheckLogFolder " + "[" + i_Error.getMessage() + "]");
			}
		}

		return sb_Result;
	}

	/**
	 * ログ保存先フォルダを作成する
	 * @return true→成功、false→失敗
	 */
	private boolean makeLogFolder() {	//	ログ保存ディレクトリ作成
		boolean sb_Result = false;
		String sc_State = Environment.getExternalStorageState();
		File sc_LogFolder = new File(getLogFolderString());

		//	SDカードがマウントしているか探す．
		if (!Environment.MEDIA_MOUNTED.equals(sc_State)) {
		} else {
			try {
				//  ログ保存ディクトリがない場合は、作成する．
				sb_Result = checkLogFolder();

				//	ディレクトリが存在しない場合作成する
				if (!sb_Result) {
					// mkdir creates only the last path element, so the result stays false if the
					// SD path itself does not exist.
					sb_Result = sc_LogFolder.mkdir();
				}

			} catch (SecurityException i_Error) {
				Log.e(ALBC_KMPanelLog.LOG_TAG_NAME, "makeLogFolder " + "[" + i_Error.getMessage() + "]");
			}
		}
		
		return sb_Result;
	}

	/**
	 * ログcatをファイル出力を開始する
	 * 
	 * @return true→成功、false→失敗
	 */
	private boolean startLogcat() {
		boolean sb_Result = false;
		ProcessBuilder sc_LogcatProcess = new ProcessBuilder();

		//	ファイルパスの設定ログ出力
		String sc_OutputFile = getLogFolderString() + ALBD_LogFilename_Logcat;

		try {
			//	ログcatコマンドを実行
			sc_LogcatProcess.command(ALBD_Logcat_Command, ALBD_LogcatOption_File, sc_OutputFile );
			// Runs "logcat -f <folder>/KMPanel.logcat.log" as a child process; on failure the
			// field is left null, so stopLogcat has nothing to destroy.
			m_c_LogcatProcess = sc_LogcatProcess.start();

			sb_Result = true;

		} catch (IOException | SecurityException e) {
			//	ログcatが失敗した場合の対応
			m_c_LogcatProcess = null;
		}

		return sb_Result;
	}

	/**
	 * ログcatをファイル出力を停止する
	 */
	private void stopLogcat() {
		if (m_c_LogcatProcess != null) {
			// Ends the child process so logcat stops writing to the file.
			m_c_LogcatProcess.destroy();
		}
		m_c_LogcatProcess = null;

		return;
	}

	/**
	 * ログ出力オプションを読み込む
	 * 
	 * @return true→成功、false→失敗
	 */
	private boolean readLogOptions() {
		boolean sb_Result = false;
		// The option file is read in a single read of up to 1024 bytes; text past that is not
		// seen.
		byte[] sb_ReadBuffer = new byte[ALBD_Log_BufferLength];
		String sc_ReadBuffer = null;

		clearLogOptions();		//	ログ出力オプションのクリア

		File sc_LogOptionFile = checkExistsLogFile(ALBD_LogFilename_Option);		//	ログ出力オプションファイルの存在確認

		if (sc_LogOptionFile != null) {
			FileInputStream sc_FileInputStream = null;	// ログファイルオプションファイルの読み込み用

			try {
				sc_FileInputStream = new FileInputStream(sc_LogOptionFile);

				// An empty file reads as -1 (end of stream), so no options are set and the method
				// returns false.
				if (sc_FileInputStream.read(sb_ReadBuffer) > 0) {
					// Decodes the whole buffer with the default charset, including unused zero
					// bytes; trim() in setLogOptions strips those from the last token.
					sc_ReadBuffer = new String(sb_ReadBuffer);
					setLogOptions(sc_ReadBuffer);
					sb_Result = true;
				}

			} catch (FileNotFoundException i_ErrorFNF) {
				Log.e(LOG_TAG_NAME, "readLogOptions " + "[" + i_ErrorFNF.getMessage() + "]");
			} catch (SecurityException i_ErrorSec) {
				Log.e(LOG_TAG_NAME, "readLogOptions " + "[" + i_ErrorSec.getMessage() + "]");
			} catch (IOException i_ErrorIO) {
				Log.e(LOG_TAG_NAME, "readLogOptions " + "[" + i_ErrorIO.getMessage() + "]");
			} finally {
				if (sc_FileInputStream != null) {
					try {
						sc_FileInputStream.close();
					} catch (IOException i_ErrorIO) {
						Log.e(LOG_TAG_NAME, "readLogOptions#close " + "[" + i_ErrorIO.getMessage() + "]");
					}
				}
			}
		}

		return sb_Result;
	}

	/**
	 * ファイルが存在するかチェックする
	 * 
	 * @param sc_Filename ファイル名
	 * @return File型：存在するファイル、null：失敗
	 */
	private File checkExistsLogFile(String sc_Filename) {
		// Returns the File only if the folder passes checkLogFolder and the path is an existing,
		// readable regular file; otherwise it returns null.
		File sc_Result = new File(getLogFolderString() + sc_Filename);

		if (sc_Filename == null) {
			sc_Result = null;
		} else if (!checkLogFolder()) {			//  ログ保存ディクトリの存在確認
			sc_Result = null;
		} else {
			try {
				if (!sc_Result.exists()){			//  ファイルの存在確認
					sc_Result = null;
				} else if (!sc_Result.isFile()) {	// 通常ファイルかチェックする
					sc_Result = null;
				} else if (!sc_Result.canRead()) {	// ファイルの読み取り可否確認
					sc_Result = null;
				}
			} catch (SecurityException i_Error) {
				Log.e(LOG_TAG_NAME, "checkExistsLogFile " + "[" + i_Error.getMessage() + "]");
				sc_Result = null;
			}
		}

		return sc_Result;
	}

	/**
	 * ファイル出力用ストリームを生成する
	 * 
	 * @param sc_Filename ファイル名
	 * @return 出力ストリーム
	 */
	private OutputStream openOutputLogFile(String sc_Filename) {
		OutputStream sc_Result = null;

		File sc_File = checkOutputLogFile(sc_Filename); 	// ログファイルの存在確認

		if (sc_File == null) {
			sc_Result = null;
		} else {
			try {
				// FileOutputStream without an append flag truncates the file, so each start()
				// begins a new file with a new header.
				sc_Result = new BufferedOutputStream(new FileOutputStream(sc_File));
			} catch (FileNotFoundException e) {
				Log.e(LOG_TAG_NAME, "openOutputLogFile " + e.getMessage());
			}
		}

		return sc_Result;
	}

	/**
	 * ファイル出力が可能かチェックする
	 * 
	 * @param sc_Filename ファイル名
	 * @return File型：出力可能なファイル、null：失敗
	 */

	private File checkOutputLogFile(String sc_Filename) {
		// Unlike checkExistsLogFile, a missing file is accepted because opening it creates the
		// file; an existing directory or a read-only file is rejected.
		File sc_Result = new File(getLogFolderString() + sc_Filename);

		if (sc_Filename == null) {
			sc_Result = null;
		} else if (!checkLogFolder()) {			//  ログ保存ディクトリの存在確認
			sc_Result = null;
		} else {
			try {
				if (sc_Result.exists()){			//  ファイルの存在チェック.
					if (!sc_Result.isFile()) {	// 通常ファイルかチェックする
						sc_Result = null;
					} else if (!sc_Result.canWrite()) {	// ファイルの書き込み可否確認
						sc_Result = null;
					}
				}

			} catch (SecurityException i_Error) {
				Log.e(LOG_TAG_NAME, "checkExistsLogFile " + "[" + i_Error.getMessage() + "]");
				sc_Result = null;
			}
		}

		return sc_Result;
	}

	/**
	 * 性能測定機能に渡すオプションを設定する
	 * 
	 * @param sc_OptionString 性能測定機能に渡すオプション
	 */
	private void setLogOptions(String sc_OptionString) {
		if (sc_OptionString != null) {

			// Unknown tokens are ignored and duplicate tokens only set the same flag again; a flag
			// already true is never cleared here.
			String[] sl_Options = sc_OptionString.split(ALBD_LogOptionSeparator);

			for (String sc_OptionWord: sl_Options) {
				String sc_Option = sc_OptionWord.trim();
				if (ALBD_LogOption_DisplayFps.equals(sc_Option)) {
					m_b_DisplayFps = true;
				} else if (ALBD_LogOption_DisplayCpu.equals(sc_Option)) {
					m_b_DisplayCpu = true;
				} else if (ALBD_LogOption_DisplayResponse.equals(sc_Option)) {
					m_b_DisplayResponse = true;
				} else if (ALBD_LogOption_FileFps.equals(sc_Option)) {
					m_b_FileFps = true;
				} else if (ALBD_LogOption_FileCpu.equals(sc_Option)) {
					m_b_FileCpu = true;
				} else if (ALBD_LogOption_FileResponse.equals(sc_Option)) {
					m_b_FileResponse = true;
				} else if (ALBD_LogOption_FileCatLog.equals(sc_Option)) {
					m_b_FileLog = true;
				}
			}
		}

		return;
	}

	/**
	 * 性能測定値取得 タイマーを開始する
	 * @return true→成功、false→失敗
	 */
	public boolean startLogTimer() {
		boolean sb_Result = false;

		// A second call while the timer runs does nothing and still returns true.
		if (m_c_LogTimer == null) {
			ALBC_KMPanelLogTimer timerTask = new ALBC_KMPanelLogTimer(m_c_Activity, this);
			// A daemon Timer, so its thread does not keep the process alive.
			m_c_LogTimer = new Timer(true);

			// Timer.schedule with a period runs the task first after 1000 ms and then at fixed
			// delays of 1000 ms.
			m_c_LogTimer.schedule(timerTask, ALBD_Log_TimeSpan, ALBD_Log_TimeSpan);
		}

		sb_Result = true;

		return sb_Result;
	}

	/**
	 * 性能測定値取得 タイマーを停止する
	 */
	private void stopLogTimer() {
		if (m_c_LogTimer != null) {
			// After cancel, the task stops running once any current run finishes.
			m_c_LogTimer.cancel();
		}
		m_c_LogTimer = null;

		return;
	}

	/**
	 * CPU使用率表示モードかどうかを返す
	 * @return true→表示モード、false→非表示モード
	 */
	public boolean isDisplayCpu() {
		return m_b_DisplayCpu;
	}

	/**
	 * FPS表示モードかどうかを返す
	 * @return true→表示モード、false→非表示モード
	 */
	public boolean isDisplayFps() {
		return m_b_DisplayFps;
	}

	/**
	 * 応答時間表示モードかどうかを返す
	 * @return true→表示モード、false→非表示モード
	 */
	public boolean isDisplayResponse() {
		return m_b_DisplayResponse;
	}

	/**
	 * CPU使用率を取得した値を返す
	 * @return CPU使用率
	 */
	public double getCpuUtilization() {
		return m_d_Cpu;
	}

	/**
	 * FPSを取得した値を返す
	 * @return FPS
	 */
	public double getFPS() {
		return m_d_Fps;
	}

	/**
	 * 応答時間を取得した値を返す
	 * @return 応答時間
	 */
	public double getResponse() {
		return m_d_Response;
	}

	/**
	 * 測定値をログファイルに出力する
	 */
	public void outputLogFile() {
		if (m_c_DestroyCheck != null) {
			// The FPS and CPU flags share one performance file, so either one triggers its output.
			if ((m_b_FileFps) || (m_b_FileCpu)) {
				// 性能値のログファイル出力を行う
				outputPerformanceLogFile();
			}
			if (m_b_FileResponse) {
				// 応答時間のログファイル出力を行う
				try {
					// Any exception from the span logs or formatting is caught here, so one bad
					// batch does not propagate to the caller.
					outputResponseLogFile();
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
		}

		return;
	}

	/**
	 * ログファイルに文字列を出力する
	 * @param sc_OutputStream 出力ファイルのストリーム
	 * @param sc_String 出力文字列
	 * @return true→成功、false→失敗
	 */
	private boolean outputStringLogFile(OutputStream sc_OutputStream, String sc_String) {
		boolean sb_Result = false;

		//	ログストリームのチェック
		if (sc_OutputStream != null) {
			// Uses the platform line separator and the default charset, the same ones outputLog
			// uses.
			String sc_Buffer = sc_String + ALBD_Log_LineSeparator;		// 出力文字列の改行文字列の文字列作成
			// The text is encoded to bytes with the platform default charset before it is written.
			byte[] sb_Buffer = sc_Buffer.getBytes();		// 出力文字列のバイト列作成

			try {
				//  ログストリームへ出力
				sc_OutputStream.write(sb_Buffer);
				//	ファイルへ出力
				sc_OutputStream.flush();

				sb_Result = true;

			} catch (IOException e) {
				Log.e(LOG_TAG_NAME, "outputStringLogFile" + e.getMessage());
			}
		}

		return sb_Result;
	}

	/**
	 * 
	 * 指定された時刻をログファイルに出力する
	 * @param sc_OutputStream 出力ファイルのストリーム
	 * @param sc_Data 出力時刻
	 * @return true→成功、false→失敗
	 */
	private boolean outputLogStartTime(OutputStream sc_OutputStream, Date sc_Data) {
		// The pattern gives lines such as "Log Start 2000/01/31 13:05:09" in the device's local
		// time.
		SimpleDateFormat sc_Format = new SimpleDateFormat(ALBD_LogHeader_TimeFormat);

		String sc_Buffer = ALBD_LogHeader_StartTime + sc_Format.format(sc_Data);	// 出力文字列作成

		return outputStringLogFile(sc_OutputStream, sc_Buffer);
	}

	/**
	 * 性能値ログファイルに開始日時とヘッダを出力する
	 */
	private void outputPerformanceLogFileHeader() {
		// Writes three lines: the start time, the column titles and the dashed separator.
		if (m_c_PerformanceLog != null) {
			outputLogStartTime(m_c_PerformanceLogStream, new Date());
			outputStringLogFile(m_c_PerformanceLogStream, ALBD_LogHeader_Performance);
			outputStringLogFile(m_c_PerformanceLogStream, ALBD_LogHeader_PerformanceSeparator);
		}

		return;
	}

	/**
	 * 測定値をログファイルに出力する
	 */
	private void outputPerformanceLogFile() {
		int si_Count = 0;
		// The count is taken once; samples added while the loop runs wait for the next call.
		int si_MaxCount = m_c_PerformanceLog.getLoggingCount();	// 出力対象ログ数

		for (si_Count = 0; si_Count < si_MaxCount; si_Count ++) {
			// Each sample is read, numbered and written before being removed, so the counter keeps
			// running across calls until clear() resets it.
			ALBC_KMPanelLogPerformance.ALBC_LogPerformanceValue sc_Item = m_c_PerformanceLog.getFirstData();
			if (sc_Item == null) {
				break;
			}

			m_si_PerformanceLogCount ++;

			String sc_Buffer = String.format(ALBD_LogFormat_Performance, m_si_PerformanceLogCount, sc_Item.m_sl_Tick, sc_Item.m_c_Type, sc_Item.m_d_Value);

			// If the stream is null the write is skipped but the sample is still removed below, so
			// the queue does not grow.
			outputStringLogFile(m_c_PerformanceLogStream, sc_Buffer);

			m_c_PerformanceLog.removeFirstData();
		}

		return;
	}

	/**
	 * 応答時間をログファイルに出力する
	 */
	private void outputResponseLogFile() {
		// The draw log sets the number of rows, because every row needs a finished draw span.
		int si_LogCount = m_c_DrawLog.getLoggingCount();	// 出力対象ログ数
		// Declared outside the loop, so when the geometry log is empty the number from the
		// previous row is compared again.
		int si_GeometrySeqNo = 0;

		for (int si_Count = 0; si_Count < si_LogCount; si_Count ++) {
			ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan sc_Geometry = m_c_GeometryLog.getFirstData();
			ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan sc_Receive = m_c_ReceiveLog.getFirstData();
			ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan sc_Decode = m_c_DecodeLog.getFirstData();
			ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan sc_Draw = m_c_DrawLog.getFirstData();

			// A missing geometry span is allowed, but a row is not written until Receive, Decode
			// and Draw all have an entry; the rest stay for a later call.
			if ((sc_Receive == null) || (sc_Decode == null) || (sc_Draw == null)){
				break;
			}

			long sl_Tick = 0;
			double sd_Geometry = 0.0;
			double sd_Transfer = 0.0;
			double sd_Receive = 0.0;
			double sd_Decode = 0.0;
			double sd_Draw = 0.0;
			double sd_Total = 0.0;

			if (sc_Geometry != null) {
				si_GeometrySeqNo = sc_Geometry.m_si_SeqNo;
			}

			m_si_ResponseCount++;

			String sc_Geometry2 = "";
			String sc_Transfer2 = "";

			// A geometry span counts for a row only when its sequence number equals the receive
			// span's number.
			if (si_GeometrySeqNo == sc_Receive.m_si_SeqNo) {
				// 取得したシーケンス番号が一致する場合
				if (sc_Geometry != null) {
					sl_Tick = sc_Geometry.m_sl_StartTime;		// ユーザ入力から測定する
					sd_Geometry = sc_Geometry.getElapseTime();
					// Gap in ms between the geometry start and the receive start; for example
					// (12,000,000 − 2,000,000) / 1,000,000 = 10.0.
					sd_Transfer = (sc_Receive.m_sl_StartTime - sc_Geometry.m_sl_StartTime) / ALBD_Log_MSecToNsec;
					sc_Geometry2 = String.format(ALBD_LogFormat_ResponseItem, sd_Geometry);
					sc_Transfer2 = String.format(ALBD_LogFormat_ResponseItem, sd_Transfer);
				}
			}
			// ユーザ入力を取得していない場合
			if (sc_Geometry2.equals("")) {
				// Without a matching geometry span the row is measured from the receive start, and
				// the geometry and transfer columns stay blank.
				sl_Tick = sc_Receive.m_sl_StartTime;		// ユーザ入力を取得出来ない場合、受信開始時間から測定する
			}

			sd_Receive = sc_Receive.getElapseTime();
			sd_Decode = sc_Decode.getElapseTime();
			sd_Draw = sc_Draw.getElapseTime();

			// For example, with the tick at 5,000,000 ns and the draw end at 25,000,000 ns, the
			// total is 20.0 ms.
			sd_Total = (sc_Draw.m_sl_EndTime - sl_Tick) / ALBD_Log_MSecToNsec;		// 測定開始から終了までの時間算出

			String sc_Buffer = String.format(ALBD_LogFormat_Response, m_si_ResponseCount, sl_Tick, sc_Geometry2, sc_Transfer2, sd_Receive, sd_Decode, sd_Draw, sd_Total);

			outputStringLogFile(m_c_ResponseLogStream, sc_Buffer);		// ログ文字列出力

			// With no match, geometry entries up to and including the receive's sequence number
			// are discarded, because no later row can use them; an entry with a higher number
			// stops the loop and is kept.
			if (sc_Geometry2.equals("")) {
				// Geometry転送記録の削除
				while (m_c_GeometryLog.getLoggingCount() != 0) {
					sc_Geometry = m_c_GeometryLog.getFirstData();
					if (sc_Geometry == null) {
						break;
					} else if (sc_Geometry.m_si_SeqNo > sc_Receive.m_si_SeqNo) {
						break;
					}
					m_c_GeometryLog.removeFirstData();
				}
			} else {
				// After a match only the used geometry entry is removed; the other three logs
				// always lose one entry per row.
				m_c_GeometryLog.removeFirstData();
			}
			m_c_ReceiveLog.removeFirstData();
			m_c_DecodeLog.removeFirstData();
			m_c_DrawLog.removeFirstData();
		}

		return;
	}

	/**
	 * 応答時間のログファイルに開始日時とヘッダを出力する
	 */
	private void outputResponseLogFileHeader() {
		if (m_c_ResponseLogStream != null) {
			outputLogStartTime(m_c_ResponseLogStream, new Date());
			outputStringLogFile(m_c_ResponseLogStream, ALBD_LogHeader_Response);
			outputStringLogFile(m_c_ResponseLogStream, ALBD_LogHeader_ResponseSeparator);
		}

		return;
	}

	/**
	 * 各種性能パラメータを計算する
	 */
	public void calcPerformance() {
		if (m_c_DestroyCheck != null) {
			// One timestamp is used for both the CPU and the FPS sample of this tick.
			long sl_Now = System.nanoTime();	// 現在時間(NanoSec)

			if (m_b_DisplayCpu || m_b_FileCpu) {
				// CPU使用率を取得する
				m_d_Cpu = calcCpuUtilization();
				m_c_PerformanceLog.setLog(ALBD_LogType_Cpu, sl_Now, m_d_Cpu);
			}

			if (m_b_DisplayFps || m_b_FileFps) {
				// Unlike the draw-start path, this stores the result even when it is 0.
				m_d_Fps = calcFps();
				m_c_PerformanceLog.setLog(ALBD_LogType_Fps, sl_Now, m_d_Fps);
			}

			if (m_b_DisplayResponse || m_b_FileResponse) {
				// Only the displayed value is refreshed here; response rows reach the file through
				// outputResponseLogFile.
				m_d_Response = calcResponse();
			}
		}

		return;
	}

	/**
	 * CPUステータスファイル名を返す
	 * @return CPUステータスファイル名
	 */
	private static String getCpuStatFile() {
		return ALBD_LogCpu_StatFile;
	}

	/**
	 * CPU使用率を計算する
	 * @return CPU使用率
	 */
	private double calcCpuUtilization() {
		// Reads /proc/stat in full on every call, appending each chunk of up to 1024 bytes to the
		// buffer.
		byte sb_Buffer[] = new byte[ALBD_Log_BufferLength];
		StringBuffer sc_Buffer = new StringBuffer();
		InputStream sc_ReadBuffer = null;
		String sc_CpuLine = null;
		String[] sl_OldCpu = null;
		String[] sl_NowCpu = null;
		double sd_Cpu = 0.0;

		try {
			//	ファイルオープン
			sc_ReadBuffer = new FileInputStream(new File(getCpuStatFile()));

			//	ファイルリード
			while (sc_ReadBuffer.read(sb_Buffer) != -1) {
				sc_Buffer.append(new String(sb_Buffer));
			}

		} catch (IOException ioe) {
			Log.e(LOG_TAG_NAME, "calcCpuUtilization " + "[" + ioe.getMessage());
			// Clearing the buffer on a read error makes both indexOf calls return -1 below, so the
			// result is 0 and the stored previous line is kept.
			sc_Buffer.setLength(0);
		} finally {
			//	ファイルクローズ
			try {
				if (sc_ReadBuffer != null) {
					sc_ReadBuffer.close();
				}
			} catch (IOException ioe) {
				Log.e(LOG_TAG_NAME, "calcCpuUtilization " + "[" + ioe.getMessage());
				sc_Buffer.setLength(0);
			}
		}

		sc_CpuLine = sc_Buffer.toString();

		// CPU0についての求解を避けるため
		int si_Start = sc_CpuLine.indexOf(ALBD_LogCpu_CpuString);
		// The text between "cpu" and "cpu0" is the number list of the aggregate line; if either
		// marker is missing the reading is 0.
		int si_End = sc_CpuLine.indexOf(ALBD_LogCpu_Cpu0String);

		if ((si_Start == -1) || (si_End == -1)) {
			sd_Cpu = 0.0;
		} else {
			si_Start += ALBD_LogCpu_CpuString.length();

			//	文字列抜き出し
			sc_CpuLine = sc_CpuLine.substring(si_Start, si_End).trim();

			if (m_c_oldCpuLine != null) {
				//	解析実行
				//	/proc/statのCPUに関する値を空白区切りしたもの
				sl_OldCpu = m_c_oldCpuLine.split(ALBD_LogCpu_StatFileSeparator);
				// Splitting on one space works because trim removed the double space after "cpu"
				// and the newline before "cpu0".
				sl_NowCpu = sc_CpuLine.split(ALBD_LogCpu_StatFileSeparator);

				// Field 0 is user time; the totals add every field of the line.
				double sd_OldUser = Double.parseDouble(sl_OldCpu[0]);
				double sd_NowUser = Double.parseDouble(sl_NowCpu[0]);
				double sd_OldTotal = 0.0;
				double sd_NowTotal = 0.0;

				for (String sc_Time : sl_OldCpu) {
					sd_OldTotal += Double.parseDouble(sc_Time);
				}
				for (String sc_Time : sl_NowCpu) {
					sd_NowTotal += Double.parseDouble(sc_Time);
				}
				// If no ticks passed between the two readings, 0 is returned to avoid dividing by
				// zero.
				if (((sd_NowTotal - sd_OldTotal)) == 0 ) {
					sd_Cpu = 0.0;
				} else {
					// For example, old "100 0 50 850" (total 1000) and new "130 0 60 910" (total
					// 1100) give 30 / 100 × 100 = 30.0 percent.
					sd_Cpu = ((sd_NowUser - sd_OldUser)) / (sd_NowTotal - sd_OldTotal) * 100.0;
				}
			}

			// 過去データの保存
			m_c_oldCpuLine = sc_CpuLine;
		}

		return sd_Cpu;
	}

	/**
	 * FPSを計算する
	 * @return FPS
	 */
	private double calcFps() {
		double sd_Fps = 0.0;
		// thread間同期設定
		synchronized(m_d_DrawTiming) {
			// At least two timestamps are needed to form one interval.
			if (m_si_DrawCount <= 1) {
				sd_Fps = 0.0;		//	算出対象の要素数が２未満の時は０を返す
			} else {
				// Average interval = (last − first) / (count − 1); for example 4 draws at 0 and
				// 300,000,000 ns give 0.3 s / 3 = 0.1 s, so 10.0 FPS.
				sd_Fps = 1.0 / (((m_d_DrawTiming[m_si_DrawCount - 1] - m_d_DrawTiming[0]) / ALBD_Log_SecToNsec) / (m_si_DrawCount - 1));
			}
		}

		return sd_Fps;
	}

	/**
	 * 応答時間を計算する
	 * @return 応答時間
	 */
	private double calcResponse() {
		double sd_Response = 0.0;
		long sl_Geometry = 0;
		long sl_Draw = 0;
		int si_GeometrySeqNo = 0;
		int si_DrawSeqNo = 0;

		// Copies the shared entries under the same locks used by setPerformanceLog, then computes
		// the result outside the locks.
		synchronized(m_c_GeometryLog) {
			if (m_c_LastGeometryLog != null) {
				si_GeometrySeqNo = m_c_LastGeometryLog.m_si_SeqNo;	// Geometrys開始シーケンス番号
				sl_Geometry = m_c_LastGeometryLog.m_sl_StartTime;		// Geometrys開始時刻
			}
		}
		synchronized(m_c_DrawLog) {
			if (m_c_LastDrawLog != null) {
				si_DrawSeqNo = m_c_LastDrawLog.m_si_SeqNo;	// Draw終了シーケンス番号
				sl_Draw = m_c_LastDrawLog.m_sl_EndTime;		// Draw終了時刻
			}
		}

		// A zero time means no entry was available yet, so the response time stays 0.
		if ((sl_Geometry != 0) && (sl_Draw != 0)){
			// A different sequence number means the latest draw belongs to another cycle than the
			// latest geometry transfer, so no response time is reported.
			if (si_GeometrySeqNo == si_DrawSeqNo) {
				// For example, a geometry start of 1,000,000,000 ns and a draw end of
				// 1,045,000,000 ns give 45.0 ms.
				sd_Response = (sl_Draw - sl_Geometry) / ALBD_Log_MSecToNsec;
			}
		}

		return sd_Response;
	}

	/**
	 * ALBC_KMPanelLog専用のログ機能。システムログを出力する。
	 *  Log.e()として、出力する
	 *  @param sc_Tag 呼び出しタグ
	 *  @param sc_Message 出力メッセージ
	 */
	public static void outputLog(String sc_Tag, String sc_Message) {
		// The message always goes to the system log at error level, whether or not file logging is
		// enabled.
		Log.e(sc_Tag, sc_Message);

		long sl_Now = System.nanoTime();	// 現在時間(NanoSec)
		String sc_Buffer = sl_Now + " " + sc_Tag + " " + sc_Message + ALBD_Log_LineSeparator;
		String sc_Filename = getLogFolderString() + ALBD_LogFilename_Error;

		// The static flag is set by any instance's F_LOG option and cleared by any instance's
		// clearLogOptions.
		if (m_b_FileLog) {
			try {
				FileOutputStream sc_File;
				// Opens the file in append mode and closes it on every call, so each message is
				// added to the end of KMPanel.log.
				sc_File = new FileOutputStream(sc_Filename, true);
				BufferedWriter sc_Write = new BufferedWriter(new OutputStreamWriter(sc_File));
				sc_Write.append(sc_Buffer);
				sc_Write.flush();
				sc_Write.close();
			} catch (IOException e) {
				Log.e(LOG_TAG_NAME, "outputLog " + "[" + e.getMessage());
			}
		}
		return;
	}

	/**
	 * 最後に登録されたユーザ入力時間を返す
	 * @return ユーザ入力時間
	 */
	public ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan getLastGeometryLog() {
		// Returns null after release(); otherwise returns whatever getLastData of the geometry log
		// gives.
		if (m_c_DestroyCheck == null) {
			return null;
		} else {
			return m_c_GeometryLog.getLastData();
		}
	}

	/**
	 * 最後に登録された受信時刻を返す
	 * @return 受信時刻
	 */
	public ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan getLastReceiveLog() {
		if (m_c_DestroyCheck == null) {
			return null;
		} else {
			return m_c_ReceiveLog.getLastData();
		}
	}

	/**
	 * 最後に登録されたデコード時刻を返す
	 * @return デコード時刻
	 */
	public ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan getLastDecodeLog() {
		if (m_c_DestroyCheck == null) {
			return null;
		} else {
			return m_c_DecodeLog.getLastData();
		}
	}

	/**
	 * 最後に登録された描画処理時刻を返す
	 * @return 描画処理時刻
	 */
	public ALBC_KMPanelLogTimeSpan.ALBC_LogTimeSpan getLastDrawLog() {
		if (m_c_DestroyCheck == null) {
			return null;
		} else {
			return m_c_DrawLog.getLastData();
		}
	}

}
