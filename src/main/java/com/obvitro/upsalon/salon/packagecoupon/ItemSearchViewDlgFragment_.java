/*
 * Wires up a dialog fragment that holds an item search view with cancel and done buttons. onCreate
 * injects the app singleton and registers this fragment with its own notifier. onCreateView
 * inflates the layout when the superclass returns no view. onViewCreated then fires the notifier,
 * so onViewChanged binds the buttons and search view, attaches the click handlers and finally
 * calls init(). Instances come from the builder with an empty argument bundle.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemSearchViewDlgFragment_
    extends ItemSearchViewDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired from onViewCreated to run onViewChanged, with this fragment as the source of views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is static library state. Swapping in this instance's notifier makes
        // the registration inside init_ land on it, and restoring the previous one afterwards
        // leaves other components' setup unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so defaultApp is already set if the superclass's onCreate
        // reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run there is no view tree, so lookups return null instead of
        // failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. The layout is inflated only when that is
        // null, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.item_searchview_fragment, container, false);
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
        // Runs after the superclass so onViewChanged sees the finished view; findViewById works
        // here because contentView_ was stored in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id, leaving the field null.
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        doneBtn = ((Button) hasViews.findViewById(R.id.doneBtn));
        searchView1 = ((ItemSearchView) hasViews.findViewById(R.id.searchView1));
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            // A missing view simply gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ItemSearchViewDlgFragment_.this.OnClickCancelBtn();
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
                        ItemSearchViewDlgFragment_.this.OnClickDoneBtn();
                    }

                }
                );
            }
        }
        // Called last so the subclass's setup sees every field bound and both handlers attached.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public ItemSearchViewDlgFragment build() {
            ItemSearchViewDlgFragment_ fragment_ = new ItemSearchViewDlgFragment_();
            // No builder method adds entries, so build() always yields a fragment with an empty
            // argument bundle.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
