/*
 * Prepares images for a Bluetooth printer on top of the PrintPic base class. initCanvas must run
 * first: it allocates the white drawing bitmap and the one-row byte buffer. The drawImage
 * overloads paint images onto that canvas and extend length to the lowest edge drawn. printDraw
 * then turns rows 0 to getLength() into an ESC/POS raster bit-image command.
 */
package cyratix.invesfleetmobile.principal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.zj.btsdk.PrintPic;

public class PrintPicH extends PrintPic {

	@Override
	public void initCanvas(int w) {
		// The buffer height is 10 times the width，picture exceeding this can not be resolved.
		bm = Bitmap.createBitmap(w, 10 * w, Bitmap.Config.RGB_565);
		canvas = new Canvas(bm);
		canvas.drawColor(Color.WHITE);
		this.width = w;

		bitbuf = new byte[width / 8];
	}

	public void drawImage(float x, float y, String mFilePath,boolean Rotar)
    {
        try
        {
        	Bitmap bitmap=null;
        	// Any failure, including a file that cannot be decoded, is caught below, printed, and
        	// leaves the canvas and length unchanged.
        	bitmap=decodeFile(mFilePath,Rotar);
        	
        	canvas.drawBitmap(bitmap, x, y, null);
        	
            // length only grows, so drawing above an earlier image never shortens the printed
            // area; an image 200 high drawn at y = 50 makes length at least 250.
            if (this.length < bitmap.getHeight()+y)
            	this.length = bitmap.getHeight()+y;

        }
        catch(Exception ex) {  
              ex.printStackTrace();   
        }  
	}

	public void drawImage(float x, float y, Bitmap eBm, boolean Rotar)
    {
        try
        {
        	if(Rotar){
        		Matrix matrix = new Matrix();
        		matrix.postRotate(90);
        		// The 90-degree rotation swaps width and height, so the height used for length
        		// below is the original width.
        		eBm = Bitmap.createBitmap(eBm, 0, 0, eBm.getWidth(),eBm.getHeight(), matrix, true);
        	}
        	
        	canvas.drawBitmap(eBm, x, y, null);
        	
            if (this.length < eBm.getHeight()+y)
            	this.length = eBm.getHeight()+y;

        }
        catch(Exception ex) {  
              ex.printStackTrace();   
        }  
	}
	  
	public Bitmap decodeFile(String filePath,boolean Rotar) {  
		Bitmap bitmap = null;  


		//Decode image size  
		BitmapFactory.Options o = new BitmapFactory.Options();  
		// This first pass reads only the image dimensions, without allocating the pixels.
		o.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile(filePath, o);  

		int width_tmp = o.outWidth, height_tmp = o.outHeight;  
		int scale = 1;  

		// Halve until the side that ends up horizontal fits 384 dots
		int ancho = Rotar ? height_tmp : width_tmp;
		// Only the side that ends up horizontal is checked; the other side is halved alongside it.
		// For a 1600 x 1200 file without rotation, width goes 1600, 800, 400, 200, so scale = 8.
		// With Rotar, height goes 1200, 600, 300, so scale = 4, giving about 400 x 300, which the
		// rotation turns into 300 x 400.
		while (ancho > 384) {  
			width_tmp/=2;  
			height_tmp/=2;  
			ancho = Rotar ? height_tmp : width_tmp;
		  	scale*=2;  
		}  

		//decode with inSampleSize  
		BitmapFactory.Options o2 = new BitmapFactory.Options();  
		o2.inSampleSize=scale;  
		// inSampleSize = 8 makes the decoder keep every 8th pixel in each direction, so memory
		// drops by 64 times.
		bitmap = BitmapFactory.decodeFile(filePath, o2);  
		
        if (Rotar)
		{
    		Matrix matrix = new Matrix();
    		matrix.postRotate(90);
    		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		
		return bitmap;  
	}

	@Override
	public byte[] printDraw() {

		
		Bitmap bitmapOrg = Bitmap.createBitmap(bm, 0, 0, width, getLength());
		byte[] bitmapArray = new byte[(width / 8) * getLength() + 8];
		// The first 8 bytes are the ESC/POS GS v 0 header: command, mode 0, width in bytes (low,
		// high) and height in rows (low, high). Byte 5 is always 0, so width / 8 must fit in one
		// byte.
		bitmapArray[0] = 0x1D;
		bitmapArray[1] = 0x76;
		bitmapArray[2] = 0x30;
		bitmapArray[3] = 0x00;
		bitmapArray[4] = (byte) (width / 8);
		bitmapArray[5] = 0x00;
		// The height is little-endian: a length of 300 gives 44 then 1.
		bitmapArray[6] = (byte) (getLength() % 256);
		bitmapArray[7] = (byte) (getLength() / 256);

		// n starts at 7 and is incremented before each write, so pixel data begins at index 8,
		// right after the header.
		int n = 7;
		for (int j = 0; j < getLength(); j++) {
			for (int i = 0; i < width / 8; i++) {
				// Only pixels that are exactly Color.WHITE become 0; every other colour, including
				// light grey, prints as a dot.
				int a = (bitmapOrg.getPixel(i * 8 + 0, j)==Color.WHITE)?0:1;
				int b = (bitmapOrg.getPixel(i * 8 + 1, j)==Color.WHITE)?0:1;
				int c = (bitmapOrg.getPixel(i * 8 + 2, j)==Color.WHITE)?0:1;
				int d = (bitmapOrg.getPixel(i * 8 + 3, j)==Color.WHITE)?0:1;
				int e = (bitmapOrg.getPixel(i * 8 + 4, j)==Color.WHITE)?0:1;
				int f = (bitmapOrg.getPixel(i * 8 + 5, j)==Color.WHITE)?0:1;
				int g = (bitmapOrg.getPixel(i * 8 + 6, j)==Color.WHITE)?0:1;
				int h = (bitmapOrg.getPixel(i * 8 + 7, j)==Color.WHITE)?0:1;

				// Bits are packed with the leftmost pixel as the most significant bit: black,
				// white, then six black pixels give 128 + 32 + 16 + 8 + 4 + 2 + 1 = 191.
				int k = a * 128 + b * 64 + c * 32 + d * 16 + e * 8 + f * 4 + g
						* 2 + h;
				bitbuf[i] = (byte) k;
			}

			for (int i = 0; i < width / 8; i++) {
				n++;
				bitmapArray[n] = bitbuf[i];
			}
		}
		return bitmapArray;
	}

}
