/*
 * Defines the contract for a sign-pad service bound to a serial port. It is given a
 * SignDialogFragment to draw into, sends card or cash start messages and click and cancel
 * messages, and starts or stops its thread for a TargetSign. The constants are VAN codes written
 * as two-character strings.
 */
package com.obvitro.upsalon.servicesign;

import android_serialport_api.SerialPort;

public interface SignServiceIF {

    /**
     * The codes are strings, not numbers, so compare them with equals. They are not listed in
     * numeric order.
     */
    public static final String VAN_KFTC        = "01";
    public static final String VAN_NICE        = "02";
    public static final String VAN_DRANODEX     = "03";
    public static final String VAN_CALVILIX     = "04";
    public static final String VAN_WELBENIA      = "09";
    public static final String VAN_KSNET       = "10";
    public static final String VAN_KOVAN       = "11";
    public static final String VAN_KMPS        = "12";
    public static final String VAN_KOCES       = "13";
    public static final String VAN_KICC        = "14";
    public static final String VAN_KCP         = "19";
    public static final String VAN_JTNET       = "07";
    public static final String VAN_INITECH     = "77";
    public static final String VAN_KOCES_NORMAL= "99";

    /**
     * Selects which flow a start or stop call concerns. NONE marks no active target.
     */
    public enum TargetSign {
        NONE,
        CASH,
        CARD,
        INIT,
    }

    void setSerialPort(SerialPort serialPort);
    SerialPort getSerialPort();
    void setSignFragment(SignDialogFragment signDialogFragment);
    void sendCardStartMessage(String sign_origin, double price);
    void sendCashStartMessage(String sign_origin, TargetSign target);
    void sendOnClickMessage();
    void sendOnCancelMessage();
    void stopThread(TargetSign target);
    void startThread();
}
