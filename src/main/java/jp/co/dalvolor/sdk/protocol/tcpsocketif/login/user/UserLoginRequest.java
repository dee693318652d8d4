/*
 * Builds the user-login command bytes from the base class's MfpInfo. createCommand collects the
 * user name, a server-mode byte, a 32-byte server name, a 60-byte zero domain and a password part,
 * and returns null if any part is missing. Otherwise it lays them out behind the "*w" prefix, the
 * data length as text and the "U" separator, and the base class wraps the result. setSsl must be
 * called first, since it decides whether the password goes as converted bytes or as an MD5 digest
 * over a challenge value from GetChallengeValueFunc. A decrypted password is stored back into the
 * MfpInfo.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user;

import android.content.Context;

import java.util.Arrays;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue.GetChallengeValueFunc;
import jp.co.dalvolor.sdk.util.CryptHelper;

public class UserLoginRequest extends LibTcpRequestBase
{
	private static final byte PREFIX_SEPARATOR = 0x00;

    private static final String PUBLIC_USER_NAME_LOWER = "public";
    private static final String PUBLIC_USER_NAME_UPPER = "Public";

    /**
     * Fixed field widths: the server name is truncated or zero-padded to 32 bytes, and the domain
     * is always 60 zero bytes.
     */
    private static final int EXT_SERVER_NAME_BUFF_SIZE = 32;
    private static final int EXT_SERVER_DOMAIN_BUFF_SIZE = 60;
    private static final int SERVER_MODE_LENGTH = 1;
    private static final int SEPARATOR_LENGTH = 1;

    private static final String USER_LOGIN_COMMAND_PREFIX = "*w";
    private static final String DATA_SEPARATOR = "U";

    /**
     * Used only to decrypt the stored password when mfpInfo.pass is null.
     */
    private final Context mContext;
    private boolean mIsSsl = false;    //Default:None SSL

    
     // Constructor
    
    UserLoginRequest(Context context)
    {
        mContext = context;
    }

     // Request Information Setter

    public void setRequestInfo(MfpInfo mfpInfo)
    {
        super.setRequestInfo(mfpInfo);
    }

    void setSsl(boolean isSsl)
    {
        mIsSsl = isSsl;
    }


     // Create Command
    @Override
    public byte[] createCommand()
    {
        byte[] userName = getUserName(mMfpInfo);
        byte serverMode =  getExtServerMode(mMfpInfo);
        byte[] extServerName =  getExtServerName(mMfpInfo);
        byte[] extServerDomain =  getExtServerDomain();
        byte[] userPass =  getUserPass(mMfpInfo);

        // The server-name and domain helpers always return arrays. So only a null user id, or a
        // missing password, decryption result or challenge value, makes this return null, which
        // the execute turns into -1.
        if ((userName == null) || (extServerName == null) || (extServerDomain == null) || (userPass == null)) {
        	return null;
        }else{
        	// Create to Command
        	return buildCommand(userName,extServerName,serverMode,extServerDomain,userPass);
        }
    }
    
    private byte[] buildCommand(byte[] userName, byte[] extServerName, byte serverMode,byte[] extServerDomain,byte[] userPass ){

    	byte[] prefix = super.convertToByte(USER_LOGIN_COMMAND_PREFIX);
        byte[] separator = super.convertToByte(DATA_SEPARATOR);

        //set Data
        int dataSize = userName.length + SEPARATOR_LENGTH + SERVER_MODE_LENGTH + extServerName.length + extServerDomain.length + userPass.length;

        //convert Data-Size to Text
        byte[] dataSizeString = super.convertToByte(Integer.toString(dataSize));

        //Create Userlogin-Command
        byte[] command = new byte[prefix.length + separator.length + dataSizeString.length + dataSize];
        // Worked example: a user name converting to 3 bytes with an empty SSL password gives
        // dataSize 3 + 1 + 1 + 32 + 60 + 0 = 99. The header carries the text "99", and the array
        // ends with exactly those 99 data bytes. currentPos walks through prefix, size, separator,
        // name, zero byte, mode, server name, domain and password.
        int currentPos = 0;

        System.arraycopy(prefix, 0, command, currentPos, prefix.length);        //Command-Prefix
        currentPos += prefix.length;
        System.arraycopy(dataSizeString, 0, command, currentPos, dataSizeString.length);    //Data-Size
        currentPos += dataSizeString.length;
        // The size text is written before the "U" separator, although the allocation lists the
        // separator first; dataSize counts neither of them.
        System.arraycopy(separator, 0 , command, currentPos, separator.length);    //Command-Separator
        currentPos += separator.length;
        System.arraycopy(userName, 0, command, currentPos, userName.length);      //Ext-User Name
        currentPos += userName.length;
        // This zero byte after the name is the SEPARATOR_LENGTH counted in dataSize.
        command[currentPos] = PREFIX_SEPARATOR;
        currentPos += SEPARATOR_LENGTH;
        command[currentPos] = serverMode;
        currentPos += SERVER_MODE_LENGTH;
        System.arraycopy(extServerName, 0, command, currentPos, extServerName.length);    //Ext-Machine Name
        currentPos += extServerName.length;
        System.arraycopy(extServerDomain, 0, command, currentPos, extServerDomain.length);
        currentPos += extServerDomain.length;
        // No position update follows because the password is the last field and fills the array to
        // its end.
        System.arraycopy(userPass, 0, command, currentPos, userPass.length);      //User-Password

        return super.buildCommand(command);

    }

     //Login User Name

    private byte[] getUserName(MfpInfo mfpInfo)
    {
    	byte[] name;

    	if (mfpInfo.userId == null) {
    		name = null;
    	}else{
    		String user = mfpInfo.userId;
	        // Only the exact spelling "Public" is lowered; "public" passes through, and other
	        // spellings such as "PUBLIC" are sent as typed.
	        if(user.equals(PUBLIC_USER_NAME_UPPER))
	        {
	            //Case of Public User Login ("Public" -> "public"を強制変換)
	            user = PUBLIC_USER_NAME_LOWER;
	        }
	        name = super.convertToByte(user);
    	}
        return name;
    }

     // External Server Mode
    
    private byte getExtServerMode(MfpInfo mfpInfo)
    {
        // The cast keeps the low 8 bits, so the flag values 0 and 1 become the bytes 0 and 1.
        return (byte)mfpInfo.extServer;
    }


     // External Server Name
   
    private byte[] getExtServerName(MfpInfo mfpInfo)
    {

        //Create Byte-Array
        byte[] buff = new byte[EXT_SERVER_NAME_BUFF_SIZE];
        Arrays.fill(buff, (byte) 0x00);

        // Any extServer value other than 1 leaves all 32 bytes zero, even if a name is set.
        if (mfpInfo.extServer == 1)
        {
            //Length of External-Server-Name (32byte)
            int length = super.convertToByte(mfpInfo.extServerName).length;
            // Example: a name converting to 40 bytes is cut to its first 32; one of 10 bytes is
            // followed by 22 zero bytes.
            if (EXT_SERVER_NAME_BUFF_SIZE < length)
            {
                length = EXT_SERVER_NAME_BUFF_SIZE;
            }

            //set External-Server-Name
            byte[] inputData = super.convertToByte(mfpInfo.extServerName);
            System.arraycopy(inputData, 0, buff, 0, length);
        }

        return buff;
    }

     //External Server Domain

    private byte[] getExtServerDomain()
    {

        //Create Byte-Array (null)
        byte[] buff = new byte[EXT_SERVER_DOMAIN_BUFF_SIZE];
        Arrays.fill(buff, (byte) 0x00);

        return buff;
    }


     // Password

    private byte[] getUserPass(MfpInfo mfpInfo)
    {
        //Create Password-Command
        byte[] buff = null;

        // Over SSL the password bytes go as they are; otherwise the field carries a digest built
        // with a challenge value.
        if (mIsSsl)
        {
            //Case of SSL-Communication
            buff = getUserPassOnSSL(mfpInfo);
        }
        else
        {
            //Case of None-SSL-Communication

            byte challengeVal[] = GetChallengeValueFunc.getChallengeValue(mfpInfo);
            // Without a challenge value buff stays null, which makes createCommand return null.
            if (challengeVal != null)
            {
                //Create Verification MD5_Digest_Password of Challenge_Value and Login User_Password
                buff = getUserPassOnNonSSL(mfpInfo, challengeVal);
            }
        }

        return buff;
    }

     //Case of SSL-Communication

    private byte[] getUserPassOnSSL(MfpInfo mfpInfo)
    {
        byte[] userPass = null;

        // Either spelling of the public user sends an empty password field; a null user id falls
        // to the password branch.
        if (mfpInfo.userId != null && (mfpInfo.userId.equals(PUBLIC_USER_NAME_LOWER) || mfpInfo.userId.equals(PUBLIC_USER_NAME_UPPER)))
        {

            //Case of Public User Login ->  Empty data
            userPass = new byte[0];
        }
        else
        {
            //Get Decrypt Password From MfpInfo
            if (mfpInfo.pass == null) {
	            // Decryption is tried only when no plain password is held, and the result is
	            // written back into mfpInfo, so later requests reuse it.
	            mfpInfo.pass = CryptHelper.getDecryptPassIfNeeded(mContext, mfpInfo.pass, mfpInfo.encryptPass);
            }

            if (mfpInfo.pass == null)
            {
                // Failed to decrypt password
                userPass = null;
            }
            else if (mfpInfo.pass.equals(""))
            {
                //Case of Empty Login Password -> Empty data
                userPass = new byte[0];
            }
            else
            {
                //Convert Password-String to Password-Byte
                userPass = super.convertToByte(mfpInfo.pass);
            }
        }

        return userPass;
    }


     //Case of None-SSL-Communication

    private byte[] getUserPassOnNonSSL(MfpInfo mfpInfo, byte[] challengeValue)
    {
        byte[] md5Digest;

        if (mfpInfo.userId.equals(PUBLIC_USER_NAME_LOWER) || mfpInfo.userId.equals(PUBLIC_USER_NAME_UPPER))
        {
            // For the public user the challenge value itself is sent in place of a digest.
            md5Digest = challengeValue;
        }
        else
        {
            //Get Decrypt Password From MfpInfo
            if (mfpInfo.pass == null) {
            	mfpInfo.pass = CryptHelper.getDecryptPassIfNeeded(mContext, mfpInfo.pass, mfpInfo.encryptPass);
            }

            if (mfpInfo.pass == null)
            {
                // Failed to decrypt password
                return null;
            }

            //Convert Password-String to Password-Byte
            byte[] pass = null;
            // An empty password is passed to createMD5Digest as null rather than as an empty
            // array.
            if (!mfpInfo.pass.equals(""))
            {
                pass = super.convertToByte(mfpInfo.pass);
            }
            //Create MD5_Digest from Login-Password and Challenge-Value
            md5Digest = super.createMD5Digest(pass, challengeValue);
        }

        return md5Digest;
    }
}
