/*
 * Builds the command bytes that ask the MFP for its scan capabilities. getMessageKind picks one of
 * three message kinds: POD for device type 2, and otherwise polling2 or polling depending on
 * whether the version list supports get_device_capabilities2. create() maps the kind to a fixed
 * command string, and createCommand passes that string to the base class's buildCommand.
 * ScanCapabilityFunc also calls getMessageKind, so the result parser expects the reply that
 * matches this command.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.VersionChecker;

/**
 * Scan機能のCapability通知リクエスト作成クラス
 *
 */
public class ScanCapabilityRequest extends LibTcpRequestBase {
    
    /** 機能一覧取得(polling) */
    private static final String GET_SCAN_CAPABILITY_COMMAND = "*s258U";
    
    /** 機能一覧取得(polling2 *) */
    private static final String GET_SCAN_CAPABILITY2_COMMAND = "*s273U";
    
    /** 機能一覧取得(POD *) */
    private static final String GET_SCAN_CAPABILITY_POD_COMMAND = "*s903U";
    
    /**
     * コンストラクタ
     * 
     * @param mfpInfo 対象MFP
     */
    ScanCapabilityRequest(MfpInfo mfpInfo){
        super.setRequestInfo(mfpInfo);
    }
    
    
    
    /** {@inheritDoc} */
    public byte[] createCommand() {
        byte[] command = null;
        
        // 入力チェック
        if(mMfpInfo == null 
                || mMfpInfo.tcp == null
                || mMfpInfo.tcp.version == null
                || mMfpInfo.tcp.version.size() == 0){
            // A null here makes the executor close its socket and return -1. An empty version list
            // is rejected as well, because the message kind depends on the version check.
            return null;
        }
        // コマンド作成
        String data = create(mMfpInfo);
        
        command = super.buildCommand(data);
        
        return command;
    }
    
    
    
    /**
     * 拡張メッセージであるか否か
     * 
     * @return true：拡張メッセージ false:通常メッセージ
     */
    boolean isCapability2Enabled(){
        
        boolean ret = true;
        
        // Device type 1 never uses the extended message here; every other type depends on the
        // version check.
        int deviceType = MfpBasicProfile.getDeviceType(mMfpInfo.productId);
        
        if(deviceType == 1){
            ret = false; 
        }else{
            ret = isCapability2EnabledForLarge();
        }
        
        return ret;
    }
    
    
    /**
     * メッセージ種別の取得
     * 
     * @param mfpInfo 対象機器取得
     * @return 種別
     */
    int getMessageKind(MfpInfo mfpInfo){
        int kind = 0;
        
        // Device type 2 gets the POD kind without any version check. Every other type, including
        // 1, gets polling2 when the version check passes and polling (0) when it does not.
        int deviceType = MfpBasicProfile.getDeviceType(mfpInfo.productId);
        if(deviceType == 2){
            kind = ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY_POD;
        }else{
            if(isCapability2EnabledForLarge()){
                kind = ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY2;
            }
        }
        
        
        return kind;
    }
    /**
     * get_device_capabilities2が利用可能か否かの判定
     * @return boolean true:利用可能 false:利用不可 
     */
    private boolean isCapability2EnabledForLarge(){

        boolean ret = true;
        String target = "get_device_capabilities2";
        Version version = new Version();

        // A checkVersion result of -1 is the only one treated as unsupported; any other value
        // enables polling2.
        if(VersionChecker.Checker.checkVersion(target,mMfpInfo.tcp.version,version) == -1){
            ret = false;
        }else{
            ret = true;
        }

        return ret;
    }
    
    /**
     * コマンドの作成
     *
     * <pre>
     * POD(POD拡張コマンド）：　get_device_capabilities_pod
     * 上記以外でget_device_capabilities2が利用可能な場合(polling2コマンド）：get_device_capabilities2
     * それ以外(pollingコマンド)：get_device_capabilities
     * </pre>
     * @return 作成したコマンド
     */
    private String create(MfpInfo mfpInfo){
        String command = null;
        
        // Any kind other than polling2 or POD falls back to the polling command.
        switch (getMessageKind(mfpInfo)) {
        case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY2:
            command = GET_SCAN_CAPABILITY2_COMMAND;
            break;
        case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY_POD:
            command = GET_SCAN_CAPABILITY_POD_COMMAND;
            break;
        default:
            command = GET_SCAN_CAPABILITY_COMMAND;
            break;
        }
        
        return command;
    }

}
