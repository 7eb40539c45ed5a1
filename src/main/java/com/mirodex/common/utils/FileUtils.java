/*
 * Static file helpers: app storage paths for apk, clock, dial and firmware files, copying from a
 * byte offset, recursive delete, reading the start of a file as bytes or text, listing files by
 * suffix, prefix and modification time, readable sizes, and writing an Okio source to disk.
 * getApkFilePath, getClockFilePath and getFirmwareZipPath use external app storage when the
 * external medium is mounted and internal storage otherwise, and create the folder before
 * returning a path. listSortedFileNames builds on listFilesWithSuffix; the other methods stand
 * alone and share no state.
 */
package com.mirodex.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import logging.LogUtils;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {

	public static final int DEFAULT_SIZE = 32;

	/**
	 * Copies everything from byte offset to the end of sourcePath into targetPath, replacing its
	 * contents; e.g. a 100-byte source with offset 16 gives an 84-byte target. An IOException
	 * while opening or transferring is printed and swallowed, so callers only see exceptions
	 * raised while closing.
	 */
	public static void copyFileFromOffset(String sourcePath, String targetPath, int offset) throws IOException {
		byte[] buffer = new byte[offset];
		FileInputStream source = null;
		FileOutputStream target = null;
		FileChannel sourceChannel = null;
		FileChannel targetChannel = null;
		try {
			source = new FileInputStream(new File(sourcePath));
			target = new FileOutputStream(new File(targetPath));
			sourceChannel = source.getChannel();
			targetChannel = target.getChannel();
			// The count is the number of bytes left after offset, so the copy ends at the source's
			// end of file.
			sourceChannel.transferTo(offset, sourceChannel.size() - offset, targetChannel);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed before its channel; closing a file stream also closes its
			// channel, and closing an already closed channel has no effect.
			if (source != null) {
				source.close();
			}
			if (sourceChannel != null) {
				sourceChannel.close();
			}
			if (target != null) {
				target.close();
			}
			if (targetChannel != null) {
				targetChannel.close();
			}
		}

	}


	/**
	 * 删除文件夹下所有文件
	 * @param dir
	 */
	public static void deleteRecursively(File dir){
		// 如果指定的path是目录,递归删除文件和文件夹
		if(dir.isDirectory()) {
			// 获取所有子文件
			File[] files = dir.listFiles();
			// 递归删除文件
			for(int i = 0; i < files.length; i++) {
				// Depth-first: children go before their parent because File.delete only removes an
				// empty directory.
				deleteRecursively(files[i]);
			}
			// 删除完子文件后，删除空目录
			dir.delete();
		} else if (dir.exists()){ // 否则直接删除文件
			// A path that does not exist falls through and nothing happens.
			dir.delete();
		}
	}


	/**
	 * Returns a fixed apk file path inside an apk folder; only the folder is created, never the
	 * file itself.
	 */
	public static String getApkFilePath( Context context) {
		String directoryPath="";
		if(android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ){ //判断sd卡是否存在
			directoryPath= context.getExternalFilesDir("apk").getAbsolutePath();
		} else {
			directoryPath =context.getFilesDir()+File.separator+"apk";
		}
		File destDir = new File(directoryPath);
		Log.e("qslhttp","=directoryPath=="+directoryPath+File.separator+"qudong.apk");
		if(!destDir.exists()){//判断文件夹是否存在
			destDir.mkdirs();
		}
		return directoryPath+File.separator+"qudong.apk";
	}


	/**
	 * A single read call fills the array from the start of the file; bytes it does not deliver
	 * stay zero, and the log line only shows that the read did not report end of stream.
	 */
	public static byte[] readFileBytes(String pathStr, int length) throws IOException {
		File mfile = new File(pathStr);
		// e.g. length 32 on a 20-byte file returns null, while length 0 passes this check and
		// yields an empty array.
		if(length>mfile.length()){
			return null;
		}
		byte[] buffer =new byte[length];
		FileInputStream fis = new FileInputStream(mfile);
		byte[] readBuffer = new byte[length];
		int len;
		len = fis.read(readBuffer, 0, length);
		fis.close();
		if(len>=0){
			LogUtils.logWithTag("qslmd5", "=readBuffer=success length=" + length);
		}

		return readBuffer;
	}

	/**
	 * Returns at most length characters of the first line only; an empty file gives an empty
	 * string. A missing file or read error is printed and whatever was collected, possibly
	 * nothing, is returned.
	 */
	public static String readFileHead(String pathStr, int length) throws IOException {
		File mfile = new File(pathStr);
		StringBuffer mStringBuffer = new StringBuffer();
		BufferedReader readFile = null;
		try {
			readFile = new BufferedReader(new FileReader(mfile));
			String line = readFile.readLine();
			if (line != null) {
				mStringBuffer.append(line);
			}
			readFile.close();
			// Math.min keeps substring in range when the line is shorter than length, e.g. a
			// 5-character line with length 10 returns all 5.
			return mStringBuffer.toString().substring(0,Math.min(length,mStringBuffer.length()));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// On success the reader is already closed; closing a Reader a second time has no
			// effect.
			if (readFile != null) {
				try {
					readFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return mStringBuffer.toString();
	}

	/**
	 * Same storage choice and folder creation as getApkFilePath, but in a clock folder with the
	 * caller's file name appended.
	 */
	public static String getClockFilePath(Context context, String fileName) {
		String directoryPath;
		if(android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ){ //判断sd卡是否存在
			directoryPath= context.getExternalFilesDir("clock").getAbsolutePath();
		} else {
			directoryPath =context.getFilesDir()+File.separator+"clock";
		}
		File destDir = new File(directoryPath);
		if(!destDir.exists()){//判断文件夹是否存在
			destDir.mkdirs();
		}
		Log.e("qslhttp","=directoryPath=="+directoryPath+File.separator+fileName);
		return directoryPath+File.separator+fileName;
	}


	/**
	 * Built purely as a string under the app's data directory, e.g. width 240, height 280 and name
	 * a.bin give /data/data/<package>/clock/dial/240x280/a.bin; it neither checks storage nor
	 * creates folders.
	 */
	public static String getDialPath(Context context,String screenWidth,String screenHeight,String dialName) {
		String directoryPath;
		String fileRoot="/data/data/" + context.getPackageName() + "/clock/dial/";
		directoryPath=fileRoot+screenWidth+"x"+screenHeight;
		return directoryPath+File.separator+dialName;
	}

	/**
	 * Lists files whose trimmed, lower-cased name ends with endWith, sorts them oldest first by
	 * last-modified time, then keeps names starting with startWith. The suffix test matches only
	 * when endWith is lower case, while the prefix test uses the raw, case-sensitive name.
	 */
	public static ArrayList<String> listSortedFileNames(String parentPath, String endWith,String startWith) {
		ArrayList<String> fileNames=new ArrayList<>();
		List<File>list=listFilesWithSuffix(parentPath,endWith);
		Collections.sort(list, new Comparator<File>() {
			@Override
			public int compare(File first, File second) {

				if(first.lastModified()<second.lastModified()){ //按最后修改时间升序
					return -1;
				}else if(first.lastModified()==second.lastModified()){
					return 0;
				}
				else {
					return 1;
				}
			}
		});
		if(list!=null&&list.size()>0){
			for (File f:list){
				if(f.getName().startsWith(startWith)){
					fileNames.add(f.getName());
				}
			}
		}
		return fileNames;
	}

	/**
	 * 打印目录中的文件列表
	 *
	 * @param path 文件目录
	 */
	public static Vector<String> logFileNames(String path) {
		// Logs the name of each non-directory entry directly under path.
		Vector<String> vector = new Vector<String>();
		File f = new File(path);
		File[] files = f.listFiles();// 列出所有文件
		int count = files.length;// 文件个数
		for (int i = 0; i < count; i++) {
			File file = files[i];
			if (!file.isDirectory()) { // 不打印文件夹
				Log.e("getFileName", "文件名 ： " + file.getName());
			}
		}
		return vector;
	}


	/**
	 * Looks only at direct children, without recursion; a path that is not a directory gives an
	 * empty list.
	 */
	public static List<File> listFilesWithSuffix(String parentPath, String suffix ) {
		List<File> fileList=new ArrayList<>();
		File file = new File(parentPath);

		//如果不是一个文件夹则返回空
		if (!file.isDirectory()) {
			return fileList;
		}
		File[] files = file.listFiles();
		for (File f : files) {
			//按拓展名过滤
			if (f.getName().trim().toLowerCase().endsWith(suffix)){
				fileList.add(f);
			}
		}
      return fileList;
	}

	/**
	 * Same storage choice and folder creation as getApkFilePath, returning a fixed zip file name
	 * in a firmware folder.
	 */
	public static String getFirmwareZipPath( Context context) {
		String directoryPath="";
		if(android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ){ //判断sd卡是否存在
			directoryPath= context.getExternalFilesDir("firmware").getAbsolutePath();
		} else {
			directoryPath =context.getFilesDir()+File.separator+"firmware";
		}
		File destDir = new File(directoryPath);
		Log.e("qslhttp","=directoryPath=="+directoryPath+File.separator+"firmware_watch.zip");
		if(!destDir.exists()){//判断文件夹是否存在
			destDir.mkdirs();
		}
		return directoryPath+File.separator+"firmware_watch.zip";
	}



	/**
	 * Uses 1024-based units and one decimal place: 1536 gives 1.5K, 3*1024*1024 gives 3.0M, 500
	 * gives 500B, and zero or negative gives 0B.
	 */
	public static String formatFileSize(long fileS) {// 转换文件大小
		StringBuffer fileSizeString = new StringBuffer();
		DecimalFormat df = new DecimalFormat("###.0");
		if (fileS >= 1024 * 1024 * 1024) {
			fileSizeString.append(df.format((double) fileS / (1024 * 1024 * 1024)));
			fileSizeString.append("G");
		} else if (fileS >= 1024 * 1024) {
			fileSizeString.append(df.format((double) fileS / (1024 * 1024)));
			fileSizeString.append("M");
		} else if (fileS >= 1024) {
			fileSizeString.append(df.format((double) fileS / 1024));
			fileSizeString.append("K");
		} else if (fileS < 1024) {
			if (fileS <= 0)
				fileSizeString.append("0B");
			else {
				fileSizeString.append((int) fileS);

				fileSizeString.append("B");
			}
		}
		return fileSizeString.toString();
	}


	/**
	 * 数据写入文件
	 * @param source
	 * @param file
	 * @throws IOException
	 */
	public static void writeSourceToFile(BufferedSource source, File file) throws IOException {
		// Creates missing parent folders and deletes any old file so the sink starts empty; file
		// must have a parent, and sink and source are both closed even when writing fails.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if(file.exists()){
			file.delete();
		}
		BufferedSink sink = Okio.buffer(Okio.sink(file));
		try {
			sink.writeAll(source);
		} finally {
			try {
				// The nested finally still closes source if closing the sink throws.
				sink.close();
			} finally {
				source.close();
			}
		}
	}
}
