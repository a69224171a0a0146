/*
 * Shows one pickup order on screen, reads a short summary of it aloud and launches the screen that
 * finishes the order. onCreate binds the layout's views and the three buttons, then shows the
 * current order if any exist. VisualizarOrden refreshes the order from its stored state before
 * filling the fields. Finishing goes through FinOrdenRec, and any result that comes back from it
 * leads to FinOrden.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cyratix.invesfleetmobile.webservice.xsds.Empresa;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;

import java.util.Locale;

public class gOrdenRec extends gOrdenBase {

    private ImageButton BtnHablar;
    private ImageButton BtnLlamarConductor;
    private ImageButton BtnMenu;
    /**
     * Speech engine created in onCreate and used only by DictarServicio; its init listener ignores
     * the status it gets.
     */
    private TextToSpeech ttobj= null;
    private TextView LblModificada;
    private TextView TxtEmpresa;
    private TextView TxtMatricula;
    private TextView TxtFecha;
    private TextView TxtExpediente;
    private TextView TxtResiduo;
    private TextView TxtCliente;
    private TextView TxtContenedor;
    private TextView TxtServicio;
    private TextView TxtGestor;
    private TextView TxtObservaciones;
    private TextView TxtRecogerEn;
    private TextView TxtEntregarEn;
    private TextView TxtContacto;
    private TextView TxtTlfContacto;
    private TextView TxtNotaPrevia;
    private TextView TxtHojaSeguimiento;
    private TextView TxtZonaDescarga;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.ordenrec);
        ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {}
        });
        ObtenerControlesBase();
        TxtFecha= (TextView) findViewById(R.id.TxtFecha);
        TxtFecha.setTextColor(getResources().getColor(R.color.Blanco));
        TxtCliente= (TextView) findViewById(R.id.TxtCliente);
        TxtResiduo= (TextView) findViewById(R.id.TxtResiduo);
        TxtContenedor= (TextView) findViewById(R.id.TxtContenedor);
        TxtServicio= (TextView) findViewById(R.id.TxtServicio);
        TxtGestor= (TextView) findViewById(R.id.TxtGestor);
        TxtHojaSeguimiento=(TextView) findViewById(R.id.TxtHojaSeguimiento);
        TxtExpediente= (TextView) findViewById(R.id.TxtNotaPrevia);
        TxtObservaciones= (TextView) findViewById(R.id.TxtObservaciones);
        TxtContacto=(TextView) findViewById(R.id.TxtContacto);
        TxtTlfContacto=(TextView) findViewById(R.id.TxtTlfContacto);
        TxtEmpresa=(TextView) findViewById(R.id.TxtEmpresa);
        TxtEmpresa.setTextColor(getResources().getColor(R.color.Blanco));
        TxtZonaDescarga= (TextView) findViewById(R.id.TxtZonaDescarga);
        TxtEntregarEn= (TextView) findViewById(R.id.TxtEntregarEn);
        LblModificada=(TextView) findViewById(R.id.LblModificada);

        BtnHablar=(ImageButton) findViewById(R.id.BotonHablar);

        BtnHablar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictarServicio();
            }
        });

        BtnMenu=(ImageButton) findViewById(R.id.Btn_Menu);
        BtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openOptionsMenu();
            }
        });

        BtnLlamarConductor=(ImageButton) findViewById(R.id.BtnLlamarConductor);
        BtnLlamarConductor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the current order to Orden to get the contact phone number that the call
                // is started with.
                Orden orden= (Orden)OrdenActual;
                IniciarLlamada(orden.tfnocontacto);
            }
        });

        // With no orders loaded, nothing is shown and the fields keep the layout's defaults.
        if(InvesService.mGesMsg.nOrdenes != 0) {
            VisualizarOrden(nOrdenActual);
        }
    }

    @Override
    public void DictarServicio()
    {
        // The spoken text uses the pickup data (datosRecogida), while VisualizarOrden shows the
        // delivery address (datosEntrega).
        OrdenRec Orden= ((OrdenRec) OrdenActual);

        String Mensaje="Servicio";
        // A null or empty client name drops the "de" part, so the message becomes "Servicio
        // situado en <direccion> de <poblacion>".
        if(Orden.nombreCliente!=null && Orden.nombreCliente.length()!=0)
            Mensaje="Servicio de " + Orden.nombreCliente;

        Mensaje+= " situado en ";
        Mensaje += Orden.datosRecogida.direccion;
        Mensaje += " de "+Orden.datosRecogida.poblacion;
        ttobj.setLanguage(Locale.getDefault());
        // QUEUE_FLUSH drops any speech still queued, so pressing the button again restarts the
        // message instead of repeating it.
        ttobj.speak(Mensaje,TextToSpeech.QUEUE_FLUSH,null);
    }


    @Override
    public void VisualizarOrden(int nOrden) {
        // The base display runs first; only after it is OrdenActual read as an OrdenRec.
        super.VisualizarOrden(nOrden);
        OrdenRec Orden= ((OrdenRec) OrdenActual);
       // The refreshed order replaces only the local variable, and every field below is filled
       // from it.
       Orden= InvesService.ActualizarOrdenRecDesdeEstadoOrden(Orden);

        // Looks up the order's company by idempresa in the company list from the login result and
        // shows its name.
        TxtEmpresa.setText(Empresa.ObtenerEmpresa(Orden.idempresa, InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas).nombre);
        if(Orden.EsOrdenProgramada())
        {
            LblOrdenProgramada.setVisibility(View.VISIBLE);
        }
        else
            LblOrdenProgramada.setVisibility(View.GONE);

        if(Orden.RecibidaModificacion) {
            LblModificada.setVisibility(View.VISIBLE);
        }
        else
            LblModificada.setVisibility(View.GONE);

        TxtExpediente.setText(Orden.expediente);
        TxtFecha.setText(Util.DateToString(Orden.fecha));
        TxtCliente.setText(Orden.nombreCliente);
        TxtResiduo.setText(Orden.desTipoEscombro);
        TxtContenedor.setText(Orden.desTipoContenedorRetirado);
        TxtServicio.setText(Orden.destipoOrden);
        TxtGestor.setText(Orden.nomGestorResiduos);
        TxtObservaciones.setText(Orden.observaciones);
        // Each of the three parts is trimmed and joined with commas, so " A ", "B " and " C" give
        // "A,B,C".
        TxtEntregarEn.setText(Orden.datosEntrega.direccion.trim() + "," + Orden.datosEntrega.cp.trim() + "," + Orden.datosEntrega.poblacion.trim());
        TxtContacto.setText(Orden.nomcontacto);
        TxtTlfContacto.setText(Orden.tfnocontacto);
        TxtHojaSeguimiento.setText(Orden.hojaSeguimiento);
    }

    @Override
    public void IniciarFinalizacion(boolean EsOrdenProgramada) {
        super.IniciarFinalizacion(EsOrdenProgramada);
        // The finishing screen gets the current order's index under the "IndOrden" extra.
        Intent intent = new Intent(this, FinOrdenRec.class);
        intent.putExtra("IndOrden", nOrdenActual);
        // Request code 10 is not checked on return; onActivityResult handles every result the same
        // way.
        startActivityForResult(intent,10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FinOrden runs whatever the request or result code is, so a cancelled finishing screen
        // also leads here.
        FinOrden();
    }

    @Override
    public void FinOrden() {
        // Adds no behaviour of its own and defers entirely to the base class.
        super.FinOrden();
    }
}
