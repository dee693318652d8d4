/*
 * Reads the menu item list for one product from a text file, picked by mode from the scan or print
 * folder, using MenuItemReader. It can run on the caller's thread, returning the result code, or
 * as its own thread, passing the code and a fresh list to the listener. setParam, and for the
 * threaded path setListener, must be called before start.
 */
package jp.co.dalvolor.sdk.menuitem;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.MenuItemReader;

public class GetMenuItemExecute extends Thread {
	
	private static final String FILE_POST_FIX = ".txt";

	private static final String FOLDER_PRINT = "print/";
	private static final String FOLDER_SCAN = "scan/";

	private final Context mContext;

	private int mMode;
	private String mFileName;

	private GetMenuItemFunc.OnGetMenuItemListenrer mListener;

	public GetMenuItemExecute(Context context){
		mContext = context;
	}

	public void setParam(int mode, String productName){
		mMode = mode;
		mFileName = productName;
	}

	public void setListener(GetMenuItemFunc.OnGetMenuItemListenrer listener) {
		mListener = listener;
	}

	/**
	 * With isSync true the caller's list is filled here and the read result is returned; otherwise
	 * the thread is started, list is ignored and 0 is returned at once.
	 */
	public int start(boolean isSync, ArrayList<Object> list){
		int ret = 0;
		if(isSync){
			ret = execute(mContext,mMode, mFileName, list);
		}else {
			super.start();
		}
		return ret;
	}

	@Override
	public void run() {

		ArrayList<Object> list = new ArrayList<Object>();
		int ret = execute(mContext, mMode,mFileName, list);
		// With no listener set, the threaded result and list are dropped.
		if(mListener != null) mListener.onGetMenuItem(ret, list);
	}

	public int execute(Context context, int mode,String productName, ArrayList<Object>list) {
		
		MenuItemReader reader = MenuItemReader.getInstance(context);
		String filePath = createFilePath(mode, productName);
		
		int ret = 0;
		try {
			reader.getMenuItem(filePath, list);
		} catch (IOException e) {
			// Any IOException from the reader makes the result -1; success stays 0.
			ret = -1;
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Any mode other than MENU_ITEM_SCAN falls to the print folder, e.g. mode 1 with "ABC" gives
	 * "scan/ABC.txt" and mode 0 gives "print/ABC.txt".
	 */
	private String createFilePath(int mode, String productName) {
		String ret = "";
		if(mode == GetMenuItemFunc.MENU_ITEM_SCAN) {
			ret = FOLDER_SCAN + productName + FILE_POST_FIX;
		} else {
			ret = FOLDER_PRINT + productName + FILE_POST_FIX;
		}
		return ret;
	}

}
