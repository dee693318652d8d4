/*
 * Base for classes that build LibTcp command packets. Each subclass implements createCommand and
 * can read the device info stored by setRequestInfo. buildCommand prefixes one ESC byte to either
 * a UTF-8 encoded string or raw bytes. createMD5Digest hashes a challenge followed by a key, and
 * createDigest hashes any input with a named algorithm, returning the input unchanged when it is
 * empty or the algorithm is unavailable.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import jp.co.dalvolor.sdk.MfpInfo;

/**
 * LibTCPコマンドリクエストパケット生成クラスです<br>
 * 
 *
 */
public abstract class LibTcpRequestBase
{
	/** ESC */
    protected static final byte ESC    = (byte) 0x1b;
    /** コマンドリクエストサイズ */
    private static final int ESC_SIZE	= 1;
    
    /**
     * MD5 algorithm name, used only by createMD5Digest.
     */
    private static final String DIGEST_ALGORITHM_MD5 = "MD5";
    /** SHA-1ダイジェストアルゴリズム名 */
    protected static final String DIGEST_ALGORITHM_SHA1 = "SHA-1";

    /** MfpInfo情報 */
	protected MfpInfo mMfpInfo;

	protected void setRequestInfo(MfpInfo mfpInfo)
	{
		this.mMfpInfo = mfpInfo;
	}
	
	/** byte配列生成処理 */
    public abstract byte[] createCommand();

    
    /**
     * byte配列に変換します<br>
     * <br>
     * 変換charsetはUTF-8です
     * @param target 変換対象文字列
     * @return 変換byte配列
     */
    public byte[] convertToByte(String target)
    {
    	byte[] ret = null;
    	
		try
		{
			// UTF-8 is a charset every Java platform must support, so the catch does not normally
			// run; a null target throws NullPointerException.
			ret = target.getBytes(LibTcpFuncBase.CONVERT_CHARSET);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return ret;
    }
	
    /**
     * コマンドパケットを作成します<br>
     * <br>
     * ESC＋コマンド文字列形式でbyte配列にします
     * @param message 送信メッセージ
     * @return 送信byte配列
     */
    protected byte[] buildCommand(String message)
    {
    	byte[] commandData = convertToByte(message);
    	// Example: "ABC" gives 3 UTF-8 bytes plus ESC, a 4-byte packet 0x1b 'A' 'B' 'C'.
    	int commandLength = ESC_SIZE + commandData.length;
		ByteBuffer buffer = ByteBuffer.allocate(commandLength);
		
    	buffer.put(ESC);
		buffer.put(commandData);
        return buffer.array();
    }

    /**
     * コマンドパケットを作成します<br>
     * オプションがbyte配列の場合にオプションbyte配列とコマンド部のbyte配列を合成します<br>
     * 例）ESC＋リクエストコマンド（byte配列）<br>
     * @param command リクエストコマンド
     * @return 送信byte配列
     */
    protected byte[] buildCommand(byte[] command)
    {
    	//送信データの領域確保
		int commandLength = ESC_SIZE + command.length;
		// command must be non-null; the packet is always one byte longer than it, with ESC first.
		ByteBuffer buffer = ByteBuffer.allocate(commandLength);

        //送信データ格納
		buffer.put(ESC);
		buffer.put(command);
        return buffer.array();
    }
    
    /**
     * MD5 Digest生成処理
     * @param digestKey DIGEST鍵文字列
     * @param challengeValue 認証用乱数値
     * @return MD5 Digest
     */
    protected byte[] createMD5Digest(byte[] digestKey, byte[] challengeValue)
    {
    	int digestKeySize = 0;
    	if(digestKey != null)
    	{
    		digestKeySize = digestKey.length;
    	}
    	int challengeValueSize = challengeValue.length;
    	// The hash input is the challenge followed by the key, e.g. an 8-byte challenge and a
    	// 4-byte key give a 12-byte input and a 16-byte MD5 result. A null key hashes the
    	// challenge alone, while a null challenge throws.
    	byte[] ret = new byte[digestKeySize + challengeValueSize];
    	
    	System.arraycopy(challengeValue, 0, ret, 0, challengeValue.length);
    	if(digestKeySize != 0)
    	{
    		System.arraycopy(digestKey, 0, ret, challengeValue.length, digestKey.length);
    	}
    	return createDigest(ret, DIGEST_ALGORITHM_MD5);
    }
    
    /**
     * Digest生成処理<br>
     * 入力が空、またはアルゴリズムが使用できない場合は入力値をそのまま返します
     * @param challengeValue ダイジェスト対象値
     * @param algorithm ダイジェストアルゴリズム
     * @return Digest
     */
    protected byte[] createDigest(byte[] challengeValue,String algorithm)
    {
    	byte[] ret = challengeValue;
    	
    	// null or empty input is returned as is, without hashing.
    	if(challengeValue != null && challengeValue.length != 0)
    	{
	    	MessageDigest md;
	
			try
			{
				md = MessageDigest.getInstance(algorithm);
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
				// When the algorithm is unavailable, the caller receives the undigested input,
				// whose length differs from a digest.
				return ret;
			}
	    	md.update(challengeValue);
	    	// The result length follows the algorithm: 16 bytes for MD5, 20 for SHA-1.
	    	ret = md.digest();
    	}
    	
    	return ret;
    }
}
