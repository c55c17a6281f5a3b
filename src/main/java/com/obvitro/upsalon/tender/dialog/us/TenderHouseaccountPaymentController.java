/*
 * Drives a house account payment for an order: it reads the order keys, balance and customer,
 * opens the shared payment dialog with them, and gets the paid amount back through a callback.
 * Each payment is stored as an order AC row plus a house account log entry. After that, the order
 * is finalized when the amount equals the balance; otherwise the partial callback runs. One
 * controller is shared and re-initialized with the current fragment on each getInstance, so every
 * showPaymentView overwrites the per-order fields.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.dao.Customer;
import com.obvitro.upsalon.dao.CustomerHouseaccountLog;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class TenderHouseaccountPaymentController extends TenderPaymentBaseController
{
    private static final String TAG = "TenderPointPaymentController";
    private static volatile TenderHouseaccountPaymentController singleton;
    /**
     * Taken from the app in initController.
     */
    private CustomerBL _customerBL;
    /**
     * Customer of the order being paid, or null when the order has none.
     */
    private Customer _customer = null;

    private TenderHouseaccountPayment _PaymentView;

    @SuppressWarnings("unused")
    private Map<String, Object> bindDataMap;

    @Override
    protected void initController(Fragment fragment)
    {
        super.initController(fragment);

        // Refreshed on every getInstance, because initController runs each time.
        this._customerBL = this._defaultApp.customerBL;
    }

    @Override
    public void showPaymentView(OrderCheck order)
    {
        try
        {
            // The order keys and balance are kept in fields because the dialog answers later
            // through the callback, and insertNewOrderAC and doPayment need them at that point.
            this._orderHdate = order.getOrderH().getHdate();
            this._orderHno = order.getOrderH().getHno();
            this._orderPosCode = order.getOrderH().getPosCode();
            this._balance = order.getBalance();

            Double remainingBalance = 0d;
            // the controller is shared, so a customer from an earlier order must not carry over
            this._customer = null;
            // With no customer code, the dialog gets empty texts and a zero remaining total, and
            // its OK check then refuses payment.
            if(!StringUtils.isEmpty(order.getOrderH().getCustomerCode()))
            {
                this._customer = this._customerBL.getCustomerByCustomerCode(order.getOrderH().getCustomerCode());
                remainingBalance = this._customerBL.getTotalHouseamtByCustomerCode(order.getOrderH().getCustomerCode());
            }

            TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback()
            {
                @Override
                public void callback(HashMap<String, Object> paramList)
                {
                    // An empty map carries nothing to pay, so no record is written.
                    if(paramList.size() > 0)
                    {
                        Double balance = (Double) paramList.get("payAmt");
                        String customerCode = (String) paramList.get("customerCode");

                        doPayment(balance, customerCode);
                    }
                }
            };

            String customerCode = "";
            String cardnum = "";
            String name = "";
            String contactPhone = "";
            if(this._customer == null)
            {
                customerCode = "";
                cardnum = "";
                name = "";
                contactPhone = "";
            }
            else
            {
                customerCode = this._customer.getCustomerCode();

                // Null customer fields become empty strings before they reach the dialog.
                if(this._customer.getCardnum() != null) cardnum = this._customer.getCardnum();
                if(this._customer.getName0() != null) name = this._customer.getName0();
                if(this._customer.getCallnum0() != null) contactPhone = this._customer.getCallnum0();
            }

            this._PaymentView = TenderHouseaccountPayment.getInstance(this._defaultActivity, this._balance
                    , customerCode, cardnum, name, contactPhone, remainingBalance);

            this._PaymentView.setCallback(callback);
            this._PaymentView.show(this._defaultActivity.getFragmentManager(), "HOUSEACCOUNT_PAYMENT_TAG");
        }
        catch(Exception e)
        {
            // Any failure while loading the customer or showing the dialog is only printed, and
            // the dialog then does not appear.
            e.printStackTrace();
        }
    }

    @Override
    public void showPaymentView(SaleCheck sale)
    {

    }

    @SuppressWarnings("unchecked")
    public void doPayment(Double payAmt, String customerCode)
    {
        try
        {
            this.insertNewOrderAC(payAmt, customerCode);

            // compareTo needs an exact match: with a balance of 50.00, a payment of 50.00 takes
            // the finalize path and 30.00 takes the partial path. When beforeFinalizeCallback is
            // set, it runs in place of doFinalize, and doNextFinalize finalizes afterwards.
            if(payAmt.compareTo(this._balance) == 0)
            {
                if(this.beforeFinalizeCallback != null)
                {
                    this.beforeFinalizeCallback.call(null);
                }
                else
                {
                    doFinalize();
                }
            }
            else
            {
                if(this.partialCallback != null)
                {
                    partialCallback.call(null);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception, whether from the insert or from the callbacks, shows message 5020.
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doNextFinalize()
    {
        // Finalizes only when beforeFinalizeCallback is set, matching the path in doPayment that
        // handed finalizing over to that callback.
        if(beforeFinalizeCallback != null)
        {
            try
            {
                doFinalize();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the payment as an order AC row with app type 3 and section PY104. It then adds a
     * house account log entry for the same amount, linked to that row by its id. Both are written
     * in one transaction, so neither stays without the other.
     */
    private OrderAC insertNewOrderAC(final Double payAmt, final String customerCode) throws Exception
    {
        // The new row is keyed to the order fields stored by showPaymentView.
        final OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);
        orderAC.setPayamt(payAmt);
        orderAC.setAppType("3"); // Houseaccount : 3
        orderAC.setPaymentSection("PY104");
        _orderACBL.daoSession.callInTx(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                _orderACBL.insertOrderAC(orderAC);
                _orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode).resetOrderACs(); // finalize copies the order's cached payments

                CustomerHouseaccountLog customerHouseaccountLog = _customerBL.getNewHouseaccountEntity(customerCode);
                // The row's id exists only after the insert above, so the link has to be set after
                // insertOrderAC.
                customerHouseaccountLog.setSaleLink(orderAC.get_id());
                customerHouseaccountLog.setHouseamt(payAmt);
                _customerBL.insertCustomerHouseaccountLog(customerHouseaccountLog);
                return null;
            }
        });
        return orderAC;
    }

    /**
     * Unlike the dialog, the shared controller is never cleared; each later call re-runs
     * initController with the new fragment.
     */
    public static TenderHouseaccountPaymentController getInstance(Fragment fragment)
    {
        if (singleton == null)
        {
            synchronized (TenderHouseaccountPaymentController.class)
            {
                if (singleton == null)
                {
                    Log.d(TAG,"create new instance");
                    singleton = new TenderHouseaccountPaymentController();
                    singleton.initController(fragment);
                }
            }
        }
        else
        {
            singleton.initController(fragment);
        }

        return singleton;
    }
}
