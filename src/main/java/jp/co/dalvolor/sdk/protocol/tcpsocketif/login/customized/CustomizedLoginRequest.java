/*
 * Encodes a customized login request as one byte command. createCommand writes an ESC byte, a
 * prefix, the payload length as decimal ASCII digits, a separator, then the payload from
 * createData. The payload is a language byte, a control count byte, then one block per screen
 * entry: a 16-byte zero-padded id, a value count byte, and for each value a 0xC1 marker plus a
 * 193-byte zero-padded field. Any failure while building makes createCommand return null.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

public class CustomizedLoginRequest extends LibTcpRequestBase {

    private static final byte[] COMMAND_PREFIX =
    		("*w").getBytes();

    private static final byte[] DATA_SEPARATOR =
    		("C").getBytes();
    /**
     * Fixed widths; with one control holding one value the payload is 2 + 16 + 1 + 1 + 193 = 213
     * bytes, so the length digits are "213".
     */
    private static final int CONTROL_ID_SIZE = 16;
    private static final int CONTROL_VALUE_SIZE = 193;

    private CustomizedLoginInfo mRequestParam;

    void setRequestInfo(CustomizedLoginInfo loginName, MfpInfo mfpInfo) {
        super.setRequestInfo(mfpInfo);
        mRequestParam = loginName;
    }

    @Override
    public byte[] createCommand() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] ret = null;
        try {
            byte[] data = createData();
            // If createData returned null, reading data.length throws, the catch returns null, and
            // execute reports LOGIN_ER_PARAM.
            String dataSize = String.valueOf(new Integer(data.length));

            // ESC
            baos.write(27);
            baos.write(COMMAND_PREFIX);
            baos.write(dataSize.getBytes());
            baos.write(DATA_SEPARATOR);
            baos.write(data);

        } catch (Exception e) {
            // error
            return ret;
        }
        ret = baos.toByteArray();
        return ret;
    }

    private byte[] createData() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] ret = null;
        try {
            baos.write((byte) mRequestParam.lang);
            // getControlNum returns null for a missing screen list, and writing a null array
            // throws, so createData returns null through the catch.
            baos.write(getControlNum(mRequestParam));


            ArrayList<ScreenInfo> infoList = mRequestParam.screenInfo;
            if (infoList == null) {
                return ret;
            }
            // A control that fails to encode yields null from getControl, and writing it throws,
            // so one bad entry voids the whole payload.
            for (ScreenInfo info : infoList) {
            	byte[] controlInfo = getControl(info);
            	baos.write(controlInfo);
            }
        } catch (Exception e) {
            // error
            return ret;
        }
        ret = baos.toByteArray();
        return ret;
    }

    private byte[] getControlNum(CustomizedLoginInfo loginName) {
        byte[] ret = null;
        if (loginName.screenInfo == null) {
        	return ret;
        }
        int controlNum = loginName.screenInfo.size();
        // The cast keeps only the low 8 bits: 3 controls give 3, but 300 give 44.
        ret = new byte[] {
        		(byte)controlNum
        };
        return ret;
    }

    private byte[] getControl(ScreenInfo screenInfo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] ret = null;
        try {
        	byte[] controlId = new byte[CONTROL_ID_SIZE];
        	Arrays.fill(controlId, (byte)0x00);
        	// getBytes uses the platform default charset, so the id's byte length, not its
        	// character count, must fit in 16 bytes.
        	byte[] id = screenInfo.id.getBytes();
        	// An id over 16 bytes throws here and the catch returns null; a shorter id is followed
        	// by zero bytes.
        	System.arraycopy(id, 0, controlId, 0, id.length);
        	baos.write(controlId);
 	        // A missing value list is sent as a single zero count byte with no value fields.
 	        if (screenInfo.valueList == null) {
 	        	baos.write(new byte[1]);
 	        } else {
 	 	        int controlValueNum = getControlValueNum(screenInfo);
 		        baos.write(new byte[] {
 		        		(byte)controlValueNum
 		        });
 		        byte[] controlValue = getControlValueInfo(controlValueNum, screenInfo);
 		        baos.write(controlValue);
 	        }
        } catch (Exception e) {
            // error
            return ret;
        }
		ret = baos.toByteArray();
		return ret;
    }

    private byte[] getControlValueInfo(int controlValueNum, ScreenInfo screenInfo) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] ret = null;
		for (int i = 0; i < controlValueNum; i++) {
			try {
        		// Each value field is preceded by the 0xC1 marker byte, so two values take 2 × (1
        		// + 193) = 388 bytes.
        		baos.write(new byte[] {
        				(byte)0xC1
        		});
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				bao.write(screenInfo.valueList.get(i).getBytes());

				byte[] controlValue = new byte[CONTROL_VALUE_SIZE];
				Arrays.fill(controlValue, (byte)0x00);
				byte[] bytes = bao.toByteArray();
				// A value over 193 bytes throws here and the method returns null, discarding
				// values already written.
				System.arraycopy(bytes, 0, controlValue, 0, bytes.length);
				baos.write(controlValue);
 	        } catch (Exception e) {
 	        	 // error
 	            return ret;
 	        }
		}

		ret = baos.toByteArray();
		return ret;
	}

	private int getControlValueNum(ScreenInfo screenInfo) {
		int controlValueNum = 0;
	    if (screenInfo.valueList != null) {
	    	controlValueNum = screenInfo.valueList.size();
	    }
		return controlValueNum;
	}
}
