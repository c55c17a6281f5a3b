/*
 * Wraps CustomerPointAddDlgFragment with injection, layout and binding steps, and moves showToast
 * onto the main thread. onCreate registers the fragment on its own notifier while init_ fetches
 * DefaultApp, CommonUtil and NetManager. onViewCreated fires that notifier, so onViewChanged binds
 * the quantity texts, NumPadLayout and modeChange toggle, wires the exit button and calls init().
 * showToast may be called from any thread: it queues the parent's showToast on a main-looper
 * Handler and returns at once.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerPointAddDlgFragment_
    extends CustomerPointAddDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the same change_qty_dlg_fragment layout used by the quantity dialog,
            // so the ids looked up below are resolved in that layout.
            contentView_ = inflater.inflate(R.layout.change_qty_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getActivity());
        // NetManager is fetched with the other helpers, before super.onCreate runs.
        mNetMgr = NetManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        newQtyTextView = ((TextView) hasViews.findViewById(R.id.newQtyTextView));
        titleTextView = ((TextView) hasViews.findViewById(R.id.titleTextView));
        qtyTextView = ((TextView) hasViews.findViewById(R.id.qtyTextView));
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        // The toggle is cast to ToggleButton; if the id is absent, the field stays null.
        modeChange = ((ToggleButton) hasViews.findViewById(R.id.modeChange));
        {
            View view = hasViews.findViewById(R.id.changeQtyExitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerPointAddDlgFragment_.this.onClickChangeQtyExitBtn();
                    }

                }
                );
            }
        }
        init();
    }

    @Override
    public void showToast(final PointCardIssueResponse res) {
        // The call returns before the toast is shown. The parent's method runs later on the UI
        // thread with the same response object, captured as final.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // Calling through super reaches the parent's showToast directly, so the task does
                // not post itself again.
                CustomerPointAddDlgFragment_.super.showToast(res);
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public CustomerPointAddDlgFragment build() {
            CustomerPointAddDlgFragment_ fragment_ = new CustomerPointAddDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
