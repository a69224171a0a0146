package com.bixolon.android.library;
import android.os.SystemClock;
import java.nio.ByteBuffer;

public class BxlService {

    private ConnectThread mConnectThread = null;
    private ConnectedThread mConnectedThread = null;
    private boolean connectState = false;

    private int m_lState = 600;
    private int m_cCodePage = 0; // designate the code page used in converting character.
    private int Com_Mode = 0;

    private int StatusCheck = 0;

    //flag
    static boolean recievedState = true;

    private byte[] MsrTrack1 = new byte[200];
    private byte[] MsrTrack2 = new byte[200];
    private byte[] MsrTrack3 = new byte[200];
    private int MsrTrack1_Status = 0;   // MSR read OK/NG flag.
    private int MsrTrack2_Status = 0;   // MSR read OK/NG flag.
    private int MsrTrack3_Status = 0;   // MSR read OK/NG flag.

    // local memory
    private int recvBytes;
    //Image
    private byte[] iImage1 = null;
    private byte[] iImage2 = null;
    private int iImage1Size = 0;
    private int iImage2Size = 0;

    private int MsgType;
    private boolean bTerminate = false;

    private boolean mKeepConnection = false;

    private static final byte[] ESC_CR = {13};
    private static final byte[] ESC_LF = {10};

    private static final byte[] msr_track_tail = {3, 13, 10};

    // ESC a n : select justification
    private static final byte[] ESC_AlignNormal;
    private static final byte[] ESC_AlignCenter;
    private static final byte[] ESC_AlignRight;

    // GS B n : reverse printing on/off
    private static final byte[] GS_B_Enabled;
    private static final byte[] GS_B_Disabled;
    // GS ! n : character size
    private static byte[] GS_FontSize;

    // ESC ! n : character print mode
    private static byte[] ESC_FontChar;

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

        // A nonzero status check value blocks every command and is returned as-is. No connection
        // is attempted.
        if (StatusCheck != 0) {
            TextLog.log.o("BXLSERVICE", "InitializePrinter status fail : ");

            return StatusCheck;
        }

        // ReConnect is tried only when not already connected. If it fails, 401 is returned before
        // anything is sent.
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
            byte[] sendBuf = new byte[]{0x1B, 0x40};  // Initialize Printer
            RetVal = write(sendBuf);

            // Only 402 is treated as a dead link here. The connection threads are torn down so the
            // next call reconnects.
            if (RetVal == 402) {
                connectState = false;
                TextLog.log.o("BXLSERVICE", "InitializePrinter write error");
                // FAILED to write the buffer; the connection is not alive
                if (mConnectThread != null) {
                    mConnectThread.cancel();
                    mConnectThread = null;
                }
                if (mConnectedThread != null) {
                    // bTerminate is set after the interrupt, and then the code waits 100 ms, to
                    // let the reader thread exit its loop before its socket is cancelled.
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

        // In mode 2 the link is dropped after each command unless SetConnection(true) was called.
        // This happens even after a failed write.
        if (Com_Mode == 2 && !mKeepConnection) {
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
            int PrinterModel = GetPrinterModel();
            // Only models 3100 and 3200 accept this command. Other models get 103 without any
            // bytes being sent.
            if (PrinterModel == 3100 || PrinterModel == 3200) {
                TextLog.log.o("BXLSERVICE", "CutPartially");

                if (m_lState == 604) {
                    MsgType = 2;
                    recievedState = false;
                }

                recvBytes = 0;
                byte[] sendBuf = new byte[]{0x1B, 0x69};
                RetVal = write(sendBuf);
                // Unlike the other commands, any nonzero write result here is treated as a dead
                // connection, not only 402.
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

        if (Com_Mode == 2 && !mKeepConnection) {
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
                // DLE DC4 1 m t with m = 0 and t = 0x10, sent as shown.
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

        if (Com_Mode == 2 && !mKeepConnection) {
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
        mKeepConnection = bEnable;
    }


    //Receive MSR data
    private void ptrmsrGetDataReceiveData(byte[] rcv_buff, int total) {
        int n, k;

        // The track buffers are cleared and the flags reset first. A rejected frame then leaves
        // empty tracks with NG status rather than stale data.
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
            // n is the track payload length. Data starts at offset 5, and 8 framing bytes are
            // excluded: 5 header bytes plus the 3-byte tail.
            n = total - 8;
        } else {

            return;
        }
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
            // In multi-track modes data starts at offset 6, not 5. Track 1 is everything before
            // the first 0x1C separator.
            for (k = 6; k < total; k++) {
                if (rcv_buff[k] == SEPA_SIGN)
                {
                    i1 = k + 1;
                    track1_len = k - 6;
                    // The last track runs from after the separator up to the 3-byte tail. With no
                    // separator all lengths stay 0, yet the status flags are still set to OK.
                    track2_len = (total - 3) - i1;
                    break;
                }
            }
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
            // A malformed separator layout can push an index outside rcv_buff. That case is caught
            // here and all three tracks are marked NG, but the partial copies are left in place.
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
        // The security code is written into sbuf first. Its returned length decides how much of
        // the zero-filled buffer is sent ahead of the text.
        inputOutBuffer(sbuf, MakeSecurityCode(sbuf));

        // One extra slot holds the 0x00 terminator that ends the parse loop. The flen argument is
        // ignored.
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
        // A negative code page omits the ESC t command, so the header is 9 bytes instead of 12.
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

        int index = 0;
        byte now_style = 0;
        byte next_style = 0;
        int sizeChanged = 0;     // a pending GS ! command is held in fontSizeCmd
        int isEsc = 1;
        int n = 0;
        byte s1 = 0;
        byte s2 = 0;
        int escCount1 = 0;

        // Parsing stops at the first 0x00 byte. The copy above always appends one, so an embedded
        // zero in orgbuf also ends printing early.
        while (buf[index] != 0x00)  {
            switch (buf[index]) {
                case 0x0A:
                    // Style changes are also deferred, like size. Pending bold, underline or size
                    // bits are flushed before the line break so they apply from the next
                    // character.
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
                        // isEsc is left at 0 here and reset to 1 only in the default branch. Every
                        // path that clears it must fall through to default so the next ESC starts
                        // parsing fresh.
                        isEsc = 0;
                    }
                    if (isEsc == 1) {
                        // check n
                        n = 0;
                        escCount1 = 0;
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
                    if (isEsc == 1) {
                        // advance ESC and the command
                        index += 2;
                        index += escCount1;
                        switch (s2) {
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
                            case 'N':
                                // [ESC]|N : back to normal
                                inputOutBuffer(code_change, uisize);
                                // GS_FontSize is static and shared, so this reset also affects
                                // later calls. Width and height bits otherwise persist across
                                // texts.
                                GS_FontSize[2] = 0;
                                inputOutBuffer(GS_FontSize, GS_FontSize.length);
                                inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);
                                // now_style is not changed here, so the next printed character
                                // re-sends ESC ! only if it still differs from 0.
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
                                if (s1 != '-') {
                                    switch (s1) {
                                        case 'b':
                                            // Bold
                                            if (n == 0) {
                                                next_style = (byte) (next_style | 0x08);
                                            }
                                            break;
                                        case 'h':
                                            // character width
                                            if (n >= 1 && n <= 8) {
                                                GS_FontSize[2] &= 0x0F;
                                                // Width sits in the high nibble of GS ! n. For
                                                // example n = 3 gives (3-1)*16 = 0x20, ORed with the
                                                // kept height nibble.
                                                GS_FontSize[2] += (byte) ((n - 1) * 16 & 0xFF);
                                                for (int i = 0; i < GS_FontSize.length; i++) {
                                                    fontSizeCmd[i] = GS_FontSize[i];
                                                }
                                                // The size command is deferred and sent just before
                                                // the next printed character, CR or LF. Several h/v
                                                // changes in a row therefore produce a single GS !
                                                // command.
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
                                                GS_FontSize[2] &= 0xF0;
                                                // Height sits in the low nibble. For example n = 4
                                                // gives 3, added to the kept width bits.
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
                                    if (n == 2 || n == 4) {
                                        next_style |= 0x20;
                                    }
                                    if (n >= 3) {
                                        next_style |= 0x10;
                                    }
                                }
                                break;
                        }
                        if (isEsc == 1) {
                            break;
                        }
                    }
                    // not a handled escape sequence: print it as a plain character
                default:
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

        // The header and reverse-off are sent at the end so that styles set in this text do not
        // carry over to later output.
        inputOutBuffer(code_change, uisize);
        inputOutBuffer(GS_B_Disabled, GS_B_Disabled.length);

        return 0;
    }

}
