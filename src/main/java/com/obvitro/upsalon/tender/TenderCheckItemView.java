/*
 * Shows one open check as a selectable tile: its number, balance, registration time and a
 * table-and-server label, painted dark when selected and light when not. The Checkable state lives
 * in _checked and reaches the screen only through toggleLayout, so every state change calls it.
 * setCheckInfoByOrderH swaps in a new order, or blanks the texts when given null. The child views
 * exist only after inflation, so tiles are made through the subclass's build methods.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.Tab;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tender_checklist_item_view)
public class TenderCheckItemView extends LinearLayout implements
		Checkable {
	
	final String TAG = "TenderCheckItemView";	
	
	public TenderCheckItemView(Context context){
		super(context);
		_orderH         = null;
        _checked        = false;
	}
	
	public TenderCheckItemView(Context context, AttributeSet attrs){
		super(context, attrs);	
		_orderH         = null;
        _checked        = false;
	}
	
	
	
	@ViewById
    TextView    check_balance;
    @ViewById
    TextView    check_no;
    @ViewById
    TextView    check_table_name;
    @ViewById
    RelativeLayout check_item_bg;
    @ViewById
    TextView    check_date;
    @App
	DefaultApp _defaultApp;
    
    /**
     * The order behind this tile; null marks an empty tile, which toggle refuses to select.
     */
    private OrderH  _orderH;
    private boolean _checked;

    
    
	@Override
	public boolean isChecked() {
		return _checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Unlike toggle, this sets the state even when no order is attached.
		_checked = checked;
		toggleLayout();
	}

	@Override
	public void toggle() {
		// Tapping an empty tile leaves it unselected, so the list never highlights a tile without
		// an order.
		if (_orderH != null)
		{
			_checked = ! _checked;
			toggleLayout();
		}
	}
	
	public void setOrderH(OrderH v)
	{
		_orderH = v;
	}
	
	public OrderH getOrderH()
	{
		return _orderH;
	}
	
	/**
	 * Paints from _checked alone and reads the bound child views, so it must not run before
	 * inflation has set them.
	 */
	public void toggleLayout()
	{
        int back_color = 0;
        int text_color = 0;
        
        if (_checked)
        {
            back_color = Color.rgb(25, 90, 114);
            text_color = Color.rgb(255, 255, 255);
        }
        else
        {
            back_color = Color.rgb(229, 229, 229);
            text_color = Color.rgb(52, 52, 52);
        }
        
        check_item_bg.setBackgroundColor(back_color);
        check_no.setTextColor(text_color);
        check_balance.setTextColor(text_color);
        check_date.setTextColor(text_color);
        check_table_name.setTextColor(text_color);
	}
	
	public void setCheckInfoByOrderH(OrderH orderH)
	{
		try{
			_orderH = orderH;
			// This resets the flag and repaints the tile in its unselected colours.
			_checked = false;
			toggleLayout();
	        
	        if (orderH != null)
	        {	
	        	orderH.refresh();
	        	check_no.setText(orderH.getHdate() + "_" + orderH.getHno());		 
				check_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderH.getTamt()));
				// "HH" is a 24-hour clock, so 1 AM shows as 01 and 1 PM as 13.
				SimpleDateFormat sdFormat = new SimpleDateFormat("MM/dd HH:mm");
				String tempDate = sdFormat.format(orderH.getRegDate());
				check_date.setText(tempDate);
				
				// set table name by theTable object
				String tableNameInfo = "Take Out";
				// Only section BS101 looks up a table; any other section, or a BS101 order whose
				// table code finds no table, keeps "Take Out". The serving employee's name, when
				// found, is then appended, so table "A1" becomes "A1(name)".
				String busiSection = orderH.getBusiSection();
				if (busiSection.equalsIgnoreCase("BS101"))
				{
					String tabCode = orderH.getTabCode();
					TableBL tableBL = TableBL.getInstance();			
					Tab theTable = tableBL.getTabByTabCode(tabCode);
					if (theTable != null){
						tableNameInfo = theTable.getName();				
					}
				}
				
				EmployeeBL empBL = EmployeeBL.getInstance();
				Emp emp = empBL.getEmpByEmpCode(orderH.getServingEmp());				
				if (emp != null){
					tableNameInfo = tableNameInfo.concat("(").concat(emp.getName0()).concat(")");
				}
				check_table_name.setText(tableNameInfo);
			}
	        else
	        {
	        	check_no.setText("");		 
				check_balance.setText("");				
				check_date.setText("");
				check_table_name.setText("");				
	        }
	        
		}
		 catch (Exception ex){
		     // A failure is only printed; texts already set before it stay on the tile.
		     ex.printStackTrace();
		 }
	}
}
