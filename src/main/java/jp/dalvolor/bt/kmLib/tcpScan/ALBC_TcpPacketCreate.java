package jp.dalvolor.bt.kmLib.tcpScan;

import java.nio.ByteBuffer;

/**
 * TCP_IP上のデータを構築するクラスです。<br>
 */
public class ALBC_TcpPacketCreate {
	/** アプリケーションID */
	private int m_si_ApplicationID = -1;
	/** ID */
	private int m_si_MessageID = 0;
	/** 送信するデータ */
	private byte[] m_sb_WriteData = null;
	/** 受信サイズ */
	private int m_si_ReceiveSize = 0;

	/** 要求コード：書き込み */
	private final int ALBD_MsgIdWdat = 1;
	/** 要求コード：読み込み */
	private final int ALBD_MsgIdRreq = 2;
	/** 要求コード：接続確認 */
	private final int ALBD_MsgIdKcon = 3;

	/** 接続確認 ヘッダーのサイズ */
	private static final int ALBD_KconPacketHeaderSize = 12;
	/** 書き込み ヘッダーのサイズ */
	private static final int ALBD_WdatPacketHeaderSize = 12;
	/** 読み込み ヘッダーのサイズ */
	private static final int ALBD_RreqPacketHeaderSize = 16;
	/** デフォルトの 受信バッファー のバイト数 */
	private static final int ALBD_RcvBufferSize = 1024 * 8;

	/**
	 * TCP_IP上のデータを構築します。
	 *
	 * @param si_AppID アプリケーションID
	 * @param si_MessageID メッセージID
	 * @param sb_WriteData 書き込みデータ
	 * @param si_ReceiveSize 受信サイズ
	 */
	public ALBC_TcpPacketCreate(int si_AppID, int si_MessageID, byte[] sb_WriteData, int si_ReceiveSize) {
		// Keeps a private copy of the write data, so later changes by the caller do not alter the
		// packet.
		try {
			m_si_ApplicationID = si_AppID;
			m_si_MessageID = si_MessageID;

			if (sb_WriteData != null) {
				m_sb_WriteData = new byte[sb_WriteData.length];
				System.arraycopy(sb_WriteData, 0, m_sb_WriteData, 0, sb_WriteData.length);
			}

			m_si_ReceiveSize = si_ReceiveSize;

		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
			m_sb_WriteData = null;
		} catch (ArrayStoreException ex) {
			ex.printStackTrace();
			m_sb_WriteData = null;
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			m_sb_WriteData = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			m_sb_WriteData = null;
		}
	}

	/**
	 * TCP_IP上のデータを構築します。
	 *
	 * @return TCP_IP上のデータ
	 * @throws Exception
	 */
	public byte[] getSendPacket() throws Exception {
		byte[] sb_Packet = null;

		// WDAT sends the header plus data and gives null when there is no data. RREQ and KCON send
		// only a header. Any other ID gives null.
		switch (m_si_MessageID) {
			case ALBD_MsgIdWdat:
				if (m_sb_WriteData != null) {
					byte[] sb_Header = createWDATHeader(m_sb_WriteData.length);
					sb_Packet = createPacket(sb_Header, m_sb_WriteData);
				}
				break;
			case ALBD_MsgIdRreq:
				sb_Packet = createRREQHeader(m_si_ReceiveSize);
				break;
			case ALBD_MsgIdKcon:
				sb_Packet = createKCONHeader();
				break;
			default:
				sb_Packet = null;
				break;
		}

		return sb_Packet;
	}

	/**
	 * 送信するパケット全体を構築します。
	 *
	 * @param sb_Header ヘッダー
	 * @param sb_Data データ
	 * @return パケット全体のバイトデータ
	 */
	private byte[] createPacket(byte[] sb_Header, byte[] sb_Data) {
		int si_BuffSize = getPacketSize(sb_Header, sb_Data);
		return buildPacket(sb_Header, sb_Data, si_BuffSize);
	}

	/**
	 * パケットを構築します。
	 *
	 * @param sb_Header ヘッダー
	 * @param sb_Data データ
	 * @param si_Length 全体バイト数
	 * @return パケット
	 */
	private byte[] buildPacket(byte[] sb_Header, byte[] sb_Data, int si_Length) {

		// パケット全体のバッファを確保
		ByteBuffer c_Buffer = ByteBuffer.allocate(si_Length);

		if (sb_Header != null) {
			// ヘッダーを設定
			c_Buffer.put(sb_Header);
		}

		if (sb_Data != null) {
			// データを設定
			c_Buffer.put(sb_Data);
		}

		// array() returns the whole backing array, so the packet is exactly si_Length bytes with
		// the header before the data.
		return c_Buffer.array();
	}

	/**
	 * 送信するパケットのサイズを算出します。
	 *
	 * @param sb_Header ヘッダー
	 * @param sb_Data データ
	 * @return パケットのサイズ
	 */
	private int getPacketSize(byte[] sb_Header, byte[] sb_Data) {
		int si_BuffSize = 0;

		if (sb_Header != null) {
			si_BuffSize = sb_Header.length;
		}

		if (sb_Data != null) {
			si_BuffSize += sb_Data.length;
		}

		return si_BuffSize;
	}

	/**
	 * 書き込み ヘッダーを構築します。(WDAT)
	 *
	 * @param si_DataLength データ のサイズ
	 * @return 書き込み ヘッダー
	 */
	private byte[] createWDATHeader(int si_DataLength) {
		// Three 4-byte fields fill the 12 bytes. The size field counts the header, so 100 data
		// bytes give 112.
		ByteBuffer c_Buffer = ByteBuffer.allocate(ALBD_WdatPacketHeaderSize);

		// アプリケーションID を設定
		c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(m_si_ApplicationID));

		// データの（ヘッダーを含めた）総サイズを設定
		c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(si_DataLength + ALBD_WdatPacketHeaderSize));

		// 要求コードを設定
		c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(ALBD_MsgIdWdat));

		return c_Buffer.array();
	}

	/**
	 * 読み込み ヘッダーを構築します。(RREQ)
	 *
	 * @param si_Size 受信用バッファのサイズ
	 * @return 読み込み ヘッダー
	 */
	private byte[] createRREQHeader(int si_Size) {
		byte[] packet;

		try {
			int si_RcvBufferSize;
			// A size of zero or less requests the default 8192-byte receive buffer.
			if (si_Size <= 0) {
				si_RcvBufferSize = ALBD_RcvBufferSize;
			} else {
				si_RcvBufferSize = si_Size;
			}
			// The size field holds only the 16-byte header; the requested buffer size goes in the
			// fourth field.
			ByteBuffer c_Buffer = ByteBuffer.allocate(ALBD_RreqPacketHeaderSize);

			// アプリケーションID を設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(m_si_ApplicationID));


			// データの（ヘッダーを含めた）総サイズを設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(ALBD_RreqPacketHeaderSize));

			// 要求コードを設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(ALBD_MsgIdRreq));

			// 受信用バッファのサイズを設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(si_RcvBufferSize));

			packet = c_Buffer.array();
		} catch (Exception ex) {
			ex.printStackTrace();
			packet = null;
		}

		return packet;
	}

	/**
	 * 接続確認 ヘッダーを構築します。(KCON)
	 *
	 * @return 接続確認 ヘッダー
	 */
	private byte[] createKCONHeader() {
		byte[] packet;

		try {
			// Header only: application ID, total size 12 and request code 3.
			ByteBuffer c_Buffer = ByteBuffer.allocate(ALBD_KconPacketHeaderSize);

			// アプリケーションID を設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(m_si_ApplicationID));

			// データの（ヘッダーを含めた）総サイズを設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(ALBD_KconPacketHeaderSize));

			// 要求コードを設定
			c_Buffer.put(ALBC_TcpSocketUtil.ConvertValue(ALBD_MsgIdKcon));

			packet = c_Buffer.array();
		} catch (Exception ex) {
			ex.printStackTrace();
			packet = null;
		}

		return packet;
	}
}
