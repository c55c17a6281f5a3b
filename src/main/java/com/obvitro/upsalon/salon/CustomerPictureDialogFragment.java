/*
 * Modal dialog without a title that shows one customer picture with a cancel button. getInstance
 * hands out a shared fragment, and a caller passes a drawable to setImage and then shows it. Once
 * views are bound, init sets the localized title and puts the drawable into the ImageView.
 * Dismissing, by the cancel button or otherwise, releases the shared instance so the next
 * getInstance builds a fresh one.
 */
package com.obvitro.upsalon.salon;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_customer_picture_dlg)
public class CustomerPictureDialogFragment extends CommonDialogFragment {

    private static volatile CustomerPictureDialogFragment singleton = null;
    private final static String TAG = "Customer Picture Dlg";
    @App
    DefaultApp defaultApp;
    @ViewById
    TextView tvCustomerPic;
    @ViewById
    ImageView ivCustomerPicture;
    @ViewById
    Button cancelBtn;
    private BitmapDrawable customerPicDrawable;


    public CustomerPictureDialogFragment() {
        customerPicDrawable = null;
    }

    /**
     * Lazy singleton with double-checked locking; volatile lets other threads see the built
     * instance. All callers share one fragment until it is dismissed; a new one starts with no
     * picture.
     */
    public static CustomerPictureDialogFragment getInstance() {
        if (singleton == null) {
            synchronized (CustomerPictureDialogFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = CustomerPictureDialogFragment_.builder().build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                }
            }
        }
        return singleton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, which is why this
        // runs here. Touches outside the dialog do not close it.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics outMetrics = new DisplayMetrics();
        DefaultActivity activity = (DefaultActivity) getActivity();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Centers the dialog window each time the fragment resumes.
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @AfterViews
    public void init() {
        initLang();
        setDrawable();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shared reference only if it still points here, so a newer instance is not
        // lost.
        synchronized (CustomerPictureDialogFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    @Click(R.id.cancelBtn)
    public void OnClickCancelBtn() {
        // Drops the picture before closing, and onDismiss then releases the shared instance.
        customerPicDrawable = null;
        dismiss();
    }

    private void initLang() {
        // Hands the title view and its fixed text key to the app's language setup.
        defaultApp.initViewLang(new LangItem(tvCustomerPic, 1183));
    }

    private void setDrawable() {
        // With no picture set, the ImageView keeps whatever the layout gives it.
        if (customerPicDrawable != null) {
            ivCustomerPicture.setImageDrawable(customerPicDrawable);
        }
    }

    /**
     * Only stores the drawable, which reaches the screen at the next init, so call this before
     * show. A null argument is ignored and leaves any earlier picture.
     */
    public void setImage(BitmapDrawable drawable) {
        if (drawable != null) {
            customerPicDrawable = drawable;
        }
    }
}
