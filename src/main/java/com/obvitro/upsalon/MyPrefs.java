/*
 * Declares the app's persisted settings for AndroidAnnotations, which generates a typed wrapper
 * over SharedPreferences. Each method names one key, and its annotation gives the value returned
 * while that key has never been written. Scope.UNIQUE keeps them in one preferences file for the
 * whole app rather than one per activity. The settings cover server and store identity, terminal
 * and payment-network connection, license and registration, print options, three printers with
 * parallel key sets, a signature pad, colors and sync state.
 */
package com.obvitro.upsalon;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value=SharedPref.Scope.UNIQUE)
public interface MyPrefs {

	@DefaultString("")
    String serverUrl();
	
    @DefaultString("")
    String storeCode();
	
	@DefaultString("")
	String posID();
    
    /**
     * Unlike the neighbouring ids, this has a non-empty default, so a mode is defined before any
     * setup.
     */
    @DefaultString("POS_MODE_COMMERCIAL")
    String posMODE();

    @DefaultString("")
    String companyID();
    
	@DefaultString("")
	String terminalID();
	
    @DefaultString("")
	String vanServerIP();
    
    @DefaultString("")
	String vanServerPort();
	
    @DefaultString("")
	String vanName();
    
    @DefaultString("")
    String vanAuthID();
    
    /**
     * Signature capture defaults on, while e-mailed receipts default off.
     */
    @DefaultBoolean(true)
	boolean isEnableSignature();
    
    @DefaultBoolean(false)
    boolean isEnableSendingReceiptEMail();
    
    
    //license
    @DefaultString("")
    String licenseKey();

    //실서버
    @DefaultBoolean(false)
    boolean isRealServer();

    
    
    //registration
    @DefaultBoolean(false)
    boolean isRegPosInfo();
	
	@DefaultString("")
	String productKey();

    @DefaultString("")
	String downloadKeyValue();

    @DefaultString("")
	String downloadKeyIndex();
    
    /**
     * Country and language are the only registration settings with non-empty defaults.
     */
    @DefaultString("US")
    String country();
    
    @DefaultString("ENG")
    String language();
    //////////////////////
    
  //print options
    @DefaultBoolean(true)
    boolean isCheckPrintAtDine();
    
    @DefaultBoolean(true)
    boolean isKitchenPrintAtDine();
    
    @DefaultBoolean(true)
    boolean isCheckPrintAtOther();
    
    @DefaultBoolean(true)
    boolean isKitchenPrintAtOther();
    
    //ReceiptPrinter
    @DefaultString("")
    String receiptPrinterModel();
    
    @DefaultString("")
    String receiptPrinterBluetooth();
    
    /**
     * USB ids, like every other printer setting, are stored as strings, so readers must parse
     * them. The same vendor and product defaults repeat for the kitchen and order printers.
     */
    @DefaultString("1027")
    String receiptPrinterUSBVId();
    
    @DefaultString("24577")
    String receiptPrinterUSBPId();
    
    @DefaultString("")
    String receiptPrinterUSBBaudRate();
    
    @DefaultString("")
    String receiptPrinterIPIp();
    
    @DefaultString("")
    String receiptPrinterIPPort();
    
    @DefaultString("")
    String receiptPrinterPort();
    
    @DefaultString("")
    String receiptPrinterSpeed();
    
    //Kitchen Printer
    @DefaultString("")
    String kitchenPrinterModel();
    
    @DefaultString("")
    String kitchenPrinterBluetooth();
    
    @DefaultString("1027")
    String kitchenPrinterUSBVId();
    
    @DefaultString("24577")
    String kitchenPrinterUSBPId();
    
    @DefaultString("")
    String kitchenPrinterUSBBaudRate();
    
    @DefaultString("")
    String kitchenPrinterIPIp();
    
    @DefaultString("")
    String kitchenPrinterIPPort();
    
    @DefaultString("")
    String kitchenPrinterPort();
    
    @DefaultString("")
    String kitchenPrinterSpeed();
    
    //Order Printer
    @DefaultString("")
    String orderPrinterModel();
    
    @DefaultString("")
    String orderPrinterBluetooth();
 
    @DefaultString("1027")
    String orderPrinterUSBVId();
    
    @DefaultString("24577")
    String orderPrinterUSBPId();
    
    @DefaultString("")
    String orderPrinterUSBBaudRate();
    
    @DefaultString("")
    String orderPrinterIPIp();
    
    @DefaultString("")
    String orderPrinterIPPort();
    
    @DefaultString("")
    String orderPrinterPort();
    
    @DefaultString("")
    String orderPrinterSpeed();
    
    //Signature Pad
    @DefaultString("")
    String signPadName();
    
    @DefaultString("")
    String signPadPortName();
    
    @DefaultString("")
    String signPadSpeed();
    
    /*** Main 배경색 ***/
    @DefaultInt(0)
    int backGround1();
    
    /**
     * Only backGround2 has a non-zero default.
     */
    @DefaultInt(0x8)
    int backGround2();
    
    @DefaultInt(0)
    int backGround3();
    
    @DefaultString("blueExt")
    String colorName();
    
    @DefaultString("")
    String bluetoothDeviceList();
    
    /**
     * Readers get -1 until a sync date is first stored.
     */
    @DefaultLong(-1)
	long lastSyncDate();
    
    @DefaultString("")
    String telNumber();
    
    /**
     * Defaults to false until something writes it.
     */
    @DefaultBoolean(false)
    boolean dataSync();
}
