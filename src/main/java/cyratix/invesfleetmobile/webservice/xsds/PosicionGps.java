/*
 * Records one GPS fix: position, heading, satellites, speed and coverage, together with the
 * operator, fleet and locator ids. The full constructor takes the measurements as arguments and
 * fills the ids from the login and fleet-assignment results held statically in
 * InvesService.mGesMsg.mGesWeb, so both results must exist before it is called.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import cyratix.invesfleetmobile.principal.InvesService;

import java.util.Date;


public class PosicionGps {
	
	public String	OperarioId = "";
	
	public String	FlotaId = "";
	
	public String	LocalizadorId = "";
	
	/**
	 * Left null by the empty constructor; the numeric fields default to zero.
	 */
	public Date 	Fecha;

	public double	Latitud;
	
	public double	Longitud;
	
	public double	Altitud;
	
	public double	Grados;
	
	public int		Satelites;
	
	public double	Velocidad;
	
	public int		Cobertura;

	public PosicionGps()
	{
		
	}
	
	/**
	 * Finds the default vehicle in the login's vehicle list to get its locator id; if
	 * BuscarVehiculo returns null, the final assignment throws NullPointerException.
	 */
	public PosicionGps(Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud, double pnGrados,
	int pnSatelites, double pnVelocidad, int pnCobertura)
	{
	  Vehiculo oVehiculo;

	  oVehiculo = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos,
	  InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
	  this.Fecha = pdFecha;
	  this.Latitud = pnLatitud;
	  this.Longitud = pnLongitud;
	  this.Altitud = pnAltitud;
	  this.Grados = pnGrados;
	  this.Satelites = pnSatelites;
	  this.Velocidad = pnVelocidad;
	  this.Cobertura = pnCobertura;
	  this.OperarioId = InvesService.mGesMsg.mGesWeb.Get_LoginResult().OperarioId;
	  this.FlotaId = InvesService.mGesMsg.mGesWeb.Get_AsignarFlotaaOperarioResult().flotaId;
	  this.LocalizadorId = oVehiculo.localizadorId;	

	}
}
