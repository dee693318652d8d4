/*
 * Holds the settings for one image conversion as plain mutable fields with getters and setters,
 * with no validation or copying and no defaults beyond zero and null; a caller fills it in and
 * hands it on, and the code that reads it decides what each coded byte means.
 */
package jp.dalvolor.bt.kmpanel.imageConverter;

public class ALBC_ImageConvParam
{
	/**
	 * The byte fields are signed in Java, so a code such as 200 set through a (byte) cast reads
	 * back as -56; compare it using the same cast rather than as an int.
	 */
	private byte   m_sb_Resolution = 0;
	private byte   m_sb_Color = 0;
	/**
	 * Width and height are shorts, so sizes above 32767 cannot be held.
	 */
	private short  m_ss_Width = 0;
	private short  m_ss_Height = 0;
	private byte   m_sb_Ocr = 0;
	private byte   m_sb_OcrLang = 0;
	private byte   m_sb_FileSaveKind = 0;
	private byte   m_sb_Format = 0;
	private byte   m_sb_LastPageInfo = 0;
	private String m_c_InputFileName = null;
	private String m_c_OutPutFileName = null;

	public byte getResolution() {
		return m_sb_Resolution;
	}
	public void setResolution(byte sb_Resolution) {
		this.m_sb_Resolution = sb_Resolution;
	}
	public byte getColor() {
		return m_sb_Color;
	}
	public void setColor(byte sb_Color) {
		this.m_sb_Color = sb_Color;
	}
	public short getWidth() {
		return m_ss_Width;
	}
	public void setWidth(short ss_Width) {
		this.m_ss_Width = ss_Width;
	}
	public short getHeight() {
		return m_ss_Height;
	}
	public void setHeight(short ss_Height) {
		this.m_ss_Height = ss_Height;
	}
	public byte getOcr() {
		return m_sb_Ocr;
	}
	public void setOcr(byte sb_Ocr) {
		this.m_sb_Ocr = sb_Ocr;
	}
	public byte getOcrLang() {
		return m_sb_OcrLang;
	}
	public void setOcrLang(byte sb_OcrLang) {
		this.m_sb_OcrLang = sb_OcrLang;
	}
	public byte getFileSaveKind() {
		return m_sb_FileSaveKind;
	}
	public void setFileSaveKind(byte sb_FileSaveKind) {
		this.m_sb_FileSaveKind = sb_FileSaveKind;
	}
	public byte getFormat() {
		return m_sb_Format;
	}
	public void setFormat(byte sb_Format) {
		this.m_sb_Format = sb_Format;
	}
	public byte getLastPageInfo() {
		return m_sb_LastPageInfo;
	}
	public void setLastPageInfo(byte sb_LastPageInfo) {
		this.m_sb_LastPageInfo = sb_LastPageInfo;
	}
	public String getInputFileName() {
		return m_c_InputFileName;
	}
	public void setInputFileName(String c_InputFileName) {
		this.m_c_InputFileName = c_InputFileName;
	}
	public String getOutPutFileName() {
		return m_c_OutPutFileName;
	}
	public void setOutPutFileName(String c_OutPutFileName) {
		this.m_c_OutPutFileName = c_OutPutFileName;
	}
}
