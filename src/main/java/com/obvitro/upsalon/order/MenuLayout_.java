/*
 * Subclass of MenuLayout that fills itself from order_right_contents_menu and binds the menu
 * group, menu item, set menu and modifier panels to the parent's fields. It routes eight click
 * targets to the parent's handlers. It also moves getMenuItemThread onto a background executor and
 * getMenuItemUI onto the main thread, so loading menu items splits into a worker step and a UI
 * step. Construction registers the view with its own notifier and injects helpers and adapters.
 * The first onFinishInflate inflates the layout and fires the notifier, which runs onViewChanged.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuLayout_
    extends MenuLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper at construction, so getMenuItemUI reaches the UI thread whichever
     * thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public MenuLayout_(Context context, String busiSection) {
        // busiSection is handed to the parent constructor, which runs before init_; the fields
        // injected in init_ are still null while it runs.
        super(context, busiSection);
        init_();
    }

    public MenuLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuLayout build(Context context, String busiSection) {
        MenuLayout_ instance = new MenuLayout_(context, busiSection);
        // Inflates and binds at once, so the returned layout is ready to add to a parent view.
        instance.onFinishInflate();
        return instance;
    }

    public static MenuLayout build(Context context, AttributeSet attrs) {
        MenuLayout_ instance = new MenuLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Children are added under this layout itself, which is why the lookups in
            // onViewChanged search this view.
            inflate(getContext(), R.layout.order_right_contents_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Helpers are fetched with this view's context; because init_ runs after super(...), none
        // of them is available inside the parent constructors.
        commonUtil = CommonUtil_.getInstance_(getContext());
        defaultApp = DefaultApp_.getInstance();
        // Both modifier adapters come from getInstance_ with the same context and are assigned
        // before the list views exist; attaching them to the lists is left to the parent.
        modifiermenuListAdapter = ModifierGrpBaseListAdapter_.getInstance_(getContext());
        modifierAddpriceBaseListAdapter = ModifierAddpriceBaseListAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        menuLayout = ((LinearLayout) hasViews.findViewById(R.id.menuLayout));
        menuGrpLayout = ((FrameLayout) hasViews.findViewById(R.id.menuGrpLayout));
        // The side background views are kept as plain View fields and also get click listeners
        // below.
        menuGrpMvLeftBg = hasViews.findViewById(R.id.menuGrpMvLeftBg);
        menuGrpMvRightBg = hasViews.findViewById(R.id.menuGrpMvRightBg);
        menuItemLayout = ((FrameLayout) hasViews.findViewById(R.id.menuItemLayout));
        menuItemMvLeftBg = hasViews.findViewById(R.id.menuItemMvLeftBg);
        menuItemMvRightBg = hasViews.findViewById(R.id.menuItemMvRightBg);
        setMenuLayout = ((LinearLayout) hasViews.findViewById(R.id.setMenuLayout));
        setmenuListView = ((ListView) hasViews.findViewById(R.id.setmenuListView));
        modifierMenuLayout = ((LinearLayout) hasViews.findViewById(R.id.modifierMenuLayout));
        modifiermenuListView = ((ListView) hasViews.findViewById(R.id.modifiermenuListView));
        modifierAddpriceListView = ((ListView) hasViews.findViewById(R.id.modifierAddpriceListView));
        {
            // Taps on the left and right backgrounds of the group strip and the item strip go to
            // the parent's move handlers. The null check skips any id the layout lacks.
            View view = hasViews.findViewById(R.id.menuGrpMvLeftBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickItemGrpMvLeft();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.menuGrpMvRightBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickItemGrpMvRight();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.menuItemMvLeftBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickItemMvLeft();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.menuItemMvRightBg);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickItemMvRight();
                    }

                }
                );
            }
        }
        {
            // The set menu and modifier OK and cancel buttons are not kept in fields; they only
            // get click listeners.
            View view = hasViews.findViewById(R.id.cancelSetmenuBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickCancelSetmenuBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.okSetmenuBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickOkSetmenuBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cancelModifierMenuBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickCancelModifierMenuBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.okModifierMenuBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MenuLayout_.this.onClickOkModifierMenuBtn();
                    }

                }
                );
            }
        }
    }

    @Override
    protected void getMenuItemThread(final String menuGrpCode, final int page) {
        // The parent body runs later on a BackgroundExecutor worker, with menuGrpCode and page
        // captured as finals. The id names the task, so BackgroundExecutor can cancel pending
        // tasks by that id; the delay of zero queues it at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("menuLayout_getMenuItem", 0, "") {


            @Override
            public void execute() {
                try {
                    MenuLayout_.super.getMenuItemThread(menuGrpCode, page);
                } catch (Throwable e) {
                    // A Throwable from the parent body goes to the default uncaught exception
                    // handler instead of being lost in the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void getMenuItemUI() {
        // Always posts to the main queue, even when called from the main thread, so the parent
        // body runs after the current message finishes and never inside the caller's stack.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MenuLayout_.super.getMenuItemUI();
            }

        }
        );
    }

}
