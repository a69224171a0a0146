/*
 * Stateless helpers for the rest of the app: converting between Date and several fixed text
 * layouts, spelling out long dates and hours, formatting durations and rounded numbers,
 * downscaling images, picking the endpoint entry for the build type, and showing a simple alert.
 * Each method works only on its arguments, plus Android resources or the default locale where
 * noted, so the class can be created anywhere and its methods called in any order.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
	public Utils()
	{
		
	}
	
	public Date EpochSecondsToDate(long pSeconds)
	{
		// Seconds are multiplied by 1000 because Date takes milliseconds since the epoch.
		java.util.Date nuevaFecha;
		nuevaFecha = new java.util.Date(pSeconds*1000);
		return nuevaFecha;
	}

    /**
     * Reads fixed positions of "dd/MM/yyyy HH:mm:ss": day at 0-1, month at 3-4, year at 6-9, then
     * hours, minutes and seconds. The string must have at least 19 characters or substring throws.
     */
    public Date StringFormatToDate(String cFecha)
	{
		int nDia = Integer.parseInt(cFecha.substring(0,2));
		// The deprecated Date constructor takes a 0-based month and a year offset from 1900, hence
		// the two subtractions.
		int nMes = Integer.parseInt(cFecha.substring(3,5)) - 1;
		int nAño = Integer.parseInt(cFecha.substring(6,10)) - 1900;
        int nHoras = Integer.parseInt(cFecha.substring(11,13));
        int nMinutos = Integer.parseInt(cFecha.substring(14,16));
        int nSegundos = Integer.parseInt(cFecha.substring(17,19));
		
		java.util.Date nuevaFecha =  new java.util.Date(nAño,nMes,nDia,nHoras,nMinutos,nSegundos);
				
		return nuevaFecha;
	}
    
    public String DateToLocalDate(java.util.Date pFecha)
    {
        // A null date yields the placeholder "Pte.Prog" instead of a yyyyMMdd string.
        String fecha = "Pte.Prog";
    	String DATE_FORMAT_NOW = "yyyyMMdd";
    	if (pFecha != null) {
    		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW, Locale.US);
        	fecha = sdf.format(pFecha);
    	}
    	      
    	return fecha;
    }
        
    /**
     * Splits a signed count of seconds into a text such as "1h 2m ". Trace for 3725: Horas=1,
     * Segundos=(3725-3600)/60=2 (whole minutes), Minutos=3725-(3600+120)=5 (leftover seconds). The
     * seconds part is appended only when there are no hours, so 3725 gives "1h 2m ", 125 gives "2m
     * 5s", and -125 gives "-2m 5s".
     */
    public String SecsToHour(int pSecs)
    {
    	String lsHour = "";
    	boolean lfNegativo = false;
    	if (pSecs < 0)
    	{
    		pSecs = pSecs * -1;
    		lfNegativo = true;
    	}
    	int Horas = pSecs / 3600;
    	int Minutos = pSecs - (Horas * 3600);
    	int Segundos = (pSecs - (Horas * 3600))/(60);
    	Minutos = pSecs - ((Horas * 3600)+(Segundos * 60));
    	
    	    	
    	if(Horas > 0)
    		lsHour = Str(Horas) + "h ";
    	
    	if(Segundos > 0)
    		lsHour = lsHour + Str(Segundos) + "m ";
    	
    	if(Minutos > 0 && Horas <= 0)
    		lsHour = lsHour + Str(Minutos) + "s";
    	
    	if(lfNegativo)
    		lsHour = "-" + lsHour;
    	
    	return lsHour;
    }
    
    /**
     * Same fixed-position parsing as StringFormatToDate, but for "yyyy-MM-dd HH:mm:ss" order; any
     * single separator character works, including 'T'.
     */
    public java.util.Date StringToDate(String cFecha)
	{
		int nAño = Integer.parseInt(cFecha.substring(0,4)) - 1900;
		int nMes = Integer.parseInt(cFecha.substring(5,7)) - 1;
		int nDia = Integer.parseInt(cFecha.substring(8,10));
		int nHoras = Integer.parseInt(cFecha.substring(11,13));
		int nMinutos = Integer.parseInt(cFecha.substring(14,16));
		int nSegundos = Integer.parseInt(cFecha.substring(17,19));
		
		java.util.Date nuevaFecha =  new java.util.Date(nAño,nMes,nDia,nHoras,nMinutos,nSegundos);
		return nuevaFecha;
	}
    
    public String DateToStringSoloZonaHoraria(java.util.Date fecha)
    {
    	String strDate = "";
    	// Pattern "Z" outputs only the RFC 822 zone offset, such as "+0100".
    	SimpleDateFormat formatter = new SimpleDateFormat("Z", Locale.US);  
    	strDate = formatter.format(fecha);   
    	return strDate;
    }
    
    
    public String DateToStringCalls(Date Fecha)
    {
    	String strDate = "";
    	// Local time with no zone suffix; DateToStringSoloZonaHoraria can supply the offset
    	// separately.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);  
    	strDate = formatter.format(Fecha);   
    	return strDate;
    }
    
    /**
     * Produces "dd/MM/yyyy HH:mm:ss", the layout read back by StringFormatToDate and by the String
     * overloads below, or an empty string for null.
     */
    public String DateToString(Date Fecha)
    {
    	String fecha = "";
    	
    	if(Fecha != null)
    		fecha = Str2(Fecha.getDate()) + "/" + Str2((Fecha.getMonth() + 1)) + "/" + Str((Fecha.getYear() + 1900)) + " " + Str2(Fecha.getHours()) + ":" + Str2(Fecha.getMinutes()) + ":" + Str2(Fecha.getSeconds());
    	
    	return fecha;
    }
    
    public String Str(int valor)
    {
    	String lsValor = "";
    	
    	lsValor = Integer.toString(valor);
    	return lsValor.trim();
    }
    
    /**
     * Left-pads single-character results to two, so 7 becomes "07"; longer values are unchanged.
     */
    public String Str2(int valor)
    {
    	String lsValor = "";
    	
    	lsValor = Integer.toString(valor).trim();
    	
    	if(lsValor.length() == 1)
    		lsValor = "0" + lsValor;
    	
    	return lsValor;
    }
    
	   /**
	    * Uses the ParsePosition overload, which returns null on unparseable text instead of
	    * throwing; the format uses the default locale.
	    */
	   public Date GetDateFromString( String aDate, String aFormat )
	    {
	      if ( aDate == null)  return null;
	      ParsePosition pos = new ParsePosition(0);
	      SimpleDateFormat simpledateformat = new SimpleDateFormat( aFormat );
	      Date stringDate = simpledateformat.parse( aDate, pos );
	      return stringDate;
	    }
	   
	   /**
	    * Builds text like "<weekday> 5 de <month> de <year>", with names in the device's default
	    * locale; null gives "Sin fecha".
	    */
	   public String DateToStringLargo(Date pDate)
	   {
		   String lsFechaLarga = "";
		   
		   if (pDate != null)
		   {
		   Calendar c = Calendar.getInstance();
		   c.setTime(pDate);		   
		   lsFechaLarga = lsFechaLarga + c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		   lsFechaLarga = lsFechaLarga + " " + String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		   lsFechaLarga = lsFechaLarga + " de " + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		   lsFechaLarga = lsFechaLarga + " de " + String.valueOf(c.get(Calendar.YEAR));		   		   
		   }
		   else
			   lsFechaLarga = "Sin fecha";
		   return lsFechaLarga; 
	   }
	   
	   /**
	    * Same layout without the year; pDate is passed straight to Calendar.setTime with no null
	    * check.
	    */
	   public String DateToStringLargoSinYear(Date pDate)
	   {
		   String lsFechaLarga = "";
		   
		   Calendar c = Calendar.getInstance();
		   c.setTime(pDate);		   
		   lsFechaLarga = lsFechaLarga + c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		   lsFechaLarga = lsFechaLarga + " " + String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		   lsFechaLarga = lsFechaLarga + " de " + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		   return lsFechaLarga; 
	   }
	   
	   /**
	    * Text that doesn't match the pattern parses to null and so comes out as "Sin fecha".
	    */
	   public String DateToStringLargo(String sDate)
	   {
		   return DateToStringLargo(GetDateFromString(sDate,"dd/MM/yyyy HH:mm:ss"));
	   }
	   
	   
	   /**
	    * 24-hour "HH:mm"; null gives "--:--", and so does unparseable text in the String overload.
	    */
	   public String GetHora(Date pDate)
	   {
		   String lsHora = "";   
		   
		   if (pDate != null)
		   {
			   Calendar c = Calendar.getInstance();
			   c.setTime(pDate);		   

			   lsHora = Str2(c.get(Calendar.HOUR_OF_DAY)) + ":";
			   lsHora = lsHora + Str2(c.get(Calendar.MINUTE));
		   }	   
		   else
		   {
			   lsHora = "--:--";
		   }
		   return lsHora; 
	   } 	   
	   
	   public String GetHora(String pDate)
	   {
		   return GetHora(GetDateFromString(pDate,"dd/MM/yyyy HH:mm:ss"));
	   } 	    
	   
	   public String GetSoloFecha(Date pDate)
	   {
		   SimpleDateFormat fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		   return fecha.format(pDate);
	   }    	
	   
		/**
		 * First pass decodes only the bounds, then halves them until both are under 1024. For
		 * 3000x2000: 1500x1000 (width still ≥1024), then 750x500, so scale is 4. The second decode
		 * uses that sample size.
		 */
		public Bitmap decodeFile(String filePath) 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			
			int scale = 1;
			int IMAGE_MAX_SIZE = 1024;
		    while (options.outWidth >= IMAGE_MAX_SIZE || options.outHeight >= IMAGE_MAX_SIZE) {
		    	options.outWidth /= 2;
		        options.outHeight /= 2;
		        scale *= 2;
		    }
			
			// A fresh Options resets inJustDecodeBounds, so this decode returns pixels rather than
			// just sizes.
			options = new BitmapFactory.Options();  
			options.inSampleSize = scale;	
			return BitmapFactory.decodeFile(filePath, options);  
		}
		
		/**
		 * Returns the last EndPoints entry whose first character equals
		 * InvesService.TIPO_COMPILACION, or "" if none matches.
		 */
		public String ObtenerDescripcionEndPoint(Context pContext)
		{
			String lsDescripcion = "";
			List<String> EndPoints = Arrays.asList(pContext.getResources().getStringArray(R.array.EndPoints));
			
			for(int nCont=0;nCont<EndPoints.size();nCont++)
			{
				String lsEndPointCodigo = EndPoints.get(nCont);
				if(lsEndPointCodigo.substring(0,1).equals(InvesService.TIPO_COMPILACION))				
					lsDescripcion = lsEndPointCodigo;
			}
			
			return lsDescripcion;
		}

	public void MostrarDialogo(Context pContext, String pMensaje) {

		AlertDialog.Builder builder = new AlertDialog.Builder(pContext);
		String lsmensaje = pMensaje;
		builder.setMessage(lsmensaje)
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Seconds left from an allowance counted from pFecha: 600 with 120 s elapsed gives 480. It
	 * goes negative once exceeded, and an allowance of 0 or less returns -1.
	 */
	public long ObtenerTiempoRestante(Date pFecha, int TiempoQueQueda, int TiempoMax)
	{
		long lnTiempoRestante = -1;

		if (TiempoQueQueda > 0)
			lnTiempoRestante = TiempoQueQueda - ((new Date().getTime() - pFecha.getTime()) / 1000);
		return lnTiempoRestante;
	}

	/**
	 * BigDecimal.valueOf goes through the double's decimal string, so 2.675 to 2 places gives 2.68
	 * with HALF_UP.
	 */
	public static double round(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		BigDecimal bd = BigDecimal.valueOf(value);
		bd = bd.setScale(places, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * With psinZeros, a whole result drops its decimals: 3.0 at 2 places gives "3". Otherwise the
	 * decimals are right-padded with zeros, so 3.0 gives "3.00" and 2.5 gives "2.50".
	 */
	public static String roundStr(double value, int places,boolean psinZeros) {
		if (places < 0) throw new IllegalArgumentException();

		Double lValor = round(value,places);
		String lsRetorno = String.valueOf(lValor);
		String lsDecimales = lsRetorno.substring(lsRetorno.indexOf(".") + 1).trim();

		if(lValor - lValor.intValue() == 0 && psinZeros)
			lsRetorno = lsRetorno.substring(0,lsRetorno.indexOf("."));
		else if (lsDecimales.length() != places) {
			for(int i=lsDecimales.length();i<places;i++)
			{
				lsRetorno = lsRetorno + "0";
			}
		}
		return lsRetorno;
	}
	/**
	 * Always pads to the requested decimals; 3.0 at 2 places gives "3.00".
	 */
	public static String roundStr(double value, int places) {
		if (places < 0) throw new IllegalArgumentException();

		Double lValor = round(value,places);
		String lsRetorno = String.valueOf(lValor);
		String lsDecimales = lsRetorno.substring(lsRetorno.indexOf(".") + 1).trim();

		if (lsDecimales.length() != places) {
			for(int i=lsDecimales.length();i<places;i++)
			{
				lsRetorno = lsRetorno + "0";
			}
		}
		return lsRetorno ;
	}

	/**
	 * For example, 4.5 at 2 places gives "4.50€".
	 */
	public static String roundStrEuro(double value, int places) {
		String lsRetorno = roundStr(value,places);
		return lsRetorno + "€" ;
	}

}
