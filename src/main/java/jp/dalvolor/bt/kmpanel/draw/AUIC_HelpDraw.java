/*
 * Shows a help screen by writing the title into the activity's title view and loading the HTML
 * string into its web view against the given base URL, with zoom controls enabled. draw uses the
 * activity set by the constructor, so it must not be called after release.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.R;

public class AUIC_HelpDraw
{
	/** Activity */
	private Activity m_c_Activity = null;

	/**
	 * インスタンスの初期化、設定
	 * @param c_Activity Activity
	 */
	public AUIC_HelpDraw(Activity c_Activity)
	{
		m_c_Activity = c_Activity;
	}

	/**
	 * Activityを開放
	 */
	public void release()
	{
		m_c_Activity = null;
	}

	/**
	 * ヘルプ画面の描画
	 * @param c_Title タイトル
	 * @param c_BaseUrl ヘルプ画面URL
	 * @param c_Html HTMLデータ
	 */
	public void draw(String c_Title, String c_BaseUrl, String c_Html)
	{

		TextView c_TitleView = (TextView)m_c_Activity.findViewById(R.id.TitleView);
		c_TitleView.setText(c_Title);
		WebView c_WebView = (WebView)m_c_Activity.findViewById(R.id.HelpWebView);
		c_WebView.getSettings().setBuiltInZoomControls(true);
		c_WebView.loadDataWithBaseURL(c_BaseUrl, c_Html, "text/html", "utf-8", null);
	}
}
