/*
 * Describes one job to run on an MFP as a job kind plus that kind's parameter object, and can
 * travel as a Serializable or as an Android Parcelable. writeToParcel writes the kind and then the
 * parameters as serializable values. The private Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package jp.co.dalvolor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * MFPに対して実行する処理にかかわる詳細な設定情報クラス。
 *
 */
public class MfpJob implements Parcelable, Serializable {
    private static final String CLASS_NAME = MfpJob.class.getSimpleName();

    /**
     * この処理のジョブ種別
     */
    public JobKind jobKind;

    /**
     * ジョブ種別ごとの設定情報
     */
    public MfpParamBase jobParam;

    public MfpJob() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * ジョブ情報を取得する。
     *
     * @return ジョブ情報
     */
    public MfpParamBase getJobParam() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return jobParam;
    }

    /**
     * ジョブ情報をセットする。
     *
     * @param jobParam
     *            ジョブ情報
     */
    public void setJobParam(MfpParamBase jobParam) {
        AppLog.start(CLASS_NAME);
        this.jobParam = jobParam;
        AppLog.end(CLASS_NAME);
    }

    /**
     * ジョブ種別を取得する。
     *
     * @return ジョブ種別
     */
    public JobKind getJobKind() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return jobKind;
    }

    /**
     * ジョブ種別をセットする。
     *
     * @param jobKind
     *            ジョブ種別
     */
    public void setJobKind(JobKind jobKind) {
        AppLog.start(CLASS_NAME);
        this.jobKind = jobKind;
        AppLog.end(CLASS_NAME);
    }

    /**
     * MfpJobクラスをParcelから復元するためのCreatorインスタンス
     */
    public static final Parcelable.Creator<MfpJob> CREATOR = new Parcelable.Creator<MfpJob>() {
        @Override
        public MfpJob createFromParcel(Parcel in) {
            AppLog.start(CLASS_NAME);
            AppLog.end(CLASS_NAME);
            // Rebuilds the job through the private Parcel constructor; newArray below only
            // allocates an empty array.
            return new MfpJob(in);
        }

        @Override
        public MfpJob[] newArray(int size) {
            AppLog.start(CLASS_NAME);
            AppLog.end(CLASS_NAME);
            return new MfpJob[size];
        }

    };

    /**
     * Parcel情報をもとに復元するコンストラクタ
     *
     * @param in
     */
    private MfpJob(Parcel in) {
        AppLog.start(CLASS_NAME);
        // Reads must follow writeToParcel's order, kind first and then params; swapping the two
        // would throw ClassCastException.
        this.jobKind = (JobKind) in.readSerializable();
        // jobParam travels through Java serialization, so its transient mContext comes back null.
        this.jobParam = (MfpParamBase) in.readSerializable();
        AppLog.end(CLASS_NAME);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppLog.start(CLASS_NAME);
        // Both values are written with writeSerializable, so a null kind or null param is written
        // and read back as null.
        dest.writeSerializable(this.jobKind);
        dest.writeSerializable(this.jobParam);
        AppLog.end(CLASS_NAME);
    }

    /**
     * 【列挙型】<br>
     * 処理の種別
     */
    public enum JobKind implements Serializable {
        /**
         * プリント
         */
        PRINT,

        /**
         * スキャン
         */
        SCAN,

        /**
         * ボックス書き込み
         */
        BOX_WRITE,

        /**
         * ボックス読み込み
         */
        BOX_READ,

        /**
         * FAX送信
         */
        FAX_SEND
    }

}
