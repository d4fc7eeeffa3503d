package com.mivaro.pregn.util;

import android.content.Context;

import com.mivaro.pregn.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public static boolean isExist(File file) {
		return file.exists();
	}

	/**
	 * Deletes the file. Returns whether it was removed.
	 */
	public static boolean deleteFile(File file) {
		return file.delete();
	}

	/**
	 * Copies the asset name to dir/name, creating dir when it is missing.
	 */
	public static void copyFileFromAssets(Context context, String dir, String name)
			throws IOException {
		File directory = new File(dir);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		InputStream in = context.getAssets().open(name);
		try {
			OutputStream out = new FileOutputStream(new File(directory, name));
			try {
				handleDownload(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 音乐缓存目录, "music" inside the pregnant folder of DeviceUtil, with no trailing separator.
	 * It is not created here.
	 */
	public static String getMusicDirectory() {
		return DeviceUtil.getPregnantStoragePath() + "music";
	}

	/**
	 * The last segment of the url: "http://host/m/a.mp3" gives "a.mp3".
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 是否为网络音乐地址 (http or https)
	 */
	public static boolean isIntenetMusicPath(String path) {
		return path.startsWith("http://") || path.startsWith("https://");
	}

	/**
	 * Creates the parent folders and the empty file when they are missing.
	 */
	public static File prepareFile(String path) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Copies in to out until the end of in. Neither stream is closed.
	 */
	public static void handleDownload(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.flush();
	}

	/**
	 * 读取assets中的文本 (UTF-8) through the application context.
	 */
	public static String getFromAssets(String name) throws IOException {
		InputStream in = BaseApplication.getInstance().getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			handleDownload(in, out);
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Creates the folder when it is missing and returns path unchanged.
	 */
	public static String newPath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
}
