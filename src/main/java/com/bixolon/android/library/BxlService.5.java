package com.bixolon.android.library;
import android.os.SystemClock;

public class BxlService {
	public static int iMsrReadMode = 1;
	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;
	static boolean recievedState = true;
	private boolean connectState = false;
	/**
	 * Shared receive buffer that the reader thread fills. recvBytes is its fill count and
	 * recievedState signals that a reply is complete.
	 */
	private byte[] recvBuffer = new byte[3074];
	private int recvBytes = 0;
	private int MsgType = 0;

	// common
	// 600 = ready, 604 = MSR reader mode, 605 = IC card powered on
	private int m_lState = 600;

	// mode
	private int Com_Mode = 0;


    // MSR
	// MSR track
	private byte[] MsrTrack1 = new byte[200];
	private byte[] MsrTrack2 = new byte[200];
	private byte[] MsrTrack3 = new byte[200];
	private int MsrTrack1_Status = 0;	// 0=none 1=receive success
	private int MsrTrack2_Status = 0;	// 0=none 1=receive success
	private int MsrTrack3_Status = 0;	// 0=none 1=receive success

	private static final byte[] MSR_TRACK123_READERMODE_COMMAND
		= {0x1B, 0x4D, 0x42};
	private static final byte[] MSR_CANCEL_READERMODE_COMMAND
		= {0x1B, 0x4D, 0x63};


	private boolean bTerminate = false;



	public int MsrGetData() {
		int lState = 0;
		
		TextLog.log.o("BXLSERVICE", "msrGetData");
		
		if(!connectState){
			lState = ReConnect();
			if(lState!=0){
				TextLog.log.o("BXLSERVICE", "MsrGetData_Bluetooth reconnect fail");

				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
	
				return 401;
			}
	
			SystemClock.sleep(50);	
		}
		
		// While in reader mode (604), setting recievedState false with MsgType 2 re-arms reception
		// of track data before the next command.
		if( m_lState == 604)
		{
			recievedState = false;
			MsgType = 2;
		}

		int result = GetPrinterModel();;

		// Only the models that report 2000, 3000 or 2001 have an MSR. Any other model gets 103.
		if( result != 2000 
				&& result != 3000
				&& result != 2001 ) {
			
			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}
			return 103;
		}
			
		try {
			TextLog.log.o("BXLSERVICE", "msrGetData");
			
			// In read mode 1 the track command is only sent once reader mode (604) is active.
			// Otherwise this returns 103 early and skips the Disconnect at the end.
			if (iMsrReadMode == 1
				&& m_lState != 604) {

				return 103;
			}
			
			lState = 0;


			lState = write(MSR_TRACK123_READERMODE_COMMAND);
			if(lState==402){
		        connectState = false;
				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
			    TextLog.log.o("BXLSERVICE", "MsrReady_write_ERROR");
			    
				if(mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				
				if(mConnectedThread != null){
					// Teardown order: interrupt the reader, set bTerminate, wait 100 ms, then
					// close. This gives the receive thread a chance to see the flag before its
					// socket goes away. The same order is used in every error path.
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}	
				TextLog.log.o("BXLSERVICE", "MsrReady_Unable to write; closed the socket and get out");
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
	    	TextLog.log.o("BXLSERVICE", e.toString());
		}

		if(Com_Mode==2){
			if(!mKeepConnection)
			Disconnect(0);
		}

		return lState;

	}

	public int MsrCancel() {
		int lState = 0;

		TextLog.log.o("BXLSERVICE", "MsrCancel");
		
		mKeepConnection = false;
		
		// Cancel is skipped, returning 103, when the read mode is 8 or the IC card is powered
		// (605).
		if (iMsrReadMode != 8
			&& m_lState != 605) {
			
			if(!connectState){
				if(ReConnect()!=0
						&& lState != 604
						&& lState != 603){
					TextLog.log.o("BXLSERVICE", "MsrCancel_Bluetooth reconnect fail");
	
					if( m_lState == 604)
					{
						recievedState = false;
						MsgType = 2;
					}
	
					return 401;
				}
	
				SystemClock.sleep(50);	
			}
			
			if( m_lState == 604)
			{
				recievedState = false;
				MsgType = 2;
			}

			int result = GetPrinterModel();;

			if( result != 2000 
					&& result != 3000
						&& result != 2001) {
				
				if(Com_Mode==2){
					if(!mKeepConnection)
					Disconnect(0);
				}
				return 103;
			}
	
			try {
				if ( iMsrReadMode != 1
						&& iMsrReadMode != 2
						&& iMsrReadMode != 3
						&& iMsrReadMode != 4
						&& iMsrReadMode != 5
						&& iMsrReadMode != 6
						&& iMsrReadMode != 7 ) {

				    if( m_lState == 604)
					{
						recievedState = false;
						MsgType = 2;
					}
					lState =  103;
				}
				else {
					// Outside reader mode the cancel is a no-op. The throw jumps to the catch, and
					// the method returns 0.
					if( m_lState != 604)	//if not reader mode then exit
					{
						lState =  0;
						throw new Exception();
					}

					lState = 0;
					
					recievedState = true;
					recvBytes = 0;
					
					lState = write(MSR_CANCEL_READERMODE_COMMAND);
					if(lState==402){
					    connectState = false;
					    TextLog.log.o("BXLSERVICE", "MsrReady_write_ERROR");
					    
						if(mConnectThread != null) {
							mConnectThread.cancel();
							mConnectThread = null;
						}
						
						if(mConnectedThread != null){
							mConnectedThread.interrupt();
							bTerminate = true;
							SystemClock.sleep(100);
							mConnectedThread.cancel();
							mConnectedThread = null;
						}	
						TextLog.log.o("BXLSERVICE", "MsrReady_Unable to write; closed the socket and get out");
					}
					
					// The state is reset to ready even if the cancel write failed.
					m_lState = 600;
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
		    	TextLog.log.o("BXLSERVICE", e.toString());
			}

			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}	

		} else {

			lState = 103;

		}

		return lState;
	}
	// -------------------------------------------
	//		MSR COMMAND
	// -------------------------------------------
	public byte[] MsrTrack1(){
		byte[] MsrTrack1Temp = null;
		
		TextLog.log.o("BXLSERVICE", "Msrtrack1");
		
		if(!connectState){
			int lState = ReConnect();
			if(lState!=0){
				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
				TextLog.log.o("BXLSERVICE", "MsrTrack1_Bluetooth reconnect fail");
				return null;
			}
		}
		
		int result = GetPrinterModel();;

		if( result != 2000 
				&& result != 3000
						&& result != 2001) {
			
			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}
			return null;
		}
		
		
		if( m_lState == 604)
		{
			recievedState = false;
			MsgType = 2;
		}
		
		// Each track is handed out only once. A successful read copies the 200-byte buffer and
		// clears the status flag. When no track has arrived, the buffer is zeroed and null is
		// returned.
		if(MsrTrack1_Status==0) {
			for(int i=0;i<MsrTrack1.length;i++)
				MsrTrack1[i] = 0;
		}
		else {
			MsrTrack1Temp = new byte[MsrTrack1.length];
			for(int i=0;i<MsrTrack1.length;i++)
				MsrTrack1Temp[i] = MsrTrack1[i];

			MsrTrack1_Status = 0;
		}

		if(Com_Mode==2){
			if(!mKeepConnection)
				Disconnect(0);
		}
		
		return MsrTrack1Temp;
	}

	public byte[] MsrTrack2() {
		byte[] MsrTrack2Temp = null;
		
		TextLog.log.o("BXLSERVICE", "Msrtrack2");
		
		if(!connectState){
			int lState = ReConnect();
			if(lState!=0){
				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
				TextLog.log.o("BXLSERVICE", "MsrTrack2_Bluetooth reconnect fail");
				return null;
			}
		}

		int result = GetPrinterModel();;
		
		if( result != 2000 
				&& result != 3000
						&& result != 2001) {
			
			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}
			return null;
		}
		
		if( m_lState == 604)
		{
			recievedState = false;
			MsgType = 2;
		}
		
		if(MsrTrack2_Status==0) {
			for(int i=0;i<MsrTrack2.length;i++)
				MsrTrack2[i] = 0;
		}
		else {
			MsrTrack2Temp = new byte[MsrTrack2.length];
			for(int i=0;i<MsrTrack2.length;i++)
				MsrTrack2Temp[i] = MsrTrack2[i];

			MsrTrack2_Status = 0;
		}

		if(Com_Mode==2){
			if(!mKeepConnection)
				Disconnect(0);
		}

		return MsrTrack2Temp;
	}

	public byte[] MsrTrack3(){
		byte[] MsrTrack3Temp = null;
		
		TextLog.log.o("BXLSERVICE", "Msrtrack3");
		
		if(!connectState){
			int lState = ReConnect();
			if(lState!=0){
				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
				TextLog.log.o("BXLSERVICE", "MsrTrack3_Bluetooth reconnect fail");
				return null;
			}
		}
		
		
		int result = GetPrinterModel();;
		
		if( result != 2000 
				&& result != 3000
						&& result != 2001) {
			
			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}
			return null;
		}
		
		
		if( m_lState == 604)
		{
			recievedState = false;
			MsgType = 2;
		}
		
		if(MsrTrack3_Status==0) {
			for(int i=0;i<MsrTrack3.length;i++)
				MsrTrack3[i] = 0;
		}
		else {
			MsrTrack3Temp = new byte[MsrTrack3.length];
			for(int i=0;i<MsrTrack3.length;i++)
				MsrTrack3Temp[i] = MsrTrack3[i];

			MsrTrack3_Status = 0;
		}

		if(Com_Mode==2){
			if(!mKeepConnection)
				Disconnect(0);
		}

		return MsrTrack3Temp;
	}


	private static final byte[] IC_PowerON
		= {0x1F, 0x53, 0x12};
	private static final byte[] IC_PowerOFF
		= {0x1F, 0x53, 0x11};
	private static final byte[] IC_StatusGet
		= {0x1F, 0x53, 0x17};

	// -------------------------------------------
	//		IC COMMAND
	// -------------------------------------------

	public int IcOn(byte[] pbyData, int[] ulDataLength) {
		int lState = 0;
		
		TextLog.log.o("BXLSERVICE", "icOn");

		// IC commands are rejected while the MSR reader mode is active, unless the read mode is 8.
		if (iMsrReadMode != 8
				&& m_lState == 604){
			return	103;
		}
		
		lState = GetStatus();
		// 603, 604 and 605 are accepted alongside 0 as usable states. Any other status is returned
		// to the caller unchanged.
		if( lState != 0
				&& lState != 604 
				&& lState != 605 
				&& lState != 603){
			TextLog.log.o("BXLSERVICE", "IcOn_Printer status fail : " + lState);
			return lState;
		}

		int result = GetPrinterModel();;
		
		// Only the model that reports 2000 supports the IC card commands. Every other model gets
		// 103.
		if( result != 2000 ) {
			
			return  103;
		}
		
		lState = write(IC_PowerON);
		if(lState==402){
	        connectState = false;
			TextLog.log.o("BXLSERVICE", "IcOn_write_ERROR");
			recievedState = true;
			if(mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			
			if(mConnectedThread != null){
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}	
			TextLog.log.o("BXLSERVICE", "IcOn_Unable to write; closed the socket and get out");
			
			return lState;
		}
		
		//read
		MsgType = 1;
		recievedState = false;
		recvBytes = 0;	
		
		// Polls up to 101 times, 100 ms apart, which is about 10 seconds. If no reply arrives, the
		// loop ends with lState still holding the write result. The copy below then runs on
		// whatever is left in recvBuffer.
		for(int i = 0; i <= 100; i++)
		{
			if(recievedState)
			{
				// A reply has to start with 0x02 0x80. recvBuffer[1] is masked because 0x80 is
				// negative as a signed byte. Any other header is treated as a broken link and the
				// socket is torn down.
				if(recvBuffer[0] == 0x02 && (recvBuffer[1] & 0x00FF)== 0x80)
				{
					// Only a zero status byte marks the card as powered on (605). A nonzero status
					// is returned as is and the state is left unchanged.
					if(recvBuffer[3] == 0x00) 
						m_lState = 605;
					recvBytes = 0;	
					lState =  (recvBuffer[3] & 0x00FF);
					break;
				}
				else {
					connectState = false;
					recievedState = true;
					recvBytes = 0;	
					TextLog.log.o("BXLSERVICE", "IcOn_Unable to read; close the socket and get out");
					if(mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}
					
					if(mConnectedThread != null){
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);
						mConnectedThread.cancel();
						mConnectedThread = null;
					}	
					TextLog.log.o("BXLSERVICE", "IcOn_Unable to read; closed the socket and get out");
			
					return 403;
				}
			}
			else
				SystemClock.sleep(100);
		}

		try {
			// The frame's third byte counts the status byte plus the payload, so the payload
			// length is recvBuffer[2] minus one and starts at index 4. A count byte of 0x05 gives
			// 4 bytes copied from recvBuffer[4..7]. If pbyData is too short, or the count byte is
			// 0, the copy fails or ends early. An exception then returns 102.
			ulDataLength[0] =  recvBuffer[2]-1;
			for ( int i = 0 ; i < ulDataLength[0] ; i++)
				pbyData[i]  = recvBuffer[i+4];	

		} catch (Exception e) {

			TextLog.log.o("BXLSERVICE", e.toString());
			return 102;
		}


		return lState;
	}

	public int IcOff() {
		int lState = 0;
		
		TextLog.log.o("BXLSERVICE", "icOff");
		
		if (iMsrReadMode != 8
				&& m_lState == 604){
			return	103;
		}
		
		
		lState = GetStatus();
		if( lState != 0
				&& lState != 604 
				&& lState != 605 
				&& lState != 603){
			TextLog.log.o("BXLSERVICE", "IcOff_Printer status fail : " + lState);
			return lState;
		}

		int result = GetPrinterModel();;
		
		if( result != 2000 ) {
			return  103;
		}
		
		lState = 0;

		lState = write(IC_PowerOFF);
		if(lState==402){
	        connectState = false;
			TextLog.log.o("BXLSERVICE", "IcOff_write_ERROR");
			recievedState = true;
			if(mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			
			if(mConnectedThread != null){
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}	
			TextLog.log.o("BXLSERVICE", "IcOff_Unable to write; closed the socket and get out");
			
			return lState;
		}

		//read
		lState = 0;
		MsgType = 1;
		recievedState = false;
		recvBytes = 0;	
		
		for(int i = 0; i <= 100; i++)
		{
			if(recievedState)
			{
				// Unlike IcOn, this loop only looks at the buffer once the reader has stored
				// bytes. A frame shorter than four bytes counts as leftover data and returns 403
				// without closing the socket.
				if(recvBytes != 0)
				{
					if(recvBytes >= 4)
					{
						if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
						{
							if(recvBuffer[3] == 0x00) 
								m_lState = 600;
							recvBytes = 0;	
							// This value is not masked, so a status byte of 0x80 or above comes
							// back negative. IcOn masks the same byte to 0..255.
							lState =  (recvBuffer[3]);
							return lState;
						}
					    else 
					    {

							recvBytes = 0;	
							return 403;
						}       //case of receiving data from other command
					}
					else 	 
					{

						recvBytes = 0;	
						return 403;
					}   //case of data remaining in receiving buffer
				}
			}
			SystemClock.sleep(100);
		}

		connectState = false;
		recievedState = true;
		recvBytes = 0;
		TextLog.log.o("BXLSERVICE", "IcOff_Unable to read; close the socket and get out");
		if(mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		
		if(mConnectedThread != null){
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}	
		TextLog.log.o("BXLSERVICE", "IcOff_Unable to read; close the socket and get out");
		return 403;

	}

	public int IcGetStatus(byte[] pbyData) {
		int lState = 0;
		int index = 0;
		
		TextLog.log.o("BXLSERVICE", "IcGetStatus");
		
		if (iMsrReadMode != 8
				&& m_lState == 604){
			return	103;
		}
			
		
		if(!connectState){
			lState = ReConnect();
			if(lState!=0){
				if( m_lState == 604)
				{
					recievedState = false;
					MsgType = 2;
				}
				TextLog.log.o("BXLSERVICE", "MsrTrack3_Bluetooth reconnect fail");
				return 401;
			}
		}
		
		lState = GetPrinterModel();
		if( lState != 2000 ) {
			return  103;
		}
			
		lState = write(IC_StatusGet);
		if(lState==402){
	        connectState = false;
			TextLog.log.o("BXLSERVICE", "IcGetStatus_write_ERROR");
			recievedState = true;
			if(mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			
			if(mConnectedThread != null){
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}	
			TextLog.log.o("BXLSERVICE", "IcGetStatus_Unable to write; closed the socket and get out");
			return lState;
		}
		
		//read
		MsgType = 1;
		recievedState = false;
		recvBytes = 0;	
		
		for(int i = 0; i <= 100; i++)
		{
			if(recievedState)
			{
				// Only accepts a reply whose count byte is 0x07. That is the status byte plus 6
				// data bytes, so pbyData needs at least 6 elements.
				if(recvBuffer[0] == 0x02 && (recvBuffer[1] & 0x00FF)== 0x80 && recvBuffer[2] == 0x07)
				{

					recvBytes = 0;	
					try {
						for ( ; index < recvBuffer[2] -1 ; index++)
							pbyData[index]  = recvBuffer[index+4];		
						return (recvBuffer[3] & 0x00FF);
					} catch (Exception e) {

						TextLog.log.o("BXLSERVICE", e.toString());
						return 102;
					}
				}
				else {
					// Any other frame breaks out of the loop with 403 and then falls into the
					// teardown below. A timeout instead leaves lState as the write result.
					recvBytes = 0;	
					lState = 403;
					break;
				}       //case of receiving data from other command
			}
			SystemClock.sleep(100);
		}

		connectState = false;
		recievedState = true;
		recvBytes = 0;
		TextLog.log.o("BXLSERVICE", "IcGetStatus_Unable to read; close the socket and get out");
		if(mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		
		if(mConnectedThread != null){
			mConnectedThread.interrupt();
			bTerminate = true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}	
		TextLog.log.o("BXLSERVICE", "IcGetStatus_Unable to read; close the socket and get out");
		return lState;

	}


	// -------------------------------------------
	//		DIRECT IO COMMAND
	// -------------------------------------------
	/**
	 * Directio
     * Sends raw data to the printer and reads back its response.
     * @param pInData				Data which is sent to printer
     * @param iInputDataLength		length which is sent to printer
     * @param pOutData				Data which is received from printer
     * @param pOutputDataLength		in: size of pOutData, out: length which is received from printer
     * @return	0 on success, otherwise an error code
	 *
     */
	public int Directio(byte[] pInData, int iInputDataLength, byte[] pOutData, int[] pOutputDataLength) {
		int lState = 0;

		TextLog.log.o("BXLSERVICE", "Directio");

		// Raw I/O is refused while the MSR reader mode (604) is active or the IC card is powered
		// (605). Otherwise its reply could be mixed up with card or track data.
		if (m_lState == 605
		|| m_lState == 604) {
		    return 103;
		}
		
			// pOutputDataLength is read as an input capacity, so it must be non-null and hold a
			// nonzero size. iInputDataLength is only checked for zero; write() always sends the
			// whole pInData array.
			if (pInData == null || iInputDataLength == 0 
					|| pOutData == null || pOutputDataLength[0] == 0
					)
			 	return 201;			
	
	
			if(!connectState){
				lState = ReConnect();
				if(lState!=0){
					if( m_lState == 604)
					{
						recievedState = false;
						MsgType = 2;
					}
					TextLog.log.o("BXLSERVICE", "GetPrinterName_Bluetooth reconnect fail");
					return 401;
				}
			}
			
	
			lState = 0;
			// MsgType 0 marks the next reply as raw data. The counters are reset before the write
			// so that a fast reply is not lost.
			MsgType = 0;	
			recvBytes = 0;					//when receiving, always initialize receivingBytes as zero 
			recievedState = false;		//at the same time, receivingState should be false

			lState = write(pInData);

			try {
					if(lState==402){
				        connectState = false;
						TextLog.log.o("BXLSERVICE", "DirectioSendData_write_ERROR");
						recievedState = true;
						if(mConnectThread != null) {
							mConnectThread.cancel();
							mConnectThread = null;
						}
						
						if(mConnectedThread != null){
							mConnectedThread.interrupt();
							bTerminate = true;
							SystemClock.sleep(100);
							mConnectedThread.cancel();
							mConnectedThread = null;
						}	
						TextLog.log.o("BXLSERVICE", "DirectioSendData_Unable to write; closed the socket and get out");
						throw new Exception();
					}	

					//read
					lState = 0;
					for(int i = 0; i <= 100; i++)
					{
						if(recievedState)
						{
							// A reply longer than the capacity the caller gave in
							// pOutputDataLength[0] is rejected with 102, and nothing is copied.
							if(this.recvBytes > pOutputDataLength[0])
							{
								recvBytes = 0;	
								recievedState = true;	
								lState = 102;
								throw new Exception();
							}else
							{
								for (int index = 0; index < recvBytes ; index++)
								{
									pOutData[index] = recvBuffer[index];
								}
								pOutputDataLength[0] = recvBytes;
						
								// The throw is only a way to leave the loop and skip the timeout
								// teardown. The catch below just logs it, so lState stays 0 on
								// success.
								throw new Exception();
							}
						}
						SystemClock.sleep(100);
					}
		
					connectState = false;
					recievedState = true;
					recvBytes = 0;
					TextLog.log.o("BXLSERVICE", "Directio_Unable to read; close the socket and get out");
					if(mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}
					
					if(mConnectedThread != null){
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);
						mConnectedThread.cancel();
						mConnectedThread = null;
					}	
					TextLog.log.o("BXLSERVICE", "Directio_Unable to read; closed the socket and get out");
					lState = 403;
				

			} catch (Exception e) {
				e.printStackTrace();
		    	TextLog.log.o("BXLSERVICE", e.toString());
			}

			if(Com_Mode==2){
				if(!mKeepConnection)
				Disconnect(0);
			}

			
		return lState;
	}

	/**
	 * When false, every call in Com_Mode 2 disconnects once it finishes. MsrCancel always clears
	 * this flag.
	 */
	private boolean mKeepConnection = false;
}
