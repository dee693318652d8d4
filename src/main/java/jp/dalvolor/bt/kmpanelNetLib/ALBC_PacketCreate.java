/*
 * Builds an outgoing packet in a byte array whose first 12 bytes are a header, with the payload
 * length (total minus 12) as a big-endian int at offset 0 and the data id at offset 4. The
 * constructor writes both, and setDataSize and setDataId keep them in step with the fields. Typed
 * setters write big-endian values and return false instead of writing past the logical send size;
 * release gives the object back to its send buffer manager.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import java.util.Arrays;


public class ALBC_PacketCreate {

    /**
     * A 40-byte packet therefore carries 28 as its header length.
     */
    protected static final int HEADER_DATA_SIZE = 12;



    private int m_si_DataId;
    private int m_si_SendDataSize;
    private ALBC_SendBufferManager m_c_SendBufMgr = null;
    private byte[] m_sb_SendData ;
    public ALBC_PacketCreate(int si_DataId, int si_SendDataSize, ALBC_SendBufferManager c_SendBufMgr)
    {
        m_c_SendBufMgr = c_SendBufMgr;
        m_si_DataId = si_DataId;

        m_sb_SendData = new byte[si_SendDataSize];
        m_si_SendDataSize = si_SendDataSize;
        // Header: payload length at offset 0, data id at offset 4.
        setInt(si_SendDataSize - HEADER_DATA_SIZE, 0);
        setInt(si_DataId, 4);
    }

    public void clear(){
        m_sb_SendData = null;
    }
    
    public void setDataId(int si_DataId)
    {
        m_si_DataId = si_DataId;
        setInt(si_DataId, 4);
    }

    public int getDataId()
    {
        return m_si_DataId;
    }

    /**
     * Rewrites the header length but does not resize the array; a size below 12 stores a negative
     * length, and a size above the array length lets later setters write past it.
     */
    public boolean setDataSize(int si_Size)
    {
        boolean b_Ret = false;
        if (si_Size >= 0) {
            m_si_SendDataSize = si_Size;
            setInt(si_Size - HEADER_DATA_SIZE, 0);
            b_Ret = true;
        }
        return b_Ret;
    }




    public int getSendDataSize()
    {
        return m_si_SendDataSize;
    }

	public boolean setBoolean(boolean b_Val, int si_Offset) {

		boolean b_Ret = true;
		if (m_si_SendDataSize <= si_Offset) {
			b_Ret = false;
		} else {
			byte sb_Data;
			sb_Data = 0x00;
			if (b_Val)
				sb_Data = 0x01;

			m_sb_SendData[si_Offset] = sb_Data;
		}
		return b_Ret;
	}

    public boolean setByte(byte sb_Val, int si_Offset)
    {
        boolean b_Ret = false;
        if (m_si_SendDataSize <= si_Offset) {
            b_Ret = false;
        }
        else {
            m_sb_SendData[si_Offset] = sb_Val;
            b_Ret = true;
        }
        return b_Ret;
    }

    /**
     * Big-endian: 0x1234 is stored as 0x12 then 0x34.
     */
    public boolean setShort(short s_Val, int si_Offset)
    {
        boolean b_Ret = false;
        if (m_si_SendDataSize < si_Offset + 2) {
            b_Ret = false;
        }
        else {
            m_sb_SendData[si_Offset] = (byte)(s_Val >> 8);
            m_sb_SendData[si_Offset + 1] = (byte)s_Val;
            b_Ret = true;
        }
        return b_Ret;
    }

    public boolean setInt(int si_Val, int si_Offset)
    {
        boolean b_Ret = false;
        if (m_si_SendDataSize < si_Offset + 4) {
            b_Ret = false;
        }
        else {
            m_sb_SendData[si_Offset] = (byte)(si_Val >> 24);
            m_sb_SendData[si_Offset + 1] = (byte)(si_Val >> 16);
            m_sb_SendData[si_Offset + 2] = (byte)(si_Val >> 8);
            m_sb_SendData[si_Offset + 3] = (byte)si_Val;
            b_Ret = true;
        }
        return b_Ret;
    }

    /**
     * Copies the platform-default-charset bytes followed by a NUL, so a 5-byte string needs 6
     * bytes of room before the send size; otherwise nothing is written.
     */
    public boolean setString(String c_Val, int si_Offset)
    {
    	boolean b_Ret = false;
    	
        byte c_StrVal[] = c_Val.getBytes();
        int si_Length = c_StrVal.length;

        if(m_si_SendDataSize >= si_Offset + si_Length + 1){
	        System.arraycopy(c_StrVal, 0, m_sb_SendData,
	                                    si_Offset, si_Length);
	        m_sb_SendData[si_Offset + si_Length] = 0;
	        b_Ret = true;
        }
        return b_Ret;
    }

    public byte[] getSendByteArray()
    {
        return m_sb_SendData;
    }


    public void release()
    {
        m_c_SendBufMgr.release(this);
    }

    /**
     * Zeroes only the payload between the header and the send size, so the header length and data
     * id survive for reuse.
     */
    public void clearDataArea()
    {
        if(m_sb_SendData != null
                && m_si_SendDataSize > HEADER_DATA_SIZE){
            Arrays.fill(m_sb_SendData,HEADER_DATA_SIZE,m_si_SendDataSize, (byte)0x00);
        }
    }
}
