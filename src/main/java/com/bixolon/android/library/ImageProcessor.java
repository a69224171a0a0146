/*
 * Turns an image file into monochrome raster data for a printer: printImage decodes the bitmap,
 * scales it to at most the print band width and converts it to RGB 565. It then tests every pixel
 * against a 3x3 brightness table to get one bit per dot, packing each row into whole bytes. The
 * packed rows go to runLengthEncoding, which splits them into blocks of at most 246 rows, each
 * wrapped in a fixed 11-byte header and 5-byte trailer, with getCodeCount measuring runs of 0x00
 * or 0xFF bytes. printImage copies only the bytes the encoder wrote into an exactly sized array.
 */
package com.bixolon.android.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import java.nio.ByteBuffer;

public class ImageProcessor {
	/**
	 * Counts the bytes from index onward, stopping before length, that equal value; it stops at
	 * the first mismatch or at 255 so the count fits in one unsigned byte, e.g. 00 00 00 7F from
	 * index 0 gives 3.
	 */
	static int getCodeCount(byte[] image, byte value, int index, int length)
	{	
		int cnt = 0;
		while(index < length)
		{
			if( image[index] != value )
				break;
			
			++cnt;
			++index;
			
			if( cnt == 0xFF )
				return cnt;
		}
		
		return cnt;
	}
	
	// Encodes the image in blocks of at most 246 rows; runs of 0x00 and 0xFF become (code, count) pairs.
	static int runLengthEncoding(byte[] imageData, int nByteWidth, int nRow, byte[] result)
	{	
		// Returns the number of bytes written to result; rs is the write position in result and
		// ris the read position in imageData, which carries on across blocks. result must hold the
		// worst case, since a lone 0x00 or 0xFF grows to two bytes, plus 16 header and trailer
		// bytes per block. Example: 600 rows give blocks of 246, 246 and 108 rows.
		int rs = 0;
		int ris = 0;
		int imageSize = nByteWidth * nRow;
		
		while(nRow > 0)
		{
			if( nRow > 246 )
			{	
				int unit_row = 246;
				
				int unit_size = unit_row * nByteWidth;
				result[rs++] = 0x08;
				result[rs++] = 0x43;
				result[rs++] = 0x52;
				
				result[rs++] = 0;
				result[rs++] = 0;
				result[rs++] = 0;
				result[rs++] = 0;
				
				// Block width in dots, low byte first: 72 bytes per row gives 576, written as 0x40
				// then 0x02.
				result[rs++] = (byte)((8 * nByteWidth) % 256);
				result[rs++] = (byte)((8 * nByteWidth) / 256);
	
				result[rs++] = (byte)0xF6;	//unit_row   is fix 246
				result[rs++] = 0;			//unit_row   is fix 246
				
				byte temp;
				int count;
				int code;
				int startCnt;
				startCnt = ris;
				
				// endCnt bounds run counting to this block, so a run never reaches into the next
				// block's rows.
				int endCnt  = startCnt + unit_size;
				int encodedCnt = 0;
				while(ris < imageSize)
				{
					if( encodedCnt >= unit_size )
						break;
						
					temp = imageData[ris];
					if( temp == 0x00 || ( (short)(temp & 0xFF) ) == 0xFF ) 
					{ 
						code = (temp == 0x00) ? 0 : 0xFF;			
						// Encodes a run of the current byte, e.g. 00 00 00 AB becomes 0x00, 0x03
						// then the literal 0xAB; runs longer than 255 are split into several
						// pairs.
						count = getCodeCount( imageData, (byte)code, startCnt + encodedCnt, endCnt );
						result[rs++] = (byte)code;
						result[rs++] = (byte)count;
						encodedCnt += count < 0xFF ?  count : 0xFF; 
						// Skips the rest of the run; the ++ris below covers its first byte.
						ris += count - 1;
					}  
					else
					{
						// Any other byte is copied as it is and counts as one encoded byte.
						result[rs++] = temp;
						++encodedCnt;
					}
					
					++ris;
				} 
	
				result[rs++] = 0x08;
				result[rs++] = 0x43;
				result[rs++] = 0x52;
				result[rs++] = (byte)0xFF;
				result[rs++] = 0x00;
				
				nRow = nRow - unit_row; 
			}
			else
			{
				int unit_row = nRow;
				
				result[rs++] = 0x08;
				result[rs++] = 0x43;
				result[rs++] = 0x52;
				
				result[rs++] = 0;
				result[rs++] = 0;
				result[rs++] = 0;
				result[rs++] = 0;
				
				result[rs++] = (byte)((8 * nByteWidth) % 256);
				result[rs++] = (byte)((8 * nByteWidth) / 256);
			
				// The last block carries its real row count, low byte first, where full blocks
				// carry a fixed 246.
				result[rs++] = (byte)(unit_row  % 256);  
				result[rs++] = (byte)(unit_row  / 256);
				
				byte temp;
				int count;
				int code;
				int startCnt;
			
				int unit_size = unit_row * nByteWidth;
				startCnt = ris ;
				int encodedCnt = 0;
				
				int endCnt  = startCnt + unit_size; 
				
				while(ris < imageSize)
				{
					if( encodedCnt >= unit_size )
						break;
						
					temp = imageData[ris];
					if( temp == 0x00 || ( (short)(temp & 0xFF) ) == 0xFF ) 
					{ 
						code = (temp == 0x00) ? 0 : 0xFF;			
						count = getCodeCount( imageData, (byte)code, startCnt + encodedCnt, endCnt );
						result[rs++] = (byte)code;
						result[rs++] = (byte)count;
						encodedCnt += count < 0xFF ?  count : 0xFF; 
						ris += count - 1;
					}  
					else
					{
						result[rs++] = temp;
						++encodedCnt;
					}
					
					++ris;
				} 
		
				result[rs++] = 0x08;
				result[rs++] = 0x43;
				result[rs++] = 0x52;
				result[rs++] = (byte)0xFF;
				result[rs++] = 0x00;
				
				nRow = nRow - unit_row;
			}
		}
		
		return rs;
	}
	
	/**
	 * Returns null if the file cannot be decoded. An imageWidth of -1 means the print band width
	 * and -2 means the bitmap's own width; nBrightness is divided by 10 and clamped to 0..9.
	 */
	public byte[] printImage(String sFilename, int imageWidth, int imageHeight, int nBrightness, int nPrinterType)
	{
		TextLog.log.o("ProcessImage.printImage(" + sFilename + ", " + imageWidth + ", " + imageHeight + ", " + nBrightness + ")");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bmp = BitmapFactory.decodeFile(sFilename, options);
		if( bmp == null )
		{
			TextLog.log.o("BXLSERVICE", sFilename + " does not exist");
			return null;
		}
		int bmpHeight = bmp.getHeight();
		int bmpWidth = bmp.getWidth();
		
		int bandWidth = 512;
		// Band width is 512 dots, or 576 when nPrinterType is 3200.
		if( nPrinterType == 3200)
		{
			bandWidth = 576;
		}
		if( imageWidth == -1 )			// printing area width
		{
			imageWidth = bandWidth;		
		}
		else if( imageWidth == -2 )		// original image width
		{
			imageWidth = bmpWidth;
		}
		int nWidth, nHeight;
		// Height follows the width ratio: a 1000x500 bitmap asked for at 300 wide becomes 300x150,
		// while asked for at 800 with a 512 band it becomes 512x256.
		if( bmpWidth == imageWidth )
		{
			nWidth = bmpWidth;
			if( imageWidth > bandWidth )
			{
				nWidth = bandWidth;
				nHeight = bmpHeight * bandWidth / imageWidth;
			}
			else
			{
				nHeight = bmpHeight;
			}
		}
		else if( imageWidth <= bandWidth )
		{
			nWidth = imageWidth;
			nHeight = bmpHeight * imageWidth / bmpWidth;
		}
		else
		{
			nWidth = bandWidth;
			nHeight = bmpHeight * bandWidth / bmpWidth;
		}
		Bitmap cBmp = Bitmap.createScaledBitmap(bmp, nWidth, nHeight, true);
		// createScaledBitmap may hand back the same bitmap, which must not be recycled in that
		// case.
		if( cBmp != bmp )
			bmp.recycle();
		// Forces 16-bit pixels so the buffer below holds exactly two bytes per pixel.
		if( cBmp.getConfig() != Bitmap.Config.RGB_565 )
		{
			Bitmap rgbBmp = cBmp.copy(Bitmap.Config.RGB_565, false);
			cBmp.recycle();
			cBmp = rgbBmp;
		}
		
		ByteBuffer bf = ByteBuffer.allocate(nWidth * nHeight * 2);
		cBmp.copyPixelsToBuffer(bf);
		cBmp.recycle();

		// Rows are rounded up to whole bytes: 300 dots need 38 bytes, the last one holding 4 dots.
		int byteWidth = nWidth >> 3;
		if( (nWidth & 7) != 0 )
		{
			++byteWidth;
		}
		byte[] temp = new byte[byteWidth * nHeight];
		byte pixel;
		int x = 0;
		int offset;
		int nValue;
	
		int nRealBritness = nBrightness / 10;
		if(nRealBritness > 9)
			nRealBritness = 9;
		else if(nRealBritness < 0)
			nRealBritness = 0;

		byte RGB[] = new byte[3];
		// Ordered threshold table read by column mod 3 and row mod 3; each cell whose value is at
		// most the clamped brightness forces a white dot, so brightness 50 (level 5) whitens 5 of
		// every 9 dots.
		byte D8[] = 
		{
			 1,  5,  8,  
			 7,  9,  3,
			 4,  2,  6
		};
		long beforeTime = SystemClock.currentThreadTimeMillis();
		int beforeMsec  = 0;
		int pixel_cnt   = 0;
		for(int h = 0; h < nHeight; ++h)
		{
			pixel_cnt = 0;
			for(int w = 0; w < nWidth; ++w)
			{
				offset = h * nWidth * 2 + (w * 2);
				// Two bytes form one RGB 565 value, with the first taken as the high byte, which
				// is then split into 5-, 6- and 5-bit channels.
				nValue = ((bf.get(offset)&0xff) << 8) + (bf.get(offset + 1) & 0xff);
				
				RGB[0] = (byte)((nValue & 0xF800) >> 11);
				RGB[1] = (byte)((nValue & 0x7E0) >> 5);
				RGB[2] = (byte)(nValue & 0x1F);
				// Outside forced cells a dot is black (1) unless all three channels are at their
				// maximum, so any colour other than pure white prints.
				pixel = (byte)( D8[ w % 3 + ( (h % 3) * 3) ] <= nRealBritness ? 0 : ( ( RGB[0] == 31 && RGB[1] == 63 && RGB[2] == 31 ) ? 0 : 1 ) );
				// Bits fill from the most significant end; w % 8 stays in step with pixel_cnt
				// because both restart on each row.
				temp[x] += (pixel << (7 - (w % 8)));
		
				if(pixel_cnt == 7)
				{
					++x;
	 				pixel_cnt = 0;
				}
				else
					pixel_cnt++;
			}
			
			// A partial last byte still counts, so every row starts on a fresh byte.
			if(pixel_cnt != 0)
				x++;
		}  
		
		beforeMsec = beforeMsec + (int)(SystemClock.currentThreadTimeMillis() - beforeTime);
		TextLog.log.o("spent on monochrome data: " + beforeMsec);

		// Sized for the encoder's worst case: twice the raw data plus 16 bytes for each 246-row
		// block.
		byte resultData[] = new byte[temp.length * 2 + ((nHeight + 245) / 246) * 16];
		beforeTime = SystemClock.currentThreadTimeMillis();
		beforeMsec = 0;
		int imageSize = runLengthEncoding(temp, byteWidth, nHeight,resultData);

		byte m_arryMccData[] = new byte[imageSize];
		
		beforeMsec = beforeMsec + (int)(SystemClock.currentThreadTimeMillis() - beforeTime);
		TextLog.log.o("spent on run length encoding: " + beforeMsec);
		for( int i = 0; i < imageSize; ++i )
		{
			m_arryMccData[i] = resultData[i];
		}
		
		return m_arryMccData;
	}
}
