package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import java.io.UnsupportedEncodingException;

import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * LibTcpXXXX系のResultの取得を担うクラスです<br>
 * 
 *
 */
public class LibTcpResultBase
{
    /**
     * String変換 受信Byte配列をString型に変更します<br>
     * <br>
     * 変換charsetはUTF-8です
     * @param target 変換するbyte配列
     * @return 変換したString
     */
    protected String convertToString(byte[] target)
    {
    	String ret = null;
    	try
		{
			// UTF-8 is always available, so a null result is not expected. A null target throws
			// NullPointerException.
			ret = new String(target, LibTcpFuncBase.CONVERT_CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return ret;
    }
    
    /**
     * int数値 文字列を数値に変換します
     * @param number intとして扱う文字列
     * @return intに変換された値（変換できない場合は-1）
     */
    protected int convertToIntNumber(String number)
    {
    	int ret = -1;
    	try
		{
    		// Null or non-numeric text gives -1, which a literal "-1" also gives.
    		ret = (new Integer(number)).intValue();
		}
		catch (NumberFormatException ne)
		{
			ne.printStackTrace();
		}

		return ret;
    }
    
    /**
     * String型 区切り文字取得<br>
     * @param target 対象文字列
     * @param delimiter 区切り文字
     * @return 区切り文字位置
     */
    protected int getSplitWordPos(String target, String delimiter)
    {
    	// Returns -1 when the delimiter is absent; a null target throws NullPointerException.
    	return target.indexOf(delimiter);
    }
    
    /**
     * byte配列からint値を取り出します
     * @param buffer byte配列
     * @return 数値
     */
    protected int getInt(byte[] buffer)
    {
    	return TcpHelper.convertValue(buffer);
    }
    

    /**
     * byte配列からshort値を取り出します
     * @param buffer byte配列
     * @return 数値
     */
    protected int getShort(byte[] buffer)
    {
    	// The short value comes back widened to int.
    	return TcpHelper.convertShortValue(buffer);
    }
}
