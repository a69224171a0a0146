package com.bixolon.android.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Reads or writes the network configuration of a WiFi printer: its system name and WLAN SSID.
 * The exchange is one text line per value on the printer's configuration port.
 */
public class ConfigurationTool
{
	private static final int CONFIG_PORT = 9101;
	private static final int TIMEOUT = 3000;

	private String[] mConfigInfo;

	/**
	 * read true: asks the printer at address for its system name and SSID.
	 * read false: sends configInfo[0] (system name) and configInfo[1] (SSID) to it.
	 * Returns BxlService.BXL_SUCCESS or the BXL_ERR code of the step that failed.
	 */
	public int start(String address, boolean read, String[] configInfo)
	{
		mConfigInfo = null;
		if (!read && (configInfo == null || configInfo.length < 2))
			return BxlService.BXL_ERR_ARGUMENT;
		Socket socket = new Socket();
		try {
			try {
				socket.connect(new InetSocketAddress(address, CONFIG_PORT), TIMEOUT);
				socket.setSoTimeout(TIMEOUT);
			} catch (IOException e) {
				TextLog.log.o("BXLSERVICE", "ConfigurationTool connect fail : " + e);
				return BxlService.BXL_ERR_OPEN;
			}
			try {
				OutputStream out = socket.getOutputStream();
				String request = read ? "GET\n" : "SET\n" + configInfo[0] + "\n" + configInfo[1] + "\n";
				out.write(request.getBytes("UTF-8"));
				out.flush();
			} catch (IOException e) {
				TextLog.log.o("BXLSERVICE", "ConfigurationTool write fail : " + e);
				return BxlService.BXL_ERR_WRITE;
			}
			if (read) {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					String systemName = in.readLine();
					String ssid = in.readLine();
					if (systemName == null || ssid == null)
						return BxlService.BXL_ERR_READ;
					mConfigInfo = new String[] { systemName, ssid };
				} catch (IOException e) {
					TextLog.log.o("BXLSERVICE", "ConfigurationTool read fail : " + e);
					return BxlService.BXL_ERR_READ;
				}
			}
			return BxlService.BXL_SUCCESS;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				TextLog.log.o("BXLSERVICE", e.toString());
			}
		}
	}

	/** System name read by the last start(address, true, ...); throws NullPointerException if none was read. */
	public String getSystemName()
	{
		return mConfigInfo[0];
	}

	/** WLAN SSID read by the last start(address, true, ...); throws NullPointerException if none was read. */
	public String getSsid()
	{
		return mConfigInfo[1];
	}
}
