/*
 * Subclass that builds a DataMigrationHelper with its application field filled in. getInstance_
 * creates a new object on every call, and both the constructor and rebind store the context and
 * reload defaultApp from DefaultApp_.getInstance().
 */
package com.obvitro.upsalon.util.database;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

public final class DataMigrationHelper_ extends DataMigrationHelper {


    private Context context_;

    private DataMigrationHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static DataMigrationHelper_ getInstance_(Context context) {
        return new DataMigrationHelper_(context);
    }

    private void init_() {
        defaultApp = DefaultApp_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
