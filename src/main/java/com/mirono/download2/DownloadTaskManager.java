/*
 * Listeners are registered per task. startDownload then takes them out of the map and hands them
 * to a worker thread that streams the URL into a file. Every event goes to the main looper through
 * tell, which turns a code into the matching listener call. Tasks match by object identity, and a
 * listener registered after startDownload is not told.
 */
package com.mirono.download2;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads tasks on their own threads and tells the task's listeners on the main thread.
 */
public class DownloadTaskManager {

	private static DownloadTaskManager instance;
	private final Map<DownloadTask, List<DownloadListener>> listeners = new HashMap<DownloadTask, List<DownloadListener>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * context is not used; there is one manager per process.
	 */
	public static synchronized DownloadTaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadTaskManager();
		}
		return instance;
	}

	public synchronized void registerListener(DownloadTask task, DownloadListener listener) {
		// A listener added twice is called twice.
		if (!listeners.containsKey(task)) {
			listeners.put(task, new ArrayList<DownloadListener>());
		}
		listeners.get(task).add(listener);
	}

	public void startDownload(final DownloadTask task) {
		// Removing the list means a second start of the same task has no listeners, and a later
		// registration starts a fresh list. With nothing registered this is null, which tell
		// ignores.
		final List<DownloadListener> ls = listeners.remove(task);
		new Thread() {
			public void run() {
				tell(ls, 0, 0, 0, null);
				try {
					// Without filePath the file goes to "download" under external storage; mkdirs
					// does nothing when the folder exists.
					File dir = new File(task.filePath != null ? task.filePath
							: Environment.getExternalStorageDirectory() + "/download");
					dir.mkdirs();
					File file = new File(dir, task.fileName);
					HttpURLConnection c = (HttpURLConnection) new URL(task.url).openConnection();
					// getContentLength is -1 when the server sends no length; progress then
					// reports 0%.
					int total = c.getContentLength(), done = 0, n;
					InputStream in = c.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						done += n;
						// One progress post per read, so up to one per 8 KB chunk.
						tell(ls, 1, done, total, null);
					}
					out.close();
					in.close();
					tell(ls, 2, done, total, file.getAbsolutePath());
				} catch (Exception e) {
					// Any failure, including a folder that cannot be written, reports fail with no
					// detail.
					tell(ls, 3, 0, 0, null);
				}
			}
		}.start();
	}

	/** what: 0 start, 1 progress, 2 finish, 3 fail. */
	private void tell(final List<DownloadListener> ls, final int what, final int done, final int total, final String path) {
		if (ls == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				for (DownloadListener l : ls) {
					if (what == 0) {
						l.onDownloadStart();
					} else if (what == 1) {
						// long arithmetic avoids int overflow: 3,000,000 of 4,000,000 bytes gives
						// 300,000,000 / 4,000,000 = 75.
						l.onDownloadProgress(done, total, total > 0 ? (int) ((long) done * 100 / total) : 0);
					} else if (what == 2) {
						l.onDownloadFinish(path);
					} else {
						l.onDownloadFail();
					}
				}
			}
		});
	}
}
