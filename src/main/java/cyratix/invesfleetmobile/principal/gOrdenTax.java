package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;

/**
 * Screen for an order of the TAX sector; OrdenActual and nOrdenActual come from gOrdenBase and are
 * cast to OrdenTax here. It shows the fields of the older GOrden screen on the same layout.
 */
public class gOrdenTax extends gOrdenBase {

    private TextView TxtFecha;
    private TextView TxtCliente;
    private TextView TxtUsuario;
    private TextView TxtTlfContacto;
    private TextView TxtRecogerEn;
    private TextView TxtEntregarEn;
    private TextView TxtObservaciones;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordengru);
        // The menu item Dictar of menuserviciodetalletax speaks through the base's ttobj.
        ttobj = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {}
        });
        ObtenerControlesBase();
        TxtFecha = (TextView) findViewById(R.id.TxtFecha);
        TxtCliente = (TextView) findViewById(R.id.TxtCliente);
        TxtUsuario = (TextView) findViewById(R.id.TxtUsuario);
        TxtTlfContacto = (TextView) findViewById(R.id.TxtTlfContacto);
        TxtRecogerEn = (TextView) findViewById(R.id.TxtRecogerEn);
        TxtEntregarEn = (TextView) findViewById(R.id.TxtEntregarEn);
        TxtObservaciones = (TextView) findViewById(R.id.TxtObservaciones);

        if (InvesService.mGesMsg.nOrdenes != 0) {
            VisualizarOrden(nOrdenActual);
        }
    }

    @Override
    public void VisualizarOrden(int nOrden) {
        super.VisualizarOrden(nOrden);
        OrdenTax Orden = InvesService.ActualizarOrdenTaxDesdeEstadoOrden((OrdenTax) OrdenActual);

        LblOrdenProgramada.setVisibility(Orden.EsOrdenProgramada() ? View.VISIBLE : View.INVISIBLE);
        TxtFecha.setText(Util.DateToString(Orden.fecha));
        TxtCliente.setText(Orden.nombreCliente);
        TxtUsuario.setText(Orden.nomaseg);
        TxtTlfContacto.setText(Orden.tfnocontacto);
        TxtRecogerEn.setText(Orden.datosRecogida.direccion.trim() + "," + Orden.datosRecogida.cp.trim() + "," + Orden.datosRecogida.poblacion.trim());
        TxtEntregarEn.setText(Orden.datosEntrega.direccion.trim() + "," + Orden.datosEntrega.cp.trim() + "," + Orden.datosEntrega.poblacion.trim());
        TxtObservaciones.setText(Orden.observaciones);
    }

    @Override
    protected void IniciarFinalizacion(boolean EsOrdenProgramada) {
        super.IniciarFinalizacion(EsOrdenProgramada);
        // FinOrdenTax reads the 1-based position of the order; its result comes back under 10.
        Intent intent = new Intent(this, FinOrdenTax.class);
        intent.putExtra("IndOrden", nOrdenActual);
        startActivityForResult(intent, 10);
    }
}
