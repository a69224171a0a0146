/*
 * Lists the bases in InvesService.Tablas.ListaBases for search and selection on the inherited
 * search screen. It adds a radio group that decides whether only bases of tipo 0 are shown. When
 * the radio choice changes, it updates lSoloBasesFisicas and posts ACTUALIZAR_LISTA to mHandler.
 * ObtenerItemsBusqueda rebuilds the rows from the table and records in IndSelActual the row whose
 * id equals Parametro1.
 */
package cyratix.invesfleetmobile.principal;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public class ListaBases extends BaseActivityBusqueda {
	public RadioButton   rbFiltro1;
	public RadioGroup    rgFiltro;
	/**
	 * When true only bases with tipo 0 are listed; starts true.
	 */
	public boolean       lSoloBasesFisicas = true; 
	        
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    rgFiltro = (RadioGroup)  findViewById(R.id.RgFiltro);
	    rgFiltro.setVisibility(View.VISIBLE);
	    rbFiltro1           = (RadioButton) findViewById(R.id.rbFiltro2);
	    rgFiltro.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() { 
	    	@Override
	          public void onCheckedChanged(RadioGroup group, int checkedId) { 
	              // The flag follows the button bound to the rbFiltro2 id, so the tipo filter is
	              // on exactly while that button is checked.
	              lSoloBasesFisicas =rbFiltro1.isChecked(); 
	              mHandler.obtainMessage(ACTUALIZAR_LISTA, -1, -1).sendToTarget();	    		  
	          }
	    });	
	} 
	
    // Obtiene la información que se cargará en el ListView
	@Override
    public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
    	ClaseItemBusqueda ContenidoTemp;
    	ArrayList<Object> MyArrList  = new ArrayList<Object>();  
    	int Contador = 0;
    	
    	if (InvesService.Tablas != null)
      	if (InvesService.Tablas.ListaBases != null)
      	if (InvesService.Tablas.ListaBases.length != 0) {
	       	Contador = InvesService.Tablas.ListaBases.length;
	    	// IndSelActual is reset here only when the table has entries; it becomes a row index
	    	// into MyArrList.
	    	IndSelActual = -1;
	    	for(int i=0;i < Contador;i++)
			{  	    			
	    		ContenidoTemp = new ClaseItemBusqueda(); 
				ContenidoTemp.NombreItem    = InvesService.Tablas.ListaBases[i].nombre; 
				ContenidoTemp.CodigoItem    = InvesService.Tablas.ListaBases[i].id;
				ContenidoTemp.Img           = 0; 
		        // By Java precedence this is: blank filter, or non-blank filter with a name match,
		        // or a code match alone. For example, filter "B1" keeps a base whose id contains
		        // "b1" whatever its nombre.
		        if ((Filtro.trim().length() == 0) || 
		            (Filtro.trim().length() != 0 && ContenidoTemp.NombreItem.toLowerCase().contains(Filtro.toLowerCase()) || 
		            							  ContenidoTemp.CodigoItem.toLowerCase().contains(Filtro.toLowerCase())))
		        {		        	

		        	// Applied after the text match, so IndSelActual counts only rows that pass
		        	// both checks.
		        	if ((this.lSoloBasesFisicas && InvesService.Tablas.ListaBases[i].tipo == 0) ||	        			  	
		        			!this.lSoloBasesFisicas) {
		        		// Read before the add, size() is the index this row is about to get.
		        		if (InvesService.Tablas.ListaBases[i].id.trim().equals(Parametro1.trim()))
		        			IndSelActual = MyArrList.size();
		        		MyArrList.add(ContenidoTemp);		        		
		        	}
		        }		        	
			}      	
      	}   	
    	return MyArrList;
    }	
}
