/*
 * Splits a received TCP packet into a 12-byte header and a payload. The header holds three 4-byte
 * integers: signature, total size and request ID. The payload text is then searched for a data
 * section marked by "t" and "W". The second constructor can also cut consecutive fixed-size fields
 * into m_sb_DataArray, taking them from that data section or from the raw packet, for getInt,
 * getShort and the string getters. A parse failure leaves getResponseDataSize negative. A slicing
 * failure clears every field through release.
 */
package jp.dalvolor.bt.kmLib.tcpScan;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * TCP_IP上のデータを解析するクラスです。<br>
 */
public class ALBC_TcpPacketAnalyze {
    /** サイン */
    private int m_si_Signature = 0;
    /** サイズ */
    private int m_si_Size = 0;
    /** データサイズ */
    private int m_si_DataSize = 0;
    /** リクエストID */
    private int m_si_ID = 0;
    /** レスポンスデータ */
    private byte[] m_sb_Data = null;

    /** 表示用データのバイト数（エラー時は負の値） */
    private int m_si_ResponseDataSize = 0;
    /** 表示用データ */
    private byte[] m_sb_ResponseData = null;

    /** 蓄積データ */
    protected byte[][] m_sb_DataArray = null;
    /** データ読み込み位置 */
    protected int m_si_Pos = 0;

    /** アプリケーションID の サイズ */
    private static final int ALBD_SignatureSize = 4;
    /** 要求コード の サイズ */
    private static final int ALBD_IdSize = 4;
    /** パケットサイズ の サイズ */
    private static final int ALBD_DataSizeSize = 4;
    /** ヘッダーの全サイズ */
    private static final int ALBD_HeaderSize = ALBD_SignatureSize + ALBD_IdSize + ALBD_DataSizeSize;
    /** 「t」による分割 */
    private static final String ALBD_SplitWordT = "t";
    /** 「W」による分割 */
    private static final String ALBD_DataStartWord = "W";
    /** Nヘッダー or データエラーの場合のレスポンスデータサイズ再定義値 */
    private static final int ALBD_ResponseError = -1;
    /** 「N」応答時の定義値 */
    private static final int ALBD_NullResponseError = -2;

    /**
     * TCP_IP上のデータを解析します。
     *
     * @param sb_ReceivePacket 受信データ
     */
    public ALBC_TcpPacketAnalyze(byte[] sb_ReceivePacket) {
        // If the packet is malformed, the fields hold whatever was read before the failure, and
        // the response size is -1.
        analyze(sb_ReceivePacket);
    }
    
    /**
     * TCP_IP上のデータから個別データを解析します。<br>
     *
     * @param sb_ReceivePacket 受信データ
     * @param si_Pos 読み込み開始位置
     * @param si_CreateSize 保存するデータのバイト数（指定したバイト数で配列にデータを保存）
     * @param bl_Analyze 解析フラグ（true:受信データを解析し表示用データから取得/false:受信データから直接取得）
     */
    public ALBC_TcpPacketAnalyze(byte[] sb_ReceivePacket, int si_Pos, int[] si_CreateSize, boolean bl_Analyze) {
        // Sizes {4, 2} from position 0 put bytes 0-3 in entry 0 and bytes 4-5 in entry 1, leaving
        // the read position at 6; with bl_Analyze the positions count from the start of the data
        // section.
        try {
            if (bl_Analyze) {
                analyze(sb_ReceivePacket);
            }
            
            // Each row of this n-by-n array is replaced below by one of the requested size, so
            // only the outer length n matters.
            int[] dimensions = {si_CreateSize.length, si_CreateSize.length};
            m_sb_DataArray = (byte[][])Array.newInstance(byte.class, dimensions);
            
            for (int si_Idx = 0; si_Idx < si_CreateSize.length; si_Idx++) {
                int si_Size = si_CreateSize[si_Idx];
                m_sb_DataArray[si_Idx] = new byte[si_Size];
                
                if (bl_Analyze) {
                    // getData is null when no data section was found; the copy then throws and the
                    // catch calls release.
                    System.arraycopy(getData(), si_Pos, m_sb_DataArray[si_Idx], 0, si_Size);
                } else {
                    System.arraycopy(sb_ReceivePacket, si_Pos, m_sb_DataArray[si_Idx], 0, si_Size);
                }
                
                si_Pos += si_Size;
                // Set after each copy, so it marks the end of the last field copied, until a
                // failure resets it to 0.
                m_si_Pos = si_Pos;
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            // Any failure also discards the header values from analyze, so the getters return
            // zeros and nulls.
            release();
        } catch (ArrayStoreException ex) {
            ex.printStackTrace();
            release();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            release();
        } catch (Exception ex) {
            ex.printStackTrace();
            release();
        }
    }
    
    /**
     * 配列サイズを算出します。
     *
     * @param si_DataSize 格納データサイズ
     * @return 配列サイズ
     */
    protected static int calcSize(int[] si_DataSize) {
        // Sums the field sizes, e.g. {4, 2, 4} gives 10; int addition wraps silently on overflow.
        int si_TotalSize = 0;
        for (int si_OneDataSize : si_DataSize) {
            si_TotalSize += si_OneDataSize;
        }
        
        return si_TotalSize;
    }

    /**
     * アプリケーションID を 返却します。
     *
     * @return アプリケーションID
     */
    public int getApplicationID() {
        return m_si_Signature;
    }
    
    /**
     * ヘッダーを含めたレスポンスのバイト数を返却します。
     *
     * @return ヘッダーを含めたレスポンスのバイト数
     */
    public int getSize() {
        return m_si_Size;
    }
    
    /**
     * データ のサイズを 返却します。
     *
     * @return データ のサイズ
     */
    public int getDataSize() {
        return m_si_DataSize;
    }
    
    /**
     * パケット の ID を 返却します。
     *
     * @return パケット の ID
     */
    public int getPacketID() {
        return m_si_ID;
    }
    
    /**
     * レスポンス時の ヘッダーを抜いた データ を 返却します。
     *
     * @return レスポンス時の ヘッダーを抜いた データ
     */
    public byte[] getResponseData() {
        // The payload can be shorter than the size field claims, because analyze caps it at the
        // bytes received.
        return m_sb_Data;
    }
    
    /**
     * メンバ変数を解放します。
     */
    public void release() {
        // Puts every field back to its initial value.
        m_si_Signature = 0;
        m_si_Size = 0;
        m_si_DataSize = 0;
        m_si_ID = 0;
        m_sb_Data = null;
        m_si_ResponseDataSize = 0;
        m_sb_ResponseData = null;
        m_sb_DataArray = null;
        m_si_Pos = 0;
    }
    
    /**
     * TCP_IP上のデータを解析します。
     *
     * @param sb_ReceivePacket 受信データ
     */
    private void analyze(byte[] sb_ReceivePacket) {
        try {
            byte[] sb_AppId = new byte[ALBD_SignatureSize];
            byte[] sb_Size = new byte[ALBD_DataSizeSize];
            byte[] sb_Id = new byte[ALBD_IdSize];
            
            int si_Pos = 0;
            // Bytes 0-3 hold the signature, bytes 4-7 the total size and bytes 8-11 the request
            // ID, each converted by ConvertValue.
            System.arraycopy(sb_ReceivePacket, si_Pos, sb_AppId, 0, ALBD_SignatureSize);
            m_si_Signature = ALBC_TcpSocketUtil.ConvertValue(sb_AppId);
            si_Pos += ALBD_SignatureSize;
            
            System.arraycopy(sb_ReceivePacket, si_Pos, sb_Size, 0, ALBD_DataSizeSize);
            m_si_Size = ALBC_TcpSocketUtil.ConvertValue(sb_Size);
            // The size field counts the header, so 112 gives 100 payload bytes. The result is
            // capped at the packet length less the header.
            m_si_DataSize = m_si_Size - ALBD_HeaderSize;
            if (sb_ReceivePacket.length - ALBD_HeaderSize < m_si_DataSize) {
                m_si_DataSize = sb_ReceivePacket.length - ALBD_HeaderSize;
            }
            si_Pos += ALBD_DataSizeSize;
            
            System.arraycopy(sb_ReceivePacket, si_Pos, sb_Id, 0, ALBD_IdSize);
            m_si_ID = ALBC_TcpSocketUtil.ConvertValue(sb_Id);
            
            if (m_sb_Data != null) {
                m_sb_Data = null;
            }
            
            // A size field of 12 or less gives an empty payload, whose text has no "t", so the
            // response size stays -1.
            if (m_si_DataSize <= 0) {
                m_sb_Data = new byte[0];
            } else {
                m_sb_Data = new byte[m_si_DataSize];
                // The ID is skipped only here, so si_Pos reaches 12 only when a payload exists.
                si_Pos += ALBD_IdSize;
                System.arraycopy(sb_ReceivePacket, si_Pos, m_sb_Data, 0, m_si_DataSize);
            }
            
            // Stays -1 unless a data length is parsed and accepted below.
            m_si_ResponseDataSize = ALBD_ResponseError;

            if ((m_sb_Data == null) || (m_sb_Data.length < 1)) {
                m_si_ResponseDataSize = ALBD_ResponseError;
            }

            String c_RcvMessage = ALBC_TcpSocketUtil.ConvertToString(m_sb_Data);

            String c_SplitCondition = ALBD_SplitWordT;
            // Only the token between the first and second "t" is examined; if it is exactly "N",
            // the size becomes -2.
            String[] c_RcvMessageCommand = c_RcvMessage.split(c_SplitCondition);
            if (c_RcvMessageCommand.length >= 2) {
                if (c_RcvMessageCommand[1].equals("N")) {
                    m_si_ResponseDataSize = ALBD_NullResponseError;
                } else {
                    String c_SplitCondition1 = ALBD_DataStartWord;
                    String[] c_ResponseDataSize = c_RcvMessageCommand[1].split(c_SplitCondition1);
                    if (c_ResponseDataSize.length >= 2) {
                        // The digits before the first "W" of that token give the data length in
                        // bytes, read as decimal; non-digits throw and end in -1.
                        m_si_ResponseDataSize = Integer.parseInt(c_ResponseDataSize[0]);

                        // The data starts right after the first "W" of the whole payload. Payload
                        // "ot5Whello" has the 4-byte prefix "ot5W", so with si_Pos at 12 the copy
                        // starts at offset 16 and takes 5 bytes.
                        String[] c_ResponseData = c_RcvMessage.split(c_SplitCondition1);
                        int si_Size = ALBC_TcpSocketUtil.convertToByte(c_ResponseData[0] + ALBD_DataStartWord).length;
                        si_Pos += si_Size;
                        // A negative length, or one running past the packet end, gives -1 and
                        // nothing is copied.
                        if (m_si_ResponseDataSize < 0 || si_Pos > sb_ReceivePacket.length
                                || m_si_ResponseDataSize > sb_ReceivePacket.length - si_Pos) {
                            m_si_ResponseDataSize = ALBD_ResponseError;
                        } else {
                            m_sb_ResponseData = new byte[m_si_ResponseDataSize];
                            System.arraycopy(sb_ReceivePacket, si_Pos, m_sb_ResponseData, 0, m_si_ResponseDataSize);
                        }
                    }
                }
            }

        } catch (IndexOutOfBoundsException ex) {
            // Every exception type is handled alike: stack trace and response size -1.
            ex.printStackTrace();
            m_si_ResponseDataSize = ALBD_ResponseError;
        } catch (ArrayStoreException ex) {
            ex.printStackTrace();
            m_si_ResponseDataSize = ALBD_ResponseError;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            m_si_ResponseDataSize = ALBD_ResponseError;
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            m_si_ResponseDataSize = ALBD_ResponseError;
        } catch (Exception ex) {
            ex.printStackTrace();
            m_si_ResponseDataSize = ALBD_ResponseError;
        }
    }
    
    /**
     * 表示用データのバイト数を返却します。
     *
     * @return 表示用データのバイト数（エラー時は負の値）
     */
    public int getResponseDataSize() {
        // Returns -1 for a missing or rejected data section, -2 when the payload answered "N", and
        // otherwise the byte count of getData.
        return m_si_ResponseDataSize;
    }
    
    /**
     * レスポンスデータを返却します。
     *
     * @return レスポンスデータ（データ）
     */
    public byte[] getData() {
        // Stays null unless analyze accepted a data section.
        return m_sb_ResponseData;
    }
    
    /**
     * 内部のバッファーを壊さず、現在のデータ読み込み位置を取得します。
     *
     * @return データ読み込み位置
     */
    public int getReadPos() {
        // Gives the position just after the last field the slicing constructor cut, or 0 after
        // release.
        return m_si_Pos;
    }
    
    /**
     * UTF8の文字列に変換して返却します。
     *
     * @return UTF8の文字列
     */
    public String getStringUtf8(int si_Idx) {
        // Reads entry si_Idx of the fields cut by the slicing constructor.
        return ALBC_TcpSocketUtil.ConvertToString(m_sb_DataArray[si_Idx]);
    }
    
    /**
     * 文字列のように返却します。
     *
     * @return 文字列
     */
    public String getString(int si_Idx) {
        String s = "";
        try {
            // Bytes come back in Arrays.toString form, e.g. {65, 66} as "[65, 66]"; any exception,
            // such as a bad index or a released array, leaves "".
            s = Arrays.toString(m_sb_DataArray[si_Idx]);
        } catch (Exception e) {
        }
        return s;
    }
    
    /**
     * int に変換して返却します。
     *
     * @return int
     */
    public int getInt(int si_Idx) {
        // Entry si_Idx goes through ConvertValue, the same conversion applied to the 4-byte header
        // integers.
        return ALBC_TcpSocketUtil.ConvertValue(m_sb_DataArray[si_Idx]);
    }
    
    /**
     * short に変換して返却します。
     *
     * @return short
     */
    public short getShort(int si_Idx) {
        // Entry si_Idx goes through convertShortValue.
        return ALBC_TcpSocketUtil.convertShortValue(m_sb_DataArray[si_Idx]);
    }
}
