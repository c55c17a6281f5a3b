/*
 * setContext must be called before the views are built, because init uses that activity for the
 * list adapters and to register the discovery receiver. init lists the bonded devices. The scan
 * button starts discovery, and the receiver appends each unbonded device it finds. Picking a row
 * stops discovery, stores the device, calls the callback and closes the dialog. onDestroyView
 * stops discovery and unregisters the receiver.
 */
package com.obvitro.upsalon.setting;

import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 블루투스 프린터 선택 창: 페어링된 기기와 검색된 기기를 보여 주고, 고른 기기를 "이름,주소" 로
 * 저장된 기기 목록(OperationBL.bluetoothDeviceList, "//" 로 구분)에 더한 뒤 주소를 콜백으로 넘긴다.
 */
@EFragment(R.layout.bluetooth_connect_dlg_fragment)
public class BluetoothConnectDlgFragment extends DialogFragment {

	private static final String TAG = BluetoothConnectDlgFragment.class.getSimpleName();

	@ViewById
	TextView pairedDevicesTxt, newDevicesTxt;
	@ViewById
	ListView pairedDevicesListView, newDevicesListView;
	@ViewById
	Button scanBtn;

	private DefaultActivity _defaultActivity;
	private ICallback<String> _callback;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	/**
	 * Kept parallel to the adapters: device i here matches row i in the list. Placeholder rows
	 * such as "none paired" have no entry here.
	 */
	private ArrayList<BluetoothDevice> mPairedDevices = new ArrayList<BluetoothDevice>();
	private ArrayList<BluetoothDevice> mNewDevices = new ArrayList<BluetoothDevice>();
	/**
	 * Makes sure the receiver is unregistered at most once.
	 */
	private boolean isReceiverRegistered = false;

	public void setContext(DefaultActivity defaultActivity) {
		_defaultActivity = defaultActivity;
	}

	public void setCallback(ICallback<String> callback) {
		_callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@AfterViews
	public void init() {
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(_defaultActivity, R.layout.bluetooth_device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(_defaultActivity, R.layout.bluetooth_device_name);
		pairedDevicesListView.setAdapter(mPairedDevicesArrayAdapter);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		pairedDevicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position past the device list means a placeholder row was tapped. With no
				// bonded devices, for example, row 0 is the placeholder and tapping it does
				// nothing.
				if (position < mPairedDevices.size())
					selectDevice(mPairedDevices.get(position));
			}
		});
		newDevicesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < mNewDevices.size())
					selectDevice(mNewDevices.get(position));
			}
		});

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// The receiver is registered on the activity, so it outlives the view unless onDestroyView
		// unregisters it.
		_defaultActivity.registerReceiver(mReceiver, filter);
		isReceiverRegistered = true;

		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		// A null or empty bonded set shows a single placeholder row instead.
		if (pairedDevices != null && pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				mPairedDevices.add(device);
				mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			mPairedDevicesArrayAdapter.add(getString(R.string.none_paired));
		}
	}

	@Click(R.id.scanBtn)
	public void onClickScanBtn() {
		Log.d(TAG, "doDiscovery()");
		scanBtn.setText(R.string.scanning);
		newDevicesTxt.setVisibility(View.VISIBLE);
		// Both lists are cleared together so their indexes stay aligned and any earlier "none
		// found" row is removed.
		mNewDevices.clear();
		mNewDevicesArrayAdapter.clear();
		// A discovery already in progress is cancelled so that a fresh one starts.
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	/**
	 * 고른 기기가 저장된 목록에 없으면 "이름,주소" 로 덧붙이고, 콜백에 주소를 넘긴 뒤 창을 닫는다.
	 */
	private void selectDevice(BluetoothDevice device) {
		mBtAdapter.cancelDiscovery();

		OperationBL operationBL = OperationBL.getInstance();
		String deviceList = operationBL.getbluetoothDeviceList();
		// The duplicate check is a substring search of the stored string. If it already holds
		// "P1,00:11:22:33:44:55//", picking that address again leaves it unchanged.
		if (!deviceList.contains(device.getAddress())) {
			// Each entry ends with "//"; for example, an empty list becomes
			// "P1,00:11:22:33:44:55//".
			deviceList += device.getName() + "," + device.getAddress() + "//";
			operationBL.setbluetoothDeviceList(deviceList);
		}

		try {
			// An exception from the callback is only printed, so the dialog still closes.
			if (_callback != null)
				_callback.call(device.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}
		dismiss();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices are already in the paired list. The contains check stops a device
				// from being added twice when it is reported more than once.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED && !mNewDevices.contains(device)) {
					mNewDevices.add(device);
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				scanBtn.setText(R.string.button_scan);
				// The placeholder is added only when discovery found nothing. Its row has no
				// device, so tapping it does nothing.
				if (mNewDevices.size() == 0) {
					mNewDevicesArrayAdapter.add(getString(R.string.none_found));
				}
			}
		}
	};

	@Override
	public void onDestroyView() {
		// The adapter is null if the views were never built.
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		if (isReceiverRegistered) {
			_defaultActivity.unregisterReceiver(mReceiver);
			isReceiverRegistered = false;
		}
		super.onDestroyView();
	}
}
