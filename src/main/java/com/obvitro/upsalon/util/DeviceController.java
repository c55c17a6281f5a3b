/*
 * Holds the app's device wiring as one shared instance. It creates the print, XML print and CDP
 * services, picks a sign-pad service and a VAN request handler from names stored in OperationBL,
 * and opens serial ports at their configured speeds. getInstance(Context) creates the instance and
 * runs init, which stores the context and calls initDevices; initVan, reloadSignService and the
 * key download then work on that state. Serial ports are cached by COM name and shared between
 * callers, and a fixed table gives several VAN names a real and a test server address. It also
 * reads the MAC and IPv4 address and keeps public fields for sign image, card track and VAN
 * response data.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.dranodex.posmodule.main.MainTrans;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.BusinessBL;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.servicemsr.CardReader;
import com.obvitro.upsalon.serviceprint.CDPService;
import com.obvitro.upsalon.serviceprint.CDPService_;
import com.obvitro.upsalon.serviceprint.PrintService;
import com.obvitro.upsalon.serviceprint.PrintService_;
import com.obvitro.upsalon.serviceprint.XMLPrintService;
import com.obvitro.upsalon.serviceprint.XMLPrintService_;
import com.obvitro.upsalon.servicesign.SignServiceIF;
import com.obvitro.upsalon.servicesign.SignServiceInitech_;
import com.obvitro.upsalon.servicesign.SignServiceJtnet_;
import com.obvitro.upsalon.servicesign.SignServiceKcp_;
import com.obvitro.upsalon.servicesign.SignServiceKicc_;
import com.obvitro.upsalon.servicesign.SignServiceKoces_;
import com.obvitro.upsalon.servicesign.SignServiceKovan_;
import com.obvitro.upsalon.servicesign.SignServiceKsnet_;
import com.obvitro.upsalon.servicesign.SignServiceDranodex_;
import com.obvitro.upsalon.servicesign.SignServiceCalvilix_;
import com.obvitro.upsalon.servicevan.ReqFDIK_;
import com.obvitro.upsalon.servicevan.ReqJTNET_;
import com.obvitro.upsalon.servicevan.ReqKCP_;
import com.obvitro.upsalon.servicevan.ReqKICC_;
import com.obvitro.upsalon.servicevan.ReqKOVAN_;
import com.obvitro.upsalon.servicevan.ReqKSNet_;
import com.obvitro.upsalon.servicevan.ReqWelbenia_;
import com.obvitro.upsalon.servicevan.ReqKoces_;
import com.obvitro.upsalon.servicevan.ReqNice_;
import com.obvitro.upsalon.servicevan.ReqSPC_;
import com.obvitro.upsalon.servicevan.ReqDranodex_;
import com.obvitro.upsalon.servicevan.ReqCalviLix_;
import com.obvitro.upsalon.servicevan.ResVan;
import com.obvitro.upsalon.servicevan.VanIf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.apache.http.conn.util.InetAddressUtils;

/**
 * Built through the generated DeviceController_ factory in getInstance(Context). The no-argument
 * getInstance builds it with a plain constructor, which does not run init.
 */
@EBean
public class DeviceController {
	//==Singleton======================================================================================================
	private volatile static DeviceController singleton = null;

	/**
	 * Unit codes are two-digit strings compared with equals. In getSerialPort only the sign pad
	 * and the three printer codes lead to a port; any other code, including the cash drawer, CDP,
	 * MSR, scanner and VAN codes, gets null there.
	 */
	public static final String PRINTER_RECEIPT_UNIT_TYPE		= "10";
	public static final String PRINTER_BILL_UNIT_TYPE			= "20";
	public static final String PRINTER_KITCHEN1_UNIT_TYPE		= "31";
	public static final String CASH_DRAWER_UNIT_TYPE			= "40";
	public static final String CDP_UNIT_TYPE					= "50";
	public static final String MSR_UNIT_TYPE					= "60";
	public static final String SIGN_UNIT_TYPE 					= "70";
	public static final String SCANNER_UNIT_TYPE 				= "80";
	public static final String VAN_UNIT_TYPE					= "90";

	/**
	 * Log tag used by the Log calls here. getIpAddress logs under its own tag instead.
	 */
	private static String TAG = "DeviceController";

	//==Serial Port==========================================================================================
  	public static String SERIAL_PORT_COM1 = "ttyS1";
  	/**
  	 * Device node names under /dev; getSerialPort maps the configured names COM1 to COM3 onto
  	 * these.
  	 */
  	public static String SERIAL_PORT_COM2 = "ttyS2";
  	public static String SERIAL_PORT_COM3 = "ttyS3";
  	
  	/**
  	 * Set once by init before any service is created, because every getInstance_ factory call
  	 * below is passed this context.
  	 */
  	private Context _context;

  	/**
  	 * One cached SerialPort per COM name. A unit that asks for a port at a different speed
  	 * replaces the cached object. A printer and the sign pad on the same COM name therefore share
  	 * one object, and the last speed requested is the one in use.
  	 */
  	private SerialPort _serialPort1;
  	private SerialPort _serialPort2;
  	private SerialPort _serialPort3;

	//==서비스 Instance==========================================================================================
	private OperationBL _operationBL ;
	/**
	 * The port handed to the current sign service; it is refreshed each time initSignPad runs.
	 */
	private SerialPort _signpadSerialPort;
	private SignServiceIF _signService;
	private PrintService _printService;
	private XMLPrintService _xmlPrintService;
	private CDPService _cdpService;

	//==VAN===========================================================================================================
	public List<VANServerInfo> _vanServerinfoList;
	private String _vanName;
	/**
	 * A plain holder for one table row. IPs and ports are kept as strings, and an empty string
	 * marks an address that is not set.
	 */
	class VANServerInfo {
		private String _vanName;
		private String _realServerIP;
		private String _realServerPort;
		private String _testServerIP;
		private String _testServerPort;
		
		public void setVanName(String van) {
			_vanName = van;
		}
		
		public String getVanName() {
			return _vanName;
		}
		
		public void setRealServerIP(String ip) {
			_realServerIP = ip;
		}
		
		public String getRealServerIP() {
			return _realServerIP;
		}
		
		public void setRealServerPort(String port) {
			_realServerPort = port;
		}
		
		public String getRealServerPort() {
			return _realServerPort;
		}	
		
		public void setTestServerIP(String ip) {
			_testServerIP = ip;
		}
		
		public String getTestServerIP() {
			return _testServerIP;
		}
		
		public void setTestServerPort(String port) {
			_testServerPort = port;
		}
		
		public String getTestServerPort() {
			return _testServerPort;
		}	
	}
	
	//==SIGNPAD===========================================================================================================
	private String _signpadType;
	/**
	 * Fixed-size public buffers, allocated once with the instance and shared with whatever code
	 * fills and reads them.
	 */
	public byte[] _signImageByte = new byte[1084];
	public byte[] _signImageEncByte = new byte[1048];
	/**
	 * Starts empty rather than null, so readers can append to it or compare it without a null
	 * check.
	 */
	public String _signImageStringForCalviLix = "";
	public File _signImageFile = null;
			
	//==VAN===========================================================================================================
	private VanIf _vanIf = null;
	/**
	 * A single ResVan shared by callers. It is created with the instance, not for each
	 * transaction, so each transaction reuses the same object.
	 */
	public ResVan _resVan = new ResVan();
	
	//==MSR===========================================================================================================
	public CardReader.TrackInfo1 _track1 = null;
	public CardReader.TrackInfo2 _track2 = null;
	public CardReader.TrackInfo3 _track3 = null;
	
	//==Device Init==========================================================================================
	public Boolean _initDeviceResult = false;

	/**
	 * The context must be stored before initDevices runs, since every service factory there reads
	 * _context. The result of initDevices becomes the public _initDeviceResult.
	 */
	private void init(Context context) throws Exception {
		_context = context;
		_initDeviceResult = initDevices();
	}

	/**
	 * The steps run in order: OperationBL first, since both the sign-pad type and the port
	 * settings come from it; then the print services, with the XML data loaded; then CDP; then the
	 * server table. It returns true only when a sign-pad type is set and initSignPad gets both a
	 * service and a port. With an empty type it returns false even though the other services were
	 * made. It never selects a VAN; initVan does that separately.
	 */
	public Boolean initDevices() throws Exception {
		_operationBL = OperationBL.getInstance();

		_printService = PrintService_.getInstance_(_context);
		_xmlPrintService = XMLPrintService_.getInstance_(_context);
		_xmlPrintService.loadXMLData();
		
		_cdpService = CDPService_.getInstance_(_context);
		_cdpService.initCDP();

		initServerInfoList();
		
		_signpadType = _operationBL.getSignPadType();
		
		// An empty type means no sign pad is set up. The service and port are then left untouched
		// and false is reported.
		if (_signpadType.length() > 0) {
			return initSignPad();
		}
		
		return false;
	}

	/**
	 * Rebuilds the table from scratch on each call, so calling initDevices again does not add
	 * duplicate rows. The table is built only here, so the lookups below need initDevices to have
	 * run first.
	 */
	private void initServerInfoList() {
		_vanServerinfoList = new ArrayList<VANServerInfo>();

		//NICE VAN Server
		VANServerInfo object = new VANServerInfo();
		object.setVanName("NICE");
		object.setRealServerIP("211.33.136.1");
		object.setRealServerPort("9796");
		object.setTestServerIP("210.112.100.75");
		object.setTestServerPort("9796");
		_vanServerinfoList.add(object);

		//KSNET VAN Server
		object = new VANServerInfo();
		object.setVanName("KSNET");
		object.setRealServerIP("210.181.28.137");
		object.setRealServerPort("9562");
		object.setTestServerIP("210.181.28.116");
		object.setTestServerPort("9562");
		_vanServerinfoList.add(object);

		//KICC VAN Server
		object = new VANServerInfo();
		object.setVanName("KICC");
		object.setRealServerIP("203.233.72.21");
		object.setRealServerPort("15700");
		object.setTestServerIP("203.233.72.55");
		object.setTestServerPort("15700");
		_vanServerinfoList.add(object);

		//FDIK VAN Server
		object = new VANServerInfo();
		object.setVanName("FDIK");
		// This row has only a test address. A lookup for its real server returns an empty string,
		// the same as a name that is not in the table.
		object.setRealServerIP("");
		object.setRealServerPort("");
		object.setTestServerIP("210.182.8.142");
		object.setTestServerPort("12065");
		_vanServerinfoList.add(object);
		
		//KCP VAN Server
		object = new VANServerInfo();
		object.setVanName("KCP");
		object.setRealServerIP("203.238.36.152");
		object.setRealServerPort("9976");
		object.setTestServerIP("203.238.36.151");
		object.setTestServerPort("19976");
		_vanServerinfoList.add(object);

		//JTNET VAN Server
		object = new VANServerInfo();
		object.setVanName("JTNET");
		object.setRealServerIP("211.48.96.28");
		object.setRealServerPort("11047");
		object.setTestServerIP("211.48.96.28");
		object.setTestServerPort("11057");
		_vanServerinfoList.add(object);

		//KOVAN VAN Server
		object = new VANServerInfo();
		object.setVanName("KOVAN");
		object.setRealServerIP("203.231.12.152");
		object.setRealServerPort("13201");
		object.setTestServerIP("203.231.12.77");
		object.setTestServerPort("13201");
		_vanServerinfoList.add(object);

		//KOCES VAN Server
		object = new VANServerInfo();
		object.setVanName("KOCES");
		object.setRealServerIP("211.192.167.38");
		object.setRealServerPort("10201");
		object.setTestServerIP("211.192.167.87");
		object.setTestServerPort("10201");
		_vanServerinfoList.add(object);
	}
	
	/**
	 * Walks the table and stops at the first row whose name matches, ignoring case, so "ksnet"
	 * finds the "KSNET" row. isReal picks the real IP over the test IP. A name with no row returns
	 * an empty string, not null.
	 */
	public String getVANServerIPByVANName(String vanName, boolean isReal) {
		String serverIP = "";
		
		for (VANServerInfo object : _vanServerinfoList) {
			if (vanName.equalsIgnoreCase(object.getVanName())) {
				if (isReal) {
					serverIP = object.getRealServerIP();
				} else {
					serverIP = object.getTestServerIP();
				}
				break;
			}
		}
		
		return serverIP;
	}
	
	/**
	 * Works like the IP lookup but returns the port string; callers must parse it themselves. An
	 * unknown name gives an empty string, and Integer.parseInt would throw on that.
	 */
	public String getVANServerPortByVANName(String vanName, boolean isReal ) {
		String serverPort = "";
		
		for (VANServerInfo object : _vanServerinfoList) {
			if (vanName.equalsIgnoreCase(object.getVanName())) {
				if (isReal) {
					serverPort = object.getRealServerPort();
				} else {
					serverPort = object.getTestServerPort();
				}
				break;
			}
		}
		
		return serverPort;
	}
	
	/**
	 * May be null if no sign pad type has been set, or if the type matched none of the services.
	 */
	public SignServiceIF getSignpadService() {
		return _signService;
	}
	
	/**
	 * Stays null until initVan matches a VAN name.
	 */
	public VanIf getVanIf() {
		return _vanIf;
	}
	
	public PrintService getPrintService() {
		return _printService;
	}
	
	public XMLPrintService getXmlPrintService() {
		return _xmlPrintService;
	}
	
	public CDPService getCDPService() {
		return _cdpService;
	}
	
	/**
	 * First reads the port name and baud string for the unit from OperationBL; an empty speed
	 * string becomes 0. A speed that is not a number makes Integer.valueOf throw
	 * NumberFormatException, which is not caught here. Example: sign pad set to "COM2" at "38400"
	 * opens /dev/ttyS2 at 38400; a second call at 38400 returns the same object. A port name other
	 * than COM1 to COM3, or a failure while opening, returns null.
	 */
	public SerialPort getSerialPort(String unitType) {
		String port = "";
		int speed = 0;

		if (unitType.equals(SIGN_UNIT_TYPE)) {
			port = _operationBL.getSignPadPortName();
			if (_operationBL.getSignPadSpeed().length() > 0) {
				speed = Integer.valueOf(_operationBL.getSignPadSpeed());
			} else {
				speed = 0;
			}
		} else if (unitType.equals(PRINTER_RECEIPT_UNIT_TYPE)) {
			port = _operationBL.getReceiptPrinterPort();
			if (_operationBL.getReceiptPrinterSpeed().length() > 0) {
				speed = Integer.valueOf(_operationBL.getReceiptPrinterSpeed());
			} else {
				speed = 0;
			}
		} else if (unitType.equals(PRINTER_BILL_UNIT_TYPE)) {
			port = _operationBL.getOrderPrinterPort();
			if (_operationBL.getOrderPrinterSpeed().length() > 0) {
				speed = Integer.valueOf(_operationBL.getOrderPrinterSpeed());
			} else {
				speed = 0;
			}
		} else if (unitType.equals(PRINTER_KITCHEN1_UNIT_TYPE)) {
			port = _operationBL.getKitchenPrinterPort();
			if (_operationBL.getKitchenPrinterSpeed().length() > 0) {
				speed = Integer.valueOf(_operationBL.getKitchenPrinterSpeed());
			} else {
				speed = 0;
			}
		}
		
		// Logs the port and speed that were resolved, before any port is opened.
		Log.i(TAG, "unitType=" + unitType + ":port=" + port + ",speed=" + speed);
		
		try {						
    		if (port.equals("COM1")) {	
    			// Reopens only when nothing is cached or the speeds differ. The old port object is
    			// not closed here; it is just replaced.
    			if ((_serialPort1 == null) || (_serialPort1.getPortSpeed() != speed)) {
    				_serialPort1 = new SerialPort(new File("/dev/" + SERIAL_PORT_COM1), speed, 0);
    			}
    		
    			return _serialPort1;    		
    		} else if (port.equals("COM2")) {
    			if ((_serialPort2 == null) || (_serialPort2.getPortSpeed() != speed)) {
    				_serialPort2 = new SerialPort(new File("/dev/" + SERIAL_PORT_COM2), speed, 0);
    			}				
    			
    			return _serialPort2;
			} else if (port.equals("COM3")) {
				if ((_serialPort3 == null) || (_serialPort3.getPortSpeed() != speed)) {
					_serialPort3 = new SerialPort(new File("/dev/" + SERIAL_PORT_COM3), speed, 0);
  			    }				
    		
				return _serialPort3;
    		}
		}  catch (SecurityException e) {
			// The SecurityException and IOException from the SerialPort constructor are printed,
			// and the method then returns null. Callers such as initSignPad take null to mean no
			// port.
			e.printStackTrace();		
      	} catch (IOException e) {
      		e.printStackTrace();
      	}
 
		return null;
	}
		
	/**
	 * Reads the eth0 address file from sysfs, turns it to upper case and keeps its first 17
	 * characters, the length of a colon-separated six-byte MAC. This drops the trailing newline.
	 * Only an IOException is caught, and it gives an empty string.
	 */
	public String getMacAddress() {
		String macAddress = "";
		
		try {
			macAddress = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		
		return macAddress;
	}
	
	/**
	 * Returns the first IPv4 address that is not a loopback address, in the order the interfaces
	 * and their addresses are listed. If there is none, or the listing fails, it returns an empty
	 * string.
	 */
	public String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}				
			}
		} catch (SocketException ex) {
			Log.e("ERROR", ex.toString());
		}
		
		return "";
	}
		
	/**
	 * Reads the whole file in chunks of up to 1024 chars and joins them into one string. The
	 * reader is closed after the read loop ends normally.
	 */
	private String loadFileAsString(String fileName) 
    		throws java.io.IOException{
    	StringBuffer buf = new StringBuffer(1000);
    	BufferedReader r = new BufferedReader(new FileReader(fileName));

    	char[] chbuf = new char[1024];
    	int numRead;
    	while((numRead = r.read(chbuf)) != -1){
    		String realBuf = String.valueOf(chbuf, 0, numRead);
    		buf.append(realBuf);
    	}
    	r.close();
    	
    	return buf.toString();
    }
	
	/**
	 * The type is compared case-insensitively. An unmatched type leaves _signService as it was; with
	 * none made before, there is no sign pad to give the port, as initVan does with no VAN.
	 */
	private Boolean initSignPad() {
		// Each branch hands the context to a generated factory. The type strings here match those
		// in getSignpadCode one for one, so the code it gives matches the service chosen here.
		if (_signpadType.equalsIgnoreCase("KSNET")) {
			_signService = SignServiceKsnet_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("KICC")) {
			_signService = SignServiceKicc_.getInstance_(_context);			
		} else if (_signpadType.equalsIgnoreCase("KCP")) {
			_signService = SignServiceKcp_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("JTNET")) {
			_signService = SignServiceJtnet_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("DAOUDATA")) {
			_signService = SignServiceCalvilix_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("KOVAN")) {
			_signService = SignServiceKovan_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("KOCES")) {
			_signService = SignServiceKoces_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("DRANODEX")) {
			_signService = SignServiceDranodex_.getInstance_(_context);
		} else if (_signpadType.equalsIgnoreCase("INITECH")) {
			_signService = SignServiceInitech_.getInstance_(_context);
		}
		
		// The port is looked up even when no service matched. Success needs both the service and
		// the port.
		_signpadSerialPort = getSerialPort(SIGN_UNIT_TYPE);

		if (_signpadSerialPort != null && _signService != null) {
			// The port must be set on the service before it is used. On failure this call is
			// skipped, so a service kept from an earlier run keeps its old port.
			_signService.setSerialPort(_signpadSerialPort);
			
			getSignpadCode();
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Maps the stored sign-pad type to a SignServiceIF constant, ignoring case. An unknown type
	 * gives null. It reads _signpadType, so initDevices or reloadSignService must have set it
	 * first, or a NullPointerException follows.
	 */
	public String getSignpadCode() {
		String signpadCode = null;
		
		if (_signpadType.equalsIgnoreCase("KICC") ) {
			signpadCode = SignServiceIF.VAN_KICC;
		} else if (_signpadType.equalsIgnoreCase("KSNET") ) {
			signpadCode = SignServiceIF.VAN_KSNET;
		} else if (_signpadType.equalsIgnoreCase("KCP")) {
			signpadCode = SignServiceIF.VAN_KCP;			
		} else if (_signpadType.equalsIgnoreCase("JTNET")) {
			signpadCode = SignServiceIF.VAN_JTNET;			
		} else if (_signpadType.equalsIgnoreCase("DAOUDATA")) {
			signpadCode = SignServiceIF.VAN_CALVILIX;
		} else if (_signpadType.equalsIgnoreCase("KOVAN")) {
			signpadCode = SignServiceIF.VAN_KOVAN;
		} else if (_signpadType.equalsIgnoreCase("KOCES")) {
			signpadCode = SignServiceIF.VAN_KOCES_NORMAL;
		} else if (_signpadType.equalsIgnoreCase("DRANODEX")) {
			signpadCode = SignServiceIF.VAN_DRANODEX;
		} else if (_signpadType.equalsIgnoreCase("INITECH")) {
			signpadCode = SignServiceIF.VAN_INITECH;			
		}
		
		return signpadCode;		
	}

	/**
	 * Picks the VAN request handler from the configured name. An unmatched name leaves _vanIf
	 * unchanged, and with none picked before there is nothing to init. Needs the context set by
	 * getInstance(Context).
	 */
	public void initVan(DefaultActivity defaultActivity, Handler handler) {
		// The VAN name is read fresh from OperationBL on each call, so a changed setting takes
		// effect the next time this runs.
		String vanName = _operationBL.getVanName();

		if (vanName.equalsIgnoreCase("NICE")) {
			_vanIf = ReqNice_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("KSNET")) {
			_vanIf = ReqKSNet_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("KICC")) {
			_vanIf = ReqKICC_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("FDIK")) {
			_vanIf = ReqFDIK_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("JTNET")) {
			_vanIf = ReqJTNET_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("KCP")) {
			_vanIf = ReqKCP_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("DAOUDATA")) {
			_vanIf = ReqCalviLix_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("KOVAN")) {
			_vanIf = ReqKOVAN_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("KOCES")) {
			_vanIf = ReqKoces_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("SPC")) {
			_vanIf = ReqSPC_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("DRANODEX")) {
			_vanIf = ReqDranodex_.getInstance_(_context);
		} else if (vanName.equalsIgnoreCase("WELBENIA")) {
			_vanIf = ReqWelbenia_.getInstance_(_context);
		} 
		// init runs on the handler whenever one is set, including one kept from an earlier call
		// when the current name matched nothing.
		if (_vanIf != null) {
			_vanIf.init(defaultActivity, handler);
		}
	}

	/**
	 * Stops the running service's thread first, so the old service is not left running when
	 * initSignPad sets up a new service and port.
	 */
	public void reloadSignService() {
		if (_signService != null) {
			_signService.stopThread(SignServiceIF.TargetSign.INIT);
		}
		
		// The saved sign pad model gets its service and port again, as at start.
		_signpadType = _operationBL.getSignPadType();
		// With an empty type nothing is rebuilt: _initDeviceResult keeps its old value, and
		// _signService still refers to the stopped service.
		if (_signpadType.length() > 0) {
			_initDeviceResult = initSignPad();
		}
	}

	/**
	 * Runs two exchanges in order through the transaction object. The first, "SC", sends the
	 * terminal number, business number and current date and time. Only if its response code is
	 * "00" does the second, "WD", request the key with the terminal number. The first is judged by
	 * the response code alone; the second by nRet alone, where a negative value is failure.
	 * isRealServer picks "REAL" or "TEST". It returns true only after the key index and key are
	 * saved through OperationBL.
	 */
	public boolean downloadForDranodex(DefaultActivity defaultActivity, boolean isRealServer) {
		LinkedHashMap<String, String> sendData = null;	
		MainTrans trans = new MainTrans(defaultActivity);
		
		// One timestamp feeds both the date and the time fields, so they always agree. At
		// 23:59:59.999 the date stays on the same day as the time "235959", instead of rolling
		// over between two clock reads.
		long time = System.currentTimeMillis();
	        
		SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
		Date dateCDate = new Date(time);
	    	      
	    sendData = new LinkedHashMap<String, String>();   
	     	
	    // The map is new and already empty, so this clear has no effect. The same map is reused
	    // for the second exchange after another clear.
	    sendData.clear();    		
	     
	    sendData.put("단말기번호", _operationBL.getTerminalID() );
	    sendData.put("사업자번호", _operationBL.getCompanyID() );
	    sendData.put("현재일자", dateFmt.format(dateCDate));
	     
	    SimpleDateFormat dateFmt1 = new SimpleDateFormat ("HHmmss");
	    Date dateCDate1 = new Date(time);
	     
	    sendData.put("현재시간", dateFmt1.format(dateCDate1));
	     
		// The return value of the first exchange is not checked; only the response code read below
		// decides the outcome.
		int nRet = trans.SMT_Tele_SndRcv(isRealServer == true ? "REAL" : "TEST", "SC", sendData, null);
	     
		Log.d(TAG, "==[ 가맹점 인증 ]==\n\n"+ "전문 Size ["+ trans.SMT_Get_Data("전문 Size")+ "]\n"
					+ "MESSAGE HEADER ["+ trans.SMT_Get_Data("MESSAGE HEADER")+ "]\n"
					+ "MESSAGE TYPE ["+ trans.SMT_Get_Data("MESSAGE TYPE")+ "]\n"
					+ "전문관리번호 ["+ trans.SMT_Get_Data("전문관리번호")+ "]\n"
					+ "전문구분 ["+ trans.SMT_Get_Data("전문구분")+ "]\n"
					+ "부가정보 ["+ trans.SMT_Get_Data("부가정보")+ "]\n"
					+ "단말기번호 ["+ trans.SMT_Get_Data("단말기번호")+ "]\n"
					+ "사업자번호 ["+ trans.SMT_Get_Data("사업자번호")+ "]\n"
					+ "거래고유번호 ["+ trans.SMT_Get_Data("거래고유번호")+ "]\n"
					+ "응답코드 ["+ trans.SMT_Get_Data("응답코드")+ "]\n"
					+ "가맹점명 ["+ trans.SMT_Get_Data("가맹점명")+ "]\n"
					+ "가맹점 대표자 성명 ["+ trans.SMT_Get_Data("가맹점 대표자 성명")+ "]\n"
					+ "전화번호 ["+ trans.SMT_Get_Data("전화번호")+ "]\n"
					+ "주소1 ["+ trans.SMT_Get_Data("주소1")+ "]\n"
					+ "주소2 ["+ trans.SMT_Get_Data("주소2")+ "]\n"
					+ "응답메시지1 ["+ trans.SMT_Get_Data("응답메시지1")+ "]\n"
					+ "응답메시지2 ["+ trans.SMT_Get_Data("응답메시지2")+ "]\n"
					+ "FILLER ["+ trans.SMT_Get_Data("FILLER")+ "]\n"
				);
	    
		boolean initResult = false;
		
		// Anything other than exactly "00" counts as a failure of the first step, and the key
		// request is then never sent.
		if(trans.SMT_Get_Data("응답코드").equals("00") == false ) {
			Log.e(TAG, "가맹점 다운로드 실패" );
			initResult = false;
		} else {
	       	sendData.clear();    		
	     	
	       	sendData.put("단말기번호", _operationBL.getTerminalID());
	    	
	       	nRet = trans.SMT_Tele_SndRcv(isRealServer == true ? "REAL" : "TEST", "WD", sendData, null);
	    		
	       	// The working key itself is never written to the log
	       	Log.d(TAG, "==[ WORKING KEY DOWNLOAD ]==\n\n"+ "전문 Size ["+ trans.SMT_Get_Data("전문 Size")+ "]\n"
						+ "MESSAGE HEADER ["+ trans.SMT_Get_Data("MESSAGE HEADER")+ "]\n"
						+ "MESSAGE TYPE ["+ trans.SMT_Get_Data("MESSAGE TYPE")+ "]\n"
						+ "전문관리번호 ["+ trans.SMT_Get_Data("전문관리번호")+ "]\n"
						+ "전문구분 ["+ trans.SMT_Get_Data("전문구분")+ "]\n"
						+ "부가정보 ["+ trans.SMT_Get_Data("부가정보")+ "]\n"
						+ "단말기번호 ["+ trans.SMT_Get_Data("단말기번호")+ "]\n"
						+ "MASTER KEY INDEX ["+ trans.SMT_Get_Data("MASTER KEY INDEX")+ "]\n"
						+ "WORKING KEY [****]\n"
						+ "FILLER ["+ trans.SMT_Get_Data("FILLER")+ "]"
					);
		       	// A negative return is the only failure test here; the response code of the second
		       	// exchange is not checked.
		       	if(nRet < 0) {
		       		Log.e(TAG, "워킹키 다운로드 실패" );

		       		initResult = false;
		       	} else {
					// The index and the key are saved one after the other, with no rollback. If
					// the second call throws, the new index is kept with the old key.
					_operationBL.setDownloadKeyIndex(trans.SMT_Get_Data("MASTER KEY INDEX"));
					_operationBL.setDownloadKeyValue(trans.SMT_Get_Data("WORKING KEY"));
					
					initResult = true;
		       	}
		}
		
		return initResult;
	}
	
	/**
	 * Returns whatever instance exists. If this runs before getInstance(Context), it builds an
	 * instance without a context or services. A later getInstance(Context) then sees the field is
	 * set, so it neither replaces that instance nor calls init. Its lock object differs from the
	 * one in getInstance(Context).
	 */
	public static DeviceController getInstance() {
		if (singleton == null) {
			synchronized (BusinessBL.class) {
				if (singleton == null) {
					singleton = new DeviceController();
				}
			}
		}

		return singleton;
	}
	
	/**
	 * The context is used only by the call that creates the instance; later calls ignore it and
	 * return the existing one. The field is volatile, so the null check outside the lock sees a
	 * fully published reference. Exceptions from init propagate to the caller.
	 */
	public static  DeviceController getInstance(Context context) throws Exception {
		if (singleton == null) {
			synchronized (DeviceController.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");

					// The field is assigned before init runs. If init throws, the instance stays
					// stored, and later calls return it without running init again.
					singleton = DeviceController_.getInstance_(context);
					singleton.init(context);
				}
			}
		}
		return singleton;
	}
}
