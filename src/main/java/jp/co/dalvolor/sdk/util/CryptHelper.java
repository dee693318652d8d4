package jp.co.dalvolor.sdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * crypt string
 *
 */
public class CryptHelper {
	/**
	 * initail vector
	 */
    private static final byte[] INITAIL_VECTOR = {0, 16, 74, 71, (byte)'°', 32, 101, (byte)'Ñ', 72, 117, (byte)'ò', 0, (byte)'ã', 70, 65, (byte)'ô'};
    /*
     * Constant values for string cryption
     */
    private static final String CRYPER_ALGORITHM_AES = "AES/CBC/PKCS5Padding";
    private static final String CRYPER_ALGORITHM_MD5 = "MD5";


    private static String sMacAddress = null;

    /**
     * encrypt String
     *
     * @param context get from Context.
     * @param str String to encrypt
     * @return Cryptionized string, or the input itself if it is null or empty
     */
    public static String encryptString(Context context, String str){
    	String ret ="";
    	if(str != null && !TextUtils.isEmpty(str)){
        	try {
    			ret = Base64.encodeToString(encryptString(context, str.getBytes()), Base64.DEFAULT);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        	str = ret;
    	}
    	return str;
    }

    /**
     * Return encrypted string with pass word.
     *
     * @param context get from Context.
     * @param str String to encrypt.
     * @param pass Pass word to encrypt.
     * @return Cryptionized String
     * @throws Exception exception
     */
    public static String encryptString(Context context, String str, String pass) throws Exception{
		return encryptString(context, str.getBytes(), pass);
    }

    /**
     * Return Encrypted String with pass word
     *
     * @param context get from Context.
     * @param bytesSrc String to encrypt(byte[]).
     * @param pass Pass word.
     * @return Cryption string.
     * @throws Exception fail to encryptstring.
     */
    public static String encryptString(Context context, byte[] bytesSrc, String pass) throws Exception{
		byte[] bytesEnc = null;
		String strEnc = null;
		SecretKeySpec key = generateKey(pass);
		if(key != null){
			bytesEnc = encrypt(bytesSrc, key);
        }

		if(bytesEnc != null){
			strEnc = Base64.encodeToString(bytesEnc, Base64.DEFAULT);
		}

		return strEnc;
    }

    /**
     * Return Decrypted String
     *
     * @param context get from Context.
     * @param str String to decrypt
     * @return Decryption String, or the input itself if it is null or empty
     */
    public static String decryptString(Context context, String str){
    	String ret ="";

    	if(str != null && !TextUtils.isEmpty(str)){
	    	try {
	            byte[] crypted = Base64.decode(str, Base64.DEFAULT);
	            byte[] decrypted;
				decrypted = decryptString(context, crypted);
				ret = new String(decrypted);

			} catch (Exception e) {
				e.printStackTrace();
			}
	    	str = ret;
    	}

    	return str;
    }

    /**
     * Return Decrypted String with pass word
     *
     * @param context get from Context.
     * @param str Encrypted string (Base64).
     * @param pass pass world to set encrypt.
     * @return Decrypted String.
     * @throws Exception fail to decrypt string.
     */
    public static String decryptString(Context context, String str, String pass) throws Exception{
		byte[] bytesSrc = Base64.decode(str, Base64.DEFAULT);
		return decryptString(context, bytesSrc, pass);
    }

    /**
     * Return Decrypted String with pass word.
     *
     * @param context get from context.
     * @param bytesSrc Encrypt string(byte[]).
     * @param pass pass word
     * @return Decrypted String.
     * @throws Exception fail to decrypt
     */
    public static String decryptString(Context context, byte[] bytesSrc, String pass) throws Exception{

		byte[] bytesDec = null;
		SecretKeySpec key = generateKey(pass);
		String str = null;

		if(key != null){
			bytesDec =  decrypt(bytesSrc, key);
		}

		if(bytesDec != null){
			str = new String(bytesDec);
		}
		return str;
    }

   /**
    * Return the pass word, decrypting it from encryptWord if it is not given.
    *
    * @param context get from Context.
    * @param pass pass world
    * @param encryptWord Encrypted String(Byte[])
    * @return Decrypted String.
    */
	public static String getDecryptPassIfNeeded(Context context, String pass,byte[] encryptWord) {
    	if(pass == null && encryptWord != null){
    		byte[] decryptPass = decryptString(context, encryptWord);
    		pass = new String(decryptPass);
    	}
		return pass;
	}


    /**
     * Cryption function into byte[]
     *
     * @param context get from context.
     * @param bytesSrc Encrypt byte array
     * @return Encrypted byte[], or the input itself if it is null or empty.
     */
    public static byte[] encryptString(Context context, byte[] bytesSrc){
    	byte[] bytesEnc = null;
    	if(bytesSrc != null && bytesSrc.length > 0){
        	try {
				SecretKeySpec key = generateKey(context);
				bytesEnc =  encrypt(bytesSrc, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
        	bytesSrc = bytesEnc;
    	}
    	return bytesSrc;
    }

    /**
     * Des-Cryption for byte Array.
     *
     * @param context get from Context.
     * @param bytesSrc Decrypt byte array
     * @return Decrypted byte[], or the input itself if it is null or empty.
     */
    public static byte[] decryptString(Context context, byte[] bytesSrc){
    	byte[] bytesEnc = null;
    	if(bytesSrc != null && bytesSrc.length > 0){
    		try {
				SecretKeySpec key = generateKey(context);
				bytesEnc =  decrypt(bytesSrc, key);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		bytesSrc = bytesEnc;
    	}
    	return bytesSrc;
    }

    /**
     * Encrypt actually.
     * @param raw Linear row data.
     * @param skeySpec Secret key.
     * @return Encrypted data
     * @throws Exception exception
     */
    private static byte[] encrypt(byte[] raw, SecretKeySpec skeySpec)
		throws Exception {
	Cipher cipher = Cipher.getInstance(CRYPER_ALGORITHM_AES);
	cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(INITAIL_VECTOR));
	return cipher.doFinal(raw);
    }

    /**
     * decrypt actually.
     * @param raw Encrypted row data.
     * @param skeySpec Secret key.
     * @return Decrypted data
     * @throws Exception exception
     */
    private static byte[] decrypt(byte[] raw, SecretKeySpec skeySpec)
		throws Exception {
	Cipher cipher = Cipher.getInstance(CRYPER_ALGORITHM_AES);
	cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(INITAIL_VECTOR));
	return cipher.doFinal(raw);
    }

    /**
     * Generate key from the MAC address and the Android ID.
     * @param context Context.
     * @return Generated key
     */
    private static SecretKeySpec generateKey(Context context){
    	String strSecretBase = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	strSecretBase = getMacAddress(context) + strSecretBase;
    	SecretKeySpec key = generateKey(strSecretBase);
    	return key;
    }

    /**
     * Create an AES key from the MD5 value of the pass word.
     * @param passWord Pass world.
     * @return AES key.
     */
    private static SecretKeySpec generateKey(String passWord){
    	byte[] digest = createDigest( passWord.getBytes(), CRYPER_ALGORITHM_MD5);
    	SecretKeySpec key = new SecretKeySpec(digest, "AES");
    	return key;
    }

    /**
     * Fetch Mac Address.
     *
     * @param context Context
     * @return Mac Address.
     */
    public static String getMacAddress(Context context){
    	if(sMacAddress ==  null){
	    	WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    	WifiInfo wifiInf = wifiMan.getConnectionInfo();
	    	sMacAddress = wifiInf.getMacAddress();
    	}
    	return sMacAddress;
    }

    /**
     * Calculate a message digest.
     * @param src Row data
     * @param algorithm a calculate algorithm name.
     * @return Digest value, or the input if it is empty or the algorithm is unavailable.
     */
    private static byte[] createDigest(byte[] src, String algorithm){
    	if(src != null && src.length != 0){
        	MessageDigest md;
			try {
				md = MessageDigest.getInstance(algorithm);
				md.update(src);
				src = md.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
    	}
    	return src;
    }
}
