/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver (mik3y/usb-serial-for-android).
 * Only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

	UsbDevice getDevice();

	List<UsbSerialPort> getPorts();
}
