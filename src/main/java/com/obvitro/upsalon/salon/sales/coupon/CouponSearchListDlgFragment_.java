/*
 * Wires up a coupon search dialog fragment that shows package and coupon results in two list
 * views. onCreate injects the app singleton, a utility object and both list adapters, and
 * registers this fragment with its own notifier. onCreateView inflates the dialog layout unless
 * the superclass supplies a view. onViewCreated then fires the notifier, so onViewChanged binds
 * the title labels and lists, hooks the cancel button to onClickExitBtn and calls init().
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.salon.sales.coupon.CouponSearchCouponListAdapter_;
import com.obvitro.upsalon.salon.sales.coupon.CouponSearchPackageListAdapter_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponSearchListDlgFragment_
    extends CouponSearchListDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registration in init_ target this fragment's own
        // notifier; the old one is restored after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the helpers and adapters already exist when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefer the superclass's view; otherwise inflate the layout without attaching it, since
        // the fragment manager places it in the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_sales_coupon_search_list_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getActivity() serves as the context; by onCreate the fragment is already attached to its
        // activity.
        commonUtil = CommonUtil_.getInstance_(getActivity());
        couponSearchPackageListAdapter = CouponSearchPackageListAdapter_.getInstance_(getActivity());
        couponSearchCouponListAdapter = CouponSearchCouponListAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvPackageTitle = ((TextView) hasViews.findViewById(R.id.tvPackageTitle));
        tvCouponTitle = ((TextView) hasViews.findViewById(R.id.tvCouponTitle));
        lvSearchPackage = ((ListView) hasViews.findViewById(R.id.lvSearchPackage));
        lvSearchCoupon = ((ListView) hasViews.findViewById(R.id.lvSearchCoupon));
        {
            // The cancel button gets a click handler but no field, and it calls onClickExitBtn. If
            // the layout lacks this id, nothing is attached.
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CouponSearchListDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        // Runs after all bindings so init() can use the lists and labels.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CouponSearchListDlgFragment build() {
            CouponSearchListDlgFragment_ fragment_ = new CouponSearchListDlgFragment_();
            // The argument bundle is always empty.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
