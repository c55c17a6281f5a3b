/*
 * Subclass of TableItemView that injects its dependencies and inflates R.layout.table_item into
 * itself. Each constructor runs init_, which makes this instance's notifier current, registers the
 * view as its listener and sets the prefs, app and util fields. onFinishInflate later inflates the
 * layout and fires the notifier, and its callback onViewChanged binds the child view fields by id.
 * The build methods call onFinishInflate directly because a view made in code does not get that
 * callback from the framework.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableItemView_ extends TableItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice into the same view when onFinishInflate runs
     * again after build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TableItemView_(Context context) {
        super(context);
        init_();
    }

    public TableItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TableItemView build(Context context) {
        TableItemView_ instance = new TableItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.table_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Listener registration goes to whichever notifier is current, so the swap must come
        // before registerOnViewChangedListener and the restore after it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These assignments happen after TableItemView's constructor has returned, so that
        // constructor cannot get these values from here.
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TableItemView build(Context context, AttributeSet attrs) {
        TableItemView_ instance = new TableItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id not found in the inflated layout leaves its field null.
        tableName2 = (TextView) hasViews.findViewById(R.id.tableName2);
        elapsedTime = (TextView) hasViews.findViewById(R.id.elapsedTime);
        inTime = (TextView) hasViews.findViewById(R.id.inTime);
        servingEmployee = (TextView) hasViews.findViewById(R.id.servingEmployee);
        tableItemRoot = (FrameLayout) hasViews.findViewById(R.id.tableItemRoot);
        amount = (TextView) hasViews.findViewById(R.id.amount);
        totalGuest = (TextView) hasViews.findViewById(R.id.totalGuest);
        tableImage = (RelativeLayout) hasViews.findViewById(R.id.tableImage);
        tableView1 = (FrameLayout) hasViews.findViewById(R.id.tableView1);
        plus = (TextView) hasViews.findViewById(R.id.plus);
        tableView2 = (RelativeLayout) hasViews.findViewById(R.id.tableView2);
        menuName = (TextView) hasViews.findViewById(R.id.menuName);
        tableName1 = (TextView) hasViews.findViewById(R.id.tableName1);
    }
}
