/*
 * Shows the dashboard screen and wires its views in a fixed lifecycle order. onCreate sets the app
 * field while this fragment's notifier is installed. onCreateView then inflates the layout and
 * keeps it in contentView_. onViewCreated fires the notifier, which runs onViewChanged to look up
 * the views and call init(). findViewById searches only contentView_, so it returns null until
 * onCreateView has run.
 */
package com.obvitro.upsalon.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app, inflates dashboard_fragment, binds the grid, the store, POS and
 * clock labels and the notice banner, then calls init(). Instances come from builder().
 */
public final class DashboardFragment_
    extends DashboardFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is static and current for the thread; swapping in this fragment's own one
        // makes the registration in init_ land on it. The previous notifier is restored after
        // super.onCreate so objects created later are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.dashboard_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after super.onViewCreated, so view lookups see the inflated layout; until this
        // point the bound view fields are still null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null rather than throwing, and init() runs last so it sees
        // every field already assigned.
        dashboardLayout = ((FrameLayout) hasViews.findViewById(R.id.dashboardLayout));
        storeName = ((TextView) hasViews.findViewById(R.id.storeName));
        posName = ((TextView) hasViews.findViewById(R.id.posName));
        timeTxt = ((TextView) hasViews.findViewById(R.id.timeTxt));
        llNoticeLayout = ((LinearLayout) hasViews.findViewById(R.id.llNoticeLayout));
        ivNotice = ((ImageView) hasViews.findViewById(R.id.ivNotice));
        noticeType = ((TextView) hasViews.findViewById(R.id.noticeType));
        noticeDate = ((TextView) hasViews.findViewById(R.id.noticeDate));
        noticeTitle = ((TextView) hasViews.findViewById(R.id.noticeTitle));
        noticeTxt = ((TextView) hasViews.findViewById(R.id.noticeTxt));
        init();
    }

    public static class FragmentBuilder_ {

        /**
         * build sets this Bundle, which stays empty, as the fragment's arguments.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public DashboardFragment build() {
            DashboardFragment_ fragment_ = new DashboardFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
