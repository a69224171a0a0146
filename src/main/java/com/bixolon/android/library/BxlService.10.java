package com.bixolon.android.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * 
 * Service class of sdk-library
 */
public class BxlService {
    
	/********************************************************************************************/
	/*                                         Bluetooth                                        */
	/********************************************************************************************/
	// UUID
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothAdapter	mAdapter = null;
	private BluetoothDevice 	mDevice  = null;
	private BluetoothSocket 	mSocket  = null;
	
	private InputStream		 	mInStream  = null;
	private OutputStream	 	mOutStream = null;
	
	// wifi socket
	private Socket         wSocket = null;
		
	private boolean connectState = false;
	private Activity        mActivity;
	private Handler         mHandler;
	
	static boolean recievedState = true;
	private int MsgType;
	private int recvBytes;
	private byte[] recvBuffer = new byte[3074];
	private byte[] recvBuffer2 = new byte[1024];
	
	private boolean logenable = true;

	private int		Com_Mode                = 0;	
	
	/********************************************************************************************/
	/*                                         Global valiable                                  */
	/********************************************************************************************/
	// output buffer shared by the command builders, filled through inputOutBuffer()
	private byte[]   globaliOutBuffer_iOutBuffer    = null;
	private int      globaliOutBuffer_MaxLength     = 0;
	private int      globaliOutBuffer_Size          = 0;	
	private ByteBuffer globaliOutBuffer_ByteBuffer  = null;
	private boolean bTerminate = false;

	/***************************************************************************/
	/*
	 * bcMake2st
	 * Procedure Name description : 2D barcode command make (GS ( k)
	 */
	/***************************************************************************/
	private int bcMake2st(byte[] sData, int sSize, int sFuncNo, int sPaperSource, int sIncDec, int sOutMode, int sMaxLength, 
			byte[] oCommand, int[] oCommandSize) {
		int		i;	
		int		iStoreLen;
		// PDF417
		final	byte[] bPdfColRow = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x41, 0x00, 0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x42, 0x00};
		final	byte[] bPdfWidth  = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x43, 0x03};
		final	byte[] bPdfHeight = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x44, 0x03};
		final	byte[] bPdfStore  = {0x1d, 0x28, 0x6b, 0x00, 0x00, 0x30, 0x50, 0x30};
		final	byte[] bPdfPrint  = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x30, 0x51, 0x30};
		// QR code
		final	byte[] bQrModel   = {0x1d, 0x28, 0x6b, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00};
		final	byte[] bQrSize    = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x43, 0x03};
		final	byte[] bQrStore   = {0x1d, 0x28, 0x6b, 0x00, 0x00, 0x31, 0x50, 0x30};
		final	byte[] bQrPrint   = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30};
		// symbol type 0x33
		final	byte[] bSym51Size  = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x33, 0x43, 0x03};
		final	byte[] bSym51Store = {0x1d, 0x28, 0x6b, 0x00, 0x00, 0x33, 0x50, 0x30};
		final	byte[] bSym51Print = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x33, 0x51, 0x30};
		// MaxiCode
		final	byte[] bMaxiMode  = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x32, 0x41, 0x32};
		final	byte[] bMaxiStore = {0x1d, 0x28, 0x6b, 0x00, 0x00, 0x32, 0x50, 0x30};
		final	byte[] bMaxiPrint = {0x1d, 0x28, 0x6b, 0x03, 0x00, 0x32, 0x51, 0x30};
 			
		switch ( sFuncNo )
		{
		case 200 :	// PDF417
			// The command length starts at 16 here and grows with each block appended after it.
			for( i=0 ; i<16 ; i++ ) 	oCommand[i] = bPdfColRow[i];
			oCommandSize[0] = 16;
			
			// Any sIncDec above 2 writes 3 here, and anything else writes 2, so only those two
			// values are sent.
			bPdfWidth[7] = (byte)((sIncDec > 2 ? 3 : 2) & 0xff);
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfWidth[i];
			oCommandSize[0] += 8;
			
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfHeight[i];
			oCommandSize[0] += 8;
			
			// The stored length counts the data plus 3 bytes and goes into bytes 3 and 4, low byte
			// first: 300 data bytes give 303, stored as 47 and 1.
			iStoreLen = sSize + 3;
			bPdfStore[3] = (byte)(iStoreLen % 256 & 0xff);
			bPdfStore[4] = (byte)(iStoreLen / 256 & 0xff);
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfStore[i];
			oCommandSize[0] += 8;
			
			for( i=0 ; i<sSize ; i++ ) 	oCommand[oCommandSize[0] +i] = sData[i];
			oCommandSize[0] += sSize;
			
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfPrint[i];
			oCommandSize[0] += 8;
			break;
			
		case 202 :	// QR code
		case 203 :
			if (sFuncNo == 203)	bQrModel[7] = 0x31;
			else				bQrModel[7] = 0x32;
			
			for( i=0 ; i<9 ; i++ )	oCommand[i] = bQrModel[i];
			oCommandSize[0] = 9;
			
			// sIncDec is clamped to the range 1 to 8 before it is written.
			if( sIncDec > 8 ) sIncDec = 8;
			
			bQrSize[7] = (byte)((sIncDec >= 1 ? sIncDec : 1) & 0xff);
			for( i=0 ; i<8 ; i++ )	oCommand[oCommandSize[0] +i] = bQrSize[i];
			oCommandSize[0] += 8;
			
			iStoreLen = sSize + 3;
			bQrStore[3] = (byte)(iStoreLen % 256 & 0xff);
			bQrStore[4] = (byte)(iStoreLen / 256 & 0xff);
			for( i=0 ; i<8 ; i++ )	oCommand[oCommandSize[0] +i] = bQrStore[i];
			oCommandSize[0] += 8;
			
			for( i=0 ; i<sSize ; i++ )	oCommand[oCommandSize[0] +i] = sData[i];
			oCommandSize[0] += sSize;
			
			for( i=0 ; i<8 ; i++ )	oCommand[oCommandSize[0] +i] = bQrPrint[i];
			oCommandSize[0] += 8;
			break;
			
        case 204:
           // Only values above 8 are lowered, and they drop to 7, so 8 itself still passes
           // through; values below 2 are raised to 2.
           if( sIncDec > 8 ) sIncDec = 7;
           
           bSym51Size[7] = (byte)((sIncDec < 2 ? 2 : sIncDec) & 0xff);
           for( i = 0 ; i < 8 ; i++ ) 	oCommand[i] = bSym51Size[i];
           oCommandSize[0] = 8;
           
           iStoreLen = sSize + 3;
           bSym51Store[3] = (byte)(iStoreLen % 256 & 0xff);
           bSym51Store[4] = (byte)(iStoreLen / 256 & 0xff);
           for( i = 0 ; i < 8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bSym51Store[i];
           oCommandSize[0] += 8;
           
           for( i = 0 ; i < sSize ; i++ ) oCommand[oCommandSize[0] +i] = sData[i];
           oCommandSize[0] += sSize;
           
           for( i = 0 ; i < 8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bSym51Print[i];
           oCommandSize[0] += 8;
           break;
           
        case 205:	// MaxiCode
        case 206:
        case 207:
           // Codes 205, 206 and 207 select mode bytes 0x32, 0x33 and 0x34.
           if (sFuncNo == 205)			bMaxiMode[7] = 0x32;
           else if (sFuncNo == 206)	bMaxiMode[7] = 0x33;
           else						bMaxiMode[7] = 0x34;
           
           for( i = 0 ; i < 8 ; i++ ) oCommand[i] = bMaxiMode[i];
           oCommandSize[0] = 8;
           
           iStoreLen = sSize + 3;
           bMaxiStore[3] = (byte)(iStoreLen % 256 & 0xff);
           bMaxiStore[4] = (byte)(iStoreLen / 256 & 0xff);
           for( i = 0 ; i < 8 ; i++ ) oCommand[oCommandSize[0] +i] = bMaxiStore[i];
           oCommandSize[0] += 8;
           
           for( i = 0 ; i < sSize ; i++ )   oCommand[oCommandSize[0] +i] = sData[i];
           oCommandSize[0] += sSize;
           
           for( i = 0 ; i < 8 ; i++ ) oCommand[oCommandSize[0] +i] = bMaxiPrint[i];
           oCommandSize[0] += 8;
           break;

		// An unknown function number returns 103 and leaves oCommand and oCommandSize untouched.
		default:
			return(103);
		}
		
		return(0);
	}



	/********************************************************************************************/
	/*                                           function                                        */
	/********************************************************************************************/	
	private int inputOutBuffer_uiCount(byte[] para, int length, int count)
	{		
		int i;
		int rc = 0;		
		
		// Appends the same bytes count times and stops at the first nonzero result.
		for(i=0 ;  i<count ; i++)
		{			
			rc = inputOutBuffer(para,length);
			if(rc != 0) 
				break;	
		}			
		
		return rc;
	}
	
	
	private int inputOutBuffer(byte[] para, int paraLen )
	{
		int i;		
		
		// The buffer grows only when the new bytes would pass the limit; the new capacity leaves
		// 999 spare bytes, so with 10 bytes held and a 20-byte append the buffer becomes 1029
		// bytes long.
		if (( globaliOutBuffer_Size + paraLen) > globaliOutBuffer_MaxLength)
		{
			//reallocate the output buffer
			ByteBuffer tmpBuff = ByteBuffer.allocate(globaliOutBuffer_Size);
			byte[] tmpArray = tmpBuff.array();
			
			//back up
			for(i=0 ; i<globaliOutBuffer_Size ; i++ )
				tmpArray[i] = globaliOutBuffer_iOutBuffer[i];							
			
			//extend the output buffer size		
			int newMaxLength = globaliOutBuffer_Size + paraLen + 999;
	
			//reallocate 
			globaliOutBuffer_ByteBuffer.clear();
			globaliOutBuffer_ByteBuffer = null;
			
			
			globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(newMaxLength);
			globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
			globaliOutBuffer_MaxLength = newMaxLength;
			
			
			//reset the size
			globaliOutBuffer_Size = 0;
			
			//recover data from old to new buffer
			for( i=0 ; i<tmpArray.length ; i++ ) 
				globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size + i] = tmpArray[i]; 
			// After the restore the size equals the old size again, because the temporary array is
			// exactly that long.
			globaliOutBuffer_Size += tmpArray.length;
			
			//reset the old one
			tmpBuff.clear();

		}
		
		//copy data
		for( i=0 ; i<paraLen ; i++ )
			globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size+i] = para[i];
		
		// This always returns 0, so a caller's check of the result never stops early.
		globaliOutBuffer_Size += paraLen;
		
		return 0;
	}
	
	/**
	 * Logs each byte in decimal and in lowercase hex, and only when logenable is true.
	 */
	public void PrintOutput(String head,byte data[]) {	
		char HexValue[] = new char[2];
		
		if(logenable == true){	

			for(int i = 0; i< data.length; i++){
				DexToHex(data[i], HexValue);
				TextLog.log.o("BXLSERVICE", head + "Data["+ i+ "]= " +"Dec:"+data[i]+", Hex:0x" + HexValue[0] + HexValue[1]);
			}	
		}
	}
	// D2H
	public void DexToHex(byte B, char[] HexValue){		
		byte HexBuf[] = new byte[2];
		
		// Splits the unsigned byte into two nibbles: 0xAF gives 10 and 15, which become 'a' and
		// 'f', since 87 + 10 is the code of 'a'.
		HexBuf[0] = (byte) ((B & 0xFF) / 16);
		HexBuf[1] = (byte) ((B & 0xFF) % 16);		
		if(HexBuf[0] < 10)
			HexValue[0] = (char) (HexBuf[0]  + 0x30);
		else
			HexValue[0] = (char) (HexBuf[0] + 87);
			
		if(HexBuf[1] < 10)
			HexValue[1] = (char) (HexBuf[1] + 0x30);
		else
			HexValue[1] = (char) (HexBuf[1] + 87);		
	}
	

	/**
	 * Waits on the shared Runtime object; an interrupt ends the wait early and is not reported.
	 */
	private static void mywait(int Millisecond){
		Runtime SleepTime = Runtime.getRuntime();		
		synchronized( SleepTime ){
			try {
				SleepTime.wait((long)Millisecond);
			} catch (InterruptedException e) {}
		}		
	}
		
	
	private void checkGC(){
		System.runFinalization();
		System.gc();  //force gc
		}
	
	// Thread for Bluetooth / WIFI connect
	/************************************************************************************************/
	/*
	 * ConnectThread for Bluetooth
	 */
	/************************************************************************************************/
	private class ConnectThread extends Thread  { 

		/**
		 * If the socket cannot be created, mSocket is left null and connectState is cleared.
		 */
		public ConnectThread(BluetoothDevice device) {
			TextLog.log.o("BXLSERVICE","Bluetooth ConnectThread ..");

			mDevice = device;
			BluetoothSocket tmp = null;

			// Get a BluetoothSocket to connect with the given BluetoothDevice
			try {
				tmp = mDevice.createRfcommSocketToServiceRecord(MY_UUID);
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}
			mSocket = tmp;
		}
		
		/********************************************************************************************
		 * ConnectThread for WIFI
		 ********************************************************************************************/
		public ConnectThread(String iPAddress, int iPort){

			// Get a Socket to connect with the given WIFI info
			wSocket = null;
			try {
				// This constructor opens the TCP connection at once, so it blocks the calling
				// thread until it connects or fails.
				wSocket = new Socket(iPAddress, iPort);
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}

		}		
		
		public void run() {
			// Cancel discovery because it will slow down the connection
			if (mAdapter.isDiscovering()) {
				TextLog.log.o("BXLSERVICE", "BXLSERVICE cancelDiscovery");
				mAdapter.cancelDiscovery();
			}

			try {
				// Connect the device through the socket. This will block
				// until it succeeds or throws an exception
				// 블루투스 소켓 연결
				TextLog.log.o("BXLSERVICE", "BXLSERVICE connect thread try connect bluetooth socket");
				mSocket.connect(); //(1) 블루투스 소켓 연결
				
			} catch (IOException e) {
				e.printStackTrace();
				// On a failed connect the socket is closed and cleared, so the caller sees mSocket
				// as null.
				connectState = false;
				// socket is closed
				try {
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				TextLog.log.o("BXLSERVICE", "BXLSERVICE connection errors");
				return;
			}
			TextLog.log.o("BXLSERVICE", "BXLSERVICE connection : mConnectThread connection complete..");
		}

		public void cancel() {
			try {
				TextLog.log.o("BXLSERVICE", "ConnectThread close socket");
				connectState = false;

				// Com_Mode 1 closes the Bluetooth socket; any other value closes the WIFI socket.
				if(Com_Mode == 1){
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				}else{ // 2:WIFI Mode
					if (wSocket != null) {
						wSocket.close();
						wSocket = null;
					}		
				}					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// Thread for data exchange
	private class ConnectedThread extends Thread {

		char[] HexValue  =  new char[2];
				
		public ConnectedThread(BluetoothSocket socket) {
			TextLog.log.o("BXLSERVICE", "ConnectedThread_Start");
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;				
			}
			mInStream = tmpIn;
			mOutStream = tmpOut;
		}
		
		/***********************************************************************************************************/
		/*
		 * This Thread for Wifi
		 */
		/************************************************************************************************************/
		public ConnectedThread(Socket socket) {
			TextLog.log.o("BXLSERVICE", "ConnectedThread_Start");

			try {
				mInStream = socket.getInputStream();
				mOutStream = socket.getOutputStream();

			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;				
			}
		}

		public void run(){

		    	int totalBytes = 0;
		    	TextLog.log.o("BXLSERVICE", "ConnectedThread Run Starated");
			  try {  
		    	// The loop runs until bTerminate is set or a read fails; a failure also clears
		    	// connectState.
		    	while (!bTerminate) {
		    			TextLog.log.o("BXLSERVICE", "ConnectedThread(StandBYGet_message)");
		    			recvBytes = mInStream.read(recvBuffer2, 0, 1024);
		    			// end of stream: the connection was closed
		    			if (recvBytes < 0) {
		    				connectState = false;
		    				return;
		    			}
		    			TextLog.log.o("BXLSERVICE", "ConnectedThread(Get_throw away message)");
		    			// message 버리기
		    			if(recievedState){		    		
		    				TextLog.log.o("BXLSERVICE", "throw away message");
		    			}
		    			//message 조립
		    			// an incomplete message that would not fit the buffer is dropped
		    			if (totalBytes + recvBytes > recvBuffer.length)
		    				totalBytes = 0;
		    			for(int i=0; i< recvBytes; i++ )
		    				recvBuffer[totalBytes+i] = recvBuffer2[i];
		    			totalBytes += recvBytes;
		    			// 4-byte background status response
		    			if ((recvBytes == 4) && ((recvBuffer2[3] & 0x0F) == 0x0F)) {
		    					transmitLastStatusBack(recvBuffer2, mHandler, mActivity);
		    					recievedState = false;
		    					totalBytes = 0;
		    					recvBytes = 0;
		    					continue;
		    			}
		    			
		    			
		    			if(logenable == true){
		    				TextLog.log.o("BXLSERVICE","Recv Ok : "+recvBytes + " " +totalBytes);
		    				for(int i=0; i< totalBytes; i++ ){
		    					DexToHex(recvBuffer[i], HexValue);
		    					TextLog.log.o("BXLSERVICE", " recvBuffer["+i+"] = " + "Dec: "+ recvBuffer[i] +" ," +"Hex :0x" + HexValue[0] + HexValue[1]);    					
		    				}
		    			}
		    			
		    			// Get msg by protocol
		    			if(MsgType == 0){
		    					if(logenable == true)
		    						TextLog.log.o("BXLSERVICE","MsgType == 0");

		    					// Each message type counts a message as complete once a minimum
		    					// number of bytes has arrived: 1 byte for type 0, 4 for type 1 and
		    					// 5 for type 3.
		    					if (totalBytes >= 1) {
		    						TextLog.log.o("BXLSERVICE", "asembly message ok");
		    						recvBytes = totalBytes;
		    						recievedState = true;
		    						totalBytes = 0;
		    					}
		    			
		    			}
		    			if(MsgType == 1){
		    				if(logenable == true)
		    					TextLog.log.o("BXLSERVICE", "MsgType == 1");
		    				
		    					if (totalBytes >= 4) {
		    						TextLog.log.o("BXLSERVICE", "asembly message ok");
		    						recvBytes = totalBytes;
		    						recievedState = true;
		    						totalBytes = 0;
		    					}
		    			
		    			}				    			
		    			// MSR data: STX, 'A'..'G', '1', ..., ETX, CR, LF
		    			if(MsgType == 2){
		    				if(logenable == true)
		    					TextLog.log.o("BXLSERVICE", "MsgType == 2");
		    				
		    					if (totalBytes >= 3) {
		    						// A type 2 message is accepted only if it ends in 0x03 0x0D
		    						// 0x0A, starts with 0x02, has a letter from 'A' to 'G' as its
		    						// second byte and '1' as its third byte.
		    						if( recvBuffer[totalBytes - 3] == 0x03 && recvBuffer[totalBytes - 2] == 0x0D && recvBuffer[totalBytes - 1] == 0x0A) {
		    				    		if(recvBuffer[0] == 0x02 && recvBuffer[2] == '1'){
			    							if ((recvBuffer[1] == 'A') || (recvBuffer[1] == 'B') || (recvBuffer[1] == 'C')|| (recvBuffer[1] == 'D')|| (recvBuffer[1] == 'E')|| (recvBuffer[1] == 'F')|| (recvBuffer[1] == 'G')){
			    								recvBytes = totalBytes;
			    								ptrmsrGetDataReceiveData(recvBuffer, recvBytes);
			    								recvBytes = 0;
			    								totalBytes = 0;
			    							}
		    				    		}
		    				    		
		    						}
		    					}
		    			}		    			

		    			if(MsgType == 3){
		    				if(logenable == true)
		    					TextLog.log.o("BXLSERVICE", "MsgType == 3");
		    				
		    					if (totalBytes >= 5) {
		    						TextLog.log.o("BXLSERVICE", "asembly message ok");
		    						recvBytes = totalBytes;
		    						recievedState = true;
		    						totalBytes = 0;
		    					}
		    			}
		    				
		    	}
		    }catch ( IOException e){		    	
					e.printStackTrace();
					TextLog.log.o("BXLSERVICE", "ConnectedThread IOException..");
					connectState = false;
		    } // catch		     
		} // end run()
		
		// Write to the connected stream
		public int write(byte[] buffer) {
			try {				 
				mOutStream.write(buffer);								
				mOutStream.flush();		
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
				TextLog.log.o("BXLSERVICE", "Data Write IOException..");
				return 402;
			}	
			return 0;
		} // End of Write()	

		
		public void cancel() {
			try {
				TextLog.log.o("BXLSERVICE", "ConnectedThread close socket");
				connectState = false;
				if (mInStream != null) {
					mInStream.close();
					mInStream = null;
				}
				if (mOutStream != null) {
					mOutStream.close();
					mInStream = null;
				}				
				if(Com_Mode == 1){  // 1:BLUETOOTH Mode
					if (mSocket != null) {
						mSocket.close();
						mSocket = null;
					}
				}else{ // 2:WIFI Mode
					if (wSocket != null) {
						wSocket.close();
						wSocket = null;
					}		
				}					
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}//End of ConnectedThread
	
	// get SDK version
	public String GetSDKVersion(){ 
		return "1.3.1";
	}

}
