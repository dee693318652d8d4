/*
 * Static entry points check their arguments and then have a new GetMenuItemExecute read a
 * product's menu items, either at once into a caller's list or on a separate thread with a
 * listener. Both return -1 when an argument is null or the mode is neither scan nor print.
 */
package jp.co.dalvolor.sdk.menuitem;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.AppLog;

public class GetMenuItemFunc {

	private static final String CLASS_NAME = "GetMenuItemFunc";
	public static final int MENU_ITEM_PRINT = 0;
	public static final int MENU_ITEM_SCAN = 1;
	
	/**
	 * Runs on the caller's thread: returns 0 with list filled, or -1 on bad arguments or a failed
	 * read.
	 */
	public static int getScanMenuItem(Context context, int mode, String productName, ArrayList<Object> list) {
		int rtnCode = -1;
		//param validation
		if(context == null || productName == null || list == null ){
			AppLog.debug(CLASS_NAME, "param Error");
		}else{
			if((mode == MENU_ITEM_SCAN) || (mode == MENU_ITEM_PRINT)){
				GetMenuItemExecute exe = new GetMenuItemExecute(context);
				exe.setParam(mode, productName);
				rtnCode = exe.start(true, list);
			}else{
				AppLog.debug(CLASS_NAME, "param Error");
			}
		}

		return rtnCode;
	}
	
	/**
	 * The listener is neither checked nor required; returns 0 as soon as the thread starts, with
	 * the real result passed to the listener.
	 */
	public static int getScanMenuItem(Context context, int mode, String productName, OnGetMenuItemListenrer listener) {
		int rtnCode = -1;
		//param validation
		if(context == null || productName == null ){
			AppLog.debug(CLASS_NAME, "param Error");
		}else{
			if((mode == MENU_ITEM_SCAN) || (mode == MENU_ITEM_PRINT)){
				GetMenuItemExecute exe = new GetMenuItemExecute(context);
				exe.setParam(mode, productName);
				exe.setListener(listener);
				rtnCode = exe.start(false, null);
			}else{
				AppLog.debug(CLASS_NAME, "param Error");
			}
		}

		return rtnCode;
	}
	
	public interface OnGetMenuItemListenrer {
		public void onGetMenuItem(int result, ArrayList<Object> items);
	}
}
