package com.bixolon.android.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import java.nio.ByteBuffer;

public class BxlService
{
    /**
     * Printer Command
     */
    static boolean recievedState = true;

    private static final byte[] ESC_LF =
        {
            0x0A            // 0A (ESC/POS) : Print data in Buffer and Feed 1 line
        };

    private static final byte[] ESC_FF =
        {
            0x0C            // 0C (ESC/POS) : Print data in Buffer and Feeds the paper to the start position of the next label
        };

    /**
     * Printer Mode Command
     */
    private static final byte[] Label_Mode;
    
    private static final byte[] Receipt_Mode;
    
    /**
     * Auto calibration command
     */
    private static final byte[] Auto_Calibration;
    
    private int MsgType;

    // Member variables for Bluetooth
    private ConnectThread mConnectThread = null;
    private ConnectedThread mConnectedThread = null;

    private boolean connectState = false;

    public static int iMsrReadMode = 1;

    // Printer Status variables
    private int recvBytes;
    /**
     * The receive buffers have fixed sizes of 3074 and 1024 bytes.
     */
    private byte[] recvBuffer = new byte[3074];
    private byte[] recvBuffer2 = new byte[1024];

    /**
     * The initial state is 600. The methods shown compare it only against 604 and 605.
     */
    private int m_lState = 600;
    private int Com_Mode = 0;
    private int StatusCheck = 0;

    // MSR variables
    private byte[] MsrTrack1 = new byte[200];
    private byte[] MsrTrack2 = new byte[200];
    private byte[] MsrTrack3 = new byte[200];
    private int MsrTrack1_Status = 0;
    private int MsrTrack2_Status = 0;
    private int MsrTrack3_Status = 0;

    private boolean bTerminate = false;
    private boolean mKeepConnection = false;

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
        // A connection is attempted only when none is marked open. If it fails, 401 is returned
        // before any argument check.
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

        // Width -1 means fit to the paper, and -2 is let through as it is (it is below every paper
        // width, so the clamp below leaves it alone). Any other width below 1, or an alignment
        // outside 0 to 2, returns 201 before the file is decoded.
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
        // RGB_565 halves memory against ARGB_8888 for the decode. Any transparency in the file is
        // lost before conversion.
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

        // Each threshold is subtracted at most once, so 11050 becomes 50 but 12050 becomes 1050.
        // The result is passed on unchanged as level_high, and level itself is never
        // range-checked.
        if((level >= 10000))
            level -= 10000;

        if((level >= 1000))
            level -= 1000;

        level_high = level;

        int nPaperWidth = 0;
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


        // A model outside the table returns 103 after the bitmap has been decoded. That bitmap is
        // not recycled on this path.
        if(nPaperWidth == 0){
            return 103; // unsupported printer
        }

        int nOrgWidth = currentImage.getWidth();
        int nOrgHeight = currentImage.getHeight();

        TextLog.log.o("BXLSERVICE", "IMAGE: " + nOrgWidth + " " + nOrgHeight);
        TextLog.log.o("BXLSERVICE", "LEVEL: " + level_high);

        // A request wider than the paper is clamped, for example 600 on a 384-dot model gives 384.
        if ((-1 == width) || (nPaperWidth < width))
        {   // fit to the paper width (-1) or clamp to it
            width = nPaperWidth;
        }

        /////////////////////////////////////////////////////////////////////////////////////////
        byte[] byteImageData = BxlBitmap.bitmap2printerData(currentImage, width, level_high);
        // The height is computed from the same bitmap and width as the data. It must be read
        // before recycle() on the next line.
        int nPrintHeight = BxlBitmap.getBitmapHeight(currentImage, width);
        /////////////////////////////////////////////////////////////////////////////////////////
        currentImage.recycle();

        // Models 3100 and 3200 get run-length encoded data with no alignment command or raster
        // header, so the alignment argument has no effect for them.
        if(Model == 3100 || Model == 3200)
        {
            int rleDataLen;

            byte[] bOrigData = byteImageData;
            byte[] bCompData = new byte[172032];


            // Each row is width / 8 bytes, for example 576 / 8 = 72. The output buffer is fixed at
            // 172032 bytes whatever the image size.
            rleDataLen = ImageProcessor.runLengthEncoding(bOrigData, width / 8, nPrintHeight, bCompData);


            // This copies only the encoded length. When the length is 0 or less nothing is
            // written, and that length itself is returned.
            byte[] rleData = new byte[rleDataLen];
            for(int i=0; i<rleDataLen; i++)
                rleData[i] = bCompData[i];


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

            // This returns the write result, 402 after the socket teardown above, or the
            // non-positive encoded length.
            return rleDataLen;
        }
        else
        {
            // Send alignment, image header and image data in turn
            int i;

            // ESC a n (27, 97, n) is the ESC/POS justification command, with n = 0, 1 or 2 set
            // below.
            byte[] printAlignData = new byte[3];
            printAlignData[0] = 27;
            printAlignData[1] = 97;

            // GS v 0 (29, 118, 48) is the raster bit image header. Byte 3 is left at 0 for the
            // normal mode, and bytes 4 to 7 carry the width in bytes and the height in dots.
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

            int realwidth = BxlBitmap.bytesOfWidth(width);
            // The header values are little-endian, low byte first. For example, 72 bytes wide and
            // 300 dots high give 72, 0, 44, 1.
            ImageHeaderData[4] = (byte)(realwidth % 256);
            ImageHeaderData[5] = (byte)(realwidth / 256);
            ImageHeaderData[6] = (byte) (nPrintHeight % 256);
            ImageHeaderData[7] = (byte) ( nPrintHeight / 256);

            int retVal =0;


            try {
                i = 0;

                // The three parts go out strictly in the order alignment, header, data. The first
                // 402 stops the loop, so no later part is sent, and the last write result is
                // returned.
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
                // The rethrow only passes through whatever was thrown. Nothing is closed or logged
                // on that path.
                throw throwable;
            }

            // This is checked after the writes, so a state of 604 set during printing is still
            // reflected in MsgType.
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
        // The one-element array only holds the result, which ends up as the write return value.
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

        // Only models 2000, 3000 and 2001 accept calibration. For any other model, a type 2
        // connection is dropped unless it is being kept, and 103 is returned.
        if(Model != 2000 &&
           Model != 3000 &&
           Model != 2001 )
        {
            if (Com_Mode == 2 && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        } else  if(m_lState == 604)
        {
            recievedState = false;
            MsgType = 2;
        }

        AutoCalibration[0] = 0;

        // The buffer is exactly the length of Auto_Calibration, and its backing array is what gets
        // written.
        ByteBuffer buffer = ByteBuffer.allocate(Auto_Calibration.length);
        byte[] pnCalibration = buffer.array();

        for (int i = 0; i < pnCalibration.length; i++)
            pnCalibration[i] = Auto_Calibration[i];

        AutoCalibration[0] = 0;
        // The receive flag and the byte count are reset right before the write, so any reply
        // counts from this command.
        recievedState = true;
        recvBytes = 0;

        AutoCalibration[0] = write(buffer.array());

        buffer.clear();

        if(AutoCalibration[0] == 402)    // returns 402 if failed to write
        {
            // On a failed write the connection is marked closed, so the next call reconnects
            // first. The reader thread is told to stop and gets 100 ms before its socket is
            // cancelled.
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

        // This runs on success and on failure alike, so a type 2 connection without keep-alive is
        // always released before returning.
        if(Com_Mode == 2 && mKeepConnection == false)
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
        int[] ChangeMode = {0};

        // This log text is shared with AutoCalibration, so the two calls cannot be told apart by
        // their first log line.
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
            if (Com_Mode == 2 && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        }

        ChangeMode[0] = 0;

        // The buffer is sized from Receipt_Mode, so Label_Mode must be at least that long. Only
        // that many bytes of it are copied.
        ByteBuffer buffer = ByteBuffer.allocate(Receipt_Mode.length);
        byte[] pnMode = buffer.array();

        // True selects receipt mode and false selects label mode.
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

        if(Com_Mode == 2 && mKeepConnection == false)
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

        // nLine 0 writes an empty array, and a negative nLine makes allocate throw
        // IllegalArgumentException before any write.
        ByteBuffer buffer = ByteBuffer.allocate(ESC_LF.length * nLine);


        byte[] pnLF = buffer.array();

        // This zero fill is fully overwritten by the next loop.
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

        if(Com_Mode == 2 && mKeepConnection == false)
            Disconnect(0);

        return LineFeed[0];
    }

    /**
     * Unlike the other feed methods, this one connects before checking StatusCheck, and it runs
     * for every model. For models 3100 and 3200 only, it sends ESC i (0x1B, 0x69) after the feed
     * succeeds, and any nonzero result there tears down the socket.
     */
    public int LineFeed(int lineNo, boolean cutting)
    {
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
                // Throwing skips the writes but still reaches the Disconnect below, so StatusCheck
                // is what gets returned.
                throw new Exception();
            }

            if(m_lState == 604)
            {
                recievedState = false;
                MsgType = 2;

            }
            ByteBuffer buf = ByteBuffer.allocate(ESC_LF.length * lineNo);
            // Each put fills one slot up to the capacity, so the backing array holds lineNo line
            // feeds. A lineNo of 0 writes nothing.
            for (int i = 0; i < buf.capacity(); i++) {
                buf.put(ESC_LF[0]);
            }

            recievedState = true;
            recvBytes = 0;
            nRet = write(buf.array());

            buf.clear();


            int Model = GetPrinterModel();

            if(Model == 3100 || Model == 3200)
            {
                // The cut is sent only when the feed write returned 0. Otherwise nRet keeps the
                // feed error.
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

                // This re-check applies only to the 3100 and 3200 branch. Other models get it only
                // before the write.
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

        if(Com_Mode == 2 && mKeepConnection == false)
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
        int[] nRet = {0};

        // This log text reads "LineFeed", so MarkFeed calls look like line feeds in the log.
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
            if (Com_Mode == 2 && mKeepConnection == false)
                Disconnect(0);

            return 103; // unsupported printer
        }

        nRet[0] = 0;

        // Each count sends one form feed (0x0C), which advances to the next label. A Line of 0
        // writes nothing, and a negative Line throws from allocate.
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

        if(Com_Mode == 2 && mKeepConnection == false)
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
        TextLog.log.o("BXLSERVICE", "MsrReady");

        // This is set before anything else and is never reset here. The later "Com_Mode == 2 &&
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

            if (Com_Mode == 2 && mKeepConnection == false)
                 Disconnect(0);

            return 103; // unsupported printer
        }


        // Read mode 0x08 and state 605 both end in 103 with nothing cleared. Only modes 0x01 to
        // 0x07 go on to arm the reader, and any other mode also returns 103.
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

            // The state is set to 604 and the receive flags are reset before the one-second wait
            // and the buffer wipe. While the state stays 604, every printing method on this object
            // marks MsgType 2 and clears recievedState around its write.
            this.m_lState = 604;

            MsgType = 2;
            recievedState = false;

            // The byte count is reset so that data received after the wait starts at the beginning
            // of recvBuffer.
            recvBytes = 0;

            try {
                // An interrupt during the wait is only logged. The interrupt flag ends up cleared
                // and the buffers are still wiped.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                TextLog.log.o("BXLSERVICE", e.toString());
            }

            // All receive buffers and the three track buffers are zeroed, and their statuses are
            // reset to 0. Data left from a previous read therefore cannot be returned as new track
            // data.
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

}
