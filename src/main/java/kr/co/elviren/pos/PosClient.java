/*
 * Performs one encrypted request and reply exchange with a remote server over a TCP socket.
 * service runs every step in order. It generates a fresh RSA key pair, connects, sends the public
 * modulus, then reads back a key encrypted with that modulus and decrypts it. It derives a round
 * key from that key with seedx, and sendData encrypts and sends the request while receiveData
 * reads, decrypts and checks the reply. The keys, socket and streams are fields shared by these
 * methods, each call overwrites them, and release in the finally block closes them on every return
 * path.
 */
package kr.co.elviren.pos;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.DigestException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import javax.crypto.Cipher;

public class PosClient {
    /**
     * Only the first 240 bytes of a request are hashed and encrypted; any bytes after them are
     * sent as they are.
     */
    private static final int REQ_LEN 	= 240; //요청 DATA 길이
    /**
     * A reply is read as exactly 480 bytes, and its last 16 bytes hold the MD5 of the first 464.
     */
    private static final int RESP_LEN   = 480; //응답 DATA 길이
    /**
     * 16 is the length of an MD5 digest.
     */
    private static final int HASH_LEN 	=  16; //SIZE
 
    private PrivateKey privKey; 
    private RSAPublicKey pubKey;    
    private Socket socket = null;
    private DataOutputStream dos = null;
    private DataInputStream dis = null;
    byte[] pbUserKey; //Seed user key    
    int[] pdwRoundKey; //Seed round key 
    
    /***************************************************
     * vanIp   : van server ip
     * vanPort : van server port
     * sendmsg : packet data
     ****************************************************/
    public byte[] service(String vanIp, int vanPort, byte[] sendmsg){
    	// Returns the decrypted 480-byte reply, or the ASCII bytes of a status code: "-1" connect
    	// failed, "-4" key read timed out, "-5" key decrypt or request encrypt failed, "-2" send
    	// failed, "-3" reply read failed. Any other exception gives null, including a hash
    	// mismatch or a request shorter than 240 bytes.
    	byte[] bs = null;
    	byte[] t_buffer_; 
        try { 
            rsaKeyGenerator();  //Create RSA key  
            byte[] buff = pubKey.getModulus().toByteArray();    
            int res = initConnect(vanIp, vanPort);
            if(res == -1){
                return new String("-1").getBytes();
            }            
            try{
                // A 1024-bit modulus always has its top bit set, so toByteArray returns 129 bytes
                // with a leading zero sign byte; starting at index 1 sends the 128 raw modulus
                // bytes.
                dos.write(buff, 1, buff.length-1);    //send public key    
                dos.flush();
                // The server's reply is read as 128 bytes, the size of one RSA-1024 ciphertext
                // block.
                t_buffer_ = new byte[buff.length-1]; 
                // The timeout is 4000 ms. Only a timeout maps to "-4"; end of stream or another
                // I/O error reaches the outer catch and gives null.
                socket.setSoTimeout(4000);
                dis.readFully(t_buffer_, 0,  t_buffer_.length); //read encrypted seed key
             }catch (SocketTimeoutException se) {
                System.out.println("service() RSA public key Error : " + se.toString());
                return new String("-4").getBytes();
            }      
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");           
            cipher.init(Cipher.DECRYPT_MODE, privKey);   
            try{
                pbUserKey = cipher.doFinal(t_buffer_); //Decode
                System.out.println("service() : Get Private Key.");
            } catch(Exception e) {
                System.out.println("service() RSA Seed Decrypt Error : " + e.toString());
                return new String("-5").getBytes();
            }
            //Create ROUNDKEY  
            pdwRoundKey = new int[32];
            // The round key must exist before sendData, because both seedx.encrypt and
            // seedx.decrypt use it.
            seedx.SeedEncRoundKey(pdwRoundKey, pbUserKey);
            //Send and Rev data
            int rs = sendData(sendmsg);
            if(rs == -2){ //Send error
                return new String("-2").getBytes();
            } else if(rs == -5){ // Encrypt error
                return new String("-5").getBytes();
            }
            return receiveData();

        } catch (Exception e) {
            e.printStackTrace();
            return bs;
        } finally {
            // Runs after the early returns as well, so the socket is closed on every path.
            release();
        }    
    }
    //RSA key create
    private void rsaKeyGenerator() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(1024); 
        KeyPair keyPair = kpg.genKeyPair();    
        pubKey = (RSAPublicKey) keyPair.getPublic(); 
        privKey = keyPair.getPrivate();     
    }
    
    private int initConnect(String vanIp, int vanPort) throws Exception{
        int retval = 1;
        try{
            // The Socket constructor connects immediately, and any failure is reported as -1.
            socket = new Socket(vanIp, vanPort); 
            dos = new DataOutputStream(socket.getOutputStream()); 
            dis = new DataInputStream(socket.getInputStream());
        } 
        catch(Exception e) {
            System.out.println("initConnect() Error :" + e.toString());
            retval = -1;
        }
        return retval;
    }
    private void release() {
        // Close errors are ignored and the fields are reset to null, so a second call to release
        // does nothing.
        if (dis != null) { try { dis.close(); } catch(Exception e) { } dis = null; }
        if (dos != null) { try { dos.close(); } catch(Exception e) { } dos = null; }
        if (socket != null) { try { socket.close(); } catch(Exception e) { } socket = null; }
    }
    
    // Data(0-239)  md5sum(240-255), rest of sendBuff follows unencrypted
    private int sendData(byte[] sendBuff) throws Exception { //Send
        // msg is 256 bytes: the request's first 240 bytes, then their 16-byte MD5.
        byte[] msg = new byte[REQ_LEN+HASH_LEN]; 
        System.arraycopy(sendBuff, 0, msg, 0, REQ_LEN);
        byte[] hashData = new byte[REQ_LEN];
        System.arraycopy(sendBuff,0, hashData, 0, REQ_LEN); 
        MessageDigest md5 = MessageDigest.getInstance("MD5"); 
        md5.update(hashData);      
        System.arraycopy(md5.digest(), 0, msg, REQ_LEN, HASH_LEN); //Create MD5sum         

        // The log shows msg before encryption, decoded with the platform charset, and masks the
        // characters after each '='.
        String logBuff = new String(msg);
        System.out.println("[SEND] ["+logBuff.replaceAll("=...................", "=*******************")+"]");
  
        //Seed ecrypt
        try {
            // Encrypts all 256 bytes in place.
            seedx.encrypt(msg,msg,msg.length,pdwRoundKey);
        } catch(Exception e) {
            System.out.println("sendData() Seed Encryption Error :" + e.toString());
            return -5;
        }
        //send encrypted data
        byte[] realSendData = new byte[sendBuff.length + HASH_LEN];
        // Example: a 300-byte request is sent as 316 bytes, the 256 encrypted ones followed by the
        // 60 plain bytes from index 240.
        System.arraycopy(msg, 0, realSendData, 0, REQ_LEN + HASH_LEN);
        // sendBuff is No coding
        System.arraycopy(sendBuff, REQ_LEN, realSendData, (REQ_LEN + HASH_LEN), sendBuff.length - REQ_LEN); 
        try{
            dos.write(realSendData, 0, realSendData.length);
            dos.flush();
        }catch(Exception e) {
            System.out.println("sendData() Encryption Data Send Error :" + e.toString()); 
            return -2;
        }
        return 1;       
    } 
    
    private byte[] receiveData() throws Exception {
        byte[] recvBuff = new byte[RESP_LEN];
        try{ 
            socket.setSoTimeout(4000);
            // readFully blocks until all 480 bytes arrive. Any failure, including a timeout or end
            // of stream, returns "-3".
            dis.readFully(recvBuff, 0,  RESP_LEN);
        }catch(Exception se){
            System.out.println("receiveData() Error :" + se.toString());
            recvBuff = new String("-3").getBytes();
            return recvBuff;
        } 
        // Decrypts in place, so recvBuff holds plaintext from here on.
        seedx.decrypt(recvBuff, recvBuff, RESP_LEN, pdwRoundKey); 
        //check MD5SUM  
        byte[] hashData = new byte[RESP_LEN-HASH_LEN];
        byte[] recvHash = new byte[HASH_LEN];
        System.arraycopy(recvBuff, 0, hashData, 0, (RESP_LEN-HASH_LEN)); 
        System.arraycopy(recvBuff, (RESP_LEN-HASH_LEN), recvHash, 0, HASH_LEN);
        MessageDigest md5 = MessageDigest.getInstance("MD5"); 
        md5.update(hashData);
        byte[] hash = md5.digest();  
        // A mismatch throws DigestException, which service turns into a null result.
        if(!compHash(hash, recvHash)){
            throw new DigestException("md5 error");
        }  

        String logBuff = new String(recvBuff);
        System.out.println("[RECV] ["+logBuff.replaceAll("=...................", "=*******************")+"]");
         
        return recvBuff;
    }
    
    /**
     * Returns false if either array is null; otherwise Arrays.equals compares the lengths and
     * every byte.
     */
    private boolean compHash(byte[] h1, byte[] h2){ 
        boolean z = false;
        if(h1 != null && h2 != null){
            if(Arrays.equals(h1, h2)){
                z = true;
            }
        }
        return z;
    }
}
