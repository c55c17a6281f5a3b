/*
 * Wraps the search-check dialog fragment so its view lookups, click handlers and app-singleton
 * injection run inside the Android fragment lifecycle. onCreate makes this fragment's own notifier
 * current, registers the fragment with it and injects _defaultApp before the base onCreate runs.
 * onCreateView keeps the root view that findViewById searches. onViewCreated fires the notifier,
 * whose onViewChanged callback binds the result message view, attaches the exit and search
 * handlers and then calls the base init(). Instances come from builder(), which sets an empty
 * argument bundle.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCashSearchCheckPayment_
    extends TenderCashSearchCheckPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; it stays null until then, so any lookup made earlier returns
     * null instead of throwing.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one, so the
        // registration inside init_ lands on this fragment's own notifier; the old notifier is put
        // back afterwards for whatever registers next.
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
        // A view supplied by the base class is kept; the layout is inflated only when that returns
        // null, with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_cash_kor_check_search, container, false);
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
        // Fires after the base onViewCreated, when contentView_ is already set, so lookups in
        // onViewChanged can find the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderCashSearchCheckPayment_.FragmentBuilder_ builder() {
        return new TenderCashSearchCheckPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id gives null, and the cast passes null through, so the field can end up null.
        tender_cash_kor_checksearch_resultmsg = ((TextView) hasViews.findViewById(R.id.tender_cash_kor_checksearch_resultmsg));
        {
            View view = hasViews.findViewById(R.id.tender_cash_kor_checksearch_exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashSearchCheckPayment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_cash_kor_checksearch_call);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderCashSearchCheckPayment_.this.onSearchBtn();
                    }

                }
                );
            }
        }
        // Runs last, so the base setup sees the bound result view and both click handlers already
        // in place.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderCashSearchCheckPayment build() {
            // The declared return type is the base class, but the object is this subclass, so the
            // injection and binding above still take effect.
            TenderCashSearchCheckPayment_ fragment_ = new TenderCashSearchCheckPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
