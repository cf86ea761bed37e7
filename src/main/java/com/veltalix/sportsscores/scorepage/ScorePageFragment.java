/*
 * Hosts one page of score content with left and right navigation buttons, a label and a
 * pull-to-refresh area. Callers may set the label, the button listener and the page view before
 * the view exists; these are held in fields and applied in onCreateView, after which the setters
 * write to the bound views directly. setPageView puts ListView content into the SwipeRefreshLayout
 * and any other view into the content LinearLayout, and clearContent removes either.
 * Pull-to-refresh is forwarded to a PageRefreshListener.
 */
package com.veltalix.sportsscores.scorepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.sportsscores.R;
import com.veltalix.sportsscores.widgets.loadingOverlay.LoadingOverlay;

public class ScorePageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The label text, click listener and page view are kept in fields so they can be set before
     * the view exists. onCreateView applies them.
     */
    private String pageLabelText = null;
    private View.OnClickListener clickListener;
    private View pendingView;
    /**
     * Set once setPageView has added a view; it tells the next setPageView to clear the old
     * content first.
     */
    private boolean hasContent = false;
    private PageRefreshListener pageListener;
    private Unbinder unbinder;

    public enum PagePosition {
        LEFT, CENTER, RIGHT
    }

    @BindView(R.id.content_view)
    LinearLayout contentView;

    @BindView(R.id.page_label)
    TextView pageLabel;

    @BindView(R.id.btnLeft)
    ImageButton btnLeft;

    @BindView(R.id.btnRight)
    ImageButton btnRight;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.pageLoadingOverlay)
    LoadingOverlay loadingOverlay;

    public ScorePageFragment() {
        // Keeps the instance, and so its stored fields, across configuration changes; the view is
        // still destroyed and inflated again, and bound again each time.
        setRetainInstance(true);
    }

    private void detachFromParent(View view) {
        // A view can have only one parent, so it is taken out of any earlier parent before being
        // added here.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Requires an arguments bundle holding the page position as an ordinal of PagePosition.
        int pagePos = getArguments().getInt(getString(R.string.score_page_state_key));

        View view = inflater.inflate(R.layout.fragment_score_page, container, false);
        unbinder = ButterKnife.bind(this, view);

        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);

        // The first page hides its left button and the last page hides its right one; the center
        // page shows both. INVISIBLE keeps the space, so the label does not shift.
        if (pagePos == PagePosition.LEFT.ordinal())
            btnLeft.setVisibility(View.INVISIBLE);
        else if (pagePos == PagePosition.RIGHT.ordinal())
            btnRight.setVisibility(View.INVISIBLE);

        pageLabel.setText(pageLabelText);
        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setOnRefreshListener(this);

        // A view passed to setPageView before the views were bound is added now, and the field is
        // released.
        if (pendingView != null) {
            setPageView(pendingView);
            pendingView = null;
        }

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields back to null, which is why the setters null-check them until the
        // next onCreateView.
        unbinder.unbind();
    }

    public void clearContent() {

        // Treats index 2 as the added page view, so the layout is expected to hold two fixed
        // children before it.
        if (contentView.getChildCount() == 3)
            contentView.removeViewAt(2);
        loadingOverlay.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        // setPageView inserts a ListView at index 0 of the refresh layout, so it is removed from
        // there when more than one child is present.
        if (refreshLayout.getChildCount() > 1)
            refreshLayout.removeViewAt(0);
        hasContent = false;
    }

    public void setOverlayVisibility(int visibility) {
        loadingOverlay.setVisibility(visibility);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        clickListener = listener;
        // Null until onCreateView binds the views; once bound, the listener is applied at once as
        // well as stored.
        if (btnLeft != null) {
            btnLeft.setOnClickListener(listener);
        }

        if (btnRight != null)
            btnRight.setOnClickListener(listener);
    }

    public void setPageListener(PageRefreshListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Sets the view for the content area, replacing any content that was set before.
     */
    public void setPageView(View view) {
        // Before onCreateView or after onDestroyView the view is only stored, and onCreateView
        // adds it later.
        if (contentView == null) {
            pendingView = view;
            return;
        }
        detachFromParent(view);
        if (hasContent)
            clearContent();


        // A ListView goes into the refresh layout, any other view into the content view.
        if (view instanceof ListView) {
            // Index 0 places the list ahead of the refresh layout's other child, and clearContent
            // removes it from that same index.
            refreshLayout.addView(view, 0);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            contentView.addView(view);
        }

        hasContent = true;
    }

    public void setPageLabel(String text) {
        pageLabelText = text;
        if (pageLabel != null)
            pageLabel.setText(text);
    }

    @Override
    public void onRefresh() {
        if (pageListener != null)
            pageListener.onPageRefresh();

        // Stops the spinner right after notifying, without waiting for any reload the listener may
        // start.
        refreshLayout.setRefreshing(false);
    }

    public interface PageRefreshListener {
        void onPageRefresh();
    }

}
