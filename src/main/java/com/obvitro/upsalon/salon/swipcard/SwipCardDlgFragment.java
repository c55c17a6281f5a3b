/*
 * Shows a dialog that collects a card number delivered through a BluetoothHandler, shared through
 * getInstance() as one instance at a time. Once the views are bound, init() registers a handler
 * that writes each received card number into the text field. show() records whichever handler was
 * active before, so onDismiss() can put it back or call setBlueToothMSREnd(). The Done and Cancel
 * buttons report the field's text, or null, to the callback and then dismiss.
 */
package com.obvitro.upsalon.salon.swipcard;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_swipcard_fragment)
public class SwipCardDlgFragment extends CommonDialogFragment {
    private static final String TAG = "SwipCard Dlg";
    @ViewById
    EditText etSwipCard;
    @ViewById
    TextView tvSwipCard;
    @ViewById
    Button cancelBtn;
    @ViewById
    ImageButton doneBtn;

    @App
    DefaultApp defaultApp;

    /**
     * One shared instance from getInstance() until it is dismissed, so each new one needs its
     * callback set. The reader handlers are released on dismiss.
     */
    private static volatile SwipCardDlgFragment singleton = null;
    /**
     * Gets the card number on Done, or null on Cancel or when the field is empty; when unset, the
     * buttons only dismiss.
     */
    private ICallback<String> callback;

    /**
     * Handler that was active before this dialog, passed in through show(); onDismiss() restores
     * it, or calls setBlueToothMSREnd() when it is null.
     */
    private BluetoothHandler beforeMsrhandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before the dialog's content is set; returning null
        // leaves the view to the @EFragment layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(false);
        return null;
    }

    private BluetoothHandler msrhandler;

    @Override
    public void onResume() {
        super.onResume();
        // The card number is cleared on each resume, so a showing never keeps an old one.
        etSwipCard.setText("");

        DisplayMetrics metrics = new DisplayMetrics();
        DefaultActivity activity = (DefaultActivity) getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        getDialog().getWindow().setGravity(Gravity.CENTER);

    }

    @AfterViews
    public void init() {
        initLang();

        // Each result arrives as a Bundle; the card number read from it replaces the field's text,
        // so a later result overwrites an earlier one.
        msrhandler = new BluetoothHandler(this.getActivity(), new ICallback<Bundle>() {
            @Override
            public void call(Bundle result) throws Exception {
                etSwipCard.setText(BluetoothHandler.getCardNo(result));
            }
        });

        defaultApp.setBlueToothMSRStart(msrhandler);
    }

    public void show(FragmentManager manager, String tag, BluetoothHandler beforeMsrhandler) {
        super.show(manager, tag);
        this.beforeMsrhandler = beforeMsrhandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (beforeMsrhandler != null) {
            defaultApp.setBlueToothMSRStart(beforeMsrhandler);
        } else {
            defaultApp.setBlueToothMSREnd();
        }
        // Both handlers are dropped, so the next showing uses the handler its caller passes in,
        // and the new instance's init() builds its own.
        beforeMsrhandler = null;
        msrhandler = null;
        // Same lock as getInstance(); the identity check keeps an older dialog's dismiss from
        // clearing a newer shared instance.
        synchronized (SwipCardDlgFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    @Click(R.id.cancelBtn)
    public void OnClickCancelBtn() {
        // If the callback throws, the exception is printed and dismiss() is skipped, so the dialog
        // stays open.
        try {
            if (callback != null) {
                callback.call(null);
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.doneBtn)
    public void OnClickDoneBtn() {
        // Example: an empty field passes null and a received "1234" passes "1234"; a failing
        // callback is printed, and the dialog is dismissed in every case.
        if (etSwipCard.getText().toString() == null || etSwipCard.getText().toString().length() == 0) {
            if (callback != null) {
                try {
                    callback.call(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (callback != null) {
                try {
                    callback.call(etSwipCard.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        dismiss();
    }

    private void initLang() {
        defaultApp.initViewLang();
    }

    public static SwipCardDlgFragment getInstance() {
        if (singleton == null) {
            synchronized (SwipCardDlgFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = SwipCardDlgFragment_.builder().build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }
            }
        }
        return singleton;
    }

    public ICallback<String> getCallback() {
        return callback;
    }

    public void setCallback(ICallback<String> callback) {
        this.callback = callback;
    }


}
