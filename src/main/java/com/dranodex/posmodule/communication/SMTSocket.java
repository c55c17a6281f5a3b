package com.dranodex.posmodule.communication;

import com.dranodex.posmodule.common.SMTProperty;
import com.dranodex.posmodule.common.SMTTag;
import com.dranodex.posmodule.common.SMTUtil;
import com.dranodex.posmodule.jniloader.Native;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SMTSocket {
	public static final String LOG_TAG = "DranodexComm";
	
	private String m_ServerType = null;	/** 서버 타입 **/
	private String m_strTradeType = null;
	private String m_strSndData = null;
	private int m_nRet = 0;
	
	/** 소켓 접속 IP  **/
	private String m_strIP = null;	/** 접속  IP         **/

	private int m_nPORT = 0;	/** 접속 Port          **/
	private boolean m_bIPCheck = false;	/** true : 인자값으로 받은 IP, PORT를 사용
										  * false : 서버 타입에 따른 기본 IP, PORT 사용 */
	
	/** 소켓 접속 시도 타임 **/
	protected static final int SOCKET_CONNECT_TIMEOUT = 15000;

	
	/** 소켓 **/
	private Socket m_Socket = null;

	/** 수신전문 **/
	public String m_ReadData = "";
	
	public void commSetServerType(String strServerType)
	{
		this.m_ServerType = strServerType;
	}
	
	public int ResultValue(){
		return m_nRet;
	}
	
	public void SetIP_PORT(String strIP, int nPORT){
		m_strIP = strIP;
		m_nPORT = nPORT;
		m_bIPCheck = true;
	}
	
	public int SocketMain(String strTradeType, String strSendData) throws InterruptedException
	{
		m_strTradeType = strTradeType;
		m_strSndData = strSendData;
		m_nRet = SMTTag.ERR_BASE;
		
		SMTTransTask Trans = new SMTTransTask();
		Trans.start();
		Trans.join();
		
		return m_nRet;
	}
	
	/** 소켓 접속 시도 쓰레드 */
	private class SMTTransTask extends Thread {
		public void run() {
			SMTUtil.Log("SMTTransTask", "Thread Start");
			try {
				m_nRet = SocketProcess();
			} catch (Exception e) {
				m_nRet = SMTTag.ERR_EX_NORMAL_EXCEPTION;
				e.printStackTrace();
			} finally {
				try {
					if (m_Socket != null) m_Socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};
		
	
	/**
	 * @throws IOException
	 */
	private int OpenSocket() throws IOException {
		if(m_bIPCheck == false)
		{
			if (m_ServerType.compareTo("REAL") == 0) {
				m_strIP = SMTTag.TRANS_REAL_IP;
			}
			else {
				m_strIP = SMTTag.TRANS_TEST_IP;
			}
			m_nPORT = SMTTag.TRANS_PORT;
		}
		SMTUtil.Log(SMTTag.LOG_TAG, "IP : [" + m_strIP + "] PORT [" + m_nPORT + "]");
		
		/** 소켓 생성 */
		SocketAddress Sa = new InetSocketAddress(m_strIP, m_nPORT);
		m_Socket = new Socket();
		
		/** 소켓 접속 시도 */
		m_Socket.connect(Sa, SOCKET_CONNECT_TIMEOUT);

		// socket timeout
		m_Socket.setSoTimeout(SOCKET_CONNECT_TIMEOUT);
		
		/** 소켓 연결 성공 */
        return 1;
	}
	
	/**
	 * 전문송수신 담당
	 * @return 함수 동작 결과값, 0 미만 에러
	 * @throws Exception
	 */
	private int SocketProcess() throws Exception {
		/** 소켓 열기 */
		m_nRet = OpenSocket();

		if(m_nRet != 1)
			return m_nRet;
				
		/** 전문 송신 */
		SMTUtil.Log(SMTTag.LOG_TAG,
				"Send : [" + m_strSndData + "]");
		sendData(m_strSndData);

		/** 전문 수신 대기 */
		while(true) {
			byte[] data = recvData(m_Socket.getInputStream());

			/** 받은 데이터 없으면 취소처리 */
			if (data == null) {
				SMTUtil.Log(SMTTag.LOG_TAG,
						"받은 데이터가 없음. (" + m_nRet + ")");
				if(m_nRet > SMTTag.ERR_BASE) m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
				m_Socket.close();
            } else {
            	m_ReadData = new String(data, "KSC5601");
            	SMTUtil.Log(LOG_TAG, "Receive : [" + m_ReadData + "]");
            	if (m_ReadData.length() <= 1 || m_ReadData == null) {
					/**
					 * socket reveive 값이 없을때 처리
					 */
            		SMTUtil.Log(LOG_TAG, "socket.close");
            		m_Socket.close();
            		continue;
				} else {
					SMTUtil.Log(SMTTag.LOG_TAG,
									"Recieved From : [" + m_ReadData + "]");
					SMTUtil.Log("RECEIVE", "rcv ==> ("
							+ m_ReadData + ")");

					m_nRet = Native.SMTTeleParser(m_strTradeType,
							m_ReadData);

					if (m_nRet >= 0)
					{
						String strMType = Native.SMTGetTeleItem("MESSAGE TYPE");
						String strTeleSep = Native.SMTGetTeleItem("전문구분");

						SMTUtil.Log(SMTTag.LOG_TAG, "[SocketProcess] strMType(" + strMType + ") strTeleSep(" + strTeleSep + ")" );
						// 전문파싱에 성공하면 KeyDown 여부를 확인
						if (strMType == null || strTeleSep == null)
						{
							SMTUtil.Log(SMTTag.LOG_TAG, "[SocketProcess] Not Data");
							m_nRet = SMTTag.ERR_NOT_DATA;
							m_Socket.close();
						}
						else
						{
							if( strMType.compareTo("0250") == 0 )	// KeyDown 응답전문
							{
								if( strTeleSep.compareTo("90") == 0 )
								{
									// master key index 저장
									// working key 저장
									SMTProperty.setKeySet(Native.SMTGetTeleItem("MASTER KEY INDEX"),Native.SMTGetTeleItem("WORKING KEY"));
								}
							}
						}
					}
				}
			}
			break;
		}
		return m_nRet;
	}

	/**
	 * 내부 Socket에 해당 전문을 전송 하는 함수<br>
	 * @param sendPacket 전송할 전문
	 * @throws Exception
	 */
	public void sendData(String sendPacket) throws Exception {	
		byte[] data = K2E(sendPacket).getBytes("8859_1");
		this.write(m_Socket.getOutputStream(), data);
	}

	/**
	 * 내부 Socket으로 데이터를 수신하여 byte[] 형태로 반환하는 함수<br>
	 * 
	 * @return 수신된 byte[] 데이터
	 * @throws Exception Socket 수신 에러
	 */
	public byte[] recvData(InputStream in) throws Exception {
		byte[] bLen = new byte[4];
		byte[] bRecv = null;
		byte[] bData = null;
		int nLen = 0;
		int nIdx = 0;
		int i = 0;
		
		if(read(in, bLen, 0, 4) == SMTTag.ERR_BASE)
		{
			SMTUtil.Log("DRANODEX", "[recvData] 길이 Read Fail");
			m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
			return bRecv;
		}
		SMTUtil.Log("DRANODEX", "[recvData] bLen String (" + bLen.toString() + ")");
		SMTUtil.Log("DRANODEX", "[recvData] bLen String2 (" + bLen + ")");
		if( !SMTUtil.NumberChk(bLen) )
		{
			SMTUtil.Log("DRANODEX", "[recvData] 길이 숫자가 아니다");
			m_nRet = SMTTag.ERR_NO_NUBMER;
			return bRecv;
		}
		
		// 길이 구함.
		nLen = Integer.parseInt(new String(bLen));
		nLen += 50;
		if(nLen == 0)
		{
			m_nRet = SMTTag.ERR_NO_LENGTH;
			return bRecv;
		}
		
		bData = new byte[nLen];
		bRecv = new byte[nLen+4];
		
		
		// 길이만틈 복사
		System.arraycopy(bLen, 0, bRecv, nIdx, 4);
		nIdx += 4;
		
		while(nIdx != nLen)
		{
			i = read(in, bData, 0, nLen-nIdx);
			
			if(i == SMTTag.ERR_BASE)
			{
				m_nRet = SMTTag.ERR_NO_RECEIVE_DATA;
				return null;
			}
			
			// byte 복사.
			System.arraycopy(bData, 0, bRecv, nIdx, i);
			// 복사될 위치 이동
			nIdx += i;
		}
		
		SMTUtil.Log(LOG_TAG, "[recvData2] nLen("+String.valueOf(nLen)+")==>nIdx("+String.valueOf(nIdx)+")");
		SMTUtil.Log(LOG_TAG, "[recvData2] bRecv("+bRecv+")");
		return bRecv;
	}

	/**
	 * 입력받은 InputStream에서 해당하는 Array에 수신을 받아 수신한 데이터의 길이를 반환하는 함수<br>
	 * @param in 읽어들일 InputStream
	 * @param b 받은 데이터를 넣을 byte array
	 * @param off 시작하는 byte지점
	 * @param len 읽을 최대 길이
	 * @return 수신한 데이타의 길이
	 * @throws Exception
	 */
	public int read(InputStream in, byte[] b, int off, int len) throws Exception {
		return in.read(b, off, len);
	}

	/**
	 * 입력받은 InputStream에서 한개의 byte 값을 수신하는 함수<br>
	 * @param in 읽어들일 InputStream
	 * @return 수신한 byte 값
	 * @throws Exception
	 */
	public int read(InputStream in) throws Exception {
		return in.read();
	}

	/**
	 * OutputStream에서 한개의 byte 값을 전송하는 함수<br>
	 * @param out 쓰려는 OutputStream
	 * @param data 1개의 byte값
	 * @exception Exception IO 에러상황에 발생
	 */
	public void write(OutputStream out, byte data) throws Exception {
		out.write(data);		
	}

	/**
	 * OutputStream에서 byte array를 전송하는 함수<br>
	 * @param out 쓰려는 OutputStream
	 * @param data 들어있는 byte[]
	 * @exception Exception IO 에러상황에 발생
	 */
	public void write(OutputStream out, byte[] data) throws Exception {
		out.write(data, 0, data.length);
	}

	/**
	 * OutputStream에서 입력받은 off 시작점에서 len만큼을 전송하는 함수<br>
	 * @param out 쓰려는 OutputStream
	 * @param b 들어있는 byte[]
	 * @param off 쓰려는 시작 point
	 * @param len 길이
	 * @exception IOException IO 에러상황에 발생
	 */
	public void write(OutputStream out, byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	/**
	 * 영문으로 수신된 값을 한글로 변경하는 함수<br>
	 * 
	 * @param english 변환할 영문값
	 * @return 8859_1 -> 5601 변환값
	 */
	public synchronized static String E2K(String english) {
		String sDummy = "";

		if (english == null) {
			return "";
		}
		
		try {
			sDummy = new String(new String(english.getBytes("8859_1"),
								 "KSC5601"));
		} catch (UnsupportedEncodingException e) {
			sDummy = new String(english);
		}
		return sDummy;
	}

	/**
	 * 한글을 영문전송을 위해 변경하는 함수<br>
	 * 
	 * @param korean 변환할 한글값
	 * @return 5601 -> 8859_1 변환값
	 */
	public synchronized static String K2E(String korean) {
		String sDummy = "";

		if (korean == null) {
			return null;
		}

		sDummy = new String(korean);
		try {
			sDummy = new String(new String(korean.getBytes("KSC5601"),
								 "8859_1"));
		} catch (UnsupportedEncodingException e) {
			sDummy = new String(korean);
		}
		return sDummy;
	}
}
