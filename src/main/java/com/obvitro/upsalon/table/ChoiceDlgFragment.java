/*
 * Shows a dialog that lists every order slip of one table as a ChoiceSlipItemView and lets the
 * user check one slip (single choice mode) or several (multi choice mode). newInstance puts the
 * activity, tab and mode straight into fields of the generated ChoiceDlgFragment_. Once the views
 * are bound, init runs refresh, which adds one row per OrderH, then colours the dialog from the
 * saved colour preference. Pressing Select calls the registered OnClickInterface first and
 * dismisses afterwards, so the listener can still read the checked rows through
 * getSelectedSplitItemViewList. Cancel and touches outside the dialog close it without calling the
 * listener.
 */
package com.obvitro.upsalon.table;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.choice_dlg_fragment)
public class ChoiceDlgFragment extends DialogFragment {

    @ViewById
    Button selectBtn, cancelBtn;

    @ViewById(R.id.choiceAreaFrm)
    LinearLayout choiceAreaFrm;

    @Pref
    MyPrefs_ myPrefs;

    final private String TAG = "ChoiceDlgFragment";

    Activity mActivity;

    /**
     * Set only by newInstance and kept in no Bundle, so it is null after the system recreates the
     * fragment.
     */
    Tab tab;

    public static final int SINGLE_CHOICE_MODE =0;
    public static final int MULTI_CHOICE_MODE =1;
    /**
     * Holds SINGLE_CHOICE_MODE or MULTI_CHOICE_MODE; any value other than SINGLE_CHOICE_MODE
     * leaves the checkboxes independent.
     */
    int choiceMode;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    LinearLayout choiceDlgFrm;

    @App
    DefaultApp defaultApp;

    /**
     * Keep the fields on the instance and not in the arguments Bundle, because the activity and
     * the Tab cannot be stored there.
     */
    public static ChoiceDlgFragment newInstance(Activity activity, Tab tab, int choiceMode) {

        ChoiceDlgFragment f = ChoiceDlgFragment_.builder().build();
        f.mActivity = activity;
        f.tab = tab;
        f.choiceMode = choiceMode;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar must be dropped through requestFeature before the dialog content is set,
        // which is why this runs in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // Fixes the dialog window at the pixel sizes given by the two dimension resources.
        getDialog().getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.choice_dlg_horizontal_size),
                getResources().getDimensionPixelSize(R.dimen.choice_dlg_vertical_size)
        );

        // Returning null lets the generated subclass inflate the layout named in @EFragment.
        return null;
    }

    @AfterViews
    public void init() {
        // A dialog the system recreated has no tab; onActivityCreated closes it.
        if (tab == null) {
            return;
        }
        refresh();
    }

    /**
     * Each call appends a new row for every slip to choiceAreaFrm and does not remove the rows
     * already there.
     */
    public void refresh() {
        initOrderList();
        initBtn();
        setTheme();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The system recreates the dialog (process restore, configuration change) without its tab
        // and select listener, so it closes instead of listing slips.
        if (tab == null) {
            dismiss();
        }
    }

    /**
     * Every child of choiceAreaFrm is a ChoiceSlipItemView, since initOrderList adds nothing else,
     * so the cast holds; isSelected reports the row's checkbox, so the result holds the checked
     * rows in the tab's slip order, or is empty when none is checked.
     */
    public List<ChoiceSlipItemView> getSelectedSplitItemViewList() {
        List<ChoiceSlipItemView> selectedSplitItemViewList = new ArrayList<ChoiceSlipItemView>();

        int childCnt = choiceAreaFrm.getChildCount();

        for (int i = 0; i < childCnt; i++) {
            ChoiceSlipItemView choiceSplitItemView = (ChoiceSlipItemView) choiceAreaFrm.getChildAt(i);

            if (choiceSplitItemView.isSelected()) {
                selectedSplitItemViewList.add(choiceSplitItemView);
            }
        }

        return selectedSplitItemViewList;
    }

    private void initOrderList() {
        List<OrderH> orderHList = tab.getOrderHs();

        // Both checks only log; the loop below still runs, so a null choiceAreaFrm fails at
        // addView.
        if (mActivity == null) {
            Log.d(TAG, "Activity is null");
        }
        if (choiceAreaFrm == null) {
            Log.w(TAG, "choiceAreaFrm is null");
        }

        for (OrderH orderH : orderHList) {
            // Rows are built with the activity given to newInstance, because the row's adapter
            // takes its LayoutInflater from an Activity.
            ChoiceSlipItemView choiceSplitItemView = ChoiceSlipItemView_.build(mActivity);
            choiceSplitItemView.setOrderH(orderH);
            choiceSplitItemView.setTheme();

            // In single choice mode, checking one slip unchecks all the others
            if (choiceMode == SINGLE_CHOICE_MODE) {
                choiceSplitItemView.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reacting only to checks and not to unchecks stops recursion:
                        // clearCheckAll unchecks the other rows, which calls this listener again
                        // with isChecked false.
                        if (isChecked) {
                            clearCheckAll(buttonView);
                        }
                    }
                });
            }

            choiceAreaFrm.addView(choiceSplitItemView);
        }
    }

    /**
     * Null until setOnClickSelectBtnListener is called, and onClickSelectBtn calls it without a
     * check, so a listener must be set before Select can be pressed.
     */
    OnClickInterface selectBtnOnClickListener;

    private void initBtn() {

    }

    @Click(R.id.selectBtn)
    public void onClickSelectBtn() {
        // The listener runs before dismiss so that the checked rows are still in place when it
        // reads them.
        selectBtnOnClickListener.onClickSelectBtn();
        dismiss();
    }

    public interface OnClickInterface{
        public void onClickSelectBtn();
    }

    public void setOnClickSelectBtnListener(OnClickInterface onClickListener) {
        Log.d(TAG, "==========================setOnClickSelectBtnListener");

        selectBtnOnClickListener = onClickListener;
    }

    @Click(R.id.cancelBtn)
    public void onClickCancelBtn() {
        dismiss();
    }

    /**
     * Unchecks every row except the one whose checkbox is buttonView. With three rows, checking
     * the second calls setCheck(false) on the first and the third only.
     */
    public void clearCheckAll(CompoundButton buttonView) {
        int childCnt = choiceAreaFrm.getChildCount();

        for (int i = 0; i < childCnt; i++) {
            ChoiceSlipItemView choiceSplitItemView = (ChoiceSlipItemView) choiceAreaFrm.getChildAt(i);
            if (!buttonView.equals(choiceSplitItemView.getCompoundButton())) {
                choiceSplitItemView.setCheck(false);
            }
        }
    }

    /**
     * Sets the title area colour and the Select button background from the colorName preference; a
     * name that matches none of the six branches leaves the layout's own backgrounds.
     */
    public void setTheme() {
        if (myPrefs.colorName().get().equals("blueExt")) {
            setThemeExecute(R.color.blueExtTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_blueext_ok, selectBtn);
        } else if (myPrefs.colorName().get().equals("red")) {
            setThemeExecute(R.color.redTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_red_ok, selectBtn);

        } else if (myPrefs.colorName().get().equals("purple")) {
            setThemeExecute(R.color.purpleTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_purple_ok, selectBtn);

        } else if (myPrefs.colorName().get().equals("green")) {
            setThemeExecute(R.color.greenTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_green_ok, selectBtn);

        } else if (myPrefs.colorName().get().equals("yellow")) {
            setThemeExecute(R.color.yellowTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_yellow_ok, selectBtn);

        } else if (myPrefs.colorName().get().equals("blue")) {
            setThemeExecute(R.color.blueTitle, choiceDlgFrm);
            setThemeExecute(R.drawable.selector_btn_blue_ok, selectBtn);

        }
    }

    /**
     * setBackgroundResource accepts a colour resource as well as a drawable resource, so the same
     * helper serves the title colour and the button selector.
     */
    private void setThemeExecute(int resourceColor, View... views) {
        for (View view : views) {
            view.setBackgroundResource(resourceColor);
        }
    }
}
