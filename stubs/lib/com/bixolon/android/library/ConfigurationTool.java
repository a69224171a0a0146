// A small stand-in for the printer library's ConfigurationTool for this project, written from its caller
// BxlService: the network configuration tool of Wi-Fi printers (a device). No printer configuration can be
// reached, so reading and writing fail with the codes BxlService handles.
package com.bixolon.android.library;

public class ConfigurationTool
{
	/** Always BxlService.BXL_ERR_OPEN: the printer's configuration could not be opened. */
	public int start(String address, boolean read, String[] configInfo)
	{
		return BxlService.BXL_ERR_OPEN;
	}

	/** Nothing was read: throws NullPointerException, which GetConfiguration turns into BXL_ERR_READ. */
	public String getSystemName()
	{
		throw new NullPointerException("no configuration read");
	}

	/** Nothing was read: throws NullPointerException, which GetConfiguration turns into BXL_ERR_READ. */
	public String getSsid()
	{
		throw new NullPointerException("no configuration read");
	}
}
