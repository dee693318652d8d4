/*
 * Wraps one received packet's byte buffer with bounds-checked big-endian readers and writers. The
 * buffer is allocated at the maximum size, and a separate logical data size, set once the real
 * length is known, limits most reads and writes. Out-of-range reads return 0, false or an empty
 * string rather than throwing, and out-of-range writes return false. release hands the object back
 * to the buffer manager it was built with, and clear drops the buffer so later buffer reads fail.
 */
package jp.dalvolor.bt.kmpanelNetLib;


public class ALBC_PacketAnalyze {
    private int m_si_DataId;
    private int m_si_ReceiveDataSize;
    private byte[] m_sb_ReceiveData;
    private int m_si_ReceiveId;
    protected ALBC_ReceiveBufferManager m_c_RecBufMgr = null;


    public ALBC_PacketAnalyze(int si_DataId, int si_RecvMaxDataSize, ALBC_ReceiveBufferManager c_RecBufMgr)
    {

        m_sb_ReceiveData = new byte[si_RecvMaxDataSize];

        m_si_DataId = si_DataId;
        // The logical size starts at full capacity until setDataSize narrows it.
        m_si_ReceiveDataSize = m_sb_ReceiveData.length;

        m_c_RecBufMgr = c_RecBufMgr;
    }

    public void clear()
    {
        m_sb_ReceiveData = null;
    }

    public byte[] getBufferArray()
    {
        return m_sb_ReceiveData;
    }

    public int getDataId()
    {
        return m_si_DataId;
    }


    /**
     * Rejects negative sizes only; nothing compares the size with the buffer length, so callers
     * keep it no larger than the allocated capacity.
     */
    public boolean setDataSize(int si_Size)
    {
        boolean b_Ret = false;
        if (si_Size < 0) {
        	b_Ret = false;
        }
        else {
            m_si_ReceiveDataSize = si_Size;
            b_Ret = true;
        }
        return b_Ret;
    }

    public int  getDataSize()
    {
        return m_si_ReceiveDataSize;
    }


    public void setReceiveId(int si_Id)
    {
        m_si_ReceiveId = si_Id;
    }

    public int  getReceiveId()
    {
        return m_si_ReceiveId;
    }

	public boolean getBoolean(int si_Offset)
    {
		boolean b_Ret = true;
	    if (si_Offset >= m_si_ReceiveDataSize) {
	    	b_Ret = false;
	    }
	    else{
	    	if (m_sb_ReceiveData[si_Offset] == 0) {
	    		b_Ret = false;
	    	}
	    	else{
	    		b_Ret = true;
	    	}
	    }
	    return b_Ret;
    }

    public byte getByte(int si_Offset)
    {
        byte sb_Ret = 0x00;
        if (si_Offset >= m_si_ReceiveDataSize) {
            sb_Ret = 0x00;
        }
        else{
            sb_Ret = m_sb_ReceiveData[si_Offset];
        }
        return sb_Ret;
    }
    /**
     * Big-endian: bytes 0x12 0x34 give 0x1234. Both bytes must lie inside the data size, and
     * values from 0x8000 up come out negative after the narrowing shift.
     */
    public short getShort(int si_Offset)
    {
        short ss_Val = 0;
        if (si_Offset + 2 > m_si_ReceiveDataSize) {
            ss_Val = 0x00;
        }
        else{
            for (int i = si_Offset; i < (si_Offset + 2); i++) {
                ss_Val <<= 8;
                ss_Val += ((m_sb_ReceiveData[i] & 0xFF));
            }
        }
        return ss_Val;
    }

    /**
     * Big-endian: bytes 00 00 01 02 give 258.
     */
    public int getInt(int si_Offset)
    {
        int si_Val = 0;
        if (si_Offset + 4 > m_si_ReceiveDataSize) {
            si_Val = 0x00;
        }
        else {
            for (int i = si_Offset; i < (si_Offset + 4); i++) {
                si_Val <<= 8;
                si_Val += (m_sb_ReceiveData[i] & 0xFF);
            }
        }
        return si_Val;
    }

    /**
     * Bounded by the buffer length, not the data size, and decoded with the platform default
     * charset. Example: a 10-byte buffer, offset 4 and length 8 clamp to 6 bytes, and if the last
     * of them is 0 the string is built from 5.
     */
    public String getString(int si_Offset, int si_Length)
    {
        String str_Val = "";
        int si_MaxLength = m_sb_ReceiveData.length - si_Offset;

        if(si_Offset >= 0 && si_Length > 0
                && si_MaxLength > 0){

            if (si_MaxLength < si_Length) {
                si_Length = si_MaxLength;
            }
            
            // Drop a trailing NUL terminator.
            if(m_sb_ReceiveData[si_Offset+si_Length-1] == 0){
            	

               str_Val = new String(m_sb_ReceiveData,si_Offset,(si_Length-1));            	
            	
            }
            else{
            	 str_Val = new String(m_sb_ReceiveData,si_Offset,si_Length);
            }
        }

        return str_Val;
    }

    
	public boolean setBoolean(boolean b_Val, int si_Offset) {

		boolean b_Ret = true;
		if (m_si_ReceiveDataSize <= si_Offset) {
			b_Ret = false;
		} else {
			byte sb_Data;
			sb_Data = 0x00;
			if (b_Val)
				sb_Data = 0x01;

			m_sb_ReceiveData[si_Offset] = sb_Data;
	        
		}
		return b_Ret;
	}    
    
    public boolean setByte(byte sb_Val, int si_Offset)
    {
        boolean b_Ret = false;
        if (m_si_ReceiveDataSize <= si_Offset) {
            b_Ret = false;
        }
        else {
            m_sb_ReceiveData[si_Offset] = sb_Val;
            b_Ret = true;
        }
        return b_Ret;
    }

    /**
     * Writes the same big-endian layout that getInt reads back.
     */
    public boolean setInt(int si_Val, int si_Offset)
    {
        boolean b_Ret = false;
        if (m_si_ReceiveDataSize < si_Offset + 4) {
            b_Ret = false;
        }
        else {
            m_sb_ReceiveData[si_Offset] = (byte)(si_Val >> 24);
            m_sb_ReceiveData[si_Offset + 1] = (byte)(si_Val >> 16);
            m_sb_ReceiveData[si_Offset + 2] = (byte)(si_Val >> 8);
            m_sb_ReceiveData[si_Offset + 3] = (byte)si_Val;
            b_Ret = true;
        }
        return b_Ret;
    }
    /**
     * Returns this object to its buffer manager; it should not be used afterwards.
     */
    public void release()
    {
        m_c_RecBufMgr.release(this);
    }

    
	public boolean checkDataSize(int si_RecDataSize) {
		return (si_RecDataSize == m_si_ReceiveDataSize);
	}
	
    /**
     * Returns false in this class; subclasses can override it.
     */
    public boolean isRecData(){
    	return false;
    }

}
