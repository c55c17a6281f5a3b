/*
 * Shows one notice's details in a fragment and closes when the exit button is pressed. During
 * onCreate it copies the currentEmpCode argument and sets commonUtil and defaultApp. After the
 * view exists, onViewChanged binds the text views, attaches the click handler and calls init().
 * Callers build it with builder().currentEmpCode(code).build(), which stores the code under the
 * same key that injectFragmentArguments_ reads. setNoticeData is overridden so the base work
 * always runs later on the main thread.
 */
package com.obvitro.upsalon.dashboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the currentEmpCode argument, injects CommonUtil and the app, inflates
 * dashboard_notice_detail, binds its views and the exit button, calls init(), and posts
 * setNoticeData() to the UI thread.
 */
public final class NoticeDlgFragment_
    extends NoticeDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by FragmentBuilder_.currentEmpCode and injectFragmentArguments_; changing it on
     * only one side would leave currentEmpCode unset.
     */
    public static final String CURRENT_EMP_CODE_ARG = "currentEmpCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier for the duration of init_ and super.onCreate so the
        // listener registration in init_ goes to it; the previous notifier is put back afterwards.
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
            contentView_ = inflater.inflate(R.layout.dashboard_notice_detail, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read first, so currentEmpCode is already set by the time super.onCreate
        // runs.
        injectFragmentArguments_();
        // getActivity() is called here, during onCreate, when the fragment is already attached to
        // its activity.
        commonUtil = CommonUtil_.getInstance_(getActivity());
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so neither the bound views nor init() are ready before this
        // call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_notice_main_title = ((TextView) hasViews.findViewById(R.id.tv_notice_main_title));
        tv_notice_title_label = ((TextView) hasViews.findViewById(R.id.tv_notice_title_label));
        tv_notice_contents_label = ((TextView) hasViews.findViewById(R.id.tv_notice_contents_label));
        tv_notice_ending_date_label = ((TextView) hasViews.findViewById(R.id.tv_notice_ending_date_label));
        tv_notice_writer = ((TextView) hasViews.findViewById(R.id.tv_notice_writer));
        tv_notice_title = ((TextView) hasViews.findViewById(R.id.tv_notice_title));
        tv_notice_type = ((TextView) hasViews.findViewById(R.id.tv_notice_type));
        tv_notice_contents = ((TextView) hasViews.findViewById(R.id.tv_notice_contents));
        tv_notice_ending_date = ((TextView) hasViews.findViewById(R.id.tv_notice_ending_date));
        tv_notice_date = ((TextView) hasViews.findViewById(R.id.tv_notice_date));
        bt_notice_exit = ((Button) hasViews.findViewById(R.id.bt_notice_exit));
        // The button is looked up again as a plain View; if the layout lacks it, no listener is
        // set and bt_notice_exit stays null.
        View view = hasViews.findViewById(R.id.bt_notice_exit);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NoticeDlgFragment_.this.OnCloseBtnClick();
                }

            }
            );
        }
        init();
    }

    @Override
    public void setNoticeData() {
        // Always deferred: even when called on the UI thread, the base setNoticeData runs only
        // after the current message finishes, so the views are not filled yet when this method
        // returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NoticeDlgFragment_.super.setNoticeData();
            }

        }
        );
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no such key, currentEmpCode keeps whatever value it already had.
        if (args_!= null) {
            if (args_.containsKey(CURRENT_EMP_CODE_ARG)) {
                currentEmpCode = args_.getString(CURRENT_EMP_CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public NoticeDlgFragment build() {
            NoticeDlgFragment_ fragment_ = new NoticeDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Returns this so the call can be chained before build().
         */
        public FragmentBuilder_ currentEmpCode(String currentEmpCode) {
            args_.putString(CURRENT_EMP_CODE_ARG, currentEmpCode);
            return this;
        }

    }

}
