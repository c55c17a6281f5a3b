/*
 * Supplies one shared CommonUtil instance bound to the application context, created on first
 * request. Creation injects the preferences and app fields of the parent class.
 */
package com.obvitro.upsalon.util;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommonUtil_
    extends CommonUtil
{

    private Context context_;
    private static CommonUtil_ instance_;

    private CommonUtil_(Context context) {
        context_ = context;
    }

    public static CommonUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is set to null while the instance is built and put back
            // afterward.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CommonUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Sets fields declared in CommonUtil, which its methods then use.
        myPrefs = new MyPrefs_(context_);
        defaultApp = DefaultApp_.getInstance();
    }

}
