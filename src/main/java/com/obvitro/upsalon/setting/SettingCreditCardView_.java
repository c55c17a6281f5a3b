/*
 * Subclass of SettingCreditCardView that inflates setting_creditcard_view into itself, stores each
 * child view found by ID in the parent's fields, and then calls init. Construction registers the
 * instance with its own notifier and sets defaultApp. build, or the framework's onFinishInflate,
 * then inflates once and fires the notifier, whose callback onViewChanged does the binding.
 */
package com.obvitro.upsalon.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingCreditCardView_
    extends SettingCreditCardView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingCreditCardView_(Context context) {
        super(context);
        init_();
    }

    public SettingCreditCardView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Called by getInstance. No inflater is involved when the view is built in code, so
     * onFinishInflate is called here; the returned view already has its children bound and init
     * has run.
     */
    public static SettingCreditCardView build(Context context) {
        SettingCreditCardView_ instance = new SettingCreditCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as the root attaches the layout's children to this LinearLayout,
            // so findViewById in onViewChanged can find them.
            inflate(getContext(), R.layout.setting_creditcard_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while the listener registers, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingCreditCardView build(Context context, AttributeSet attrs) {
        SettingCreditCardView_ instance = new SettingCreditCardView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every @ViewById field is filled here: a missing ID gives null and a wrong view type
        // throws ClassCastException. init is called last because it reads these fields.
        label_prot_number = ((TextView) hasViews.findViewById(R.id.label_prot_number));
        setting_provider_authid_ll = ((LinearLayout) hasViews.findViewById(R.id.setting_provider_authid_ll));
        label_terminal_id = ((TextView) hasViews.findViewById(R.id.label_terminal_id));
        setting_provider_authid = ((EditText) hasViews.findViewById(R.id.setting_provider_authid));
        setting_spinner_signpad_portspeed = ((Spinner) hasViews.findViewById(R.id.setting_spinner_signpad_portspeed));
        label_server_ip = ((TextView) hasViews.findViewById(R.id.label_server_ip));
        setting_spinner_signpad_port = ((Spinner) hasViews.findViewById(R.id.setting_spinner_signpad_port));
        label_sign_pad = ((TextView) hasViews.findViewById(R.id.label_sign_pad));
        label_password = ((TextView) hasViews.findViewById(R.id.label_password));
        label_card_processing = ((TextView) hasViews.findViewById(R.id.label_card_processing));
        setting_spinner_signpad_model = ((Spinner) hasViews.findViewById(R.id.setting_spinner_signpad_model));
        setting_serverip = ((TextView) hasViews.findViewById(R.id.setting_serverip));
        label_provide_auth_id = ((TextView) hasViews.findViewById(R.id.label_provide_auth_id));
        label_provider = ((TextView) hasViews.findViewById(R.id.label_provider));
        setting_id = ((TextView) hasViews.findViewById(R.id.setting_id));
        setting_password = ((TextView) hasViews.findViewById(R.id.setting_password));
        label_id = ((TextView) hasViews.findViewById(R.id.label_id));
        label_speed = ((TextView) hasViews.findViewById(R.id.label_speed));
        setting_serverport = ((TextView) hasViews.findViewById(R.id.setting_serverport));
        setting_spinner_Provider = ((Spinner) hasViews.findViewById(R.id.setting_spinner_Provider));
        setting_terminalnumber = ((EditText) hasViews.findViewById(R.id.setting_terminalnumber));
        setting_spinner_portmode = ((Spinner) hasViews.findViewById(R.id.setting_spinner_portmode));
        init();
    }

}
