/*
 * Gives the hosting ListaJornadas activity the ListView for its pending-approval list and refills
 * that list when a recreated view appears after the list has already been loaded once.
 */
package cyratix.invesfleetmobile.principal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class PteAprobarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pteaprobar_fragment, container, false);

        // getActivity() is cast without a check, so this fragment only works inside ListaJornadas;
        // any other host throws ClassCastException here.
        ListaJornadas mActivity = (ListaJornadas)getActivity();
        ListaJornadas mPrincipal = (ListaJornadas) mActivity;
        mActivity.lvListaJornadasPteAprobar = (ListView) view.findViewById(R.id.lvjornadaspendientesaprobar);
        // ListaCargadaPendientesAprobar gates the refill, so the list is only filled once its data
        // has been loaded.
        if (mActivity.ListaCargadaPendientesAprobar)
            mActivity.CargarListaJornadasPendientesAprobar();

        return view;
    }
}
