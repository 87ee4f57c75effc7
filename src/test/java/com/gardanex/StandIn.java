package com.gardanex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/** Starts the recognition stand-in (stubs/RecognitionServer.java) unless one listens already, and makes the tests' inputs. */
final class StandIn {

	static synchronized void start() throws Exception {
		if (listens(80))
			return;
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/RecognitionServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 600 && !listens(80); i++)
			Thread.sleep(100);
	}

	private static boolean listens(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The stand-in's echo of a request, after checking its service path and code. */
	static JSONObject sent(String answer, String path, String code) throws JSONException {
		JSONObject result = new JSONObject(answer).getJSONObject("result");
		assertEquals(path, result.getString("path"));
		assertEquals(code, result.getString("code"));
		return result;
	}

	/** Checks the service path and code of a request and the pixel size of its image. */
	static void assertImage(String answer, String path, String code, String size) throws JSONException {
		assertEquals(size, sent(answer, path, code).getString("image"));
	}

	static Bitmap bitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		return bitmap;
	}

	/** A picture of random pixels, as a PNG that hardly compresses. */
	static Bitmap noise(int width, int height) {
		Random random = new Random(width * 31 + height);
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	static String file(File dir, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
		File file = File.createTempFile("picture", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", dir);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 90, out);
		}
		return file.getPath();
	}

	static String jpeg(File dir, int width, int height) throws IOException {
		return file(dir, bitmap(width, height), Bitmap.CompressFormat.JPEG);
	}
}
