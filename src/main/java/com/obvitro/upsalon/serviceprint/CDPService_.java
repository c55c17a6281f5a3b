/*
 * Lazily creates one CDPService bound to the application context and injects its defaultApp and
 * commonUtil fields. Later calls return that same instance whatever context they pass.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CDPService_
    extends CDPService
{

    private static CDPService_ instance_;
    private Context context_;

    private CDPService_(Context context) {
        super(context);
        context_ = context;
    }

    public static CDPService_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current OnViewChangedNotifier is replaced with null while the instance is built
            // and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CDPService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(context_);
    }

}
