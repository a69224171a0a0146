package com.bixolon.android.library;

import android.os.SystemClock;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class BxlService {
	private static final byte[] IC_ApduHeader = {};
	static boolean recievedState = true;
	public static int iMsrReadMode = 1;

	private ConnectThread mConnectThread = null;
	private ConnectedThread mConnectedThread = null;
	private boolean connectState = false;

	private byte[] recvBuffer = new byte[3074];
	private int recvBytes;
	private int MsgType;
	private int m_lState = 600;
	private ArrayList<ByteBuffer> NVImageAddressList;
	private int Com_Mode = 0;
	private int StatusCheck = 0;
	private boolean bTerminate = false;
	private int PrinterModelID = 0;
	private boolean mKeepConnection = false;


	public int IcApdu(byte[] IcCommandData, int IcCommandLength, byte[] IcResponseData, int[] IcResponseLength) {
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
			CommandData.array()[BxlService.IC_ApduHeader.length] = (byte) IcCommandLength;
			for (int i = 0; i < IcCommandLength; i++) {
				CommandData.array()[BxlService.IC_ApduHeader.length + 1 + i] = IcCommandData[i];
			}

			MsgType = 3;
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

			recievedState = false;
			recvBytes = 0;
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
						for (int i = 0; i < (recvBytes - 5); i++) {
							IcResponseData[i] = recvBuffer[i + 4];
						}
						IcResponseLength [0] = recvBytes - 5;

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
		TextLog.log.o("BXLSERVICE", "GetBluetoothPrinterName");
		int rst = 0;
		String strlInfo = null;

		if (Com_Mode != 1) {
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
					if (recvBuffer[0] == 0x37 && recvBuffer[1] == 0x42 && recvBuffer[2] == 0x64 && recvBuffer[recvBytes - 1] == 0x00) {
						try {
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

	public int SetBluetoothInterface(boolean btState, int btInterface, byte[] btStateData, String EcrObjectString) {
		byte[] btHeader = {};
		TextLog.log.o("BXLSERVICE", "SetBluetoothInterface");
		int rst = 0;

		if (Com_Mode != 1) {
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
				byte Cmd[] = {0x1d, 0x28, 0x4c, 0x06, 0x00, 0x30, 0x45, 0x30, 0x30, 0x01, 0x01};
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
		if (Com_Mode == 2) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}
		return rst;
	}

	public int PrintAllNVImage() {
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
		if (Com_Mode == 2) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}

		return rst;
	}

	public int RemoveNVImage(int number) {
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
		if (Com_Mode == 2) {
			if (!mKeepConnection) {
				Disconnect(0);
			}
		}
		return rst;
	}
}
