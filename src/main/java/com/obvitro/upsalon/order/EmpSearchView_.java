/*
 * Subclass of EmpSearchView that fills itself from the emp_search_view layout, binds its search
 * button, text field and indexed list to the parent's fields, and runs customerSearchCallback on a
 * background thread. Each constructor registers the view with its own OnViewChangedNotifier. The
 * first onFinishInflate then inflates the layout and fires that notifier, which calls
 * onViewChanged to bind fields and listeners and finally the parent's init. The static build
 * methods call onFinishInflate themselves, because a view created with new is never inflated by
 * the framework.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.salon.IndexableListView;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmpSearchView_
    extends EmpSearchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the inflate-and-bind step run only on the first onFinishInflate, so a second call from
     * the framework after a build call does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EmpSearchView_(Context context) {
        super(context);
        init_();
    }

    public EmpSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EmpSearchView build(Context context) {
        EmpSearchView_ instance = new EmpSearchView_(context);
        // Without this call a view made in code would have no children, and btnSearch, etEmpty
        // fields and lvSearch would stay null.
        instance.onFinishInflate();
        return instance;
    }

    public static EmpSearchView build(Context context, AttributeSet attrs) {
        EmpSearchView_ instance = new EmpSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.emp_search_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this view's own, so
        // registerOnViewChangedListener attaches to it. The previous one is restored afterwards so
        // views under construction elsewhere keep their own registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before the layout exists, so the parent can use defaultApp in init and in any
        // handler.
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnSearch = ((Button) hasViews.findViewById(R.id.btnSearch));
        etSearch = ((EditText) hasViews.findViewById(R.id.etSearch));
        lvSearch = ((IndexableListView) hasViews.findViewById(R.id.lvSearch));
        {
            // The list is looked up again as an AdapterView to attach the item listener; if the
            // layout has no such id the null check leaves the click unbound.
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.lvSearch));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only the row position is passed on; the adapter's row id is ignored.
                        EmpSearchView_.this.listViewItemClicked(position);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EmpSearchView_.this.onClickBtnSearch();
                    }

                }
                );
            }
        }
        // init runs last, after every field and listener above is assigned, so it can rely on
        // them.
        init();
    }

    @Override
    public void customerSearchCallback(final ICallback<CustomerSearchResponse> callback) {
        // Returns at once; the parent body runs later on a BackgroundExecutor worker with the
        // captured callback, so the caller's thread is not blocked by the search.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EmpSearchView_.super.customerSearchCallback(callback);
                } catch (Throwable e) {
                    // Any Throwable from the parent body, including runtime errors, goes to the
                    // default uncaught exception handler, run on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
