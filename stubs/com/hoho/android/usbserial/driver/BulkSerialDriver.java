/*
 * Part of the stand-in for usb-serial-for-android (see UsbSerialProber): one port that claims the
 * first interface with a bulk OUT endpoint and writes to it. Line settings are kept, not sent.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Presents a USB device as a single port: open scans the interfaces in order for a bulk OUT
 * endpoint and claims its interface, write sends to it, and close releases it.
 */
class BulkSerialDriver implements UsbSerialDriver {

	private final UsbDevice mDevice;
	private final UsbSerialPort mPort = new BulkSerialPort();

	BulkSerialDriver(UsbDevice device) {
		mDevice = device;
	}

	@Override
	public UsbDevice getDevice() {
		return mDevice;
	}

	@Override
	public List<UsbSerialPort> getPorts() {
		return Collections.singletonList(mPort);
	}

	private class BulkSerialPort implements UsbSerialPort {
		private UsbDeviceConnection mConnection;
		private UsbInterface mInterface;
		private UsbEndpoint mWriteEndpoint;
		private int mBaudRate;

		@Override
		public UsbSerialDriver getDriver() {
			return BulkSerialDriver.this;
		}

		@Override
		public void open(UsbDeviceConnection connection) throws IOException {
			for (int i = 0; i < mDevice.getInterfaceCount() && mWriteEndpoint == null; i++) {
				UsbInterface intf = mDevice.getInterface(i);
				for (int e = 0; e < intf.getEndpointCount(); e++) {
					UsbEndpoint ep = intf.getEndpoint(e);
					if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
						mInterface = intf;
						mWriteEndpoint = ep;
						break;
					}
				}
			}
			if (mWriteEndpoint == null || !connection.claimInterface(mInterface, true)) {
				throw new IOException("no bulk OUT endpoint");
			}
			mConnection = connection;
		}

		@Override
		public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
			mBaudRate = baudRate;
		}

		@Override
		public int write(byte[] src, int timeoutMillis) throws IOException {
			if (mConnection == null) {
				throw new IOException("port not open");
			}
			// The whole array goes out in one transfer, and a short count is returned as it is.
			int len = mConnection.bulkTransfer(mWriteEndpoint, src, src.length, timeoutMillis);
			if (len < 0) {
				throw new IOException("write failed");
			}
			return len;
		}

		@Override
		public void close() throws IOException {
			if (mConnection != null) {
				mConnection.releaseInterface(mInterface);
				mConnection.close();
				mConnection = null;
			}
		}
	}
}
