/*
 * Gives the hosting ListaJornadas activity the ListView for its pending list and refills that list
 * when a recreated view appears after the list has already been loaded once.
 */
package cyratix.invesfleetmobile.principal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class PendientesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pendientes_fragment, container, false);

        // getActivity() is cast without a check, so this fragment only works inside ListaJornadas;
        // any other host throws ClassCastException here.
        ListaJornadas mActivity = (ListaJornadas)getActivity();
        ListaJornadas mPrincipal = (ListaJornadas) mActivity;
        mActivity.lvListaJornadas = (ListView) view.findViewById(R.id.lvjornadaspendientes);
        // The activity may still be fetching data when the view is created; ListaCargada gates the
        // refill so the list is only filled once the data exists.
        if (mActivity.ListaCargada)
            mActivity.CargarListaJornadas();

        return view;
    }
}
