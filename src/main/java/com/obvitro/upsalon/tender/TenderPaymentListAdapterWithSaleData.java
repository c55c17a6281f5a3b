/*
 * Backs a list of refund payments held as SaleAC records. Each row shows the payment section's
 * name and the amount with its sign flipped, and getTotalReceived returns the negated sum. The
 * list passed to the constructor or to setPaymentItems is kept by reference, so addPaymentItem
 * also changes the caller's list.
 */
package com.obvitro.upsalon.tender;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.tender.dialog.us.TenderPaymentCancelController;
import com.obvitro.upsalon.util.MonetaryCalculator;

import java.util.List;

public class TenderPaymentListAdapterWithSaleData extends BaseAdapter {


    final String TAG="TenderPaymentListAdapterWithSaleData";

    private int layoutId=R.layout.tender_payment_refund_item;

    private DefaultApp _defaultApp;

    private BasBL _basBL;

    private List<SaleAC> _saleACList;

    private LayoutInflater inflater;

    private TenderPaymentCancelController _paymentCancelCtrl;

    private TenderBaseFragmentWithSaleData _tenderBaseFragmentWithSaleData;

    public TenderPaymentListAdapterWithSaleData(Fragment mFragment, List<SaleAC> saleACList) {

        inflater = (LayoutInflater)mFragment.getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference and not copied, and it must not be null because getCount
        // reads its size.
        _saleACList = saleACList;
        _defaultApp = (DefaultApp) mFragment.getActivity().getApplicationContext();

        DefaultActivity _activity = (DefaultActivity)mFragment.getActivity();
        _tenderBaseFragmentWithSaleData=_activity.getTenderBaseFragmentWithSaleData();

        _basBL = _defaultApp.getBasBL();

        _paymentCancelCtrl=TenderPaymentCancelController.getInstance(mFragment);
    }

    @Override
    public int getCount() {
        return _saleACList.size();
    }

    @Override
    public SaleAC getItem(int i) {
        return _saleACList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {

        try{

            if(convertView==null)
                convertView = inflater.inflate(layoutId, viewGroup, false);

                SaleAC saleAc = _saleACList.get(pos);

                // With no section or no amount the field is cleared, so a recycled row shows no
                // stale text.
                if(saleAc.getPaymentSection()!=null) {
                    BasD basD = _basBL.getBasDByBasId(saleAc.getPaymentSection());
                    TextView paymentType = (TextView) convertView.findViewById(R.id.tenderPaymentItemType);
                    paymentType.setText(basD.getName());
                } else {
                    ((TextView) convertView.findViewById(R.id.tenderPaymentItemType)).setText("");
                }

                if(saleAc.getPayamt()!=null) {
                    TextView payment = (TextView) convertView.findViewById(R.id.tenderPaymentItemPayment);
                    // Stored amounts are negated for display, so -12.50 is shown as 12.50 in the
                    // app's currency format.
                    payment.setText(_defaultApp.cultureMng.currencyFormat(saleAc.getPayamt() * -1));
                } else {
                    ((TextView) convertView.findViewById(R.id.tenderPaymentItemPayment)).setText("");
                }

        }catch(Exception e){
            e.printStackTrace();
            // Any failure while binding is passed on with its cause.
            throw new RuntimeException(e);
        }

        return convertView;
    }


    public void addPaymentItem(SaleAC saleAC)
    {
        if(saleAC!=null)
        {
            _saleACList.add(saleAC);

        }
    }

    public void setPaymentItems(List<SaleAC> saleACList)
    {
        if(saleACList!=null)
        {
            // A null argument keeps the current list.
            _saleACList=saleACList;
        }
    }

    /**
     * Sums every payamt and then negates the result. For example -10.00 and -5.50 sum to -15.50,
     * which is returned as 15.50, and an empty list gives zero.
     */
    public Double getTotalReceived()
    {
        Double totalReceived=0.0;
        for(SaleAC saleAC : _saleACList)
        {
            totalReceived = new MonetaryCalculator(totalReceived).add(saleAC.getPayamt()).getValue();
        }
        return new MonetaryCalculator(totalReceived).multiply(-1.0).getValue();
    }
}
