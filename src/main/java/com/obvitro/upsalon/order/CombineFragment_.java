/*
 * Subclass built by AndroidAnnotations around CombineFragment. It reads the fragment arguments
 * into tabCode, orderHId and busiSection, and sets mDefaultApp. It inflates order_combine_fragment
 * when the superclass returns no view, then binds the widgets and click handlers into the
 * superclass fields and calls init(). The call order is onCreate (arguments and app), then
 * onCreateView (keeps the root view), then onViewCreated, which leads to onViewChanged (binding,
 * then init). Two loading methods run their superclass bodies on a background executor, and two
 * drawing methods post theirs to the main thread. A static builder packs the three arguments into
 * a Bundle and creates the fragment.
 */
package com.obvitro.upsalon.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombineFragment_
    extends CombineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier; listeners that register while it is installed get
     * notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView; findViewById depends on it, so lookups made before the view exists
     * return null.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls the
     * draw methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * The three keys are shared by the builder, which writes them, and injectFragmentArguments_,
     * which reads them; changing one string on its own breaks the handoff.
     */
    public static final String TAB_CODE_ARG = "tabCode";
    public static final String ORDER_HID_ARG = "orderHId";
    public static final String BUSI_SECTION_ARG = "busiSection";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be installed before init_ so that registerOnViewChangedListener
        // attaches this fragment to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so tabCode, orderHId, busiSection and mDefaultApp are
        // already filled when the superclass onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was installed before, so other components built later don't
        // register on this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Until onCreateView has run there is no root view, so every lookup returns null instead
        // of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the layout is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment machinery adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.order_combine_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier installed by onCreate just before this call, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The app instance comes from DefaultApp_.getInstance() and not from the arguments, so it
        // is set even when the fragment has no arguments.
        mDefaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has handled the view, so onViewChanged sees the finished view
        // tree and init() runs last.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        // A fragment created without the builder has no Bundle, and then all three fields keep
        // their superclass values.
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each field is overwritten only when its key is present; a key stored with a null
            // value still sets the field to null.
            if (args_.containsKey(TAB_CODE_ARG)) {
                tabCode = args_.getString(TAB_CODE_ARG);
            }
            if (args_.containsKey(ORDER_HID_ARG)) {
                orderHId = args_.getString(ORDER_HID_ARG);
            }
            if (args_.containsKey(BUSI_SECTION_ARG)) {
                busiSection = args_.getString(BUSI_SECTION_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is missing from the inflated layout, and the cast
        // then yields a null field rather than an error.
        radio_group = ((RadioGroup) hasViews.findViewById(R.id.radio_group));
        radio_searchall = ((RadioButton) hasViews.findViewById(R.id.radio_searchall));
        radio_quickserve = ((RadioButton) hasViews.findViewById(R.id.radio_quickserve));
        radio_dinein = ((RadioButton) hasViews.findViewById(R.id.radio_dinein));
        check_myorder = ((CheckBox) hasViews.findViewById(R.id.check_myorder));
        searchbycheckno_btn = ((Button) hasViews.findViewById(R.id.searchbycheckno_btn));
        sortchcekno = ((ToggleButton) hasViews.findViewById(R.id.sortchcekno));
        sorttablecode = ((ToggleButton) hasViews.findViewById(R.id.sorttablecode));
        tv_Title_Qty = ((TextView) hasViews.findViewById(R.id.tv_Title_Qty));
        tv_Title_ItemName = ((TextView) hasViews.findViewById(R.id.tv_Title_ItemName));
        tv_Title_Price = ((TextView) hasViews.findViewById(R.id.tv_Title_Price));
        lv_combine_orderitem = ((ListView) hasViews.findViewById(R.id.lv_combine_orderitem));
        checkitemMvLeft = ((Button) hasViews.findViewById(R.id.checkitemMvLeft));
        checkitemMvRight = ((Button) hasViews.findViewById(R.id.checkitemMvRight));
        checkGrpMvLeftBg = hasViews.findViewById(R.id.checkGrpMvLeftBg);
        checkGrpMvRightBg = hasViews.findViewById(R.id.checkGrpMvRightBg);
        btnCombine = ((Button) hasViews.findViewById(R.id.btnCombine));
        tv_combine_title = ((TextView) hasViews.findViewById(R.id.tv_combine_title));
        combine_topbar = hasViews.findViewById(R.id.combine_topbar);
        {
            // Listener blocks skip ids that are not in the layout, so a layout without btn_exit
            // simply has no exit handler.
            View view = hasViews.findViewById(R.id.btn_exit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Each click is forwarded to the matching superclass handler together with
                        // the clicked view.
                        CombineFragment_.this.onClickExit(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.searchbycheckno_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickSearchByCheckNo(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.check_myorder);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickCheckMyOrder(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sortchcekno);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickSortCheckNo(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.sorttablecode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickSortTabCode(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickMvLeft(view);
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
                        CombineFragment_.this.onClickMvRight(view);
                    }

                }
                );
            }
        }
        {
            // btn_cancel is not kept in a field; it only gets a click handler.
            View view = hasViews.findViewById(R.id.btn_cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickCancel(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCombine);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CombineFragment_.this.onClickCombine(view);
                    }

                }
                );
            }
        }
        // init() runs only after every field and listener above is set, so it can use all of the
        // widgets.
        init();
    }

    @Override
    public void getCheckListData() {
        // Returns at once; the superclass load runs later on the executor thread, so callers can't
        // count on data being ready when this call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Calling super here runs the real loading code instead of re-entering this
                    // override and queuing again.
                    CombineFragment_.super.getCheckListData();
                } catch (Throwable e) {
                    // Any Throwable from the load is passed to the default uncaught exception
                    // handler instead of being swallowed on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void drawOrderCheckList() {
        // Always deferred through the handler, even when called on the main thread, so the drawing
        // runs after the current message finishes.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CombineFragment_.super.drawOrderCheckList();
            }

        }
        );
    }

    @Override
    public void getTargetOrderItemListData() {
        // Same pattern as getCheckListData: the superclass body runs off the UI thread, and the
        // method returns before it finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CombineFragment_.super.getTargetOrderItemListData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void drawOrderItemList() {
        // UI updates go through the main-thread handler, so drawOrderItemList can be called safely
        // from the background loads.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CombineFragment_.super.drawOrderItemList();
            }

        }
        );
    }

    /**
     * Collects arguments in a Bundle; typical use is
     * CombineFragment_.builder().tabCode("T1").orderHId("H9").build(), which gives a fragment
     * whose onCreate sets tabCode to "T1" and orderHId to "H9".
     */
    public static class FragmentBuilder_ {

        /**
         * One Bundle per builder, filled by the setter methods below and handed over in build.
         */
        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * The result is declared as CombineFragment, but it is always this subclass, so the
         * injection and threading above take effect.
         */
        public CombineFragment build() {
            CombineFragment_ fragment_ = new CombineFragment_();
            // Arguments must be attached here, before the fragment is added, so that onCreate can
            // read them.
            fragment_.setArguments(args_);
            return fragment_;
        }

        public FragmentBuilder_ tabCode(String tabCode) {
            // Passing null still stores the key, so the fragment will set tabCode to null and not
            // keep its default.
            args_.putString(TAB_CODE_ARG, tabCode);
            return this;
        }

        public FragmentBuilder_ orderHId(String orderHId) {
            args_.putString(ORDER_HID_ARG, orderHId);
            return this;
        }

        public FragmentBuilder_ busiSection(String busiSection) {
            args_.putString(BUSI_SECTION_ARG, busiSection);
            return this;
        }

    }

}
