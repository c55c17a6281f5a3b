/*
 * Wires the room-status dialog fragment's views and button clicks for the AndroidAnnotations
 * view-injection mechanism. onCreate briefly makes onViewChangedNotifier_ current so init_ can
 * register this object as its listener and set defaultApp, then restores the previous notifier.
 * onCreateView keeps the root view in contentView_, and findViewById searches that view.
 * onViewCreated fires the notifier, which calls onViewChanged to bind the widget fields, attach
 * the click handlers and finally run init(). builder() creates instances with an empty argument
 * Bundle.
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryRoomStatusDlgFragment_
    extends SummaryRoomStatusDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ runs so that registerOnViewChangedListener
        // attaches this listener to onViewChangedNotifier_; restoring the previous one afterwards
        // leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has stored a root view, lookups return null, so onViewChanged would
        // leave every widget field null and attach no listeners.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass may return no view, so the room status layout is inflated instead,
        // unattached, since the fragment manager adds it to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_room_status_fragment, container, false);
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
        // This runs after contentView_ is set, so the lookups in onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives one of these ids to a different
        // widget type.
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        doneBtn = ((Button) hasViews.findViewById(R.id.doneBtn));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvServiceTime = ((TextView) hasViews.findViewById(R.id.tvServiceTime));
        lvRoomStatus = ((ListView) hasViews.findViewById(R.id.lvRoomStatus));
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            // The null check lets a layout without this button still bind.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SummaryRoomStatusDlgFragment_.this.onClickCancel();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.doneBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SummaryRoomStatusDlgFragment_.this.onClickDone();
                    }

                }
                );
            }
        }
        // init() runs last, so it can rely on every field bound above.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SummaryRoomStatusDlgFragment build() {
            SummaryRoomStatusDlgFragment_ fragment_ = new SummaryRoomStatusDlgFragment_();
            // The Bundle is always empty because the builder offers no setters.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
