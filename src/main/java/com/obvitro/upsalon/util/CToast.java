/*
 * Shows a short message in a custom toast view inflated from the app's toast layout. Both
 * overloads build and show a new toast on each call; the second one also sets the screen gravity.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.R;

public class CToast {
    public static final int SHORT = Toast.LENGTH_SHORT;
    public static final int LONG = Toast.LENGTH_LONG;

    public static void show(Context context, String msg, int duration) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing null as the parent inflates the layout without attaching it, so the toast owns
        // the view.
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tvMsg = (TextView)layout.findViewById(R.id.toast_msg);
        tvMsg.setText(msg);
        final Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }

    public static void show(Context context, String msg, int duration, int gravity) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tvMsg = (TextView)layout.findViewById(R.id.toast_msg);
        tvMsg.setText(msg);
        final Toast toast = new Toast(context);

        // Places the toast at the given gravity with zero x and y offsets.
        toast.setGravity(gravity, 0, 0);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.show();
    }
}
