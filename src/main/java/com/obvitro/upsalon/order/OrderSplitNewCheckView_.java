/*
 * Wraps OrderSplitNewCheckView so that its fields and click handlers are filled in once its layout
 * is in place. Construction registers the instance as a listener on its own OnViewChangedNotifier.
 * onFinishInflate then inflates split_new_check_view into the view itself and fires that notifier.
 * The notifier calls back onViewChanged, which looks up the title views, attaches three click
 * handlers and ends with initialOrderItemViewList. Code that creates the view directly should use
 * build(), because a view made with new gets no onFinishInflate from the framework and its fields
 * would stay unset.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSplitNewCheckView_
    extends OrderSplitNewCheckView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout's children are added only once, however many times the
     * method runs.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderSplitNewCheckView_(Context context) {
        super(context);
        init_();
    }

    public OrderSplitNewCheckView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderSplitNewCheckView build(Context context) {
        OrderSplitNewCheckView_ instance = new OrderSplitNewCheckView_(context);
        // A view created in code is never inflated by the framework. This call adds the layout and
        // binds the fields before the caller receives the instance.
        instance.onFinishInflate();
        return instance;
    }

    public static OrderSplitNewCheckView build(Context context, AttributeSet attrs) {
        OrderSplitNewCheckView_ instance = new OrderSplitNewCheckView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.split_new_check_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's hook runs on every call. On the first call it runs after binding, so the
        // parent sees populated fields.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns whichever notifier was current. That lets the listener land on
        // this instance's own notifier, after which the previous one is put back and the shared
        // global state is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_split_new_title_bg = ((RelativeLayout) hasViews.findViewById(R.id.tv_split_new_title_bg));
        tv_split_new_title = ((TextView) hasViews.findViewById(R.id.tv_split_new_title));
        {
            // The left and right buttons share onClickItemListButtons, which tells them apart by
            // the view it receives. If an id is missing from the layout, that button simply gets
            // no listener.
            View view = hasViews.findViewById(R.id.orderitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitNewCheckView_.this.onClickItemListButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.orderitemMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitNewCheckView_.this.onClickItemListButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.splitCloseX);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitNewCheckView_.this.onClickSplitCloseX(view);
                    }

                }
                );
            }
        }
        // Runs last so the fields bound above are already set when it executes.
        initialOrderItemViewList();
    }

}
