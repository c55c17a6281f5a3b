/*
 * Backs the tender screen's list of payments on an order. Each OrderAC record is wrapped with a
 * flag marking it as previously stored, newly added or deleted, and rows are drawn from those
 * wrappers. A row's delete button starts a void through a controller taken from the tender
 * fragment's factory. The constructor wraps the initial records, then takes the application,
 * utilities, device controller and tender fragment from the hosting activity, which must be a
 * DefaultActivity. When a void is finalized, the callback prints void slips, opens the cash drawer
 * and asks the fragment to refresh its payment list.
 */
package com.obvitro.upsalon.tender;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenderPaymentListAdapter extends BaseAdapter {


    final String TAG="TenderPaymentListAdapter";

    private int layoutId=R.layout.tender_payment_item;

    private DefaultApp _defaultApp;

    private CommonUtil _commonUtil;

    private DeviceController _deviceCtrl;

    private BasBL _basBL;

    /**
     * Wrapped records in display order; the positions used by getView and by the delete handler
     * index into this list.
     */
    private List<PaymentItemInfo> _paymentItemList = new ArrayList<PaymentItemInfo>();

    private LayoutInflater inflater;

    /**
     * Maps a payment-section code to its icon and is filled once in the constructor.
     */
    private HashMap<String, Drawable> _buttonBgMap;
    private TenderBaseFragment _tenderBaseFragment;


    public TenderPaymentListAdapter(Fragment mFragment, List<OrderAC> orderACList) {

        // The fragment must already be attached, since getActivity() supplies the inflater and
        // every collaborator fetched below.
        inflater = (LayoutInflater)mFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Runs before the collaborators are fetched, which is fine because it only wraps records
        // and uses none of them.
        setPaymentItems(orderACList);

        _defaultApp = (DefaultApp) mFragment.getActivity().getApplicationContext();

        _commonUtil=((DefaultActivity)mFragment.getActivity()).getCommonUtil();

        _deviceCtrl=DeviceController.getInstance();

        DefaultActivity _activity = (DefaultActivity)mFragment.getActivity();
        _tenderBaseFragment=_activity.getTenderBaseFragment();

        _basBL = _defaultApp.getBasBL();

        initPaymentTypeBackground();

    }

    @Override
    public int getCount() {
        return _paymentItemList.size();
    }

    @Override
    public PaymentItemInfo getItem(int i) {
        return _paymentItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        try{
            // Rows are recycled, so a view that is passed in is rebound instead of being inflated
            // again.
            if(view==null)
                view = inflater.inflate(layoutId, viewGroup, false);

            PaymentItemInfo paymentItemInfo = _paymentItemList.get(pos);
            final OrderAC orderAC = paymentItemInfo.getOrderAC();

            int flag = paymentItemInfo.getFlag();

            // Only OLD and NEW items are bound here; for any other flag the view is returned as
            // received.
            if(flag==PaymentItemInfo.PAYMENTITEM_INFO_FLAG_OLD
                    || flag==PaymentItemInfo.PAYMENTITEM_INFO_FLAG_NEW)
            {

                if(orderAC.getPaymentSection()!=null) {
                    BasD basD = _basBL.getBasDByBasId(orderAC.getPaymentSection());
                    TextView paymentType = (TextView) view.findViewById(R.id.tenderPaymentItemType);
                    String strPaymentType="";
                    // Card payments (PY101) with app type 3 are labelled as offline card, and
                    // every other payment shows the name from its master-data record.
                    if(basD.get_id().equalsIgnoreCase("PY101")){
                        if(orderAC.getAppType().equalsIgnoreCase("3")){
                            strPaymentType="Offline C.C";
                        }else{
                            strPaymentType=basD.getName();
                        }
                    }else{
                        strPaymentType=basD.getName();
                    }
                    paymentType.setText(strPaymentType);

                } else {
                    ((TextView) view.findViewById(R.id.tenderPaymentItemType)).setText("");
                }

                if(orderAC.getPayamt()!=null) {
                    TextView payment = (TextView) view.findViewById(R.id.tenderPaymentItemPayment);
                    payment.setText(_defaultApp.cultureMng.currencyFormat(orderAC.getPayamt()));
                } else {
                    ((TextView) view.findViewById(R.id.tenderPaymentItemPayment)).setText("");
                }

                // Every bind sets a new listener that replaces the old one, so a recycled row's
                // button always voids the item at that row's current pos.
                final Button delBtn = (Button) view.findViewById(R.id.tenderPaymentItemDelBtn);
                if(delBtn!=null){
                    delBtn.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            try{

                                // The item is looked up again at click time from the captured
                                // position.
                                PaymentItemInfo paymentItemInfo = _paymentItemList.get(pos);
                                final OrderAC orderAC = paymentItemInfo.getOrderAC();

                                // A void-action controller is chosen by payment section and app
                                // type. Its finalize callback is registered before doPaymentCancel
                                // is called, so it is in place for that run.
                                final TenderPaymentBaseController cancelPaymentCtrl = _tenderBaseFragment.paymentCtrlFactory.createPaymentController(orderAC.getPaymentSection(), orderAC.getAppType(), TenderPaymentControllerFactory.ACTION_VOID);
                                cancelPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {
                                    @Override
                                    public void call(Void result) throws Exception {
                                        OrderBL _orderBL=OrderBL.getInstance();
                                        // The order key is built as date_number_posCode; for
                                        // example hdate D1, hno 12 and posCode P1 give D1_12_P1.
                                        OrderCheck orderCheck = _orderBL.getOrderByOrderHId(orderAC.getHdate().concat("_").concat(orderAC.getHno()).concat("_").concat(orderAC.getPosCode()));
                                        Map<String,Object> params= _commonUtil.createBindDataForVoid(orderCheck, orderAC);
                                        // The finalize flag is added to the bound print data
                                        // before the void slip is printed.
                                        params.put("finalize",true);
                                        _deviceCtrl.getXmlPrintService().executePrint("eachtender_void",params);
                                        _deviceCtrl.getXmlPrintService().openCashDrawer();
                                        // Void merchant print
                                        if("PY101".equals(orderAC.getPaymentSection()) && "1".equals(orderAC.getAppType()) ){
                                            _deviceCtrl.getXmlPrintService().executePrint("eachtender_void_merchant",params);
                                        }
                                        // Runs last, after the slips are printed and the drawer is
                                        // opened.
                                        _tenderBaseFragment.refreshPaymentList(true);
                                    }
                                });
                                cancelPaymentCtrl.doPaymentCancel(orderAC);
                                // The controller is stored on the fragment after the cancel call
                                // returns.
                                _tenderBaseFragment.cardPaymentCtrl=cancelPaymentCtrl;

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }

        }catch(Exception e){
            e.printStackTrace();
            // Any failure while binding is passed on with its cause.
            throw new RuntimeException(e);
        }

        return view;
    }

    public void setPaymentItems(List<OrderAC> orderACList)
    {
        // A null list leaves the current items untouched. Otherwise all items are replaced and
        // every record is marked OLD.
        if(orderACList!=null)
        {
            _paymentItemList.clear();
            for(OrderAC orderAC:orderACList)
            {
                PaymentItemInfo paymentItemInfo = new PaymentItemInfo(orderAC, PaymentItemInfo.PAYMENTITEM_INFO_FLAG_OLD);
                _paymentItemList.add(paymentItemInfo);
            }
        }
    }

    /**
     * Null records are ignored, and the flag is stored as given with no check against the three
     * defined values.
     */
    public void addPaymentItem(OrderAC orderAC, int paymentItemInfoFlag)
    {
        if(orderAC!=null)
        {
            PaymentItemInfo paymentItemInfo=new PaymentItemInfo(orderAC,paymentItemInfoFlag);
            _paymentItemList.add(paymentItemInfo);
        }
    }

    /**
     * Returns a new list of the records whose flag matches exactly, kept in list order, or an
     * empty list when none match.
     */
    public List<OrderAC> getOrderACListByType(int paymentItemInfoFlag)
    {
        List<OrderAC> resultList = new ArrayList<OrderAC>();
        for(PaymentItemInfo paymentItemInfo : _paymentItemList)
        {
            if(paymentItemInfo.getFlag()==paymentItemInfoFlag)
            {
                resultList.add(paymentItemInfo.getOrderAC());
            }
        }
        return resultList;
    }

    /**
     * Adds up payamt for every item whatever its flag, starting from 0.0 and using
     * MonetaryCalculator instead of plain double addition; for example 10.00 and 5.50 give 15.50.
     */
    public Double getTotalReceived()
    {
        Double totalReceived=0.0;
        for(PaymentItemInfo paymentItemInfo : _paymentItemList)
        {
            OrderAC orderAC = paymentItemInfo.getOrderAC();
            totalReceived = new MonetaryCalculator(totalReceived).add(orderAC.getPayamt()).getValue();
        }
        return totalReceived;
    }


    /**
     * Pairs a payment record with its state flag. The flag can change later through setFlag while
     * the record stays the same.
     */
    class PaymentItemInfo
    {
        public static final int PAYMENTITEM_INFO_FLAG_OLD =0;
        public static final int PAYMENTITEM_INFO_FLAG_NEW =1;
        public static final int PAYMENTITEM_INFO_FLAG_DEL =2;

        private OrderAC _orderAC;
        private int _flag;

        public PaymentItemInfo(OrderAC orderAC, int flag)
        {
            _orderAC=orderAC;
            _flag=flag;
        }

        public OrderAC getOrderAC() {
            return _orderAC;
        }

        public int getFlag() {
            return _flag;
        }

        public void setFlag(int flag) {
            _flag = flag;
        }
    }

    /**
     * Loads each payment-section code's icon from the app resources into _buttonBgMap.
     */
    private void initPaymentTypeBackground() {
        _buttonBgMap = new HashMap<String, Drawable>();

        Drawable pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_cash);
        _buttonBgMap.put("PY100", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_card);
        _buttonBgMap.put("PY101", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_endofday2);
        _buttonBgMap.put("PY102", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_gift);
        _buttonBgMap.put("PY103", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_houseaccount);
        _buttonBgMap.put("PY104", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_point);
        _buttonBgMap.put("PY105", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_gift);
        _buttonBgMap.put("PY103", pImg);

        pImg = _defaultApp.getResources().getDrawable(R.drawable.icon_right_menu_package);
        _buttonBgMap.put("PY101", pImg);
    }
}
