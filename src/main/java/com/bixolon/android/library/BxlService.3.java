package com.bixolon.android.library;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public class BxlService {

    /*
     *  Device Control Class (Android Device Class Library)
     */

    private static final byte[] czESC02 = {0x10, 0x04, 0x02};   //Query Printer Status
    private static final byte[] czESC04 = {0x10, 0x04, 0x04};
    private static final byte[] GetCmdPower = {0x1D, 0x49, 0x62}; //Get Power Status
    static boolean recievedState = true;	// for received message class
    private int MsgType;
    private int recvBytes;
    private ConnectThread mConnectThread = null;		//Bluetooth Connect Thread
    private ConnectedThread mConnectedThread = null;	//Bluetooth Send & Receive Thread
    private boolean connectState = false;				//check isConnect
    private byte[] recvBuffer = new byte[3074];

    private int m_lState = 600;		//State of connection
    private int m_cCodePage = 0;	// WCS Code page
    private int m_cInterCharSet = 0;// WCS Inter CharSet
    private boolean logenable = true;
    private int Com_Mode = 0;

    /*
     * Communication mode
     * 1-> bluetooth
     * 2-> LAN(TCP)
     * 3-> WIFI(TCP)
     */
    private int StatusCheck = 0;

    private byte[] globaliOutBuffer_iOutBuffer = null;
    private int globaliOutBuffer_MaxLength = 0;
    private int globaliOutBuffer_Size = 0;
    private ByteBuffer globaliOutBuffer_ByteBuffer = null;
    private boolean bTerminate = false;
    private boolean mKeepConnection = false;

    /**
     * Return Printer Status
     *
     * @return Printer Status State
     */
    public int GetStatus() {

        TextLog.log.o("BXLSERVICE", "GetStatus");
        //check connecton
        if (!connectState) {

            if (0 != ReConnect()) {//re-connect
                // State 604 keeps recievedState false with MsgType 2 on every exit path. Each
                // branch that returns or changes the flag below repeats this check, so a new exit
                // path needs it too.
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
        MsgType = 0;
        recvBytes = 0;

        //Flag Setting
        recievedState = false;
        if (logenable)
            TextLog.log.o("BXLSERVICE", "GetStatus_receivedState to false......: current vlaue" + recievedState);

        try {
            TextLog.log.o("BXLSERVICE", "GetStatus_write_DLE_02");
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
                // interrupt() is called before bTerminate is set, then there is a 100 ms pause,
                // then cancel(). This gives the running thread time to see the stop before its
                // stream is closed.
                if (null != mConnectedThread) {
                    mConnectedThread.interrupt();
                    bTerminate = true;
                    SystemClock.sleep(100);
                    mConnectedThread.cancel();
                    mConnectedThread = null;
                }
                TextLog.log.o("BXLSERVICE", "GetStatus_Unable to write; closed the socket and get out");
                // The throw goes to the catch at the end, which returns iRet, so the caller gets
                // 402 rather than a status value.
                throw new Exception();


            }
            // The wait runs up to 32 tries of 100 ms each, about 3.2 seconds, before giving up
            // with 403.
            int ixRepeatCount = 0;
            while (true) {
                if (ixRepeatCount > 30) {
                    iRet = 403;

                    break;
                }
                if (logenable)
                    TextLog.log.o("BXLSERVICE", "GetStatus :  recvBuffer[0]:" + recvBuffer[0] + "length :" + recvBytes + "receivedStatus " + recievedState);
                if (recievedState) {
                    // Paper-out (0x04) takes priority over 0x40, which gives 606; if neither bit
                    // is set the status is 0.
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
            // Here any nonzero write result counts as failure, but the first write above treats
            // only 402 as failure.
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
                    // Only in mode 1 is power checked. A 704 result ORs 0x25B into the status, and
                    // any other result is ignored. GetPowerStatus may close the link in mode 2,
                    // but that call cannot happen here.
                    if (Com_Mode == 1) {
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

            TextLog.log.o("BXLSERVICE", e.toString());
            // Every error path returns iRet (402 or 403) without the mode-2 disconnect below;
            // cleanup has already taken place where the error happened.
            return iRet;

        }

        // In mode 2 each call opens its own link and closes it at the end unless mKeepConnection
        // is set.
        if (Com_Mode == 2) {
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


        TextLog.log.o("BXLSERVICE", "GetPowerStatus");

        if (Com_Mode == 3) {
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
        if (iModelCheck != 2000 && iModelCheck != 3000 && iModelCheck != 2001) {
            if (Com_Mode == 2) {
                if (!mKeepConnection)
                    Disconnect(0);
            }

            return 103;

        }
        int iStatus = 0;


        try {
            // MsgType 1 is set before the write so the receiving side knows to expect the power
            // reply, not a status byte.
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
                // On timeout the loop leaves iStatus at the value write() returned, not 403, so a
                // silent printer gives back that write result and the connection stays open.
                if (ixRepeatCount2 > 100) {
                    break;
                }
                // A power reply counts only when the flag is set and exactly four bytes have
                // arrived; a shorter or longer reply keeps the loop waiting until the 100-try
                // limit, about 10 seconds at 100 ms each.
                if (recievedState && recvBytes == 4) {

                    // The reply must be 0x37 0x45, a level byte, then 0x00. Level bytes 0x30 to
                    // 0x34 map in order to 700 to 704, any other level byte gives 606, and a wrong
                    // frame gives 403, which closes the connection below.
                    if (recvBuffer[0] == 0x37 && recvBuffer[1] == 0x45 && recvBuffer[3] == 0x00) {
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

        if (Com_Mode == 2) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        return iStatus;
    }


    /**
     * Set Character set
     *
     * @return 0 if the code page is accepted, otherwise 201
     */
    public int SetCharacterSet(int lCode) {

        TextLog.log.o("BXLSERVICE", "SetCharacterSet");
        // Only these code pages are kept: 0 to 5, 16 to 19, 21 to 31, 33 to 41, and 255. Any other
        // value sets the page back to 0 and returns 201.
        if ((0 <= lCode && lCode <= 5)
                || (16 <= lCode && lCode <= 19)
                || (21 <= lCode && lCode <= 31)
                || (33 <= lCode && lCode <= 41)
                || lCode == 255) {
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
        // Values outside 0 to 13 set the stored set back to 0 and return 201.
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

        int[] iRet = {0};
        TextLog.log.o("BXLSERVICE", "PrintEscText");
        // A nonzero StatusCheck blocks all printing and is returned to the caller as the result
        // code.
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
        // The work buffer is rebuilt on every call with 999 bytes, so ptrPrintEscText can fill at
        // most that much. Its filled length is kept in globaliOutBuffer_Size.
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
        globaliOutBuffer_ByteBuffer = ByteBuffer.allocate(size);

        globaliOutBuffer_iOutBuffer = globaliOutBuffer_ByteBuffer.array();
        globaliOutBuffer_MaxLength = globaliOutBuffer_iOutBuffer.length;
        globaliOutBuffer_Size = 0;
        for (int i = 0; i < globaliOutBuffer_iOutBuffer.length; i++) {
            globaliOutBuffer_iOutBuffer[i] = 0;
        }

        TextLog.log.o("BXLSERVICE", "PrintEscText_Step1 : ");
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
            // Only the first globaliOutBuffer_Size bytes are copied out and sent. A size of 0
            // sends an empty array.
            ByteBuffer sendBufTemp = ByteBuffer.allocate(globaliOutBuffer_Size);
            byte[] iBuffer = sendBufTemp.array();
            for (int i = 0; i < iBuffer.length; i++) {
                iBuffer[i] = globaliOutBuffer_iOutBuffer[i];
            }
            iRet[0] = 0;
            // The flag is set true before the write so that printing does not wait for a status
            // reply.
            recievedState = true;
            recvBytes = 0;

            iRet[0] = write(iBuffer);

            // On 402 the connection is closed but the code still runs on, and the result is
            // returned as 402.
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

        if (Com_Mode == 2) {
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
        byte[] ESCcom = new byte[128];
        byte[] _iSecurity = new byte[1024];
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
        // MakeSecurityCode writes a prefix into ESCcom and returns its length. That prefix goes
        // first in the sent buffer.
        int iLength = MakeSecurityCode(ESCcom);

        nLength[0] = 0;
        // Types 200 and 202 to 207 are built by bcMake2st and all other types by bcMake1st. Both
        // fill _iSecurity and put its length in nLength[0].
        switch (iBCType) {
            case 200:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
                iRet[0] = bcMake2st(aiBarcodeData, aiLength, iBCType, aiWidth, aiHeight, aiHriPos, aiAlign, _iSecurity, nLength);
                break;
            default:
                iRet[0] = bcMake1st(aiBarcodeData, aiLength, iBCType, aiWidth, aiHeight, aiHriPos, aiAlign, _iSecurity, nLength);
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

            // aiHriPos, not aiAlign, sets the third byte of the ESC a (0x1B 0x61) align command.
            // Values outside 0 to 2 give 201.
            switch (aiHriPos) {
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

            // Any nonzero write result closes the connection. The result is still returned as is.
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


        if (Com_Mode == 2) {
            if (!mKeepConnection)
                Disconnect(0);
        }

        return iRet[0];
    }

    /**
     * Print Downloaded Image
     */
    public int PrintDownloadedImage(String aiImgURL, String aiPathSave, int aiWidth, int aiHeight, int aiDithering) {

        // The file name is the part of the URL after the last '/'. A URL that ends in '/' gives an
        // empty name.
        String fName = aiImgURL.substring(aiImgURL.lastIndexOf('/') + 1);
        String fPaths = "";
        // lastIndexOf never equals length(), so this check is always true and a '/' is always
        // added. A path that already ends in '/' gets a double slash.
        if (aiPathSave.lastIndexOf('/') != aiPathSave.length()) {

            fPaths = aiPathSave + "/" + fName;        //local path
        } else {
            fPaths = aiPathSave + fName;
        }

        //파일 삭제 
        File file = new File(fPaths);

        // Any old file at the path is deleted first, so a failed download cannot leave an old
        // image to be printed.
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
            // The loop stops when read returns 0 or less, and -1 marks the end of the stream. Any
            // exception during the download returns 501 without printing.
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

        // This method only passes its arguments on; the result code comes from printImage2.
        return printImage2(aiFilePath, aiWidth, aiHeight, aiDithering);

    }

}
