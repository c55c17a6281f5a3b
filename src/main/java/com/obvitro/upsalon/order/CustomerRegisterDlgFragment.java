/*
 * Collects a new customer's details in a dialog and saves them as a Customer plus a CustomerCrm
 * record through defaultApp.customerBL. After the views are injected, init fills the group,
 * employee and job spinners from lookup lists and registers a Bluetooth card-reader handler whose
 * callback writes each read card number into cardNum; onDismiss stops that reader. Each spinner's
 * listener stores the current pick in its adapter's selectedItem field, which onClickOkBtn reads
 * later. The date buttons write locale-formatted text into birthday and anniversary, and
 * onClickOkBtn parses that text back with the same format before inserting and dismissing.
 */
package com.obvitro.upsalon.order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Customer;
import com.obvitro.upsalon.dao.CustomerCrm;
import com.obvitro.upsalon.dao.CustomerGrp;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

@EFragment(R.layout.customer_reg_dlg_fragment)
@WindowFeature({Window.FEATURE_NO_TITLE, Window.FEATURE_INDETERMINATE_PROGRESS})
public class CustomerRegisterDlgFragment extends CommonDialogFragment {


    CustomerBL customerBL;

    CustomerGrp _group;
    BasD _job;
    Emp _emp;


    // Each @ViewById field receives the view whose id matches the field name, so renaming a field
    // requires renaming the layout id too.
    @ViewById
    TextView lNameTxt;
    @ViewById
    EditText lName;
    @ViewById
    TextView mNameTxt;
    @ViewById
    EditText mName;
    @ViewById
    TextView fNameTxt;
    @ViewById
    EditText fName;
    @ViewById
    TextView cardNumTxt;
    @ViewById
    EditText cardNum;
    @ViewById
    TextView sexTxt;
    @ViewById
    RadioGroup sexRg;
    @ViewById
    RadioButton sexR1;
    @ViewById
    RadioButton sexR2;

    @ViewById
    TextView streetNoTxt;
    @ViewById
    EditText streetNo;
    @ViewById
    TextView streetNameTxt;
    @ViewById
    EditText streetName;
    @ViewById
    TextView zipcodeTxt;
    @ViewById
    EditText zipcode;
    @ViewById
    TextView cityTxt;
    @ViewById
    EditText city;

    @ViewById
    TextView emailTxt;
    @ViewById
    EditText email;
    @ViewById
    TextView mobileTxt;
    @ViewById
    EditText mobile;
    @ViewById
    TextView phoneNumberTxt;
    @ViewById
    EditText phoneNumber;

    @ViewById
    TextView groupTxt;
    @ViewById
    Spinner group;
    @ViewById
    TextView nickNameTxt;
    @ViewById
    EditText nickName;
    @ViewById
    TextView birthdayTxt;
    // A TextView rather than an EditText: only the date picker writes it, in the activity's date
    // format, and onClickOkBtn parses that same text back into a Date.
    @ViewById
    TextView birthday;
    @ViewById
    TextView anniversaryTxt;
    @ViewById
    TextView anniversary;
    @ViewById
    Button birthdayBtn;
    @ViewById
    Button anniversaryBtn;
    @ViewById
    TextView memoTxt;
    @ViewById
    EditText memo;
    @ViewById
    TextView jobTitleTxt;
    @ViewById
    Spinner jobTitle;
    @ViewById
    TextView employeeTxt;
    @ViewById
    Spinner employee;


    @ViewById
    TextView totalPointTxt;
    // Becomes the CustomerCrm point value on save; blank text is stored as 0.
    @ViewById
    EditText totalPoint;
    @ViewById
    TextView redeemPointTxt;
    @ViewById
    EditText redeemPoint;
    @ViewById
    TextView remainPointTxt;
    @ViewById
    EditText remainPoint;

    private static final String TAG = "CustomerRegisterDlgFragment Dlg";
    private List<CustomerGrp> customerGrpList;

    // Injected application object that supplies customerBL, employeeBL and basBL and starts and
    // stops Bluetooth card reading.
    @App
    DefaultApp defaultApp;
    @Bean
    CommonUtil commonUtil;

    // Built in init and handed to setBlueToothMSRStart; onDismiss ends reading through
    // setBlueToothMSREnd.
    private BluetoothHandler msrhandler;
    // Incremented before onBound runs, so even when onBound throws, later init calls return early
    // until onDismiss sets it back to 0.
    private int initCounter = 0; //Class 생성 후, onDismiss 실행전, 다시 init으로 들어오는 것을 방지키위해.


    // Set in init to the default date format; onClickOkBtn parses with its own local format
    // instead.
    DateFormat df;



    // requestFeature has to run before the window gets its content, which is why it is applied
    // here on the freshly created dialog before it is returned.
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    // Resets the init gate and stops card reading before the base class finishes the dismissal.
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss() ::::::::: ");
        initCounter = 0; // 재생성시 init함수에서 초기화 기다려주십시사.
        defaultApp.setBlueToothMSREnd();

        super.onDismiss(dialog);
    }


    // Runs after view injection. When onBound throws, the stack trace is printed and the method
    // returns before the card reader is created or started, so card swipes are then ignored.
    @AfterViews
    public void init() {
        df = DateFormat.getDateInstance();
        Log.d(TAG, "init() ::::::::: ");
        if (initCounter > 0 ) return;
        try {
            initCounter++;

            onBound();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The callback receives the reader's result Bundle, extracts the card number with
        // BluetoothHandler.getCardNo, and replaces whatever is in cardNum.
        msrhandler = new BluetoothHandler(getActivity(), new ICallback<Bundle>() {
            @Override
            public void call(Bundle result) throws Exception {
                cardNum.setText(BluetoothHandler.getCardNo(result));
            }
        });

        defaultApp.setBlueToothMSRStart(msrhandler);

    }

    // Fills the three spinners. Each adapter is built from a list fetched from defaultApp. Its
    // listener copies getItem(position) into the adapter's selectedItem and clears it when nothing
    // is selected. A spinner given a non-empty adapter selects position 0, so selectedItem
    // normally holds the first entry until the user picks another.
    public void onBound() throws Exception {


        //UI 내 구성 개체 
        spinnerCustomerGrpAdapter = new SpinnerCustomerGrpAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, defaultApp.customerBL.getCustomerGrpAll());
        spinnerCustomerGrpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        group.setAdapter(spinnerCustomerGrpAdapter);
        // Keeps the picked group in the adapter; onClickOkBtn logs this value but stores the group
        // taken from group.getSelectedItem().
        group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerCustomerGrpAdapter.selectedItem = spinnerCustomerGrpAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinnerCustomerGrpAdapter.selectedItem = null;
            }
        });



        // Employee list; the picked Emp's emp code becomes the customer's modEmp on save.
        spinnerEmpAdapter = new SpinnerEmpAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, defaultApp.employeeBL.getEmpListAll());
        spinnerEmpAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        employee.setAdapter(spinnerEmpAdapter);
        employee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerEmpAdapter.selectedItem = spinnerEmpAdapter.getItem(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinnerEmpAdapter.selectedItem = null;
            }
        });


        customerGrpList = defaultApp.customerBL.getCustomerGrpAll();
        // Job list from basBL; the picked entry's name, not an id, is saved as the CRM job
        // section.
        spinnerJobAdapter = new SpinnerJobAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, defaultApp.basBL.getJobList());
        spinnerJobAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        jobTitle.setAdapter(spinnerJobAdapter);
        jobTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerJobAdapter.selectedItem = spinnerJobAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinnerJobAdapter.selectedItem = null;
            }
        });





    }



    // Opens a date picker preset to today. Calendar.MONTH is zero-based, which matches what
    // DatePickerDialog expects, so the values pass straight through. For example, monthOfYear 0 is
    // January.
    @Click(R.id.birthdayBtn)
    public void onClickBirthdayBtn() {
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and only replaces the date; the
                // text is formatted with the activity's date format, so onClickOkBtn must parse
                // with that format.
                Calendar select = Calendar.getInstance();
                select.set(year, monthOfYear, dayOfMonth);
                birthday.setText(android.text.format.DateFormat.getDateFormat(getActivity()).format(select.getTime()));
            }
        };

        DatePickerDialog dp =  new DatePickerDialog(getActivity(), dateSetListener, currentYear, currentMonth, currentDay);
        dp.show();

    }

    // Same flow as the birthday picker, but the result goes into anniversary, which is saved as
    // the CRM wedding day.
    @Click(R.id.anniversaryBtn)
    public void onClickAnniversaryBtn() {
        final Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar select = Calendar.getInstance();
                select.set(year, monthOfYear, dayOfMonth);
                anniversary.setText(android.text.format.DateFormat.getDateFormat(getActivity()).format(select.getTime()));
            }
        };

        DatePickerDialog dp =  new DatePickerDialog(getActivity(), dateSetListener, currentYear, currentMonth, currentDay);
        dp.show();
    }

    @Click(R.id.okBtn)
    public void onClickOkBtn() {
        // A spinner whose list is empty has no selection (selectedItem null): its value is stored
        // as null.
        Log.d(TAG, "spinnerCustomerGrpAdapter.selectedCustomerGrp:" + (spinnerCustomerGrpAdapter.selectedItem == null ? null : spinnerCustomerGrpAdapter.selectedItem.getName()));
        Log.d(TAG, "spinnerEmp:" + (spinnerEmpAdapter.selectedItem == null ? null : spinnerEmpAdapter.selectedItem.getName0()));
        Log.d(TAG, "spinnerJob:" + (spinnerJobAdapter.selectedItem == null ? null : spinnerJobAdapter.selectedItem.getName()));


        try {
            // getSelectedItem returns null when the spinner has no selection, which the null check
            // at setCustomerGrpCode relies on.
            CustomerGrp _group = (CustomerGrp)group.getSelectedItem();
            String _lName = lName.getText().toString();
            String _mName = mName.getText().toString();
            String _fName = fName.getText().toString();
            String _cardNum = cardNum.getText().toString();
            String _sex = null;
            // Any state other than sexR1 checked, including no button checked, yields "2".
            if (sexRg.getCheckedRadioButtonId() == R.id.sexR1){
                _sex = "1";
            } else {
                _sex = "2";
            }

            String _streetNo = streetNo.getText().toString();
            String _streetName = streetName.getText().toString();
            String _zipcode = zipcode.getText().toString();
            String _city = city.getText().toString();

            String _phoneNumber = phoneNumber.getText().toString();
            String _mobile = mobile.getText().toString();
            String _email = email.getText().toString();
            String _nickName = nickName.getText().toString();
            String _birthday = birthday.getText().toString();
            String _anniversary = anniversary.getText().toString();
            String _memo = memo.getText().toString();

            String _totalPoint = totalPoint.getText().toString();
            String _redeemPoint = redeemPoint.getText().toString();
            String _remainPoint = remainPoint.getText().toString();

            // Maps the form onto Customer. The name fields go in lName, mName, fName order to
            // name0..name2; street number, street name, zipcode and city fill address0..address3;
            // address4, address5 and image are stored as null; modDate is the save time.
            Customer customer = new Customer();

            customer.setCustomerGrpCode(_group == null ? null : _group.get_id());
            customer.setName0(_lName);
            customer.setName1(_mName);
            customer.setName2(_fName);
            customer.setAddress0(_streetNo);
            customer.setAddress1(_streetName);
            customer.setAddress2(_zipcode);
            customer.setAddress3(_city);
            customer.setAddress4(null);
            customer.setAddress5(null);
            customer.setCardnum(_cardNum);
            customer.setSexType(_sex);
            customer.setCallnum0(_phoneNumber);
            customer.setCallnum1(_mobile);
            customer.setEmail(_email);
            customer.setImage(null);
            customer.setMemo(_memo);
            customer.setModDate(new Date());
            customer.setHide(false); //삭제는 안되고 보기에서만 빠져있는....
            customer.setModEmp(spinnerEmpAdapter.selectedItem == null ? null : spinnerEmpAdapter.selectedItem.getEmpCode());

            // Holds the CRM-side data saved alongside the customer. Its customer code is copied
            // from the Customer object as it stands at this point, before the insert call.
            CustomerCrm customerCrm = new CustomerCrm();
            customerCrm.setCustomerCode(customer.getCustomerCode());
            if (_totalPoint == null || _totalPoint.length() == 0) _totalPoint = "0";
            customerCrm.setPoint(NumberUtils.toDouble(_totalPoint));
            // A new customer starts with zero visits, and the last visit is set to the save time.
            customerCrm.setVisitcnt(0);

            customerCrm.setLastvisit(new Date()); // Set 날짜 : 현재날짜
            // The date text is parsed with the same format the picker wrote it with
            // (android.text.format.DateFormat for the activity).
            DateFormat df = android.text.format.DateFormat.getDateFormat(getActivity());
            // Empty text stores null. Otherwise parse throws ParseException when the text does not
            // match the format, which skips the insert and keeps the dialog open.
            if (_birthday == null || _birthday.length() == 0) {
                customerCrm.setBirthday(null);
            } else {
                customerCrm.setBirthday(df.parse(_birthday));
            }

            if (_anniversary == null || _anniversary.length() == 0) {
                customerCrm.setWeddingday(null);
            } else {
                customerCrm.setWeddingday(df.parse(_anniversary));
            }

            // Stores the job's name; when the job list is empty selectedItem is null and null is
            // stored.
            customerCrm.setJobSection(spinnerJobAdapter.selectedItem == null ? null : spinnerJobAdapter.selectedItem.getName());
            // Both records go to insertNewCustomer together. dismiss runs only if the insert
            // returns without throwing.
            defaultApp.customerBL.insertNewCustomer(customer, customerCrm);

            dismiss();

        } catch (Exception e) {
            // Any failure while reading, parsing or inserting lands here. It is only logged, so
            // the dialog stays open with the user's entries intact.
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }

    }

    // Empties every text field, including the card number, the two date texts and the three point
    // fields. The spinners and the sex radio group keep their current state.
    @Click(R.id.clearBtn)
    public void onClickClearBtn() {
        try {
            lName.setText(null);
            mName.setText(null);
            fName.setText(null);
            cardNum.setText(null);
            streetNo.setText(null);
            streetName.setText(null);
            zipcode.setText(null);
            city.setText(null);
            phoneNumber.setText(null);
            mobile.setText(null);
            email.setText(null);
            nickName.setText(null);
            birthday.setText(null);
            anniversary.setText(null);
            memo.setText(null);
            totalPoint.setText(null);
            redeemPoint.setText(null);
            remainPoint.setText(null);
        } catch (Exception e) {e.printStackTrace();
        }
    }



    // Closes without saving; onDismiss still runs and stops card reading.
    @Click(R.id.exitBtn)
    public void onClickExitBtn() {
        try {
            dismiss();
        } catch (Exception e) {e.printStackTrace();
        }
    }

    // Keeps its own reference to the list given to the base class, so items.get(position) is the
    // same object getItem(position) returns. The closed spinner shows the name at 14sp,
    // right-aligned. The drop-down rows show the same name with the platform's default styling.
    public class SpinnerCustomerGrpAdapter extends ArrayAdapter<CustomerGrp>  {

        List<CustomerGrp> items = new ArrayList<CustomerGrp>();
        Context context;
        CustomerGrp selectedItem;
        public SpinnerCustomerGrpAdapter(Context context, int textViewResourceId, List<CustomerGrp> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(items.get(position).getName());
            return view;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(items.get(position).getName());
            tv.setTextSize(14);
            tv.setGravity(Gravity.RIGHT);
            return view;
        }

    }

    // Shows each employee as name0, name1 and name2 joined with no separator. selectedItem is
    // updated by the listener in onBound and read by onClickOkBtn for modEmp and the log line.
    public class SpinnerEmpAdapter extends ArrayAdapter<Emp>  {

        List<Emp> items = new ArrayList<Emp>();
        Context context;
        Emp selectedItem;
        public SpinnerEmpAdapter(Context context, int textViewResourceId, List<Emp> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            // defaultString turns a null part into "". The text is name0, name1, then name2.
            tv.setText(StringUtils.defaultString(items.get(position).getName0())
                    .concat(StringUtils.defaultString(items.get(position).getName1())
                    .concat(StringUtils.defaultString(items.get(position).getName2()))));
            return view;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(StringUtils.defaultString(items.get(position).getName0())
                    .concat(StringUtils.defaultString(items.get(position).getName1())
                    .concat(StringUtils.defaultString(items.get(position).getName2()))));
            tv.setTextSize(14);
            tv.setGravity(Gravity.RIGHT);
            return view;
        }

    }


    // Shows each entry's name, with a null name shown as empty text; selectedItem supplies the job
    // section saved by onClickOkBtn.
    public class SpinnerJobAdapter extends ArrayAdapter<BasD>  {

        List<BasD> items = new ArrayList<BasD>();
        Context context;
        BasD selectedItem;
        public SpinnerJobAdapter(Context context, int textViewResourceId, List<BasD> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(StringUtils.defaultString(items.get(position).getName()));
            return view;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setText(StringUtils.defaultString(items.get(position).getName()));
            tv.setTextSize(14);
            tv.setGravity(Gravity.RIGHT);
            return view;
        }

    }


    // Assigned in onBound and then read by the spinner listeners and by onClickOkBtn.
    SpinnerCustomerGrpAdapter spinnerCustomerGrpAdapter;
    SpinnerJobAdapter spinnerJobAdapter;
    SpinnerEmpAdapter spinnerEmpAdapter;


}
