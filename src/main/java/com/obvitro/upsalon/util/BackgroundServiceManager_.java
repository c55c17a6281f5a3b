/*
 * Service whose helper fields, including the UpSyncMananger_ instance, are filled before the base
 * onCreate, and whose intents each pass through the base handler before any action check.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.content.Intent;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.sync.UpSyncMananger_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Subclass named in the manifest. It assigns the helper fields and calls init() when the service
 * is created, and routes an intent carrying ACTION_GET_SERVICE_ACTION to getServiceAction().
 * Start it with intent(context).getServiceAction().start().
 */
public final class BackgroundServiceManager_
    extends BackgroundServiceManager
{

    public static final String ACTION_GET_SERVICE_ACTION = "getServiceAction";

    @Override
    public void onCreate() {
        // Before super.onCreate, so the base onCreate already sees defaultApp, commonUtil and
        // upSyncMgr set and init() done.
        init_();
        super.onCreate();
    }

    private void init_() {
        defaultApp = DefaultApp_.getInstance();
        // The service itself is the Context for both helper lookups.
        commonUtil = CommonUtil_.getInstance_(this);
        upSyncMgr = UpSyncMananger_.getInstance_(this);
        init();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Every intent goes through the base handler first, whatever its action.
        super.onHandleIntent(intent);
        String action = intent.getAction();
        // Calling equals on the constant copes with a null action; any other action gets no
        // further handling here.
        if (ACTION_GET_SERVICE_ACTION.equals(action)) {
            super.getServiceAction();
            return;
        }
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, BackgroundServiceManager_.class);
        }

        public IntentBuilder_ getServiceAction() {
            action(ACTION_GET_SERVICE_ACTION);
            return this;
        }

    }

}
