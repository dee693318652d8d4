/*
 * Public entry point for asking a target MFP which scan settings it supports. Both
 * getScanCapability overloads check their arguments, build a fresh request, result and executor
 * through getExecute, and run the exchange in one of two ways. The blocking way fills the caller's
 * ScanCapability. The other runs on a thread that hands a new ScanCapability, or null on failure,
 * to the listener. ScanCapability holds the raw two-byte values read from the reply; its build()
 * then decodes the bit masks into the nested flag classes, so the public flag fields mean
 * something only after build() has run.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan;

import java.io.Serializable;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Scan機能のCapability通知フロークラス
 *
 */
public class ScanCapabilityFunc extends LibTcpFuncBase{
    private static final String CLASS_NAME = "ScanCapabilityFunc";
    
    /** リクエスト・レスポンスのメッセージ種別(polling) */
    static final int MSG_KIND_GET_SCAN_CAPABILITY = 0;
    
    /** リクエスト・レスポンスのメッセージ種別(polling2)*/ 
    static final int MSG_KIND_GET_SCAN_CAPABILITY2 = 1;
    
    /** リクエスト・レスポンスのメッセージ種別(POD) */
    static final int MSG_KIND_GET_SCAN_CAPABILITY_POD = 2;
    

    /**
     * Scan機能のCapability通知(同期用)
     * 
     * @param mfpInfo 対象MFP情報(必須)
     * @param capability Scan機能のCapability情報クラス インスタンス
     * @return 処理結果
     */
    public static int getScanCapability(MfpInfo mfpInfo,
                                        ScanCapability capability) {
        AppLog.debug(CLASS_NAME, "getScanCapability(Synch)");
        // -1 covers both a null capability and an MfpInfo that chkParam rejects. Otherwise this
        // returns the executor's code: 0 for success, -1 when no command could be built, -3 when
        // there is no socket, and -5 when there is no usable reply.
        int ret = -1;
        if(capability == null){
            AppLog.debug(CLASS_NAME, "param Error");
        }else if(chkParam(mfpInfo)){
            // The caller's object is filled in place, and build() has run on it only when 0 comes
            // back. On -5 it may hold nothing or only defaults.
            ret = getExecute(mfpInfo).start(true, capability);
        }

        return ret;
    }
    
    
    /**
     * Scan機能のCapability通知(非同期用)
     * 
     * <p>実行結果はリスナーで通知する</p>
     * @param mfpInfo 対象MFP情報(必須)
     * @param listener Scan機能のCapability情報 通知リスナー
     * @return 処理結果
     */
    public static int getScanCapability(MfpInfo mfpInfo,
                                        OnGetScanCapabilityListenrer listener) {
        AppLog.debug(CLASS_NAME, "getScanCapability(ASynch)");
        // A return of 0 only means the thread was started. Success or failure arrives through the
        // listener, with null meaning failure.
        int ret = 0;
        // A null listener is rejected here because run() would otherwise finish with no one to
        // report to.
        if((chkParam(mfpInfo) && listener != null)){
            ScanCapabilityExecute exe = getExecute(mfpInfo);
            // The listener is set before the thread is started, so the thread sees it when the
            // exchange ends.
            exe.setListener(listener);
            exe.start(false, null);
        }else{
            AppLog.debug(CLASS_NAME, "param Error");
            ret =  -1;
        }

        return ret;
    }
    
    
    /**
     * ScanCapabilityExecuteクラス生成
     * 
     * @param mfpInfo
     * @return
     */
    private static ScanCapabilityExecute getExecute(MfpInfo mfpInfo){
        // The kind is computed here for the result, and the request computes it again from the
        // same MfpInfo in create(). Both sides therefore agree on the command, the reply prefix
        // and the payload layout.
        ScanCapabilityRequest request = new ScanCapabilityRequest(mfpInfo);
        ScanCapabilityResult result = new ScanCapabilityResult();
        result.setMessageKind(request.getMessageKind(mfpInfo));
        ScanCapabilityExecute exe = new ScanCapabilityExecute(request, result);
        // The executor needs the MfpInfo itself to obtain and close its socket.
        exe.setMfpInfo(mfpInfo);
        
        return exe;
    }
    
    /**
     * Scan機能のCapability通知イベントハンドラ
     * 
     *
     */
    public static interface OnGetScanCapabilityListenrer {

        /**
         * Scan機能のCapability通知イベントハンドリング用メソッド
         * 
         * @param capability                Capability情報クラス
         */
        void onGetScanCapability(ScanCapability capability);
    } 
    
    
    /**
     * Scan機能のCapability情報クラス
     *
     */
    public static class ScanCapability implements Serializable {
        private static final long serialVersionUID = -3661254687381911083L;
        
        
        /**
         * ScanCapabilityResult stores these two-byte values in the order they appear in the reply
         * payload. The public values are read directly.
         */
        public int maxResolutionX;
        public int minResolutionX;
        public int maxResolutionY;
        public int minResolutionY; 
        /**
         * These package-private values are raw flags and bit masks. Only build() turns them into
         * the public booleans and flag objects.
         */
        int adfSupport;
        int duplexSupport;
        int colorType;
        public int maxLowDensity;
        public int minLowDensity;
        public int stepOfLowDensity;
        public int stepOfLowDensityDenominator;
        int scanModeCaps;
        int compressCaps;
        int paperSize;
        
        /**
         * These are the decoded views of colorType, scanModeCaps, compressCaps and paperSize.
         * Their flags stay false until build() runs.
         */
        public ColorType color;
        public ScanModeCaps mode;
        public CompressModeCaps compress;
        public PaperSizeType paper;
        /**
         * Image density, sharpness and text discrimination ranges are filled only for the POD
         * message kind. For the other kinds they stay 0.
         */
        public int maxImageDensity;
        public int minImageDensity;
        public int stepOfImageDensity;
        public int stepOfImageDensityDenominator;
        public int maxSharpness;
        public int minSharpness;
        public int stepOfSharpnessDensity;
        public int stepOfSharpnessDenominator;
        public int maxTextDiscrimination;
        public int minTextDiscrimination;
        public int stepOfTextDiscriminationDensity;
        public int stepOfTextDiscriminationDenominator;
        /**
         * The color low density range is filled only for the polling2 message kind.
         */
        public int maxColorLowDensity;
        public int minColorLowDensity;
        public int stepOfColorLowDensity;
        public int stepOfColorLowDensityDenominator;
        
        /** 構造体バージョン */
        public int structureVersion = 0;
        /** ADF対応可否 */
        public boolean isAdfSupported = false;
        /** 両面スキャン対応可否 */
        public boolean isDuplexSupported = false;

        /**
         * コンストラクタ
         */
        public ScanCapability(){
            // The sub-objects are created up front so build() can call into them without null
            // checks.
            color = new ColorType();
            mode = new ScanModeCaps();
            compress = new CompressModeCaps();
            paper = new PaperSizeType();
        }
        
        public void build(){
            // Any non-zero value counts as supported. For example, adfSupport 2 gives true and 0
            // gives false.
            if(adfSupport == 0){
                isAdfSupported = false;
            }else{
                isAdfSupported = true;
            }
            
            if(duplexSupport == 0){
                isDuplexSupported = false;
            }else{
                isDuplexSupported = true;
            }
            
            // Each decoder only sets flags to true and never clears them. Calling build() again
            // after the raw values change keeps any flags that were already true.
            color.build(colorType);
            mode.build(scanModeCaps);
            compress.build(compressCaps);
            paper.build(paperSize);
        }
        
        /**
         * colorType(type1)のbit判定クラス
         * <pre>
         * ＝＝＝＝＝＝＝＝＝＝colorType(type1)＝＝＝＝
         * bit  |  7  6  5  4  3  2  1  0
         * 状態 |  x  x  x  x  x  x  x  x
         * メモ　                       1  白黒
         *                              2  グレー
         *                              4  カラー
         * </pre>
         */
        public static class ColorType implements Serializable{

            private static final long serialVersionUID = -8630619255455911414L;
            
            /**
             * Only the low three bits are tested. For example, data 0x05 sets whiteAndBlack and
             * color but leaves gray false.
             */
            private static final int WHITE_AND_BLACK    = 0x01;//00000001b
            private static final int WHITE_AND_GRAY     = 0x02;//00000010b
            private static final int WHITE_AND_COLOR    = 0x04;//00000100b
            
            public boolean whiteAndBlack = false;
            public boolean gray = false;
            public boolean color = false;
            
            public void build(int data){
                if((data & WHITE_AND_BLACK) != 0){
                    this.whiteAndBlack = true;
                }
                
                if((data & WHITE_AND_GRAY) != 0){
                    this.gray = true;
                }     
                
                if((data & WHITE_AND_COLOR) != 0){
                    this.color = true;
                }
            }
            
        }
        
        /**
         * scanModeCaps(type2)のbit判定クラス
         * <pre>
         * ＝＝＝＝＝＝＝＝＝＝scanModeCaps(type2)＝＝＝＝
         * bit  |  7  6  5  4  3  2  1  0
         * 状態 |  x  x  x  x  x  x  x  x
         * メモ　                       1  text
         *                              2   printed photo
         *                              4   text/printed photo
         *                              8   low contrast
         *                             16   map
         *                             32   photo paper
         *                             64   text/photo paper
         *                            128   copied paper
         * </pre>
         */
        public static class ScanModeCaps implements Serializable{

            private static final long serialVersionUID = -6008353080898978829L;
            
            /**
             * Bits 0 to 7 map one to one onto the eight booleans, and higher bits of the value are
             * ignored. For example, 0x83 sets text, printedPhoto and copiedPaper.
             */
            private static final int TEXT               = 0x0001;//00000000 00000001b
            private static final int PRINTED_PHOTO      = 0x0002;//00000000 00000010b
            private static final int TEXT_PRINTED_PHOTO = 0x0004;//00000000 00000100b
            private static final int LOW_CONTRAST       = 0x0008;//00000000 00001000b
            private static final int MAP                = 0x0010;//00000000 00010000b
            private static final int PHOTO_PAPER        = 0x0020;//00000000 00100000b
            private static final int TEXT_PHOTO_PAPER   = 0x0040;//00000000 01000000b
            private static final int COPIED_PAPER       = 0x0080;//00000000 10000000b
            
            public boolean text = false;
            public boolean printedPhoto = false;
            public boolean text_printPhoto = false;
            public boolean lowContrast = false;
            public boolean map = false;
            public boolean photoPaper = false;
            public boolean text_photoPaper = false;
            public boolean copiedPaper = false;
            
            /**
             * Each bit is tested on its own, so any combination of modes can be reported at once,
             * and a value of 0 leaves all eight false.
             */
            public void build(int data){
                if((data & TEXT) != 0){
                    text = true;
                }
                if((data & PRINTED_PHOTO) != 0){
                    printedPhoto = true;
                }
                if((data & TEXT_PRINTED_PHOTO) != 0){
                    text_printPhoto = true;
                }
                if((data & LOW_CONTRAST) != 0){
                    lowContrast = true;
                }
                if((data & MAP) != 0){
                    map = true;
                }
                if((data & PHOTO_PAPER) != 0){
                    photoPaper = true;
                }
                if((data & TEXT_PHOTO_PAPER) != 0){
                    text_photoPaper = true;
                }
                if((data & COPIED_PAPER) != 0){
                    copiedPaper = true;
                }
                
            }
            
        }
        
        /**
         * compressModeCaps(type3)のbit判定クラス
         * <pre>
         * ＝＝＝＝＝＝＝＝＝＝compressModeCaps(type3)＝＝＝＝
         * bit  |  7  6  5  4  3  2  1  0
         * 状態 |  x  x  x  x  x  x  x  x
         * メモ　                       1  RAW
         *                              2  JPEG
         *                              4  TIFF
         * </pre>
         */
        public static class CompressModeCaps implements Serializable{

            private static final long serialVersionUID = -5781443949393475043L;
            
            /**
             * For example, 0x06 sets jpeg and tiff and leaves raw false.
             */
            private static final int RAW  = 0x01;//00000001b
            private static final int JPEG = 0x02;//00000010b
            private static final int TIFF = 0x04;//00000100b
            
            public boolean raw = false;
            public boolean jpeg = false;
            public boolean tiff = false;
            
            public void build(int data){
                if((data & RAW) != 0){
                    raw = true;
                }
                if((data & JPEG) != 0){
                    jpeg = true;
                }
                if((data & TIFF) != 0){
                    tiff = true;
                }
            }
        }
        
        /**
         * paperSizeFlags(type4)のbit判定クラス
         * <pre>
         * ＝＝＝＝＝＝＝＝＝＝paperSizeFlags(type4)＝＝＝＝
         * bit  |  7  6  5  4  3  2  1  0
         * 状態 |  x  x  x  x  x  x  x  x
         * メモ　                       1  no use
         *                              2  8 by 13inches
         *                              4  8 1/4 by 13inches
         *                              8  8 1/2 by 13inches
         *                             16  220 by 330mm
         *                             32  8 1/8 by 13 1/4inches
         *                             64  ?
         *                            128  8 1/2 by 13 1/2inches
         * </pre>
         */
        public static class PaperSizeType implements Serializable{

            private static final long serialVersionUID = -8771010791105794159L;
            
            /**
             * Bit 0x40 has no mask here, so it sets no field. For example, 0x52 sets only
             * size_8_by_13 and size_220_by_330.
             */
            private static final int NO_USE                 = 0x01;//00000001b
            private static final int SIZE_8_BY_13           = 0x02;//00000010b
            private static final int SIZE_8_1_4_BY_13       = 0x04;//00000100b
            private static final int SIZE_8_1_2_BY_13       = 0x08;//00001000b
            private static final int SIZE_220_BY_330        = 0x10;//00010000b
            private static final int SIZE_8_1_8_BY_13_1_4   = 0x20;//00100000b
            private static final int SIZE_8_1_2_BY_13_1_2   = 0x80;//10000000b
            
            public boolean noUse = false;//FIXME isにした方がよさそう？
            public boolean size_8_by_13 = false;
            public boolean size_8_1_4_by_13 = false;
            public boolean size_8_1_2_by_13 = false;
            public boolean size_220_by_330 = false;
            public boolean size_8_1_8_by_13_1_4 = false;
            public boolean size_8_1_2_by_13_1_2 = false;
            
            public void build(int data){
                if((data & NO_USE) != 0){
                    noUse = true;
                }
                if((data & SIZE_8_BY_13) != 0){
                    size_8_by_13 = true;
                }
                if((data & SIZE_8_1_4_BY_13) != 0){
                    size_8_1_4_by_13 = true;
                }
                if((data & SIZE_8_1_2_BY_13) != 0){
                    size_8_1_2_by_13 = true;
                }
                if((data & SIZE_220_BY_330) != 0){
                    size_220_by_330 = true;
                }
                if((data & SIZE_8_1_8_BY_13_1_4) != 0){
                    size_8_1_8_by_13_1_4 = true;
                }
                if((data & SIZE_8_1_2_BY_13_1_2) != 0){
                    size_8_1_2_by_13_1_2 = true;
                }
                
            }
        }
    }
}
