/*
 * Static helpers for timestamps and a daily log file. getFile writes text to "log" plus the
 * yyyyMMdd date plus ".txt" in the external storage root, creating the file on the first call each
 * day and appending after that.
 */
package cmcc.barcode.lib.iot.barcode.decode.common;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Common {

    //得到日期格式的时间
    public static String getCurrentTime() {
        Date myDate = new Date();
        // hh is a 12-hour field with no AM/PM marker, so 13:05 and 01:05 format alike.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
        String dateString = sdf.format(myDate);
        return dateString;
    }

    public static String getTime() {
        Date myDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(myDate);
        return dateString;
    }

    public static void getFile(String log) {
        String filePath = Environment.getExternalStorageDirectory().toString();
        String path = filePath + "/" + "log" + Common.getTime() + ".txt";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
                // The first entry of a new file is written as UTF-8 bytes with no leading
                // separator.
                FileOutputStream out = new FileOutputStream(file);
                byte[] logByte = log.getBytes("UTF-8");
                out.write(logByte);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else{
            FileWriter appendOut;	//追加内容到文件
            try {
                // Opens the file in append mode, and each later entry is preceded by two CRLF line
                // breaks, leaving a blank line between entries.
                appendOut = new FileWriter(file,true);
                appendOut.write("\r\n\r\n" + log);
                appendOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
