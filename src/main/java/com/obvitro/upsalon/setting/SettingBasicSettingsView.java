/*
 * Shows the app's basic settings screen and moves values between its widgets and OperationBL. The
 * screen has language, country and theme spinners, a company ID text, a telephone field and two
 * checkboxes. Once the views are bound, init translates the labels, fetches OperationBL and calls
 * initSetting, which fills the spinners from string-array resources and preselects the stored
 * values. The checkboxes write to MyPrefs_ as soon as they are toggled. The spinner, company ID
 * and telephone values go back to OperationBL only when saveSetting is called. getInstance hands
 * out one shared view, rebuilt when the caller's context changes.
 */
package com.obvitro.upsalon.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.setting_appsettings_view)
public class SettingBasicSettingsView extends LinearLayout {
    private static final String TAG = "SettingBasicSettingsView";

    /**
     * Kept so SetSpinner can build adapters and getInstance can tell whether the cached view
     * belongs to the caller's context.
     */
    private Context _context;
    private DefaultActivity _defaultActivity;
    private OperationBL _operationBL;

    /**
     * Cached view handed out by getInstance; volatile so the unlocked first check there sees a
     * fully built view published by another thread.
     */
    private static volatile SettingBasicSettingsView singleton = null;

    @ViewById
    CheckBox cbEnableSignature,cbEnableSendingReceiptEmail;
    @ViewById
    EditText setting_telnumber;
    @ViewById
    Spinner setting_spinner_language, setting_spinner_country, setting_spinner_theme;
    @ViewById
    TextView setting_companyid;
    @App
    DefaultApp _defaultApp;

    @ViewById
    TextView label_app_setting;
    @ViewById
    TextView label_language;
    @ViewById
    TextView label_country;
    @ViewById
    TextView label_theme;
    @ViewById
    TextView label_comapny_id;
    @ViewById
    TextView label_tel;
    @ViewById
    TextView label_enable_signature;
    @ViewById
    TextView label_enable_sending_receipt_email;
    @Pref
    MyPrefs_ myPrefs;
    @AfterViews
    public void init() {
        initLang();
        _operationBL = OperationBL.getInstance();
        initSetting();
    }

    public void initLang() {
        // Each label is paired with a numeric key and handed to DefaultApp.initViewLang, which
        // sets that label's text.
        _defaultApp.initViewLang(new LangItem(label_app_setting, 6821), new LangItem(label_language, 6822), new LangItem(label_theme, 6823), new LangItem(label_comapny_id, 6824)
                ,new LangItem(label_enable_signature, 6825),new LangItem(label_enable_sending_receipt_email, 6826));
    }


    public SettingBasicSettingsView(Context context) {
        super(context);
        _context = context;
        // The context must be a DefaultActivity, otherwise this cast throws ClassCastException and
        // the view cannot be built.
        _defaultActivity = (DefaultActivity) _context;
    }

    public SettingBasicSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        _defaultActivity = (DefaultActivity) _context;
    }

    public String getTelNumber() {
        // Returns the field text as typed, possibly empty, with no trimming or checking.
        return setting_telnumber.getText().toString();
    }

    public void setFocusTelnumber() {
        // Makes the telephone field able to take focus; focus itself is not moved here.
        setting_telnumber.setFocusable(true);
    }

    private void SetSpinner() {
        // Each spinner lists the entries of its string-array resource, and initSetting matches
        // stored values against the same arrays, so the order of the entries decides the selected
        // index.
        ArrayAdapter<CharSequence> languate_adapter = ArrayAdapter.createFromResource(_context, R.array.language, android.R.layout.simple_spinner_item);
        languate_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_spinner_language.setAdapter(languate_adapter);
        // These listeners only log; the chosen item is read later in saveSetting through
        // getSelectedItem.
        setting_spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "selected spinner item");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d(TAG, "no selected spinner item");
            }
        });
        ArrayAdapter<CharSequence> country_adapter = ArrayAdapter.createFromResource(_context, R.array.country, android.R.layout.simple_spinner_item);
        country_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_spinner_country.setAdapter(country_adapter);
        setting_spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "selected spinner item");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d(TAG, "no selected spinner item");
            }
        });
        ArrayAdapter<CharSequence> theme_adapter = ArrayAdapter.createFromResource(_context, R.array.theme, android.R.layout.simple_spinner_item);
        theme_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_spinner_theme.setAdapter(theme_adapter);
        setting_spinner_theme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.d(TAG, "selected spinner item");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Log.d(TAG, "no selected spinner item");
            }
        });
    }


    public void initSetting() {
        // Any exception below is printed and the remaining setup steps are skipped, so the widgets
        // after the failing step keep their layout defaults.
        try {
            SetSpinner();
            // Preselect each spinner with the stored value, matched case-insensitively
            String language_sp = _operationBL.getLanguage();
            // An empty stored value leaves the spinner where it is. Otherwise the loop never
            // breaks, so the last case-insensitive match wins and no match falls back to index 0;
            // for example stored "b" against entries {"a","B"} selects index 1, and stored "c"
            // selects 0.
            if (language_sp.length() > 0) {
                String language[] = getResources().getStringArray(R.array.language);
                int item_index = 0;
                for (int i = 0; i < language.length; i++) {
                    if (language_sp.equalsIgnoreCase(language[i])) {
                        item_index = i;
                    }
                }
                setting_spinner_language.setSelection(item_index);
            }
            String country_sp = _operationBL.getCountry();
            // Same matching rule as the language spinner, applied to the country array.
            if (country_sp.length() > 0) {
                String country[] = getResources().getStringArray(R.array.country);
                int item_index = 0;
                for (int i = 0; i < country.length; i++) {
                    if (country_sp.equalsIgnoreCase(country[i])) {
                        item_index = i;
                    }
                }
                setting_spinner_country.setSelection(item_index);
            }
            String theme_sp = _operationBL.getTheme();
            // Same matching rule again, applied to the theme array.
            if (theme_sp.length() > 0) {
                String theme[] = getResources().getStringArray(R.array.theme);
                int item_index = 0;
                for (int i = 0; i < theme.length; i++) {
                    if (theme_sp.equalsIgnoreCase(theme[i])) {
                        item_index = i;
                    }
                }
                setting_spinner_theme.setSelection(item_index);
            }

            String companyID = _operationBL.getCompanyID();
            // Shown in a TextView; saveSetting reads this text back and stores it unchanged.
            setting_companyid.setText(companyID);

            String telNumber = _operationBL.getTelNumber();
            setting_telnumber.setText(telNumber);

            // The stored state is applied before the listener is attached, so this setChecked does
            // not write back to the preferences; after that every toggle is stored at once,
            // without waiting for saveSetting.
            cbEnableSignature.setChecked(myPrefs.isEnableSignature().get());
            cbEnableSignature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    myPrefs.isEnableSignature().put(isChecked);
                }
            });

            // Same pattern as the signature checkbox: load first, then attach the listener that
            // stores each toggle.
            cbEnableSendingReceiptEmail.setChecked(myPrefs.isEnableSendingReceiptEMail().get());
            cbEnableSendingReceiptEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    myPrefs.isEnableSendingReceiptEMail().put(isChecked);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveSetting() {
        // Values are stored one by one in this order. If a spinner has no selection,
        // getSelectedItem returns null and toString throws, so the exception is printed and the
        // values after it are not saved.
        try {
            String language_sp = setting_spinner_language.getSelectedItem().toString();
            _operationBL.setLanguage(language_sp);

            String country_sp = setting_spinner_country.getSelectedItem().toString();
            _operationBL.setCountry(country_sp);

            String theme_sp = setting_spinner_theme.getSelectedItem().toString();
            _operationBL.setTheme(theme_sp);

            String companyID = setting_companyid.getText().toString();
            _operationBL.setCompanyID(companyID);

            String telNumber = setting_telnumber.getText().toString();
            _operationBL.setTelNumber(telNumber);

            // Runs after setLanguage, so the language map in DefaultApp is refetched from
            // cultureMng once the new language has been stored.
            _defaultApp.lang = _defaultApp.cultureMng.getLangMapList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first caller's context builds the view. Later calls with the same context return that
     * same view, and a different context builds a new one.
     */
    public static SettingBasicSettingsView getInstance(Context context) {
        // Contexts are compared by reference. A view built for an earlier context is replaced,
        // while earlier callers keep their own reference to it.
        if (singleton == null || singleton._context != context) {
            synchronized (SettingBasicSettingsView.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one view.
                if (singleton == null || singleton._context != context) {
                    Log.d(TAG, "create new instance");
                    singleton = SettingBasicSettingsView_.build(context);
                }
            }
        }
        return singleton;
    }
}
