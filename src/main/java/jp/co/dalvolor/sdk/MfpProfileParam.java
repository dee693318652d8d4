/*
 * Capability flags for one MFP, kept in MfpInfo.profile; every flag starts true until a caller
 * clears it.
 */
package jp.co.dalvolor.sdk;

import java.io.Serializable;

/**
 * MFP情報のプロファイル
 *
 * MFPの対応機能を保管する。
 *
 */
public class MfpProfileParam implements Serializable {

    public boolean hasOap = true;
    public boolean hasTcp = true;
    public boolean hasScan = true;

    public boolean isSupportedUserAuth = true;
    public boolean isSupportedAccountAuth = true;
    public boolean isSupportedExtServAuth = true;

    public boolean isSupport = true;

}
