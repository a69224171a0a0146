/*
 * Turns an Android Bitmap into monochrome printer bytes. bitmap2printerData scales the image to a
 * width equal to its printerDpi argument and copies it as RGB_565. byteBuffer2Bytes expands that
 * copy into a 4-byte-per-pixel RGBA array, which makeDiffusionImageData grayscales,
 * contrast-stretches and error-diffuses in place before makeMonoGsvData packs it at one bit per
 * dot. Every image routine here shares that layout: row-major, W pixels per row, with R, G and B
 * at offsets 0 to 2 of each pixel. makeMonoImageData packs the same layout into ESC * 24-dot bands
 * instead.
 */
package com.bixolon.android.library;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;

public class BxlBitmap {
	private static final String TAG = "BXLBITMAP";

	/**
	 * Dot width that makeDiffusionImageData divides by the image width to scale its brightening
	 * offset.
	 */
	private static final int R300_DOT_LENGTH = 576;

	/**
	 * Height that keeps the aspect ratio when the width becomes printerDpi; e.g. a 1000x500 bitmap
	 * at 576 gives (576/1000)*500 = 288.
	 */
	public static int getBitmapHeight(Bitmap _bitmap, int printerDpi) {
		int W = _bitmap.getWidth();
		int H = _bitmap.getHeight();
		return (int) ((printerDpi / (double) W) * H);
	}

	/**
	 * mode carries flags and a level, so 11050 yields flags 3 and level 50. The flags are only
	 * logged, while the level drives both leveledColor in the diffusion step and the dot threshold
	 * in makeMonoGsvData. The result has no raster header and holds bytesOfWidth(printerDpi) bytes
	 * per row.
	 */
	public static byte[] bitmap2printerData(Bitmap _bitmap, int printerDpi,
			int mode) {
		// offsets of 10000 and 1000 in the mode value carry flag bits 2 and 1
		int modeFlags = 0;
		if (mode >= 10000) {
			mode -= 10000;
			modeFlags = 2;
		}
		if (mode >= 1000) {
			mode -= 1000;
			modeFlags |= 1;
		}
		int P = printerDpi;
		int W = P;
		int H = getBitmapHeight(_bitmap, P);

		// The scaled image is copied to RGB_565, the two bytes per pixel that the buffer holds; the
		// copy is always a new bitmap, so recycling it below never recycles the caller's.
		Bitmap bitmap = Bitmap.createScaledBitmap(_bitmap, W, H, true).copy(Bitmap.Config.RGB_565, false);

		// Sized for two bytes per RGB_565 pixel.
		ByteBuffer buffer = ByteBuffer.allocate(W * H * 2);

		bitmap.copyPixelsToBuffer(buffer);

		Log.i(TAG, "scaledImage " + bitmap.getConfig());

		bitmap.recycle();

		// copyPixelsToBuffer leaves the position at the end; rewinding makes remaining() return
		// the full byte count.
		buffer.position(0);

		byte[] prnData = byteBuffer2Bytes(buffer, buffer.remaining(), W, H);
		buffer.clear();

		Log.i(TAG, "prnDataSize " + prnData.length + "[" + prnData.length + "]");
		Log.i(TAG, "mode: " + modeFlags);

		Log.i(TAG, "error diffusion");
		makeDiffusionImageData(prnData, W, H, mode);

		byte[] resultBmp = makeMonoGsvData(prnData, W, H, mode, false);

		return resultBmp;
	}

	/**
	 * Shifts value by 2.55 per level point away from 50, so level 50 leaves it unchanged; e.g.
	 * value 100 at level 60 gives 125.5, rounded to 126. Results are clamped to 0..255.
	 */
	public static int leveledColor(int value, int level) {
		double retval = value;
		if (level > 50)
			retval = value + (255D / 100D) * (level - 50);
		else
			retval = value - (255D / 100D) * (50 - level);

		if (retval > 255)
			return 255;
		else if (retval < 0)
			return 0;
		else
			return (int) Math.round(retval);
	}

	/**
	 * Channels are read unsigned (0..255); a dot is white only when all three are above the
	 * threshold.
	 */
	private static byte getMonoDot(byte r, byte g, byte b, int Threshold) {
		// Integer percent of 255, so Threshold 50 gives 127.
		int th = (255 * Threshold / 100);
		if (byte2Int(r) > th && byte2Int(g) > th && byte2Int(b) > th)
			return 0x0;
		else
			return 0x1;
	}

	/**
	 * Builds ESC * mode 33 (24-dot double density) bands from the RGBA layout. Each band has a
	 * 5-byte head with W as little-endian nL/nH, then three bytes per column, then ESC J 24 to
	 * feed 24 dots. The size is (3W + 8) bytes per band times ceil(H/24), so W=576, H=50 gives 3
	 * bands of 1736 bytes.
	 */
	public static byte[] makeMonoImageData(byte[] img, int W, int H,
			int Threshold) {
		byte[] result = null;
		byte[] ESC_Bixolon_Image_Head = new byte[5];
		byte[] ESC_Bixolon_Image_Foot = new byte[3];

		ESC_Bixolon_Image_Head[0] = 0x1B;
		ESC_Bixolon_Image_Head[1] = 0x2A;
		ESC_Bixolon_Image_Head[2] = 0x21;
		ESC_Bixolon_Image_Head[3] = (byte) (W % 256);
		ESC_Bixolon_Image_Head[4] = (byte) (W / 256);

		ESC_Bixolon_Image_Foot[0] = 0x1B;
		ESC_Bixolon_Image_Foot[1] = 0x4A;
		ESC_Bixolon_Image_Foot[2] = 0x18;

		int resultSize;

		resultSize = (((W * 3) + ESC_Bixolon_Image_Head.length + 3) * (H / 24 + (H % 24 != 0 ? 1
				: 0)));
		result = new byte[resultSize];
		int offset = 0;
		int outputOffset = 0;

		byte[] line = new byte[24];

		for (int y = 0; y < H; y += 24) {
			result[outputOffset++] = ESC_Bixolon_Image_Head[0];
			result[outputOffset++] = ESC_Bixolon_Image_Head[1];
			result[outputOffset++] = ESC_Bixolon_Image_Head[2];
			result[outputOffset++] = ESC_Bixolon_Image_Head[3];
			result[outputOffset++] = ESC_Bixolon_Image_Head[4];

			for (int x = 0; x < W; x++) {
				for (int yy = 0; yy < 24; yy++) {
					// Rows past H in the last band become blank dots.
					if ((y + yy) < H) {
						offset = (W * 4 * (y + yy)) + (x * 4);
						byte Red = img[offset];
						byte Green = img[offset + 1];
						byte Blue = img[offset + 2];
						line[yy] = getMonoDot(Red, Green, Blue, Threshold);
					} else {
						line[yy] = 0;
					}
				}
				// Packs the column's 24 dots into three bytes, with the top dot in the high bit of
				// the first byte.
				for (int yy = 0; yy < 3; yy++) {
					byte r = 0x00;
					r |= (line[0 + (yy * 8)] == 1 ? 0x80 : 0x0);
					r |= (line[1 + (yy * 8)] == 1 ? 0x40 : 0x0);
					r |= (line[2 + (yy * 8)] == 1 ? 0x20 : 0x0);
					r |= (line[3 + (yy * 8)] == 1 ? 0x10 : 0x0);
					r |= (line[4 + (yy * 8)] == 1 ? 0x8 : 0x0);
					r |= (line[5 + (yy * 8)] == 1 ? 0x4 : 0x0);
					r |= (line[6 + (yy * 8)] == 1 ? 0x2 : 0x0);
					r |= (line[7 + (yy * 8)] == 1 ? 0x1 : 0x0);

					result[outputOffset++] = r;
				}
			}
			result[outputOffset++] = ESC_Bixolon_Image_Foot[0];
			result[outputOffset++] = ESC_Bixolon_Image_Foot[1];
			result[outputOffset++] = ESC_Bixolon_Image_Foot[2];
		}

		return result;
	}

	/**
	 * size is a byte count, so the loop runs size/2 times. Each 16-bit pixel is read low byte
	 * first and expanded to R, G, B with alpha fixed at 255; arr is sized from W and H, not from
	 * size.
	 */
	public static byte[] byteBuffer2Bytes(ByteBuffer buffer, int size, int W,
			int H) {
		int offset = 0;
		byte[] arr = new byte[W * H * 4];
		int BYTES_PER_PIXEL = 2;
		int idx = 0;

		for (int p = 0; p < size; p += BYTES_PER_PIXEL) {
			int R;
			int G;
			int B;

			int pixelValue = word(buffer.get(offset + 1), buffer.get(offset));
			R = extractRedChannel(pixelValue);
			G = extractGreenChannel(pixelValue);
			B = extractBlueChannel(pixelValue);
			arr[idx++] = (byte) R;
			arr[idx++] = (byte) G;
			arr[idx++] = (byte) B;
			arr[idx++] = (byte) 255;

			offset += BYTES_PER_PIXEL;
		}
		return arr;
	}

	/**
	 * Scales the 5-bit channel to 8 bits and adds half a step, so 0xFFFF gives red 4 + 248 = 252.
	 */
	private static int extractRedChannel(int c) {
		return 4 + ((c & 0xF800) >> (11 - 3));
	}

	/**
	 * Green has 6 bits, so its step is 4 and its offset 2; 0xFFFF gives 254.
	 */
	private static int extractGreenChannel(int c) {
		return 2 + ((c & 0x07E0) >> (5 - 2));
	}

	private static int extractBlueChannel(int c) {
		return 4 + ((c & 0x001F) << 3);
	}

	/**
	 * Joins high byte h and low byte l into an unsigned 16-bit value.
	 */
	private static int word(byte h, byte l) {
		return ((h & 0xff) << 8) | (l & 0xff);
	}

	static int byte2Int(byte b) {
		return ((int) b & 0xFF);
	}

	/**
	 * Works in place in three passes. Only the red byte carries the working value, G and B are
	 * copied from it, and alpha is left as it is.
	 */
	public static void makeDiffusionImageData(byte[] img, int W, int H,
			int Threshold) {
		int errVal = 0;
		int forward = 0;
		int down_left = 0;
		int down = 0;
		int down_right = 0;

		int inColor = 4;

		double coeffRatio = 0.15;
		if (W > 0) {
			// R300_DOT_LENGTH / W is integer division: W=576 gives coeff 38, W=1152 gives 76 and
			// W=288 gives 0, while widths under 288 make coeff negative.
			coeffRatio = 0.15 * (2 - (R300_DOT_LENGTH / W));
		}
		int coeff = (int) (coeffRatio * 255);

		int min = 255;
		int max = 0;

		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				int offset = (W * y + x) * inColor;
				int c;

				// Each channel is offset by coeff and capped at 255 before averaging.
				c = (int) Math.min(byte2Int(img[offset + 0]) + coeff, 0xff);
				c += (int) Math.min(byte2Int(img[offset + 1]) + coeff, 0xff);
				c += (int) Math.min(byte2Int(img[offset + 2]) + coeff, 0xff);

				// Threshold here is a leveledColor level with 50 as neutral, not a percent.
				c = leveledColor((int) Math.round(c / 3D), Threshold);

				if (c > max)
					max = c;

				if (c < min)
					min = c;

				img[offset + 0] = (byte) c;
				img[offset + 1] = img[offset + 0];
				img[offset + 2] = img[offset + 0];
			}

		Log.i(TAG, "min:" + min + ",max:" + max);

		// Stretches the range to 0..255, so with min 40 and max 200 a value of 120 maps to
		// round(80*255/160) = 128. A uniform image skips this pass.
		if ((max - min) > 0) {
			for (int y = 0; y < H; y++)
				for (int x = 0; x < W; x++) {
					int offset = (W * y + x) * inColor;
					double c = byte2Int(img[offset + 0]) - min;
					img[offset + 0] = (byte) Math
							.round(c * 255D / (max - min));
					img[offset + 1] = img[offset + 0];
					img[offset + 2] = img[offset + 0];
				}
		}

		Log.i(TAG, "make_diffusion_image_data: " + Threshold);
		// Thresholds at 128 and spreads the error to unvisited neighbours with weights 0.5375
		// right, 0.1875 down-left, 0.3125 down and 0.0625 down-right, clamping each result to
		// 0..255.
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++) {
				int offset = (W * y + x) * inColor;

				int c = byte2Int(img[offset + 0]);

				if (c < 128)
					c = 0;
				else if (c >= 128)
					c = 255;

				errVal = byte2Int(img[offset + 0]) - c;

				img[offset + 0] = (byte) c;

				if ((x + 1) < W) {
					forward = (x + 1 + W * y) * inColor + 0;
					double newVal = byte2Int(img[forward])
							+ .5375 * (double) errVal;
					if (newVal < 0) {
						img[forward] = (byte) 0;
					} else if (newVal >= 0 && newVal < 255) {
						img[forward] = (byte) Math.round(newVal);
					} else {
						img[forward] = (byte) 255;
					}
				}

				if (y + 1 < H) {
					// Down-left is only updated when x is at least 2.
					if (x - 1 > 0) {
						down_left = 0 + inColor * (x - 1 + W * ((y + 1)));
						double newVal = byte2Int(img[down_left])
								+ .1875 * (double) errVal;
						if (newVal < 0) {
							img[down_left] = (byte) 0;
						} else if (newVal >= 0 && newVal < 255) {
							img[down_left] = (byte) Math.round(newVal);
						} else {
							img[down_left] = (byte) 255;
						}
					}
				}

				if (y + 1 < H) {
					down = (0 + inColor * (x + W * ((y + 1))));
					double newVal = byte2Int(img[down]) + .3125
							* (double) errVal;
					if (newVal < 0) {
						img[down] = (byte) 0;
					} else if (newVal >= 0 && newVal < 255) {
						img[down] = (byte) Math.round(newVal);
					} else {
						img[down] = (byte) 255;
					}
				}

				if (y + 1 < H && x + 1 < W) {
					down_right = (0 + inColor * (x + 1 + W * ((y + 1))));
					double newVal = byte2Int(img[down_right]) + .0625
							* (double) errVal;

					if (newVal < 0) {
						img[down_right] = (byte) 0;
					} else if (newVal >= 0 && newVal < 255) {
						img[down_right] = (byte) Math.round(newVal);
					} else {
						img[down_right] = (byte) 255;
					}
				}

				// After this pass each pixel is 0 or 255 in R, G and B.
				img[offset + 0] = (byte) c;
				img[offset + 1] = img[offset + 0];
				img[offset + 2] = img[offset + 0];
			}

	}

	/**
	 * Formats v as 32 binary digits in groups of four, each followed by a space; e.g. 5 gives
	 * "0000 0000 0000 0000 0000 0000 0000 0101 ". numberOfLeadingZeros supplies the zero padding.
	 */
	public static String log(int v) {
		String z = "";
		for (int i = 0; i < Integer.numberOfLeadingZeros(v); i++) {
			z += '0';
		}
		String s = z + Integer.toBinaryString(v);
		String s8 = "";
		for (int i = 0; i < 32; i += 4) {
			s8 += s.substring(i, i + 4) + " ";
		}
		return s8;
	}

	/**
	 * Bytes needed for width dots, rounded up, so 577 gives 73.
	 */
	public static int bytesOfWidth(int width) {
		return ((width / 8) + (width % 8 != 0 ? 1 : 0));
	}

	/**
	 * With bAddHeader the result starts with an 8-byte GS v 0 raster header: mode 0, then width in
	 * bytes and height in dots, both little-endian. Each row takes bytesOfWidth(W) bytes with the
	 * leftmost dot in the high bit, and a partial last byte is closed at the end of the row.
	 */
	public static byte[] makeMonoGsvData(byte[] bitmap, int W, int H,
			int Threshold, boolean bAddHeader) {
		int bytesOfWidth = bytesOfWidth(W);
		int index = 8;
		int size = bytesOfWidth * H;

		if (bAddHeader)
			size += index;
		Log.i(TAG, "makeMonoGsvData[" + bitmap.length + "]:" + size);
		byte[] result = new byte[size];

		if (bAddHeader) {
			result[0] = 0x1D;
			result[1] = 0x76;
			result[2] = 0x30;
			result[3] = 0x0;
			int W8 = bytesOfWidth;
			result[4] = (byte) (W8 % 256);
			result[5] = (byte) (W8 / 256);
			result[6] = (byte) (H % 256);
			result[7] = (byte) (H / 256);
		} else {
			index = 0;
		}

		int bitPos = 0;
		for (int y = 0; y < H; y++) {
			bitPos = 0;
			for (int x = 0; x < W; x++) {
				int offset = (W * y + x) * 4;

				int r = byte2Int(bitmap[offset]);
				int g = byte2Int(bitmap[offset + 1]);
				int b = byte2Int(bitmap[offset + 2]);

				int th = (int) (255D * Threshold / 100D);
				int dot = 1;

				// Threshold 0 makes every dot black. Otherwise a dot is white only when all three
				// channels reach th, which is 255 at Threshold 100.
				if (Threshold != 0) {
					if (r >= th) {
						if (g >= th) {
							if (b >= th) {
								dot = 0;
							}
						}
					}
				}

				int shiftCount = (7 - (x % 8));
				// The += relies on new arrays being zero-filled, and each bit position is written
				// once.
				result[index] += dot << shiftCount;
				if (bitPos == 7) {
					bitPos = 0;
					index++;
				} else
					bitPos++;
			}
			if (bitPos != 0)
				index++;
		}

		return result;
	}

}
