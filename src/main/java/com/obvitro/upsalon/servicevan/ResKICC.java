package com.obvitro.upsalon.servicevan;

/**
 * Every value starts as "" and reset() puts it back to "", so fields are never null unless a
 * caller assigns null.
 */
public class ResKICC {
    public ResKICC() {

    }

    public String resPacketGubun = ""; //패킷코드
    public String resDealCtrlCode = ""; //거래구분
    /**
     * Holds the payment type, per the note in reset().
     */
    public String resPayIndex = "";

    public String resDealUniqNo = ""; //단말기일련번호 + 일자 + 승인거래번호 = 신용카드거래 유니크넘버(승인번호), 거래구분 S1 응답에만 달려있음
    public String resTerminalCode = ""; //단말기번호

    public String resTerminalNo = ""; //거래단말기번호

    /**
     * One field carries two flags, per its note: where the query came from, and whether the deal
     * is an approval or a cancel.
     */
    public String resStatsCode = ""; //조회구분(0 : POS, 1 : VAN), 거래상태구분(0 : 승인거래, 1 : 취소거래)
    public String resCompCode = ""; //기관코드
    public String resCompUniqNo = ""; //기관유니크넘버
    public String resAppDate = ""; //서버일자
    public String resDealOrgNo = ""; //거래번호(원거래번호)
    public String resAppNo = ""; //승인번호
    public String resTPKDCC = ""; //F1 거리구분이사용하지않음 KEY교환이없으므로 TPK DCC(환율정보)
    public String resTMK = ""; //F1 거리구분이사용용하지않음 KEY교환이없으므로 TMK
    public String resCardCompCode = ""; //신용카드사코드
    public String resCardCompName = ""; //카드사명
    public String resMarketNo = ""; //SAM 가맹점번호
    public String resCompName = ""; //gs default
    public String resScreenCtrlCode = ""; //화면제어코드
    public String resScreenSign = ""; //화면결재부호
    public String resAppCashAmt = ""; //현금승인액  현금영수증 = 백단위 콤마, 일반금액 원단위, -금액 처리
    public String resNotice = ""; //단말기프린터 NOTICE 영역 , 사인패드 FREE TEXT
    public String resDealNo = ""; //응답단말기은 예외 S1거래의 경우 거래일련번호 KEY를 수신
    public String resBonusNo = ""; //응답단말기은 예외 S1거래의 경우 보너스  KEY를 수신
    public String resDSCYN = ""; //은 예외 S1거래의 경우 DSC KEY를 수신
    public String resCardNO = ""; //바코드 RF 응답전문
    public String resYYYMMChkNo = ""; //부분취소한도 승인거래 응답전문
    public String resMsg1 = ""; //영수증 메세지(거래)
    public String resMsg2 = ""; //바코드(결제종류 + 금액 + 일자 + 거래번호 + 가맹점번호 + 거래구분코드)

    public String resDongulSKTInfo = ""; //동글 SKT정보(전화번호 8자리)


    /**
     * Clears every field back to "". A field added above but not here keeps the last response's
     * value into the next one.
     */
    public void reset() {
        resPacketGubun = ""; //패킷코드
        resDealCtrlCode = ""; //거래구분
        resPayIndex = ""; //결재유형
        resDealUniqNo = ""; //단말기일련번호 + 일자 + 승인거래번호 = 신용카드거래 유니크넘버
        resTerminalCode = ""; //단말기번호
        resTerminalNo = "";
        resStatsCode = ""; //조회구분(0 : POS, 1 : VAN), 거래상태구분(0 : 승인거래, 1 : 취소거래)
        resCompCode = ""; //기관코드
        resCompUniqNo = ""; //기관유니크넘버
        resAppDate = ""; //서버일자
        resDealOrgNo = ""; //거래번호(원거래번호)
        resAppNo = ""; //승인번호
        resTPKDCC = ""; //F1 거리구분이사용하지않음 KEY교환이없으므로 TPK DCC(환율정보)
        resTMK = ""; //F1 거리구분이사용용하지않음 KEY교환이없으므로 TMK
        resCardCompCode = ""; //신용카드사코드
        resCardCompName = ""; //카드사명
        resMarketNo = ""; //SAM 가맹점번호
        resCompName = ""; //gs default
        resScreenCtrlCode = ""; //화면제어코드
        resScreenSign = ""; //화면결재부호
        resAppCashAmt = ""; //현금승인액  현금영수증 = 백단위 콤마, 일반금액 원단위, -금액 처리
        resNotice = ""; //단말기프린터 NOTICE 영역
        resDealNo = ""; //은 예외 S1거래의 경우 거래일련번호 KEY를 수신
        resBonusNo = ""; //은 예외 S1거래의 경우 보너스  KEY를 수신
        resDSCYN = ""; //은 예외 S1거래의 경우 DSC KEY를 수신
        resCardNO = ""; //바코드 RF 응답전문
        resYYYMMChkNo = ""; //부분취소한도 승인거래 응답전문
        resMsg1 = ""; //영수증 메세지(거래)
        resMsg2 = ""; //바코드(결제종류 + 금액 + 일자 + 거래번호 + 가맹점번호 + 거래구분코드)
        resDongulSKTInfo = "";
    }

}
