/*
 * Drives a receipt and label printer over Bluetooth RFCOMM, a TCP socket or USB, turning calls for
 * text, barcodes, images, stored NV images, feeds, cuts, magnetic-stripe and IC card operations
 * into ESC/POS-style byte commands that all pass through write(). Connecting opens a socket and
 * starts a ConnectedThread reader, which assembles incoming bytes into recvBuffer and marks a
 * reply complete by setting recvBytes and the static recievedState flag, framed according to
 * MsgType. Request methods set MsgType, clear the flag, write a command and poll the flag in 100
 * ms steps; print methods write without waiting. Most public methods reconnect through ReConnect
 * when connectState is false, gate features on the model cached by GetPrinterModel, close both
 * threads when a write fails, and on TCP call Disconnect(0) afterwards unless keep-connection is
 * on. While m_lState is 604 (MSR reader mode) methods put MsgType back to 2 so swipe data keeps
 * flowing into the three track buffers.
 */
package com.bixolon.android.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

    /*
     *  Device Control Class (Android Device Class Library)
     */
/**
 * 
 * Service class of sdk-library
 */
public class BxlService 
{
	/**
	 * Log tag; most log calls below pass the same text as a literal.
	 */
	public static final String TAG = "BXLSERVICE";
	/**
	 * Values of Com_Mode, the transport of the current link; Com_Initial means no link has been
	 * opened, or a non-TCP link was closed by Disconnect.
	 */
	private static final int Com_Initial = 0;
	private static final int Com_BlueTooth = 1;
	private static final int Com_WiFi_TCP = 2;
	private static final int Com_USB = 3;
	private static final int Samsung_GalaxyA = 0;
	private static final int Samsung_GalaxyS = 1;
	private static final int HTC_Desire = 2;
	/**
	 * Same text that GetSDKVersion returns.
	 */
	private static final String SDK_VERSION = "1.3.1";
	
	private static final int Data_Load = 0;
	private static final int Data_Stor = 1;
	/**
	 * Static, so shared by every instance. MsrReady accepts 0x01 to 0x07; 0x08 turns the MSR calls
	 * off (MsrReady and MsrCancel return 103) and lifts the reader-mode guard of the IC calls;
	 * MsrGetData with 0x01 requires reader mode to be active already.
	 */
	public static int iMsrReadMode = 0x01;
	
	/********************************************************************************************/
	/*                                         Bluetooth                                        */
	/********************************************************************************************/
	// UUID
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	
	/**
	 * Model IDs stored in PrinterModelID; the methods compare against the literal numbers 2000,
	 * 2001, 3000, 3100 and 3200 rather than these names.
	 */
	static final int SPP_R200 = 2000;
	static final int SPP_R200W = 2001;
	static final int SPP_R300 = 3000;
	static final int SRP_F310 = 3100;
	static final int SRP_F312 = 3200;
	
	static final int EM_220 = 2200;
	
	/**
	 * Printable widths in dots; printImage2 and DownloadNVImage use the same numbers as literals:
	 * 384 for 2000 and 2001, 576 for 3000 and 3200, 512 for 3100.
	 */
	static final int SPP_R200_MAX_WIDTH = 384;
	static final int SPP_R300_MAX_WIDTH = 576;
	static final int SRP_F310_MAX_WIDTH = 512;
	static final int SRP_F312_MAX_WIDTH = 576;
	
	/**
	 * Values meant for iMsrReadMode; MsrReady accepts 0x01 to 0x07, and MsrGetData treats 0x01
	 * specially.
	 */
	public static final int MSR_TRACK123_AUTO  = 0x07;
	public static final int MSR_TRACK12_AUTO   = 0x05; 
	public static final int MSR_TRACK1_AUTO    = 0x02; 
	public static final int MSR_TRACK2_AUTO    = 0x03;   	 
	public static final int MSR_TRACK3_AUTO    = 0x04;
	public static final int MSR_TRACK23_AUTO   = 0x06;
	public static final int MSR_TRACK123_COMMAND   = 0x01;
	
	
	/**
	 * An iMsrReadMode of 8 makes MsrReady and MsrCancel return 103 at once.
	 */
	public static final int MSR_NOTUSED         = 0x08;
	public static final int MSR_ERR_CONNECT         = 0x00;
	
	
	
	/**
	 * Tells ConnectedThread how to frame replies: 0 completes on any assembled byte, 1 once four
	 * bytes are gathered, 2 decodes MSR track data and never sets recievedState, 3 completes at
	 * five bytes. Each request sets it just before or after its write.
	 */
	private int MsgType;
    // Printer Status variables
    // local memory
	private int recvBytes;
	
	// for received message class
	/**
	 * This flag is static, so its state is shared by every BxlService instance.
	 */
    //flag
	static boolean recievedState = true;



    // Member variables for Bluetooth
	private BluetoothAdapter mAdapter = null;
	private BluetoothDevice mDevice = null;
	/**
	 * Set by ConnectThread's Bluetooth constructor and nulled by its run() when connect() throws,
	 * so Connect and _Connect read success from this field once the connect thread has ended.
	 */
	private BluetoothSocket mSocket = null;
	/**
	 * These two streams are shared by the reader loop and ConnectedThread.write; whichever
	 * ConnectedThread constructor ran last assigns them.
	 */
	private InputStream mInStream = null;
	private OutputStream mOutStream = null;
	//Bluetooth Connect Thread
	private ConnectThread mConnectThread = null;
	//Bluetooth Send & Receive Thread
	private ConnectedThread mConnectedThread = null;
	// wifi socket
	private Socket wSocket = null;
	
	//check isConnect
	private boolean connectState = false;	
	/**
	 * Assembled reply buffer of 3074 bytes: the reader thread appends each read here and the
	 * request methods inspect it once recievedState is true. It is also handed to UsbLauncher, and
	 * an assembly that would overflow it restarts at offset 0.
	 */
	private byte [] recvBuffer = new byte[3072 + 2];
	/**
	 * Raw chunk of one stream read, at most 1024 bytes, copied into recvBuffer after each read;
	 * GetUnusedNVImageCapacity parses this one directly.
	 */
	private byte [] recvBuffer2 = new byte[1024];
	
	/**
	 * Chunk buffer for large writes on most devices: write() sends data above 4096 bytes in
	 * 4096-byte pieces with a 20 ms pause after each.
	 */
	private byte[] PackagectsendBuffer = new byte[4096];
	/**
	 * Smaller 256-byte chunk buffer used when DeviceMoldel is 2, with 50 to 60 ms pauses.
	 */
	private byte[] PackagectsendBuffer1 = new byte[256];
	
	/**
	 * Address and port of the last successful TCP connect, reused by ReConnect and passed to the
	 * configuration tool.
	 */
	private String reAddr = new String();
	private int rePort = 0;	
	//State of connection
    /**
     * The initial state is 600. The methods shown compare it only against 604 and 605.
     */
	// common
	// 600 = ready, 604 = MSR reader mode, 605 = IC card powered on
	private int m_lState = BXL_STS_NORMAL;
    // WCS Code page
    // designate the code page used in converting character.
    private int m_cCodePage = 0;
    // WCS Inter CharSet
    private int m_cInterCharSet = 0;
    
    /**
     * Gates only the more detailed log lines; many log calls do not test it.
     */
    private boolean logenable = true;
    // 0:unknown , 1:Bluetooth, 2:Tcp/Ip, 3:USB
    /*
     * Communication mode
     * 1-> bluetooth
     * 2-> LAN(TCP)
     * 3-> WIFI(TCP)
     */
	// mode
    private int Com_Mode = Com_Initial;
    /**
     * write() uses 256-byte chunks when this is 2 and 4096-byte chunks otherwise.
     */
    private int DeviceMoldel = 1;		//  2 HTC Desire, 1 any other device
    /**
     * Most print and feed methods return this value at once, before any I/O, whenever it is
     * nonzero.
     */
    private int StatusCheck = 0;
    // MSR variables
    // MSR
	// MSR track
    private byte []MsrTrack1 = new byte[200];
    /**
     * Each track buffer holds up to 200 bytes of one decoded track, zero-filled otherwise;
     * ptrmsrGetDataReceiveData fills them and the MsrTrackN getters copy them out.
     */
    private byte []MsrTrack2 = new byte[200];
    private byte []MsrTrack3 = new byte[200];
    // 0=none 1=receive success
    // MSR read OK/NG flag.
    private int MsrTrack1_Status = 0;
    /**
     * Set to 1 by ptrmsrGetDataReceiveData when a track was parsed; the MsrTrackN getters return a
     * copy only when it is 1 and then reset it to 0, so each swipe's data is handed out once.
     */
    private int MsrTrack2_Status = 0;
    private int MsrTrack3_Status = 0;
    //Image
    private byte[] iImage1 = null;
    /**
     * Bitmaps inserted by the ESC|1B and ESC|2B sequences in ptrPrintEscText; the first
     * iImageNSize bytes of each array are copied.
     */
    private byte[] iImage2 = null;
    private int iImage1Size = 0;
    private int iImage2Size = 0;
    /**
     * Key codes of the images stored in printer NV memory, refilled by GetNVImageAddressList; each
     * entry wraps a 2-byte array whose absolute get(0) and get(1) return the two ASCII digits.
     */
    private ArrayList<ByteBuffer> NVImageAddressList;
    
	/********************************************************************************************/
	/*                                         Global valiable                                  */
	/********************************************************************************************/
	// output buffer shared by the command builders, filled through inputOutBuffer()
    private byte[] globaliOutBuffer_iOutBuffer = null;
	/**
	 * Growable command buffer used by ptrPrintEscText: MaxLength is the capacity of
	 * globaliOutBuffer_iOutBuffer and Size the number of bytes filled so far; inputOutBuffer
	 * enlarges it when needed.
	 */
	private int globaliOutBuffer_MaxLength = 0;
	private int globaliOutBuffer_Size = 0;
	private ByteBuffer globaliOutBuffer_ByteBuffer = null;
	
    
    /**
     * Milliseconds Disconnect() sleeps before closing the threads, so data already handed to the
     * stream has time to go out; values of 0 or less skip the sleep.
     */
    private int nWaitTimeforDisconnect = 3000;
    /**
     * Loop condition of the reader thread: set before cancel so ConnectedThread.run stops, and
     * cleared before each new reader starts, since a reader started with it true would exit at
     * once.
     */
    private boolean bTerminate = false;
    /**
     * Cache for GetPrinterModel; 0 means not yet detected, so the model query is sent only until a
     * model is recognised.
     */
    private int PrinterModelID = 0;
    
    /**
     * Target of the background status messages sent by transmitLastStatusBack from the reader
     * thread; only the four-argument TCP Connect sets these two.
     */
    private Handler mHandler;
    private Activity mActivity;
    /**
     * Used by GetConfiguration and SetConfiguration against reAddr.
     */
    private ConfigurationTool mConfigurationTool = new ConfigurationTool();
    /**
     * Non-null only after a successful USB Connect; write() sends through it when Com_Mode is
     * Com_USB.
     */
    private UsbLauncher mUsbLauncher;
    
    /**
     * When false, TCP methods call Disconnect(0) after each operation, so the next call reconnects
     * through ReConnect. Set by the four-argument TCP Connect, MsrReady and SetConnection(true);
     * cleared by Disconnect(int) and MsrCancel.
     */
    private boolean mKeepConnection = false;
    /**
     * Charset name for the four-argument PrintText, chosen once from the default locale in the
     * constructor.
     */
    private String mstrEncoding;

    /**
     * Return codes; most methods return these as bare literals (0, 102, 103, 201, 401, 402, 403,
     * 501) rather than through the names.
     */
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

    
    /**
     * HRI position values passed as aiHriPos; bcMake1st sends 0 to 2 as the GS H parameter and
     * rejects other values with 201.
     */
    public static final int BXL_BC_TEXT_NONE			= 0;
    public static final int BXL_BC_TEXT_ABOVE			= 1;
    public static final int BXL_BC_TEXT_BELOW			= 2;	
                             
    /**
     * Barcode type codes for PrintBarcode: 101 to 111 are built by bcMake1st, 200 and 202 to 207
     * by bcMake2st.
     */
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
    
    /**
     * Code page numbers for SetCharacterSet; the accepted ranges 0–5, 16–19, 21–31, 33–41 and 255
     * match these values, and the stored value goes out as the ESC t parameter.
     */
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
    
    /**
     * International character set numbers for SetInterCharacterSet, which accepts 0 to 13 and
     * sends the value as the ESC R parameter.
     */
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
    
    /**
     * Alignment codes, used directly as the third byte of ESC a.
     */
    public static final int BXL_ALIGNMENT_LEFT                        = 0;
    public static final int BXL_ALIGNMENT_CENTER                      = 1;
    public static final int BXL_ALIGNMENT_RIGHT                       = 2;
    
    /**
     * Width sentinels for printImage2: -1 means fit to the paper width; both values pass its range
     * check.
     */
    public static final int BXL_WIDTH_NONE = -2;
    public static final int BXL_WIDTH_FULL = -1;
 
    /**
     * Attribute bits for PrintText's nAttribute: prnBaseMode maps 0x01 to ESC ! bit 0x01, 0x02 to
     * 0x08, 0x04 to 0x80, and 0x08 to GS B on.
     */
    public static final int BXL_FT_DEFAULT                            = 0x0000;
    public static final int BXL_FT_FONTB                              = 0x0001;
    public static final int BXL_FT_BOLD                               = 0x0002;
    public static final int BXL_FT_UNDERLINE                          = 0x0004;
    public static final int BXL_FT_REVERSE                            = 0x0008;
    
    /**
     * Size codes for nTextSize: the high nibble is the width multiplier minus one, the low nibble
     * the height multiplier minus one; OR one of each, e.g. BXL_TS_1WIDTH | BXL_TS_1HEIGHT = 0x11.
     * prnTextSizeMode accepts only nibbles 0 to 7.
     */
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
    
     

    /**
     * 402 comes from ConnectedThread.write or a short USB send; 403 from a reply of the wrong
     * shape or, in most queries, a reply timeout.
     */
    public static final int BXL_ERR_WRITE	= 402;  // Attempt to write data to printer. 
    public static final int BXL_ERR_READ	= 403;  // Attempt to read data from printer. 

    /**
     * Power levels 700 to 704; GetPowerStatus maps the reply byte 0x30 to 0x34 onto these values.
     */
    public static final int BXL_PWR_HIGH				= 0x02BC;  // System power is high.
    public static final int BXL_PWR_MIDDLE			= 0x02BD;  // System power is middle.
    public static final int BXL_PWR_LOW				= 0x02BE;  // System power is low.
    public static final int BXL_PWR_SMALL				= 0x02BF;  // System power is small.
    public static final int BXL_PWR_NOT				= 0x02C0;  // Unable to obtain information concerning system power.

    /**
     * Status codes from 600 up; m_lState uses 600, 604 and 605 as literals, and GetStatus ORs
     * 0x25A or 0x25B into its result.
     */
    public static final int BXL_STS_NORMAL			= 0x0258;  // Not in error state 
    public static final int BXL_STS_COVEROPEN			= 0x0259;  // Printer cover is open.
    public static final int BXL_STS_EMPTYPAPER		= 0x025a;  // Paper is empty.
    public static final int BXL_STS_POWEROVER			= 0x025b;
    public static final int BXL_STS_MSRMODE			= 0x025C;  // Magnetic stripe reader is waiting.
    public static final int BXL_STS_ICMODE			= 0x025D;  // IC card reader is waiting.
    public static final int BXL_STS_ERROR				= 0x025e;  // Unrecoverable error has occurred.
    public static final int BXL_STS_DRAWER_LOW		= 0x025f;  // Drawer is attached and low status.
    public static final int BXL_STS_DRAWER_HIGH		= 0x0260;  // Drawer is attached and high status.

    /**
     * transmitLastStatusBack posts these, with the drawer and cover codes above, as Message.what
     * values.
     */
    public static final int BXL_STS_MECHANICAL_ERROR	= 0x0261; 
    public static final int BXL_STS_AUTO_CUTTER_ERROR	= 0x0262; 
    public static final int BXL_STS_PAPER_NEAR_END	= 0x0263;  
    public static final int BXL_STS_NO_PAPER			= 0x0264;  
    
    /**
     * Printer Command
     */
    private static final byte[]
    		//Query Printer Status
    		czESC02 = new byte[] {0x10, 0x04, 0x02, },
    		czESC04 = new byte[] {0x10, 0x04, 0x04, },
    		//Get Power Status
    		GetCmdPower = new byte[] {0x1D, 0x49, 0x62, },
    		MSR_TRACK123_READERMODE_COMMAND = new byte[] {0x1B, 0x4D, 0x42, },
    		MSR_CANCEL_READERMODE_COMMAND = new byte[] {0x1B, 0x4D, 0x63, },
    		  		
    		IC_PowerON = new byte[] {0x1F, 0x53, 0x12, },
    		IC_PowerOFF  = new byte[] {0x1F, 0x53, 0x11, },
    		IC_StatusGet = new byte[] {0x1F, 0x53, 0x17, },
    		MSR_SETTING_VALUE_COMMAND = new byte[] {0x1B, 0x4D, 0x49, },
    		ESC_CR   = new byte[] {0x0d,},
    		// 0A (ESC/POS) : Print data in Buffer and Feed 1 line
    		ESC_LF = new byte[] {0x0a,},
    		// 0C (ESC/POS) : Print data in Buffer and Feeds the paper to the start position of the next label
    		ESC_FF = new byte[] {0x0c,},
    		msr_track_tail = new byte[] {0x03, 0x0D, 0x0A, },
    		IC_ApduHeader = new byte[] {0x1F, 0x53, 0x15, },
    // ESC a n : select justification
    	    ESC_AlignNormal = new byte[] {0x1B, 0x61, 0x00},
    	    ESC_AlignCenter = new byte[] {0x1B, 0x61, 0x01},
    	    ESC_AlignRight = new byte[] {0x1B, 0x61, 0x02},
    // GS B n : reverse printing on/off
    	    GS_B_Enabled   = new byte[] {0x1D, 0x42, 0x01},
    	    GS_B_Disabled = new byte[] {0x1D, 0x42, 0x00}
    		;
    
    /**
     * Not final and changed in place: prnBaseMode and ptrPrintEscText write ESC_FontChar[2],
     * prnTextSizeMode and ptrPrintEscText write GS_FontSize[2]. Being static, the last value
     * written carries over to later calls and to every instance.
     */
    private static byte[]
    // GS ! n : character size
    	    GS_FontSize = new byte[] {0x1D, 0x21, 0x00},
    // ESC ! n : character print mode
    	    ESC_FontChar = new byte[] {0x1B, 0x21, 0x00}
    		;
    
    /**
     * Mode and calibration commands sent by ChangeMode and AutoCalibration; all three share the
     * first two bytes and differ only in the last.
     */
    private static final byte[]
    /**
     * Printer Mode Command
     */
    	    Label_Mode = new byte[] {0x08, 0x4c, 0x4c},
    	    Receipt_Mode = new byte[] {0x08, 0x4c, 0x52},
    /**
     * Auto calibration command
     */
    	    Auto_Calibration = new byte[] {0x08, 0x4c, 0x41}
    		;
    
    
    public static final int BXL_MSR_TRACK123 = 0;
    public static final int BXL_MSR_TRACK1 = 1;
    public static final int BXL_MSR_TRACK2 = 2;
    public static final int BXL_MSR_TRACK3 = 3;
    public static final int BXL_MSR_TRACK12 = 4;
    public static final int BXL_MSR_TRACK23 = 5;
    
	/**
	 * Sets DeviceMoldel to 2 only when Build.MODEL equals one specific model string, which makes
	 * write() use 256-byte chunks, and picks the text charset from the current locale.
	 */
	public BxlService() 
	{
		
		if(logenable)TextLog.log.o(TAG, "ON Contructor_BxlService");
	  	if("HTC Desire".equals(android.os.Build.MODEL))   
		    	{
		    		DeviceMoldel = 2;
		    		if(logenable)TextLog.log.o(TAG, Build.MODEL + " " + "HTC Desire".equals(android.os.Build.MODEL));
		    	}
	  	else {
	  		DeviceMoldel = 1;
	  		if(logenable)TextLog.log.o(TAG, Build.MODEL + " " + "HTC Desire".equals(android.os.Build.MODEL));
	  		}
	  	// Computed once, so a later locale change does not affect PrintText's default charset.
	  	mstrEncoding = getEncoding();
	}
	

	/**
	 * Decodes a 4-byte automatic status report, recognised by the low four bits of byte 3 all
	 * being set, and posts one Handler message per condition found, each with mActivity as obj.
	 * Returns true when the data had that shape, false without posting otherwise. The reader
	 * thread calls it, and mHandler must be non-null by then, which the four-argument TCP Connect
	 * ensures.
	 */
	static boolean transmitLastStatusBack(byte[] data, Handler mHandler, Activity mActivity)
	{
		boolean bRet = false;
		if ((data != null) && (data.length >= 4) && ((data[3] & 15) == 15))
		{
			int lStatus = data[0];
			// Posted for every recognised report, before any bit is tested.
			mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_DRAWER_LOW, mActivity));
			// A drawer bit set here posts DRAWER_HIGH as well, so such a report yields both drawer
			// messages.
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

			// Both bits of the mask must be set: byte 2 = 0x03 posts PAPER_NEAR_END, 0x01 alone
			// does not.
			if ((data[2] & 3) == 3)
			{
				// The paper is near its end, then send appropriate message to the client.
				mHandler.sendMessage(Message.obtain(mHandler, BxlService.BXL_STS_PAPER_NEAR_END, mActivity));
			}

			// Likewise 0x0C is needed for NO_PAPER; 0x04 alone posts nothing here.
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
	 * Sends bytes on the active transport. USB goes to UsbLauncher and succeeds only if every byte
	 * was taken; Bluetooth and TCP go through ConnectedThread.write, split into fixed-size chunks
	 * with a short sleep after each to pace the data. Returns 0 or 402; a failing full chunk stops
	 * the loop at once. Synchronized so the chunks of two callers cannot interleave.
	 */
	public synchronized int write(byte[] out)
	{
		int ret = 0;
		
		if(Com_Mode == Com_USB)
		{
			if(mUsbLauncher.sendCommand(out)!=out.length)
				return BXL_ERR_WRITE;
			else
				return BXL_SUCCESS;
		}
		TextLog.log.o(TAG, "write out.length " + out.length);
		
		
		
		// DeviceMoldel 2 path: 256-byte chunks, with 50 ms after a single-chunk write and 60 ms
		// after each chunk otherwise.
		if(DeviceMoldel == 2)		// HTC_Desire
		{
			
			// Example: 600 bytes give 2 full chunks (512 bytes) and a remainder of 88 bytes.
			int PackageSize1 = out.length/PackagectsendBuffer1.length;
			int RemainderOfPackage1 = out.length%PackagectsendBuffer1.length;
			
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
						// The shared chunk buffer is filled completely on each pass, since
						// ConnectedThread.write sends the whole array it is given.
						PackagectsendBuffer1[iPackage1_2] = out[(iPackage1*PackagectsendBuffer1.length) + iPackage1_2];
					}
					TextLog.log.o(TAG, "write(outSize<=PackagectsendBuffer1Size) :" + iPackage1 + " " + PackageSize1);
					ret = mConnectedThread.write(PackagectsendBuffer1);
					// Stop at the first failing chunk so no later data goes out after a lost
					// piece.
					if(ret!=0)
					{
						return ret;
					}
					SystemClock.sleep(60);
				}
				if(RemainderOfPackage1 != 0)
				{
					// The remainder needs an array of exactly its size, because write sends whole
					// arrays.
					byte[] RemainderOfPackage1Buffer = new byte[RemainderOfPackage1];
					TextLog.log.o(TAG, "write(outSize<=PackagectsendBuffer1Size) :" + RemainderOfPackage1);
					for(int iPackage1_2 = 0; iPackage1_2 < RemainderOfPackage1; iPackage1_2++)
					{
						RemainderOfPackage1Buffer[iPackage1_2] = out[(PackageSize1*PackagectsendBuffer1.length) + iPackage1_2];
					}
					TextLog.log.o(TAG, "remind : " + RemainderOfPackage1 + " write(RemainderOfPackage1):" + RemainderOfPackage1);
					// The remainder's result becomes the method's return value.
					ret = mConnectedThread.write(RemainderOfPackage1Buffer);
					SystemClock.sleep(60);
				}
			}
		}
		else
		{
			// Example: 10000 bytes give 2 full 4096-byte chunks and a 1808-byte remainder.
			int PackageSize = out.length/PackagectsendBuffer.length;
			int RemainderOfPackage = out.length%PackagectsendBuffer.length;
			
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
		
		// Reached only for data that needed chunking; holds the result of the last write made.
		return ret;
	}

	/**
	 * Connects over Bluetooth to the first paired device whose address starts with one of two
	 * fixed prefixes. Returns 401 while Com_Mode is TCP, closes any old connect and reader
	 * threads, then starts ConnectThread and polls every 10 ms for about 5 s. An ended thread with
	 * mSocket still set means success: a reader thread starts, connectState is set and Com_Mode
	 * becomes Bluetooth. Returns 0 or 401.
	 */
	public synchronized int Connect() {
		/**
		 * When recall connect method, Disconnect port & stop thread.
		 */
		TextLog.init(null, 4);
		TextLog.log.o("BXLSERVICE", "Bluetooth connect");

		// 이미 WiFi모드로 접속이 성립되어 있다면
		if (Com_Mode == Com_WiFi_TCP) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		// Cancelling closes the previous socket before a new attempt.
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		// Set bTerminate and wait 100 ms so the old reader loop can leave before cancel closes its
		// streams.
		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate=true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mAdapter == null) {
			TextLog.log.o("BXLSERVICE" ,"Device does not support Bluetooth");
			Com_Mode = Com_Initial;
			return 401;
		}

		// Bluetooth must already be on; the method does not enable it.
		if (!mAdapter.isEnabled()) {
			TextLog.log.o("BXLSERVICE" ,"Bluetooth is disable...trun on bluetooth.");
			Com_Mode = Com_Initial;
			return 401;
		}

		Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();

		// If there are paired devices
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// Only the first matching paired device is tried; its failure or timeout returns
				// without trying other matches.
				if ( device.getAddress().startsWith("00:06") ||device.getAddress().startsWith("00:19")) {
					TextLog.log.o("BXLSERVICE" ,"Bluetooth ConnectThread new ConnectThread(device)...");
					mConnectThread = new ConnectThread(device);
					mConnectThread.setDaemon(true);
					mConnectThread.start();
					// Up to 499 waits of 10 ms, roughly 5 s.
					for (int i = 1; i < 500; i++) {

						SystemClock.sleep(10);
						// ConnectThread.run nulls mSocket when connect() throws, so an ended
						// thread that left a socket means the connect succeeded.
						if(mConnectThread.isAlive() == false && mSocket != null) {
							TextLog.log.o("BXLSERVICE" ,"Bluetooth connect success");
							// Receive state is reset and bTerminate cleared before the new reader
							// starts.
							recvBytes=0;
							bTerminate=false;
							mConnectedThread = new ConnectedThread(mSocket);
							mConnectedThread.setDaemon(true);
							mConnectedThread.start();
							connectState = true;
							Com_Mode = Com_BlueTooth;
							return 0;
						}

						if(mConnectThread.isAlive() == false && mSocket == null) {
							TextLog.log.o("BXLSERVICE" ,"Bluetooth connect exception");
							return 401;
						}

						if(logenable)TextLog.log.o("BXLSERVICE" ,"Bluetooth connect waiting...." + (i * 10) + "msec");
					}

					// Timeout: cancel closes the socket, which ends a connect() still blocked in
					// the thread.
					TextLog.log.o("BXLSERVICE" ,"Bluetooth connect timeout");
					if (mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}

					return 401;
				}
			}
		}
		TextLog.log.o("BXLSERVICE" ,"Bluetooth does not exist");
		return 401;
	}

	/**
	 * Connects to the given Bluetooth address via _Connect, then checks the link by sending
	 * MSR_SETTING_VALUE_COMMAND and waiting about 1.1 s (11 polls of 100 ms). A 4-byte reply of
	 * the expected header (55, -128, any, 0) returns 0 whatever its third byte; another nonempty
	 * reply returns 403 with the link left up; no reply closes the link and returns 403.
	 */
	public synchronized int Connect(String BtAddr) {

		int res[] = new int[1];

		TextLog.init(null, 4);

// 이미 WiFi모드로 접속이 성립되어 있다면
		if (Com_Mode == Com_WiFi_TCP) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		// A failed Bluetooth connect returns its result at once, before any write.
		res[0] = _Connect(BtAddr);
		if (res[0] != 0) {
			return res[0];
		}

		// MsgType 1 makes the reader complete a reply only after four bytes.
		MsgType = 1;
		recvBytes = 0;
		// Cleared before the write so the loop below waits for the receive side to set it again
		// once the reply has been read into recvBuffer.
		recievedState = false;

		res[0] = write(MSR_SETTING_VALUE_COMMAND);

		// Only a 402 from the write ends the method here.
		if (res[0] == 402) {
			TextLog.log.o("BXLSERVICE" ,"GetStatus_write_ERROR");
			return res[0];
		}

		for (int j = 0; j <= 10; j++) {
			if (recievedState) {
				if (recvBytes != 0) {
					if (recvBytes == 4 && recvBuffer[0] == 55
							&& recvBuffer[1] == -128
							&& recvBuffer[3] == 0) {
						// Every value of the third byte leads to the same result; the branches
						// differ only in the byte tested.
						if (recvBuffer[2] == 65) {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 66) {
							recvBytes=0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 67) {
							recvBytes=0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 68) {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 69) {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 70) {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else if (recvBuffer[2] == 71) {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						} else {
							recvBytes = 0;
							Com_Mode = Com_BlueTooth;
							return 0;
						}
					} else {
						// A reply of another shape still leaves Com_Mode at Bluetooth, but returns
						// 403.
						recvBytes = 0;
						Com_Mode = Com_BlueTooth;
						return 403;
					}
				}
			}
			SystemClock.sleep(100);
		}

		// No reply within the wait: mark the link down and close both threads; recievedState goes
		// back to true so the next request starts from a clean flag.
		connectState = false;
		recievedState = true;
		recvBytes = 0;

		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}


		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate=true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		TextLog.log.o("BXLSERVICE" ,"Unable to read; close the socket and get out");
		return 403;
	}

	/**
	 * Opens a Bluetooth RFCOMM link to the given address: closes earlier threads, starts
	 * ConnectThread on the remote device and polls every 100 ms for about 5 s. On success it
	 * starts the reader, sets connectState and Com_Mode to Bluetooth and returns 0; otherwise 401.
	 * It does not test whether Bluetooth is enabled or whether Com_Mode is TCP.
	 */
	public synchronized int _Connect(String BtAddr) {

		TextLog.log.o("BXLSERVICE" ,"Bluetooth connect");
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate=true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mAdapter == null) {
			TextLog.log.o("BXLSERVICE" ,"Device does not support Bluetooth");
			return 401;
		}

		// getRemoteDevice throws IllegalArgumentException for a malformed address; nothing here
		// catches it.
		mDevice = mAdapter.getRemoteDevice(BtAddr);

		if (mDevice == null) {
			TextLog.log.o("BXLSERVICE" ,"Device does not support Bluetooth");
			return 401;
		}

		mConnectThread = new ConnectThread(mDevice);
		mConnectThread.setDaemon(true);
		mConnectThread.start();


		// 50 polls of 100 ms, about 5 s.
		for (int i = 0; i < 50; i++) {

			SystemClock.sleep(100);

			if(mConnectThread.isAlive() == false && mSocket != null) {
				TextLog.log.o("BXLSERVICE" ,"Bluetooth connect success");
				recvBytes=0;
				bTerminate=false;
				mConnectedThread = new ConnectedThread(mSocket);
				mConnectedThread.setDaemon(true);
				mConnectedThread.start();
				connectState = true;
				Com_Mode = Com_BlueTooth;
				return 0;
			}

			if(mConnectThread.isAlive() == false && mSocket == null) {
				TextLog.log.o("BXLSERVICE" ,"Bluetooth connect exception");
				return 401;
			}
		}

		TextLog.log.o("BXLSERVICE" ,"Bluetooth connect timeout");
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		return 401;
	}

	/**
	 * TCP connect that also registers a Handler and Activity for background status messages and
	 * turns keep-connection on. A null handler returns 201 at once; a null activity returns 201
	 * after mHandler has already been replaced. For models 3100 and 3200 it then sends GS a with n
	 * = 15, the command that enables automatic status reports, whose 4-byte replies the reader
	 * routes to transmitLastStatusBack.
	 */
	public synchronized int Connect(String server_ip, int port, Activity activity, Handler handler) {

		if (handler == null ) {
			return 201;
		}
		mHandler = handler;

		if (activity == null) {
			return 201;
		}
		mActivity = activity;

		// Set before connecting so later print calls keep the socket open instead of closing it
		// after each job.
		mKeepConnection = true;

		int returnValue = Connect(server_ip, port);
		if (returnValue == 0) {
			// GetPrinterModel sends a query and waits for the reply, so it can only run once the
			// link is up.
			int nModel = GetPrinterModel();
			if ( (nModel == 3100)
					|| (nModel == 3200) ) {

				// '\141' is octal for 97 ('a') and '\017' is octal for 15, giving GS a 15.
				byte[] command_get06_type = new byte[] { 0x1D, '\141', '\017' };

				int res = write(command_get06_type);
				if( res == 0 ) {
					recievedState = false;
				}
			}

		}

		return returnValue;

	}

	/**
	 * Opens a TCP link. ConnectThread's TCP constructor creates the socket synchronously and the
	 * thread itself is never started, so wSocket is already set or null once the constructor
	 * returns. On success a reader thread starts, connectState is set, Com_Mode becomes TCP and
	 * address and port are kept for ReConnect. Returns 401 when Com_Mode is Bluetooth or the
	 * socket could not be opened.
	 */
	public synchronized int Connect(String server_ip, int port) {

		TextLog.init(null, 4);

		TextLog.log.o("BXLSERVICE" ,"Wifi connect");


		// Runs before the Bluetooth check below, so existing threads are closed even when the call
		// then returns 401.
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate=true;
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		// 만일 BlueTooth모드로 이미 접속이 성립되어 있다면
		if (Com_Mode == Com_BlueTooth) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the BlueTooth ");
			return 401;
		}

		// Constructing the thread opens the socket, blocking until connected or failed; failure
		// leaves wSocket null.
		mConnectThread = new ConnectThread(server_ip, port);
		mConnectThread.setDaemon(true);
		// wSocket을 alive 상태로 만듬.

		if(wSocket != null) {
			TextLog.log.o("BXLSERVICE" ,"WiFi connect success");
			recvBytes=0;
			bTerminate=false;
			mConnectedThread = new ConnectedThread(wSocket);
			mConnectedThread.setDaemon(true);
			bTerminate=false;
			mConnectedThread.start();
			// setDaemon on a started thread throws IllegalThreadStateException, which is caught
			// and logged; the daemon flag was already set before start().
			try {
				mConnectedThread.setDaemon(true);
			} catch (IllegalThreadStateException e)
			{
				e.printStackTrace();
				TextLog.log.o("BXLSERVICE" ,mConnectedThread.getState().toString());
			}
			connectState = true;
			Com_Mode = Com_WiFi_TCP;
			// Remembered for ReConnect and for the configuration tool.
			reAddr = server_ip;
			rePort = port;
			return 0;
		}
		TextLog.log.o("BXLSERVICE" ,"WiFi Connetion Error_Connect(String BtAddr)");

		return 401;

	}

	/**
	 * Opens a USB link through a new UsbLauncher that is given recvBuffer and the handler. No
	 * ConnectedThread is started; on failure the launcher is dropped and 401 returned.
	 */
	public int Connect(UsbManager usbManager, Activity activity, Handler handler) {
		TextLog.init(activity, 3);
		mUsbLauncher = new UsbLauncher(usbManager, activity, handler, recvBuffer);
		//connect
		if (mUsbLauncher.connect()) {
			Com_Mode = Com_USB;
			connectState = true;
			return 0;
		} else {
			mUsbLauncher = null;
			return 401;
		}
	}

	/**
	 * Bluetooth reconnects through Connect(), which takes the first paired device with a matching
	 * address prefix, not necessarily the address once given to Connect(String); TCP reopens
	 * reAddr and rePort.
	 */
	public synchronized int ReConnect() {
		int res[] = new int[1];

		TextLog.log.o("BXLSERVICE" ,"ReConnect");
		// Reconnects using the last mode; with mode 0 there is no link to reopen and 401 is
		// returned; with mode 3 nothing is attempted and 0 is returned.
		if (Com_Mode == Com_BlueTooth) {
			res[0] = Connect();
		} else if (Com_Mode == Com_WiFi_TCP) {
			res[0] = Connect(reAddr, rePort);
		} else if (Com_Mode == Com_Initial) {
			res[0] = 401;
		}

		return res[0];
	}
	/**
	 * Closes the active link. USB disconnects the launcher and returns 0 without touching threads.
	 * TCP reconnects first if the link is marked down, sends GS a with n = 0 to turn automatic
	 * status reports off, then closes after the configured wait; other modes close directly.
	 */
	public synchronized int Disconnect() {
		// 연결된 USB인 경우
		if (Com_Mode == Com_USB) {
			if (mUsbLauncher != null)
				mUsbLauncher.disconnect();
			return 0;
		} else if(Com_Mode== Com_WiFi_TCP){
			if(!connectState) {
				if(ReConnect() != 0)
				{
					if(m_lState == 604)
					{
						recievedState = false;
						MsgType=2;
					}
					TextLog.log.o("BXLSERVICE" ,"GetStatus_Bluetooth reconnect fail");
					return 401;
				}
			}
			// command[2] stays 0, giving GS a 0.
			byte[] command = new byte[3];
			command[0] = (byte)0x1D;
			command[1] = (byte)0x61;

			int res=write(command);
			if(res == 0) {
				recievedState = true;
			}

			// The configured wait, 3000 ms by default, gives the printer time to take the data
			// already sent.
			return Disconnect(nWaitTimeforDisconnect);
		} else
			return Disconnect(nWaitTimeforDisconnect);
	}

	public int getnWaitTimeforDisconnect() {
		return nWaitTimeforDisconnect;
	}

	/**
	 * Wait in milliseconds used by Disconnect(); 0 or less skips the sleep.
	 */
	public void setnWaitTimeforDisconnect(int nWaitTimeforDisconnect) {
		this.nWaitTimeforDisconnect = nWaitTimeforDisconnect;
	}

	/**
	 * Stops the reader and connect threads and closes the socket after sleeping wait ms.
	 * bTerminate is set first so the reader loop exits; keep-connection is cleared; USB returns
	 * 103. Com_Mode goes back to Com_Initial except on TCP, so ReConnect can later reopen a TCP
	 * link but returns 401 after a closed Bluetooth link.
	 */
	public int Disconnect(int wait) {

		TextLog.log.o("BXLSERVICE" ,"Bluetooth disconnect");
		bTerminate=true;
		mKeepConnection = false;
		if (Com_Mode == Com_USB)
			return 103;

		TextLog.log.o("BXLSERVICE" ,"Bluetooth disconnect : sleep= " + wait);

		// mywait blocks on the Runtime monitor for 100 ms; these extra pauses happen only on
		// Bluetooth.
		if (Com_Mode == Com_BlueTooth)
			mywait(100);

		if(wait > 0)
			SystemClock.sleep(wait);

		if (mConnectedThread != null) {
			// interrupt alone does not end a blocked stream read; cancel closes the streams and
			// socket, which ends the reader's read with an exception.
			mConnectedThread.interrupt();
			bTerminate=true;
			if (Com_Mode == Com_BlueTooth)
				mywait(100);

			mConnectedThread.cancel();
			mConnectedThread = null;

		}

		if (mConnectThread != null) {
			mConnectThread.interrupt();
			if (Com_Mode == Com_BlueTooth)
				mywait(100);

			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (Com_Mode == Com_BlueTooth)
			mywait(100);

		// TCP keeps its mode so ReConnect knows to reopen the socket.
		if(Com_Mode != Com_WiFi_TCP)
			Com_Mode = Com_Initial;

		return 0;
	}

	/**
	 * Maps the default locale's language to a charset name: Korean EUC_KR, Japanese EUC_JP,
	 * Chinese EUC_CN for country CN and BIG5 for any other country, Turkish ISO-8859-9, Polish and
	 * Hungarian ISO-8859-2, Russian ISO-8859-5, French ISO-8859-15, and ISO-8859-1 for every other
	 * language.
	 */
	public String getEncoding() {
		Locale current = java.util.Locale.getDefault();
		String language = current.getLanguage();
		String country = current.getCountry();

		TextLog.log.o("BXLSERVICE" ,"Current language :" + language + ", country :" + country);

		if (language.equals(new Locale("ko", "", "").getLanguage())) {
			return "EUC_KR";

		} else if (language.equals(new Locale("ja", "", "").getLanguage())) {
			return "EUC_JP";

		} else if (language.equals(new Locale("zh", "", "").getLanguage())) {
			// Any Chinese locale whose country is not CN, including one with no country, gets
			// BIG5.
			if(country.equals("CN"))
				return "EUC_CN";
			else
				return "BIG5";


		} else if (language.equals(new Locale("tr", "", "").getLanguage())) {
			return "ISO-8859-9";

		} else if (language.equals(new Locale("pl", "", "").getLanguage()) || language.equals(new Locale("hu", "", "").getLanguage())) {
			return "ISO-8859-2";

		} else if (language.equals(new Locale("ru", "", "").getLanguage())) {
			return "ISO-8859-5";

		} else if (language.equals(new Locale("fr", "", "").getLanguage())) {
			return "ISO-8859-15";

		} else {
			return "ISO-8859-1";
		}
	}

	/**
	 * Prints text in the charset chosen at construction: reconnects when the link is marked down,
	 * delegates to the five-argument form, then closes a TCP link unless keep-connection is on.
	 */
	public int PrintText(String strMsg, int nAlignment, int nAttribute,
						 int nTextSize) {
		int returncode[] = new int[1];

		if(!connectState) {
			if(ReConnect() != 0)
			{
				// While the printer is in MSR reader mode (604), the receive side is put back into
				// MSR framing (MsgType 2) with no reply pending, so a swipe arriving later is
				// still decoded into the track buffers. The same step recurs in most methods
				// before each return.
				if (m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				return 401;
			}
		}

		// The five-argument form neither reconnects nor disconnects; this wrapper does both.
		returncode[0] = PrintText(strMsg, nAlignment, nAttribute, nTextSize, mstrEncoding);

		// Closing after each job on TCP means the next call reconnects via ReConnect.
		if (Com_Mode == Com_WiFi_TCP)
		{
			if (!mKeepConnection)
			{
				Disconnect(0);
			}
		}

		return returncode[0];
	}

	/**
	 * Builds one command block and sends it in a single write: the random security prefix, 14
	 * bytes of base-mode commands, 3 of alignment, 3 of GS ! size, the text encoded in strCodePage
	 * and a trailing zero. An argument rejected by a builder returns 201 before anything is sent;
	 * a 402 closes the threads and marks the link down.
	 */
	public int PrintText(String strMsg, int nAlignment, int nAttribute, int nTextSize, String strCodePage) {

		// The prefix from MakeSecurityCode is 18 to 25 bytes, well within this 128-byte array.
		byte attributeCmd[] = new byte[128];
		byte cmdAlignMode[] = new byte[3];
		byte cmdPrnBaseMode[] = new byte[14];
		byte cmdPrnFontMode[] = new byte[3];

		byte[] printBuffer = null;
		int res[] = new int[1];

		TextLog.log.o("BXLSERVICE" ,"PrintText");

		// A nonzero StatusCheck is returned before anything is built.
		if(StatusCheck !=  0) {
			TextLog.log.o("BXLSERVICE" ,"PrintText_Printer status fail : ");
			return StatusCheck;
		}

		res[0] = 0;

		if(m_lState == 604) {
			recievedState = false;
			MsgType=2;
		}
		// MakeSecurityCode draws random values, so the prefix and its length cmdCount change on
		// every call.
		int cmdCount = MakeSecurityCode(attributeCmd);

		// Each builder fills its fixed-size array and returns 201 for an out-of-range value, which
		// aborts before any write.
		res[0] = prnAlignMode(nAlignment, cmdAlignMode);
		if (res[0] == 201) {
			if(m_lState == 604) {
				recievedState = false;
				MsgType=2;
			}
			return 201;
		}

		res[0] = prnBaseMode(nAttribute, cmdPrnBaseMode);
		if (res[0] == 201) {
			if(m_lState == 604) {
				recievedState = false;
				MsgType=2;
			}
			return 201;
		}

		res[0] = prnTextSizeMode(nTextSize, cmdPrnFontMode);
		if (res[0] == 201) {
			if(m_lState == 604) {
				recievedState = false;
				MsgType=2;
			}
			return 201;
		}

		byte textData[]=null;

		// A null or unsupported charset name falls back to the platform default charset.
		try
		{
			textData = strMsg.getBytes(strCodePage);
			new String(textData, strCodePage);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			textData = strMsg.getBytes();
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			textData = strMsg.getBytes() ;
		}

		// security code, base mode, alignment, text size, text and a terminating zero
		ByteBuffer buffer = ByteBuffer.allocate(cmdCount + 3 + 14 + 3 + textData.length + 1);
		printBuffer = buffer.array();

		for (int i = 0; i < printBuffer.length; i++) {
			printBuffer[i] = 0;
		}

		for (int i = 0; i < cmdCount; i++) {
			printBuffer[i] = attributeCmd[i];
		}

		// The base-mode block is placed before the alignment block, although the builders ran in
		// the other order.
		for (int i = 0; i < 14; i++) {
			printBuffer[cmdCount + i] = cmdPrnBaseMode[i];
		}

		for (int i = 0; i < 3; i++) {
			printBuffer[cmdCount + 14 + i] = cmdAlignMode[i];
		}

		for (int i = 0; i < 3; i++) {
			// Offsets: alignment at cmdCount + 14, size at cmdCount + 17, text from cmdCount + 20.
			// Example: cmdCount 23 puts the text at 43.
			printBuffer[3 + cmdCount + 14 + i] = cmdPrnFontMode[i];
		}

		for(int i = 0; i<textData.length; i++){
			printBuffer[3 + cmdCount + 14 + 3 + i] = textData[i];
		}
		printBuffer[printBuffer.length - 1] = (byte) 0x000;

		// No reply is expected for printing, so the request flag is marked satisfied before the
		// write.
		recievedState = true;
		recvBytes=0;

		res[0] = write(buffer.array());
		((Buffer) buffer).clear();

		// A 402 means the stream write threw: both threads are closed and connectState cleared, so
		// the next call reconnects.
		if(res[0] == 402) {
			TextLog.log.o("BXLSERVICE" ,"PrintText_write_ERROR");
			connectState = false;

			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}

			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate=true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}
			TextLog.log.o("BXLSERVICE" ,"PrintText_Unable to write; closed the socket and get out");
		}
		if(m_lState == 604) {
			recievedState = false;
			MsgType=2;
		}

		return res[0];

	}

    /**
     * Return Printer Status
     *
     * @return Printer Status State
     */
    public int GetStatus() {

        // Two real-time queries in sequence, DLE EOT 2 then DLE EOT 4, each framed with MsgType 0
        // and awaited for about 3 s. The first reply gives 601 for bit 0x04, otherwise 606 for bit
        // 0x40, otherwise 0; the second ORs in 0x25A when bits 0x60 are both set; on Bluetooth a
        // power level of 704 ORs in 0x25B. Any write or read failure closes the link and returns
        // 402 or 403 through the catch.
        TextLog.log.o("BXLSERVICE", "GetStatus");
        //check connecton
        if (!connectState) {

            // ReConnect failure returns 401; success waits 50 ms before the first query.
            if (0 != ReConnect()) {//re-connect
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                TextLog.log.o("BXLSERVICE", "GetStatus_Bluetooth reconnect fail");
                return 401;
            } else {
                SystemClock.sleep(50);
            }
        }
        int iRet = 0;
        int iStatus = 0;
        // MsgType 0: the reader completes a reply as soon as any byte is assembled.
        MsgType = 0;
        recvBytes = 0;

        //Flag Setting
        recievedState = false;
        if (logenable)
            TextLog.log.o("BXLSERVICE", "GetStatus_receivedState to false......: current vlaue" + recievedState);

        try {
            TextLog.log.o("BXLSERVICE", "GetStatus_write_DLE_02");
            // On failure this path throws, so the catch returns the 402 kept in iRet.
            iRet = write(czESC02); //write DLE 02
            if (iRet == 402) {
                TextLog.log.o("BXLSERVICE", "GetStatus_write_ERROR");

                // Receive Reset, Close the Socket, Reset the variable
                recievedState = true;
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                connectState = false;

                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to write; closed the socket and get out");
                throw new Exception();


            }
            int ixRepeatCount = 0;
            // Up to 31 checks 100 ms apart, about 3 s, then 403.
            while (true) {
                if (ixRepeatCount > 30) {
                    iRet = 403;

                    break;
                }
                if (logenable)
                    TextLog.log.o("BXLSERVICE", "GetStatus :  recvBuffer[0]:" + recvBuffer[0] + "length :" + recvBytes + "receivedStatus " + recievedState);
                if (recievedState) {
                    // 0x04 is tested before 0x40, so a reply with both bits yields 601.
                    if ((recvBuffer[0] & 0x04) == 0x04)
                        iStatus = 601;
                    else if ((recvBuffer[0] & 0x40) == 0x40)
                        iStatus = 606;
                    else {
                        TextLog.log.o("BXLSERVICE", "GetStatus_paper sensor ok");
                        iStatus = 0;
                    }
                    iRet = 0;
                    break;
                } else {
                    TextLog.log.o("BXLSERVICE", "GetStatus_readBuffer check repeat :" + ixRepeatCount);
                    SystemClock.sleep(100);
                    ixRepeatCount++;
                }
            }


            if (this.m_lState == 604) {
                recievedState = false;
                MsgType = 2;
            }

            // A read timeout closes the link and leaves through the catch with 403.
            if (0 != iRet) {
                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to read; close the socket and get out");
                connectState = false;
                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }

                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to read; closed the socket and get out");
                throw new Exception();
            }
            //Flag Setting
            MsgType = 0;
            recvBytes = 0;
            recievedState = false;
            TextLog.log.o("BXLSERVICE", "GetStatus_write_DLE_04");
            //write DLE 04
            iRet = write(czESC04);
            if (iRet != 0) {
                TextLog.log.o("BXLSERVICE", "GetStatus_write_ERROR");
                // Receive Reset, Close the Socket, Reset the variable
                recievedState = true;
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                connectState = false;
                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;
                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to write; closed the socket and get out");
                throw new Exception();
            } else {
                int ixRepeatCount2 = 0;
                while (true) {
                    if (ixRepeatCount2 > 30) {
                        iRet = 403;
                        break;
                    }
                    if (recievedState) {
                        //both status bits set
                        if ((recvBuffer[0] & 0x60) == 0x60) {
                            if (this.m_lState == 604) {
                                recievedState = false;
                                MsgType = 2;
                            }
                            // OR keeps the first result: 601 | 0x25A = 0x25B (603), and 0 | 0x25A
                            // = 0x25A (602).
                            iStatus |= 0x25A;
                        }
                        iRet = 0;
                        break;
                    } else {
                        SystemClock.sleep(100);
                        TextLog.log.o("BXLSERVICE", "GetStatus_readBuffer check repeat :" + ixRepeatCount2);
                        ixRepeatCount2++;
                    }
                }
                if (0 != iRet) {


                    TextLog.log.o("BXLSERVICE", "GetStatus_Unable to read; close the socket and get out");
                    connectState = false;

                    if (this.m_lState == 604) {
                        recievedState = false;
                        MsgType = 2;

                    }

                    if (null != mConnectThread) {
                        mConnectThread.cancel();
                        mConnectThread = null;

                    }
                    if (null != mConnectedThread) {
                        mConnectedThread.interrupt();
                        bTerminate = true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }

                    TextLog.log.o("BXLSERVICE", "GetStatus_Unable to read; closed the socket and get out");
                    throw new Exception();
                } else {
                    // The power query runs only on Bluetooth; a level of 704 ORs 0x25B into the
                    // status, e.g. 0 becomes 603.
                    if (Com_Mode == Com_BlueTooth) {
                        iRet = GetPowerStatus();
                        if (iRet == 704) {
                            if (this.m_lState == 604) {
                                recievedState = false;
                                MsgType = 2;

                            }
                            iStatus |= 0x25B;
                        }

                    }
                }
            }


        } catch (Exception e) {

            // Returns the error in iRet (402 or 403), not a status value.
            TextLog.log.o("BXLSERVICE", e.toString());
            return iRet;

        }

        // TCP links are closed after a successful query unless keep-connection is on.
        if (Com_Mode == Com_WiFi_TCP) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        return iStatus;
    }


    /**
     * Return Printer Power Status
     *
     * @return Printer Power Status State
     */
    public int GetPowerStatus() {


        // Sends GetCmdPower and waits about 10 s for a 4-byte reply 0x37 0x45 x 0x00; x from 0x30
        // to 0x34 maps to 700 to 704, other x values to 606, a wrong header to 403, which closes
        // the link. If no reply arrives the loop ends and the 0 from the write is returned. Only
        // models 2000, 2001 and 3000 are asked.
        TextLog.log.o("BXLSERVICE", "GetPowerStatus");

        // USB links are not queried; 103 is returned before any connection work.
        if (Com_Mode == Com_USB) {
            //Wifi TCP
            TextLog.log.o("BXLSERVICE", "fail : Opened Connection of the WiFi_TCP ");
            return 103;
        }

        //Devicd control -> power check
        if (false == connectState) {
            if (0 != ReConnect()) {//Re-Connection
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                TextLog.log.o("BXLSERVICE", "GetPowerStatus_Bluetooth reconnect fail");
                return 401;
            } else {
                SystemClock.sleep(50);
            }
        }
        //Printer Model Check
        int iModelCheck = GetPrinterModel();
        // Other models get 103, after closing a TCP link unless keep-connection is on.
        if (iModelCheck != 2000 && iModelCheck != 3000 && iModelCheck != 2001) {
            if (Com_Mode == Com_WiFi_TCP) {
                if (!mKeepConnection)
                    Disconnect(0);
            }

            return 103;

        }
        int iStatus = 0;


        try {
            // MsgType 1 makes the reader complete a reply only after four bytes.
            MsgType = 1;
            recvBytes = 0;
            iStatus = write(GetCmdPower);
            if (iStatus == 402) {
                TextLog.log.o("BXLSERVICE", "GetPowerStatus_write_ERROR");

                // Receive Reset, Close the Socket, Reset the variable
                recievedState = true;
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }

                connectState = false;
                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetPowerStatus_Unable to write; closed the socket and get out");
                throw new Exception();


            }
            recievedState = false;
            int ixRepeatCount2 = 0;
            while (true) {
                if (ixRepeatCount2 > 100) {
                    break;
                }
                // Both must hold: a completed reply of exactly four bytes.
                if (recievedState && recvBytes == 4) {

                    if (recvBuffer[0] == 0x37 && recvBuffer[1] == 0x45 && recvBuffer[3] == 0x00) {
                        // Example: a reply 0x37 0x45 0x32 0x00 gives 702.
                        switch (recvBuffer[2]) {
                            case 0x30:
                                iStatus = 700;
                                break;

                            case 0x31:
                                iStatus = 701;
                                break;

                            case 0x32:
                                iStatus = 702;
                                break;

                            case 0x33:
                                iStatus = 703;
                                break;

                            case 0x34:
                                iStatus = 704;
                                break;

                            default:
                                iStatus = 606;
                                break;

                        }  // end of switch

                    } else {
                        iStatus = 403;
                    }
                    break;
                } else {
                    SystemClock.sleep(100);
                    ixRepeatCount2++;
                } // end of if
            }// end of while
            recvBytes = 0;
            if (this.m_lState == 604) {
                recievedState = false;
                MsgType = 2;
            }
            // Only a reply of the wrong shape closes the link here.
            if (iStatus == 403) {
                connectState = false;
                recievedState = true;
                TextLog.log.o("BXLSERVICE", "GetPowerStatusUnable to read; close the socket and get out");

                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetPowerStatusUnable to read; closed the socket and get out");
            }


        } catch (Exception e) {
            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());

        }

        if (Com_Mode == Com_WiFi_TCP) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        // Power level, 606, 403, or 0 when nothing arrived.
        return iStatus;
    }


    /**
     * Set Character set
     *
     * @return 0 if the code page is accepted, otherwise 201
     */
    public int SetCharacterSet(int lCode) {

        // Accepted codes are 0–5, 16–19, 21–31, 33–41 and 255; any other value, e.g. 20 or 32,
        // resets the page to 0 and returns 201.
        TextLog.log.o("BXLSERVICE", "SetCharacterSet");
        if ((0 <= lCode && lCode <= 5)
                || (16 <= lCode && lCode <= 19)
                || (21 <= lCode && lCode <= 31)
                || (33 <= lCode && lCode <= 41)
                || lCode == 255) {
            // Only stored here; prnBaseMode and ptrPrintEscText send it as ESC t with the next
            // print job.
            m_cCodePage = lCode;
            return 0;
        } else {
            m_cCodePage = 0;
            return 201;
        }


    }

    /**
     * Get Character set
     *
     * @return Character Code ; Extended ASCII
     */

    public int CheckSetCharacterSet() {
        TextLog.log.o("BXLSERVICE", "CheckSetCharacterSet");
        return m_cCodePage;
    }

    /**
     * Set Inter Character set
     *
     * @return 0 if the character set is accepted, otherwise 201
     */
    public int SetInterCharacterSet(int lCode) {
        TextLog.log.o("BXLSERVICE", "SetInterCharacterSet");
        // Values 0 to 13 are stored and later sent as ESC R; others reset to 0 with 201.
        if ((0 <= lCode && lCode <= 13)) {
            m_cInterCharSet = lCode;
            return 0;
        } else {
            m_cInterCharSet = 0;
            return 201;
        }
    }

    /**
     * Get Inter Character set
     *
     * @return Character Code ; Inter Script Code
     */
    public int CheckSetInterCharacterSet() {
        TextLog.log.o("BXLSERVICE", "CheckSetCharacterSet");
        return m_cInterCharSet;
    }

    /**
     * Print data to prepare
     */
    public int PrintEscText(byte[] text) {

        // Turns text carrying ESC '|' sequences into printer commands via ptrPrintEscText, built
        // in the shared growable buffer, then sends the filled part in one write. The buffer is
        // recreated at 999 bytes on each call. Returns 0, the write result, 401 when reconnecting
        // fails, or StatusCheck.
        int[] iRet = {0};
        TextLog.log.o("BXLSERVICE", "PrintEscText");
        if (0 != StatusCheck) {
            TextLog.log.o("BXLSERVICE", "PrintEscText_Printer status fail : ");
            return StatusCheck;
        }


        if (false == connectState) {//Re-connect
            if (0 != ReConnect()) {
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                return 401;
            }
        }
        if (this.m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        iRet[0] = 0;
        TextLog.log.o("BXLSERVICE", "PrintEscText_Step0 : ");
        // Drop the previous call's buffer so bytes from an earlier job cannot be sent again.
        if (null != globaliOutBuffer_ByteBuffer) {
            globaliOutBuffer_ByteBuffer.clear();
            globaliOutBuffer_ByteBuffer = null;
        }

        if (null != globaliOutBuffer_iOutBuffer) {
            globaliOutBuffer_iOutBuffer = null;
            globaliOutBuffer_MaxLength = 0;
            globaliOutBuffer_Size = 0;
        }
        //Buffer Creation
        int size = 999;
        // Starting capacity; inputOutBuffer grows it by at least 999 bytes whenever a command does
        // not fit.
        globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(size);

        globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
        globaliOutBuffer_MaxLength = globaliOutBuffer_iOutBuffer.length;
        globaliOutBuffer_Size = 0;
        for (int i = 0; i < globaliOutBuffer_iOutBuffer.length; i++) {
            globaliOutBuffer_iOutBuffer[i] = 0;
        }

        TextLog.log.o("BXLSERVICE", "PrintEscText_Step1 : ");
        // ptrPrintEscText reads the text up to its first zero byte or its end; it does not use the
        // length argument.
        iRet[0] = ptrPrintEscText(text, text.length);


        TextLog.log.o("BXLSERVICE", "PrintEscText_Step2 : ");
        try {
            if (iRet[0] != 0) {
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                throw new Exception();
            }
            // Only the filled part, globaliOutBuffer_Size bytes, is copied out, since write sends
            // whole arrays.
            ByteBuffer sendBufTemp = ByteBuffer.allocate(globaliOutBuffer_Size);
            byte[] iBuffer = sendBufTemp.array();
            for (int i = 0; i < iBuffer.length; i++) {
                iBuffer[i] = globaliOutBuffer_iOutBuffer[i];
            }
            iRet[0] = 0;
            recievedState = true;
            recvBytes = 0;

            iRet[0] = write(iBuffer);

            if (iRet[0] == 402) {
                connectState = false;
                TextLog.log.o("BXLSERVICE", "PrintEscText_write_ERROR");

                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to write; closed the socket and get out");
            }
            recievedState = true;
            if (this.m_lState == 604) {
                recievedState = false;
                MsgType = 2;
            }


        } catch (Exception e) {

            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());

        }

        if (Com_Mode == Com_WiFi_TCP) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        return iRet[0];
    }


    /*
     * @brief	Print BarcodeData  
     * 
     * @Params
     * 	@aiBarcodeData	:	Barcode Data 
     * 	@aiLength		:	Barcode Length
     * 	@iBCType		:	Barcode Type
     * 	@aiWidth		:	Barcode Width
     * 	@aiHeight		:	Barcode Height
     * 	@aiHriPos		:	HRI(Human Readable Interpretation)
     * 	@aiAlign		:	Print align
     * 
     * @return	err_code
     */
    public int PrintBarcode(byte[] aiBarcodeData, int aiLength, int iBCType, int aiWidth, int aiHeight, int aiHriPos, int aiAlign) {
        // ESCcom receives the security prefix; _iSecurity receives the barcode block, sized 1024
        // plus the data length so 2D payloads fit. For 2D types only aiHeight matters inside
        // bcMake2st, as its size argument; aiWidth, aiHriPos and aiAlign are passed along but not
        // read there.
        byte[] ESCcom = new byte[128];
        byte[] _iSecurity = new byte[1024 + Math.max(aiLength, 0)];
        int[] nLength = new int[1];
        byte[] AlignCom = new byte[3];
        AlignCom[0] = 0x1B;
        AlignCom[1] = (byte) 0x61;
        int[] iRet = {0};
        TextLog.log.o("BXLSERVICE", "PrintBarcode");
        if (0 != StatusCheck) {
            TextLog.log.o("BXLSERVICE", "PrintBarcode_Printer status fail : ");
            return StatusCheck;
        }
        if (false == connectState) {//Re-connect
            if (0 != ReConnect()) {
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }

                return 401;
            }
        }
        if (this.m_lState == 604) {
            recievedState = false;
            MsgType = 2;
        }

        for (int i = 0; i < ESCcom.length; i++)
            ESCcom[i] = 0;
        for (int i = 0; i < _iSecurity.length; i++)
            _iSecurity[i] = 0;
        int iLength = MakeSecurityCode(ESCcom);

        nLength[0] = 0;
        // Types 200 and 202 to 207 are 2D symbols built with GS ( k; every other code goes to
        // bcMake1st, which returns 103 for an unknown type.
        switch (iBCType) {
            case 200:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
                // bcMake2st's parameter names differ from what it receives: aiWidth arrives as
                // sPaperSource and aiHeight as sIncDec.
                iRet[0] = bcMake2st(aiBarcodeData, aiLength, iBCType, aiWidth, aiHeight, aiHriPos, aiAlign, _iSecurity, nLength);
                break;
            default:
                iRet[0] = bcMake1st(aiBarcodeData, aiLength, iBCType, aiWidth, aiHeight, aiAlign, aiHriPos, _iSecurity, nLength);
                break;

        }

        try {
            if (iRet[0] != 0) {
                if (this.m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }
                throw new Exception();
            }

            // aiAlign sets the third byte of the ESC a (0x1B 0x61) align command.
            // Values outside 0 to 2 give 201.
            switch (aiAlign) {
                case 0:
                    AlignCom[2] = 0x00;
                    break;
                case 1:
                    AlignCom[2] = 0x01;
                    break;
                case 2:
                    AlignCom[2] = 0x02;
                    break;
                default:
                    if (this.m_lState == 604) {
                        recievedState = false;
                        MsgType = 2;
                    }
                    iRet[0] = 201;
                    throw new Exception();
            }

            // security code, align command, barcode command
            ByteBuffer sendBufTemp = ByteBuffer.allocate(iLength + nLength[0] + 3);
            byte[] iBuffer = sendBufTemp.array();

            for (int i = 0; i < iLength; i++) {
                iBuffer[i] = ESCcom[i];
            }
            // This ESC a precedes the barcode block; for 1D codes that block starts with two zero
            // bytes and its own ESC a.
            for (int i = 0; i < 3; i++) {
                iBuffer[i + iLength] = AlignCom[i];
            }
            for (int i = 0; i < nLength[0]; i++) {
                iBuffer[i + iLength + 3] = _iSecurity[i];
            }
            recievedState = true;
            recvBytes = 0;
            iRet[0] = write(iBuffer);
            sendBufTemp.clear();

            // Any nonzero write result is treated as a broken link here, not only 402.
            if (iRet[0] != 0) {
                connectState = false;
                TextLog.log.o("BXLSERVICE", "PrintBarcode_write_ERROR");

                if (null != mConnectThread) {
                    mConnectThread.cancel();
                    mConnectThread = null;

                }
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "PrintBarcode_Unable to write; closed the socket and get out");

            }

            if (this.m_lState == 604) {
                recievedState = false;
                MsgType = 2;
            }

        } catch (Exception e) {

            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());

        }


        if (Com_Mode == Com_WiFi_TCP) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        return iRet[0];
    }

    /**
     * Print Downloaded Image
     */
    public int PrintDownloadedImage(String aiImgURL, String aiPathSave, int aiWidth, int aiHeight, int aiDithering) {

        // Downloads the image at aiImgURL over HTTP into aiPathSave, named after the URL's last
        // path segment and replacing an existing file, then prints it with PrintImage. Any failure
        // while creating or downloading gives 501. The network I/O runs on the calling thread.
        // Example: a URL ending in /logo.png is saved as aiPathSave + "/logo.png".
        String fName = aiImgURL.substring(aiImgURL.lastIndexOf('/') + 1);
        String fPaths = "";
        // lastIndexOf returns at most length() - 1, so this branch is always taken and a '/' is
        // always inserted.
        if (aiPathSave.lastIndexOf('/') != aiPathSave.length()) {

            fPaths = aiPathSave + "/" + fName;        //local path
        } else {
            fPaths = aiPathSave + fName;
        }

        //파일 삭제 
        File file = new File(fPaths);

        if (file.exists()) {
            file.delete();
        }

        //파일 생성 
        try {

            file.createNewFile();

            URL contentUrl = new URL(aiImgURL);
            HttpURLConnection connectImage = (HttpURLConnection) contentUrl.openConnection();
            byte[] bufferImage = new byte[8192];
            BufferedInputStream bis = new BufferedInputStream(connectImage.getInputStream());

            FileOutputStream fileSave = new FileOutputStream(fPaths);
            int realRead = 0;
            // Copies in 8192-byte pieces until read returns -1 at end of stream.
            while ((realRead = bis.read(bufferImage)) > 0) {
                fileSave.write(bufferImage, 0, realRead);
            }
            bis.close();
            fileSave.close();
            connectImage.disconnect();
        } catch (Exception e) {
            e.printStackTrace();

            TextLog.log.o("TAG", "Create Image file fail");
            return 501;
        }
        // aiHeight becomes printImage2's alignment argument and aiDithering its level.
        return PrintImage(fPaths, aiWidth, aiHeight, aiDithering);

    }

    /*
     * @Brief	Image Print
     * 
     * @param
     * 	@aiFilePath	: 	Bitmap File Name
     * 	@aiWidth	:	Print Size(Horizontal)
     * 	@aiHeight	:	Print Size(Vertical)
     * 	Dithering	:	Image Dithering	
     */
    public int PrintImage(String aiFilePath, int aiWidth, int aiHeight, int aiDithering) {

        // Same mapping: aiHeight is the alignment (0 to 2) and aiDithering the level.
        return printImage2(aiFilePath, aiWidth, aiHeight, aiDithering);

    }

    /**
     * int printImage2(String filePath, int width, int alignment, int level)
     *
     * Prints an image on the printer.
     *
     * @param filePath The image full path with filename extension
     * @param width Desired print width of the image. If width > printer's width, the printer's width is used.
     * @param alignment Set horizontal alignment to left (0), center (1) or right (2)
     * @param level Image level passed to the bitmap conversion
     */
    public int printImage2(String filePath, int width, int alignment, int level)
    {
        // Decodes the file as RGB_565, converts it with BxlBitmap to 1-bit printer data at the
        // chosen width, then sends a run-length-encoded block for models 3100 and 3200, or ESC a,
        // a GS v 0 raster header and the data for 2000, 2001 and 3000. Returns 401, 201 for bad
        // arguments or an undecodable file, 103 for another model, or the write result.
        if((connectState == false) && (ReConnect() != 0))
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401;    // returns 401 if failed to connect to the printer
        }


        // debugging
        TextLog.log.o("BXLSERVICE", "* printImage: " + filePath + ", width = " + width + ", alignment = " + alignment + ", level = " + level);
        TextLog.log.o("BXLSERVICE", "PrintImage_ExternalStorageDirectory " + Environment.getExternalStorageDirectory().getAbsolutePath());
        TextLog.log.o("BXLSERVICE", "PrintImage_ExternalStorageState " + Environment.getExternalStorageState());

        // Valid widths are -1, -2 or at least 1, and alignment 0 to 2; e.g. width 0 or alignment 3
        // returns 201.
        if(((width != -1) && (width != -2) && (1 > width)) ||
                (0 > alignment) || (2 < alignment))
        {
            TextLog.log.o("BXLSERVICE", "PrintImage_Width(or Alignment or Level)' value Error");
            return 201;
        }


        // Decode options
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        options.inPreferredConfig = Bitmap.Config.RGB_565;



        // Decode the image file
        Bitmap currentImage = BitmapFactory.decodeFile(filePath, options);

        if (currentImage == null) {
            TextLog.log.o("BXLSERVICE", "error: can not decode " + filePath);
            return 201;
        }
        TextLog.log.o("BXLSERVICE", "currentImage " + currentImage.getConfig());

        // Change level to level_high.
        int level_high;

        // Each step subtracts at most once: 11050 becomes 1050 and then 50, but 2500 only becomes
        // 1500.
        if((level >= 10000))
            level -= 10000;

        if((level >= 1000))
            level -= 1000;

        level_high = level;

        int nPaperWidth = 0;
        // Chooses the paper width; after the first successful detection the model comes from the
        // cache without I/O.
        int Model = GetPrinterModel();

        switch(Model)
        {
            case 2000:
            case 2001:
                nPaperWidth = 384;
                break;
            case 3000:
                nPaperWidth = 576;
                break;
            case 3100:
                nPaperWidth = 512;
                break;
            case 3200:
                nPaperWidth = 576;
                break;
            default:
                nPaperWidth = 0;
                break;
        }


        if(nPaperWidth == 0){
            return 103; // unsupported printer
        }

        int nOrgWidth = currentImage.getWidth();
        int nOrgHeight = currentImage.getHeight();

        TextLog.log.o("BXLSERVICE", "IMAGE: " + nOrgWidth + " " + nOrgHeight);
        TextLog.log.o("BXLSERVICE", "LEVEL: " + level_high);

        // Example: width 800 on a 384-dot model becomes 384; width -1 becomes the paper width.
        if ((-1 == width) || (nPaperWidth < width))
        {   // fit to the paper width (-1) or clamp to it
            width = nPaperWidth;
        }

        /////////////////////////////////////////////////////////////////////////////////////////
        byte[] byteImageData = BxlBitmap.bitmap2printerData(currentImage, width, level_high);
        int nPrintHeight = BxlBitmap.getBitmapHeight(currentImage, width);
        /////////////////////////////////////////////////////////////////////////////////////////
        currentImage.recycle();

        if(Model == 3100 || Model == 3200)
        {
            int rleDataLen;

            byte[] bOrigData = byteImageData;
            // Fixed 172032-byte destination for the encoder; its return value is used as the
            // encoded length.
            byte[] bCompData = new byte[172032];


            // Row size is given as width / 8 bytes and the row count as nPrintHeight.
            rleDataLen = ImageProcessor.runLengthEncoding(bOrigData, width / 8, nPrintHeight, bCompData);


            byte[] rleData = new byte[rleDataLen];
            for(int i=0; i<rleDataLen; i++)
                rleData[i] = bCompData[i];


            // Nothing is written when the encoder returned 0 or less; that value is then returned
            // as is.
            if(rleDataLen > 0)
            {
                rleDataLen = write(rleData);

                if(rleDataLen == 402)    // returns 402 if failed to write
                {
                    connectState = false;

                    TextLog.log.o("BXLBITMAP", "PrintImage_write_ERROR");

                    // close the socket if it was bluetooth connection
                    if (mConnectThread != null) {
                        mConnectThread.cancel();
                        mConnectThread = null;
                    }

                    if (mConnectedThread != null) {
                        mConnectedThread.interrupt();
                        bTerminate = true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }
                }

            }

            return rleDataLen;
        }
        else
        {
            // Send alignment, image header and image data in turn
            int i;

            // ESC a n (27 97 n); n is filled from alignment below.
            byte[] printAlignData = new byte[3];
            printAlignData[0] = 27;
            printAlignData[1] = 97;

            // GS v 0 raster header (29 118 48 m xL xH yL yH); m at index 3 stays 0.
            byte[] ImageHeaderData = new byte[8];
            //8자리수 커멘드
            ImageHeaderData[0] = 29;
            ImageHeaderData[1] = 118;
            ImageHeaderData[2] = 48;

            switch(alignment){
                case 0:
                    //align to left
                    printAlignData[2] =0;
                    break;
                case 1:
                    //align to center
                    printAlignData[2] =1;
                    break;
                case 2:
                    //align to right
                    printAlignData[2] =2;
                    break;
                default:
                     return 201;
            }

            // Sizes go out low byte first: e.g. 72 bytes per row give xL 72, xH 0, and 300 rows
            // give yL 44, yH 1.
            int realwidth = BxlBitmap.bytesOfWidth(width);
            ImageHeaderData[4] = (byte)(realwidth % 256);
            ImageHeaderData[5] = (byte)(realwidth / 256);
            ImageHeaderData[6] = (byte) (nPrintHeight % 256);
            ImageHeaderData[7] = (byte) ( nPrintHeight / 256);

            int retVal =0;


            try {
                i = 0;

                // Sends the three parts with separate writes in order; the loop stops at the first
                // 402 so no image data follows a lost header.
                while (true)
                {

                    switch(i)
                    {
                        case 0:
                            retVal = write(printAlignData); // align.
                            break;
                        case 1:
                            retVal = write(ImageHeaderData);
                            break;
                        case 2:
                            retVal = write(byteImageData);
                            break;
                    }

                    if(retVal == 402)    // returns 402 if failed to write
                    {
                        connectState = false;

                        TextLog.log.o("BXLBITMAP", "PrintImage_write_ERROR");
                        // close the socket if it was bluetooth connection
                        if (mConnectThread != null) {
                            mConnectThread.cancel();
                            mConnectThread = null;
                        }

                        if (mConnectedThread != null) {
                            mConnectedThread.interrupt();
                            bTerminate = true;
                            SystemClock.sleep(100);
                            mConnectedThread.cancel();
                            mConnectedThread = null;
                        }
                        TextLog.log.o("BXLBITMAP", "PrintImage_Unable to write; closed the socket and get out");
                        break;
                    }

                    i++;
                    if(i>2) {
                        break;
                    }
                }
            }
            catch (Throwable throwable)
            {
                throw throwable;
            }

            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }

            return retVal;
        }

    }

    /**
     * int AutoCalibration()
     *
     * Sends the auto calibration command
     *
     */
    public int AutoCalibration()
    {
        // Sends the three-byte Auto_Calibration command to models 2000, 2001 or 3000 after the
        // usual status and connection checks; other models get 103. No reply is awaited; returns
        // the write result.
        int[] AutoCalibration = {0};

        TextLog.log.o("BXLSERVICE", "AutoCalibration");

        // Status Check (Paper out)
        if(StatusCheck != 0)
        {
            TextLog.log.o("BXLSERVICE", "AutoCalibration_Printer status fail : ");

            return StatusCheck;
        }

        // Connect to the printer
        if((connectState == false) && (ReConnect() != 0))
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401;    // returns 401 if failed to connect to the printer
        }

        int Model = GetPrinterModel();

        if(Model != 2000 &&
           Model != 3000 &&
           Model != 2001 )
        {
            if (Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        } else  if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        AutoCalibration[0] = 0;

        ByteBuffer buffer = ByteBuffer.allocate(Auto_Calibration.length);
        byte[] pnCalibration = buffer.array();

        for (int i = 0; i < pnCalibration.length; i++)
            pnCalibration[i] = Auto_Calibration[i];

        AutoCalibration[0] = 0;
        // No reply is expected, so the request flag is marked satisfied before the write.
        recievedState = true;
        recvBytes = 0;

        AutoCalibration[0] = write(buffer.array());

        buffer.clear();

        if(AutoCalibration[0] == 402)    // returns 402 if failed to write
        {
            connectState = false;

            TextLog.log.o("BXLSERVICE", "AutoCalibration_write_ERROR");

            // close the socket if it was bluetooth connection
            if(mConnectThread != null)
            {
                mConnectThread.cancel();
                mConnectThread = null;
            }

            if(mConnectedThread != null)
            {
                mConnectedThread.interrupt();
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            TextLog.log.o("BXLSERVICE", "AutoCalibration_Unable to write; closed the socket and get out");
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
            Disconnect(0);

        return AutoCalibration[0];
    }

    /**
     * int ChangeMode(boolean Mode)
     *
     * Change Label/Receipt Mode
     */
    public int ChangeMode(boolean Mode)
    {
        // Mode true sends Receipt_Mode, false Label_Mode, for models 2000, 2001 and 3000 only; no
        // reply is awaited.
        int[] ChangeMode = {0};

        TextLog.log.o("BXLSERVICE", "AutoCalibration");

        // Status Check (Paper out)
        if(StatusCheck != 0)
        {
            TextLog.log.o("BXLSERVICE", "ChangeMode_Printer status fail : ");

            return StatusCheck;
        }

        // Connect to the printer
        if((connectState == false) && (ReConnect() != 0))
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401;    // returns 401 if failed to connect to the printer
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }


        int Model = GetPrinterModel();

        if(Model != 2000 &&
           Model != 3000 &&
           Model != 2001 )
        {
            if (Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        }

        ChangeMode[0] = 0;

        // Both mode commands have the same length, so a buffer sized from Receipt_Mode fits
        // either.
        ByteBuffer buffer = ByteBuffer.allocate(Receipt_Mode.length);
        byte[] pnMode = buffer.array();

        if(Mode)
        {
            for (int i = 0; i < pnMode.length; i++)
                pnMode[i] = Receipt_Mode[i];
        } else
        {
            for (int i = 0; i < pnMode.length; i++)
                pnMode[i] = Label_Mode[i];
        }

        ChangeMode[0] = 0;
        recievedState = true;
        recvBytes = 0;

        ChangeMode[0] = write(buffer.array());

        buffer.clear();

        if(ChangeMode[0] == 402)    // returns 402 if failed to write
        {
            connectState = false;

            TextLog.log.o("BXLSERVICE", "ChangeMode_write_ERROR");

            // close the socket if it was bluetooth connection
            if(mConnectThread != null)
            {
                mConnectThread.cancel();
                mConnectThread = null;
            }

            if(mConnectedThread != null)
            {
                mConnectedThread.interrupt();
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            TextLog.log.o("BXLSERVICE", "ChangeMode_Unable to write; closed the socket and get out");
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
            Disconnect(0);

        return ChangeMode[0];
    }

    /**
     * int LineFeed (int nLine)
     *
     * Print data in Buffer and feed "nLine" lines
     *
     * @param nLine Specifies the amount of line feeds
     */
    public int LineFeed(int nLine)
    {
        // Writes nLine LF bytes in one write. nLine 0 sends an empty array; a negative nLine makes
        // ByteBuffer.allocate throw IllegalArgumentException, which is not caught here.
        int[] LineFeed = {0};

        TextLog.log.o("BXLSERVICE", "LineFeed");

        // Status Check (Paper out)
        if(StatusCheck != 0)
        {
            TextLog.log.o("BXLSERVICE", "LineFeed_Printer status fail : ");

            return StatusCheck;
        }

        // Connect to the printer
        if((connectState == false) && (ReConnect() != 0))
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401;    // returns 401 if failed to connect to the printer
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }


        LineFeed[0] = 0;

        // Example: nLine 3 gives three 0x0A bytes.
        ByteBuffer buffer = ByteBuffer.allocate(ESC_LF.length * nLine);


        byte[] pnLF = buffer.array();

        for(int i = 0; i < pnLF.length; i++)
            pnLF[i] = 0;

        for(int i = 0; i < pnLF.length; i++)
            pnLF[i] = ESC_LF[0];

        LineFeed[0] = 0;
        recievedState = true;
        recvBytes = 0;

        LineFeed[0] = write(buffer.array());
        buffer.clear();


        if(LineFeed[0] == 402)    // returns 402 if failed to write
        {
            connectState = false;

            TextLog.log.o("BXLSERVICE", "LineFeed_write_ERROR");

            // close the socket if it was bluetooth connection
            if(mConnectThread != null)
            {
                mConnectThread.cancel();
                mConnectThread = null;
            }

            if(mConnectedThread != null)
            {
                mConnectedThread.interrupt();
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            TextLog.log.o("BXLSERVICE", "LineFeed_Unable to write; closed the socket and get out");
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
            Disconnect(0);

        return LineFeed[0];
    }

    public int LineFeed(int lineNo, boolean cutting)
    {
        // Feeds lineNo lines, and on models 3100 and 3200 then sends ESC i for a partial cut when
        // cutting is true and the feed succeeded. Unlike LineFeed(int) it reconnects before
        // testing StatusCheck, and errors reach the caller through nRet after the catch.
        int nRet = 0;
        byte[] cutData = { 0x1B, 0x69 };

        TextLog.log.o("BXLSERVICE", "LineFeed");


        if ((connectState == false) && (ReConnect() != 0)) {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401; // returns 401 if failed to connect to the printer
        }

        try {
            if(StatusCheck != 0)
            {
                TextLog.log.o("BXLSERVICE", "LineFeed_Printer status fail : ");
                nRet = StatusCheck;
                throw new Exception();
            }

            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;

            }
            // put advances the position until capacity, filling every byte with LF; array()
            // returns the whole backing array regardless of position.
            ByteBuffer buf = ByteBuffer.allocate(ESC_LF.length * lineNo);
            for (int i = 0; i < buf.capacity(); i++) {
                buf.put(ESC_LF[0]);
            }

            recievedState = true;
            recvBytes = 0;
            nRet = write(buf.array());

            buf.clear();


            // The model is looked up after the feed; on other models the cut flag is ignored and a
            // failed feed does not close the link.
            int Model = GetPrinterModel();

            if(Model == 3100 || Model == 3200)
            {
                if(nRet == 0 && cutting)
                {
                    recvBytes = 0;
                    nRet = write(cutData);
                }

                if(nRet != 0)    // any write failure
                {
                    connectState = false;

                    TextLog.log.o("BXLSERVICE", "LineFeed_write_ERROR");

                    // close the socket if it was bluetooth connection
                    if(mConnectThread != null)
                    {
                        mConnectThread.cancel();
                        mConnectThread = null;
                    }

                    if(mConnectedThread != null)
                    {
                        mConnectedThread.interrupt();
                        bTerminate = true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }

                    TextLog.log.o("BXLSERVICE", "LineFeed_Unable to write; closed the socket and get out");
                }

                if(m_lState == 604)
                {
                    recievedState = false;
                    MsgType = 2;
                }

            }

        } catch (Exception e)
        {
            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());
        }

        if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
            Disconnect(0);

        return nRet;
    }

    /**
     * int MarkFeed (int Line)
     *
     * Print data in Buffer and Feeds the paper to the start position of the next label
     */
    public int MarkFeed(int Line)
    {
        // Writes Line form-feed bytes (0x0C), each moving to the next label start, for models
        // 2000, 2001 and 3000.
        int[] nRet = {0};

        TextLog.log.o("BXLSERVICE", "LineFeed");

        // Status Check (Paper out)
        if(StatusCheck != 0)
        {
            TextLog.log.o("BXLSERVICE", "MarkFeed_Printer status fail : " + nRet[0]);

            return StatusCheck;
        }

        // Connect to the printer
        if((connectState == false) && (ReConnect() != 0))
        {
            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;
            }
            return 401;    //  returns 401 if failed to connect to the printer
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        int Model = GetPrinterModel();

        if(Model != 2000 &&
           Model != 3000 &&
           Model != 2001 )
        {
            if (Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        }

        nRet[0] = 0;

        ByteBuffer buffer = ByteBuffer.allocate(ESC_FF.length * Line);
        byte[] pnFF = buffer.array();

        for (int i = 0; i < pnFF.length; i++)
            pnFF[i] = 0;

        for (int i = 0; i < pnFF.length; i++)
            pnFF[i] = ESC_FF[0];

        nRet[0] = 0;
        recievedState = true;
        recvBytes = 0;

        nRet[0] = write(buffer.array());

        buffer.clear();


        if(nRet[0] == 402)    // returns 402 if failed to write
        {
            connectState = false;

            TextLog.log.o("BXLSERVICE", "MarkFeed_write_ERROR");


            // close the socket if it was bluetooth connection
            if(mConnectThread != null)
            {
                mConnectThread.cancel();
                mConnectThread = null;
            }

            if(mConnectedThread != null)
            {
                mConnectedThread.interrupt();
                bTerminate = true;
                SystemClock.sleep(100);
                mConnectedThread.cancel();
                mConnectedThread = null;
            }

            TextLog.log.o("BXLSERVICE", "MarkFeed_Unable to write; closed the socket and get out");
        }

        if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
            Disconnect(0);

        return nRet[0];
    }


    /**
     * int MsrReady()
     * 
     * Prepares the printer for reading magnetic stripe data and clears the MSR buffers.
     * 
     */
    public int MsrReady()
    {
        // Puts the service into MSR reader mode (m_lState 604) locally: after the model check it
        // waits one second and clears all receive and track buffers. No command is sent here;
        // MsrGetData sends the reader-mode command. Returns 0, 401, or 103 for another model, an
        // iMsrReadMode outside 1 to 7, MSR turned off (8) or the IC card powered (605).
        TextLog.log.o("BXLSERVICE", "MsrReady");

        // This is set before anything else and is never reset here. The later "Com_Mode == Com_WiFi_TCP &&
        // mKeepConnection == false" test in this method therefore never disconnects, and later
        // methods also skip their closing Disconnect.
        mKeepConnection = true;

        // Connect to the printer
        if (connectState == false) {
            if (ReConnect() != 0) {
                TextLog.log.o("BXLSERVICE", "MsrGetData_Bluetooth reconnect fail");

                if (m_lState == 604) {
                    recievedState = false;
                    MsgType = 2;
                }

                return 401;    // returns 401 if failed to connect to the printer
            }

            SystemClock.sleep(50);
        }

        int Model = GetPrinterModel();
        if (Model != 2000 &&
                Model != 3000 &&
                Model != 2001) {

            if (Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
                 Disconnect(0);

            return 103; // unsupported printer
        }


        // With iMsrReadMode 8 or the IC card powered on (605), reader mode is refused with 103.
        if ( (iMsrReadMode != 0x08) && (m_lState != 605) ) {
            if( iMsrReadMode < 0x01 || iMsrReadMode > 0x07)
            {
                if (m_lState == 604)
                {
                    recievedState = false;
                    MsgType = 2;
                }

                return 103;
            }

            // From here every incoming block is framed as MSR data (MsgType 2); recievedState
            // stays false because that framing never sets it.
            this.m_lState = 604;

            MsgType = 2;
            recievedState = false;

            recvBytes = 0;

            try {
                // An interrupt only shortens this one-second pause; the buffers are cleared
                // afterwards either way.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                TextLog.log.o("BXLSERVICE", e.toString());
            }

            for (int i = 0; i < this.recvBuffer.length; i++)
                this.recvBuffer[i] = 0;

            for (int i = 0; i < this.recvBuffer2.length; i++) this.recvBuffer2[i] = 0;

            for (int i = 0; i < MsrTrack1.length; i++) MsrTrack1[i] = 0;

            for (int i = 0; i < MsrTrack2.length; i++) MsrTrack2[i] = 0;

            for (int i = 0; i < MsrTrack3.length; i++) MsrTrack3[i] = 0;


            MsrTrack1_Status = 0;
            MsrTrack2_Status = 0;
            MsrTrack3_Status = 0;
        }
        else {
            return 103;
        }

        return 0;
    }



	/**
	 * Sends MSR_TRACK123_READERMODE_COMMAND; the swipe data then arrives asynchronously, is
	 * decoded by the reader thread into the track buffers and is collected with MsrTrack1/2/3.
	 * Only models 2000, 2001 and 3000. Returns the write result, 401, or 103.
	 */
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
		
		if( m_lState == 604)
		{
			recievedState = false;
			MsgType = 2;
		}

		int result = GetPrinterModel();;

		if( result != 2000 
				&& result != 3000
				&& result != 2001 ) {
			
			if(Com_Mode==Com_WiFi_TCP){
				if(!mKeepConnection)
				Disconnect(0);
			}
			return 103;
		}
			
		try {
			TextLog.log.o("BXLSERVICE", "msrGetData");
			
			// With iMsrReadMode 1, MsrReady must have been called first.
			if (iMsrReadMode == 1
				&& m_lState != 604) {

				return 103;
			}
			
			lState = 0;


			// The reply is not awaited; with MsgType 2 the reader decodes it once its ETX CR LF
			// tail arrives.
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

		if(Com_Mode==Com_WiFi_TCP){
			if(!mKeepConnection)
			Disconnect(0);
		}

		return lState;

	}

	/**
	 * Leaves MSR reader mode: when m_lState is 604 it sends MSR_CANCEL_READERMODE_COMMAND and
	 * resets m_lState to 600. Outside reader mode it returns 0 without sending; MSR turned off (8)
	 * or an IC card powered (605) returns 103; another model returns 103.
	 */
	public int MsrCancel() {
		int lState = 0;

		TextLog.log.o("BXLSERVICE", "MsrCancel");
		
		// Cleared first, so the TCP Disconnect at the end of this method takes place.
		mKeepConnection = false;
		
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
				
				if(Com_Mode==Com_WiFi_TCP){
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
					
					// The reset takes place whether or not the cancel command was written.
					m_lState = 600;
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
		    	TextLog.log.o("BXLSERVICE", e.toString());
			}

			if(Com_Mode==Com_WiFi_TCP){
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
		// Returns a 200-byte copy of track 1 from the last decoded swipe and marks it consumed, or
		// null when no new track-1 data is present, reconnecting fails, or the model is not 2000,
		// 2001 or 3000. When nothing new is present the buffer is zero-filled again.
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
			
			if(Com_Mode==Com_WiFi_TCP){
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
		
		// Status 0 means no new data since the last read.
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

		if(Com_Mode==Com_WiFi_TCP){
			if(!mKeepConnection)
				Disconnect(0);
		}
		
		return MsrTrack1Temp;
	}

	/**
	 * Same behaviour as MsrTrack1, for track 2.
	 */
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
			
			if(Com_Mode==Com_WiFi_TCP){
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

		if(Com_Mode==Com_WiFi_TCP){
			if(!mKeepConnection)
				Disconnect(0);
		}

		return MsrTrack2Temp;
	}

	/**
	 * Same behaviour as MsrTrack1, for track 3.
	 */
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
			
			if(Com_Mode==Com_WiFi_TCP){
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

		if(Com_Mode==Com_WiFi_TCP){
			if(!mKeepConnection)
				Disconnect(0);
		}

		return MsrTrack3Temp;
	}

	// -------------------------------------------
	//		IC COMMAND
	// -------------------------------------------

	public int IcOn(byte[] pbyData, int[] ulDataLength) {
		// Powers on the IC card on model 2000: after GetStatus sends IC_PowerON and waits about 10
		// s for a reply starting 0x02 0x80. Byte 3 is the result, and 0 there sets m_lState to
		// 605; byte 2 minus one is the data length, and that many bytes from offset 4 go to
		// pbyData with the count in ulDataLength[0]. A reply of another shape closes the link and
		// returns 403.
		int lState = 0;
		
		TextLog.log.o("BXLSERVICE", "icOn");

		// Refused with 103 while MSR reader mode is on, unless MSR is turned off (8).
		if (iMsrReadMode != 8
				&& m_lState == 604){
			return	103;
		}
		
		// GetStatus also reconnects if needed; statuses 0, 603, 604 and 605 count as usable.
		lState = GetStatus();
		if( lState != 0
				&& lState != 604 
				&& lState != 605 
				&& lState != 603){
			TextLog.log.o("BXLSERVICE", "IcOn_Printer status fail : " + lState);
			return lState;
		}

		int result = GetPrinterModel();;
		
		if( result != 2000 ) {
			
			return  103;
		}
		
		MsgType = 1;
		recievedState = false;
		recvBytes = 0;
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
		
		for(int i = 0; i <= 100; i++)
		{
			if(recievedState)
			{
				// (recvBuffer[1] & 0xFF) compares the unsigned value, since the byte 0x80 reads as
				// -128 in Java.
				if(recvBuffer[0] == 0x02 && (recvBuffer[1] & 0x00FF)== 0x80)
				{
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
			// Example: recvBuffer[2] = 5 copies 4 bytes from recvBuffer[4..7]; a pbyData too short
			// throws and returns 102.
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
		// Sends IC_PowerOFF and waits about 10 s for a reply of at least four bytes starting 0x02
		// 0x80; byte 3 is returned, and 0 there resets m_lState to 600. A shorter or differently
		// shaped reply returns 403 with the link left up; no reply closes the link and returns
		// 403.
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
				if(recvBytes != 0)
				{
					if(recvBytes >= 4)
					{
						// (byte)0x80 is needed because a byte never equals the int 0x80.
						if(recvBuffer[0] == 0x02 && recvBuffer[1] == (byte)0x80)
						{
							if(recvBuffer[3] == 0x00) 
								m_lState = 600;
							recvBytes = 0;	
							// Returned signed: a result byte above 0x7F comes back negative,
							// whereas IcOn masks it.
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
		// Sends IC_StatusGet on model 2000 and waits about 10 s. A reply 0x02 0x80 0x07 copies six
		// bytes, recvBuffer[4..9], into pbyData and returns byte 3 unsigned; any other completed
		// reply closes the link and returns 403; if nothing arrives the link is also closed and
		// the write result is returned.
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
				// Byte 2 must be 7, so exactly six data bytes follow the result byte.
				if(recvBuffer[0] == 0x02 && (recvBuffer[1] & 0x00FF)== 0x80 && recvBuffer[2] == 0x07)
				{

					recvBytes = 0;	
					try {
						// Loop bound recvBuffer[2] - 1 = 6; a pbyData shorter than 6 throws and
						// returns 102.
						for ( ; index < recvBuffer[2] -1 ; index++)
							pbyData[index]  = recvBuffer[index+4];		
						return (recvBuffer[3] & 0x00FF);
					} catch (Exception e) {

						TextLog.log.o("BXLSERVICE", e.toString());
						return 102;
					}
				}
				else {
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
		// Writes pInData as given and copies the first completed reply into pOutData, setting
		// pOutputDataLength[0] to its length. Returns 102 if the reply exceeds the capacity given
		// in pOutputDataLength[0], 403 after about 10 s without a reply (closing the link), 402 on
		// write failure, and 103 while MSR or IC mode is on.
		int lState = 0;

		TextLog.log.o("BXLSERVICE", "Directio");

		if (m_lState == 605
		|| m_lState == 604) {
		    return 103;
		}
		
			// pOutputDataLength[0] carries the capacity of pOutData on entry; 0 means no room and
			// returns 201. iInputDataLength is only tested for zero.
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
			// MsgType 0 completes on the first bytes assembled, so a reply spread over several
			// reads may be returned in part.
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
							// Example: a 6-byte reply with a capacity of 4 gives 102 and copies
							// nothing.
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
						
								// Throwing leaves the polling loop and skips the timeout teardown
								// below; lState stays 0.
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

			if(Com_Mode==Com_WiFi_TCP){
				if(!mKeepConnection)
				Disconnect(0);
			}

			
		return lState;
	}


	public int IcApdu(byte[] IcCommandData, int IcCommandLength, byte[] IcResponseData, int[] IcResponseLength) {
		// Wraps an APDU as IC_ApduHeader, one length byte and the command bytes, sends it with
		// MsgType 3 (complete at five bytes) and waits about 10 s. A reply starting 0x02 0x80
		// returns byte 3 and recvBytes - 5 data bytes from offset 4; a reply longer than
		// IcResponseLength[0] gives 102. Model 2000 only.
		int rst = 0;

		TextLog.log.o("BXLSERVICE", "");

		if ((iMsrReadMode != 8) && (m_lState == 604)) {
			IcResponseLength [0] = 0;
			return 103;
		}
		if (IcCommandData == null || IcCommandLength == 0 || IcResponseData == null || IcResponseLength [0] == 0 ) {
			IcResponseLength [0] = 0;
			return 201;
		}
		else {
			rst = GetStatus();
			if ((rst != 0) && (rst != 604) && (rst != 605) && (rst != 603)) {
				TextLog.log.o("BXLSERVICE", "IcApdu_Printer status fail : " + rst);
				IcResponseLength [0] = 0;
				return rst;
			}
			if (GetPrinterModel() != 2000) {
				return 103;
			}
			ByteBuffer CommandData = ByteBuffer.allocate(BxlService.IC_ApduHeader.length + IcCommandLength + 1);
			for (int i = 0; i < BxlService.IC_ApduHeader.length; i++) {
				CommandData.array()[i] = BxlService.IC_ApduHeader[i];
			}
			// The length is a single byte: a 260-byte command is announced as 4.
			CommandData.array()[BxlService.IC_ApduHeader.length] = (byte) IcCommandLength;
			for (int i = 0; i < IcCommandLength; i++) {
				CommandData.array()[BxlService.IC_ApduHeader.length + 1 + i] = IcCommandData[i];
			}

			MsgType = 3;
			recievedState = false;
			recvBytes = 0;
			rst = write(CommandData.array());
			CommandData.clear();
			if (rst == 402) {
				connectState = false;
				TextLog.log.o("BXLSERVICE", "IcApduSendData_write_ERROR");
				recievedState = true;
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				TextLog.log.o("BXLSERVICE", "IcApduSendData_Unable to write; closed the socket and get out");
				IcResponseLength [0] = 0;
				return rst;
			}

			for (int delay = 0; delay <= 100; delay++) {
				if (recievedState && (recvBytes != 0)) {
					if (recvBytes > IcResponseLength [0]) {
						// response does not fit into the caller's buffer
						recvBytes = 0;
						recievedState = true;
						IcResponseLength [0] = 0;
						return 102;
					}
					if((recvBuffer[0] == 0x02) && (recvBuffer[1] == (byte) 0x80)){
						// Example: a 12-byte reply gives 7 data bytes from recvBuffer[4..10]; the
						// last byte is not copied.
						for (int i = 0; i < (recvBytes - 5); i++) {
							IcResponseData[i] = recvBuffer[i + 4];
						}
						IcResponseLength [0] = recvBytes - 5;

						// Byte 3 is returned signed, so values above 0x7F come back negative.
						return recvBuffer[3];
					}
					else{
						IcResponseLength [0] = 0;
						return 403;
					}
				}
				SystemClock.sleep(100);
			}
			connectState = false;
			recievedState = true;
			recvBytes = 0;
			TextLog.log.o("BXLSERVICE", "IcApdu_Unable to read; close the socket and get out");
			if (mConnectThread != null) {
				mConnectThread.cancel();
				mConnectThread = null;
			}
			if (mConnectedThread != null) {
				mConnectedThread.interrupt();
				bTerminate = true;
				SystemClock.sleep(100);
				mConnectedThread.cancel();
				mConnectedThread = null;
			}
			TextLog.log.o("BXLSERVICE", "IcApdu_Unable to read; close the socket and get out");
			return 403;
		}
	}

	//-----------------------------------------------------------------------
	// Printer Bluetooth Information
	//-----------------------------------------------------------------------
	/**
	 * @return Printer Name
	 * @details Get Printer Name
	 *
	 * Before use this method, you must Connect\n
	 */
	public String GetPrinterName() {
		// Bluetooth only; other modes return null. Writes the name request and waits about 10 s
		// for a reply framed 0x37 0x42 0x64 ... 0x00, returning the bytes between header and
		// terminator as a String in the platform charset. A timeout closes the link and returns
		// null.
		TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName");
		int rst = 0;
		String strlInfo = null;

		if (Com_Mode != Com_BlueTooth) {
			return (strlInfo);
		} else {
			int reqCount = 100;
			int ReadDelay = 100;
			//Write Cmd, Receive String
			if (m_lState == 604) {
				//ICC busy
				recievedState = false;
				MsgType = 2;// ICC write mode
			}

			if (!connectState) {
				if (ReConnect() != 0) {
					if (m_lState == 604) {
						//ICC busy
						recievedState = false;
						MsgType = 2;// ICC write mode
					}
					TextLog.log.o("BXLSERVICE", "GetPrinterName_Bluetooth reconnect fail");
					return strlInfo;
				}
			}
			MsgType = 1;
			recvBytes = 0;
			recievedState = false;
			byte[] writeBytes = {};
			rst = write(writeBytes);
			if (rst == 402) {
				connectState = false;
				TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName_write_ERROR");
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName_Unable to write; closed the socket and get out");
			}

			// counts as a read failure unless a valid reply arrives
			rst = 403;
			for (int delay = 0; delay < reqCount; delay++) {
				if (recievedState && (recvBytes != 0)) {
					// Example: a 10-byte reply gives a 6-character name from recvBuffer[3..8];
					// byte 9 is the terminator.
					if (recvBuffer[0] == 0x37 && recvBuffer[1] == 0x42 && recvBuffer[2] == 0x64 && recvBuffer[recvBytes - 1] == 0x00) {
						try {
							// Decoded with the platform default charset.
							strlInfo = new String(recvBuffer, 3, recvBytes - 4);
							rst = 0;
							break;
						} catch (Exception ex) {
							ex.printStackTrace();
							TextLog.log.o("BXLSERVICE", ex.toString());
							rst = 403;
							break;
						}
					} else {
						TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName_readBuffer check repeat :" + delay);
					}
				} else {
					TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName_readBuffer check repeat :" + delay);
				}
				SystemClock.sleep(ReadDelay);
			}
			if (rst == 403) {
				//read Timeout
				TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName_Unable to read; close the socket and get out");
				connectState = false;
				recievedState = true;
				recvBytes = 0;
				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				return strlInfo;
			} else {
				return strlInfo;
			}
		}
	}

	/**
	 * Bluetooth only (103 otherwise). Builds one command: btHeader, '1' or '0' for btState, '1' to
	 * '3' for btInterface (other values give 201), btStateData, CR, the ECR object name, CR. No
	 * reply is awaited; returns the write result.
	 */
	public int SetBluetoothInterface(boolean btState, int btInterface, byte[] btStateData, String EcrObjectString) {
		byte[] btHeader = {};
		TextLog.log.o("BXLSERVICE", "SetBluetoothInterface");
		int rst = 0;

		if (Com_Mode != Com_BlueTooth) {
			rst = 103;
			return rst;
		}

		if (StatusCheck != 0) {
			TextLog.log.o("BXLSERVICE", "SetBluetoothInterface fail : ");
			return StatusCheck;
		}

		if (!connectState) {
			if (ReConnect() != 0) {

				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				rst = 401;
				return rst;
			}
		}

		if (m_lState == 604) {
			//ICC busy
			recievedState = false;
			MsgType = 2;// ICC write mode
		}
		// header, state, interface, state data, CR, ECR object name, CR
		ByteBuffer CommandData = ByteBuffer.allocate(5 + btStateData.length + 1 + EcrObjectString.length() + 1);
		try {
			CommandData.put(btHeader);
			if (btState)
				CommandData.put((byte) 0x31);
			else
				CommandData.put((byte) 0x30);
			if (btInterface == 1) {
				CommandData.put((byte) 0x31);
			} else if (btInterface == 2) {
				CommandData.put((byte) 0x32);
			} else if (btInterface == 3) {
				CommandData.put((byte) 0x33);
			} else {
				TextLog.log.o("BXLSERVICE", "SetBluetoothInterface_argument_ERROR");
				rst = 201;
				throw new Exception();
			}

			CommandData.put(btStateData);
			CommandData.put((byte) 0x0d);
			for (int i = 0; i < EcrObjectString.length(); i++) {
				// The cast keeps only the low 8 bits of each char, so characters above U+00FF
				// change.
				byte ch = (byte) EcrObjectString.charAt(i);
				CommandData.put(ch);
			}
			CommandData.put((byte) 0x0d);

			//SetBluetoothInterface
			MsgType = 1;
			recvBytes = 0;
			recievedState = false;
			rst = write(CommandData.array());
			if (rst == 402) {
				connectState = false;
				TextLog.log.o("BXLSERVICE", "SetBluetoothInterface_write_ERROR");
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}

				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				TextLog.log.o("BXLSERVICE", "SetBluetoothInterface_Unable to write; closed the socket and get out");
			}

			return rst;
		} catch (Exception ex) {
			ex.printStackTrace();
			TextLog.log.o("BXLSERVICE", ex.toString());
		}
		return rst;
	}

	/**
	 * Detects and caches the printer model. A nonzero StatusCheck is returned as is. Until a model
	 * is known it writes the model request, waits about 10 s for a completed reply (MsgType 1,
	 * four or more bytes), decodes recvBuffer as a String and matches it against model markers to
	 * set PrinterModelID. A write or read failure closes the link and returns the error; an
	 * unrecognised reply returns 103 and leaves the cache at 0 so the next call asks again.
	 */
	private int GetPrinterModel() {
		TextLog.log.o("BXLSERVICE", "GetPrinterModel");
		int rst = 0;
		int reqCount = 100;
		int ReadDelay = 100;
		String strlInfo = null;
		if (StatusCheck != 0) {
			TextLog.log.o("BXLSERVICE", "GetPrinterModel fail : ");
			return StatusCheck;
		}

		if (PrinterModelID == 0) {
			//Write Cmd, Receive String
			if (m_lState == 604) {
				//ICC busy
				recievedState = false;
				MsgType = 2;// ICC write mode
			}
			byte btCmd[] = {};

			MsgType = 1;
			recvBytes = 0;
			recievedState = false;
			rst = write(btCmd);
			if (rst != 0) {
				connectState = false;
				TextLog.log.o("BXLSERVICE", "GetPrinterModel_write_ERROR");
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				TextLog.log.o("BXLSERVICE", "GetPrinterModel_Unable to write; closed the socket and get out");

				return rst;
			}

			for (int delay = 0; delay < reqCount; delay++) {
				if (recievedState) {
					try {
						// The whole 3074-byte buffer is decoded with the platform charset,
						// including bytes past the reply.
						strlInfo = new String(recvBuffer);
						rst = 0;
						break;
					} catch (Exception ex) {
						ex.printStackTrace();
						TextLog.log.o("BXLSERVICE", ex.toString());
						rst = 403;
						strlInfo = null;
						break;
					}
				} else {
					TextLog.log.o("BXLSERVICE", "GetPrinterModel_readBuffer check repeat :" + delay);
				}
				SystemClock.sleep(ReadDelay);
			}
			if (rst != 0) {
				TextLog.log.o("BXLSERVICE", "GetPrinterModel_Unable to read; close the socket and get out");
				connectState = false;
				recievedState = true;
				recvBytes = 0;
				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}
				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				return rst;
			} else {
				try {
					if (strlInfo.indexOf("") >= 0) {
						PrinterModelID = 2001;
					} else if (strlInfo.indexOf("") >= 0 ||
							strlInfo.indexOf("") >= 0 ) {
						PrinterModelID = 2000;
					} else if (strlInfo.indexOf("") >= 0) {
						PrinterModelID = 3000;
					} else if (strlInfo.indexOf("") >= 0) {
						PrinterModelID = 3100;
					} else if (strlInfo.indexOf("") >= 0) {
						PrinterModelID = 3200;
					} else {
						return 103;
					}
				} catch (NullPointerException npex) {
					npex.printStackTrace();
					TextLog.log.o("BXLSERVICE", npex.toString());
					PrinterModelID = 0;
				}
			}
		}
		return PrinterModelID;
	}

	public int PrintNVImage(int number) {
		// Prints a stored NV image by number. For 3000, 3100, 3200 and 2001 the command is GS ( L
		// with function 'E' and the number as two ASCII digits; model 2000 uses its own command;
		// other models give 103. Returns 0 once written, 401 when reconnecting fails, or
		// StatusCheck.
		TextLog.log.o("BXLSERVICE", "PrintNVImage");
		int rst = 0;
		if (StatusCheck != 0) {
			TextLog.log.o("BXLSERVICE", "PrintNVImage fail : ");
			return StatusCheck;
		}

		if (!connectState) {
			if (ReConnect() != 0) {
				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				rst = 401;
				return rst;
			}
		}

		if (m_lState == 604) {
			//ICC busy
			recievedState = false;
			MsgType = 2;// ICC write mode
		}
		try {
			byte btCmd[] = {};
			int PrinterModel = GetPrinterModel();
			if (PrinterModel == 2000) {
				byte Cmd[] = {};

				btCmd = Cmd;
			} else if (PrinterModel == 3000 || PrinterModel == 3100 || PrinterModel == 3200 || PrinterModel == 2001) {
				// GS ( L layout: pL pH = 6 0, m 0x30, fn 'E', two key-code digits, then two scale
				// bytes of 1.
				byte Cmd[] = {0x1d, 0x28, 0x4c, 0x06, 0x00, 0x30, 0x45, 0x30, 0x30, 0x01, 0x01};
				// Example: number 7 gives 0x30 0x37 and 42 gives 0x34 0x32; only 0 to 99 map to
				// two decimal digits.
				Cmd[7] = (byte) ((number / 10) + 0x30);
				Cmd[8] = (byte) ((number % 10) + 0x30);

				btCmd = Cmd;
			} else {
				rst = 103;
				throw new Exception();
			}

			//Print Logo
			MsgType = 1;
			recvBytes = 0;
			recievedState = false;
			if (write(btCmd) == 402) {
				connectState = false;
				TextLog.log.o("BXLSERVICE", "PrintNVImage_write_ERROR");
				if (mConnectThread != null) {
					mConnectThread.cancel();
					mConnectThread = null;
				}

				if (mConnectedThread != null) {
					mConnectedThread.interrupt();
					bTerminate = true;
					SystemClock.sleep(100);
					mConnectedThread.cancel();
					mConnectedThread = null;
				}
				TextLog.log.o("BXLSERVICE", "PrintNVImage_Unable to write; closed the socket and get out");
				throw new Exception();
			}
			rst = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			TextLog.log.o("BXLSERVICE", ex.toString());
		}
		if (Com_Mode == Com_WiFi_TCP) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}
		return rst;
	}

	public int PrintAllNVImage() {
		// Prints every stored NV image in turn: 78 entries for model 2000, or one per key code
		// from GetNVImageAddressList for the other models, placing each code's digits into the
		// command before writing it. A write failure closes the link but the loop continues with
		// the remaining images.
		TextLog.log.o("BXLSERVICE", "PrintAllNVImage");
		int rst = 0;
		if (StatusCheck != 0) {
			TextLog.log.o("BXLSERVICE", "PrintAllNVImage fail : ");
			return StatusCheck;
		}

		if (!connectState) {
			if (ReConnect() != 0) {
				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				rst = 401;
				return rst;
			}
		}

		if (m_lState == 604) {
			//ICC busy
			recievedState = false;
			MsgType = 2;// ICC write mode
		}
		try {
			byte btCmd[] = {};
			int ImageNVCount = 0;
			int PrinterModel = GetPrinterModel();
			if (PrinterModel == 2000) {
				byte Cmd[] = {};

				btCmd = Cmd;
				ImageNVCount = 78;
			} else if (PrinterModel == 3000 || PrinterModel == 3100 || PrinterModel == 3200 || PrinterModel == 2001) {
				byte Cmd[] = {};

				btCmd = Cmd;
				rst = GetNVImageAddressList();
				if (rst == 0) {
					ImageNVCount = NVImageAddressList.size();
				} else {
					throw new Exception();
				}
			} else {
				rst = 103;
				throw new Exception();
			}

			MsgType = 1;
			recvBytes = 0;
			recievedState = false;
			for (int impagecnt = 0; impagecnt < ImageNVCount; impagecnt++) {
				// the image number goes into byte 6 or into bytes 7 and 8, depending on the model
				if (PrinterModel == 2000) {
					btCmd[6] = (byte) impagecnt;
				} else if (PrinterModel == 3000 || PrinterModel == 3100 || PrinterModel == 3200 || PrinterModel == 2001) {
					btCmd[7] = NVImageAddressList.get(impagecnt).get(0);
					btCmd[8] = NVImageAddressList.get(impagecnt).get(1);
				}

				rst = write(btCmd);
				if (rst == 402) {
					connectState = false;
					TextLog.log.o("BXLSERVICE", "PrintAllNVImage_write_ERROR");
					if (mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}

					if (mConnectedThread != null) {
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);
						mConnectedThread.cancel();
						mConnectedThread = null;
					}
					TextLog.log.o("BXLSERVICE", "PrintAllNVImage_Unable to write; closed the socket and get out");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			TextLog.log.o("BXLSERVICE", ex.toString());
		}
		if (Com_Mode == Com_WiFi_TCP) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}

		return rst;
	}

	public int RemoveNVImage(int number) {
		// Deletes one stored NV image with GS ( L function 'B' and the number as two ASCII digits,
		// e.g. 5 gives 0x30 0x35. Model 2000 is refused with 103. Any nonzero write result closes
		// the link and is returned.
		TextLog.log.o("BXLSERVICE", "RemoveNVImage");
		int rst = 0;

		if (StatusCheck != 0) {
			TextLog.log.o("BXLSERVICE", "RemoveNVImage fail : ");
			return StatusCheck;
		}

		if (m_lState == 604) {
			//ICC busy
			recievedState = false;
			MsgType = 2;// ICC write mode
		}
		if (!connectState) {
			if (ReConnect() != 0) {
				if (m_lState == 604) {
					//ICC busy
					recievedState = false;
					MsgType = 2;// ICC write mode
				}
				rst = 401;
				return rst;
			}
		}
		try {
			if (GetPrinterModel() == 2000) {
				rst = 103;
				throw new Exception();
			} else {
				MsgType = 1;
				recvBytes = 0;
				recievedState = false;
				// pL pH = 4 0 covers m, fn and the two key-code digits.
				byte[] btCmd = {0x1d, 0x28, 0x4c, 0x04, 0x00, 0x30, 0x42, 0x30, 0x30};
				btCmd[7] = (byte) ((number / 10) + 0x30);
				btCmd[8] = (byte) ((number % 10) + 0x30);

				rst = write(btCmd);
				if (rst != 0) {
					connectState = false;
					TextLog.log.o("BXLSERVICE", "RemoveNVImage_write_ERROR");
					if (mConnectThread != null) {
						mConnectThread.cancel();
						mConnectThread = null;
					}

					if (mConnectedThread != null) {
						mConnectedThread.interrupt();
						bTerminate = true;
						SystemClock.sleep(100);
						mConnectedThread.cancel();
						mConnectedThread = null;
					}
					TextLog.log.o("BXLSERVICE", "RemoveNVImage_Unable to write; closed the socket and get out");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			TextLog.log.o("BXLSERVICE", ex.toString());
		}
		if (Com_Mode == Com_WiFi_TCP) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}
		return rst;
	}
    
    public int RemoveAllNVImage()
    {
    	// Deletes all stored NV images: 3000, 3100, 3200 and 2001 use GS ( L function 'A' with
    	// fixed confirmation bytes, model 2000 its own command. Once the status and connection
    	// checks pass it returns 0 whatever the model or write result; failures are only logged.
    	TextLog.log.o("BXLSERVICE", "RemoveAllNVImage");
    	int lResult = 0;
    	
    	if(StatusCheck!=0)
    	{
    		TextLog.log.o("BXLSERVICE", "RemoveAllNVImage fail : ");
    		return StatusCheck;
    	}    	
    	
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
        	
        	// An unknown model leaves cmd null and ends in the catch.
        	switch(printerModel)
        	{
        	case 2000:	cmd = new byte[] {8,94,76,1,0,65};												break; 
        	case 3000:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break; 
        	case 3100:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	case 3200:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	case 2001:	cmd = new byte[] {0x1D,0x28,0x4C,0x05,0x00,0x30,0x41,0x43,0x4C,0x52};			break;
        	default:	cmd = null;			break; 
        	}      	
        	
        	if(cmd==null)
        		throw new Exception();
        	else 
        	{
        		MsgType = 1;
        		recvBytes = 0;
        		recievedState = false;
	        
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
    	
    	if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
    		Disconnect(0);
    	  
        return 0;
    }
    
    private String GetUnusedNVImageCapacity()
    {
    	// Asks models 3000 and 2001 for the free NV capacity with GS ( L function 0x33 and returns
    	// the digits of a reply framed 0x37 0x31 ... 0x00 in recvBuffer2 as a decimal string.
    	// Other models, a nonzero StatusCheck or a write failure give null; with no valid reply in
    	// about 10 s the link is closed. DownloadNVImage parses the result with Integer.parseInt.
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
		
		// GS ( L with pL pH = 2 0 (cmd[4] stays 0), m 0x30 and function 0x33.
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
				// Each digit byte minus 0x30 is appended: bytes '1' '2' '3' '4' give "1234".
				// recvBytes - 3 skips the two header bytes and the final zero.
				for(int i=0; i<recvBytes-3; i++)
				{
					capacity.append(recvBuffer2[2+i]-0x30);
				}
				
				return capacity.toString();
			}			
		}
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
    
    private int GetNVImageAddressList()
    {
    	// Requests the key codes of all stored NV images with GS ( L function 0x40 and refills
    	// NVImageAddressList with one entry per code from a reply framed 0x37 0x72 0x40, taking
    	// byte pairs from offset 3 up to a zero byte. After a valid reply it writes a single 0x06
    	// byte. Returns 0, the write error, or 403 after closing the link when no valid reply
    	// comes in about 10 s.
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
		
    	// cmd[4] stays 0, so pL pH = 4 0 covering the last four bytes.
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
					if(recievedState&&recvBuffer[0]==0x37&&recvBuffer[1]==0x72&&recvBuffer[2]==0x40)
					{
						result = 0;
						NVImageAddressList.clear();							
						addressStartPoint = 3;							
						int index = 0;
						
						// Example: 0x30 0x31 0x30 0x35 0x00 after the header give two entries, key
						// codes 01 and 05.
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
    	// Stores bitmaps in printer NV memory. Model 2000 takes one image per path; 3000, 3100,
    	// 3200 and 2001 take one per key code, after fetching the stored key list and aborting if
    	// a requested code exists. Each file is decoded as RGB_565, narrowed to the model's dot
    	// width, converted at level 50 and given a 6-byte header (2000) or a 16-byte GS ( L
    	// function 'C' header; converted data may total 256 KiB. Images go out in 4 KiB pieces, 16
    	// KiB on USB, each followed by 3 s.
    	for(int i=0; i<nvImagesPath.length; i++)
    		TextLog.log.o("BXLSERVICE", "DownloadNVImage "+nvImagesPath[i]);
    	
    	TextLog.log.o("BXLSERVICE", "DownloadNVImage_ExternalStorageDirectory "+Environment.getExternalStorageDirectory().getAbsolutePath());
    	TextLog.log.o("BXLSERVICE", "DownloadNVImage_ExternalStorageState "+Environment.getExternalStorageState());
    	
    	int result = 0;
    	try{ 
    		int status = GetStatus();
    		
    		// Statuses 0, 603, 604 and 605 let the download go on; any other ends with 501 through
    		// the catch.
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
	    	
	    	// Model 2000 counts paths, the others count key codes, so both arrays are indexed by
	    	// that count in the loops below.
	    	switch(printerModel)
	    	{
	    	case 2000:	imageFileCount = nvImagesPath.length;				
						nvImageFile = new ByteBuffer[imageFileCount];									break;
	    	case 3000:	
	    	case 3100:
	    	case 3200: 	imageFileCount = nvImagesKeyCode.length;
	    				status = GetNVImageAddressList();
	    				if(status!=0)
				    		throw new Exception();
				    	else
				    	{	    	
				    		if(NVImageAddressList.size()>0)
	    	        		{	    	        			
	    	        			ByteBuffer pair;
	    	        			// Each key code is searched across the whole address list. When
	    	        			// its digits match a stored entry, the download is aborted.
	    	        			for(int j=0; j<nvImagesKeyCode.length; j++)
	    	        			{
	    	        				for(int k=0; k<NVImageAddressList.size(); k++)
	    	        				{
	    	        				pair =  NVImageAddressList.get(k);
	    	        				if(pair.get(0)==(byte)(nvImagesKeyCode[j]/10+0x30) && pair.get(1)==(byte)(nvImagesKeyCode[j]%10+0x30))
	    	        					throw new Exception();
	    	        				}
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
	    	        			// Same duplicate-key check as for 3000, 3100 and 3200.
	    	        			for(int j=0; j<nvImagesKeyCode.length; j++)
	    	        			{
	    	        				for(int k=0; k<NVImageAddressList.size(); k++)
	    	        				{
	    	        				pair =  NVImageAddressList.get(k);
	    	        				if(pair.get(0)==(byte)(nvImagesKeyCode[j]/10+0x30) && pair.get(1)==(byte)(nvImagesKeyCode[j]%10+0x30))
	    	        					throw new Exception();
	    	        				}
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
					// Example: a 640-pixel-wide bitmap on model 3100 is converted at 512 dots;
					// narrower ones keep their width.
					bitmapWidth = bitmapWidth<MaxImageWidthDots ? bitmapWidth : MaxImageWidthDots;					
		    		// Level 50 is the fixed conversion level for stored images.
		    		final byte[] d = BxlBitmap.bitmap2printerData(bitmap, bitmapWidth, 50);
					final int bitmapHeight = BxlBitmap.getBitmapHeight(bitmap, bitmapWidth);
					
					bitmap.recycle();
					
					byte[] buff;
					int offset;
					
					totalSize += d.length;
					
					// Running total over all files; going past 262144 bytes aborts with 501.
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
							// Each image must fit the free capacity the printer reports; a null
							// reply makes parseInt throw NumberFormatException, an
							// IllegalArgumentException, which maps to 201.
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
						// pL pH = d.length - 5, low byte first: d.length 4805 gives 4800 = 0x12C0,
						// sent as 0xC0 then 0x12.
						buff[3] = (byte)((d.length-5)%256);
						buff[4] = (byte)((d.length-5)/256);
						buff[5] = 0x30;
						buff[6] = 'C';
						buff[7] = 0x30;
						// Key code as two ASCII digits: 12 gives '1' '2'.
						buff[8] = (byte)(nvImagesKeyCode[i]/10+0x30);
						buff[9] = (byte)(nvImagesKeyCode[i]%10+0x30);
						buff[10] = 0x01;
						// Width and height in dots, each low byte first.
						buff[11] = (byte)(bitmapWidth%256);
						buff[12] = (byte)(bitmapWidth/256);
						buff[13] = (byte)(bitmapHeight%256);
						buff[14] = (byte)(bitmapHeight/256);
						buff[15] = (byte)0x31;
						offset=16;
						break;
					default:	offset = 0;	buff = null;	break;
					}
					
					// Converted data follows the header at offset 6 or 16.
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
				// Total length + 2 split into four bytes, low to high at indices 3 to 6: 70000 + 2
				// = 70002 = 0x011172 gives 0x72, 0x11, 0x01, 0x00.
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
				// Piece size: 16 KiB on USB, 4 KiB otherwise.
				if(Com_Mode==Com_USB)
					d = new byte[16*1024];
				else
					d = new byte[4*1024];
				
				// capacity is the full framed size; get(d, 0, len) advances the buffer's position,
				// so each piece continues where the last one ended.
				int remain = nvImageFile[i].capacity();
				
				// Once a write fails, status stays nonzero and the remaining images send nothing,
				// though the 3 s pause still follows each.
				while(status==0 && remain > 0){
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
				// 3 s pause after each image.
				SystemClock.sleep(3000);
		   }
			// The result is the status of the last write.
			result = status;
    	} 
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
			TextLog.log.o("BXLSERVICE", e.toString());
			// Includes NumberFormatException from parsing the capacity string.
			result = 201;
		}
    	catch (IndexOutOfBoundsException e)
    	{
    		e.printStackTrace();
    		TextLog.log.o("BXLSERVICE", e.toString());
    		// Raised for instance when there are more key codes than paths, since nvImagesPath[i]
    		// is indexed by the key-code count.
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
			// Every other failure, including a duplicate key code, an unreadable file, a bad
			// status or an unknown model, gives 501.
			result = 501;
		}	
		
		if(Com_Mode == Com_WiFi_TCP && mKeepConnection == false)
    		Disconnect(0);
		
    	return result;
    	
    }
    
    /***
     * 
     * @param configInfo - receives the system name in [0] and the WLAN SSID in [1]
     * @return
     */
    public int GetConfiguration(String[] configInfo){
    	
    	// For models 3000, 3100, 3200 and 2001 runs the configuration tool in read mode against
    	// the last TCP address, waits 1 s and fills configInfo[0] and [1]. A NullPointerException
    	// while reading them gives 403; otherwise the tool's start status is returned.
    	int printerModel = GetPrinterModel();
    	
    	if(printerModel!=3000 && printerModel!=3100 && printerModel!=3200 && printerModel!=2001)
			return 103;
    	
    	// reAddr is the address of the last successful TCP connect; it stays empty if no TCP link
    	// was ever opened.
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
    	
    	// Same model gate; passes configInfo to the tool in write mode and returns its start
    	// status after a 1 s pause.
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

    /**************************************************************************
    Function   	: InitializePrinter()

    Discription :
    [ESC][@] Initialize Printer

    Parameters:
    NC.

    Return value:
    result of the write, 401 when the printer cannot be connected,
    or the status check value.
    **************************************************************************/
    public int InitializePrinter() {
        int RetVal = 0;

        TextLog.log.o("BXLSERVICE", "InitializePrinter");

        if (StatusCheck != 0) {
            TextLog.log.o("BXLSERVICE", "InitializePrinter status fail : ");

            return StatusCheck;
        }

        // && short-circuits, so ReConnect runs only when the link is marked down.
        if (!connectState && ReConnect() != 0) {
            //unable to connect
            if (m_lState == 604) {
                MsgType = 2;
                recievedState = false;
            }
            return 401;
        }

        if (m_lState == 604) {
            MsgType = 2;
            recievedState = false;
        }

        try {
            recvBytes = 0;
            // ESC @ resets the printer's modes; PrintText and ptrPrintEscText send code page,
            // alignment and sizes again with each job.
            byte[] sendBuf = new byte[]{0x1B, 0x40};  // Initialize Printer
            RetVal = write(sendBuf);

            if (RetVal == 402) {
                connectState = false;
                TextLog.log.o("BXLSERVICE", "InitializePrinter write error");
                // FAILED to write the buffer; the connection is not alive
                if (mConnectThread != null) {
                    mConnectThread.cancel();
                    mConnectThread = null;
                }
                if (mConnectedThread != null) {
                    mConnectedThread.interrupt();
                    bTerminate=true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "InitializePrinter unable to write; closed the socket and get out");
            }

            if (m_lState == 604) {
                MsgType = 2;
                recievedState = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());
        }

        if (Com_Mode == Com_WiFi_TCP && !mKeepConnection) {
            Disconnect(0);
        }

        return RetVal;
    }

    /**************************************************************************
     Function   	: CutPartially()

     Discription :
     [ESC][i] Partial paper cut

     Parameters:
     NC.

     Return value:
     result of the write, 103 for an unsupported printer model,
     401 when the printer cannot be connected, or the status check value.
     **************************************************************************/
    public int CutPartially() {
        int RetVal = 0;

        if (StatusCheck != 0) {
            TextLog.log.o("BXLSERVICE", "CutPartially status fail : ");
            return StatusCheck;
        }

        if (!connectState && ReConnect() != 0) {
            //unable to connect
            if (m_lState == 604) {
                MsgType = 2;
                recievedState = false;
            }
            return 401;
        }

        try {
            // Only 3100 and 3200 cut; the model is looked up after the connection check, so
            // GetPrinterModel may send its query first.
            int PrinterModel = GetPrinterModel();
            if (PrinterModel == 3100 || PrinterModel == 3200) {
                TextLog.log.o("BXLSERVICE", "CutPartially");

                if (m_lState == 604) {
                    MsgType = 2;
                    recievedState = false;
                }

                recvBytes = 0;
                byte[] sendBuf = new byte[]{0x1B, 0x69};
                RetVal = write(sendBuf);
                // Any nonzero result is treated as a broken link here.
                if(RetVal != 0){
                    connectState = false;
                    TextLog.log.o("BXLSERVICE", "CutPartially write error");
                    // FAILED to write the buffer; the connection is not alive
                    if (mConnectThread != null) {
                        mConnectThread.cancel();
                        mConnectThread = null;
                    }
                    if (mConnectedThread != null) {
                        mConnectedThread.interrupt();
                        bTerminate= true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }
                    TextLog.log.o("BXLSERVICE", "CutPartially unable to write; closed the socket and get out");
                }
                if (m_lState == 604) {
                    MsgType = 2;
                    recievedState = false;
                }

            } else {
                // unsupported printer model
                RetVal = 103;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());
        }

        if (Com_Mode == Com_WiFi_TCP && !mKeepConnection) {
            Disconnect(0);
        }

        return RetVal;
    }

    /**************************************************************************
     Function   	: KickOutDrawer()

     Discription :
     [DLE][DC4][1][m][t] Pulse to the drawer kick-out connector

     Parameters:
     NC.

     Return value:
     result of the write, 103 for an unsupported printer model,
     401 when the printer cannot be connected, or the status check value.
     **************************************************************************/
    public int KickOutDrawer() {
        int RetVal = 0;

        if (StatusCheck != 0) {
            TextLog.log.o("BXLSERVICE", "KickOutDrawer status fail : ");
            return StatusCheck;
        }

        if (!connectState && ReConnect() != 0) {
            //unable to connect
            if (m_lState == 604) {
                MsgType = 2;
                recievedState = false;
            }
            return 401;
        }

        try {
            int PrinterModel = GetPrinterModel();
            if (PrinterModel == 3100 || PrinterModel == 3200) {
                TextLog.log.o("BXLSERVICE", "KickOutDrawer");

                if (m_lState == 604) {
                    MsgType = 2;
                    recievedState = false;
                }

                recvBytes = 0;
                // DLE DC4 with function 1 and the two parameter bytes 0x00 and 0x10, for models
                // 3100 and 3200 only.
                byte[] sendBuf = new byte[]{0x10, 0x14, 0x01, 0x00, 0x10};
                RetVal = write(sendBuf);
                if(RetVal == 402){
                    connectState = false;
                    TextLog.log.o("BXLSERVICE", "KickOutDrawer write error");
                    // FAILED to write the buffer; the connection is not alive
                    if (mConnectThread != null) {
                        mConnectThread.cancel();
                        mConnectThread = null;
                    }
                    if (mConnectedThread != null) {
                        mConnectedThread.interrupt();
                        bTerminate= true;
                        SystemClock.sleep(100);
                        mConnectedThread.cancel();
                        mConnectedThread = null;
                    }
                    TextLog.log.o("BXLSERVICE", "KickOutDrawer unable to write; closed the socket and get out");
                }
                if (m_lState == 604) {
                    MsgType = 2;
                    recievedState = false;
                }

            } else {
                // unsupported printer model
                RetVal = 103;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TextLog.log.o("BXLSERVICE", e.toString());
        }

        if (Com_Mode == Com_WiFi_TCP && !mKeepConnection) {
            Disconnect(0);
        }

        return RetVal;
    }

    /**************************************************************************
     Function   	: SetConnection()

     Discription :
     set keep connection mode.

     Parameters:
     bEnable       : false : disconnect automatically after printing.
                   : true  : keep the connection after printing.

     return value: NC
     **************************************************************************/
    public void SetConnection(boolean bEnable) {
        // Also set by the four-argument TCP Connect and by MsrReady, and cleared by
        // Disconnect(int) and MsrCancel.
        mKeepConnection = bEnable;
    }


    //Receive MSR data
    private void ptrmsrGetDataReceiveData(byte[] rcv_buff, int total) {
        // Decodes one complete MSR reply into the three 200-byte track buffers. The reply must
        // start with STX (0x02), a mode letter from 'A' to 'F' and '1', and end with ETX CR LF;
        // otherwise all tracks stay cleared with status 0. Single-track modes copy total - 8 bytes
        // from offset 5; combined modes split the data at 0x1C separators starting at offset 6.
        // Each parsed track gets status 1.
        int n, k;

        for (n=0; n<MsrTrack1.length; n++) {
            MsrTrack1[n] = (byte)0x00;
        }
        for (n=0; n<MsrTrack2.length; n++) {
            MsrTrack2[n] = (byte)0x00;
        }
        for (n=0; n<MsrTrack3.length; n++) {
            MsrTrack3[n] = (byte)0x00;
        }
        MsrTrack1_Status = 0;   // reset
        MsrTrack2_Status = 0;   // reset
        MsrTrack3_Status = 0;   // reset
        // step 1. decode by STX.
        if (total >= 3 && rcv_buff[0] == 0x02 && (0x41 <= rcv_buff[1] && rcv_buff[1] <= 0x46) && rcv_buff[2] == (byte)0x31) {

        } else {
            return;
        }
        // step 2. check end bytes.
        if (rcv_buff[total-3] == msr_track_tail[0] &&
                rcv_buff[total-2] == msr_track_tail[1] &&
                rcv_buff[total-1] == msr_track_tail[2])
        {
            // Example: a 20-byte single-track reply gives n = 12, copied from rcv_buff[5..16];
            // bytes 17 to 19 are the tail.
            n = total - 8;
        } else {

            return;
        }
        // Mode letters, tested with <= in order so each branch takes one letter: 'A' track 1, 'B'
        // track 2, 'C' tracks 1 and 2, 'D' track 3, 'E' tracks 2 and 3, 'F' all three.
        final int SEPA_SIGN = 0x1C;
        // step 3. process mode
        if (rcv_buff[1] <= 0x41) {
            // Track1 Mode
            for (k=0; k < Math.min(n, MsrTrack1.length); k++) {
                MsrTrack1[k] = rcv_buff[5+k];
            }
            MsrTrack1_Status = 1;   // OK
        } else if (rcv_buff[1] <= 0x42) {
            // Track2 Mode
            for (k=0; k < Math.min(n, MsrTrack2.length); k++) {
                MsrTrack2[k] = rcv_buff[5+k];
            }
            MsrTrack2_Status = 1;   // OK
        } else if (rcv_buff[1] <= 0x43) {
            // Track1/Track2 Mode
            // decompose separator position (0x1C)
            int track1_len = 0, track2_len = 0;
            int i1 = 0;
            // Example: track 1 at 6..8, 0x1C at 9, track 2 at 10..11, tail at 12..14 (total 15):
            // track1_len = 3, i1 = 10, track2_len = 12 - 10 = 2. Without a separator both lengths
            // stay 0, yet both statuses are still set to 1.
            for (k = 6; k < total; k++) {
                if (rcv_buff[k] == SEPA_SIGN)
                {
                    i1 = k + 1;
                    track1_len = k - 6;
                    track2_len = (total - 3) - i1;
                    break;
                }
            }
            // Math.min caps each copy at the 200-byte track size.
            for (k=0; k < Math.min(track1_len, MsrTrack1.length); k++) {
                MsrTrack1[k] = rcv_buff[6+k];
            }
            MsrTrack1_Status = 1;   // OK

            for (k=0; k < Math.min(track2_len, MsrTrack2.length); k++) {
                MsrTrack2[k] = rcv_buff[i1+k];
            }
            MsrTrack2_Status = 1;   // OK
        } else if (rcv_buff[1] <= 0x44) {
            // Track3 Mode
            for (k=0; k < Math.min(n, MsrTrack3.length); k++) {
                MsrTrack3[k] = rcv_buff[5+k];
            }
            MsrTrack3_Status = 1;   // OK
        } else if (rcv_buff[1] <= 0x45) {
            // Track2/Track3 Mode
            // decompose separator position (0x1C)
            int track2_len = 0, track3_len = 0;
            int i1 = 0;
            for (k = 6; k < total; k++) {
                if (rcv_buff[k] == SEPA_SIGN) {
                    i1 = k + 1;
                    track2_len = k - 6;
                    track3_len = (total - 3) - i1;
                    break;
                }
            }
            for (k=0; k < Math.min(track2_len, MsrTrack2.length); k++) {
                MsrTrack2[k] = rcv_buff[6+k];
            }
            MsrTrack2_Status = 1;   // OK

            for (k=0; k < Math.min(track3_len, MsrTrack3.length); k++) {
                MsrTrack3[k] = rcv_buff[i1+k];
            }
            MsrTrack3_Status = 1;   // OK
        } else if (rcv_buff[1] <= 0x46) {
            // Track1/Track2/Track3 Mode
            // decompose separator positions (0x1C)
            int track1_len = 0, track2_len = 0, track3_len = 0;
            int i2 = 0, i3 = 0;
            for (k = 6; k < total; k++) {
                if (rcv_buff[k] == SEPA_SIGN) {
                    track1_len = k - 6;
                    i2 = k + 1;
                    break;
                }
            }
            for (k = i2; k < total; k++) {
                if (rcv_buff[k] == SEPA_SIGN) {
                    track2_len = k - i2;
                    i3 = k + 1;
                    track3_len = (total - 3) - i3;
                    break;
                }
            }
            // Only this mode catches out-of-range indexes; such an exception marks all three
            // tracks as not received.
            try {
                for (k=0; k < Math.min(track1_len, MsrTrack1.length); k++) {
                    MsrTrack1[k] = rcv_buff[6+k];
                }
                MsrTrack1_Status = 1;   // OK

                for (k=0; k < Math.min(track2_len, MsrTrack2.length); k++) {
                    MsrTrack2[k] = rcv_buff[i2+k];
                }
                MsrTrack2_Status = 1;   // OK

                for (k=0; k < Math.min(track3_len, MsrTrack3.length); k++) {
                    MsrTrack3[k] = rcv_buff[i3+k];
                }
                MsrTrack3_Status = 1;   // OK
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                TextLog.log.o("BXLSERVICE", ex.toString());
                MsrTrack1_Status = 0;   // NG
                MsrTrack2_Status = 0;   // NG
                MsrTrack3_Status = 0;   // NG
            }
        }
    }

    /**************************************************************************
    Function   	: ptrPrintEscText()

    Discription :
    Print Escape text

    Parameters:
    orgbuf		Escape text data
    flen		not used; the whole of orgbuf is printed

    Return value:
    0
    **************************************************************************/
    private int ptrPrintEscText(final byte[] orgbuf, final int flen) {
        // Appends to the shared output buffer: the security prefix, a header of ESC = 1, ESC a 0,
        // ESC t with the stored code page and ESC ! 0, then the text with ESC '|' sequences turned
        // into commands, then a closing reset. Style (ESC !) and size (GS !) changes are held back
        // and emitted just before the next printable byte, CR or LF, so several sequences in a row
        // yield one command each.
        byte[] sbuf = new byte[128];
        byte[] ESC_Underline = new byte[]{0x1B, '-', 0x00};
        byte[] fontSizeCmd = new byte[3];
        byte[] abuf = new byte[1];
        byte[] code_change = new byte[12];
        byte[] ESC_CodeChange = new byte[]{0x1B, '=', 0x01, 0x1B, 'a', 0x00};
        byte[] ESC_CharStyle = new byte[]{0x1B, '!', 0x00};

        /* Security */
        for (int i = 0; i < 128; i++) {
             sbuf[i] = 0;
        }
        // The prefix comes first so it precedes every command of this job.
        inputOutBuffer(sbuf, MakeSecurityCode(sbuf));

        // The copy gains a trailing zero: parsing stops at the first zero byte, so a zero inside
        // orgbuf ends the text early.
        ByteBuffer tmp = ByteBuffer.allocate(orgbuf.length + 1);
        byte[] buf = tmp.array();
        for (int i = 0; i < orgbuf.length; i++) {
            buf[i] = orgbuf[i];
        }

        //Add NULL.
        buf[orgbuf.length] = 0x00;

        // Header: select the printer, left alignment, code page and normal character style.
        for (int i = 0; i < ESC_CodeChange.length; i++) {
            code_change[i] = ESC_CodeChange[i];
        }
        int uisize;
        // m_cCodePage starts at 0 and SetCharacterSet only stores non-negative values, so the
        // 12-byte form with ESC t is the one used.
        if (m_cCodePage >= 0) {
            code_change[6] = 0x1B;
            code_change[7] = 't';
            code_change[8] = (byte)(m_cCodePage & 0xFF);
            code_change[9] = ESC_CharStyle[0];
            code_change[10] = ESC_CharStyle[1];
            code_change[11] = ESC_CharStyle[2];
            uisize = 12;
        } else {
            code_change[6] = ESC_CharStyle[0];
            code_change[7] = ESC_CharStyle[1];
            code_change[8] = ESC_CharStyle[2];
            uisize = 9;
        }

        inputOutBuffer(code_change, uisize);

        // Parser state: now_style is the ESC ! value last emitted, next_style the pending one;
        // escCount1 counts digits and letters after ESC '|'.
        int index = 0;
        byte now_style = 0;
        byte next_style = 0;
        int sizeChanged = 0;     // a pending GS ! command is held in fontSizeCmd
        int isEsc = 1;
        int n = 0;
        byte s1 = 0;
        byte s2 = 0;
        int escCount1 = 0;

        // Scans to the zero terminator added above.
        while (buf[index] != 0x00)  {
            switch (buf[index]) {
                case 0x0A:
                    // Pending style and size are flushed before the line feed so they take effect
                    // for what follows.
                    if (now_style != next_style) {
                        ESC_FontChar[2] = next_style;
                        inputOutBuffer(ESC_FontChar, ESC_FontChar.length);
                        now_style = next_style;
                    }
                    if (sizeChanged != 0) {
                        inputOutBuffer(fontSizeCmd, 3);
                        sizeChanged = 0;
                    }

                    inputOutBuffer(ESC_LF, ESC_LF.length);
                    index++;
                    break;
                case 0x0D:
                    if (now_style != next_style) {
                        ESC_FontChar[2] = next_style;
                        inputOutBuffer(ESC_FontChar, ESC_FontChar.length);
                        now_style = next_style;
                    }
                    if (sizeChanged != 0) {
                        inputOutBuffer(fontSizeCmd, 3);
                        sizeChanged = 0;
                    }

                    inputOutBuffer(ESC_CR, ESC_CR.length);
                    index++;
                    break;
                case 0x1B:
                    // an escape sequence starts with ESC '|'
                    if (buf[index + 1] != '|') {
                        // An ESC not followed by '|' is printed as a plain byte by the default
                        // branch.
                        isEsc = 0;
                    }
                    if (isEsc == 1) {
                        // check n
                        n = 0;
                        escCount1 = 0;
                        // Optional decimal count: ESC|3lF reads n = 3 and leaves escCount1 = 1 at
                        // the letters.
                        if ((buf[(index + 2) + escCount1] >= '0' && buf[(index + 2) + escCount1] <= '9')) {
                            do {
                                n = (n * 10) + (buf[(index + 2) + escCount1] - 0x30);
                                escCount1++;
                            }
                            while (buf[(index + 2) + escCount1] >= '0' && buf[(index + 2) + escCount1] <= '9');
                            s1 = '-';
                            s2 = '-';
                        } else {
                            n = 0;
                            s1 = '-';
                            s2 = '-';
                            escCount1 = 0;
                        }
                    }

                    // One lowercase letter becomes s1 and must be followed by a letter that
                    // becomes s2 (e.g. 'cA'); a lone uppercase letter is s2 with s1 '-' (e.g.
                    // 'N'); anything else makes the ESC plain text.
                    if (isEsc == 1) {
                        // command letters
                        if (buf[(index + 2) + escCount1] >= 'a' && buf[(index + 2) + escCount1] <= 'z') {
                            s1 = buf[(index + 2) + escCount1];
                            escCount1++;
                            if ((buf[(index + 2) + escCount1] >= 'A' && buf[(index + 2) + escCount1] <= 'Z')
                                    || (buf[(index + 2) + escCount1] >= 'a' && buf[(index + 2) + escCount1] <= 'z')) {
                                s2 = buf[(index + 2) + escCount1];
                                escCount1++;
                            } else {
                                isEsc = 0;
                            }
                        } else if (buf[(index + 2) + escCount1] >= 'A' && buf[(index + 2) + escCount1] <= 'Z') {
                            s2 = buf[(index + 2) + escCount1];
                            escCount1++;
                        } else if (buf[(index + 2) + escCount1] == 'v') {
                            // noop
                        } else {
                            isEsc = 0;
                        }
                    }
                    // index then points past ESC, '|', the digits and the letters.
                    if (isEsc == 1) {
                        // advance ESC and the command
                        index += 2;
                        index += escCount1;
                        // s2 selects the command: F feed, N normal, A alignment, B stored bitmap,
                        // C character attributes.
                        switch (s2) {
                            // Only ESC|nlF feeds, n lines with n below 1 raised to 1.
                            case 'F':
                                // [ESC]|nlF : feed n lines
                                if (n < 1) {
                                    n = 1;
                                }
                                if (n != 0) {
                                    if (s1 != 'l') {
                                        isEsc = 0;
                                    } else {
                                        inputOutBuffer_uiCount(ESC_LF, ESC_LF.length, n);
                                    }
                                }
                                break;
                            // ESC|N re-sends the header, GS ! 0 and reverse off, and clears the
                            // pending style.
                            case 'N':
                                // [ESC]|N : back to normal
                                inputOutBuffer(code_change, uisize);
                                GS_FontSize[2] = 0;
                                inputOutBuffer(GS_FontSize, GS_FontSize.length);
                                inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);
                                next_style = 0;
                                break;
                            case 'A':
                                // [ESC]|cA, lA, rA : alignment
                                switch (s1) {
                                    case 'c':
                                        inputOutBuffer(ESC_AlignCenter, ESC_AlignCenter.length);
                                        break;
                                    case 'l':
                                        inputOutBuffer(ESC_AlignNormal, ESC_AlignNormal.length);
                                        break;
                                    case 'r':
                                        inputOutBuffer(ESC_AlignRight, ESC_AlignRight.length);
                                        break;
                                }
                                break;
                            case 'B':
                                // [ESC]|nB : stored bitmap
                                if (n == 1) {
                                    if (iImage1 != null) {
                                        inputOutBuffer(iImage1, iImage1Size);
                                    }
                                } else if (n == 2) {
                                    if (iImage2 != null) {
                                        inputOutBuffer(iImage2, iImage2Size);
                                    }
                                }
                                break;
                            case 'C':
                                // With a letter before C, the letter picks bold (b), width (h),
                                // reverse (r), underline (u) or height (v). Example: ESC|2hC sets
                                // the width nibble to 1 and ESC|3vC the height nibble to 2,
                                // together GS ! 0x12.
                                if (s1 != '-') {
                                    switch (s1) {
                                        case 'b':
                                            // Bold
                                            if (n == 0) {
                                                // Bold and the n = 0 underline are held back as bits
                                                // 0x08 and 0x80 of next_style.
                                                next_style = (byte) (next_style | 0x08);
                                            }
                                            break;
                                        case 'h':
                                            // character width
                                            if (n >= 1 && n <= 8) {
                                                // Keeps the height nibble and replaces the width
                                                // nibble with n - 1.
                                                GS_FontSize[2] &= 0x0F;
                                                GS_FontSize[2] += (byte) ((n - 1) * 16 & 0xFF);
                                                for (int i = 0; i < GS_FontSize.length; i++) {
                                                    fontSizeCmd[i] = GS_FontSize[i];
                                                }
                                                sizeChanged = 1;
                                            }
                                            break;
                                        case 'r':
                                            // reverse
                                            if (n == 0) {
                                                inputOutBuffer(GS_B_Enabled, GS_B_Enabled.length);
                                            }
                                            break;
                                        case 'u':
                                            //Underline
                                            if (n == 0) {
                                                next_style = (byte) (next_style | 0x80);
                                            } else if (n == 1) {
                                                ESC_Underline[2] = 1;
                                                inputOutBuffer(ESC_Underline, 3);
                                            } else if (n == 2) {
                                                ESC_Underline[2] = 2;
                                                inputOutBuffer(ESC_Underline, 3);
                                            }
                                            break;
                                        case 'v':
                                            // character height
                                            if (n >= 1 && n <= 8) {
                                                // Keeps the width nibble and replaces the height
                                                // nibble with n - 1.
                                                GS_FontSize[2] &= 0xF0;
                                                GS_FontSize[2] += (byte) (n - 1 & 0xFF);
                                                for (int i = 0; i < GS_FontSize.length; i++) {
                                                    fontSizeCmd[i] = GS_FontSize[i];
                                                }
                                                sizeChanged = 1;
                                            }
                                            break;
                                    }
                                } else if (1 <= n && n <= 4) {
                                    // [ESC]|nC : 1 normal, 2 double width, 3 double height, 4 both
                                    next_style &= 0xCF;
                                    // Bits 0x30 are cleared first: n = 4 sets both 0x20 and 0x10,
                                    // n = 1 only clears them.
                                    if (n == 2 || n == 4) {
                                        next_style |= 0x20;
                                    }
                                    if (n >= 3) {
                                        next_style |= 0x10;
                                    }
                                }
                                break;
                        }
                        // A handled sequence ends here; otherwise control falls into the default
                        // branch.
                        if (isEsc == 1) {
                            break;
                        }
                    }
                    // not a handled escape sequence: print it as a plain character
                default:
                    // The flag is restored so the next ESC is parsed again.
                    if (isEsc == 0) {
                        isEsc = 1;
                    }
                    if (now_style != next_style) {
                        ESC_FontChar[2] = next_style;
                        inputOutBuffer(ESC_FontChar, ESC_FontChar.length);
                        now_style = next_style;
                    }
                    if (sizeChanged != 0) {
                        inputOutBuffer(fontSizeCmd, 3);
                        sizeChanged = 0;
                    }
                    abuf[0] = buf[index];
                    index++;
                    inputOutBuffer(abuf, 1);
                    break;
            }
        }

        // Closing reset: the header again and reverse off, so this job's style does not carry
        // over.
        inputOutBuffer(code_change, uisize);
        inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

        return 0;
    }

	/**
	 * Returns a pseudo-random int in MIN to MAX: nextInt(32767) gives 0 to 32766, reduced modulo
	 * the range size; MIN 0, MAX 300 gives value % 301. A new Random is made on each call.
	 */
	private int RandomFun(int MIN, int MAX) {
		Random m_Random = new Random();

		int m_nData;
		m_nData = m_Random.nextInt(32767);
		if (m_nData < 0) {
			m_nData = m_nData * -1;
		}
		m_nData = (m_nData % (MAX - MIN + 1)) + MIN;

		return m_nData;
	}

	/**
	 * Writes a randomised prefix into Output and returns its length. FrontRegionNum is drawn in 81
	 * to 99 and a divisor cnt3 in 1 to 29 that leaves a nonzero remainder; the remainder picks
	 * TypeNum (one of five 3-byte commands) and RegionNum. Output holds a 6-byte head carrying
	 * both numbers, TypeNum + 2 table bytes, the command, and more table bytes up to RegionNum - 3
	 * in all. Example: 97 and 10 give remainder 7, TypeNum 2, RegionNum 17, length 23.
	 */
	private int MakeSecurityCode(byte[] Output) {
		int len1 = 6;
		int j;
		byte[] prn1 = new byte[len1];

		int k = 0;
		int temp;
		int cnt3;
		int pos = 0;
		int Remainder;
		int TypeNum;
		int RegionNum;
		int FrontRegionNum;

		prn1[0] = 0x1b;
		prn1[1] = 0x1d;
		prn1[3] = 0x1c;
		prn1[4] = 0x7a;

		byte[] ESC = {0x1b, 0x21, 0x10};
		byte[] ESCa = {0x1b, 0x61, 0x02};
		byte[] GS = {0x1d, 0x21, 0x10};
		byte[] G = {0x1d, 0x56, 0x42};
		byte[] FS = {0x1c, 0x71, 0x01};
		byte[] text = { 0x42, 0x49, 0x58, 0x4f, 0x4c, 0x4f, 0x4e, 0x50,
				0x52, 0x49, 0x4e, 0x54, 0x45, 0x52, 0x44, 0x52, 0x49,
				0x56, 0x45, 0x52, 0x53, 0x52, 0x50, 0x06, 0x33, 0x35,
				0x30, 0x50, 0x6c, 0x75 };

		// RandomFun(0, 300) % 100 lies in 0 to 99; the loop repeats until it falls in 81 to 99.
		do {
			FrontRegionNum = RandomFun(0, 300) % 100;
		} while ((FrontRegionNum < 81) || (FrontRegionNum >= 100));

		// divisor in 1..29 that does not divide FrontRegionNum evenly
		do {
			cnt3 = RandomFun(0, 300) % 30;
		} while ((cnt3 <= 0) || (cnt3 >= 30) || ((FrontRegionNum % cnt3) == 0));

		Remainder = FrontRegionNum % cnt3;
		TypeNum = Remainder % 5;
		RegionNum = (Remainder / 5) + TypeNum;
		// R / 5 + R % 5 is at most 8 for R up to 28, so this branch always applies and RegionNum
		// lies in 12 to 19, giving 18 to 25 bytes in all.
		if (RegionNum < 10) {
			RegionNum = 20 - RegionNum;
		}

		prn1[2] = (byte) FrontRegionNum;
		prn1[5] = (byte) cnt3;

		for (j = 0; j < len1; j++) {
			Output[pos++] = prn1[j];
		}

		for (j = 0; j < (TypeNum + 2); j++) {
			Output[pos++] = text[k++];
		}

		switch (TypeNum) {
		case 0:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESC[j];
			}
			break;
		case 1:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESCa[j];
			}
			break;
		case 2:
			for(j = 0; j < 3; j++) {
				Output[pos++] = GS[j];
			}
			break;
		case 3:
			for(j = 0; j < 3; j++) {
				Output[pos++] = G[j];
			}
			break;
		case 4:
			for(j = 0; j < 3; j++) {
				Output[pos++] = FS[j];
			}
			break;
		default:
			for(j = 0; j < 3; j++) {
				Output[pos++] = ESC[j];
			}
			break;
		}

		// Continues the table where the first copy stopped, until k reaches RegionNum - 3.
		for (temp = k + 3; temp < RegionNum; temp++) {
			Output[pos++] = text[k++];
		}
		return (pos);
	}

	/**
	 * Converts RGB_565 pixels (two bytes each, high byte first) into a 1-bit raster with a fixed
	 * 3×3 ordered-dither pattern, preceded by a GS v 0 header. Lumi / 10, held to 0 to 9, is the
	 * threshold: a dot is black when its pattern entry exceeds it, and pure white pixels stay
	 * blank. Size[0] gets the total length; Dest must start zeroed because bits are added.
	 */
	private final void Mono_Gsv(byte Source[], byte Dest[], int Width,
			int Height, int Size[], int Lumi) {
		int hi, wi, pos;
		int tpt;
		int thres;
		int toval;
		int re = 0, len = 0;
		int cnt;
		int pCode = 0, pCodeB = 0;
		byte[] R = new byte[3];
		byte pData = 0;
		byte[] thrd = { 1, 5, 8, 7, 9, 3, 4, 2, 6 };

		// image data starts after the 8-byte GS v 0 header
		pos = 8;

		// Bytes per row, rounded up: width 100 gives 13.
		re = (Width % 8);
		if (re == 0) {
			len = Width / 8;
		} else {
			len = (Width / 8) + 1;
		}

		Lumi = Lumi / 10;
		if (Lumi > 9)
			Lumi = 9;
		if (Lumi < 0)
			Lumi = 0;

		for (hi = 0; hi < Height; hi++) {
			cnt = 0;
			for (wi = 0; wi < Width; wi++) {
				pCode = (Width * hi * 2) + (wi * 2);
				pCodeB = ((Source[pCode] & 0xff) << 8)
						+ (Source[pCode + 1] & 0xff);

				R[0] = (byte) ((pCodeB & 0xf800) >> 11);
				R[1] = (byte) ((pCodeB & 0x07e0) >> 5);
				R[2] = (byte) ((pCodeB & 0x001f) >> 0);

				// Example: Lumi 45 gives threshold 4, so entries 5, 8, 7, 9 and 6 print, 5 of 9
				// dots in each 3×3 cell.
				tpt = thrd[(wi % 3) + (hi % 3) * 3];
				thres = Lumi;

				toval = (tpt > thres) ? 1 : 0;

				if ((R[0] == 31) && (R[1] == 63) && (R[2] == 31)) {
					toval = 0;
				}

				// Most significant bit first: the first pixel of each byte goes to bit 7.
				pData = (byte) (7 - (wi % 8));
				Dest[pos] += toval << pData;

				if (cnt == 7) {
					cnt = 0;
					pos++;
				} else {
					cnt++;
				}
			}
			// A partly filled last byte still advances pos, so every row starts on a byte
			// boundary.
			if (cnt != 0) {
				pos++;
			}
		}

		Dest[0] = 0x1d;
		Dest[1] = 0x76;
		Dest[2] = 0x30;
		Dest[3] = 0x00;
		Dest[4] = (byte) (len % 256);
		Dest[5] = (byte) (len / 256);
		Dest[6] = (byte) (Height % 256);
		Dest[7] = (byte) (Height / 256);

		// pos began at 8, so the size includes the header: 100×10 pixels give 8 + 13×10 = 138.
		Size[0] = pos;

		return;
	}

	/**
	 * Copies the 3-byte ESC a command for mode 0, 1 or 2 into Status; any other mode returns 201
	 * and leaves Status untouched.
	 */
	private int prnAlignMode(int Mode, byte[] Status) {
		int len, i;

		switch (Mode) {
		case 0:
			len = ESC_AlignNormal.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignNormal[i];
			}
			break;

		case 1:
			len = ESC_AlignCenter.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignCenter[i];
			}
			break;

		case 2:
			len = ESC_AlignRight.length;
			for (i = 0; i < len; i++) {
				Status[i] = ESC_AlignRight[i];
			}
			break;

		default:
			return (201);
		}
		return (0);
	}

	/**
	 * Fills 14 bytes of Status: two zero bytes, ESC ! with the font, bold and underline bits from
	 * Mode, GS B on or off for reverse, ESC t with the stored code page and ESC R with the stored
	 * international set. Mode must be 0 to 15. Example: Mode 6 gives ESC ! 0x88 and GS B 0.
	 */
	private int prnBaseMode(int Mode, byte[] Status) {
		byte[] Pad = new byte[2];
		byte[] ESC_T = new byte[3];
		byte[] ESC_R = new byte[3];
		int i, StatusSize;

		ESC_T[0] = 0x1b;
		ESC_T[1] = 0x74;
		ESC_R[0] = 0x1b;
		ESC_R[1] = 0x52;

		if ((Mode < 0) || (15 < Mode)) {
			return 201;
		}
		StatusSize = 0;
		// two leading zero bytes
		for (i = 0; i < Pad.length; i++) {
			Status[StatusSize + i] = Pad[i];
		}
		StatusSize += i;

		byte attr = 0;
		if ((Mode & 0x01) == 0x01) {
			attr += 0x01;
		}

		if ((Mode & 0x02) == 0x02) {
			attr += 0x08;
		}

		if ((Mode & 0x04) == 0x04) {
			attr += 0x80;
		}

		// Writes into the shared static ESC_FontChar, whose value ptrPrintEscText then sees until
		// it overwrites it.
		ESC_FontChar[2] = attr;

		for (i = 0; i < ESC_FontChar.length; i++) {
			Status[StatusSize + i] = ESC_FontChar[i];
		}
		StatusSize += i;

		if ((Mode & 0x08) == 0x08) {
			for (i = 0; i < GS_B_Enabled.length; i++) {
				Status[StatusSize + i] = GS_B_Enabled[i];
			}
			StatusSize += i;
		} else {
			for (i = 0; i < GS_B_Disabled.length; i++) {
				Status[StatusSize + i] = GS_B_Disabled[i];
			}
			StatusSize += i;
		}

		ESC_T[2] = (byte) (m_cCodePage & 0xFF);
		ESC_R[2] = (byte) (m_cInterCharSet & 0xFF);

		for (i = 0; i < ESC_T.length; i++) {
			Status[StatusSize + i] = ESC_T[i];
		}
		StatusSize += i;

		for (i = 0; i < ESC_R.length; i++) {
			Status[StatusSize + i] = ESC_R[i];
		}
		StatusSize += i;

		return 0;
	}

	/**
	 * Accepts TSMode only when both nibbles are 0 to 7 (0x11 or 0x70 pass, 0x08 or 0x80 do not)
	 * and copies GS ! with that byte into Status; others give 201. The value also stays in the
	 * shared GS_FontSize array.
	 */
	private int prnTextSizeMode(int TSMode, byte[] Status) {
		int GS_Flag, i, StatusSize;
		GS_Flag = 1;

		if (((TSMode >= 0x00) && (TSMode <= 0x07))
				|| ((TSMode >= 0x10) && (TSMode <= 0x17))
				|| ((TSMode >= 0x20) && (TSMode <= 0x27))
				|| ((TSMode >= 0x30) && (TSMode <= 0x37))
				|| ((TSMode >= 0x40) && (TSMode <= 0x47))
				|| ((TSMode >= 0x50) && (TSMode <= 0x57))
				|| ((TSMode >= 0x60) && (TSMode <= 0x67))
				|| ((TSMode >= 0x70) && (TSMode <= 0x77))) {
			StatusSize = 0;

			byte size = (byte) (TSMode & 0xff);
			GS_FontSize[2] = size;
			for (i = 0; i < GS_FontSize.length; i++) {
				Status[StatusSize + i] = GS_FontSize[i];
			}
			StatusSize += GS_FontSize.length;
		} else {
			GS_Flag = 0;
		}

		if (GS_Flag == 0) {
			return (201);
		} else {
			return (0);
		}

	}

	/**
	 * Reads pixel (wi, hi) from a row-major RGB_565 buffer, two bytes per pixel high byte first,
	 * into 5-bit red, 6-bit green and 5-bit blue in R. Example: 0xFFFF gives 31, 63, 31.
	 */
	private void GetPixel(byte[] Source, int Width, int Height, byte[] R, int wi,
			int hi) {
		int pCode, pCodeB;

		pCode = (Width * hi * 2) + (wi * 2);
		pCodeB = ((Source[pCode] & 0xff) << 8) + (Source[pCode + 1] & 0xff);
		R[0] = (byte) ((pCodeB & 0xf800) >> 11);
		R[1] = (byte) ((pCodeB & 0x07e0) >> 5);
		R[2] = (byte) ((pCodeB & 0x001f) >> 0);
	}

	/**
	 * Builds a 1D barcode block in baReturn: 17 setting bytes (two zeros, ESC a, GS H, GS f 1, GS
	 * h with lWidth, GS w with lHeight) then GS k m n and the data. Returns 301 for a length or
	 * byte the symbology rejects, 201 for alignment or HRI outside 0 to 2, lWidth outside 1 to 255
	 * or lHeight outside 1 to 6, 103 for an unknown type; lReturnSize[0] gets 17 plus the GS k
	 * length.
	 */
	private int bcMake1st(byte bData[], int nUnit, int nAttr, int lWidth,
			int lHeight, int lAlignment, int lHRIPos, byte baReturn[],
			int lReturnSize[]) {
		byte[] bcode = new byte[300];
		int m, j;
		byte[] ESC = new byte[17];
		int p = 0;
		byte _height = (byte) (lHeight & 0xff);
		byte _width = (byte) (lWidth & 0xff);

		for (m = 0; m < 300; m++) {
			bcode[m] = 0;
		}

		bcode[0] = 0x1d;
		bcode[1] = 0x6b;
		switch (nAttr) {
		// UPC-A: 11 or 12 bytes, each a digit 0x30 to 0x39.
		case 101: // UPC-A
			bcode[2] = 0x41;
			if ((nUnit > 12) || (nUnit < 11))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {

				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 102: // UPC-E
			bcode[2] = 0x42;
			if ((nUnit > 12) || (nUnit < 11))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// The first byte must be '0', and all must be digits, 11 or 12 of them.
				if (((m == 0) && (bData[m] != 0x30))) {
					return (301);
				}
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 103:
		case 104:
			bcode[2] = 0x43;
			// EAN-13 and JAN-13: 12 or 13 digits.
			if ((nUnit > 13) || (nUnit < 12))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 105:
		case 106:
			bcode[2] = 0x44;
			// EAN-8 and JAN-8: 7 or 8 digits.
			if ((nUnit > 8) || (nUnit < 7))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 107: // CODE39
			bcode[2] = 0x45;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// Code 39: digits, A to Z, space and $ % + - . / only; lowercase letters give 301.
				if (((bData[m] != 0x20) && (bData[m] != 0x24)
						&& (bData[m] != 0x25) && (bData[m] != 0x2b)
						&& (bData[m] != 0x2d) && (bData[m] != 0x2e)
						&& (bData[m] != 0x2f) && ((bData[m] < 0x41) || (bData[m] > 0x5A)) && ((bData[m] < 0x30) || (bData[m] > 0x39)))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 108: // ITF
			bcode[2] = 0x46;
			// ITF needs an even count: 6 digits pass, 7 give 301.
			if ((nUnit > 255) || ((nUnit % 2) != 0))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (((bData[m] < 0x30) || (bData[m] > 0x39))) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;

		case 109: // CODABAR
			bcode[2] = 0x47;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// Codabar: the first byte must be a letter, and by the second test one of A to D;
				// the rest must be digits, A to D or $ - + . / :.
				if ((m == 0)
						&& ((bData[m] < 0x41) || (bData[m] > 0x5A))) {
					return (301);
				}
				if (((bData[m] < 0x30) || (bData[m] > 0x39))
						&& (bData[m] != 0x41) && (bData[m] != 0x42)
						&& (bData[m] != 0x43) && (bData[m] != 0x44)
						&& (bData[m] != 0x24) && (bData[m] != 0x2d)
						&& (bData[m] != 0x2b) && (bData[m] != 0x2e)
						&& (bData[m] != 0x2f) && (bData[m] != 0x3a)) {
					return (301);
				}
				bcode[p++] = bData[m];
			}
			break;
		case 110: // CODE93
			bcode[2] = 0x48;
			if (nUnit > 255)
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				// (byte)0x80 is -128, the lowest byte value, so every data byte passes this test.
				if (bData[m] < (byte) (0x80))
					return (301);
				bcode[p++] = bData[m];
			}
			break;
		case 111: // CODE128
			bcode[2] = 0x49;
			if ((nUnit > 255) || (nUnit < 2))
				return (301);
			bcode[3] = (byte) (nUnit & 0xff);
			p = 4;
			for (m = 0; m < nUnit; m++) {
				if (m == 0) {
					// prepend code set selection "{A" when none is given
					if (bData[m] != 0x7b) {
						// Example: 5 data bytes without a leading '{' are sent as '{' 'A' plus the
						// 5, with length byte 7.
						bcode[p - 1] = (byte) ((nUnit + 2) & 0xff);
						bcode[p++] = 0x7b;
						bcode[p++] = 0x41;
					}
				}
				if (bData[m] < (byte) (0x80))
					return (301);
				bcode[p++] = bData[m];
			}
			break;

		default:
			return (103);
		}

		ESC[0] = 0;
		ESC[1] = 0;

		ESC[2] = 0x1b;
		ESC[3] = 0x61;
		switch (lAlignment) {
		case 0:
			ESC[4] = 0x00;
			break;

		case 1:
			ESC[4] = 0x01;
			break;

		case 2:
			ESC[4] = 0x02;
			break;

		default:
			return (201);
		}

		ESC[5] = 0x1d;
		ESC[6] = 0x48;
		switch (lHRIPos) {
		case 0:
			ESC[7] = 0x00;
			break;

		case 1:
			ESC[7] = 0x01;
			break;

		case 2:
			ESC[7] = 0x02;
			break;

		default:
			return (201);
		}

		ESC[8] = 0x1d;
		ESC[9] = 0x66;
		ESC[10] = 0x01;

		// Tested after the alignment and HRI switches, so those errors are reported first.
		if ((lWidth < 1) || (lWidth > 255))
			return (201);
		ESC[11] = 0x1d;
		ESC[12] = 0x68;
		ESC[13] = _width;

		if ((lHeight < 1) || (lHeight > 6))
			return (201);
		ESC[14] = 0x1d;
		ESC[15] = 0x77;
		ESC[16] = _height;

		for (m = 0; m < 17; m++) {
			baReturn[m] = ESC[m];
		}

		// m is 17 after the copy loop, so the GS k block starts at offset 17.
		for (j = 0; j < (p); j++) {
			baReturn[j + m] = bcode[j];
		}
		lReturnSize[0] = (m + p);

		return (0);
	}

	/***************************************************************************/
	/*
	 * bcMake2st
	 * Procedure Name description : 2D barcode command make (GS ( k)
	 */
	/***************************************************************************/
	private int bcMake2st(byte[] sData, int sSize, int sFuncNo, int sPaperSource, int sIncDec, int sOutMode, int sMaxLength, 
			byte[] oCommand, int[] oCommandSize) {
		// Builds a GS ( k 2D symbol sequence in oCommand: PDF417 gets column/row, module width,
		// row height, store, print; QR gets model, size, store, print; type 204 gets size, store,
		// print; MaxiCode gets mode, store, print. Only sData, sSize, sFuncNo and sIncDec are
		// read. Returns 0, or 103 for another type.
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
			for( i=0 ; i<16 ; i++ ) 	oCommand[i] = bPdfColRow[i];
			oCommandSize[0] = 16;
			
			// Module width 3 when sIncDec exceeds 2, otherwise 2. final only fixes the references;
			// these arrays are created per call, so the writes stay local.
			bPdfWidth[7] = (byte)((sIncDec > 2 ? 3 : 2) & 0xff);
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfWidth[i];
			oCommandSize[0] += 8;
			
			for( i=0 ; i<8 ; i++ ) 	oCommand[oCommandSize[0] +i] = bPdfHeight[i];
			oCommandSize[0] += 8;
			
			// Store length = data + 3, low byte first: 300 bytes give 303 = 0x012F, sent as 0x2F
			// then 0x01.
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
			// Type 203 sends model byte 0x31, type 202 sends 0x32.
			if (sFuncNo == 203)	bQrModel[7] = 0x31;
			else				bQrModel[7] = 0x32;
			
			for( i=0 ; i<9 ; i++ )	oCommand[i] = bQrModel[i];
			oCommandSize[0] = 9;
			
			// QR size is held to 1 to 8: 0 becomes 1, 12 becomes 8.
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
           // Above 8 becomes 7 and below 2 becomes 2; 8 itself is kept.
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
           // Types 205, 206 and 207 send mode bytes 0x32, 0x33 and 0x34.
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
		// Appends para count times, e.g. for ESC|nlF line feeds; inputOutBuffer returns 0, so the
		// loop runs to the end.
		int i;
		int rc = 0;		
		
		for(i=0 ;  i<count ; i++)
		{			
			rc = inputOutBuffer(para,length);
			if(rc != 0) 
				break;	
		}			
		
		return rc;
	}
	
	
	/**
	 * Appends paraLen bytes of para to the shared output buffer. When they do not fit, the filled
	 * part is saved, a new buffer of Size + paraLen + 999 bytes is allocated and the saved bytes
	 * copied back. Example: Size 990, capacity 999, paraLen 20 give a new capacity of 2009.
	 * PrintEscText must have created the buffer first.
	 */
	private int inputOutBuffer(byte[] para, int paraLen )
	{
		int i;		
		
		// Growth happens only on overflow, so most appends copy straight into the existing array.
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
			globaliOutBuffer_Size += tmpArray.length;
			
			//reset the old one
			tmpBuff.clear();

		}
		
		//copy data
		for( i=0 ; i<paraLen ; i++ )
			globaliOutBuffer_iOutBuffer[globaliOutBuffer_Size+i] = para[i];
		
		globaliOutBuffer_Size += paraLen;
		
		return 0;
	}
	
	/**
	 * Logs each byte with its decimal and two-digit hex form when logging is on.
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
		// Writes the two lowercase hex digits of B into HexValue: values below 10 add 0x30, others
		// add 87 so 10 becomes 'a'. Example: (byte)0xAF gives 'a', 'f'.
		byte HexBuf[] = new byte[2];
		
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
	 * Waits up to Millisecond ms on the Runtime object's monitor; a notify on that object or an
	 * interrupt ends it early, and the interrupt is dropped.
	 */
	private static void mywait(int Millisecond){
		Runtime SleepTime = Runtime.getRuntime();		
		synchronized( SleepTime ){
			try {
				SleepTime.wait((long)Millisecond);
			} catch (InterruptedException e) {}
		}		
	}
		
	
	/**
	 * Requests finalization and a garbage collection; the VM treats both as hints.
	 */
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
		 * Bluetooth form: stores the device and creates an RFCOMM socket for MY_UUID in mSocket;
		 * nothing connects until run(). A failure leaves mSocket null.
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
			// TCP form: new Socket(host, port) connects right here on the caller's thread,
			// blocking until connected or failed; failure leaves wSocket null.
			try {
				wSocket = new Socket(iPAddress, iPort);
			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;
			}

		}		
		
		/**
		 * Bluetooth only: cancels discovery, then blocks in mSocket.connect(). On failure it
		 * closes and nulls mSocket, which is how Connect and _Connect tell failure from success
		 * after the thread has ended.
		 */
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

		/**
		 * Closes mSocket on Bluetooth or wSocket otherwise, and clears connectState.
		 */
		public void cancel() {
			try {
				TextLog.log.o("BXLSERVICE", "ConnectThread close socket");
				connectState = false;

				if(Com_Mode == Com_BlueTooth){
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

		/**
		 * Scratch space for hex logging in run().
		 */
		char[] HexValue  =  new char[2];
				
		/**
		 * Bluetooth form: puts the socket's streams into the service-wide mInStream and mOutStream
		 * that write() also uses.
		 */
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
				// TCP form of the same stream setup.
				mInStream = socket.getInputStream();
				mOutStream = socket.getOutputStream();

			} catch (IOException e) {
				e.printStackTrace();
				connectState = false;				
			}
		}

		/**
		 * Reader loop: each read of up to 1024 bytes is appended to recvBuffer; a complete reply
		 * is signalled by copying the assembled length into recvBytes and setting recievedState,
		 * using the framing MsgType selects. A 4-byte read whose last byte has all low four bits
		 * set is taken as an automatic status report, forwarded and discarded. Ends on end of
		 * stream, an IOException or bTerminate.
		 */
		public void run(){

		    	int totalBytes = 0;
		    	TextLog.log.o("BXLSERVICE", "ConnectedThread Run Starated");
			  try {  
		    	while (!bTerminate) {
		    			TextLog.log.o("BXLSERVICE", "ConnectedThread(StandBYGet_message)");
		    			// Blocks until data arrives; recvBytes briefly holds this chunk's length,
		    			// so it means a reply length only after completion.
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
		    			// Appends after any partial reply still being assembled.
		    			for(int i=0; i< recvBytes; i++ )
		    				recvBuffer[totalBytes+i] = recvBuffer2[i];
		    			totalBytes += recvBytes;
		    			// 4-byte background status response
		    			if ((recvBytes == 4) && ((recvBuffer2[3] & 0x0F) == 0x0F)) {
		    					// transmitLastStatusBack posts to mHandler, which the
		    					// four-argument TCP Connect sets.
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

		    					// MsgType 0: any assembled data completes the reply.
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
		    				
		    					// MsgType 1: completes at four or more bytes; fewer stay pending
		    					// for the next read.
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
		    				
		    					// MsgType 2 never sets recievedState; a block with the ETX CR LF
		    					// tail is decoded into the tracks directly, and blocks without it
		    					// keep accumulating.
		    					if (totalBytes >= 3) {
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
		    				
		    					// MsgType 3, used by IcApdu: completes at five or more bytes.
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

		
		/**
		 * Closes both streams and the socket of the current mode; closing the input stream ends a
		 * run() blocked in read.
		 */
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
				if(Com_Mode == Com_BlueTooth){  // 1:BLUETOOTH Mode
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
		// Version string of this library, the same value as SDK_VERSION.
		return "1.3.1";
	}
}
