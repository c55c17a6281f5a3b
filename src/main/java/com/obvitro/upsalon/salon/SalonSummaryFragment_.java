/*
 * Adds the view binding, dependency lookup and threading that AndroidAnnotations provides to
 * SalonSummaryFragment. onCreate registers this fragment with a private notifier and fills the
 * injected singletons. onCreateView supplies the summary layout, and onViewCreated fires the
 * notifier so onViewChanged binds the view fields, attaches click handlers and finally calls
 * init(). UI-updating overrides are reposted to the main thread through handler_, while
 * weatherCallback and appointmentToOrder run their superclass bodies on BackgroundExecutor.
 * Instances are made through builder().
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.salon.weather.WeeklyWeather;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonSummaryFragment_
    extends SalonSummaryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; findViewById searches only inside it, so any lookup made
     * before onCreateView has run returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted here always run on the UI thread whichever
     * thread posted them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in only while init_ runs, so the
        // registerOnViewChangedListener call there attaches this fragment to
        // onViewChangedNotifier_; the previous notifier is restored afterwards so other objects
        // being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set when the superclass's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view; only when it returns null is the
        // summary layout inflated, with attachToRoot false because the fragment manager adds the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_summary_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // These lookups take getActivity(), which is set because init_ is only reached from
        // onCreate, after the fragment is attached.
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
        netManager = NetManager_.getInstance_(getActivity());
        securityChkr = SecurityChecker_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the superclass's onViewCreated, so onViewChanged, and through it init(),
        // sees whatever that method set up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The only way to create a FragmentBuilder_, since its constructor is private.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in contentView_; an id missing from the layout leaves its
        // field null, and an element of another widget type throws ClassCastException at the cast.
        tvWeek6 = ((TextView) hasViews.findViewById(R.id.tvWeek6));
        ivWeek3 = ((ImageView) hasViews.findViewById(R.id.ivWeek3));
        llAppointmentFrameLine = hasViews.findViewById(R.id.llAppointmentFrameLine);
        flAppointmentTitle = hasViews.findViewById(R.id.flAppointmentTitle);
        layoutThu = ((LinearLayout) hasViews.findViewById(R.id.layoutThu));
        tvYear = ((TextView) hasViews.findViewById(R.id.tvYear));
        imgCashier = ((ImageView) hasViews.findViewById(R.id.imgCashier));
        btnRoomStatus = ((Button) hasViews.findViewById(R.id.btnRoomStatus));
        ivWeek6 = ((ImageView) hasViews.findViewById(R.id.ivWeek6));
        flCheckTitle = hasViews.findViewById(R.id.flCheckTitle);
        tvSummaryTitle = hasViews.findViewById(R.id.tvSummaryTitle);
        tvCashierInTime = ((TextView) hasViews.findViewById(R.id.tvCashierInTime));
        tvWeek4 = ((TextView) hasViews.findViewById(R.id.tvWeek4));
        ivWeek4 = ((ImageView) hasViews.findViewById(R.id.ivWeek4));
        tvEmployeeTitle = hasViews.findViewById(R.id.tvEmployeeTitle);
        crmListView = ((ListView) hasViews.findViewById(R.id.crmListView));
        tvCheckTitle = hasViews.findViewById(R.id.tvCheckTitle);
        flCRMTitle = hasViews.findViewById(R.id.flCRMTitle);
        layoutTue = ((LinearLayout) hasViews.findViewById(R.id.layoutTue));
        llEmployeeFrameLine = hasViews.findViewById(R.id.llEmployeeFrameLine);
        tvWeek7 = ((TextView) hasViews.findViewById(R.id.tvWeek7));
        btnNextDate = ((Button) hasViews.findViewById(R.id.btnNextDate));
        tvWeek2 = ((TextView) hasViews.findViewById(R.id.tvWeek2));
        layoutFri = ((LinearLayout) hasViews.findViewById(R.id.layoutFri));
        ivWeek5 = ((ImageView) hasViews.findViewById(R.id.ivWeek5));
        checkListView = ((ListView) hasViews.findViewById(R.id.checkListView));
        ivWeek1 = ((ImageView) hasViews.findViewById(R.id.ivWeek1));
        layoutMon = ((LinearLayout) hasViews.findViewById(R.id.layoutMon));
        layoutSun = ((LinearLayout) hasViews.findViewById(R.id.layoutSun));
        tvMonth = ((TextView) hasViews.findViewById(R.id.tvMonth));
        tvDay = ((TextView) hasViews.findViewById(R.id.tvDay));
        tvWeek1 = ((TextView) hasViews.findViewById(R.id.tvWeek1));
        ivWeek2 = ((ImageView) hasViews.findViewById(R.id.ivWeek2));
        llCRMFrameLine = hasViews.findViewById(R.id.llCRMFrameLine);
        dateLayout = ((RelativeLayout) hasViews.findViewById(R.id.dateLayout));
        layoutSat = ((LinearLayout) hasViews.findViewById(R.id.layoutSat));
        tvAppointmentTitle = hasViews.findViewById(R.id.tvAppointmentTitle);
        tvCashierName = ((TextView) hasViews.findViewById(R.id.tvCashierName));
        topFrm = hasViews.findViewById(R.id.topFrm);
        tvCRMTitle = hasViews.findViewById(R.id.tvCRMTitle);
        employeeListView = ((ListView) hasViews.findViewById(R.id.employeeListView));
        appointmentListView = ((ListView) hasViews.findViewById(R.id.appointmentListView));
        ivWeek7 = ((ImageView) hasViews.findViewById(R.id.ivWeek7));
        flEmployeeTitle = hasViews.findViewById(R.id.flEmployeeTitle);
        layoutWed = ((LinearLayout) hasViews.findViewById(R.id.layoutWed));
        tvWeek5 = ((TextView) hasViews.findViewById(R.id.tvWeek5));
        tvWeek3 = ((TextView) hasViews.findViewById(R.id.tvWeek3));
        btnPreDate = ((Button) hasViews.findViewById(R.id.btnPreDate));
        llCheckFrameLine = hasViews.findViewById(R.id.llCheckFrameLine);
        // Click handlers are attached only when the id is found, so a layout without one of these
        // views skips its handler silently; homeBtn, exitBtn and the mode buttons are wired here
        // but never stored in fields.
        View view = hasViews.findViewById(R.id.homeBtn);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickHomeBtn();
                }

            }
            );
        }
        // tvCheckTitle is both bound to a field above and made clickable here.
        view = hasViews.findViewById(R.id.tvCheckTitle);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickTvCheckTitle();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.btnPreDate);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickBtnPreDate();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.btnRoomStatus);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickRoomStatusBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.exitBtn);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickExitBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.dateLayout);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickDateLayout();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.appointmentModeBtn);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickAppointmentModeBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.saleModeBtn);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickSaleModeBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.btnNextDate);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickBtnNextDate();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.customerModeBtn);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickCustomerModeBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.imgCashier);
        if (view!= null) {
            view.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    SalonSummaryFragment_.this.onClickImgCashier();
                }

            }
            );
        }
        // Called last, so init() can rely on all fields being bound and all click handlers
        // attached.
        init();
    }

    @Override
    public void drawWeather(final ImageView weatherView, final String icon) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSummaryFragment_.super.drawWeather(weatherView, icon);
            }

        }
        );
    }

    @Override
    public void refreshCheckList() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSummaryFragment_.super.refreshCheckList();
            }

        }
        );
    }

    @Override
    public void refreshAppointmentList() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSummaryFragment_.super.refreshAppointmentList();
            }

        }
        );
    }

    @Override
    public void setWeather(final WeeklyWeather weather) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSummaryFragment_.super.setWeather(weather);
            }

        }
        );
    }

    @Override
    public void refresh(final boolean isInit) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SalonSummaryFragment_.super.refresh(isInit);
            }

        }
        );
    }

    @Override
    public void weatherCallback(final ICallback<WeeklyWeather> callback, final String location) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SalonSummaryFragment_.super.weatherCallback(callback, location);
                } catch (Throwable e) {
                    // Any Throwable from the superclass is passed to the default uncaught
                    // exception handler, so the failure still reaches the app's crash handling.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void appointmentToOrder(final int appointmentIdx) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SalonSummaryFragment_.super.appointmentToOrder(appointmentIdx);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Creates SalonSummaryFragment_ instances with an argument Bundle attached; it has no setters,
     * so the Bundle stays empty.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public SalonSummaryFragment build() {
            // Each build() creates a new fragment, but every fragment from one builder receives
            // the same args_ Bundle instance.
            SalonSummaryFragment_ fragment_ = new SalonSummaryFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
