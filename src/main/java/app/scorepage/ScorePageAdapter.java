package app.scorepage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.json.objects.ScorePage;
import com.veltalix.sportsscores.json.objects.ScoresModel;
import com.veltalix.sportsscores.scorepage.ScorePageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments of live pages by position so they can be relabelled in place when the model
 * changes. Also hands a one-shot pending view to a page when that page is created.
 */
public class ScorePageAdapter extends FragmentStatePagerAdapter {

    private SparseArray<ScorePageFragment> scorePageFragments = new SparseArray<>();
    private List<ScorePage> scorePages = new ArrayList<>();
    private View.OnClickListener clickListener;
    private Context context;
    private ScorePageFragment.PageRefreshListener fragmentListener;

    /* A view waiting for the page at pendingPosition.  It is handed to that
     * page's fragment when the page is instantiated, and then cleared.
     */
    private View pendingView;
    /**
     * -1 means no view is pending.
     */
    private int pendingPosition = -1;

    /**
     * Creates the adapter.
     *
     * @param fm the FragmentManager.
     * @param context Context object.
     * @param clickListener the listener for buttons.
     * @param fragmentListener the listener passed to each score page.
     */
    public ScorePageAdapter(FragmentManager fm, Context context, View.OnClickListener clickListener, ScorePageFragment.PageRefreshListener fragmentListener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
        this.clickListener = clickListener;
        this.fragmentListener = fragmentListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object objectIn) {
        Log.d("ScorePageAdapter", "inside destroyItem [" + position + "]");

        // The label is cleared and the entry removed before super.destroyItem runs, so getScorePage returns
        // null for a torn-down page.
        ScorePageFragment fragment = getScorePage(position);
        if (fragment != null) {
            fragment.setPageLabel(null);
        }

        // A view still pending for a page destroyed before it received it is dropped. It is never
        // handed to a later page at the same position.
        if (pendingView != null && pendingPosition == position) {
            pendingPosition = -1;
            pendingView = null;
        }

        scorePageFragments.remove(position);

        super.destroyItem(container, position, objectIn);
    }

    @Override
    public int getCount() {
        return scorePages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("ScorePageAdapter", "inside instantiateItem [" + position + "]");
        ScorePageFragment fragment = (ScorePageFragment) super.instantiateItem(container, position);
        // The label is taken from the current pages on every call, not only when getItem creates the
        // fragment.
        fragment.setPageLabel(scorePages.get(position).getHeader());

        // The pending view is delivered at most once and then cleared.
        if (pendingView != null && pendingPosition == position) {
            fragment.setPageView(pendingView);
            pendingPosition = -1;
            pendingView = null;
        }

        scorePageFragments.put(position, fragment);

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle(1);

        // Position 0 is checked first, so a single page is LEFT, not RIGHT. Every page between the
        // first and the last is CENTER.
        if (position == 0) {
            bundle.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.PagePosition.LEFT.ordinal());
        }
        else if (position == getCount() - 1) {
            bundle.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.PagePosition.RIGHT.ordinal());
        }
        else {
            bundle.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.PagePosition.CENTER.ordinal());
        }

        ScorePageFragment fragment = new ScorePageFragment();
        fragment.setArguments(bundle);
        fragment.setPageLabel(scorePages.get(position).getHeader());
        fragment.setButtonClickListener(clickListener);
        fragment.setPageListener(fragmentListener);

        return fragment;
    }

    /**
     * Get the list of score page fragments currently in the pager.
     *
     * @return a list of ScorePageFragment objects.  If no ScorePageFragment
     * objects have been registered with the adapter, the list will be empty.
     */
    public List<ScorePageFragment> getScorePageFragments() {
        List<ScorePageFragment> fragments = new ArrayList<>();

        // SparseArray keeps its keys sorted, so the list is in page order. Keys whose fragment is
        // null are skipped.
        for (int i = 0; i < scorePageFragments.size(); ++i) {
            ScorePageFragment fragment = getScorePage(scorePageFragments.keyAt(i));
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * Get a score page fragment currently in the pager for a specific position.
     *
     * @param position the position of the fragment.
     * @return the fragment object.  Returns null if the fragment is not in the
     * pager.
     */
    public ScorePageFragment getScorePage(int position) {
        Log.d("ScorePageAdapter", "inside getScorePage [" + position + "]");

        return scorePageFragments.get(position);
    }

    /**
     * Set the ScoresModel object from which the score pages come.
     *
     * @param scoresModel the model.
     */
    public void setScoresModel(ScoresModel scoresModel) {
        int index = 0;
        // Live fragments are relabelled in place. Fragments at positions beyond the new list are
        // left untouched.
        scorePages = scoresModel.getScorePages();
        for (ScorePage scorePage : scorePages) {
            ScorePageFragment scorePageFragment = getScorePage(index);
            if (scorePageFragment != null) {
                scorePageFragment.setPageLabel(scorePage.getHeader());
            }
            ++index;
        }

        notifyDataSetChanged();
    }

    /**
     * Set the pending view that is handed to the page at the given position
     * when it is instantiated.
     *
     * @param pendingPosition the score page position associated with the view.
     * @param pendingView the view to assign to the candidate page.
     */
    public void setPendingView(int pendingPosition, View pendingView) {
        // Replaces any view still pending for another position.
        this.pendingPosition = pendingPosition;
        this.pendingView = pendingView;
    }
}
