/*
 * Lists workshops as search items, refreshing the table first when it is empty. If
 * InvesService.Tablas.ListaTalleres is null or empty, ObtenerItemsBusqueda calls
 * ActualizarTalleres and then polls ComprobandoTabla until the background refresh clears it. It
 * then wraps each workshop in a ClaseItemBusqueda that carries its name and id.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;

import java.util.ArrayList;

public class BuscarTalleres extends BaseActivityBusqueda {

	public ProgressDialog Dialogo = null;
	/**
	 * The refresh thread and the polling loop share this flag, and volatile makes the thread's
	 * write visible to the loop.
	 */
	public volatile boolean ComprobandoTabla=false;

	@Override
	public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
		ArrayList<Object> Array_Items=new ArrayList<Object>();
		
		if( InvesService.Tablas!= null && 
		( 	
			InvesService.Tablas.ListaTalleres == null ||
			(InvesService.Tablas.ListaTalleres != null &&  InvesService.Tablas.ListaTalleres.length == 0) 
		))
		{
			ActualizarTalleres();
			
			// The loop checks once per second and ends only when the refresh thread sets the flag
			// back to false.
			while (ComprobandoTabla == true)
			{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// The table is checked again after the refresh. If it is still empty, or the refresh
		// failed, an empty list is returned.
		if( InvesService.Tablas!= null && InvesService.Tablas.ListaTalleres != null &&  InvesService.Tablas.ListaTalleres.length != 0 ) {
			
			for(int i = 0, l= InvesService.Tablas.ListaTalleres.length; i < l; i++){
				ClaseItemBusqueda item=new ClaseItemBusqueda();
				item.NombreItem = InvesService.Tablas.ListaTalleres[i].nombre;
				item.CodigoItem = InvesService.Tablas.ListaTalleres[i].id;
				item.Img = R.drawable.ic_menu_manage;

				if( Filtro.trim().length() == 0 || 
						( Filtro.trim().length() !=0 
						&& item.NombreItem.toLowerCase().contains(Filtro.toLowerCase()) ||  item.CodigoItem.toLowerCase().contains(Filtro.toLowerCase()) 
						) 
				) {
					Array_Items.add(item);
				}
			}
		}
		
		return Array_Items;
	}

	public void ActualizarTalleres()
	{
		// The flag is raised before the thread starts, so the polling loop cannot miss the refresh
		// in progress.
		ComprobandoTabla=true;
		Dialogo= new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Actualizando Talleres...");
		Dialogo.setCancelable(false);
		Dialogo.setCanceledOnTouchOutside(false);
		Dialogo.show();
		
		new Thread(){
			public void run() {

				try {
					InvesService.Tablas.ActualizarTalleres();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The flag is cleared even when the refresh throws, because the exception is
				// caught above.
				ComprobandoTabla=false;
				
				if(Dialogo!=null)
					Dialogo.dismiss();
			}
		}.start();
		
		
	}	

}
