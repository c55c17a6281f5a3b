package kr.dratelix.java.van;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import kr.dratelix.java.exception.ErrInfo;

/**
 * -. POS와 CAT 단말기 간의 TCP/IP 통신을 처리한다.
 */
public class KcpJavaCtrl {	

	// 신청데이터 업무구분 type
	public static final int M_PK_TYPE__REQ		= 1;
	public static final int M_PK_TYPE__RES		= 2;
	
	// 전문 데이터 FIELD Type 관련 상수
	public static final int M_MAX_PK_SIZE		= 1024 * 32;
	
	public static final byte M_DATA_TYPE_I		= 0x49;									// 개별 전문의 데이터 타입
	public static final byte M_DATA_TYPE_S		= 0x53;
	
	public static final byte M_FIELD_TYPE__FIX		= 0x46;								// Field 별로 VAN 전문의 데이터 타입
	public static final byte M_FIELD_TYPE__VAR			= 0x56;
	
//	-. 캣업무용상수~~~~!!	
	public static final byte M_PK_CTRL__A1		= (byte)0xA1;							// 통신장애 - A1
	public static final byte M_PK_CTRL__BC		= (byte)0xBC;							// 단말기 정지 - BC
	  

	// 각 단계에서 수행되어야 하는 업무 상수 값 정의.
	private static final int M_DEF_TIMEOUT__RCV		= 15 * 1000;						// default Receiving time out
	private static final int M_DEF_TIMEOUT__CAT__ACKRCV	= 5 * 1000;						// default Receiving time out
	private static final int M_DEF_TIMEOUT__CAT__RESRCV	= 60 * 1000;					// default Receiving time out
	private static final int M_DEF_TIMEOUT__CONN	= 10 * 1000;						// default Connect time out
		
	// 각 단계에서 수행되어야 하는 업무 상수 값 정의...(PosCtrl)
	public static final int WAIT_ENQ			= 0x0001;								// 통신 단계 - 전문 송신전 단계.
	public static final int SEND_DATA			= 0x0002;								// 통신 단계 - 전문 송신 단계
	public static final int WAIT_ACK			= 0x0003;								// 통신 단계 - 전문 송신후 확인 수거 단계
	public static final int RECV_DATA			= 0x0004;								// 통신 단계 - 전문 수신 단계
	public static final int WAIT_EOT			= 0x0005;								// 통신 단계 - 전문 수신 처리 완료 후 처리 완료 대기 단계
	public static final int EXIT				= 0x0009;								// 통신 단계 - 종료(성공)
	public static final int COEXIT				= 0x000A;								// 통신 단계 - 종료		

	// CONTROL FILEDs
	public static final byte M_PK_CTRL__STX		= (byte)0x02;	// Start of Text- 0x02
	public static final byte M_PK_CTRL__ETX		= (byte)0x03;	// End of Text	- 0x03
	public static final byte M_PK_CTRL__FS		= (byte)0x1C;
	
	public static final byte M_PK_CTRL__EOT		= (byte)0x04;	// End of Transmission	- 0x04
	public static final byte M_PK_CTRL__ENQ		= (byte)0x05;	// Enquirey		- 0x05
	public static final byte M_PK_CTRL__ACK		= (byte)0x06;	// Acknowledge	- 0x06
	public static final byte M_PK_CTRL__NAK		= (byte)0x15;	// NAK			- 0x15
	
	private Socket	m_sockTx		= null;
	
	private int m_nConnTimeoutMillSec	= M_DEF_TIMEOUT__CONN;
	private int m_nRcvTimeoutMillSec	= M_DEF_TIMEOUT__RCV;
	private int m_nCatACKTimeoutMillsec	= M_DEF_TIMEOUT__CAT__ACKRCV;
	private int m_nCatResTimeoutMillsec	= M_DEF_TIMEOUT__CAT__RESRCV;
	
   	private InputStream  	m_streamIn = null;
  	private OutputStream 	m_streamOut = null;
	
	private byte[] gRcvBuf;
	private byte[] baLRC;
	private int nRecvLn;
    
    private ErrInfo	m_errInfo = new ErrInfo(VanRes.class, null, null, null);
    
//	AppLication에서 호출만 하기위한 함수
    public byte[] KCPDataProcPos(String p_strIP, int i_nPort, byte[] strReqData){
		
    	KcpThread kt = new KcpThread( p_strIP, i_nPort, strReqData);
        Thread thd = new Thread(kt); thd.start();
              
        try  
        { 
        	Thread.sleep(10);
			thd.join(); 
			
        }  
        catch(InterruptedException ie)  
        {ie.printStackTrace(); Thread.currentThread().interrupt(); return null; }  
        catch(IllegalThreadStateException ex_th)  
        {ex_th.printStackTrace();}  
        catch(Exception ex)  
        {ex.printStackTrace();} 
        
		return kt.getRecvData(); 
        				
	}
    

	private boolean KCPReadFromHost() {
		boolean bIsSucc = true;
		
		byte[] SocketRxBuffer; //TCP 패킷 Read Buffer 
		int nConnectionTimeOut; //시도 제한 횟수 카운터
		int nPKLen = 0; //SocketRxBuffer의 인덱스를 계산하기 위한 버퍼값

		int nRcvLen;
	
			SocketRxBuffer = new byte[4096];
			nConnectionTimeOut = 310;
			baLRC = new byte[1];
		
	
		nRcvLen = 0;
		try{
			while(true)
			{
			   if((nRcvLen = m_streamIn.available()) > 0) break;
			   if(nConnectionTimeOut-- == 0) break;
			   Thread.sleep(50);
			}
		}catch(InterruptedException eRead){
			clear();
			bIsSucc = false;
			return false;
		} catch (Exception e) {
			clear();
			bIsSucc = false;
			return false;
		} 
			
		if(nConnectionTimeOut <= 0) return false;
		
		try {
			// API 로직
			if(bIsSucc){
				/**
				* @param byte[] b : buffer 
				* @param int off : read할 데이터가 저장될 위치
				* @param int len : 최대한 read받을 길이
				**/
				nPKLen += m_streamIn.read(SocketRxBuffer, nPKLen, nRcvLen);

				if ( (nPKLen > 0 && SocketRxBuffer[nPKLen - 1] == 0x03) ||
					 (nPKLen > 1 && SocketRxBuffer[nPKLen - 2] == 0x03)       ) {
					baLRC[0] = SocketRxBuffer[nPKLen - 1];
				}

				nRecvLn = nPKLen;
				
				gRcvBuf = new byte[nPKLen];

				for(int i=0;i<nPKLen;i++)
					gRcvBuf[i] = SocketRxBuffer[i];

			}

		} catch (Exception e) {
			clear();
			bIsSucc = false;
		} 

		return bIsSucc;
	}
	
	private boolean Send2Host(byte[] baReqData,int baReqLen) {
		boolean bIsSucc = true;
		try {
			if ( baReqData == null ) {
				clear();
				return false;
			}
			else {
				m_streamOut.write(baReqData,0,baReqLen);
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			clear();
			bIsSucc = false;
		} 

		return bIsSucc;
	}
    
    /**
     * 메모리 정리...	
     */
    public void clear() {
    	clearSocket();	// 먼저 ...
    }
    
    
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
     * [동작 상태 정보 조회... 오류 모두 조회.]
     * @return 동작 수행 시 오류에 대한 전체 정보를 리턴한다.
     */
    public String getErrInfo() {
    	return m_errInfo.toString();
    }
    
    /**
     * I/O Stream 해제
     */
    private void clearSocket() {
    	try {
    		m_streamIn.close();
    	} catch ( Exception e ) { ; }
    	finally { m_streamIn = null; }
    	try {
    		m_streamOut.close();
    	} catch ( Exception e ) { ; }
    	finally { m_streamOut = null; } 
    	try {
			m_sockTx.close();
		} catch ( Exception e ) { ; }
    	finally { 
    		m_sockTx = null; 
    	}
    	gRcvBuf = null;
    	baLRC = null;
    	nRecvLn=0;
    }
    
    private byte calculateLRC(byte[] p_baPKBuf, int nPKLen) {
        byte bLRC=0;
        int nInx;
        for (nInx = 1; nInx < nPKLen; nInx++) {
        	bLRC = (byte)((bLRC) ^ (p_baPKBuf[nInx]));
            if ( p_baPKBuf[nInx] == KcpJavaCtrl.M_PK_CTRL__ETX ) break;
        }

        bLRC |= (byte)(0x20);

        return bLRC;
    }
    
    
	/***********
	 * 	POS <-> CAT
	 * 	[ KCP 전송용 ]
	 * 
	 *  POS와 Tcp/Ip 로 연결된 Cat Terminal과 Connection 하고 HW와 SW간의 인터페이스를 처리.
	 *  HW와 연결하고, 전문 길이는 Fix 되어 있으므로. 이 부분은 고려하지 않는다.
	 * @param strReqData
	 * @return
	 */	
	public byte[] POS2CAT_LAN_AuthReq(String p_strIP, int i_nPort, byte[] strReqData) throws ConnectException{		

		int status;	
		byte[] strtmpReq = new byte[2048];	
		int nSendDataLn;
		byte[] sendAck = new byte[1];
		
		byte[]  batmpRes = new byte[1024];
		int nRecvDataLn;
		byte[] strRet = null;

	
		m_sockTx = null;		
		m_streamIn = null;
		m_streamOut = null;

		try {
					
		
			SocketAddress addrSvr = new InetSocketAddress( p_strIP, i_nPort );
	//		connect <- 이곳에서 Socket을 생산한다.
			// 소켓 연결을 Pad와 연결한다.
						
			m_sockTx = new Socket();
			if ( m_sockTx == null ) {
					clear();
				return "Scoket Start Error".getBytes();
			}
			
			m_sockTx.connect(addrSvr, m_nConnTimeoutMillSec); 
			m_sockTx.setSoTimeout(m_nCatACKTimeoutMillsec);

			if ( m_sockTx == null ) {
					clear();
				return "Open Socket Error".getBytes();
				}
						
			// Data send ...
			nSendDataLn = strReqData.length;
			strtmpReq = new byte[nSendDataLn + 1];

			for(int i=0;i<nSendDataLn;i++)
				strtmpReq[i] = strReqData[i];			

			strtmpReq[nSendDataLn] = calculateLRC(strReqData, nSendDataLn);
			nSendDataLn += 1;
			
			m_streamIn = m_sockTx.getInputStream();
			m_streamOut = m_sockTx.getOutputStream();		
			
			if (!Send2Host(strtmpReq,nSendDataLn)) {
				clear();
				return "SEND_DATA FAIL".getBytes();
				
			}
	        	
			status = 0;
								
			while( status != this.EXIT) {				
		
				if (!KCPReadFromCat()) {
						clear();
					return "RECV_DATA ERROR".getBytes();
				}
				
				
				switch(status) {
							
					case 0 : 
						if(gRcvBuf[0] == this.M_PK_CTRL__ACK) {							
							status = 1;
							m_sockTx.setSoTimeout(m_nCatResTimeoutMillsec);	
						}						
						else if(gRcvBuf[0] == this.M_PK_CTRL__NAK) {								
							status = this.EXIT;							
							strRet = "데이터 오류".getBytes("EUC-KR");
						}
						
						else if(gRcvBuf[0] == this.M_PK_CTRL__BC) {								
							status = this.EXIT;							
							strRet = "단말기 종료".getBytes("EUC-KR");
						}
						
						else if(gRcvBuf[0] == this.M_PK_CTRL__A1) {								
							status = this.EXIT;							
							strRet = "단말기 승인 통신 장애".getBytes("EUC-KR");
						}
							
					break;
					
					case 1 : 
						if (gRcvBuf[0] == this.M_PK_CTRL__NAK) {
							status = this.EXIT;
							strRet = "데이터 오류".getBytes("EUC-KR");
						}
						else if (gRcvBuf[0] == this.M_PK_CTRL__BC) {								
							status = this.EXIT;							
							strRet = "단말기 종료".getBytes("EUC-KR");
						}
						else if (gRcvBuf[0] == this.M_PK_CTRL__A1) {								
							status = this.EXIT;							
							strRet = "단말기 승인 통신 장애".getBytes("EUC-KR");
						}
						else if (gRcvBuf[0] == (byte)0xA2) {																	
							status = this.EXIT;	
							strRet = "TIME OUT".getBytes("EUC-KR");
						}
						
						else {			
								
						nRecvDataLn = nRecvLn;	  
														
						batmpRes = new byte[nRecvDataLn];
						for(int i=0;i<nRecvDataLn;i++)
							batmpRes[i] = gRcvBuf[i];							
							
						sendAck[0] = this.M_PK_CTRL__ACK;							
						if (!Send2Host(sendAck,sendAck.length)) {
							strRet = batmpRes;
							status = this.EXIT;
							break;
						}
						status = 2;
						m_sockTx.setSoTimeout(m_nCatACKTimeoutMillsec);							
						}

					break;					
										
					case 2 : 						
						strRet = batmpRes;												
						status = this.EXIT;							
					break;
						
					default:						
					break;
				}
								
			};
			
						
		} catch (SocketTimeoutException e) {
			clear();
			return "TIMEOUT".getBytes();

		} catch (SocketException se) {
			clear();
			return "SOCKET ERR".getBytes();
		
		} catch ( IOException ioe ) {
			clear();
			return "Socket Create Fail".getBytes();
		} catch ( Exception e ) {
			clear();
			e.printStackTrace();
		} 
		
		clear();
		
		return strRet;
		
	}
	
	private boolean KCPReadFromCat() {
		boolean bIsSucc = true;
		
		boolean bFail = false;
		
		byte[] SocketRxBuffer; //TCP 패킷 Read Buffer 
		int nConnectionTimeOut; //시도 제한 횟수 카운터
		int nPKLen = 0; //SocketRxBuffer의 인덱스를 계산하기 위한 버퍼값

		int nRcvLen;
			SocketRxBuffer = new byte[4096];
			nConnectionTimeOut = 310;
			baLRC = new byte[1];
		
		gRcvBuf = null;

		nRcvLen = 0;
		try{
			nConnectionTimeOut = Math.max(nConnectionTimeOut, m_sockTx.getSoTimeout() / 50);
			while(true)
			{
			   if((nRcvLen = m_streamIn.available()) > 0) break;
			   if(nConnectionTimeOut-- == 0) break;
			   Thread.sleep(50);
			}
		}catch(InterruptedException eRead){
			clear();
			return bFail;
			} catch (Exception e) {
			e.printStackTrace();
			clear();
			return bFail;
		}
			
		if(nRcvLen <= 0)	return bFail;
        
		
		try {
			if(bIsSucc){
				/**
				* @param byte[] b : buffer 
				* @param int off : read할 데이터가 저장될 위치
				* @param int len : 최대한 read받을 길이
				**/
				nPKLen += m_streamIn.read(SocketRxBuffer, nPKLen, nRcvLen);

				nRecvLn = nPKLen;	
				
				gRcvBuf = new byte[nPKLen];

				for(int i=0;i<nPKLen;i++)
					gRcvBuf[i] = SocketRxBuffer[i];
				
			}
            else {
            	bIsSucc = false;
            	return bFail;
            }

		} catch (Exception e) {
			e.printStackTrace();
			clear();
			return bFail;
		} 

		return bIsSucc;
		
	}
	
public byte[] POS2CAT_LAN_COMPRT(String p_strIP, int i_nPort, byte[] strReqData, int nDataLn) {		
		
		byte[] strRet = null;		
		
		m_sockTx = null;
		m_streamIn = null;
		m_streamOut = null;

		try {
		
			SocketAddress addrSvr = new InetSocketAddress( p_strIP, i_nPort );
			
	//		connect <- 이곳에서 Socket을 생산한다.
			// 소켓 연결을 Pad와 연결한다.
						
			m_sockTx = new Socket();
			if ( m_sockTx == null ) {
					clear();
				return "Scoket Start Error".getBytes();
			}
			
			m_sockTx.connect(addrSvr, m_nConnTimeoutMillSec); 
			m_sockTx.setSoTimeout(m_nCatACKTimeoutMillsec);	
			
			if ( m_sockTx == null ) {
						clear();
				return "Open Socket Error".getBytes();
			}
	    	
	    	int nSendDataLn;
	    	
			// Data send ...
			nSendDataLn = nDataLn;
						
			m_streamIn = m_sockTx.getInputStream();
			m_streamOut = m_sockTx.getOutputStream();		
			
			
			if (!Send2Host(strReqData,nSendDataLn)) {
				clear();
				return "SEND_DATA FAIL".getBytes();			
			}
							
				clear();
			    return "SEND_DATA OK".getBytes();							
			
		} catch (SocketTimeoutException e) {
				clear();
				return "TIMEOUT".getBytes();

		} catch ( ConnectException e ) {
			clear();
			return "Conectfail".getBytes();
		} 
		
		catch ( IOException ioe ) {
			clear();
			return "Socket Create Fail".getBytes();
		} catch ( Exception e ) {
			clear();
			e.printStackTrace();
		} 
		
		return strRet;	
		
		
	}
	
	

}
