/*
 * Keeps the device's operating settings. The display language is read from and written to the
 * data1 field of the store-operation record that BasBL supplies. Everything else is a plain
 * key-value pair in the MyPrefs_ shared preferences: country, theme, sign pad, VAN server,
 * terminal, company, Bluetooth list, and the receipt, order and kitchen printer settings. One
 * shared instance is built by getInstance(Context), which also attaches the preferences object,
 * and the static language-to-charset table filled by the constructor lets getEncoding name the
 * charset for the stored language.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.BasD;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Marked as an AndroidAnnotations bean so the generated OperationBL_ subclass can set myPrefs; the
 * instance made by getInstance(Context) gets its preferences assigned there instead.
 */
@EBean
public class OperationBL extends BaseBL {

	/**
	 * Volatile so the double-checked creation in getInstance(Context) hands other threads a fully
	 * built object.
	 */
	private static volatile OperationBL singleton; 
	
	/**
	 * A plain constructor call leaves this null; getInstance(Context) and OperationBL_.init_
	 * assign it, and every preference getter and setter below dereferences it, so an instance must
	 * come from one of those two paths.
	 */
	@Pref
    MyPrefs_ myPrefs;

    /**
     * Fetched once when the object is constructed and used by setLanguage and getLanguage, whereas
     * the static getEncoding asks BasBL for its instance on each call.
     */
    private BasBL basBL = BasBL.getInstance();

    /**
     * Static and public, yet filled only inside the constructor, so getEncoding returns null until
     * at least one OperationBL has been built; each later construction puts the same five pairs
     * again, which overwrites rather than duplicates them.
     */
    public static HashMap<String,String > encodingMap = new HashMap<>();

    /**
     * Besides the base setup, this fills the shared encodingMap, so constructing any instance,
     * including through OperationBL_, makes getEncoding usable.
     */
    public OperationBL(Context context) {
        super(context);

        // ENG, KOR and ESP all map to EUC-KR, JPN to Shift_JIS and CHS to GB18030; a language code
        // outside these five keys has no charset.
        encodingMap.put("ENG", "EUC-KR");
        encodingMap.put("KOR", "EUC-KR");
        encodingMap.put("JPN", "Shift_JIS");
        encodingMap.put("CHS", "GB18030");
        encodingMap.put("ESP", "EUC-KR");
    }

    /**
     * Works without an instance: it starts from ENG, replaces it with the record's data1 when
     * BasBL returns a record, and on any exception keeps the language it had. Example: data1 =
     * "JPN" gives "Shift_JIS", data1 = "FRA" or null gives null because HashMap.get finds no such
     * key, and a failed lookup gives EUC-KR once the map is filled.
     */
    public static String getEncoding(){
        String language = "ENG";
        try{
            BasD operation =  BasBL.getInstance().getStoreOperation();

            if(operation !=null){
                language = operation.getData1();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return encodingMap.get(language);
    }

	/**
	 * Never creates the instance itself: it returns the object made earlier by
	 * getInstance(Context), or null if that has not yet run, so the Context variant must be called
	 * first.
	 */
	public static OperationBL getInstance(){
	
		if(singleton == null){

			synchronized (OperationBL.class) {

			}
		}
		
		return singleton;
	}
	   
    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from building two objects. The object is stored in singleton only
     * after myPrefs is set, so no thread gets it without preferences. Later calls ignore their
     * context argument.
     */
    public static OperationBL getInstance(Context context) {
    	
    	
        if (singleton == null) {
        	

            synchronized (OperationBL.class) {
                if (singleton == null) {
                    OperationBL instance = new OperationBL(context);
                    instance.myPrefs= new MyPrefs_(context);
                    singleton = instance;
                }
            }
        }

        return singleton;
    }


    /**
     * 언어 설정
     *
     * @param language
     * @throws Exception
     */
    public void setLanguage(String language) throws Exception {
        // Does nothing when BasBL has no store-operation record, so the language cannot be saved
        // until that record exists; the value goes into data1 and the record's update() is called.
        BasD operation =  basBL.getStoreOperation();
        if(operation !=null){
            operation.setData1(language);
            operation.update();
        }
    }

    /**
     * 언어 불러오기
     *
     * @return
     * @throws Exception
     */
    public String getLanguage() throws Exception {
        // Unlike getEncoding, exceptions from BasBL reach the caller, and only a missing record
        // falls back to ENG; the stored value is returned as is, even if encodingMap has no entry
        // for it.
        BasD operation =  basBL.getStoreOperation();
        if(operation !=null){
            return operation.getData1();
        }else{
            return "ENG";
        }
    }



    /**
     * 국가
     *
     * @param country
     */
    public void setCountry(String country){

        // Country, like every setting below, lives only in MyPrefs_, not in the database record
        // that holds the language.
        myPrefs.country().put(country);
    }

    public String getCountry() {


        return myPrefs.country().get();



    }

    /**
     * 테마색상
     *
     * @param color
     */
    public void setTheme(String color){



        // Stored under the colorName key, which getTheme reads back.
        myPrefs.colorName().put(color);






    }

    public String getTheme() {




        return myPrefs.colorName().get();



    }



    /**
     * 다운로드 키 index
     *
     * @param downloadKeyIndex
     */
    public void setDownloadKeyIndex(String downloadKeyIndex){



        // Index and value are two independent keys; writing one does not touch the other.
        myPrefs.downloadKeyIndex().put(downloadKeyIndex);



    }

    public String getDownloadKeyIndex() {




        return myPrefs.downloadKeyIndex().get();



    }

    /**
     * 다운로드 키 value
     *
     * @param downloadKeyValue
     */
    public void setDownloadKeyValue(String downloadKeyValue){



        myPrefs.downloadKeyValue().put(downloadKeyValue);




    }

    public String getDownloadKeyValue() {




        return myPrefs.downloadKeyValue().get();



    }


    /**
     * 서명패드
     *
     * @param signPadType
     */
    public void setSignPadType(String signPadType){



        // Stored under signPadName, which getSignPadType reads back.
        myPrefs.signPadName().put(signPadType);



    }

    public String getSignPadType() {




        return myPrefs.signPadName().get();



    }


    /**
     * 서명패드 port name
     *
     * @param portName
     */
    public void setSignPadPortName(String portName){



        // Port name and speed of the sign pad are kept as separate string keys, unparsed.
        myPrefs.signPadPortName().put(portName);



    }

    public String getSignPadPortName() {




        return myPrefs.signPadPortName().get();



    }

    /**
     * 서명패드 스피드
     *
     * @param signPadSpeed
     */
    public void setSignPadSpeed(String signPadSpeed){



        // The speed value is stored under signPadSpeed.
        myPrefs.signPadSpeed().put(signPadSpeed);



    }

    public String getSignPadSpeed() {




        return myPrefs.signPadSpeed().get();



    }







    /**
     * 밴 이름
     *
     * @param vanName
     */
    public void setVanName(String vanName){



        myPrefs.vanName().put(vanName);




    }

    public String getVanName() {




        return myPrefs.vanName().get();



    }


    /**
     * 밴서버 아이피
     *
     * @param serverIP
     */
    public void setVanServerIP(String serverIP){



        // Address and port are stored as strings exactly as passed; no format check is made here.
        myPrefs.vanServerIP().put(serverIP);



    }

    public String getVanServerIP() {




        return myPrefs.vanServerIP().get();



    }

    /**
     * 밴서버 port
     *
     * @param serverPort
     */
    public void setVanServerPort(String serverPort){



        myPrefs.vanServerPort().put(serverPort);



    }

    public String getVanServerPort() {




        return myPrefs.vanServerPort().get();



    }


    /**
     * 밴 인증 아이디
     *
     * @param vanAuthID
     */
    public void setVanAuthID(String vanAuthID){



        // The authentication id, telephone number, terminal id and company code below each have
        // their own key and are returned exactly as stored.
        myPrefs.vanAuthID().put(vanAuthID);


    }

    public String getVanAuthID() {




        return myPrefs.vanAuthID().get();



    }

    /**
     * 전화 번호
     *
     * @param TelNumber
     */
    public void setTelNumber(String TelNumber){



        myPrefs.telNumber().put(TelNumber);


    }

    public String getTelNumber() {




        return myPrefs.telNumber().get();



    }

    /**
     * 단말기 번호
     *
     * @param TerminalID
     */
    public void setTerminalID(String TerminalID){



        myPrefs.terminalID().put(TerminalID);



    }

    public String getTerminalID() {




        return myPrefs.terminalID().get();



    }

    /**
     * 실제 인지 테스트 인지 정보
     *
     * @param isRealServer
     */
    public void setisRealMode(boolean isRealServer){

        // Stored under the isRealServer key as a boolean, the only setting in this class that is
        // not a string.
        myPrefs.isRealServer().put(isRealServer);


    }

    public boolean getisRealMode() {



        return myPrefs.isRealServer().get();



    }


    /**
     * 업체 코드
     *
     * @param companyID
     */
    public void setCompanyID(String companyID){



        myPrefs.companyID().put(companyID);



    }

    public String getCompanyID() {




        return myPrefs.companyID().get();



    }


    /**
     * 블루투스 device list
     *
     * @param bluetoothDeviceList
     */
    public void setbluetoothDeviceList(String bluetoothDeviceList){



        // Kept as one string value, stored and returned exactly as passed in.
        myPrefs.bluetoothDeviceList().put(bluetoothDeviceList);



    }

    public String getbluetoothDeviceList() {




        return myPrefs.bluetoothDeviceList().get();



    }

    /**
     * 영수증 프린터 model
     *
     * @param mode
     */
    public void setReceiptPrinterMode(String mode){



        // Despite the parameter name mode, this writes the receiptPrinterModel key that
        // getReceiptPrinterModel reads.
        myPrefs.receiptPrinterModel().put(mode);



    }

    public String getReceiptPrinterModel() {




        return myPrefs.receiptPrinterModel().get();



    }

    /**
     * 영수증 BT 프린터 Name
     *
     * @param BTName
     */
    public void setReceiptPrinterBluetooth(String BTName){



        // The receipt printer settings split by connection type: a Bluetooth name, USB vendor id,
        // product id and baud rate, and a network IP and port; the order and kitchen printers
        // repeat this layout with their own keys.
        myPrefs.receiptPrinterBluetooth().put(BTName);



    }

    public String getReceiptPrinterBluetooth() {




        return myPrefs.receiptPrinterBluetooth().get();



    }

    /**
     * 영수증 USB 프린터 Vid
     *
     * @param vid
     */
    public void setReceiptPrinterUSBVId(String vid){



        myPrefs.receiptPrinterUSBVId().put(vid);



    }

    public String getReceiptPrinterUSBVId() {




        return myPrefs.receiptPrinterUSBVId().get();



    }

    /**
     * 영수증 USB 프린터 pid
     *
     * @param pid
     */
    public void setReceiptPrinterUSBPId(String pid){



        myPrefs.receiptPrinterUSBPId().put(pid);



    }

    public String getReceiptPrinterUSBPId() {




        return myPrefs.receiptPrinterUSBPId().get();



    }

    /**
     * 영수증 USB 프린터 보레이트
     *
     * @param baudRate
     */
    public void setReceiptPrinterUSBBaudRate(String baudRate){



        myPrefs.receiptPrinterUSBBaudRate().put(baudRate);



    }

    public String getReceiptPrinterUSBVBaudRate() {




        // The getter is named getReceiptPrinterUSBVBaudRate but reads the
        // receiptPrinterUSBBaudRate key written by setReceiptPrinterUSBBaudRate.
        return myPrefs.receiptPrinterUSBBaudRate().get();



    }

    /**
     * 영수증 IP 프린터 IP
     *
     * @param ip
     */
    public void setReceiptPrinterIPIp(String ip){



        myPrefs.receiptPrinterIPIp().put(ip);



    }

    public String getReceiptPrinterIPIp() {




        return myPrefs.receiptPrinterIPIp().get();



    }

    /**
     * 영수증 Ip printer Port
     *
     * @param port
     */
    public void setReceiptPrinterIPPort(String port){



        myPrefs.receiptPrinterIPPort().put(port);



    }

    public String getReceiptPrinterIPPort() {




        return myPrefs.receiptPrinterIPPort().get();



    }

    /**
     * 영수증 printer Port
     *
     * @param port
     */
    public void setReceiptPrinterPort(String port){



        // receiptPrinterPort is a separate key from receiptPrinterIPPort; setting one does not
        // change the other.
        myPrefs.receiptPrinterPort().put(port);



    }

    public String getReceiptPrinterPort() {




        return myPrefs.receiptPrinterPort().get();



    }

    /**
     * 영수증 printer Speed
     *
     * @param speed
     */
    public void setReceiptPrinterSpeed(String speed){



        myPrefs.receiptPrinterSpeed().put(speed);



    }

    public String getReceiptPrinterSpeed() {




        return myPrefs.receiptPrinterSpeed().get();



    }




    /**
     * 주문 프린터 model
     *
     * @param mode
     */
    public void setOrderPrinterModel(String mode){



        // Order printer keys mirror the receipt printer ones with an order prefix; the matching
        // getter, getOrderPrinterModel, sits further down, after the baud-rate methods.
        myPrefs.orderPrinterModel().put(mode);



    }



    /**
     * 주문 BT 프린터 Name
     *
     * @param BTName
     */
    public void setOrderPrinterBluetooth(String BTName){



        myPrefs.orderPrinterBluetooth().put(BTName);



    }

    public String getOrderPrinterBluetooth() {




        return myPrefs.orderPrinterBluetooth().get();



    }

    /**
     * 주문 USB 프린터 Vid
     *
     * @param vid
     */
    public void setOrderPrinterUSBVId(String vid){



        myPrefs.orderPrinterUSBVId().put(vid);



    }

    public String getOrderPrinterUSBVId() {




        return myPrefs.orderPrinterUSBVId().get();



    }

    /**
     * 주문 USB 프린터 pid
     *
     * @param pid
     */
    public void setOrderPrinterUSBPId(String pid){



        myPrefs.orderPrinterUSBPId().put(pid);



    }

    public String getOrderPrinterUSBPId() {




        return myPrefs.orderPrinterUSBPId().get();



    }

    /**
     * 주문 USB 프린터 보레이트
     *
     * @param baudRate
     */
    public void setOrderPrinterUSBBaudRate(String baudRate){



        myPrefs.orderPrinterUSBBaudRate().put(baudRate);



    }

    public String getOrderPrinterUSBVBaudRate() {




        // getOrderPrinterUSBVBaudRate reads the orderPrinterUSBBaudRate key.
        return myPrefs.orderPrinterUSBBaudRate().get();



    }

    public String getOrderPrinterModel() {




        return myPrefs.orderPrinterModel().get();



    }

    /**
     * 주문 IP 프린터 IP
     *
     * @param ip
     */
    public void setOrderPrinterIPIp(String ip){



        myPrefs.orderPrinterIPIp().put(ip);



    }


    public String getOrderPrinterIPIp() {




        return myPrefs.orderPrinterIPIp().get();



    }

    /**
     * 주문 Ip printer Port
     *
     * @param port
     */
    public void setOrderPrinterIPPort(String port){



        myPrefs.orderPrinterIPPort().put(port);



    }

    public String getOrderPrinterIPPort() {




        return myPrefs.orderPrinterIPPort().get();



    }

    /**
     * 주문 printer Port
     *
     * @param port
     */
    public void setOrderPrinterPort(String port){



        // orderPrinterPort is distinct from orderPrinterIPPort, as with the receipt printer.
        myPrefs.orderPrinterPort().put(port);



    }

    public String getOrderPrinterPort() {




        return myPrefs.orderPrinterPort().get();



    }

    /**
     * 주문 printer speed
     *
     * @param speed
     */
    public void setOrderPrinterSpeed(String speed){



        myPrefs.orderPrinterSpeed().put(speed);



    }

    public String getOrderPrinterSpeed() {




        return myPrefs.orderPrinterSpeed().get();

    }




    /**
     * 키친 프린터 model
     *
     * @param mode
     */
    public void setKitchenPrinterModel(String mode){



        // Kitchen printer keys mirror the order printer ones with a kitchen prefix, and
        // getKitchenPrinterModel again sits after the baud-rate methods.
        myPrefs.kitchenPrinterModel().put(mode);



    }



    /**
     * 키친 BT 프린터 Name
     *
     * @param BTName
     */
    public void setKitchenPrinterBluetooth(String BTName){



        myPrefs.kitchenPrinterBluetooth().put(BTName);



    }

    public String getKitchenPrinterBluetooth() {




        return myPrefs.kitchenPrinterBluetooth().get();



    }

    /**
     * 키친 USB 프린터 Vid
     *
     * @param vid
     */
    public void setKitchenPrinterUSBVId(String vid){



        myPrefs.kitchenPrinterUSBVId().put(vid);



    }

    public String getKitchenPrinterUSBVId() {




        return myPrefs.kitchenPrinterUSBVId().get();



    }

    /**
     * 키친 USB 프린터 pid
     *
     * @param pid
     */
    public void setKitchenPrinterUSBPId(String pid){



        myPrefs.kitchenPrinterUSBPId().put(pid);



    }

    public String getKitchenPrinterUSBPId() {




        return myPrefs.kitchenPrinterUSBPId().get();



    }

    /**
     * 키친 USB 프린터 보레이트
     *
     * @param baudRate
     */
    public void setKitchenPrinterUSBBaudRate(String baudRate){



        myPrefs.kitchenPrinterUSBBaudRate().put(baudRate);



    }

    public String getKitchenPrinterUSBVBaudRate() {




        // getKitchenPrinterUSBVBaudRate reads the kitchenPrinterUSBBaudRate key.
        return myPrefs.kitchenPrinterUSBBaudRate().get();



    }

    public String getKitchenPrinterModel() {




        return myPrefs.kitchenPrinterModel().get();



    }

    /**
     * 키친 IP 프린터 IP
     *
     * @param ip
     */
    public void setKitchenPrinterIPIp(String ip){



        myPrefs.kitchenPrinterIPIp().put(ip);



    }

    public String getKitchenPrinterIPIp() {




        return myPrefs.kitchenPrinterIPIp().get();



    }

    /**
     * 키친 Ip printer Port
     *
     * @param port
     */
    public void setKitchenPrinterIPPort(String port){



        myPrefs.kitchenPrinterIPPort().put(port);



    }

    public String getKitchenPrinterIPPort() {




        return myPrefs.kitchenPrinterIPPort().get();



    }

    /**
     * 키친 printer Port
     *
     * @param port
     */
    public void setKitchenPrinterPort(String port){



        // kitchenPrinterPort is distinct from kitchenPrinterIPPort.
        myPrefs.kitchenPrinterPort().put(port);



    }

    public String getKitchenPrinterPort() {




        return myPrefs.kitchenPrinterPort().get();



    }

    /**
     * 키친 printer speed
     *
     * @param speed
     */
    public void setKitchenPrinterSpeed(String speed){



        myPrefs.kitchenPrinterSpeed().put(speed);



    }

    public String getKitchenPrinterSpeed() {




        // Speed is returned as the stored string; turning it into a number is left to the caller.
        return myPrefs.kitchenPrinterSpeed().get();

    }





}
