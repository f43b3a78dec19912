/*
 * Stand-in for the afinal library's HTTP client (not served as a jar): sends real requests over
 * HttpURLConnection on a worker thread and calls the AjaxCallBack back on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private int timeout = 30 * 1000;
	private int retries = 0;
	private String charset = "UTF-8";

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retries = count;
	}

	/** The charset that reply texts are decoded with (UTF-8 unless set). */
	public void configCharset(String charset) {
		this.charset = charset;
	}

	/** Body-less request; the reply text reaches onSuccess. */
	public void get(final String url, final AjaxCallBack callBack) {
		send(url, null, null, callBack);
	}

	public void post(String url, HttpEntity entity, String contentType,
			AjaxCallBack callBack) {
		try {
			// The entity is written whole into memory before the request starts; afinal hands it
			// to Apache HttpClient, which streams it onto the connection.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (entity != null)
				entity.writeTo(body);
			String type = contentType != null ? contentType
					: entity != null && entity.getContentType() != null ? entity.getContentType()
							.getValue() : "application/octet-stream";
			send(url, body.toByteArray(), type, callBack);
		} catch (IOException e) {
			fail(callBack, e, 0);
		}
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		try {
			if (params.files.isEmpty()) {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.strings.entrySet()) {
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
				send(url, form.toString().getBytes("UTF-8"),
						"application/x-www-form-urlencoded", callBack);
				return;
			}
			String boundary = "----afinal" + System.nanoTime();
			// Multipart bodies, file contents included, are likewise built whole in memory before
			// anything is sent.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> e : params.strings.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> e : params.files.entrySet()) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ e.getKey() + "\"; filename=\"" + e.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(e.getValue());
				copy(in, body, null, 0, null);
				in.close();
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			send(url, body.toByteArray(), "multipart/form-data; boundary=" + boundary,
					callBack);
		} catch (IOException e) {
			fail(callBack, e, 0);
		}
	}

	/** Saves url to target (appending to a part already there when isResume). */
	public HttpHandler<File> download(final String url, final String target,
			final boolean isResume, final AjaxCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					File file = new File(target);
					if (file.getParentFile() != null)
						file.getParentFile().mkdirs();
					long have = isResume && file.exists() ? file.length() : 0;
					HttpURLConnection c = open(url);
					if (have > 0)
						c.setRequestProperty("Range", "bytes=" + have + "-");
					int status = c.getResponseCode();
					if (status >= 300) {
						fail(callBack, new IOException("HTTP " + status), status);
						return;
					}
					boolean append = have > 0 && status == 206;
					long total = c.getContentLength() + (append ? have : 0);
					OutputStream out = new FileOutputStream(file, append);
					InputStream in = c.getInputStream();
					copy(in, out, callBack, total, handler);
					in.close();
					out.close();
					if (!handler.isStop()) {
						deliver(callBack, file);
					}
				} catch (Exception e) {
					fail(callBack, e, 0);
				}
			}
		});
		return handler;
	}

	private void send(final String url, final byte[] body, final String type,
			final AjaxCallBack callBack) {
		start(callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Exception last = null;
				int status = 0;
				for (int i = 0; i <= retries; i++) {
					try {
						HttpURLConnection c = open(url);
						if (body != null) {
							c.setDoOutput(true);
							c.setRequestMethod("POST");
							c.setRequestProperty("Content-Type", type);
							OutputStream out = c.getOutputStream();
							out.write(body);
							out.close();
						}
						status = c.getResponseCode();
						if (status >= 300) {
							last = new IOException("HTTP " + status);
							continue;
						}
						ByteArrayOutputStream text = new ByteArrayOutputStream();
						InputStream in = c.getInputStream();
						copy(in, text, null, 0, null);
						in.close();
						deliver(callBack, text.toString(charset));
						return;
					} catch (Exception e) {
						last = e;
					}
				}
				fail(callBack, last, status);
			}
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		return c;
	}

	private void copy(InputStream in, OutputStream out, final AjaxCallBack callBack,
			final long total, HttpHandler handler) throws IOException {
		byte[] buf = new byte[8192];
		long done = 0, last = 0;
		for (int n; (n = in.read(buf)) > 0;) {
			if (handler != null && handler.isStop())
				return;
			out.write(buf, 0, n);
			done += n;
			long now = System.currentTimeMillis();
			if (callBack != null && callBack.isProgress()
					&& (now - last >= callBack.getRate() || done == total)) {
				last = now;
				final long current = done;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, current);
					}
				});
			}
		}
	}

	private void start(final AjaxCallBack callBack) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private void deliver(final AjaxCallBack callBack, final Object result) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(result);
			}
		});
	}

	private void fail(final AjaxCallBack callBack, final Throwable t, final int status) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, status, t == null ? null : String.valueOf(t.getMessage()));
			}
		});
	}
}
