package com.bixolon.android.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

public class BxlService 
{
	public static final String TAG = "BXLSERVICE";
	private static final int Com_Initial = 0;
	private static final int Com_BlueTooth = 1;
	private static final int Com_WiFi_TCP = 2;
	private static final int Com_USB = 3;
	private static final int Samsung_GalaxyA = 0;
	private static final int Samsung_GalaxyS = 1;
	private static final int HTC_Desire = 2;
	private static final String SDK_VERSION = "1.3.1";
	
	private static final int Data_Load = 0;
	private static final int Data_Stor = 1;
	public static int iMsrReadMode = 0x01;
	
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	static final int SPP_R200 = 2000;
	static final int SPP_R200W = 2001;
	static final int SPP_R300 = 3000;
	static final int SRP_F310 = 3100;
	static final int SRP_F312 = 3200;
	
	static final int EM_220 = 2200;
	
	static final int SPP_R200_MAX_WIDTH = 384;
	static final int SPP_R300_MAX_WIDTH = 576;
	static final int SRP_F310_MAX_WIDTH = 512;
	static final int SRP_F312_MAX_WIDTH = 576;
	
	public static final int MSR_TRACK123_AUTO  = 0x07;
	public static final int MSR_TRACK12_AUTO   = 0x05; 
	public static final int MSR_TRACK1_AUTO    = 0x02; 
	public static final int MSR_TRACK2_AUTO    = 0x03;   	 
	public static final int MSR_TRACK3_AUTO    = 0x04;
	public static final int MSR_TRACK23_AUTO   = 0x06;
	public static final int MSR_TRACK123_COMMAND   = 0x01;
	
	
	public static final int MSR_NOTUSED         = 0x08;
	public static final int MSR_ERR_CONNECT         = 0x00;
	
	
	
	private int MsgType;
	private int recvBytes;
	
	static boolean recievedState = true;



	private BluetoothAdapter mAdapter = null;
	private BluetoothDevice mDevice = null;
	private BluetoothSocket mSocket = null;
	private InputStream mInStream = null;
	private OutputStream mOutStream = null;
	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;
	private Socket wSocket = null;
	
	private boolean connectState = false;	
	/**
	 * Sized for 3072 bytes of payload plus 2 extra bytes.
	 */
	private byte [] recvBuffer = new byte[3072 + 2];
	private byte [] recvBuffer2 = new byte[1024];
	
	private byte[] PackagectsendBuffer = new byte[4096];
	private byte[] PackagectsendBuffer1 = new byte[256];
	
	private String reAddr = new String();
	private int rePort = 0;	
	private int m_lState = BXL_STS_NORMAL;
    private int m_cCodePage = 0;
    private int m_cInterCharSet = 0;
    
    private boolean logenable = true;
    private int Com_Mode = 0;
    private int DeviceMoldel = 1;		//  2 HTC Desire, 1 any other device
    private int StatusCheck = 0;
    private byte []MsrTrack1 = new byte[200];
    private byte []MsrTrack2 = new byte[200];
    private byte []MsrTrack3 = new byte[200];
    private int MsrTrack1_Status = 0;
    private int MsrTrack2_Status = 0;
    private int MsrTrack3_Status = 0;
    private byte[] iImage1 = null;
    private byte[] iImage2 = null;
    private int iImage1Size = 0;
    private int iImage2Size = 0;
    private ArrayList<ByteBuffer> NVImageAddressList;
    
    private byte[] globaliOutBuffer_iOutBuffer = null;
	private int globaliOutBuffer_MaxLength = 0;
	private int globaliOutBuffer_Size = 0;
	private ByteBuffer globaliOutBuffer_ByteBuffer = null;
	
    
    private int nWaitTimeforDisconnect = 3000;
    private boolean bTerminate = false;
    private int PrinterModelID = 0;
    
    private Handler mHandler;
    private Activity mActivity;
    private ConfigurationTool mConfigurationTool = new ConfigurationTool();
    private UsbLauncher mUsbLauncher;
    
    private boolean mKeepConnection = false;
    private String mstrEncoding;

    public static final int BXL_SUCCESS					= 0;
    public static final int BXL_ERR_INITIALIZE			= 101;  // The initialization failed. 
    public static final int BXL_ERR_OVERFLOW			= 102;  // The memory allocation request failed. 
    public static final int BXL_ERR_NOTSUPPORT		= 103;   // Not supported
    public static final int BXL_ERR_INVALID_MODE		= 104;
    public static final int BXL_ERR_BUFFER_FULL		= 107;
    public static final int BXL_ERR_ARGUMENT			= 201;  // Invalid argument. 
    public static final int BXL_ERR_INVALIDDATA		= 202;
    public static final int BXL_ERR_BARCODEDATA		= 301;
    public static final int BXL_ERR_IMAGEOPEN			= 501;
    public static final int BXL_ERR_OPEN				= 401;  // Attempt to open device failed. 
   
    public static final int BXL_INIT_BUFFER_MODE		= 0;
    public static final int BXL_INIT_BLUETOOTH_MODE	= 1;

    
    public static final int BXL_BC_TEXT_NONE			= 0;
    public static final int BXL_BC_TEXT_ABOVE			= 1;
    public static final int BXL_BC_TEXT_BELOW			= 2;	
                             
    public static final int BXL_BCS_UPCA = 101;
    public static final int BXL_BCS_UPCE = 102;
    public static final int BXL_BCS_EAN13 = 103;
    public static final int BXL_BCS_JAN13 = 104;
    public static final int BXL_BCS_EAN8 = 105;
    public static final int BXL_BCS_JAN8 = 106;
    public static final int BXL_BCS_Code39 = 107;
    public static final int BXL_BCS_ITF = 108;
    public static final int BXL_BCS_Codabar = 109;
    public static final int BXL_BCS_Code93 = 110;
    public static final int BXL_BCS_Code128 = 111;
    public static final int BXL_BCS_PDF417 = 200;
    public static final int BXL_BCS_QRCODE_MODEL2 = 202;
    public static final int BXL_BCS_QRCODE_MODEL1 = 203;
    public static final int BXL_BCS_DATAMATRIX = 204;
    public static final int BXL_BCS_MAXICODE_MODE2 = 205;
    public static final int BXL_BCS_MAXICODE_MODE3 = 206;
    public static final int BXL_BCS_MAXICODE_MODE4 = 207;
    
    public static final int BXL_CS_PC437 = 0;
    public static final int BXL_CS_Katakana = 1;
    public static final int BXL_CS_PC850 = 2;
    public static final int BXL_CS_PC860 = 3;
    public static final int BXL_CS_PC863 = 4;
    public static final int BXL_CS_PC865 = 5;
    public static final int BXL_CS_WPC1252 = 16;
    public static final int BXL_CS_PC866 = 17;
    public static final int BXL_CS_PC852 = 18;
    public static final int BXL_CS_PC858 = 19;
    public static final int BXL_CS_PC862 = 21;
    public static final int BXL_CS_PC864 = 22;
    public static final int BXL_CS_THAI42 = 23;
    public static final int BXL_CS_WPC1253 = 24;
    public static final int BXL_CS_WPC1254 = 25;
    public static final int BXL_CS_WPC1257 = 26;
    public static final int BXL_CS_FARSI = 27;
    public static final int BXL_CS_WPC1251 = 28;
    public static final int BXL_CS_PC737 = 29;
    public static final int BXL_CS_PC775 = 30;
    public static final int BXL_CS_THAI14 = 31;
    public static final int BXL_CS_WPC1255 = 33;
    public static final int BXL_CS_PC855 = 36;
    public static final int BXL_CS_PC857 = 37;
    public static final int BXL_CS_PC928 = 38;       
    public static final int BXL_CS_THAI16 = 39;
    public static final int BXL_CS_THAI11 = 34;
    public static final int BXL_CS_THAI18 = 35;
    public static final int BXL_CS_WPC1256 = 40;
    public static final int BXL_CS_WPC1258 = 41;
    public static final int BXL_CS_USER = 0xFF;
    
    public static final int BXL_ICS_USA = 0;
    public static final int BXL_ICS_FRANCE = 1;
    public static final int BXL_ICS_GERMANY = 2;
    public static final int BXL_ICS_UK = 3;
    public static final int BXL_ICS_DENMARK1 = 4;
    public static final int BXL_ICS_SWEDEN = 5;
    public static final int BXL_ICS_ITALY = 6;
    public static final int BXL_ICS_SPAIN1 = 7;
    public static final int BXL_ICS_NORWAY = 9;
    public static final int BXL_ICS_DENMARK2 = 10;
    public static final int BXL_ICS_SPAIN2 = 11;
    public static final int BXL_ICS_LATINAMERICA = 12;
    public static final int BXL_ICS_KOREA = 13;
    
    public static final int BXL_ALIGNMENT_LEFT                        = 0;
    public static final int BXL_ALIGNMENT_CENTER                      = 1;
    public static final int BXL_ALIGNMENT_RIGHT                       = 2;
    
    public static final int BXL_WIDTH_NONE = -2;
    public static final int BXL_WIDTH_FULL = -1;
 
    public static final int BXL_FT_DEFAULT                            = 0x0000;
    public static final int BXL_FT_FONTB                              = 0x0001;
    public static final int BXL_FT_BOLD                               = 0x0002;
    public static final int BXL_FT_UNDERLINE                          = 0x0004;
    public static final int BXL_FT_REVERSE                            = 0x0008;
    
    public static final int BXL_TS_0WIDTH           = 0x0000;
    public static final int BXL_TS_1WIDTH             = 0x0010;
    public static final int BXL_TS_2WIDTH              = 0x0020;
    public static final int BXL_TS_3WIDTH             = 0x0030;
    public static final int BXL_TS_4WIDTH             = 0x0040;
    public static final int BXL_TS_5WIDTH             = 0x0050;
    public static final int BXL_TS_6WIDTH             = 0x0060;
    public static final int BXL_TS_7WIDTH             = 0x0070;
    public static final int BXL_TS_0HEIGHT		 = 0x0000;
    public static final int BXL_TS_1HEIGHT		 = 0x0001;
    public static final int BXL_TS_2HEIGHT		 = 0x0002;
    public static final int BXL_TS_3HEIGHT		 = 0x0003;
    public static final int BXL_TS_4HEIGHT		 = 0x0004;
    public static final int BXL_TS_5HEIGHT		 = 0x0005;
    public static final int BXL_TS_6HEIGHT		 = 0x0006;
    public static final int BXL_TS_7HEIGHT		 = 0x0007;
    
     

    public static final int BXL_ERR_WRITE	= 402;  // Attempt to write data to printer. 
    public static final int BXL_ERR_READ	= 403;  // Attempt to read data from printer. 

    public static final int BXL_PWR_HIGH				= 0x02BC;  // System power is high.
    public static final int BXL_PWR_MIDDLE			= 0x02BD;  // System power is middle.
    public static final int BXL_PWR_LOW				= 0x02BE;  // System power is low.
    public static final int BXL_PWR_SMALL				= 0x02BF;  // System power is small.
    public static final int BXL_PWR_NOT				= 0x02C0;  // Unable to obtain information concerning system power.

    public static final int BXL_STS_NORMAL			= 0x0258;  // Not in error state 
    public static final int BXL_STS_COVEROPEN			= 0x0259;  // Printer cover is open.
    public static final int BXL_STS_EMPTYPAPER		= 0x025a;  // Paper is empty.
    public static final int BXL_STS_POWEROVER			= 0x025b;
    public static final int BXL_STS_MSRMODE			= 0x025C;  // Magnetic stripe reader is waiting.
    public static final int BXL_STS_ICMODE			= 0x025D;  // IC card reader is waiting.
    public static final int BXL_STS_ERROR				= 0x025e;  // Unrecoverable error has occurred.
    public static final int BXL_STS_DRAWER_LOW		= 0x025f;  // Drawer is attached and low status.
    public static final int BXL_STS_DRAWER_HIGH		= 0x0260;  // Drawer is attached and high status.

    public static final int BXL_STS_MECHANICAL_ERROR	= 0x0261; 
    public static final int BXL_STS_AUTO_CUTTER_ERROR	= 0x0262; 
    public static final int BXL_STS_PAPER_NEAR_END	= 0x0263;  
    public static final int BXL_STS_NO_PAPER			= 0x0264;  
    
    private static final byte[]
    		czESC02 = new byte[] {0x10, 0x04, 0x02, },
    		czESC04 = new byte[] {0x10, 0x04, 0x04, },
    		GetCmdPower = new byte[] {0x1D, 0x49, 0x62, },
    		MSR_TRACK123_READERMODE_COMMAND = new byte[] {0x1B, 0x4D, 0x42, },
    		MSR_CANCEL_READERMODE_COMMAND = new byte[] {0x1B, 0x4D, 0x63, },
    		  		
    		IC_PowerON = new byte[] {0x1F, 0x53, 0x12, },
    		IC_PowerOFF  = new byte[] {0x1F, 0x53, 0x11, },
    		IC_StatusGet = new byte[] {0x1F, 0x53, 0x17, },
    		MSR_SETTING_VALUE_COMMAND = new byte[] {0x1B, 0x4D, 0x49, },
    		ESC_CR   = new byte[] {0x0d,},
    		ESC_LF = new byte[] {0x0a,},
    		ESC_FF = new byte[] {0x0c,},
    		msr_track_tail = new byte[] {0x03, 0x0D, 0x0A, },
    		IC_ApduHeader = new byte[] {0x1F, 0x53, 0x15, },
    	    ESC_AlignNormal = new byte[] {0x1B, 0x61, 0x00},
    	    ESC_AlignCenter = new byte[] {0x1B, 0x61, 0x01},
    	    ESC_AlignRight = new byte[] {0x1B, 0x61, 0x02},
    	    GS_B_Enabled   = new byte[] {0x1D, 0x42, 0x01},
    	    GS_B_Disabled = new byte[] {0x1D, 0x42, 0x00}
    		;
    
    private static byte[]
    	    GS_FontSize = new byte[] {0x1D, 0x21, 0x00},
    	    ESC_FontChar = new byte[] {0x1B, 0x21, 0x00}
    		;
    
    private static final byte[]
    	    Label_Mode = new byte[] {0x08, 0x4c, 0x4c},
    	    Receipt_Mode = new byte[] {0x08, 0x4c, 0x52},
    	    Auto_Calibration = new byte[] {0x08, 0x4c, 0x41}
    		;
    
    
    public static final int BXL_MSR_TRACK123 = 0;
    public static final int BXL_MSR_TRACK1 = 1;
    public static final int BXL_MSR_TRACK2 = 2;
    public static final int BXL_MSR_TRACK3 = 3;
    public static final int BXL_MSR_TRACK12 = 4;
    public static final int BXL_MSR_TRACK23 = 5;
    
	public BxlService() 
	{
		
		if(logenable)TextLog.log.o(TAG, "ON Contructor_BxlService");
	  	// The model check decides the chunk size and pacing used by write, so it runs once here
	  	// rather than on every send.
	  	if("HTC Desire".equals(android.os.Build.MODEL))   
		    	{
		    		DeviceMoldel = 2;
		    		if(logenable)TextLog.log.o(TAG, Build.MODEL + " " + "HTC Desire".equals(android.os.Build.MODEL));
		    	}
	  	else {
	  		DeviceMoldel = 1;
	  		if(logenable)TextLog.log.o(TAG, Build.MODEL + " " + "HTC Desire".equals(android.os.Build.MODEL));
	  		}
	  	mstrEncoding = getEncoding();
	}
	

	/**
	 * Decodes a printer status reply and posts one handler message per condition found, all
	 * carrying the activity as the object. Returns true only when the reply was accepted as a
	 * status block, even if no condition bit was set.
	 */
	static boolean transmitLastStatusBack(byte[] data, Handler mHandler, Activity mActivity)
	{
		boolean bRet = false;
		// Only a reply of at least 4 bytes whose low nibble in byte 3 is all ones (0x0F) is
		// treated as a status block; anything shorter, null or with another low nibble returns
		// false and posts no message.
		if ((data != null) && (data.length >= 4) && ((data[3] & 15) == 15))
		{
			int lStatus = data[0];
			// The drawer-low message is always posted first for every accepted block, and the
			// drawer-high message may follow it, so a handler sees the low message on each status
			// reply.
			mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_DRAWER_LOW, mActivity));
			if ((data[0] & 4) == 4)
			{
				// Drawer is attached and closed, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_DRAWER_HIGH, mActivity));
			}

			if ((data[0] & 32) == 32)
			{
				// The cover is opened, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_COVEROPEN, mActivity));
			}

			if ((data[1] & 4) == 4)
			{
				// A mechanical error has occurred, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_MECHANICAL_ERROR, mActivity));
			}

			if ((data[1] & 8) == 8)
			{
				// The cutter error is occurred, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_AUTO_CUTTER_ERROR, mActivity));
			}

			if ((data[1] & 32) == 32)
			{
				// The unrecoverable error is occurred, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_ERROR, mActivity));
			}

			// Both bits 0 and 1 of byte 2 must be set for the near-end message, and both bits 2
			// and 3 for the no-paper message, so a single set bit in either pair posts neither
			// message.
			if ((data[2] & 3) == 3)
			{
				// The paper is near its end, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_PAPER_NEAR_END, mActivity));
			}

			if ((data[2] & 12) == 12)
			{
				// The no paper is occurred, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_NO_PAPER, mActivity));
			}

			bRet = true;
		}

		return bRet;
	}	
	
	
	/**
	 * Sends a whole buffer to the printer over the active link. It is synchronized so that chunks
	 * from two callers are never interleaved and the shared chunk buffers are not overwritten
	 * mid-send. A zero return means success.
	 */
	public synchronized int write(byte[] out)
	{
		int ret = 0;
		
		// The USB path skips chunking and pacing; it fails only when the launcher reports a byte
		// count different from the buffer length.
		if(Com_Mode == Com_USB)
		{
			if(mUsbLauncher.sendCommand(out)!=out.length)
				return BXL_ERR_WRITE;
			else
				return BXL_SUCCESS;
		}
		TextLog.log.o(TAG, "write out.length " + out.length);
		
		
		
		// On the model flagged as 2 in the constructor, data goes out in 256-byte chunks with a 60
		// ms pause after each, instead of the 4096-byte chunks with 20 ms pauses used elsewhere.
		if(DeviceMoldel == 2)		// HTC_Desire
		{
			
			// Example: 600 bytes gives 2 full 256-byte chunks and a 88-byte remainder; exactly 512
			// bytes gives 2 chunks and no remainder.
			int PackageSize1 = out.length/PackagectsendBuffer1.length;
			int RemainderOfPackage1 = out.length%PackagectsendBuffer1.length;
			
			// A buffer no bigger than one chunk is sent as is, in a single write, without copying.
			if(out.length <= PackagectsendBuffer1.length)
			{
				TextLog.log.o(TAG, "write(outSize<=PackagectsendBuffer1Size)");
				ret = mConnectedThread.write(out);
				SystemClock.sleep(50);
				return ret;
			}
			else
			{
				TextLog.log.o(TAG, "write(outSize>PackagectsendBuffer1Size)");
				for(int iPackage1 = 0; iPackage1 < PackageSize1; iPackage1++)
				{
					for(int iPackage1_2 = 0; iPackage1_2 < PackagectsendBuffer1.length; iPackage1_2++)
					{
						// Chunks are copied into a shared field buffer that is reused for every
						// write, so the buffer must not be touched by another sender until this
						// call returns.
						PackagectsendBuffer1[iPackage1_2] = out[(iPackage1*PackagectsendBuffer1.length) + iPackage1_2];
					}
					TextLog.log.o(TAG, "write(outSize<=PackagectsendBuffer1Size) :" + iPackage1 + " " + PackageSize1);
					ret = mConnectedThread.write(PackagectsendBuffer1);
					// The first failing chunk stops the send and its code is returned; chunks
					// already written are not taken back.
					if(ret!=0)
					{
						return ret;
					}
					SystemClock.sleep(60);
				}
				if(RemainderOfPackage1 != 0)
				{
					byte[] RemainderOfPackage1Buffer = new byte[RemainderOfPackage1];
					TextLog.log.o(TAG, "write(outSize<=PackagectsendBuffer1Size) :" + RemainderOfPackage1);
					for(int iPackage1_2 = 0; iPackage1_2 < RemainderOfPackage1; iPackage1_2++)
					{
						RemainderOfPackage1Buffer[iPackage1_2] = out[(PackageSize1*PackagectsendBuffer1.length) + iPackage1_2];
					}
					TextLog.log.o(TAG, "remind : " + RemainderOfPackage1 + " write(RemainderOfPackage1):" + RemainderOfPackage1);
					// The result of the remainder write becomes the return value, so a failure
					// here is reported even though all full chunks succeeded.
					ret = mConnectedThread.write(RemainderOfPackage1Buffer);
					SystemClock.sleep(60);
				}
			}
		}
		else
		{
			// Example: 10000 bytes gives 2 full 4096-byte chunks and a 1808-byte remainder.
			int PackageSize = out.length/PackagectsendBuffer.length;
			int RemainderOfPackage = out.length%PackagectsendBuffer.length;
			
			// An empty buffer also takes this branch and is passed to the connection thread as a
			// zero-length write.
			if(out.length <= PackagectsendBuffer.length)
			{
				TextLog.log.o(TAG, "write(outSize<=PackagectsendBufferSize):" + out.length);
				ret = mConnectedThread.write(out);
				SystemClock.sleep(20);
				return ret;
			}
			else
			{
				for(int iPackage = 0; iPackage < PackageSize; iPackage++)
				{
					for(int iPackage2 = 0; iPackage2 < PackagectsendBuffer.length; iPackage2++)
					{
						PackagectsendBuffer[iPackage2] = out[(iPackage*PackagectsendBuffer.length) + iPackage2];
					}
					ret = mConnectedThread.write(PackagectsendBuffer);
					TextLog.log.o(TAG, "write(outSize>PackagectsendBufferSize):" + PackagectsendBuffer.length);
					if(ret!=0)
					{
						return ret;
					}
					SystemClock.sleep(20);
				}
				if(RemainderOfPackage != 0)
				{
					// The remainder is copied into a fresh array sized to fit, because the
					// connection thread writes the whole array it is given and the 4096-byte
					// shared buffer would send stale bytes after the real data.
					byte[] RemainderOfPackageBuffer = new byte[RemainderOfPackage];
					for(int iPackage2 = 0; iPackage2 < RemainderOfPackage; iPackage2++)
					{
						RemainderOfPackageBuffer[iPackage2] = out[(PackageSize*PackagectsendBuffer.length) + iPackage2];
					}
					ret = mConnectedThread.write(RemainderOfPackageBuffer);
					TextLog.log.o(TAG, "remind : " + RemainderOfPackage + " write(RemainderOfPackage):" + RemainderOfPackage);
					SystemClock.sleep(20);
				}
				
			}
			
		}
		if(logenable)TextLog.log.o(TAG, "write out.length  " + out.length + "ended..................");
		
		// When the length is an exact multiple of the chunk size there is no remainder write, so
		// this is the result of the last full chunk.
		return ret;
	}
}
