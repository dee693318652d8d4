/*
 * Builds an outgoing packet that carries a block count, a block number and a list of buzzer
 * entries. setBuzzerListItem writes the entries one after another from offset 16. It then sets the
 * data size to where the last entry ends.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import android.util.Log;

import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_AudioCustomBuzzerFile;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

public class ALBC_SendBuzzerListStruct extends ALBC_PacketCreate
{

    //最大サイズ
    private static final int ALBE_DataSize = 26216;

    public ALBC_SendBuzzerListStruct(ALBC_SendBufferManager c_SendBufMgr)
    {
        super(ALBC_MFPNet.ALBE_SendSetBuzzerList, ALBE_DataSize, c_SendBufMgr);
    }

    public void setTotalBlockCount(short ss_TotalBlockCount)
    {
        // Total block count as a short at offset 12.
        setShort(ss_TotalBlockCount, 12);
    }
    public void setBlockNo(short ss_BlockNo)
    {
        // Block number as a short at offset 14, just before the entries at 16.
        setShort(ss_BlockNo, 14);
    }
    public void setBuzzerListItem(List<ALBC_AudioCustomBuzzerFile> c_SendBuzzerList)
    {
        if (c_SendBuzzerList == null)
        {
            // A null list is only logged; nothing is written and the data size is left as it was.
            Log.e("KMPanel", "setBuzzerListItem c_SendBuzzerList = null");
        }
        else
        {
            int si_Offset = 16;
            // The size is set to the maximum before any entry is written, then reset to the bytes
            // used after the loop.
            setDataSize(ALBE_DataSize);

            // An empty list leaves the size at 16, just the fixed fields.
            for (int si_Cnt = 0; si_Cnt < c_SendBuzzerList.size(); ++si_Cnt)
            {
                ALBC_AudioCustomBuzzerFile c_Item = c_SendBuzzerList.get(si_Cnt);

                //Ｉｄ設定
                setShort(c_Item.getCustomId(), si_Offset);
                si_Offset += 2;

                //登録Ｆｌａｇ
                setBoolean(c_Item.getRegistFlag(), si_Offset);
                si_Offset += 1;

                // Reserved
                setByte((byte) 0, si_Offset);
                si_Offset += 1;

                // ブザー名
                String c_FileName = c_Item.getFileName();
                // null文字を含めた文字列サイズを取得
                short ss_FileNameLen = (short) (c_FileName.getBytes().length + 1);

                setShort(ss_FileNameLen, si_Offset);
                si_Offset += 2;

                setString(c_FileName, si_Offset);
                // Each entry takes 6 + name length bytes. For example, "ab" gives a length of 3,
                // so the entry is 2 + 1 + 1 + 2 + 3 = 9 bytes.
                si_Offset += ss_FileNameLen;
            }

            // A false result is only logged; the method does not report it to the caller.
            if (setDataSize(si_Offset) != true)
            {
                Log.e("KMPanel", "setBuzzerListItem setDataSize( " + si_Offset + ")");
            }
        }
    }

}
