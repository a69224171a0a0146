// A small replacement of the printer SDK's PrintPic (com.zj.btsdk) for this project, written from its
// caller PrintPicH: a white canvas to draw on, turned into an ESC/POS raster image command
// (GS v 0: 8 header bytes, then width/8 bytes per row, leftmost dot in the high bit, 1 = print).
package com.zj.btsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.Arrays;

public class PrintPic {

	public Bitmap bm;
	public Canvas canvas;
	/** Canvas width in dots. */
	public int width;
	/** Lowest drawn edge in dots; the number of rows printDraw prints. */
	public float length;
	/** One raster row. */
	public byte[] bitbuf;

	public void initCanvas(int w) {
		bm = Bitmap.createBitmap(w, 10 * w, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bm);
		canvas.drawColor(Color.WHITE);
		width = w;
		bitbuf = new byte[(w + 7) / 8];
	}

	public int getLength() {
		return (int) Math.ceil(length);
	}

	/** Dots darker than mid grey print; transparent dots count as white paper. */
	public byte[] printDraw() {
		int rows = getLength();
		int rowBytes = bitbuf.length;
		byte[] out = new byte[8 + rowBytes * rows];
		out[0] = 0x1D;
		out[1] = 0x76;
		out[2] = 0x30;
		out[3] = 0x00;
		out[4] = (byte) (rowBytes % 256);
		out[5] = (byte) (rowBytes / 256);
		out[6] = (byte) (rows % 256);
		out[7] = (byte) (rows / 256);
		int[] line = new int[width];
		for (int y = 0; y < rows; y++) {
			Arrays.fill(bitbuf, (byte) 0);
			bm.getPixels(line, 0, width, 0, y, width, 1);
			for (int x = 0; x < width; x++) {
				int p = line[x];
				int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
				if (Color.alpha(p) >= 128 && grey < 128)
					bitbuf[x / 8] |= (byte) (0x80 >> (x % 8));
			}
			System.arraycopy(bitbuf, 0, out, 8 + y * rowBytes, rowBytes);
		}
		return out;
	}
}
