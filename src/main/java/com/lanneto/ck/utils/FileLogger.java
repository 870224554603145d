/*
 * Writes timestamped lines to a text file on external storage, with a new file for each instance.
 * The constructor picks the folder, and open creates the file and clears closed. println writes
 * only while the writer exists and is open, so when the storage check fails or setup throws, every
 * line is dropped.
 */
package com.lanneto.ck.utils;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Custom File Logger

public class FileLogger {

	private boolean closed = true;
	private String filePath;
	private Writer writer;

	public FileLogger(String path, String name, Context context) {
		try {
			if (StorageUtils.hasSdCard()) {

				String logPath = null;

				// A null or empty path falls back to a "Log" folder under the app's external files
				// directory.
				if (path == null || path.equals("")) {
					logPath = context.getExternalFilesDir("") + "/Log/";
				} else {
					logPath = path;
				}
				File folder = new File(logPath);
				// The .nomedia marker is created only together with a new folder.
				if (!folder.exists()) {
					folder.mkdirs();
					File f = new File(folder, ".nomedia");
					f.createNewFile();
				}

				open(folder.getAbsolutePath() + "/" + name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	protected void open(String fileName) throws IOException {
		// The name gets a "-yyyy-MM-dd HHmmss.txt" suffix, so each second yields its own file
		// name.
		File file = new File(fileName + "-" + buildTimestamp() + ".txt");
		filePath = file.getAbsolutePath();
		writer = new BufferedWriter(new FileWriter(filePath), 2048);
		closed = false;
		println("Opened log.");
	}

	private static String buildTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HHmmss",
				Locale.getDefault());
		Date currentTime = new Date();
		String dateString = sdf.format(currentTime);
		return dateString;
	}

	public String getPath() {
		return filePath;
	}

	public void println(String msg) throws IOException {
		if (writer != null && !closed) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd [HH:mm:ss] ", Locale.getDefault());
			Date currentTime = new Date();
			String time = sdf.format(currentTime);
			writer.write(time);
			writer.write(msg);
			writer.write('\n');
			// Flushing after every line writes it out at once instead of waiting for the 2048-char
			// buffer to fill.
			writer.flush();
		}
	}

	public void close() throws IOException {
		if (writer != null) {
			writer.close();
		}
		// The logger is marked closed even when no writer was ever created, so later println calls
		// do nothing.
		this.closed = true;
	}
}
