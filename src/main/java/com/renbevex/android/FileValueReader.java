/*
 * Reads small text values such as numbers from files by filling a char buffer in one read and
 * trimming whitespace.
 */
package com.renbevex.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileValueReader
{
	/**
	 * Returns the char count of a single read, capped at the buffer length; an empty file throws
	 * IOException.
	 */
	private static int readFileChars(String path, char[] buffer)
			throws IOException
	{
		InputStreamReader reader = new InputStreamReader(
				new FileInputStream(path));
		int count = reader.read(buffer);
		reader.close();
		if (count < 0)
			throw new IOException("No data in " + path);
		return count;
	}

	public static int readInt(String path)
			throws IOException
	{
		char[] buffer = new char[32];
		// A file holding 42 and a newline reads 3 chars, trims to 42 and parses; non-numeric text
		// throws NumberFormatException.
		String value = String.valueOf(buffer, 0, readFileChars(path,
				buffer)).trim();
		return Integer.parseInt(value);
	}

	public static long readLong(String path)
			throws IOException
	{
		char[] buffer = new char[32];
		String value = String.valueOf(buffer, 0, readFileChars(path,
				buffer)).trim();
		return Long.parseLong(value);
	}

	public static String readString(String path) {
		try {
			// Any IOException, including one from an empty or missing file, yields null.
			char[] buffer = new char[1024];
			return String.valueOf(buffer, 0, readFileChars(
					path, buffer)).trim();
		} catch (IOException e) {
		}
		return null;
	}
}
