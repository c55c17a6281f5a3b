/*
 * Binds a customer-screen fragment, built on SalonCustomerFragment, to its layout, its helper
 * singletons and its click handlers, using the AndroidAnnotations view-notification API. onCreate
 * makes this fragment's own OnViewChangedNotifier current while init_ registers the fragment as a
 * listener and fetches the DefaultApp_, CommonUtil_, SecurityChecker_ and NetManager_ instances;
 * it then restores the previous notifier. onCreateView keeps the root view in contentView_, which
 * findViewById searches. onViewCreated then fires the notifier, so onViewChanged fills the view
 * fields and attaches listeners that call the superclass's handlers. setCustomerInfoLayout is
 * moved onto the main thread, and FragmentBuilder_ creates instances.
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts both as the view holder queried during binding and as the listener that receives the
 * view-changed callback. onViewCreated passes this fragment to the notifier, so the hasViews seen
 * in onViewChanged is this fragment, and its lookups go through findViewById below.
 */
public final class SalonCustomerFragment_ extends SalonCustomerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment alone; it collects the listener registered in init_ and is fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It stays null until then, and while it is null
     * findViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so work posted by setCustomerInfoLayout runs on the UI thread
     * whichever thread makes the call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Public no-argument constructor that the Android framework needs to re-create the fragment;
     * any arguments travel through setArguments instead.
     */
    public SalonCustomerFragment_()
    {
    }

    /**
     * init_ runs before super.onCreate, so the helper fields are already set when the superclass's
     * onCreate runs.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier currentNotifier = onViewChangedNotifier_;
        // registerOnViewChangedListener is static and attaches to whichever notifier is current,
        // so this fragment's notifier must be made current first. The call returns the notifier
        // that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(currentNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so registrations made by enclosing or later components do
        // not land on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Implements the HasViews lookup over this fragment's root only. It returns null both before
     * onCreateView and for ids missing from the layout, which is why every listener hookup in
     * onViewChanged checks for null.
     */
    public View findViewById(int id)
    {
        View view;
        if(contentView_ == null)
            view = null;
        else
            view = contentView_.findViewById(id);
        return view;
    }

    /**
     * The superclass gets the first chance to build the view. Only when it returns null is
     * R.layout.salon_customer_fragment inflated, with attachToRoot false, because the framework
     * adds the returned view to the container itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.salon_customer_fragment, container, false);
        return contentView_;
    }

    /**
     * Registration goes to the notifier that onCreate has just made current. getActivity() is used
     * for the helper instances, so this must run after the fragment is attached, as it does when
     * called from onCreate.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getActivity());
        securityChkr = SecurityChecker_.getInstance_(getActivity());
        netMgr = NetManager_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        // The superclass's onViewCreated runs before the notification, so it still sees the view
        // fields as they were before binding in this call.
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged on this fragment, which binds every field and listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating instances; see FragmentBuilder_.
     */
    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    /**
     * Each lookup is cast to the field's widget type. If the layout holds a different widget under
     * an id, the cast throws ClassCastException, while an id missing from the layout leaves its
     * field null.
     */
    public void onViewChanged(HasViews hasViews)
    {
        // Reused for every listener hookup below; each hookup looks its id up again rather than
        // reading the field bound above.
        View view;
        etFirstName = (EditText)hasViews.findViewById(R.id.etFirstName);
        calendarBtn = (ImageButton)hasViews.findViewById(R.id.calendarBtn);
        tvTotalPrice = (TextView)hasViews.findViewById(R.id.tvTotalPrice);
        designerBtn = (ImageButton)hasViews.findViewById(R.id.designerBtn);
        tvTotalPriceTitle1 = (TextView)hasViews.findViewById(R.id.tvTotalPriceTitle1);
        etMobile = (EditText)hasViews.findViewById(R.id.etMobile);
        ivEditCustomerPic = (ImageView)hasViews.findViewById(R.id.ivEditCustomerPic);
        tvLastVisit = (TextView)hasViews.findViewById(R.id.tvLastVisit);
        tvMemoTitle1 = (TextView)hasViews.findViewById(R.id.tvMemoTitle1);
        tvPoint = (TextView)hasViews.findViewById(R.id.tvPoint);
        btnTakePic = (Button)hasViews.findViewById(R.id.btnTakePic);
        tvDesignerTitle = (TextView)hasViews.findViewById(R.id.tvDesignerTitle);
        nTabInfo = (TextView)hasViews.findViewById(R.id.nTabInfo);
        tvBirthTitle1 = (TextView)hasViews.findViewById(R.id.tvBirthTitle1);
        noteTv = (TextView)hasViews.findViewById(R.id.noteTv);
        etLastName = (EditText)hasViews.findViewById(R.id.etLastName);
        tvLastVisitTitle = (TextView)hasViews.findViewById(R.id.tvLastVisitTitle);
        tvEmailTitle = (TextView)hasViews.findViewById(R.id.tvEmailTitle);
        tvAddress = (TextView)hasViews.findViewById(R.id.tvAddress);
        serviceTotalListView = (ListView)hasViews.findViewById(R.id.serviceTotalListView);
        etMemo = (EditText)hasViews.findViewById(R.id.etMemo);
        tvMemoTitle = (TextView)hasViews.findViewById(R.id.tvMemoTitle);
        editBtn = (Button)hasViews.findViewById(R.id.editBtn);
        tvMemo = (TextView)hasViews.findViewById(R.id.tvMemo);
        tvRecommenderTitle1 = (TextView)hasViews.findViewById(R.id.tvRecommenderTitle1);
        etZipCode = (EditText)hasViews.findViewById(R.id.etZipCode);
        llCustomerInfo = (LinearLayout)hasViews.findViewById(R.id.llCustomerInfo);
        tvRecommenderTitle = (TextView)hasViews.findViewById(R.id.tvRecommenderTitle);
        searchBtn = (Button)hasViews.findViewById(R.id.searchBtn);
        tvFirstName = (TextView)hasViews.findViewById(R.id.tvFirstName);
        etTotalPrice = (EditText)hasViews.findViewById(R.id.etTotalPrice);
        tvEmailTitle1 = (TextView)hasViews.findViewById(R.id.tvEmailTitle1);
        tvDesigner = (TextView)hasViews.findViewById(R.id.tvDesigner);
        tvEmail = (TextView)hasViews.findViewById(R.id.tvEmail);
        newBtn = (Button)hasViews.findViewById(R.id.newBtn);
        swipBtn = (Button)hasViews.findViewById(R.id.swipBtn);
        etState = (EditText)hasViews.findViewById(R.id.etState);
        moreBtn = (Button)hasViews.findViewById(R.id.moreBtn);
        tvMobileTitle = (TextView)hasViews.findViewById(R.id.tvMobileTitle);
        tvCardNoTitle = (TextView)hasViews.findViewById(R.id.tvCardNoTitle);
        tvTotalVisit = (TextView)hasViews.findViewById(R.id.tvTotalVisit);
        // topFrm, moreBtnFrm and moreFrm are kept as plain View without a cast, so any widget type
        // in the layout fits them.
        topFrm = hasViews.findViewById(R.id.topFrm);
        tvLastVisitTitle1 = (TextView)hasViews.findViewById(R.id.tvLastVisitTitle1);
        tvRecommender = (TextView)hasViews.findViewById(R.id.tvRecommender);
        tvAddressTitle = (TextView)hasViews.findViewById(R.id.tvAddressTitle);
        etLastVisit = (EditText)hasViews.findViewById(R.id.etLastVisit);
        moreBtnFrm = hasViews.findViewById(R.id.moreBtnFrm);
        tvMobileTitle1 = (TextView)hasViews.findViewById(R.id.tvMobileTitle1);
        ivSex = (ImageView)hasViews.findViewById(R.id.ivSex);
        tvRecommender1 = (TextView)hasViews.findViewById(R.id.tvRecommender1);
        tvDesignerTitle1 = (TextView)hasViews.findViewById(R.id.tvDesignerTitle1);
        tvTotalPriceTitle = (TextView)hasViews.findViewById(R.id.tvTotalPriceTitle);
        moreFrm = hasViews.findViewById(R.id.moreFrm);
        tvTotalVisitTitle1 = (TextView)hasViews.findViewById(R.id.tvTotalVisitTitle1);
        // The same view is fetched again at the end as a generic AdapterView to receive the
        // item-click listener.
        customerListView = (IndexableListView)hasViews.findViewById(R.id.customerListView);
        tvMobile = (TextView)hasViews.findViewById(R.id.tvMobile);
        etTotalVisit = (EditText)hasViews.findViewById(R.id.etTotalVisit);
        appointmentBtn = (Button)hasViews.findViewById(R.id.appointmentBtn);
        checkInBtn = (Button)hasViews.findViewById(R.id.checkInBtn);
        summaryTv = (TextView)hasViews.findViewById(R.id.summaryTv);
        tvLastName = (TextView)hasViews.findViewById(R.id.tvLastName);
        etSearch = (EditText)hasViews.findViewById(R.id.etSearch);
        tvCardNo = (TextView)hasViews.findViewById(R.id.tvCardNo);
        llCustomerNew = (LinearLayout)hasViews.findViewById(R.id.llCustomerNew);
        etAddress = (EditText)hasViews.findViewById(R.id.etAddress);
        dateTv = (TextView)hasViews.findViewById(R.id.dateTv);
        tvBirth1 = (TextView)hasViews.findViewById(R.id.tvBirth1);
        ivCustomerPic = (ImageView)hasViews.findViewById(R.id.ivCustomerPic);
        scrollView = (ScrollView)hasViews.findViewById(R.id.scrollView);
        closeBtn = (Button)hasViews.findViewById(R.id.closeBtn);
        etEmail = (EditText)hasViews.findViewById(R.id.etEmail);
        serviceDetailListView = (ListView)hasViews.findViewById(R.id.serviceDetailListView);
        tvAddressTitle1 = (TextView)hasViews.findViewById(R.id.tvAddressTitle1);
        saveBtn = (Button)hasViews.findViewById(R.id.saveBtn);
        tvDesigner1 = (TextView)hasViews.findViewById(R.id.tvDesigner1);
        tvBirth = (TextView)hasViews.findViewById(R.id.tvBirth);
        ivSex1 = (ImageView)hasViews.findViewById(R.id.ivSex1);
        noTv = (TextView)hasViews.findViewById(R.id.noTv);
        etCardNo = (EditText)hasViews.findViewById(R.id.etCardNo);
        tvTotalVisitTitle = (TextView)hasViews.findViewById(R.id.tvTotalVisitTitle);
        etCity = (EditText)hasViews.findViewById(R.id.etCity);
        recommenderBtn = (ImageButton)hasViews.findViewById(R.id.recommenderBtn);
        tvBirthTitle = (TextView)hasViews.findViewById(R.id.tvBirthTitle);
        // From here on, only views found in the layout get a listener, and each listener just
        // calls a superclass method. Some ids, namely exitBtn, btnPointAdd, summaryModeBtn,
        // appointmentModeBtn and saleModeBtn, have no field and are wired for clicks only.
        view = hasViews.findViewById(R.id.swipBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSwipBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.checkInBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickCheckInBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.saveBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSaveBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.designerBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickDesignerBtn();
                }

            }
);
        // A tap on the tvDesigner1 label runs the same handler as designerBtn, so the label and
        // the icon behave alike.
        view = hasViews.findViewById(R.id.tvDesigner1);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickDesignerBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.newBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickNewBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.recommenderBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickRecommenderBtn();
                }

            }
);
        // tvRecommender1 shares onClickRecommenderBtn with recommenderBtn in the same way.
        view = hasViews.findViewById(R.id.tvRecommender1);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickRecommenderBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.exitBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickExitBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.calendarBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickCalendarBtn();
                }

            }
);
        // tvBirth1 opens the same handler as calendarBtn.
        view = hasViews.findViewById(R.id.tvBirth1);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickCalendarBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.searchBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSearchBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.btnPointAdd);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickPointAddBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.summaryModeBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSummaryModeBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.editBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickEditBtn();
                }

            }
);
        // Only ivSex1 is clickable; the ivSex field gets no listener.
        view = hasViews.findViewById(R.id.ivSex1);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSexImageView();
                }

            }
);
        view = hasViews.findViewById(R.id.ivCustomerPic);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickCustomerPic();
                }

            }
);
        // Both the displayed picture and its edit icon lead to onClickCustomerPic.
        view = hasViews.findViewById(R.id.ivEditCustomerPic);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickCustomerPic();
                }

            }
);
        view = hasViews.findViewById(R.id.moreBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickMoreBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.btnTakePic);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickTakePic();
                }

            }
);
        view = hasViews.findViewById(R.id.appointmentModeBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickAppointmentModeBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.saleModeBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickSaleModeBtn();
                }

            }
);
        view = hasViews.findViewById(R.id.appointmentBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickAppointmentBtn();
                }

            }
);
        // Only the position is passed on; parent, itemView and the row id are dropped, so the
        // handler has to map the position to its own data.
        AdapterView<?> adapterView = (AdapterView<?>)hasViews.findViewById(R.id.customerListView);
        if(adapterView != null)
            adapterView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
                {
                    customerListViewItemClicked(position);
                }

            }
);
    }

    /**
     * Runs the superclass version through handler_, so it executes later even when called on the
     * main thread. A caller cannot assume the layout is updated when this returns.
     */
    public void setCustomerInfoLayout()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                // The qualified SalonCustomerFragment_.super is needed because a plain super
                // inside the Runnable would refer to the Runnable's own superclass.
                SalonCustomerFragment_.super.setCustomerInfoLayout();
            }

        }
);
    }

    /**
     * Has a private constructor, so instances come only from builder(). Nothing in this class adds
     * entries to args_, so fragments built here receive an empty argument Bundle.
     */
    public static class FragmentBuilder_
    {

        private Bundle args_;

        /**
         * Each call creates a new SalonCustomerFragment_ but passes it the same args_ instance.
         * The result is typed as the base class.
         */
        public SalonCustomerFragment build()
        {
            SalonCustomerFragment salonCustomerFragment_ = new SalonCustomerFragment_();
            salonCustomerFragment_.setArguments(args_);
            return salonCustomerFragment_;
        }

        private FragmentBuilder_()
        {
            args_ = new Bundle();
        }
    }

}
