package jp.dalvolor.bt.testbug;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * An Applog class provides a function to log messages into a file, including tag and time of log.
 */
public class Applog {
    // enables writing log messages to the file
    private static boolean mIsLog = false;
    private final String TAG = Applog.class.getName();

    /**
     * log() This method appends tag and message, optionally with a timestamp header, to the file log.txt in external storage.
     * @param tag: a text for the label tag.
     * @param log: a text for body message of log.
     * @param showHead: show timestamp header (true) or not  (false).
     */
    public static void log(String tag, String log, boolean showHead) {
        // Logging is off unless mIsLog is true, and then nothing on storage is touched.
        if (!mIsLog) {
            return;
        }

        String folderNam = "Bizhub_RA";//name of the log folder
        String fileName = "log.txt";
        //get the external storage path
        String mExtStorage = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(mExtStorage, folderNam);
        if (!mFolder.exists()) {//if folder not exist then create
            // mkdir creates only the last folder, so the external storage root must already exist.
            mFolder.mkdir();
        }

        File mFile = new File(mFolder, fileName);
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
            }
        }

        Date currentTime = Calendar.getInstance().getTime();
        String logString;
        if (showHead) {
            // With a header, an entry is a separator line, the time from Date.toString(), "-->tag
            // ------>", then the message on its own line.
            logString = String.format("\n \n----------------------------\n%s\n -->%s " +
                                "------>\n%s ", currentTime.toString(), tag,
                        log);
        } else {
            logString = "\n" + tag + "--->" + log;
        }
        try {
            // Append mode keeps earlier entries; each call opens and closes the file once.
            FileOutputStream outputStream = new FileOutputStream(mFile, true);
            // getBytes uses the platform default charset.
            outputStream.write(logString.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
