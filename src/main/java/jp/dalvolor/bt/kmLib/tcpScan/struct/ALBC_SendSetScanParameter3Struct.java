/*
 * Builds the fixed-layout scan-parameter request. The constructor maps the caller's resolution,
 * colour, file-format and density choices to wire codes and writes them into a zero-filled buffer
 * of ALBD_StructSize bytes. It then hands that buffer to the inherited setSendData, which cuts it
 * into one slice per entry of ALBD_DataSize. getData later appends those slices, in order, into a
 * fresh buffer of the same size. The layout table and struct size are static and shared by every
 * instance, while the slices live in each instance's inherited array.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;

public class ALBC_SendSetScanParameter3Struct extends ALBC_SendStruct
{
	// コンストラクタ:データを生成します.
	public ALBC_SendSetScanParameter3Struct
	(
		int  si_FileFormat,							//ファイルフォーマット指示値
		int  si_Resolution,							//読み取り解像度
		int  si_ColorMode,							//使用モード
		int  si_OriginalType,						//原稿種類
		int  si_Duplex,								//両面読み取り
		int  si_ColorLowDensityAdjustmentMode,		//カラー のアジャストメントモード
		int  si_ColorLowDensityAdjustmentLevel,		//カラー のアジャストメントレベル
		int  si_DraftDirection,						//原稿方向
		short  ss_PaperSize							//原稿サイズ
	)
	{
		// si_Level is computed once below and written into two separate density fields.
		int si_Level;
		int si_ResolutionValue;

		// Every exception from the buffer writes is printed and swallowed, so a failing
		// constructor leaves the object without slices; getData() then returns null instead of
		// throwing. The buffer comes from allocate, so any byte not written below stays zero.
		try{
			//領域を確保
			ByteBuffer  c_Buffer = ByteBuffer.allocate(ALBD_StructSize);

			//読み取り解像度
			switch (si_Resolution)
			{
				case ALBD_Resolution200 :	si_ResolutionValue = 200;
											break;

				case ALBD_Resolution300 :	si_ResolutionValue = 300;
											break;

				case ALBD_Resolution400 :	si_ResolutionValue = 400;
											break;

				case ALBD_Resolution600 :	si_ResolutionValue = 600;
											break;

				// An index outside 0-3 is sent as 200 dpi rather than rejected.
				default	:					si_ResolutionValue = 200;
											break;

			}
			// The same dpi value is written twice, so both resolution fields always match.
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_ResolutionValue));

			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_ResolutionValue));

			//カラーモード
			switch (si_ColorMode)
			{
				case ALBD_ColorModeFull	    :
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_OutputDataTypeRGBColor));
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_DataWidthType24BitPerPixel));
					break;
				case ALBD_ColorModeGrayScale	:
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_OutputDataTypeGrayScale));
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_DataWidthType8BitPerPixel));
					break;
				// Any mode other than grayscale, including unknown values, is sent as 24-bit RGB,
				// exactly like full colour.
				default :
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_OutputDataTypeRGBColor));
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_DataWidthType24BitPerPixel));
					break;
			}

			//ファイルフォーマット
			switch (si_FileFormat)
			{
				// Type 0 selects code 134 and type 1 selects code 133; every other type value
				// falls through to code 129.
				case ALBD_FileFormatTypeCPdf:
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_FileFormatCPdfSinglePage));

			    	break;
				case ALBD_FileFormatTypePdf:
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_FileFormatPdfSinglePage));
					break;
				default:
					c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_FileFormatJPEG));
					break;
			}

			//同封(両面 指定)
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_Duplex));

			//濃度 (-6未満は自動)
			si_Level = si_ColorLowDensityAdjustmentLevel - 7;
			// Worked examples: input 1 gives -6 and is kept, 7 gives 0, 13 gives 6, while 0 or
			// anything lower gives -7 or less and is replaced by the automatic marker 256.
			if( si_Level < -6 ){
				si_Level = ALBD_Auto;
			}
			// The same level is written again after the paper size, so both density fields carry
			// one value.
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_Level));

			// The draft direction fills two consecutive short fields with the same value.
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_DraftDirection));

			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_DraftDirection));

			// The scan type is not a parameter; it is always the constant 1.
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ALBD_ScamTypeScan));

			//原稿種類
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_OriginalType));

			//原稿サイズ
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(ss_PaperSize));

			//濃度
			c_Buffer.put(ALBC_TcpSocketUtil.convertShortValue(si_Level));

			//濃度指定モード
			if(si_ColorLowDensityAdjustmentMode == 1)
			{
				// Only mode 1 writes the single byte 0x01; every other mode value, including 0 or
				// negatives, writes 0x00.
				c_Buffer.put(ALBD_AdjustColor);
			}
			else
			{
				c_Buffer.put(ALBD_Adjust);
			}

			// These flags are all 0x00, the same as the zero fill, so every byte after the
			// density-mode byte ends up zero.
			c_Buffer.put(ALBD_Off);	//濃度優先
			c_Buffer.put(ALBD_Off);	//PDF/A
			c_Buffer.put(ALBD_Off);	//CompactPDF

			//暗号化PDF
			c_Buffer.put(ALBD_Off);
			c_Buffer.put(ALBD_Off);
			c_Buffer.put(ALBD_Off);
			c_Buffer.put(ALBD_Off);
			c_Buffer.put(ALBD_Off);

			//Simple(Compact)PDF
			c_Buffer.put(ALBD_Off);
			c_Buffer.put(ALBD_Off);

			// The whole backing array is sliced from offset 0, so slice boundaries come from the
			// ALBD_DataSize table order, not from the order of the puts above.
			setSendData(c_Buffer.array(), 0, ALBD_DataSize);
		}catch (IllegalArgumentException ex){
			ex.printStackTrace();
		}catch (BufferOverflowException ex){
			ex.printStackTrace();
		}catch (ReadOnlyBufferException ex){
			ex.printStackTrace();
		}catch (UnsupportedOperationException ex){
			ex.printStackTrace();
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Always 294: thirteen 2-byte fields, two 128-byte fields and twelve 1-byte fields from
	 * ALBD_DataSize.
	 */
	public int  getStructSize(){
		return ALBD_StructSize;
	}

	// 設定データ取得
	public byte[] getData(){
		byte [] sb_Data = null;
		try{
			ByteBuffer c_Buffer = ByteBuffer.allocate(ALBD_StructSize);

		    // Slice lengths come from the same table that sized the buffer, so appending them in
		    // order fills the 294 bytes exactly.
		    for(int si_Idx=0; si_Idx<ALBD_DataSize.length; ++si_Idx){
		    	// If the constructor failed before slicing, this call throws; the Exception clause
		    	// catches it and the method returns null.
		    	byte[] sb_Bytes = getData(si_Idx);
		    	c_Buffer.put(sb_Bytes);
		    }
		    // A new array is returned on each call, since the buffer is allocated fresh every
		    // time.
		    sb_Data = c_Buffer.array();
		}catch (IllegalArgumentException ex){
			ex.printStackTrace();
		}catch (BufferOverflowException ex){
			ex.printStackTrace();
		}catch (ReadOnlyBufferException ex){
			ex.printStackTrace();
		}catch (UnsupportedOperationException ex){
			ex.printStackTrace();
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return sb_Data;
	}

	// Resolution 200dpi
	private final static int ALBD_Resolution200			=	0;

	// Resolution 300dpi
	private final static int ALBD_Resolution300			=	1;

	// Resolution 400dpi
	private final static int ALBD_Resolution400			=	2;

	// Resolution 600dpi
	private final static int ALBD_Resolution600			=	3;

	// ColorMode Full
	private final static int ALBD_ColorModeFull			=	0;

	// ColorMode GrayScale
	private final static int ALBD_ColorModeGrayScale	=	1;

	// File Foramt JPEG
	private final static int ALBD_FileFormatJPEG 							=	129;

	// File Foramt CPDF
	private final static int ALBD_FileFormatCPdfSinglePage 					=	134;

	//File Foramt PDF
	private final static int ALBD_FileFormatPdfSinglePage					=	133;

	// File Format Type PDF
	private final static int ALBD_FileFormatTypePdf				=	1;

	// File Format Type CPDF
	private final static int ALBD_FileFormatTypeCPdf				=	0;

	//WIA_SCAN_COLOR_MODE
	//GrayScale * 8 bit pixcel(0-127 0/255)
	private final static int ALBD_OutputDataTypeGrayScale           =	4;

	//RGB Color * 24 bit pixcel(R8bit 0-255, G8bit 0-255, B8bit 0-255)
	private final static int ALBD_OutputDataTypeRGBColor			=	5;

	// 8 bit Pixcel
	private final static int ALBD_DataWidthType8BitPerPixel			=	8;

	// 24 bit Pixcel
	private final static int ALBD_DataWidthType24BitPerPixel		=	24;

	// ALB_Density Atomatic
	private final static int ALBD_Auto			=	256;

	// Scan Type
	private final static int ALBD_ScamTypeScan						=	1;

	/**
	 * Field widths in bytes; ALBD_DataSize lists them in the order the data is sliced.
	 */
	private final static int ALBD_ScanTypeSize                      = 2;
	private final static int ALBD_XResolutionSize                   = 2;
	private final static int ALBD_YResolutionSize                   = 2;
	private final static int ALBD_OutputDataTypeSize                = 2;
	private final static int ALBD_DataWidthSize                     = 2;
	private final static int ALBD_FileFormatCompressionModeSize     = 2;
	private final static int ALBD_DuplexSize                        = 2;
	private final static int ALBD_ColorLowDensityAdjustmentSize     = 2;
	private final static int ALBD_FeedDirectionSize                 = 2;
	private final static int ALBD_BindingDirectionSize              = 2;
	private final static int ALBD_ScanModeSize                      = 2;
	private final static int ALBD_ScanPaperSizeSize                 = 2;
	private final static int ALBD_LowDensityAdjustmentSize          = 2;
	private final static int ALBD_LowDensityAdjustmentPrioritySize  = 1;

	//Simple(Compact)Pdf
	private final static int ALBD_SPdfLanguageSize                  = 1;
	private final static int ALBD_SPdfSpinCompensationSize          = 1;

	//EncryptedPdfSize
	private final static int ALBD_EncryptedPdfPassWordSize          = 128;
	/**
	 * The two 128-byte areas make up 256 of the 294 bytes.
	 */
	private final static int ALBD_EncryptedPdfAuthorityChangingPassWordSize = 128;

	private final static int ALBD_SPdfSize                          = 1;
	private final static int ALBD_EncryptedPdfChangingSettingSize   = 1;
	private final static int ALBD_LinearizedPdfSize                 = 1;
	private final static int ALBD_OutlinePdfSize                    = 1;
	private final static int ALBD_PdfASize                          = 1;
	private final static int ALBD_PdfEncryptionSettingSize          = 1;
	private final static int ALBD_PdfEncryptionLevelSize            = 1;
	private final static int ALBD_EncryptedPdfPrintingLevelSize     = 1;
	private final static int ALBD_EncryptedPdfImageExtractionSettingSize      = 1;


	// データサイズ
	private final static int ALBD_DataSize[] = {
		ALBD_ScanTypeSize,
		ALBD_XResolutionSize,
		ALBD_YResolutionSize,
		ALBD_OutputDataTypeSize,
		ALBD_DataWidthSize,
		ALBD_FileFormatCompressionModeSize,
		ALBD_DuplexSize,
		ALBD_ColorLowDensityAdjustmentSize,
		ALBD_FeedDirectionSize,
		ALBD_BindingDirectionSize,
		ALBD_ScanModeSize,
		ALBD_ScanPaperSizeSize,
		ALBD_LowDensityAdjustmentSize,
		ALBD_LowDensityAdjustmentPrioritySize,
		ALBD_PdfASize,
		ALBD_SPdfSize,
		ALBD_EncryptedPdfPassWordSize,
		ALBD_EncryptedPdfAuthorityChangingPassWordSize,
		ALBD_SPdfLanguageSize,
		ALBD_SPdfSpinCompensationSize,
		ALBD_EncryptedPdfChangingSettingSize,
		ALBD_LinearizedPdfSize,
		ALBD_OutlinePdfSize,
		ALBD_PdfEncryptionSettingSize,
		ALBD_PdfEncryptionLevelSize,
		ALBD_EncryptedPdfPrintingLevelSize,
		ALBD_EncryptedPdfImageExtractionSettingSize,
	};


	// OFF
	private final static byte ALBD_Off[] = {
		(byte)0x00
	};

	// 濃度指定モード 通常
	private final static byte ALBD_Adjust[] = {
		(byte)0x00
	};

	// 濃度指定モード カラー
	private final static byte ALBD_AdjustColor[] = {
		(byte)0x01
	};

	/**
	 * Set by the static block below, which must stay after the ALBD_DataSize declaration: static
	 * initializers run in textual order, and an earlier block would pass a null table to calcSize.
	 */
	private static int ALBD_StructSize = 0;
	static {
		ALBD_StructSize = calcSize(ALBD_DataSize);
	}
}
