/*
 * Downloads a URL's whole response into memory and decodes it into a Bitmap. Any IOException,
 * including a malformed URL, is printed and yields null. Bytes that BitmapFactory cannot decode
 * also yield null. The input stream is closed in finally whether or not the copy succeeds.
 */
package com.weldania.x7market.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Url2Bitmap {
	public BufferedInputStream in;

	public Url2Bitmap() {
	}

	public static Bitmap GetLocalOrNetBitmap(String url) {
		System.out.println("---Url2Bitmap-----:" + url);
		Bitmap bitmap = null;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new URL(url)
					.openStream(), 2048);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			BufferedOutputStream client_buf = new BufferedOutputStream(out,
					2048);
			// The flush is needed because client_buf holds up to 2048 bytes; without it,
			// toByteArray could miss the tail of the image.
			copy(in, client_buf);
			client_buf.flush();
			byte[] data = out.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			LogUtils.d("bitmap:"+bitmap);
		} catch (IOException e) {
			System.out.println("Url2Bitmap异常");
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		// Writes only the count returned by each read, so a short final chunk adds no stale bytes
		// from the 1024-byte buffer.
		byte[] b = new byte[1024];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
}
