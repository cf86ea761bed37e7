/*
 * Supplies the main screen's four tabs: scores, standings, teams and settings, in that order. It
 * builds each fragment by class name through the fragment manager's FragmentFactory, and it maps
 * each position to an uppercased title string.
 */
package com.veltalix.sportsscores.activity.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.fragment.tabs.ScoresTabFragment;
import com.veltalix.sportsscores.fragment.tabs.SettingsTabFragment;
import com.veltalix.sportsscores.fragment.tabs.StandingsTabFragment;
import com.veltalix.sportsscores.fragment.tabs.TeamsTabFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private List<String> fragmentClassNames;

	FragmentManager fragmentManager;

	public MainPagerAdapter(FragmentManager fm, Context context) {
		// With this behaviour only the visible tab's fragment is moved to resumed; the pages next
		// to it stay started.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		fragmentManager = fm;
		this.context = context;
		// List order is tab order, and it must line up with the four title cases and with getCount
		// returning 4.
		fragmentClassNames = new ArrayList<String>();
		fragmentClassNames.add(ScoresTabFragment.class.getName());
		fragmentClassNames.add(StandingsTabFragment.class.getName());
		fragmentClassNames.add(TeamsTabFragment.class.getName());
		fragmentClassNames.add(SettingsTabFragment.class.getName());
	}

	@Override
	public CharSequence getPageTitle(int position) {
        // Titles are uppercased using the device's default locale; a position outside 0 to 3 has
        // no title and yields null.
        Locale locale = Locale.getDefault();
        switch (position) {
            case 0:
                return context.getString(R.string.title_tab1).toUpperCase(locale);
            case 1:
                return context.getString(R.string.title_tab2).toUpperCase(locale);
            case 2:
                return context.getString(R.string.title_tab3).toUpperCase(locale);
            case 3:
                return context.getString(R.string.title_tab4).toUpperCase(locale);
        }
        return null;
	}

	@Override
	public Fragment getItem(int position) {
		// Asks the FragmentFactory for a new instance of the class at this position, using the
		// context's class loader to load it.
		return fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), fragmentClassNames.get(position));
	}

	@Override
	public int getCount() {
		return 4;
	}
}
