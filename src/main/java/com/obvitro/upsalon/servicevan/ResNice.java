package com.obvitro.upsalon.servicevan;

/**
 * Every field is a String, amounts included. The notes give each field's byte width, e.g. track2
 * is 37 and noti1 to noti4 are 100 each. Nothing here pads, trims or checks those widths.
 */
public class ResNice {
    public ResNice() {

    }


    public String length = "";  //Data Length :20 (ASCII)
    //***O	String(20 Byte)
    public String text = "";   //File Separation ID :2000 (ASCII)
    //***O	String(2 Byte)
    public String mngNo = "";  //V-Smart:10, V-Kat:1
    //***O	String(6 Byte)
    public String chkApprove = "";//Authorization approval cancelation result
    //0:Approve:, 1:Cancel O	String(1 Byte)
    public String chkDeal = "";   //O	String(1 Byte)
    /**
     * A one-character code per its note (0, 3, 5); compare it against "5", not 5.
     */
    public String deviceKind = "";//0:Manually, 3:Stripe, 5:IC O	String(1 Byte)

    public String deviceNo = "";    //Device Number
    //(*) O	String(10 Byte)
    public String catID = "";       //Terminal ID
    //***O	String(10 Byte)
    public String resCode = "";     //Response Code
    //***O	String(2 Byte)

    public String wcc = "";      //Card Handler
    //(*) O	String(2 Byte)
    public String track2 = "";   //Card Eule Bones
    //(*) O	String(37 Byte)
    public String divMonth = "";  //Installment month : 2 Digit
    //(*) O	String(2 Byte)
    public String tip = "";
    //(*) O	String(9 Byte)
    public String tax = "";
    //(*) O	String(9 Byte)
    public String payment = "";  //Application amount
    //(*) O	String(9 Byte)
    public String compLicense = ""; //Company License
    //(*) O	String(10 Byte)
    public String personLicense = ""; //Individual License
    //(*) O	String(15 Byte)
    public String pin = "";   //Security Module(format)
    //(*) O	String(16 Byte)
    public String compCode1 = ""; //Card Corp code
    //(*) O	String(3 Byte)
    public String compName1 = "";
    //(*) O	String(16 Byte)
    public String compCode2 = ""; //Company number
    //(*) O	String(3 Byte)
    public String compName2 = "";
    //(*) O	String(16 Byte)
    public String compCode3 = "";
    //(*) O	String(3 Byte)
    public String approveDate = ""; //Approval day
    //(*) O	String(8 Byte)
    public String approveNo = "";   //Approve number
    //(*) O	String(8 Byte)
    public String paymentNo = "";   //Transaction Number
    //(*) O	String(12 Byte)

    public String chkDDC = "";   //DDC Default N(사용 하지 않음)
    //(*) O	String(1 Byte)
    public String noti1 = "";   //Notice 1    O	String(100 Byte) //알림(FREE TEXT)
    public String noti2 = "";   //Notice 2    O	String(100 Byte) //알림(FREE TEXT)
    public String noti3 = "";   //Notice 3    O	String(100 Byte) //알림(FREE TEXT)
    public String noti4 = "";   //Notice 4    O	String(100 Byte) //알림(FREE TEXT)
    public String pointDc = ""; //  없음(정보미제공)   O	String(16 Byte)
    /**
     * Point amounts are text of up to 9 bytes; parse them before comparing or adding.
     */
    public String pointPayment = "";  //사용 Point //(*) O	String(9 Byte)
    public String pointRemain = "";   //잔여 Point //(*) O	String(9 Byte)
    /**
     * A Y/N flag kept as text; after reset() it is "", which is neither.
     */
    public String cashback = "";  //BC Cash-back Y/N //(*) O	String(1 Byte)
    public String cashbackNo = "";  //BC Cash-back 승인번호 //(*) O	String(8 Byte)
    public String realAmt = "";  //  실제 승인된 금액(할부일 경우 일시불) //(*) O	String(9 Byte)
    public String checkAppNo = "";  //수표 승인번호 //(*) O	String(10 Byte)
    public String checkMsg = "";  //수표 RESPONSE MESSAGE //(*) O	String(40 Byte)
    public String checkFilter = "";  //수표 TEXT KEY //(*) O	String(10 Byte)


    /**
     * Stored as a one-character string, so compare it with "2", "6" or "8", not with numbers.
     */
    public String okCashBagSaveGubun = "";// (*) String(1 Byte) //OK 캐쉬백 거래 유형값 2: OK 캐쉬백 포인트 조회 6: 포인트 적립 8: 포인트 사용) (*) String(1 Byte)
    public String okCashBagPointGubn = "";// (*) String(1 Byte)//OK 캐쉬백 포인트 구분 (0: 일반 , 1 : OK플러스)
    public String okCashBagDate = ""; //  OK 캐쉬백 거래 일자  //(*) String(14 Byte)
    public String okCashBagTime = ""; //  OK 캐쉬백 거래 시간  //(*) String(6 Byte)
    public String okCashBagWCC = "";  //조회구분 0 : POS, 1 : VAN //(*) O	String(1 Byte)
    public String okCashBagTrack = "";// OK CASHBAG CARD EUR BNO(조회용)//(*) String(16 Byte)
    public String okCashBagAmt = "";  //출력 적립금액 //(*) String(9 Byte)
    public String okCashBagPassword = "";//출력 카드 비밀번호 //(*) String(2 Byte)
    public String okCashBagAppNo = "";//출력 OK캐쉬백 승인번호  //(*) String(8 Byte)
    public String okCashBagCompCode = "";//출력 OK캐쉬백 발급사 코드 //(*) String(3 Byte)
    public String okCashBagCompName = ""; //출력 OK캐쉬백 발급사 명 //(*) String(16 Byte)
    public String okCashBagCompCode2 = "";//출력 OK캐쉬백 연동사 코드 //(*) String(3 Byte)
    public String okCashBagUsePoint = "";// 출력 사용 Point //(*) String(9 Byte)
    public String okCashBagRemainPoint = ""; // 출력 잔여 Point //(*) String(9 Byte)
    public String okCashBagSavePoint = ""; //출력 적립 Point //(*) String(9 Byte)
    //OK플러스 카드 전용
    public String okCashBagNoti1 = ""; //출력 NOTICE (OK캐쉬백 포인트 통합관리/ 신용카드 적립금) (*) String(40 Byte)
    public String okCashBagNoti2 = ""; //출력 NOTICE (OK플러스 현금성 포인트 1) (*) String(40 Byte)
    public String okCashBagNoti3 = ""; //출력 NOTICE (OK플러스 현금성 포인트 2) (*) String(40 Byte)
    /**
     * Per its note, this is the payment less the used points times ten. For example, 10000 paid
     * with 300 points gives 10000 - 3000 = 7000. It is text, so parse it before doing any
     * arithmetic.
     */
    public String okCashBagRealAmt = "";  //(*) String(9 Byte) //결제금액에서 [사용Point*10] 제외한 금액
    public String okCashBagFilter = "";//출력 캐쉬백 사용불가 문구(OK 캐쉬백 신용 전용 키) (*) O String(64 Byte)

    /**
     * Restores every field to "". Add new fields here too, or a value from the previous response
     * survives.
     */
    public void reset() {
        length = "";  //Data Length
        text = "";   //File Separation ID
        mngNo = "";  //V-Smart:10, V-Kat:1
        chkApprove = "";//Authorization approval cancelation result
        chkDeal = "";   //O
        deviceKind = "";//0:Manually, 3:Stripe, 5:IC O

        deviceNo = "";     //Device Number
        catID = "";       //Terminal ID
        resCode = "";     //Response Code

        wcc = "";      //Card Handler
        track2 = "";   //Card Eule Bones
        divMonth = "";  //Installment month : 2 Digit
        tip = "";
        tax = "";
        payment = "";  //Application amount
        compLicense = ""; //Company License
        personLicense = ""; //Individual License
        pin = "";   //Security Module(format)
        compCode1 = ""; //Card Corp code
        compName1 = "";
        compCode2 = ""; //Company number
        compName2 = "";
        compCode3 = "";
        //(*) O	String(3 Byte)
        approveDate = ""; //Approval day
        //(*) O	String(8 Byte)
        approveNo = "";   //Approve number
        //(*) O	String(8 Byte)
        paymentNo = "";   //Transaction Number
        //(*) O	String(12 Byte)
        chkDDC = "";   //DDC Default N(사용 하지 않음)
        //(*) O	String(1 Byte)

        noti1 = "";   //Notice 1
        noti2 = "";   //Notice 2
        noti3 = "";   //Notice 3
        noti4 = "";   //Notice 4
        pointDc = ""; // 없음
        pointPayment = "";  //사용 Point
        pointRemain = "";   //잔여 Point
        cashback = "";  //BC Cash-back Y/N
        cashbackNo = "";  //BC Cash-back 승인번호
        realAmt = "";  //  실제 승인된 금액(할부일 경우 일시불)
        checkAppNo = "";  //수표 승인번호
        checkMsg = "";  //수표 RESPONSE MESSAGE
        checkFilter = "";  //수표 TEXT KEY
        okCashBagSaveGubun = ""; //OK 캐쉬백 거래 유형값 2: OK 캐쉬백 포인트 조회 6: 포인트 적립 8: 포인트 사용)
        okCashBagPointGubn = ""; //OK캐쉬백 포인트 구분 (0: 일반 , 1 : OK플러스)
        okCashBagDate = ""; //  OK 캐쉬백 거래 일자
        okCashBagTime = ""; //  OK 캐쉬백 거래 시간
        okCashBagWCC = "";  //조회구분 0 : POS, 1 : VAN
        okCashBagTrack = "";// OK CASHBAG CARD EUR BNO(조회용)
        okCashBagAmt = "";  //출력 적립금액
        okCashBagPassword = "";//출력 카드 비밀번호
        okCashBagAppNo = "";//출력 OK캐쉬백 승인번호
        okCashBagCompCode = "";//출력 OK캐쉬백 발급사 코드
        okCashBagCompName = ""; //출력 OK캐쉬백 발급사 명
        okCashBagCompCode2 = "";//출력 OK캐쉬백 연동사 코드
        okCashBagUsePoint = "";// 출력 사용 Point
        okCashBagRemainPoint = ""; // 출력 잔여 Point
        okCashBagSavePoint = ""; //출력 적립 Point
        //OK플러스 카드 전용
        okCashBagNoti1 = ""; //출력 NOTICE (OK캐쉬백 포인트 통합관리/ 신용카드 적립금)
        okCashBagNoti2 = ""; //출력 NOTICE (OK플러스 현금성 포인트 1)
        okCashBagNoti3 = ""; //출력 NOTICE (OK플러스 현금성 포인트 2)
        okCashBagRealAmt = "";  //결제금액에서 [사용Point*10] 제외한 금액
        okCashBagFilter = "";//출력 캐쉬백 사용불가 문구(OK 캐쉬백 신용 전용 키)
    }

}
