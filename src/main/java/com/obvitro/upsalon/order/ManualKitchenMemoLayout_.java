/*
 * Subclasses ManualKitchenMemoLayout to do its view wiring. Each constructor runs init_, which
 * registers this view with its own OnViewChangedNotifier and fetches the CommonUtil instance. The
 * first onFinishInflate inflates order_right_contents_kitchen_memo into this view and fires that
 * notifier. The notification reaches onViewChanged, which binds kitchenMemoListView and only then
 * calls the parent's init, so init always sees a bound list. The build factories call
 * onFinishInflate themselves, because Android only calls it for views inflated from XML.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualKitchenMemoLayout_
    extends ManualKitchenMemoLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and listeners are notified at most once per
     * instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManualKitchenMemoLayout_(Context context) {
        super(context);
        init_();
    }

    public ManualKitchenMemoLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ManualKitchenMemoLayout build(Context context) {
        ManualKitchenMemoLayout_ instance = new ManualKitchenMemoLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_right_contents_kitchen_memo, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so registerOnViewChangedListener attaches to it. The
        // previous static notifier is then restored, so later registrations go back to whatever
        // was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ManualKitchenMemoLayout build(Context context, AttributeSet attrs) {
        ManualKitchenMemoLayout_ instance = new ManualKitchenMemoLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        kitchenMemoListView = ((ListView) hasViews.findViewById(R.id.kitchenMemoListView));
        init();
    }

}
