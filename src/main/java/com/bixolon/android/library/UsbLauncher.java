/*
 * Finds a USB printer interface, opens it and keeps one claimed connection together with its bulk
 * OUT and IN endpoints. connect and the attach broadcast both go through setUsbInterface, which
 * always drops any current connection before opening a new one; on success they start a thread
 * running run and send ENABLE_LSB. sendCommand writes to the OUT endpoint under a lock on this
 * object, while run reads status from the IN endpoint into the caller's buffer and passes each
 * read to BxlService. disconnect sends DISABLE_LSB before closing, so those bytes go out while the
 * connection still exists.
 */
package com.bixolon.android.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

public class UsbLauncher implements Runnable
{
	private static final String TAG = "BXLSERVICE";

	private Activity mActivity;
    private UsbManager mUsbManager;
    private UsbInterface mInterface;
    private UsbDevice mDevice;

    private UsbDeviceConnection mConnection;
    private UsbEndpoint mEndpointIn;
    private UsbEndpoint mEndpointOut;

    private final byte[] ENABLE_LSB = { 0x1D, 0x61, 0x0F };
    private final byte[] DISABLE_LSB = { 0x1D, 0x61, 0x00 };

    private Handler mHandler;
    private Thread mThread;
    /**
     * Caller-supplied array that run wraps directly, so each status read overwrites its contents.
     */
    private byte[] mBuffer;
    /**
     * Largest slice that sendCommand passes to one bulk transfer.
     */
    static final int MAX_TRANSFER_LENGTH = 16384;

    public UsbLauncher(UsbManager manager, Activity activity, Handler handler, byte[] buffer) 
    {
        mUsbManager = manager;
        mActivity = activity;
        mHandler = handler;
        mBuffer = buffer;
    }
    
    /**
     * Uses the first listed device whose printer interface can be opened and claimed; a device
     * without one passes null and fails in setUsbInterface. The attach and detach receiver is
     * registered whether or not a device was found, and it pairs with the unregister in
     * disconnect.
     */
    public boolean connect()
    {
    	HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
    	Iterator<UsbDevice> iterator = deviceList.values().iterator();
    	boolean found = false;
    	while(iterator.hasNext()) 
    	{
            UsbDevice device = iterator.next();
            UsbInterface iface = findUsbInterface(device);
            if (setUsbInterface(device, iface)) 
            {
            	found = true;
            	break;
            }
        }
		
    	if(found == true)
    	{
    		mThread = new Thread(this);
    		mThread.start();
    		sendCommand(ENABLE_LSB);
        }
    	
    	IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mActivity.registerReceiver(mUsbReceiver, filter);

    	return found;
    }
    
    /**
     * Clearing mThread does not stop the reader; run ends on its own once mConnection is null or
     * requestWait returns something other than its request.
     */
    public void disconnect()
    {
    	sendCommand(DISABLE_LSB);
    	mActivity.unregisterReceiver(mUsbReceiver);
    	setUsbInterface(null, null);
    	mThread = null;
    }
    
    /**
     * On attach, a printer interface found on the new device replaces any current connection and
     * restarts the reader thread and ENABLE_LSB, as in connect. On detach, the current connection
     * is closed when the name check matches.
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) 
            {
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                UsbInterface usbInterface = findUsbInterface(device);
                if (usbInterface != null) 
                {
                	TextLog.log.o(TAG, "Found USB interface " + usbInterface);
                	if (setUsbInterface(device, usbInterface))
                	{
                		mThread = new Thread(UsbLauncher.this);
                		mThread.start();
                		sendCommand(ENABLE_LSB);
                	}
                }
            } 
            else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) 
            {
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                String deviceName = device.getDeviceName();
                if (mDevice != null && mDevice.equals(deviceName)) 
                {
                	TextLog.log.o(TAG, "USB interface removed");
                	setUsbInterface(null, null);
                }
            }
        }
    };

    /**
     * Closes any current connection, releasing its claimed interface first, then opens device and
     * force-claims inf; with either argument null it only closes, which disconnect and detach rely
     * on. Returns true only after setDevice has picked the endpoints, and a failed claim closes
     * the new connection and leaves the fields null.
     */
    private boolean setUsbInterface(UsbDevice device, UsbInterface inf)
    {
        if (mConnection != null)
        {
	        if (mInterface != null)
	        {
	            mConnection.releaseInterface(mInterface);
	            mInterface = null;
	        }

	        mConnection.close();
	        mDevice = null;
	        mConnection = null;
        }

        if ((device != null) && (inf != null))
        {
	        UsbDeviceConnection connection = mUsbManager.openDevice(device);
	        if (connection != null)
	        {
	        	TextLog.log.o(TAG, "open succeeded");
	            if (connection.claimInterface(inf, true))
	            {
	            	TextLog.log.o(TAG, "claim interface succeeded");
	            	mDevice = device;
	                mConnection = connection;
	                mInterface = inf;
	                setDevice(device);
	                TextLog.log.o(TAG, "call start");
	                return true;
	            }
	            else
	            {
	            	TextLog.log.o(TAG, "claim interface failed");
	            	connection.close();
	            }
	        }
	        else
	        {
	        	TextLog.log.o(TAG, "open failed");
	        }
        }
        return false;
    }
    
    private static UsbInterface findUsbInterface(UsbDevice device)
    {
    	TextLog.log.o(TAG, "findUsbInterface " + device);
        int count = device.getInterfaceCount();
        for (int x = 0; x < count; x++) 
        {
            UsbInterface iface = device.getInterface(x);
            // Takes the first interface of the printer class with subclass 1 and protocol 2, and
            // returns null if none matches.
            if ((iface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) && (iface.getInterfaceSubclass() == 1) && (iface.getInterfaceProtocol() == 2))
            {
                return iface;
            }
        }
        return null;
    }
    
    private void setDevice(UsbDevice device)
    {
    	TextLog.log.o(TAG, "setDevice " + device);
    	UsbEndpoint out = null, in = null;
        // Only bulk endpoints count, and if several exist in one direction the last one listed
        // wins.
        for (int i = 0; i < mInterface.getEndpointCount(); i++) 
        {
        	UsbEndpoint ep = mInterface.getEndpoint(i);
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) 
            {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT)
                {
                	out = ep;
                }
                else 
                {
                    in = ep;
                }
            }
        }
        if (out == null || in == null)
        {
            // Nothing in setUsbInterface, connect or the receiver catches this, so it reaches
            // their callers.
            throw new IllegalArgumentException("not all endpoints found");
        }
        mEndpointOut = out;
        mEndpointIn = in;
    }
	
    /**
     * Returns the bytes sent, or 0 when there is no connection or any exception occurs. Data goes
     * out in slices of at most MAX_TRANSFER_LENGTH, so 40000 bytes become 16384, 16384 and 7232.
     * The lock on this keeps slices from two callers from interleaving.
     */
    public int sendCommand(byte[] src)
    {
    	try
    	{
    		TextLog.log.o("sendCommand(" + src.length + ")");
    	    int bytesSent = 0, bytesTotal = 0;
    	    
    		synchronized(this)
    		{
    			if( mConnection != null )
    			{
				    while((src.length - bytesTotal) > 0)
				    {
				    	int bufectedLength = src.length - bytesTotal;
				    	if( bufectedLength >= MAX_TRANSFER_LENGTH )
				    		bufectedLength = MAX_TRANSFER_LENGTH;
					    
				    	byte[] dest = new byte[bufectedLength];
					    for(int i = 0; i < bufectedLength; i++)
					    {
					    	dest[i] = src[i + bytesTotal];
					    }
	
				    	bytesSent = mConnection.bulkTransfer(mEndpointOut, dest, bufectedLength, 0);
				    	// bytesTotal advances by what the transfer reports, so the next slice
				    	// starts after the last byte actually sent.
				    	bytesTotal += bytesSent;
				    	TextLog.log.o(TAG, "bulkTransfer(mEndpointOut): " + bytesTotal);
				    }
    			}
    			else
    			{
    				bytesTotal = 0;
    			}
    		}

    		return bytesTotal;
    	}
    	catch(Exception e)
    	{
    		TextLog.log.o(TAG, e.toString());
    		return 0;
    	}
    }

    /**
     * Joins each byte's hex digits with single spaces for logging, and returns null for null
     * input.
     */
    private String toHexString(byte[] src)
    {
        String hexString = null;
        if (src != null)
        {
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0; i < src.length; i++)
            {
            	String str1 = Integer.toHexString(src[i]);
            	stringBuffer.append(str1);
            	if(i < src.length - 1)
            	{
            		stringBuffer.append(" ");
            	}
            }
            hexString = stringBuffer.toString();
        }
        return hexString;
    }

	@Override
	public void run() 
	{
		// The request is bound to the connection and IN endpoint present when the thread started;
		// a later reconnect starts a new thread for the new connection.
		ByteBuffer buffer = ByteBuffer.wrap(mBuffer);
		UsbRequest request = new UsbRequest();
		request.initialize(mConnection, mEndpointIn);

		while (true)
		{
			// Each pass queues a read of the whole buffer and waits for it; a null connection or
			// any other result from requestWait ends the thread.
			request.queue(buffer, buffer.capacity());
            if ((mConnection != null) && (mConnection.requestWait() == request)) 
            {
            	TextLog.log.o(TAG, "got status " + toHexString(buffer.array()));
            	boolean result = BxlService.transmitLastStatusBack(buffer.array(), mHandler, mActivity);
	            if(!result)
	            {
	            	BxlService.recievedState = true;
	            }
	            try 
	            {
	            	// Pauses 100 ms between reads; an interrupt is ignored and reading continues.
	            	Thread.sleep(100);
	            } 
	            catch (InterruptedException e) 
	            {
	            }
	        } 
            else 
            {
            	TextLog.log.o(TAG, "requestWait failed, exiting");
                break;
            }
        }
	}
}
