/*
 * Supplies USBDeviceFindDlgFragment with its view binding and setup order for the
 * usb_device_find_dlg_fragment layout. onCreate registers the fragment on its own notifier, and
 * onCreateView uses the superclass view or inflates the layout. onViewCreated then fires the
 * notifier, so onViewChanged binds usbDeviceListView, wires the close button and calls init().
 */
package com.obvitro.upsalon.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class USBDeviceFindDlgFragment_
    extends USBDeviceFindDlgFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run, so the registration
        // made in init_ stays with this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView, so early lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.usb_device_find_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static USBDeviceFindDlgFragment_.FragmentBuilder_ builder() {
        return new USBDeviceFindDlgFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init() runs below, because init() sets the adapter and item listener on
        // this list.
        usbDeviceListView = ((ListView) hasViews.findViewById(R.id.usbDeviceListView));
        {
            View view = hasViews.findViewById(R.id.usbDeviceCloseBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        USBDeviceFindDlgFragment_.this.onClickCloseBtn();
                    }

                }
                );
            }
        }
        // init() runs on each onViewCreated, so the device list is rebuilt every time the view is
        // recreated.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the bound subclass with an empty argument Bundle; setContext and setCallback are
         * still needed before it is shown.
         */
        public USBDeviceFindDlgFragment build() {
            USBDeviceFindDlgFragment_ fragment_ = new USBDeviceFindDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
