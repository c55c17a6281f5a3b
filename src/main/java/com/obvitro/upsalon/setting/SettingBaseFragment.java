/*
 * Places the five settings views in one frame and shows one at a time, matching the checked menu
 * button. Each view comes from its own class's getInstance. The save button stores only the basic,
 * card and printer views, then reloads the sign service. refresh needs init to have run first,
 * because it uses the view fields set there.
 */
package com.obvitro.upsalon.setting;

import android.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.DeviceController;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 설정 화면: 기본 설정, 카드 결제, 프린터, 데이터 관리, 도움말 뷰를 메뉴 버튼으로 바꿔 보여 주고,
 * 저장 버튼은 각 뷰의 saveSetting() 으로 값을 저장한다.
 */
@EFragment(R.layout.setting_base_fragment)
public class SettingBaseFragment extends Fragment {

    private final static String TAG = SettingBaseFragment.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance sees a fully built fragment.
     */
    private static volatile SettingBaseFragment singleton;

    @ViewById LinearLayout setting_contents_frm;
    @ViewById ToggleButton setting_menu_basic_btn, setting_menu_creditcard_btn, setting_menu_printer_btn,
                            setting_menu_datamanagement_btn, setting_menu_help_btn;

    private SettingBasicSettingsView basicSettingsView;
    private SettingCreditCardView creditCardView;
    private SettingPrinterView printerView;
    private SettingDataManagementView dataManagementView;
    private SettingHelpView helpView;

    @AfterViews
    public void init(){
        basicSettingsView = SettingBasicSettingsView.getInstance(getActivity());
        creditCardView = SettingCreditCardView.getInstance(getActivity());
        printerView = SettingPrinterView.getInstance(getActivity());
        dataManagementView = SettingDataManagementView.getInstance(getActivity(), getFragmentManager());
        helpView = SettingHelpView.getInstance(getActivity(), getFragmentManager());

        // The order here must match the button and view arrays in showMenu.
        View[] views = { basicSettingsView, creditCardView, printerView, dataManagementView, helpView };
        for (View view : views) {
            setting_contents_frm.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        showMenu(setting_menu_basic_btn);
    }

    /**
     * 저장된 값을 다시 읽어 각 뷰에 보여 주고 기본 설정 메뉴로 돌아간다.
     */
    public void refresh(){
        // Fails if called before init, because the view fields are still null then.
        basicSettingsView.initSetting();
        creditCardView.initSetting();
        printerView.initSetting();
        dataManagementView.setWidget();
        showMenu(setting_menu_basic_btn);
    }

    @Click({R.id.setting_menu_basic_btn, R.id.setting_menu_creditcard_btn, R.id.setting_menu_printer_btn,
            R.id.setting_menu_datamanagement_btn, R.id.setting_menu_help_btn})
    public void onClickMenuBtn(View v){
        showMenu((ToggleButton) v);
    }

    /**
     * Buttons and views are paired by index. Tapping the printer button (index 2) checks only that
     * button and shows only printerView. Tapping an already checked ToggleButton unchecks it, and
     * this loop checks it again.
     */
    private void showMenu(ToggleButton menuBtn){
        ToggleButton[] menuBtns = { setting_menu_basic_btn, setting_menu_creditcard_btn, setting_menu_printer_btn,
                                    setting_menu_datamanagement_btn, setting_menu_help_btn };
        View[] views = { basicSettingsView, creditCardView, printerView, dataManagementView, helpView };
        for (int i = 0; i < menuBtns.length; i++) {
            menuBtns[i].setChecked(menuBtns[i] == menuBtn);
            views[i].setVisibility(menuBtns[i] == menuBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Click(R.id.setting_save_btn)
    public void onClickSaveBtn(){
        // Saved in a fixed order: basic, then credit card, then printer. The data management and
        // help views are not saved here.
        basicSettingsView.saveSetting();
        creditCardView.saveSetting();
        printerView.saveSetting();
        // 카드 결제 설정이 바뀌었을 수 있으므로 사인패드 서비스를 다시 잡는다.
        DeviceController.getInstance().reloadSignService();
        Log.d(TAG, "setting saved");
    }

    @Click(R.id.setting_exit_btn)
    public void onClickExitBtn(){
        ( (DefaultActivity)getActivity() ).showDashboardFragment(true);
    }

    public static SettingBaseFragment getInstance(){
        // Double-checked locking: only the first caller takes the lock and creates the fragment.
        if( singleton == null ) {
            synchronized (SettingBaseFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    // Created through the subclass's builder, so the annotated bindings are in
                    // place.
                    singleton = SettingBaseFragment_.builder().build();
                }
            }
        }
        return singleton;
    }
}
