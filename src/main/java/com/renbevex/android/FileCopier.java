/*
 * Copies bytes between files, streams and app assets in 1024-byte chunks. copyFile and copyAsset
 * open the streams, hand them to copyStream and close them afterwards.
 */
package com.renbevex.android;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {
	/**
	 * Overwrites dst and returns true only when the copy finished and both streams closed; a
	 * failed open or read gives false.
	 */
	public static boolean copyFile(File src, File dst) {
		boolean copied = false;
		BufferedInputStream inStream = null;
		OutputStream outStream = null;
		try {
			inStream = new BufferedInputStream(new FileInputStream(src));
			outStream = new BufferedOutputStream(new FileOutputStream(dst,
					false));
			copyStream(inStream, outStream);
			copied = true;
		} catch (IOException e) {
			// the copy failed; the streams are still closed below
		} finally {
			try {
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			} catch (IOException e) {
				return false;
			}
		}

		return copied;
	}

	public static boolean copyStream(InputStream in, OutputStream out)
			throws IOException {
		// Null streams copy nothing and report false instead of throwing.
		if ((in == null) || (out == null)) {
			return false;
		}
		byte[] buffer = new byte[1024];
		int count = in.read(buffer);
		// read returns -1 at the end of the stream; each pass writes only the bytes just read, so
		// a short final read writes no leftover buffer data.
		while (count != -1) {
			out.write(buffer, 0, count);
			count = in.read(buffer);
		}
		return true;
	}

	public static boolean copyAsset(Context ctx, String fileName,
			boolean overwrite) throws IOException {
		File filePath = ctx.getFileStreamPath(fileName);
		// Without overwrite, an existing file is kept and still reported as copied.
		if ((!overwrite) && (filePath.exists())) {
			return true;
		}
		InputStream inFile = ctx.getAssets().open(fileName);
		try {
			OutputStream outAsset = new FileOutputStream(filePath);
			try {
				copyStream(inFile, outAsset);
			} finally {
				outAsset.close();
			}
		} finally {
			if (inFile != null)
				inFile.close();
		}
		return true;
	}
}
