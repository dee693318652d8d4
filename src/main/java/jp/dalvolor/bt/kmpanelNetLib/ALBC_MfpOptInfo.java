/*
 * Holds a byte array of option values set from outside and reads single entries by index,
 * answering 0 when no array is set or the index is past its end.
 */
package jp.dalvolor.bt.kmpanelNetLib;

public class ALBC_MfpOptInfo {

    private byte [] m_sb_MfpOptArray = null;

    public void setMfpOptInfo(byte [] sb_MfpOptList){

        m_sb_MfpOptArray = sb_MfpOptList;

    }

    public byte getMfpOptInfo(int si_OptIdx){

        byte sb_Ret = 0;

        if((m_sb_MfpOptArray == null)
                || (si_OptIdx >= m_sb_MfpOptArray.length)) {
            return sb_Ret;
        }

        sb_Ret = m_sb_MfpOptArray[si_OptIdx];

        return sb_Ret;
    }

    public void release()
    {

        m_sb_MfpOptArray = null;

        return;
    }
}
