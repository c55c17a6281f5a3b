/*
 * Draws one configurable dashboard button from a BtnLoc record and sends its click to a screen of
 * the hosting DefaultActivity. init sizes and places the view on a grid of DashboardFragment width
 * and height units. It also sets the label text, color, size, weight and background, and loads an
 * icon from the app assets. A click first passes a global disable flag and a double-click guard.
 * It is then dispatched on the function code, but only if a cashier is checked in for the current
 * POS or the code is one of three exempt codes; otherwise the shared error dialog is shown. The
 * child views and defaultApp are filled in by the DashboardBtnItemView_ subclass, so instances
 * come from its build methods and init runs after inflation.
 */
package com.obvitro.upsalon.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * 대시보드의 버튼 item view
 */

@EViewGroup(R.layout.dashboard_btn_item)
public class DashboardBtnItemView extends RelativeLayout {

    private final String TAG = "DashboardBtnItemView";
    GridLayout.LayoutParams lp;
    BtnLoc btnLoc;
    /**
     * Injected by DashboardBtnItemView_.init_ when the view is constructed.
     */
    @App
    DefaultApp defaultApp;
    @ViewById
    TextView btnName;
    @ViewById
    ImageView btnImage;
    @ViewById
    RelativeLayout btnLayout;
    CashierBL cashierBL;

    public DashboardBtnItemView(Context context) {
        super(context, null);
    }

    public DashboardBtnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Dashboard btn item view의 초기 작업. dashboard btn item 을 설정해준다 화면에 출력
     *
     * @param _btnLoc
     */
    public void init(BtnLoc _btnLoc) {
        // Kept so the click handler can query cashier-in state each time it is pressed.
        cashierBL = CashierBL.getInstance();
        btnLoc = _btnLoc;
        // Sizes are grid cells times the unit, e.g. a width of 2 gives 2 * WIDTH_UNIT pixels.
        int width = DashboardFragment.WIDTH_UNIT * btnLoc.getWidth().intValue();
        int height = DashboardFragment.HEIGHT_UNIT * btnLoc.getHeight().intValue();

        int posX = DashboardFragment.WIDTH_UNIT * btnLoc.getLocx().intValue();
        int posY = DashboardFragment.HEIGHT_UNIT * btnLoc.getLocy().intValue();

        // Inside a RelativeLayout subclass, LayoutParams resolves to RelativeLayout.LayoutParams.
        // Only the size is set here; the position comes from the translation below, e.g. locx 3
        // shifts the button by 3 * WIDTH_UNIT.
        LayoutParams params = new LayoutParams(width, height);
        setLayoutParams(params);

        setTranslationX(posX);
        setTranslationY(posY);

        Log.d(TAG, "posX:" + posX + "/posY:" + posY);


        BasD basD = btnLoc.getBasD();

        // The lang code must parse as an int, or NumberFormatException is thrown; a missing text
        // comes back as null and is shown as an empty label.
        btnName.setText(StringUtils.defaultString(defaultApp.lang.get(Integer.parseInt(basD.getLangCode()))));


        // Colors are stored without the leading '#', e.g. "FF0000" becomes "#FF0000" before
        // parsing.
        btnName.setTextColor(Color.parseColor("#" + btnLoc.getFontColor()));
        // setTextSize(float) works in scaled pixels, so a stored size of 10 is shown at 16sp.
        btnName.setTextSize((float) (btnLoc.getFontSize() + 6));//TODO text 크기 체크 필요
        // Fake bold is added to whatever paint flags are already set, on top of the typeface
        // chosen further down.
        btnName.setPaintFlags(btnName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // The icon name is the function code, an underscore and the lower-cased data1, e.g.
        // "FL106" and "ABC" give dashboard_img/FL106_abc.png.
        String btnImgFilename = btnLoc.getFuncCode().concat("_").concat(btnLoc.getData1().toLowerCase());

        // Any failure, including a missing asset, is caught and printed, so the button still shows
        // with its layout's default image.
        try {
            String btnImgFullFilname = "dashboard_img/"
                    + btnImgFilename
                    + ".png";

            InputStream is = getContext().getAssets().open(btnImgFullFilname);
            try {
                Drawable d = Drawable.createFromStream(is, null);
                if (d != null) {
                    btnImage.setImageDrawable(d);
                }
            } finally {
                // The stream is closed whether or not decoding succeeded.
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact, case-sensitive value "bold" selects the bold typeface; any other value
        // falls back to the default.
        if (btnLoc.getFontType().equals("bold")) {
            btnName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            btnName.setTypeface(Typeface.DEFAULT);
        }

        btnLayout.setBackgroundColor(Color.parseColor("#" + btnLoc.getBackgroundColor()));


        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The static disable flag is shared by every button, so one setting blocks all of
                // them.
                if (DashboardFragment.disableButton)
                    return;
                if (CommonUtil.isDoubleClick())
                    return;

                // Codes are compared ignoring case. A code that matches no branch does nothing,
                // even when a cashier is checked in.
                final String funcCode = btnLoc.getFuncCode();
                boolean isCashier = false;

                // Any cashier-in entry for this POS_CODE unlocks all functions; with none, only
                // FL104, FL109 and FL158 proceed.
                if (cashierBL.getCashierInList(DefaultActivity.POS_CODE).size() > 0) {
                    isCashier = true;
                }

                Log.d(TAG, "isCashier In ::: " + isCashier);

                // Cashier-in, time card and settings are allowed without a cashier in
                if (isCashier || funcCode.equalsIgnoreCase("FL104") || funcCode.equalsIgnoreCase("FL109") || funcCode.equalsIgnoreCase("FL158")) {
                    /**
                     * show activity
                     */
                    if (funcCode.equalsIgnoreCase("FL106")) {
                        ((DefaultActivity)getContext()).showPayDlgFragment("1");
                    } else if (funcCode.equalsIgnoreCase("FL107")) {

                        ((DefaultActivity)getContext()).showPayDlgFragment("2");
                    } else if (funcCode.equalsIgnoreCase("FL109")) {
                        ((DefaultActivity) getContext()).showTimecardDlgFragment();
                    } else if (funcCode.equalsIgnoreCase("FL102")) {
                        // Records the dashboard as the fragment to go back to, before the recall
                        // screen is shown.
                        defaultApp.setBeforeFragmentTag("dashboardFragment");
                        ((DefaultActivity) getContext()).showRecallFragmentWithPassworeDlg();
                    } else if (funcCode.equalsIgnoreCase("FL158")) {
                        ((DefaultActivity) getContext()).showSettingBaseFragment();
                    } else if (funcCode.equalsIgnoreCase("FL104")) {
                        ((DefaultActivity) getContext()).showCashierInDlgFragment();
                    } else if (funcCode.equalsIgnoreCase("FL105")) {
                        ((DefaultActivity) getContext()).showCashierOutFragment();
                    } else if (funcCode.equalsIgnoreCase("FL108")) {
                        ((DefaultActivity) getContext()).showTipadjustmentBaseFragment();
                    } else if (funcCode.equalsIgnoreCase("FL112")) {
                        ((DefaultActivity) getContext()).showCashDrawerFragment();
                    } else if (funcCode.equalsIgnoreCase("FL110")) {
                        ((DefaultActivity) getContext()).showGiftCardBaseFragment();
                    } else if (funcCode.equalsIgnoreCase("FL166")) {
                        ((DefaultActivity) getContext()).showSalonSummaryFragmentWithPasswordDlg();
                    } else if (funcCode.equalsIgnoreCase("FL167")) {
                        ((DefaultActivity) getContext()).showSalonAppointmentFragmentWithPasswordDlg();
                    } else if (funcCode.equalsIgnoreCase("FL168")) {
                        ((DefaultActivity) getContext()).showSalonSalesFragmentWithPasswordDlg();
                    } else if (funcCode.equalsIgnoreCase("FL169")) {
                        ((DefaultActivity) getContext()).showSalonCustomerFragmentWithPasswordDlg();
                    } else if (funcCode.equalsIgnoreCase("FL171")) {
                        ((DefaultActivity) getContext()).showPackageBaseFragment();
                    }
                } else {
                    /**
                     * show error dialog.
                     */
                    String msg = defaultApp.lang.get(5245);
                    // Title, button and message texts are looked up in defaultApp.lang by number,
                    // like the button label.
                    defaultApp.errorDlg.setTitleName(defaultApp.lang.get(5020));
                    defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
                    defaultApp.errorDlg.setMsgTxt(msg);

                    // OK only dismisses the dialog; nothing else happens after access is refused.
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

                        @Override
                        public void call(Void arg) throws Exception {
                            defaultApp.errorDlg.dismiss();

                        }
                    });
                    // The host context must be an Activity, and each branch above casts it to
                    // DefaultActivity.
                    defaultApp.errorDlg.show(((Activity) getContext())
                            .getFragmentManager(), "ACCESS_DENIED_DLG");
                }

            }
        });
    }

}
