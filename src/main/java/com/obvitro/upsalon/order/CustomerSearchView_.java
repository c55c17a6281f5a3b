/*
 * Creates the customer search view, binds it to its layout and supplies its injected fields. The
 * constructors fetch the DefaultApp and NetManager singletons and register this instance to be
 * told when views appear. onFinishInflate then inflates customer_search_view and triggers
 * onViewChanged, which binds the three views, attaches the button and item click handlers and only
 * then calls init. The build methods serve code that creates the view directly, so they call
 * onFinishInflate themselves.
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
import com.obvitro.upsalon.salon.IndexableListView;
import com.obvitro.upsalon.sync.NetManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerSearchView_
    extends CustomerSearchView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomerSearchView_(Context context) {
        super(context);
        init_();
    }

    public CustomerSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomerSearchView build(Context context) {
        CustomerSearchView_ instance = new CustomerSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate and notify only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.customer_search_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is current only while registering; the previous one is then
        // restored, so registrations elsewhere go to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        netMgr = NetManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomerSearchView build(Context context, AttributeSet attrs) {
        CustomerSearchView_ instance = new CustomerSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnSearch = ((Button) hasViews.findViewById(R.id.btnSearch));
        etSearch = ((EditText) hasViews.findViewById(R.id.etSearch));
        lvSearch = ((IndexableListView) hasViews.findViewById(R.id.lvSearch));
        {
            View view = hasViews.findViewById(R.id.btnSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchView_.this.onClickBtnSearch();
                    }

                }
                );
            }
        }
        {
            AdapterView<?> view = ((AdapterView<?> ) hasViews.findViewById(R.id.lvSearch));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CustomerSearchView_.this.listViewItemClicked(position);
                    }
                }
                );
            }
        }
        // init runs last because it uses etSearch and lvSearch, which are set just above.
        init();
    }
}
