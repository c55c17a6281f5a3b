/*
 * Prepares a PosIdSelectDialogFragment for use. onCreate injects the shared app object and a
 * NetManager tied to the hosting activity, and onCreateView inflates the POS ID layout.
 * onViewCreated then triggers onViewChanged, which looks up the radio group, binds the confirm and
 * close buttons and calls init(). drawPosList is routed through a main-thread Handler, so the base
 * drawing always runs on the UI thread, whichever thread calls it. builder() creates instances
 * with an empty argument Bundle.
 */
package com.obvitro.upsalon.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.POSInfo;
import com.obvitro.upsalon.sync.NetManager_;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app and NetManager, inflates login_select_posid_dlg_frag, binds the
 * radio group, confirm and close buttons, calls init(), and posts drawPosList to the UI thread.
 */
public final class PosIdSelectDialogFragment_
    extends PosIdSelectDialogFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so everything posted through it runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ attach to
        // onViewChangedNotifier_. The earlier notifier comes back once super.onCreate returns.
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
            contentView_ = inflater.inflate(R.layout.login_select_posid_dlg_frag, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getActivity() is already set when onCreate runs, because a fragment is attached to its
        // activity before it is created.
        netMgr = NetManager_.getInstance_(getActivity());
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
        // Null if the layout lacks posid_radioGroup, and the cast fails only if that id belongs to
        // a view of another type.
        posid_radioGroup = ((RadioGroup) hasViews.findViewById(R.id.posid_radioGroup));
        View view = hasViews.findViewById(R.id.dialog_confirm_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PosIdSelectDialogFragment_.this.onClickConfirmBtn();
                }

            }
            );
        }
        // The same local is reused for the close button, and each missing button simply goes
        // unbound.
        view = hasViews.findViewById(R.id.close_btn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PosIdSelectDialogFragment_.this.onClickExitBtn();
                }

            }
            );
        }
        // Called last so init() finds the radio group and both click listeners already in place.
        init();
    }

    @Override
    public void drawPosList(final List<POSInfo> posList) {
        // Always posts, even from the UI thread, so the list is drawn on a later loop pass after
        // the current message finishes. posList is the caller's list, not a copy.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                PosIdSelectDialogFragment_.super.drawPosList(posList);
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public PosIdSelectDialogFragment build() {
            PosIdSelectDialogFragment_ fragment_ = new PosIdSelectDialogFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
