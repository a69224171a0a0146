/*
 * Keeps a process-wide list of Fichero records waiting to be uploaded, and mirrors it to the
 * private internal file "lFicheros.dat" with Java serialization. Constructing an instance stores
 * the Context in a static field and reloads the list. After that, every add, change or delete
 * rewrites the whole file through SalvarCambios, so the queue survives restarts. RegistrarFoto
 * builds a Fichero from a captured file, reads its date and position from EXIF, and queues it
 * through Agregar_ObtenerFichero.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import android.content.Context;
import android.media.ExifInterface;
import android.util.Log;

import cyratix.invesfleetmobile.principal.InvesService;
import cyratix.invesfleetmobile.principal.Utils;
import cyratix.invesfleetmobile.webservice.client.AmazonS3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RegFicheros implements Serializable {

	/**
	 * Static and shared by every instance, and the only route to internal storage for
	 * SalvarCambios and CargarDatos. While it is null, both methods end in their catch blocks and
	 * nothing is read or written.
	 */
	public static Context _Context = null;
	public int CntFile = 0;
	//La lista de ficheros o fotos que debemos enviar al servidor
	public static ArrayList<Fichero> ListaFicheros;

	public RegFicheros(Context psContext) {
		_Context = psContext;
		CargarDatos();
	}

	/**
	 * Counts the entries whose Enviado flag is false. A null or empty list gives 0.
	 */
	public static int NoEnviados()
	{
		int respuesta=0;
		if (ListaFicheros!=null)
		{
			if (ListaFicheros.size()!=0)
			{
				for(int i=0;i<ListaFicheros.size();i++)
				{
					if (!ListaFicheros.get(i).Enviado)
						respuesta++;
				}
			}
		}
		return respuesta;
	}
	/**
	 * AgregarObtener:
	 * 'A': si añadimos el fichero a la lista
	 * 'M': si modificamos el fichero de la lista
	 * 'O': si obtenemos el fichero de la lista
	 * 'D': si eliminamos el fichero de la lista
	 */
	public static synchronized Fichero Agregar_ObtenerFichero(String AgregarObtener, Fichero psFichero, int psPosicion)
	{
		// Only "O" returns something: the entry at psPosicion. "A", "D" and "M" return null, and
		// an unknown code changes nothing.
		Fichero respuesta=null;
		if (AgregarObtener.equals("O"))
		{
			if (ListaFicheros!=null)
			{
				if (ListaFicheros.size()!=0)
				{
					respuesta= ListaFicheros.get(psPosicion);
				}
			}
		}
		else
		{
			if (AgregarObtener.equals("A"))
			{
				//Añadimos el fichero a enviar en la lista
				AddFichero(psFichero);
			}
			else
			{
				if (AgregarObtener.equals("D"))
				{
					DeleteFichero(psPosicion);
				}
			}
		}
		if (AgregarObtener.equals("M"))
		{
			ModificaFichero(psFichero,psPosicion);
		}
		// Runs for every code, including a plain read with "O", so each call rewrites
		// lFicheros.dat.
		SalvarCambios();
		
		return respuesta;
	}

	/**
	 * Compares stored absolute paths case-insensitively. The loop does not stop at a match, so the
	 * last matching index wins; -1 means no match or a null or empty list.
	 */
	public static int BuscarFichero(String pNombreFichero)
	{
		int respuesta=-1;
		if (ListaFicheros!=null)
		{
			if (ListaFicheros.size()!=0)
			{
				for(int i=0;i<ListaFicheros.size();i++)
				{
					if (ListaFicheros.get(i).rutafichero.toLowerCase().equals(pNombreFichero.toLowerCase()))
					{
						//Lo hemos encontrado
						respuesta=i;
					}
				}
			}
		}
		return respuesta;
	}

	public static void ModificaFichero(Fichero psFichero, int psPosicion)
	{
		if (ListaFicheros!=null)
		{
			if (ListaFicheros.size()!=0)
			{
				ListaFicheros.set(psPosicion, psFichero);
			}
		}
		SalvarCambios();
	}

	/**
	 * Removes by index and shifts later entries down by one, so positions obtained earlier from
	 * BuscarFichero no longer point at the same records.
	 */
	public static void DeleteFichero(int psPosicion)
	{
		if (ListaFicheros!=null)
		{
			if (ListaFicheros.size()!=0)
			{
				ListaFicheros.remove(psPosicion);
			}
		}
		SalvarCambios();
	}

	public static void AddFichero(Fichero psFichero)
	{
		if (ListaFicheros==null)
			ListaFicheros = new ArrayList<Fichero>();
		ListaFicheros.add(psFichero);
		SalvarCambios();
	}
	
	public static void SalvarCambios() {
		// Guardamos la lista de ficheros en memoria interna
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE replaces any previous file, so the whole list is written anew each
			// time.
			fos = _Context.openFileOutput("lFicheros.dat",
					Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ListaFicheros);

		} catch (FileNotFoundException e) {
			System.out.println("1" + e.getMessage());
		} catch (IOException e) {
			System.out.println("2" + e.getMessage());
		} catch (Exception e) {
			Log.e("Ficheros",
					"Error al escribir fichero a memoria interna");
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				System.out.println("3" + e.getMessage());
			} catch (Exception e) {
				Log.e("Ficheros",
						"Error al escribir fichero a memoria interna");
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static void CargarDatos()
	{
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			// On first run the file does not exist. The exception is only printed, and
			// ListaFicheros keeps its prior value, null at start.
			fis = _Context.openFileInput("lFicheros.dat");
			ois = new ObjectInputStream(fis);
			ListaFicheros = ((ArrayList<Fichero>) ois.readObject());

		} catch (FileNotFoundException e) {
			System.out.println("1" + e.getMessage());
		} catch (IOException e) {
			System.out.println("2" + e.getMessage());
		} catch (Exception e) {
			Log.e("Ficheros",
					"Error al leer fichero desde memoria interna");
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				System.out.println("3" + e.getMessage());
			} catch (Exception e) {
				Log.e("Ficheros",
						"Error al leer fichero desde memoria interna");
			}
		}
	}

	public static void RegistrarFoto(File mFile, String psOrdenId,
			String psTipoFichero, String psIdEmpresa, String psUsernameapp,
			boolean psRecuperado, String psFormato, boolean pbEliminarAlEnviar,
			String psDniFirma, String psNombreFirma, String psEmailFirma,
			Boolean psEsAñadida) {
		try {
			String extension = "";

			if (psFormato.isEmpty()) {
				extension = "JPG";
			} else {
				extension = psFormato;
			}

			// Si no nos pasan el usuario, lo obtenemos del usuario
			// del servicio web quitando el sufijo "mobile"
			if ("".equals(psUsernameapp)) {
				// Example: a service user "Driver7Mobile " becomes "driver7mobile" and is cut
				// before the last "mobile" to "driver7". A name without "mobile" makes substring
				// receive -1 and throw, and the outer catch then drops the photo.
				psUsernameapp = InvesService.mConfig.UsuarioWs
						.toLowerCase().trim();
				psUsernameapp = psUsernameapp.substring(0,
						psUsernameapp.lastIndexOf("mobile"));
			}

			Fichero lFichero = new Fichero();
			Utils utils = new Utils();
			Calendar c1 = Calendar.getInstance();
			c1.setTime(new Date());

			String lSec;
			int w = c1.get(Calendar.MINUTE);
			int x = c1.get(Calendar.SECOND);
			int y = c1.get(Calendar.MILLISECOND);

			// Minute, second and millisecond of the current time, each passed through Str2 and
			// joined, set photos of the same order apart by capture time.
			lSec = utils.Str2(w) + utils.Str2(x) + utils.Str2(y);

			lFichero.IdEmpresa = psIdEmpresa;
			lFichero.OrdenId = psOrdenId;
			lFichero.rutafichero = mFile.getAbsolutePath();
			// Description files get one fixed name per order, OrdenId_DESC.ext. Added photos get
			// OrdenId_stamp_ADJ.ext, and others get OrdenId_stamp.ext.
			if (psTipoFichero.equals("DES"))
				lFichero.nombreFicheroAmazon = psOrdenId + "_DESC." + extension;
			else {
				if (psEsAñadida)
					lFichero.nombreFicheroAmazon = psOrdenId + "_" + lSec + "_"
							+ "ADJ." + extension;
				else
					lFichero.nombreFicheroAmazon = psOrdenId + "_" + lSec + "."
							+ extension;
			}

			lFichero.rutaficheroAmazon = AmazonS3.getRuta(lFichero.IdEmpresa,
					"fotos") + lFichero.nombreFicheroAmazon;
			lFichero.tamanofichero = String.valueOf(mFile.length());
			lFichero.tipofichero = psTipoFichero;
			lFichero.Recuperado = psRecuperado;
			lFichero.EliminarAlEnviar = pbEliminarAlEnviar;
			lFichero.DniFirma = psDniFirma;
			lFichero.NombreFirma = psNombreFirma;
			lFichero.EmailFirma = psEmailFirma;

			lFichero = ObtenerDatosImagen(mFile, lFichero);

			// Without an EXIF date, the current time is used as year/month/day hour:minute:second.
			// Calendar.MONTH is zero-based, so March reads 2 and is written as Str2(3).
			if (lFichero.fechafichero == null
					|| (lFichero.fechafichero != null && lFichero.fechafichero
							.isEmpty())) {
				lFichero.fechafichero = String.valueOf(c1.get(Calendar.YEAR))
						+ "/"
						+ utils.Str2(c1.get(Calendar.MONTH) + 1)
						+ "/"
						+ utils.Str2(c1.get(Calendar.DAY_OF_MONTH))
						+ " "
						+ utils.Str2(c1.get(Calendar.HOUR_OF_DAY))
						+ ":"
						+ utils.Str2(c1.get(Calendar.MINUTE))
						+ ":"
						+ utils.Str2(c1.get(Calendar.SECOND));
			}
			// Agregar
			RegFicheros.Agregar_ObtenerFichero("A", lFichero, 0);

		} catch (Exception e) {
			// Any failure only prints a stack trace; the caller is not told that the file was not
			// queued.
			e.printStackTrace();
		}
	}

	public static Fichero ObtenerDatosImagen(File mFile, Fichero psFichero) {
		ExifInterface exif;
		Fichero lFicheroImg = psFichero;
		try {
			// Fills and returns the same object it was given. The date becomes the EXIF value,
			// possibly null, and latitude and longitude are set only when EXIF holds a GPS
			// position. If the file cannot be read, the record comes back unchanged.
			exif = new ExifInterface(mFile.getAbsolutePath());
			float latLong[] = new float[2];

			lFicheroImg.fechafichero = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if (exif.getLatLong(latLong)) {
				lFicheroImg.latitudfichero = String.valueOf(latLong[0]);
				lFicheroImg.longitudfichero = String.valueOf(latLong[1]);
			}

		} 
		catch (IOException e) { 
			e.printStackTrace(); 
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return lFicheroImg;
	}
}
