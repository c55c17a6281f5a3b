/*
 * Lets the user find a customer by name, mobile number or card number and pass that customer's
 * full record back to whoever set the callback. Text typed in the search box, or a card number
 * read through the Bluetooth MSR handler, goes to onClickSearchBtn, which asks NetManager for
 * matching customers. The reply is stored in customerSimpleList, sorted and copied into list, and
 * shown through CustomerSearchAdapter. Later keystrokes filter that stored reply locally instead
 * of asking the server again. Pressing select fetches the full CustomerInfo for the tapped row and
 * passes it (or null when no row is chosen) to callback, then dismisses, which stops the MSR
 * reader.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.order.CustomerRegisterDlgFragment;
import com.obvitro.upsalon.order.CustomerRegisterDlgFragment_;
import com.obvitro.upsalon.order.CustomerSearchItemView;
import com.obvitro.upsalon.order.CustomerSearchItemView_;
import com.obvitro.upsalon.salon.NameAscCompare;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Full-screen dialog fragment whose views, beans and click handlers are injected by the
 * AndroidAnnotations-generated CustomerSearchDlgFragment_ subclass.
 */
@EFragment(R.layout.customer_search_fragment)
public class CustomerSearchDlgFragment extends CommonDialogFragment {
    private final String TAG = "CustomerSearchDlgFragment";

    @App
    DefaultApp defaultApp;

    @ViewById ListView listviewCustomer;
    @ViewById EditText searchEt;
    @ViewById Button downBtn;
    @ViewById Button upBtn;
    @ViewById Button registerBtn;
    @ViewById Button selectBtn;

    @Bean NetManager netMgr;
    @Bean CommonUtil commonUtil;

    @ViewById TextView customerSearchTitleTv;
    @ViewById TextView customerSearchLabel;
    @ViewById TextView cardNumberTv;
    @ViewById TextView memberNameTv;
    @ViewById TextView phoneNumberTv;
    @ViewById TextView mobileTv;

    /**
     * Rows currently shown, already sorted and limited to customers with a name; rebuilt by
     * addIndexCustomerList and handed to the adapter by reference.
     */
    List<CustomerSimple> list;

    CustomerSearchAdapter customerSearchAdapter;
    /**
     * Row last tapped; cleared on every text change and on dismiss, so a selection made against an
     * older query is dropped once the text changes.
     */
    CustomerSimple selectedCustomerSimple;

    private BluetoothHandler msrhandler;
    /**
     * Raw customer list from the last successful server search; the text watcher filters it
     * locally without a new request.
     */
    private List<CustomerSimple> customerSimpleList;
    /**
     * Set by the text watcher just before it triggers a search, so onClickSearchBtn knows to bring
     * the keyboard back after hiding it.
     */
    private boolean isAutoSearch;
    /**
     * Main-thread handler used to delay reopening the keyboard after an automatic search.
     */
    Handler handler = new Handler();

    /**
     * Receives the chosen customer's CustomerInfo, or null when select is pressed with no row
     * chosen; select does nothing while it is unset.
     */
    ICallback<CustomerInfo> callback;



    /**
     * Instances come from the generated builder so the annotation-driven injection runs.
     */
    public static CustomerSearchDlgFragment newInstance() {
        return CustomerSearchDlgFragment_.builder().build();
    }
    /**
     * Uses a full-screen theme without a title bar so the dialog covers the whole screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() Invoked");
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);


    }

    /**
     * Runs after the views are injected. If the list or label setup throws, it returns before the
     * MSR reader and the text watcher are attached, so the dialog then has neither card reading
     * nor live filtering.
     */
    @AfterViews
    public void init() {
        try {
            Log.d(TAG, "init Start");
            list = new ArrayList<>();


            customerSearchAdapter = new CustomerSearchAdapter(getActivity());
            listviewCustomer.setAdapter(customerSearchAdapter);
            listviewCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Tapping a row only records it; nothing is requested until select is pressed.
                    selectedCustomerSimple = customerSearchAdapter.getItem(position);
                }
            });
            listviewCustomer.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            initLang();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A card read fills the search box with the card number and searches at once; setting the
        // text also fires the text watcher below before the search starts.
        msrhandler = new BluetoothHandler(getActivity(), new ICallback<Bundle>() {
            @Override
            public void call(Bundle result) throws Exception {
                searchEt.setText(BluetoothHandler.getCardNo(result));
                onClickSearchBtn();

            }
        });

        // Registers this handler with the app so card reads arrive here until dismiss calls
        // setBlueToothMSREnd.
        defaultApp.setBlueToothMSRStart(msrhandler);


        // Runs on every edit, including text set programmatically by the card reader.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("Customer", s.toString() + "/" + start + "/" + before + "/" + count);
                // Any edit invalidates the current selection and the highlighted row.
                selectedCustomerSimple=null;
                listviewCustomer.clearChoices();
                // Typing the third character triggers a server search; otherwise filter the last result locally
                if (searchEt.getText().toString().length() == 3 && before < count) {
                    // Tells the search to restore the keyboard afterwards. This branch needs the
                    // length to be exactly 3 with characters added: typing "abc" reaches it,
                    // deleting from "abcd" back to "abc" (before 1, count 0) filters locally, and
                    // pasting five characters into an empty box also filters locally because the
                    // length is 5.
                    isAutoSearch = true;
                    onClickSearchBtn();
                } else {
                    List<CustomerSimple> tempSimpleList = new ArrayList<CustomerSimple>();

                    // Local filtering needs a previous server result with at least two entries;
                    // with no result or a single customer, the shown list is left as it is.
                    if (customerSimpleList != null && customerSimpleList.size() > 1) {
                        String search = searchEt.getText().toString().trim();
                        for (int i = 0; i < customerSimpleList.size(); i++) {
                            CustomerSimple tempCustom = customerSimpleList.get(i);
                            if (tempCustom.getFirstName() != null  && tempCustom.getMobile() != null) {
                                // Matching is a case-sensitive substring test on the trimmed text
                                // against first name or mobile, and customers missing either value
                                // are skipped; for example "010" keeps every customer whose mobile
                                // contains 010.
                                if (tempCustom.getFirstName().contains(search)
                                        || tempCustom.getMobile().contains(search)) {
                                    tempSimpleList.add(tempCustom);
                                }
                            }
                        }
                        // No match empties the shown list instead of falling back to the full
                        // server result.
                        if (tempSimpleList != null && tempSimpleList.size() > 0) {
                            // addIndexCustomerList sorts and copies into list, and setItems hands
                            // that same list to the adapter.
                            addIndexCustomerList(tempSimpleList);
                            customerSearchAdapter.setItems(list);
                            customerSearchAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            list.clear();
                            customerSearchAdapter.notifyDataSetChanged();
                            return;
                        }
                    }


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Closes the soft keyboard whenever the fragment is hidden so it does not stay over the next
     * screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            DefaultActivity activity = (DefaultActivity)getActivity();
            activity.hideSoftKeyboard(searchEt);
        }
    }

    /**
     * With null it skips the network and reports null to the caller straight away, which also
     * closes the dialog. Otherwise it asks the server for the full record by customer code and
     * card number; on success the record goes to the caller, on failure the server message is
     * shown and the dialog stays open.
     */
    public void reqCustomerInfo(final CustomerSimple customerSimple) {
        if(customerSimple == null) {
            reqCustomerInfoCallback(null);
        } else {
            CustomerInfoRequest req = new CustomerInfoRequest();
            req.setCustomerType(DefaultActivity.customerType);
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCustomerCode(customerSimple.getCustomerCode());
            req.setCardNo(customerSimple.getCardNo());
            netMgr.reqCustomerInfo(getActivity(), req, new ICallback<CustomerInfoResponse>() {
                @Override
                public void call(CustomerInfoResponse res) throws Exception {
                    E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
                    Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
                    Log.d(TAG, res.toString());
                    if(responseCode.equals(E_ResponseCode.Success)) {
                        reqCustomerInfoCallback(res.getCustomerInfo());
                    } else {
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(res.getMessage());
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                        return;
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread because it is reached from the network reply; dismiss runs only after
     * callback returns normally, so an exception from the callback is logged and leaves the dialog
     * open.
     */
    @UiThread
    public void reqCustomerInfoCallback(CustomerInfo customerInfo) {
        try {
            callback.call(customerInfo);
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Points the adapter at the current list and redraws on the UI thread, since it is called from
     * the network reply.
     */
    @UiThread
    public void reloadCustomerList() {
        customerSearchAdapter.setItems(list);
        customerSearchAdapter.notifyDataSetChanged();
    }


    /**
     * Rebuilds list from scratch: sorts the given list in place with NameAscCompare, then copies
     * card number, code, name and mobile of each customer whose customer name is non-empty, so
     * three results with one nameless customer give two rows. Only these four fields are set on
     * each copy. Because the sort is in place, passing customerSimpleList also reorders the stored
     * server result.
     */
    public void addIndexCustomerList(List<CustomerSimple> tempSimpleList) {
        list.clear();
        Collections.sort(tempSimpleList, new NameAscCompare());
        for (int i = 0; i < tempSimpleList.size(); i++) {
            String customerName = tempSimpleList.get(i).getCustomerName();
            if (customerName != null && customerName.length() != 0) {
                CustomerSimple item =new  CustomerSimple();
                item.setCardNo(tempSimpleList.get(i).getCardNo());
                item.setCustomerCode(tempSimpleList.get(i).getCustomerCode());
                item.setCustomerName(tempSimpleList.get(i).getCustomerName());
                item.setMobile(tempSimpleList.get(i).getMobile());
                list.add(item);
            }
        }
    }

    /**
     * Opens the registration dialog; when it closes, this fragment's MSR handler is registered
     * again so card reads come back to the search box.
     */
    @Click(R.id.registerBtn)
    public void onClickRegisterBtn() {
        CustomerRegisterDlgFragment dlg = CustomerRegisterDlgFragment_.builder().build();
        dlg.setOnDismissListener(new ICallback<Void>() {
            @Override
            public void call(Void result) throws Exception {
                defaultApp.setBlueToothMSRStart(msrhandler);
            }
        });
        dlg.show(getFragmentManager() , "CustomerRegisterDlgFragment");

    }


    /**
     * Acts only when a callback is set. With no selected row it sends null to the callback and
     * closes; a selected row is looked up on the server first.
     */
    @Click(R.id.selectBtn)
    public void onClickSelectBtn() {
        try {
            if(selectedCustomerSimple == null && callback != null) {
                reqCustomerInfo(null);
            }
            if(selectedCustomerSimple != null && callback != null) {
                reqCustomerInfo(selectedCustomerSimple);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the selection before closing and stops the Bluetooth MSR reader, so both exit and a
     * completed selection end card reading.
     */
    @Override
    public void dismiss() {
        selectedCustomerSimple = null;
        super.dismiss();
        defaultApp.setBlueToothMSREnd();
    }

    @Click(R.id.exitBtn)
    public void onExitBtn() {
        dismiss();
    }


    /**
     * Bound to the search button and also called by the text watcher and the card reader.
     */
    @Click(R.id.searchBtn)
    public void onClickSearchBtn() {
        try {
            // Reads and resets the flag together, so only the search the watcher started restores
            // the keyboard; a later button press does not.
            final boolean autoSearch = isAutoSearch;
            isAutoSearch = false;
            DefaultActivity activity = (DefaultActivity)getActivity();
            activity.hideSoftKeyboard(searchEt);

            final String searchTxt = searchEt.getText().toString().trim();
            // Queries shorter than three characters after trimming get a message instead of
            // reaching the server.
            if(StringUtils.isEmpty(searchTxt)  || searchTxt.length() < 3) {
                MessageDlgFragment dialog = new MessageDlgFragment_();
                dialog.setMsgTxt(defaultApp.lang.get(6632));
                dialog.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void result) throws Exception {
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "MSG_DLG_TAG");
                return;
            }

            // A fresh list is built here; the adapter keeps showing the old one until
            // reloadCustomerList hands it the new one after the reply.
            list = new ArrayList<CustomerSimple>();
            int searchType = E_CustomerSearchType.None.getCode() ;
            // The three search-type codes are OR-ed together so one request matches the text
            // against name, mobile and card number; the None value assigned just above is
            // overwritten.
            searchType = E_CustomerSearchType.CustomerName.getCode() | E_CustomerSearchType.Mobile.getCode()| E_CustomerSearchType.CardNo.getCode();

            final CustomerSearchRequest req = new CustomerSearchRequest();
            req.setCustomerType(DefaultActivity.customerType);
            req.setSearchType(searchType);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setStoreCode(DefaultActivity.storeCode);
            req.setSearchValue(searchTxt);

            netMgr.reqCustomerList(getActivity(), req, new ICallback<CustomerSearchResponse>() {
                @Override
                public void call(CustomerSearchResponse res) throws Exception {
                    E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
                    if(responseCode.equals(E_ResponseCode.Success)) {
                        // Kept unfiltered so later keystrokes can filter it locally.
                        customerSimpleList = res.getCustomerList();
                        String currentTxt = searchEt.getText().toString().trim();
                        // If the user kept typing while the request was pending, the reply is
                        // narrowed to the current text: a search for "kim" that returns while the
                        // box shows "kimj" lists only customers matching "kimj".
                        if (customerSimpleList != null && !searchTxt.equals(currentTxt)) {
                            addIndexCustomerList(filterByText(customerSimpleList, currentTxt));
                        } else {
                            addIndexCustomerList(customerSimpleList);
                        }
                        reloadCustomerList();
                        //자동마지막조회일때 키보드 업
                        if (autoSearch) {
                            // The keyboard was hidden at the start of the search; after 200 ms the
                            // box is refocused and the keyboard shown again, so typing can
                            // continue once the list has been redrawn.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    searchEt.requestFocus();
                                    //키보드를 보여준다.
                                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mInputMethodManager.showSoftInput(searchEt, 1);
                                    isAutoSearch = false;
                                    Log.d(TAG, "isAutoSearch");
                                }
                            }, 200);
                        }

                    } else {
                        // On a failed response the server message is shown; the displayed rows and
                        // the stored result stay as they were.
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(res.getMessage());
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                        return;
                    }


                }
            });


        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same substring rule as the text watcher: keeps customers whose first name or mobile contains
     * the text, skipping any with either value null.
     */
    private List<CustomerSimple> filterByText(List<CustomerSimple> source, String search) {
        List<CustomerSimple> result = new ArrayList<CustomerSimple>();
        for (CustomerSimple c : source) {
            if (c.getFirstName() != null && c.getMobile() != null
                    && (c.getFirstName().contains(search) || c.getMobile().contains(search))) {
                result.add(c);
            }
        }
        return result;
    }

    /**
     * Sets each label's text from the app's language table by numeric key; the title and the
     * search label share one key.
     */
    private void initLang() {
        defaultApp.initViewLang(new LangItem(customerSearchTitleTv, 1720),
                new LangItem(customerSearchLabel, 1720),
                new LangItem(registerBtn, 1660),
                new LangItem(selectBtn, 1125),
                new LangItem(memberNameTv, 1608),
                new LangItem(cardNumberTv, 1503),
                new LangItem(phoneNumberTv, 1267),
                new LangItem(mobileTv, 1475));
    }


    /**
     * Backs the customer ListView; each row's id is its position.
     */
    public class CustomerSearchAdapter extends BaseAdapter {
        final static String TAG = "CustomerSearchAdapter";
        Context _context;
        List<CustomerSimple> _customerList;

        public CustomerSearchAdapter(Context context) {
            this._context = context;
            this._customerList = new ArrayList<CustomerSimple>();
        }

        public CustomerSearchAdapter(Context context, List<CustomerSimple> list) {
            this._context = context;
            this._customerList = list;
        }

        /**
         * Keeps the given list itself rather than a copy, so later changes to that list appear
         * after notifyDataSetChanged.
         */
        public void setItems(List<CustomerSimple> list){
            this._customerList = list;
        }

        public void addItem(CustomerSimple customer){
            this._customerList.add(customer);
        }

        @Override
        public int getCount() {
            return (this._customerList != null) ? this._customerList.size() : 0;
        }

        @Override
        public CustomerSimple getItem(int idx) {
            return (this._customerList != null) ? this._customerList.get(idx) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view the ListView offers when there is one, then fills it from the
         * customer at this position; any failure is rethrown with the position added.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                CustomerSearchItemView view = null;
                if(convertView == null) {
                    view = CustomerSearchItemView_.build(_context);
                } else {
                    view = (CustomerSearchItemView) convertView;
                }
                view.init(_customerList.get(position));
                return view;
            } catch (Exception e) {
                throw new RuntimeException("Failed to build customer row at position " + position, e);
            }
        }
    };

    public ICallback<CustomerInfo> getCallback() {
        return callback;
    }

    /**
     * Must be set before the user presses select; without it select does nothing.
     */
    public void setCallback(ICallback<CustomerInfo> callback) {
        this.callback = callback;
    }

}
