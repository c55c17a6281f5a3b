/*
 * Sends a request, optional card-encrypted data and an optional image to a server over one TLS 1.2
 * connection, then reads a one-line text reply. The request and card data go through the TLS
 * stream, while the image bytes are written to the underlying plain socket stream. strGubun, set
 * before run, picks which of the two streams the reply is read from. run stores its result in
 * bytRecvData and the static iRtn: 999 while running, -23 on a connect, handshake or hostname
 * failure, 1 on a send or read failure or a missing reply, and 0 otherwise.
 */
package welbenia;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public  class KisHWTcpClient  {
    private String host ;
    private int port;
    private byte [] bytSendData;
    private int iSendLen;

    private byte [] bytImgData;
    private int iImgLen;


    private byte [] bytCardEncryptData;
    private int iCardEncryptLen;

    public static int iRtn;
    public byte [] bytRecvData;

    /**
     * Must be set before run. "DOWNLOAD" reads the reply from the TLS stream; any other value,
     * null included, reads it from the plain socket.
     */
    public String strGubun;

    public KisHWTcpClient(String IPADDRESS, int PORT, byte [] szData, int bufSize,  byte [] ImgData, int ImgSize, byte [] CardEncryptData, int CardEncryptLen, byte [] szReData)
    {
        this.host = IPADDRESS;
        this.port = PORT;
        this.bytSendData=szData;
        this.iSendLen=bufSize;

        this.bytImgData=ImgData;
        this.iImgLen=ImgSize;

        this.bytCardEncryptData=CardEncryptData;
        this.iCardEncryptLen=CardEncryptLen;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }



    public void run() {


        iRtn = 999;
        String strRecvData = "";
        bytRecvData="".getBytes();


        Socket sock = null;
        SSLSocket ssls = null;
        BufferedOutputStream boSSL;

        BufferedOutputStream boSOCK;

        try {
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            // Null key and trust managers make the context use the platform defaults.
            sslcontext.init(null, null, new SecureRandom());

            SSLSocketFactory sslsf = sslcontext.getSocketFactory();



            sock =new Socket();

            SocketAddress adr=new InetSocketAddress(host,port);

            sock.connect(adr,5000);

            ssls= (SSLSocket) sslsf.createSocket(sock,host,port,true);

            ssls.setEnabledProtocols(new String[]{"TLSv1.2"});


            ssls.startHandshake();

            // After the handshake the host name must match the server certificate under the
            // default HTTPS verifier; a mismatch throws and ends with -23.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssls.getSession()))
                throw new SSLPeerUnverifiedException(host);



            boSSL = new BufferedOutputStream(ssls.getOutputStream());

            boSOCK = new BufferedOutputStream(sock.getOutputStream());

            sock.setSoTimeout(20000);


        } catch (Exception e) {

            iRtn  = -23;
            closeQuietly(ssls);
            closeQuietly(sock);

            return;
        }





        try {

            for(int i =0; i < iSendLen; i++)
            {
                boSSL.write(bytSendData[i]);
            }


            // Pauses of 50 ms separate the request, card and image writes; an interrupt here fails
            // the send with 1.
            Thread.sleep(50);

            // Skipped when the length is zero or negative.
            if(iCardEncryptLen >0)
            {
                for(int i =0; i < iCardEncryptLen; i++)
                {

                    boSSL.write(bytCardEncryptData[i]);

                }
            }


            Thread.sleep(50);

            if(iImgLen >0)
            {
                for(int i =0; i < iImgLen; i++)
                {
                    // Image bytes are written to the raw socket stream, below the TLS layer, not
                    // through boSSL.
                    boSOCK.write(bytImgData[i]);
                }
            }


            // Flushing boSSL first sends any TLS bytes still buffered ahead of the image bytes
            // still buffered in boSOCK.
            boSSL.flush();
            boSOCK.flush();
        } catch (Exception e) {
            iRtn = 1;
            closeQuietly(ssls);
            closeQuietly(sock);

            return;
        }






 		/*응답*/


        BufferedReader biSSL ;
        BufferedReader biSOCK;
        int iCnt = 0;
        try {
            // Both readers are built, but the loop reads from only one of them, chosen by
            // strGubun.
            biSOCK = new BufferedReader(new InputStreamReader(sock.getInputStream(), "euc-kr") ) ;
            biSSL =  new BufferedReader(new InputStreamReader(ssls.getInputStream(), "euc-kr") ) ;

        } catch (IOException e) {
            iRtn = 1;
            closeQuietly(ssls);
            closeQuietly(sock);

            return;
        }


        // Makes up to 201 reads, 100 ms apart, while the replies are blank lines; a null at end of
        // stream ends the loop.
        while("".equals(strRecvData) && iCnt <= 200)
        {

            try
            {
                if ("DOWNLOAD".equals(strGubun))
                    strRecvData = biSSL.readLine();
                else
                    strRecvData = biSOCK.readLine();


            } catch (IOException e) {
                iRtn = 1;
                break;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            iCnt++;

        }



        // A read error or end of stream gives 1 with empty bytes. If all 201 reads were blank,
        // strRecvData is still "" and the result is 0 with empty bytes.
        if (strRecvData == null || iRtn == 1)
        {
            bytRecvData="".getBytes();

            iRtn = 1;
        }


        else
        {
            bytRecvData =strRecvData.getBytes();
            iRtn = 0;
        }




        try {
            // ssls was created with autoClose, so closing it also closes sock; exceptions here are
            // ignored.
            ssls.close();
            sock.close();
        } catch (Exception E) {
        }

    }



}
