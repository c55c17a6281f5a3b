/*
 * Dialog where the user picks a start and an end time on two time pickers; the chosen pair is
 * handed back through OnSelectedTime. The caller stores the initial times with setInfo and the
 * receiver with setOnSelectedTime before the views are bound. init, run once views are injected,
 * copies those values into the pickers and attaches one shared listener that snaps minutes to
 * quarter hours. Done rejects a start later than the end with a toast and keeps the dialog open;
 * otherwise it reports the four values and dismisses.
 */
package com.obvitro.upsalon.salon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_appointment_time_change_dlg_fragment)
public class SalonAppointmentTimeChangeDlgFragment extends CommonDialogFragment {

    private static final String TAG = "SalonAppointmentTimeChangeDlgFragment";
    @ViewById
    TextView tvStart;
    @ViewById
    TextView tvEnd;
    @ViewById
    TimePicker tpStart;
    @ViewById
    TimePicker tpEnd;

    @Bean
    CommonUtil commonUtil;
    @App
    DefaultApp defaultApp;

    /**
     * Stay 0 if setInfo is never called, so both pickers then open at 00:00.
     */
    private int startHour, startMin, endHour, endMin;
    private OnSelectedTime onSelectedTime;

    private static final int TIME_PICKER_INTERVAL = 15;
    /**
     * Set while the listener changes a picker itself, so the callbacks raised by its own
     * setCurrentHour and setCurrentMinute are ignored instead of re-snapping.
     */
    private boolean mIgnoreEvent = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, so this runs
        // before returning the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @AfterViews
    public void init() {
        // The listener is attached before the initial values are set, so any change callbacks
        // those setters raise also go through the snapping.
        tpStart.setOnTimeChangedListener(mTimePickerListener);
        tpEnd.setOnTimeChangedListener(mTimePickerListener);

        tpStart.setCurrentHour(startHour);
        tpStart.setCurrentMinute(startMin);
        tpEnd.setCurrentHour(endHour);
        tpEnd.setCurrentMinute(endMin);

        defaultApp.initViewLang(
                new LangItem(tvStart, 1143)
                , new LangItem(tvEnd, 1144));

    }

    @Click(R.id.btnExit)
    public void onClickBtnExit() {
        dismiss();
    }

    @Click(R.id.btnDone)
    public void onClickBtnDone() {
        // Compares hours first and minutes only when hours match; equal times pass. For example
        // 10:30 to 10:15 is rejected, while 10:15 to 10:15 is accepted.
        if (tpStart.getCurrentHour() > tpEnd.getCurrentHour()
                || tpStart.getCurrentHour() == tpEnd.getCurrentHour() && tpStart.getCurrentMinute() > tpEnd.getCurrentMinute()) {
            CToast.show(getActivity(), defaultApp.lang.get(1543), Toast.LENGTH_SHORT);
        } else {
            // With no receiver set, Done only closes the dialog.
            if (onSelectedTime != null) {
                onSelectedTime.OnSelected(tpStart.getCurrentHour(), tpStart.getCurrentMinute(), tpEnd.getCurrentHour(), tpEnd.getCurrentMinute());
            }
            dismiss();
        }
    }


    /**
     * Must be called before the views are bound, because init reads these fields once.
     */
    public void setInfo(int startHour, int startMin, int endHour, int endMin) {
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
    }

    public void setOnSelectedTime(OnSelectedTime onSelectedTime) {
        this.onSelectedTime = onSelectedTime;
    }

    // Snaps the chosen minute to a multiple of TIME_PICKER_INTERVAL
    private TimePicker.OnTimeChangedListener mTimePickerListener = new TimePicker.OnTimeChangedListener() {
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            if (!mIgnoreEvent) {
                if (minute % TIME_PICKER_INTERVAL != 0) {
                    int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
                    // A minute one above a multiple of 15 is taken as a step up from that
                    // multiple; any other off-step minute rounds down. For example 31 becomes 45,
                    // 29 becomes 15 and 44 becomes 30.
                    minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
                    // Minute 46 rounds up to 60, which wraps to 0 and moves on to the next hour.
                    mIgnoreEvent = true;
                    if (minute == 60) {
                        minute = 0;
                        // The modulo wraps 23 to 0.
                        timePicker.setCurrentHour((hourOfDay + 1) % 24);
                    }
                    timePicker.setCurrentMinute(minute);
                    mIgnoreEvent = false;
                }
            }
        }
    };

    /**
     * Receives the picker values, hours 0 to 23, after Done has checked that start is not after
     * end.
     */
    interface OnSelectedTime {
        public void OnSelected(int startHour, int startMin, int endHour, int endMin);
    }
}
