/*
 * Generated view subclass that makes ChoiceSlipItemView usable from code. Each constructor calls
 * init_, which creates the preferences helper, takes the application and CommonUtil singletons,
 * and registers this view with its own OnViewChangedNotifier. onFinishInflate inflates the slip
 * layout once and notifies the notifier; onViewChanged then looks up the eight child views and
 * calls init, which creates and attaches the order list adapter. Instances must come from build,
 * which calls onFinishInflate at once, so every field is ready when build returns and setOrderH
 * and setTheme can be called next.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceSlipItemView_
    extends ChoiceSlipItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again and creating a second
     * adapter.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChoiceSlipItemView_(Context context) {
        super(context);
        init_();
    }

    public ChoiceSlipItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ChoiceSlipItemView build(Context context) {
        ChoiceSlipItemView_ instance = new ChoiceSlipItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.choice_slip_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored at the end so an enclosing component that is being
        // built keeps receiving its own view events.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ChoiceSlipItemView build(Context context, AttributeSet attrs) {
        ChoiceSlipItemView_ instance = new ChoiceSlipItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderUnitPriceTitle = ((TextView) hasViews.findViewById(R.id.orderUnitPriceTitle));
        orderTitleFrm = hasViews.findViewById(R.id.orderTitleFrm);
        orderQtyTitle = ((TextView) hasViews.findViewById(R.id.orderQtyTitle));
        orderListView = ((ListView) hasViews.findViewById(R.id.orderListView));
        slipCheck = ((CheckBox) hasViews.findViewById(R.id.slipCheck));
        totalDue = ((TextView) hasViews.findViewById(R.id.totalDue));
        orderItemnameTitle = ((TextView) hasViews.findViewById(R.id.orderItemnameTitle));
        orderPriceTitle = ((TextView) hasViews.findViewById(R.id.orderPriceTitle));
        // init runs only after all eight view fields are assigned, because it sets the adapter on
        // orderListView.
        init();
    }

}
