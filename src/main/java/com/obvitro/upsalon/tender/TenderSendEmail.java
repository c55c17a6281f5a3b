/*
 * Builds an HTML email receipt for one order check. The receipt holds a store header, the check
 * and receipt numbers, item rows with their modifiers, combo items and discounts, totals read from
 * a precomputed bindData map, one block per payment record, and a footer. The constructor computes
 * bindData once, and makeReceiptForm throws if that failed. Every block is made by static helpers
 * that return floated div rows or hr dividers, and these are joined into one StringBuffer with no
 * escaping. String_File_Save writes any string to a file path.
 */
package com.obvitro.upsalon.tender;

import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.OrderCheck;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TenderSendEmail {
    private BasD storeInfo;
    private DefaultApp defaultApp;
    private OrderCheck orderCheck;
    private CommonUtil commonUtil;
    private Map<String, Object> bindData;
    /**
     * Kept only to become the cause of the IllegalStateException when bindData is null.
     */
    private Exception bindDataError;

    public TenderSendEmail(OrderCheck orderCheck, BasD basD, DefaultApp defaultApp, CommonUtil commonUtil) {
        this.orderCheck = orderCheck;
        this.storeInfo = basD;
        this.defaultApp = defaultApp;
        this.commonUtil = commonUtil;
        // makeReceiptForm reads the subtotal, tax, tip and amount-due values from bindData without
        // a check, so it depends on this call succeeding. A failure here is printed and reported
        // when the receipt is built.
        try{
            bindData = commonUtil.createBindData(orderCheck);
        }catch(Exception e){
            e.printStackTrace();
            bindDataError = e;
        }
    }

    public String makeReceiptForm(){
        // Fails at once with the original cause, rather than partway through the HTML at the first
        // bindData lookup.
        if (bindData == null) {
            throw new IllegalStateException("Bind data could not be created", bindDataError);
        }
        StringBuffer receiptHTML = new StringBuffer();

        receiptHTML.append(
                "<!DOCTYPE html PUBLIC '-//W3C//DTD HTML 4.01 Transitional//EN' 'http://www.w3.org/TR/html4/loose.dtd'>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
                "<title>Email Receipt</title>" +
                "</head>" +
                "<body>"
        );

        receiptHTML.append(
                "<div style='" +
                    "width: 400px; " +
                    "background-color: #eee; " +
                    "border: 0px solid #fff; " +
                    "margin-top: 0px; " +
                    "margin-left: 0px; " +
                    "padding: 10px; " +
                    "font-family: verdana; " +
                    "font-size: 12pt; " +
                "'>"
        );

        //Store Info....
        String storeInfo = getStoreInfoString();
        // The store text already contains br tags, so it renders as several centered lines.
        receiptHTML.append(makeSingleStringTag(storeInfo, "center", "12"));
        receiptHTML.append("<h1 style='width:100%; text-align:center;'><b>Sale</b></h1>");
        // The check number is the first two characters of hno, a dash, then characters 2 to 4. For
        // example, hno 0112345 gives 01-123. An hno shorter than five characters throws
        // StringIndexOutOfBoundsException.
        String hnoPrefix = String.valueOf(orderCheck.getOrderH().getHno().substring(0,2));
        String check = hnoPrefix.concat("-").concat(orderCheck.getOrderH().getHno().substring(2,5));
        receiptHTML.append(makeSingleStringTag("Check#  &nbsp;&nbsp;" + check, "center", "12"));


        //Order info...
        String hdateText = String.valueOf(orderCheck.getOrderH().getHdate());
        // The receipt number is the hdate text, a dash, then the full hno, so it differs from the
        // shorter check number above.
        String receipt = hdateText.concat("-").concat(orderCheck.getOrderH().getHno());
        String posID = DefaultActivity.POS_CODE;
        // The 65% left column leaves room for the station ID, which is taken from the static
        // POS_CODE.
        receiptHTML.append(makeRowStringTag("Receipt # " + receipt, "Station ID : " + posID, 65));

        String tableNum = orderCheck.getOrderH().getTabCode();
        // A null or empty table code becomes an empty string, so the left cell shows nothing.
        if (StringUtils.isEmpty(tableNum)) {
            tableNum = "";
        }
        String employeeName = "";
        Emp emp = orderCheck.getOrderH().getServingEmpInfo();
        if (emp != null) {
            employeeName = emp.getName0();
        }
        receiptHTML.append(makeRowStringTag(tableNum, employeeName));
        receiptHTML.append(addLineDivider("dot"));


        receiptHTML.append(makeItemRowStringTag("Qty", "Name", "Amount"));
        receiptHTML.append(addLineDivider("dot"));

        // If refreshing the item list fails, the failure is only printed, and the list is still
        // read and rendered below.
        try{
            orderCheck.setCurrentOrderItemList();
        }catch (Exception e){
            e.printStackTrace();
        }

        List<OrderItem> orderItemArray = orderCheck.getCurrentOrderItemList();
        for (OrderItem orderItem : orderItemArray) {
            List<SetmenuOrderItem> submenuList = orderItem.getSetmenuOrderItemList();
            List<OrderModifier> modifierList = orderItem.getOrderModifiers();
            // The quantity is cut to an int by intValue, so 2.5 prints as 2.
            String qtyText = String.valueOf(orderItem.getQty().intValue());
            String qtyStr = qtyText;
            if (orderItem.isOrderedItem()) {
            }
            String spacer = String.valueOf(" ");
            // The name gets a leading space, and the price is formatted without a currency symbol.
            String itemRow = String.valueOf(makeItemRowStringTag(qtyStr, spacer + orderItem.getItemName(), defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice())));
            receiptHTML.append(itemRow);
            receiptHTML.append(addLineDivider("blank"));

            //Add Modifiers.....
            if (modifierList != null && modifierList.size() > 0) {
                for (OrderModifier modifier : modifierList) {

                    StringBuffer modifierListStr = new StringBuffer();
                    String additionalName = modifier.getAddSectionInfo().getName();
                    if(additionalName == null){
                        additionalName = "";
                    }
                    modifierListStr.append("&nbsp;&nbsp;").append(additionalName).append(" - ").append(modifier.getName());
                    receiptHTML.append(makeItemRowStringTag("&nbsp;", modifierListStr.toString(), ""));
                    receiptHTML.append(addLineDivider("blank"));
                }
            }

            //Combo Items
            if (submenuList != null && submenuList.size() > 0) {
                for (SetmenuOrderItem submenu : submenuList) {
                    StringBuffer submenuListStr = new StringBuffer();
                    submenuListStr.append("&nbsp;&nbsp;").append(submenu.getItemName());
                    receiptHTML.append(makeItemRowStringTag("&nbsp;", submenuListStr.toString(), ""));
                    receiptHTML.append(addLineDivider("blank"));
                }
            }

            //Check Discount....
            String OrderIsDcItem = orderItem.getDiscountSection();
            // A discount row is added only when the item's discount section is non-empty. The
            // amount is negated before formatting, so a discount of 1.5 shows as the formatted
            // value of -1.5.
            if (!StringUtils.isEmpty(OrderIsDcItem)) {
                String discountRate = orderItem.getDcName();
                String discountValue = defaultApp.cultureMng.currencyFormatWithoutSymbol(-orderItem.getDiscountAmt());
                if(discountRate == null){
                    discountRate = "";
                }
                receiptHTML.append(makeItemRowStringTag("&nbsp;", "&nbsp;&nbsp;" + discountRate, discountValue));
                receiptHTML.append(addLineDivider("blank"));
            }
        }

        //Check Order Summary Charge....
        List<OrderAC> orderACArray = orderCheck.getOrderH().getOrderACs();


        receiptHTML.append(addLineDivider("dot"));
        receiptHTML.append(makeRowStringTag("Sub Total :", bindData.get("@subtotal").toString()));
        // If getTotalDiscount fails, only the discount row is skipped, and the rest of the totals
        // still render.
        try {
            if (orderCheck.getTotalDiscount() > 0) {
                receiptHTML.append(makeRowStringTag(bindData.get("@dctype").toString(), bindData.get("@dcamt").toString()));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        receiptHTML.append(makeRowStringTag("Tax :", bindData.get("@tax").toString()));

        Double preTip = orderCheck.getOrderH().getPretip();
        // A gratuity of exactly zero is treated like a missing one, so the Gratuity row appears
        // only for a non-null, non-zero pre-tip.
        if( preTip != null && preTip.compareTo(0d) == 0 ){
            preTip = null;
        }
        if (preTip != null) {
            receiptHTML.append(makeRowStringTag("Gratuity :", bindData.get("@pretip").toString()));
        }
        receiptHTML.append(addLineDivider("dot"));
        receiptHTML.append(makeRowStringTag("Amount Due :", bindData.get("@amountdue").toString()));
        // Same condition as the discount row above, so You Saved appears exactly when the discount
        // line does.
        try {
            if (orderCheck.getTotalDiscount() > 0) {
                receiptHTML.append(makeRowStringTag("You Saved :", bindData.get("@totaldiscount").toString()));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        receiptHTML.append(addLineDivider("dot"));


        //Payment Summary...

        String merchantID = "";
        // The merchant ID comes from data7 of the setup record looked up by the codes CF and 116.
        // A lookup failure or a missing value leaves it empty, and it is shared by every card
        // block below.
        try {
            BasD setupBasD = defaultApp.basBL.getBasDByBasCode("CF","116");
            if (setupBasD != null && setupBasD.getData7() != null) {
                merchantID = setupBasD.getData7();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Each record becomes a block chosen by its payment section. PY101 is split by appType: 1
        // gives the credit block and 3 gives the offline block, while any other appType adds only
        // the trailing divider. A null paymentSection, or a null appType on a PY101 record, throws
        // NullPointerException.
        for (OrderAC orderAC : orderACArray) {
            String paymentSection = orderAC.getPaymentSection();
            String appType = orderAC.getAppType();
            if (paymentSection.equals("PY100")   ) {
                receiptHTML.append(
                        makeRowStringTag("Paid Amount(Cash) :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );
            } else if (paymentSection.equals("PY101")  && appType.equals("1")) {
                //Credit....
                String entryMethod = "Swiped";
                // Entry method stays Swiped unless the swipe flag is exactly M. A null or unknown
                // flag also shows as Swiped.
                if (orderAC.getCardswip() != null) {
                    if (orderAC.getCardswip().equals("S")) {
                        entryMethod = "Swiped";
                    } else if (orderAC.getCardswip().equals("M")) {
                        entryMethod = "Manual";
                    }
                }
                receiptHTML.append(makeRowStringTag("Entry Method :", entryMethod));
                receiptHTML.append(makeRowStringTag("Merchant ID : ", merchantID, 50));
                receiptHTML.append(makeRowStringTag("Account No : ", orderAC.getIdstr() != null ? orderAC.getIdstr() : "", 50));
                // The expiration is never printed. It always shows a fixed placeholder.
                receiptHTML.append(makeRowStringTag("Expiration Date : ", "XX/XX"));
                receiptHTML.append(makeRowStringTag("Card Brand : ", orderAC.getCardCompanyName()));
                receiptHTML.append(makeRowStringTag("Approval No: ", orderAC.getAppNum() != null ? orderAC.getAppNum() : ""));
                OrderACDetail detail = orderAC.getOrderACDetailInfo();
                if (detail != null) {
                    String detailData1Text = String.valueOf(detail.getData1());
                    // The TroutD number is data1 and data0 joined with no separator.
                    receiptHTML.append(makeRowStringTag("TroutD No :", detailData1Text + detail.getData0()));
                }
                receiptHTML.append(addLineDivider("dot"));


                receiptHTML.append(
                        makeRowStringTag("Authorized Amount(Credit Card) :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );
            } else if (paymentSection.equals("PY102")) {
                //Check Payment
                receiptHTML.append(
                        makeRowStringTag("Paid Amount(Check) :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );
            } else if (paymentSection.equals("PY101") && appType.equals("3")) {
                //Offline....
                receiptHTML.append(makeRowStringTag("Entry Method :", "Offline"));
                receiptHTML.append(makeRowStringTag("Merchant ID :", merchantID, 50));
                receiptHTML.append(makeRowStringTag("Card Brand :", orderAC.getCardCompanyName()));
                receiptHTML.append(addLineDivider("dot"));
                receiptHTML.append(
                        makeRowStringTag("Authorized Amount :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );
            } else if (paymentSection.equals("PY103")) {
                //FlexGift
                String entryMethod = "Key-in";

                // The gift and point blocks default to Key-in, the reverse of the credit block's
                // Swiped default, and show Swipe only for the S flag.
                if (orderAC.getCardswip() != null && orderAC.getCardswip().equals("S")) {
                    entryMethod = "Swipe";
                } else if (orderAC.getCardswip() != null && orderAC.getCardswip().equals("M")) {
                    entryMethod = "Key-in";
                }
                String stracNo = "";
                if(orderAC.getIdstr() != null) {
                    // The mask is applied from index 1 with length minus 4 as the second bound.
                    // For a 16-character idstr the call passes 1 and 12.
                    stracNo = commonUtil.maskingEachDigitString(orderAC.getIdstr(), 1, orderAC.getIdstr().length() - 4);
                }

                receiptHTML.append(
                        makeRowStringTag("FlexGift :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );

                receiptHTML.append(addLineDivider("dot"));
                OrderACDetail detail = orderAC.getOrderACDetailInfo();

                // The balances require a non-null detail record whose data0 and data1 parse as
                // doubles. Otherwise NullPointerException or NumberFormatException escapes
                // makeReceiptForm and no receipt is returned.
                receiptHTML.append(makeRowStringTag("FlexGift Balance :", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble( detail.getData0() ))));
                receiptHTML.append(makeRowStringTag("Point Balance :", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble( detail.getData1()))));
                receiptHTML.append(makeRowStringTag("Entry Method :", entryMethod));
                receiptHTML.append(makeRowStringTag("Account No :", stracNo, 50));
                receiptHTML.append(makeRowStringTag("Approval No:", orderAC.getAppNum()));

                receiptHTML.append(addLineDivider("dot"));
                receiptHTML.append(makeRowStringTag("Authorized Amount :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt())));

            } else if (paymentSection.equals("PY105")) {
                //Flex Point
                String entryMethod = "Key-in";

                if (orderAC.getCardswip() != null && orderAC.getCardswip().equals("S")) {
                    entryMethod = "Swipe";
                } else if (orderAC.getCardswip() != null && orderAC.getCardswip().equals("M")) {
                    entryMethod = "Key-in";
                }
                String stracNo = "";
                if(orderAC.getIdstr() != null) {
                    stracNo = commonUtil.maskingEachDigitString(orderAC.getIdstr(), 1, orderAC.getIdstr().length() - 4);
                }

                receiptHTML.append(
                        makeRowStringTag("FlexGift(Point) :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );

                receiptHTML.append(addLineDivider("dot"));
                OrderACDetail detail = orderAC.getOrderACDetailInfo();

                // The FlexGift Point block uses the same detail preconditions and layout as the
                // FlexGift block above, and differs only in its first label.
                receiptHTML.append(makeRowStringTag("FlexGift Balance :", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData0()))));
                receiptHTML.append(makeRowStringTag("Point Balance :", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData1()))));
                receiptHTML.append(makeRowStringTag("Entry Method :", entryMethod));
                receiptHTML.append(makeRowStringTag("Account No :", stracNo, 50));
                receiptHTML.append(makeRowStringTag("Approval No:", orderAC.getAppNum()));

                receiptHTML.append(addLineDivider("dot"));
                receiptHTML.append(makeRowStringTag("Authorized Amount :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt())));
            } else if (paymentSection.equals("PY104")) {

            } else if (paymentSection.equals("PY113")) {
                //Package Coupon
                receiptHTML.append(
                        makeRowStringTag("Paid Amount(Package Coupon) :", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()))
                );
            }
            // A divider follows every payment record, including sections that add no rows, so such
            // records still leave a visible line.
            receiptHTML.append(addLineDivider("dot"));
        }

        receiptHTML.append(addLineDivider("blank"));
        // This banner is added unconditionally, whatever the payment totals are.
        receiptHTML.append(makeSingleStringTag("Paid FULL", "center", "22"));
        receiptHTML.append(addLineDivider("dot"));

        // The timestamp is the moment the receipt is built, not the order date, in the locale's
        // medium date and time format.
        String orderDateText = defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM).toString();
        receiptHTML.append(makeSingleStringTag(orderDateText,"left","12"));
        receiptHTML.append("<br/>");

        receiptHTML.append(addLineDivider("blank"));
        receiptHTML.append(makeSingleStringTag("Customer Copy", "center", "12"));


        receiptHTML.append("</div>");
        receiptHTML.append("</body>");
        receiptHTML.append("</html>");

        return receiptHTML.toString();
    }





    /**
     * Only dot gives the dotted style with a top margin. Blank and any other value get the same
     * thin solid line in the background color.
     */
    private static String addLineDivider(String lineType){
        String lineCss;
        if( lineType.equals("dot") ){
            lineCss = "margin-top: 2em; border-top: 2px dotted #ccc;";
        }else if( lineType.equals("blank") ){
            lineCss = "margin: 0; border-top: 2px solid #eee;";
        }else{
            lineCss = "margin: 0; border-top: 2px solid #eee;";
        }

        return "<hr style='display: block; height: 1px; border: 0; width: 100%; " + lineCss + "'>";
    }

    /**
     * The text is inserted as HTML without escaping. This is what lets callers pass entities such
     * as &nbsp; and <br/> tags.
     */
    private static String makeSingleStringTag(String singleStr, String alignStyle, String fontSize){
        String rowString = "";
        // Callers pass the font size as a bare number, and pt is appended here, so 12 becomes
        // 12pt.
        rowString += "<div style='width:100%; font-size: " + fontSize + "pt; text-align: " + alignStyle + ";'>" + singleStr + "</div>";
        return rowString;
    }

    private static String makeRowStringTag(String leftStr, String rightStr){
        String rowString = "";

        // The left cell takes 75% and the right cell floats to the edge. There is no clearing
        // element, so rows rely on the hr dividers between them.
        rowString += "<div style='float: left; width: 75%;'>" + leftStr + "</div>";
        rowString += "<div style='float: right;'>" + rightStr + "</div>";
        return rowString;
    }

    /**
     * Same as the two-argument form, with the left width as a percentage, for example 50 gives a
     * 50% label column for merchant and account numbers.
     */
    private static String makeRowStringTag(String leftStr, String rightStr, int leftPercent){
        String rowString = "";
        rowString += "<div style='float: left; width: " + Integer.toString(leftPercent) + "%;'>" + leftStr + "</div>";
        rowString += "<div style='float: right;'>" + rightStr + "</div>";
        return rowString;
    }

    /**
     * The columns are quantity at 12%, name at 63%, and the amount floated right in the remaining
     * 25%. This matches the 75% left width of the default summary rows.
     */
    private static String makeItemRowStringTag(String leftQtyStr, String leftNameStr, String rightStr){
        String rowString = "";

        rowString += "<div style='float: left; width: 12%;'>" + leftQtyStr + "</div>";
        rowString += "<div style='float: left; width: 63%;'>" + leftNameStr + "</div>";
        rowString += "<div style='float: right;'>" + rightStr + "</div>";
        return rowString;
    }

    /**
     * Joins the store fields into six br-separated lines: business name, address, then city, state
     * and zip, phone, website and email. Only the phone is normalized to empty.
     */
    private String getStoreInfoString(){
        String phoneNumber = storeInfo.getData6();
        if( StringUtils.isEmpty(phoneNumber) ){
            phoneNumber = "";
        }

        String businessName = storeInfo.getData1();
        String address = storeInfo.getData4();
        String city = storeInfo.getData11();
        String state = storeInfo.getData12();
        String zipCode = storeInfo.getData5();
        String webSiteURL = storeInfo.getData8();
        String email = storeInfo.getData9();

        String storeInfoString =
                businessName + "<br/>" +
                        address + "<br/>" +
                        city + " " + state + " " + zipCode +
                        "<br/>" + phoneNumber +
                        "<br/>" + webSiteURL +
                        "<br/>" + email;

        return storeInfoString;
    }

    /**
     * Overwrites the file at FilePath with the string's bytes in the platform default charset. Any
     * failure is logged under the tag String_File_Save and not thrown, so callers cannot tell
     * whether the write succeeded.
     */
    public void String_File_Save(String SaveData, String FilePath){
        File file = new File(FilePath);
        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(file);
            fos.write(SaveData.getBytes());
            fos.close();

        }catch(Exception e){

            Log.e("String_File_Save", "ex message = " + e.getMessage());

        }finally {
            // Closes the stream when the write threw before the close in the try block was
            // reached.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
 }
