/*
 * Binds the printer settings view for SettingPrinterView: receipt, order and kitchen printer rows
 * of labels, text inputs, spinners and container layouts, plus status, USB scan, connect and
 * reprint buttons. Each constructor calls init_, which registers the view on its own notifier and
 * fills defaultApp and commonUtil. onFinishInflate then inflates setting_printer_view into this
 * view once and fires the notifier, so onViewChanged binds fields, attaches listeners and calls
 * init(). The three Bluetooth refresh methods are moved onto the main thread through handler_, so
 * they may be called from any thread.
 */
package com.obvitro.upsalon.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingPrinterView_
    extends SettingPrinterView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound only once, whether the call comes
     * from the framework after XML inflation or from build().
     */
    private boolean alreadyInflated_ = false;
    /**
     * Receives the registration made in init_; notifyViewChanged on it is what triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Handler on the main looper; runnables posted to it run on the UI thread in posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public SettingPrinterView_(Context context) {
        super(context);
        // init_ runs after the superclass constructor, so the injected fields are set before any
        // inflation, but no view is bound yet.
        init_();
    }

    public SettingPrinterView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code gets no framework onFinishInflate call, so build calls it to inflate
     * the layout and bind views. Constructing with new instead leaves the layout uninflated and
     * the fields unbound until something calls onFinishInflate.
     */
    public static SettingPrinterView build(Context context) {
        SettingPrinterView_ instance = new SettingPrinterView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as build(Context), with the attributes passed through to the two-argument constructor.
     */
    public static SettingPrinterView build(Context context, AttributeSet attrs) {
        SettingPrinterView_ instance = new SettingPrinterView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On a second call the layout is not inflated again, but super.onFinishInflate still runs
        // every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children directly to this view, so the lookups in
            // onViewChanged search this view's own hierarchy.
            inflate(getContext(), R.layout.setting_printer_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap keeps the registration on this view's notifier. The previous one is
        // restored before returning, so objects built afterwards are not registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Filled here, before inflation, so init() and the click handlers can use them.
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the declared type; a missing id leaves the field null, while a
        // different widget type throws ClassCastException.
        label_receiptprinter = ((TextView) hasViews.findViewById(R.id.label_receiptprinter));
        btnBluetoothConnect = ((TextView) hasViews.findViewById(R.id.btnBluetoothConnect));
        label_model = ((TextView) hasViews.findViewById(R.id.label_model));
        label_ip_printer_ip = ((TextView) hasViews.findViewById(R.id.label_ip_printer_ip));
        label_ip_printer_port = ((TextView) hasViews.findViewById(R.id.label_ip_printer_port));
        label_bluetooth = ((TextView) hasViews.findViewById(R.id.label_bluetooth));
        label_vid = ((TextView) hasViews.findViewById(R.id.label_vid));
        label_pid = ((TextView) hasViews.findViewById(R.id.label_pid));
        label_port = ((TextView) hasViews.findViewById(R.id.label_port));
        label_baudrate = ((TextView) hasViews.findViewById(R.id.label_baudrate));
        label_port_speed = ((TextView) hasViews.findViewById(R.id.label_port_speed));
        // Text inputs come in pairs per printer role: IP and port, then USB vid and pid.
        setting_receiptprinter_ip_ip = ((EditText) hasViews.findViewById(R.id.setting_receiptprinter_ip_ip));
        setting_receiptprinter_ip_port = ((EditText) hasViews.findViewById(R.id.setting_receiptprinter_ip_port));
        setting_orderprinter_ip_ip = ((EditText) hasViews.findViewById(R.id.setting_orderprinter_ip_ip));
        setting_orderprinter_ip_port = ((EditText) hasViews.findViewById(R.id.setting_orderprinter_ip_port));
        setting_kitchenprinter_ip_ip = ((EditText) hasViews.findViewById(R.id.setting_kitchenprinter_ip_ip));
        setting_kitchenprinter_ip_port = ((EditText) hasViews.findViewById(R.id.setting_kitchenprinter_ip_port));
        setting_receiptprinter_usb_vid = ((EditText) hasViews.findViewById(R.id.setting_receiptprinter_usb_vid));
        setting_receiptprinter_usb_pid = ((EditText) hasViews.findViewById(R.id.setting_receiptprinter_usb_pid));
        setting_orderprinter_usb_vid = ((EditText) hasViews.findViewById(R.id.setting_orderprinter_usb_vid));
        setting_orderprinter_usb_pid = ((EditText) hasViews.findViewById(R.id.setting_orderprinter_usb_pid));
        setting_kitchenprinter_usb_vid = ((EditText) hasViews.findViewById(R.id.setting_kitchenprinter_usb_vid));
        setting_kitchenprinter_usb_pid = ((EditText) hasViews.findViewById(R.id.setting_kitchenprinter_usb_pid));
        // Spinners come in one set per role: model, Bluetooth device, port, port speed and USB
        // baud rate.
        setting_receiptprinter_model = ((Spinner) hasViews.findViewById(R.id.setting_receiptprinter_model));
        setting_receiptprinter_bluetooth = ((Spinner) hasViews.findViewById(R.id.setting_receiptprinter_bluetooth));
        setting_orderprinter_model = ((Spinner) hasViews.findViewById(R.id.setting_orderprinter_model));
        setting_orderprinter_bluetooth = ((Spinner) hasViews.findViewById(R.id.setting_orderprinter_bluetooth));
        setting_kitchenprinter_model = ((Spinner) hasViews.findViewById(R.id.setting_kitchenprinter_model));
        setting_kitchenprinter_bluetooth = ((Spinner) hasViews.findViewById(R.id.setting_kitchenprinter_bluetooth));
        setting_receiptprinter_port = ((Spinner) hasViews.findViewById(R.id.setting_receiptprinter_port));
        setting_receiptprinter_portspeed = ((Spinner) hasViews.findViewById(R.id.setting_receiptprinter_portspeed));
        setting_orderprinter_port = ((Spinner) hasViews.findViewById(R.id.setting_orderprinter_port));
        setting_orderprinter_portspeed = ((Spinner) hasViews.findViewById(R.id.setting_orderprinter_portspeed));
        setting_kitchenprinter_port = ((Spinner) hasViews.findViewById(R.id.setting_kitchenprinter_port));
        setting_kitchenprinter_portspeed = ((Spinner) hasViews.findViewById(R.id.setting_kitchenprinter_portspeed));
        setting_receiptprinter_usb_baudrate = ((Spinner) hasViews.findViewById(R.id.setting_receiptprinter_usb_baudrate));
        setting_orderprinter_usb_baudrate = ((Spinner) hasViews.findViewById(R.id.setting_orderprinter_usb_baudrate));
        setting_kitchenprinter_usb_baudrate = ((Spinner) hasViews.findViewById(R.id.setting_kitchenprinter_usb_baudrate));
        setting_receiptprinter_ipprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_receiptprinter_ipprinter_frm));
        setting_receiptprinter_bluetooth_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_receiptprinter_bluetooth_frm));
        setting_receiptprinter_usbprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_receiptprinter_usbprinter_frm));
        setting_receiptprinter_port_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_receiptprinter_port_frm));
        setting_receiptprinter_portspeed_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_receiptprinter_portspeed_frm));
        setting_orderprinter_ipprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_orderprinter_ipprinter_frm));
        setting_orderprinter_bluetooth_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_orderprinter_bluetooth_frm));
        setting_orderprinter_usbprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_orderprinter_usbprinter_frm));
        setting_orderprinter_port_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_orderprinter_port_frm));
        setting_orderprinter_portspeed_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_orderprinter_portspeed_frm));
        setting_kitchenprinter_ipprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_kitchenprinter_ipprinter_frm));
        setting_kitchenprinter_bluetooth_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_kitchenprinter_bluetooth_frm));
        setting_kitchenprinter_usbprinter_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_kitchenprinter_usbprinter_frm));
        setting_kitchenprinter_port_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_kitchenprinter_port_frm));
        setting_kitchenprinter_portspeed_frm = ((LinearLayout) hasViews.findViewById(R.id.setting_kitchenprinter_portspeed_frm));
        setting_reprint_eod_btn = ((Button) hasViews.findViewById(R.id.setting_reprint_eod_btn));
        btnKitchenBlueToothStatus = ((Button) hasViews.findViewById(R.id.btnKitchenBlueToothStatus));
        btnOrderBlueToothStatus = ((Button) hasViews.findViewById(R.id.btnOrderBlueToothStatus));
        btnReceiptBlueToothStatus = ((Button) hasViews.findViewById(R.id.btnReceiptBlueToothStatus));
        {
            // Each Bluetooth status button has its own no-argument handler, so the role is fixed
            // by which handler runs rather than by the clicked view.
            View view = hasViews.findViewById(R.id.btnReceiptBlueToothStatus);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickBtnReceiptBlueToothStatus();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnOrderBlueToothStatus);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickBtnOrderBlueToothStatus();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnKitchenBlueToothStatus);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickBtnKitchenBlueToothStatus();
                    }

                }
                );
            }
        }
        {
            // The USB scan buttons are looked up only to attach handlers; no field keeps them.
            View view = hasViews.findViewById(R.id.setting_receiptprinter_usb_scan_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickReceiptUSBScanBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_orderprinter_usb_scan_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickOrderUSBScanBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_kitchenprinter_usb_scan_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickKitchenUSBScanBtn();
                    }

                }
                );
            }
        }
        {
            // btnBluetoothConnect is bound as a TextView above, and because setOnClickListener
            // works on any View, the click handler attaches the same way.
            View view = hasViews.findViewById(R.id.btnBluetoothConnect);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickBtnBluetoothConnect();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.setting_reprint_eod_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingPrinterView_.this.onClickReprintEOD();
                    }

                }
                );
            }
        }
        // init() runs after all fields and listeners are set, so it can rely on them.
        init();
    }

    /**
     * Callable from any thread: this only queues the superclass method on the main looper and
     * returns. The status is therefore not updated yet when this returns, even when the caller is
     * already on the UI thread.
     */
    @Override
    public void refreshBluetoothStatus(final Button btnstatus, final BLUE_TOOTH_TYPE type) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // SettingPrinterView_.super selects the superclass body; calling
                // refreshBluetoothStatus on this would post again and never reach the real work.
                SettingPrinterView_.super.refreshBluetoothStatus(btnstatus, type);
            }

        }
        );
    }

    /**
     * Queued like refreshBluetoothStatus; refresh calls made in a row run in the order they were
     * posted.
     */
    @Override
    public void refreshBluetoothAll() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingPrinterView_.super.refreshBluetoothAll();
            }

        }
        );
    }

    /**
     * The spinner and type are captured at call time and used when the runnable later runs on the
     * UI thread.
     */
    @Override
    public void refreshBluetooth(final Spinner setting_bluetooth, final BLUE_TOOTH_TYPE type) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SettingPrinterView_.super.refreshBluetooth(setting_bluetooth, type);
            }

        }
        );
    }

}
