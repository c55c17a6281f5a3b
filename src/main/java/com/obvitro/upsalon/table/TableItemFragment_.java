/*
 * Extends TableItemFragment and fills in its dependencies, argument and view fields. onCreate
 * registers the fragment with its own OnViewChangedNotifier, copies the "tabGrpCode" argument into
 * tabGrpCode and takes the DefaultApp_ instance, all before the superclass onCreate runs. After
 * the view exists, onViewCreated fires the notifier, so onViewChanged looks up roomAreaFrm and
 * then calls init(). FragmentBuilder_ stores tabGrpCode in the arguments Bundle that this same
 * injection step reads back.
 */
package com.obvitro.upsalon.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableItemFragment_
    extends TableItemFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public static final String TAB_GRP_CODE_ARG = "tabGrpCode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes registerOnViewChangedListener inside init_ attach this fragment
        // to its own notifier. Putting the previous one back leaves the shared current notifier as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so tabGrpCode and defaultApp are already set when the
        // superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view, so lookups only work once the layout
        // is inflated.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is kept. The table_item_fragment layout is inflated
        // only when it returns null, with attachToRoot false because the fragment manager attaches
        // the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.table_item_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, so onViewChanged can find views in the
        // finished hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // If the Bundle or the key is missing, tabGrpCode keeps whatever value the superclass gave
        // it.
        if (args_!= null) {
            if (args_.containsKey(TAB_GRP_CODE_ARG)) {
                tabGrpCode = args_.getString(TAB_GRP_CODE_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // roomAreaFrm is null when the layout has no view with that id, and init() is still
        // called.
        roomAreaFrm = ((FrameLayout) hasViews.findViewById(R.id.roomAreaFrm));
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public TableItemFragment build() {
            TableItemFragment_ fragment_ = new TableItemFragment_();
            // The value goes in as a fragment argument rather than a field, so it is read back
            // through getArguments in injectFragmentArguments_.
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ tabGrpCode(String tabGrpCode) {
            args_.putString(TAB_GRP_CODE_ARG, tabGrpCode);
            return this;
        }

    }

}
