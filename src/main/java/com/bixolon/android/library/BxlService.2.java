package com.bixolon.android.library;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.SystemClock;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Set;

public class BxlService {
	private BluetoothAdapter			mAdapter			= null;

	private BluetoothDevice				mDevice				= null;
	private BluetoothSocket				mSocket				= null;
	private ConnectThread				mConnectThread		= null;
	private ConnectedThread				mConnectedThread	= null;
	private Socket						wSocket				= null;


	private boolean						connectState		= false;

	private byte						recvBuffer[]		= new byte[3074];
	private String						reAddr				= new String();
	private int							rePort				= 0;

	private UsbLauncher					mUsbLauncher;

	static boolean   recievedState = true;
	private int      MsgType;
	private int      recvBytes;
	private int		 m_lState=600;
	private boolean logenable= true;
	private Handler						mHandler;

	private int Com_Mode = 0; // 0:unknown , 1:Bluetooth, 2:Tcp/Ip, 3:USB
	private int StatusCheck = 0;
	private int nWaitTimeforDisconnect = 3000;

	private boolean bTerminate = false;
	private boolean						mKeepConnection = false;
	private Activity					mActivity;
	private String						mstrEncoding;

	private static final byte[] MSR_SETTING_VALUE_COMMAND = { 27, 77, 73 };

	public synchronized int Connect() {
		/**
		 * When recall connect method, Disconnect port & stop thread.
		 */
		TextLog.init(null, 4);
		TextLog.log.o("BXLSERVICE", "Bluetooth connect");

		// 이미 WiFi모드로 접속이 성립되어 있다면
		if (Com_Mode == 2) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			// The terminate flag is set and the thread given 100 ms to see it before its socket is
			// cancelled.
			bTerminate=true;
			SystemClock.sleep(100);
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		mAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mAdapter == null) {
			TextLog.log.o("BXLSERVICE" ,"Device does not support Bluetooth");
			Com_Mode = 0;
			return 401;
		}

		if (!mAdapter.isEnabled()) {
			TextLog.log.o("BXLSERVICE" ,"Bluetooth is disable...trun on bluetooth.");
			Com_Mode = 0;
			return 401;
		}

		Set<BluetoothDevice> pairedDevices = mAdapter.getBondedDevices();

		// If there are paired devices
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// Only the first bonded device whose address starts with one of these two prefixes
				// is tried; other bonded devices are skipped.
				if ( device.getAddress().startsWith("00:06") ||device.getAddress().startsWith("00:19")) {
					TextLog.log.o("BXLSERVICE" ,"Bluetooth ConnectThread new ConnectThread(device)...");
					mConnectThread = new ConnectThread(device);
					mConnectThread.setDaemon(true);
					mConnectThread.start();
					// Waits up to 499 polls of 10 ms, about 5 seconds, for the connect thread to
					// finish; a finished thread with no socket means the connect failed.
					for (int i = 1; i < 500; i++) {

						SystemClock.sleep(10);
						if(mConnectThread.isAlive() == false && mSocket != null) {
							TextLog.log.o("BXLSERVICE" ,"Bluetooth connect success");
							recvBytes=0;
							bTerminate=false;
							mConnectedThread = new ConnectedThread(mSocket);
							mConnectedThread.setDaemon(true);
							mConnectedThread.start();
							connectState = true;
							Com_Mode = 1;
							return 0;
						}

						if(mConnectThread.isAlive() == false && mSocket == null) {
							TextLog.log.o("BXLSERVICE" ,"Bluetooth connect exception");
							return 401;
						}

						if(logenable)TextLog.log.o("BXLSERVICE" ,"Bluetooth connect waiting...." + (i * 10) + "msec");
					}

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

	public synchronized int Connect(String BtAddr) {

		int res[] = new int[1];

		TextLog.init(null, 4);

// 이미 WiFi모드로 접속이 성립되어 있다면
		if (Com_Mode == 2) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the WiFi_TCP ");
			return 401;
		}

		// The result of _Connect is overwritten by the write result on the next step, so a failed
		// Bluetooth connect surfaces only through the write or the timeout below.
		res[0] = _Connect(BtAddr);

		MsgType = 1;
		recvBytes = 0;

		res[0] = write(MSR_SETTING_VALUE_COMMAND);

		if (res[0] == 402) {
			TextLog.log.o("BXLSERVICE" ,"GetStatus_write_ERROR");
			return res[0];
		}

		// Cleared so the loop below waits for the receive side to set it again once the reply has
		// been read into recvBuffer.
		recievedState = false;

		// Polls 11 times at 100 ms, so the reply to the setting command has about 1.1 seconds to
		// arrive before the connection is torn down.
		for (int j = 0; j <= 10; j++) {
			if (recievedState) {
				if (recvBytes != 0) {
					// A valid reply is exactly 4 bytes shaped 55, -128, x, 0; every value of the
					// third byte gives the same result, so only the shape decides between 0 and
					// 403.
					if (recvBytes == 4 && recvBuffer[0] == 55
							&& recvBuffer[1] == -128
							&& recvBuffer[3] == 0) {
						if (recvBuffer[2] == 65) {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 66) {
							recvBytes=0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 67) {
							recvBytes=0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 68) {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 69) {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 70) {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						} else if (recvBuffer[2] == 71) {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						} else {
							recvBytes = 0;
							Com_Mode = 1;
							return 0;
						}
					} else {
						recvBytes = 0;
						Com_Mode = 1;
						return 403;
					}
				}
			}
			SystemClock.sleep(100);
		}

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

		mDevice = mAdapter.getRemoteDevice(BtAddr);

		if (mDevice == null) {
			TextLog.log.o("BXLSERVICE" ,"Device does not support Bluetooth");
			return 401;
		}

		mConnectThread = new ConnectThread(mDevice);
		mConnectThread.setDaemon(true);
		mConnectThread.start();


		// Waits up to 50 polls of 100 ms, about 5 seconds, for the connect thread to finish.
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
				Com_Mode = 1;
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

	public synchronized int Connect(String server_ip, int port, Activity activity, Handler handler) {

		if (handler == null ) {
			return 201;
		}
		mHandler = handler;

		if (activity == null) {
			return 201;
		}
		mActivity = activity;

		mKeepConnection = true;

		// Handler and activity are both required and return 201 when null; they are stored before
		// connecting.
		int returnValue = Connect(server_ip, port);
		if (returnValue == 0) {
			// Only models 3100 and 3200 get the extra status request after connecting.
			int nModel = GetPrinterModel();
			if ( (nModel == 3100)
					|| (nModel == 3200) ) {

				byte[] command_get06_type = new byte[] { 0x1D, '\141', '\017' };

				int res = write(command_get06_type);
				if( res == 0 ) {
					recievedState = false;
				}
			}

		}

		return returnValue;

	}

	public synchronized int Connect(String server_ip, int port) {

		TextLog.init(null, 4);

		TextLog.log.o("BXLSERVICE" ,"Wifi connect");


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
		if (Com_Mode == 1) {
			TextLog.log.o("BXLSERVICE" ,"fail : Opened Connection of the BlueTooth ");
			return 401;
		}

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
			try {
				mConnectedThread.setDaemon(true);
			} catch (IllegalThreadStateException e)
			{
				e.printStackTrace();
				TextLog.log.o("BXLSERVICE" ,mConnectedThread.getState().toString());
			}
			connectState = true;
			Com_Mode = 2;
			// Address and port are kept so ReConnect can reopen the same TCP link.
			reAddr = server_ip;
			rePort = port;
			return 0;
		}
		TextLog.log.o("BXLSERVICE" ,"WiFi Connetion Error_Connect(String BtAddr)");

		return 401;

	}

	public int Connect(UsbManager usbManager, Activity activity, Handler handler) {
		TextLog.init(activity, 3);
		mUsbLauncher = new UsbLauncher(usbManager, activity, handler, recvBuffer);
		//connect
		if (mUsbLauncher.connect()) {
			Com_Mode = 3;
			connectState = true;
			return 0;
		} else {
			mUsbLauncher = null;
			return 401;
		}
	}

	public synchronized int ReConnect() {
		int res[] = new int[1];

		TextLog.log.o("BXLSERVICE" ,"ReConnect");
		// Reconnects using the last mode; with mode 0 or 3 nothing is attempted and 0 is returned.
		if (Com_Mode == 1) {
			res[0] = Connect();
		} else if (Com_Mode == 2) {
			res[0] = Connect(reAddr, rePort);
		}

		return res[0];
	}
	public synchronized int Disconnect() {
		// 연결된 USB인 경우
		if (Com_Mode == 3) {
			if (mUsbLauncher != null)
				mUsbLauncher.disconnect();
			return 0;
		} else if(Com_Mode== 2){
			// On TCP the link is reopened if needed so the status request can be sent before
			// closing.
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
			byte[] command = new byte[3];
			command[0] = (byte)0x1D;
			command[1] = (byte)0x61;

			int res=write(command);
			if(res == 0) {
				recievedState = true;
			}

			return Disconnect(nWaitTimeforDisconnect);
		} else
			return Disconnect(nWaitTimeforDisconnect);
	}

	public int getnWaitTimeforDisconnect() {
		return nWaitTimeforDisconnect;
	}

	public void setnWaitTimeforDisconnect(int nWaitTimeforDisconnect) {
		this.nWaitTimeforDisconnect = nWaitTimeforDisconnect;
	}

	public int Disconnect(int wait) {

		TextLog.log.o("BXLSERVICE" ,"Bluetooth disconnect");
		bTerminate=true;
		mKeepConnection = false;
		// USB links are not closed here; 103 is returned instead.
		if (Com_Mode == 3)
			return 103;

		TextLog.log.o("BXLSERVICE" ,"Bluetooth disconnect : sleep= " + wait);

		if (Com_Mode == 1)
			mywait(100);

		// The wait lets pending output drain before the threads are stopped; the default is 3000
		// ms.
		if(wait > 0)
			SystemClock.sleep(wait);

		if (mConnectedThread != null) {
			mConnectedThread.interrupt();
			bTerminate=true;
			if (Com_Mode == 1)
				mywait(100);

			mConnectedThread.cancel();
			mConnectedThread = null;

		}

		if (mConnectThread != null) {
			mConnectThread.interrupt();
			if (Com_Mode == 1)
				mywait(100);

			mConnectThread.cancel();
			mConnectThread = null;
		}

		if (Com_Mode == 1)
			mywait(100);

		// TCP keeps mode 2 after disconnect, so ReConnect can reopen it and Bluetooth connects
		// stay blocked.
		if(Com_Mode != 2)
			Com_Mode = 0;

		return 0;
	}

	public String getEncoding() {
		Locale current = java.util.Locale.getDefault();
		String language = current.getLanguage();
		String country = current.getCountry();

		TextLog.log.o("BXLSERVICE" ,"Current language :" + language + ", country :" + country);

		// The default locale picks the code page used for text; unlisted languages fall back to
		// ISO-8859-1.
		if (language.equals(new Locale("ko", "", "").getLanguage())) {
			return "EUC_KR";

		} else if (language.equals(new Locale("ja", "", "").getLanguage())) {
			return "EUC_JP";

		} else if (language.equals(new Locale("zh", "", "").getLanguage())) {
			// Chinese uses EUC_CN only for the CN country code; every other country gets BIG5.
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

	public int PrintText(String strMsg, int nAlignment, int nAttribute,
						 int nTextSize) {
		int returncode[] = new int[1];

		// A dropped link is reopened once before printing; if that fails nothing is sent.
		if(!connectState) {
			if(ReConnect() != 0)
			{
				if (m_lState == 604) {
					recievedState = false;
					MsgType = 2;
				}
				return 401;
			}
		}

		returncode[0] = PrintText(strMsg, nAlignment, nAttribute, nTextSize, mstrEncoding);

		// On TCP without a kept connection the link is closed right after each print.
		if (Com_Mode == 2)
		{
			if (!mKeepConnection)
			{
				Disconnect(0);
			}
		}

		return returncode[0];
	}

	public int PrintText(String strMsg, int nAlignment, int nAttribute, int nTextSize, String strCodePage) {

		byte attributeCmd[] = new byte[128];
		byte cmdAlignMode[] = new byte[3];
		byte cmdPrnBaseMode[] = new byte[14];
		byte cmdPrnFontMode[] = new byte[3];

		byte[] printBuffer = null;
		int res[] = new int[1];

		TextLog.log.o("BXLSERVICE" ,"PrintText");

		// Any nonzero stored status blocks printing and is returned as the result.
		if(StatusCheck !=  0) {
			TextLog.log.o("BXLSERVICE" ,"PrintText_Printer status fail : ");
			return StatusCheck;
		}

		res[0] = 0;

		if(m_lState == 604) {
			recievedState = false;
			MsgType=2;
		}
		int cmdCount = MakeSecurityCode(attributeCmd);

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

		try
		{
			// Falls back to the platform default charset when the code page is null or
			// unsupported.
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

		// Layout order is security code, base mode (14 bytes), alignment (3), text size (3), then
		// text; the base mode comes before alignment even though alignment is built first.
		for (int i = 0; i < 14; i++) {
			printBuffer[cmdCount + i] = cmdPrnBaseMode[i];
		}

		for (int i = 0; i < 3; i++) {
			printBuffer[cmdCount + 14 + i] = cmdAlignMode[i];
		}

		for (int i = 0; i < 3; i++) {
			// The offset 3 + cmdCount + 14 skips the security code, the 14 base-mode bytes and the
			// 3 alignment bytes, so text size lands right after alignment.
			printBuffer[3 + cmdCount + 14 + i] = cmdPrnFontMode[i];
		}

		for(int i = 0; i<textData.length; i++){
			printBuffer[3 + cmdCount + 14 + 3 + i] = textData[i];
		}
		printBuffer[printBuffer.length - 1] = (byte) 0x000;

		recievedState = true;
		recvBytes=0;

		res[0] = write(buffer.array());
		((Buffer) buffer).clear();

		// A write error marks the link down and stops both threads, so the next print triggers a
		// reconnect.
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
}
