/*
 * Holds process-wide state that screens share: fonts, the language map, the database session,
 * business-logic objects, REST clients, print services and the current table, customer and image
 * selections exposed through plain getters and setters. onCreate only prepares the print list, a
 * logcat dump, the version string and fonts; the database, business objects and REST template come
 * from initDatabase, initBL and initRestClient. initBL must follow initDatabase, because each
 * business object is handed the daoSession that initDatabase creates. The text setters load the
 * language map lazily. The Bluetooth methods switch the first receipt print service into or out of
 * MSR mode.
 */
package com.obvitro.upsalon;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obvitro.upsalon.business.BLFactory;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.DashboardBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.business.us.OrderACBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.OrderFinalizerBL;
import com.obvitro.upsalon.business.us.PayBL;
import com.obvitro.upsalon.business.us.ReportBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.business.us.SecurityBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.DaoMaster;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.ItemCupDao;
import com.obvitro.upsalon.dao.ItemDao;
import com.obvitro.upsalon.dao.ItemEventDao;
import com.obvitro.upsalon.dao.ItemGrpDao;
import com.obvitro.upsalon.dao.OrderHDao;
import com.obvitro.upsalon.dao.OrderItemDao;
import com.obvitro.upsalon.dao.SetitemAddpriceDao;
import com.obvitro.upsalon.dao.SetitemDao;
import com.obvitro.upsalon.dao.SetitemMemberDao;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabDao;
import com.obvitro.upsalon.dao.TabGrp;
import com.obvitro.upsalon.dao.TabGrpDao;
import com.obvitro.upsalon.dao.TabInfoDao;
import com.obvitro.upsalon.dao.TabLinkDao;
import com.obvitro.upsalon.dao.TabLockDao;
import com.obvitro.upsalon.dao.TabProcDao;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.salon.AppointmentBL;
import com.obvitro.upsalon.salon.weather.WeatherClient;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.serviceprint.BluetoothPrintService;
import com.obvitro.upsalon.sync.HttpBasicAuthenticatorInterceptor;
import com.obvitro.upsalon.sync.RestClient;
import com.obvitro.upsalon.sync.WebAPIFieldNamingStrategy;
import com.obvitro.upsalon.table.ActionCommand;
import com.obvitro.upsalon.table.LinkCommand;
import com.obvitro.upsalon.table.MoveCommand;
import com.obvitro.upsalon.table.TableBaseFragment;
import com.obvitro.upsalon.table.TableImage;
import com.obvitro.upsalon.table.TableItemView;
import com.obvitro.upsalon.util.CultureManager;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.database.UpgradeHelper;
import com.woosim.printer.WoosimCmd;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@EApplication
public class DefaultApp extends Application {

	/**
	 * When langType is 1, the text setters give non-bold views typeFace1 and bold views typeFace2.
	 */
	public Typeface typeFace1;
	public Typeface typeFace2;
	/**
	 * Maps a language code to display text; checkLangObj fills it on first use. initErrorDlg reads
	 * it directly, so it must already be loaded when that method runs.
	 */
	public Map<Integer, String> lang;
	/**
	 * db, daoMaster and daoSession are replaced each time initDatabase runs, so callers should
	 * fetch them again after a re-init.
	 */
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	public BasBL basBL;

	public SecurityBL securityBL;
	public TableBL tableBL;
	public ItemBL itemBL;
    public DashboardBL dashboardBL;
    public EmployeeBL employeeBL;
    public CustomerBL customerBL;
    public PayBL payBL;
    public CashierBL cashierBL;

    public OrderHDao orderHDao;
    public OrderItemDao orderItemDao;

    public ActionCommand actionCommand;
    public LinkCommand linkCommand;
    public MoveCommand moveCommand;
    public TabGrpDao tabGrpDao;
    public TabLinkDao tabLinkDao;
    public TabLockDao tabLockDao;
    public TabProcDao tabProcDao;
    public TabInfoDao tabInfoDao;
    public HashMap<String, Drawable> menuItemImageList;
    public float mTableRatioX;
    public float mTableRatioY;
    public OrderBL orderBL;
    public OrderACBL orderACBL;
	public OrderFinalizerBL orderFinalizerBL;
    public SaleBL saleBL;
    public ItemCupDao itemCupDao;
    public ItemGrpDao itemGrpDao;
    public ItemDao itemDao;
    public SetitemDao setItemDao;
    public ItemEventDao itemEventDao;
    public SetitemAddpriceDao setitemAddpriceDao;
    public SetitemMemberDao setitemMemberDao;
    public BLFactory blFactory;
	//=====================================================================
	//uprlite dao
	public TabDao tabDao;
	//====================================================================
	public CultureManager cultureMng;
	/**
	 * Only the value 1 makes the text setters swap in the app typefaces; any other value leaves
	 * each view's typeface unchanged.
	 */
	private int langType;
	@RestService
	public RestClient restClient;
	
	//---------------------------------------------------------------
	public ReportBL reportBL;
    public AppointmentBL appointmentBL;

    @RestService
    public WeatherClient weatherClient;


    //===============회원정보 immediately===============
    private CustomerInfo currCustomerInfo;
    public ICallback<Boolean> menuCallBack;
    private int tableActionState;


    public OperationBL operationBL;
    /**
     * Built lazily by progressSpinner and rebuilt when a show call passes a different context.
     */
    private Dialog progressDialog;
	
	public MessageDlgFragment errorDlg;
	public DeviceController deviceCtrl;

	Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Static, so it is shared by every caller of the static MSR method; the MSR methods act only
     * on the first entry whose isReceipt flag is set.
     */
    public static ArrayList<BluetoothPrintService> mPrintServiceList = null;

	/**
	 * Both timeouts are in milliseconds (30,000 connect, 90,000 read), and initRestClient applies
	 * them to whichever request factory the template uses.
	 */
	public final int REQUEST_TIMEOUT = 1000 * 30;
	public final int REQUEST_READ_TIMEOUT = 1000 * 90;
	private static final String TAG = "DefaultApp";
	
	/**
	 * Both use the same date format and write nulls; gsonByFns also renames fields through
	 * WebAPIFieldNamingStrategy, and converter switches between the two.
	 */
	Gson gson, gsonByFns;
	
	/**
	 * One converter instance is shared by every REST call, so swapping its Gson changes the
	 * serialisation of all later requests.
	 */
	GsonHttpMessageConverter converter;

	public final String DB_NAME = "uprlite.db";
	/**
	 * Starts as the bare file name; after initDatabase it holds the database directory with a
	 * trailing slash, and DB_NAME is appended to it when opening.
	 */
	public String DB_FULL_PATH = "uprlite.db";

    /**
     * Table screens start in TABLE_MODE until a setter changes it.
     */
    private TableBaseFragment.TABLE_ACTION_MODE currentTableActionMode = TableBaseFragment.TABLE_ACTION_MODE.TABLE_MODE;
    private Tab currentClickTab = null;
    private TableItemView currentClickTableItemView = null;
    private TabGrp currentClickTabGrp = null;
    private String beforeFragmentTag = "";
    private Map<String, TableImage> tableImageResourceMap = null;
    /**
     * Created lazily by its getter, so callers never see null through
     * getDashboardImageResourceMap.
     */
    private Map<String, BitmapDrawable> dashboardImageResourceMap = null;

    /**
     * Filled in onCreate as "versionName.db.versionCode", for example "1.2.db.34" for versionName
     * 1.2 and versionCode 34.
     */
    public String mAppVersion = "";

    @Override
	public void onCreate()  {
		super.onCreate();
        // The list is created only when null, so an existing list and the services in it are kept.
        if (mPrintServiceList == null)
            mPrintServiceList = new ArrayList<BluetoothPrintService>();
        // Runs synchronously during startup, so the logcat dump finishes before the fonts load.
        getLog();
        mAppVersion =getAppVersion(getApplicationContext());
		// Both typefaces come from the same asset, so bold and non-bold text end up with the same
		// face.
		this.typeFace1 = Typeface.createFromAsset(getAssets(),"NanumBarunGothic.ttf");
		this.typeFace2 = Typeface.createFromAsset(getAssets(),"NanumBarunGothic.ttf");
		this.menuItemImageList = new HashMap<String, Drawable>();
	}

    public String mConnectedDeviceName = null;

    /**
     * Dumps error-level logcat output to a log file on external storage.
     */
    public void getLog() {
        Process process = null;
        Runtime runtime = Runtime.getRuntime();
        // "-d" makes logcat dump its buffer and exit instead of streaming; "-v time" prefixes each
        // line with a timestamp, and the last two entries are the filter specs.
        String[] cmds = {"logcat","-d", "-v", "time", "System.err","*:E"};

//      Executes the command.
        try {
            process = runtime.exec(cmds);
        } catch (Exception e) {
            Log.d("INFO", "Exception "+e.getMessage());
            // If the command cannot start, no log file is created or touched.
            return;
        }
        InputStream is = process.getInputStream(); // 출력스트림

        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr, 1024);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            // forceMkdir creates any missing parent directories and throws IOException when it
            // cannot, which the catch below only logs.
            String strPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/uptabsalon/log/";
            FileUtils.forceMkdir(new File(strPath));
            File log = new File(String.format("%slog.txt", strPath));

            // Opening without append truncates any previous log.txt, so each start replaces the
            // last dump.
            fos = new FileOutputStream(log);
            bos = new BufferedOutputStream(fos);

            String str = "";

            // Copying stops at end of stream or at the first empty line; each copied line gets a
            // CRLF ending and is encoded with the platform default charset.
            while((str = br.readLine()) != null) {
                if(str.equals("")) {
                    break;
                }
                bos.write(str.getBytes());
                bos.write("\r\n".getBytes());
            }

            bos.close();
            fos.close();

        } catch (IOException e) {
            Log.d("INFO", "IOException "+e.getMessage());
        } finally {
            // These quiet closes cover the path where an IOException skipped the explicit closes;
            // closing an already closed stream does nothing.
            IOUtils.closeQuietly(bos);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(br);
            // Ends the logcat process even if it is still producing output after the loop stopped
            // early.
            process.destroy();
        }
    }

	public void initErrorDlg() {

		// Builds one shared dialog whose OK callback blanks the message before dismissing, so the
		// next display does not show stale text.
		errorDlg = MessageDlgFragment_.builder().build();
		errorDlg.setTitleName(lang.get(5020));
		errorDlg.setCallbackOk(new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				errorDlg.setMsgTxt("");
				errorDlg.dismiss();
			}
		});
	}
	
	/**
	 * Static so it can be called with any Context; if the package lookup fails, the error is
	 * logged and an empty string is returned.
	 */
	public static String getAppVersion(Context context) {
		String version = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = String.format("%s.db.%d", packageInfo.versionName, packageInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "", e);
		}
		
		return version;
	}
	
	public void initDatabase() throws Exception {

		// These are static flags, so turning them off silences SQL and value logging for every
		// query builder in the process.
		QueryBuilder.LOG_SQL = false;
		QueryBuilder.LOG_VALUES = false;

		// Closes the database from a previous call before opening it again, so repeated calls do
		// not leave the old connection open.
		if (daoMaster != null && daoMaster.getDatabase() != null) {
			daoMaster.getDatabase().close();
		}
		
		// getExternalFilesDir(null) is the app-specific external directory; the file ends up at
		// that directory plus "/database/uprlite.db". A null result makes this line throw out of
		// the method.
		DB_FULL_PATH = getApplicationContext().getExternalFilesDir(null).getAbsolutePath().concat("/database/");
		FileUtils.forceMkdir(new File(DB_FULL_PATH));

		Log.i(TAG, DB_FULL_PATH);
		
		// The helper opens or creates the file at the full path, and getWritableDatabase runs
		// whatever create or upgrade steps the helper defines.
		DaoMaster.OpenHelper helper = new UpgradeHelper(this, (DB_FULL_PATH.concat(DB_NAME)), null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		// A new session is made on every call, so entity caches from an earlier session are not
		// carried over.
		daoSession = daoMaster.newSession();
	}
	
	public void initBL() {

		// Each business object gets this app and the current daoSession, so a null session results
		// if this runs before initDatabase.
		basBL = BasBL.getInstance(this, daoSession);
		securityBL = SecurityBL.getInstance(this, daoSession);
		tableBL = TableBL.getInstance(this, daoSession);
		itemBL = ItemBL.getInstance(this, daoSession);
		dashboardBL = DashboardBL.getInstance(this, daoSession);
		employeeBL = EmployeeBL.getInstance(this, daoSession);
		customerBL = CustomerBL.getInstance(this, daoSession);
        orderACBL = OrderACBL.getInstance(this, daoSession);
		payBL = PayBL.getInstance(this, daoSession);
        saleBL = SaleBL.getInstance(this, daoSession);
        cashierBL = CashierBL.getInstance(this, daoSession);

        // OperationBL is the only one here built without a session.
        operationBL = OperationBL.getInstance(this);
		reportBL = ReportBL.getInstance(this, daoSession);
        appointmentBL = AppointmentBL.getInstance(this, daoSession);
		orderFinalizerBL = OrderFinalizerBL.getInstance(this, daoSession);
		orderBL = OrderBL.getInstance(this, daoSession);
	}

	public void initRestClient() {

		RestTemplate restTemplate = new RestTemplate();
		// The template's default factory decides which setter applies; if it is neither type, the
		// timeouts are left at the factory defaults.
		if (restTemplate.getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
			
			Log.d(TAG, "HttpUrlConnection is used");
			
			((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setConnectTimeout(REQUEST_TIMEOUT);
			((SimpleClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(REQUEST_READ_TIMEOUT);
			
		} else if (restTemplate.getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
			
			Log.d(TAG, "HttpClient is used");
			
			((HttpComponentsClientHttpRequestFactory) restTemplate.getRequestFactory()).setReadTimeout(REQUEST_READ_TIMEOUT);
			((HttpComponentsClientHttpRequestFactory) restTemplate.getRequestFactory()).setConnectTimeout(REQUEST_TIMEOUT);
		}
		
		initGsons();
		gson = new GsonBuilder()
		.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		.serializeNulls()
		.create();
		
		// The Gson converter is appended after the template's default converters, and RestTemplate
		// uses the first converter that can handle a type, so earlier defaults take precedence.
		converter = new GsonHttpMessageConverter(gson);
	    restTemplate.getMessageConverters().add(converter);
	    
	    List<ClientHttpRequestInterceptor> inter = new ArrayList<ClientHttpRequestInterceptor>();
	    inter.add(new HttpBasicAuthenticatorInterceptor());
	    // setInterceptors replaces the whole interceptor list, so the basic-auth interceptor is
	    // the only one applied to each request.
	    restTemplate.setInterceptors(inter);
	    
	    // restClient was injected through @RestService, and from here on its calls use this
	    // configured template.
	    restClient.setRestTemplate(restTemplate);
	    
	    // Root URL and headers come from static DefaultActivity fields, so this must be called
	    // again whenever those fields change.
	    setRestClientByStatic();
	}
	
	public void setRestClientByStatic() {
		
		restClient.setRootUrl(DefaultActivity.serverUrl);
	    restClient.setHeader("CompanyID", DefaultActivity.companyID);
	    restClient.setHeader("StoreCode", DefaultActivity.storeCode);
	    restClient.setHeader("PosID", DefaultActivity.POS_CODE);
	    restClient.setHeader("MacAddress", DefaultActivity.macAddress);
	    // "Connection: Close" asks the server to drop the connection after each response instead
	    // of keeping it alive.
	    restClient.setHeader("Connection", "Close");
	    
	    Log.d(TAG, "++++ [ setRestClient Infos ] ++++ \nserverUrl = " + DefaultActivity.serverUrl + " / companyID = " + DefaultActivity.companyID 
	    		+ " / storeCode = " + DefaultActivity.storeCode + " / POS_CODE = " + DefaultActivity.POS_CODE + " / MacAddress = " 
	    		+ DefaultActivity.macAddress + "\n++++ [ setRestClient Infos ] ++++ \n");
	}
	
	/**
	 * converter is null until initRestClient has run; the switch lasts for every later request
	 * until setMsgConverterDefault is called.
	 */
	public void setMsgConverterNamingStg() {
		converter.setGson(gsonByFns);
	}
	
	public void setMsgConverterDefault() {
		converter.setGson(gson);
	}

	/**
	 * Builds both Gson instances with identical date handling and null output, so they differ only
	 * in the field naming strategy.
	 */
	private void initGsons() {

		gson = new GsonBuilder()
		.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		.serializeNulls()
		.create();
		
		gsonByFns = new GsonBuilder()
		.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
		.serializeNulls()
		.setFieldNamingStrategy(new WebAPIFieldNamingStrategy())
		.create();		
	}
	

    public List<Integer> upgradeDBVerList = new ArrayList<Integer>();

	@UiThread
	public void progressSpinner(Context context, Boolean isShow) {

		// A hide call made before any show still builds the dialog with its context, then finds it
		// not showing and does nothing.
		if (progressDialog == null || (isShow && progressContext != context)) {
			// The dialog is built with the context of the showing call and rebuilt when a later
			// show passes a different context.
			progressContext = context;
			// The dialog takes the caller's context, while its ProgressBar is built with the
			// application context.
			progressDialog = new Dialog(context, R.style.ProgressDialogTheme);
			progressDialog.setCancelable(false);
			progressDialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		if (isShow) {

			progressDialog.show();

            // Removing the pending message from a previous show means only the latest show's timer
            // can close the dialog.
            if (handler != null) {
                handler.removeMessages(0);
            }
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Fires 12,000 ms after the latest show; if the dialog is still up, it closes
                    // it and, when the language map is loaded, shows the text for code 2428 as a
                    // long toast.
                    if (progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();

                        if (lang != null) {
                            Toast.makeText(getApplicationContext(), lang.get(2428), Toast.LENGTH_LONG).show();
                        }

                        Log.d("progressDialog", "progressDialog handler");
                    }
                }};// 핸들러 객체 만들기

            handler.sendEmptyMessageDelayed(0, 1000*12); // 핸들러로 메시지 전송하기


		} else {
			// The timer is cancelled only while the dialog is showing; if the timeout already
			// closed it, there is nothing left to cancel.
			if (progressDialog.isShowing()) {
                if (handler!=null) {
                    handler.removeMessages(0);
                }

				progressDialog.dismiss();
			}
		}
	}

    Handler handler = null;
    /**
     * Compared by identity with the context of each show call to decide whether the dialog must be
     * rebuilt.
     */
    private Context progressContext = null;

	/**
	 * Whatever the branch, the view ends with the text mapped to langCode; langType 1 only adds
	 * the typeface swap based on the view's current boldness.
	 */
	public void initTextViewLang(TextView v, int langCode) {

		checkLangObj();
		
		if (langType == 1) {
			if (v.getTypeface().isBold())
				v.setTypeface(typeFace2);
			else
				v.setTypeface(typeFace1);
		} else {
			v.setText(lang.get(langCode));
		}
		
		v.setText(lang.get(langCode));
	}
	
	/**
	 * The branches are ordered because ToggleButton and CheckBox are Buttons and Button is a
	 * TextView; checking a general type first would skip the toggle's on and off labels. Views
	 * that are not TextViews are skipped.
	 */
	public void initViewLang(LangItem... langItems) {
        checkLangObj();

        for(LangItem langItem:langItems){
            // The same string is used for the text and both on and off labels, so the toggle's
            // caption does not change with its state.
            if (langItem.view instanceof ToggleButton) {
                Log.i(TAG,"토글버튼=>"+lang.get(langItem.langCode));
                if (langType == 1) {
                    if (((ToggleButton) langItem.view).getTypeface().isBold())
                        ((ToggleButton) langItem.view).setTypeface(typeFace2);
                    else
                        ((ToggleButton) langItem.view).setTypeface(typeFace1);
                }

                ((ToggleButton)langItem.view).setText(lang.get(langItem.langCode));
                ((ToggleButton)langItem.view).setTextOn(lang.get(langItem.langCode));
                ((ToggleButton)langItem.view).setTextOff(lang.get(langItem.langCode));
            } else if( langItem.view instanceof CheckBox) {
                Log.i(TAG,"체크박스=>"+lang.get(langItem.langCode));
                if (langType == 1) {
                    // The Button cast is valid because CheckBox is a Button.
                    if (((Button) langItem.view).getTypeface().isBold())
                        ((Button) langItem.view).setTypeface(typeFace2);
                    else
                        ((Button) langItem.view).setTypeface(typeFace1);
                }
                ((CheckBox)langItem.view).setText(lang.get(langItem.langCode));
            } else if( langItem.view instanceof Button) {
                Log.i(TAG, "버튼=>" + lang.get(langItem.langCode));
                if (langType == 1) {
                    if (((Button)langItem.view).getTypeface().isBold())
                        ((Button)langItem.view).setTypeface(typeFace2);
                    else
                        ((Button)langItem.view).setTypeface(typeFace1);
                }
                ((Button)langItem.view).setText(lang.get(langItem.langCode));
            } else if( langItem.view instanceof TextView) {
                if (langType == 1) {
                    if (((TextView) langItem.view).getTypeface().isBold())
                        ((TextView) langItem.view).setTypeface(typeFace2);
                    else
                        ((TextView) langItem.view).setTypeface(typeFace1);
                }
                ((TextView) langItem.view).setText(lang.get(langItem.langCode));
            }
        }
	}

	/**
	 * Same as the ToggleButton branch of initViewLang, for a single view.
	 */
	public void initToggleButtonLang(ToggleButton v, int langCode) {

		checkLangObj();
		
		if (langType == 1) {
			if (v.getTypeface().isBold())
				v.setTypeface(typeFace2);
			else
				v.setTypeface(typeFace1);
		}
		
		v.setText(lang.get(langCode));
		v.setTextOn(lang.get(langCode));
		v.setTextOff(lang.get(langCode));
	}
	
	/**
	 * Behaves like initTextViewLang but for a Button.
	 */
	public void initButtonLang(Button v, int langCode) {

		checkLangObj();
		
		if (langType == 1) {
			if (v.getTypeface().isBold())
				v.setTypeface(typeFace2);
			else
				v.setTypeface(typeFace1);
		} else {
			v.setText(lang.get(langCode));
		}
		
		v.setText(lang.get(langCode));
	}

	/**
	 * Loads the map only while lang is null; an exception is only printed, leaving lang null so
	 * the next text setter tries again.
	 */
	private void checkLangObj() {
		try {
			
			if (this.lang == null) {
			    cultureMng = CultureManager.getInstance();
			    cultureMng.initCulture();

			    lang = cultureMng.getLangMapList();
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Null until initDatabase has run.
	 */
	public SQLiteDatabase getDb() {
		return db;
	}

	public String getDbName() {
		return DB_NAME;
	}

	public DaoMaster getDaoMaster() {
		return daoMaster;
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public BasBL getBasBL() {
		return basBL;
	}

	public int getTableActionState() {
		return tableActionState;
	}

	public void setTableActionState(int tableActionState) {
		
		this.tableActionState = tableActionState;
	}

	public Tab getCurrentClickTab() {
		return currentClickTab;
	}

	public void setCurrentClickTab(Tab currentClickTab) {
		this.currentClickTab = currentClickTab;
	}

	public TableItemView getCurrentClickTableItemView() {
		return currentClickTableItemView;
	}

	public void setCurrentClickTableItemView(TableItemView currentClickTableItemView) {
		this.currentClickTableItemView = currentClickTableItemView;
	}

	public Map<String, TableImage> getTableImageResourceMap() {
		return tableImageResourceMap;
	}

	public void setTableImageResourceMap(Map<String, TableImage> tableImageResourceMap) {
		this.tableImageResourceMap = tableImageResourceMap;
	}

	public TabGrp getCurrentClickTabGrp() {
		return currentClickTabGrp;
	}

	public void setCurrentClickTabGrp(TabGrp currentClickTabGrp) {
		this.currentClickTabGrp = currentClickTabGrp;
	}

	public String getBeforeFragmentTag() {
		return beforeFragmentTag;
	}

	public void setBeforeFragmentTag(String beforeFragmentTag) {
		this.beforeFragmentTag = beforeFragmentTag;
	}

	/**
	 * Recreates an empty map even after the setter stored null.
	 */
	public Map<String, BitmapDrawable> getDashboardImageResourceMap() {
		if(dashboardImageResourceMap == null){
			dashboardImageResourceMap = new HashMap<String, BitmapDrawable>();
		}
		return dashboardImageResourceMap;
	}

	public void setDashboardImageResourceMap(Map<String, BitmapDrawable> dashboardImageResourceMap) {
		this.dashboardImageResourceMap = dashboardImageResourceMap;
	}

	/**
	 * Putting an existing hash replaces the image stored under it.
	 */
	public void addDashboardImageResourceMap(String hash, BitmapDrawable image) {
		getDashboardImageResourceMap().put(hash, image);
	}

	public TableBaseFragment.TABLE_ACTION_MODE getCurrentTableActionMode() {
		return currentTableActionMode;
	}

	public void setCurrentTableActionMode(TableBaseFragment.TABLE_ACTION_MODE currentTableActionMode) {
		this.currentTableActionMode = currentTableActionMode;
	}

	public void setMenuCallBack(ICallback<Boolean> callBack){
		this.menuCallBack = callBack;
	}

	public CustomerInfo getCurrCustomerInfo() {
		return currCustomerInfo;
	}

	public void setCurrCustomerInfo(CustomerInfo currCustomerInfo) {
		this.currCustomerInfo = currCustomerInfo;
	}

    /**
     * Only the first receipt service gets the MSR_tripleTrackMode command and the caller's
     * handler; with no receipt service nothing happens.
     */
    public void setBlueToothMSRStart(BluetoothHandler handler) {
        if (mPrintServiceList != null) {
            for (BluetoothPrintService psvc : mPrintServiceList) {
                if (psvc.isReceipt) {
                    psvc.write(WoosimCmd.MSR_tripleTrackMode());
                    psvc.setHandler(handler);
                    break;
                }
            }
        }
    }

    /**
     * Sends the same command without touching the handler, so messages keep going to whichever
     * handler the service already has.
     */
    public static void setBlueToothMSRStart() {
        if (mPrintServiceList != null) {
            for (BluetoothPrintService psvc : mPrintServiceList) {
                if (psvc.isReceipt) {
                    psvc.write(WoosimCmd.MSR_tripleTrackMode());
                    break;
                }
            }
        }
    }

    /**
     * Sends MSR_exit and gives the receipt service a fresh BluetoothHandler on the application
     * context, so the handler passed to setBlueToothMSRStart stops receiving messages.
     */
    public void setBlueToothMSREnd() {
        if (mPrintServiceList != null) {
            for (BluetoothPrintService psvc : mPrintServiceList) {
                if (psvc.isReceipt) {
                    psvc.write(WoosimCmd.MSR_exit());
                    psvc.setHandler(new BluetoothHandler(this.getApplicationContext()));
                    break;
                }
            }
        }
    }

}
