/*
 * Builds CustomerSearchItemView rows and binds their four text views. Each constructor runs init_,
 * which registers this view on its own notifier and injects the app singleton. onFinishInflate
 * inflates the row layout into this view once and fires the notifier, which calls onViewChanged to
 * look up the text views. The static build methods call onFinishInflate themselves, because
 * constructing a view in code does not trigger it.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerSearchItemView_
    extends CustomerSearchItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate is reached both through build and
     * through the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomerSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public CustomerSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomerSearchItemView build(Context context) {
        CustomerSearchItemView_ instance = new CustomerSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.customer_serarch_listview, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass callback still runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped only for the registration and injection, then restored, so this
        // view's listener lands on its own notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomerSearchItemView build(Context context, AttributeSet attrs) {
        CustomerSearchItemView_ instance = new CustomerSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the matching field null, and init(customer) in the base class would
        // then throw when setting its text.
        cardNum = ((TextView) hasViews.findViewById(R.id.cardNum));
        phoneNum = ((TextView) hasViews.findViewById(R.id.phoneNum));
        customerName = ((TextView) hasViews.findViewById(R.id.customerName));
        mobileNum = ((TextView) hasViews.findViewById(R.id.mobileNum));
    }

}
