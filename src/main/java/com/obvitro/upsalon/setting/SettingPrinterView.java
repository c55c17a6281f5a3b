/*
 * Shows and saves the settings of three printers: receipt, order and kitchen. Each has a model
 * spinner whose choice decides which frame of fields is visible: IP address and port, a Bluetooth
 * device, USB vendor and product ids with a baud rate, or a serial port and speed. init fills the
 * spinners through SetWidget and then restores the stored values from OperationBL in initSetting.
 * saveSetting writes the visible choices back and stops Bluetooth print services that no printer
 * uses any more. Bluetooth entries come from a stored list string and are matched by address to
 * services in the shared DefaultApp.mPrintServiceList, which the status buttons use to connect.
 * Other buttons open USB and Bluetooth dialogs or reprint a cashier-out report.
 */
package com.obvitro.upsalon.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.business.us.ReportBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CashierBankUnit;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.serviceprint.BluetoothPrintService;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

/**
 * The generated SettingPrinterView_, which getInstance builds, inflates this layout and injects
 * the annotated fields before init runs.
 */
@EViewGroup(R.layout.setting_printer_view)
public class SettingPrinterView extends LinearLayout {
	/**
	 * Supplies the lang table behind every status text and toast here, and initViewLang for the
	 * labels.
	 */
	@App
	DefaultApp defaultApp;
	/**
	 * Read only by onClickReprintEOD. It is assigned in init.
	 */
	private CashierBL _cashierBL;
	/**
	 * Holds every stored printer setting that initSetting and the Bluetooth helpers read and that
	 * saveSetting writes. It stays null until init runs, so none of those methods may be called
	 * before it.
	 */
	private OperationBL _operationBL;
	/**
	 * Builds the bind data that onClickReprintEOD sends to the XML print service.
	 */
	@Bean
	CommonUtil commonUtil;
	@ViewById
	TextView label_receiptprinter, btnBluetoothConnect;
	@ViewById
	TextView label_model, label_ip_printer_ip, label_ip_printer_port,
			label_bluetooth, label_vid, label_pid, label_port, label_baudrate,
			label_port_speed;
	/**
	 * Injection finds each view by an id equal to the field name, so renaming a field means
	 * renaming its id in setting_printer_view.
	 */
	@ViewById
	EditText setting_receiptprinter_ip_ip, setting_receiptprinter_ip_port,
			setting_orderprinter_ip_ip, setting_orderprinter_ip_port,
			setting_kitchenprinter_ip_ip, setting_kitchenprinter_ip_port,
			setting_receiptprinter_usb_vid, setting_receiptprinter_usb_pid,
			setting_orderprinter_usb_vid, setting_orderprinter_usb_pid,
			setting_kitchenprinter_usb_vid, setting_kitchenprinter_usb_pid;
	/**
	 * The model spinners choose the visible frame. The Bluetooth spinners list stored devices. The
	 * port, speed and baud rate spinners read string-array resources.
	 */
	@ViewById
	Spinner setting_receiptprinter_model, setting_receiptprinter_bluetooth,
			setting_orderprinter_model, setting_orderprinter_bluetooth,
			setting_kitchenprinter_model, setting_kitchenprinter_bluetooth,
			setting_receiptprinter_port, setting_receiptprinter_portspeed,
			setting_orderprinter_port, setting_orderprinter_portspeed,
			setting_kitchenprinter_port, setting_kitchenprinter_portspeed,
			setting_receiptprinter_usb_baudrate,
			setting_orderprinter_usb_baudrate,
			setting_kitchenprinter_usb_baudrate;
	/**
	 * Five frames per printer. The model listeners in SetWidget show the one or two frames that
	 * match the selected model and hide the rest.
	 */
	@ViewById
	LinearLayout setting_receiptprinter_ipprinter_frm,
			setting_receiptprinter_bluetooth_frm,
			setting_receiptprinter_usbprinter_frm,
			setting_receiptprinter_port_frm,
			setting_receiptprinter_portspeed_frm, setting_orderprinter_ipprinter_frm,
			setting_orderprinter_bluetooth_frm, setting_orderprinter_usbprinter_frm,
			setting_orderprinter_port_frm, setting_orderprinter_portspeed_frm,
			setting_kitchenprinter_ipprinter_frm,
			setting_kitchenprinter_bluetooth_frm,
			setting_kitchenprinter_usbprinter_frm, setting_kitchenprinter_port_frm,
			setting_kitchenprinter_portspeed_frm;
	@ViewById
	Button setting_reprint_eod_btn;
	/**
	 * Their labels are set by refreshBluetoothStatus. A click connects the device selected in the
	 * matching Bluetooth spinner.
	 */
	@ViewById
	Button btnKitchenBlueToothStatus, btnOrderBlueToothStatus,
			btnReceiptBlueToothStatus;
	/**
	 * Written by blueToothPrinterConnect: true when it had to create a new service for the connect
	 * in progress.
	 */
	boolean isNew = false;
	/**
	 * The service most recently used by blueToothPrinterConnect. Click handlers and
	 * refreshBluetoothStatus use locals with the same name, not this field.
	 */
	BluetoothPrintService printService;
	/**
	 * Used only by onClickReprintEOD to reach the XML print service.
	 */
	private DeviceController mDeviceController;

	/**
	 * Chooses which printer's Bluetooth spinner, stored Bluetooth setting and status button a
	 * shared helper works on.
	 */
	enum BLUE_TOOTH_TYPE {
		RECEIPT, ORDER, KITCHEN
	};

	/**
	 * Runs after the views are injected. _operationBL must be assigned before initSetting, because
	 * initSetting and the Bluetooth helpers it reaches read from it.
	 */
	@AfterViews
	public void init() {
		initLang();
		_operationBL = OperationBL.getInstance();
		_cashierBL = CashierBL.getInstance();
		mDeviceController = DeviceController.getInstance();
		initSetting();
	}

	/**
	 * Binds each label, and the connect button, to a lang table id. label_port reuses the id given
	 * to label_ip_printer_port.
	 */
	public void initLang() {
		defaultApp.initViewLang(new LangItem(label_receiptprinter, 6827),
				new LangItem(label_model, 6828), new LangItem(label_ip_printer_ip,
						6829), new LangItem(label_ip_printer_port, 6830),
				new LangItem(label_bluetooth, 6831), new LangItem(label_vid, 6832),
				new LangItem(label_pid, 6833), new LangItem(label_port, 6830),
				new LangItem(label_baudrate, 6834), new LangItem(label_port_speed,
						6835), new LangItem(btnBluetoothConnect, 6836));

	}

	/**
	 * Builds the same widgets for each of the three printers in turn, in this order: model spinner
	 * with its frame-toggling listener, Bluetooth spinner listener, then port, port speed and baud
	 * rate spinners. _context must already be set by a constructor.
	 */
	private void SetWidget() {
		ArrayAdapter<CharSequence> receiptModelAdapter = ArrayAdapter
				.createFromResource(_context, R.array.printer_model,
						android.R.layout.simple_spinner_item);
		receiptModelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_receiptprinter_model.setAdapter(receiptModelAdapter);
		setting_receiptprinter_model
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The selected item text drives the branch below, so logging it shows
						// which frame set is about to be chosen.
						Log.d(TAG, "selected spinner item"
								+ setting_receiptprinter_model.getSelectedItem().toString());
						// Model text is compared without case. IP_PRINTER, BT_PRINTER and
						// USB_PRINTER each show one frame, and any other value shows both serial
						// frames. For example, "usb_printer" shows only the USB frame.
						if (setting_receiptprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("IP_PRINTER")) {
							setting_receiptprinter_ipprinter_frm
									.setVisibility(View.VISIBLE);
							setting_receiptprinter_port_frm.setVisibility(View.GONE);
							setting_receiptprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_receiptprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("BT_PRINTER")) {
							setting_receiptprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_receiptprinter_port_frm.setVisibility(View.GONE);
							setting_receiptprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_bluetooth_frm
									.setVisibility(View.VISIBLE);
							setting_receiptprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_receiptprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("USB_PRINTER")) {
							setting_receiptprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_receiptprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_usbprinter_frm
									.setVisibility(View.VISIBLE);
							setting_receiptprinter_port_frm.setVisibility(View.GONE);
							setting_receiptprinter_portspeed_frm
									.setVisibility(View.GONE);
						} else {
							// Covers every model name not matched above, so a new serial model
							// added to printer_model needs no code change here.
							setting_receiptprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_receiptprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_usbprinter_frm
									.setVisibility(View.GONE);
							setting_receiptprinter_port_frm.setVisibility(View.VISIBLE);
							setting_receiptprinter_portspeed_frm
									.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		// Fills all three Bluetooth spinners from the stored device list before their listeners
		// are set.
		refreshBluetoothAll();
		setting_receiptprinter_bluetooth
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");
						// Each selection change relabels the receipt status button for the newly
						// selected device.
						refreshBluetoothStatus(btnReceiptBlueToothStatus,
								BLUE_TOOTH_TYPE.RECEIPT);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		// serial_portspeed also feeds the USB baud rate spinners. Speed and baud rate therefore
		// offer the same values, and initSetting searches the same array for both.
		ArrayAdapter<CharSequence> receiptPortSpeedAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		receiptPortSpeedAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_receiptprinter_portspeed.setAdapter(receiptPortSpeedAdapter);
		setting_receiptprinter_portspeed
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		// Port spinners take their entries from serial_port. initSetting searches that same array
		// to restore a stored port.
		ArrayAdapter<CharSequence> receiptPortAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_port,
						android.R.layout.simple_spinner_item);
		receiptPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_receiptprinter_port.setAdapter(receiptPortAdapter);
		setting_receiptprinter_port
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> receiptBRAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		receiptBRAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_receiptprinter_usb_baudrate.setAdapter(receiptBRAdapter);
		setting_receiptprinter_usb_baudrate
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		// The order printer gets the same set of widgets as the receipt printer, bound to the
		// order fields and the order status button.
		ArrayAdapter<CharSequence> orderModelAdapter = ArrayAdapter
				.createFromResource(_context, R.array.printer_model,
						android.R.layout.simple_spinner_item);
		orderModelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_orderprinter_model.setAdapter(orderModelAdapter);
		setting_orderprinter_model
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");
						// Same four-way choice as the receipt model listener, applied to the order
						// frames.
						if (setting_orderprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("IP_PRINTER")) {
							setting_orderprinter_ipprinter_frm
									.setVisibility(View.VISIBLE);
							setting_orderprinter_port_frm.setVisibility(View.GONE);
							setting_orderprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_orderprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_orderprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_orderprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("BT_PRINTER")) {
							setting_orderprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_orderprinter_port_frm.setVisibility(View.GONE);
							setting_orderprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_orderprinter_bluetooth_frm
									.setVisibility(View.VISIBLE);
							setting_orderprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_orderprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("USB_PRINTER")) {
							setting_orderprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_orderprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_orderprinter_usbprinter_frm
									.setVisibility(View.VISIBLE);
							setting_orderprinter_port_frm.setVisibility(View.GONE);
							setting_orderprinter_portspeed_frm
									.setVisibility(View.GONE);
						} else {
							setting_orderprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_orderprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_orderprinter_usbprinter_frm
									.setVisibility(View.GONE);
							setting_orderprinter_port_frm.setVisibility(View.VISIBLE);
							setting_orderprinter_portspeed_frm
									.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		setting_orderprinter_bluetooth
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");
						// Relabels the order status button for the newly chosen device.
						refreshBluetoothStatus(btnOrderBlueToothStatus,
								BLUE_TOOTH_TYPE.ORDER);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> orderPortAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_port,
						android.R.layout.simple_spinner_item);
		orderPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_orderprinter_port.setAdapter(orderPortAdapter);
		setting_orderprinter_port
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> orderPortSpeedAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		orderPortSpeedAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_orderprinter_portspeed.setAdapter(orderPortSpeedAdapter);
		setting_orderprinter_portspeed
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> orderBRAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		orderBRAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_orderprinter_usb_baudrate.setAdapter(orderBRAdapter);
		setting_orderprinter_usb_baudrate
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		// The kitchen printer repeats the same set of widgets, bound to the kitchen fields.
		ArrayAdapter<CharSequence> kitchenModelAdapter = ArrayAdapter
				.createFromResource(_context, R.array.printer_model,
						android.R.layout.simple_spinner_item);
		kitchenModelAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_kitchenprinter_model.setAdapter(kitchenModelAdapter);
		setting_kitchenprinter_model
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");
						// Same four-way choice, applied to the kitchen frames.
						if (setting_kitchenprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("IP_PRINTER")) {
							setting_kitchenprinter_ipprinter_frm
									.setVisibility(View.VISIBLE);
							setting_kitchenprinter_port_frm.setVisibility(View.GONE);
							setting_kitchenprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_kitchenprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("BT_PRINTER")) {
							setting_kitchenprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_kitchenprinter_port_frm.setVisibility(View.GONE);
							setting_kitchenprinter_portspeed_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_bluetooth_frm
									.setVisibility(View.VISIBLE);
							setting_kitchenprinter_usbprinter_frm
									.setVisibility(View.GONE);
						} else if (setting_kitchenprinter_model
								.getSelectedItem()
								.toString()
								.equalsIgnoreCase("USB_PRINTER")) {
							setting_kitchenprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_kitchenprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_usbprinter_frm
									.setVisibility(View.VISIBLE);
							setting_kitchenprinter_port_frm.setVisibility(View.GONE);
							setting_kitchenprinter_portspeed_frm
									.setVisibility(View.GONE);
						} else {
							setting_kitchenprinter_ipprinter_frm.setVisibility(View.GONE);
							setting_kitchenprinter_bluetooth_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_usbprinter_frm
									.setVisibility(View.GONE);
							setting_kitchenprinter_port_frm.setVisibility(View.VISIBLE);
							setting_kitchenprinter_portspeed_frm
									.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		setting_kitchenprinter_bluetooth
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

						// Relabels the kitchen status button for the newly chosen device.
						refreshBluetoothStatus(btnKitchenBlueToothStatus,
								BLUE_TOOTH_TYPE.KITCHEN);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> kitchenPortAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_port,
						android.R.layout.simple_spinner_item);
		kitchenPortAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_kitchenprinter_port.setAdapter(kitchenPortAdapter);
		setting_kitchenprinter_port
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> kitchenPortSpeedAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		kitchenPortSpeedAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_kitchenprinter_portspeed.setAdapter(kitchenPortSpeedAdapter);
		setting_kitchenprinter_portspeed
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
		ArrayAdapter<CharSequence> kitchenBRAdapter = ArrayAdapter
				.createFromResource(_context, R.array.serial_portspeed,
						android.R.layout.simple_spinner_item);
		kitchenBRAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_kitchenprinter_usb_baudrate.setAdapter(kitchenBRAdapter);
		setting_kitchenprinter_usb_baudrate
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						Log.d(TAG, "selected spinner item");

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						Log.d(TAG, "no selected spinner item");
					}
				});
	}

	/**
	 * SetWidget must run first so the spinners have adapters before setSelection is called. Each
	 * printer is then restored in the same steps: model, then the fields of its connection type.
	 */
	public void initSetting() {
		SetWidget();
		// These resource arrays are the ones the adapters were built from, so a position found
		// here is the matching spinner position.
		String[] printModelArray = getResources().getStringArray(
				R.array.printer_model);
		String[] printPortArray = getResources()
				.getStringArray(R.array.serial_port);
		String[] printPortSpeedArray = getResources().getStringArray(
				R.array.serial_portspeed);
		// An empty stored model skips setSelection, and the spinner keeps its first entry. The
		// lookup is case-insensitive, and a model not found in the array selects position 0.
		String printModel = _operationBL.getReceiptPrinterModel();
		if (printModel.length() > 0) {
			int spinnerindex = 0;
			for (int i = 0; i < printModelArray.length; i++) {
				if (printModel.equalsIgnoreCase(printModelArray[i])) {
					spinnerindex = i;
					break;
				}
			}
			setting_receiptprinter_model.setSelection(spinnerindex);
		}
		// BT_PRINTER has no branch of its own and falls into the last branch, which restores
		// serial port and speed. Its device selection is restored by refreshBluetoothAll in
		// SetWidget instead.
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = _operationBL.getReceiptPrinterIPIp();
			String ipPort = _operationBL.getReceiptPrinterIPPort();
			setting_receiptprinter_ip_ip.setText(ipIp);
			setting_receiptprinter_ip_port.setText(ipPort);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = _operationBL.getReceiptPrinterUSBVId();
			String pid = _operationBL.getReceiptPrinterUSBPId();
			String baudrate = _operationBL.getReceiptPrinterUSBVBaudRate();
			setting_receiptprinter_usb_vid.setText(vid);
			setting_receiptprinter_usb_pid.setText(pid);
			// An empty baud rate leaves the spinner as it is. A value not found in
			// serial_portspeed selects position 0.
			if (baudrate.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (baudrate.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_receiptprinter_usb_baudrate.setSelection(spinnerindex);
			}
		} else {
			// Port and speed are looked up separately, and each is skipped when its stored string
			// is empty.
			String port = _operationBL.getReceiptPrinterPort();
			if (port.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortArray.length; i++) {
					if (port.equalsIgnoreCase(printPortArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_receiptprinter_port.setSelection(spinnerindex);
			}
			String portspeed = _operationBL.getReceiptPrinterSpeed();
			if (portspeed.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (portspeed.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_receiptprinter_portspeed.setSelection(spinnerindex);
			}

		}
		// The order printer repeats the receipt steps with the order getters. printModel is reused
		// for it.
		printModel = _operationBL.getOrderPrinterModel();
		if (printModel.length() > 0) {
			int spinnerindex = 0;
			for (int i = 0; i < printModelArray.length; i++) {
				if (printModel.equalsIgnoreCase(printModelArray[i])) {
					spinnerindex = i;
					break;
				}
			}
			setting_orderprinter_model.setSelection(spinnerindex);
		}
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = _operationBL.getOrderPrinterIPIp();
			String ipPort = _operationBL.getOrderPrinterIPPort();
			setting_orderprinter_ip_ip.setText(ipIp);
			setting_orderprinter_ip_port.setText(ipPort);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = _operationBL.getOrderPrinterUSBVId();
			String pid = _operationBL.getOrderPrinterUSBPId();
			String baudrate = _operationBL.getOrderPrinterUSBVBaudRate();
			setting_orderprinter_usb_vid.setText(vid);
			setting_orderprinter_usb_pid.setText(pid);
			if (baudrate.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (baudrate.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_orderprinter_usb_baudrate.setSelection(spinnerindex);
			}
		} else {
			String port = _operationBL.getOrderPrinterPort();
			if (port.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortArray.length; i++) {
					if (port.equalsIgnoreCase(printPortArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_orderprinter_port.setSelection(spinnerindex);
			}
			String portspeed = _operationBL.getOrderPrinterSpeed();
			if (portspeed.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (portspeed.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_orderprinter_portspeed.setSelection(spinnerindex);
			}
		}

		// The kitchen printer repeats the same steps with the kitchen getters.
		printModel = _operationBL.getKitchenPrinterModel();
		if (printModel.length() > 0) {
			int spinnerindex = 0;
			for (int i = 0; i < printModelArray.length; i++) {
				if (printModel.equalsIgnoreCase(printModelArray[i])) {
					spinnerindex = i;
					break;
				}
			}
			setting_kitchenprinter_model.setSelection(spinnerindex);
		}
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = _operationBL.getKitchenPrinterIPIp();
			String ipPort = _operationBL.getKitchenPrinterIPPort();
			setting_kitchenprinter_ip_ip.setText(ipIp);
			setting_kitchenprinter_ip_port.setText(ipPort);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = _operationBL.getKitchenPrinterUSBVId();
			String pid = _operationBL.getKitchenPrinterUSBPId();
			String baudrate = _operationBL.getKitchenPrinterUSBVBaudRate();
			setting_kitchenprinter_usb_vid.setText(vid);
			setting_kitchenprinter_usb_pid.setText(pid);
			if (baudrate.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (baudrate.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_kitchenprinter_usb_baudrate.setSelection(spinnerindex);
			}
		} else {
			String port = _operationBL.getKitchenPrinterPort();
			if (port.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortArray.length; i++) {
					if (port.equalsIgnoreCase(printPortArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_kitchenprinter_port.setSelection(spinnerindex);
			}
			String portspeed = _operationBL.getKitchenPrinterSpeed();
			if (portspeed.length() > 0) {
				int spinnerindex = 0;
				for (int i = 0; i < printPortSpeedArray.length; i++) {
					if (portspeed.equalsIgnoreCase(printPortSpeedArray[i])) {
						spinnerindex = i;
						break;
					}
				}
				setting_kitchenprinter_portspeed.setSelection(spinnerindex);
			}
		}

	}

	// Stored device list: "name,address" entries separated by "//"
	public ArrayList<String> makeBlueToothSpinnerViewList() {
		// Produces the "name address" texts shown in the Bluetooth spinners.
		// makeBlueToothDeviceList must skip exactly the same entries, so that position i in both
		// lists refers to one device.
		ArrayList<String> blueList = new ArrayList<String>();
		String deviceList = _operationBL.getbluetoothDeviceList();
		// For the stored string "A,x//B,y" the split gives "A,x" and "B,y", and the spinner shows
		// "A x" and "B y". An empty stored string splits to one empty entry, which is skipped, so
		// the list is empty.
		String[] deviceListSplit = deviceList.split("//");
		for (int i = 0; i < deviceListSplit.length; i++) {
			if (deviceListSplit[i].length() > 0) {
				blueList.add(deviceListSplit[i].split(",")[0] + " "
						+ deviceListSplit[i].split(",")[1]);
			}
		}
		return blueList;
	}

	/**
	 * Returns only the address part of each stored entry, in the same order and with the same
	 * skips as makeBlueToothSpinnerViewList. For "A,x//B,y" it returns x and y.
	 */
	public ArrayList<String> makeBlueToothDeviceList() {
		ArrayList<String> blueList = new ArrayList<String>();
		String deviceList = _operationBL.getbluetoothDeviceList();
		String[] deviceListSplit = deviceList.split("//");
		for (int i = 0; i < deviceListSplit.length; i++) {
			if (deviceListSplit[i].length() > 0) {
				blueList.add(deviceListSplit[i].split(",")[1]);
			}
		}
		return blueList;
	}

	@UiThread
	public void refreshBluetoothStatus(Button btnstatus, BLUE_TOOTH_TYPE type) {
		// The list is read again from storage on every call, so it reflects devices added through
		// the connect dialog.
		ArrayList<String> blueList = makeBlueToothDeviceList();
		String blueToothDevice = getBlueToothSpinnerDevice(type);
		// There are three outcomes. The selected address is in the list and its service reports
		// state 3, giving text 6580. It is in the list with no service or another state, giving
		// 6581. Nothing is selected, giving 6582. An address that is missing from the list leaves
		// the text unchanged.
		if (blueToothDevice.length() > 0) {
			for (int i = 0; i < blueList.size(); i++) {
				if (!StringUtils.isEmpty(blueList.get(i))) {
					if (blueToothDevice.equalsIgnoreCase(blueList.get(i))) {
						BluetoothPrintService printService = findBluetoothPrintService(blueToothDevice);
						if (printService != null) {
							// The same state value makes the click handlers show a toast instead
							// of reconnecting.
							if (printService.getState() == 3) {
								btnstatus.setText(defaultApp.lang.get(6580));
								return;
							}
						}
						btnstatus.setText(defaultApp.lang.get(6581));
						return;
					}
				}
			}
		} else {
			btnstatus.setText(defaultApp.lang.get(6582));
		}
	}

	/**
	 * Rebuilds all three Bluetooth spinners from storage. SetWidget calls it, and so does the
	 * Bluetooth connect dialog's callback.
	 */
	@UiThread
	public void refreshBluetoothAll() {
		refreshBluetooth(setting_receiptprinter_bluetooth, BLUE_TOOTH_TYPE.RECEIPT);
		refreshBluetooth(setting_orderprinter_bluetooth, BLUE_TOOTH_TYPE.ORDER);
		refreshBluetooth(setting_kitchenprinter_bluetooth, BLUE_TOOTH_TYPE.KITCHEN);
	}

	/**
	 * Returns the address stored for the given printer, as saveSetting writes it. An enum value
	 * with no case keeps the empty default.
	 */
	public String getBlueToothSettingDevice(BLUE_TOOTH_TYPE type) {
		String deviceID = "";
		switch (type) {
			case RECEIPT:
				deviceID = _operationBL.getReceiptPrinterBluetooth();
				break;
			case ORDER:
				deviceID = _operationBL.getOrderPrinterBluetooth();
				break;
			case KITCHEN:
				deviceID = _operationBL.getKitchenPrinterBluetooth();
				break;

		}
		return deviceID;
	}

	// The last 17 characters of a spinner entry hold the device MAC address
	public String getBlueToothSpinnerDevice(BLUE_TOOTH_TYPE type) {
		// Stays empty when the spinner has nothing selected. refreshBluetoothStatus treats empty
		// as no device chosen.
		String deviceID = "";
		switch (type) {
			case RECEIPT:
				if (setting_receiptprinter_bluetooth.getSelectedItem() != null) {
					String info = setting_receiptprinter_bluetooth.getSelectedItem()
							.toString();
					deviceID = info.substring(info.length() - 17);
				}
				break;
			case ORDER:
				if (setting_orderprinter_bluetooth.getSelectedItem() != null) {
					String info = setting_orderprinter_bluetooth.getSelectedItem()
							.toString();
					deviceID = info.substring(info.length() - 17);
				}
				break;
			case KITCHEN:
				if (setting_kitchenprinter_bluetooth.getSelectedItem() != null) {
					String info = setting_kitchenprinter_bluetooth.getSelectedItem()
							.toString();
					deviceID = info.substring(info.length() - 17);
				}
				break;
		}
		return deviceID;
	}

	/**
	 * A new adapter replaces the spinner's contents on every call, so earlier entries never
	 * linger.
	 */
	@UiThread
	public void refreshBluetooth(Spinner setting_bluetooth, BLUE_TOOTH_TYPE type) {
		ArrayList<String> blueList = makeBlueToothSpinnerViewList();
		ArrayList<String> blueDeviceList = makeBlueToothDeviceList();
		ArrayAdapter<String> adapterBlue = new ArrayAdapter<String>(_context,
				android.R.layout.simple_spinner_item, blueList);
		setting_bluetooth.setAdapter(adapterBlue);
		// The saved address is searched in the address list, and its position is used in the
		// spinner list. This works only because both lists come from the same stored string with
		// the same skips.
		String blueToothDevice = getBlueToothSettingDevice(type);
		if (blueToothDevice.length() > 0) {
			// A saved address that is no longer in the list selects position 0. An empty saved
			// address skips setSelection, leaving the adapter's default selection.
			int spinnerindex = 0;
			for (int i = 0; i < blueDeviceList.size(); i++) {
				if (!StringUtils.isEmpty(blueDeviceList.get(i))) {
					if (blueToothDevice.equalsIgnoreCase(blueDeviceList.get(i))) {
						spinnerindex = i;
						break;
					}
				}
			}
			setting_bluetooth.setSelection(spinnerindex);
		}

	}

	/**
	 * The address is the last 17 characters of the selected entry. An existing service for it is
	 * reused, and only one in state 3 stops the connect.
	 */
	@Click(R.id.btnReceiptBlueToothStatus)
	public void onClickBtnReceiptBlueToothStatus() {
		if (setting_receiptprinter_bluetooth.getSelectedItem() != null) {
			String info = setting_receiptprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			BluetoothPrintService printService = findBluetoothPrintService(blueToothDevice);

			if (printService != null) {
				if (printService.getState() == 3) {
					// Reports through a toast instead of reconnecting a service that is already in
					// state 3.
					CToast.show(_context, defaultApp.lang.get(6848),
							Toast.LENGTH_SHORT);
					return;
				}
			}
			// A null printService makes blueToothPrinterConnect create and register a new service.
			// All three handlers pass true for the isReceipt flag.
			blueToothPrinterConnect(printService, blueToothDevice, true,
					BLUE_TOOTH_TYPE.RECEIPT);
		}
	}

	/**
	 * Same flow as the receipt handler for the order printer's selected device.
	 */
	@Click(R.id.btnOrderBlueToothStatus)
	public void onClickBtnOrderBlueToothStatus() {
		if (setting_orderprinter_bluetooth.getSelectedItem() != null) {
			String info = setting_orderprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			BluetoothPrintService printService = findBluetoothPrintService(blueToothDevice);

			if (printService != null) {
				if (printService.getState() == 3) {
					CToast.show(_context, defaultApp.lang.get(6848),
							Toast.LENGTH_SHORT);
					return;
				}
			}
			blueToothPrinterConnect(printService, blueToothDevice, true,
					BLUE_TOOTH_TYPE.ORDER);
		}
	}

	/**
	 * Same flow for the kitchen printer's selected device.
	 */
	@Click(R.id.btnKitchenBlueToothStatus)
	public void onClickBtnKitchenBlueToothStatus() {
		if (setting_kitchenprinter_bluetooth.getSelectedItem() != null) {
			String info = setting_kitchenprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			BluetoothPrintService printService = findBluetoothPrintService(blueToothDevice);

			if (printService != null) {
				if (printService.getState() == 3) {
					CToast.show(_context, defaultApp.lang.get(6848),
							Toast.LENGTH_SHORT);
					return;
				}
			}
			blueToothPrinterConnect(printService, blueToothDevice, true,
					BLUE_TOOTH_TYPE.KITCHEN);
		}
	}

	/**
	 * Collects the addresses of the printers saved as BT_PRINTER in settingBlueToothDevices, so
	 * the cleanup at the end keeps only their services.
	 */
	public void saveSetting() {
		ArrayList<String> settingBlueToothDevices = new ArrayList<String>();
		String printModel = setting_receiptprinter_model.getSelectedItem()
				.toString();
		// The model is stored first, then only the fields of the chosen connection type. Fields of
		// other types keep whatever was stored before.
		_operationBL.setReceiptPrinterMode(printModel);
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = setting_receiptprinter_ip_ip.getText().toString();
			String ipPort = setting_receiptprinter_ip_port.getText().toString();
			_operationBL.setReceiptPrinterIPIp(ipIp);
			_operationBL.setReceiptPrinterIPPort(ipPort);
		} else if (printModel.equalsIgnoreCase("BT_PRINTER")
				&& setting_receiptprinter_bluetooth.getSelectedItem() != null) {
			// Reached only when the model is BT_PRINTER and a device is selected. BT_PRINTER with
			// no selection falls into the last branch and saves serial port and speed instead.
			String info = setting_receiptprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			_operationBL.setReceiptPrinterBluetooth(blueToothDevice);
			settingBlueToothDevices.add(blueToothDevice);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = setting_receiptprinter_usb_vid.getText().toString();
			String pid = setting_receiptprinter_usb_pid.getText().toString();
			String baudrate = setting_receiptprinter_usb_baudrate.getSelectedItem()
					.toString();
			_operationBL.setReceiptPrinterUSBVId(vid);
			_operationBL.setReceiptPrinterUSBPId(pid);
			_operationBL.setReceiptPrinterUSBBaudRate(baudrate);

			// Logs the USB values as saved, for example "1234, 5678, 9600".
			Log.d(TAG, vid + ", " + pid + ", " + baudrate);
		} else {
			// Covers serial models, and BT_PRINTER with nothing selected.
			String port = setting_receiptprinter_port.getSelectedItem().toString();
			_operationBL.setReceiptPrinterPort(port);
			String portspeed = setting_receiptprinter_portspeed.getSelectedItem()
					.toString();
			_operationBL.setReceiptPrinterSpeed(portspeed);
		}

		// The order printer repeats the receipt steps with the order setters.
		printModel = setting_orderprinter_model.getSelectedItem().toString();
		_operationBL.setOrderPrinterModel(printModel);
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = setting_orderprinter_ip_ip.getText().toString();
			String ipPort = setting_orderprinter_ip_port.getText().toString();
			_operationBL.setOrderPrinterIPIp(ipIp);
			_operationBL.setOrderPrinterIPPort(ipPort);
		} else if (printModel.equalsIgnoreCase("BT_PRINTER")
				&& setting_orderprinter_bluetooth.getSelectedItem() != null) {
			String info = setting_orderprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			_operationBL.setOrderPrinterBluetooth(blueToothDevice);
			settingBlueToothDevices.add(blueToothDevice);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = setting_orderprinter_usb_vid.getText().toString();
			String pid = setting_orderprinter_usb_pid.getText().toString();
			String baudrate = setting_orderprinter_usb_baudrate.getSelectedItem()
					.toString();
			_operationBL.setOrderPrinterUSBVId(vid);
			_operationBL.setOrderPrinterUSBPId(pid);
			_operationBL.setOrderPrinterUSBBaudRate(baudrate);
		} else {
			String port = setting_orderprinter_port.getSelectedItem().toString();
			_operationBL.setOrderPrinterPort(port);
			String portspeed = setting_orderprinter_portspeed.getSelectedItem()
					.toString();
			_operationBL.setOrderPrinterSpeed(portspeed);
		}

		// The kitchen printer repeats the same steps with the kitchen setters.
		printModel = setting_kitchenprinter_model.getSelectedItem().toString();
		_operationBL.setKitchenPrinterModel(printModel);
		if (printModel.equalsIgnoreCase("IP_PRINTER")) {
			String ipIp = setting_kitchenprinter_ip_ip.getText().toString();
			String ipPort = setting_kitchenprinter_ip_port.getText().toString();
			_operationBL.setKitchenPrinterIPIp(ipIp);
			_operationBL.setKitchenPrinterIPPort(ipPort);
		} else if (printModel.equalsIgnoreCase("BT_PRINTER")
				&& setting_kitchenprinter_bluetooth.getSelectedItem() != null) {
			String info = setting_kitchenprinter_bluetooth.getSelectedItem()
					.toString();
			String blueToothDevice = info.substring(info.length() - 17);
			_operationBL.setKitchenPrinterBluetooth(blueToothDevice);
			settingBlueToothDevices.add(blueToothDevice);
		} else if (printModel.equalsIgnoreCase("USB_PRINTER")) {
			String vid = setting_kitchenprinter_usb_vid.getText().toString();
			String pid = setting_kitchenprinter_usb_pid.getText().toString();
			String baudrate = setting_kitchenprinter_usb_baudrate.getSelectedItem()
					.toString();
			_operationBL.setKitchenPrinterUSBVId(vid);
			_operationBL.setKitchenPrinterUSBPId(pid);
			_operationBL.setKitchenPrinterUSBBaudRate(baudrate);
		} else {
			String port = setting_kitchenprinter_port.getSelectedItem().toString();
			_operationBL.setKitchenPrinterPort(port);
			String portspeed = setting_kitchenprinter_portspeed.getSelectedItem()
					.toString();
			_operationBL.setKitchenPrinterSpeed(portspeed);
		}
		// Must run after all three printers are read, or a device still used by a later printer
		// could be stopped.
		deleteNonSetttingPrint(settingBlueToothDevices);
	}

	/**
	 * Stops and removes every registered Bluetooth print service whose address is not among the
	 * saved ones. An empty list removes them all.
	 */
	private void deleteNonSetttingPrint(ArrayList<String> settingBlueToothDevices) {
		if (DefaultApp.mPrintServiceList == null || settingBlueToothDevices == null)
			return;

		// Walks backwards, so remove(i) shifts only entries already visited. For services [A, B,
		// C] with only B kept: C is removed at i=2, B stays at i=1, and A is removed at i=0,
		// leaving [B].
		for (int i = DefaultApp.mPrintServiceList.size() - 1; i >= 0; i--) {
			BluetoothPrintService printService = DefaultApp.mPrintServiceList.get(i);
			boolean isExist = false;
			for (String deviceID : settingBlueToothDevices) {
				// The address match here is case-sensitive, while refreshBluetooth compares with
				// equalsIgnoreCase.
				if (printService.device.getAddress().equals(deviceID)) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				// The service is stopped before removal, so it is not left running after the list
				// drops its reference.
				printService.stop();
				DefaultApp.mPrintServiceList.remove(i);
			}
		}
	}

	/**
	 * Returns the first registered service whose device address equals deviceID exactly, or null
	 * when none matches or no list exists. Services without a device are skipped.
	 */
	private BluetoothPrintService findBluetoothPrintService(String deviceID) {
		BluetoothPrintService findService = null;
		if (DefaultApp.mPrintServiceList == null) {
			return findService;
		}
		for (BluetoothPrintService service : DefaultApp.mPrintServiceList) {
			if (service.device != null && service.device.getAddress().equals(deviceID)) {
				findService = service;
				break;
			}
		}
		return findService;
	}

	/**
	 * Log tag shared by every spinner listener and by getInstance.
	 */
	private final static String TAG = "SettingPrinterView";
	/**
	 * volatile so the double-checked locking in getInstance sees a fully built instance.
	 */
	private static volatile SettingPrinterView singleton;
	/**
	 * Set by both constructors. Adapters, toasts and new print services all use it.
	 */
	private Context _context;
	/**
	 * The same object as _context, cast so the dialogs can reach getFragmentManager.
	 */
	private DefaultActivity _defaultActivity;

	/**
	 * The cast requires the view to be created with a DefaultActivity context. Any other context
	 * type throws ClassCastException here.
	 */
	public SettingPrinterView(Context context) {
		super(context);
		_context = context;
		_defaultActivity = (DefaultActivity) context;
	}

	/**
	 * Constructor for inflation from XML. It has the same DefaultActivity requirement as the
	 * single-argument constructor.
	 */
	public SettingPrinterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
		_defaultActivity = (DefaultActivity) context;
	}

	/**
	 * Connects a Bluetooth printer by address, reusing printServiceParam when it is not null.
	 * After the connect callback the status button for type is relabeled. Nothing happens when the
	 * device has no Bluetooth adapter.
	 */
	private void blueToothPrinterConnect(BluetoothPrintService printServiceParam,
																			 String ToothDevice, boolean ver, final BLUE_TOOTH_TYPE type) {

		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) {
			// The fields are copied into locals below, so each callback keeps the service and flag
			// of the connect that started it.
			printService = printServiceParam;
			isNew = false;
			// A new service gets its own BluetoothHandler. It is added to the shared list only in
			// the callback, once connect reports back.
			if (printService == null) {
				printService = new BluetoothPrintService(_context,
						new BluetoothHandler(_context));
				isNew = true;
			}
			final BluetoothPrintService connectService = printService;
			final boolean connectIsNew = isNew;

			// ToothDevice is the 17-character address taken from a spinner entry.
			BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(ToothDevice);
			// The flag is set before connect, so the connection starts with it in place.
			printService.isReceipt = ver;
			printService.connect(device, false, new ICallback<Boolean>() {
				@Override
				public void call(Boolean result) throws Exception {
					// The service is added whatever result the callback carries. It must be added
					// before the status refresh below, or findBluetoothPrintService would not find
					// it.
					if (connectIsNew) {
						DefaultApp.mPrintServiceList.add(connectService);
					}
					// Picks the status button that matches the printer that started this connect.
					switch (type) {
						case RECEIPT:
							refreshBluetoothStatus(btnReceiptBlueToothStatus, type);
							break;
						case ORDER:
							refreshBluetoothStatus(btnOrderBlueToothStatus, type);
							break;
						case KITCHEN:
							refreshBluetoothStatus(btnKitchenBlueToothStatus, type);
							break;
						default:
							break;
					}
					;
				}
			});
		}
	}

	/**
	 * Opens the USB device dialog. The callback is attached after show and fills the receipt
	 * vendor and product id fields.
	 */
	@Click(R.id.setting_receiptprinter_usb_scan_btn)
	public void onClickReceiptUSBScanBtn() {
		// The builder of the generated USBDeviceFindDlgFragment_ creates the dialog, and the
		// activity context is handed over before it is shown.
		USBDeviceFindDlgFragment findDeviceDlg = USBDeviceFindDlgFragment_.builder()
				.build();
		findDeviceDlg.setContext(this._defaultActivity);
		findDeviceDlg.show(_defaultActivity.getFragmentManager(),
				"USB_DEVICE_FIND_DLG");
		findDeviceDlg.setCallback(new ICallback<UsbDevice>() {
			@Override
			public void call(UsbDevice result) throws Exception {
				if (result != null) {
					// Ids are written as decimal text, so vendor id 1234 becomes "1234". A null
					// result leaves both fields unchanged.
					setting_receiptprinter_usb_vid.setText(result.getVendorId() + "");
					setting_receiptprinter_usb_pid.setText(result.getProductId() + "");
				}
			}
		});
	}

	/**
	 * Same dialog flow, filling the order printer's USB id fields.
	 */
	@Click(R.id.setting_orderprinter_usb_scan_btn)
	public void onClickOrderUSBScanBtn() {
		USBDeviceFindDlgFragment findDeviceDlg = USBDeviceFindDlgFragment_.builder()
				.build();
		findDeviceDlg.setContext(this._defaultActivity);
		findDeviceDlg.show(_defaultActivity.getFragmentManager(),
				"USB_DEVICE_FIND_DLG");
		findDeviceDlg.setCallback(new ICallback<UsbDevice>() {
			@Override
			public void call(UsbDevice result) throws Exception {
				if (result != null) {
					setting_orderprinter_usb_vid.setText(result.getVendorId() + "");
					setting_orderprinter_usb_pid.setText(result.getProductId() + "");
				}

			}
		});
	}

	/**
	 * Same dialog flow, filling the kitchen printer's USB id fields.
	 */
	@Click(R.id.setting_kitchenprinter_usb_scan_btn)
	public void onClickKitchenUSBScanBtn() {
		USBDeviceFindDlgFragment findDeviceDlg = USBDeviceFindDlgFragment_.builder()
				.build();
		findDeviceDlg.setContext(this._defaultActivity);
		findDeviceDlg.show(_defaultActivity.getFragmentManager(),
				"USB_DEVICE_FIND_DLG");
		findDeviceDlg.setCallback(new ICallback<UsbDevice>() {
			@Override
			public void call(UsbDevice result) throws Exception {
				if (result != null) {
					setting_kitchenprinter_usb_vid.setText(result.getVendorId() + "");
					setting_kitchenprinter_usb_pid.setText(result.getProductId() + "");
				}
			}
		});
	}

	/**
	 * Opens the Bluetooth connect dialog only when an adapter exists and is not STATE_OFF. Other
	 * states, such as turning on, still open it.
	 */
	@Click(R.id.btnBluetoothConnect)
	public void onClickBtnBluetoothConnect() {
		BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null)
			CToast.show(_context, "Bluetooth Device Not Exist", Toast.LENGTH_SHORT);
		else {
			if (mBtAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				CToast.show(_context, "Bluetooth adapter is off", Toast.LENGTH_SHORT);
			} else {
				// The dialog is built through its generated builder, given the activity and shown
				// under a fixed tag.
				BluetoothConnectDlgFragment bluetoothConnectDlgFragment = BluetoothConnectDlgFragment_
						.builder().build();

				bluetoothConnectDlgFragment.setContext(this._defaultActivity);
				bluetoothConnectDlgFragment.show(_defaultActivity.getFragmentManager(),
						"bluetoothConnectDlgFragment");
				// When the dialog reports back, all three spinners are rebuilt from storage, so
				// devices it stored become selectable.
				bluetoothConnectDlgFragment.setCallback(new ICallback<String>() {
					@Override
					public void call(String result) throws Exception {
						refreshBluetoothAll();

					}
				});
			}
		}
	}

	/**
	 * Reprints the cashier-out report for the last cashier bank of DefaultActivity.POS_CODE. It
	 * builds the unit list, turns it into report data and bind data, and prints it with the
	 * "CashierOut" template.
	 */
	@Click(R.id.setting_reprint_eod_btn)
	public void onClickReprintEOD() {
		CashierBank _cashierBank;
		try {
			_cashierBank = _cashierBL
					.getCashierBankLast(DefaultActivity.POS_CODE);
			CashierBankUnit bankunit = _cashierBL
					.getCashierBankUnitList(_cashierBank);
			// A null bank unit gives an empty list, which is still passed on to the report
			// builder.
			List<String> _unitList = makeUnitList(bankunit);
			// The two true flags go to createCashierOutReportData. true and false go to
			// createBindData.
			Map<String, Object> bindData = commonUtil.createBindData(
					ReportBL.getInstance().createCashierOutReportData(_unitList,
							true, true), true, false);
			mDeviceController.getXmlPrintService().executePrint(
					"CashierOut", bindData);

		} catch (Exception e) {
			// Any failure along the chain is only printed, so the user sees no message when the
			// reprint fails.
			e.printStackTrace();
		}
	}

	/**
	 * Returns 13 strings in a fixed order: the user input first, then cash unit quantities 0 to
	 * 11. This is the order handed to createCashierOutReportData. A null unit gives an empty list.
	 */
	private List<String> makeUnitList(CashierBankUnit bankunit) {

		List<String> unitList = new ArrayList<String>();

		if (bankunit != null) {
			// getUserinput is turned into text with String.valueOf. The quantity getters are added
			// as returned.
			unitList.add(String.valueOf(bankunit.getUserinput()));
			unitList.add(bankunit.getCashunit0Qty());
			unitList.add(bankunit.getCashunit1Qty());
			unitList.add(bankunit.getCashunit2Qty());
			unitList.add(bankunit.getCashunit3Qty());
			unitList.add(bankunit.getCashunit4Qty());
			unitList.add(bankunit.getCashunit5Qty());
			unitList.add(bankunit.getCashunit6Qty());
			unitList.add(bankunit.getCashunit7Qty());
			unitList.add(bankunit.getCashunit8Qty());
			unitList.add(bankunit.getCashunit9Qty());
			unitList.add(bankunit.getCashunit10Qty());
			unitList.add(bankunit.getCashunit11Qty());
		}

		return unitList;
	}

	/**
	 * Context identity is compared by reference, so every different context object replaces the
	 * shared instance.
	 */
	public static SettingPrinterView getInstance(Context context) {
		// Double-checked locking on a volatile field. A new instance is built when the context
		// differs from the one the current instance was built with.
		if (singleton == null || singleton.getContext() != context) {
			synchronized (SettingPrinterView.class) {
				if (singleton == null || singleton.getContext() != context) {
					Log.d(TAG, "create new instance");
					// SettingPrinterView_.build creates the generated subclass, so the annotated
					// fields are injected and init runs.
					singleton = SettingPrinterView_.build(context);
				}
			}
		}
		return singleton;
	}
}
