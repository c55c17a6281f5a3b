/*
 * Drives a two-line, 20-character customer display over the serial port /dev/ttyS1 at 9600 baud.
 * initCDP opens the port and loads the idle messages and the weight unit label through BasBL. The
 * print methods format text or amounts into two lines and call writeCdp, which opens the port on
 * demand, pads or cuts each line to exactly 20 characters and writes 40 ISO-8859-1 bytes. The
 * port, idle messages and weight label are static, so all instances share them. Delayed writes go
 * through MyTask on an Android Handler, optionally followed by the idle messages three seconds
 * later.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.util.CommonUtil;

import java.io.File;
import java.io.IOException;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang3.StringUtils;

@EBean(scope = EBean.Scope.Singleton)
public class CDPService{
	static final String TAG = "CustomerDisplayPrint";
	public static final int DELAY_SECOND_DEFAULT = 3000;
	private static String waitCDPMsg1 ;
	private static String waitCDPMsg2 ;
	/**
	 * Unit label appended to weighted items; it stays empty unless initCDP finds one.
	 */
	public static String weightStr = "";
	/**
	 * Width of one display line; every line written is padded or cut to this.
	 */
	static int MaxCDPChar = 20;
	public static boolean isWriteCDPWelcome = false;
	public static int DELAY_NO = 0;
	
	@App
	DefaultApp defaultApp;
	@Bean
	CommonUtil commonUtil;
	
	Context _context;
	/**
	 * CDPService_ passes the application context here and then fills defaultApp and commonUtil.
	 */
	public CDPService(Context _context){
		this._context = _context;
	}
	

	private static SerialPort cdp;
	
	
	/**
	 * Errors are printed and swallowed; if the port can't be opened, cdp keeps its old value and
	 * the writers skip output. The idle messages keep their old values when no Posunit exists for
	 * this POS code.
	 */
	public void initCDP(){
		try {			
			cdp = new SerialPort(new File("/dev/ttyS1"), 9600, 0);
			Posunit posunit = BasBL.getInstance().getCDPInfoByPosCode(DefaultActivity.POS_CODE);
			
			if(posunit != null){
				waitCDPMsg1 = posunit.getStr1();
				waitCDPMsg2 = posunit.getStr2();
			}
			BasD basD = BasBL.getInstance().getBasDByBasCode("CF", "118");
			// data5 must be five characters and names a second BasD record: the first two
			// characters are the group and the other three the code, so "AB123" looks up ("AB",
			// "123").
			if(basD != null && !StringUtils.isEmpty(basD.getData5())
					&& basD.getData5().length() == 5){
				BasD detailBasD = BasBL.getInstance().getBasDByBasCode(basD.getData5().substring(0, 2),
						basD.getData5().substring(2));
				if(detailBasD != null && !StringUtils.isEmpty(detailBasD.getName())){
					weightStr = detailBasD.getName();
				}
			}
		} catch (SecurityException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}	

	public void printCDPOrderItem(OrderItem curItem) {
		
		if (curItem != null) {
			try {
				String tmpline1 = "";
				String tmpline2 = "";
				tmpline1 = curItem.getItemName();
				// Any exception from here on, such as one from the item lookup, is caught below
				// and nothing is written.
				Item item = ItemBL.getInstance().getItemByCode(curItem.getItemCode());
				if(item.getWeightFlag()){
					// Weighted items get "NET", the quantity and weightStr joined by spaces on the
					// left, with the price right-aligned; other items show only quantity and
					// price.
					String printContent = "NET";
					printContent += " " + CommonUtil.makeQtyType(curItem.getQty());
					printContent += " " + weightStr;
					String rightContent = " " + CommonUtil.makeMoneyType(curItem.getSprice());
					tmpline2 = textWithCenterSpace(printContent, rightContent);
				}else{
					String printContent = CommonUtil.makeQtyType(curItem.getQty());
					String rightContent = CommonUtil.makeMoneyType(curItem.getSprice());
					tmpline2 = textWithCenterSpace(printContent, rightContent);
				}
				writeCdp(tmpline1, tmpline2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void printCDPTenderCashPayments(Double paidamount,Double change){
		try {
			String tmpline1 = "PAID : ";
			String tmpline2 = "CHANGE : ";
			tmpline1 = textWithCenterSpace(tmpline1,CommonUtil.makeMoneyType(paidamount));
			tmpline2 = textWithCenterSpace(tmpline2, CommonUtil.makeMoneyType(change));
			writeCdp(tmpline1, tmpline2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printCDPTenderOtherPayments(Double paidAmount,Double balance){
		try {
			String tmpline1 = "PAID : ";
			String tmpline2 = "BALANCE : ";
			tmpline1 = textWithCenterSpace(tmpline1,CommonUtil.makeMoneyType(paidAmount));
			tmpline2 = textWithCenterSpace(tmpline2, CommonUtil.makeMoneyType(balance));
			writeCdp(tmpline1, tmpline2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printCDPTenderViewDefault(Double amountDue,Double balance){
		try {
			String tmpline1 = "Amount Due : ";
			String tmpline2 = "BALANCE : ";
			tmpline1 = textWithCenterSpace(tmpline1,CommonUtil.makeMoneyType(amountDue));
			tmpline2 = textWithCenterSpace(tmpline2, CommonUtil.makeMoneyType(balance));
			writeCdp(tmpline1, tmpline2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so call this on a thread that has one;
	 * the task runs there after timemSec milliseconds. With isAfterWriteWelcome true, MyTask then
	 * schedules the idle messages another DELAY_SECOND_DEFAULT (3000) ms later.
	 */
	public void printCDPDelayWelcomeWrite(int timemSec, String line1, String line2, boolean isAfterWriteWelcome){
		Handler handler = new Handler();
		Runnable r = new MyTask(line1, line2, isAfterWriteWelcome);
		handler.postDelayed(r, timemSec);
	}
	
	public void printCDPAfterWriteWelCome(int timemSec){
		Handler handler = new Handler();
		// The idle messages are read now, when the task is built, not when it runs.
		Runnable r = new MyTask(waitCDPMsg1, waitCDPMsg2, false);
		handler.postDelayed(r, timemSec);
	}
	
	public void writeCdp(String line1, String line2){
		// One reopen attempt; if the port still has no stream, the lines are dropped silently.
		if(cdp==null || cdp.getOutputStream() == null){
			initCDP();
		}
		if(cdp==null || cdp.getOutputStream() == null){
			return;
		}
        String _line1 = line1;
        String _line2 = line2;
        if(StringUtils.isEmpty(_line1)){
            _line1 = "";
        }
        // Example: "ABC" gets 17 spaces appended, and a 25-character line keeps its first 20, so
        // the second line always starts at character 21 of the write. A null or empty line becomes
        // 20 spaces.
        if(_line1.length() < MaxCDPChar){
            String tmpstr = "";
            for(int i = MaxCDPChar ; i > _line1.length() ; i--){
                tmpstr += " ";
            }
            _line1 += tmpstr;
        }
        else{
            _line1 = _line1.substring(0, MaxCDPChar);
        }

        if(StringUtils.isEmpty(_line2)){
            _line2 = "";
        }
        if(_line2.length() < MaxCDPChar){
            String tmpstr = "";
            for(int i = MaxCDPChar ; i > _line2.length() ; i--){
                tmpstr += " ";
            }
            _line2 += tmpstr;
        }
        else{
            _line2 = _line2.substring(0, MaxCDPChar);
        }
        
		writeCdp(_line1 + _line2);
		
	}
	
	/**
	 * Writes the text as-is with no control codes; String.getBytes turns characters outside
	 * Latin-1 into replacement bytes.
	 */
	private void writeCdp(String text) {
		if(cdp==null || cdp.getOutputStream() == null){
			initCDP();
		}
		if(cdp != null && cdp.getOutputStream() != null){
			try {
				Log.i("CDPService WRITE", text);
				cdp.getOutputStream().write(text.getBytes("ISO-8859-1"));
			} catch (Exception e) {			
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Puts firstString on the left and right-aligns secondString so the result fills 20
	 * characters. Example: "PAID : " (7) and "12.50" (5) total 12, so secondString is left-padded
	 * to 13 and the result is "PAID :" plus spaces plus "12.50". At 20 or more combined characters
	 * the joined text is cut to 20. Null inputs count as empty, and an exception returns "".
	 */
	private String textWithCenterSpace(String firstString, String secondString) {
        String returnString = "";
		try {
			if(CommonUtil.stringIsNullOrEmpty(firstString)){
				firstString = "";
			}
			if(CommonUtil.stringIsNullOrEmpty(secondString)){
				secondString = "";
			}
			int reqStrLength = firstString.length() + secondString.length();
	        if(MaxCDPChar > reqStrLength){
                returnString += firstString;
	            // The pad width uses the Latin-1 byte count, which equals the character count for
	            // Latin-1 text.
	            returnString +=StringUtils.leftPad(secondString, MaxCDPChar-firstString.getBytes("ISO-8859-1").length, " ");
	        }
	        else{
	        	returnString += (firstString + secondString).substring(0, MaxCDPChar);
	        }
		} catch (Exception e) {
			e.printStackTrace();
			returnString = "";
		}
        return returnString;
    }

	

}
