/*
 * Lets a user find a customer by typing, by pressing search or by swiping a card on a Bluetooth
 * reader, and hands the chosen customer to a caller-supplied callback. A server search fills
 * customerSimpleList. The handler created in each constructor clears that list and the display
 * rows, refills the list, and then addIndexCustomerList turns it into sorted letter headers and
 * customer rows for the adapter. Later keystrokes filter the cached list locally instead of asking
 * the server again. init must run before any text change, card read or server reply, because it
 * creates the lists and the adapter that these paths use.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.salon.ContentAdapter;
import com.obvitro.upsalon.salon.CustomerHeader;
import com.obvitro.upsalon.salon.CustomerRow;
import com.obvitro.upsalon.salon.IndexableListView;
import com.obvitro.upsalon.salon.NameAscCompare;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EViewGroup(R.layout.customer_search_view)
public class CustomerSearchView extends LinearLayout
{
    final String TAG = CustomerSearchView.class.getSimpleName();
    private Context context;
    /**
     * Rows shown by contentAdapter, a mix of CustomerHeader and CustomerSimple entries; every
     * update rebuilds the list rather than appending to it.
     */
    private List<CustomerRow> listItems;
    /**
     * Holds the last server result; it is the base for local filtering, and addIndexCustomerList
     * sorts it in place.
     */
    private List<CustomerSimple> customerSimpleList;
    private ContentAdapter contentAdapter;
    private BluetoothHandler msrhandler;
    private ICallback<CustomerSimple> callback;
    private Activity activity;
    /**
     * Set when the watcher starts a search, so that the reply refocuses the field and reopens the
     * keyboard; the delayed step clears it again.
     */
    private boolean isAutoSearch;
    /**
     * Bound to the looper of the thread that builds the view, so search replies posted from the
     * network callback update the list on that thread.
     */
    private Handler infoHandler;
    /**
     * Used only for the delayed keyboard reopen after an automatic search.
     */
    Handler handler = new Handler();
    private static final int MSG_RECEIVED_CUSTOMER_SEARCH = 1;
    @App
    DefaultApp defaultApp;
    @ViewById
    Button btnSearch;
    @ViewById
    EditText etSearch;
    @ViewById
    IndexableListView lvSearch;
    @Bean
    NetManager netMgr;
    public CustomerSearchView(Context context)
    {
        super(context);
        this.context = context;
        // Replaces the whole result rather than merging: both lists are cleared first and then
        // refilled from the response.
        infoHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MSG_RECEIVED_CUSTOMER_SEARCH :
                        CustomerSearchResponse res = (CustomerSearchResponse)msg.obj;
                        // A null customer list leaves the cache and the displayed rows empty.
                        customerSimpleList.clear();
                        listItems.clear();

                        if(res.getCustomerList()!=null) {
                            customerSimpleList.addAll(res.getCustomerList());
                            addIndexCustomerList();
                        }
                        contentAdapter.setRows(listItems);
                        contentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
    }
    public CustomerSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Handles replies the same way as the one-argument constructor, so a view inflated from
        // XML with attributes behaves alike.
        infoHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                    case MSG_RECEIVED_CUSTOMER_SEARCH :
                        CustomerSearchResponse res = (CustomerSearchResponse)msg.obj;
                        customerSimpleList.clear();
                        listItems.clear();

                        if(res.getCustomerList()!=null) {
                            customerSimpleList.addAll(res.getCustomerList());
                            addIndexCustomerList();
                        }
                        contentAdapter.setRows(listItems);
                        contentAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };

    }
    public void setActivity(Activity acti)
    {
        activity = acti;
    }
    @AfterViews
    public void init()
    {
        listItems= new ArrayList<CustomerRow>();
        customerSimpleList = new ArrayList<CustomerSimple>();
        // The adapter is given listItems itself, and later updates refill that same list before
        // notifying.
        contentAdapter = new ContentAdapter(context, listItems,true);
        lvSearch.setAdapter(contentAdapter);
        // Single choice lets getSelectedCustomer read the checked row.
        lvSearch.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Cleared before the watcher is attached, so this neither searches nor filters.
        etSearch.setText("");

        // A card read puts the card number into the field and searches at once; the request
        // includes the card-number search type.
        msrhandler = new BluetoothHandler(context, new ICallback<Bundle>() {
            @Override
            public void call(Bundle result) throws Exception {
                etSearch.setText(BluetoothHandler.getCardNo(result));
                onClickBtnSearch();
            }
        });

        // Registers the reader handler with the app so that card reads reach this view.
        defaultApp.setBlueToothMSRStart(msrhandler);

        etSearch.addTextChangedListener(watcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(etSearch!=null) {
            // Text is cleared while the watcher is still attached, so the watcher runs once more
            // with empty text before it is removed.
            etSearch.setText("");
            etSearch.removeTextChangedListener(watcher);
            if (activity != null) {
                ((DefaultActivity) activity).hideSoftKeyboard(etSearch);
            }
        }
    }

    // Searches the server once three characters are typed, otherwise filters the last result locally
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Log.d("Customer", new StringBuilder(s.toString()).append("/").append(start).append("/").append(before).append("/").append(count).toString());
            lvSearch.clearChoices();
            // A server search fires only when the length reaches exactly three by insertion.
            // Typing the third character of "abc" gives before 0 and count 1, which searches.
            // Deleting back from "abcd" to "abc" gives before 1 and count 0, which filters
            // locally. Pasting five characters at once never passes through three, so it filters
            // too.
            if(etSearch.getText().toString().length() == 3 && before < count) {
                // Rows are dropped now; the server reply rebuilds them.
                listItems.clear();
                isAutoSearch = true;
                onClickBtnSearch();
            }else{
                List<CustomerSimple> tempSimpleList = new ArrayList<CustomerSimple>();
                // Local filtering runs only when the cache holds at least two customers; otherwise
                // the shown rows stay as they are.
                if (customerSimpleList != null && customerSimpleList.size() > 1) {
                    String search = etSearch.getText().toString().trim();
                    for (int i = 0; i < customerSimpleList.size(); i++) {
                        CustomerSimple tempCustom = customerSimpleList.get(i);
                        if(tempCustom.getFirstName() != null && tempCustom.getMobile() != null ) {
                            // Case-sensitive substring match on first name or mobile; customers
                            // missing either field never match. Empty search text matches every
                            // remaining customer.
                            if (tempCustom.getFirstName().contains(search) || tempCustom.getMobile().contains(search)) {
                                tempSimpleList.add(tempCustom);
                            }
                        }
                    }
                    if(tempSimpleList != null && tempSimpleList.size()> 0  ){
                        // The filtered copy is sorted and indexed while the cache stays whole, so
                        // widening the text again brings matches back.
                        addIndexCustomerList(tempSimpleList);
                        contentAdapter.setRows(listItems);
                        contentAdapter.notifyDataSetChanged();
                    }else{
                        // No match leaves an empty list rather than the previous rows.
                        listItems.clear();
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    @ItemClick(R.id.lvSearch)
    public void listViewItemClicked(int positon)
    {
        // Header rows are not CustomerSimple, so a click on a letter header does nothing.
        if(contentAdapter.getItem(positon) instanceof CustomerSimple){
            try {
                if (callback != null) {
                    callback.call((CustomerSimple)contentAdapter.getItem(positon));
                }
            }catch(Exception e){
                // Exceptions from the caller's callback are printed and swallowed, so a failing
                // listener does not end the click handling with an error.
                e.printStackTrace();
            }
        }
    }
    @Click(R.id.btnSearch)
    public void onClickBtnSearch(){
        String searchTxt = etSearch.getText().toString().trim();
        // Fewer than three non-blank characters shows a localized message instead of searching;
        // showing the dialog needs setActivity to have been called.
        if(StringUtils.isEmpty(searchTxt) || searchTxt.length() < 3){
            final MessageDlgFragment dialog = new MessageDlgFragment_();
            dialog.setMsgTxt(defaultApp.lang.get(6632));
            dialog.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void result) throws Exception {
                    dialog.dismiss();
                }
            });
            dialog.show(activity.getFragmentManager(), "MSG_DLG_TAG");
        }else {
            CustomerSearchRequest req = new CustomerSearchRequest();
            req.setCustomerType(DefaultActivity.customerType);
            // The three type codes are combined with bitwise OR into one value, asking for mobile,
            // name and card-number matching in a single request.
            req.setSearchType(E_CustomerSearchType.Mobile.getCode() | E_CustomerSearchType.CustomerName.getCode() | E_CustomerSearchType.CardNo.getCode());
            req.setPosID(DefaultActivity.POS_CODE);
            req.setStoreCode(DefaultActivity.storeCode);
            // The untrimmed text is sent, while the length check above used the trimmed text.
            req.setSearchValue(etSearch.getText().toString());

            // This local callback shadows the field of the same name: the field receives the
            // picked customer, and this one handles the server reply.
            ICallback<CustomerSearchResponse> callback = new ICallback<CustomerSearchResponse>() {
                @Override
                public void call(CustomerSearchResponse res) throws Exception {
                    E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
                    Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
                    Log.d(TAG, res.toString());
                    Message msg = Message.obtain();
                    msg.what = MSG_RECEIVED_CUSTOMER_SEARCH;
                    msg.obj = res;
                    // The reply goes to infoHandler instead of touching views here, so the list
                    // rebuild runs on the handler's thread whatever thread netMgr calls back on.
                    infoHandler.sendMessage(msg);

                    if(isAutoSearch) {
                        // After 200 ms the field is refocused and the soft keyboard shown, then
                        // the flag is reset so that manual searches skip this step.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                etSearch.requestFocus();
                                InputMethodManager mInputMethodManager = (InputMethodManager) context
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                mInputMethodManager.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                                isAutoSearch = false;
                                Log.d(TAG, "isAutoSearch");
                            }
                        }, 200);
                    }

                }
            };
            netMgr.reqCustomerList(activity, req, callback);
        }
    }
    public ICallback<CustomerSimple> getCallback()
    {
        return callback;
    }
    public void setCallback(ICallback<CustomerSimple> callback)
    {
        this.callback = callback;
    }
    /**
     * Sorts customerSimpleList in place with NameAscCompare, then walks it, adding a
     * CustomerHeader whenever the first character of the customer name changes and then the
     * customer. Names sorted as Amy, Ann, Bob give the rows A, Amy, Ann, B, Bob. Names starting
     * with a digit share the header #. Blank names are skipped and do not change the current
     * letter.
     */
    public void addIndexCustomerList()
    {
        listItems.clear();
        Collections.sort(customerSimpleList, new NameAscCompare());

        String previousLetter = null;
        Pattern numberPattern = Pattern.compile("[0-9]");

        for(int i = 0; i < customerSimpleList.size(); i++){
            String customerName = customerSimpleList.get(i).getCustomerName();
            if(customerName == null || customerName.length() == 0){
                continue;
            }
            String firstLetter = customerName.substring(0, 1);

            // Group numbers together in the scroller
            if(numberPattern.matcher(firstLetter).matches()){
                firstLetter = "#";
            }

            // If we've changed to a new letter, add a header for it.
            if(!firstLetter.equals(previousLetter)){
                listItems.add(new CustomerHeader(firstLetter));
            }

            // Add this customer to the list
            CustomerSimple item = new CustomerSimple();
            // Each row is a fresh object holding only these seven fields; other fields of the
            // source are not carried over.
            item.setCardNo(customerSimpleList.get(i).getCardNo());
            item.setCustomerCode(customerSimpleList.get(i).getCustomerCode());
            item.setCustomerName(customerSimpleList.get(i).getCustomerName());
            item.setMobile(customerSimpleList.get(i).getMobile());
            item.setFirstName(customerSimpleList.get(i).getFirstName());
            item.setLastName(customerSimpleList.get(i).getLastName());
            item.setEMail(customerSimpleList.get(i).getEMail());
            listItems.add(item);

            previousLetter = firstLetter;
        }
    }
    /**
     * Indexes the filtered list the same way as the no-argument version, sorting that list in
     * place; listItems is still the target.
     */
    public void addIndexCustomerList(List<CustomerSimple> tempSimpleList)
    {
        listItems.clear();
        Collections.sort(tempSimpleList, new NameAscCompare());

        String previousLetter = null;
        Pattern numberPattern = Pattern.compile("[0-9]");

        for(int i = 0; i < tempSimpleList.size(); i++){
            String customerName = tempSimpleList.get(i).getCustomerName();
            if(customerName == null || customerName.length() == 0){
                continue;
            }
            String firstLetter = customerName.substring(0, 1);

            // Group numbers together in the scroller
            if(numberPattern.matcher(firstLetter).matches()){
                firstLetter = "#";
            }

            // If we've changed to a new letter, add a header for it.
            if(!firstLetter.equals(previousLetter)){
                listItems.add(new CustomerHeader(firstLetter));
            }

            // Add this customer to the list
            CustomerSimple item = new CustomerSimple();
            item.setCardNo(tempSimpleList.get(i).getCardNo());
            item.setCustomerCode(tempSimpleList.get(i).getCustomerCode());
            item.setCustomerName(tempSimpleList.get(i).getCustomerName());
            item.setMobile(tempSimpleList.get(i).getMobile());
            item.setFirstName(tempSimpleList.get(i).getFirstName());
            item.setLastName(tempSimpleList.get(i).getLastName());
            item.setEMail(tempSimpleList.get(i).getEMail());
            listItems.add(item);

            previousLetter = firstLetter;
        }
    }
    public CustomerSimple getSelectedCustomer()
    {
        // Returns null when nothing is checked or when the checked row is a letter header.
        return (lvSearch.getCheckedItemPosition() == -1||!( contentAdapter.getItem( lvSearch.getCheckedItemPosition() ) instanceof CustomerSimple )) ? null: (CustomerSimple) contentAdapter.getItem( lvSearch.getCheckedItemPosition() );
    }
}
