/*
 * Fragment that lists a summary of the current workday: a start-time row, an end-time row, then
 * one row per grupoEstadoEmpleadoId with the total time in it. onCreateView reads MostrarOriginal
 * from the DetalleJornada activity and builds the rows either from the current detail entries with
 * getResumen or from the entries flagged original, with their original durations and times, with
 * getResumenOriginal. Both builders rebuild oResumen and use BuscarGrupo to merge entries of the
 * same group. ResumenAdapter then draws each row into the linearesumenjornada layout.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cyratix.invesfleetmobile.webservice.xsds.Jornada;

import java.util.ArrayList;

public class ResumenFragment extends Fragment {
	public Utils oUtil=new Utils();
	public Jornada oJornada;
	public boolean MostrarOriginal=false;

	public Context _context;
	/**
	 * Group rows built by the last getResumen or getResumenOriginal call, in order of first
	 * appearance; BuscarGrupo searches it.
	 */
	public ArrayList<itemResumen> oResumen;
	protected AlertDialog alert;

	public class itemResumen{
		String Descripcion;
		String Tiempo;
		/**
		 * Group key used by BuscarGrupo; duracion holds the running total that is passed to
		 * SecsToHour to refresh Tiempo.
		 */
		int grupoEstadoEmpleadoId;
		int duracion = 0;

		public itemResumen(String pDescripcion, String pTiempo)
		{
			Descripcion=pDescripcion;
			Tiempo=pTiempo;
		}
		public String GetDescripcion(){
			return Descripcion;
		}

		public String GetTiempo(){
			return Tiempo;
		}
	}

	
	public class ResumenAdapter extends ArrayAdapter<Object> {
		private itemResumen[] items;
	
		public ResumenAdapter(Context context, int textViewResourceId, itemResumen[] items)
		{
			super(context, textViewResourceId, items);
			this.items = items;
		}
	
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row view is reused when given, and a new row is inflated only otherwise.
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.linearesumenjornada, null);
			}
			itemResumen o = items[position];
			if (o != null) {
				TextView TxtDescripcion = (TextView) v.findViewById(R.id.TxtDescripcion);
				TextView TxtTiempo = (TextView) v.findViewById(R.id.TxtTiempo);
				TxtDescripcion.setText(o.GetDescripcion());
				TxtTiempo.setText(o.GetTiempo());
			}
			return v;
		}
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {     	
		// The host activity is cast, so this fragment only works inside DetalleJornada.
		MostrarOriginal= ( (DetalleJornada)getActivity()).MostrarOriginal;
		
		if (!MostrarOriginal)
		{
			//Mostar la jornada	    	
	    	View v = inflater.inflate(R.layout.resumen_fragment, container, false);
			ListView lv = (ListView) v.findViewById(R.id.lvresumenjornada);
			oJornada = InvesService.oJornada;	
			ResumenAdapter adapter = new ResumenAdapter(this.getActivity(),R.layout.linearesumenjornada,getResumen());
			// _context is assigned before setAdapter, and getView relies on it to inflate rows.
			_context=this.getContext();
			 lv.setAdapter(adapter);		
				
	        return v;

		}else
		{
			//Mostar el original
	    	View v = inflater.inflate(R.layout.resumen_fragment, container, false);
			ListView lv = (ListView) v.findViewById(R.id.lvresumenjornada);
			oJornada = InvesService.oJornada;
	    	ResumenAdapter adapter = new ResumenAdapter(this.getActivity(),R.layout.linearesumenjornada,getResumenOriginal());
	    	_context=this.getContext();
	        lv.setAdapter(adapter);		
			
	       return v;
	       
		}     
    }
	
	
	private itemResumen[] getResumen(){
		oResumen=new ArrayList<itemResumen>();
		itemResumen[] items;
		itemResumen itemSalida;
		

		//Añadir Tiempo por grupos.
		for (cyratix.invesfleetmobile.webservice.xsds.DetalleJornada oDetalle : oJornada.Detalle){
			// Entries with zero duration are skipped, so a group only gets a row once it has some
			// time.
			if (oDetalle.duracion!=0)
			{
				// Example: two entries of group 3 with durations 600 and 1200 give one row whose
				// duracion is 1800, with Tiempo from SecsToHour(1800).
				int ind = BuscarGrupo(oDetalle);
				if (ind==-1)
				{
					//Añadir el nuevo grupo.
					String Descripcion=InvesService.Tablas.BuscaNombreGrupo(oDetalle.grupoEstadoEmpleadoId);
					itemSalida = new itemResumen(Descripcion, oUtil.SecsToHour(oDetalle.duracion));
					itemSalida.grupoEstadoEmpleadoId=oDetalle.grupoEstadoEmpleadoId;
					itemSalida.duracion=oDetalle.duracion;
					oResumen.add(itemSalida);
				}else{
					//Actualizar el grupo.
					itemSalida = oResumen.get(ind);
					itemSalida.duracion += oDetalle.duracion;
					itemSalida.Tiempo = oUtil.SecsToHour(itemSalida.duracion);
				}
			}
		}

		items= new itemResumen[oResumen.size()];
		items = oResumen.toArray(items);
		
		// Two extra leading slots hold the start and end rows; the group rows are copied after
		// them from index 2.
		itemResumen[] newArray = new itemResumen[items.length + 2];
		newArray[0] = new itemResumen("Hora inicio", oUtil.GetHora(oJornada.fechaIni));
		// An empty fechaFin is shown as --:-- instead of being formatted.
		if (oJornada.fechaFin.isEmpty()) {
			newArray[1] = new itemResumen("Hora fin", "--:--");
		}else{
			newArray[1] = new itemResumen("Hora fin", oUtil.GetHora(oJornada.fechaFin));
		}
		System.arraycopy(items, 0, newArray, 2, items.length);
		items=newArray;
		
		return items;
	}

	private itemResumen[] getResumenOriginal(){
		oResumen=new ArrayList<itemResumen>();
		itemResumen[] items;
		itemResumen itemSalida;
		

		//Añadir Tiempo por grupos.
		for (cyratix.invesfleetmobile.webservice.xsds.DetalleJornada oDetalle : oJornada.Detalle){
			// Only entries flagged original with a non-zero duracion_original count, and their
			// duracion_original is summed instead of duracion.
			if (oDetalle.original && oDetalle.duracion_original!=0){
				int ind = BuscarGrupo(oDetalle);
				if (ind==-1)
				{
					//Añadir el nuevo grupo.
					String Descripcion=InvesService.Tablas.BuscaNombreGrupo(oDetalle.grupoEstadoEmpleadoId);					
					itemSalida = new itemResumen(Descripcion, oUtil.SecsToHour(oDetalle.duracion_original));
					itemSalida.grupoEstadoEmpleadoId=oDetalle.grupoEstadoEmpleadoId;
					itemSalida.duracion=oDetalle.duracion_original;
					oResumen.add(itemSalida);
				}else{
					//Actualizar el grupo.
					itemSalida = oResumen.get(ind);
					itemSalida.duracion += oDetalle.duracion_original;
					itemSalida.Tiempo = oUtil.SecsToHour(itemSalida.duracion);
				}
			}
		}

		items= new itemResumen[oResumen.size()];
		items = oResumen.toArray(items);
		
		itemResumen[] newArray = new itemResumen[items.length + 2];
		// The start and end rows use the original times, with the same --:-- rule for an empty
		// end.
		newArray[0] = new itemResumen("Hora inicio", oUtil.GetHora(oJornada.fechaIni_original));
		if (oJornada.fechaFin_original.isEmpty()) {
			newArray[1] = new itemResumen("Hora fin", "--:--");
		}else{
			newArray[1] = new itemResumen("Hora fin", oUtil.GetHora(oJornada.fechaFin_original));
		}
		System.arraycopy(items, 0, newArray, 2, items.length);
		items=newArray;
		
		return items;
	}
	

	public int BuscarGrupo( cyratix.invesfleetmobile.webservice.xsds.DetalleJornada pDetalle)
	{
		// Linear scan that stops at the first row with the same grupoEstadoEmpleadoId and returns
		// its index, or -1 when none matches or oResumen is empty; for example groups 3 and 7 with
		// id 7 give 1.
		int x=-1;
		int i=0;
		int sal=-1;
		if (oResumen.size()>0)
		{
			do {
				if (oResumen.get(i).grupoEstadoEmpleadoId == pDetalle.grupoEstadoEmpleadoId)
				{
					x=i;
					sal=i;
				}
				i++;
			} while (x==-1 && i<oResumen.size());
		}else{
			return -1;
		}
		return sal;
	}
	
}
