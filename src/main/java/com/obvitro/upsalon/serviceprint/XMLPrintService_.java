/*
 * Builds one XMLPrintService bound to the application context on first request, injects its USB
 * manager, DefaultApp, context and CommonUtil, and makes execute run on a background thread.
 * Callers get control back at once, while the inherited print logic runs later with the same
 * arguments.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XMLPrintService_
    extends XMLPrintService
{

    private static XMLPrintService_ instance_;
    private Context context_;

    private XMLPrintService_(Context context) {
        context_ = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static XMLPrintService_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new XMLPrintService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    private void init_()
    {
        // These fields are filled after construction, so the superclass constructor can't rely on
        // them.
        usbManager = ((UsbManager) context_.getSystemService(Context.USB_SERVICE));
        defaultApp = DefaultApp_.getInstance();
        _context = context_;
        commonUtil = CommonUtil_.getInstance_(context_);
    }

    @Override
    public void execute(final String formName, final byte[] printMap) {
        // The task runs the inherited execute with the same form name and bytes; any Throwable is
        // handed to the default uncaught exception handler rather than ending silently on the
        // executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("excutePrint", 0, "") {


            @Override
            public void execute() {
                try {
                    XMLPrintService_.super.execute(formName, printMap);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
