/*
 * Builds a full-screen settings dialog whose buttons and switches all report to the event object
 * given to the constructor, which also receives the on-show callback. The switches start from the
 * stored settings, the labels are forced onto one line, and a confirmation dialog for clearing
 * history is prepared up front and shown on request. setCommunityName updates the community name
 * text and then narrows the label beside it so that label and name fit on one row. dismiss() also
 * closes the confirmation dialog.
 */
package jp.dalvolor.bt.kmpanel.dialog.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * 設定ダイアログ
 * 
 */
public class AUIC_SettingDialog extends Dialog {
    /**
     * CommunityNameラベルの隙間(dp)
     */
    private static final int ALBD_CommunityTextMarginRight = 8;

    /**
     * 幅の調整値(dp)
     */
    private static final int ALBD_CommunityAdjustValue = 10;

	private AUIC_SettingDlgEvent m_c_SettingDlgEvent; //イベント
	private AlertDialog m_c_ClearHistoryDlg; //履歴クリア
	private TextView m_c_CommunityTextView; // コミュニティ名ラベル
	
	/**
	 * コンストラクタ
	 */
	public AUIC_SettingDialog(AUIC_SettingDlgEvent c_SettingDlgEvent) {
		// Uses the current activity and the Theme_SettingDialog style. setContentView must run
		// before any findViewById below.
		super(AUIC_AppMng.getActivity(), R.style.Theme_SettingDialog);
		
		//------------------------------------------------------------------------
		// イベント初期化
		//------------------------------------------------------------------------
		setContentView(R.layout.setting_dialog);
		// Each id here gets the event object as its click listener and single-line text. Every id
		// must resolve to a Button in setting_dialog, or the loop dereferences null.
		int[] si_BtnIdArray = { //ボタンID配列
				R.id.STM_MSSettingBtn,
				R.id.STM_GDSettingBtn,
				R.id.STM_SettingCancelBtn,
				R.id.STM_ClearHistoryBtn,
				R.id.STM_CommunityBtn,
		};
		// These switches are only made single-line in the loop below; their listeners are attached
		// by setSwitch.
		int[] si_SwtIdArray = { //スイッチID配列
				R.id.STM_MFPSelectSwitch,
				R.id.STM_KeyboardLinkCheckSwitch,
				R.id.STM_AdrLinkCheckSwitch,
				R.id.STM_PositionIndicationSwitch,
		};
		// STM_PositionIndicationSwitch also appears here. It is a Switch, which is a TextView, so
		// the cast in the loop holds.
		int[] si_TxtIdArray = { //テキストID配列
				R.id.STM_SecuritySettingTextView,		// セキュリティ設定ラベル
				R.id.STM_MFPSearchSettingTextView,		// 複合機選択ラベル
				R.id.STM_CommunityLabelTextView,		// コミュニティ名ラベル
				R.id.STM_CommunityTextView,				// コミュニティ名
				R.id.STM_PanelLinkScanTextView,
				R.id.STM_PositionIndicationSwitch,
		};
		
		Window c_Window = getWindow();
		// Set after setContentView so that the window fills the screen in both directions.
		c_Window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		//イベントクラス
		m_c_SettingDlgEvent = c_SettingDlgEvent;
		
		//------------------------------------------------------------------------
		// リスナ登録
		//------------------------------------------------------------------------
		//ダイアログ表示時のリスナ
		setOnShowListener(m_c_SettingDlgEvent);
		//設定情報の取得
		ALBC_SettingInfo c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
		// 複合機選択
		setSwitch(R.id.STM_MFPSelectSwitch, c_SettingInfo.getMfpSelectEnable());
		// キーボード連携
		setSwitch(R.id.STM_KeyboardLinkCheckSwitch, c_SettingInfo.getKeyboardLinkCheck());
		// アドバンスド連携
		setSwitch(R.id.STM_AdrLinkCheckSwitch, c_SettingInfo.getAdrLinkCheck());
		// 位置設定連動
		setSwitch(R.id.STM_PositionIndicationSwitch, c_SettingInfo.getSettingPanelLinkPositionEnable());
		// コミュニティ名
		m_c_CommunityTextView = (TextView)findViewById(R.id.STM_CommunityTextView);
		
		// ボタン文字が表示エリアに収まるようにする
		for(int si_BtnId : si_BtnIdArray) {
			Button c_Button = (Button) findViewById(si_BtnId);
			c_Button.setOnClickListener(m_c_SettingDlgEvent);
			// setSingleLine keeps long captions on one line instead of wrapping.
			c_Button.setSingleLine();
		}
		for(int si_SwtId : si_SwtIdArray) {
			Switch c_Switch = (Switch) findViewById(si_SwtId);
			c_Switch.setSingleLine();
		}
		for(int si_TxtId : si_TxtIdArray) {
			TextView c_Text = (TextView) findViewById(si_TxtId);
			c_Text.setSingleLine();
		}
		
        // 消去ダイアログの準備
		prepareClearDlg();
	}
	
	/**
	 * スイッチセット
	 * 
	 * @param si_Id ID
	 * @param bl_Setting true:有効 false:無効
	 * @return スイッチ（同じID場合は同じスイッチインスタンスを返す・イベント登録済みの部品はON/OFF設定を変更するとイベントが呼ばれる）
	 */
	private Switch setSwitch(int si_Id, boolean bl_Setting) {
		// The switch is looked up by id each time, so calling again with the same id just updates
		// that switch.
		Switch c_Switch = (Switch)findViewById(si_Id);
		// setChecked runs before the listener is attached, so on the first call the stored state
		// does not reach the event object. A later call on the same switch would reach it, because
		// the earlier listener stays attached.
		c_Switch.setChecked(bl_Setting);
		c_Switch.setOnCheckedChangeListener(m_c_SettingDlgEvent);
		return c_Switch;
	}
	
	/* (非 Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		// 消去ダイアログクローズ
		if(m_c_ClearHistoryDlg != null) {
			// The confirmation dialog is closed first so that it does not stay on screen over a
			// closed settings dialog.
			m_c_ClearHistoryDlg.dismiss();
		}

		//設定ダイアログクローズ
		super.dismiss();
	}
	
    /**
     * コミュニティ名表示文言位置調整
     */
    public void updateLayoutCommunityName() {
        DisplayMetrics c_Metrics = AUIC_AppMng.getActivity().getResources().getDisplayMetrics();
        if(c_Metrics != null) {
            // The 8dp gap becomes pixels; at density 2.0 that is 16 px.
            int si_Margin = (int)((float)ALBD_CommunityTextMarginRight * c_Metrics.density);
            View c_LinearLayout = findViewById(R.id.STM_CommunityLinearLayout);
            // The width is 0 until the layout has been measured, and in that case the adjustment
            // is skipped.
            int si_LinearLayoutWidth = c_LinearLayout.getWidth();
            if(m_c_CommunityTextView != null && si_LinearLayoutWidth > 0) {
                TextView c_CommunityLabel = (TextView) findViewById(R.id.STM_CommunityLabelTextView);
                int si_CommunityLabelWidth = calcTextWidth(
                        c_CommunityLabel.getText().toString(), c_CommunityLabel.getTextSize());
                si_CommunityLabelWidth += si_Margin;

                int si_CommunityTextWidth = calcTextWidth(m_c_CommunityTextView.getText().toString(), m_c_CommunityTextView.getTextSize());
                // The width of "WW" is the least space kept for the name, unless the name itself
                // is narrower.
                int si_MinTextWidth = calcTextWidth("WW", m_c_CommunityTextView.getTextSize());
                // 最小幅(si_MinTextWidth)と短い方を最小幅とする
                if(si_MinTextWidth > si_CommunityTextWidth) {
                    si_MinTextWidth = si_CommunityTextWidth;
                }

                // 名称ラベルとコミュニティ名とLinearLayoutが2行に成らないように調整
                if((si_CommunityLabelWidth + si_MinTextWidth) >  si_LinearLayoutWidth) {
                    si_CommunityLabelWidth = si_LinearLayoutWidth - si_MinTextWidth;
                }
                // A layout no wider than the name's minimum gives zero or less, and then the label
                // keeps its previous width.
                if(si_CommunityLabelWidth > 0) {
                    // 名称ラベルのWidth設定
                    c_CommunityLabel.setWidth(si_CommunityLabelWidth);
                }
            }
        }
    }

    /**
     * テキストの幅を計算する
     * @param c_Text テキスト
     * @param f_TextSize テキストサイズ
     * @return 幅
     */
    private int calcTextWidth(String c_Text, float f_TextSize) {
        int si_TextWidth = 0;
        // Null or empty text, or a size that is not positive, gives 0. An empty community name
        // therefore cuts the kept minimum to 0 above.
        if(c_Text != null && c_Text.length() > 0 && f_TextSize > 0) {
            DisplayMetrics c_Metrics = AUIC_AppMng.getActivity().getResources().getDisplayMetrics();
            if(c_Metrics == null) {
                return si_TextWidth;
            }
            // 10dp is added to every measured width, for example 20 px at density 2.0.
            int si_Adjust = (int)((float)ALBD_CommunityAdjustValue * c_Metrics.density); // 幅の調整値

            // A new Paint with only the text size set measures the string, so the TextView's own
            // typeface is not taken into account.
            Paint c_Paint = new Paint();
            c_Paint.setTextSize(f_TextSize);
            si_TextWidth = (int)c_Paint.measureText(c_Text);

            // 最小幅確保
            si_TextWidth += si_Adjust;
        }
        return si_TextWidth;
    }

    /**
	 * 解放
	 */
	public void release() {
		//イベント
		m_c_SettingDlgEvent = null;
		//履歴クリアダイアログ
		m_c_ClearHistoryDlg = null;
	  // コミュニティ名ラベル
        m_c_CommunityTextView  = null;
	}
	
	/**
	 * 履歴クリア確認ダイアログ準備
	 */
	private void prepareClearDlg() {
		Context c_Context = AUIC_AppMng.getActivity();
		Resources c_Res = c_Context.getResources();
		AlertDialog.Builder c_AlertDlgBuilder = new AlertDialog.Builder(c_Context);
		c_AlertDlgBuilder.setMessage(c_Res.getString(R.string.HistoryCheck));
		// Cancel is on the positive button and does nothing beyond the dialog closing on its own.
		c_AlertDlgBuilder.setPositiveButton(c_Res.getString(R.string.Cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface c_Dlg, int si_Id) {
					}
				});
		// OK is on the negative button and clears the history kept by the search dialog event.
		c_AlertDlgBuilder.setNegativeButton(c_Res.getString(R.string.HistoryOk),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface c_Dlg, int si_Id) {
			AUIC_SearchDialogEvent c_SearchDlgEvent =
					AUIC_AppMng.getEventMng().getSearchDlgEvent();
			c_SearchDlgEvent.clearHistory();
					}
				});
		// Created once and reused by every showClearHistoryDlg call.
		m_c_ClearHistoryDlg = c_AlertDlgBuilder.create();		
	}
	
	/**
	 * 履歴クリア確認ダイアログ表示
	 */
	public void showClearHistoryDlg() {
		// The field is null only after release(), and then nothing is shown.
		if(m_c_ClearHistoryDlg != null) {
			m_c_ClearHistoryDlg.show();
		}
	}
	
	/**
	 * コミュニティ名セット
	 * 
	 * @param c_CommunityName コミュニティ名
	 */
	public void setCommunityName(String c_CommunityName) {
		// After release() the text view is null and the call is ignored. Otherwise the label width
		// is recomputed for the new name.
		if(m_c_CommunityTextView != null) {
			m_c_CommunityTextView.setText(c_CommunityName);
			updateLayoutCommunityName();
		}
	}

    
}
