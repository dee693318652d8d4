/*
 * Shows the help or version screen. onCreate builds an AUIC_HelpDraw and an AUIC_HelpEvent that
 * wraps it, makes the event the back button's click listener, and passes it the screen type and
 * message resource ID read from the launching intent. Resume and pause are forwarded to the event
 * before the framework call, and onDestroy releases the draw and the event after it.
 */
package jp.dalvolor.bt.kmpanel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import jp.dalvolor.bt.kmpanel.draw.AUIC_HelpDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_HelpEvent;

/**
 * ヘルプ画面Activity
 *
 */
public class AUIC_HelpActivity extends Activity {

    /** ヘルプ画面タイプ */
    public static final byte AUID_ScreenHelp = 0; // ヘルプ表示
    public static final byte AUID_ScreenInfo = 1; // バージョン表示
    public static final String AUID_ScreenKey = "Screen";
    public static final String AUID_MsgResIdKey = "MsgResId";

    /** 各機能クラスインスタンス */
    private AUIC_HelpDraw m_c_HelpDraw = null;
    private AUIC_HelpEvent m_c_HelpEvent = null;

    @Override
    public void onCreate(Bundle c_SavedInstanceState) {

        super.onCreate(c_SavedInstanceState);

        // 画面設定
        setContentView(R.layout.help);

        /*
         *  ヘルプ画面では画面の向きを必ず横に戻す.
         */
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            // The landscape request is made only below API level 18 (JELLY_BEAN_MR2); on newer
            // levels this code requests no orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // 各変数に値を設定
        // Draw,Eventインスタンス生成
        m_c_HelpDraw = new AUIC_HelpDraw(this);
        m_c_HelpEvent = new AUIC_HelpEvent(this, m_c_HelpDraw);

        // BackBtnのイベント定義
        Button c_BackBtn = (Button) findViewById(R.id.BackButton);
        c_BackBtn.setOnClickListener(m_c_HelpEvent);

        // インテントからExtraを取得
        Intent c_Intent = getIntent();
        // Missing extras fall back to the help screen (0) and message resource ID 0, for example
        // when the intent carries no extras at all.
        byte sb_Screen = c_Intent.getByteExtra(AUID_ScreenKey, AUID_ScreenHelp);
        int si_MsgResId = c_Intent.getIntExtra(AUID_MsgResIdKey, 0);
        // AUID_ScreenHelpの時(タイプ0)はsi_MsgResId０でいい
        m_c_HelpEvent.onCreate(sb_Screen, si_MsgResId);

    }

    @Override
    public void onResume() {
        m_c_HelpEvent.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        m_c_HelpEvent.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        m_c_HelpDraw.release();
        m_c_HelpEvent.release();
        m_c_HelpDraw = null;
        m_c_HelpEvent = null;
    }
}
