/*
 * Thin wrapper that loads a native library once and forwards two calls, returning each native int
 * result to the caller unchanged.
 */
package com.PriveVia;

public class JTNet_Module {
    static {
        System.loadLibrary("PriveVia");
    }

    public int GF_Encrypt(byte[] outdata, byte[] SignData){
        int iRet=0;
        iRet= Sign_Encrypt(outdata,SignData);
        return iRet;

    }

    public int AuthProc(String IP,int Port,byte[] SendData, byte[] RecvData){
        int iRet=0;
        iRet= JTNet_Auth(IP,Port, SendData, RecvData);
        return iRet;
    }

    private native int JTNet_Auth(String IP,int Port,byte[] SendData, byte[] RecvData);

    private native int Sign_Encrypt(byte[] outdata, byte[] SignData);
}
