/*
 * Subclass that wires the annotated fields of SettingBasicSettingsView. The constructors set
 * myPrefs and _defaultApp, and build creates an instance and inflates its layout. Inflation
 * triggers onViewChanged, which looks up each widget by id and then calls init. Views are bound
 * before init runs because initLang and initSetting read them.
 */
package com.obvitro.upsalon.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingBasicSettingsView_
    extends SettingBasicSettingsView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so the layout is inflated and the views are bound only once, even
     * when both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;

    public SettingBasicSettingsView_(Context context) {
        super(context);
        init_();
    }

    public SettingBasicSettingsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SettingBasicSettingsView build(Context context) {
        SettingBasicSettingsView_ instance = new SettingBasicSettingsView_(context);
        // Called explicitly because a view created in code is not inflated from XML, so the
        // framework would not call onFinishInflate for it.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setting_appsettings_view, this);
            // Fires onViewChanged on this instance, which binds the fields and runs init.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so the registration below attaches to it, and restores
        // the previous notifier at the end so other objects being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingBasicSettingsView build(Context context, AttributeSet attrs) {
        SettingBasicSettingsView_ instance = new SettingBasicSettingsView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the inflated layout; an id missing from it leaves that field
        // null.
        setting_spinner_language = ((Spinner) hasViews.findViewById(R.id.setting_spinner_language));
        label_theme = ((TextView) hasViews.findViewById(R.id.label_theme));
        label_tel = ((TextView) hasViews.findViewById(R.id.label_tel));
        label_enable_signature = ((TextView) hasViews.findViewById(R.id.label_enable_signature));
        cbEnableSignature = ((CheckBox) hasViews.findViewById(R.id.cbEnableSignature));
        label_enable_sending_receipt_email = ((TextView) hasViews.findViewById(R.id.label_enable_sending_receipt_email));
        setting_companyid = ((TextView) hasViews.findViewById(R.id.setting_companyid));
        label_language = ((TextView) hasViews.findViewById(R.id.label_language));
        label_app_setting = ((TextView) hasViews.findViewById(R.id.label_app_setting));
        label_country = ((TextView) hasViews.findViewById(R.id.label_country));
        setting_spinner_theme = ((Spinner) hasViews.findViewById(R.id.setting_spinner_theme));
        setting_spinner_country = ((Spinner) hasViews.findViewById(R.id.setting_spinner_country));
        setting_telnumber = ((EditText) hasViews.findViewById(R.id.setting_telnumber));
        cbEnableSendingReceiptEmail = ((CheckBox) hasViews.findViewById(R.id.cbEnableSendingReceiptEmail));
        label_comapny_id = ((TextView) hasViews.findViewById(R.id.label_comapny_id));
        // Called last so init sees every widget already assigned.
        init();
    }

}
