/*
 * Describes one file tied to an order: its local path and a second path in rutaficheroAmazon,
 * size, date and coordinates as strings, the company id and credentials sent with it, send and
 * registration flags, and signer details. The three constructors take paths only, nothing, or the
 * full upload metadata; all of them set EliminarAlEnviar to true and blank the signer fields.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import java.io.Serializable;

public class Fichero implements Serializable{

	/**
	 * Sets only the two paths; nombreFicheroAmazon and the metadata keep their empty defaults.
	 */
	public Fichero(String psRutafichero, String psRutaficheroAmazon) {
		super();
		rutafichero = psRutafichero;
		rutaficheroAmazon = psRutaficheroAmazon;

		EliminarAlEnviar = true;
		DniFirma = "";
		NombreFirma = "";
		EmailFirma = "";
	}
	
	public Fichero() {
		super();
		EliminarAlEnviar = true;
		DniFirma = "";
		NombreFirma = "";
		EmailFirma = "";
	}
	
	/**
	 * The IdEmpresa argument is stored in the IdEmpresa field.
	 */
	public Fichero(String psOrdenId,String IdEmpresa, String psUsername,
			String psPassword, String psTipofichero, String psRutafichero, String psTamanofichero, 
			String psFechafichero,	String psLatitudfichero, String psLongitudfichero) {
		super();
		EliminarAlEnviar = true;
		DniFirma = "";
		NombreFirma = "";
		EmailFirma = "";
		// rutaficheroAmazon and nombreFicheroAmazon are not set here and stay empty.
		this.OrdenId = psOrdenId;
		this.IdEmpresa = IdEmpresa;
		this.username = psUsername;
		this.password = psPassword;
		this.tipofichero = psTipofichero;
		this.rutafichero = psRutafichero;
		this.tamanofichero = psTamanofichero;
		this.fechafichero = psFechafichero;
		this.latitudfichero = psLatitudfichero;
		this.longitudfichero = psLongitudfichero;
	}
	
	public String OrdenId = "";
	public String IdEmpresa = ""; 
	public String username = "";
	public String password = "";
	public String tipofichero = "";
	public String rutafichero = "";
	public String rutaficheroAmazon = "";
	public String nombreFicheroAmazon = "";
	public String tamanofichero = "";
	public String fechafichero = "";
	public String latitudfichero = "";
	public String longitudfichero = "";
	/**
	 * These flags start as false and no constructor changes them, so they change only when other
	 * code updates them.
	 */
	public Boolean Enviado = false;
	public Boolean RegistradoEnInvesfleet = false;
	public Boolean Recuperado = false;
	public Boolean EliminarAlEnviar = true;
	
	/**
	 * No constructor accepts signer details; each one resets them to empty strings.
	 */
	public String DniFirma = "";
	public String NombreFirma = "";
	public String EmailFirma = "";
}
