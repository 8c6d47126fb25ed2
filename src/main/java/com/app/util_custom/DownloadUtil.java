/*
 * Downloads one URL into a file in the app directory and reports the outcome. start shows a
 * progress dialog on the calling thread, runs download on a new thread, then posts back to the
 * main looper to dismiss the dialog, call the listener and, if asked, delete the file. The
 * volatile cancelled flag is the state the two threads share: the dialog's cancel listener sets it
 * and the copy loop reads it. setCancellable must be called before start, because start reads it
 * while building the dialog.
 */
package com.app.util_custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.app.generic.ApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into the app directory on a background thread behind a progress
 * dialog, then hands the status to the listener on the main thread.
 */
public class DownloadUtil {

	public interface OnDownloadCompleteListener {
		void downloadCompleted(int status, String fileName, String filePath);
	}

	/**
	 * The listener tells the outcomes apart only by these values.
	 */
	private static final int STATUS_COMPLETED = 3;
	private static final int STATUS_FAILED = 4;
	private static final int STATUS_CANCELLED = 5;

	private String fileName;
	private String url;
	private Context context;
	private OnDownloadCompleteListener listener;
	private boolean cancellable = true;
	private boolean deleteAfterDownload = false;
	/**
	 * Volatile so that the download thread sees the write made on the main thread by the dialog's
	 * cancel listener.
	 */
	private volatile boolean cancelled = false;

	public DownloadUtil(String fileName, String url, Context context, OnDownloadCompleteListener listener) {
		this.fileName = fileName;
		this.url = url;
		this.context = context;
		this.listener = listener;
	}

	/**
	 * A cancellable download stops when the user cancels its dialog.
	 */
	public void setCancellable(boolean cancellable) {
		this.cancellable = cancellable;
	}

	/**
	 * The file is deleted once the listener has run.
	 */
	public void setDeleteAfterDownload(boolean deleteAfterDownload) {
		this.deleteAfterDownload = deleteAfterDownload;
	}

	public void start() {
		// A dialog is created and shown here, so start must be called on the main thread with an
		// activity context.
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(ApplicationContext.APPLICATION_NAME);
		dialog.setMessage("Downloading ..");
		dialog.setCancelable(cancellable);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				cancelled = true;
			}
		});
		dialog.show();

		// Bound to the main looper rather than the caller's, so the dialog is dismissed and the
		// listener runs on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// For example, an app directory of "/d" and the file name "a.apk" give "/d/a.apk".
				final String filePath = Functionalities.getInstance().getAppDirectoryPath(context) + "/" + fileName;
				final int status = download(filePath);
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						// The listener runs before the deletion, so it can still read the file.
						// After a failure or a cancel, a partly written file may remain at
						// filePath unless deleteAfterDownload is set.
						listener.downloadCompleted(status, fileName, filePath);
						if (deleteAfterDownload) {
							new File(filePath).delete();
						}
					}
				});
			}
		}.start();
	}

	private int download(String filePath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 counts as failed, and this is decided before the output
			// file is created.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return STATUS_FAILED;
			}
			in = connection.getInputStream();
			out = new FileOutputStream(filePath);
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream. Cancellation is checked once per buffer of
			// up to 8192 bytes, after each read returns.
			for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
				if (cancelled) {
					// The finally block still closes both streams on this early return.
					return STATUS_CANCELLED;
				}
				out.write(buffer, 0, read);
			}
			return STATUS_COMPLETED;
		} catch (IOException e) {
			System.out.println("### DownloadUtil: " + e);
			return STATUS_FAILED;
		} finally {
			// Errors from close are swallowed, so they cannot change the status already returned.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
