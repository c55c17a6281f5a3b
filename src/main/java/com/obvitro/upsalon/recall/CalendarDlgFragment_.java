/*
 * Builds the recall calendar screen on top of CalendarDlgFragment using AndroidAnnotations view
 * injection. onCreate registers this object with its own notifier and injects the app singleton.
 * onCreateView inflates the layout. onViewCreated then fires onViewChanged, which binds the month
 * buttons, title and day grid, wires their clicks to the base class handlers and finally calls
 * init(). FragmentBuilder_ creates instances with an empty argument bundle.
 */
package com.obvitro.upsalon.recall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app, inflates recall_calendar_fragment, binds the month buttons, title
 * and day grid with their clicks, then calls init().
 */
public final class CalendarDlgFragment_
    extends CalendarDlgFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the listener registration inside init_ lands
        // on it, then restores the previous notifier afterwards so that other components are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first, so _defaultApp is already set by the time the base class's onCreate
        // executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a view this returns null, and the null checks in
        // onViewChanged rely on that.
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
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.recall_calendar_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after onCreateView, because onViewChanged looks views up through contentView_
        // via findViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain casts, so each id must map to a view of the matching class in
        // recall_calendar_fragment or a ClassCastException is thrown.
        recall_calendal_nextbtn = ((Button) hasViews.findViewById(R.id.recall_calendal_nextbtn));
        recall_calendal_beforebtn = ((Button) hasViews.findViewById(R.id.recall_calendal_beforebtn));
        recall_calendal_title = ((TextView) hasViews.findViewById(R.id.recall_calendal_title));
        recall_calendal_gridview = ((GridView) hasViews.findViewById(R.id.recall_calendal_gridview));
        // The previous and next buttons share onClickNextBefore and pass the clicked view, so the
        // base class tells the direction apart by which view it receives.
        View view = hasViews.findViewById(R.id.recall_calendal_beforebtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CalendarDlgFragment_.this.onClickNextBefore(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.recall_calendal_nextbtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CalendarDlgFragment_.this.onClickNextBefore(view);
                }

            }
            );
        }
        {
            // The grid is looked up again as a generic AdapterView; the handler receives only the
            // tapped cell's position, not the view or the id.
            AdapterView<?> adapterView = ((AdapterView<?> ) hasViews.findViewById(R.id.recall_calendal_gridview));
            if (adapterView!= null) {
                adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CalendarDlgFragment_.this.onClickGridView(position);
                    }

                }
                );
            }
        }
        // Runs last, after every field is bound and every listener is set, so init() can use all
        // of them.
        init();
    }

    public static class FragmentBuilder_ {

        /**
         * Empty when build() is called, so the fragment is created without arguments.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public CalendarDlgFragment build() {
            CalendarDlgFragment_ fragment_ = new CalendarDlgFragment_();
            // Arguments are attached right after construction, before the fragment can be added to
            // a manager.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
