/*
 * Loads the native KisPadLib library and exposes its GFEncrypt routine.
 */
package welbenia;

public class KisPadLibJNI {

    static{
        System.loadLibrary("KisPadLib"); }

    KisPadLibJNI(){}
    // 네이티브 함수의 선언
    public native int GFEncrypt(byte [] outData,int outLen,byte [] inData,int inLen,byte [] rawData,int rawLen);

}
