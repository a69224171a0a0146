/*
 * Builds the main menu as a list of ClaseItem entries, each with a label, icon, optional counter
 * text, description and optional background colour. ObtenerItems reads shared static state from
 * InvesService: the messaging object, its web login result, the lookup tables and the current
 * operator state. Where any of that is still null it falls back to default texts. Entries are
 * appended in a fixed order, and the route-sheet or photo entry and the LED sign entry are added
 * only when their conditions hold, so an entry's position in the list is not tied to its Id.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.graphics.Color;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;

import java.util.ArrayList;

public class ClaseItem
{
	public String NombreItem = "";
	/**
	 * Counter text, kept as a string so it can also hold a status message; it stays "0" when
	 * nothing sets it.
	 */
	public String Nro = "0";
	/**
	 * ObtenerItems assigns 1, 2 and 4 through 11, each at most once per list.
	 */
	public int Id = 0;
	public int Img = 0;
	public boolean MostrarNro = false;
	/**
	 * Set to true together with ColorFondo, and only when the current operator state supplies a
	 * colour.
	 */
	public boolean TieneColorFondo = false;
	public int ColorFondo = 0;
	public String DescriptionItem = "";

	/**
	 * Returns the entries built from the current InvesService state, and UtilizaLetrero decides
	 * whether the LED sign entry goes just before Salir. With nothing loaded yet, the orders,
	 * chat, clock-in, state, vehicle, refuel and exit entries are still returned with default
	 * texts.
	 */
	public static ArrayList<Object> ObtenerItems(boolean UtilizaLetrero, Context pContext)
	{
		ArrayList<Object> result = new ArrayList<Object>();
		ClaseItem clsItem = new ClaseItem();
		clsItem.Id = 1;
		clsItem.NombreItem = "Ordenes";
		if (InvesService.mGesMsg != null) clsItem.Nro = String.valueOf(InvesService.mGesMsg.nOrdenes).trim(); else clsItem.Nro = "0";
		clsItem.Img = R.drawable.ic_ordenes;
		clsItem.MostrarNro = true;
		clsItem.DescriptionItem = "Ver las órdenes asignadas";
		result.add(clsItem);

		// HOJA DE RUTA
		if(InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) {
			// Sector "TAX" gets the route-sheet entry (Id 10); because of the else-if it never
			// also gets the photo entry (Id 11).
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) { // TAXIS
				clsItem = new ClaseItem();
				clsItem.Id = 10;
				clsItem.NombreItem = "Hoja de ruta";
				clsItem.DescriptionItem = "Ultima orden realizada.";
				clsItem.Img = R.drawable.ic_menu_agenda;
				clsItem.MostrarNro = false;
				result.add(clsItem);
			} else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().permitirbuscarordenes && !InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
				clsItem = new ClaseItem();
				clsItem.Id = 11;
				clsItem.NombreItem = "Añadir fotos a expediente";
				clsItem.DescriptionItem = "Permite incluir fotos a epediente";
				clsItem.Img = R.drawable.ic_menu_camera;
				clsItem.MostrarNro = false;
				result.add(clsItem);
			}
		}
		// CHAT
		clsItem = new ClaseItem();
		clsItem.Id = 2;
		clsItem.NombreItem = "Chat";
		// Counter is the number of unread chat messages reported by the messaging object.
		if (InvesService.mGesMsg != null) clsItem.Nro = String.valueOf(InvesService.mGesMsg.GetNroMensajesPendientesLeer()).trim(); else clsItem.Nro = "0";
		clsItem.Img = R.drawable.icon_chat;
		clsItem.DescriptionItem = "Chat con base";
		clsItem.MostrarNro = true;
		result.add(clsItem);
		clsItem = new ClaseItem();
		clsItem.Id = 9;
		clsItem.NombreItem = "Fichaje";
		clsItem.Img = R.drawable.icon_time_data;
		clsItem.MostrarNro = true;
		Utils utils = new Utils();
		if(InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null) {
			// Counter shows the working days awaiting acceptance; without a login result it keeps
			// "0".
			clsItem.Nro = String.valueOf(InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadasPendientesAceptar);
			// An open working day gives the play icon and its start time formatted by
			// Utils.GetHora; every branch replaces the icon set above.
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual != null) {
				clsItem.DescriptionItem = "Jornada iniciada : " + utils.GetHora(InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadaActual.fechaIni);
				clsItem.Img = R.drawable.icon_play;
			} else {
				clsItem.DescriptionItem = "Jornada no iniciada ";
				clsItem.Img = R.drawable.icon_stop;
			}
		} else {
			clsItem.DescriptionItem = "Jornada no iniciada ";
			clsItem.Img = R.drawable.icon_stop;
		}
		result.add(clsItem);

		//Estado actual
		clsItem = new ClaseItem();
		clsItem.Id =  4;
		clsItem.NombreItem =  "Mi estado";
		clsItem.Img = R.drawable.operario2;
		// A missing or empty state table shows "Actualizando..." instead of resolving the state.
		if (InvesService.Tablas != null && InvesService.Tablas.ListaEstadoOperario != null && InvesService.Tablas.ListaEstadoOperario.length != 0)
		{
			// If the current state is not found, the entry keeps Nro "0" and an empty description.
			EstadoOperario estOp = EstadoOperario.BuscarEstado(InvesService.EstadoActual,InvesService.Tablas.ListaEstadoOperario);
			if (estOp != null)
			{
				clsItem.Nro = "";
				clsItem.DescriptionItem = estOp.descripcion;
				if (estOp.selectedColor != null && estOp.selectedColor.length() != 0)
				{
					clsItem.TieneColorFondo = true;
					// Color.parseColor throws IllegalArgumentException for text it cannot parse,
					// for example anything other than a hash followed by hex digits or a known
					// colour name.
					clsItem.ColorFondo = Color.parseColor(estOp.selectedColor.trim());
				}
			}
		}
		else
		{
			clsItem.Nro = "Actualizando...";
		}
		clsItem.MostrarNro = false;
		result.add(clsItem);

		String DescriptionItem = "";
		if (InvesService.mGesMsg != null && InvesService.mGesMsg.mGesWeb != null && InvesService.mGesMsg.mGesWeb.Get_LoginResult() != null)
		{
			// The description is the trimmed plate of the default vehicle from the login result,
			// or empty when there is no login or no match.
			Vehiculo veh = cyratix.invesfleetmobile.webservice.xsds.Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos,InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
			if (veh != null)
			{
				DescriptionItem = veh.matricula.trim();
			}
		}

		clsItem = new ClaseItem();
		clsItem.Id =  5;
		clsItem.NombreItem =  "Cambiar de vehículo";
		clsItem.Img = R.drawable.ic_change_vehicle;
		clsItem.Nro = "";
		clsItem.MostrarNro = false;
		clsItem.DescriptionItem = DescriptionItem;
		result.add(clsItem);
		clsItem = new ClaseItem();
		clsItem.Id =  8;
		clsItem.NombreItem =  "Repostar vehículo";
		clsItem.Img = R.drawable.ic_action_fuel;
		clsItem.MostrarNro = false;
		result.add(clsItem);
		if (UtilizaLetrero)
		{
			clsItem = new ClaseItem();
			clsItem.Id =  6;
			clsItem.NombreItem =  "Letrero LED";
			clsItem.Img = R.drawable.ic_letrero_led;
			clsItem.MostrarNro = false;
			result.add(clsItem);
		}

		clsItem = new ClaseItem();
		clsItem.Id =  7;
		clsItem.NombreItem =  "Salir";
		clsItem.Img = R.drawable.ic_lock_power_off_2;
		clsItem.DescriptionItem = "Salir de la aplicación";
		clsItem.MostrarNro = false;
		result.add(clsItem);
		return result;
	}
}
