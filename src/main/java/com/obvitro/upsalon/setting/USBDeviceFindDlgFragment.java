/*
 * Lists the USB devices attached to the device in a title-less dialog. Tapping a row passes the
 * matching UsbDevice to the callback and closes the dialog, while the close button closes it
 * without a choice. setContext must be called before the views are created, because init() gets
 * the UsbManager from that activity.
 */
package com.obvitro.upsalon.setting;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * USB 프린터 찾기 창: 연결된 USB 기기를 보여 주고, 고른 기기를 콜백으로 넘긴다
 * (SettingPrinterView 가 vendor id / product id 를 채운다).
 */
@EFragment(R.layout.usb_device_find_dlg_fragment)
public class USBDeviceFindDlgFragment extends DialogFragment {

	@ViewById
	ListView usbDeviceListView;

	private DefaultActivity _defaultActivity;
	private ICallback<UsbDevice> _callback;
	/**
	 * Indexes match the adapter rows, since both are filled in the same loop.
	 */
	private ArrayList<UsbDevice> mDevices = new ArrayList<UsbDevice>();

	public void setContext(DefaultActivity defaultActivity) {
		_defaultActivity = defaultActivity;
	}

	public void setCallback(ICallback<UsbDevice> callback) {
		_callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@AfterViews
	public void init() {
		UsbManager usbManager = (UsbManager) _defaultActivity.getSystemService(Context.USB_SERVICE);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(_defaultActivity, R.layout.bluetooth_device_name);
		// Cleared so a rerun of init() leaves no stale devices that would shift positions.
		mDevices.clear();
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			mDevices.add(device);
			// Each row shows the device name, then on a second line, for example, VID 1208 / PID
			// 514, with both ids in decimal.
			adapter.add(device.getDeviceName() + "\nVID " + device.getVendorId() + " / PID " + device.getProductId());
		}
		usbDeviceListView.setAdapter(adapter);
		usbDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An absent or failing callback does not keep the dialog open; exceptions are only
				// printed.
				try {
					if (_callback != null)
						_callback.call(mDevices.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				dismiss();
			}
		});
	}

	@Click(R.id.usbDeviceCloseBtn)
	public void onClickCloseBtn() {
		dismiss();
	}
}
