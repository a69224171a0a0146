package cyratix.invesfleetmobile.principal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import cyratix.invesfleetmobile.principal.databinding.HistoricoFragmentBinding;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * History tab of ListaJornadas: the work days of the month and year chosen in the spinners,
 * asked for again with "Actualizar". Must be hosted by ListaJornadas, which keeps the views and
 * the chosen month and year and does the loading.
 */
public class HistoricoFragment extends Fragment {

    // Years offered, counting back from the current one
    private static final int NUM_AÑOS = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final HistoricoFragmentBinding binding = HistoricoFragmentBinding.inflate(inflater, container, false);

        // Any other host activity makes this cast throw.
        final ListaJornadas mActivity = (ListaJornadas) getActivity();
        // The activity keeps these views, so they are set again each time the view is recreated.
        mActivity.lvListaJornadasHistorico = binding.lvjornadashistorico;
        mActivity.oBtnActualizarHistorico = binding.BtnActualizar;
        mActivity.oProgressBarHistorico = binding.progressBar3;
        // Hidden until a load is running.
        binding.progressBar3.setVisibility(View.INVISIBLE);

        // The first time the current month is proposed; ListaJornadas loads it when the tab is
        // first selected.
        final int AñoActual = Calendar.getInstance().get(Calendar.YEAR);
        // Zero means no month or year has been chosen yet.
        if (mActivity.AñoSeleccionado == 0) {
            mActivity.AñoSeleccionado = AñoActual;
            // Calendar.MONTH counts from 0, while MesSeleccionado runs from 1 to 12.
            mActivity.MesSeleccionado = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }

        // getMonths returns 13 entries, the last one empty for the Gregorian calendar, so only 12
        // are kept.
        String[] Meses = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);
        ArrayAdapter<String> AdapterMes = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Meses);
        AdapterMes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.SpnMes.setAdapter(AdapterMes);
        binding.SpnMes.setSelection(mActivity.MesSeleccionado - 1);

        String[] Años = new String[NUM_AÑOS];
        // Position i holds the current year minus i, so position 0 is this year and position 4 is
        // four years back.
        for (int i = 0; i < NUM_AÑOS; i++)
            Años[i] = String.valueOf(AñoActual - i);
        ArrayAdapter<String> AdapterAño = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Años);
        AdapterAño.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.SpnAno.setAdapter(AdapterAño);
        // The stored year must lie within the last NUM_AÑOS years for this position to exist.
        binding.SpnAno.setSelection(AñoActual - mActivity.AñoSeleccionado);

        binding.BtnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.MesSeleccionado = binding.SpnMes.getSelectedItemPosition() + 1;
                // This undoes the mapping: position 2 means two years before the current one.
                mActivity.AñoSeleccionado = AñoActual - binding.SpnAno.getSelectedItemPosition();
                mActivity.ListarJornadasHistorico();
            }
        });

        // Fills the list only if it was already loaded; otherwise the activity fills it later.
        if (mActivity.ListaCargadaHistorico)
            mActivity.CargarListaJornadasHistorico();

        return binding.getRoot();
    }
}
