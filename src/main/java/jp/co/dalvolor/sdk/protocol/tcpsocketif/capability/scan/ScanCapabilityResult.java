/*
 * Parses the MFP's reply to a scan-capability request into a ScanCapability. analize() checks the
 * reply's text form for the prefix that matches the message kind, reads the payload length found
 * between a fixed offset and the first "W", and keeps the bytes that follow. getScanCapability()
 * then walks that payload two bytes at a time into the capability's fields and calls build().
 * setMessageKind has to run before analize, and analize before getScanCapability, because the kind
 * decides both the prefix and the field layout.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Scan機能のCapability通知レスポンス解析クラス
 *
 */
public class ScanCapabilityResult extends LibTcpResultBase {
    private static final String CLASS_NAME = "ScanCapabilityResult";
    
    /** 機能一覧取得ｔコマンドレスポンスの接頭文字(polling) */
    private static final String GET_SCAN_CAPABILITY_PREFIX = "*s258t";
    
    /** 機能一覧取得ｔコマンドレスポンスの接頭文字(polling2) */
    private static final String GET_SCAN_CAPABILITY2_PREFIX = "*s273t";
    
    /** 機能一覧取得ｔコマンドレスポンスの接頭文字(pod) */
    private static final String GET_SCAN_CAPABILITY_POD_PREFIX = "*s903t";
    
    /** 分割文字 */
    private static final String SPLIT_WORD = "W";
    /** 取得情報サイズ開始位置 */
    private static final int INDEX_OF_SIZE_START_POS = 7;
    
    /** 要素一つあたりのサイズ(byte)*/
    private static final int ELEMENT_SIZE = 2;
    
    /**
     * Holds the payload bytes after the "W". Null means nothing usable was received and makes
     * getScanCapability return -5.
     */
    private byte[] mResult;
    
    /**
     * Defaults to polling. It has to match the kind the request used, or chkMessage looks for the
     * wrong prefix and rejects the reply.
     */
    private int mMessageKind = ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY;
    
    
    /**
     * 受信データの解析
     * @param data
     */
    void analize(byte[] data){
        
        // Null or empty input clears the payload, so a later getScanCapability reports -5.
        if(data == null || data.length == 0){
            mResult = null;
            return;
        }
        
        String rcvMessage = super.convertToString(data);
        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
        // On a wrong prefix mResult is left as it was, which for a fresh instance is null.
        if(!chkMessage(rcvMessage)){
            AppLog.info(CLASS_NAME, "error Message");
        }else{
            // Example: with the size text "30" at indexes 7 and 8 and "W" at index 9, dataSize is
            // 30 and startPos is 10, so bytes 10 to 39 of data become the payload. String indexes
            // are used directly as byte offsets into data. If either lookup fails, the -1 makes
            // getInfo return null.
            int dataSize = getInfoSize(rcvMessage);
            int startPos = geInfoStartPos(rcvMessage);
            mResult = getInfo(data,startPos,dataSize);
        }
    }
    
    void setMessageKind(int kind){
        mMessageKind = kind;
    }
    
    /**
     * Capability情報の取得
     * @param capability Capability情報
     * @return 処理結果
     */
    int getScanCapability(ScanCapabilityFunc.ScanCapability capability){
        
        int ret = 0;
        
        if(mResult == null){
            ret = -5;
        }else{
            byte[] message = mResult;
            int pos = 0;
            
            // Only polling and POD payloads begin with a structure version. A polling2 payload
            // starts straight at maxResolutionX.
            if(mMessageKind == ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY
                    || mMessageKind == ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY_POD){
                capability.structureVersion = getCapabilityElement(message,pos);
                pos = pos + ELEMENT_SIZE;
            }
            
            // Fourteen two-byte elements (28 bytes) follow for every kind. The base polling
            // payload is therefore 30 bytes, polling2 is 28 plus 8 extension bytes, and POD is 30
            // plus 24. An element past the end of a shorter payload reads as 0 instead of failing.
            capability.maxResolutionX = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.minResolutionX = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.maxResolutionY = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.minResolutionY = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.adfSupport = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.duplexSupport = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.colorType = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.maxLowDensity = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.minLowDensity = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.stepOfLowDensity = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.stepOfLowDensityDenominator = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.scanModeCaps = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.compressCaps = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            capability.paperSize = getCapabilityElement(message,pos);
            pos = pos + ELEMENT_SIZE;
            
            // 拡張情報
            switch (mMessageKind) {
            
            // The extensions start right after paperSize: at offset 28 for polling2 and at offset
            // 30 for POD.
            case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY2:
                pos = pos + getExtendScanCapabilities2(pos,message,capability);
                break;
            case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY_POD:
                pos = pos + getExtendScanCapabilitiesPod(pos,message,capability);
                break;
            default:
                break;
            }
            
            // build() runs only on this path, so after a -5 the flag objects keep all their flags
            // false.
            capability.build();
        }
        
        return ret;
    }
    
    
    /**
     * Scan機能(polling2)のCapability情報取得
     * 
     * @param pos ポジション
     * @param message 対象データ
     * @param capability 格納先インスタンス
     * @return 期待されるpos移動量
     */
    private int getExtendScanCapabilities2(int pos,
                                    byte[] message,
                                    ScanCapabilityFunc.ScanCapability capability){
        // Reads four elements at pos, pos+2, pos+4 and pos+6, which matches the 8 bytes returned.
        int posMovement = 0;
        
        capability.maxColorLowDensity = getCapabilityElement(message,pos + posMovement);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.minColorLowDensity = getCapabilityElement(message,pos + ELEMENT_SIZE);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfColorLowDensity = getCapabilityElement(message,pos + (4));
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfColorLowDensityDenominator = getCapabilityElement(message,pos + (6));
        posMovement = posMovement + ELEMENT_SIZE;
        
        return posMovement;
    }
    
    
    
    /**
     * Scan機能(POD)のCapability情報取得
     * 
     * @param pos ポジション
     * @param message 対象データ
     * @param capability 格納先インスタンス
     * @return 期待されるpos移動量
     */
    private int getExtendScanCapabilitiesPod(int pos,
                                    byte[] message,
                                    ScanCapabilityFunc.ScanCapability capability){
        int posMovement = 0;
        
        // Reads three groups of four elements back to back. Each helper returns 8, so the POD
        // extension spans 24 bytes.
        posMovement = posMovement + getImageDensity(pos + posMovement,message,capability);
        posMovement = posMovement + getImageSharpness(pos + posMovement,message,capability);
        posMovement = posMovement + getTextDiscrimination(pos + posMovement,message,capability);
        
        return posMovement;
    }
    
    
    /**
     * density情報の取得
     * 
     * @param pos ポジション
     * @param message 対象データ
     * @param capability 格納先インスタンス
     * @return 期待されるpos移動量
     */
    private int getImageDensity(int pos,
                                byte[] message,
                                ScanCapabilityFunc.ScanCapability capability){
        int posMovement = 0;
        
        // Same four-element shape as the other groups: the maximum, the minimum, the step and the
        // step's denominator.
        capability.maxImageDensity = getCapabilityElement(message,pos + posMovement);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.minImageDensity = getCapabilityElement(message,pos + ELEMENT_SIZE);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfImageDensity = getCapabilityElement(message,pos + (4));
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfImageDensityDenominator = getCapabilityElement(message,pos + (6));
        posMovement = posMovement + ELEMENT_SIZE;
        
        return posMovement;
    }
    
    /**
     * image sharpness 情報の取得
     * 
     * @param pos ポジション
     * @param message 対象データ
     * @param capability 格納先インスタンス
     * @return 期待されるpos移動量
     */
    private int getImageSharpness(int pos,
                                byte[] message,
                                ScanCapabilityFunc.ScanCapability capability){
        int posMovement = 0;
        
        capability.maxSharpness = getCapabilityElement(message,pos + posMovement);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.minSharpness = getCapabilityElement(message,pos + ELEMENT_SIZE);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfSharpnessDensity = getCapabilityElement(message,pos + (4));
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfSharpnessDenominator = getCapabilityElement(message,pos + (6));
        posMovement = posMovement + ELEMENT_SIZE;
        
        return posMovement;
    }
    
    
    /**
     * text discrimination 情報取得
     * 
     * @param pos ポジション
     * @param message 対象データ
     * @param capability 格納先インスタンス
     * @return 期待されるpos移動量
     */
    private int getTextDiscrimination(int pos,
                                byte[] message,
                                ScanCapabilityFunc.ScanCapability capability){
        int posMovement = 0;
        
        capability.maxTextDiscrimination = getCapabilityElement(message,pos + posMovement);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.minTextDiscrimination = getCapabilityElement(message,pos + ELEMENT_SIZE);
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfTextDiscriminationDensity = getCapabilityElement(message,pos + (4));
        posMovement = posMovement + ELEMENT_SIZE;
        capability.stepOfTextDiscriminationDenominator = getCapabilityElement(message,pos + (6));
        posMovement = posMovement + ELEMENT_SIZE;
        
        return posMovement;
    }
    
    /**
     * Capability Element情報の取得
     * 
     * @param message 対象データ
     * @param pos ポジション
     * @return 取得値
     */
    private int getCapabilityElement(byte[] message,int pos){
        byte[] num = new byte[ELEMENT_SIZE];
        // The check rejects a negative pos and any pos without two bytes left. With a 30-byte
        // payload, pos 28 is read, while pos 29 or 30 gives 0.
        if(pos < 0 || pos > message.length - ELEMENT_SIZE){
            return 0;
        }
        System.arraycopy(message, pos, num, 0, ELEMENT_SIZE);
        
        // Turning the two bytes into an int is left to the base class's getShort.
        return super.getShort(num);
    }
    
    
    /**
     * 取得情報の取得
     * 
     * @param message
     * @param startPos
     * @param dataSize
     * @return
     */
    private byte[] getInfo(byte[] message,int startPos,int dataSize){
        
        byte[] info = null;
        // Rejects a negative size or start, which is the -1 failure code from the lookups, and any
        // range that runs past data. Because the check is written as a subtraction, startPos plus
        // dataSize cannot overflow.
        if(dataSize < 0){
            return null;
        }else if(startPos < 0){
            return null;
        }else if(startPos > message.length || dataSize > message.length - startPos){
            return null;
        }else{
            info = new byte[dataSize];
            System.arraycopy(message, startPos, info, 0, dataSize);
        }
        
        return info;
    }
    
    
    /**
     * 取得情報の取得開始位置
     * 
     * @param message 対象メッセージ
     * @return 開始位置。失敗時：-1
     */
    private int geInfoStartPos(String message){
        int ret = -1;
        
        // The payload begins one position after the first "W". If there is no "W", -1 is kept.
        int pos = super.getSplitWordPos(message,SPLIT_WORD);
        if(pos != -1){
            ret = pos + 1;
        }
        return ret;
    }  
    
    /**
     * 取得情報の取得サイズを取得する
     * 
     * @param message 対象メッセージ
     * @return データサイズ。失敗時：-1
     */
    private int getInfoSize(String message){
        int ret = -1;
        int endOfSizePos = super.getSplitWordPos(message,SPLIT_WORD);
        // The size digits sit from index 7 up to the "W", so a "W" before index 7 leaves -1. If
        // the "W" is at index 7, the substring is empty and parsing fails.
        if(endOfSizePos >= INDEX_OF_SIZE_START_POS){
            String size = message.substring(INDEX_OF_SIZE_START_POS, endOfSizePos);
            
            try {
                // Non-numeric text is caught here and leaves -1.
                ret = new Integer(size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    
    /**
     * 不正判定のチェック
     * @return boolean　true:正常　false:不正メッセージ
     */
    private boolean chkMessage(String message){
        int index = -1;
        // indexOf finds the prefix anywhere in the text, not only at its start.
        switch (mMessageKind) {
        case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY2:
            index = message.indexOf(GET_SCAN_CAPABILITY2_PREFIX);
            break;
        case ScanCapabilityFunc.MSG_KIND_GET_SCAN_CAPABILITY_POD:
            index = message.indexOf(GET_SCAN_CAPABILITY_POD_PREFIX);
            break;
        default:
            index = message.indexOf(GET_SCAN_CAPABILITY_PREFIX);
            break;
        }
        
        
        return (index != -1);
    }

    
}
