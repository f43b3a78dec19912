/*
 * Keeps one startup picture and its version number as files under a fixed app data directory, and
 * reads the picture back as a Bitmap. readTextGetVersion compares the stored version with a new
 * one and downloads the picture from a URL when needed, writing the version file first and the
 * picture second. reTheBitmap decodes whatever picture file is present. The static picDonwFlag is
 * shared by every instance and records whether the last download attempt saved a picture.
 */
package com.mirono.newmobilestore.beginpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PicFileSave {
    /**
     * 保存的文件夹目录
     */
    public static final String SAVE_PATH = "/data/data/com.mirono.mobilestore/";
    /**
     * 保存文件夹名称
     */
    public static final String SAVE_FILE_NAME = "picFile/";
    /**
     * 保存图片名称
     */
    public static final String PIC_SAVE_NAME = "pic";
    /**
     * 保存文本名称
     */
    public static final String TEXT_SAVE_NAME = "versionCode_info.txt";
    /**
     * 标记是否下载成功
     */
    public static boolean picDonwFlag = false;

    /**
     * Each construction creates the directory if it is missing, so later file writes have a parent
     * folder.
     */
    public PicFileSave() {
        createDirs();
    }

    /**
     * 读文本中的版本号并与网页中的版本号进行比较，若有用最新版本的图片则下载最新图片
     * 
     * @param compareValue
     *            比较值
     * @param url
     *            图片地址
     * @throws IOException
     *             文件读写时的IO异常
     */
    public String readTextGetVersion(String compareValue, String url) throws IOException {
        // This value is never reassigned, so the method always returns the string "null"; its real
        // work is done on the files.
        String result = "null" ;
        File fPicInfo = new File(SAVE_PATH + SAVE_FILE_NAME + TEXT_SAVE_NAME);
        // First run: the version file is created and the new version written to it, then the
        // picture is downloaded.
        if (!fPicInfo.exists()) {
            fPicInfo.createNewFile();
            writeToFile(compareValue, fPicInfo);
            writePicToLocal(new URL(url));
        } else {
            File fPicFile = new File(SAVE_PATH + SAVE_FILE_NAME + PIC_SAVE_NAME);
            String tempString = readFromFile(fPicInfo);
            // The versions are compared only when a non-empty picture file exists. Otherwise the
            // version is rewritten and the picture fetched again, so a missing or zero-length
            // picture is always refetched.
            if (fPicFile.exists() && fPicFile.length() != 0) {
                // Versions are compared as floats. For example, stored "1.9" against new "1.10"
                // gives 1.9 < 1.1 as false, so nothing is downloaded. A non-numeric first line
                // makes Float.valueOf throw NumberFormatException, and a null line from an empty
                // file throws NullPointerException.
                if (Float.valueOf(tempString) < Float.valueOf(compareValue)) {
                    writeToFile(compareValue, fPicInfo);
                    writePicToLocal(new URL(url));
                }

            } else {
                writeToFile(compareValue, fPicInfo);
                writePicToLocal(new URL(url));
            }
        }
        return result;
    }

    /**
     * 读取文件
     * 
     * @param file
     *            文件路径
     * @return 返回读取的内容
     * @throws IOException
     */
    private String readFromFile(File file) throws IOException {
        BufferedReader fromFile = new BufferedReader(new FileReader(file));
        // Reads only the first line, which is where writeToFile puts the version; an empty file
        // gives null.
        String tempString = fromFile.readLine();
        return tempString;
    }

    /**
     * 向网络取新的图片并保存
     * 
     * @param myFileUrl
     * @throws IOException
     */
    private void writePicToLocal(URL myFileUrl) throws IOException {
        File fPicFile = new File(SAVE_PATH + SAVE_FILE_NAME + PIC_SAVE_NAME);
        if (!fPicFile.exists()) {
            fPicFile.createNewFile();
        }
        // The flag is reset before the request, so a failed or undecodable download leaves it
        // false.
        picDonwFlag = false;
        Bitmap bitmap = null;
        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
        // 进行UrlConn的设置
        conn.setDoInput(true);
        // 进行连接
        conn.connect();
        InputStream is = conn.getInputStream();
        // If the response cannot be decoded as an image, the stream is closed and the picture file
        // is left as it was, which may be the empty file just created.
        bitmap = BitmapFactory.decodeStream(is);
        if (null == bitmap) {
            is.close();
            return;
        }
        // 将图片读取并保存
        FileOutputStream isFile = new FileOutputStream(fPicFile);
        if (null != isFile) {
            // Re-encodes the decoded bitmap as JPEG at quality 100, so the stored file is JPEG
            // whatever format the server sent.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, isFile);
            isFile.flush();
            isFile.close();
            picDonwFlag = true;
        }
    }

    /**
     * 文件写操作
     * 
     * @param file
     *            文件路径
     * @param writeString
     *            写入的字符串
     * @throws IOException
     */
    private void writeToFile(String writeString, File file) throws IOException {
        // FileWriter without append replaces the earlier content, so the file holds only the
        // latest version string.
        FileWriter fWriteStream = new FileWriter(file);
        fWriteStream.write(writeString, 0, writeString.length());
        fWriteStream.flush();
        fWriteStream.close();
    }

    /**
     * 建立文件目录
     */
    private void createDirs() {
        File file = new File(SAVE_PATH + SAVE_FILE_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 获取存储的位图
     */
    public Bitmap reTheBitmap() {
        Bitmap bitmap = null;
        File fPicFile = new File(SAVE_PATH + SAVE_FILE_NAME + PIC_SAVE_NAME);
        // Returns null when no picture file exists, and also when BitmapFactory cannot decode the
        // file.
        if(fPicFile.exists()){
            bitmap = BitmapFactory.decodeFile(SAVE_PATH + SAVE_FILE_NAME + PIC_SAVE_NAME);
        }
        
        return bitmap;
    }
}
