/*
 * Stand-in for android_serialport_api.SerialPort (cepr/android-serialport-api), which opens the
 * tty through its native library libserial_port. This one opens the device file it is given as an
 * ordinary file, read and write on one descriptor (so a FIFO or pty opens without blocking), and
 * keeps the requested speed for getPortSpeed(). Only the members the app calls.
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

public class SerialPort {

	private RandomAccessFile mFile;
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;
	private int mPortSpeed;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		if (!device.canRead() || !device.canWrite()) {
			throw new SecurityException("cannot read/write " + device);
		}
		mFile = new RandomAccessFile(device, "rw");
		FileDescriptor fd = mFile.getFD();
		mFileInputStream = new FileInputStream(fd);
		mFileOutputStream = new FileOutputStream(fd);
		mPortSpeed = baudrate;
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
			mFile.close();
		} catch (IOException e) {
		}
	}
}
