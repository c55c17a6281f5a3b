/*
 * Drives the point-of-sale app's startup, then switches its screens and dialogs. init loads stored
 * POS settings into public static fields, then runs first-time store and POS selection or a server
 * version check. An available update is downloaded and handed to the installer; otherwise data and
 * menu images are synced, and loadDataNfragments builds the fragments and shows the dashboard.
 * Steps move between threads through @Background and @UiThread methods chained by ICallback
 * objects, and most failures end in a dialog that skips the step or ends the process. Most screen
 * switches first need securityChkr to grant a function code, which sets EMP_CODE.
 */
package com.obvitro.upsalon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.obvitro.upsalon.cash.CashDlgFragment;
import com.obvitro.upsalon.cashier.CashierInPopupFragmentController;
import com.obvitro.upsalon.cashier.CashierOutBaseFragment;
import com.obvitro.upsalon.cashier.OpenCashDrawerPopupFragment;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.Pos;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dashboard.DashboardFragment;
import com.obvitro.upsalon.giftcard.GiftCardBaseFragment;
import com.obvitro.upsalon.login.AuthDialogFragment;
import com.obvitro.upsalon.login.LoginDlgFragment;
import com.obvitro.upsalon.login.PosIdSelectDialogFragment;
import com.obvitro.upsalon.login.StoreSelectDialogFragment;
import com.obvitro.upsalon.models.api.DownLoadFileInfo;
import com.obvitro.upsalon.models.api.E_CustomerType;
import com.obvitro.upsalon.models.api.E_GiftCardType;
import com.obvitro.upsalon.models.api.E_PointCardType;
import com.obvitro.upsalon.models.api.POSInfo;
import com.obvitro.upsalon.models.api.ProductKeyMasterRequest;
import com.obvitro.upsalon.models.api.StoreUnit;
import com.obvitro.upsalon.models.api.StoreVersionInfoResponse;
import com.obvitro.upsalon.models.api.StoreVersionRequest;
import com.obvitro.upsalon.order.CombineFragment;
import com.obvitro.upsalon.order.OrderBaseFragment;
import com.obvitro.upsalon.order.OrderSplitFragment;
import com.obvitro.upsalon.order.dialog.CustomerSearchDlgFragment;
import com.obvitro.upsalon.pay.PayDlgFragment;
import com.obvitro.upsalon.recall.RecallBaseFragment;
import com.obvitro.upsalon.salon.SalonAppointmentFragment;
import com.obvitro.upsalon.salon.SalonCustomerFragment;
import com.obvitro.upsalon.salon.SalonSummaryFragment;
import com.obvitro.upsalon.salon.packagecoupon.PackageCouponBaseFragment;
import com.obvitro.upsalon.salon.sales.SalonSalesBaseFragment;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.serviceprint.BluetoothPrintService;
import com.obvitro.upsalon.setting.SettingBaseFragment;
import com.obvitro.upsalon.setting.SettingDataManagementView;
import com.obvitro.upsalon.sync.DownSyncManager;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.table.ChoiceDlgFragment;
import com.obvitro.upsalon.table.ChoiceSlipItemView;
import com.obvitro.upsalon.table.TableBaseFragment;
import com.obvitro.upsalon.table.TableTotalguestDlgFragment;
import com.obvitro.upsalon.tender.TenderBaseFragment;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.TenderCheckListFragment;
import com.obvitro.upsalon.timecard.TimeCardDlgFragment;
import com.obvitro.upsalon.timecard.TimeCardDlgFragment_;
import com.obvitro.upsalon.tipadjustments.TipadjustmentBaseFragment;
import com.obvitro.upsalon.util.BackgroundServiceManager_;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.CultureManager;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.PasswordDlgFragment;
import com.obvitro.upsalon.util.SecurityChecker;
import com.obvitro.upsalon.util.database.DataMigrationHelper;
import com.woosim.printer.WoosimService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.web.client.RestClientException;

@EActivity(R.layout.default_activity)
public class DefaultActivity extends Activity{

	@Bean
	CommonUtil commonUtil;
	@App
	DefaultApp defaultApp;
	/**
	 * Generated preference accessor that holds the registration flag, the POS identity, the server
	 * URL and the dataSync and lastSyncDate values read during startup.
	 */
	@Pref
	MyPrefs_ myPrefs;

	/**
	 * Runs one migration step per entry of defaultApp.upgradeDBVerList in doSyncDataNInit.
	 */
	@Bean DataMigrationHelper dbMigrationHelper;
	/**
	 * Gates the protected screens. Each caller resets it, registers a granted callback, then asks
	 * it to check a function code.
	 */
	@Bean SecurityChecker securityChkr;
	/**
	 * Must be given this activity through init after initDatabase and initBL, and before
	 * urgentDataPatch is called.
	 */
	@Bean DownSyncManager downSyncMgr;
	@Bean NetManager netMgr;


	/**
	 * Container that addAllFragmentsOnActivity adds every registered fragment to.
	 */
	@ViewById
	FrameLayout contentsFrame;

	// SERVICE FRAGMENT MANAGE.
	private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();
	/**
	 * Shared current transaction. Each show method replaces it with a fresh one and commits it.
	 * addAllFragmentsOnActivity reads this field instead of taking a parameter, so it must be
	 * begun first.
	 */
	public FragmentTransaction ft;

	// Start Fragment.
	public DashboardFragment dashboardFragment;

	// Table Fragment.
	public TableBaseFragment tableBaseFragment;

	//Order Fragment.
	public OrderBaseFragment orderBaseFragment;

	//Recall Fragment.
	public RecallBaseFragment recallBaseFragment;
	
	// Payment Fragment.
	public TenderBaseFragment tenderBaseFragment;
	
	//PaymentWithSaleData Fragment.
	public TenderBaseFragmentWithSaleData tenderBaseFragmentWithSaleData;

	// PaymentCheckList Fragment.
	public TenderCheckListFragment tenderCheckListFragment;
	
	// Setting Fragment.
	public SettingBaseFragment settingBaseFragment;
	
	// CashierOut Fragment.
	public CashierOutBaseFragment cashierOutBaseFragment;
	
	// TipadjustmentMaster Fragment.
	public TipadjustmentBaseFragment tipadjustmentBaseFragment;
	
	// OrderSplit Fragment.
	public OrderSplitFragment ordersplitFragment;
	
	public CombineFragment orderCombineFragment;

	// CustomerSearch Fragment.
	public CustomerSearchDlgFragment customerSearchFragment;

	//GiftCard
	public GiftCardBaseFragment giftCardBaseFragment;

	//VoucherCard
	public PackageCouponBaseFragment packageCouponBaseFragment;

	//SalonSales
	public SalonSalesBaseFragment salonSalesBaseFragment;

	//salonSummaryFragment
	public SalonSummaryFragment salonSummaryFragment;

	//salonAppointmentFragment
	public SalonAppointmentFragment salonAppointmentFragment;

	//salonCustomerFragment
	public SalonCustomerFragment salonCustomerFragment;

	/******************************
	 * 
	 *	COMMON DIALOG
	 * 
	 ******************************/
	public TimeCardDlgFragment timecardDlgFragment;
	public PasswordDlgFragment passwordDlgFragment;
	public ChoiceDlgFragment choiceDlgFragment;
	public PayDlgFragment payDlgFragment;
	
	/******************************
	 * 
	 *	POS BASIC INFO
	 * 
	 ******************************/
	public static String POS_MODE = "";
	/**
	 * Public static so that any code in the process can read the active POS identity.
	 * initPosBaseInfo fills these from preferences, and savePOSInfos writes them back.
	 */
	public static String POS_CODE = "";
	/**
	 * Starts as CB101 and changes only through setCashdrawSection. setEmpCashdrawSection leaves it
	 * unchanged when no cashier-in record exists.
	 */
	public static String CASHDRAW_SECTION = "CB101";
	/**
	 * Captured once when the class is loaded; nothing here refreshes it.
	 */
	public static Date MOD_DATE = new Date(System.currentTimeMillis());
	/**
	 * Null until an employee is granted. Every granted or password callback overwrites it with the
	 * employee verified last.
	 */
	public static String EMP_CODE = null;
	public static String companyID = "";
	public static String storeCode = "";
	public static String serverUrl = "";
	public static String macAddress = "";
	/**
	 * Cloud by default. loadDataNfragments switches all three types to Flex together when setting
	 * CF/130 has data10 equal to 1.
	 */
	public static E_CustomerType customerType = E_CustomerType.Cloud;
	public static E_GiftCardType giftCardType = E_GiftCardType.Cloud;
	public static E_PointCardType pointCardType = E_PointCardType.Cloud;

	/**
	 * Static so it outlives a single activity instance within the process. onCreate treats a true
	 * value as a second instance and restarts the app; onDestroy clears it.
	 */
	private static boolean isActivityRun = false;
    /**
     * Request code for the installer activity, matched in onActivityResult to detect a cancelled
     * install.
     */
    public static int APK_INSTALL_REQUEST_CODE = 1;

	/**
	 * Menu image progress bar. progressDownload creates it on first use, and progressHide sets it
	 * back to null so the next download builds a new one.
	 */
	private ProgressDialog progressDialog;


	private static final String TAG = "DefaultActivity";
	
	/******************************
	 * 
	 * 	POS MODE TYPE
	 * 
	 ******************************/
	public final static String POS_MODE_DEMO		    = "POS_MODE_DEMO";
	/**
	 * Also the preference default, so a device with no stored mode runs commercial.
	 * checkAuthPosInfo takes the demo path only for POS_MODE_DEMO.
	 */
	public final static String POS_MODE_COMMERCIAL 		= "POS_MODE_COMMERCIAL";
	
	/******************************
	 * 
	 * Dialog TAG
	 * 
	 ******************************/
	public final static String TABLE_TOTALGUEST_DLG_FRAGMENT = "tableTotalguestDlgFragment";
	/**
	 * These values are both fragmentMap keys and the fragment tags given to ft.add. Only the ones
	 * addFragmentAll puts in the map can be shown through showFragmentbyTag.
	 */
	public final static String TIMECARD_DLG_FRAGMENT    = "timecardDlgFragment";
	public final static String PASSWORD_DLG_FRAGMENT    = "passwordDlgFragment";
	public final static String CHOICE_DLG_FRAGMENT      = "choiceDlgFragment";
	public final static String DASHBOARD_FRAGMENT       = "dashboardFragment";
	public final static String RECALL_BASE_FRAGMENT     = "recallBaseFragment";
	public final static String TENDER_BASE_FRAGMENT     = "tenderBaseFregment";
	public final static String TENDER_BASE_FRAGMENT_WITH_SALE_DATA = "tenderBaseFragmentWithSaleData";

	public final static String TENDER_CHECKLIST_FRAGMENT = "tenderCheckListFragment";
	public final static String RESERVATION_SEARCH_FRAGMENT = "ReservationSearchFragment";
	public final static String CASHIEROUT_BASE_FRAGMENT  = "cashieroutBaseFragment";
	public final static String TIP_ADJUSTMENT_BASE_FRAGMENT  = "tipadjustmentBaseFragment";
	public final static String SETTING_BASE_FRAGMENT     = "settingBaseFragment";
	public final static String ORDER_SPLIT_FRAGMENT      = "OrderSplitFragment";
	public final static String ORDER_COMBINE_FRAGMENT      = "OrderCombineFragment";
	public final static String LOGIN_DLG_FRAGMENT       = "loginDlgFragment";
	public final static String CASH_DLG_FRAGMENT        = "cashDlgFragment";
	public final static String GIFTCARD_BASE_FRAGMENT   = "giftCardBaseFragment";
	public final static String PACKAGE_COUPON_BASE_FRAGMENT = "packageCouponBaseFragment";

	//salon
	public final static String SALON_SALES_FRAGMENT      = "SalonSalesFragment";
	public final static String SALON_SUMMARY_FRAGMENT    = "SalonSummaryFragment";
	public final static String SALON_CUSTOMER_FRAGMENT    = "SalonCustomerFragment";
	public final static String SALON_APPOINTMENT_FRAGMENT = "SalonAppointmentFragment";

	public final static String TOAST = "toast";

	//STORE IF DATA
	ICallback<List<StoreUnit>> storelistCallback = new ICallback<List<StoreUnit>>() {
		// First step of registration. AuthDialogFragment passes the store list here. A store pick
		// then leads either to the POS list or straight to completion with an existing POS.
		@Override
		public void call(List<StoreUnit> result) throws Exception {
			StoreSelectDialogFragment ssDialog = StoreSelectDialogFragment.newInstance(DefaultActivity.this, result);
			ssDialog.setCallbackListener(posListCallback); // 다음 창을 부른다
			ssDialog.setCallbackCompleteListener(completePosCallback);  // 완료 창을 부른다.
			ssDialog.show(getFragmentManager(), "StoreIdDialog");
		}
	};
	/**
	 * Second step of registration. It lists the POS units of the chosen store, and the selection
	 * ends in completePosRegistCallback.
	 */
	ICallback<List<POSInfo>> posListCallback = new ICallback<List<POSInfo>>() {
		@Override
		public void call(List<POSInfo> result) throws Exception {
			PosIdSelectDialogFragment pDialog = PosIdSelectDialogFragment.newInstance(DefaultActivity.this, result);
			pDialog.setCallbackListener(completePosRegistCallback); //   완료 창을 부른다.
			pDialog.show(getFragmentManager(), "PosIdDialog");
		}
	};

	/**
	 * Completes a new POS registration. A null request still completes it, with empty product and
	 * license keys passed to savePOSInfos.
	 */
	ICallback<ProductKeyMasterRequest> completePosRegistCallback = new ICallback<ProductKeyMasterRequest>() {
		@Override
		public void call(ProductKeyMasterRequest result) throws Exception {
			if(result != null){
				savePOSInfos(result.getProductkey(),result.getLicenseKey());
			}else{
				savePOSInfos("","");
			}

		}
	};


	/**
	 * Completion used when the store dialog supplies an existing POSInfo directly. Unlike
	 * completePosRegistCallback, it reads result without a null check.
	 */
	ICallback<POSInfo> completePosCallback = new ICallback<POSInfo>() {
		@Override
		public void call(POSInfo result) throws Exception {
			savePOSInfos(result.getPRODUCT_KEY(),result.getLICENSE_KEY());
		}
	};

	/**
	 * Reached after urgentDataPatch and from the demo start. It continues with the menu image
	 * download, which in turn ends in callbackDownloadImage.
	 */
	ICallback<String> callbackDataSync = new ICallback<String>() {
		@Override
		public void call(String result) throws Exception {
			downloadMenuImage(callbackDownloadImage);
		}
	};

	/**
	 * Used when the user skips a failed version check. It opens the database and business layer
	 * and goes straight to loadDataNfragments, so migrations, urgentDataPatch and the menu images
	 * are all bypassed.
	 */
	ICallback<String> callbackChkVersion = new ICallback<String>() {
		@Override
		public void call(String result) throws Exception {
			defaultApp.initDatabase();
			defaultApp.initBL();
			downSyncMgr.init(DefaultActivity.this);
			loadDataNfragments();
		}
	};

	/**
	 * Last link of the sync chain. It is reached after the images download or after the user skips
	 * a failed image download.
	 */
	ICallback<String> callbackDownloadImage = new ICallback<String>() {
		@Override
		public void call(String result) throws Exception {
			loadDataNfragments();
		}
	};

	/**
	 * Run by downloadCompleteReceiver once the update file is downloaded.
	 */
	ICallback<String> callbackDownloadApk = new ICallback<String>() {
		@Override
		public void call(String result) throws Exception {

			Log.d(TAG, "APK download finish. Install APK Files.");

			// Rebuilds the same directory and file name that downloadApkFile gave DownloadManager.
			// The name is the text after the last slash, so a server file name a/b/app.apk becomes
			// app.apk.
			String destPath = getApplicationContext()
					.getExternalFilesDir(null)
					.getAbsolutePath().concat("/download/");

			String locFileNm = versionInfoRes.getFileName()
					.substring(versionInfoRes.getFileName().lastIndexOf("/") + 1);

			// Hands the file to the package installer through a file URI with the APK MIME type. A
			// cancelled result comes back through onActivityResult.
			Intent intent = new Intent(Intent.ACTION_VIEW)
					.setDataAndType(Uri.parse("file://".concat(destPath.concat(locFileNm))), "application/vnd.android.package-archive");
			try {
				startActivityForResult(intent, APK_INSTALL_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				CToast.show(DefaultActivity.this, "Can not find a file.", Toast.LENGTH_SHORT);
			}

		}
	};



	/**
	 * onCreate
	 *
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "+++ ON CREATE +++");

		// BT 셋팅
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// If the adapter is null, then Bluetooth is not supported
		if (mBluetoothAdapter == null) {
			// A null adapter only shows a toast. loadDataNfragments later falls through to
			// setupPrint, which does nothing without an adapter.
			CToast.show(getApplicationContext(),"bluetooth is not available", Toast.LENGTH_LONG);
		}

		// A true flag here means another instance was already created in this process. restartApp
		// schedules a fresh launch and kills the process.
		if (isActivityRun == true) {
			Log.d(TAG, "isActivityRun = " + isActivityRun);

					restartApp();
		}else{
			isActivityRun = true;
		}


		// U-Charge
		retryReceiver = new UChargeRetryBroadcastReceiver();
		// The retry receiver is registered for the whole activity lifetime and unregistered in
		// onDestroy, whereas the download receiver is registered only between onResume and
		// onPause.
		IntentFilter retryFilter = new IntentFilter();
		retryFilter.addAction(this.BR_ACTION_RETRY);

		registerReceiver(retryReceiver, retryFilter);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e(TAG, "++ ON START ++");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public synchronized void onResume() {
		super.onResume();

		// Registered only while resumed, so a finished update download is acted on only while this
		// screen is in the foreground. onPause balances this call.
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadCompleteReceiver, filter);

		Log.e(TAG, "++ ON RESUME ++");

	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(downloadCompleteReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(TAG, "++ ON STOP ++");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.e(TAG, "++ ON onRestoreInstanceState ++");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "++ ON DESTROY ++");
		try{
			// _bound becomes true only in onServiceConnected, so unbinding is skipped if the
			// payment service never connected. Exceptions are only printed, so onDestroy still
			// unregisters the receiver and clears the run flag.
			if(_bound){
				context.unbindService(_connection);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		unregisterReceiver(retryReceiver);

		// Cleared so that the next onCreate in this process is not treated as a duplicate.
		isActivityRun = false;

		super.onDestroy();
	}

 	/**
 	 * Connects up to three Bluetooth printers (receipt, order and kitchen) and collects the
 	 * connected services in a new DefaultApp.mPrintServiceList that replaces any earlier list. A
 	 * printer is tried only when its model setting is BT_PRINTER and its address is not empty. An
 	 * address already used by an earlier printer is not connected again, so when all three share
 	 * one address only one connection is made.
 	 */
 	private void setupPrint() {
		 Log.d(TAG,"setupPrint()");
 		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
 		if (bluetoothAdapter != null) {
			DefaultApp.mPrintServiceList = new ArrayList<BluetoothPrintService>();

			String receiptDevice = defaultApp.operationBL.getReceiptPrinterBluetooth();
			String orderDevice = defaultApp.operationBL.getOrderPrinterBluetooth();
			String kitchenDevice = defaultApp.operationBL.getKitchenPrinterBluetooth();

 			if (defaultApp.operationBL.getReceiptPrinterModel().equals("BT_PRINTER") && !StringUtils.isEmpty(receiptDevice)) {
 				final BluetoothPrintService service = new BluetoothPrintService(context, new BluetoothHandler(context));
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// getRemoteDevice throws IllegalArgumentException for an address that is not a
				// valid Bluetooth address. That exception reaches the catch in loadDataNfragments,
				// which shows the load failure dialog.
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(receiptDevice);
				service.connect(device, false, new ICallback<Boolean>() {
					@Override
					public void call(Boolean result) throws Exception {
						// A null or false result keeps the service out of mPrintServiceList, and
						// therefore also out of the stop loop in onKeyUp.
						if(result != null && result){
							service.isReceipt = true;
							DefaultApp.mPrintServiceList.add(service);
						}
					}
				});
 			}
 			if (defaultApp.operationBL.getOrderPrinterModel().equals("BT_PRINTER") && !StringUtils.isEmpty(orderDevice) && !orderDevice.equals(receiptDevice)) {
 				final BluetoothPrintService service = new BluetoothPrintService(context, new BluetoothHandler(context));
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(orderDevice);
				service.connect(device, false, new ICallback<Boolean>() {
					@Override
					public void call(Boolean result) throws Exception {
						if(result != null && result){
							service.isReceipt = true;
							DefaultApp.mPrintServiceList.add(service);
						}
					}
				});

 			}
 			if (defaultApp.operationBL.getKitchenPrinterModel().equals("BT_PRINTER") && !StringUtils.isEmpty(kitchenDevice) && !kitchenDevice.equals(receiptDevice) && !kitchenDevice.equals(orderDevice)) {
 				final BluetoothPrintService service = new BluetoothPrintService(context, new BluetoothHandler(context));
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(kitchenDevice);
				service.connect(device, false, new ICallback<Boolean>() {
					@Override
					public void call(Boolean result) throws Exception {
						if(result != null && result){
							service.isReceipt = true;
							DefaultApp.mPrintServiceList.add(service);
						}
					}
				});
 			}
 		}
 	}

	/**
	 * Runs after the layout is inflated. The table area is the screen minus 128 by 151 pixels,
	 * scaled against an 896 by 617 design. On 1024 by 768 both ratios are 1.0; on 1280 by 800 they
	 * are 1152/896 ≈ 1.286 and 649/617 ≈ 1.052.
	 */
	@AfterViews
	public void init(){
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int mScreenX = size.x;
		int mScreenY = size.y;

		Log.d(TAG, "mScreenX:" + mScreenX + "/mScreenY:" + mScreenY);

		float mTableAreaX = mScreenX - 128 ;
		float mTableAreaY = mScreenY - 151 ;
		Log.d(TAG, "mTableAreaX:" + mTableAreaX + "/mTableAreaX:" + mTableAreaY);

		// ratio calculation for the table area
		defaultApp.mTableRatioX = mTableAreaX / 896;
		defaultApp.mTableRatioY = mTableAreaY / 617;
		Log.d(TAG, "mTableRatioX:" + defaultApp.mTableRatioX + "/mTableRatioY:" + defaultApp.mTableRatioY);

		/******************************
		 *
		 * Initial the default setting
		 *
		 ******************************/
		Log.d(TAG, "DefaultActivity - init()");
		// Both helpers get this activity before any later step uses them.
		commonUtil.setContext(context);
		securityChkr.setContext(context);

		// The static POS fields are loaded first so that the REST client and the registration
		// check see the stored server URL and registration flag.
		initPosBaseInfo();
		//Rest Client를 define 한다.
		defaultApp.initRestClient();
		checkAuthPosInfo(); //Store,POS Select window 생성.
	}

	/**
	 * Copies stored settings into the static fields, with defaults for a never-registered device:
	 * commercial mode, empty company, store and POS codes, and a built-in server URL. The MAC
	 * address comes from the device, not from preferences.
	 */
	public void initPosBaseInfo(){
		POS_MODE = myPrefs.posMODE().getOr("POS_MODE_COMMERCIAL");
		companyID = myPrefs.companyID().getOr("");
		storeCode = myPrefs.storeCode().getOr("");
		POS_CODE = myPrefs.posID().getOr("");
		serverUrl = myPrefs.serverUrl().getOr("http://203.0.113.10:15555/api");
		macAddress = CommonUtil.getMacAddress(this);

		Log.i(TAG, "++++ [ init POSBaseInfo ] ++++ "
				+ "\n / POS_MODE = " + POS_MODE
				+ " / companyID = " + companyID
				+ " / storeCode = " + storeCode
				+ " / POS_CODE = " + POS_CODE
				+ " / serverUrl = " + serverUrl
				+ "\n++++ [ init POSBaseInfo ] ++++ \n");
	}

	/**
	 * Chooses the startup path. Registered demo devices start from the local database without a
	 * version check, registered commercial devices go to the version check, and unregistered
	 * devices open the registration dialog chain, which ends in savePOSInfos.
	 */
	private void checkAuthPosInfo(){


		if(myPrefs.isRegPosInfo().get()){
			if(POS_MODE_DEMO.equals( POS_MODE )) {
				startWithDemoVer(false);
			}else{
				//*Certified(증명)된 라이센스를 인증하기 위한 포스 가동.
				checkCertifiedLicense();
			}
		}else{
			AuthDialogFragment dialog = AuthDialogFragment.newInstance();
			dialog.setCallbackListener(storelistCallback); // 다음 창을 부른다
			dialog.show(getFragmentManager(), "AuthDialog");
		}
	}

	private void checkCertifiedLicense() {
			getSWVersion();
	}

	/**
	 * Persists the static POS identity and sets isRegPosInfo, so the next launch skips
	 * registration.
	 */
	@UiThread
	public void savePOSInfos(String productKey,String licenseKey )
	{
		// Mode is stored as commercial even if POS_MODE held the demo value.
		myPrefs.posMODE().put(POS_MODE_COMMERCIAL);
		myPrefs.companyID().put(companyID);
		myPrefs.storeCode().put(storeCode);
		myPrefs.posID().put(POS_CODE);
		myPrefs.serverUrl().put(serverUrl);

		myPrefs.isRegPosInfo().put(true);

		// keys are not written to the log
		Log.i(TAG, "++++ [ savePOSInfos to myPrefs ] ++++ "
				+ "\n / companyID = " + companyID
				+ " / storeCode = " + storeCode
				+ " / POS_CODE = " + POS_CODE
				+ "\n++++ [ savePOSInfos to myPrefs ] ++++ \n");

		// The REST client is rebuilt from the new static values before getSWVersion, so the
		// version request goes to the chosen server for the chosen store.
		defaultApp.setRestClientByStatic();
		CToast.show(this, "Authentication Successful", Toast.LENGTH_SHORT);

		getSWVersion();
	}

	@Background
	public void doSyncDataNInit(){
		Log.i(TAG, "myPrefs.dataSync is =>> " +  myPrefs.dataSync().get());
		Log.i(TAG, "myPrefs.lastSyncDate is =>> " +  myPrefs.lastSyncDate().get());

		try{
			// 이 부분에서 initDatabase()를 한다.
			if(myPrefs.dataSync().get()){
				/******************
					db migration
				 *******************/
				defaultApp.initDatabase();
				defaultApp.initBL();

				// To do data base migration
				for(int version : defaultApp.upgradeDBVerList){
					// Versions run in list order. A failure in one stops the rest and reaches the
					// catch below.
					dbMigrationHelper.dataMigration(version);
				}

				// db migration after Base Data init.
				downSyncMgr.init(DefaultActivity.this);
				// urgentDataPatch continues through callbackDataSync to the menu image download
				// and then to loadDataNfragments.
				downSyncMgr.urgentDataPatch(callbackDataSync);

			} else {
				/******************
				 full-sync
				*******************/
				defaultApp.initDatabase();
				defaultApp.initBL();
				downSyncMgr.init(DefaultActivity.this);
				downSyncMgr.urgentDataPatch(callbackDataSync);

			}
		} catch (Exception e){
			showErrorMsgNFinish(e);
		}
	}


	/** 데모 버전 구동 */
	@Background
	public void startWithDemoVer(boolean isInitSampleDB) {

		// The demo start skips the version check and the data patch. It optionally replaces the
		// database with the bundled sample, opens it, and continues directly with
		// callbackDataSync. The toast is posted to the UI thread because this method runs in the
		// background.
		Log.i(TAG,"#UPDEMO$ VERSION START !! >>> initSampleAssetDB = " + isInitSampleDB);
		runOnUiThread(new Runnable () {
			@Override
			public void run() {
				CToast.show(DefaultActivity.this, "Start with a Demo Version POS", Toast.LENGTH_SHORT);
			}
		});

		if(isInitSampleDB) {
			initSampleAssetDB();
		}

		try{
			// 이 부분에서 initDatabase()를 한다.
			defaultApp.initDatabase();
			defaultApp.initBL();

			callbackDataSync.call("");
		} catch (Exception e){
			e.printStackTrace();
			showErrorMsgNFinish(e);
		}
	}

	// Copies the sample database from the assets
	private void initSampleAssetDB() {

		// Copies assets/dbfile/uprlite.db into database/ under the app's external files directory
		// and records that directory in defaultApp.DB_FULL_PATH. A failed mkdir is only logged and
		// a failed copy only printed, so the caller goes on with whatever file exists.
		AssetManager am = getAssets();
		defaultApp.DB_FULL_PATH = getApplicationContext()
				.getExternalFilesDir(null)
				.getAbsolutePath()
				.concat("/database/");

		try {
			FileUtils.forceMkdir(new File(defaultApp.DB_FULL_PATH));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		final String FULL_PATH = defaultApp.DB_FULL_PATH.concat("uprlite.db");

		File dbFile = new File(FULL_PATH);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is =  am.open("dbfile/".concat("uprlite.db"));
			BufferedInputStream bis = new BufferedInputStream(is);

			if(dbFile.exists()){
				dbFile.delete();   //--삭제
				dbFile.createNewFile(); //--다시 생성
			}

			fos = new FileOutputStream(dbFile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			int read = 0;
			byte[] buffer = new byte[1024];
			// Copies in 1 KB chunks until read returns -1. The finally block closes the raw
			// streams again in case an exception skipped the closes above.
			while ((read = bis.read(buffer, 0, 1024)) != -1){
				bos.write(buffer, 0, read);
			}

			bos.flush();

			fos.close();
			bos.close();
			is.close();
			bis.close();
			Log.i(TAG, "+++++ DB File copy is success");
		} catch (Exception  e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(fos);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancelled install is handled; any other request code or result falls through.
		if(requestCode == APK_INSTALL_REQUEST_CODE && resultCode == RESULT_CANCELED ) // After APK install, resultCode return 0
			showPopupInstallFailMsg();

	}

	/**
	 * The only button ends the app, so a cancelled install leaves no path back into startup.
	 */
	@UiThread
	public void showPopupInstallFailMsg() {
		new AlertDialog.Builder(this)
				.setTitle("Install Error")
				.setMessage("Can not process update. APP will be terminated.")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
						finish();
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.killBackgroundProcesses(getPackageName());

					}
				})
				.show();
	}

	/**
	 * Deletes each direct entry of the given directory. list() returns null when the directory
	 * does not exist, and then nothing happens. A subdirectory that is not empty stays, because
	 * File.delete removes only empty directories.
	 */
	public void checkRemoveDownloadApkFiles(File file) {

		String[] childFileList = file.list();

		if(childFileList != null) {
			for(int i=0; i< childFileList.length; i++) {

				String filename = childFileList[i];
				File f = new File(file.getPath() + "/" + filename);

				if (f.exists()) {
					f.delete();

				}
			}
		}
	}


	/**
	 * Set by getSWVersion and reused by downloadApkFile, which must therefore run after it.
	 */
	private String downloadDestPath;
	/**
	 * Non-null once the server reports an update. downloadApkFile and callbackDownloadApk both
	 * read its file name.
	 */
	private StoreVersionInfoResponse versionInfoRes = null;
	/**
	 * Runs in the background. The app version, with any .db suffix removed, is split at its last
	 * dot, so 2.1.5.db3 gives master 2.1 and sub 5. A non-null response starts the update
	 * download; null continues with the data sync. Any exception, including one from a version
	 * without a dot (substring(0, -1) throws), shows the skip-or-quit dialog with
	 * callbackChkVersion.
	 */
	@Background
	public void getSWVersion(){

		this.downloadDestPath = getApplicationContext()
				.getExternalFilesDir(null)
				.getAbsolutePath().concat("/download/");

		File file = new File(downloadDestPath);
		checkRemoveDownloadApkFiles(file);
		String salonVer = defaultApp.mAppVersion;
		if(salonVer.indexOf(".db") > -1){
			salonVer = defaultApp.mAppVersion.split(".db")[0];
		}
		String softwareType  = "SWT3";
		String masterVersion = salonVer.substring(0, (salonVer.lastIndexOf(".")));
		String subVersion    =  salonVer.substring(salonVer.lastIndexOf(".") + 1);
		String storeDetailCode = storeCode;
		String storeId 		   = companyID;
		Date lastSyncDate      = commonUtil.getLastSyncDate();
		String posCode         = POS_CODE;


		StoreVersionRequest versionReq = new StoreVersionRequest();
		versionReq.setSoftwareType(softwareType);
		versionReq.setMasterVersion(masterVersion);
		versionReq.setSubVersion(subVersion);
		versionReq.setStoreDetailCode(storeDetailCode);
		versionReq.setStoreId(storeId);
		versionReq.setRegDate(lastSyncDate);
		versionReq.setNote("");


		try{
			defaultApp.setMsgConverterDefault();
			versionInfoRes = defaultApp.restClient.getSWVersion(versionReq);

			if(versionInfoRes != null){
				// downloadApkFile is itself a background task, so this method returns before the
				// download is queued.
				this.downloadApkFile();
			} else {
				doSyncDataNInit();
			}
		}catch(RestClientException rce){
			showPopupChkVersionFailMsg(callbackChkVersion);
			Log.e(TAG, rce.getMessage());
		}catch(Exception e){
			showPopupChkVersionFailMsg(callbackChkVersion);
			e.printStackTrace();
		}

	}

	/**
	 * Backs up the current database, shows a progress dialog, then queues the update with
	 * DownloadManager. Spaces are removed from the type, so type A B, master 2.1 and sub 6 give
	 * /SWVersion/GetSWUpdateFile?softwareType=AB&masterVersion=2.1&subVersion=6 after serverUrl.
	 * The file is stored under download/ by its last path segment, where callbackDownloadApk looks
	 * for it.
	 */
	@Background
	public void downloadApkFile() {

		this.saveDBFile();

		this.showProgressDialog("Notice", "Downloading update file.");

		String downloadSrcPath = new StringBuilder(String.valueOf(serverUrl))
				.append("/SWVersion/GetSWUpdateFile")
				.append("?softwareType=").append(versionInfoRes.getSoftwareType().replace(" ", ""))
				.append("&masterVersion=").append(versionInfoRes.getMasterVersion())
				.append("&subVersion=").append(versionInfoRes.getSubVersion())
				.toString();

		String locFileNm = versionInfoRes.getFileName()
				.substring(versionInfoRes.getFileName().lastIndexOf("/") + 1);

		// Created on first use and kept for later downloads.
		if(downloadManager == null) {
			downloadManager = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
		}

		try {
			// forceMkdir succeeds when the directory already exists; a failure is only printed.
			FileUtils.forceMkdir(new File(downloadDestPath));
		} catch (IOException e) {
			e.printStackTrace();
		}

		Uri uri = Uri.parse(downloadSrcPath);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle("Download");
		request.setDescription("Downloading update file.");
		request.setDestinationInExternalFilesDir(getApplicationContext(), "/download/", locFileNm);

		// enqueue returns at once. Completion arrives as ACTION_DOWNLOAD_COMPLETE at
		// downloadCompleteReceiver while the activity is resumed.
		latestDwonloadId = downloadManager.enqueue(request);

	}

	/**
	 * Copies database/uprlite.db to uptabsalon/backup_db/ on external storage as
	 * UPTABSALON_<yyyyMMddHHmmss>.v<app version>.db, so each run gets a new timestamped name. A
	 * missing source file means no backup and no error.
	 */
	public void saveDBFile() {

		long nowTime = System.currentTimeMillis();
		Date date = new Date(nowTime);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(date);

		final String EXTENSION_PATH = "/uptabsalon/backup_db/";
		final String DBFILE_PREFIX = "UPTABSALON";

		String backupDbFullPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				.concat(EXTENSION_PATH);

		try {
			FileUtils.forceMkdir(new File(backupDbFullPath));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		String backupFilePath = String.format("%s%s_%s.v%s.db", backupDbFullPath, DBFILE_PREFIX, now, defaultApp.mAppVersion);
		File dest = new File(backupFilePath);
		String dbDir = getApplicationContext()
				.getExternalFilesDir(null)
				.getAbsolutePath()
				.concat("/database/");
		String dbFilePath = dbDir.concat("uprlite.db");

		File src = new File(dbFilePath);
		copyDbFile(src, dest);

	}

	/**
	 * Copies bytes in 1 KB chunks, and only when src exists. The dest file is created or
	 * truncated. Errors are printed and the method returns normally, so callers get no signal of a
	 * failed copy.
	 */
	public void copyDbFile(File src, File dest) {
		if(src.exists()){
			// shares the lock with the data management screen
			synchronized (SettingDataManagementView.class) {
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {

					fis = new FileInputStream(src);
					BufferedInputStream bis = new BufferedInputStream(fis);
					fos = new FileOutputStream(dest);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					int read = 0;
					byte[] buffer = new byte[1024];
					while ((read = bis.read(buffer, 0, 1024)) != -1){
						bos.write(buffer, 0, read);
					}
					bos.flush();

					fos.close();
					bos.close();
					fis.close();
					bis.close();

				} catch (Exception  e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeQuietly(fis);
					IOUtils.closeQuietly(fos);
				}
			}
		}
	}

	/**
	 * Posted to the UI thread because downloadApkFile calls it from the background. It stores the
	 * dialog that hideProgressDialog later hides.
	 */
	@UiThread
	public void showProgressDialog(String title, String message) {
		this.downloadVersionApkDlg = ProgressDialog.show(this, title, message);
	}

	/**
	 * A dialog that was never shown or is already hidden is ignored. This dialog is separate from
	 * the menu image progressDialog.
	 */
	public void hideProgressDialog() {

		if (this.downloadVersionApkDlg != null && this.downloadVersionApkDlg.isShowing()){
			this.downloadVersionApkDlg.hide();
		}

	}

	@Background
	public void downloadMenuImage(ICallback<String> callbackDownloadImage){

		try {

			if(downloadFileInfoList != null){
				int i = 0;
				for(DownLoadFileInfo downloadFileInfo : downloadFileInfoList){

					// i is incremented first, so the bar reads 1 of n for the first file and n of
					// n for the last. The source below is serverUrl cut at its last slash plus the
					// stored path with backslashes turned into slashes: .../api with \Images\a.jpg
					// gives .../Images/a.jpg.
					i++;
					progressDownload(i, downloadFileInfoList.size());

					// 원본 이미지 경로
					String srcPath = serverUrl
							.substring(0, serverUrl.lastIndexOf('/'))
							.concat(downloadFileInfo.getFILE_DOWNLOAD_PATH().replace("\\", "/"));
					// 파일의 목적지 경로
					String destPath = getApplicationContext()
							.getExternalFilesDir(null)
							.getAbsolutePath()
							.concat("/BasicSetting/")
							.concat(downloadFileInfo.getDIRECTORY_NAME())
							.concat("/");
					// 실제 디바이스에 저장되는 경로. Ex.asdf.jpg
					String destFullName = destPath + downloadFileInfo.getFILE_NAME();

					File basicSettingDir = new File(getApplicationContext()
							.getExternalFilesDir(null)
							.getAbsolutePath()
							.concat("/BasicSetting/"));
					// Canonical paths resolve .. and links. A directory or file name that leads
					// outside BasicSetting, or that resolves to BasicSetting itself, is skipped
					// with a warning, and the loop moves on to the next entry.
					if (!isWithinDir(basicSettingDir, new File(destPath))
							|| !isWithinDir(basicSettingDir, new File(destFullName))
							|| new File(destFullName).getCanonicalPath().equals(basicSettingDir.getCanonicalPath())) {
						Log.w(TAG, "Skipped menu image outside of BasicSetting : " + destFullName);
						continue;
					}

					FileUtils.forceMkdir(new File(destPath));
					// downloadImage reports failure by returning false rather than by throwing, so
					// the false result is turned into an IOException to reach the failure dialog.
					if(!downloadImage(srcPath, destFullName)){
						throw new IOException("Menu image download failed : " + srcPath);
					}
				}
			}
			// A null callback ends the chain without hiding the progress bar.
			if(callbackDownloadImage!=null){
				progressHide();
				callbackDownloadImage.call("Success");
			}
		}catch(RestClientException rce){
			progressHide();
			showPopupImageDownloadFailMsg(callbackDownloadImage);
			Log.e(TAG,rce.getMessage());
		}catch(Exception e){
			progressHide();
			showPopupImageDownloadFailMsg(callbackDownloadImage);
			e.printStackTrace();
		}
	}


	/**
	 * Compares canonical paths. Appending the separator stops a sibling such as BasicSettingX from
	 * counting as inside BasicSetting. The base directory itself returns true.
	 */
	private boolean isWithinDir(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}

	/**
	 * OK continues the chain with the given callback as if the images had downloaded; Cancel ends
	 * the app. A null callback fails inside the try and is only printed.
	 */
	@UiThread
	public void showPopupImageDownloadFailMsg(final ICallback<String> callback) {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("Menu Image Download Failed !!\n\nDo you want to skip Data Sync ?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						try {
							callback.call("Temp");
						} catch (Exception e) {
							e.printStackTrace();
						}


					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.killBackgroundProcesses(getPackageName());
					}
				})
				.show();
	}


	/**
	 * OK skips the version check through the given callback, which is callbackChkVersion in
	 * getSWVersion; Cancel ends the app.
	 */
	@UiThread
	public void showPopupChkVersionFailMsg(final ICallback<String> callback) {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("Version Check Fail.\n\nDo you want to skip Version Check?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						try {
							callback.call("Temp");
						} catch (Exception e) {
							e.printStackTrace();
						}


					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
						System.exit(0);
						android.os.Process.killProcess(android.os.Process.myPid());
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.killBackgroundProcesses(getPackageName());
					}
				})
				.show();
	}


	/**
	 * Streams the URL body into destPath and returns true only when the whole copy completes. Any
	 * exception is printed and yields false, leaving a partial or empty file in place. The loop
	 * stops at the first read that returns 0 or -1.
	 */
	public boolean downloadImage(String srcPath, String destPath) {


		boolean result = false;
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {

				URL imageurl  = new URL(srcPath);
				conn = (HttpURLConnection)imageurl.openConnection();
				int len = conn.getContentLength();
				// content length may be unknown (-1) or 0
				byte[] raster = new byte[len > 0 ? len : 1024];

				is = conn.getInputStream();

				File dest = new File(destPath);

				if(dest.exists()){
					dest.delete();   //--삭제
					dest.createNewFile(); //--다시 생성
				}

				fos = new FileOutputStream(dest);
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				while (true) {
					int bytesRead = is.read(raster);
					if (bytesRead <= 0) break;
					bos.write(raster, 0, bytesRead);
				}

				bos.flush();
				is.close();
				fos.close();
				bos.close();
				conn.disconnect();
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(fos);
			// disconnect is repeated here so the connection is also released when an exception
			// skipped the call above.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}


	/******************************
	 *
	 * Data Load & Fragments
	 * 					addFragmentAll();
	 *
	 ******************************/
	@UiThread
	public void loadDataNfragments(){
		// Runs on the UI thread at the end of the sync, demo and skipped-version-check paths.
		// Device, culture, language tables and the error dialog are set before the fragments are
		// built, because this activity's own dialogs read defaultApp.lang and defaultApp.errorDlg.
		// Any exception, including one from a missing CF/130 row, shows a dialog that ends the
		// process.
		try{
			Log.i(TAG, "+++++ loadBaseData start... ");

			defaultApp.deviceCtrl = DeviceController.getInstance(DefaultActivity.this.getApplicationContext());

			defaultApp.cultureMng = CultureManager.getInstance();
			defaultApp.cultureMng.initCulture();
			defaultApp.lang = defaultApp.cultureMng.getLangMapList();

			defaultApp.initErrorDlg();

			// Starts the background service; the exit confirmation in onKeyUp stops it.
			BackgroundServiceManager_.intent(getApplication()).getServiceAction().start();

			BasD flex = defaultApp.basBL.getBasDByBasCode("CF", "130");
			String data10 = flex.getData10();
			// data10 equal to 1 picks Flex for all three types; null or any other value keeps
			// Cloud. A null flex row throws here.
			customerType = data10!=null && data10.equals("1")?E_CustomerType.Flex:E_CustomerType.Cloud;
			giftCardType = data10!=null && data10.equals("1")?E_GiftCardType.Flex:E_GiftCardType.Cloud;
			pointCardType = data10!=null && data10.equals("1")?E_PointCardType.Flex:E_PointCardType.Cloud;

			Log.i(TAG, "isFlexGift == " + customerType.toString());
			Log.i(TAG, "loadBaseData Finished... ");

			//add all fragments to Activity
			addFragmentAll();

			// Binds the external payment service after the fragments exist. The credentials are
			// sent once _connection reports the connection.
			sendUChargeInfo();

			// A disabled adapter gets an enable request instead of printer setup. With no adapter
			// at all, setupPrint is called and does nothing.
			if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled())
			{
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			} else {
				setupPrint();
			}

		}catch(Exception e){
			showPopuploadDataFailMsg();
			e.printStackTrace();
		}
	}

	/**
	 * Binds by explicit package and class name with BIND_AUTO_CREATE. Exceptions are only printed.
	 * Until onServiceConnected runs, _bound stays false, so onDestroy skips unbinding.
	 */
	private void sendUChargeInfo(){
		try{
			Intent i = new Intent();
			i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.service.UCService");
			context.bindService(i, _connection, Context.BIND_AUTO_CREATE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@UiThread
	public void showPopuploadDataFailMsg() {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage("Base Data Load Failed !! ")
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						killMyProcess();
					}
				})
				.show();
	}


	/**
	 * Shows the exception's message, which may be null, and ends the process on OK. The background
	 * startup methods call it, and the annotation posts it to the UI thread.
	 */
	@UiThread
	public void showErrorMsgNFinish(final Exception e) {
		new AlertDialog.Builder(this)
				.setTitle("Error")
				.setMessage(e.getMessage())
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						killMyProcess();
					}
				})
				.show();
	}

	/**
	 * Clearing the field lets the next progressDownload build a fresh dialog with a new maximum.
	 */
	@UiThread
	public void progressHide(){

		if (this.progressDialog != null && this.progressDialog.isShowing()){
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	/**
	 * The first call creates a non-cancelable horizontal dialog with progress 0 and maximum
	 * maxCount; later calls set the progress. The background loop posts the calls, and they run in
	 * order on the UI thread.
	 */
	@UiThread
	public void progressDownload(int progress, int maxCount) {


		String msg =  "Please wait while downloading...\n ";
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Menu Image Download");
			progressDialog.setMessage(msg);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.show();
			progressDialog.setMax(maxCount);
		} else {
			progressDialog.setMessage(msg);
			progressDialog.setProgress(progress);
		}
	}

	/**
	 * Creates the screen fragments, registers most of them in fragmentMap under their tag
	 * constants, and in one transaction adds them to contentsFrame, hides them and shows the
	 * dashboard. tableBaseFragment, orderBaseFragment and customerSearchFragment are created but
	 * not registered, so showFragmentbyTag neither hides nor shows them.
	 */
	public void addFragmentAll() {

		Log.i(TAG, "addFragmentAll() start... ");

		dashboardFragment = DashboardFragment.newInstance();
		tableBaseFragment = TableBaseFragment.newInstance();
		orderBaseFragment = OrderBaseFragment.newInstance();
	    recallBaseFragment = RecallBaseFragment.getInstance();
		tenderBaseFragment = TenderBaseFragment.getInstance();
		tenderBaseFragmentWithSaleData = TenderBaseFragmentWithSaleData.getInstance();
		tenderCheckListFragment = TenderCheckListFragment.getInstance();
		settingBaseFragment = SettingBaseFragment.getInstance();
		cashierOutBaseFragment = CashierOutBaseFragment.getInstance();
		tipadjustmentBaseFragment = TipadjustmentBaseFragment.getInstance();
		ordersplitFragment = OrderSplitFragment.getInstance();
		orderCombineFragment = CombineFragment.getInstance();
		customerSearchFragment = CustomerSearchDlgFragment.newInstance();
		giftCardBaseFragment = GiftCardBaseFragment.getInstance();
		packageCouponBaseFragment = PackageCouponBaseFragment.getInstance();
		salonSalesBaseFragment = SalonSalesBaseFragment.newInstance();
		salonSummaryFragment = SalonSummaryFragment.newInstance();
		salonCustomerFragment = SalonCustomerFragment.newInstance();
		salonAppointmentFragment = SalonAppointmentFragment.newInstance();

		fragmentMap.put(DASHBOARD_FRAGMENT, dashboardFragment);
		fragmentMap.put(RECALL_BASE_FRAGMENT, recallBaseFragment);
		fragmentMap.put(TENDER_BASE_FRAGMENT, tenderBaseFragment);
		fragmentMap.put(TENDER_BASE_FRAGMENT_WITH_SALE_DATA, tenderBaseFragmentWithSaleData);
		fragmentMap.put(TENDER_CHECKLIST_FRAGMENT, tenderCheckListFragment);
		fragmentMap.put(SETTING_BASE_FRAGMENT, settingBaseFragment);
		fragmentMap.put(CASHIEROUT_BASE_FRAGMENT, cashierOutBaseFragment);
		fragmentMap.put(TIP_ADJUSTMENT_BASE_FRAGMENT, tipadjustmentBaseFragment);
		fragmentMap.put(ORDER_SPLIT_FRAGMENT, ordersplitFragment);
		fragmentMap.put(ORDER_COMBINE_FRAGMENT, orderCombineFragment);
		fragmentMap.put(GIFTCARD_BASE_FRAGMENT, giftCardBaseFragment);
		fragmentMap.put(PACKAGE_COUPON_BASE_FRAGMENT, packageCouponBaseFragment);
		fragmentMap.put(SALON_SALES_FRAGMENT, salonSalesBaseFragment);
		fragmentMap.put(SALON_SUMMARY_FRAGMENT, salonSummaryFragment);
		fragmentMap.put(SALON_CUSTOMER_FRAGMENT, salonCustomerFragment);
		fragmentMap.put(SALON_APPOINTMENT_FRAGMENT, salonAppointmentFragment);

		// The shared ft must be begun before addAllFragmentsOnActivity, which reads the field.
		ft = getFragmentManager().beginTransaction();

		addAllFragmentsOnActivity();
		
		//Show Dashboard Fragment at first.
		showFragmentbyTag(ft, DASHBOARD_FRAGMENT);
		
		// The adds, the hides and the dashboard show are committed as a single transaction.
		ft.commit();

		Log.i(TAG, "addFragmentAll() finish. - Pos Initial Finished ########################");
	}

	/**
	 * Returning to the dashboard clears DashboardFragment.disableButton, which the protected
	 * screens set to true when they open.
	 */
	public void showDashboardFragment(boolean isRefresh){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, DASHBOARD_FRAGMENT);
		if(isRefresh) dashboardFragment.refresh();
		ft.commit();
		DashboardFragment.disableButton = false;
	}

	/**
	 * refresh runs on every switch and receives the flag. It runs before commit, while the screen
	 * change is still pending.
	 */
	public void showRecallBaseFragment(boolean isRefresh){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, RECALL_BASE_FRAGMENT);
		recallBaseFragment.refresh(isRefresh);
		ft.commit();
	}
	
	/**
	 * A null orderH shows the screen without calling refresh.
	 */
	public void showTenderBaseFragment(OrderH orderH){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, TENDER_BASE_FRAGMENT);
		if(orderH !=null){
			tenderBaseFragment.refresh(orderH);
		}
		ft.commit();
	}

	public void showTenderBaseFragmentWithSaleData(SaleH saleH){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, TENDER_BASE_FRAGMENT_WITH_SALE_DATA);
		if(saleH != null){
			tenderBaseFragmentWithSaleData.refresh(saleH);
		}
		ft.commit();
	}

	public void showTenderCheckListFragment(){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, TENDER_CHECKLIST_FRAGMENT);
		tenderCheckListFragment.refresh();
		ft.commit();
	}

	public void showReservationSearchFragment(){
		// addFragmentAll puts no reservation search screen in fragmentMap: nothing to show.
		if(fragmentMap.get(RESERVATION_SEARCH_FRAGMENT) == null) return;
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, RESERVATION_SEARCH_FRAGMENT);
		ft.commit();
	}
	
	public void showCashierOutBaseFragment(){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, CASHIEROUT_BASE_FRAGMENT);
		cashierOutBaseFragment.refresh();
		ft.commit();
	}

	/**
	 * args reach refresh only when isRefresh is true; with false the screen is only shown.
	 */
	public void showSalonSalesFragment(boolean isRefresh, Bundle args){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, SALON_SALES_FRAGMENT);
		if(isRefresh) salonSalesBaseFragment.refresh(args);
		ft.commit();
	}

	public void showSalonSummaryFragment(boolean isRefresh){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, SALON_SUMMARY_FRAGMENT);
		salonSummaryFragment.refresh(isRefresh);
		ft.commit();
	}

	public void showSalonCustomerFragment(){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, SALON_CUSTOMER_FRAGMENT);
		salonCustomerFragment.init();
		ft.commit();
	}

	public void showSalonAppointmentFragment(Bundle data){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, SALON_APPOINTMENT_FRAGMENT);
		salonAppointmentFragment.refresh(data);
		ft.commit();
	}

	/**
	 * Pattern shared by the protected screens: reset the checker, register the callback for a
	 * granted employee, then request the function code. The callback records the employee in
	 * EMP_CODE, switches screens and disables the dashboard buttons. Exceptions while setting this
	 * up are only printed.
	 */
	public void showGiftCardBaseFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					ft = getFragmentManager().beginTransaction();
					showFragmentbyTag(ft, GIFTCARD_BASE_FRAGMENT);
					giftCardBaseFragment.refresh();
					ft.commit();
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL110");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same flow as the gift card screen, checked with code FL171.
	 */
	public void showPackageBaseFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					ft = getFragmentManager().beginTransaction();
					showFragmentbyTag(ft, PACKAGE_COUPON_BASE_FRAGMENT);
					packageCouponBaseFragment.refresh();
					ft.commit();
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL171");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showSettingBaseFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					ft = getFragmentManager().beginTransaction();
					showFragmentbyTag(ft, SETTING_BASE_FRAGMENT);
					settingBaseFragment.refresh();
					ft.commit();
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL158");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showTipadjustmentBaseFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					ft = getFragmentManager().beginTransaction();
					showFragmentbyTag(ft, TIP_ADJUSTMENT_BASE_FRAGMENT);
					tipadjustmentBaseFragment.refresh();
					ft.commit();
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL108");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A grant opens a cash drawer dialog instead of switching screens, so the dashboard buttons
	 * stay enabled.
	 */
	public void showCashDrawerFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					//Pos-View Open CashDrawer.
					OpenCashDrawerPopupFragment cashDrawerDlg = OpenCashDrawerPopupFragment
							.getInstance(getApplicationContext());
					cashDrawerDlg.show(getFragmentManager(), "OpenCashDrawer_TAG");
				}
			});
			securityChkr.checkSecurityCode("FL112");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * setEmpCashdrawSection runs before the switch, using the EMP_CODE just set.
	 */
	public void showRecallFragmentWithPassworeDlg(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					setEmpCashdrawSection();
					showRecallBaseFragment(true);
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL102");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The dialog gets the granted employee code directly.
	 */
	public void showTimecardDlgFragment(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					TimeCardDlgFragment timecardDlg = TimeCardDlgFragment_.builder().build();
					timecardDlg.setCurrentEmpCode(EMP_CODE);
					timecardDlg.show(getFragmentManager(), "TIMECARDDLG_TAG");
				}
			});
			securityChkr.checkSecurityCode("FL109");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 1 checks FL106, and any other value, including null, checks FL107. The mode and the
	 * employee are passed to the dialog once granted.
	 */
	public void showPayDlgFragment(final String mode){
		securityChkr.resetEmp();
		String title = "1".equals(mode) ? defaultApp.lang.get(1510) : defaultApp.lang.get(1511);
		String funcCode = "1".equals(mode) ? "FL106" : "FL107";
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					PayDlgFragment payDlg = PayDlgFragment.getInstance(mode, EMP_CODE);
					payDlg.show(getFragmentManager(), "PAYINOUT_TAG");
				}
			});
			securityChkr.checkSecurityCode(funcCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Refuses, with the same message, when auto-login is on and any cashier is already in on this
	 * POS, or when staff banks are off and any cashier is in; otherwise it asks for a password.
	 * Example: auto-login off, staff banks on, one cashier in, so the password dialog opens. A
	 * missing POS row for POS_CODE throws, and the exception is only printed.
	 */
	public void showCashierInDlgFragment(){
		try {
			final boolean useStaffBank = defaultApp.basBL.getUseStaffBankFlag();
			boolean isCashierIn = (defaultApp.cashierBL.getCashierInList(POS_CODE).size() > 0) ? true : false;
			Pos pos = defaultApp.basBL.getPosById(POS_CODE);
			boolean useCashierAutoLogin = false;

			// A null auto-login flag counts as false.
			if(pos.getUseCashierAutologin() != null){
				useCashierAutoLogin = pos.getUseCashierAutologin();
			}

			if (useCashierAutoLogin && isCashierIn) {

				defaultApp.errorDlg.setTitleName(defaultApp.lang.get(5020));
				defaultApp.errorDlg.setMsgTxt(defaultApp.lang.get(5380));
				defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getFragmentManager(), "ACCESS_DENIED_DLG");

			}else if (!useStaffBank && isCashierIn) {

				defaultApp.errorDlg.setTitleName(defaultApp.lang.get(5020));
				defaultApp.errorDlg.setMsgTxt(defaultApp.lang.get(5380));
				defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getFragmentManager(), "ACCESS_DENIED_DLG");
			}else {

				final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(defaultApp.lang.get(1347));
				passwordDlg.setCallback(new ICallback<Emp>() {
					@Override
					public void call(Emp result) throws Exception {
						EMP_CODE = result.getEmpCode();
						CashierInPopupFragmentController controller = CashierInPopupFragmentController.getInstance(context);
						// A null staff-bank flag counts as false. useStaffBankOnly is fixed at
						// true, so an employee and store that both use staff banks get
						// showCashdrawDlg(false), and everyone else gets showCashdrawDlg(true).
						boolean isEmpUseStaffBank = result.getStaffBankFlag() == null ? false : result.getStaffBankFlag();
						boolean useStaffBankOnly = true;
						if (isEmpUseStaffBank && useStaffBank) {
							if (useStaffBankOnly) {
								controller.showCashdrawDlg(false);
							} else {
								controller.showCashierTypeDlg();
							}
						} else {
							controller.showCashdrawDlg(true);
						}
						passwordDlg.dismiss();
					}
				});
				passwordDlg.show(getFragmentManager(), "PASSWORDDLG_TAG");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Blocked only when staff banks are off and no cashier is in. After the password, the employee
	 * must have a cashier-in record on this POS to reach cashier out; otherwise a second denial is
	 * shown. Example: staff banks on and no cashier in, so the password dialog opens and the
	 * missing record then gives the denial.
	 */
	public void showCashierOutFragment() {
		try {
			boolean useStaffBank = defaultApp.basBL.getUseStaffBankFlag();
			boolean isCashierIn = (defaultApp.cashierBL.getCashierInList(POS_CODE).size() > 0) ? true : false;

			// Check CashierOut Flag
			//setting 에서 직원 은행을 사용 하지 않으면,cashierIn 하지 않으면 Cashier Out 할수가 없다.
			if (!useStaffBank && !isCashierIn) {

				defaultApp.errorDlg.setTitleName(defaultApp.lang.get(5020));
				defaultApp.errorDlg.setMsgTxt(defaultApp.lang.get(5245));
				defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getFragmentManager(), "ACCESS_DENIED_DLG");

			}else {

				final PasswordDlgFragment passwordDlg = PasswordDlgFragment.getInstance(defaultApp.lang.get(1348));
				passwordDlg.setCallback(new ICallback<Emp>() {
					@Override
					public void call(Emp result) throws Exception {
						EMP_CODE = result.getEmpCode();

						CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(POS_CODE, EMP_CODE);
						if(cashierBank != null){
							setEmpCashdrawSection();
							showCashierOutBaseFragment();
						}else{
							defaultApp.errorDlg.setTitleName(defaultApp.lang.get(5020));
							defaultApp.errorDlg.setMsgTxt(defaultApp.lang.get(5693));
							defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
							defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
								@Override
								public void call(Void result) throws Exception {
									defaultApp.errorDlg.dismiss();
								}
							});
							defaultApp.errorDlg.show(getFragmentManager(), "ACCESS_DENIED_DLG");
						}
						passwordDlg.dismiss();
					}
				});
				passwordDlg.show(getFragmentManager(), "PASSWORDDLG_TAG");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the cash drawer section from the granted employee, then opens the summary with refresh.
	 */
	public void showSalonSummaryFragmentWithPasswordDlg(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					setEmpCashdrawSection();
					showSalonSummaryFragment(true);
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL166");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bundle carries IS_INIT true into the appointment screen's refresh.
	 */
	public void showSalonAppointmentFragmentWithPasswordDlg(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					setEmpCashdrawSection();
					Bundle data = new Bundle();
					data.putBoolean("IS_INIT", true);
					showSalonAppointmentFragment(data);
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL167");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens sales with refresh and null args after setting the cash drawer section.
	 */
	public void showSalonSalesFragmentWithPasswordDlg(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					setEmpCashdrawSection();
					showSalonSalesFragment(true, null);
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL168");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The customer screen calls init rather than refresh, and sets no cash drawer section.
	 */
	public void showSalonCustomerFragmentWithPasswordDlg(){
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					EMP_CODE = result.getEmpCode();
					showSalonCustomerFragment();
					DashboardFragment.disableButton = true;
				}
			});
			securityChkr.checkSecurityCode("FL169");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Clears the DAO session held by defaultApp, hides every registered fragment, then shows the
	 * requested one, all inside the caller's transaction. The tag must be a fragmentMap key, since
	 * an unregistered tag would pass null to ft.show.
	 */
	private void showFragmentbyTag(FragmentTransaction ft, String framgmentTag) {
		defaultApp.getDaoSession().clear();

		for (String key : fragmentMap.keySet()) {
			ft.hide(fragmentMap.get(key));
		}
		ft.show(fragmentMap.get(framgmentTag));
	}

	/**
	 * Each fragment is added with its map key as its tag, so findFragmentByTag works with the same
	 * constants.
	 */
	private void addAllFragmentsOnActivity() {
		for (String key : fragmentMap.keySet()) {
			ft.add(R.id.contentsFrame, fragmentMap.get(key), key);
		}
	}
	
	public void showOrderSplitFragment(Bundle bundle){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, ORDER_SPLIT_FRAGMENT);
		ordersplitFragment.refresh(bundle);
		ft.commit();
		
	}

	public void showCombineFragment(Bundle bundle){
		ft = getFragmentManager().beginTransaction();
		showFragmentbyTag(ft, ORDER_COMBINE_FRAGMENT);
		orderCombineFragment.refresh(bundle);
		ft.commit();

	}
	
	public TableBaseFragment getTableBaseFragment() {
		return tableBaseFragment;
	}

	public OrderBaseFragment getOrderBaseFragment() {
		return orderBaseFragment;
	}

	public DashboardFragment getDashboardFragment() {
		return dashboardFragment;
	}

	public TenderBaseFragment getTenderBaseFragment(){ return tenderBaseFragment; }

	public TenderBaseFragmentWithSaleData getTenderBaseFragmentWithSaleData(){ return  tenderBaseFragmentWithSaleData; }
	public RecallBaseFragment getRecallBaseFragment(){ return recallBaseFragment; }

	public TenderCheckListFragment getTenderCheckListFragment() { return tenderCheckListFragment; }

	/**
	 * Single-choice dialog over a table's slips. Selecting opens the sales screen for that slip's
	 * order with busiSection BS102. An empty selection leaves the dialog open.
	 */
	public void showChoiceDlgFragment(Tab tab) {
		final ChoiceDlgFragment choiceFragment 
			= ChoiceDlgFragment.newInstance(this, tab, ChoiceDlgFragment.SINGLE_CHOICE_MODE);

		choiceFragment.setShowsDialog(true);
		choiceFragment.setOnClickSelectBtnListener(new ChoiceDlgFragment.OnClickInterface() {
			
			@Override
			public void onClickSelectBtn() {
				List<ChoiceSlipItemView> list = choiceFragment.getSelectedSplitItemViewList();
				// only the first selected slip is opened
				for(ChoiceSlipItemView choiceSlipItemView : list){
					Bundle args = new Bundle();
					args.putString("orderHId",choiceSlipItemView.getOrderH().get_id());
					args.putString("busiSection", "BS102");
					showSalonSalesFragment(true, args);
					choiceFragment.dismiss();
					break;
				}
			}
		});
		
		choiceFragment.show(this.getFragmentManager(), "choiceDlgFragment");
	}

	public void showLoginDlgFragment() {
		LoginDlgFragment loginDlgFragment
				= LoginDlgFragment.newInstance(this);
		loginDlgFragment.setShowsDialog(true);
		loginDlgFragment.show(this.getFragmentManager(), "loginDlgFragment");

	}
	
	public void showCashDlgFragment() {
		CashDlgFragment cashDlgFragment
			= CashDlgFragment.newInstance(this);
		cashDlgFragment.setShowsDialog(true);
		cashDlgFragment.show(this.getFragmentManager(), "cashDlgFragment");
	}

	public void showTableTotalguestDlgFragment() {
		TableTotalguestDlgFragment fragment
				= TableTotalguestDlgFragment.newInstance(this);
		fragment.setShowsDialog(true);
		fragment.show(this.getFragmentManager(), "tableTotalguestDlgFragment");
	}
	
	public void setCashdrawSection(String cashdrawSection) {
		CASHDRAW_SECTION = cashdrawSection;
		Log.d(TAG, "CASHDRAW_SECTION = " + CASHDRAW_SECTION);
	}

	/**
	 * Uses the current employee's own cashier-in record when that employee uses a staff bank;
	 * otherwise it uses the first cashier-in record for this POS. With no records,
	 * CASHDRAW_SECTION keeps its previous value, initially CB101. POS_CODE and EMP_CODE must
	 * already be set.
	 */
	public void setEmpCashdrawSection() {
		CashierBank staffBank = defaultApp.cashierBL.getCashierIn(POS_CODE, EMP_CODE);
		if(staffBank != null && Boolean.TRUE.equals(staffBank.getEmp().getStaffBankFlag())){
			setCashdrawSection(staffBank.getCashdrawSection());
		}else{
			List<CashierBank> cashierBankList = defaultApp.cashierBL.getCashierInList(POS_CODE);
			if(cashierBankList.size() > 0){
				CashierBank cashierBank = cashierBankList.get(0);
				setCashdrawSection(cashierBank.getCashdrawSection());
			}
		}
	}
	
	public void hideSoftKeyboard(EditText editText) {
		InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	public void showSoftKeyboard(EditText editText) {
		InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.showSoftInputFromInputMethod(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED);
	}


	/**
	 * Ends the activity and the process. The fatal error dialogs and the exit confirmation share
	 * it.
	 */
	private void killMyProcess() {
		finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid()); //자기 프로세스 종료
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses(getPackageName()); //메모리 삭제
	}

	public CommonUtil getCommonUtil() {
		return commonUtil;
	}

	/**
	 * This activity, used for the helper beans, the printer services and the service binding.
	 */
	private Context context = this;

	/**
	 * Schedules the same launch intent, with its flags, through AlarmManager 1000 ms from now,
	 * then finishes and kills the process so that the alarm starts a fresh process. RTC does not
	 * wake the device, so a sleeping device relaunches the app only when it wakes.
	 */
	public void restartApp() {
		Log.d(TAG, "restartApp !!!!");
		PendingIntent i = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getIntent()), getIntent().getFlags());
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, i);
		moveTaskToBack(true);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Back on the visible dashboard asks whether to quit. OK stops each connected printer service,
	 * drops the list, stops the background service and ends the process. Separately, every key is
	 * forwarded to the gift card or package coupon screen while that screen is visible.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if( keyCode == KeyEvent.KEYCODE_BACK && dashboardFragment != null && dashboardFragment.isVisible() ){
			try {

				final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
				msgDlg.setTitleName(defaultApp.lang.get(1803));
				msgDlg.setMsgTxt(defaultApp.lang.get(1631));
				msgDlg.setCancelBtnVisibility(View.VISIBLE);
				msgDlg.setOkBtnTxt(defaultApp.lang.get(5110));
				msgDlg.setCancelBtnTxt(defaultApp.lang.get(1100));
				msgDlg.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						if(DefaultApp.mPrintServiceList != null){
							for(BluetoothPrintService printService : DefaultApp.mPrintServiceList){
								printService.stop();
							}
							DefaultApp.mPrintServiceList = null;
						}
						BackgroundServiceManager_.intent(getApplication()).getServiceAction().stop();
						killMyProcess();
					}
				});
				msgDlg.setCallbackCancel(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						msgDlg.dismiss();
					}
				});
				msgDlg.show(getFragmentManager(), "MSG_EXIT_DLG_TAG");
			} catch (Exception e1) {
				Log.e(TAG, e1.toString());
			}
		}

		if (giftCardBaseFragment != null && giftCardBaseFragment.isVisible()){
			giftCardBaseFragment.setString(keyCode, event);
		}
		if (packageCouponBaseFragment != null && packageCouponBaseFragment.isVisible()){
			packageCouponBaseFragment.setString(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Looks up the function code's language code and returns that text, falling back to text 1691
	 * when the lookup fails or the row has no language code. A non-numeric language code makes
	 * parseInt throw NumberFormatException.
	 */
	private String getDialogTitle(String funcCode) {
		String dialogTitle = defaultApp.lang.get(1691);
		BasD func = null;
		try {
			func = defaultApp.basBL.getBasDByBasId(funcCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(func != null && func.getLangCode() !=null )
			dialogTitle = defaultApp.lang.get(Integer.parseInt(func.getLangCode()));
		return dialogTitle;
	}


	/**
	 * Files that downloadMenuImage fetches; null means there are no images.
	 */
	public static List<DownLoadFileInfo> downloadFileInfoList;

	/*************************
	// Bluetooth Printer
	 *************************/
	// Message types sent from the BluetoothPrintService Handler
	public static final int MESSAGE_DEVICE_NAME = 1;
	public static final int MESSAGE_TOAST = 2;
	public static final int MESSAGE_READ = 3;
	public static final String DEVICE_NAME = "device_name";

	// Intent request codes | 결과값 요청
	public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
	public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Name of the connected device | connect 디바이스 명
	private String mConnectedDeviceName = null;

	public BluetoothAdapter mBluetoothAdapter = null;
	public BluetoothPrintService mPrintService = null;

	private WoosimService mWoosim = null;

	/**
	 * Messenger to the bound payment service. It and _bound change only inside _connection.
	 */
	Messenger _service = null;
	boolean _bound;

	private ServiceConnection _connection = new ServiceConnection() {
		// Called when the connection with the service is lost
		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Detach our existing connection.
			_service = null;
			_bound = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			_service = new Messenger(service);
			_bound = true;
			try {
				//인증정보 전달.
				AuthRequest request = new AuthRequest();
				try {
					// If the account lookup fails, the request is still sent, with no credentials
					// set.
					Posunit posunit = defaultApp.basBL.getUChargeAccountByPosCode(POS_CODE);
					request.setUCId(posunit.getStr4());
					request.setUCPassword(posunit.getStr5());
				} catch (Exception e) {
					e.printStackTrace();
				}

				Message msg = Message.obtain();
				msg.arg1 = 7; // auth request
				msg.getData().putParcelable("req", request);

				_service.send(msg);
			} catch (Exception e) {
				// In this case the service has crashed before we could even
				// do anything with it
				e.printStackTrace();
			}
		}
	};

	// U-Charge retry broadcast receiver
	private UChargeRetryBroadcastReceiver retryReceiver;
	/**
	 * Action that the retry receiver's filter in onCreate matches.
	 */
	private String BR_ACTION_RETRY = "com.DORSAZA.ucharge.btnRetry";

	/**
	 * Calls DefaultApp.setBlueToothMSRStart when the external service broadcasts a retry. A
	 * failure only shows a toast.
	 */
	public class UChargeRetryBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BR_ACTION_RETRY)) {
				Log.i("UChargeRetryBroadcastReceiver", action);
				try {
					DefaultApp.setBlueToothMSRStart();

				}catch(Exception e){
					CToast.show(context, "Failed MSR Device", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Id of the last queued update download; -1 before any download is queued.
	 */
	private long latestDwonloadId = -1;
	/**
	 * Update download dialog, separate from the menu image progressDialog.
	 */
	private ProgressDialog downloadVersionApkDlg = null;

	private DownloadManager downloadManager = null;

	/**
	 * Registered only while resumed. On any download completion broadcast it hides the update
	 * dialog and starts the install through callbackDownloadApk. Exceptions are only printed.
	 */
	private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {

				hideProgressDialog();

				if(callbackDownloadApk != null){
					callbackDownloadApk.call("Success");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} ;

}
