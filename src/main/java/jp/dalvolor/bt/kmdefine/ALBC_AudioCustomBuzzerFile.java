/*
 * Holds one custom buzzer sound entry (a short custom ID, a sound file name and a registered flag
 * kept in a one-element boolean array) and carries it across Parcels. writeToParcel writes the ID
 * as an int, then the name, then the flag array, and the private Parcel constructor reached
 * through CREATOR reads them back in that same order. copyTo copies field by field into an
 * existing instance and writes into the target's own flag array rather than sharing it. release
 * nulls the name and the flag array, so the flag accessors, clear and copyTo need an instance that
 * has not been released.
 */
package jp.dalvolor.bt.kmdefine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 問題音情報(カスタム)保持用クラス
 */
public class ALBC_AudioCustomBuzzerFile implements Parcelable {

    // カスタムID
    private short m_ss_CustomId = 0;
    // カスタム音ファイル名
    private String m_c_FileName = "";
    // Mfp登録済みフラグ
    private boolean[] m_b_RegistFlg = new boolean[1];

    /**
     * 問題音（カスタム）クラスコンストラクタ
     */
    public ALBC_AudioCustomBuzzerFile() {
        m_b_RegistFlg[0] = false;
    }

    private ALBC_AudioCustomBuzzerFile(Parcel c_Parcel) {
        // The ID travels as an int, and narrowing it back to short loses nothing because
        // writeToParcel widened a short: -5 is written as -5 and read back as -5.
        m_ss_CustomId = (short)c_Parcel.readInt();
        m_c_FileName = c_Parcel.readString();
        // Reads into the existing one-element array, so the length stored in the Parcel has to be
        // one, as writeToParcel writes it from an unreleased instance.
        c_Parcel.readBooleanArray(m_b_RegistFlg);
    }

    /**
     * 内部領域の解放
     */
    public void release() {
        m_c_FileName = null;
        m_b_RegistFlg = null;
    }

    /*
     * Return a bit mask indicating the set of special object types.
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * カスタムIDを設定する。<br>
     * @param ss_CustomId カスタムID
     */
    public void setCustomId(short ss_CustomId) {
        m_ss_CustomId = ss_CustomId;
    }

    /**
     * カスタムIDを取得する。<br>
     * @return カスタムID
     */
    public short getCustomId() {
        return m_ss_CustomId;
    }

    /**
     * カスタム音ファイル名を設定する。<br>
     * @param c_FileName カスタム音ファイル名
     */
    public void setFileName(String c_FileName) {
        m_c_FileName = c_FileName;
    }

    /**
     * カスタム音ファイル名を取得する。<br>
     * @return カスタム音ファイル名
     */
    public String getFileName() {
        return m_c_FileName;
    }

    /**
     * Mfp登録済みフラグを設定する。<br>
     * @param b_RegistFlg Mfp登録済みフラグ
     */
    public void setRegistFlg(boolean b_RegistFlg) {
        m_b_RegistFlg[0] = b_RegistFlg;
    }

    /**
     * Mfp登録済みフラグを取得する。<br>
     * @return true:Mfp登録済み,false;Mfp未登録
     */
    public boolean getRegistFlag() {
        return m_b_RegistFlg[0];
    }

    /**
     * クリアを行う。<br>
     */
    public void clear() {
        m_ss_CustomId = 0;
        m_c_FileName = "";
        m_b_RegistFlg[0] = false;
    }

    /*
     * (非 Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel c_Parcel, int si_Flag) {
        c_Parcel.writeInt(m_ss_CustomId);
        c_Parcel.writeString(m_c_FileName);
        c_Parcel.writeBooleanArray(m_b_RegistFlg);
    }

    /**
     * Create instance from Parcel.
     *
     * <P><I>Method from CREATOR Interface</I></P>
     */
    public static final Creator<ALBC_AudioCustomBuzzerFile> CREATOR = new Creator<ALBC_AudioCustomBuzzerFile>() {
        public ALBC_AudioCustomBuzzerFile createFromParcel(Parcel c_Parcel) {
            return new ALBC_AudioCustomBuzzerFile(c_Parcel);
        }

        public ALBC_AudioCustomBuzzerFile[] newArray(int si_size) {
            return new ALBC_AudioCustomBuzzerFile[si_size];
        }
    };

    /**
     * 問題音情報(カスタム)のコピーを行う。<br>
     * @param c_Item コピー先のインスタンス
     */
    public void copyTo(ALBC_AudioCustomBuzzerFile c_Item) {

        // Copies element by element up to this instance's array length, and the target keeps its
        // own array, so a later setRegistFlg on either instance does not change the other.
        for(int si_Idx = 0; si_Idx < m_b_RegistFlg.length; si_Idx++){
            c_Item.m_b_RegistFlg[si_Idx] = this.m_b_RegistFlg[si_Idx];
        }
        c_Item.m_ss_CustomId = this.m_ss_CustomId;
        c_Item.m_c_FileName = this.m_c_FileName;

    }
}
