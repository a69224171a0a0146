/*
 * Shows an operator's workdays ("jornadas") in three tabs: pending, pending approval and history.
 * Each tab's list is loaded from a web service on a background thread. Every loader shows the
 * shared progress dialog, stores the returned array in a field and posts a code to mHandler. On
 * the main thread, mHandler rebuilds the adapter for the tab held in iTabActual when the message
 * arrives. Accepting or rejecting a pending row works in steps: a click stores the view in
 * CurrentView, a confirmation dialog (plus a reason prompt for rejection) follows, then
 * CambiarEstadoJornada sends state 3 or 4. On success it reloads the pending list. Tabs 1 and 2
 * load lazily the first time they are selected.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyratix.invesfleetmobile.webservice.xsds.Jornada;
import cyratix.invesfleetmobile.webservice.xsds.ListarJornadasResult;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;

public class ListaJornadas extends AppCompatActivityB{
	
	/**
	 * Shared by the three loaders and by CambiarEstadoJornada. Each call replaces it with a new
	 * dialog, and the worker thread dismisses whatever dialog the field holds when it finishes.
	 */
	public static ProgressDialog dialog;
	
	// Listado de Jornadas
	public Jornada[] oListaJornadas;	
	/**
	 * Null both before the first successful load and when the service returned no rows; the Cargar
	 * methods treat null as an empty list.
	 */
	public Jornada[] oListaJornadasHistorico;
	public Jornada[] oListaJornadasPendientesAprobar;
	
	/**
	 * Positions from getPositionForView index directly into the matching array, so each array must
	 * be the one its list's adapter was built from.
	 */
	public ListView lvListaJornadas;
	public ListView lvListaJornadasHistorico;
	public ListView lvListaJornadasPteAprobar;
	
	/**
	 * Hidden while history loads and shown again when it succeeds. It may be null, so every toggle
	 * checks it and also switches oProgressBarHistorico.
	 */
	public Button oBtnActualizarHistorico;

	
	protected Intent intent;
	protected Utils Util = new Utils(); 
	
	/**
	 * Overwritten by getView with every row it renders, so it holds the last row drawn, not a
	 * selected one.
	 */
	public Jornada oJornadaActual = null;
	private JornadasAdapter o_adapter;
	private JornadasAdapter o_adapterH;
	private JornadasAdapter o_adapterPA;
	
	/**
	 * The view clicked last, either a row's accept button or its menu button. The confirmation
	 * dialogs, AceptarJornada, RechazarJornada and the context-menu handler all resolve the row
	 * from it.
	 */
	public View CurrentView = null;

	// Tab Lista Jorndas
	public TabLayout TbyJornada;
	public ViewPager viewPager;
	public ProgressBar oProgressBarHistorico;
	
	// Lista Jornadas Historico
	public boolean ListaCargada = false;
	/**
	 * Set true only after a response with numero 0, even when the list is empty. Tab selection
	 * reads the pending-approval and history flags to avoid reloading.
	 */
	public boolean ListaCargadaPendientesAprobar = false; 
	public boolean ListaCargadaHistorico = false;
	/**
	 * Sent to the history query through String.valueOf, so month 3 becomes "3". Both start at 0.
	 */
	public int AñoSeleccionado = 0;
	public int MesSeleccionado = 0;
	/**
	 * Shared by all three loaders; each worker resets it to false before its own request.
	 */
	public boolean ErrorCargarLista = false;
	/**
	 * 0 is pending, 1 is pending approval, 2 is history. It decides which array VerDetalleJornada
	 * reads and which list mHandler fills.
	 */
	public int iTabActual = 0;
		
	
    /**
     * Message "what" codes for mHandler: 0 and 1 report list loads, 2 to 5 report state changes.
     */
    public static final int RECUPERADA_LISTA = 0;
    public static final int RECUPERADA_LISTA_ERROR = 1;
    
    public static final int JORNADA_ACEPTADA = 2;
    public static final int ERROR_JORNADA_ACEPTADA = 3;
    public static final int JORNADA_RECHAZADA = 4;
    public static final int ERROR_JORNADA_RECHAZADA = 5;
       

    protected AlertDialog alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frm_lista_jornadas);

        ActionBar actionBar = getSupportActionBar();

		// The action bar title is the operator name taken from the login result, trimmed.
		String TmpTitulo = InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario.trim();
		TbyJornada = findViewById(R.id.TbyJornada);
		viewPager = findViewById(R.id.ViewPager);
		
		actionBar.setTitle(TmpTitulo);

		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);		
		intent = getIntent();
						
		// The page count comes from the TabLayout's tab count, so the pager follows the tabs
		// declared in the layout.
		TabListaJornadaAdapter adapter = new TabListaJornadaAdapter(this,getSupportFragmentManager(),TbyJornada.getTabCount());
		viewPager.setAdapter(adapter);
		
		// Keeps the tab indicator in step with swipes. The listener below handles the reverse
		// direction, records iTabActual and starts the lazy loads.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(TbyJornada));
		TbyJornada.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
				iTabActual = tab.getPosition();
				
				// Tab 0 is not reloaded here; it is loaded at the end of onCreate and again after
				// state changes or a returning detail screen.
				if (iTabActual==1 && !ListaCargadaPendientesAprobar) {
					ListarJornadasPendientesAprobar();
				} else if (iTabActual==2 && !ListaCargadaHistorico) {
					ListarJornadasHistorico();
				}					
					
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
		});
		
		// The first load runs while tab 0 is current, so the handler fills lvListaJornadas.
		ListarJornadas();

	}	

	/**
	 * Maps the clicked view to a row of the current tab's list. Publishes that Jornada through the
	 * static InvesService.oJornada, then opens the detail screen with request code 28, or shows a
	 * message when Detalle is null.
	 */
	public void VerDetalleJornada(View v) {
		
		Jornada TmpJornada = null;
		int position;
		
		if (iTabActual==0) {
			position = lvListaJornadas.getPositionForView(v);		
			TmpJornada = oListaJornadas[position];			
		} else if (iTabActual==1) {
			position = lvListaJornadasPteAprobar.getPositionForView(v);
			TmpJornada = oListaJornadasPendientesAprobar[position];
		} else if (iTabActual==2) {
			position = lvListaJornadasHistorico.getPositionForView(v);
			TmpJornada = oListaJornadasHistorico[position];
		}
		InvesService.oJornada = TmpJornada;
		
		if (InvesService.oJornada.Detalle != null) {
			Intent i = new Intent(this, DetalleJornada.class);
	        startActivityForResult(i, 28);
		}else{
			MostrarDialogo("La jornada no dispone de detalle.");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK from request 28 while tab 0 is showing refreshes the pending list.
		if ((resultCode == RESULT_OK) && (requestCode == 28) && (iTabActual==0)){
			ListarJornadas();
		}
	}
	
	/**
	 * History loader using MesSeleccionado and AñoSeleccionado. On success the handler calls
	 * CargarListaJornadasHistorico; on failure it shows the error dialog.
	 */
	public void ListarJornadasHistorico() {		
		dialog = new ProgressDialog(this);
	    dialog.setTitle("Espere por favor");
	    dialog.setMessage("Obteniendo lista de jornadas..");
	    dialog.show();
	    
	    // The refresh button and progress bar are swapped back only when a RECUPERADA_LISTA
	    // message arrives with tab 2 current.
	    if (oBtnActualizarHistorico !=null){
	    	oBtnActualizarHistorico.setVisibility(View.INVISIBLE);
	    	oProgressBarHistorico.setVisibility(View.VISIBLE);
	    }
	    
		Thread t = new Thread(){
			public void run(){
				ListarJornadasResult tmpListaJornadas = null;
				ErrorCargarLista = false;
				// Cleared before the call, so after a failed request the field is null instead of
				// holding the previously loaded period's rows.
				oListaJornadasHistorico = null;
				
				try {
					tmpListaJornadas = InvesService.mGesMsg.mGesWeb.listJornadasHistorico(String.valueOf(MesSeleccionado), String.valueOf(AñoSeleccionado));
					
					if ((tmpListaJornadas != null) && (tmpListaJornadas.respuesta != null)) {
						
						// numero 0 means success. Any other number, or a null result or respuesta,
						// sets the error flag. A successful but empty list is stored as null.
						if (tmpListaJornadas.respuesta.numero==0) {
							if (tmpListaJornadas.listaJornadas != null && tmpListaJornadas.listaJornadas.length != 0) {
								oListaJornadasHistorico = tmpListaJornadas.listaJornadas;
							} else {
								oListaJornadasHistorico = null;
							}
							ListaCargadaHistorico = true;
						} else {
							ErrorCargarLista = true;
						}	
					} else {
						ErrorCargarLista = true;
					}
					
					
				}
				catch (Exception e){
					ErrorCargarLista = true;				
				}				
				
				// Dismissed on the worker thread before the result is posted, in both the success
				// and error paths.
				dialog.dismiss();
				
				if (ErrorCargarLista==false) {
					// Posting through mHandler moves the result to the main thread, where the
					// views are updated.
					mHandler.obtainMessage(RECUPERADA_LISTA, -1, -1).sendToTarget();
				} else {
					mHandler.obtainMessage(RECUPERADA_LISTA_ERROR, -1, -1).sendToTarget();
				}					
						
			}
		};
		t.start();
	}
	
	/**
	 * Pending-list loader. Unlike the history loader it does not clear oListaJornadas first, so a
	 * failed request leaves the previous array in place.
	 */
	public void ListarJornadas() {		
		dialog = new ProgressDialog(this);
	    dialog.setTitle("Espere por favor");
	    dialog.setMessage("Obteniendo lista de jornadas..");
	    dialog.show();
	    
		Thread t = new Thread(){
			public void run(){
				ListarJornadasResult tmpListaJornadas = null;
				ErrorCargarLista = false;
				try {
					tmpListaJornadas = InvesService.mGesMsg.mGesWeb.listJornadasPendientes();
								
					if ((tmpListaJornadas != null) && (tmpListaJornadas.respuesta != null)) {
						if (tmpListaJornadas.respuesta.numero==0) {
							if (tmpListaJornadas.listaJornadas != null && tmpListaJornadas.listaJornadas.length != 0) {
								oListaJornadas = tmpListaJornadas.listaJornadas;
							} else {
								oListaJornadas = null;
							}
							ListaCargada = true;
						} else {
							ErrorCargarLista = true;
						}									
					} else {
						ErrorCargarLista = true;
					}
				}
				catch (Exception e){
					ErrorCargarLista = true;
				}								
				
				dialog.dismiss();
				
				if (ErrorCargarLista==false) {
					mHandler.obtainMessage(RECUPERADA_LISTA, -1, -1).sendToTarget();
					
				} else {
					mHandler.obtainMessage(RECUPERADA_LISTA_ERROR, -1, -1).sendToTarget();
				}					
						
			}
		};
		t.start();
	}
	
	/**
	 * Pending-approval loader. As in ListarJornadas, a failure keeps the previous array; only a
	 * successful response replaces it or sets it to null.
	 */
	public void ListarJornadasPendientesAprobar() {
		dialog = new ProgressDialog(this);
	    dialog.setTitle("Espere por favor");
	    dialog.setMessage("Obteniendo lista de jornadas..");
	    dialog.show();
	    
		Thread t = new Thread(){
			public void run(){
				ListarJornadasResult tmpListaJornadas = null;
				ErrorCargarLista = false;
				
				try {
					tmpListaJornadas = InvesService.mGesMsg.mGesWeb.listJornadasPendientesAprobar();
					
					if ((tmpListaJornadas != null) && (tmpListaJornadas.respuesta != null)) {
						if (tmpListaJornadas.respuesta.numero==0) {
							if (tmpListaJornadas.listaJornadas != null && tmpListaJornadas.listaJornadas.length != 0) {
								oListaJornadasPendientesAprobar = tmpListaJornadas.listaJornadas;
							} else {
								oListaJornadasPendientesAprobar = null;
							}	
							ListaCargadaPendientesAprobar = true;
						} else {
							ErrorCargarLista = true;
						}	
					} else {
						ErrorCargarLista = true;
					}				
				}
				catch (Exception e){
					ErrorCargarLista = true;
				}				
				
				dialog.dismiss();
				
				if (ErrorCargarLista==false) {
					mHandler.obtainMessage(RECUPERADA_LISTA, -1, -1).sendToTarget();
				} else {
					mHandler.obtainMessage(RECUPERADA_LISTA_ERROR, -1, -1).sendToTarget();
				}					
						
			}
		};
		t.start();
	}

	
    /**
     * Uses CurrentView to find the row and shows its fechaIni in a non-cancelable question.
     * Confirming passes the same CurrentView to AceptarJornada.
     */
    public void PreguntarAceptarJornada() {    	
        // Show the Alert Dialog box
    	int position = lvListaJornadas.getPositionForView(CurrentView);
    	String TmpFecha = oListaJornadas[position].fechaIni;
    	String TmpMensaje = "¿Está seguro de Aceptar la Jornada del " + TmpFecha + "?";

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(TmpMensaje)
    	     .setIcon(R.drawable.ic_alert_icon)
    	       .setCancelable(false)
    	       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	            	dialog.cancel();
    	            	AceptarJornada(CurrentView);
    	           }
    	       })
    	       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                dialog.cancel();
    	           }
    	       });
    	alert = builder.create();
         
        alert.show();
        
    }
    
    /**
     * Rejection confirmation for the row in CurrentView. Confirming does not send anything yet; it
     * opens PedirMotivo to collect the reason.
     */
    public void PreguntarRechazarJornada() {    	
        // Show the Alert Dialog box
    	int position = lvListaJornadas.getPositionForView(CurrentView);
    	String TmpFecha = oListaJornadas[position].fechaIni;
    	String TmpMensaje = "¿Está seguro de RECHAZAR la Jornada del " + TmpFecha + "?";

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(TmpMensaje)
    	     .setIcon(R.drawable.ic_alert_icon)
    	       .setCancelable(false)
    	       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	            	dialog.cancel();
    	            	PedirMotivo();
    	           }
    	       })
    	       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                dialog.cancel();
    	           }
    	       });
    	alert = builder.create();
         
        alert.show();        
    }
    
    /**
     * Inflates a text field into a dialog. Only non-empty text reaches RechazarJornada; empty text
     * just shows a toast. Cancelling shows a toast and sends nothing.
     */
    public void PedirMotivo() {    	    	
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        
        builder.setTitle("Indique el motivo..");

        View view = inflater.inflate(R.layout.lyedittexttexto, null);

        final EditText input = (EditText) view.findViewById(R.id.TxtObservaciones);
        
        builder.setView(view);
     
        builder.setCancelable(true)
    	       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
    	    	   public void onClick(DialogInterface dialog, int id) {
    	    		   String TmpMotivo = input.getText().toString();
	    	           if (!TmpMotivo.isEmpty()){
	    	               	dialog.dismiss();
	    	               	
	    	               	RechazarJornada(CurrentView, TmpMotivo);
	    	                
	    	           } else {
	    	        	   Toast.makeText(getApplicationContext(), "Debe indicar el motivo.", Toast.LENGTH_SHORT).show();
	    	           }
    	           }
    	       })
    	       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                dialog.cancel();
    	                Toast.makeText(getApplicationContext(), "Solicitud cancelada.", Toast.LENGTH_SHORT).show();
    	           }
    	       });
    	builder.create().show();
    	
    	// Asks for the soft keyboard and focuses the reason field after the dialog is shown.
    	InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        input.requestFocus();
    	    	
        
    }
    
    /**
     * Sends state 3 (accept) or 4 (reject, with reason) for one registroJornadaId. Other values
     * only change the wait text and post no message. For example, state 4 with numero 0 posts
     * JORNADA_RECHAZADA, which reloads the pending list.
     */
    public void CambiarEstadoJornada(final int TmpRegistroJornadaId, final int TmpEstado, final String TmpMotivoRechazo) {
    	String TextoEspera;
    	
    	if (TmpEstado == 3)
    		TextoEspera = "Aceptando jornada..";
    	else if (TmpEstado == 4)
    		TextoEspera = "Rechazando jornada..";
    	else
    		TextoEspera = "Cambiando estado a la Jornada.";
    		
    	
		dialog = new ProgressDialog(this);
	    dialog.setTitle("Espere por favor");
	    dialog.setMessage(TextoEspera);
	    dialog.show();
	    
		Thread t = new Thread(){
			public void run(){
				TipoRespuesta RespuestaJornada = null;
				
				try {
					// Exceptions are swallowed here, leaving RespuestaJornada null, and that is
					// then reported as an error message.
					RespuestaJornada = InvesService.mGesMsg.mGesWeb.CambiarEstadoJornada(TmpRegistroJornadaId, TmpEstado, TmpMotivoRechazo);		            	    
				}
				catch (Exception e){
					
				}				
				
				dialog.dismiss();
				
				if ((RespuestaJornada != null) && (RespuestaJornada.numero == 0)) {
					if (TmpEstado == 3)
						mHandler.obtainMessage(JORNADA_ACEPTADA, -1, -1).sendToTarget();
					else if (TmpEstado == 4)
						mHandler.obtainMessage(JORNADA_RECHAZADA, -1, -1).sendToTarget();
				}					
				else {
					if (TmpEstado == 3)
						mHandler.obtainMessage(ERROR_JORNADA_ACEPTADA, -1, -1).sendToTarget();
					else if (TmpEstado == 4)
						mHandler.obtainMessage(ERROR_JORNADA_RECHAZADA, -1, -1).sendToTarget();
				}	
						
			}
		};
		t.start();        
	}
    

	/**
	 * Created as a field initializer with the no-argument constructor, so it binds to the looper
	 * of the thread that builds the activity and runs every UI update the workers request.
	 */
	private final Handler mHandler = new Handler() {
    	
        public void handleMessage(Message msg) {
        	// The target list is chosen from iTabActual at delivery time, not from the loader that
        	// posted the message.
        	if (msg.what == RECUPERADA_LISTA) {
        		
        		if (iTabActual==0) {
        			CargarListaJornadas();
        		} else if (iTabActual==1) {
        			CargarListaJornadasPendientesAprobar();
        		} else if (iTabActual==2) {
        			if (oBtnActualizarHistorico !=null){
    					oBtnActualizarHistorico.setVisibility(View.VISIBLE);
    					oProgressBarHistorico.setVisibility(View.INVISIBLE);    			
        			}
    				
        			CargarListaJornadasHistorico();
        		}
        			
        		
        	} else if (msg.what == RECUPERADA_LISTA_ERROR) {
        		// All three loaders report failure through this single dialog.
        		MostrarErrorCargarListaJornadas();
        	} else if (msg.what == JORNADA_ACEPTADA) {
        		// After a successful accept or reject, the pending list is reloaded;
        		// CargarListaJornadas then recounts pending rows.
        		ListarJornadas();
        	} else if (msg.what == JORNADA_RECHAZADA) {
        		ListarJornadas();
        	} else if (msg.what == ERROR_JORNADA_ACEPTADA) {
        		MostrarDialogo("Se produjo un error al enviar la aceptación de la jornadas, por favor intentelo mas tarde..");
        	} else if (msg.what == ERROR_JORNADA_RECHAZADA) {
        		MostrarDialogo("Se produjo un error al enviar el rechazo de la jornadas, por favor intentelo mas tarde..");
        	}         	            
        }
    };
	
	/**
	 * Builds a new adapter on every load. A null array sets a null adapter, so the list shows no
	 * rows.
	 */
	public void CargarListaJornadasHistorico() {
		
		if (oListaJornadasHistorico !=null) {   	
	    	o_adapterH = new JornadasAdapter(ListaJornadas.this, R.layout.linealistajornada, oListaJornadasHistorico);
	    	lvListaJornadasHistorico.setAdapter(o_adapterH);
	    	lvListaJornadasHistorico.deferNotifyDataSetChanged();
		} else {
			lvListaJornadasHistorico.setAdapter(null);
			lvListaJornadasHistorico.deferNotifyDataSetChanged();
		}			

	}	
	
	/**
	 * Same pattern as the history list, applied to the pending-approval list and its own adapter
	 * field.
	 */
	public void CargarListaJornadasPendientesAprobar() {    	
		if (oListaJornadasPendientesAprobar !=null) {   	
	    	o_adapterPA = new JornadasAdapter(ListaJornadas.this, R.layout.linealistajornada, oListaJornadasPendientesAprobar);
	    	lvListaJornadasPteAprobar.setAdapter(o_adapterPA);
	    	lvListaJornadasPteAprobar.deferNotifyDataSetChanged();
		} else {
			lvListaJornadasPteAprobar.setAdapter(null);
			lvListaJornadasPteAprobar.deferNotifyDataSetChanged();
		}			

	}
	
    /**
     * Counts rows with estado "2" and writes the count to the login result's
     * jornadasPendientesAceptar. Rows in states 2, 3 and 2 give 2; a null list gives 0. Then it
     * binds the adapter.
     */
    public void CargarListaJornadas() {
    	int TmpJornadasPendientesAceptar = 0;
    	
    	if (oListaJornadas !=null) { 
    		// Cálculo de jornadas pendientes de Aceptar
    		for (Jornada JActual : oListaJornadas) {
    			if (JActual.estado.equals("2")) {
    				TmpJornadasPendientesAceptar = TmpJornadasPendientesAceptar + 1;
    			}
    		}
    		
    		InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadasPendientesAceptar = TmpJornadasPendientesAceptar;
    		
        	o_adapter = new JornadasAdapter(ListaJornadas.this, R.layout.linealistajornada, oListaJornadas);
        	lvListaJornadas.setAdapter(o_adapter);
        	lvListaJornadas.deferNotifyDataSetChanged();
		} else {
			lvListaJornadas.setAdapter(null);
			lvListaJornadas.deferNotifyDataSetChanged();
			
			InvesService.mGesMsg.mGesWeb.Get_LoginResult().jornadasPendientesAceptar = 0;
		}			

	}    
    
    
    /**
     * Keeps its own reference to the Jornada array so getView can read the typed element for each
     * position.
     */
    private class JornadasAdapter extends ArrayAdapter<Object> {

		private Jornada[] items;
        
        public JornadasAdapter(Context context, int textViewResourceId, Jornada[] items) {
                super(context, textViewResourceId, items);
                this.items = items;
        }
        
        /**
         * Reuses convertView when present and otherwise inflates linealistajornada. It fills one
         * row and re-attaches all click listeners each time, because recycled rows may carry
         * another row's state.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                
                int iDuracionSegundos = 0;
                int TiempoTrabajando = 0;
                int TiempoDescansando = 0;
                
                if (v == null) {
                    LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.linealistajornada, null);
                }
                                   
                Jornada o = items[position];
                
                
                if (o != null) {
                	if (o.Detalle != null){
                        // Detail durations in groups 0, 1 and 2 count as worked, group 3 as rest,
                        // and other groups are skipped. For example, (0,3600), (3,900) and (5,600)
                        // give worked 3600, rest 900 and total 4500.
                        for(cyratix.invesfleetmobile.webservice.xsds.DetalleJornada Detalle : o.Detalle) {	                        
	                        if ((Detalle.grupoEstadoEmpleadoId == 0) || (Detalle.grupoEstadoEmpleadoId == 1) || (Detalle.grupoEstadoEmpleadoId == 2)) {
	                        	// Trabajando
	                        	TiempoTrabajando = TiempoTrabajando + Detalle.duracion;	                        	
	                        } else if (Detalle.grupoEstadoEmpleadoId == 3) {
	                        	// Descansando
	                        	TiempoDescansando = TiempoDescansando + Detalle.duracion;
	                        }
                        }
                    
                	}           
                					                    
                    
                	ImageView imageAceptada = v.findViewById(R.id.LineaListaJornadaIcono);
                	TextView oTextViewAceptadaRechazada = v.findViewById(R.id.TxtLineaListaJornadaAceptadaRechazada);
                    TextView oTextViewFecha = v.findViewById(R.id.txtLineaListaJornadaFechaJornada);
                                        
                    TextView oTxtDuracionHoras = v.findViewById(R.id.txtLineaListaJornadaDuracionHoras);
                    TextView oTxtTrabajadasHoras = v.findViewById(R.id.txtLineaListaJornadaTrabajadasHoras);
                    TextView oTxtDescansoHoras = v.findViewById(R.id.txtLineaListaJornadaDescansoHoras);

                    oJornadaActual = o;
                    // Aceptar Jornada
                    Button oDetalleJornada = v.findViewById(R.id.BtnAceptarJornada);
                    
                    // The listener stores the clicked button as CurrentView; the row position is
                    // resolved later from that view through getPositionForView.
                    oDetalleJornada.setOnClickListener(new View.OnClickListener() {                        
                        @Override
                        public void onClick(View view) {
                          CurrentView = view;
                          PreguntarAceptarJornada();                          
                        }
                    });
                    
                    final ImageButton BtnMenu = v.findViewById(R.id.BtnMenu);
                    BtnMenu.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							CurrentView = view;
							// Registers the menu button for a context menu on each click, then
							// opens it at once; onCreateContextMenu builds the items.
							registerForContextMenu(BtnMenu);
							openContextMenu(BtnMenu);
						}
                    });
                    
                    // Las filas se reutilizan: el botón debe volver a mostrarse en jornadas pendientes
                    if (!o.estado.equals("2"))
                    	oDetalleJornada.setVisibility(View.INVISIBLE);                    
                    else
                    	oDetalleJornada.setVisibility(View.VISIBLE);

                    // estado "2" is labelled PENDIENTE, "4" RECHAZADA, "1" PTE.APROBAR and "3"
                    // ACEPTADA. Any other value leaves the icon and label unchanged.
                    if (o.estado.equals("2")) {
	                    imageAceptada.setImageResource(R.drawable.icon_question);	                    
	                    oTextViewAceptadaRechazada.setText("PENDIENTE");
                    } else if (o.estado.equals("4")) {
	                    imageAceptada.setImageResource(R.drawable.icon_cancel);	                    
	                    oTextViewAceptadaRechazada.setText("RECHAZADA");
                    } else if (o.estado.equals("1")) {
	                    imageAceptada.setImageResource(R.drawable.icon_question);	                    
	                    oTextViewAceptadaRechazada.setText("PTE.APROBAR");	                    
                    } else if (o.estado.equals("3")) {
                    	// 3 Aceptada
	                    imageAceptada.setImageResource(R.drawable.icon_tick);	                    
	                    oTextViewAceptadaRechazada.setText("ACEPTADA");
                    }
                            

                    Utils u = new Utils();
                       
                    // Pulsar sobre el texto para ver el detalle
                    oTextViewAceptadaRechazada.setOnClickListener(new View.OnClickListener() {			
        				@Override
        				public void onClick(View v) {
                            
        					// Mostrar Formulario DetalleJornada
        					VerDetalleJornada(v);
        				}
        	        }); 

                    oTextViewFecha.setOnClickListener(new View.OnClickListener() {
    				
        				@Override
        				public void onClick(View v) {
        					VerDetalleJornada(v);							
        				}
        	        });          
                    
                    // substring(0, 10) needs fechaIni to have at least 10 characters, otherwise it
                    // throws StringIndexOutOfBoundsException. Start and end hours come from
                    // Utils.GetHora.
                    oTextViewFecha.setText(o.fechaIni.substring(0, 10) + " (" + u.GetHora(o.fechaIni) +"-"+ u.GetHora(o.fechaFin) +")");
                    // The total is worked time plus rest time, so skipped detail groups are not
                    // counted.
                    iDuracionSegundos = TiempoTrabajando + TiempoDescansando;
                    
                    oTxtDuracionHoras.setText(u.SecsToHour(iDuracionSegundos));
                    oTxtTrabajadasHoras.setText(u.SecsToHour(TiempoTrabajando));
                    oTxtDescansoHoras.setText(u.SecsToHour(TiempoDescansando));
                }
                
                return v;
        }
        
	}
    
    /**
     * Shared failure path for every list loader.
     */
    private void MostrarErrorCargarListaJornadas() {
		String TmpMensaje = "Se produjo un error al obtener la lista de jornadas, por favor intentelo mas tarde..";
		MostrarDialogo(TmpMensaje);
    }
    
    /**
     * Shows a one-button, non-cancelable alert and stores it in alert, replacing any previous
     * reference.
     */
    public void MostrarDialogo(String pMensaje) {
        // Show the Alert Dialog box
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(pMensaje)
    	     .setIcon(R.drawable.ic_alert_icon)
    	       .setCancelable(false)
    	       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                dialog.cancel();
    	           }
    	       });
    	alert = builder.create();
         
        alert.show();
    }
    
    /**
     * Always reads oListaJornadas, the pending list, using v's position in lvListaJornadas. Sends
     * state 3 with an empty reason.
     */
    public void AceptarJornada(View v) {
    	int position = lvListaJornadas.getPositionForView(v);
    	int TmpRegistroJornadaId = oListaJornadas[position].registroJornadaId;
    	CambiarEstadoJornada(TmpRegistroJornadaId, 3, "");    
    }
    
    /**
     * Same row lookup as AceptarJornada, but sends state 4 together with the reason entered in
     * PedirMotivo.
     */
    public void RechazarJornada(View v, String pMotivo) {
    	int position = lvListaJornadas.getPositionForView(v);
    	int TmpRegistroJornadaId = oListaJornadas[position].registroJornadaId;
    	
       	CambiarEstadoJornada(TmpRegistroJornadaId, 4, pMotivo);    	
    }
        
    /**
     * Item ids matched in onContextItemSelected.
     */
    final int CONTEXT_MENU_VER_DETALLE = 1,
		      CONTEXT_MENU_RECHAZAR_JORNADA = 2;

	/**
	 * "Ver detalle" is always offered. Rejection is added only on tab 0, since rejecting reads the
	 * pending list.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                   
		menu.add(Menu.NONE, CONTEXT_MENU_VER_DETALLE, Menu.NONE, "Ver detalle");
		  
		if (iTabActual==0)
			menu.add(Menu.NONE, CONTEXT_MENU_RECHAZAR_JORNADA, Menu.NONE, "Rechazar Jornada");			
	}
	
	/**
	 * Both actions act on CurrentView, which the menu button's click set. The method returns the
	 * superclass result instead of true.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		switch (item.getItemId()){
			case CONTEXT_MENU_VER_DETALLE:{
				VerDetalleJornada(CurrentView);
				break;
			}
			case CONTEXT_MENU_RECHAZAR_JORNADA:{
				PreguntarRechazarJornada();			
				break;
			}			
		}
		return super.onContextItemSelected(item);
	}
	
	/**
	 * The home/up button finishes the activity. The method returns false whichever item was
	 * selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			
		case android.R.id.home:
            finish();                   
            break;
		}
		return false;
	}	
    
    
    
}
