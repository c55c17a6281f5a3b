/*
 * Subclass of KitchenmemoGrpView that inflates setmenu_group_view into itself, binds the five text
 * and grid fields by id and supplies the CommonUtil bean. The child views exist only after
 * onFinishInflate, which build calls at once. Code that creates rows should therefore use build
 * before calling init.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KitchenmemoGrpView_ extends KitchenmemoGrpView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures inflation and binding happen only on the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KitchenmemoGrpView_(Context context) {
        super(context);
        init_();
    }

    public KitchenmemoGrpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Returns a view whose child fields are already bound; KitchenmemoGrpListAdapter creates its
     * rows this way.
     */
    public static KitchenmemoGrpView build(Context context) {
        KitchenmemoGrpView_ instance = new KitchenmemoGrpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added under this view, then registered listeners, this
            // view included, receive onViewChanged.
            inflate(getContext(), R.layout.setmenu_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // commonUtil is set here, during construction, before any layout is inflated.
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static KitchenmemoGrpView build(Context context, AttributeSet attrs) {
        KitchenmemoGrpView_ instance = new KitchenmemoGrpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Any id missing from the layout leaves its field null, and init would then dereference it.
     */
    public void onViewChanged(HasViews hasViews) {
        totalSelectableCount = ((TextView) hasViews.findViewById(R.id.totalSelectableCount));
        currentSelectedCount = ((TextView) hasViews.findViewById(R.id.currentSelectedCount));
        gridSetMember = ((GridView) hasViews.findViewById(R.id.gridSetMember));
        setLevelName = ((TextView) hasViews.findViewById(R.id.setLevelName));
        selectionDivider = ((TextView) hasViews.findViewById(R.id.selectionDivider));
    }
}
