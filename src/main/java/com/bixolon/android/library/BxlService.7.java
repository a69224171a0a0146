package com.bixolon.android.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BxlService{

	private String reAddr = new String();
    
    public int RemoveAllNVImage()
    {
    	TextLog.log.o("BXLSERVICE", "RemoveAllNVImage");
    	int lResult = 0;
    	
    	if(StatusCheck!=0)
    	{
    		TextLog.log.o("BXLSERVICE", "RemoveAllNVImage fail : ");
    		return StatusCheck;
    	}    	
    	
    	// When m_lState is 604, receive handling is switched to MsgType 2 with recievedState
    	// cleared. This is done before each early return and again on every failure path.
    	if(m_lState == 604)
    	{
    		recievedState = false;     
    		MsgType=2;
    	}
    	
    	if(connectState==false)
        {
        	lResult = ReConnect();
        	if(lResult!=0)
        	{
        		if(m_lState == 604)
            	{
            		recievedState = false;     
            		MsgType=2;
            	}
        		return 401;
        	}
        }
    	
    	try {
    		int printerModel = GetPrinterModel();
        	byte[] cmd;
        	
        	switch(printerModel)
        	{
        	case 2000:	cmd = new byte[] {8,94,76,1,0,65};												break; 
        	case 3000:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break; 
        	case 3100:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	case 3200:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	case 2001:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	default:	cmd = null;			break; 
        	}      	
        	
        	// Models with no known command end up in the catch, and the method still returns 0.
        	if(cmd==null)
        		throw new Exception();
        	else 
        	{
        		MsgType = 1;
        		recvBytes = 0;
        		recievedState = false;
	        
		        // Only the 402 result counts as a send failure here. Any other non-zero write
		        // result is ignored.
		        if(write(cmd)==402)
		        {
		        	// Failed to send message. 
		            connectState = false;
		            TextLog.log.o("BXLSERVICE", "RemoveAllNVImage_write_ERROR");
		    		if(mConnectThread != null) 
		    		{
		    			mConnectThread.cancel();
		    			mConnectThread=null;
		    		}		    		
		    		if(mConnectedThread != null)
		    		{
		    			// The connected thread is interrupted and bTerminate is set before the 100
		    			// ms sleep and cancel, giving its loop a chance to stop first. The same
		    			// shutdown order is used in every write-failure path in this class.
		    			mConnectedThread.interrupt(); 
		    			bTerminate = true;
		    			SystemClock.sleep(100);
		                mConnectedThread.cancel();
		        		mConnectedThread=null;
		    		}		    		
		    		TextLog.log.o("BXLSERVICE", "RemoveAllNVImage_Unable to write; closed the socket and get out");
		        }
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    		TextLog.log.o("BXLSERVICE", e.toString());
    	}
    	
    	// In Com_Mode 2 the link is dropped after each call unless mKeepConnection is set.
    	if(Com_Mode == 2 && mKeepConnection == false)
    		Disconnect(0);
    	  
        return 0;
    }
    
    private String GetUnusedNVImageCapacity()
    {
    	TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity");

   		int printerModel = GetPrinterModel();
   		
   		if(printerModel!=3000 && printerModel!=2001)
   			return null;
   		
    	int result = -1;
    	
    	if(StatusCheck!=0)
    	{
    		TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity fail : ");
    		return null;
    	}
		if(m_lState == 604)
    	{
    		recievedState = false;     
    		MsgType=2;
    	}    	
    	
		MsgType = 1;
		recvBytes=0;  
		recievedState=false;
		
		int size = 7;
		byte[] cmd = new byte[size];
		cmd[0] = 0x1D;
		cmd[1] = 0x28;
		cmd[2] = 0x4C;
		cmd[3] = 0x02;
		cmd[5] = 0x30;
		cmd[6] = 0x33;
		
		if(write(cmd)!=0)
		{					
			// Failed to send message.			
			connectState = false;
			TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity_write_ERROR");
	        
	        if(mConnectThread != null) 
	        {
	        	mConnectThread.cancel();
	        	mConnectThread=null;
	        } 		        
	        if(mConnectedThread != null)
	        {
	        	mConnectedThread.interrupt(); 
        		bTerminate = true;
        		SystemClock.sleep(100);
                mConnectedThread.cancel();
        		mConnectedThread=null;
	        } 	        
	        TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity_Unable to write; closed the socket and get out");
	        return null;
		}
		else
		{	
			result = 403;
			
			for(int i=0; i<100; i++)  
	    	{
				// A reply is accepted only when it starts with 0x37 0x31 and ends with 0x00. This
				// check is polled every 100 ms, up to 100 times, so the wait is about 10 seconds
				// at most.
				if(recievedState&&recvBytes!=0&&recvBuffer2[0]==0x37&&recvBuffer2[1]==0x31&&recvBuffer2[recvBytes-1]==0x00)
				{
					result = 0;
					break;
				}				
				else 
				{
					TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity_readBuffer check repeat :"+i);
					SystemClock.sleep(100);
				}
	    	}
			
			if(result==0)
			{
				StringBuffer capacity = new StringBuffer();
				// The reply is turned into one decimal digit per byte, skipping the two header
				// bytes and the trailing 0x00. Example: the bytes 37 31 31 32 38 00 give "128".
				for(int i=0; i<recvBytes-3; i++)
				{
					capacity.append(recvBuffer2[2+i]-0x30);
				}
				
				return capacity.toString();
			}			
		}
		// When reading times out, the connection is torn down and the method falls through to
		// return "". Callers that parse the result as a number will fail on that empty string.
		if(result!=0)
		{
			TextLog.log.o("BXLSERVICE", "GetUnusedNVImageCapacity_Unable to read; close the socket and get out");
			connectState = false;
			recievedState = true;			
			recvBytes=0;
			if(m_lState == 604)
	    	{
	    		recievedState = false;     
	    		MsgType=2;
	    	}
			
			if(mConnectThread != null) 
			{
				mConnectThread.cancel();
				mConnectThread=null;
			}		    		    		
			if(mConnectedThread != null)
			{
				mConnectedThread.interrupt(); 
				bTerminate = true;
    			SystemClock.sleep(100);
                mConnectedThread.cancel();
        		mConnectedThread=null;
    		}
    	}
			
		// nothing could be read
		return "";    	
    }
    
    private ArrayList<ByteBuffer> NVImageAddressList;
    
    private int GetNVImageAddressList()
    {
    	TextLog.log.o("BXLSERVICE", "GetNVImageAddressList");
    	int result = 0;
    	if(StatusCheck!=0)
    	{
    		TextLog.log.o("BXLSERVICE", "GetNVImageAddressList fail : ");
    		return StatusCheck;
    	}
		if(m_lState == 604)
    	{
    		recievedState = false;     
    		MsgType=2;
    	}  		
		
    	byte[] cmd = new byte[9];
		cmd[0] = 0x1D;
		cmd[1] = 0x28;
		cmd[2] = 0x4C;
		cmd[3] = 0x04;
		cmd[5] = 0x30;
		cmd[6] = 0x40;
		cmd[7] = 0x4B;
		cmd[8] = 0x43;		
		MsgType=1;
		recvBytes=0;  
		recievedState=false;
		
		result = write(cmd);
		
		if(result!=0)
		{					
			// Failed to send message.
			connectState = false;
			TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_write_ERROR");
	        
	        if(mConnectThread != null) 
	        {
	        	mConnectThread.cancel();
	        	mConnectThread=null;
	        } 		        
	        if(mConnectedThread != null)
	        {
	        	mConnectedThread.interrupt(); 
		        bTerminate = true;
		        SystemClock.sleep(100);
		        mConnectedThread.cancel();
		        mConnectedThread=null;
	        } 	        
	        
	        TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_Unable to write; closed the socket and get out");
	        return result;
		}
		else
		{
			result = 403;			
			
			try{
				if(NVImageAddressList==null)
					NVImageAddressList = new ArrayList<ByteBuffer>();
				
				byte[] addr;
				int addressStartPoint;
				for(int i=0; i<100; i++)  
		    	{
					// A matching address reply starts with 0x37 0x72 0x40. After that come 2-byte
					// address pairs until a 0x00 byte. A pair is read as two bytes at once, so a
					// terminator in the second byte of a pair is not seen.
					if(recievedState&&recvBuffer[0]==0x37&&recvBuffer[1]==0x72&&recvBuffer[2]==0x40)
					{
						result = 0;
						// Clearing the list first keeps entries from an earlier query from being
						// reused.
						NVImageAddressList.clear();							
						addressStartPoint = 3;							
						int index = 0;
						
						while(recvBuffer[addressStartPoint+index]!=0x00)
						{
							addr = new byte[2];							
							addr[0] = recvBuffer[addressStartPoint+index++];
							addr[1] = recvBuffer[addressStartPoint+index++];
							NVImageAddressList.add(ByteBuffer.wrap(addr));
						}
						
						break;
					}
					else
					{
						TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_readBuffer check repeat :"+i);
						SystemClock.sleep(100);
					}
		    	}
				if(result==0)
				{
					// The single byte 6 is sent only after a successful parse.
					if(write(new byte[] {6})!=0)
	        		{					
	        			// Failed to send message. 
	        			connectState = false;
	        			TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_write_ERROR");
	        	        
	        	        if(mConnectThread != null) 
	        	        {
	        	        	mConnectThread.cancel();
	        	        	mConnectThread=null;
	        	        } 		        
	        	        if(mConnectedThread != null)
	        	        {
	        	        	mConnectedThread.interrupt(); 
	        	        	bTerminate = true;
	                        SystemClock.sleep(100);
	                        mConnectedThread.cancel();
	        	    		mConnectedThread=null;
	        	        } 	        
	        	        
	        	        TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_Unable to write; closed the socket and get out");
	        		}
				}				
			}
			catch(Exception e){
				e.printStackTrace();
				TextLog.log.o("BXLSERVICE", e.toString());
				result = 403;
			}
		}
		// Any failure to read or parse closes both threads so the next call reconnects.
		if(result!=0)
		{
			TextLog.log.o("BXLSERVICE", "GetNVImageAddressList_Unable to read; close the socket and get out");
			connectState = false;
			recievedState = true;			
			recvBytes=0;
			if(m_lState == 604)
	    	{
	    		recievedState = false;     
    			MsgType=2;
	    	}			
			if(mConnectThread != null) 
			{
				mConnectThread.cancel();
				mConnectThread=null;
			}		    		    		
			if(mConnectedThread != null)
			{
				mConnectedThread.interrupt(); 
				bTerminate = true;
	            SystemClock.sleep(100);
	            mConnectedThread.cancel();
	    		mConnectedThread=null;
	    	}
    	}
        
        return result;    	
    }
    
    public int DownloadNVImage(String[] nvImagesPath, byte[] nvImagesKeyCode)
    {
    	for(int i=0; i<nvImagesPath.length; i++)
    		TextLog.log.o("BXLSERVICE", "DownloadNVImage "+nvImagesPath[i]);
    	
    	TextLog.log.o("BXLSERVICE", "DownloadNVImage_ExternalStorageDirectory "+Environment.getExternalStorageDirectory().getAbsolutePath());
    	TextLog.log.o("BXLSERVICE", "DownloadNVImage_ExternalStorageState "+Environment.getExternalStorageState());
    	
    	int result = 0;
    	try{ 
    		int status = GetStatus();
    		
    		// A status of 0, 603, 604 or 605 lets the download go ahead. Any other status aborts
    		// with 501.
    		if(status==0 || status==604 || status==605 || status==603)
    		{}
    		else
    		{
    			TextLog.log.o("BXLSERVICE", "DownloadNVImage_Printer status fail : "+status);
    			if(m_lState == 604)
    	    	{
    	    		recievedState = false;     
    	    		MsgType=2;
    	    	}
    			throw new Exception();
    		}
        	if(StatusCheck!=0)
        	{
        		TextLog.log.o("BXLSERVICE", "Printer status fail : ");
        		return StatusCheck;
        	}    	  
        	if(m_lState == 604)
    		{
    			recievedState = false;
    			MsgType=2;
    		}     	
	    	if(connectState==false)
	        {
	        	result = ReConnect();
	        	if(result!=0)
	        	{
	        		if(m_lState == 604)
	            	{
	            		recievedState = false;     
	            		MsgType=2;
	            	}
	        		TextLog.log.o("BXLSERVICE", "GetPrinterName_Bluetooth reconnect fail");
	        		throw new Exception();
	        	}
	        }    	

	    	int printerModel = GetPrinterModel();
	    	int imageFileCount;
	    
	    	ByteBuffer[] nvImageFile;
	    	
	    	switch(printerModel)
	    	{
	    	case 2000:	imageFileCount = nvImagesPath.length;				
						nvImageFile = new ByteBuffer[imageFileCount];									break;
	    	case 3000:	
	    	case 3100:
	    	// For these models imageFileCount comes from nvImagesKeyCode, so nvImagesPath must
	    	// have at least that many entries. Otherwise the decode loop throws
	    	// IndexOutOfBoundsException, which gives 402.
	    	case 3200: 	imageFileCount = nvImagesKeyCode.length;
	    				status = GetNVImageAddressList();
	    				if(status!=0)
				    		throw new Exception();
				    	else
				    	{	    	
				    		if(NVImageAddressList.size()>0)
	    	        		{	    	        			
	    	        			ByteBuffer pair;
	    	        			// The key codes are compared with the address list by index j, not
	    	        			// searched across the whole list. If the list has fewer entries
	    	        			// than there are key codes, get(j) throws
	    	        			// IndexOutOfBoundsException, which is reported as 402. When the
	    	        			// digits match, the download is aborted.
	    	        			for(int j=0; j<nvImagesKeyCode.length; j++)
	    	        			{
	    	        				pair =  NVImageAddressList.get(j);	    	        				
	    	        				if(pair.get(0)==(byte)(nvImagesKeyCode[j]/10+0x30) && pair.get(1)==(byte)(nvImagesKeyCode[j]%10+0x30))
	    	        					throw new Exception();
	    	        			}
	    	        		}
				    	}	    		 
	    		 		nvImageFile = new ByteBuffer[imageFileCount];
	    		 		break;
	    	case 2001:
	    		 		imageFileCount = nvImagesKeyCode.length;
	    		 		status = GetNVImageAddressList();
	    		 		if(status!=0)
				    		throw new Exception();
				    	else
				    	{	    	
				    		if(NVImageAddressList.size()>0)
				    		{	    	        			
	    	        			ByteBuffer pair;
	    	        			for(int j=0; j<nvImagesKeyCode.length; j++)
	    	        			{
	    	        				pair =  NVImageAddressList.get(j);	    	        				
	    	        				if(pair.get(0)==(byte)(nvImagesKeyCode[j]/10+0x30) && pair.get(1)==(byte)(nvImagesKeyCode[j]%10+0x30))
	    	        					throw new Exception();
	    	        			}
	    	        		}
				    	}	    		 		
	    		 		nvImageFile = new ByteBuffer[imageFileCount];
	    		 		break;
	    	default:	throw new Exception();
	    	}

			int totalSize = 0;
	    	
			for(int i=0; i<imageFileCount; i++)
			{
				BitmapFactory.Options bitmapFatoryOption = new BitmapFactory.Options();
                bitmapFatoryOption.inJustDecodeBounds = false;
                bitmapFatoryOption.inSampleSize = 1;
                bitmapFatoryOption.inPreferredConfig = Bitmap.Config.RGB_565;
				Bitmap bitmap = BitmapFactory.decodeFile(nvImagesPath[i], bitmapFatoryOption);
				
				if(bitmap != null)
				{
					int MaxImageWidthDots;
					switch(printerModel)
					{
					case 3100:	MaxImageWidthDots = 512;	break;
					case 3000:
					case 3200:	MaxImageWidthDots = 576;	break;						
					default: 	MaxImageWidthDots = 384;	break;
					}
					
					int bitmapWidth = bitmap.getWidth();					
					// Images wider than the model's maximum are limited to 512 dots for 3100, 576
					// for 3000 and 3200, and 384 for every other model.
					bitmapWidth = bitmapWidth<MaxImageWidthDots ? bitmapWidth : MaxImageWidthDots;					
		    		final byte[] d = BxlBitmap.bitmap2printerData(bitmap, bitmapWidth, 50);
					final int bitmapHeight = BxlBitmap.getBitmapHeight(bitmap, bitmapWidth);
					
					bitmap.recycle();
					
					byte[] buff;
					int offset;
					
					totalSize += d.length;
					
					// The combined printer data of all images must not exceed 256 KB, checked
					// after each image is added.
					if(totalSize>256*1024)
						throw new Exception();			
				
					switch(printerModel)
					{
					case 2000:	nvImageFile[i] = ByteBuffer.allocate(6+d.length);
								buff = nvImageFile[i].array();
								buff[0] = 0x01;
								buff[1] = (byte)(bitmapWidth%256);
								buff[2] = (byte)(bitmapWidth/256);
								buff[3] = (byte)(bitmapHeight%256);
								buff[4] = (byte)(bitmapHeight/256);
								buff[5] = (byte)0x31;
								offset=6;
								break;
					case 3000:
					case 3100:
					case 3200:  
					case 2001:
						if(printerModel==3000||printerModel==2001)
						{
							// This queries the printer once per image. A null reply makes parseInt
							// throw, which ends with 501 through the generic catch.
							int NVCapacityRemaining = Integer.parseInt(GetUnusedNVImageCapacity());
							if(d.length>NVCapacityRemaining)
								throw new Exception();
						}
		    	
						int byteCount = bitmapWidth/8;
			    		int residue = bitmapWidth%8;
					
			    		nvImageFile[i] = ByteBuffer.allocate(16 + d.length);
			    		buff = nvImageFile[i].array();
				    	buff[0] = 0x1D;
						buff[1] = 0x28;
						buff[2] = 0x4C;
						// This length field is computed from d.length only, not from the full
						// 16-byte buffer.
						buff[3] = (byte)((d.length-5)%256);
						buff[4] = (byte)((d.length-5)/256);
						buff[5] = 0x30;
						buff[6] = 'C';
						buff[7] = 0x30;
						// The key code is sent as two ASCII digits, for example 7 becomes '0','7'
						// and 42 becomes '4','2'. This only holds for codes from 0 to 99.
						buff[8] = (byte)(nvImagesKeyCode[i]/10+0x30);
						buff[9] = (byte)(nvImagesKeyCode[i]%10+0x30);
						buff[10] = 0x01;
						buff[11] = (byte)(bitmapWidth%256);
						buff[12] = (byte)(bitmapWidth/256);
						buff[13] = (byte)(bitmapHeight%256);
						buff[14] = (byte)(bitmapHeight/256);
						buff[15] = (byte)0x31;
						offset=16;
						break;
					default:	offset = 0;	buff = null;	break;
					}
					
					for(int j=0; j<d.length; j++)				
						buff[offset+j] = d[j];
				}
				else{
					TextLog.log.o("BXLSERVICE", nvImagesPath[i]+" does not exist_DownloadNVImage");
					throw new Exception();
				}				
			}			
			
			if(printerModel == 2000)
			{
				byte[] cmd = new byte[9];
				cmd[0] = 0x08;
				cmd[1] = 0x5E;
				cmd[2] = 0x37;
				cmd[7] = 0x43;						
				// The total length is the image data plus 2 and goes out little-endian in
				// cmd[3..6]. Example: a totalSize of 70,000 gives 70,002 = 0x0001_1172, which is
				// sent as 0x72, 0x11, 0x01, 0x00.
				int totalLen = totalSize+2;
				cmd[6] = (byte)(totalLen/(256*256*256));
				totalLen = totalLen%(256*256*256);
				cmd[5] = (byte)(totalLen/(256*256));
				totalLen = totalLen%(256*256);
				cmd[4] = (byte)(totalLen/256);
				cmd[3] = (byte)(totalLen%256);
				
				cmd[8] = (byte)imageFileCount;
				
				status = write(cmd);
		
				if(status!=0)
				{
					recievedState = true;
					if(m_lState == 604)
			    	{
			    		recievedState = false;
			    		MsgType=2;
			    	}
					connectState = false;
					if(mConnectThread != null) 
					{
						mConnectThread.cancel();
						mConnectThread=null;
			        } 		        
					if(mConnectedThread != null)
					{
						mConnectedThread.interrupt(); 
						bTerminate = true;
	                    SystemClock.sleep(100);
	                    mConnectedThread.cancel();
	            		mConnectedThread=null;
	                } 	        
	                TextLog.log.o("BXLSERVICE", "DownloadNVImage_Unable to write; closed the socket and get out");
	                throw new Exception();
				}
			}
			
			byte[] d;
			for(int i=0; i<imageFileCount; i++)
			{
				if(Com_Mode==3)
					d = new byte[16*1024];
				else
					d = new byte[4*1024];
				
				int remain = nvImageFile[i].capacity();
				
				// Chunks are sent only while the previous write returned 0, so one failed write
				// skips the rest of this image and every later image. The last status is returned
				// as the result.
				while(status==0 && remain > 0){
					// Each chunk is at most 16 KB when Com_Mode is 3 and 4 KB otherwise. Example:
					// an image buffer of 10,000 bytes in 4 KB mode goes out as 4096, 4096 and
					// 1808.
					if(remain>d.length)
					{
						d = new byte[d.length];							
					}
					else
					{
						d = new byte[remain];
					}							
					
					nvImageFile[i].get(d, 0, d.length);							
					remain -= d.length;
					
				  status = write(d);
				  if(status==402)
				  {
					  // Failed to send message.
					  connectState = false;
					  TextLog.log.o("BXLSERVICE", "DownloadNVImage_write_ERROR");
					  
					  if(mConnectThread != null) 
					  {
						  mConnectThread.cancel();
						  mConnectThread=null;
					  } 		        
					  if(mConnectedThread != null)
					  {
						  mConnectedThread.interrupt(); 
						  bTerminate = true;
						  SystemClock.sleep(100);
			        	  mConnectedThread.cancel();
							mConnectedThread=null;
			          }     
					  TextLog.log.o("BXLSERVICE", "DownloadNVImage_Unable to write; closed the socket and get out");
				  }
				}
				// The sleep after each image gives the printer time to store it before the next
				// one is sent. Removing it shortens the pause between images.
				SystemClock.sleep(3000);
		   }
			result = status;
    	} 
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
			TextLog.log.o("BXLSERVICE", e.toString());
			result = 201;
		}
    	catch (IndexOutOfBoundsException e)
    	{
    		e.printStackTrace();
    		TextLog.log.o("BXLSERVICE", e.toString());
    		result = 402;
    	}
    	catch(BufferUnderflowException e)
    	{
    		e.printStackTrace();
    		TextLog.log.o("BXLSERVICE", e.toString());
    		result = 402;
    	}
    	catch(OutOfMemoryError e){
			e.printStackTrace();
			TextLog.log.o("BXLSERVICE", e.toString());
			result = 102;
		}
    	catch(Exception e){
			e.printStackTrace();
			TextLog.log.o("BXLSERVICE", e.toString());
			result = 501;
		}	
		
		if(Com_Mode == 2 && mKeepConnection == false)
    		Disconnect(0);
		
    	return result;
    	
    }

    private ConfigurationTool mConfigurationTool = new ConfigurationTool();
    
    /***
     * 
     * @param configInfo - receives the system name in [0] and the WLAN SSID in [1]
     * @return
     */
    public int GetConfiguration(String[] configInfo){
    	
    	int printerModel = GetPrinterModel();
    	
    	if(printerModel!=3000 && printerModel!=3100 && printerModel!=3200 && printerModel!=2001)
			return 103;
    	
    	// The 1 s sleep after start gives the tool time before its results are read. If start left
    	// nothing to read, the NullPointerException turns into 403.
    	int status = mConfigurationTool.start(reAddr, true, null);
    	
    	try {
    		Thread.sleep(1000);
    	} catch (InterruptedException e) {
    		TextLog.log.o("BXLSERVICE", e.toString());
    	}    	
        
    	try {
    		configInfo[0] = mConfigurationTool.getSystemName();
    		configInfo[1] = mConfigurationTool.getSsid();
    	} catch (NullPointerException e) {
    		TextLog.log.o("BXLSERVICE", e.toString());
    		return 403;
    	}    	
    	
    	return status;
    }
    
    public int SetConfiguration(String[] configInfo){
    	
    	int printerModel = GetPrinterModel();
    	
    	if(printerModel!=3000 && printerModel!=3100 && printerModel!=3200 && printerModel!=2001)
			return 103;
    	
    	int status = mConfigurationTool.start(reAddr, false, configInfo);
    	
    	try {
    		Thread.sleep(1000);
    	} catch (InterruptedException e) {
    		TextLog.log.o("BXLSERVICE", e.toString());
    	}    	
    	
    	return status;
    }
    
    private int m_lState = 600;
    
    private ConnectThread mConnectThread = null; 
	private ConnectedThread mConnectedThread = null;
	private boolean connectState = false;
	private byte[] recvBuffer = new byte[3074];
	private byte[] recvBuffer2 = new byte[1024];
	private int recvBytes; 
	private int MsgType;
	private int Com_Mode = 0; 
	private int StatusCheck = 0; 
	private boolean bTerminate = false;
	private boolean mKeepConnection = false;
	/**
	 * This flag is static, so its state is shared by every BxlService instance.
	 */
	static boolean recievedState = true;
	
}
