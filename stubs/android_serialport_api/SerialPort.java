/*
 * Stand-in for android_serialport_api.SerialPort (cepr/android-serialport-api), which opens the
 * tty through its native library libserial_port. This one opens the device file it is given as an
 * ordinary file, read and write on one descriptor (so a FIFO or pty opens without blocking), and
 * keeps the requested speed for getPortSpeed(). Only the members the app calls.
 * Settings (system properties) put a stand-in device on this machine in the device's place:
 * -Dserialport.<device path>=<port> (e.g. -Dserialport./dev/ttyS2=7002) connects the port's
 * streams to 127.0.0.1:<port>; -Dserialport.dir=<folder> opens the device's file name in that
 * folder (<folder>/ttyS3 for /dev/ttyS3) instead of the device file. Without them, as above.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

public class SerialPort {

	private RandomAccessFile mFile;
	private Socket mSocket;
	private InputStream mFileInputStream;
	private OutputStream mFileOutputStream;
	private int mPortSpeed;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		mPortSpeed = baudrate;
		String port = System.getProperty("serialport." + device.getPath());
		if (port != null) {
			mSocket = new Socket("127.0.0.1", Integer.parseInt(port));
			mFileInputStream = mSocket.getInputStream();
			mFileOutputStream = mSocket.getOutputStream();
			return;
		}
		if (System.getProperty("serialport.dir") != null) {
			device = new File(System.getProperty("serialport.dir"), device.getName());
		}
		if (!device.canRead() || !device.canWrite()) {
			throw new SecurityException("cannot read/write " + device);
		}
		mFile = new RandomAccessFile(device, "rw");
		FileDescriptor fd = mFile.getFD();
		mFileInputStream = new FileInputStream(fd);
		mFileOutputStream = new FileOutputStream(fd);
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public int getPortSpeed() {
		return mPortSpeed;
	}

	public void close() {
		try {
			if (mSocket != null) {
				mSocket.close();
			} else {
				mFile.close();
			}
		} catch (IOException e) {
		}
	}
}
