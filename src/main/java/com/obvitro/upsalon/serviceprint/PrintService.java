/*
 * Builds printer byte streams for receipts, bills, kitchen orders and day-closing reports, and
 * writes a finished stream to a serial-port printer. Each Make method sets currentPrinterUnitType,
 * appends control codes and text to a ByteArrayOutputStream through the section helpers, and
 * returns the bytes; printExecute is then called with a unit type to send them. The bean is a
 * singleton, so currentFontSize and currentPrinterUnitType are shared by every caller. The
 * SetFontSize methods update currentFontSize, which getAddSpace and getDottedLine read to size
 * columns, and getPrinterModel("") reads currentPrinterUnitType to pick model-specific title and
 * cut commands. Text is encoded with OperationBL.getEncoding(), and column widths are counted in
 * encoded bytes.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AndroidAnnotations generates the subclass that injects mContext and runs printExecute on a
 * background thread; singleton scope means one instance, and so one copy of the font and unit-type
 * state, for the whole app.
 */
@EBean(scope = EBean.Scope.Singleton)
public class PrintService {

	/**
	 * Unit type codes act as keys for getPrinterModel and DeviceController.getSerialPort.
	 * getPrinterModel maps only "10", "20" and "31" to a model, so "32" resolves to "NONE".
	 */
	public static final String PRINTER_RECEIPT_UNIT_TYPE = "10";
	public static final String PRINTER_BILL_UNIT_TYPE = "20";
	public static final String PRINTER_KITCHEN1_UNIT_TYPE = "31";
	public static final String PRINTER_KITCHEN2_UNIT_TYPE = "32";
	
	
	private static final char HT = 0x09;
	private static final char LF = 0x0A;
	private static final char ESC = 0x1B;
	private static final char EM = 0x21;
	private static final char AT = 0x40;
	private static final char D = 0x44;
	private static final char JUSTIFY = 0x61;
	private static final char PARTIAL_CUT = 0x69;
	private static final char DRAWER_PULSE = 0x70;
	private static final char SYN = 0x16;
	/**
	 * Target width for getSpace, halved to 10 when the font size is 2 or 3.
	 */
	private static final int MAX_SPACE = 20;
    
	private static String TAG = "PrintService";

	@RootContext
	Context mContext;
	
	/**
	 * Fetched lazily from OperationBL.getInstance() on the first getPrinterModel call and reused
	 * after that.
	 */
	private OperationBL _operationBL;
	
    // 공통 출력 데이터
	static public final byte[] INIT = {ESC, AT};
	static public final byte[] RECOVER = {0x10, 0x05, 0x01};
	static public byte HOR_TAB = 0x09;
	static public byte FEED_LINE = 0x0A;
	static public byte[] SELECT_FONT_A = {ESC, EM, 0};
	static public byte[] SELECT_FONT_B = {ESC, EM, 1};
	static public byte[] SELECT_FONT_C = {ESC, EM, 2};
	static public byte[] SET_HOR_TAB = {ESC, D};
	static public byte[] FEED_PAPER = {ESC, 0x4A, 50};
	static public byte[] SET_PAGEMODE = {ESC, 0x4C};
	static public byte[] SET_PRINTMODE = {ESC, EM};
	static public byte[] PRINT_PAGEMODE = {ESC, 0x0C};
	static public byte[] SET_PRINT_REGION = {ESC, 0x57};
	static public byte[] SET_TEXT_DIRECTION = {ESC, 0x54};
	/**
	 * Header written before each 24-dot band in getSignPicture. Its bytes are fixed and do not
	 * change with the bitmap width.
	 */
	static public byte[] SELECT_BIT_IMAGE_MODE = {ESC, 0x2A, 0x21, Byte.MIN_VALUE, 0};
	static public byte[] SELECT_BIT_IMAGE_MODE2 = {0x1D, 0x76, 0x30, 48, 0x10, 0, 0x40, 0};
	static public byte[] SET_LINE_SPACING = {ESC, 0x33};
	static public byte[] SET_LINE_SPACING_DEF = {0x1B, 0x32};
	static public byte[] SEL_JUST = {ESC, JUSTIFY};
	static public byte[] SET_BAR_CODE_HEIGHT = {0x1D, 0x68, 0x08};
	static public byte[] SET_BAR_CODE_WIDTH = {0x1D, 0x77, 0x06};
	static public byte[] PRINT_BAR_CODE_1 = {(byte)0x1D, 0x6B, 2};
	static public byte[] SEND_NULL_BYTE = {0};
	static public byte[] SELECT_PRINT_SHEET = {ESC, 0x63, 0x30, 0x02};
	static public byte[] FEED_PAPER_AND_CUT = {0x1D, 0x56, 0x42, 0};
	static public byte[] PAPER_CUT = {0x1B, 0x69};
	static public byte[] PAPER_CUT2 = {0x1B, 0x6D};
	/**
	 * The two parameter bytes that follow this command are written separately by each caller.
	 */
	static public byte[] SET_LEFT_MARGIN = {0x1D, 0x4C};
	static public byte[] PRINT_PAGEMODE_AND_SET_STANDARDMODE = {0xC};
	static public byte[] SELECT_CYRILLIC_CHARACTER_CODE_TABLE = { 0x1B, 0x74, 0x11 };
	static public byte[] TRANSMIT_DLE_PRINTER_STATUS = { 0x10, 0x04, 1 };
	static public byte[] TRANSMIT_DLE_OFFLINE_PRINTER_STATUS = { 0x10, 0x04,
			2 };
	static public byte[] TRANSMIT_DLE_ERROR_STATUS = { 0x10, 0x04, 3 };
	static public byte[] TRANSMIT_DLE_ROLL_PAPER_SENSOR_STATUS = { 0x10, 0x04,
			4 };

    // 전환 가능한 특수 코드
    char horTab = HT;
    char lineFeed = LF;
    char[] selPrintMode = new char[]{ESC, EM};
    char[] initPrinter = new char[]{ESC, AT};
    char[] setHorTab = new char[]{ESC, D};
    char[] selJust = new char[]{ESC, JUSTIFY};
    char[] partialCut = new char[]{ESC, PARTIAL_CUT};
    /**
     * Used by openCashDrawer, which wraps ascii_48 between two copies of this pair.
     */
    char[] openDrawer = new char[]{ESC, DRAWER_PULSE};
    
    
    // 출력 모드
    char ascii_0 = 0;
    /**
     * Parameter values that callers write as single bytes after SEL_JUST or SET_PRINTMODE.
     * ByteArrayOutputStream.write(int) keeps only the low byte of each char.
     */
    char ascii_1 = 1;
    char ascii_10 = 10;
    char ascii_40 = 40;
    
    char ascii_48 = 48;
    char ascii_49 = 49;
    char ascii_50 = 50;
    
    /**
     * Size last selected through SetFontSizeA (1), SetFontSizeBig (2) or SetFontSizeTitle (3).
     * Width calculations trust this value, so it must match the last print mode written to the
     * stream being built.
     */
    private int currentFontSize = 1;
    /**
     * Set by each Make method so that later getPrinterModel("") calls, in the title and cut
     * helpers, look up the right printer model.
     */
    private String currentPrinterUnitType = PRINTER_RECEIPT_UNIT_TYPE;
    /**
     * getDottedLine picks one of these three rules by currentFontSize; the longest is used at size
     * 1.
     */
    private static String dottedLine = new String("------------------------------------------");
    private static String dottedLineQuar = new String("-------------------------------");
    private static String dottedLineHalf = new String("---------------------");
    
    
    /**
     * Pads msg to maxSpace columns, measured in encoded bytes and counted twice at font size 2. A
     * null msg gives "". Text wider than maxSpace makes the pad counts negative, so the loops add
     * nothing and the text is returned whole, not cut. At font size 3 neither branch sets size, so
     * it stays 0 and padding is computed as if msg were empty. An encoding error also leaves size
     * at 0.
     */
    public String getAddSpace(String msg, int maxSpace, int gravity){
    	String returnStr = "";
    	if(msg != null){
    		StringBuilder sb = new StringBuilder();

    		int size = 0;
    		try {
				if(currentFontSize == 1){
					size = msg.getBytes(OperationBL.getEncoding()).length;
				}else if(currentFontSize == 2){
					size = msg.getBytes(OperationBL.getEncoding()).length * 2;
				}
    		} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		Log.i(TAG, "msg = "+msg+" size = "+size);
    		int nAddSpace = 0;
    		if(gravity == Gravity.LEFT){
    			nAddSpace = 0;
    		}else if(gravity == Gravity.CENTER){
    			// CENTER splits the gap evenly. With maxSpace 16 and a 4-byte msg, 6 spaces go on
    			// each side (16 in total). With a 5-byte msg, (16-5)/2 = 5 goes on each side, so
    			// the result is 15 wide, one short.
    			nAddSpace = (maxSpace - size) / 2;
    		}else if(gravity == Gravity.RIGHT){
    			nAddSpace = (maxSpace - size);
    		}
    		
    		// At double size each space also takes two columns, so the pad count is halved. With
    		// maxSpace 10 and a 2-byte msg, size becomes 4, the gap (10-4)/2 = 3 is halved to 1,
    		// and one space goes on each side.
    		if(currentFontSize == 2) nAddSpace = nAddSpace/2;
    		for(int spaceIdx=0;spaceIdx<nAddSpace;spaceIdx++){
        		sb.append(" ");    			
    		}
    		
    		sb.append(msg);
    		
    		if(gravity == Gravity.LEFT){
    			nAddSpace = (maxSpace - size);
    		}else if(gravity == Gravity.CENTER){
    			nAddSpace = (maxSpace - size) / 2;
    		}else if(gravity == Gravity.RIGHT){
    			nAddSpace = 0;
    		}
    		
    		if(currentFontSize == 2) nAddSpace = nAddSpace/2;
    		for(int j=0;j<nAddSpace;j++){
        		sb.append(" ");    			
    		}
    		
    		returnStr = sb.toString();
    	}
    	
    	
    	return returnStr;
    }
    
    /**
     * Returns only the trailing spaces needed to fill MAX_SPACE (or 10 at font sizes 2 and 3)
     * after msg's encoded length. An over-long msg gives an empty string. msg must not be null.
     */
    public String getSpace(String msg){
    	StringBuilder sb = new StringBuilder();
    	
    	int size = 0;
		try {
			size = msg.getBytes(OperationBL.getEncoding()).length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "msg = "+msg+" size = "+size);
		int maxspace = MAX_SPACE;
		if(currentFontSize == 2 || currentFontSize == 3) maxspace = MAX_SPACE/2;
    	for(int spaceIdx=0;spaceIdx<(maxspace - size);spaceIdx++){
    		sb.append(" ");    			
		}
    	return sb.toString();
    }
    
    public byte[] openCashDrawer(){
    	// StringBuilder.append(char[]) adds the chars themselves, so the string holds openDrawer,
    	// ascii_48 and openDrawer again before it is encoded.
    	String openchar = new StringBuilder().append(openDrawer).append(ascii_48).append(openDrawer).toString();
        try {
			return openchar.getBytes(OperationBL.getEncoding());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Reached only when the encoding is unsupported; the caller then receives null.
        return null;
    }    
    
    /**
     * Builds up to three copies of one receipt in a single stream, each ending with its own cut.
     * Payment details come from rAmount (cash path when non-zero) or sAmount (card path when
     * positive). memCode must not be null. cardName must not be null whenever rAmount is non-zero.
     */
    public byte[] MakeReceiptMsg(String shopName, String shopNo, String address, String ceoName, String tel,
    		String date, String tableNo, boolean isCustomer, boolean isShop, boolean isCard,
    		List<Map<String, Object>> saleList, long amount1, long amount2, long amount3, long tAmount, long rAmount,
    		long cAmount, String cardNo, String expireDate, String cardName, String vanRctNo, long sAmount, int divider,
    		String tNo, BitmapData sig, byte[] signimage, String employName, String receiptNo, String helloStr1, boolean isSignPrint, String vanResMsg, String vanPrintMsg, boolean bReprint,
    		boolean isPointUse, String memCode, String memName, long savePoint, long totPoint){
    	currentPrinterUnitType = PRINTER_RECEIPT_UNIT_TYPE;
    	Log.d(TAG, "makeReceiptMsg()");
		
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		SetFontSizeA(out);
		String forUsed = "";
    	
		// Pass 0 is the customer copy, pass 1 the shop copy and pass 2 the card copy. Each pass
		// whose flag is off is skipped with continue, so with all flags false the result is empty.
		for(int i=0;i<3;i++){
			if(i==0){
				if(isCustomer){
					if(isPointUse){
						// The customer copy's label depends on whether points were used.
						forUsed = "- \ud3ec \uc778 \ud2b8 \uc0ac \uc6a9 -";
					}else{
						forUsed = "- \uc601 \uc218 \uc99d -";
					}
				}else{
					continue;
				}
			}else if(i==1){
				if(isShop){
					forUsed = "- \uc810 \ud3ec \uc6a9 -";
				}else{
					continue;
				}
			}else if(i==2){
				// The card copy is printed only when no cash was received (rAmount zero or
				// negative).
				if(isCard && rAmount <= 0){
					forUsed = "- \uce74\ub4dc\uc0ac\uc6a9 -";
				}else{
					continue;
				}
			}
			
			// Every copy repeats the full header, and getTitle resets the printer and font at the
			// start of each one.
			getTitle(out, shopName);
			getShopInfo(out, shopNo, address, ceoName, tel);
			getTableInfo(out, date, tableNo);
			getForUsed(out, forUsed);
			getOrderInfo(out, saleList, amount1, amount2, amount3, tAmount);
			
			if(rAmount != 0) {
				try {
					// The drawer command is added to every copy printed on the cash path, so with
					// both the customer and shop copies it is written twice. Reprints never
					// include it.
					if (!bReprint)
						out.write(openCashDrawer());
				} catch (Exception ex) {
					Log.e(TAG, ex.toString());
				}

				// Matching either of these two fixed card names adds the cash-receipt
				// identification block; any other name prints only the received and change
				// amounts.
				if (cardName.equals("\ud604\uae08(\uc18c\ub4dd\uacf5\uc81c)")
						|| cardName.equals("\ud604\uae08(\uc9c0\ucd9c\uc99d\ube59)")) {
					getPaymentCashReceiptInfo(out, rAmount, cAmount, cardNo, cardName, sAmount, tNo, vanResMsg, vanPrintMsg);
				} else {
					getPaymentCashInfo(out, rAmount, cAmount, isPointUse);
				}
			}else{
					if(sAmount > 0){
					    getPaymentCardInfo(out, cardNo, expireDate, cardName, vanRctNo, sAmount, divider, tNo, vanResMsg, vanPrintMsg);
		
					    // Only these two models get the signature bitmap. The model is looked up
					    // through currentPrinterUnitType, which was set to the receipt type above.
					    if (isSignPrint && (getPrinterModel("").equals("A7") || getPrinterModel("").equals("KTC-5500L"))) {
					        getSignPicture(sig, signimage, out);
					    }
					}
			}
			// Point accrual is shown only when points were not used as payment and a member code
			// is present.
			if(!isPointUse && memCode.length() > 0){
				getSavePointInfo(out, memCode, memName, savePoint, totPoint);
			}
			getDottedLine(out);
			getStandardPrint(out, "\ucc98 \ub9ac \uc790 : ", employName);
			getStandardPrint(out, "\uc804\ud45c\ubc88\ud638 : ", receiptNo);
			getHellostr(out, helloStr1);
			getFeedpageAndCut(out);
		}
		return out.toByteArray();
    }
    
    /**
     * Prints one copy with the same header and order table as a receipt but no payment section. It
     * sets the bill unit type so the cut command matches the bill printer model.
     */
    public byte[] MakeBillMsg(String shopName, String shopNo, String address, String ceoName, String tel,
    		String date, String tableNo, List<Map<String, Object>> saleList, long amount1, long amount2, long amount3, long tAmount, String employName, String helloStr1){
    	currentPrinterUnitType = PRINTER_BILL_UNIT_TYPE;
    	Log.d(TAG, "makeBillMsg()");
		
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		SetFontSizeA(out);
		getTitle(out, shopName);
		getShopInfo(out, shopNo, address, ceoName, tel);
		getTableInfo(out, date, tableNo);
		getOrderInfo(out, saleList, amount1, amount2, amount3, tAmount);
		
		getDottedLine(out);
		getStandardPrint(out, "\ucc98 \ub9ac \uc790 : ", employName);
		getHellostr(out, helloStr1);
		getFeedpageAndCut(out);
		
		return out.toByteArray();
    }
    
    /**
     * Builds one kitchen ticket from menuJson, which must be a JSON array of objects holding
     * string fields menuCode, menuName, setChk, optChk, orderQty, packing and iscancel. A set item
     * also needs a setMenu array of strings, and an option needs optName. getTitle sets the font
     * here, so no SetFontSizeA call is needed first.
     */
    public byte[] MakeKitchenMsg(String date, String tableNo, String menuJson, String employName, List<String> regKitchenMemo){
    	String title = "\uc8fc\ubb38\uc11c(\uc8fc\ubc29)";
    	currentPrinterUnitType = PRINTER_KITCHEN1_UNIT_TYPE;
    	Log.d(TAG, "makeKitchenMsg()");
		
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
		
    	try {
    		getTitle(out, title);
			out.write(new StringBuilder().append("\uc77c\uc790 : ").append(date).toString().getBytes(OperationBL.getEncoding()));
			out.write(FEED_LINE);
			if (tableNo != null && !tableNo.isEmpty()) {
				out.write(new StringBuilder().append("\ud14c\uc774\ube14 : ").append(tableNo).toString().getBytes(OperationBL.getEncoding()));
				out.write(FEED_LINE);
			}
			out.write(FEED_LINE);

			getDottedLine(out);
			getStandardPrint(out, "\uba54\ub274", "\uc218\ub7c9");
			getDottedLine(out);

			// A parse error, a missing key or a non-string value throws. The catch at the end logs
			// it and returns what was written so far, without the cut command.
			JSONArray jObjParse = new JSONArray(menuJson);
			for (int i = 0; i < jObjParse.length(); i ++) {
				JSONObject jobj = jObjParse.getJSONObject(i);

				String menuCode = (String)jobj.get("menuCode");
				String menuName = (String) jobj.get("menuName");
				String setChk = (String) jobj.get("setChk");
				String optChk = (String) jobj.get("optChk");
				String orderQty = (String) jobj.get("orderQty");
				String isPacking = (String) jobj.get("packing");
				String iscancel = (String) jobj.get("iscancel");

				// The packing and cancel suffixes are appended before the width is measured, so
				// they count toward the 21-column check below.
				if (isPacking.equals("Y")){
					menuName += "(\ud3ec\uc7a5)";
				}
				if (iscancel.equals("Y")){
					menuName += "(\ucde8\uc18c)";
				}

				out.write(getAddSpace(menuName, 21, Gravity.LEFT).getBytes(OperationBL.getEncoding()));
				int namesize = 0;
				if(currentFontSize == 1){
					namesize = menuName.getBytes(OperationBL.getEncoding()).length;
				}else if(currentFontSize == 2){
					namesize = menuName.getBytes(OperationBL.getEncoding()).length * 2;
				}
				// A name wider than 21 columns is printed whole. The quantity then moves to the
				// next line after a blank 21-column gap, so it stays in the right-hand half.
				if(namesize > 21) {
					out.write(FEED_LINE);
					out.write(getAddSpace("", 21, Gravity.LEFT).getBytes(OperationBL.getEncoding()));
				}

				out.write(getAddSpace(orderQty, 21, Gravity.RIGHT).getBytes(OperationBL.getEncoding()));
				out.write(FEED_LINE);

				if (setChk.equals("Y")) {
					JSONArray jarr = jobj.getJSONArray("setMenu");
					for (int setIndex = 0; setIndex < jarr.length(); setIndex++) {
						String setMenu = (String) jarr.get(setIndex);
						Log.d(TAG, setIndex + " -세트메뉴 : " + setMenu);
						getStandardPrint(out, "(\uc138\ud2b8)" + setMenu, "");
					}
				}
				if (optChk.equals("Y")) {
					String optName = (String) jobj.get("optName");
					Log.d(TAG, "옵션메뉴 : " + optName);
					getStandardPrint(out, "(\uc635\uc158)" + optName, "");
				}
				Log.d(TAG, "menuCode : " +  menuCode + " / menuName : " + menuName + " / setChk : " + setChk + " optChk : " + optChk + " orderQty : " + orderQty);

			}

			// Only the first memo line gets the label; the rest print with an empty left column so
			// they line up under it.
			if (regKitchenMemo != null && regKitchenMemo.size() > 0) {
				getDottedLine(out);
				int nCnt = 0;
				for (String memo : regKitchenMemo) {
					getStandardPrint(out, (nCnt == 0) ? "\uba54    \ubaa8 :" : "", memo);
					nCnt ++;
				}
			}

			getDottedLine(out);
			getStandardPrint(out, "\ucc98 \ub9ac \uc790 : ", employName);
			getFeedpageAndCut(out);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
    	return out.toByteArray();
    }
    
    /**
     * Writes three identical closing reports, each with its own title and cut. The loop counter is
     * never read, so each pass emits the same bytes.
     */
    public byte[] MakeDayClosetMsg(String shopName, String opendate, String closedate, String employName,
    		long totalamt, long servicesupply, long dcamt, long supplayamt, long serviceamt, long salesamt, long openmoney,
    		long inputamt, long outputamt, long cashamt, long cardamt, long misuamt, long pointamt, long cashTotal, long receiptcnt,
    		long avgperpsn, long diffrent){
    	currentPrinterUnitType = PRINTER_RECEIPT_UNIT_TYPE;
    	Log.d(TAG, "MakeDayClosetMsg()");
		
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	SetFontSizeA(out);
    	for(int i=0;i<3;i++){
	    	getTitle(out, shopName);
	    	getForUsed(out, "-\ub9c8\uac10\uc815\uc0b0-");
	    	try {
				out.write(new StringBuilder().append("\uc601\uc5c5\uc2dc\uc791\uc77c\uc790 : ").append(opendate).toString().getBytes(OperationBL.getEncoding()));
				out.write(FEED_LINE);
	    		out.write(new StringBuilder().append("\uc601\uc5c5\ub9c8\uac10\uc77c\uc790 : ").append(closedate).toString().getBytes(OperationBL.getEncoding()));
				out.write(FEED_LINE);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			getStandardPrint(out, "\ucc98 \ub9ac \uc790 : ", employName);
			getDottedLine(out);
			getStandardPrint(out, "\ub9e4 \ucd9c \ucd1d \uc561 : ", totalamt+"");
			getStandardPrint(out, "\uc11c\ube44\uc2a4\ub9e4\ucd9c : ", servicesupply+"");
			getStandardPrint(out, "\ud560 \uc778 \ucd1d \uc561 : ", dcamt+"");
			getStandardPrint(out, "  \ud68c\uc6d0\ud560\uc778 : ", totalamt+"");
			getStandardPrint(out, "  \uc77c\ubc18\ud560\uc778 : ", totalamt+"");
			getStandardPrint(out, "\uc21c \ub9e4 \ucd9c \uc561 : ", salesamt+"");
			getStandardPrint(out, "\uacf5 \uae09 \uac00 \uc561 : ", supplayamt+"");
			getStandardPrint(out, "\ubd80 \uac00 \uc138 \uc561 : ", serviceamt+"");
			getFeedpageAndCut(out);
    	}
		return out.toByteArray();
    }
    
    /**
     * Writes nothing for an empty string; helloStr1 must not be null. The text sits between a
     * justify and print-mode change and its reset, and it ends without its own line feed, so the
     * caller's getFeedpageAndCut supplies one.
     */
    public void getHellostr(ByteArrayOutputStream out, String helloStr1){
		try {
			if(!helloStr1.isEmpty()){
    			out.write(FEED_LINE);
    			out.write(SEL_JUST);
    			out.write(ascii_49);
    			out.write(SET_PRINTMODE);
    			out.write(ascii_10);
    			out.write(helloStr1.getBytes(OperationBL.getEncoding()));
    			out.write(SEL_JUST);
    			out.write(ascii_48);
    			out.write(SET_PRINTMODE);
    			out.write(ascii_0);
    		}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }

    /**
     * The cut sequence depends on the model found through currentPrinterUnitType. A7, KTC-5500L
     * and SWT-2000A get FEED_PAPER_AND_CUT. KCP-C9100, LC7401 and SMT-T224 get three feeds before
     * PAPER_CUT, and SV7500 gets six. Any other model, including "NONE", gets one feed then
     * PAPER_CUT.
     */
    public void getFeedpageAndCut(ByteArrayOutputStream out){
    	try {
    		out.write(FEED_LINE);
    		
    		if(getPrinterModel("").equals("A7") || getPrinterModel("").equals("KTC-5500L") || getPrinterModel("").equals("SWT-2000A")){
        		out.write(FEED_PAPER_AND_CUT);
    		}else if(getPrinterModel("").equals("KCP-C9100") || getPrinterModel("").equals("LC7401") || getPrinterModel("").equals("SMT-T224") || getPrinterModel("").equals("SV7500")){
    			out.write(FEED_LINE);
    			out.write(FEED_LINE);
    			if(getPrinterModel("").equals("SV7500")){
        			out.write(FEED_LINE);
        			out.write(FEED_LINE);
        			out.write(FEED_LINE);
    			}
        		out.write(PAPER_CUT);
    		}else{
    			out.write(PAPER_CUT);
    		}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * getBytes() here uses the platform default charset rather than OperationBL.getEncoding(). The
     * rules are plain ASCII dashes, so the bytes do not depend on it.
     */
    public void getDottedLine(ByteArrayOutputStream out){
    	try {
    		if(currentFontSize == 1){
            	out.write(dottedLine.getBytes());
    		}else if(currentFontSize == 2){
    			out.write(dottedLineQuar.getBytes());
    		}else{
    			out.write(dottedLineHalf.getBytes());
    		}
    		out.write(FEED_LINE);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * Unlike getHellostr, this ends the label with a line feed before restoring justification
     * (ascii_48) and print mode (ascii_0).
     */
    public void getForUsed(ByteArrayOutputStream out, String forUsed){
    	try {
    		out.write(SEL_JUST);
			out.write(ascii_49);
			out.write(SET_PRINTMODE);
			out.write(ascii_10);
			out.write(forUsed.getBytes(OperationBL.getEncoding()));
			out.write(FEED_LINE);
			out.write(SEL_JUST);
			out.write(ascii_48);
			out.write(SET_PRINTMODE);
			out.write(ascii_0);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * Only the font setters change currentFontSize. Writing SET_PRINTMODE directly, as getForUsed
     * and getHellostr do, leaves the field unchanged.
     */
    public void SetFontSizeTitle(ByteArrayOutputStream out){
    	try {
    		currentFontSize = 3;
			out.write(SET_PRINTMODE);	//글자크게
			out.write(ascii_40);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }

    public void SetFontSizeBig(ByteArrayOutputStream out){
    	try {
    		currentFontSize = 2;
			out.write(SET_PRINTMODE);	//글자크게
			out.write(ascii_50);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    public void SetFontSizeA(ByteArrayOutputStream out){
    	try {
    		currentFontSize = 1;
    		out.write(SET_PRINTMODE);
			out.write(ascii_0);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * INIT comes first so each title, and therefore each copy in MakeReceiptMsg, starts from the
     * printer's initial state. Font size 3 is used only for the title text, and size 1 is restored
     * before returning. For SV7500 the justification commands are left out.
     */
    public void getTitle(ByteArrayOutputStream out, String title){
    	try {
    		out.write(INIT);
    		if(!getPrinterModel("").equals("SV7500")){
    			out.write(SEL_JUST);
    			out.write(ascii_49);
    		}
    		SetFontSizeTitle(out);
    		out.write(title.getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
    		out.write(FEED_LINE);    		
    		out.write(FEED_LINE);
    		if(!getPrinterModel("").equals("SV7500")){
    			out.write(SEL_JUST);
    			out.write(ascii_48);
    		}
    		SetFontSizeA(out);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * StringBuilder appends a null value as the text "null", so missing shop data still prints a
     * line.
     */
    public void getShopInfo(ByteArrayOutputStream out, String shopNo, String address, String ceoName, String tel){
    	
		try {
			String str = new StringBuilder().append("\ubc88\ud638 : ").append(shopNo).toString();
			out.write(str.getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
			str = new StringBuilder().append("\uc8fc\uc18c : ").append(address).toString();
    		out.write(str.getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
			str = new StringBuilder().append("\uc131\uba85 : ").append(ceoName).toString();
    		out.write(str.getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
			str = new StringBuilder().append("\uc804\ud654 : ").append(tel).toString();
    		out.write(str.getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    public void getTableInfo(ByteArrayOutputStream out, String date, String tableNo){
    	try {
			out.write(new StringBuilder().append("\uc77c\uc790 : ").append(date).toString().getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
    		// tableNo must not be null here; an empty value drops the table line but keeps the
    		// blank line that follows.
    		if(!tableNo.isEmpty()){
				out.write(new StringBuilder().append("\ud14c\uc774\ube14 : ").append(tableNo).toString().getBytes(OperationBL.getEncoding()));
	    		out.write(FEED_LINE);
    		}
    		out.write(FEED_LINE);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * The order table uses columns of 16, 10, 6 and 10, which add up to the 42 columns of the
     * getStandardPrint rows. A null saleList skips the item table, but the tax rows and the total
     * are still printed. DecimalFormat "#,##0" turns, for example, 12500 into 12,500 with a comma
     * separator.
     */
    public void getOrderInfo(ByteArrayOutputStream out, List<Map<String, Object>> saleList, long amount1, long amount2, long amount3, long tAmount){
    	DecimalFormat df = new DecimalFormat("#,##0");
    	try {

    		getDottedLine(out);
    		if(saleList != null){
        		out.write(getAddSpace("\ud488\uba85", 16, Gravity.CENTER).getBytes(OperationBL.getEncoding()));
        		out.write(getAddSpace("\ub2e8\uac00", 10, Gravity.CENTER).getBytes(OperationBL.getEncoding()));
        		out.write(getAddSpace("\uc218\ub7c9", 6, Gravity.CENTER).getBytes(OperationBL.getEncoding()));
        		out.write(getAddSpace("\uae08\uc561", 10, Gravity.CENTER).getBytes(OperationBL.getEncoding()));
        		out.write(FEED_LINE);
        		
        		getDottedLine(out);
        		
        		// Each row map needs key s1 holding a String, and s2, s3 and s4 holding Long
        		// values; any other type fails the cast, and the error propagates.
        		for (Map<String, Object> map : saleList) {
        			String sname = (String)map.get("s1");
					out.write(getAddSpace(sname, 16, Gravity.LEFT).getBytes(OperationBL.getEncoding()));
					// The wrap threshold is 14 bytes, below the 16-byte column. A 15-byte name is
					// padded to 16 and the price columns still move to the next line after a
					// 16-space gap.
					if(sname.getBytes(OperationBL.getEncoding()).length > 14){
						out.write(FEED_LINE);
						out.write(getAddSpace("", 16, Gravity.LEFT).getBytes(OperationBL.getEncoding()));
					}
					out.write(getAddSpace(df.format((Long) map.get("s2")), 10, Gravity.RIGHT).getBytes(OperationBL.getEncoding()));
					out.write(getAddSpace(df.format((Long) map.get("s3")), 6, Gravity.RIGHT).getBytes(OperationBL.getEncoding()));
					out.write(getAddSpace(df.format((Long) map.get("s4")), 10, Gravity.RIGHT).getBytes(OperationBL.getEncoding()));
					out.write(FEED_LINE);
				}
        		getDottedLine(out);
        	}
    		getStandardPrint(out, "\ubd80\uac00\uc138 \uacfc\uc138 \ubb3c\ud488\uac00\uc561", df.format(amount1));
    		getStandardPrint(out, "\ubd80       \uac00       \uc138", df.format(amount2));
    		
    		getDottedLine(out);
    		getStandardPrint(out, "\ud569\uacc4\uae08\uc561 : ", df.format(tAmount));
    		
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * With isPoint, the same two amounts are printed under the point labels instead of the
     * received-and-change labels.
     */
    public void getPaymentCashInfo(ByteArrayOutputStream out, long rAmount, long cAmount, boolean isPoint){
    	DecimalFormat df = new DecimalFormat("#,##0");
    	
    	getDottedLine(out);
    	if(isPoint){
        	getStandardPrint(out, "\uc0ac\uc6a9 \ud3ec\uc778\ud2b8 :", df.format(rAmount));
        	getStandardPrint(out, "\ub0a8\uc740 \ud3ec\uc778\ud2b8 :", df.format(cAmount));
    	}else{
        	getStandardPrint(out, "\ubc1b\uc740\uae08\uc561 :", df.format(rAmount));
        	getStandardPrint(out, "\uac70\uc2a4\ub984\ub3c8 :", df.format(cAmount));
    	}
    }

	/**
	 * Prints the cash rows with the non-point labels, then the masked identifier and approval
	 * details. vanResMsg and vanPrintMsg must not be null; an empty value skips its row.
	 */
	public void getPaymentCashReceiptInfo(ByteArrayOutputStream out, long rAmount, long cAmount, String cardNo, String cardName, long sAmount, String tNo, String vanResMsg, String vanPrintMsg){
		getPaymentCashInfo(out, rAmount, cAmount, false);
		DecimalFormat df = new DecimalFormat("#,##0");

		getDottedLine(out);
		getStandardPrint(out, "\uc2dd\ubcc4\ubc88\ud638 :", hideStrPersonalInfo(cardNo));
		getStandardPrint(out, "\uacb0\uc81c\uc885\ub958 :", cardName);
		getStandardPrint(out, "\uacb0\uc81c\uae08\uc561 :", df.format(sAmount));
		getStandardPrint(out, "\uc2b9\uc778\ubc88\ud638 :", tNo);
		if (!vanResMsg.isEmpty()) {
			getStandardPrint(out, "\uac70\ub798\uacb0\uacfc :", vanResMsg);
		}
		if (!vanPrintMsg.isEmpty()) {
			getStandardPrint(out, "\uba54\uc2dc\uc9c0 :", vanPrintMsg);
		}
	}
    
    public void getPaymentCardInfo(ByteArrayOutputStream out, String cardNo, String expireDate, String cardName, String vanRctNo, long sAmount, int divider, String tNo, String vanResMsg, String vanPrintMsg){
    	String halbu = "";
    	DecimalFormat df = new DecimalFormat("#,##0");
    	// A divider of 0 prints a fixed label; any other value prints the number itself, so 3
    	// becomes "3".
    	if(divider == 0){
    		halbu = "\uc77c\uc2dc\ubd88";
    	}else{
    		halbu = Integer.toString(divider);
    	}
    	
    	getDottedLine(out);
		getStandardPrint(out, "\uce74\ub4dc\ubc88\ud638 :", hideStrPersonalInfo(cardNo));
		// A typical four-character expiry falls in the up-to-7-characters branch of
		// hideStrPersonalInfo and always prints as the placeholder.
		getStandardPrint(out, "\uc720\ud6a8\uae30\uac04 :", hideStrPersonalInfo(expireDate));
		getStandardPrint(out, "\uce74 \ub4dc \uba85 :", cardName);
		getStandardPrint(out, "\uac00\ub9f9\uc810NO :", vanRctNo);
		getStandardPrint(out, "\uacb0\uc81c\uae08\uc561 :", df.format(sAmount));
		getStandardPrint(out, "\ud560\ubd80\uac1c\uc6d4 :", halbu);
		getStandardPrint(out, "\uc2b9\uc778\ubc88\ud638 :", tNo);
		if (!vanResMsg.isEmpty()) {
			getStandardPrint(out, "\uac70\ub798\uacb0\uacfc :", vanResMsg);
		}
		if (!vanPrintMsg.isEmpty()) {
			getStandardPrint(out, "\uba54\uc2dc\uc9c0 :", vanPrintMsg);
		}
    	
    }
    
    public void getSavePointInfo(ByteArrayOutputStream out, String memCode, String memName, long savePoint, long totPoint){
    	DecimalFormat df = new DecimalFormat("#,##0");
    	getDottedLine(out);
    	getStandardPrint(out, "\ud68c\uc6d0  \ucf54\ub4dc :", memCode);
    	getStandardPrint(out, "\ud68c  \uc6d0  \uba85 :", memName);
    	getStandardPrint(out, "\uc801\ub9bd\ud3ec\uc778\ud2b8 :", df.format(savePoint)+"\uc810");
    	getStandardPrint(out, "\uc794\uc5ec\ud3ec\uc778\ud2b8 :", df.format(totPoint)+"\uc810");
    }
    
    
    
    
    /**
     * Masks by length. With 16 characters, the first 8 and the last 4 are kept, so
     * 1234567812345678 becomes 12345678****5678. With 12 or more characters other than 16, only
     * the first and last are kept. With 8 to 11 characters, the first 3 and everything from index 7 on are kept, so
     * 0123456789 becomes 012****789. With up to 7 characters, a fixed placeholder is returned.
     * hidestr must not be null.
     */
    public String hideStrPersonalInfo(String hidestr){
    	if(hidestr.length() == 16){
    		hidestr = hidestr.substring(0, 8)+"****"+hidestr.substring(12); 
    	}else if(hidestr.length() >= 12){
    		// This branch always returns 12 characters: a 13-character input becomes its first
    		// character, ten asterisks and its last character.
    		hidestr = hidestr.substring(0, 1)+"**********"+hidestr.substring(hidestr.length() - 1);
    	}else if(hidestr.length() <= 11 && hidestr.length() > 7){
    		hidestr = hidestr.substring(0, 3)+"****"+hidestr.substring(7);
    	}else if(hidestr.length() <= 7){
    		hidestr = "** / **";
    	}
    	return hidestr;
    }
    
    /**
     * Each row is two 21-column halves, with the label padded on the right and the value padded on
     * the left, so a font-size-1 row fills 42 columns. A 10-byte label gets 11 trailing spaces,
     * and a 6-byte value such as 12,500 gets 15 leading spaces. Text longer than 21 is not cut, so
     * the row runs past 42.
     */
    public void getStandardPrint(ByteArrayOutputStream out, String colName, String colValue){
    	try {
			out.write(getAddSpace(colName, 21, Gravity.LEFT).getBytes(OperationBL.getEncoding()));
			out.write(getAddSpace(colValue, 21, Gravity.RIGHT).getBytes(OperationBL.getEncoding()));
			out.write(FEED_LINE);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		} 
    }
    
    /**
     * Prints the bitmap in bands of 24 rows, emitting three vertical 8-dot bytes per column with
     * the top dot in the high bit. A null data writes nothing, not even the label. The line
     * spacing is set to 24 during the image so the bands meet, then set to 30 afterwards.
     */
    public void getSignPicture(BitmapData data, byte[] signImage, ByteArrayOutputStream out){
        if (data == null) {
        	return;
        }
        BitSet dots = null;
        dots = data.getDots();
        
    	try {
    		getDottedLine(out);
    		out.write(SET_LINE_SPACING);
			out.write(5);
    		out.write("\uc11c    \uba85".getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
    		
    		out.write(SET_LINE_SPACING);
    		out.write(24);
        	out.write(SET_LEFT_MARGIN);
        	// SET_LEFT_MARGIN takes these two bytes, low byte first, as its parameter; they are
        	// reset to 0, 0 after the image.
        	out.write(127);
        	out.write(1);	//set margin point
			int offset = 0;
			
			while (offset < data.getHeight()) {
				
				out.write(SELECT_BIT_IMAGE_MODE);    // bit-image mode
				
				for (int x = 0; x < data.getWidth(); ++x) {
					
					// 24dots
					for (int k = 0; k < 3; ++k) {
						
						byte slice = 0;
						for (int b = 0; b < 8; ++b) {
							// offset is always a multiple of 24, so y reduces to offset + 8k + b.
							// With width 100, offset 24, k 1 and b 2, y is 34 and i is 3400 + x.
							int y = (((offset / 8) + k) * 8) + b;
							int i = (y * data.getWidth()) + x;
							
							boolean v = true;
							// BitSet.length() is one past the highest set bit. Indices at or
							// beyond it are treated as true, and so print blank, even though
							// BitSet.get would return false for them.
							if (i < dots.length()) {
								v = dots.get(i);
							}
							
							if(v == false){
								Log.i(TAG, "GET PIXEL FALSE"+String.valueOf(i));
							}
							
							// The bit is inverted: a false pixel prints a dot and a true pixel
							// leaves paper blank.
							slice |= (byte) ((v ? 0 : 1) << (7 - b));
						}
						
						out.write(slice);
					}
				}
				
				offset += 24;
				out.write(FEED_LINE);
			}

			out.write(SET_LEFT_MARGIN);
        	out.write(0);
        	out.write(0);
    		out.write(SET_LINE_SPACING);
			out.write(30);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }
    
    /**
     * Prints the signature label and then feeds paper, leaving blank space to sign by hand instead
     * of printing a bitmap.
     */
    public void getSignArea(ByteArrayOutputStream out){
    	try {
    		getDottedLine(out);
    		out.write(SET_LINE_SPACING);
			out.write(5);
    		out.write("\uc11c    \uba85".getBytes(OperationBL.getEncoding()));
    		out.write(FEED_LINE);
			out.write(FEED_PAPER);
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
    }

    /**
     * An empty printerType falls back to currentPrinterUnitType, so a Make method must set that
     * field before any helper calls this with "". A null printerType throws at isEmpty().
     */
    public String getPrinterModel(String printerType){
    	String model = "NONE";
    	if(printerType.isEmpty() || printerType.equals("")){
    		printerType = currentPrinterUnitType;
    	}
    	if (_operationBL == null)
    		_operationBL = OperationBL.getInstance();
    	
    	// Only the receipt, bill and kitchen-1 types are mapped; any other value keeps "NONE".
    	if(printerType.equals(PRINTER_RECEIPT_UNIT_TYPE)){
    		model = _operationBL.getReceiptPrinterModel();
    	}else if(printerType.equals(PRINTER_BILL_UNIT_TYPE)){
    		model = _operationBL.getOrderPrinterModel();
    	}else if(printerType.equals(PRINTER_KITCHEN1_UNIT_TYPE)){
    		model = _operationBL.getKitchenPrinterModel();
    	}
    	
    	
		return model;
    }
    
    
    /**
     * Sends outByte to the port DeviceController gives for printerType. It returns without writing
     * when the model is "NONE" and only logs when no port is available. Because it runs in the
     * background, the caller gets no result and every exception is logged here.
     */
    @Background
    public void printExecute(DefaultApp mApp, String printerType, byte[] outByte){
    	if(getPrinterModel(printerType).equals("NONE")){
    		return;
    	}
    	try{
    		DeviceController deviceCtrl = DeviceController.getInstance(); 
    		SerialPort serialPort = deviceCtrl.getSerialPort(printerType);
    		
    		if(serialPort != null){
    			int nPrintCnt = 1;
    			Log.d(TAG, "시리얼포트 쓰기 시작 ===================>");
    			// nPrintCnt is fixed at 1, so the stream is written once; the repeated copies come
    			// from the Make methods themselves.
    			for(int i=0;i<nPrintCnt;i++){
        			serialPort.getOutputStream().write(outByte);
    			}
    			Log.d(TAG, "시리얼포트 쓰기 완료 ===================>");
    			
    		}else{
    			if(printerType.equals(PRINTER_RECEIPT_UNIT_TYPE)){
    				Log.d(TAG, "영수증 출력 실패.영수증 프린터 연결을 확인해주세요...");
    			}else if(printerType.equals(PRINTER_BILL_UNIT_TYPE)){
    				Log.d(TAG, "주문서 출력 실패.주문서 프린터 연결을 확인해주세요...");
    			}else if(printerType.equals(PRINTER_KITCHEN1_UNIT_TYPE)){
    				Log.d(TAG, "주방(주문서) 출력 실패.주방 프린터 연결을 확인해주세요...");
    			}
    		}
    	}catch(Exception e){
       		e.printStackTrace();
    		Log.e(TAG, "Error = "+e.getMessage(), e);
    	}
    }
    
}
