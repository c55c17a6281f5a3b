/*
 * Subclass that does the wiring behind the annotations on SettingDataManagementView. Each build
 * method constructs an instance and calls onFinishInflate, which inflates the layout once and
 * triggers onViewChanged to bind fields, attach click listeners and call init. setWidget and
 * successToast are posted to the main looper, and copyDbFile is handed to BackgroundExecutor, so
 * each runs on the thread it needs whatever thread calls it.
 */
package com.obvitro.upsalon.setting;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingDataManagementView_
    extends SettingDataManagementView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread creates the
     * view.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public SettingDataManagementView_(Context context) {
        super(context);
        init_();
    }

    public SettingDataManagementView_(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
        init_();
    }

    public SettingDataManagementView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * The direct call to onFinishInflate is what inflates and binds the views for an instance
     * created in code.
     */
    public static SettingDataManagementView build(Context context) {
        SettingDataManagementView_ instance = new SettingDataManagementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setting_datamanagement_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier current only while this view registers as its listener, then
     * restores the previous one. defaultApp is filled here, before binding calls init.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingDataManagementView build(Context context, FragmentManager fragmentManager) {
        SettingDataManagementView_ instance = new SettingDataManagementView_(context, fragmentManager);
        instance.onFinishInflate();
        return instance;
    }

    public static SettingDataManagementView build(Context context, AttributeSet attrs) {
        SettingDataManagementView_ instance = new SettingDataManagementView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field must be set before init() below, which uses them right away.
        dbBackupTitle = ((TextView) hasViews.findViewById(R.id.dbBackupTitle));
        dbBackupSelectFileTitle = ((TextView) hasViews.findViewById(R.id.dbBackupSelectFileTitle));
        setting_selectbackupfile = ((Spinner) hasViews.findViewById(R.id.setting_selectbackupfile));
        dbRestoreBtn = ((Button) hasViews.findViewById(R.id.dbRestoreBtn));
        dataManagementTitle = ((TextView) hasViews.findViewById(R.id.dataManagementTitle));
        setting_dbbackup = ((TextView) hasViews.findViewById(R.id.setting_dbbackup));
        dbBackupBtn = ((Button) hasViews.findViewById(R.id.dbBackupBtn));
        {
            View view = hasViews.findViewById(R.id.dbRestoreBtn);
            // A listener is attached only if the layout contains the button.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingDataManagementView_.this.onClickDbRestoreBtn();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.dbBackupBtn);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingDataManagementView_.this.onClickDbBackupBtn();
                    }
                });
            }
        }
        // Runs initLang and setWidget once all fields are bound.
        init();
    }

    @Override
    public void successToast() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingDataManagementView_.super.successToast();
            }

        }
        );
    }

    @Override
    public void setWidget() {
        // Because the call is posted rather than run inline, a call from the background copy
        // rebuilds the spinner on the UI thread; the caller returns before the list is rebuilt.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingDataManagementView_.super.setWidget();
            }

        }
        );
    }

    @Override
    public void copyDbFile(File src, File dest, boolean isDelete) {
        {
            // Returns at once while the copy runs on BackgroundExecutor's pool; any Throwable is
            // passed to the default uncaught handler instead of being lost in the pool.
            BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                @Override
                public void execute() {
                    try {
                        SettingDataManagementView_.super.copyDbFile(src, dest, isDelete);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
            );
        }
    }

}
