/*
 * A subclass that builds SetmenuGrpView in code. Its constructors inject the app object and the
 * CommonUtil bean. Its first onFinishInflate inflates the group layout and binds the header labels
 * and the member grid by id. Binding does not call init; the list adapter calls init(setitem) and
 * then setCallback after build returns, and init needs the grid and labels already bound.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetmenuGrpView_ extends SetmenuGrpView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call neither inflates the layout again nor
     * rebinds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SetmenuGrpView_(Context context) {
        super(context);
        init_();
    }
    ;

    public SetmenuGrpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
    ;

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setmenu_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Views made in code never get onFinishInflate from the framework, so build calls it to
     * inflate and bind before returning the view.
     */
    public static SetmenuGrpView build(Context context) {
        SetmenuGrpView_ instance = new SetmenuGrpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * This view's notifier is current only while the view registers, and restoring the previous
     * one keeps the swap from outlasting the constructor.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // CommonUtil_.getInstance_ receives the view's context, unlike the app object, which comes
        // from a getInstance that takes no context.
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SetmenuGrpView build(Context context, AttributeSet attrs) {
        SetmenuGrpView_ instance = new SetmenuGrpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        currentSelectedCount = (TextView) hasViews.findViewById(R.id.currentSelectedCount);
        gridSetMember = (GridView) hasViews.findViewById(R.id.gridSetMember);
        setLevelName = (TextView) hasViews.findViewById(R.id.setLevelName);
        totalSelectableCount = (TextView) hasViews.findViewById(R.id.totalSelectableCount);
    }

}
