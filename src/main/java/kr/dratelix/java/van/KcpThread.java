package kr.dratelix.java.van;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import kr.dratelix.java.exception.ErrInfo;
import kr.dratelix.java.exception.KcpGenException;

/**
 * <pre>
 *
 * 1. 개요 : KCP Agent
 * 2. 처리내용 : KCP Agent를 이용해서 KCP Server와 데이타를 주고 받는다.
 * 
 * </pre>
 */

class KcpThread implements Runnable {
	public static final int SEND_DATA = 0x02;
	public static final int WAIT_ACK = 0x03;
	public static final int WAIT_ENQ = 0x01;
	public static final int RECV_DATA = 0x04;
	public static final int WAIT_EOT = 0x05;
	public static final int EXIT = 0x09;
	public static final int COEXIT = 0x0A;

	/** Connect Timeout */
	private int m_nConnTimeoutMillSec = 10000;
	/** recv Timeout */
	private int m_nRcvTimeoutMillSec = 15000;
	private int m_nCatACKTimeoutMillsec = 5000;
	private int m_nCatResTimeoutMillsec = 60000;
	/** PK Opertaion Buffer Size */
	public static final int M_MAX_PK_SIZE = 0x8000;

	private static final int M_DEF_TIMEOUT__CONN = 10000;
	private static final int M_DEF_TIMEOUT__RCV = 15000;
	private static final int M_DEF_TIMEOUT__CAT__ACKRCV = 5000;
	private static final int M_DEF_TIMEOUT__CAT__RESRCV = 60000;

	/** Packet Constants */
	public static final byte M_PK_CTRL__STX = 0x02;
	public static final byte M_PK_CTRL__ETX = 0x03;
	public static final byte M_PK_CTRL__EOT = 0x04;
	public static final byte M_PK_CTRL__ENQ = 0x05;
	public static final byte M_PK_CTRL__ACK = 0x06;
	public static final byte M_PK_CTRL__NAK = 0x15;
	public static final byte M_PK_CTRL__FS = 0x1C;
	public static final byte M_PK_CTRL__A1 = (byte) 0xA1;
	public static final byte M_PK_CTRL__BC = (byte) 0xBC;
	public static final byte M_DATA_TYPE_I = 0x49;
	public static final byte M_DATA_TYPE_S = 0x53;
	public static final byte M_FIELD_TYPE__FIX = 0x46;
	public static final byte M_FIELD_TYPE__VAR = 0x56;

	public static final int M_PK_TYPE__REQ = 1;
	public static final int M_PK_TYPE__RES = 2;

	/** KCP Socket */
	private Socket m_sockTx = null;
	private InputStream m_streamIn = null;
	private OutputStream m_streamOut = null;
	
	private byte[] gRcvBuf = null;
	private byte[] baLRC = null;
	private int nRecvLn = 0;

	private ErrInfo m_errInfo = new ErrInfo(VanRes.class, null, null, null);
	public String p_StrSvrIp = null;
	public int p_nPortNo = 0;
	public byte[] p_byReqData = null;
	public byte[] p_byResData = null;

	public KcpThread(String p_strIP, int i_nPort, byte[] strReqData) {
		p_StrSvrIp = p_strIP;
		p_nPortNo = i_nPort;
		p_byReqData = strReqData;
	}

	public byte[] getRecvData() {

		return p_byResData;
	}

	@Override
	public void run() {
		p_byResData = KCPDataCommuni(p_StrSvrIp, p_nPortNo, p_byReqData);
	}
	/** KCP 통신 */
	public byte[] KCPDataCommuni(String strSvrIp, int iSvrPort, byte[] bySvrReqbuf) {

		byte[] strtmpReq = new byte[2048];

		byte[] baAckEot = new byte[2];
		byte[] baNak = new byte[1];
		byte[] baMsgType = new byte[4];
		byte[] baResp_Code = new byte[4];
		byte[] baCoChkMsg = {};
		byte[] batmpRes = new byte[1024];

		byte[] strRet = null;

		m_sockTx = null;
		m_streamIn = null;
		m_streamOut = null;
		int status_co = 0;

		int nSendDataLn = 0;
		int nRecvDataLn = 0;
		String strMsgType = "";
		int retry = 0;
		/** 통신 관련 */
		try {
			SocketAddress addrSvr = new InetSocketAddress(strSvrIp, iSvrPort);
			/** 1. 소켓 만들기 */
			m_sockTx = new Socket();

			if (m_sockTx == null) {
				clear();
				strRet = "Scoket Start Error".getBytes();
				return strRet;
			}
			/** 2. 접속하기 */
			m_sockTx.connect(addrSvr, m_nConnTimeoutMillSec);
			m_sockTx.setSoTimeout(m_nRcvTimeoutMillSec);

			if (m_sockTx == null) {// 소켓 생성 안됨
				clear();
				strRet = "Open Socket Error".getBytes();
				return strRet;
			} else {
				// 입출력 스트림 생성
				m_streamIn = m_sockTx.getInputStream();
				m_streamOut = m_sockTx.getOutputStream();
			}
			/** 3. 사용자 부를 송신하기 */
			int status = WAIT_ENQ;
			while (status != EXIT) {
				switch (status) {
					case WAIT_ENQ: {
						boolean bIsSucc = false;
						bIsSucc = KCPReadFromHostEnq();
						if (!bIsSucc) {
							clearSocket();
							strRet = "WAIT ENQ ERROR".getBytes();
							return strRet;
						}
						if (bIsSucc) {
							status = SEND_DATA;
						}
						break;
					}
					case SEND_DATA: {
						nSendDataLn = bySvrReqbuf.length;
						strtmpReq = new byte[nSendDataLn + 1];

						for (int i = 0; i < nSendDataLn; i++)
							strtmpReq[i] = bySvrReqbuf[i];

						// LRC byte Field OR CTRL.LRC_BYTE
						byte cSrcLRC = calculateLRC(bySvrReqbuf, nSendDataLn);

						strtmpReq[nSendDataLn] = cSrcLRC;
						nSendDataLn = nSendDataLn + 1;

						boolean bIsSucc = false;
						bIsSucc = Send2Host(strtmpReq, nSendDataLn);
						if (!bIsSucc) {
							strRet = "SEND_DATA FAIL".getBytes();
							return strRet;
						}
						status = RECV_DATA;
						System.arraycopy(strtmpReq, 6, baMsgType, 0, 4);
						break;
					}
					case RECV_DATA: {
						if (!KCPReadFromHost()) {
							clear();
							strRet = "RECV_DATA ERROR".getBytes();
							return strRet;
						}

						// NAK 수신 시 재전송
						if (gRcvBuf[0] == M_PK_CTRL__NAK) {
							if (retry++ >= 3) {
								String strCoMsg = "NAK RECV_DATA FAIL-END";
								clearSocket();
								strRet = strCoMsg.getBytes("EUC-KR");
								return strRet;
							}
							status = SEND_DATA;
							break;
						}

						// 수신 데이터 LRC 검증
						nRecvDataLn = nRecvLn;
						if (nRecvDataLn > batmpRes.length) {
							clear();
							strRet = "RECV_DATA ERROR".getBytes();
							return strRet;
						}

						for (int i = 0; i < nRecvDataLn; i++)
							batmpRes[i] = gRcvBuf[i];

						byte cRecvLRC = calculateLRC(batmpRes, nRecvDataLn);
						if (cRecvLRC != baLRC[0]) {
							if (retry++ >= 3) {
								clear();
								strRet = "LRC CHECK ERROR".getBytes();
								return strRet;
							}
							baNak[0] = M_PK_CTRL__NAK;
							Send2Host(baNak, baNak.length);
							status = RECV_DATA;
							break;
						}
						/** 4. KCP 서버에 ACK/EOT 보내기 */
						baAckEot[0] = M_PK_CTRL__ACK;
						baAckEot[1] = M_PK_CTRL__EOT;

						boolean bIsSucc = true;
						bIsSucc = Send2Host(baAckEot, baAckEot.length);
						if (!bIsSucc) {
						}

						System.arraycopy(batmpRes, 12, baResp_Code, 0, 4);
						String strResp_Code = new String(baResp_Code);

						// 승인전문에서 응답코드 검색
						if (!strResp_Code.equals("0000")) {
							status = EXIT;
							strRet = Arrays.copyOf(batmpRes, nRecvDataLn);
							break;
						}

						strMsgType = new String(baMsgType);

						// 망취소 가능한 전문만 검색
						if (!strMsgType.equals("1100") && !strMsgType.equals("1103") && !strMsgType.equals("1104")
								&& !strMsgType.equals("1105") && !strMsgType.equals("1106")
								&& !strMsgType.equals("7100") && !strMsgType.equals("7107")
								&& !strMsgType.equals("7400") && !strMsgType.equals("7407")
								&& !strMsgType.equals("1900") && !strMsgType.equals("1904")
								&& !strMsgType.equals("5400") && !strMsgType.equals("5100")
								&& !strMsgType.equals("5200") && !strMsgType.equals("7600")
								&& !strMsgType.equals("7607")) {
							status = EXIT;
							strRet = Arrays.copyOf(batmpRes, nRecvDataLn);
							break;
						}

						status = WAIT_EOT;
						break;
					}
					case WAIT_EOT: {
						if (KCPReadFromHostEot()) {
							status = EXIT;
							strRet = Arrays.copyOf(batmpRes, nRecvDataLn);
						} else {
							status = EXIT;
							status_co = COEXIT;
						}
						break;
					}
				}
			}
			clear();// 나와서 소켓 종료

			if (status_co == COEXIT) {
				// 망취소 재요청
				baCoChkMsg = SendNetCancel(strSvrIp, iSvrPort, strtmpReq, nSendDataLn, batmpRes, nRecvDataLn,
						strMsgType);

				String strCoChkMsg = new String(baCoChkMsg);
				// ACK 수신시 원승인 및 망취소 프로세스 정상종료
				if (strCoChkMsg.equals("ACK")) {
					// 신용승인건 검색
					if (strMsgType.equals("1100") || strMsgType.equals("1103") || strMsgType.equals("1104")
							|| strMsgType.equals("1105") || strMsgType.equals("1106") || strMsgType.equals("1205")) {

						String strCoMsg = "신용 망취소 완료";
						strRet = strCoMsg.getBytes("EUC-KR");
					}
					// 현금영수증 승인건 검색
					else if (strMsgType.equals("7100") || strMsgType.equals("7107") || strMsgType.equals("7600")
							|| strMsgType.equals("7607")) {

						String strCoMsg = "현금 망취소 완료";
						strRet = strCoMsg.getBytes("EUC-KR");
					}
					// Payback승인건 검색
					else if (strMsgType.equals("1900") || strMsgType.equals("1904")) {

						String strCoMsg = "PayBack망취소 완료";
						strRet = strCoMsg.getBytes("EUC-KR");
					}
					// 포인트 승인건 검색
					else if (strMsgType.equals("5100") || strMsgType.equals("5400") || strMsgType.equals("5200")) {

						String strCoMsg = "포인트 망취소 완료";
						strRet = strCoMsg.getBytes("EUC-KR");
					} else {
						String strCoMsg = "기타 망취소 완료";
						strRet = strCoMsg.getBytes("EUC-KR");
					}
				} else {
					String strCoMsg = "망취소 실패";
					strRet = strCoMsg.getBytes("EUC-KR");
				}
			}
		} catch (SocketTimeoutException e) {
			clear();
			strRet = "TIMEOUT".getBytes();
		} catch (ConnectException e) {
			clear();
			strRet = "Conectfail".getBytes();
		} catch (IOException e) {
			clear();
			strRet = "Socket Create Fail".getBytes();
		} catch (IllegalThreadStateException e) {
			clear();
			e.printStackTrace();
		} catch (Exception e) {
			clear();
			e.printStackTrace();
		}
		return strRet;
	}
	/**
	 * <pre>
	 * 
	 * 1. 개요 : 접속된 KCP Agent에게 망취소 요청
	 * 2. 처리내용 : KCP Server 망취소 요청후 응답 
	 * 
	 * </pre>
	 * 
	 * @param strSvrIP
	 * @param nSvrPort
	 * @param baReqMsg
	 * @param nReqMsgLn
	 * @param baResMsg
	 * @param nResMsgLn
	 * @param strMsgType
	 * @return 망취소 결과
	 */

	private byte[] SendNetCancel(String strSvrIP, int nSvrPort, byte[] baReqMsg, int nReqMsgLn, byte[] baResMsg,
			int nResMsgLn, String strMsgType) {
		m_sockTx = null;
		m_streamIn = null;
		m_streamOut = null;
		int retry = 0;

		byte[] baCoReqMsg = MakeNetCoMsg(baReqMsg, nReqMsgLn, baResMsg, nResMsgLn, strMsgType);
		if (baCoReqMsg == null) {
			return "SEND_DATA FAIL".getBytes();
		}

		try {
			SocketAddress addrSvr = new InetSocketAddress(strSvrIP, nSvrPort);
			m_sockTx = new Socket();
			if (m_sockTx == null) {
				clearSocket();
				baCoReqMsg = "Scoket Start Error".getBytes();
				return baCoReqMsg;
			}
			m_sockTx.connect(addrSvr, 5000);
			m_sockTx.setSoTimeout(10000);
			if (m_sockTx == null) {
				clear();
				baCoReqMsg = "Open Socket Error".getBytes();
				return baCoReqMsg;
			} else {
				m_streamIn = m_sockTx.getInputStream();
				m_streamOut = m_sockTx.getOutputStream();
			}
			int status = WAIT_ENQ;
			while (status != EXIT) {
				switch (status) {
					case WAIT_ENQ: {
						boolean bIsSucc = false;
						bIsSucc = KCPReadFromHostEnq();
						if (!bIsSucc) {
							clear();
							baCoReqMsg = "WAIT ENQ ERROR".getBytes();
							return baCoReqMsg;
						}
						if (bIsSucc) {
							status = SEND_DATA;
						}
						break;
					}
					case SEND_DATA: {
						boolean bIsSucc = Send2Host(baCoReqMsg, baCoReqMsg.length);
						if (!bIsSucc) {
							clear();
							baCoReqMsg = "SEND_DATA FAIL".getBytes();
							return baCoReqMsg;
						}
						status = RECV_DATA;
						break;
					}
					case RECV_DATA: {
						if (!KCPReadFromHost()) {
							clear();
							baCoReqMsg = "RECV_DATA ERROR".getBytes();
							return baCoReqMsg;
						}
						if (gRcvBuf[0] == M_PK_CTRL__NAK) {
							if (retry++ >= 3) {
								clear();
								baCoReqMsg = "LRC CHECK ERROR".getBytes();
								return baCoReqMsg;
							}
							status = SEND_DATA;
						} else if (gRcvBuf[0] == M_PK_CTRL__ACK) {
							String strCoMsg = "ACK";
							baCoReqMsg = strCoMsg.getBytes();
							status = EXIT;
						}
						break;
					}
				}
			}
		} catch (SocketTimeoutException e) {
			clear();
			baCoReqMsg = "TIMEOUT".getBytes();
			return baCoReqMsg;
		} catch (ConnectException e) {
			clear();
			String strCoMsg = "망취소 Conect ";
			try {
				baCoReqMsg = strCoMsg.getBytes("EUC-KR");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			return baCoReqMsg;
		} catch (IOException e1) {
			e1.printStackTrace();
			clear();
			String strCoMsg = "망취소 실패";
			try {
				baCoReqMsg = strCoMsg.getBytes("EUC-KR");
			} catch (UnsupportedEncodingException es_t) {
				es_t.printStackTrace();
			}
			return baCoReqMsg;
		}
		clear();
		return baCoReqMsg;
	}

	/**
	 * <pre>
	 * 
	 * 1. 개요 : 구간별 전문생상
	 * 2. 처리내용 : 구간별 전문 생산
	 * 
	 * </pre>
	 * 
	 * @param byReqMsg
	 * @param nReqMsgLn
	 * @param byResMsg
	 * @param nResMsgLn
	 * @param strMsgType
	 * @return byCoMsg[]
	 */
	private byte[] MakeNetCoMsg(byte[] byReqMsg, int nReqMsgLn, byte[] byResMsg, int nResMsgLn, String strMsgType) {
		byte[] baCoMsg = new byte[2048];
		String strReqMsg = new String(byReqMsg);
		String[] strbaReqMsg = strReqMsg.split("\u001C", nReqMsgLn);

		String strResMsg = new String(byResMsg);
		String[] strbaResMsg = strResMsg.split("\u001C", nResMsgLn);

		int nMsgType = Integer.parseInt(strMsgType);

		switch (nMsgType) {
			// 신용거래
			case 1100:
			case 1103:
			case 1104:
			case 1105:
			case 1106:
			case 1200:
			case 1205: {
				// 정상건이 아니면 취소처리 하지 않음
				if (!strbaResMsg[1].equals("0000")) {
					String strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}

				String strNetCoMsg = strbaReqMsg[0];
				strNetCoMsg += "\u001C";
				strNetCoMsg += "1109";
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[2];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[3];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[4];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[5];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[6];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[7];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[8];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[9];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[6].substring(0, 6);
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[8];
				strNetCoMsg += "\u001C";
				strNetCoMsg += "\u0003";

				byte[] baCoParsingMsg = strNetCoMsg.getBytes();

				int nNetCoMsgLn = strNetCoMsg.length();
				for (int i = 0; i < nNetCoMsgLn; i++)
					baCoMsg[i] = baCoParsingMsg[i];

				byte cSrcLRC = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
				baCoMsg[nNetCoMsgLn] = cSrcLRC;
				baCoMsg = Arrays.copyOf(baCoMsg, nNetCoMsgLn + 1);

				break;
			}
			// 포인트
			case 5100:
			case 5200:
			case 5400: {
				// 정상건이 아니면 취소처리 하지 않음
				if (!strbaResMsg[1].equals("0000")) {
					String strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}

				String strNetCoMsg = strbaReqMsg[0];
				strNetCoMsg += "\u001C";

				if (nMsgType == 5100) {
					strNetCoMsg += "5109";
				} else if (nMsgType == 5400) {
					strNetCoMsg += "5409";
				} else if (nMsgType == 5200) {
					strNetCoMsg += "5209";
				}

				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[2];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[3];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[4];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[5];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[6];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[7];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[8];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[9];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[7].substring(0, 6);
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[9];
				strNetCoMsg += "\u001C";
				strNetCoMsg += "\u0003";

				byte[] baCoParsingMsg = strNetCoMsg.getBytes();

				int nNetCoMsgLn = strNetCoMsg.length();
				for (int i = 0; i < nNetCoMsgLn; i++)
					baCoMsg[i] = baCoParsingMsg[i];

				byte cSrcLRC = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
				baCoMsg[nNetCoMsgLn] = cSrcLRC;
				baCoMsg = Arrays.copyOf(baCoMsg, nNetCoMsgLn + 1);

				break;
			}
			// 현금영수증
			case 7100:
			case 7107:
			case 7600:
			case 7607:
			case 7400:
			case 7407: {
				// 정상건이 아니면 취소처리 하지 않음
				if (!strbaResMsg[1].equals("0000")) {
					String strCoMsg = "정상건 아님";
					try {
						baCoMsg = strCoMsg.getBytes("EUC-KR");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}

				String strNetCoMsg = strbaReqMsg[0];
				strNetCoMsg += "\u001C";

				if (nMsgType == 7100 || nMsgType == 7107 || nMsgType == 7400 || nMsgType == 7407) {
					strNetCoMsg += "7109";
				} else if (nMsgType == 7600 || nMsgType == 7607) {
					strNetCoMsg += "7609";
				}

				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[2];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[3];
				strNetCoMsg += "\u001C";
				// track2 data
				if (nMsgType == 7107 || nMsgType == 7108 || nMsgType == 7607 || nMsgType == 7608) {
					String strTmpInfo = strbaReqMsg[4];
					try {
						String strInfoData = CryptTrack2Data.cryptCard_KCP_Cash(strTmpInfo, 2);
						strNetCoMsg += strInfoData;
					} catch (KcpGenException e) {
						e.printStackTrace();
						return null;
					}
				}
				strNetCoMsg += "\u001C";
				strNetCoMsg += "\u001C";
				strNetCoMsg += String.format("%02d", Integer.parseInt(strbaReqMsg[5]));
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[6];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[7];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaReqMsg[8];
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[2].substring(0, 6);
				strNetCoMsg += "\u001C";
				strNetCoMsg += strbaResMsg[4];
				if (nMsgType == 7600 || nMsgType == 7607) {
					strNetCoMsg += "\u001C";
					strNetCoMsg += "01";
				}
				strNetCoMsg += "\u001C";
				strNetCoMsg += "\u0003";

				byte[] baCoParsingMsg = strNetCoMsg.getBytes();

				int nNetCoMsgLn = strNetCoMsg.length();

				for (int i = 0; i < nNetCoMsgLn; i++)
					baCoMsg[i] = baCoParsingMsg[i];

				byte cSrcLRC = calculateLRC(strNetCoMsg.getBytes(), nNetCoMsgLn);
				baCoMsg[nNetCoMsgLn] = cSrcLRC;
				baCoMsg = Arrays.copyOf(baCoMsg, nNetCoMsgLn + 1);

				break;
			}
			// 망취소 전문을 만들지 않는 거래(PayBack 1900/1904)는 보내지 않는다
			default:
				return null;
		}
		return baCoMsg;
	}

	private boolean KCPReadFromHostEnq() {
		boolean bIsSucc = true;
		int nRcvLen = 0, nLen = 0;
		byte[] baEnq = new byte[3];
		try {
			int nLmt = 5;
			while (true) {
				nLen = m_streamIn.available();

				if (nLen > 0) {
					break;
				}
				if (nLmt-- == 0) {
					break;
				}
				Thread.sleep(300);
			}
			if (nLen <= 0) {
				bIsSucc = false;
			}
			if (bIsSucc) {
				m_streamIn.read(baEnq, nRcvLen, nLen);
				// ENQ 수신 확인
				if (baEnq[0] == M_PK_CTRL__ENQ) {
					// 정상응답
					return true;
				}
				bIsSucc = false;
			}
		} catch (Exception e) {
			bIsSucc = false;
			e.printStackTrace();
		}
		return bIsSucc;
	}

	private boolean KCPReadFromHost() {
		boolean bIsSucc = true;
		int nLen = 0, nPKLen = 0;
		byte[] SocketRxBuffer = new byte[4096];
		int nLmt = 310;
		baLRC = new byte[1];
		try {
			while (true) {
				nLen = m_streamIn.available();

				if (nLen > 0) {
					break;
				}
				if (nLmt-- == 0) {
					break;
				}
				Thread.sleep(30);
			}
			if (nLen <= 0) {
				return false;
			}
			if (bIsSucc) {
				nPKLen += m_streamIn.read(SocketRxBuffer, nPKLen, nLen);
				while (SocketRxBuffer[0] == M_PK_CTRL__STX && nPKLen < SocketRxBuffer.length
						&& !(nPKLen > 1 && SocketRxBuffer[nPKLen - 2] == M_PK_CTRL__ETX)) {
					int nRead = m_streamIn.read(SocketRxBuffer, nPKLen, SocketRxBuffer.length - nPKLen);
					if (nRead < 0) {
						clear();
						return false;
					}
					nPKLen += nRead;
				}

				// ETX 뒤의 LRC 추출
				if ((nPKLen > 0 && SocketRxBuffer[nPKLen - 1] == M_PK_CTRL__ETX)
						|| (nPKLen > 1 && SocketRxBuffer[nPKLen - 2] == M_PK_CTRL__ETX)) {
					baLRC[0] = SocketRxBuffer[nPKLen - 1];
				}
				nRecvLn = nPKLen;
				gRcvBuf = new byte[nPKLen];

				for (int i = 0; i < nPKLen; i++)
					gRcvBuf[i] = SocketRxBuffer[i];
			}
		} catch (InterruptedException e) {
			clear();
			return false;
		} catch (Exception e) {
			clear();
			return false;
		}
		return bIsSucc;
	}

	private boolean Send2Host(byte[] baReqData, int baReqLen) {
		boolean bIsSucc = true;
		try {
			if (baReqData == null) {
				clear();
				bIsSucc = false;
			} else {
				m_streamOut.write(baReqData, 0, baReqLen);
			}
		} catch (Exception e) {
			e.printStackTrace();
			clear();
			return false;
		}
		return bIsSucc;
	}

	private boolean KCPReadFromHostEot() {
		boolean bIsSucc = true;
		int nLen = 0;
		byte[] baEot = new byte[3];
		try {
			int nLmt = 2;
			while (true) {
				try {
					nLen = m_streamIn.available();
				} catch (Exception e) {
					return false;
				}
				if (nLen > 0) {
					break;
				}
				if (nLmt-- == 0) {
					break;
				}
				Thread.sleep(300);
			}
			if (bIsSucc) {
				m_streamIn.read(baEot);
				if (baEot[0] != M_PK_CTRL__EOT) {
					bIsSucc = false;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return bIsSucc;
	}

	public void clear() {
		clearSocket();
	}

	public String getErrCD() {
		return m_errInfo.getErrCD();
	}

	public String getErrMsg() {
		return m_errInfo.getErrMsg();
	}

	public String getErrInfo() {
		return m_errInfo.toString();
	}

	private void clearSocket() {
		try {
			m_streamIn.close();
		} catch (Exception e) {
			;
		} finally {
			m_streamIn = null;
		}
		try {
			m_streamOut.close();
		} catch (Exception e) {
			;
		} finally {
			m_streamOut = null;
		}
		try {
			m_sockTx.close();
		} catch (Exception e) {
			;
		} finally {
			m_sockTx = null;
		}
		gRcvBuf = null;
		baLRC = null;
		nRecvLn = 0;
	}

	/**
	 * <pre>
	 * 
	 * 1. 개요 : 패킷의 LRC를 생성한다.
	 * 2. 처리내용 : 두 번째 바이트부터 ETX까지 XOR 후 0x20을 OR 한다.
	 * 
	 * </pre>
	 * 
	 * @param p_baPKBuf
	 * @param nPKLen
	 */
	private byte calculateLRC(byte[] p_baPKBuf, int nPKLen) {
		byte bLRC = 0;
		for (int nInx = 1; nInx < nPKLen; nInx++) {
			bLRC ^= p_baPKBuf[nInx];
			if (p_baPKBuf[nInx] == M_PK_CTRL__ETX)
				break;
		}
		return (byte) (bLRC | 0x20);
	}

}
