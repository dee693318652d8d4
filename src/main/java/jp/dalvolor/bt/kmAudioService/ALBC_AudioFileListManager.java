/*
 * Keeps a fixed table of 100 custom buzzer entries, each pairing an ID in 0–99 with an .mp3 file
 * name in a buzzer folder and a registered flag, and saves it as a comma-separated file in the
 * app's files directory. Two parallel lists are used. The making list is rebuilt from the saved
 * file plus a scan of the folder and then sorted by name. The terminal list is what lookups read,
 * and it receives a copy of the making list only when a rebuild completes. The constructor
 * migrates an older saved file and runs one rebuild synchronously; later rebuilds run on an
 * AsyncTask and end in onAudioFileCreated. Marking an ID registered rewrites the whole saved file
 * on a second AsyncTask that reports through onAudioFileWrite, and that write is refused while
 * either task runs.
 */
package jp.dalvolor.bt.kmAudioService;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_AudioCustomBuzzerFile;
import jp.dalvolor.bt.kmdefine.ALBC_Define;

/**
 * オーディオファイル リストを管理するクラス<br>
 */
public class ALBC_AudioFileListManager {

	/*--------------------------------------------------*/
	/* Define                                           */
	/*--------------------------------------------------*/
	// 内部ファイル名
	private static final String ALBD_CustomListFileName = "CustomizeMusicFile.csv";

	//カンマ
	private static final String ALBD_CustomItemSeparator = ",";

	// 申請カスタム数
	private static final int ALBD_MaxBuzzerListCount = 100;
	/**
	 * Minimum number of fields a saved line must split into (ID, file name, flag); extra fields
	 * are accepted and joined back into the file name.
	 */
	private static final int ALBD_CustomBuzzerRecodeItem = 3;// ファイルの改行までにCSV値の最大数

	// File
	private static final int ALBD_MaxFileNameSize = 255;	// ファイル名の最大

	// 要素配列のインデックス
	private static final int ALBD_CustomFileIndex_CustomId = 0;
	/**
	 * The file name starts at field 1, but the flag is read from the last field rather than a
	 * fixed index, so names containing commas survive a round trip.
	 */
	private static final int ALBD_CustomFileIndex_FileName = 1;

	/*--------------------------------------------------*/
	/* Private Variable                                 */
	/*--------------------------------------------------*/
	private ALBC_AudioService							m_c_AudioService = null;

	//ターミナル側（設定側）のリスト
	private List<ALBC_AudioCustomBuzzerFile>			m_c_AudioCustomBuzzerList = null;
	//Create中の更新リスト
	private List<ALBC_AudioCustomBuzzerFile>			m_c_AudioCustomBuzzerMakingList = null;

	/**
	 * An AsyncTask can execute only once, so startCreateAudioFileListTask replaces this with a new
	 * instance; the one built in the constructor is never executed and only answers status checks.
	 */
	private ALBC_AudioFileListCreateTask				m_c_AudioFileListCreateTask = null;

	/**
	 * Replaced by a fresh instance on each successful setBuzzerCustomSet for the same reason as
	 * the create task.
	 */
	private ALBC_AudioFileListWriteTask					m_c_AudioFileListWriteTask = null;

	/**
	 * File names are appended to this by plain string concatenation, so it must end with a
	 * separator. It stays empty until setCustomBuzzerPath, so lookups during construction test the
	 * bare names.
	 */
	private String										m_c_AudioCustomBuzzerPath = "";

	/**
	 * Must be assigned before moveCustomFileList runs, because that method reads it through
	 * getCustomListFileName.
	 */
	private String 										m_c_CustomListFilePath = "";


	/**
	 * Result codes returned by the write task's doInBackground; onPostExecute compares them with
	 * equals, not ==.
	 */
	private static final Integer						ALBD_AudioFileListWriteOk = 1;
	private static final Integer						ALBD_AudioFileListWriteNg = 0;

	/*--------------------------------------------------*/
	/* Methods											 */
	/*--------------------------------------------------*/
	/**
	 * コンストラクタ<br>
	 * @param c_AudioService
	 */
	ALBC_AudioFileListManager(ALBC_AudioService c_AudioService) {

		//CustomizeMusicFile.csvファイル名の生成
		m_c_CustomListFilePath = c_AudioService.getFilesDir().getPath() +
								"/" +
								ALBD_CustomListFileName;

		//旧格納先(/data/data/xxx直下)のCSVを/data/data/xxx/files/に移動
		moveCustomFileList(c_AudioService);

		m_c_AudioService = c_AudioService;
		// Both lists are preallocated to exactly 100 items and never change size afterwards. Items
		// are overwritten in place through copyTo and setters, so index i names the same slot in
		// both lists, and applyCustomMusicFile relies on that.
		m_c_AudioCustomBuzzerList = new ArrayList<ALBC_AudioCustomBuzzerFile>(ALBD_MaxBuzzerListCount);
		m_c_AudioCustomBuzzerMakingList = new ArrayList<ALBC_AudioCustomBuzzerFile>(ALBD_MaxBuzzerListCount);
		for (int si_Idx = 0; si_Idx < ALBD_MaxBuzzerListCount; si_Idx++)
		{
			m_c_AudioCustomBuzzerList.add(new ALBC_AudioCustomBuzzerFile());
			m_c_AudioCustomBuzzerMakingList.add(new ALBC_AudioCustomBuzzerFile());
		}

		// Created but not executed, so later status checks see a non-running task instead of null.
		m_c_AudioFileListCreateTask = new ALBC_AudioFileListCreateTask();
		m_c_AudioFileListWriteTask = new ALBC_AudioFileListWriteTask();

		// These are the same steps as the create task's background work, run inline so the
		// terminal list is filled before the constructor returns; no onAudioFileCreated callback
		// is made here.
		readAudioFileList();

		updateCustomMusicFile();

		// Moves named entries to the front in case-insensitive name order and empty slots to the
		// end.
		Collections.sort(m_c_AudioCustomBuzzerMakingList, new ALBC_FileNameComparator());

		applyCustomMusicFile();
	}

	/**
	 * 内部ストレージ（/data/data/xxxx/files/)にcsvファイルがなく、
	 * 内部ストレージ（/data/data/xxxx/）にcsvファイルがある場合に、
	 * 内部ストレージ（/data/data/xxxx/files/)にcsvファイルをコピーし、元のファイルを削除する。
	 */
	private void moveCustomFileList(ALBC_AudioService c_AudioService){
		// Already valid because the constructor assigns the path before calling this method.
		String c_NewCustomListFilePath = getCustomListFileName();

		//内部ストレージ（/data/data/xxxx/files/) にcsvファイルがない場合のみ、csvファイルの移動を行う。
		//読み込むため、読み込み可能とする。
		if(!isReadableFile(c_NewCustomListFilePath)){

			//旧ファイル名を生成
			String c_OldCustomListFilePath = "/data/data/" +
					c_AudioService.getPackageName() +
					"/" +
					ALBC_AudioFileListManager.ALBD_CustomListFileName;

			// The copy only happens when the new location is unreadable and the old path is a
			// regular file, so an existing new file is never overwritten.
			File c_OldFile = new File(c_OldCustomListFilePath);
			if(c_OldFile.isFile()){

				File c_NewFile = new File(c_NewCustomListFilePath);
				FileInputStream c_OldFileStream;
				try {
					c_OldFileStream = new FileInputStream(c_OldFile);
					FileOutputStream c_NewFileStream = new FileOutputStream(c_NewFile);
					FileChannel c_OldFileChannel = c_OldFileStream.getChannel();
					FileChannel c_NewFileChannel = c_NewFileStream.getChannel();

					long sl_OldFileSize = c_OldFileChannel.size();
					// transferTo may move fewer bytes than requested. A short count is logged as
					// lack of space, the partial copy is deleted and the old file is kept, so the
					// next start tries again.
					long sl_NewFileSize = c_OldFileChannel.transferTo(0, sl_OldFileSize, c_NewFileChannel);
					if(sl_OldFileSize != sl_NewFileSize)
					{
						// 容量不足
						Log.e("KMPanel",
								"ALBC_AudioFileListManager@moveCustomFileList " +
										"Capacity is insufficient." +
										c_OldCustomListFilePath +
										"(" +
										sl_OldFileSize +
										") -> " +
										c_NewCustomListFilePath +
										"(" +
										sl_NewFileSize +
										")"
						);
						c_NewFile.delete();

					}
					else{
						//正常にファイルをコピーできた場合は、移動元のファイルをクリア
						c_OldFile.delete();
					}

					//ストリームのクローズ
					c_OldFileStream.close();
					c_NewFileStream.close();

				} catch (Exception  e) {
					// Any failure is only logged. The old file stays where it is, and
					// readAudioFileList then finds no list at the new path.
					Log.e("KMPanel",
							"ALBC_AudioFileListManager@moveCustomFileList " +
									"Can't move " +
									c_OldCustomListFilePath +
									" -> " +
									c_NewCustomListFilePath
					);
				}
			}
		}
	}

	/**
	 * ユーザー定義ファイルが格納されたPathを記憶する。<br>
	 * @param c_AudioCustomBuzzerPath
	 */
	public void setCustomBuzzerPath(String c_AudioCustomBuzzerPath) {
		// Only used by later lookups and the next create task; nothing is rescanned here.
		m_c_AudioCustomBuzzerPath = c_AudioCustomBuzzerPath;
	}
	/**
	 * リソースを開放する。<br>
	 */
	public void release() {
		// Items are released under the list's lock. Clearing the fields afterwards makes a pending
		// task's onPostExecute see a null service and return early.
		synchronized (m_c_AudioCustomBuzzerList) {
			for (ALBC_AudioCustomBuzzerFile c_File : m_c_AudioCustomBuzzerList) {
				c_File.release();
			}
			m_c_AudioCustomBuzzerList.clear();
		}
		m_c_AudioCustomBuzzerList = null;
		synchronized (m_c_AudioCustomBuzzerMakingList) {
			for (ALBC_AudioCustomBuzzerFile c_File : m_c_AudioCustomBuzzerMakingList) {
				c_File.release();
			}
			m_c_AudioCustomBuzzerMakingList.clear();
		}
		m_c_AudioCustomBuzzerMakingList = null;

		m_c_AudioFileListCreateTask = null;

		m_c_AudioFileListWriteTask = null;

		m_c_AudioService = null;
	}
	/**
	 * ユーザー定義IDに対して、実際に再生させるオーディオファイルのパスを取得する。<br>
	 * @param ss_CustomId ユーザー定義ID
	 * @param b_Forced ユーザー定義の設定チェックを無視するか否か。
	 */
	public String getCustomBuzzerFile (short ss_CustomId, boolean b_Forced) {

		// The lock is held for the whole lookup so the flag and the file name come from the same
		// list state; getBuzzerListIndex re-enters the same monitor.
		synchronized (m_c_AudioCustomBuzzerList) {
			String c_FileName = null;
			int si_Index = getBuzzerListIndex(ss_CustomId);
			if (si_Index < 0) {
				return c_FileName;
			}else{
				// b_Forced skips only the registered check; the file must still be readable. For
				// example, an unregistered ID with b_Forced=false returns null.
				boolean b_Registered = m_c_AudioCustomBuzzerList.get(si_Index).getRegistFlag();
				// 申請 ＝ True
				if (!b_Registered) {
					if (!b_Forced) {
						return c_FileName;
					}
				}
			}

			c_FileName = m_c_AudioCustomBuzzerPath +
					m_c_AudioCustomBuzzerList.get(si_Index).getFileName();
			// For example, a path "/x/" and a name "a.mp3" give "/x/a.mp3"; if that file has been
			// deleted since the last rebuild, null is returned.
			if (!isReadableFile(c_FileName)) {
				Log.e("KMPanel",
						"ALBC_AudioFileListManager@getCustomBuzzerFile Can't Find File = "
								+ c_FileName
				);
				c_FileName = null;
			}
			return c_FileName;
		}
	}

	/**
	 * CustomeID にて検索してListのインデックスを取得する。O(n)
	 * @param ss_SearchCustomId
	 */
	private int getBuzzerListIndex(short ss_SearchCustomId)
	{
		// Searches by ID instead of using the ID as an index, because sorting by name leaves a
		// slot's position unrelated to its ID. Returns the first match or -1.
		synchronized (m_c_AudioCustomBuzzerList) {
			int si_Size = m_c_AudioCustomBuzzerList.size();
			for (int si_Index = 0; si_Index < si_Size; si_Index++) {
				short ss_CustomId = m_c_AudioCustomBuzzerList.get(si_Index).getCustomId();
				if (ss_SearchCustomId == ss_CustomId) {
					return si_Index;
				}

			}
		}
		return -1;
	}
	/**
	 * ユーザー定義のフラグを変更する。<br>
	 * @param s_CustomId ユーザー定義のID
	 * @return　成否のフラグ(true=成功、false=失敗）
	 */
	public boolean setBuzzerCustomSet(short s_CustomId) {
		// The flag is set in memory before the task checks, so it stays set even when the write is
		// refused. An unknown ID changes nothing but can still return true.
		boolean b_Success = true;

		synchronized (m_c_AudioCustomBuzzerList) {
			int si_ListIndex =  getBuzzerListIndex(s_CustomId);
			if(si_ListIndex >= 0){
				m_c_AudioCustomBuzzerList.get(si_ListIndex).setRegistFlg(true);
			}
		}

		// While a rebuild or another write is running, the new flag is not saved and false is
		// returned.
		if (m_c_AudioFileListCreateTask != null &&
				m_c_AudioFileListCreateTask.getStatus() == AsyncTask.Status.RUNNING) {
			b_Success = false;
		}

		if (m_c_AudioFileListWriteTask != null &&
				m_c_AudioFileListWriteTask.getStatus() == AsyncTask.Status.RUNNING) {
			b_Success = false;
		}
		if (b_Success) {
			m_c_AudioFileListWriteTask = new ALBC_AudioFileListWriteTask();
			if (m_c_AudioFileListWriteTask != null) {
				try {
					// The outcome is reported later through onPostExecute calling
					// onAudioFileWrite.
					m_c_AudioFileListWriteTask.execute(new Object[]{null});
				} catch (IllegalStateException e) {
					Log.e("KMPanel",
							"ALBC_AudioFileListManager@setBuzzerCustomSet [" + e.getMessage() + "]");
					b_Success = false;
				}

			}
		}
		return b_Success;
	}

	/**
	 * ファイルを走査して、可能なだけ記録する。<br>
	 * @return 開始できた場合true、実行中または開始失敗の場合false
	 */
	public boolean startCreateAudioFileListTask() {
		boolean b_Success = true;

		// A finished or cancelled task does not count as running, so it is replaced and a new
		// rebuild starts.
		if (m_c_AudioFileListCreateTask == null || m_c_AudioFileListCreateTask.getStatus() != AsyncTask.Status.RUNNING) {
			m_c_AudioFileListCreateTask = new ALBC_AudioFileListCreateTask();
			if (m_c_AudioFileListCreateTask != null) {
				try {
					m_c_AudioFileListCreateTask.execute(new Object[]{null});
				} catch (IllegalStateException e) {
					Log.e("KMPanel", "ALBC_AudioFileListManager@startCreateAudioFileListTask [" + e.getMessage() + "]");
					b_Success = false;
				}
			}
		} else {
			b_Success = false;
		}

		return b_Success;
	}

	/**
	 * 処理中のCreateListを中止する。<br>
	 */
	public void stopCreateAudioFileListTask() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute. applyCustomMusicFile
		// and onAudioFileCreated are then skipped, and the terminal list keeps its previous
		// content.
		m_c_AudioFileListCreateTask.cancel(true);
	}

	/**
	 * フラッシュファイルにオーディオファイルリストを書き込む。<br>
	 */
	private boolean writeAudioFileList() {
		boolean b_Success = true;

		PrintWriter c_Writer = null;

		// Every slot is written, empty ones included. A slot with ID 3, name "song.mp3" and the
		// flag set becomes "3,song.mp3,1".
		int si_FileNum = m_c_AudioCustomBuzzerList.size();
		File c_File = new File(getCustomListFileName());
		try {

			// Passing false truncates the file, and the whole table is rewritten each time. The
			// write task calls this while holding the terminal list's lock.
			FileOutputStream c_FileOutputStream = new FileOutputStream(c_File, false);
			c_Writer = new PrintWriter(new OutputStreamWriter(c_FileOutputStream));
			for (int si_Cnt = 0; si_Cnt < si_FileNum; si_Cnt++) {
				ALBC_AudioCustomBuzzerFile c_AudioCustomBuzzerFile = m_c_AudioCustomBuzzerList.get(si_Cnt);
				short ss_CustomId = c_AudioCustomBuzzerFile.getCustomId();
				byte sb_Flag = 0;
				if (c_AudioCustomBuzzerFile.getRegistFlag()) {
					sb_Flag = 1;
				}
				String c_FileData = ss_CustomId + ALBD_CustomItemSeparator;
				c_FileData += c_AudioCustomBuzzerFile.getFileName() + ALBD_CustomItemSeparator;
				c_FileData += sb_Flag + ALBC_Define.ALBD_LineSeparator;

				c_Writer.append(c_FileData);
			}
		} catch (IOException e) {
			b_Success = false;
			Log.e("KMPanel", "ALBC_AudioFileListManager@writeAudioFileList [" + e.getMessage() + "]");
		} finally {
			if (c_Writer != null) {
				c_Writer.flush();
				if (c_Writer.checkError()) {
					b_Success = false;
					Log.e("KMPanel", "ALBC_AudioFileListManager@writeAudioFileList [write error]");
				}
				c_Writer.close();
			}
		}
		return b_Success;
	}


	/**
	 * 更新リストの各要素をクリアする。<br>
	 */
	private void clearAudioFileMakingList() {
		int si_Idx = 0;

		try{
			// Each item is cleared in place; setting the same object back leaves the list size at
			// 100.
			for(; si_Idx < m_c_AudioCustomBuzzerMakingList.size() ; )
			{
				ALBC_AudioCustomBuzzerFile	c_Item;
				c_Item = m_c_AudioCustomBuzzerMakingList.get(si_Idx);
				c_Item.clear();
				m_c_AudioCustomBuzzerMakingList.set(si_Idx, c_Item);
				si_Idx++;
			}
		}
		catch(IndexOutOfBoundsException e)
		{
			Log.e("KMPanel", "ALBC_AudioFileListManager@clearAudioFileList IndexOutOfBoundsException:" + e.getMessage());
		}
	}



	/**
	 * フラッシュファイルからオーディオファイルリストを読み込む。<br>
	 */
	private boolean readAudioFileList() {
		// Fills slots consecutively from 0 and leaves later slots as they are, so the caller must
		// clear them first (onPreExecute) or start with fresh items (constructor).
		int si_Idx = 0;
		boolean b_Success = true;
		// One scratch item is reused for every line, and its values are copied into the slot with
		// copyTo.
		ALBC_AudioCustomBuzzerFile c_FileItem = new ALBC_AudioCustomBuzzerFile();
		if (!isReadableFile(getCustomListFileName())) {
			b_Success = false;
		} else {
			BufferedReader c_Reader = null;
			try {
				String c_FileData;
				InputStream c_InputStream = new FileInputStream(getCustomListFileName());
				c_Reader = new BufferedReader(new InputStreamReader(c_InputStream));

				while ((c_FileData = c_Reader.readLine()) != null) {
					// The first malformed line stops reading and makes the result false; entries
					// read before it are kept.
					b_Success = convertStringToCustomBuzzerItem(c_FileData, c_FileItem);
					if (b_Success) {
						// Entries whose file no longer exists are dropped, which frees their IDs
						// for updateCustomMusicFile. An empty saved name makes this test the
						// folder path alone.
						if (isExistCustomBuzzerFile(c_FileItem.getFileName())) {
							//ファイル存在

							//ファイル名が条件に合っていれば追加
							//同じファイルで異なるカスタムIdに対応するため、ファイル名で重複チェックは行わない
							ALBC_AudioCustomBuzzerFile c_Item = m_c_AudioCustomBuzzerMakingList.get(si_Idx);
							c_FileItem.copyTo(c_Item);
							m_c_AudioCustomBuzzerMakingList.set(si_Idx, c_Item);
							si_Idx ++;
							// Stops once all 100 slots are filled; any further lines are ignored.
							if (si_Idx >= ALBD_MaxBuzzerListCount) {
								break;
							}
						}
					} else {
						break;
					}
				}
			} catch (IOException e) {
				b_Success = false;
				Log.e("KMPanel", "ALBC_AudioFileListManager@readAudioFileList [" + e.getMessage() + "]");
			} finally {
				if (c_Reader != null) {
					try {
						c_Reader.close();
					} catch (IOException e) {
						b_Success = false;
						Log.e("KMPanel", "ALBC_AudioFileListManager@readAudioFileList [" + e.getMessage() + "]");
					}
				}
			}
		}

		// Reaching the end of the file leaves the last line's parse result, which is true, and an
		// empty file also gives true.
		return b_Success;
	}

	/**
	 * ファイルから読み込んだ文字列を要素へ変換する。<br>
	 * @param c_InputString ファイルから読み込んだ文字列。
	 * @param c_AudioCustomBuzzerFile 変換結果の格納先
	 * @return 成否のフラグ(true:成功, false:失敗)
	 */
	private boolean convertStringToCustomBuzzerItem(
			String c_InputString,
			ALBC_AudioCustomBuzzerFile c_AudioCustomBuzzerFile) {


		boolean b_IsSuccess = false;
		short ss_CustomId;
		String c_FileName;
		StringBuffer c_FileNameBuffer = new StringBuffer();
		boolean b_RegistFlg = false;

		// String.split drops trailing empty strings, so "4,a.mp3," yields two fields and is
		// rejected. "7,my,song.mp3,1" yields four fields.
		String[] c_Item = c_InputString.split(ALBD_CustomItemSeparator);
		if(c_Item.length >= ALBD_CustomBuzzerRecodeItem )
		{
			try{
				// Values outside the short range, such as "40000", throw NumberFormatException and
				// reject the line just as an ID of 100 does.
				ss_CustomId = Short.parseShort(c_Item[ALBD_CustomFileIndex_CustomId]);
				if(!isCustomIdValid(ss_CustomId)){
					return b_IsSuccess;
				}
			}
			catch(NumberFormatException e)
			{
				return b_IsSuccess;
			}

			// ファイル名にカンマが含まれる場合は、最後の項目以外を連結する
			c_FileNameBuffer.append(c_Item[ALBD_CustomFileIndex_FileName]);
			// For "7,my,song.mp3,1" this joins fields 1 to 2 into "my,song.mp3" and leaves field 3
			// as the flag.
			for(int si_Idx = ALBD_CustomFileIndex_FileName + 1; si_Idx < c_Item.length - 1; si_Idx++)
			{
				c_FileNameBuffer.append(ALBD_CustomItemSeparator+ c_Item[si_Idx]);
			}
			c_FileName = c_FileNameBuffer.toString();

			try{
				// Only the value 1 sets the flag; any other integer clears it, and a non-integer
				// rejects the line.
				int si_Val = Integer.parseInt(c_Item[c_Item.length - 1]);
				if(si_Val == 1)
				{
					b_RegistFlg = true;
				}
			}
			catch(NumberFormatException e)
			{
				return b_IsSuccess;
			}

			// The target is written only after every check passes, so a rejected line leaves it
			// unchanged.
			c_AudioCustomBuzzerFile.setCustomId(ss_CustomId);
			c_AudioCustomBuzzerFile.setFileName(c_FileName);
			c_AudioCustomBuzzerFile.setRegistFlg(b_RegistFlg);

			b_IsSuccess = true;
		}

		return b_IsSuccess;
	}

	/**
	 * CustomId値妥当性チェック
	 * @param ss_CustomId CustomId
	 * @return チェック結果 true:有効 false:無効
	 */
	private boolean isCustomIdValid(short ss_CustomId){
		boolean b_IsValid = false;
		// The accepted range 0–99 matches the 100 slots.
		if(ss_CustomId >= 0 && ss_CustomId < ALBD_MaxBuzzerListCount){
			b_IsValid = true;
		}
		return b_IsValid;
	}

	/**
	 * ファイル名を基に該当ファイルが存在するかを返す。<br>
	 * @param c_FileName 検索対象ファイル名を格納した文字列。
	 * @return 結果のフラグ(有り：true, 無し：false)
	 */
	private boolean isExistCustomBuzzerFile(String c_FileName) {
		boolean b_IsExist = false;
		// Plain concatenation again, so the folder path needs its trailing separator.
		String c_FullPath = m_c_AudioCustomBuzzerPath + c_FileName;

		if (isReadableFile(c_FullPath)) {
			b_IsExist = true;
		}

		return b_IsExist;
	}



	/**
	 * ファイル名のサイズが制限をオーバーしていないかチェックする。<br>
	 * @param c_FileName ファイル名を含む文字列
	 * @return 結果のフラグ(制限内:true, 制限超過：false)
	 */
	private boolean checkFileNameSize(String c_FileName){
		boolean b_Ret = false;

		// Counts bytes in the platform default charset, not characters, so multi-byte names reach
		// the 255 limit with fewer characters.
		byte[] sb_FileName = c_FileName.getBytes();
		if(sb_FileName.length <= ALBD_MaxFileNameSize){
			b_Ret = true;
		}

		return b_Ret;
	}

	/**
	 * オーディオファイルリストの更新処理。<br>
	 * ブザーフォルダの.mp3ファイルのうち更新リストにないものを、空きインデックスへ最小の空きIDで未申請として加える。
	 */
	private void updateCustomMusicFile() {
		// With no buzzer path yet (at construction) the folder is not listed.
		File[] c_Files = new File(m_c_AudioCustomBuzzerPath).listFiles(new AudioFileFilter());
		// listFiles returns null when the path is not a readable directory; nothing is added in
		// that case.
		if (c_Files == null) {
			return;
		}
		for (File c_File : c_Files) {
			String c_FileName = c_File.getName();
			boolean b_Held = false;
			for (ALBC_AudioCustomBuzzerFile c_Item : m_c_AudioCustomBuzzerMakingList) {
				// Exact, case-sensitive match against names already in the list, so a file kept
				// from the saved list is not added twice.
				if (c_FileName.equals(c_Item.getFileName())) {
					b_Held = true;
					break;
				}
			}
			if (b_Held) {
				continue;
			}
			// The slot and the ID are chosen independently: the first empty slot and the smallest
			// unused ID. With IDs {0,1,3} in use, a new file gets ID 2 in whatever slot is first
			// empty.
			int si_Index = getMinimumFreeIndex(m_c_AudioCustomBuzzerMakingList);
			short ss_CustomId = getMinimumFreeId(m_c_AudioCustomBuzzerMakingList);
			// When no slot or ID is left, the remaining files are skipped.
			if (si_Index < 0 || ss_CustomId < 0) {
				break;
			}
			ALBC_AudioCustomBuzzerFile c_Item = m_c_AudioCustomBuzzerMakingList.get(si_Index);
			c_Item.setCustomId(ss_CustomId);
			c_Item.setFileName(c_FileName);
			// New files start unregistered, so getCustomBuzzerFile returns null for them unless
			// forced or until setBuzzerCustomSet.
			c_Item.setRegistFlg(false);
		}
	}

	/**
	 * 更新リストFileの空きインデックスを探す<br>
	 *
	 * @return si_index ListのFileが空のインデックス。
	 */
	private int getMinimumFreeIndex(List<ALBC_AudioCustomBuzzerFile> c_List) {

		int si_Idx = 0;
		int	si_size = c_List.size();

		//線形探索はそんなに効率よくないが、リストの長さが不明なのでO(n)
		for (si_Idx = 0; si_Idx < si_size; si_Idx++) {

			//ファイル名が空のものを探す
			if (c_List.get(si_Idx).getFileName().equals("")) {
				break;
			}
		}

		if (si_Idx >= si_size) {
			si_Idx = -1;
		}
		return si_Idx;
	}

	/**
	 * カスタムIDの空きを探す。
	 *
	 * @return short CustomId
	 */
	private short getMinimumFreeId(List<ALBC_AudioCustomBuzzerFile> c_List) {

		int si_Idx = 0;
		int	si_size = c_List.size();
		short ss_CustomId = 0;
		// IDs are tested from 0 upwards against named slots only, so cleared slots never block an
		// ID. With {0,1,3} used, 0 and 1 are found and 2 is returned.
		for (; ss_CustomId < ALBD_MaxBuzzerListCount; ss_CustomId++) {
			if(ss_CustomId>si_size){
				break;
			}
			//ファイルリストを頭から回してss_CustomId を探す
			for (si_Idx = 0; si_Idx < si_size; si_Idx ++) {
				if (!c_List.get(si_Idx).getFileName().equals("") && //ファイル名が空でなくて
					ss_CustomId == c_List.get(si_Idx).getCustomId() ){		//数値が一致する。

				break;
				}
			}

			// The inner loop reached the end without a match, so this ID is unused.
			if (si_Idx == si_size){
				break;
			}
		}

		// All 100 IDs are taken, so -1 is returned.
		if (ss_CustomId >= ALBD_MaxBuzzerListCount) {
			ss_CustomId = -1;
		}
		return ss_CustomId;
	}

	/**
	 * オーディオファイルリストの絶対パスを返す。<br>
	 * @return String filepath ファイルの絶対パス
	 */
	private String getCustomListFileName() {

		return m_c_CustomListFilePath;
	}

	/**
	 * ファイルが読み込み可能かを返す。<br>
	 * @param c_Path 確認対象ファイルのパス。
	 * @return 結果のフラグ(読み込み可能：true, 読み込み不可：false)
	 */
	private boolean isReadableFile(String c_Path) {
		boolean b_IsExist = false;
		File c_File = new File(c_Path);

		// The path must exist, be a regular file and be readable; directories give false.
		if (c_File.exists()) {
			if (c_File.isFile()) {
				if (c_File.canRead()) {
					b_IsExist = true;
				}
			}
		}

		return b_IsExist;
	}

	/**
	 * 現在プレイリスト内容にカスタム領域を反映するメソッド。<br>
	 */
	private void applyCustomMusicFile() {
		// Copies the making list into the terminal list slot by slot under the terminal lock. The
		// making list itself is not locked, so this runs only after a rebuild's background work
		// has finished.
		synchronized (m_c_AudioCustomBuzzerList) {

			int si_Size = m_c_AudioCustomBuzzerList.size();
			for (int si_Idx = 0; si_Idx < si_Size; si_Idx++) {
				ALBC_AudioCustomBuzzerFile c_Item = m_c_AudioCustomBuzzerList.get(si_Idx);
				m_c_AudioCustomBuzzerMakingList.get(si_Idx).copyTo(c_Item);
				m_c_AudioCustomBuzzerList.set(si_Idx, c_Item);
			}

		}
	}

	/*--------------------------------------------------*/
	/* Inner Class										*/
	/*--------------------------------------------------*/
	private static class ALBC_FileNameComparator implements Comparator<ALBC_AudioCustomBuzzerFile>, Serializable {

		/*--------------------------------------------------*/
		/* Static Variable									*/
		/*--------------------------------------------------*/
		private static final long serialVersionUID = 0L;

		/**
		 * ファイルネームの比較を行う。空のファイル名は後ろに並べる。<br>
		 * @param c_Data1 最初のファイル情報
		 * @param c_Data2 比較対象ファイル情報
		 * @return 比較結果(c_Data1の方が大きい：正, 同じ：0 , c_Data2の方が大きい：負)
		 */
		@Override
		public int compare(ALBC_AudioCustomBuzzerFile c_Data1, ALBC_AudioCustomBuzzerFile c_Data2) {
			// Empty names sort after named entries and tie with each other; two named entries
			// compare case-insensitively. When only c_Data1 is empty, the result stays 1.
			int si_Result = 1;
			String c_FileName1 = c_Data1.getFileName();
			String c_FileName2 = c_Data2.getFileName();

			if ((c_FileName1.equals("")) && (c_FileName2.equals(""))) {
				si_Result = 0;
			} else if (!c_FileName1.equals("")) {
				si_Result = (c_FileName2.equals("")) ? -1 : c_FileName1.compareToIgnoreCase(c_FileName2);
			}

			return si_Result;
		}
	}

	/**
	 * ファイルフィルターを定義するクラス<br>
	 */
	private class AudioFileFilter implements FilenameFilter {

		/**
		 * ファイル情報を判定して、フィルターの合格有無を返す。<br>
		 * @param c_Path 確認対象ファイルの親パス。
		 * @param c_FileName 検索対象ファイル名
		 * @return 判定結果(合格：true, 不合格：false)
		 */
		@Override
		public boolean accept(File c_Path, String c_FileName) {
			boolean b_IsAccept = false;

			// The filter re-checks the file itself, so directories and unreadable files are
			// rejected before the name tests.
			String c_FullPath = c_Path.getPath() + File.separator + c_FileName;

			// ファイルが存在し、読み取り可能で、ファイル名が255バイト以下の.mp3ファイルなら合格
			if (isReadableFile(c_FullPath)) {
				if(checkFileNameSize(c_FileName)){
					int si_Index = c_FileName.lastIndexOf("."); //拡張子を確認する
					// Requiring the dot at index 1 or later rejects names without a dot (-1) and a
					// bare ".mp3". "Song.MP3" gives index 4, and ".MP3" passes the
					// case-insensitive check.
					if(si_Index  >= 1){
						b_IsAccept=c_FileName.substring(si_Index).equalsIgnoreCase(".mp3");
					}
				}
			}
			return b_IsAccept;
		}
	}

	/**
	 * ファイルリストを作成する非同期クラス<br>
	 */
	private class ALBC_AudioFileListCreateTask extends AsyncTask<Object, Object, List<ALBC_AudioCustomBuzzerFile>> {

		/**
		 * 非同期処理のUI処理前に実行されるコールバックメソッド<br>
		 * 
		 */
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground. Clearing is needed because
			// readAudioFileList fills only from slot 0 and leaves later slots holding old entries.
			clearAudioFileMakingList();
		}

		/**
		 * 非同期処理で実行されるコールバックメソッド<br>
		 * 
		 */
		@Override
		protected List<ALBC_AudioCustomBuzzerFile> doInBackground(Object... c_Object){

			// 読み込み後、フラッシュ上のファイルと照合を行う。
			readAudioFileList();
			// オーディオファイルリストの更新を行う。
			updateCustomMusicFile();
			// Runs on the background thread without a lock; the terminal list stays untouched
			// until onPostExecute.
			Collections.sort(m_c_AudioCustomBuzzerMakingList, new ALBC_FileNameComparator());

			return m_c_AudioCustomBuzzerMakingList;
		}

		/**
		 * 非同期処理のUI処理後に実行されるコールバックメソッド<br>
		 */
		@Override
		protected void onPostExecute(List<ALBC_AudioCustomBuzzerFile>c_AudioCustomBuzzerFile) {
			// The manager has been released, so its lists are null and nothing is applied.
			if (m_c_AudioService == null) {
				return;
			}

			// 最終的な登録結果をリストに適応する。
			applyCustomMusicFile();

			// Passes the terminal list itself, after it has received the rebuilt entries.
			m_c_AudioService.onAudioFileCreated(m_c_AudioCustomBuzzerList);
		}

	}

	private class ALBC_AudioFileListWriteTask extends AsyncTask<Object, Object, Integer> {

		@Override
		protected Integer doInBackground(Object... c_Object) {
			// Stays NG unless writeAudioFileList reports success.
			Integer si_Success = ALBD_AudioFileListWriteNg;
			// The terminal lock is held for the whole write so flag changes and
			// applyCustomMusicFile cannot interleave with it.
			synchronized (m_c_AudioCustomBuzzerList) {
				if (writeAudioFileList()) {
					si_Success = ALBD_AudioFileListWriteOk;
				}
			}
			return si_Success;
		}

		@Override
		protected void onPostExecute(Integer c_Success) {
			if (m_c_AudioService == null) {
				return;
			}

			boolean b_WriteFlg = false;

			// Converts the result code back to the boolean that onAudioFileWrite expects.
			if (c_Success.equals(ALBD_AudioFileListWriteOk)) {
				b_WriteFlg = true;
			}

			m_c_AudioService.onAudioFileWrite(b_WriteFlg);
		}
	}
}
