/*
 * Shows the time segments of the workday held in InvesService.oJornada as a list with a header
 * row, in one of two modes chosen by the host activity's MostrarOriginal flag, which is read when
 * the view is created. In current mode each row shows a segment's current times and duration; in
 * original mode it shows its original ones. onCreateView reads the shared workday and the flag,
 * adds the header, then MostrarDatos filters the segments into oResumen and binds them through
 * DetalleAdapter. A comment icon on a row opens a dialog with that segment's observations. The row
 * is found by turning the clicked view's list position back into an index in oResumen.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cyratix.invesfleetmobile.webservice.xsds.Jornada;

import java.util.ArrayList;

public class DetalleFragment extends Fragment {
    private DetalleAdapter adapter;
    /**
     * The list the adapter and the header row are attached to; MostrarObservaciones also uses it
     * to turn a clicked view into a position.
     */
    public ListView lvListaDetalleJornada;
    /**
     * Set at the end of onCreateView and used both to inflate rows and to build the observations
     * dialog.
     */
    public Context _context;
    public Jornada oJornada;
    public Utils oUtil = new Utils();
    protected AlertDialog alert;
    /**
     * Copied from the host activity in onCreateView; it picks both the filter (getDetalle or
     * getDetalleOriginal) and which time and duration fields each row shows.
     */
    public boolean MostrarOriginal=false;
    /**
     * Rebuilt by each filter call and holds exactly the array the adapter shows, in the same
     * order, so a list position minus the header row indexes it.
     */
    public ArrayList<cyratix.invesfleetmobile.webservice.xsds.DetalleJornada> oResumen;

    public class DetalleAdapter extends ArrayAdapter<Object> {

        /**
         * The filtered array passed to the constructor; getView reads rows from it by position.
         */
        private cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[] items;

        public DetalleAdapter(Context context, int textViewResourceId, cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[] items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row view when one is given and inflates a new one only when there
            // is none.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) _context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.lineadetallejornada, null);
            }

            cyratix.invesfleetmobile.webservice.xsds.DetalleJornada o = items[position];

            if (o != null) {
                TextView TxtHoraInicio = (TextView) v.findViewById(R.id.TxtHoraInicio);
                TextView TxtHoraFin = (TextView) v.findViewById(R.id.TxtHoraFin);
                TextView TxtDuracion = (TextView) v.findViewById(R.id.TxtDuracion);
                TextView TxtEstado = (TextView) v.findViewById(R.id.TxtEstado);
                ImageView btnObservaciones=(ImageView) v.findViewById(R.id.BtnObservaciones);

                // The listener is set again on every bind because recycled views move between
                // positions; the handler finds its row from the clicked view instead of keeping a
                // position.
                btnObservaciones.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MostrarObservaciones(view);
                    }
                });

                // The icon is shown only for segments that have observation text.
                if (o.observaciones.isEmpty())
                    btnObservaciones.setVisibility(View.GONE);
                else
                    btnObservaciones.setVisibility(View.VISIBLE);

                if (MostrarOriginal) {
                    TxtHoraInicio.setText(oUtil.GetHora(o.fechaIni_original));
                    TxtHoraFin.setText(oUtil.GetHora(o.fechaFin_original));
                    TxtDuracion.setText(oUtil.SecsToHour(o.duracion_original));
                } else {
                    TxtHoraInicio.setText(oUtil.GetHora(o.fechaIni));
                    TxtHoraFin.setText(oUtil.GetHora(o.fechaFin));
                    TxtDuracion.setText(oUtil.SecsToHour(o.duracion));
                }
                // The state column comes from a lookup of the segment's group id, whatever the
                // display mode.
                TxtEstado.setText(InvesService.Tablas.BuscaNombreGrupo(o.grupoEstadoEmpleadoId));
            }

            return v;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        oJornada= InvesService.oJornada;
        // The cast requires the host activity to be DetalleJornada.
        MostrarOriginal=((DetalleJornada)getActivity()).MostrarOriginal;

        View rootView = inflater.inflate(
                R.layout.detalle_fragment, container, false);

        lvListaDetalleJornada = (ListView) rootView.findViewById(R.id.lvdetallejornada);

        // The header takes list position 0, which is why MostrarObservaciones subtracts one from
        // each position.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_view_lista_jornadas, lvListaDetalleJornada, false);
        lvListaDetalleJornada.addHeaderView(headerView);

        MostrarDatos();

        // The adapter is already set, but rows are only inflated during a later layout pass, so
        // _context is assigned by the time getView uses it.
        _context=this.getContext();

        return rootView;
    }

    private void MostrarDatos()
    {
        if (MostrarOriginal)
            adapter = new DetalleAdapter(getActivity(),R.layout.lineadetallejornada, getDetalleOriginal());
        else
        adapter = new DetalleAdapter(getActivity(),R.layout.lineadetallejornada, getDetalle());
        lvListaDetalleJornada.setAdapter(adapter);
    }


    private cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[] getDetalle() {

        oResumen = new ArrayList<cyratix.invesfleetmobile.webservice.xsds.DetalleJornada>();

        for (cyratix.invesfleetmobile.webservice.xsds.DetalleJornada oDetalle : oJornada.Detalle)
        {
            // Keeps segments with a duration, plus zero-length ones whose end is still empty (an
            // open segment); a zero-length segment with an end time is dropped.
            if (oDetalle.duracion!=0 || ( oDetalle.duracion==0 && oDetalle.fechaFin.isEmpty()) )
                oResumen.add(oDetalle);
        }

        return oResumen.toArray(new cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[oResumen.size()]);
    }

    private cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[] getDetalleOriginal() {

        oResumen = new ArrayList<cyratix.invesfleetmobile.webservice.xsds.DetalleJornada>();

        for (cyratix.invesfleetmobile.webservice.xsds.DetalleJornada oDetalle : oJornada.Detalle)
        {
            // Only segments marked original that have a nonzero original duration are kept.
            if (  oDetalle.original==true && oDetalle.duracion_original!=0 )
                oResumen.add(oDetalle);
        }

        return oResumen.toArray(new cyratix.invesfleetmobile.webservice.xsds.DetalleJornada[oResumen.size()]);
    }

    public void MostrarObservaciones(View view)
    {
        // the list has a header row, so positions start at 1
        int iLinea=lvListaDetalleJornada.getPositionForView(view)-1;
        // With the header at position 0, a click in the third data row gives position 3 and index
        // 2 in oResumen.
        MostrarObservaciones(oResumen.get(iLinea).observaciones);
    }

    public void MostrarObservaciones(String pMensaje)
    {

        // The dialog cannot be dismissed by back or outside touches; only Aceptar closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setMessage(pMensaje)
                .setIcon(R.drawable.icon_comment_grey)
                .setTitle("Observaciones")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;

        alert = builder.create();
        alert.show();
    }
}
