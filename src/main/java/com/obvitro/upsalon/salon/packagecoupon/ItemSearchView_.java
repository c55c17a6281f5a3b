/*
 * Subclass that inflates item_search_view into itself, binds the view fields and the search click,
 * injects defaultApp, and then runs init. Each constructor registers this view with its own
 * notifier. onFinishInflate inflates the layout and notifies, which calls onViewChanged, so the
 * fields are set before init reads them.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.salon.IndexableListView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemSearchView_ extends ItemSearchView implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, since build calls onFinishInflate and the framework also
     * calls it for views inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemSearchView_(Context context) {
        super(context);
        init_();
    }

    public ItemSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views created in code get no framework onFinishInflate call, so build makes that call
     * directly.
     */
    public static ItemSearchView build(Context context) {
        ItemSearchView_ instance = new ItemSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_search_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below goes to it, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemSearchView build(Context context, AttributeSet attrs) {
        ItemSearchView_ instance = new ItemSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnSearch = ((Button) hasViews.findViewById(R.id.btnSearch));
        etSearch = ((EditText) hasViews.findViewById(R.id.etSearch));
        lvSearch = ((IndexableListView) hasViews.findViewById(R.id.lvSearch));
        View view_btnSearch = hasViews.findViewById(R.id.btnSearch);
        // The click listener is attached only if the layout contains the button.
        if (view_btnSearch!= null) {
            view_btnSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBtnSearch();
                }
            }
            );
        }
        // init runs last, after all three fields are bound.
        init();
    }
}
