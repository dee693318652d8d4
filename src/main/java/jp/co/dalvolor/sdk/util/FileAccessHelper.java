package jp.co.dalvolor.sdk.util;

import android.graphics.BitmapFactory;

import com.kmbt.pagescopemobile.NativeLibrary;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * manage File
 *
 */
public class FileAccessHelper {

	/**
	 *  constant values
	 */
	private static final String CLASS_NAME = "FileAccessHelper";
    private static final int BUFFER_SIZE = 4096;
    public static final int SUCCESS = 0;
    public static final int ERROR =  -1;
    private static final int PORTRATE =  1;
    private static final int LANDSCAPE =  0;

    /**
     * constructor
     */
    public FileAccessHelper() {

    }

    /**
     * it makes pdf file from jpeg file
     * @param saveFileName to sava file name
     * @param files src file (loaded files name list)
     * @return SUCCESS or ERROR
     */
    public int jpeg2Pdf(String saveFileName, String[] files) {
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	/* Get the File size information */
    	options.inJustDecodeBounds = true;
    	if (files != null && files.length > 0) {
    		BitmapFactory.decodeFile(files[0], options);
    	}
    	int orientation = PORTRATE;
		if (options.outWidth > options.outHeight) {
			orientation = LANDSCAPE;
		}
		int retValue = ERROR;
    	if (files != null && files.length > 0) {
    		NativeLibrary library = new NativeLibrary();
    		library.jpeg2Pdf(saveFileName, files, files.length, 0, orientation);
    		retValue = SUCCESS;
    	}

    	return retValue;
	}

    /**
     * copy file and insert text
     *
	 * @param src source file
	 * @param dst file
	 * @param insertStr  text what will be insert
	 * @return SUCCESS or ERROR
	 */
    public int copyAndAppendFile(String src, String dst, String insertStr) {
		int result = -1;
		if (src != null && dst != null) {
			try {
				createFile(dst);
				result = copyFile(src, dst);
				if (insertStr != null && result == SUCCESS) {
					result = appendText(dst, insertStr);
				}
			} catch (IOException e) {
				result = ERROR;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * append text to src file howerver do not change original text file.
	 *
	 * @param src source file
	 * @param dst  destination file
	 * @param insertBeforeStr  to insert text before readed text
	 * @param insertAfterStr to insert text after readed text
	 * @return always -1
	 */
    public int appendAndCopyFile(String src, String dst, String insertBeforeStr, String insertAfterStr){
		int result = -1;
		InputStream in = null;
		OutputStream out = null;
		try {
			createFile(dst);
			in = getInputStream(src);
			out = getOutputStream(dst);
			if (insertBeforeStr != null) {
				byte[] str = insertBeforeStr.getBytes();
				out.write(str);
			}
			copyFile(in, out);
			if (insertAfterStr != null){
				out.write(insertAfterStr.getBytes());
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			closeStream(in, out);
		}
		return result;
	}

    /**
     * create file to the file path specified.
     *
     * @param filePath
     * @throws IOException
     */
    public void createFile(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			file.createNewFile();
		}
	}

    /**
     * copy file from source file to destination file
     *
     * @param src source file
     * @param dst destination file
     * @return SUCCESS or ERROR
     */
    public int copyFile(String src, String dst) {
	    	InputStream in = null;
	    	OutputStream out = null;
	    	int result = SUCCESS;
	    	try {
	    		in = getInputStream(src);
			out = getOutputStream(dst);
			copyFile(in, out);
		} catch (IOException e) {
			result = ERROR;
			AppLog.error(CLASS_NAME,"fail : copy "+" src="+ src+" dst="+ dst );
			e.printStackTrace();
		} finally {
			closeStream(in, out);
		}
		return result;
	}

    /**
     * insert text at the end of the file.
     *
     * @param filePath file name what will be insert.
     * @param addText text what will be added.
     * @return int value
     * @throws IOException
     */
    public int appendText(String filePath, String addText) throws IOException{
    	File srcFile = new File(filePath);
    	PrintWriter pw = null;
    	BufferedWriter bw = null;
    	FileWriter fw = null;
    	int result = 0;
    	try {
    		fw =  new FileWriter(srcFile, true);
    		bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
    		pw.write(addText);
    	} catch (IOException e) {
    		result = -1;
    		AppLog.error(CLASS_NAME,"can not write into "+filePath);
		} finally {
			if (pw != null) {
				pw.close();
				if (pw.checkError()) {
					result = -1;
					AppLog.error(CLASS_NAME,"can not write into "+filePath);
				}
			}
		}
		return result;
	}

    /**
     * delete file
     * @param fileName
     */
    public void deleteFile(final String fileName) {
    	File file = new File(fileName);
    	if (file != null) {
	    	file.delete();
    	}
    }

    /**
     * create a new instance in OutputStream class.
     * @param dst destination file
     * @return OutputStream
     * @throws IOException
     */
    private OutputStream getOutputStream(final String dst) throws IOException{
		File file = new File(dst);
    	return new FileOutputStream(file);
	}

    /**
     * create a new instanct in InputStream class.
	 * @param src source file
	 * @return instance of InputStream
	 * @throws IOException
	 */
	private InputStream getInputStream(final String src) throws IOException{
		File f2 = new File(src);
		return new FileInputStream(f2);
	}

	/**
	 * copy file. The contents of the source file,transfer to new file.
	 *
	 * @param in InputStream what is input source file
	 * @param out OutputStream what is output to file.
	 * @throws IOException
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		while (true) {
			int res = in.read(buf);
			if (res == -1) {
				break;
			}
			out.write(buf, 0, res);
		}
	}

	/**
	 * Close InputStream or OutputStream.
	 *
	 * @param in InputStream what will close.
	 * @param out OutputStream what will be closed.
	 */
	private void closeStream(InputStream in, OutputStream out){
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			//do nothing
		}
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			//do nothing
		}
	}

    /**
     * Return the absolute paths of the files in the folder, sorted by last modified time.
     *
     * @param folder folder(directory) path
     * @return list of file paths.
     */
    public ArrayList<String> getFileList(File folder){
    	ArrayList<String> fileList = null;
    	File[] files = null;
    	if(folder != null && folder.exists()){
    		files = folder.listFiles();
			if (files == null || files.length == 0) {
				fileList = new ArrayList<String>();
			} else {
				fileList = getFileList(files);
			}
    	} else {
        	fileList = new ArrayList<String>();
    	}
    	return fileList;
    }

    /**
     *
     * @param listFiles the instances of File class
     * @return list of existing file paths, sorted by last modified time
     */
    private ArrayList<String> getFileList(File[] listFiles){
    	ArrayList<Object> list= new ArrayList<Object>();
    	for (File f : listFiles) {
    		list.add(f);
    	}

    	FileSort fs = new FileSort();
    	Collections.sort(list, fs.comparator);
    	int size = list.size();
    	ArrayList<String> retList = new ArrayList<String>();
    	File f;
    	String path;
    	for (int i = 0; i < size; i++) {
    		f = (File)list.get(i);
    		if (f.exists()) {
	    		path = f.getAbsolutePath();
	    		retList.add(path);
	    		AppLog.debug(CLASS_NAME, "#### File Name =" + path + " ####");
    		}
    	}
    	return retList;
    }

    private class FileSort{

    	Comparator<Object> comparator = new Comparator<Object>() {

		@Override
		public int compare(Object object1, Object object2) {
			long f1Mod = ((File)object1).lastModified();
			long f2Mod  = ((File)object2).lastModified();
			return Long.compare(f1Mod, f2Mod);
		}
    	};
    }
}
