/*
 * Builds a new DeviceController for every request, holding the given context. rebind swaps the
 * context in later.
 */
package com.obvitro.upsalon.util;

import android.content.Context;

public final class DeviceController_
    extends DeviceController
{

    private Context context_;

    private DeviceController_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceController_ getInstance_(Context context) {
        return new DeviceController_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
