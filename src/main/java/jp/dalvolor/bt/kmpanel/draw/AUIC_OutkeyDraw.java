/*
 * Drives the slide-out key panel. The constructor looks up ten key buttons, their labels, seven
 * LED images, two backgrounds, the sliding drawer and a touch-blocking view from the current
 * activity. It then registers one AUIC_OutkeyEvent as the touch listener on the keys, key-area
 * background, drawer and blocker, and as the drawer's open and close listener. Callers address
 * LEDs by the logical ids given to AUIC_LedInfo; each id maps to an array index whose
 * AUIC_LedStatus is shared by the on, off and blink paths. Blinking runs as a chain of delayed
 * messages on a Handler whose callback is that same event object, and each step re-posts the next
 * until the LED leaves the blink state or a stop is requested. The Handler needs a Looper on the
 * constructing thread, and the activity's layout must already hold these view ids; initArea then
 * sizes the views and hides the panel.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_OutkeyEvent;

/**
 * アウトキー描画
 */
public class AUIC_OutkeyDraw {
    /** フェードアウトのアルファ値 */
    private static final int AUID_TransparentAlpha = 200;
    /** キーの種類数 */
    private static final short AUID_OutkeyNum = 10;
    // ==========キーの種類定義==========
    /** 省電力モードキー */
    private static final short AUID_OutkeyIdPowerSave = 0;
    /** メニューキー */
    private static final short AUID_OutkeyIdMenu = 1;
    /** ACCESSキー */
    private static final short AUID_OutkeyIdAccess = 2;
    /** ガイドキー */
    private static final short AUID_OutkeyIdGuide = 3;
    /** 拡大キー */
    private static final short AUID_OutkeyIdEnlarge = 4;
    /** プレビューキー */
    private static final short AUID_OutkeyIdPreview = 5;
    /** テンキー */
    private static final short AUID_OutkeyIdTenkey = 6;
    /** スタートキー */
    private static final short AUID_OutkeyIdStart = 7;
    /** ストップキー */
    private static final short AUID_OutkeyIdStop = 8;
    /** リセットキー */
    private static final short AUID_OutkeyIdReset = 9;
    // LED
    /** エラーランプ */
    private static final short AUID_LedIdError = 0;
    /** 通常ランプ */
    private static final short AUID_LedIdNormal = 1;
    /** データランプ */
    private static final short AUID_LedIdData = 2;
    /** 省電力キーランプ */
    private static final short AUID_LedIdPower = 3;
    /** 拡大キーランプ */
    private static final short AUID_LedIdEnlarge = 4;
    /** スタートキーランプ（赤）*/
    private static final short AUID_LedIdStartRed = 5;
    /** スタートキーランプ（青）*/
    private static final short AUID_LedIdStartBlue = 6;
    // LED種類数
    private static final short AUID_LedNum = 7;
    
    /** OutkeyEvent */
    private AUIC_OutkeyEvent m_c_OutkeyEvent = null;
    /** アウトキー */
    private ImageButton[] m_c_Outkey = null;
    /** アウトキーテキスト */
    private TextView[] m_c_TextOutkey = null;
    /** LED(ImageView) */
    private AUIC_LedInfo[] m_c_LedInfo = null;
    /** ハンドルエリア背景 */
    private ImageView m_c_HandleAreaBackground = null;
    /** アウトキーエリア背景 */
    private ImageView m_c_OutkeyAreaBackground = null;
    /** アウトキーSlidingDrawer(親Layout) */
    private AUIC_OutkeySlidingDrawer m_c_OutkeySlidingDrawer = null;
    /** No Touch View */
    private View m_c_NoTouchView = null;
    /** LED状態 */
    private AUIC_LedStatus[] m_c_LedSts = null;
    /** LED点滅処理ハンドラ */
    private Handler m_c_BlinkHandler = null;
    /** 基準解像度 画面幅 */
    private static final double AUID_BaseDisplayWidth = 800;
    /** ジオメトリ算出率 */
    private double m_d_GeometryRate = 1;
    
    /**
     * コンストラクタ
     */
    public AUIC_OutkeyDraw() {
        // 端末の幅を取得
        Display c_Display = AUIC_AppMng.getWindowMng().getDefaultDisplay();
        // The scale factor used by setGeometry is the display width divided by the 800-pixel base
        // width. For example, a 1280-pixel-wide display gives 1.6, so every base coordinate is
        // multiplied by 1.6.
        Point c_DisplaySize = new Point();
        c_Display.getSize(c_DisplaySize);
        int si_AppWidth = c_DisplaySize.x;
        // ジオメトリ算出率を算出
        m_d_GeometryRate = si_AppWidth / AUID_BaseDisplayWidth;
        // アウトキーを定数分確保
        m_c_Outkey = new ImageButton[AUID_OutkeyNum];
        m_c_TextOutkey = new TextView[AUID_OutkeyNum];
        // LEDを定数分確保
        m_c_LedInfo = new AUIC_LedInfo[AUID_LedNum];
        //==========LED状態初期化==========
        // LED状態エリア確保
        m_c_LedSts = new AUIC_LedStatus[AUID_LedNum];
        // 状態初期化
        for (short ss_Index = 0; ss_Index < AUID_LedNum; ss_Index++) {
            // Every LED starts Off, with zero blink times and both blink flags false. Status
            // entries share indexes with m_c_LedInfo, so the two arrays must keep the same order.
            m_c_LedSts[ss_Index] = new AUIC_LedStatus();
        }
        // ==========アウトキーリソース取得==========
        Activity c_Activity = AUIC_AppMng.getActivity();
        // アウトキーリソース取得
        m_c_Outkey[AUID_OutkeyIdPowerSave] = (ImageButton) c_Activity.findViewById(R.id.OutkeyPowersave);
        // Array slots are fixed by the AUID_OutkeyId constants, so lookup order does not matter,
        // but every slot must be filled because the listener loop below dereferences all ten.
        m_c_Outkey[AUID_OutkeyIdMenu] = (ImageButton) c_Activity.findViewById(R.id.OutkeyMenu);
        m_c_Outkey[AUID_OutkeyIdAccess] = (ImageButton) c_Activity.findViewById(R.id.OutkeyAccess);
        m_c_Outkey[AUID_OutkeyIdGuide] = (ImageButton) c_Activity.findViewById(R.id.OutkeyGuide);
        m_c_Outkey[AUID_OutkeyIdPreview] = (ImageButton) c_Activity.findViewById(R.id.OutkeyPreview);
        m_c_Outkey[AUID_OutkeyIdEnlarge] = (ImageButton) c_Activity.findViewById(R.id.OutkeyEnlarge);
        m_c_Outkey[AUID_OutkeyIdTenkey] = (ImageButton) c_Activity.findViewById(R.id.OutkeyTenkey);
        m_c_Outkey[AUID_OutkeyIdStart] = (ImageButton) c_Activity.findViewById(R.id.OutkeyStart);
        m_c_Outkey[AUID_OutkeyIdStop] = (ImageButton) c_Activity.findViewById(R.id.OutkeyStop);
        m_c_Outkey[AUID_OutkeyIdReset] = (ImageButton) c_Activity.findViewById(R.id.OutkeyReset);
        
        // テキスト取得
        m_c_TextOutkey[AUID_OutkeyIdPowerSave] = (TextView) c_Activity.findViewById(R.id.TextOutkeyPowersave);
        // Labels use the same indexes as their buttons, so initArea can place each label over its
        // key.
        m_c_TextOutkey[AUID_OutkeyIdMenu] = (TextView) c_Activity.findViewById(R.id.TextOutkeyMenu);
        m_c_TextOutkey[AUID_OutkeyIdAccess] = (TextView) c_Activity.findViewById(R.id.TextOutkeyAccess);
        m_c_TextOutkey[AUID_OutkeyIdGuide] = (TextView) c_Activity.findViewById(R.id.TextOutkeyGuide);
        m_c_TextOutkey[AUID_OutkeyIdPreview] = (TextView) c_Activity.findViewById(R.id.TextOutkeyPreview);
        m_c_TextOutkey[AUID_OutkeyIdEnlarge] = (TextView) c_Activity.findViewById(R.id.TextOutkeyEnlarge);
        m_c_TextOutkey[AUID_OutkeyIdTenkey] = (TextView) c_Activity.findViewById(R.id.TextOutkeyTenkey);
        m_c_TextOutkey[AUID_OutkeyIdStart] = (TextView) c_Activity.findViewById(R.id.TextOutkeyStart);
        m_c_TextOutkey[AUID_OutkeyIdStop] = (TextView) c_Activity.findViewById(R.id.TextOutkeyStop);
        m_c_TextOutkey[AUID_OutkeyIdReset] = (TextView) c_Activity.findViewById(R.id.TextOutkeyReset);
        
        // ==========LEDリソース取得==========
        m_c_LedInfo[AUID_LedIdError] = new AUIC_LedInfo(c_Activity, R.id.LedError,
                (short) 8,
                AUIE_LedState.AUIE_LedOff, true,
                R.drawable.led_error_on, R.drawable.led_error_off);

        // The short argument is the logical LED id that setLed, blinkLed and blinkDraw take and
        // getLedInfoIndex searches for; it differs from both the array index and the view id. The
        // boolean marks handle-area LEDs, which setTransparent fades and isHandleLedOff checks.
        m_c_LedInfo[AUID_LedIdNormal] = new AUIC_LedInfo(c_Activity, R.id.LedNormal,
                (short) 16,
                AUIE_LedState.AUIE_LedOff, true,
                R.drawable.led_normal_on, R.drawable.led_normal_off);

        m_c_LedInfo[AUID_LedIdData] = new AUIC_LedInfo(c_Activity, R.id.LedData,
                (short) 1024,
                AUIE_LedState.AUIE_LedOff, true,
                R.drawable.led_data_on, R.drawable.led_data_off);

        // The power-save, enlarge and start LEDs reuse key button views as their image views, so
        // lighting one swaps the key's own drawable; the cast to ImageView inside AUIC_LedInfo
        // works because ImageButton extends ImageView. None of these are handle-area LEDs.
        m_c_LedInfo[AUID_LedIdPower] = new AUIC_LedInfo(c_Activity, R.id.OutkeyPowersave,
                (short) 32,
                AUIE_LedState.AUIE_LedOn, false,
                R.drawable.xml_outkey_powersave_on, R.drawable.xml_outkey_powersave_off);
        
        m_c_LedInfo[AUID_LedIdEnlarge] = new AUIC_LedInfo(c_Activity, R.id.OutkeyEnlarge,
                (short) 64,
                AUIE_LedState.AUIE_LedOff, false,
                R.drawable.xml_outkey_enlarge_on, R.drawable.xml_outkey_enlarge_off);
        
        // Red and blue both draw onto the one start key, so only one of their images can show at a
        // time; setLedForIndex, isOtherStartLedOn and setOtherStartLed keep the two statuses
        // consistent. Red starts On and blue Off, so initLedDraw leaves the red image showing.
        m_c_LedInfo[AUID_LedIdStartRed] = new AUIC_LedInfo(c_Activity, R.id.OutkeyStart,
                (short) 2,
                AUIE_LedState.AUIE_LedOn, false,
                R.drawable.xml_outkey_start_red, R.drawable.xml_outkey_start_off);
        
        m_c_LedInfo[AUID_LedIdStartBlue] = new AUIC_LedInfo(c_Activity, R.id.OutkeyStart,
                (short) 1,
                AUIE_LedState.AUIE_LedOff, false,
                R.drawable.xml_outkey_start_blue, R.drawable.xml_outkey_start_off);
        
        // ==========リソース取得==========
        // ハンドルエリア背景
        m_c_HandleAreaBackground = (ImageView) c_Activity.findViewById(R.id.HandleAreaBackground);
        // アウトキーエリア背景
        m_c_OutkeyAreaBackground = (ImageView) c_Activity.findViewById(R.id.OutkeyAreaBackground);
        // アウトキーSlidingDrawer
        m_c_OutkeySlidingDrawer = (AUIC_OutkeySlidingDrawer) c_Activity.findViewById(R.id.OutkeySlidingDrawer);
        // NoTouchView
        m_c_NoTouchView = c_Activity.findViewById(R.id.NoTouchView);
        
        // ==========アウトキーイベント初期化==========
        m_c_OutkeyEvent = new AUIC_OutkeyEvent(this, m_c_OutkeySlidingDrawer);
        
        // ==========LED点滅用ハンドラ初期化==========
        m_c_BlinkHandler = new Handler(m_c_OutkeyEvent);
        
        // ==========セット==========
        for (short ss_Index = 0; ss_Index < AUID_OutkeyNum; ss_Index++) {
            // The loop relies on every button having been found above; a missing view would fail
            // here with a NullPointerException.
            m_c_Outkey[ss_Index].setOnTouchListener(m_c_OutkeyEvent);
        }
        m_c_OutkeyAreaBackground.setOnTouchListener(m_c_OutkeyEvent);
        m_c_OutkeySlidingDrawer.setOnTouchListener(m_c_OutkeyEvent);
        m_c_NoTouchView.setOnTouchListener(m_c_OutkeyEvent);
        m_c_OutkeySlidingDrawer.setOnDrawerCloseListener(m_c_OutkeyEvent);
        m_c_OutkeySlidingDrawer.setOnDrawerOpenListener(m_c_OutkeyEvent);
        m_c_OutkeySlidingDrawer.setOutkeyEvent(m_c_OutkeyEvent);
    }
    
    /**
     * アウトキー表示
     * @param bl_Show true:アウトキー表示 false:アウトキー非表示
     */
    public void show(boolean bl_Show) {
        // Showing restores each LED to its configured initial state before the drawer becomes
        // visible. Hiding first removes the touch blocker and marks all LEDs Off, so each pending
        // blink message ends its chain in blinkDraw, and then hides the drawer.
        if (true == bl_Show) {
            // アウトキー表示の場合、LED表示初期化
            initLedDraw();
        } else {
            // アウトキー非表示の場合、NoTouchView表示OFF
            showNoTouchView(false);
            // LED点滅制御停止
            stopBlinkLed();
        }
        // アウトキースライダー表示
        showOutkeySlider(bl_Show);
    }
    
    /**
     * LED表示初期化
     */
    private void initLedDraw() {
        // Index order matters for the start LEDs. Red (index 5) is turned On first, then blue
        // (index 6) is turned Off while red is non-Off, so setLedForIndex returns early and the
        // red image stays on the shared start key. Afterwards the handle-area opacity is
        // recomputed from the new statuses.
        for (int si_Index = 0; si_Index < m_c_LedInfo.length; si_Index++) {
            // 初期状態取得
            if (m_c_LedInfo[si_Index].getInitSts() == AUIE_LedState.AUIE_LedOn) {
                setLedForIndex(si_Index, true);
            } else {
                setLedForIndex(si_Index, false);
            }
        }
        // 透明化
        setTransparent(false);
    }
    
    /**
     * LEDインデックス取得
     * @param ss_LedId LED ID
     * @return LEDインデックス 該当なしの場合は-1
     */
    private int getLedInfoIndex(short ss_LedId) {
        // A linear search over the seven logical ids in which the first match wins, so ids must be
        // unique. An unknown id yields -1, which every public caller treats as a silent no-op.
        int si_Index;
        
        // ID部一致
        for (si_Index = 0; si_Index < m_c_LedInfo.length; si_Index++) {
            if (m_c_LedInfo[si_Index].getId() == ss_LedId) {
                return si_Index;
            }
        }
        
        si_Index = -1;
        return si_Index;
    }
    
    /**
     * LED表示
     * @param ss_LedId LED ID
     * @param bl_LedOn true:on false:off
     */
    public void setLed(short ss_LedId, boolean bl_LedOn) {
        // LED ID取得
        int si_LedIndex = getLedInfoIndex(ss_LedId);
        // An unknown id is ignored entirely, including the opacity update.
        if (si_LedIndex != -1) {
            setLedForIndex(si_LedIndex, bl_LedOn);
            // 透明化
            setTransparent(false);
        }
    }
    
    /**
     * 指定インデックスLED表示
     * @param si_LedIndex LEDインデックス
     * @param bl_LedOn true:on false:off
     */
    private void setLedForIndex(int si_LedIndex, boolean bl_LedOn) {
        int si_LedImageId;
        
        // Turning an LED on records On and places a stop request on the other start LED, so that
        // LED's blink chain halts at its next step instead of repainting the shared start key; for
        // non-start LEDs the call does nothing.
        if (true == bl_LedOn) { // ON
            // 状態をON設定
            m_c_LedSts[si_LedIndex].m_e_LedSts = AUIE_LedState.AUIE_LedOn;
            // START系LED点灯時の他LED 点滅停止処理
            setOtherStartLedBlinkStop(si_LedIndex);
        } else { // OFF
            // OFFの場合、元の状態からOFFへ変化がある場合は後で対応要
            boolean bl_IsChange = false;
            // It counts as a change only if the LED was On or Blink before this call; turning off
            // an LED that is already Off is not a change.
            if (m_c_LedSts[si_LedIndex].m_e_LedSts != AUIE_LedState.AUIE_LedOff) {
                bl_IsChange = true;
            }
            // 状態をOFFへ
            m_c_LedSts[si_LedIndex].m_e_LedSts = AUIE_LedState.AUIE_LedOff;
            // START系かつ、他LEDが点滅/点灯の場合は消灯してはいけない
            boolean bl_IsOtherOn = isOtherStartLedOn(si_LedIndex);
            // While the other start LED is still lit or blinking, this LED's Off image must not be
            // drawn over it, and if this LED was the one showing, the other is redrawn. Example:
            // with blue On and red Blink, setting blue Off makes bl_IsChange true, and because red
            // is Blink, red's blinking restarts with its stored times.
            if (bl_IsOtherOn) {
                if (bl_IsChange) {
                    // 他に切り替わっているLEDがあるので、そのLEDを再開させる
                    setOtherStartLed(si_LedIndex);
                }
                return;
            }
        }
        // Reached for every On request, and for Off requests when no other start LED is lit; the
        // view gets the matching drawable at once.
        si_LedImageId = m_c_LedInfo[si_LedIndex].getImageResourceId(bl_LedOn);
        m_c_LedInfo[si_LedIndex].getView().setImageResource(si_LedImageId);
    }
    
    /**
     * START系の他LED点灯状態を取得
     * @param si_LedIndex 消灯対象LEDインデックス
     * @return true:他LED点灯中 false:他LED消灯中
     */
    private boolean isOtherStartLedOn(int si_LedIndex) {
        // Only the two start LEDs have a partner; for any other index this stays false, so
        // setLedForIndex draws their Off image unconditionally.
        boolean bl_IsOtherOn = false;
        
        if (si_LedIndex == AUID_LedIdStartRed) {
            // スタートキー（赤）のOFFのため、スタートキー（青）の状態によって異なる
            if (m_c_LedSts[AUID_LedIdStartBlue].m_e_LedSts != AUIE_LedState.AUIE_LedOff) {
                bl_IsOtherOn = true;
            }
        }
        if (si_LedIndex == AUID_LedIdStartBlue) {
            // スタートキー（青）のOFFのため、スタートキー（赤）の状態によって異なる
            if (m_c_LedSts[AUID_LedIdStartRed].m_e_LedSts != AUIE_LedState.AUIE_LedOff) {
                bl_IsOtherOn = true;
            }
        }
        
        return bl_IsOtherOn;
    }

    /**
     * 最上位描画のSTART系 他LED変更
     * @param si_LedIndex LEDインデックス
     */
    private void setOtherStartLed(int si_LedIndex) {
        // Reached only from setLedForIndex when isOtherStartLedOn is true, so the index is one of
        // the two start LEDs and the partner's status is On or Blink.
        int si_OtherLedIndex = 0;
        AUIE_LedState e_Status = AUIE_LedState.AUIE_LedOff;
        
        // 他LEDのID取得
        si_OtherLedIndex = getOtherStartLedIndex(si_LedIndex);
        // ステータス取得
        e_Status = m_c_LedSts[si_OtherLedIndex].m_e_LedSts;
        
        // On redraws through setLedForIndex, which also places a stop request on the LED being
        // turned off. Blink goes through blinkLed with the partner's saved times, so a chain still
        // in flight loses its stop request and continues, while a finished chain is restarted.
        switch(e_Status) {
            case AUIE_LedOn:
                // 他LEDのON状態がAUIE_LedOnの場合、setLedForIndexで対応
                setLedForIndex(si_OtherLedIndex, true);
                break;
            case AUIE_LedBlink:
                // 他LED点滅状態がAUIE_LedBlinkの場合、blinkLedで対応
                blinkLed(m_c_LedInfo[si_OtherLedIndex].getId(),
                         m_c_LedSts[si_OtherLedIndex].m_ss_BlinkOnTime,
                         m_c_LedSts[si_OtherLedIndex].m_ss_BlinkOffTime);
                break;
            default:
                // AUIE_LedOffの場合、何もしない。
                break;
        }
    }
    
    /**
     * 他のSTART LEDのインデックス取得
     * @param si_LedIndex LEDインデックス
     * @return LED index
     */
    private int getOtherStartLedIndex(int si_LedIndex) {
        // Blue maps to red and anything else maps to blue; callers pass only start LED indexes, so
        // the default case stands for red.
        int si_OtherLedIndex; 
            
        switch(si_LedIndex) {
        case AUID_LedIdStartBlue:
            si_OtherLedIndex = AUID_LedIdStartRed;
            break;
        default: // AUID_LedIdStartRed
            si_OtherLedIndex = AUID_LedIdStartBlue;
            break;
        }
        
        return si_OtherLedIndex;
    }
    
    /**
     * START系 他LED点滅停止設定
     * @param si_LedIndex 点灯対象LEDインデックス
     */
    private void setOtherStartLedBlinkStop(int si_LedIndex) {
        int si_OtherLedIndex;
            
        // Only start LEDs have a partner to stop. blinkDraw consumes the request at the partner's
        // next scheduled step; a partner that is not blinking keeps the request until blinkLed
        // clears it.
        switch(si_LedIndex) {
        case AUID_LedIdStartRed:
        case AUID_LedIdStartBlue:
            // 他のLEDインデックス取得
            si_OtherLedIndex = getOtherStartLedIndex(si_LedIndex);
            // 点滅停止設定
            m_c_LedSts[si_OtherLedIndex].m_bl_BlinkStopReq = true;
            break;
        default:
            break;
        }
    }
    
    /**
     * LED点滅
     * @param ss_LedId LED ID
     * @param ss_OnTime ON時間(ms)
     * @param ss_OffTime OFF時間(ms)
     */
    public void blinkLed(short ss_LedId, short ss_OnTime, short ss_OffTime) {
        // The times and Blink status are stored even when a chain is already running, so a repeat
        // call changes the period from the next step onward without starting a second chain.
        int si_LedIndex = getLedInfoIndex(ss_LedId);
        
        if (si_LedIndex != -1) {
            // LED情報設定
            m_c_LedSts[si_LedIndex].m_ss_BlinkOnTime = ss_OnTime;
            m_c_LedSts[si_LedIndex].m_ss_BlinkOffTime = ss_OffTime;
            m_c_LedSts[si_LedIndex].m_e_LedSts = AUIE_LedState.AUIE_LedBlink;
            
            // START系LED点灯時の他LED 点滅停止処理
            setOtherStartLedBlinkStop(si_LedIndex);
            
            // 点滅処理未実行の場合の処理
            if (!m_c_LedSts[si_LedIndex].m_bl_BlinkExecFlg) {
                // 点滅実行状態設定
                m_c_LedSts[si_LedIndex].m_bl_BlinkExecFlg = true;
                // LED点灯
                int si_LedImageId = m_c_LedInfo[si_LedIndex].getImageResourceId(true);
                // Only the call that starts a chain draws the On image and posts the first Off
                // step after ss_OnTime milliseconds, with the LED id in arg1. m_bl_BlinkExecFlg
                // keeps a second call from posting a parallel chain.
                m_c_LedInfo[si_LedIndex].getView().setImageResource(si_LedImageId);
                // 次の点滅処理実行
                Message c_Msg = m_c_BlinkHandler.obtainMessage(AUIC_OutkeyEvent.AUID_BlinkLedOffMsg,
                                                               ss_LedId, 0);
                // Delays are shorts widened to int, so a phase lasts at most 32767 ms. Clearing
                // the stop request after this also cancels one set earlier by the partner start
                // LED, so a pending step keeps this chain alive.
                m_c_BlinkHandler.sendMessageDelayed(c_Msg, ((int)ss_OnTime));
            }
            // 点滅停止要求をfalseとする（blinkDrawにて点滅停止を判断するため）
            m_c_LedSts[si_LedIndex].m_bl_BlinkStopReq = false;
            
            // 透明化
            setTransparent(false);
        }
    }
    
    /**
     * LED点滅描画
     * @param ss_LedId LED ID
     * @param bl_OnFlg true:on false:off
     */
    public void blinkDraw(short ss_LedId, boolean bl_OnFlg) {
        // Called once per scheduled blink step with the phase to draw; a step is drawn only while
        // the LED is still Blink and no stop request is pending.
        int si_LedIndex = getLedInfoIndex(ss_LedId);
        
        if (si_LedIndex != -1) {
            // 点滅状態確認
            if ((m_c_LedSts[si_LedIndex].m_e_LedSts == AUIE_LedState.AUIE_LedBlink)
                && (!m_c_LedSts[si_LedIndex].m_bl_BlinkStopReq)) {
                // ImageResourceID
                int si_LedImageId = 0;
                
                // LED点滅
                si_LedImageId = m_c_LedInfo[si_LedIndex].getImageResourceId(bl_OnFlg);
                // LED点灯
                m_c_LedInfo[si_LedIndex].getView().setImageResource(si_LedImageId);

                // LED次点滅制御順番、時間取得
                int si_SendMsgId;
                short ss_DelayTime;
                // Each step schedules the opposite phase after the length of the phase just drawn.
                // Example with on 500 ms and off 300 ms: On at 0, Off drawn at 500, On at 800, Off
                // at 1300, and so on.
                if (bl_OnFlg) {
                    // 次OFF実施
                    si_SendMsgId = AUIC_OutkeyEvent.AUID_BlinkLedOffMsg;
                    ss_DelayTime = m_c_LedSts[si_LedIndex].m_ss_BlinkOnTime;
                } else {
                    // 次ON実施
                    si_SendMsgId = AUIC_OutkeyEvent.AUID_BlinkLedOnMsg;
                    ss_DelayTime = m_c_LedSts[si_LedIndex].m_ss_BlinkOffTime;
                }
                // 次点滅処理実行
                Message c_Msg = m_c_BlinkHandler.obtainMessage(si_SendMsgId, ss_LedId, 0);
                // Steps are posted to the same handler, so they run one after another on its
                // Looper thread.
                m_c_BlinkHandler.sendMessageDelayed(c_Msg, ((int)ss_DelayTime));
            } else { // 点滅が停止状態の場合
                // 状態フラグ初期化
                m_c_LedSts[si_LedIndex].m_bl_BlinkExecFlg = false;
                // Ending the chain clears both flags, so the next blinkLed call can start a fresh
                // chain; the image is left as it was last drawn.
                m_c_LedSts[si_LedIndex].m_bl_BlinkStopReq = false;
            }
        }
    }
    
    /**
     * ハンドルエリアLEDOFF
     * @return boolean true:OFF状態 false:ONあり
     */
    private boolean isHandleLedOff() {
        // True only when every handle-area LED (error, normal and data in the constructor's table)
        // is Off; a Blink status counts as lit even during its off phase.
        boolean bl_OffFlg = true;
        
        // ハンドルエリアLEDを順次確認し、点灯/点滅があればfalse
        for (int si_Index = 0; si_Index < m_c_LedInfo.length; si_Index++) {
            // ハンドルエリアLEDかつ、点灯or点滅
            if ((m_c_LedInfo[si_Index].getHandleAreaFlg())
                && (m_c_LedSts[si_Index].m_e_LedSts != AUIE_LedState.AUIE_LedOff)) {
                bl_OffFlg = false;
                break;
            }
        }
        return bl_OffFlg;
    }
    
    /**
     * ハンドルエリア背景透明化
     * @param bl_Force true:強制不透明 false:条件あり
     */
    public void setTransparent(boolean bl_Force) {
        // The handle LEDs and background fade to alpha 200 of 255 only when the drawer is closed,
        // all handle LEDs are Off and bl_Force is false; any other combination makes them fully
        // opaque.
        int si_SetAlpha;
        // ハンドルエリア背景透過設定
        if (!m_c_OutkeySlidingDrawer.isOpened() && isHandleLedOff() && !bl_Force) {
            si_SetAlpha = AUID_TransparentAlpha;
        } else {
            si_SetAlpha = 255;
        }
        
        // ハンドルエリアLED透過設定
        for (AUIC_LedInfo c_LedInfo : m_c_LedInfo) {
            if(c_LedInfo.getHandleAreaFlg()) {
                // Only the error, normal and data LEDs carry the handle-area flag, so the
                // key-button LEDs keep their own alpha.
                c_LedInfo.getView().setAlpha(si_SetAlpha);
            }
        }
        
        // ハンドルエリア透過設定
        m_c_HandleAreaBackground.setAlpha(si_SetAlpha);
    }
    
    /**
     * タッチ禁止表示
     * @param bl_ShowFlg true:表示 false:非表示
     */
    public void showNoTouchView(boolean bl_ShowFlg) {
        // INVISIBLE keeps the view's layout space, so the size and margins set in initArea still
        // apply while it is hidden.
        if (bl_ShowFlg) {
            m_c_NoTouchView.setVisibility(View.VISIBLE);
        } else {
            m_c_NoTouchView.setVisibility(View.INVISIBLE);
        }
    }
    //==========内部処理==========    
    /**
     * アウトキースライダー表示
     * @param bl_ShowFlg ture:表示 false：非表示
     */
    private void showOutkeySlider(boolean bl_ShowFlg) {
        if (bl_ShowFlg) {
            // The drawer is closed before it is made visible, so it reappears collapsed however it
            // was left.
            m_c_OutkeySlidingDrawer.close(); // 閉じる
            m_c_OutkeySlidingDrawer.setVisibility(View.VISIBLE);
        } else {
            m_c_OutkeySlidingDrawer.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * ジオメトリ設定
     * @param c_View 指定View
     * @param si_Width 横幅
     * @param si_Height 縦幅
     * @param si_XPos 横座標
     * @param si_YPos 縦座標
     */
    private void setGeometry(View c_View, int si_Width, int si_Height, int si_XPos, int si_YPos) {
        // The view's layout params must be MarginLayoutParams or the cast throws. Base values from
        // the 800-wide layout are scaled by m_d_GeometryRate and rounded half up by adding 0.5
        // before truncation, which holds because every input is non-negative. Example at rate 1.6:
        // width 52 gives 83.2 + 0.5 = 83.7, stored as 83, and x 23 gives 36.8 + 0.5 = 37.3, stored
        // as 37.
        ViewGroup.MarginLayoutParams c_LayoutParams = (ViewGroup.MarginLayoutParams)c_View.getLayoutParams();
        
        // 高さ
        c_LayoutParams.height = (int) (si_Height * m_d_GeometryRate + 0.5);
        // 横幅
        c_LayoutParams.width = (int) (si_Width * m_d_GeometryRate + 0.5);
        // 左マージン
        c_LayoutParams.leftMargin = (int) (si_XPos * m_d_GeometryRate + 0.5);
        // 上マージン
        c_LayoutParams.topMargin = (int) (si_YPos * m_d_GeometryRate + 0.5);
        
        // レイアウト再要求
        c_View.requestLayout();
    }
    
    /**
     * エリア初期化
     */
    public void initArea() {
        // ハンドルエリア
        // ハンドルエリアの背景の位置・サイズを変更
        setGeometry(m_c_HandleAreaBackground, 126, 26, 0, 0);
        
        // アウトキーエリア
        // アウトキーエリアの背景の位置・サイズを変更
        setGeometry(m_c_OutkeyAreaBackground, 800, 50, 0, 0);
        
        // メインLED
        setGeometry(m_c_LedInfo[AUID_LedIdNormal].getView(), 126, 4, 0, 0);
        // Inside the 126 by 26 handle area, the normal LED is a 4-pixel strip across the top, and
        // the error and data LEDs sit at y 8.
        setGeometry(m_c_LedInfo[AUID_LedIdError].getView(), 15, 14, 15, 8);
        // Keys are laid out on the 800 by 50 key area. The six 65-wide keys start at x 105 and
        // step by 75, and the start key is larger and raised to y 6. Each label sits 5 base pixels
        // above its button's y, or 1 for the start key.
        setGeometry(m_c_LedInfo[AUID_LedIdData].getView(), 75, 14, 38, 8);
        
        // 省電力LED
        setGeometry(m_c_Outkey[AUID_OutkeyIdPowerSave], 52, 34, 23, 10);
        
        // メニューLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdMenu], 65, 34, 105, 10);
        
        // ACCESSLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdAccess], 65, 34, 180, 10);
        
        // ガイドLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdGuide], 65, 34, 255, 10);
        
        // 拡大・縮小LED
        setGeometry(m_c_Outkey[AUID_OutkeyIdEnlarge], 65, 34, 330, 10);
        
        // テンキーLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdTenkey], 65, 34, 405, 10);
        
        // プレビューLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdPreview], 65, 34, 480, 10);
        
        // スタートLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdStart], 78, 42, 576, 6);
        
        // ストップLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdStop], 52, 34, 663, 10);
        
        // リセットLED
        setGeometry(m_c_Outkey[AUID_OutkeyIdReset], 52, 34, 725, 10);
        
        // テキストLEDも同様に
        // 省電力LED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdPowerSave], 52, 34, 23, 5);
        
        // メニューLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdMenu], 65, 34, 105, 5);
        
        // ACCESSLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdAccess], 65, 34, 180, 5);
        
        // ガイドLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdGuide], 65, 34, 255, 5);
        
        // 拡大・縮小LED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdEnlarge], 65, 34, 330, 5);
        
        // テンキーLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdTenkey], 65, 34, 405, 5);
        
        // プレビューLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdPreview], 65, 34, 480, 5);
        
        // スタートLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdStart], 78, 42, 576, 1);
        
        // ストップLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdStop], 52, 34, 663, 5);
        
        // リセットLED
        setGeometry(m_c_TextOutkey[AUID_OutkeyIdReset], 52, 34, 725, 5);
        
        
        
        // NoTouchView設定
        RelativeLayout.LayoutParams c_Params = 
            (RelativeLayout.LayoutParams)m_c_NoTouchView.getLayoutParams();
        
        // The touch blocker is a 7-pixel strip with a bottom margin equal to the scaled 50-pixel
        // key-area height; its params are edited in place. show(false) then leaves the panel
        // hidden until show(true).
        c_Params.height = (int) (7 * m_d_GeometryRate + 0.5);
        // アウトキーエリアの高さ分下マージン設定
        c_Params.bottomMargin = (int) (50 * m_d_GeometryRate + 0.5);
        
        // 非表示設定
        show(false);
    }
    
    /**
     * アウトキースライダーの再描画
     */
    public void redraw() {
        // Only requests a new layout pass for the drawer; LED images and alpha are not touched.
        m_c_OutkeySlidingDrawer.requestLayout();
    }
    
    /**
     * LED停止
     */
    private void stopBlinkLed() {
        // 点滅/点灯 ⇒ 消灯に
        for (short ss_Index = 0; ss_Index < AUID_LedNum; ss_Index++) {
            // Only the statuses change; images, blink flags and already posted messages are left
            // as they are, and each pending blink step ends its chain in blinkDraw because the
            // status is no longer Blink.
            m_c_LedSts[ss_Index].m_e_LedSts = AUIE_LedState.AUIE_LedOff;
        }
    }

    // ==========ハンドル領域判定==========    
    /**
     * ハンドル領域チェック
     * @param si_XPos X座標
     * @param si_YPos Y座標
     * @return true:ハンドルエリア内 false:ハンドルエリア外
     */
    public boolean isInHandleArea(int si_XPos, int si_YPos) {
        // The bounds come from the drawer's handle view and are in its parent's coordinates, so
        // callers must pass points in that same space. Edges are inclusive: with left 0 and right
        // 126, x 126 is inside and x 127 is outside.
        boolean bl_Ret = true;
        View c_HandleArea = m_c_OutkeySlidingDrawer.getHandle();
        
        // 各座標判定
        if ((si_XPos < c_HandleArea.getLeft())
            || (c_HandleArea.getRight() < si_XPos)
            || (si_YPos < c_HandleArea.getTop())
            || (c_HandleArea.getBottom() < si_YPos)) {
            bl_Ret = false;
        }
        
        return bl_Ret;
    }
    
    /**
     * LEDステータス
     */
    private static class AUIC_LedStatus {
        /** LED状態 */
        public AUIE_LedState m_e_LedSts = AUIE_LedState.AUIE_LedOff;
        /** 点滅制御 */
        public short m_ss_BlinkOnTime = 0;      // ON時間
        /**
         * Together with the on time above, the off time is kept per LED, so blinkDraw reads it at
         * each step and setOtherStartLed can restart a start LED's blink with its last period.
         */
        public short m_ss_BlinkOffTime = 0;     // OFF時間
        /**
         * True from the call that starts a chain until blinkDraw sees the chain stopped; it keeps
         * one LED from having two chains.
         */
        public boolean m_bl_BlinkExecFlg = false;   // 点滅実行フラグ
        /**
         * Set when the partner start LED turns on or starts blinking; blinkDraw ends the chain
         * when it sees the request, and blinkLed clears it.
         */
        public boolean m_bl_BlinkStopReq = false;   // 点滅停止要求
    }
    
    /**
     * LED情報Class
     */
    private static class AUIC_LedInfo {
        /**
         * Holds either a plain LED image or a key button, since ImageButton extends ImageView.
         */
        private ImageView m_c_View;                 // ViewField
        /**
         * The state that initLedDraw applies each time the panel is shown.
         */
        private AUIE_LedState m_e_InitSts;          // 初期状態
        /**
         * The logical id used by callers, not the Android view id.
         */
        private short m_ss_Id;                      // LED ID
        /**
         * Selects the LEDs that setTransparent fades and isHandleLedOff checks.
         */
        private boolean m_bl_HandleAreaFlg;         // ハンドルエリアにあるかどうか
        private int m_si_OnImageId;                 // イメージリソースON時ID
        private int m_si_OffImageId;                // イメージリソースOFF時ID
        
        /**
         * コンストラクタ
         */
        public AUIC_LedInfo(Activity c_Activity,
                            int si_ViewId,
                            short ss_Id,
                            AUIE_LedState e_InitSts,
                            boolean bl_HandleAreaFlg,
                            int si_OnImageId,
                            int si_OffImageId) {
            // ViewField取得
            m_c_View = (ImageView) c_Activity.findViewById(si_ViewId);
            m_e_InitSts = e_InitSts;
            // LED ID
            m_ss_Id = ss_Id;
            // ハンドルエリアフラグ
            m_bl_HandleAreaFlg = bl_HandleAreaFlg;
            // ImageResourceID
            m_si_OnImageId = si_OnImageId;
            m_si_OffImageId = si_OffImageId;
        }
        
        /**
         * LED ID取得
         * @return LED ID
         */
        public short getId() {
            return m_ss_Id;
        }
        
        /**
         * LED初期状態取得
         * @return LED初期状態
         */
        public AUIE_LedState getInitSts() {
            return m_e_InitSts;
        }
        
        /**
         * ハンドルエリアフラグ取得
         * @return true:ハンドルエリア内 false:メインエリア内
         */
        public boolean getHandleAreaFlg() {
            return m_bl_HandleAreaFlg;
        }
        
        /**
         * ImageResourceID取得
         * @param bl_OnFlg true:ONImage取得 false:OFFImage取得
         * @return ImageResourceID
         */
        public int getImageResourceId(boolean bl_OnFlg) {
            // Chooses the On or Off drawable; blinkDraw uses it for both blink phases.
            int si_ImageId;
            
            if (bl_OnFlg) {
                si_ImageId = m_si_OnImageId;
            } else {
                si_ImageId = m_si_OffImageId;
            }
            
            return si_ImageId;
        }
        
        /**
         * ImageView取得
         * @return ImageView
         */
        public ImageView getView() {
            return m_c_View;
        }
    }
    
    //==========定数==========
    /**
     * LED状態定数
     */
    private enum AUIE_LedState {
        AUIE_LedOff,                                    // 消灯
        AUIE_LedOn,                                     // 点灯
        /**
         * Blink counts as lit for isHandleLedOff and isOtherStartLedOn, whichever phase is
         * currently drawn.
         */
        AUIE_LedBlink,                                  // 点滅
    }
}
