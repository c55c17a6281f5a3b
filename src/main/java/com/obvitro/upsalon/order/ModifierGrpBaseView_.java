/*
 * Builds ModifierGrpBaseView in code and inflates its layout. The constructors run init_, which
 * injects defaultApp, commonUtil and a new entity adapter and registers this view on its own
 * notifier. build then calls onFinishInflate, which inflates modifiermenu_group_view into this
 * view once. It then fires the notifier so that onViewChanged can fill the five child-view fields.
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

public final class ModifierGrpBaseView_
        extends ModifierGrpBaseView
        implements HasViews, OnViewChangedListener {
    /**
     * Guards the inflation so that a second onFinishInflate call does not add the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModifierGrpBaseView_(Context context) {
        super(context);
        init_();
    }

    public ModifierGrpBaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ModifierGrpBaseView build(Context context) {
        ModifierGrpBaseView_ instance = new ModifierGrpBaseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating must come before the notifier fires, since onViewChanged looks up the
            // child views in this layout.
            inflate(getContext(), R.layout.modifiermenu_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only while registering and injecting, then restored,
        // so this view's listener stays on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        // Each group view gets its own entity adapter, so grids never share a list.
        modifieritmEntityAdapter = ModifierEntityBaseListAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ModifierGrpBaseView build(Context context, AttributeSet attrs) {
        ModifierGrpBaseView_ instance = new ModifierGrpBaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        maxSelectableCount = ((TextView) hasViews.findViewById(R.id.maxSelectableCount));
        currentSelectedCount = ((TextView) hasViews.findViewById(R.id.currentSelectedCount));
        minSelectableCount = ((TextView) hasViews.findViewById(R.id.minSelectableCount));
        gridModifierEntity = ((GridView) hasViews.findViewById(R.id.gridModifierEntity));
        setLevelName = ((TextView) hasViews.findViewById(R.id.setLevelName));
    }

}
