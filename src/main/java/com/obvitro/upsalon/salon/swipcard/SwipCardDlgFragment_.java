/*
 * Wires up a card swipe dialog fragment with a text input, a label, a cancel button and an image
 * done button. onCreate injects the app singleton and registers this fragment with its own
 * notifier, and onCreateView inflates the layout unless the superclass supplies a view.
 * onViewCreated fires the notifier, so onViewChanged binds the four views, attaches cancel and
 * done handlers and calls init(). The builder makes instances with an empty argument bundle.
 */
package com.obvitro.upsalon.salon.swipcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwipCardDlgFragment_
    extends SwipCardDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier routes init_'s registration to this fragment's notifier;
        // the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate so defaultApp is ready for it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has produced a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A superclass view is kept; otherwise the layout is inflated without attaching, as the
        // fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_swipcard_fragment, container, false);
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
        // Fires onViewChanged after the superclass's view setup has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        etSwipCard = ((EditText) hasViews.findViewById(R.id.etSwipCard));
        tvSwipCard = ((TextView) hasViews.findViewById(R.id.tvSwipCard));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        // The done control is an ImageButton, unlike the cancel Button, and the cast must match
        // the layout's view type or it throws ClassCastException.
        doneBtn = ((ImageButton) hasViews.findViewById(R.id.doneBtn));
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            // A missing view gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SwipCardDlgFragment_.this.OnClickCancelBtn();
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
                        SwipCardDlgFragment_.this.OnClickDoneBtn();
                    }

                }
                );
            }
        }
        // init() runs after all fields and both handlers are set.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SwipCardDlgFragment build() {
            SwipCardDlgFragment_ fragment_ = new SwipCardDlgFragment_();
            // No arguments are ever added, so the bundle is empty.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
