/*
 * Sets up the split-check screen for OrderSplitFragment. In onCreate it reads busiSection,
 * orderHId and tabCode from the fragment arguments and sets mDefaultApp. It falls back to the
 * split_base_fragment layout, and once the view exists it binds widgets, attaches click listeners
 * and then calls init(). Work is split by thread: the loading, adding, page-moving, saving and
 * item-splitting methods run their bodies on a BackgroundExecutor worker, while the text, drawing
 * and navigation methods are posted to the main thread; every such call returns before its body
 * runs. FragmentBuilder_ packs the three arguments into the Bundle that injectFragmentArguments_
 * later reads.
 */
package com.obvitro.upsalon.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.customcontrol.CustomViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSplitFragment_
    extends OrderSplitFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Installed during onCreate to collect this fragment's listener, and fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stays null until onCreateView, which makes findViewById return null before then.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so every posted Runnable below runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Bundle keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them; changing a key on only one side leaves the matching field unset.
     */
    public static final String BUSI_SECTION_ARG = "busiSection";
    public static final String ORDER_HID_ARG = "orderHId";
    public static final String TAB_CODE_ARG = "tabCode";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration in init_ attaches to it, then restores
        // the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and mDefaultApp are in place before super.onCreate runs, so the superclass
        // onCreate can already use busiSection, orderHId and tabCode.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before a view exists; the listener blocks in onViewChanged rely on that null to
        // skip setup.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass returns no view; attachToRoot is false because the
            // framework attaches the returned view.
            contentView_ = inflater.inflate(R.layout.split_base_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads whatever Bundle was set with setArguments before onCreate, such as the one
        // FragmentBuilder_.build() attaches.
        injectFragmentArguments_();
        mDefaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments Bundle, all three fields keep their prior values.
        if (args_!= null) {
            // Each key is checked on its own: a missing key keeps the field's current value, while
            // a key stored with a null value sets the field to null. Example: a Bundle holding
            // only orderHId updates orderHId and leaves busiSection and tabCode untouched.
            if (args_.containsKey(BUSI_SECTION_ARG)) {
                busiSection = args_.getString(BUSI_SECTION_ARG);
            }
            if (args_.containsKey(ORDER_HID_ARG)) {
                orderHId = args_.getString(ORDER_HID_ARG);
            }
            if (args_.containsKey(TAB_CODE_ARG)) {
                tabCode = args_.getString(TAB_CODE_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, since casting null succeeds.
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progressLayout));
        tv_split_order_cnt = ((TextView) hasViews.findViewById(R.id.tv_split_order_cnt));
        tv_split_check_no = ((TextView) hasViews.findViewById(R.id.tv_split_check_no));
        vpNewCheckPageList = ((CustomViewPager) hasViews.findViewById(R.id.vpNewCheckPageList));
        recall_title = ((TextView) hasViews.findViewById(R.id.recall_title));
        recall_menubtn_label = ((TextView) hasViews.findViewById(R.id.recall_menubtn_label));
        btnAdd = ((Button) hasViews.findViewById(R.id.btnAdd));
        btnItemSplit = ((Button) hasViews.findViewById(R.id.btnItemSplit));
        btnOK = ((Button) hasViews.findViewById(R.id.btnOK));
        btnUndoChanges = ((Button) hasViews.findViewById(R.id.btnUndoChanges));
        {
            // The two check-item arrows go to onClickItemListButtons; every other button below
            // goes to onClickRightButtons, which has to distinguish them by the view passed in.
            View view = hasViews.findViewById(R.id.checkitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickItemListButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkitemMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickItemListButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnAdd);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnOK);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnItemSplit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnUndoChanges);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            // btnMoveLeft, btnMoveRight and split_exitBtn have no field assigned above; they are
            // looked up here only to attach a listener.
            View view = hasViews.findViewById(R.id.btnMoveLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnMoveRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.split_exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderSplitFragment_.this.onClickRightButtons(view);
                    }

                }
                );
            }
        }
        // Runs after every field and listener is in place, so init() can use any bound view.
        init();
    }

    @Override
    public void setTextOrderInfo() {
        // Posted to the main thread so it can be called from a BackgroundExecutor body and still
        // touch views; the text changes after the Runnable is dequeued, not on return.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderSplitFragment_.super.setTextOrderInfo();
            }

        }
        );
    }

    @Override
    public void getOrderItemsData() {
        // Returns at once; the superclass body runs on a BackgroundExecutor thread and must hand
        // any view changes to one of the posted methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderSplitFragment_.super.getOrderItemsData();
                } catch (Throwable e) {
                    // Forwards any throwable to the default uncaught-exception handler, the same
                    // pattern as in the other background calls, so failures are not lost in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void drawMainOrderItemList() {
        // Runnables posted to the same handler run one at a time in posting order, so a draw
        // posted after setTextOrderInfo runs after it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderSplitFragment_.super.drawMainOrderItemList();
            }

        }
        );
    }

    @Override
    public void drawNewOrderCheckViewPager() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderSplitFragment_.super.drawNewOrderCheckViewPager();
            }

        }
        );
    }

    @Override
    public void addNewCheckEmptyItem() {
        // The new check is added off the UI thread; the caller returns before it exists.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderSplitFragment_.super.addNewCheckEmptyItem();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void moveCheckViewPage(final int resId) {
        // resId is captured as a final value, so the background body uses the id given at call
        // time; the page move happens after this returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderSplitFragment_.super.moveCheckViewPage(resId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void saveSplitCheckList() {
        // Returns before saving finishes, so a caller cannot assume the checks are saved when this
        // returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderSplitFragment_.super.saveSplitCheckList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void moveOrderFragmentWithCheckInfo() {
        // Posted to the main thread, so navigation runs after any Runnables already queued on this
        // handler.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderSplitFragment_.super.moveOrderFragmentWithCheckInfo();
            }

        }
        );
    }

    @Override
    public void doItemSplit() {
        // The split runs off the UI thread; its result has to reach the screen through a posted
        // method such as drawItemSplitEachCheckList.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderSplitFragment_.super.doItemSplit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void drawItemSplitEachCheckList() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderSplitFragment_.super.drawItemSplitEachCheckList();
            }

        }
        );
    }

    /**
     * Builder with a private constructor, reached only through builder(); each setter stores one
     * argument in args_.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public OrderSplitFragment build() {
            // Each build() makes a new fragment and sets args_ as its arguments; the values are
            // read back in onCreate.
            OrderSplitFragment_ fragment_ = new OrderSplitFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ busiSection(String busiSection) {
            // Setters return the builder for chaining; calling one twice overwrites the key, so
            // builder().orderHId("A").orderHId("B").build() yields orderHId "B".
            args_.putString(BUSI_SECTION_ARG, busiSection);
            return this;
        }

        public FragmentBuilder_ orderHId(String orderHId) {
            args_.putString(ORDER_HID_ARG, orderHId);
            return this;
        }

        public FragmentBuilder_ tabCode(String tabCode) {
            args_.putString(TAB_CODE_ARG, tabCode);
            return this;
        }

    }

}
