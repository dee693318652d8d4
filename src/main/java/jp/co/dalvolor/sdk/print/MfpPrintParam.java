/*
 * Holds the settings for one print job and supplies the identity and PJL text needed to send it. A
 * caller creates an instance only through the nested Builder, which fills the setting holders that
 * the private constructor creates up front, and readers then fetch them through the getters. The
 * user name and password come first from the inherited user info and otherwise from a newly made
 * UserManagerHelper. getPjlHeaderData turns the whole parameter set into PJL header text via
 * PrintUtil. The getters return the stored holder objects themselves, so the Builder and every
 * later reader share one mutable state.
 */
package jp.co.dalvolor.sdk.print;

import java.net.InetSocketAddress;

import jp.co.dalvolor.sdk.MfpParamBase;
import jp.co.dalvolor.sdk.common.MfpSettingAutoManual;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.print.util.PrintUtil;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.PjlCommandBuilder;
import jp.co.dalvolor.sdk.util.UserManagerHelper;

/**
 * Extends MfpParamBase, which supplies the remote and mUserInfo fields read below; nothing in this
 * class is synchronized, so an instance should be finished before it is handed to another thread.
 */
public class MfpPrintParam extends MfpParamBase {

	/**
	 * Tag passed to AppLog.start and AppLog.end at the entry and exit of most methods here.
	 */
	private static final String CLASSNAME = MfpPrintParam.class.getSimpleName();

	// 補助関数群
    // ----------------------------------------------------------------
    /**
     * ソケットアドレスを返す.
     * 
     * @return ソケットアドレス
     */
    public InetSocketAddress getSocketAddress() {
    	AppLog.start(CLASSNAME);
        // Stays null when the inherited remote is unset, so callers must check for null before
        // using the address.
        InetSocketAddress inetSocketAddress = null;
        if( remote != null ){
            // The two fixed arguments are passed through unchanged, and their meaning is defined
            // by the remote's own type.
            inetSocketAddress = remote.getSocketAddress(2, true);
        }
        AppLog.end(CLASSNAME);
        return inetSocketAddress;
    }
    
    /**
     * ユーザー名を返す.
     * 
     * @return ユーザー名
     */
    public String getUserName() {
    	AppLog.start(CLASSNAME);
        String retData = null;
        // The user info's name is used when present; a null user info or a null name falls through
        // to the check below.
        if( mUserInfo != null ) {
            retData = mUserInfo.getUserName();
        }
        
        // An empty name counts as missing, so for example "" stored in the user info still
        // triggers the lookup; on the new helper, CreateUserManage is called before getUserName.
        if( retData == null || retData.length() == 0 ) {
            UserManagerHelper userManagerHelper = new UserManagerHelper();
            userManagerHelper.CreateUserManage();
            // The helper's answer is returned as is, so it can itself be null or empty; no helper
            // is kept between calls.
            retData = userManagerHelper.getUserName();
        }
        AppLog.end(CLASSNAME);
        return retData;
    }
    
    /**
     * ユーザーパスワードを返す.
     * 
     * @return ユーザーパスワード
     */
    public String getUserPassword() {
    	AppLog.start(CLASSNAME);
        String retData = null;
        
        // The name is resolved through getUserName first, so its fallback applies here too. A name
        // that matches in any letter case, such as PUBLIC, gets the fixed password below, and
        // neither source is consulted. If both sources give a null name, toLowerCase throws here.
        if(getUserName().toLowerCase().equals("public")) {
            retData = "Public";
        } else {
            
            if( mUserInfo != null ) {
                retData = mUserInfo.getUserPassword();
            }
            
            // Unlike getUserName, only null triggers the fallback, so an empty password stored in
            // the user info is returned unchanged.
            if( retData == null ) {
                UserManagerHelper userManagerHelper = new UserManagerHelper();
                userManagerHelper.CreateUserManage();
                retData = userManagerHelper.getUserPassword();
            }
        }
        AppLog.end(CLASSNAME);
        return retData;
    }

    /**
     * プリントジョブ名を返す.
     * 
     * @return プリントジョブ名
     */
    public String getPrintJobName() {
    	AppLog.start(CLASSNAME);
    	AppLog.end(CLASSNAME);
        // Null until it is set through setPrintJobName or through the Builder.
        return printJobName;
    }
    
    /**
     * プリントファイル名を返す.
     * 
     * @return プリントファイル名
     */
    public String getPrintFileName() {
    	AppLog.start(CLASSNAME);
    	AppLog.end(CLASSNAME);
        // Null until it is set through setPrintFileName or through the Builder.
        return printFileName;
    }
    
    /**
     * ドライバジョブIDを返す.
     * 
     * @return ドライバジョブID
     */
    public String getDriverJobId() {
    	AppLog.start(CLASSNAME);
    	AppLog.end(CLASSNAME);
        // Only the instance setter below writes this field, because the Builder has no method for
        // it, so it is null on a freshly built param.
        return driverJobId;
    }
    
    /**
     * PJLヘッダデータを返す.
     * 
     * @return PJLヘッダデータ
     */
    public String getPjlHeaderData() {
    	AppLog.start(CLASSNAME);
        // A new builder is made on each call, so no builder state is shared between calls.
        PjlCommandBuilder pjlCommandBuilder = new PjlCommandBuilder();
        // This param is handed to PrintUtil together with the new builder, and the header is
        // whatever getCommand returns after that call; every setting must therefore be in place
        // before this method runs.
        PrintUtil.createPjlCommandBuilder( this, pjlCommandBuilder );
        String retData = pjlCommandBuilder.getCommand();
        AppLog.end(CLASSNAME);
        return retData;
    }
    
    /**
     * PJLフッタデータを返す.
     * 
     * @param pjlCommandBuilder PJLコマンドビルダー
     * @return PJLフッタデータ
     */
    public static String getPjlFooterData(PjlCommandBuilder pjlCommandBuilder){
    	AppLog.start(CLASSNAME);
        // The footer is set on the caller's builder rather than a new one, so the result depends
        // on what that builder already holds, and a null builder throws here.
        pjlCommandBuilder.setFooter();
        String retData = pjlCommandBuilder.getCommand();
        AppLog.end(CLASSNAME);
        return retData;
    }

    /**
     * プリントジョブ名を設定する.
     * 
     * @param jobName プリントジョブ名
     */
    public void setPrintJobName(String jobName) {
    	AppLog.start(CLASSNAME);
        // Writes the same field as the Builder's setPrintJobName, so a job can be renamed after
        // create.
        printJobName = jobName;
        AppLog.end(CLASSNAME);
    }

    /**
     * プリントファイル名を設定する.
     * 
     * @param fileName プリントファイル名
     */
    public void setPrintFileName(String fileName) {
    	AppLog.start(CLASSNAME);
        // Writes the same field as the Builder's setPrintFileName.
        printFileName = fileName;
        AppLog.end(CLASSNAME);
    }

    /**
     * ドライバジョブIDを設定する.
     * 
     * @param driverJobId ドライバジョブID
     */
    public void setDriverJobId(String driverJobId) {
    	AppLog.start(CLASSNAME);
        this.driverJobId = driverJobId;
        AppLog.end(CLASSNAME);
    }
    
    //変数群
    // ----------------------------------------------------------------
    /** プリントジョブ名 */
    private String printJobName;

    /** プリントファイル名 */
    private String printFileName;

    /** ドライバジョブID */
    private String driverJobId;
    
    /** プリントタイプ */
    private MfpSettingInteger paramPrintType;

    /** 用紙方向 */
    private MfpSettingInteger paramPaperDirection;

    /** 倍率 */
    private MfpSettingAutoManual paramZoom;

    /** 給紙段 */
    private MfpSettingInteger paramFeedTray;

    /** 用紙種類 */
    private MfpSettingInteger paramPaperType;

    /** 片面／両面 */
    private MfpSettingInteger paramCirculation;
    
    /** ソート */
    private MfpSettingBoolean paramSort;
    
    /** シフトソート */
    private MfpSettingBoolean paramShift;
    
    /** 180度回転 */
    private MfpSettingBoolean param180Turn;
    
    /** ブランクチェック */
    private MfpSettingBoolean paramBlankCheck;

    /** 出力種別 */
    private MfpSettingInteger paramPrintKind;

    /** 綴じ */
    private MfpSettingInteger paramBinding;

    /** ステープル */
    private MfpSettingInteger paramStaple;
    
    /** 中折り */
    private MfpSettingBoolean paramHalfFold;
    
    /** パンチ */
    private MfpSettingInteger paramPunch;
    
    /** 折り */
    private MfpSettingInteger paramFold;

    /** 出力 */
    private MfpSettingInteger paramOutputTray;

    /** 原稿サイズ */
    private MfpSettingInteger paramFitInSide;

    /** カラー選択 */
    private MfpSettingInteger paramColorChoice;
    
    /** カラー設定 */
    private MfpSettingInteger paramColorSet;

    /** N-up */
    private MfpSettingInteger paramNup;

    /** N-up順序 */
    private MfpSettingInteger paramNupOrder;

    /** N-upボーダー */
    private MfpSettingBoolean paramNupBorder;

    /** ページ選択 */
    private MfpPrintSettingPageSelect paramPageSelect;

    /** セキュリティープリントID */
    private String mSecurityPrintId;
    /** セキュリティープリントパスワード */
    private String mSecurityPrintPassword;
    /** 暗号鍵 */
    private String mEncryptKey;

    // コンストラクタ　アクセス防止のためprivate化　Builderクラス経由で初期化するように
    private MfpPrintParam(){
      // Every setting holder is created here, before any Builder setter runs, so the setters and
      // getters can use them without null checks. The job name, file name, driver job ID, security
      // strings and key stay null until they are set.
      AppLog.start(CLASSNAME);
      paramPrintType = new MfpSettingInteger();
      paramPaperDirection = new MfpSettingInteger();
      paramZoom = new MfpSettingAutoManual();
      paramFeedTray = new MfpSettingInteger();
      paramPaperType = new MfpSettingInteger();
      paramCirculation = new MfpSettingInteger();
      paramSort = new MfpSettingBoolean();
      paramShift = new MfpSettingBoolean();
      param180Turn = new MfpSettingBoolean();
      paramBlankCheck = new MfpSettingBoolean();
      paramPrintKind = new MfpSettingInteger();
      paramBinding = new MfpSettingInteger();
      paramStaple = new MfpSettingInteger();
      paramHalfFold = new MfpSettingBoolean();
      paramPunch = new MfpSettingInteger();
      paramFold = new MfpSettingInteger();
      paramOutputTray = new MfpSettingInteger();
      paramFitInSide = new MfpSettingInteger();
      paramColorChoice = new MfpSettingInteger();
      paramColorSet = new MfpSettingInteger();
      paramNup = new MfpSettingInteger();
      paramNupOrder = new MfpSettingInteger();
      paramNupBorder = new MfpSettingBoolean();
      // Page selection has its own holder type, which keeps an all-pages flag together with a
      // start page and an end page.
      paramPageSelect = new MfpPrintSettingPageSelect();
      AppLog.end(CLASSNAME);
    }

    /**
     * Wraps one MfpPrintParam that is made in its constructor; each setter writes into that same
     * object and returns this, so calls can be chained.
     */
    public static class Builder {

        private MfpPrintParam mMfpPrintParam;

        public Builder(){
            mMfpPrintParam = new MfpPrintParam();
        }

        public MfpPrintParam create(){
            // Hands back the very instance being built, not a copy, so setter calls made on this
            // Builder afterwards still change the returned param, and calling create twice returns
            // the same object.
            return mMfpPrintParam;
        }

        public Builder setPrintJobName(String jobName){
          mMfpPrintParam.printJobName = jobName;
            return this;
        }

        public Builder setPrintFileName(String fileName){
          mMfpPrintParam.printFileName = fileName;
            return this;
        }

        /**
         * Each setParam method writes both the enable flag and the value to the matching holder on
         * every call, so a later call replaces the pair written by an earlier one.
         */
        public Builder setParamPrintType(boolean isEnable, int data){
            mMfpPrintParam.paramPrintType.setIsEnable(isEnable);
            mMfpPrintParam.paramPrintType.setValue(data);
            return this;
        }

        public Builder setParamPaperDirection(boolean isEnable, int data){
            mMfpPrintParam.paramPaperDirection.setIsEnable(isEnable);
            mMfpPrintParam.paramPaperDirection.setValue(data);
            return this;
        }

        /**
         * Zoom takes an extra auto flag, which is passed to setValue together with the number.
         */
        public Builder setParamZoom(boolean isEnable, boolean isAuto, int data){
            mMfpPrintParam.paramZoom.setIsEnable(isEnable);
            mMfpPrintParam.paramZoom.setValue(isAuto, data);
            return this;
        }

        public Builder setParamFeedTray(boolean isEnable, int data){
            mMfpPrintParam.paramFeedTray.setIsEnable(isEnable);
            mMfpPrintParam.paramFeedTray.setValue(data);
            return this;
        }

        public Builder setParamPaperType(boolean isEnable, int data ){
            mMfpPrintParam.paramPaperType.setIsEnable(isEnable);
            mMfpPrintParam.paramPaperType.setValue(data);
            return this;
        }

        /**
         * The null checks only log an error; execution continues to the setters below either way.
         */
        public Builder setParamCirculation(boolean isEnable, int data ){
          if(mMfpPrintParam == null ){
            AppLog.error("hoge","mMfpPrintParam == null");
          } else if(mMfpPrintParam.paramCirculation == null){
                       AppLog.error("hoge","mMfpPrintParam.paramCirculation == null");
          }
            mMfpPrintParam.paramCirculation.setIsEnable(isEnable);
            mMfpPrintParam.paramCirculation.setValue(data);
            return this;
        }

        /**
         * Boolean settings follow the same pattern, with a boolean value in place of an int.
         */
        public Builder setParamSort(boolean isEnable, boolean data){
            mMfpPrintParam.paramSort.setIsEnable(isEnable);
            mMfpPrintParam.paramSort.setValue(data);
            return this;
        }

        public Builder setParamShift(boolean isEnable, boolean data){
            mMfpPrintParam.paramShift.setIsEnable(isEnable);
            mMfpPrintParam.paramShift.setValue(data);
            return this;
        }

        public Builder setParam180Turn(boolean isEnable, boolean data){
            mMfpPrintParam.param180Turn.setIsEnable(isEnable);
            mMfpPrintParam.param180Turn.setValue(data);
            return this;
        }

        public Builder setParamBlankCheck(boolean isEnable, boolean data){
            mMfpPrintParam.paramBlankCheck.setIsEnable(isEnable);
            mMfpPrintParam.paramBlankCheck.setValue(data);
            return this;
        }

        public Builder setParamPrintKind(boolean isEnable, int data ){
            mMfpPrintParam.paramPrintKind.setIsEnable(isEnable);
            mMfpPrintParam.paramPrintKind.setValue(data);
            return this;
        }

        public Builder setParamBinding(boolean isEnable, int data ){
            mMfpPrintParam.paramBinding.setIsEnable(isEnable);
            mMfpPrintParam.paramBinding.setValue(data);
            return this;
        }

        public Builder setParamStaple(boolean isEnable, int data ){
            mMfpPrintParam.paramStaple.setIsEnable(isEnable);
            mMfpPrintParam.paramStaple.setValue(data);
            return this;
        }

        public Builder setParamHalfFold(boolean isEnable, boolean data ){
            mMfpPrintParam.paramHalfFold.setIsEnable(isEnable);
            mMfpPrintParam.paramHalfFold.setValue(data);
            return this;
        }

        public Builder setParamPunch(boolean isEnable, int data ){
            mMfpPrintParam.paramPunch.setIsEnable(isEnable);
            mMfpPrintParam.paramPunch.setValue(data);
            return this;
        }

        public Builder setParamFold(boolean isEnable, int data){
            mMfpPrintParam.paramFold.setIsEnable(isEnable);
            mMfpPrintParam.paramFold.setValue(data);
            return this;
        }

        public Builder setParamOutputTray(boolean isEnable, int data ){
            mMfpPrintParam.paramOutputTray.setIsEnable(isEnable);
            mMfpPrintParam.paramOutputTray.setValue(data);
            return this;
        }

        public Builder setParamFitInSide(boolean isEnable, int data ){
            mMfpPrintParam.paramFitInSide.setIsEnable(isEnable);
            mMfpPrintParam.paramFitInSide.setValue(data);
            return this;
        }

        public Builder setParamColorChoice(boolean isEnable, int data ){
            mMfpPrintParam.paramColorChoice.setIsEnable(isEnable);
            mMfpPrintParam.paramColorChoice.setValue(data);
            return this;
        }

        public Builder setParamColorSet(boolean isEnable, int data ){
            mMfpPrintParam.paramColorSet.setIsEnable(isEnable);
            mMfpPrintParam.paramColorSet.setValue(data);
            return this;
        }

        public Builder setParamNup(boolean isEnable, int data ){
            mMfpPrintParam.paramNup.setIsEnable(isEnable);
            mMfpPrintParam.paramNup.setValue(data);
            return this;
        }

        public Builder setParamNupOrder(boolean isEnable, int data ){
            mMfpPrintParam.paramNupOrder.setIsEnable(isEnable);
            mMfpPrintParam.paramNupOrder.setValue(data);
            return this;
        }

        public Builder setParamNupBorder(boolean isEnable, boolean data ){
            mMfpPrintParam.paramNupBorder.setIsEnable(isEnable);
            mMfpPrintParam.paramNupBorder.setValue(data);
            return this;
        }

        /**
         * Stores the range with one setData call, as the all-pages flag plus the start and end
         * pages, for example (true, false, 2, 5). No check is made here that the start page comes
         * before the end page.
         */
        public Builder setParamPageSelect(boolean isEnable, boolean isAll, int startPage, int endPage ){
            mMfpPrintParam.paramPageSelect.setIsEnable(isEnable);
            mMfpPrintParam.paramPageSelect.setData(isAll, startPage, endPage );
            return this;
        }

        /**
         * Stores the ID and the password directly on the param; they are read back through
         * getParamSecurityPrintId and getParamSecurityPrintPassword.
         */
        public Builder setParamSecurityPrintParam(boolean isEnable, String id, String password ){

            mMfpPrintParam.mSecurityPrintId = id;
            mMfpPrintParam.mSecurityPrintPassword = password;

            return this;
        }

        public Builder setEncryptKey(String encryptWord ){

            // Kept exactly as given and returned by getEncryptKey; nothing here transforms it.
            mMfpPrintParam.mEncryptKey = encryptWord;

            return this;
        }

    }

    /**
     * Like the other setting getters below, this returns the stored holder itself, so a change
     * made through the result is seen by every later reader of this param.
     */
    public MfpSettingInteger getParamPrintType() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPrintType;
    }

    public MfpSettingInteger getParamPaperDirection() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPaperDirection;
    }

    public MfpSettingAutoManual getParamZoom() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramZoom;
    }

    public MfpSettingInteger getParamFeedTray() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramFeedTray;
    }

    public MfpSettingInteger getParamPaperType() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPaperType;
    }

    public MfpSettingInteger getParamCirculation() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramCirculation;
    }

    public MfpSettingBoolean getParamSort() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramSort;
    }

    public MfpSettingBoolean getParamShift() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramShift;
    }

    public MfpSettingBoolean getParam180Turn() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return param180Turn;
    }

    public MfpSettingBoolean getParamBlankCheck() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramBlankCheck;
    }

    public MfpSettingInteger getParamPrintKind() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPrintKind;
    }

    public MfpSettingInteger getParamBinding() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramBinding;
    }

    public MfpSettingInteger getParamStaple() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramStaple;
    }

    public MfpSettingBoolean getParamHalfFold() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramHalfFold;
    }

    public MfpSettingInteger getParamPunch() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPunch;
    }

    public MfpSettingInteger getParamFold() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramFold;
    }

    public MfpSettingInteger getParamOutputTray() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramOutputTray;
    }

    public MfpSettingInteger getParamFitInSide() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramFitInSide;
    }

    public MfpSettingInteger getParamColorChoice() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramColorChoice;
    }
    
    public MfpSettingInteger getParamColorSet() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramColorSet;
    }

    public MfpSettingInteger getParamNup() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramNup;
    }

    public MfpSettingInteger getParamNupOrder() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramNupOrder;
    }

    public MfpSettingBoolean getParamNupBorder() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramNupBorder;
    }

    /**
     * Returns the page-range holder; its values come from the Builder's setParamPageSelect, or
     * stay at the holder's defaults if that was never called.
     */
    public MfpPrintSettingPageSelect getParamPageSelect() {
      AppLog.start(CLASSNAME);
      AppLog.end(CLASSNAME);
      return paramPageSelect;
    }

    /**
     * These three getters make no AppLog calls, and each returns null when the Builder never set
     * its value.
     */
    public String getParamSecurityPrintId() {
        return mSecurityPrintId;
    }

    public String getParamSecurityPrintPassword() {
        return mSecurityPrintPassword;
    }

    public String getEncryptKey() {
        return mEncryptKey;
    }
}
