/*
 * Shows a customer picture dialog on top of CustomerPictureDialogFragment through
 * AndroidAnnotations injection. onCreate registers this object with its own notifier and injects
 * defaultApp. onCreateView inflates salon_customer_picture_dlg. onViewCreated triggers
 * onViewChanged, which binds the caption, image and cancel button, routes the cancel click to the
 * base class, and then calls init().
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerPictureDialogFragment_
    extends CustomerPictureDialogFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this fragment's notifier so that init_ registers on it, then puts
        // the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has run, which makes the lookups in onViewChanged skip
        // their wiring.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplies no view; not attached to the container,
            // because the fragment manager does that.
            contentView_ = inflater.inflate(R.layout.salon_customer_picture_dlg, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set before super.onCreate, so the base class can use defaultApp from its own onCreate
        // onward.
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Invoked after the layout exists, so the bindings in onViewChanged find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must resolve to the cast class in salon_customer_picture_dlg.
        tvCustomerPic = ((TextView) hasViews.findViewById(R.id.tvCustomerPic));
        ivCustomerPicture = ((ImageView) hasViews.findViewById(R.id.ivCustomerPicture));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        {
            // Looked up again as a plain View only to attach the listener; if the button is
            // missing, no listener is set.
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerPictureDialogFragment_.this.OnClickCancelBtn();
                    }

                }
                );
            }
        }
        // Called after the three fields and the cancel listener are in place.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CustomerPictureDialogFragment build() {
            CustomerPictureDialogFragment_ fragment_ = new CustomerPictureDialogFragment_();
            // The new fragment carries an empty bundle as its arguments.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
