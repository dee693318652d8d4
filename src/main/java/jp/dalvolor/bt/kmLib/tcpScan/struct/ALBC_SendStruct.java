/*
 * Base for outgoing message structs: setSendData cuts a flat byte array into per-field slices kept
 * in m_sb_DataArray, and the getters read one field back by index.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import java.lang.reflect.Array;
import java.util.Arrays;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;

/**
 * 送信データ作成クラス
 */
public class ALBC_SendStruct {

	protected static int calcSize(int[] si_DataSize){
		int si_TotalSize = 0;
		for(int si_OneDataSize : si_DataSize){
			si_TotalSize += si_OneDataSize;
		}
		return si_TotalSize;
	}

	/**
	 * Copies consecutive slices starting at si_Pos; sizes {2,2,1} from position 0 give bytes 0-1,
	 * 2-3 and 4, leaving m_si_Pos at 5. On a short source the copy stops at the failing slice, and
	 * later rows keep their zero-filled placeholders from the square allocation.
	 */
	public void setSendData( byte[] sb_SendData, int si_Pos, int[] si_CreateSize){
		try{
			int[] si_Dimensions = { si_CreateSize.length, si_CreateSize.length };
			m_sb_DataArray = (byte[][]) Array.newInstance(byte.class, si_Dimensions );

			for(int si_Idx = 0; si_Idx < si_CreateSize.length; ++si_Idx ){

				int si_Size = si_CreateSize[si_Idx];
				m_sb_DataArray[si_Idx] = new byte[si_Size];
				System.arraycopy(sb_SendData, si_Pos, m_sb_DataArray[si_Idx], 0, si_Size);
				// 現在のPositionを保持しておく。
				si_Pos = si_Pos + si_Size;
				m_si_Pos = si_Pos;
			}
		}catch(IndexOutOfBoundsException ex){
			ex.printStackTrace();
		}catch (ArrayStoreException ex){
			ex.printStackTrace();
		}catch (NullPointerException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	//保持している現在のPositionを返す。
	public int getWritePos(){
		return m_si_Pos;
	}

	/**
	 * Returns the stored slice itself, so caller changes alter this object's data; there is no
	 * range check.
	 */
	public byte [] getData(int si_Idx){
		return m_sb_DataArray[si_Idx];
	}

	public String getStringUtf8(int si_Idx){

		return ALBC_TcpSocketUtil.ConvertToString(m_sb_DataArray[si_Idx]);
	}

	/**
	 * Formats a slice as text such as "[1, 0]"; a bad index or unset array yields an empty string
	 * instead of an exception.
	 */
	public String getString(int si_Idx){
		String s_Result = "";
		try{
			s_Result = Arrays.toString(m_sb_DataArray[si_Idx]);
		}catch(Exception ex){
			//NOP
		}
		return s_Result;
	}

	public int getInt(int si_Idx){
		return ALBC_TcpSocketUtil.ConvertValue(m_sb_DataArray[si_Idx]);
	}

	public short getShort(int si_Idx){
		return ALBC_TcpSocketUtil.convertShortValue(m_sb_DataArray[si_Idx]);
	}

	protected byte [][] m_sb_DataArray = null;

	//現在のPosition
	protected int m_si_Pos= 0;
}
