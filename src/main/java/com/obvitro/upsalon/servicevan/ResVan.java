package com.obvitro.upsalon.servicevan;

/**
 * Fields default to "" or 0, and reset() returns them to those values.
 */
public class ResVan {

    public ResVan() {

    }

    //Van 응답 결과

    public enum ResVanAppType {
        APPROVE,  //승인
        CANCEL  //취소
    }

    /**
     * Holds text codes such as "01", "02" or "31", not ResVanAppType values, so compare it as a
     * string.
     */
    public String appType = "";    // 거래(ResVanAppType), 31 : 현금영수증, 01 : 신용승인, 02:신용취소
    public String appNo = "";            // 승인번호
    public String appSeqNo = "";            // 원거래 일련번호 (KOCES)
    public String appDate = "";       // 승인 또는 취소일자
    /**
     * The amount is a double; 0 is both the default and a real zero amount.
     */
    public double appAmt = 0d;      // 거래금액
    public String yyyymm = "";        // 만기일 YYMM
    public String inmm = "";          // 할부개월

    public String cardName = "";      // 응답시 카드명
    public String ctCode = "";        // 발급 카드사
    public String ctName = "";        // 발급 카드사
    public String aqCode = "";        // 매입 카드사 코드
    public String aqName = "";        // 매입 카드사

    public String companyNo = "";     // 가맹점 사업자번호
    public String idType = "";        // 신분확인 TYPE
    public String idClient = "";      // 신분확인 타입별 수진인 식별번호
    public String idStr = "";         // 응답시 다시 취소전문으로 넘겨어야 하는 내용들..

    // ok 캐쉬백
    public String okCashbagType = ""; // 사용시 0 :  미사용, 1 : 정상저장됨, 2: 정상사용됨
    public String okCashbagAppNo = "";  // 승인번호 (코세스 응답 사용시만)
    public String okCashbagAppDate = ""; // 승인일자 (코세스 응답 사용시만)
    public String okCashbagCardName = ""; // 카드명 (코세스 응답 사용시만)
    public String okCashbagCtCode = ""; // 발급사 코드 (코세스 응답 사용시만)
    public String okCashbagCtName = ""; // 발급사 명 (코세스 응답 사용시만)
    public String okCashbagAqCode = ""; // 매입사 코드 (코세스 응답 사용시만)
    public String okCashbagAqName = ""; // 매입사 명 (코세스 응답 사용시만)
    public String okCashbagCompanyNo = ""; // 가맹점 사업자 번호 (코세스 응답 사용시만)
    /**
     * The point counts are ints that default to 0, so an unset value and zero points look the
     * same.
     */
    public int okCashbagPointOccurs = 0; // 포인트 적립금 (코세스 응답 사용시만)
    public int okCashbagPointAvailable = 0; // 포인트 사용 (코세스 응답 사용시만)
    public int okCashbagPointAccumulated = 0; // 포인트 잔여금 (코세스 응답 사용시만)

    public String vanResMsg = "";   // 리턴 MSG
    public String vanPrintMsg = ""; // 영수증 출력 전용 MSG


    /**
     * The point fields go back to 0 and the amount to 0.0; the rest go back to "".
     */
    public void reset() {
        appType = "";    // 31 : 현금영수증 01 : 신용승인 02:신용취소
        appNo = "";        // 승인번호
        appSeqNo = "";     // 원거래 일련번호 (KOCES)
        appDate = "";     // 승인 또는 취소일자
        appAmt = 0d;      // 거래금액
        yyyymm = "";      // 만기일 YYMM
        inmm = "";        // 할부개월

        cardName = "";      // 응답시 카드명
        ctCode = "";        // 발급 카드사
        ctName = "";
        aqCode = "";        // 매입 카드사
        aqName = "";

        companyNo = "";   // 가맹점 사업자번호
        idType = "";      // 신분확인 TYPE
        idClient = "";    // 신분확인 타입별 수진인 식별번호
        idStr = "";       // 응답시 다시 취소전문으로 넘겨어야 하는 내용들..

        // ok 캐쉬백 --------
        okCashbagType = ""; // 사용시 0 :  미사용, 1 : 정상저장됨, 2: 정상사용됨
        okCashbagAppNo = ""; // 승인번호 (코세스 응답 사용시만)
        okCashbagAppDate = "";  // 승인일자 (코세스 응답 사용시만)
        okCashbagCardName = "";  // 카드명 (코세스 응답 사용시만)
        okCashbagCtCode = "";    // 발급사 코드 (코세스 응답 사용시만)
        okCashbagCtName = "";   // 발급사 명 (코세스 응답 사용시만)
        okCashbagAqCode = "";   // 매입사 코드 (코세스 응답 사용시만)
        okCashbagAqName = "";   // 매입사 명 (코세스 응답 사용시만)
        okCashbagCompanyNo = "";   // 가맹점 사업자 번호 (코세스 응답 사용시만)
        okCashbagPointOccurs = 0;  // 포인트 적립금 (코세스 응답 사용시만)
        okCashbagPointAvailable = 0; // 포인트 사용 (코세스 응답 사용시만)
        okCashbagPointAccumulated = 0; // 포인트 잔여금 (코세스 응답 사용시만)


        vanResMsg = "";   // 일부 단말기에서 사용한다. 리턴시 MSG를 꼭 체크 하도록 한다.
        vanPrintMsg = ""; // 영수증 출력 전용 MSG 현금영수증 사용

    }

}
