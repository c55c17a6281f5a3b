/*
 * Manages one Bluetooth RFCOMM link to a printer using the standard serial port profile UUID.
 * connect starts a ConnectThread, which opens the socket away from the caller's thread. On success
 * it hands the socket to connected, which starts a ConnectedThread that reads incoming bytes in a
 * loop and also carries writes. The thread fields and mState are guarded by this object's lock.
 * Every status or data event goes out as a Message through mHandler.mHandler. A new connect or a
 * stop closes the current socket, which ends the old thread's blocking connect or read.
 */
package com.obvitro.upsalon.serviceprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obvitro.upsalon.util.ICallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 블루투스(SPP) 프린터 한 대와의 연결. 연결, 쓰기, 수신을 각각의 스레드에서 하고, 수신한 데이터와
 * 상태는 BluetoothHandler.mHandler 로 보낸다(MESSAGE_READ 는 arg1 = 길이, obj = 데이터).
 */
public class BluetoothPrintService {
	private static final String TAG = "BluetoothPrintService";

	// SPP UUID
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// 연결 상태
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private final Context mContext;
	private final BluetoothAdapter mAdapter;
	/**
	 * Not final, because setHandler can swap it; the worker threads read it each time they post.
	 */
	private BluetoothHandler mHandler;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	/**
	 * Read and written only inside synchronized code.
	 */
	private int mState;

	/**
	 * Last device passed to connect; it is kept after a failure or a stop.
	 */
	public BluetoothDevice device;
	/**
	 * 영수증 프린터 표시. DefaultApp 이 MSR 모드를 켜고 끌 프린터를 이것으로 찾는다.
	 */
	public boolean isReceipt = false;

	public BluetoothPrintService(Context context, BluetoothHandler handler) {
		mContext = context;
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
		mState = STATE_NONE;
	}

	public synchronized int getState() {
		return mState;
	}

	private synchronized void setState(int state) {
		mState = state;
	}

	public synchronized void setHandler(BluetoothHandler handler) {
		mHandler = handler;
	}

	/**
	 * 연결을 시작한다. 결과(true 연결, false 실패)는 연결 스레드에서 callback 으로 알린다.
	 */
	public synchronized void connect(BluetoothDevice device, boolean secure, ICallback<Boolean> callback) {
		this.device = device;

		// Only an attempt still in progress is cancelled; closing its socket ends its blocking
		// connect() call.
		if (mState == STATE_CONNECTING && mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		// The old reader's read then fails. Because it is no longer mConnectedThread, it posts no
		// lost-connection toast.
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}

		mConnectThread = new ConnectThread(device, secure, callback);
		mConnectThread.start();
		// The state is set after start, but connect holds the lock, so the new thread's
		// synchronized steps wait until this method returns.
		setState(STATE_CONNECTING);
	}

	/**
	 * Called from the ConnectThread once the socket is open. It posts MESSAGE_DEVICE_NAME with the
	 * device name under the DEVICE_NAME key.
	 */
	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		mConnectThread = null;

		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		setState(STATE_CONNECTED);

		Message msg = mHandler.mHandler.obtainMessage(BluetoothHandler.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(BluetoothHandler.DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.mHandler.sendMessage(msg);
	}

	/**
	 * Closes whichever socket is open and returns to STATE_NONE; the threads end when their
	 * blocking calls fail.
	 */
	public synchronized void stop() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
		setState(STATE_NONE);
	}

	/**
	 * 연결되어 있지 않으면 아무것도 하지 않는다.
	 */
	public void write(byte[] out) {
		// The lock covers only the state check and reading the thread field. The write itself runs
		// on the caller's thread outside the lock, so a slow printer does not block other
		// synchronized calls.
		ConnectedThread r;
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				return;
			}
			r = mConnectedThread;
		}
		r.write(out);
	}

	/**
	 * Posts the text as MESSAGE_TOAST under the TOAST key. Called both when connecting fails and
	 * when an open link drops.
	 */
	private void connectionFailed(String text) {
		setState(STATE_NONE);

		Message msg = mHandler.mHandler.obtainMessage(BluetoothHandler.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(BluetoothHandler.TOAST, text);
		msg.setData(bundle);
		mHandler.mHandler.sendMessage(msg);
	}

	private class ConnectThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final BluetoothDevice mmDevice;
		private final ICallback<Boolean> mmCallback;

		/**
		 * The socket is created here, on the thread that calls connect. If creation throws,
		 * mmSocket is null and run's connect call falls into the failure path.
		 */
		public ConnectThread(BluetoothDevice device, boolean secure, ICallback<Boolean> callback) {
			mmDevice = device;
			mmCallback = callback;
			BluetoothSocket tmp = null;
			try {
				// secure asks for an authenticated, encrypted link; the insecure variant skips
				// that authentication.
				if (secure) {
					tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
				} else {
					tmp = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
				}
			} catch (IOException e) {
				Log.e(TAG, "create() failed", e);
			}
			mmSocket = tmp;
		}

		public void run() {
			if (mAdapter != null) {
				// Discovery is cancelled first because an ongoing scan slows down connecting.
				mAdapter.cancelDiscovery();
			}

			try {
				mmSocket.connect();
			} catch (Exception e) {
				try {
					mmSocket.close();
				} catch (Exception e2) {
				}
				connectionFailed("Unable to connect device");
				// The callback runs on this worker thread, not on the main thread.
				callback(false);
				return;
			}

			// Cleared under the service lock so that connect or stop do not cancel a thread that
			// has already finished connecting.
			synchronized (BluetoothPrintService.this) {
				mConnectThread = null;
			}

			connected(mmSocket, mmDevice);
			callback(true);
		}

		/**
		 * Exceptions from the callback are logged and dropped, so they never escape the thread.
		 */
		private void callback(boolean result) {
			if (mmCallback == null) {
				return;
			}
			try {
				mmCallback.call(result);
			} catch (Exception e) {
				Log.e(TAG, "callback failed", e);
			}
		}

		public void cancel() {
			try {
				mmSocket.close();
			} catch (Exception e) {
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		public ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;
			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
				Log.e(TAG, "temp sockets not created", e);
			}
			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		public void run() {
			byte[] buffer = new byte[1024];
			int bytes;

			// Loops until a read fails or the stream ends. Each chunk is copied so the 1024-byte
			// buffer can be reused while the handler still holds the message.
			while (true) {
				try {
					bytes = mmInStream.read(buffer);
					if (bytes < 0) {
						throw new IOException("end of stream");
					}
					// For example, a 3-byte read posts a new 3-byte array with arg1 = 3 and arg2 =
					// -1.
					byte[] rcv = new byte[bytes];
					System.arraycopy(buffer, 0, rcv, 0, bytes);
					mHandler.mHandler.obtainMessage(BluetoothHandler.MESSAGE_READ, bytes, -1, rcv).sendToTarget();
				} catch (IOException e) {
					Log.e(TAG, "disconnected", e);
					synchronized (BluetoothPrintService.this) {
						// Taking the service lock makes this wait until connect or stop has
						// replaced or cleared the field. Only the current reader reports the loss;
						// a reader that was closed on purpose exits quietly.
						if (mConnectedThread == this) {
							connectionFailed("Device connection was lost");
						}
					}
					break;
				}
			}
		}

		/**
		 * Write errors are only logged; the caller gets no sign that a write failed.
		 */
		public void write(byte[] buffer) {
			try {
				mmOutStream.write(buffer);
			} catch (IOException e) {
				Log.e(TAG, "Exception during write", e);
			}
		}

		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
			}
		}
	}
}
