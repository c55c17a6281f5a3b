/*
 * Subclass of ChoiceDlgFragment that supplies its dependencies, layout, view fields and click
 * handlers through the AndroidAnnotations view-notification API. onCreate installs this fragment's
 * notifier while init_ registers the fragment as a listener and fills myPrefs, commonUtil and
 * defaultApp. onCreateView picks the root view, and onViewCreated then fires onViewChanged, which
 * binds the two buttons and two layouts, hooks their clicks to onClickSelectBtn and
 * onClickCancelBtn, and finally calls init(). Instances come from builder(), which hands over an
 * empty argument bundle.
 */
package com.obvitro.upsalon.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceDlgFragment_
    extends ChoiceDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view kept from onCreateView; the findViewById override searches only inside it and
     * returns null until a view exists.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // fragment's own notifier must be swapped in first and the previous one put back after
        // super.onCreate.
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
        // A non-null view from the superclass wins; the choice_dlg_fragment layout is inflated
        // only as a fallback, with attachToRoot false so the container is not modified here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.choice_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        myPrefs = new MyPrefs_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as HasViews, so every lookup in onViewChanged goes through the
        // findViewById override against contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null instead of failing, but an id bound
        // to a different view type throws ClassCastException here.
        selectBtn = ((Button) hasViews.findViewById(R.id.selectBtn));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        choiceAreaFrm = ((LinearLayout) hasViews.findViewById(R.id.choiceAreaFrm));
        choiceDlgFrm = ((LinearLayout) hasViews.findViewById(R.id.choiceDlgFrm));
        {
            View view = hasViews.findViewById(R.id.selectBtn);
            // The click listener is attached only when the id exists in the inflated layout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChoiceDlgFragment_.this.onClickSelectBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChoiceDlgFragment_.this.onClickCancelBtn();
                    }

                }
                );
            }
        }
        // init() runs after all four fields and both listeners are set, so it can use them.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public ChoiceDlgFragment build() {
            // Creating this subclass rather than ChoiceDlgFragment is what makes the injection
            // above run, even though the declared return type is the parent.
            ChoiceDlgFragment_ fragment_ = new ChoiceDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
