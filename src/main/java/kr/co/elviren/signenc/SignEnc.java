/*
 * Declares one native method, backed by the SignEnc library that loads during class
 * initialization.
 */
package kr.co.elviren.signenc;

//for JNI 라이브러리
public class SignEnc
{

    static {
        System.loadLibrary("SignEnc");
    };

    public SignEnc()
    {   

    } 

    public native int GetEncData(byte[] byData, byte[] bySignEncData);

}
