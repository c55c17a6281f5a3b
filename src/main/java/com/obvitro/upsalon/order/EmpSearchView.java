/*
 * Lists employees whose names match the typed text and who are scheduled on a chosen weekday, and
 * reports a clicked employee through a caller-supplied callback. The caller sets the date with
 * setDate and the listener with setCallback. Pressing search clears empList and refills it from
 * EmployeeBL, and EmpAdapter, which shares that same list, redraws. A separate background method
 * sends a customer search request to the server and passes the reply to the callback it is given.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;
import com.obvitro.upsalon.salon.IndexableListView;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.emp_search_view)
public class EmpSearchView extends LinearLayout
{
   final String TAG = EmpSearchView.class.getSimpleName();
   private Context context;
   /**
    * Shared with empAdapter; updates change this list and then notify.
    */
   private List<Emp> empList;
   private ICallback<Emp> callback;
   private EmpAdapter empAdapter;
   private EmployeeBL employeeBL;
   /**
    * Weekday for the schedule filter; must be set through setDate before searching.
    */
   private Calendar setDate;

   @App
   DefaultApp defaultApp;

   @ViewById
   Button btnSearch;
   @ViewById
   EditText etSearch;
   @ViewById
   IndexableListView lvSearch;

   public EmpSearchView(Context context)
   {
      super(context);
      this.context = context;
   }
   public EmpSearchView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
   }
   @AfterViews
   public void init()
   {
      employeeBL = EmployeeBL.getInstance();
      empList = new ArrayList<Emp>();
      empAdapter = new EmpAdapter( context, empList );
      lvSearch.setAdapter(empAdapter);
      lvSearch.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
      etSearch.setText("");
   }
   @ItemClick(R.id.lvSearch)
   public void listViewItemClicked(int positon)
   {
      try {
         if (callback != null) {
            // Exceptions thrown by the callback are printed and swallowed.
            callback.call(empAdapter.getItem(positon));
         }
      }catch(Exception e){
         e.printStackTrace();
      }
   }
   @Click(R.id.btnSearch)
   public void onClickBtnSearch(){
      String searchText = etSearch.getText().toString();
      // Cleared first, so a failed query shows an empty list rather than the previous result.
      empList.clear();
      try {
         // Calendar weekdays run from 1 for Sunday to 7 for Saturday, so subtracting one passes 0
         // to 6 as a string; Monday, 2, becomes "1". Any text length is accepted here, including
         // empty.
         List<Emp> tempList = employeeBL.getEmpListAllOrderByNameBySchedule(Integer.toString( setDate.get(Calendar.DAY_OF_WEEK) - 1 ), searchText);
         empList.addAll(tempList);
         empAdapter.notifyDataSetChanged();
      }catch(Exception e){
         empAdapter.notifyDataSetChanged();
         e.printStackTrace();
      }
   }
   /**
    * Runs on a background thread, so the blocking restClient call stays off the UI thread; the
    * callback is invoked on that background thread too.
    */
   @Background
   public void customerSearchCallback(ICallback<CustomerSearchResponse> callback){
      defaultApp.progressSpinner(context, true);

      try {
         CustomerSearchRequest req = new CustomerSearchRequest();
         req.setCustomerType(DefaultActivity.customerType);
         req.setSearchType(E_CustomerSearchType.Mobile.getCode() | E_CustomerSearchType.CustomerName.getCode() | E_CustomerSearchType.CardNo.getCode());
         req.setPosID(DefaultActivity.POS_CODE);
         req.setStoreCode(DefaultActivity.storeCode);
         req.setSearchValue(etSearch.getText().toString());

         CustomerSearchResponse res = defaultApp.restClient.reqCustomerSearch(req);
         if(callback!=null){
            callback.call(res);
         }

      }catch(Exception e){
         e.printStackTrace();
      }
      // Also reached after a caught exception, so a failed request still turns the spinner off.
      defaultApp.progressSpinner(context, false);
   }
   public ICallback<Emp> getCallback()
   {
      return callback;
   }
   public void setCallback(ICallback<Emp> callback)
   {
      this.callback = callback;
   }
   public Emp getSelectedEmp()
   {
      // Null when no row is checked.
      return lvSearch.getCheckedItemPosition() == -1 ? null: empAdapter.getItem( lvSearch.getCheckedItemPosition() );
   }
   public void setDate(Calendar date)
   {
      this.setDate = date;
   }

   /**
    * Shows each employee's name in the search result row layout.
    */
   public class EmpAdapter extends BaseAdapter
   {
      List<Emp> items;
      Context context;

      public EmpAdapter(Context context, List<Emp> objects)
      {
         this.items = new ArrayList<Emp>();
         // The adapter keeps the caller's list itself, replacing the empty list created just
         // before, so changes to empList show after notifyDataSetChanged.
         this.items = objects;
         this.context = context;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
         // Recycled rows are reused; only the text is reset for each position.
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate( R.layout.salon_appointment_dlg_search_result_item, parent, false );
         }

         TextView tv = (TextView) convertView.findViewById( R.id.tvResult );
         // A null name shows as empty text.
         tv.setText( StringUtils.defaultString( items.get( position ).getName0() ) );

         return convertView;
      }

      @Override
      public Emp getItem(int position)
      {
         return items.get( position );
      }

      @Override
      public int getCount()
      {
         return items.size();
      }

      @Override
      public long getItemId(int position)
      {
         // The position doubles as the id, so ids change from one search to the next.
         return position;
      }
   }
}
