/*
 * Describes one screen control by an ID, a CONTROL_TYPE_* code and a list of string values. Every
 * setter appends to valueList rather than replacing it, so a control that takes several values
 * collects them in call order. Toggle and date-time values are turned into strings through
 * CustomizedLoginToggle and CustomizedLoginDateTime before being appended.
 */
package jp.co.dalvolor.sdk.common;

import java.io.Serializable;
import java.util.ArrayList;

public class ScreenInfo implements Serializable {
	/**
	 * コントロールタイプ<BR>
	 * 文字列コントロールであることを示す。 
	 */
	public static final int CONTROL_TYPE_STRING = 1;
	/**
	 * コントロールタイプ<BR>
	 * 数値コントロールであることを示す。 
	 */
	public static final int CONTROL_TYPE_NUMERIC = 2;
	/**
	 * コントロールタイプ<BR>
	 * トグルボタンコントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_TOGGLE = 3;
	/**
	 * コントロールタイプ<BR>
	 * 日時コントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_DATETIME = 4;
	/**
	 * コントロールタイプ<BR>
	 * テキストラベルコントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_TEXT = 5;
	/**
	 * コントロールタイプ<BR>
	 * スタティックシングルセレクションコントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_STATIC_SINGLE_SELECTION = 6;
	/**
	 * コントロールタイプ<BR>
	 * ダイナミックシングルセレクションコントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_DYNAMIC_SINGLE_SELECTION = 9;
	/**
	 * コントロールタイプ<BR>
	 * 検索用文字列セレクションコントロールであることを示す。
	 */
	public static final int CONTROL_TYPE_SEARCH_STRING_SELECTION = 10;
	/**
	 * コントロールID
	 */
	public String id;
	/**
	 * コントロールタイプ<BR>
	 * CONTROL_TYPE_STRING, CONTROL_TYPE_NUMERIC, CONTROL_TYPE_TOGGLE, CONTROL_TYPE_DATETIME, CONTROL_TYPE_TEXT, 
	 * CONTROL_TYPE_STATIC_SINGLE_SELECTION, CONTROL_TYPE_DYNAMIC_SINGLE_SELECTION, CONTROL_TYPE_SEARCH_STRING_SELECTION
	 */
	public int controlType;
	/**
	 * コントロールの値リスト<BR>
	 * コントロールが複数を指定可能な場合は、Array内に複数の値が格納される
	 */
	public ArrayList<String> valueList;
	
	/**
	 * id stays null and controlType stays 0, which matches no CONTROL_TYPE_* constant, until the
	 * caller assigns them.
	 */
	public ScreenInfo() {
		valueList = new ArrayList<String>();
	}
	
	/**
	 * Appends whatever CustomizedLoginToggle.toString gives for the flag; calling this twice adds
	 * two entries.
	 */
	public void setValueToggle(boolean value) {
		CustomizedLoginToggle control = new CustomizedLoginToggle();
		control.toggle = value;
		valueList.add(control.toString());
	}

	/**
	 * The date and time-zone values go to CustomizedLoginDateTime unchecked, and its string form
	 * is appended.
	 */
	public void setValueDateControl(int year, int month, int day, int hour, int minute, int timeZoneHour, int timeZoneMin) {
		CustomizedLoginDateTime control = new CustomizedLoginDateTime();
		control.setValue(year, month, day, hour, minute);
		control.setTimeZone(timeZoneHour, timeZoneMin);
		valueList.add(control.toString());
	}
	
	public void setValue(String value) {
		valueList.add(value);
	}
}
