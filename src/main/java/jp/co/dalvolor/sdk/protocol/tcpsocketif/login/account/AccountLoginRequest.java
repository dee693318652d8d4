/*
 * Builds the account login command from the MFP info's account id and password. Over SSL the plain
 * password is sent. Without SSL it is an MD5 digest with a challenge value fetched for the MFP,
 * or, when the account id is empty, a native encryption keyed by a SHA-1 digest of that challenge.
 * setSsl must be called before createCommand, and a missing id, password or challenge makes
 * createCommand return null.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account;

import android.content.Context;
import android.text.TextUtils;

import com.kmbt.pagescopemobile.NativeLibrary;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue.GetChallengeValueFunc;
import jp.co.dalvolor.sdk.util.CryptHelper;

/**
 * アカウントログインコマンド生成
 *
 */
public class AccountLoginRequest extends LibTcpRequestBase {
	private final static String ACCOUNT_LOGIN_COMMAND_PREFIX = "*w";

	private static final int TMP_BUFF_SIZE = 100;

	// コマンド内のデータ長とデータの区切り文字
	private static final String DATA_SEPARATOR = "A";

	// 空文字
	private static final String EMPTY = "";

	/**
	 * This defaults to false, so without a setSsl call the non-SSL password paths are taken.
	 */
	private boolean mIsSsl = false;

	private final Context mContext;

	AccountLoginRequest(Context context) {
		mContext = context;
	}

	@Override
	public void setRequestInfo(MfpInfo info){
		super.setRequestInfo(info);
	}

	void setSsl(boolean  isSsl) {
		mIsSsl = isSsl;
	}


	/**
	 *　コマンド作成
	 *
	 * @return
	 *     作成コマンド(非nullはバイト配列、nullの場合作成失敗)
	 */
	@Override
	public byte[] createCommand() {
		byte[] userId = getAccountId(mMfpInfo);
		byte[] userPass = getAccountPass(mMfpInfo);

		// Both values are computed before this check, so even with a null id, the password step on
		// a non-SSL socket still fetches a challenge.
		if (userId == null || userPass == null) {
			return null;
		}
		return buildCommand(userId, userPass);
	}

	/**
	 *　コマンドバイト配列の作成
	 * @return 作成コマンド(バイト配列)
	 */
	private byte[] buildCommand(byte[] userId, byte[] userPass) {
		byte[] command = super.convertToByte(ACCOUNT_LOGIN_COMMAND_PREFIX);
		byte[] separator = super.convertToByte(DATA_SEPARATOR);
		// IDとパスワードの区切り(0x00の1バイト)
		byte[] separatorIdPass = new byte[1];
		// The length counts the id, the password and the one separator byte; for example, a 4-byte
		// id and a 16-byte digest give 21, written as the text "21".
		int dataLen = userId.length + userPass.length + separatorIdPass.length;
		byte[] dataLenByte = super
				.convertToByte(Integer.toString(dataLen));
		int cmdLen = command.length + separator.length + dataLenByte.length
				+ userId.length + separatorIdPass.length + userPass.length;

		byte[] rtn = new byte[cmdLen];
		// The layout is prefix, decimal length, "A", id, separator byte, password;
		// super.buildCommand then frames the whole body.
		System.arraycopy(command, 0, rtn, 0, command.length);
		int copyStart = command.length;
		System.arraycopy(dataLenByte, 0, rtn, copyStart, dataLenByte.length);
		copyStart += dataLenByte.length;
		System.arraycopy(separator, 0, rtn, copyStart, separator.length);
		copyStart += separator.length;

		System.arraycopy(userId, 0, rtn, copyStart, userId.length);
		copyStart += userId.length;

		System.arraycopy(separatorIdPass, 0, rtn, copyStart,
				separatorIdPass.length);
		copyStart += separatorIdPass.length;

		System.arraycopy(userPass, 0, rtn, copyStart, userPass.length);

		return super.buildCommand(rtn);
	}

	/**
	 * ユーザID情報の取得
	 *
	 * @param mfpInfo
	 * 　MFP情報
	 * @return
	 *     ユーザID(バイト配列)
	 *     (nullの場合 ユーザIDがnullなのでコマンドは作成しない)
	 */
	private byte[] getAccountId(MfpInfo mfpInfo) {

		if (mfpInfo.accountId == null) {
			return null;
		}
		return super.convertToByte(mfpInfo.accountId);
	}

	/**
	 * ログインユーザーのパスワード情報取得
	 *
	 * @param mfpInfo
	 * 　MFP情報
	 * @return
	 *   パスワード(バイト配列)
	 */
	private byte[] getAccountPass(MfpInfo mfpInfo) {
		// A null password is filled in first, possibly from the encrypted copy; the value is
		// written back into mfpInfo, so it persists for later calls.
		if (mfpInfo.accountPass == null) {
			mfpInfo.accountPass = CryptHelper.getDecryptPassIfNeeded(mContext, mfpInfo.accountPass, mfpInfo.accountEncryptPass);
		}

		// SSL takes the raw password; otherwise an empty or null account id selects the SHA-1
		// path, and any other id selects the MD5 path.
		return mIsSsl
				? getUserPassOnSSL(mfpInfo.accountPass)
				: TextUtils.isEmpty(mfpInfo.accountId)
						? getUserPassOnSSLBySHA1(mfpInfo)
						: getUserPassOnNonSSL(mfpInfo);
	}

	/**
	 * SSLの場合のパスワード
	 *
	 * @param pass
	 * 　パスワード
	 * @return
	 *   パスワード(バイト配列)
	 */
	private byte[] getUserPassOnSSL(String pass) {
		if (pass == null) {
			return null;
		}
		//ssl時は生のパスワードを設定

		if (pass.equals(EMPTY)) {
			//パスワードが空の時
			return new byte[0];
		} else {
			return super.convertToByte(pass);
		}

	}

	/**
	 * 非SSLの場合のパスワード(チャレンジ値とのMD5ダイジェスト)
	 *
	 * @param mfpInfo
	 * 　MFP情報
	 * @return
	 *   パスワード(バイト配列)
	 */
	private byte[] getUserPassOnNonSSL(MfpInfo mfpInfo) {
		// The challenge is fetched before the password is checked, so a null challenge returns
		// null whatever the password.
		byte[] challengeValue = GetChallengeValueFunc.getChallengeValue(mfpInfo);
		if (challengeValue == null) {
			return null;
		}
		mfpInfo.accountPass = CryptHelper.getDecryptPassIfNeeded(mContext, mfpInfo.accountPass, mfpInfo.accountEncryptPass);
		if (mfpInfo.accountPass == null) {
			return null;
		}
		byte[] userPass = null;

		//パスワードが空の場合、nullを設定。
		if (mfpInfo.accountPass.equals(EMPTY)) {
			userPass = null;
		} else {
			userPass = super.convertToByte(mfpInfo.accountPass);
		}
		return super.createMD5Digest(userPass, challengeValue);
	}

	/**
	 * 非SSLかつアカウントIDが空の場合のパスワード
	 * (チャレンジ値のSHA-1ダイジェストで暗号化)
	 *
	 * @param mfpInfo
	 * 　MFP情報
	 * @return
	 *   パスワード(バイト配列)
	 */
	private byte[] getUserPassOnSSLBySHA1(MfpInfo mfpInfo) {
		byte[] outStream = null;
		byte[] challengeValue = GetChallengeValueFunc.getChallengeValue(mfpInfo);
		if (challengeValue == null) {
			return null;
		}
		mfpInfo.accountPass = CryptHelper.getDecryptPassIfNeeded(mContext, mfpInfo.accountPass, mfpInfo.accountEncryptPass);

		if (mfpInfo.accountPass == null) {
			return null;
		}
		byte[] digest = super.createDigest(challengeValue, "SHA-1");
		// The native call writes into this 100-byte buffer and returns how many bytes it used;
		// only that many are copied out.
		byte[] outBuff = new byte[TMP_BUFF_SIZE];
		NativeLibrary lib = new NativeLibrary();

		//バッファに書き込み
		int encSize = 0;

		encSize = lib.EncryptPassWordBuffer(digest, mfpInfo.accountPass, outBuff);

		outStream = new byte[encSize];
		for (int i = 0; i < encSize; i++) {
			outStream[i] = outBuff[i];
		}
		return outStream;
	}

}
