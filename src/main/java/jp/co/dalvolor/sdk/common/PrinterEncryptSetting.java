/*
 * Holds a printer encryption choice: encryptType is 0 for factory default or 1 for user-defined,
 * with matching name strings, and encryptWord starts null.
 */
package jp.co.dalvolor.sdk.common;

public class PrinterEncryptSetting {
	public static final int PRINTER_ENCRYPT_SETTING_TYPE_DEFAULT = 0;
	public static final int PRINTER_ENCRYPT_SETTING_TYPE_USER = 1;
	public static final String PRINTER_ENCRYPT_SETTING_DEFAULT = "FactoryDefault";
	public static final String PRINTER_ENCRYPT_SETTING_USER = "UserDefined";
	
	public int encryptType = PRINTER_ENCRYPT_SETTING_TYPE_DEFAULT;
	public String encryptWord = null;
}
