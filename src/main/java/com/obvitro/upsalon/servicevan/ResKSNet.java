/*
 * Holds one set of string values, each paired with a final key constant whose text equals the
 * field name. getStatus and getClassification turn raw codes into Korean labels, and getMessage
 * and getNotice join two parts with a space. reset blanks every value but leaves the keys
 * untouched, so one instance can be filled again.
 */
package com.obvitro.upsalon.servicevan;

public class ResKSNet {
    public ResKSNet() {

    }

    //필드명
    public final String keyStatus = "Status";
    public final String keyClassification = "Classification";
    public final String keyCardtype = "Cardtype";
    public final String keyCardName = "CardName";
    public final String keyAuthNum = "AuthNum";
    public final String keyAuthdate = "Authdate";
    public final String keyUniqNum = "UniqNum";
    public final String keyBalance = "Balance";
    public final String keypoint1 = "point1";
    public final String keypoint2 = "point2";
    public final String keypoint3 = "point3";
    public final String keyMessage1 = "Message1";
    public final String keyMessage2 = "Message2";
    public final String keyCode1 = "Code1";
    public final String keyCode2 = "Code2";
    public final String keyNotice1 = "Notice1";
    public final String keyNotice2 = "Notice2";
    public final String keyCompName = "CompName";
    public final String keyIC_Flag = "IC_Flag";
    public final String keyReserved = "Reserved";
    public final String keyFranchiseID = "FranchiseID";
    public final String keyKSNET_Reserved = "KSNET_Reserved";

    //필드 값
    public String Status = "";
    public String Classification = "";
    public String Cardtype = "";
    public String CardName = "";
    public String AuthNum = "";
    public String Authdate = "";
    public String UniqNum = "";
    public String Balance = "";
    public String point1 = "";
    public String point2 = "";
    public String point3 = "";
    public String Message1 = "";
    public String Message2 = "";
    public String Code1 = "";
    public String Code2 = "";
    public String Notice1 = "";
    public String Notice2 = "";
    public String CompName = "";
    public String IC_Flag = "";
    public String Reserved = "";
    public String FranchiseID = "";
    public String KSNET_Reserved = "";


    /**
     * Returns the normal (approve/cancel) label only for exactly "O". Any other value, including
     * the empty string after reset or a lowercase "o", gives the rejection label.
     */
    public String getStatus() {
        String rtn;
        if (Status.equals("O")) {
            rtn = "정상(승인/취소)";
        } else {
            rtn = "거절";
        }
        return rtn;
    }

    /**
     * Compares against a fixed chain of two-letter codes with case-sensitive equals and returns
     * the label of the first match, or the empty string if none matches. Point codes come in B/Q
     * pairs that share one label, so "BB" and "QB" both give the point-accrual text.
     */
    public String getClassification() {
        String rtn = "";
        if (Classification.equals("JB")) rtn = "신용카드 승인 응답";
        else if (Classification.equals("JD")) rtn = "신용카드 취소 응답";
        else if (Classification.equals("JF")) rtn = "신용카드 망취소 응답";
        else if (Classification.equals("JX")) rtn = "신용카드 인증 응답";
        else if (Classification.equals("JZ")) rtn = "신용카드 인증후승인 응답";

        else if (Classification.equals("JH")) rtn = "현금영수증 승인 응답";
        else if (Classification.equals("JJ")) rtn = "현금영수증 취소 응답";

        else if (Classification.equals("JN")) rtn = "직불카드 승인 응답";
        else if (Classification.equals("JP")) rtn = "직불카드 취소 응답";
        else if (Classification.equals("JT")) rtn = "직불카드 망취소 응답";

        else if (Classification.equals("JR")) rtn = "수표조회 응답";
        else if (Classification.equals("HB")) rtn = "현대 M 포인트 1Tr 승인";
        else if (Classification.equals("HD")) rtn = "현대 M 포인트 1Tr 취소";
        else if (Classification.equals("HF")) rtn = "현대 M 포인트 조회";

        else if (Classification.equals("GF")) rtn = "외환 YES 포인트 조회";


        else if (Classification.equals("BB")) rtn = "포인트 적립";
        else if (Classification.equals("QB")) rtn = "포인트 적립";
        else if (Classification.equals("BD")) rtn = "포인트 적립 취소";
        else if (Classification.equals("QD")) rtn = "포인트 적립 취소";
        else if (Classification.equals("BF")) rtn = "포인트 사용";
        else if (Classification.equals("QF")) rtn = "포인트 사용";
        else if (Classification.equals("BH")) rtn = "포인트 사용 취소";
        else if (Classification.equals("QH")) rtn = "포인트 사용 취소";
        else if (Classification.equals("BJ")) rtn = "포인트 조회";
        else if (Classification.equals("QJ")) rtn = "포인트 조회";
        else if (Classification.equals("BL")) rtn = "포인트 할인";
        else if (Classification.equals("QL")) rtn = "포인트 할인";
        else if (Classification.equals("BN")) rtn = "포인트 할인 취소";
        else if (Classification.equals("QN")) rtn = "포인트 할인 취소";
        return rtn;
    }

    /**
     * Joins Message1 and Message2, skipping any empty part. The space is attached to Message2, so
     * "A" and "B" give "A B", "" and "B" give " B" with a leading space, and "A" and "" give "A".
     */
    public String getMessage() {
        String rtn = "";
        // Each half of this condition is true exactly when the string is non-empty.
        if (!Message1.equals("") || Message1.length() > 0) {
            rtn += Message1;
        }
        if (!Message2.equals("") || Message2.length() > 0) {
            rtn += new StringBuilder(" ").append(Message2).toString();
        }
        return rtn;
    }

    /**
     * Builds the notice text the same way from Notice1 and Notice2: "" plus "N2" gives " N2", and
     * two empty parts give "".
     */
    public String getNotice() {
        String rtn = "";
        if (!Notice1.equals("") || Notice1.length() > 0) {
            rtn += Notice1;
        }
        if (!Notice2.equals("") || Notice2.length() > 0) {
            rtn += new StringBuilder(" ").append(Notice2).toString();
        }
        return rtn;
    }


    /**
     * Blanks all 22 value fields, while the final key constants keep their text. After this,
     * getStatus returns the rejection label, and getClassification, getMessage and getNotice all
     * return "".
     */
    public void reset() {
        Status = "";
        Classification = "";
        Cardtype = "";
        CardName = "";
        AuthNum = "";
        Authdate = "";
        UniqNum = "";
        Balance = "";
        point1 = "";
        point2 = "";
        point3 = "";
        Message1 = "";
        Message2 = "";
        Code1 = "";
        Code2 = "";
        Notice1 = "";
        Notice2 = "";
        CompName = "";
        IC_Flag = "";
        Reserved = "";
        FranchiseID = "";
        KSNET_Reserved = "";
    }

}
