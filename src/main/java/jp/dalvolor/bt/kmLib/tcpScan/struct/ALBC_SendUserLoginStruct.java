/*
 * Holds the pieces of a user-login request as separate byte arrays. The constructor encodes the
 * user name and chooses between the password's own bytes, a digest of it with the server
 * challenge, or no password. It also fills the fixed-size external-auth fields, while
 * m_si_StructSize tallies the total length. Callers read each piece through its getter, which
 * returns the array directly.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import java.util.Arrays;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;

public class ALBC_SendUserLoginStruct {

	// コンストラクタ:データを生成します.
	public ALBC_SendUserLoginStruct(
			String c_UserName,
			String c_Password,
			byte [] sb_ChallengeValue,
			boolean bl_ExtAuthServerSel,
			String c_ExtAuthServerName,
			boolean bl_PublicUser,
			boolean bl_Ssl
			){
		try{
			m_sb_ExtAuthServerSpecification = new byte[ALBD_ExtAuthServerSpecificationSize];
			m_sb_ExtAuthServerName = new byte[ALBD_ExtAuthServerNameSize];
			m_sb_ExtServerDomainName = new byte[ALBD_ExtServerDomainNameSize];

			Arrays.fill(m_sb_ExtAuthServerSpecification, (byte) 0);
			Arrays.fill(m_sb_ExtAuthServerName, (byte) 0);
			Arrays.fill(m_sb_ExtServerDomainName, (byte) 0);


			//ユーザ名
			m_sb_UserName = ALBC_TcpSocketUtil.convertToByte ( c_UserName );
			// m_si_StructSize already holds 94 (separator 1, auth flag 1, server name 32, domain
			// 60) from its field initializer, so a user name that converts to 5 bytes brings it to
			// 99.
			m_si_StructSize += m_sb_UserName.length;
			//パスワード
			if(bl_Ssl){
				if(bl_PublicUser){
					m_sb_UsePassWord = null;
				}else if(c_Password.length() == 0){
					m_sb_UsePassWord = null;
				}else{
					m_sb_UsePassWord = ALBC_TcpSocketUtil.convertToByte ( c_Password );
					m_si_StructSize += m_sb_UsePassWord.length;
				}
			}else{

				if(bl_PublicUser){
					m_sb_UsePassWord = null;
				}else{
					byte [] sb_PassWord = ALBC_TcpSocketUtil.convertToByte ( c_Password );

					// Without SSL the password is combined with the challenge, and the digest
					// length, not the password length, is added to the size.
					m_sb_UsePassWord = ALBC_TcpSocketUtil.createMD5Digest(sb_PassWord, sb_ChallengeValue);
					m_si_StructSize += m_sb_UsePassWord.length;
				}

			}
			//外部認証
			if(bl_ExtAuthServerSel){
				System.arraycopy(ALBD_ExtAuthServerSel, 0, m_sb_ExtAuthServerSpecification, 0, ALBD_ExtAuthServerSpecificationSize);
				// getBytes uses the platform default charset; names longer than 32 bytes are cut
				// to 32, and shorter ones leave zero padding.
				byte [] sb_ExtAuthServerName = c_ExtAuthServerName.getBytes();
				System.arraycopy(sb_ExtAuthServerName, 0, m_sb_ExtAuthServerName, 0, Math.min(sb_ExtAuthServerName.length, ALBD_ExtAuthServerNameSize));
			}else{
				System.arraycopy(ALBD_ExtAuthServerNonSel, 0, m_sb_ExtAuthServerSpecification, 0, ALBD_ExtAuthServerSpecificationSize);
				Arrays.fill(m_sb_ExtAuthServerName, (byte) 0);
			}
			//ドメイン名
			Arrays.fill(m_sb_ExtServerDomainName, (byte) 0);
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

	// 設定データサイズ取得
	public int getStructSize(){
		// The password is counted only when one was set, so a public user gives 94 plus the
		// user-name length.
		return m_si_StructSize;
	}

	//ユーザー名データを取得します.
	public byte[] getUserName(){
		return m_sb_UserName;
	}

	// セパレータを取得します.
	public byte[] getSeparator(){
		return m_sb_Separator;
	}

	//外部認証指定状態を取得します.
	public byte[] getExtAuthServerSpecification(){
		return m_sb_ExtAuthServerSpecification;
	}

	//認証サーバ名を取得します.
	public byte[] getAuthServerName(){
		return m_sb_ExtAuthServerName;
	}

	//外部サーバドメイン名を取得します.
	public byte[] getExtServerDomainName(){
		return m_sb_ExtServerDomainName;
	}

	//パスワードを取得します.
	public byte[] getUserPassWord(){
		// Null for public users and, with SSL, for an empty password.
		return m_sb_UsePassWord;
	}

	// セパレータサイズ
	private final static int ALBD_SeparatorSize					=	1;

	// 外部認証サーバーの指定状態 非選択
	private final static byte ALBD_ExtAuthServerNonSel[]		=	{ (byte)0x00 };

	// 外部認証サーバーの指定状態 選択
	private final static byte ALBD_ExtAuthServerSel[]			=	{ (byte)0x01 };

	// 外部認証サーバーの指定状態サイズ
	private final static int ALBD_ExtAuthServerSpecificationSize		=	1;

	// 認証サーバ名サイズ
	private final static int ALBD_ExtAuthServerNameSize			=	32;

	// 外部サーバドメイン名サイズ
	private final static int ALBD_ExtServerDomainNameSize		=	60;

	// ユーザー名
	private byte[] m_sb_UserName;

	// セパレータ
	private byte[] m_sb_Separator = { (byte)0x00 };

	// 外部認証サーバーの指定状態
	private byte[] m_sb_ExtAuthServerSpecification;

	// 認証サーバ名
	private byte[] m_sb_ExtAuthServerName;

	// 外部サーバドメイン名
	private byte[] m_sb_ExtServerDomainName;

	//パスワード
	private byte[] m_sb_UsePassWord;

	// 構造体サイズ
	public int m_si_StructSize = ALBD_SeparatorSize +
		ALBD_ExtAuthServerSpecificationSize +
		ALBD_ExtAuthServerNameSize +
		ALBD_ExtServerDomainNameSize;
}
