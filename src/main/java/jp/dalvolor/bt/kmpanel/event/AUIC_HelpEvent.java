/*
 * Drives the help and information screens. onCreate picks a raw HTML resource from the screen code
 * and, for error help, from the message id. The page is read into a string, its title is taken
 * from the title tag, and both go to the help drawing object. For the information screen, the
 * version name and a three-digit build number are first written into marker comments in the HTML.
 * A tap or any pause finishes the activity.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.dalvolor.bt.kmpanel.AUIC_HelpActivity;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_HelpDraw;

/**
 * ヘルプイベント処理
 *
 * ヘルプイベント
 *
 */
public class AUIC_HelpEvent extends AUIC_ActivityBaseEvent implements View.OnClickListener {
	
	/** ヘルプ画面描画 */
	private AUIC_HelpDraw helpDraw = null;
	
	/** アクティビティ */
	private Activity activity = null;

    /**
     * コンストラクタ <br>
     * @param activity アクティビティ
     * @param helpDraw ヘルプ画面描画
     */
	public AUIC_HelpEvent(Activity activity, AUIC_HelpDraw helpDraw) {
		super(activity, null);
		this.activity = activity;
		this.helpDraw = helpDraw;
		// The NFC event gets this object as its activity-result receiver and null as its notify
		// target.
		m_c_NfcEvent = new AUIC_NfcEvent(this.activity, this, null);
	}
	
	/**
	 * リリース処理 <br>
	 */
	public void release() {
		helpDraw = null;
		activity = null;
		// Fields are cleared before the base teardown, so a later readHtml returns null and
		// onPause skips finish().
		super.onDestroy();
	}
	
	/**
	 * 画面表示  　<br>
	 * @param code 表示種別コード(0:エラーヘルプ、1:情報)
	 * @param type 表示種別（詳細）
	 */
	public void onCreate(byte code, int type) {
		// Any other code shows nothing.
		switch (code) {
		case AUIC_HelpActivity.AUID_ScreenInfo:
			showHtml(code, R.raw.info, "Information");
			break;
		case AUIC_HelpActivity.AUID_ScreenHelp:
			showErrorHelpType(code, type);
			break;
		}
	}

    /**
     * メッセージIDごとに異なるヘルプ画像の表示<br>
     *
     * @param     code    表示種別コード
     * @param     type    表示種別（詳細）
     * @return    void
     */
	protected void showErrorHelpType(byte code, int type) {

        String helpTitle = "";
        // Without an activity the title stays empty, but readHtml then returns null, so nothing is
        // drawn anyway.
        if(activity != null) {
            helpTitle = activity.getResources().getString(R.string.Bizhub_Remote_Access_Help);
        }

        switch (type) {
        //NG要因別ヘルプ画面表示
        case R.string.NfcMsgNgGetConnectInfo:
            showHtml(code, R.raw.help_nfc_msg_ng_get_connect_info, helpTitle);
            break;
        case R.string.AdrBookMsgNgBizhubRAUnavailableSetting:
            showHtml(code, R.raw.help_adr_book_msg_ng_bizhubra_unavailable_setting, helpTitle);
            break;
        case R.string.AdrBookMsgNgMfpInternalErr:
            showHtml(code, R.raw.help_adr_book_msg_ng_mfp_internal_err, helpTitle);
            break;
        case R.string.AdrBookMsgNgConnectNetwork:
            showHtml(code, R.raw.help_adr_book_msg_ng_connect_network, helpTitle);
            break;
        // Unknown message ids fall back to the general help page; the fixed title "help" is used
        // only if the page has no title tag.
        default:
            showHtml(code, R.raw.help, "help");
            break;
        }
    }
    /**
     * 再開  　<br>
     * @return なし
     */
	public void onResume() {
		super.onResume();
		// setNfcState(false) is applied after the base resume each time the screen returns.
		m_c_NfcEvent.setNfcState(false);
	}
    /**
     * 終了処理  　<br>
     * @return なし
     */
	public void onPause() {
		if (activity != null) {
			// Finishing on pause means the help screen never stays in the background; each visit
			// creates it again.
			activity.finish();
		}
		super.onPause();
	}
    /**
    * クリック時処理 <br>
    * @param v クリックされたView
    */	
	public void onClick(View v) {
		activity.finish();
	}
	
    /**
     * HTMLの表示 <br>
     * @param code 表示種別コード
     * @param resourceId リソースId
     * @param title タイトル文字列
     */
	protected void showHtml(byte code, int resourceId, String title) {
		// A missing or unreadable resource gives null, and the screen is left undrawn. The base
		// URL points at raw resources, so relative links in the HTML resolve there.
		String html = readHtml(resourceId);
		if (null != html) {
			String text = getTitleText(html, title);
			if (code == AUIC_HelpActivity.AUID_ScreenInfo) {
				html = embedVersion(html);
			}
			helpDraw.draw(text, "file:///android_res/raw/", html);
		}
	}

    /**
     * HTMLの読み込み <br>
     * @param resourceId リソースID 
     */
	private String readHtml(int resourceId) {
		String res = null;
		if (activity != null) {
			InputStream input = null;
			Resources resources = activity.getResources();
			try {
				input = resources.openRawResource(resourceId);
			} catch (Resources.NotFoundException e) {
				Log.e("KMPanel", "AUIC_HelpDraw#draw resourceId=" + resourceId + "not found [" + e.getMessage() + "]");
			}
			if (null != input) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(input));
				StringBuffer buffer = new StringBuffer();
				String line = "";
				try {
					// readLine drops line breaks, so the lines are joined with nothing between
					// them.
					while( (line = reader.readLine()) != null ){
						buffer.append(line);
					}
				} catch (IOException e) {
					Log.e("KMPanel", "AUIC_HelpDraw#draw file io error [" + e.getMessage() + "]");
					// A read error discards the partial text, so the caller draws nothing rather
					// than a truncated page.
					buffer = null;
				}
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("KMPanel", "AUIC_HelpDraw#draw close error [" + e.getMessage() + "]");
				}
				if (null != buffer) {
					res = buffer.toString();
				}
			}
		}
		return res;
	}
	
    /**
     * タイトルの取得 <br>
     * @param source ソース
     * @param title タイトル文字列
     */
	private String getTitleText(String source, String title) {
		String res = title;
		// Because readHtml joined all lines, a title tag split across lines still matches.
		Pattern pattern = Pattern.compile("<title>(.*)</title>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(source);
		if (matcher.find()) {
			res = matcher.group(1);
		}
		return res;
	}
	
    /**
     * バージョンの埋め込み <br>
     * @param source ソース
     */
	private String embedVersion(String source) {
		String res = source;
		PackageManager pm = activity.getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("KMPanel", "AUIC_HelpDraw#embedVersion [" + e.getMessage() + "]");
			return res;
		}
		res = source.replace("<!-- [$VERSION] -->", info.versionName);
		// Example: versionCode 20123 gives "123", and 7 gives "007".
		res = res.replace("<!-- [$BUILDVERSION] -->", String.format("%1$03d", info.versionCode % 1000));
		return res;
	}
}
