/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort (mik3y/usb-serial-for-android).
 * Only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/**
 * The port calls the app makes: open, configure, write and close.
 */
public interface UsbSerialPort {

	UsbSerialDriver getDriver();

	void open(UsbDeviceConnection connection) throws IOException;

	void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

	int write(byte[] src, int timeoutMillis) throws IOException;

	void close() throws IOException;
}
