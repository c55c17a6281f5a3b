/*
 * Shows one payment line of a sale in the payment-cancel list. init fills it from a SaleAC: the
 * formatted amount, a background colour that marks voided lines, and a type label and icon chosen
 * from the payment section code and the app type. The child view fields and defaultApp are filled
 * in by the generated subclass, so init can run only after that subclass has inflated and bound
 * the layout.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tender_void_payment_item)
public class TenderPaymentCancelItemView extends LinearLayout {
    final String TAG = "TenderPaymentCancelItemView";

    public TenderPaymentCancelItemView(Context context) {
        super(context);
    }

    public TenderPaymentCancelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @App
    DefaultApp defaultApp;

    @ViewById
    ImageView payment_icon;

    @ViewById
    TextView payamt;

    @ViewById
    TextView payment_type;

    @ViewById
    LinearLayout payment_type_frm;

    /**
     * Holds the row's SaleAC so callers can read it back with getSaleAC; init overwrites it each
     * time the row is filled.
     */
    private SaleAC saleAC;

    public SaleAC getSaleAC() {
        return saleAC;
    }

    public void setSaleAC(SaleAC saleAC) {
        this.saleAC = saleAC;
    }

    /**
     * A null payment section or app type makes the equals calls below throw, and init passes that
     * on to its caller.
     */
    public void init(SaleAC saleAC) throws Exception{
        this.saleAC = saleAC;
        String paymentSection = saleAC.getPaymentSection();
        String appType = saleAC.getAppType();
        payamt.setText(defaultApp.cultureMng.currencyFormat(saleAC.getPayamt()));
        // Both branches set the background, so a reused row never keeps the previous row's colour.
        if(saleAC.getIsVoided()) {
            payment_type_frm.setBackgroundResource(R.color.blueExtDark3);
        }else{
            payment_type_frm.setBackgroundResource(R.color.grey5);
        }

        // Most section codes need a matching app type as well: PY101 shows one label with app type
        // 1 and another with 3, while PY101 with app type 2 matches no branch.
        if(paymentSection.equals("PY100") && appType.equals("3")) {
            payment_type.setText(defaultApp.lang.get(1584));
            payment_icon.setImageResource(R.drawable.icon_right_menu_cash);
        }else if(paymentSection.equals("PY101") && appType.equals("1")) {
            payment_type.setText(defaultApp.lang.get(5198));
            payment_icon.setImageResource(R.drawable.icon_right_menu_card);
        }else if(paymentSection.equals("PY101") && appType.equals("3")) {
            payment_type.setText(defaultApp.lang.get(1642));
            payment_icon.setImageResource(R.drawable.icon_right_menu_offlinecc);
        }else if(paymentSection.equals("PY102") && appType.equals("3")) {
            payment_type.setText(defaultApp.lang.get(1586));
            payment_icon.setImageResource(R.drawable.tender_btn_menuicon_check);
        }else if(paymentSection.equals("PY103")){
            payment_type.setText(defaultApp.lang.get(1735));
            payment_icon.setImageResource(R.drawable.icon_right_menu_gift);
        }else if(paymentSection.equals("PY104") && appType.equals("3")) {
            payment_type.setText(defaultApp.lang.get(1644));
            payment_icon.setImageResource(R.drawable.icon_right_menu_houseaccount);
        }else if(paymentSection.equals("PY105")){
            payment_type.setText(defaultApp.lang.get(5308));
            payment_icon.setImageResource(R.drawable.icon_right_menu_point);
        }
    }
}
