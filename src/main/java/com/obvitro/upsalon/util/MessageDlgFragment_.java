/*
 * Sets up a message dialog fragment in stages. onCreate injects the app object and CommonUtil,
 * onCreateView inflates the layout, and onViewCreated fires this instance's notifier. The notifier
 * calls onViewChanged, which looks up the views, wires the OK, cancel and exit clicks to
 * base-class handlers and runs init(). The notifier is reached only because onCreate makes it the
 * current one while init_ registers the listener, so onCreate must run before the view exists.
 */
package com.obvitro.upsalon.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the app and CommonUtil, inflates message_dlg_fragment, binds the title,
 * message and buttons, then calls init(). Instances come from builder().
 */
public final class MessageDlgFragment_
    extends MessageDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view set in onCreateView. findViewById searches only below it, so any lookup made
     * earlier, including during the base class's onCreate, returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current and returns the one it replaced,
        // so registerOnViewChangedListener in init_ lands on this fragment's own notifier. The old
        // one is put back after super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base class's onCreate already sees defaultApp and
        // commonUtil set. getActivity() works here because a fragment is attached before onCreate.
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
            contentView_ = inflater.inflate(R.layout.message_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged at the first point where findViewById can find anything.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast needs the view with that id to have that type; an id missing from the layout
        // leaves its field null.
        ll_inner_contents = ((LinearLayout) hasViews.findViewById(R.id.ll_inner_contents));
        ivTitleIcon = ((ImageView) hasViews.findViewById(R.id.ivTitleIcon));
        titleNameView = ((TextView) hasViews.findViewById(R.id.titleNameView));
        msgTxtView = ((TextView) hasViews.findViewById(R.id.msgTxtView));
        okBtn = ((Button) hasViews.findViewById(R.id.okBtn));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        View view = hasViews.findViewById(R.id.okBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageDlgFragment_.this.onClickOkBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.cancelBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageDlgFragment_.this.onClickCancelBtn();
                }

            }
            );
        }
        // The exit button gets a click handler but no field, so the base class reaches it only
        // through onClickExitBtn.
        view = hasViews.findViewById(R.id.exitBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageDlgFragment_.this.onClickExitBtn();
                }

            }
            );
        }
        // Called last, after every field and listener is set, so init() can use the bound views.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public MessageDlgFragment build() {
            MessageDlgFragment_ fragment_ = new MessageDlgFragment_();
            // The bundle is empty, but setting it still gives the fragment a non-null arguments
            // bundle.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
