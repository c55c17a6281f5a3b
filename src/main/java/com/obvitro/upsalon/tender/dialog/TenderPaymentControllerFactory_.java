/*
 * Keeps a single lazily built factory bound to the application context and injects the DefaultApp
 * reference that createPaymentController reads. getInstance_ builds the instance on its first call
 * only; later calls return it and ignore their context argument.
 */
package com.obvitro.upsalon.tender.dialog;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderPaymentControllerFactory_
    extends TenderPaymentControllerFactory
{

    private Context context_;
    private static TenderPaymentControllerFactory_ instance_;

    private TenderPaymentControllerFactory_(Context context) {
        context_ = context;
    }

    public static TenderPaymentControllerFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is swapped for null while the bean is built and init_ runs,
            // then the caller's notifier is restored, so construction runs with no notifier
            // installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's context, so the
            // long-lived instance holds no activity.
            instance_ = new TenderPaymentControllerFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        defaultApp = DefaultApp_.getInstance();
    }

}
