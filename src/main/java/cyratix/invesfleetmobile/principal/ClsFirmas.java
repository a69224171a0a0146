/*
 * Finds and deletes the PNG images stored for an order: a descriptive image and three signature
 * images, whose file names come from Rutas. Each lookup returns a File only when that file already
 * exists and null otherwise, so callers test for null.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;

import java.io.File;

public class ClsFirmas
{
	public static File ObtenerRutaDescriptivo(String pidOrden, Context context)
	{
		String nombreArchivo = new Rutas().ObtenerNombreDescriptivo(pidOrden, "PNG",context);
		File file = new File(nombreArchivo);
        if (!file.exists())
        {
        	return null;
        }
        else
        {
        	return file;
        }
	}
	
	/**
	 * Tipo selects the signature kind; the wrappers below pass "01" for recogida, "02" for entrega
	 * and "03" for the descriptive signature.
	 */
	public static File ObtenerRutaFirma(String pidOrden, String Tipo, Context context)
	{
		String nombreArchivo = new Rutas().ObtenerNombreFirma(pidOrden, Tipo, "PNG",context);
		File file = new File(nombreArchivo);
        if (!file.exists())
        {
        	return null;
        }
        else
        {
        	return file;
        }
	}
	
	public static File ObtenerRutaFirmaRecogida(String pidOrden, Context context)
	{
		return ObtenerRutaFirma(pidOrden, "01", context);
	}
	public static File ObtenerRutaFirmaEntrega(String pidOrden, Context context)
	{
		return ObtenerRutaFirma(pidOrden, "02", context);
	}
	public static File ObtenerRutaFirmaDescriptivo(String pidOrden, Context context)
	{
		return ObtenerRutaFirma(pidOrden, "03", context);
	}
	
	/**
	 * Removes up to four images for the order; missing ones are skipped and the result of delete
	 * is not checked.
	 */
	public static void LimpiarFirmasPNG(String pOrdenId, Context context)
	{
		File file = ObtenerRutaFirmaRecogida(pOrdenId, context);
		if (file != null && file.exists())
		{
			file.delete();
		}
		file = ObtenerRutaFirmaEntrega(pOrdenId, context);
		if (file != null && file.exists())
		{
			file.delete();
		}
		file = ObtenerRutaFirmaDescriptivo(pOrdenId, context);
		if (file != null && file.exists())
		{
			file.delete();
		}
		file = ObtenerRutaDescriptivo(pOrdenId, context);
		if (file != null && file.exists())
		{
			file.delete();
		}
	}
}
