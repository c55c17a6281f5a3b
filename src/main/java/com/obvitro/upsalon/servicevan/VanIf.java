/*
 * Declares a set of void operations: setup, a progress-dialog pair, credit and cash-receipt
 * approve and cancel calls, OK Cashbag search, save, use and discount calls with matching cancels,
 * and a check query. Three nested enums supply the check kind, the check amount code and the
 * cash-receipt cancel reason. No operation returns a value; the only callback object in any
 * signature is the Handler given to init.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public interface VanIf {

    /**
     * This is the only operation that takes an Activity and a Handler.
     */
    void init(Activity activity, Handler van_handler);

    void showProgressDialog(String title, String msg);//van 관련은 자체 진행바로 가린다.

    void hideProgressDialog();

    /**
     * Approval takes an installment count and three doubles named amt, amtVat and amtSvc. The
     * cancel form below adds the original approval number, approval date and card number.
     */
    void approveCredit(boolean mainAppType, boolean isAuto, String amt_id, int install, double amt, double amtVat, double amtSvc);

    void cancleCredit(boolean mainAppType, boolean isAuto, String amt_id, String orgAppNo, String orgAppDate, String orgCardNo, int install, double amt, double amtVat, double amtSvc);

    void approveCashReceipt(boolean mainAppType, boolean isAuto, boolean cash_receipt_type, String amt_id, String type, String cash_receipt_no, String cash_receipt_phone, String cash_receipt_point_use, double amt, double amtVat, double amtSvc);

    void cancleCashReceipt(boolean mainAppType, boolean isAuto, String amt_id, String type, String cash_receipt_no, boolean cash_receipt_type, String cash_receipt_cancle_app_date, String cash_receipt_cancle_app_no, String cash_receipt_cancle_reason_comment, String card_no, String cash_receipt_phone, double amt, double amtVat, double amtSvc, CashReceiptCancleResone reason);

    void okCashBagSearch(boolean isMainDisp, boolean isAuto, String amt_id, String str_cashBagNo);

    void okCashBagSave(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc);

    void okCashBagSaveCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment);

    void okCashBagUse(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc);

    void okCashBagUseCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment);

    void okCashBagDC(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc);

    void okCashBagDcCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment);

    /**
     * The check kind and the amount code arrive as the CheckType and CheckAmtType enums declared
     * below.
     */
    void searchCheck(String amt_id, int install, String ElectronicApprovalNo, String ElectronicApprovalDate, String enpno, CheckType check_type, CheckAmtType check_amt_type, String cash_receipt_cancle_reason_comment);

    //수표 조회
    public enum CheckType {
        /**
         * Each constant pairs a two-digit code with a Korean display name: cashier's check,
         * household check and current-account check.
         */
        TYPE00("00", "자기앞수표"),
        TYPE01("01", "가계수표"),
        TYPE02("02", "당좌수표");

        String code = "";
        String name = "";

        CheckType(String _code, String _name) {
            this.code = _code;
            this.name = _name;
        }

        public String getCode() {
            return code;
        }

        /**
         * Drops the first character, so "00" gives "0", "01" gives "1" and "02" gives "2".
         */
        public String getCodeOneByte() {
            return code.substring(1);
        }

        public String getName() {
            return name;
        }

        /**
         * Names come out in declaration order, so position i in this array matches getCode(i).
         */
        public static String[] getItems() {
            List<String> names = new ArrayList<String>();
            for (CheckType item : CheckType.values()) {
                names.add(item.name);
            }
            return names.toArray(new String[names.size()]);
        }

        /**
         * Rebuilds the code list in declaration order on every call and indexes into it. 0 gives
         * "00" and 2 gives "02"; any index outside 0 to 2 makes ArrayList.get throw
         * IndexOutOfBoundsException.
         */
        public static String getCode(int index) {
            List<String> codes = new ArrayList<String>();
            for (CheckType item : CheckType.values()) {
                codes.add(item.code);
            }
            return codes.get(index);
        }

    }

    public enum CheckAmtType {
        /**
         * Each constant carries a two-character code that getCode returns as it is; no method maps
         * a code back to a constant.
         */
        AMT_10("13"),
        AMT_30("14"),
        AMT_50("15"),
        AMT_100("16"),
        AMT_ETC("19");

        String code = "";

        CheckAmtType(String _code) {
            this.code = _code;
        }

        public String getCode() {
            return code;
        }
    }


    //현금영수증 취소 타입
    public static enum CashReceiptCancleResone {
        /**
         * These constants carry no code or label; their ordinal order is CANCLE, ERROR, ETC.
         */
        CANCLE,     // 거래취소 (고객요청배제)
        ERROR,      // 오류발급
        ETC;        // 기타 (직접사용시 기본값)
    }


}
