package cyratix.invesfleetmobile.principal;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of ListaJornadas, in the order of its TabLayout: 0 pending acceptance, 1 pending
 * approval, 2 history by month. ListaJornadas loads each list; the fragments only hand it their
 * views.
 */
public class TabListaJornadaAdapter extends FragmentPagerAdapter {

	private int NumTabs;

	public TabListaJornadaAdapter(Context pContext, FragmentManager fm, int pNumTabs) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		NumTabs = pNumTabs;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new PendientesFragment();
			case 1:
				return new PteAprobarFragment();
			default:
				return new HistoricoFragment();
		}
	}

	@Override
	public int getCount() {
		return NumTabs;
	}
}
