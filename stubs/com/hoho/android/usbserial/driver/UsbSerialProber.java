/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialProber (mik3y/usb-serial-for-android,
 * not on Maven Central). This prober knows no chip: probeDevice returns a driver whose one port
 * writes raw bytes to the device's first bulk OUT endpoint, which is what a USB printer class
 * device takes. Only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {

	private static final UsbSerialProber sDefault = new UsbSerialProber();

	public static UsbSerialProber getDefaultProber() {
		return sDefault;
	}

	public UsbSerialDriver probeDevice(UsbDevice usbDevice) {
		return new BulkSerialDriver(usbDevice);
	}
}
