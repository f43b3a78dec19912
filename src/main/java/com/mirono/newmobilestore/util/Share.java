/*
 * Shares plain text through the system chooser, first reporting the share to a stats address when
 * a phone number is known. getImageUri copies the bundled share_icon.png asset to shareIcon.png in
 * external storage and returns a file Uri, or null if an I/O step throws.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.login.model.LoginModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享工具
 */
public class Share {

	private static String TAG = Share.class.getName();

	public static void share(Activity context, String text) {
		StatUtile statutile = StatUtile.getInstance(context);
		String phone = LoginModel.getInstance().getUserInfo().getLoginPhone();
		// The stats report is skipped when the phone is null, empty or the literal text "null".
		if (phone != null && !phone.equals("") && !phone.equals("null")) {
			// 分享内容统计
			statutile.toWebStatUtile(Config.getConfig().MESSAGE_SHARE_ADD
					+ "&" + statutile.stringFormat(phone));
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// createChooser shows the picker every time instead of reusing a remembered default app.
		context.startActivity(Intent.createChooser(shareIntent, "选择分享"));
	}

	private static Uri getImageUri(Activity context) {
		Uri uri = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory()+ "/", "shareIcon.png");
			file.createNewFile();
			InputStream is = context.getAssets().open("share_icon.png");
			Bitmap bt = BitmapFactory.decodeStream(is);
			is.close();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 50 is ignored.
			bt.compress(Bitmap.CompressFormat.PNG, 50, bos);
			byte[] bitmapdata = bos.toByteArray();
			fos.write(bitmapdata);
			fos.close();
			uri = Uri.fromFile(file);
			Log.i(TAG, "u+++++++++++拿到uri+++++++++:" + uri);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri;
	}

}
