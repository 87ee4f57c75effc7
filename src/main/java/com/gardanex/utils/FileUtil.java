/*
 * Reads and writes whole files and streams as byte arrays in buffered chunks. The path-based write
 * methods either delete an existing file or create missing parent directories through
 * createFileWithParents. They then open a FileOutputStream that creates or truncates the file.
 * Streams these methods open are closed in finally blocks. writeStreamToFile also closes the
 * stream it is given, while readStream leaves its stream open.
 */
package com.gardanex.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{
	public static boolean exists(String path)
	{
		File file = new File(path);
		return file.exists();
	}

	public static byte[] readBytes(String filePath) throws IOException
	{
		// A missing file gives null rather than an exception, so callers must check for null.
		if (!exists(filePath))
		{
			return null;
		}
		byte[] bytes = null;
		File file = new File(filePath);
		FileInputStream fs = new FileInputStream(file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buffer[] = new byte[1024 * 10];
		int n;
		try
		{
			// read returns -1 at end of file, and only n bytes of each chunk are written, so a
			// partial last buffer adds no stale bytes.
			while ((n = fs.read(buffer)) != -1)
			{
				baos.write(buffer, 0, n);
			}
		}
		finally
		{
			fs.close();
		}
		bytes = baos.toByteArray();
		return bytes;
	}

	public static void writeBytes(byte[] bytes, String filePath) throws IOException
	{
		File file = new File(filePath);
		// An existing file is deleted and then recreated by the FileOutputStream below; only a new
		// path needs its parent directories made.
		if (exists(filePath))
		{
			file.delete();
		}
		else
		{
			createFileWithParents(filePath);
		}
		FileOutputStream fos = new FileOutputStream(file);
		try
		{
			fos.write(bytes);
		}
		finally
		{
			fos.close();
		}
	}

	/**
	 * The parent directory must already exist, or the FileOutputStream constructor throws
	 * FileNotFoundException.
	 */
	public static void writeBytesToFile(byte[] bytes, File file) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(file);
		try
		{
			fos.write(bytes);
		}
		finally
		{
			fos.close();
		}
	}

	public static File writeStreamToFile(String path, InputStream inputStream) throws IOException
	{
		File file = null;
		OutputStream output = null;
		file = new File(path);
		if (exists(path))
		{
			file.delete();
		}
		else
		{
			createFileWithParents(path);
		}
		output = new FileOutputStream(file);
		byte[] buffer = new byte[1024 * 10];
		int n;
		try
		{
			while ((n = inputStream.read(buffer)) != -1)
			{
				output.write(buffer, 0, n);
			}
			output.flush();
		}
		finally
		{
			output.close();
			// Closes the caller's stream as well, so that stream cannot be used after this call.
			inputStream.close();
		}
		return file;
	}

	/**
	 * Reads to end of stream in 1 KB chunks and leaves the stream open for the caller to close.
	 */
	public static byte[] readStream(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while (-1 != (len = inputStream.read(buffer, 0, buffer.length)))
		{
			outSteam.write(buffer, 0, len);
		}
		byte[] data = outSteam.toByteArray();
		outSteam.close();
		return data;
	}

	/**
	 * Expects an absolute path whose segment 0 is the empty string before the leading '/'. For
	 * /a/b/c.txt it makes /a/ and /a/b/, then creates the file.
	 */
	public static File createFileWithParents(String path) throws IOException
	{
		String[] pathArray = path.split("/");
		String currPath = "/";
		for (int i = 1; i < pathArray.length - 1; i++)
		{
			currPath += pathArray[i] + "/";
			if (!exists(currPath))
			{
				new File(currPath).mkdirs();
			}
		}
		File file = new File(path);
		// createNewFile does nothing if the file already exists.
		file.createNewFile();
		return file;
	}
}
