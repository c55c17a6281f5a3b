package kr.dratelix.java.van;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.dratelix.java.common.DataUtil;
import kr.dratelix.java.crypto.CryptoDES;
import kr.dratelix.java.crypto.EncoderBase64;
import kr.dratelix.java.exception.ErrInfo;

/**
 * 인증 응답용  Sign Data 생성기
 */
public class SignPAD {
    public static final int M_ENC_TYPE__NONE    = 0x00;         // ENCODING 기능 없음.
    public static final int M_ENC_TYPE__BASE64  = 0x01;         // BASE64 ENCODING.
    public static final int M_ENC_TYPE__ESCAPE  = 0x02;         // 특수문자는 '#' 이후 0x40 XOR.

    public ErrInfo m_errInfo = new ErrInfo(VanRes.class, null, null, null);
    private final byte[] m_baSignData;                          // 서명 원본 데이터
    private byte[] m_baSignDataGen;                             // 가공되는 Sign Data
    private byte[] m_baHashVal;

    /**
     * 생성자
     * @param p_baSignData      서명한 내용
     */
    public SignPAD(byte[] p_baSignData) {
        m_baSignData = p_baSignData;
        m_baSignDataGen = null;
        m_baHashVal = null;
    }

    public boolean createSignData(byte[] p_baKey, int p_nEncType, boolean p_bDoHash) {
        boolean bIsSucc = true;

        if ( bIsSucc ) { bIsSucc = compressSignData(); }
        if ( bIsSucc ) { bIsSucc = encryptDES(p_baKey); }
        if ( bIsSucc ) { bIsSucc = encodingSignData(p_nEncType); }
        if ( bIsSucc && p_bDoHash ) { bIsSucc = hashSignData(p_baKey); }

        return bIsSucc;
    }

    /**
     * 생성된 데이터 리턴
     * @return  Data
     */
    public byte[] getSignData() {
        return m_baSignDataGen;
    }

    /**
     * 생성된 해시 이진값 리턴
     * @return  Hash 값
     */
    public byte[] getHashValue() {
        return m_baHashVal;
    }

    /**
     * Data 압축
     * @return  성공 여부
     */
    private boolean compressSignData() {
        byte[] baCompData = new byte[2048];
        int nLen;   // baCompData 인덱스
        int nCnt;   // 연속된 00 갯수
        byte bOld;  // 과거 데이터
        byte bNew;  // 신규 데이터(처리중인 데이터)
        int nInx;
        int nStart;
        boolean bIsSucc = true;

        bOld = m_baSignData[0];
        nLen = nCnt = 0;
        nStart = 3;
        for (nInx = 0; nInx < 1024; nInx++) {
            bNew = m_baSignData[(nInx % 64) * 16 + (nInx / 64)];

            if ( bNew == 0 ) {   // 00 에 대한 처리.
                if ( nCnt == 0xFF ) {
                    baCompData[nStart + nLen++] = bOld;
                    baCompData[nStart + nLen++] = (byte)nCnt;
                    nCnt = 1;

                    if ( nLen >= 1024 ) {
                        break;
                    }
                }
                else {  nCnt++; }
            }
            else {  // 일반 문자에 대한 처리
                if ( nInx != 0 && bOld == 0 ) {  // 압축된 문자가 출력 되어야 하면...
                    baCompData[nStart + nLen++] = bOld;
                    baCompData[nStart + nLen++] = (byte)nCnt;

                    if ( nLen >= 1024 ) {
                        break;
                    }
                }

                baCompData[nStart + nLen++] = bNew;
                nCnt = 0;

                if ( nLen >= 1024 ) {
                    break;
                }
            }

            bOld = bNew;
        }

        if ( nCnt > 0 ) {   // Buffer 의 마지막 연속 문자 처리
            baCompData[nStart + nLen++] = bOld;
            baCompData[nStart + nLen++] = (byte)nCnt;
        }

        // Buffer Size 가 모자라면 압축하지 않은 원본 데이터로...
        if ( nLen >= 1024 ) {
            System.arraycopy(m_baSignData, 0, baCompData, 3, 1024);
            nLen = 1024;
        }

        nLen += 3;  // 헤더 반영
        baCompData[0] = (byte)(nLen % 256);
        baCompData[1] = (byte)(nLen / 256);
        baCompData[2] = 16;
        int nAddLen = ( 8 - nLen % 8 ) % 8;  // DES 를 위한 Filing...
        m_baSignDataGen = DataUtil.regenByteArray(baCompData, nLen + nAddLen, nLen);

        if ( m_baSignDataGen == null ) {
            bIsSucc = false;
            m_errInfo.setErrInfo("VS01", null, "\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd DATA\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd - \ufffd\u07b8\ufffd \ufffd\ufffd\ufffd\ufffd");
        }
        else {  // 마지막 패딩 데이터 추가.
            for (nInx = 0; nInx < nAddLen; nInx++) {
                m_baSignDataGen[nLen + nInx] = 0;
            }
        }

        return bIsSucc;
    }

    /**
     * 인증 응답 전문용 DATA 생성 (서명하기 위한 단계에서 직전 )
     * @return  성공 여부
     */
    private boolean encryptDES(byte[] p_baKey) {
        CryptoDES cryptoDES;
        int nInx;
        boolean isSucc = true;
        byte[] baSrc;

        try {
            cryptoDES = new CryptoDES(p_baKey);
            baSrc = new byte[8];

            for (nInx = 0; nInx < m_baSignDataGen.length; nInx += 8) {
                System.arraycopy(m_baSignDataGen, nInx, baSrc, 0, 8);
                System.arraycopy(cryptoDES.encrypt(baSrc), 0, m_baSignDataGen, nInx, 8);
            }
        }
        catch (Exception ex) {
            isSucc = false;
            m_errInfo.setErrInfo("VS02", null, "\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd DATA\ufffd\ufffd \ufffd\ufffd\u0223\u022d \ufffd\u03f4\ufffd \ufffd\ufffd\ufffd\ufffd Exception("+ ex.toString() +") \ufffd\u07fb\ufffd");
        }

        return isSucc;
    }

    /**
     * 생성된 서명 데이터에 대한 인코딩 처리.(서명하기 위한 단계에서 직전 )
     * @return  성공 여부
     */
    private boolean encodingSignData(int p_nEncType) {
        boolean bIsSucc = true;

        switch (p_nEncType) {
            case M_ENC_TYPE__NONE : {
                // 아무것도 안함.
                break;
            }
            case M_ENC_TYPE__BASE64 : {
                // base64 encoding
                bIsSucc = encodingSignDataUsingBase64();
                break;
            }
            case M_ENC_TYPE__ESCAPE : {
                // 아스키 방식으로
                bIsSucc = encodingSignDataUsignEscape();
                break;
            }
            default : {
                bIsSucc = false;
                m_errInfo.setErrInfo("VS03", null, "\ufffd\ufffd\ufffd\u06b5\ufffd \ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd  \ufffd\u07f8\ufffd \ufffd\u01fe\ufffd\ufffd\ufffd\u03f4\ufffd.");
                break;
            }
        }

        return bIsSucc;
    }

    /**
     * 생성된 서명 데이터에 대한 base64 인코딩 처리.(서명하기 위한 단계에서 직전 )
     * @return  성공 여부
     */
    private boolean encodingSignDataUsingBase64() {
        boolean bIsSucc = true;

        m_baSignDataGen = EncoderBase64.encode(m_baSignDataGen);

        if (m_baSignDataGen == null) {
            bIsSucc = false;
            m_errInfo.setErrInfo("VS03", null, "\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd DATA\ufffd\ufffd \ufffd\ufffd\ufffd\u06b5\ufffd\ufffd\u03f4\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd - \ufffd\u07b8\ufffd \ufffd\ufffd\ufffd\ufffd");
        }

        return bIsSucc;
    }

    /**
     * 생성된 서명 데이터에 대한 Escape 인코딩 처리.(서명하기 위한 단계에서 직전 )
     * @return  성공 여부
     */
    private boolean encodingSignDataUsignEscape() {
        byte[] baTmp = new byte[m_baSignDataGen.length * 2];
        int nInxS;
        int nInxD = 0;
        boolean bIsSucc = true;

        for (nInxS = 0; nInxS < m_baSignDataGen.length; nInxS++) {
            if ( m_baSignDataGen[nInxS] < 0x20 || m_baSignDataGen[nInxS] == 0x23 ) {    // 특수문자 인가 ?
                baTmp[nInxD++] = 0x23;
                baTmp[nInxD++] = (byte)(m_baSignDataGen[nInxS] ^ 0x40);
            }
            else {  baTmp[nInxD++] = m_baSignDataGen[nInxS]; }
        }
        m_baSignDataGen = DataUtil.regenByteArray(baTmp, nInxD);

        if ( m_baSignDataGen == null ) {
            bIsSucc = false;
            m_errInfo.setErrInfo("VS03", null, "\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd DATA\ufffd\ufffd \ufffd\ufffd\ufffd\u06b5\ufffd\ufffd\u03f4\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\u07fb\ufffd\ufffd\u03ff\ufffd\ufffd\ufffd\ufffd\u03f4\ufffd - \ufffd\u07b8\ufffd \ufffd\ufffd\ufffd\ufffd");
        }

        return bIsSucc;
    }

    /**
     * 생성된 서명 데이터에 대한 해시 처리. (직전 다음 절차는 서명)
     * @return  성공 여부
     */
    private boolean hashSignData(byte[] p_baKey) {
        byte[] baTmp = new byte[p_baKey.length + m_baSignDataGen.length];
        MessageDigest hashMD5;
        boolean bIsSucc = true;

        System.arraycopy(p_baKey, 0, baTmp, 0, p_baKey.length);
        System.arraycopy(m_baSignDataGen, 0, baTmp, p_baKey.length, m_baSignDataGen.length);

        try {
            hashMD5 = MessageDigest.getInstance("MD5");
            hashMD5.reset();
            hashMD5.update(baTmp);
            m_baHashVal = hashMD5.digest();
        }
        catch (NoSuchAlgorithmException e) {
            m_baHashVal = null;
            bIsSucc = false;
            m_errInfo.setErrInfo("VS04", null, "MD5 Hash \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u02be\u04bd\ufffd\ufffd\u03f4\ufffd.");
        }

        return bIsSucc;
    }

    // --------------------------------- Error 정보 조회 관련 메소드 ----------------------------------
    /**
     * [동작 상태 정보 조회... 오류 코드 값 조회.]
     * 
     * @return 동작 수행 상태 오류 코드
     */
    public String getErrCD() {
    		return m_errInfo.getErrCD();
    }
        
    /**
     * [동작 상태 정보 조회... 오류 메시지(짧은) 조회.]
     * @return 동작 수행 상태 오류에 대한 짧은 메시지
     */
    public String getErrMsg() {
        	return m_errInfo.getErrMsg();
    }
            
    /**
     * [동작 상태 정보 조회... 오류 메시지(상세) 조회.]
     * @return 동작 수행 상태 오류에 대한 상세 메시지 리턴.
     */
    public String getDebugMsg() {
        return m_errInfo.getDebugMsg();
    }
            
    /**
     * [동작 상태 정보 조회... 오류 모두 조회.]
     * @return 동작 수행 시 오류에 대한 전체 정보를 리턴한다. ex) 오류코드/오류메시지/상세 오류 메시지
     */
    public String getErrInfo() {
        return new StringBuilder().append(m_errInfo.getErrCD()).append("/").append(m_errInfo.getErrMsg()).append("/").append(m_errInfo.getDebugMsg()).toString();
    }
}
