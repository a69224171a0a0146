package cyratix.invesfleetmobile.principal;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of DetalleJornada, in the order of its TabLayout: 0 summary per state group, 1 list of
 * intervals. DetalleJornada builds a new adapter on each MostrarJornada; the fragments are
 * re-attached and read MostrarOriginal again in onCreateView.
 */
public class TabDetalleJornadaAdapter extends FragmentPagerAdapter {

	private int NumTabs;

	public TabDetalleJornadaAdapter(Context pContext, FragmentManager fm, int pNumTabs) {
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		NumTabs = pNumTabs;
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0)
			return new ResumenFragment();
		else
			return new DetalleFragment();
	}

	@Override
	public int getCount() {
		return NumTabs;
	}
}
