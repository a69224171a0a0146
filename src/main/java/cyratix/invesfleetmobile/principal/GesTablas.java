/*
 * Loads the reference tables that the rest of the app looks up, and holds them in public fields.
 * Each loader gets a JSON string from the web service through InvesService.mGesMsg.mGesWeb and
 * reads one named array out of it. That array becomes typed objects, and some loaders also save
 * the raw JSON in SharedPreferences so later runs can skip the download. ActualizarTablas runs
 * ActTablas on a worker thread while a modal progress dialog is shown, and ActTablas calls the
 * loaders in a fixed order. The lookup methods below then search the loaded arrays, and most of
 * them iterate a field with no null check, so its table must have been loaded first.
 */
package cyratix.invesfleetmobile.principal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import cyratix.invesfleetmobile.webservice.xsds.Aseguradora;
import cyratix.invesfleetmobile.webservice.xsds.Averia;
import cyratix.invesfleetmobile.webservice.xsds.Bases;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.Impresora;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.TablaJson;
import cyratix.invesfleetmobile.webservice.xsds.Taller;
import cyratix.invesfleetmobile.webservice.xsds.Tarifa;
import cyratix.invesfleetmobile.webservice.xsds.TarifaProducto;
import cyratix.invesfleetmobile.webservice.xsds.TarifasCliente;
import cyratix.invesfleetmobile.webservice.xsds.TipoFlota;
import cyratix.invesfleetmobile.webservice.xsds.TipoSubFlota;
import cyratix.invesfleetmobile.webservice.xsds.TiposDireccion;
import cyratix.invesfleetmobile.webservice.xsds.TiposFinOrden;
import cyratix.invesfleetmobile.webservice.xsds.TiposOrden;
import cyratix.invesfleetmobile.webservice.xsds.grupoEstadoEmpleado;
import cyratix.invesfleetmobile.webservice.xsds.rechazoAseguradora;
import cyratix.invesfleetmobile.webservice.xsds.solucionRis;
import cyratix.invesfleetmobile.webservice.xsds.tipoIncidencia;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds every table. Loaders replace a field only when a download parses, so a failed
 * refresh keeps the previous contents.
 */
public class GesTablas {
	/**
	 * Created by each ActualizarTablas call and dismissed by the worker thread once ActTablas
	 * ends, even when ActTablas throws. It stays null until the first call.
	 */
	public ProgressDialog Dialogo=null;

    /**
     * One entry per company id. ActualizarClientes removes an existing entry before adding a fresh
     * one, while ActualizarClientesDesdeCadenaJSON only appends.
     */
    public ArrayList<ListaClientesEmpresa> ListaClientes = new ArrayList<ListaClientesEmpresa>();
    /**
     * In-memory tariffs keyed by company and client pair. Only GuardarTarifasCliente fills it, and
     * nothing here saves it to preferences.
     */
    public ArrayList<TarifasCliente> ListaTarifasCliente = new ArrayList<TarifasCliente>();
    /**
     * These arrays stay null until their loader parses a response. ListaTiposvhc, ListaTalleres,
     * ListaAverias and ListaTarifaProducto are loaded only when the sector is "GRU".
     */
    public tipovhc[] ListaTiposvhc=null;
    public Impresora[] ListaImpresoras=null;
    public Bases[] ListaBases=null;
    public Taller[] ListaTalleres=null;
    public TiposOrden[] ListaTiposOrden=null;
    public TiposFinOrden[] ListaTiposFinOrden=null;
    public tipoIncidencia[] ListatipoIncidencia=null;
    public EstadoOperario[] ListaEstadoOperario=null;
    public Aseguradora[] ListaAseguradoras=null;
    public TipoFlota[] ListaTipoFlota=null;
    public TipoSubFlota[] ListaTipoSubFlota = null;

    public String[] TipoDestinoAxa = null;                              // Lista de tipos de destino
    public solucionRis[] ListaSolucionesRis = null;

    /**
     * Holds the cached raw JSON under keys such as "Talleres", "Bases", "grupoEstadoEmpleado",
     * "RechazosAseguradoras" and "CLI_" plus a company id.
     */
    public SharedPreferences settings;
	public GesMsg mGesMsg=null;
	public Context mContext=null;
    public TiposDireccion[] ListaTiposDireccion = null;
    /**
     * Set true only at the end of ActTablas. If any step throws, ActTablas stops early and this
     * stays false.
     */
    public boolean TablasComprobadas = false;
    /**
     * Written by the worker thread and read from other threads, which is why it is volatile. It is
     * true from the moment ActualizarTablas starts the load until ActTablas returns or fails.
     */
    public volatile boolean ComprobandoTablas = false;
    public grupoEstadoEmpleado[] listaGrupoEstadoEmpleado = null;
    public rechazoAseguradora[] ListaRechazoAseguradora = null;
    public Averia[] ListaAverias = null;
    public TarifaProducto[] ListaTarifaProducto = null;
        
    /**
     * Only stores its arguments and loads nothing. ActualizarTablas or ActTablas must run before
     * any table field is filled.
     */
    public GesTablas(Context pContext, SharedPreferences psettings)
    {
    	this.settings=psettings;
    	this.mContext=pContext;
    }

    /**
     * Returns without loading and without touching the flags when no context was given. The dialog
     * is built and shown on the calling thread before the worker starts, so this must be called
     * where a dialog can be shown. The dialog cannot be cancelled by the user.
     */
    public void ActualizarTablas()
    {
        if (this.mContext == null) return;

        this.Dialogo=new ProgressDialog(this.mContext);
        this.Dialogo.setTitle("Espere por favor");
        this.Dialogo.setMessage("Actualizando datos...");
        this.Dialogo.setCancelable(false);
        this.Dialogo.setCanceledOnTouchOutside(false);
        this.Dialogo.show();

        // Set before the thread starts, so a caller that checks the flag right after this method
        // returns already sees true.
        this.ComprobandoTablas=true;
        new Thread()
        {
            public void run()	{
                // Catching every exception here means the flag is cleared and the dialog dismissed
                // even when a step inside ActTablas throws.
                try
                {
                    ActTablas();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                ComprobandoTablas=false;
                if (Dialogo!=null)   {
                    Dialogo.dismiss();
                }
            }
        }.start();
        return;
    }

    /**
     * Runs every loader synchronously on the calling thread. Chat and operator state come first,
     * then the client lists, then the shared catalogues, then the "GRU"-only tables. Most loaders
     * catch their own errors, but an exception that escapes any step skips every step after it and
     * leaves TablasComprobadas false.
     */
    public void ActTablas()       {
        //Actualizar mensajes y comprobar el estado de los operarios sobre la web.
        CargarChat();
        ActualizarEstadoOperario();
        ComprobarClientesGuardados();
        ComprobarImpresoras();
        ActualizarBases();
        ActualizarTiposOrden();
        ActualizarTiposFinOrden();
        ActualizartipoIncidencia();
        ActualizarAseguradoras();
        ActualizarTipoFlota();
        ActualizarTipoSubFlota();
        CargarTipoDestinoAxa();
        ComprobarSolucionesRis();
        ComprobargrupoEstadoEmpleado();
        ComprobarListaRechazoAseguradora();
        // The login result must already be present with a non-null sectorId. The "TAX", "LOG" and
        // "REC" branches load nothing extra, so ListaTiposvhc and the other "GRU"-only tables stay
        // null for those sectors.
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
            ActualizarTalleres();
            ComprobarTiposVehiculoGuardados();
            ActualizarAverias();
            ActualizarTarifaProducto();
        }
        else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) {
        }
        else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("LOG")) {
        }
        else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("REC")) {
        }
        // Reached only when no step above threw.
        this.TablasComprobadas = true;
        this.ComprobandoTablas = false;
    }

    /**
     * Fetches the chat table with the arguments 0 and 15 and passes it to mGesMsg to merge. Errors
     * are printed and swallowed, so a chat failure never stops the table refresh in ActTablas.
     */
    public void CargarChat()  {
        try
        {
            TablaJson respuestaTabla=InvesService.mGesMsg.mGesWeb.listarChat(0,15);
            InvesService.mGesMsg.IncorporarTablaInvert(respuestaTabla,true);                // procesar la tabla devuelta

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
   	    return;
    }

    /**
     * Fills a fixed list of seven labels with no web call. Each call builds a new array.
     */
    public void CargarTipoDestinoAxa(){
        TipoDestinoAxa = new String[] {"Taller","Domicilio","Desguace","Base","No sabe","Taller concertado","Sin destino, es RIS"};
    }

    /**
     * Uses the cache first. When "Talleres" holds JSON it is parsed and the web is not queried.
     * Only when it is empty is the list downloaded and then saved, so after one successful save
     * later calls never refresh from the web.
     */
    public void ActualizarTalleres()
    {
        String resultado=settings.getString("Talleres","");      // Busco la lista de talleres persistida en el dispositivo
        if (resultado.length()==0) {                                                                            // Si no hay datos , busco en la web todos los talleres
            resultado = InvesService.mGesMsg.mGesWeb.ListarTalleres();
            this.ActualizarTalleres(resultado,true);                                                                                // Actualizo la lista de talleres y la guardo
        }
        else
            this.ActualizarTalleres(resultado,false);
    }

    /**
     * Always downloads. SalvarCambios is false, so nothing is written under "Bases".
     */
    public void ActualizarBases()
    {
     // Descargar las bases del servicio web
            String resultado=InvesService.mGesMsg.mGesWeb.ListarBases();		// Descargo las bases del servicio web
            this.ActualizarBases(resultado,false);
    }

    /**
     * Always downloads and passes "A" through to the web call unchanged. The result replaces
     * ListaTarifaProducto.
     */
    public void ActualizarTarifaProducto()
    {
        // Descargar las Tarifa Productos del servicio web
        String resultado=InvesService.mGesMsg.mGesWeb.ListarTarifaProductos("A");		// Descargo las Tarifa Productos del servicio web
        this.ActualizarTarifaProducto(resultado,true);
    }

    /**
     * Always downloads, and passes false so the result is not written to preferences.
     */
    public void ComprobarSolucionesRis()
    {
        // Descargar las soluciones ris del servicio web
        String resultado=InvesService.mGesMsg.mGesWeb.listarSolucionesRis();		// Descargo las soluciones ris del servicio web
        this.ActualizarSolucionesRis(resultado,false);
    }

    /**
     * Always downloads printers on every refresh and does not save them.
     */
    public void ComprobarImpresoras()
    {
        String resultado=InvesService.mGesMsg.mGesWeb.listarImpresoras();
        this.ActualizarImpresoras(resultado,false);
    }

    /**
     * Reads whatever is stored under "TiposDireccion" and passes it on. ActTablas does not call
     * this method.
     */
    public void ComprobarTiposDireccion()
    {
        String resultado=settings.getString("TiposDireccion","");      // Busco la lista de tipos de direccion persistida en el dispositivo
        this.ActualizarTiposDireccion(resultado,true);
    }

    public void ComprobargrupoEstadoEmpleado() {
        // Si no hay grupos guardados en el dispositivo, se consultan en la web
        String resultado=settings.getString("grupoEstadoEmpleado","");
        if (resultado.length()==0){
            resultado=InvesService.mGesMsg.mGesWeb.listargruposEstadoEmpleado();
            this.ActualizarGruposEstadoEmpleado(resultado,true);
        }
        else
            this.ActualizarGruposEstadoEmpleado(resultado,false);
    }

    /**
     * Always downloads vehicle types on each refresh and does not save them. ActTablas calls this
     * only for the "GRU" sector.
     */
    public void ComprobarTiposVehiculoGuardados()
    {
        String resultado=InvesService.mGesMsg.mGesWeb.listarTiposVhc();
        this.ActualizarTiposVehiculos(resultado,false);
    }

    public void ActualizarTiposDireccion(String jSonResult,boolean SalvarCambios){
    }

    public void ActualizarTiposVehiculosDesdeCadenaJSON()
    {
    }

    /**
     * Expects a JSON object with a "tipovhc" array, such as {"tipovhc":[...]}. An empty string
     * returns at once, and a null string throws on length(). A parse error or a missing key is
     * printed and leaves ListaTiposvhc as it was.
     */
    public void ActualizarTiposVehiculos(String jSonResult,boolean SalvarCambios)
    {
        if (jSonResult.length()==0) return;

        JSONArray aTiposVhc=null;
        JSONObject elementosJSON=null;
        try
        {
            elementosJSON=new JSONObject(jSonResult);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (elementosJSON!=null) {
            try
            {
                aTiposVhc=elementosJSON.getJSONArray("tipovhc");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (aTiposVhc!=null)  {
                this.ListaTiposvhc = tipovhc.ObtenerListaTipoVhc(aTiposVhc);	            // Transformo el JSon a objetos

                // The raw string, not the parsed objects, is saved under "TiposVehiculo". It is
                // written only when at least the array was found.
                if (SalvarCambios){
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("TiposVehiculo",jSonResult);                            // Guardamos el json en las preferencias
                    editor.commit();
                }
            }
        }
    }

    /**
     * Uses two passes so the result has exactly the right size. The first pass counts matches and
     * the second copies them in list order. For example, with idAseguradora values 5, 7 and 5 and
     * a query of 5, the count is 2 and the result holds the first and third entries.
     * ListaRechazoAseguradora must be non-null. No match gives an empty array, not null.
     */
    public rechazoAseguradora[] ObtenerListaRechazoAseguradora(int idAseguradora)
    {
        int i=0;
        i=0;
        for (rechazoAseguradora rechazoAseguradora:this.ListaRechazoAseguradora)
            if (rechazoAseguradora.idAseguradora == idAseguradora) i++;

        rechazoAseguradora[] rechazoAseguradora=null;
        rechazoAseguradora=new rechazoAseguradora[i];

        i=0;
        for (rechazoAseguradora elemento:this.ListaRechazoAseguradora) {
            if (elemento.idAseguradora == idAseguradora) {
                rechazoAseguradora[i]=elemento;
                i++;
            }
        }
        return rechazoAseguradora;
    }

    /**
     * Reads the "taller" array. Saving stores the raw JSON under "Talleres", the same key that
     * ActualizarTalleres() checks first.
     */
    public void ActualizarTalleres(String jSonResult,boolean SalvarCambios) {
        if (jSonResult.length()==0) return;

        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        try
        {
            elementosJSON=new JSONObject(jSonResult);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (elementosJSON!=null) {
            try
            {
                aClientes=elementosJSON.getJSONArray("taller");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (aClientes!=null)  {
                // Replaces the whole array, so workshops missing from the new response drop out of
                // memory.
                ListaTalleres = Taller.ObtenerListaTalleres(aClientes);	// Transformo el JSon a objetos
                if (SalvarCambios) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("Talleres",jSonResult);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Same parse pattern with the "base" array. It saves under "Bases" only when SalvarCambios is
     * true.
     */
    public void ActualizarBases(String jSonResult,boolean SalvarCambios)
    {
   	    if (jSonResult.length()==0) return;

   	    JSONArray aClientes=null;
   	    JSONObject elementosJSON=null;
   	    try
   	    {
   	        elementosJSON=new JSONObject(jSonResult);
   	    }
   	    catch (JSONException e)
   	    {
   		    e.printStackTrace();
   	    }
   	    if (elementosJSON!=null) {
   	        try
   	        {
   	            aClientes=elementosJSON.getJSONArray("base");
   	        }
   	        catch (JSONException e)
   	        {
                e.printStackTrace();
   	        }
   	        if (aClientes!=null)  {
   		        this.ListaBases = Bases.ObtenerListaBases(aClientes);	            // Transformo el JSon a objetos
   		        if (SalvarCambios){
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("Bases",jSonResult);                            // Guardamos el json en las preferencias
                    editor.commit();
                }
 	        }
   	    }

   	    return;
    }

    /**
     * Reads the "tarifaProductos" array into ListaTarifaProducto. This loader writes nothing to
     * preferences, whatever SalvarCambios is.
     */
    public void ActualizarTarifaProducto(String jSonResult,boolean SalvarCambios)
    {
        if (jSonResult.length()==0) return;

        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        try {
            elementosJSON = new JSONObject(jSonResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (elementosJSON != null) {
            try {
                aClientes = elementosJSON.getJSONArray("tarifaProductos");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (aClientes != null) {
                this.ListaTarifaProducto = TarifaProducto.ObtenerListaTarifaProducto(aClientes);
            }
        }
    }

    /**
     * Reads the "impresora" array. It saves under "Impresoras" only when SalvarCambios is true,
     * and the refresh path passes false.
     */
    public void ActualizarImpresoras(String jSonResult,boolean SalvarCambios)
    {
        if (jSonResult.length()==0) return;

        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        try
        {
            elementosJSON=new JSONObject(jSonResult);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (elementosJSON!=null) {
            try
            {
                aClientes=elementosJSON.getJSONArray("impresora");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (aClientes!=null)  {
                ListaImpresoras = Impresora.ObtenerListaImpresoras(aClientes);	// Transformo el JSon a objetos
                if (SalvarCambios){
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("Impresoras",jSonResult);                            // Guardamos el json en las preferencias
                    editor.commit();
                }
            }
        }

        return;
    }

    /**
     * Reads the "solucionRis" array. It saves under "SolucionesRis" only when SalvarCambios is
     * true.
     */
    public void ActualizarSolucionesRis(String jSonResult,boolean SalvarCambios)
    {
        if (jSonResult.length()==0) return;

        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        try
        {
            elementosJSON=new JSONObject(jSonResult);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (elementosJSON!=null) {
            try
            {
                aClientes=elementosJSON.getJSONArray("solucionRis");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (aClientes!=null)  {
                ListaSolucionesRis = solucionRis.ObtenerListaSolucionesRis(aClientes);	// Transformo el JSon a objetos
                if (SalvarCambios){
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("SolucionesRis",jSonResult);                            // Guardamos el json en las preferencias
                    editor.commit();
                }
            }
        }

        return;
    }

    /**
     * Reads the "grupoEstadoEmpleado" array. It saves under the same key that
     * ComprobargrupoEstadoEmpleado reads, which is what lets later runs skip the download.
     */
    public void ActualizarGruposEstadoEmpleado(String jSonResult,boolean SalvarCambios)	{
        if (jSonResult.length()==0) return;

        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        try
        {
            elementosJSON=new JSONObject(jSonResult);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        if (elementosJSON!=null) {
            try {
                aClientes=elementosJSON.getJSONArray("grupoEstadoEmpleado");
            }
            catch (JSONException e)            {
                e.printStackTrace();
            }
            if (aClientes!=null)  {
                this.listaGrupoEstadoEmpleado = grupoEstadoEmpleado.ObtenerListaGrupoEstadoEmpleado(aClientes);	// Transformo el JSon a objetos
                if (SalvarCambios) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("grupoEstadoEmpleado", jSonResult);
                    editor.commit();
                }
            }
        }
        return;
    }

    /**
     * Returns the client's index within its company's Clientes array, not an index into
     * ListaClientes. It returns -1 when no entry has that company id or the client is not found.
     * Only the first entry matching EmpresaId is searched. Ids are compared exactly, with no
     * trimming.
     */
    public int BuscarClientesPorId(String EmpresaId,String pId)
    {
        int i=0;
        int iret=-1;
        for (i=0;i<=this.ListaClientes.toArray().length-1;i++) {
            ListaClientesEmpresa listaclientesempresa=(ListaClientesEmpresa)this.ListaClientes.get(i);
            if (listaclientesempresa.idEmpresa.equals(EmpresaId))	{
                for (i=0;i<=listaclientesempresa.Clientes.length-1;i++)
                    if (listaclientesempresa.Clientes[i].id.equals(pId))
                        return i;
                break;
            }
         }
         return iret;
    }

    /**
     * Same search as BuscarClientesPorId, but it trims EmpresaId before comparing and returns the
     * Cliente itself. It returns null when the company entry or the client is missing.
     */
    public Cliente BuscarClientePorId(String EmpresaId,String pId)
    {
        int i=0;
        Cliente rcliente=null;
        for (i=0;i<=this.ListaClientes.toArray().length-1;i++) {
            ListaClientesEmpresa listaclientesempresa=(ListaClientesEmpresa)this.ListaClientes.get(i);
            if (listaclientesempresa.idEmpresa.equals(EmpresaId.trim()))	{
                for (i=0;i<=listaclientesempresa.Clientes.length-1;i++)
                    if (listaclientesempresa.Clientes[i].id.equals(pId))
                        return listaclientesempresa.Clientes[i];
                break;
            }
        }
        return rcliente;
    }

    /**
     * Compares ids case-insensitively and skips null elements. It has no break, so with duplicate
     * ids the last match wins. For example, entries "ab" and "AB" queried with "Ab" return the
     * second one. It returns null when the list is not loaded or nothing matches.
     */
    public Aseguradora BuscarAseguradora(String pId)
    {
        int i=0;
        Aseguradora raseguradora=null;
        if (this.ListaAseguradoras==null) return raseguradora;
        for (i=0;i<=this.ListaAseguradoras.length-1;i++) {
            if (this.ListaAseguradoras[i]!=null)
                if (this.ListaAseguradoras[i].AseguradoraId.toUpperCase().equals(pId.toUpperCase()))
                    raseguradora = this.ListaAseguradoras[i];
        }
        return raseguradora;
    }

    /**
     * Case-insensitive match on tiposubflotaid. Null elements are skipped and the last match wins.
     * It returns null when the list is not loaded.
     */
    public TipoSubFlota BuscarTipoSubFlota(String pId)
    {
        int i=0;
        TipoSubFlota mTipoSubFlota = null;
        if (this.ListaTipoSubFlota == null) return mTipoSubFlota;
        for (i=0;i<=this.ListaTipoSubFlota.length-1;i++) {
            if (this.ListaTipoSubFlota[i]!=null)
                if (this.ListaTipoSubFlota[i].tiposubflotaid.toUpperCase().equals(pId.toUpperCase()))
                    mTipoSubFlota = this.ListaTipoSubFlota[i];
        }
        return mTipoSubFlota;
    }

    /**
     * Decides whether clients come from the web or from preferences.
     */
    public void ComprobarClientesGuardados()
    {
        String valor;
        boolean iniciar;

        iniciar = true;

        String username = InvesService.mConfig.UsuarioWs;
        // Only when the web-service user name equals "CLIENTEDEMO", ignoring case, are stored
        // "CLI_" entries checked. Any other user always downloads clients. For the demo user, one
        // non-empty entry for any company is enough to load every company from preferences.
        if (username.toUpperCase().equals("CLIENTEDEMO")) {
            for (int i = 0; i < InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length; i++)
            {
                valor = settings.getString("CLI_" + InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id.trim(),"");
                if (!valor.isEmpty()) {
                    iniciar = false;                // Hay clientes guardados en el dispositivo
                    break;
                }
            }
        }

        if (iniciar)
            ActualizarClientes();
        else
            ActualizarClientesDesdeCadenaJSON();
    }

    /**
     * Rebuilds client lists from the JSON saved by ActualizarClientes, one company at a time.
     * Entries are appended without removing existing ones for the same company. A company with
     * nothing stored yields an empty string, whose parse throws JSONException, so that company is
     * printed and skipped.
     */
    public void ActualizarClientesDesdeCadenaJSON()
    {
        int i=0;
        String CadenaJSON="";
        JSONArray aClientes=null;
        JSONObject elementosJSON=null;
        ListaClientesEmpresa mListaClientesEmpresa = null;
        Cliente[] ListaDeadenas;
        for (i=0;i<InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length;i++) {
            // Reset for each company, so a previous company's parsed array cannot be reused when
            // this company's parse fails.
            elementosJSON=null;
            aClientes=null;
            // Trimmed id, matching the key that ActualizarClientes writes.
            CadenaJSON=settings.getString("CLI_" + InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id.trim(),"");

            try
            {
                elementosJSON=new JSONObject(CadenaJSON);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            if (elementosJSON!=null) {
                try
                {
                    aClientes=elementosJSON.getJSONArray("cliente");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            if (aClientes!=null)  {
                ListaDeadenas=Cliente.ObtenerListaClientes(aClientes);	// Transformo el JSon a objetos de cliente
                mListaClientesEmpresa=new ListaClientesEmpresa();
                mListaClientesEmpresa.idEmpresa=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id.trim();
                mListaClientesEmpresa.Clientes=ListaDeadenas;
                mListaClientesEmpresa.CadenaJSON=InvesService.mGesMsg.mGesWeb.RespuestaWebString;
                this.ListaClientes.add(mListaClientesEmpresa);                  // Añado los clientes guardados de la empresa
            }
        }


    }

    /**
     * Downloads each company's clients and replaces that company's entries in ListaClientes, which
     * is not cleared first. Each company's raw JSON is saved under "CLI_" followed by the trimmed id.
     */
    public void ActualizarClientes()
    {
        int i=0;
        String CadenaJSON="";
        JSONObject myjsonobj=null;
        JSONArray aClientes=null;
        Cliente[] ListaDeadenas=null;
        // With no company list, nothing is downloaded and ListaClientes is left unchanged.
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas!=null) {
            try {

                for (i = 0; i < InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length; i++) {
                    String EmpresaId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id;
                    CadenaJSON=InvesService.mGesMsg.mGesWeb.listarClientes(EmpresaId);
                    if (CadenaJSON.length()!=0)  {
                        // A parse failure here is not caught inside the loop. It jumps to the
                        // outer catch and skips every remaining company, while companies already
                        // handled stay updated and saved.
                        myjsonobj = new JSONObject(CadenaJSON);
                        aClientes=null;
                        try
                        {
                            aClientes=myjsonobj.getJSONArray("cliente");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        if (aClientes!=null)  {
                            ListaDeadenas=Cliente.ObtenerListaClientes(aClientes);	// Transformo el JSon a objetos de cliente
                            ListaClientesEmpresa mListaClientesEmpresa=new ListaClientesEmpresa();
                            mListaClientesEmpresa.idEmpresa=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[i].id.trim();
                            mListaClientesEmpresa.Clientes=ListaDeadenas;
                            mListaClientesEmpresa.CadenaJSON=CadenaJSON;
                            // Walks backward so that removing an index does not shift entries that
                            // are still to be checked. This drops every older entry for the
                            // company, not just the first.
                            for (int j = this.ListaClientes.size() - 1; j >= 0; j--)
                                if (mListaClientesEmpresa.idEmpresa.equals(this.ListaClientes.get(j).idEmpresa))
                                    this.ListaClientes.remove(j);
                            this.ListaClientes.add(mListaClientesEmpresa);                  // Salvo los clientes que me devuelve la web
                            // Saves under "CLI_" plus the trimmed id. That key is what
                            // ComprobarClientesGuardados and ActualizarClientesDesdeCadenaJSON
                            // read.
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("CLI_" + mListaClientesEmpresa.idEmpresa,mListaClientesEmpresa.CadenaJSON);   // Guardamos la linea de clientes de la empresa  en el array y el json desde el webservice
                            editor.commit();
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * Downloads operator states on every refresh with no caching. The outer catch swallows any
     * other error silently, so ListaEstadoOperario keeps its previous value.
     */
    public void ActualizarEstadoOperario()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarEstadoOperario();
            if (jSonResult.length()==0) return;

            EstadoOperario mEstadoOperario=new EstadoOperario();
            JSONArray aOperarios=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    // The response must be an object holding an "estadoOperario" array. If the key
                    // is missing, the error is printed and the list is left unchanged.
                    aOperarios=elementosJSON.getJSONArray("estadoOperario");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aOperarios!=null)  {
                    ListaEstadoOperario = mEstadoOperario.ObtenerListaEstadoOperario(aOperarios);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same pattern with the "tipoOrden" array. Any failure leaves ListaTiposOrden as it was, and
     * errors outside JSON parsing are swallowed without printing.
     */
    public void ActualizarTiposOrden()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarTipoOrden();
            if (jSonResult.length()==0) return;

            TiposOrden mTiposOrden=new TiposOrden();
            JSONArray aOperarios=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aOperarios=elementosJSON.getJSONArray("tipoOrden");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aOperarios!=null)  {
                    this.ListaTiposOrden = mTiposOrden.ObtenerListaTiposOrden(aOperarios);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
   	    return;
    }

    /**
     * Same pattern with the "tipoFinOrden" array. It is always downloaded and never cached.
     */
    public void ActualizarTiposFinOrden()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarTipoFinOrden();
            if (jSonResult.length()==0) return;

            TiposFinOrden mTiposFinOrden=new TiposFinOrden();
            JSONArray aOperarios=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aOperarios=elementosJSON.getJSONArray("tipoFinOrden");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aOperarios!=null)  {
                    this.ListaTiposFinOrden = mTiposFinOrden.ObtenerListaTiposFinOrden(aOperarios);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
   	    return;
    }

    /**
     * Same pattern with the "tipoIncidencia" array into ListatipoIncidencia.
     */
    public void ActualizartipoIncidencia()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarTiposIncidencia();
            if (jSonResult.length()==0) return;

            tipoIncidencia mtipoIncidencia=new tipoIncidencia();
            JSONArray aOperarios=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aOperarios=elementosJSON.getJSONArray("tipoIncidencia");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aOperarios!=null)  {
                    this.ListatipoIncidencia = mtipoIncidencia.ObtenerListatipoIncidencia(aOperarios);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
   	    return;
    }

    /**
     * Fills ListaAseguradoras from the "aseguradora" array. BuscarAseguradora and
     * HayTiposVehiculoPropios depend on this list.
     */
    public void ActualizarAseguradoras()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarAseguradoras();
            if (jSonResult.length()==0) return;

            Aseguradora mAseguradora=new Aseguradora();
            JSONArray aAseguradora=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aAseguradora=elementosJSON.getJSONArray("aseguradora");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aAseguradora!=null)  {
                    this.ListaAseguradoras = mAseguradora.ObtenerListaAseguradoras(aAseguradora);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
        return;
    }

    /**
     * Called only for the "GRU" sector. It reads the "averia" array, and unlike several sibling
     * loaders it prints unexpected errors.
     */
    public void ActualizarAverias()
    {
        try {
            String jSonResult = InvesService.mGesMsg.mGesWeb.listarAverias();
            if (jSonResult.length() == 0) return;

            Averia mAveria = new Averia();
            JSONArray aAverias = null;
            JSONObject elementosJSON = null;
            try {
                elementosJSON = new JSONObject(jSonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (elementosJSON != null) {
                try {
                    aAverias = elementosJSON.getJSONArray("averia");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (aAverias != null) {
                    this.ListaAverias = mAveria.ObtenerListaAverias(aAverias);	// Transformo el JSon a objetos
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Reads the "tipoflota" array. Unexpected errors are printed, and the previous list is kept.
     */
    public void ActualizarTipoFlota()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarTiposFlota();
            if (jSonResult.length()==0) return;

            TipoFlota mTipoFlota=new TipoFlota();
            JSONArray aTipoFlota=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aTipoFlota=elementosJSON.getJSONArray("tipoflota");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aTipoFlota!=null)  {
                    this.ListaTipoFlota = mTipoFlota.ObtenerListaTipoFlota(aTipoFlota);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
   	    return;
    }

    /**
     * Always downloads. The response must be an object with an "items" array. When it parses, the
     * list is replaced and the raw JSON saved under "RechazosAseguradoras". If the download is
     * empty or fails, ListaRechazoAseguradora keeps its previous value, which is null before the
     * first success.
     */
    public void ComprobarListaRechazoAseguradora() {
        new Utils();
        SharedPreferences.Editor editor = settings.edit();
        settings.getString("RechazosAseguradoras", "");
        String listarechazosaseguradoras = InvesService.mGesMsg.mGesWeb.listRechazosAseguradoras();
        if (listarechazosaseguradoras.length() != 0) {
            JSONArray mListRechazoAseguradoras = null;
            JSONObject elementosJSON = null;
            try {
                elementosJSON = new JSONObject(listarechazosaseguradoras);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (elementosJSON != null) {
                try {
                    mListRechazoAseguradoras = elementosJSON.getJSONArray("items");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mListRechazoAseguradoras != null) {
                    this.ListaRechazoAseguradora = rechazoAseguradora.ObtenerListarechazoAseguradoras(mListRechazoAseguradoras);
                    editor.putString("RechazosAseguradoras", listarechazosaseguradoras);
                    editor.commit();
                }
            }
        }
    }

     /**
      * Reads the "tiposubflota" array into the list that BuscarTipoSubFlota searches. Errors are
      * swallowed.
      */
     public void ActualizarTipoSubFlota()
    {
        try
        {
            String jSonResult=InvesService.mGesMsg.mGesWeb.listarTiposSubFlota();
            if (jSonResult.length()==0) return;

            TipoSubFlota mTipoSubFlota=new TipoSubFlota();
            JSONArray aTipoSubFlota=null;
            JSONObject elementosJSON=null;
            try
            {
                elementosJSON=new JSONObject(jSonResult);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            if (elementosJSON!=null) {
                try
                {
                    aTipoSubFlota=elementosJSON.getJSONArray("tiposubflota");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                if (aTipoSubFlota!=null)  {
                    this.ListaTipoSubFlota = mTipoSubFlota.ObtenerListaTipoSubFlota(aTipoSubFlota);	// Transformo el JSon a objetos
                }
            }
        }
        catch (Exception e)
        {
        }
        return;
    }


    /**
     * Reads the groups from InvesService.Tablas rather than this instance, so that shared instance
     * must have loaded them. It returns the description of the first group with a matching id, or
     * "No definido" when none matches.
     */
    public String BuscaNombreGrupo(int pgrupo) {
        String descripcion;
        descripcion="No definido";
        for (grupoEstadoEmpleado elemento: InvesService.Tablas.listaGrupoEstadoEmpleado)        {
            if (elemento.grupoEstadoEmpleadoId==pgrupo) {
                descripcion=elemento.descripcion;
                break;
            }
        }
        return descripcion;
    }

    /**
     * Returns the active vehicle types (estado 0) that apply to a client. If the client's insurer
     * qualifies under HayTiposVehiculoPropios, only types whose aseguradoraId equals the client's
     * insurer are kept. Otherwise only types with an empty aseguradoraId are kept. ListaTiposvhc
     * must be loaded.
     */
    public ArrayList<tipovhc> ObtenerArrayTiposDeVehiculos(String pidEmpresa, String pidCliente) {
        int i=0;
        String idEmpresaMaster=InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
        boolean Hayvehiculospropios=false;
        ArrayList<String> lista=new ArrayList<String>();
        ArrayList<tipovhc> mTipodeVehiculos = new ArrayList<tipovhc>();
        Cliente micliente=InvesService.Tablas.BuscarClientePorId(pidEmpresa,pidCliente);
        // Hayvehiculospropios can be true only when the client was found, so micliente is never
        // null when the first branch uses it.
        if (micliente!=null) Hayvehiculospropios=HayTiposVehiculoPropios(micliente.AseguradoraId);                      // Hay algún tipo de vehiculo que corresponde a la aseguradora del cliente
        mTipodeVehiculos.clear();
        for (i=0; i<=this.ListaTiposvhc.length-1; i++) {
            if (Hayvehiculospropios){
                if (this.ListaTiposvhc[i].aseguradoraId.toUpperCase().trim().equals(micliente.AseguradoraId.toUpperCase().trim())){
                    if (InvesService.Tablas.ListaTiposvhc[i].estado==0) {
                        lista.add(this.ListaTiposvhc[i].id + '-' + this.ListaTiposvhc[i].descripcion);
                        mTipodeVehiculos.add(this.ListaTiposvhc[i]);

                    }
                }
            }
            else {
                // Picks which master company the general types must match. If any type lists the
                // login's master company, the match is that id in upper case and trimmed.
                // Otherwise the match becomes "", so only types with a blank empresamasterId pass.
                // For example, master "ab" with no type listing it leaves only types whose
                // empresamasterId is empty.
                if (HayTiposVehiculoPropiosEmpresa(idEmpresaMaster)) idEmpresaMaster=idEmpresaMaster.toUpperCase().trim(); else idEmpresaMaster="";
                if (this.ListaTiposvhc[i].aseguradoraId.isEmpty())
                    if (this.ListaTiposvhc[i].estado==0)
                if (this.ListaTiposvhc[i].empresamasterId.toUpperCase().trim().equals(idEmpresaMaster)){
                    lista.add(this.ListaTiposvhc[i].id + '-' + this.ListaTiposvhc[i].descripcion);
                    mTipodeVehiculos.add(this.ListaTiposvhc[i]);
                }
            }

        }

    return mTipodeVehiculos;
}

    /**
     * True only when the id is non-empty, the insurer is found in ListaAseguradoras, and its Id is
     * one of three fixed values. An empty id or an unknown insurer gives false.
     */
    public boolean HayTiposVehiculoPropios(String pAseguradoraId)
    {
        boolean respuesta=false;
        Aseguradora mAseguradora=null;
        if (!pAseguradoraId.isEmpty())
        {
            mAseguradora=this.BuscarAseguradora(pAseguradoraId);
            if (mAseguradora!=null && (mAseguradora.Id.equals("1") || mAseguradora.Id.equals("3") || mAseguradora.Id.equals("10"))) respuesta=true;
        }
        return respuesta;
    }

    /**
     * Tests whether any vehicle type names the master company, trimmed and compared
     * case-insensitively with Locale.ROOT. An empty id returns false without reading
     * ListaTiposvhc. Otherwise the list must be loaded.
     */
    public boolean HayTiposVehiculoPropiosEmpresa(String pEmpresamasterId)
    {
        int i=0;
        boolean respuesta=false;
        if (!pEmpresamasterId.isEmpty()) {
            for (i = 0; i <= this.ListaTiposvhc.length - 1; i++) {
                if (this.ListaTiposvhc[i].empresamasterId.toUpperCase(Locale.ROOT).trim().equals(pEmpresamasterId.toUpperCase(Locale.ROOT).trim())) {
                    respuesta = true;
                    break;
                }
            }
        }
        return respuesta;
    }

    /**
     * Returns the first product whose productoId and tarifaId both match, ignoring case and
     * surrounding spaces. It returns null when none match. ListaTarifaProducto must be loaded.
     */
    public TarifaProducto BuscarProductoPorProductoId(String pProductoId, String pTarifaId) {
        TarifaProducto mTarifaProducto = null;

        for (TarifaProducto elemento : this.ListaTarifaProducto)
        {
            if (elemento.productoId.toUpperCase().trim().equals(pProductoId.toUpperCase().trim()) && (elemento.tarifaId.toUpperCase().trim().equals(pTarifaId.toUpperCase().trim())))
            {
                mTarifaProducto = elemento;
                break;
            }
        }
        return mTarifaProducto;
    }

    /**
     * Exact match on both ids, skipping null entries. It returns the first match or null.
     */
    public TarifasCliente BuscarTarifasCliente(String pidempresa, String pidcliente)
    {
        TarifasCliente mTarifasCliente=null;
        for (TarifasCliente tarifa: this.ListaTarifasCliente){
            if (tarifa!=null) {
                if (tarifa.idempresa.equals(pidempresa)) {
                    if (tarifa.idcliente.equals(pidcliente)) {
                        mTarifasCliente=tarifa;
                        break;
                    }
                }
            }
        }
        return mTarifasCliente;
    }

    /**
     * Adds a new entry only when the company and client pair is absent. An existing entry is kept
     * as it is, so tariffs passed for a pair already stored are not applied.
     */
    public void GuardarTarifasCliente(String pidempresa, String pidcliente, Tarifa[] pTarifa)
    {
        boolean existe=false;
        TarifasCliente mTarifasCliente=null;
        for (TarifasCliente tarifa: this.ListaTarifasCliente){
            if (tarifa!=null) {
                if (tarifa.idempresa.equals(pidempresa)) {
                    if (tarifa.idcliente.equals(pidcliente)) {
                        existe=true;
                    }
                }
            }
        }
        if (!existe) {
            mTarifasCliente = new TarifasCliente(pidempresa, pidcliente, pTarifa);
            this.ListaTarifasCliente.add(mTarifasCliente);
        }
    }

    /**
     * Trims the stored id but not pId, and compares case-sensitively. So " 7" stored matches "7",
     * but a query of " 7" does not. ListaTiposvhc must be loaded, and the first match is returned,
     * or null.
     */
    public tipovhc BuscarTipoVehiculo(String pId)
    {
        tipovhc mTipoVehiculo=null;
        for (tipovhc tiposvehiculo:this.ListaTiposvhc) {
            if (tiposvehiculo.id.trim().equals(pId)) {
                mTipoVehiculo=tiposvehiculo;
                break;
            }
        }
        return mTipoVehiculo;
    }

  }
