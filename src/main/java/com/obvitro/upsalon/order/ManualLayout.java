/*
 * Hosts four toggle tabs that switch between four child panels for one order item: item discount,
 * price change, kitchen memo and hold time. init groups the buttons, selects the discount tab and
 * applies language labels. The owner passes the item through setOrderItem, which forwards it to
 * every panel. The owner also stores callbacks, which refresh later hands to each panel, so they
 * must be set before refresh for the panels to receive them. The back button reports closing
 * through closeLayoutCallback.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.order.OrderItemDiscount;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_right_contents_manual)
public class ManualLayout extends LinearLayout {

    private final String TAG = "ManualLayout";
    /**
     * Set only by the busiSection constructor; it stays null when the view is inflated through the
     * AttributeSet constructor.
     */
    Context _context;

    @App
    DefaultApp _defaultApp;
    @Bean
    CommonUtil commonUtil;

    /**
     * Created in init, so it is null until the child views are bound. refresh, onClickTabChange
     * and showKitchenMemoLayout all dereference it and must not run earlier.
     */
    ToggleButtonGroupToggler menuGrpToggler;

    @ViewById
    LinearLayout mlayoutFuncLayout;
    @ViewById
    ToggleButton itemDiscountBtn;
    @ViewById
    ToggleButton priceChangeBtn;
    @ViewById
    ToggleButton kitchenMemoBtn;
    @ViewById
    ToggleButton holdTimeBtn;

    @ViewById
    View orderItemnameTitle;

    @ViewById
    View orderUnitPriceTitle;

    @ViewById
    View pcOrderItemFrm;

    @ViewById
    ManualItemDiscountLayout itemDiscountLayout;

    @ViewById
    ManualPriceChangeLayout priceChangeLayout;

    @ViewById
    ManualKitchenMemoLayout kitchenMemoLayout;

    @ViewById
    ManualHoldTimeLayout holdTimeLayout;

    private OrderItem orderItem;
    /**
     * These callbacks are only stored here until refresh pushes them to the matching panel.
     * Setting one later has no effect on a panel until the next refresh.
     */
    private ICallback<OrderItemDiscount> orderItemDiscountCallback;
    private ICallback<OrderItem> orderItemPriceChangeCallback;
    private ICallback<Kitchenmemo> orderItemKitchenmemoCallback;
    private ICallback<Void> orderItemHoldTimeCallback;
    private ICallback<Void> closeLayoutCallback;
    private String busiSection;
    /**
     * Static, so a single value is shared by every ManualLayout instance and outlives any one of
     * them. It is read and written only through the static accessors.
     */
    private static OrderCheck orderCheck;

    public ManualLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the context and section explicitly. The build factory of the subclass uses this
     * constructor for views created in code.
     */
    public ManualLayout(Context context, String busiSection) {
        super(context);
        _context = context;
        this.busiSection = busiSection;
    }

    /**
     * Runs once the child views are bound. Each tab button is registered under its own view id, so
     * changeToggle can later select a tab by the clicked view's id. Only the toggle state is set
     * here; panel visibility stays as the layout declares until refresh or a tab click.
     */
    @AfterViews
    public void init() {
        Log.d(TAG, "----init()");

        menuGrpToggler = new ToggleButtonGroupToggler();

        menuGrpToggler.addGroup(itemDiscountBtn.getId(), itemDiscountBtn);
        menuGrpToggler.addGroup(priceChangeBtn.getId(), priceChangeBtn);
        menuGrpToggler.addGroup(holdTimeBtn.getId(), holdTimeBtn);
        menuGrpToggler.addGroup(kitchenMemoBtn.getId(), kitchenMemoBtn);

        menuGrpToggler.changeToggle(itemDiscountBtn.getId());

        initLang();
    }

    /**
     * Resets the panel to the discount tab. It re-initialises and shows the discount panel, resets
     * the toggle group and rechecks the discount button, then gives each panel its stored
     * callback. The callbacks are applied after showDiscountLayout, so the discount panel's init
     * runs before it receives the current callback.
     */
    public void refresh(String busiSection) {
        this.busiSection = busiSection;
        showDiscountLayout();
        menuGrpToggler.uncheckedAll();
        menuGrpToggler.changeToggle(itemDiscountBtn.getId());
        itemDiscountLayout.setCallback(orderItemDiscountCallback);
        priceChangeLayout.setCallback(orderItemPriceChangeCallback);
        kitchenMemoLayout.setCallback(orderItemKitchenmemoCallback);
        holdTimeLayout.setCallback(orderItemHoldTimeCallback);
    }

    /**
     * Re-runs the panel's init before showing it. Each show method sets one panel VISIBLE and the
     * other three GONE, so only one panel is visible at a time.
     */
    public void showDiscountLayout() {
        itemDiscountLayout.init();
        itemDiscountLayout.setVisibility(View.VISIBLE);
        priceChangeLayout.setVisibility(View.GONE);
        holdTimeLayout.setVisibility(View.GONE);
        kitchenMemoLayout.setVisibility(View.GONE);
    }

    public void showPriceChangeLayout() {
        priceChangeLayout.init();
        itemDiscountLayout.setVisibility(View.GONE);
        priceChangeLayout.setVisibility(View.VISIBLE);
        holdTimeLayout.setVisibility(View.GONE);
        kitchenMemoLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the discount and price change panels, an exception from the hold time panel's init is
     * logged and swallowed, so the panel still becomes visible.
     */
    public void showHoldTimeLayout() {
        try {
            holdTimeLayout.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        itemDiscountLayout.setVisibility(View.GONE);
        priceChangeLayout.setVisibility(View.GONE);
        holdTimeLayout.setVisibility(View.VISIBLE);
        kitchenMemoLayout.setVisibility(View.GONE);
    }

    /**
     * Also selects the kitchen memo toggle itself, because this can be called directly and not
     * only from a tab click. The group is reset with uncheckedAll before the kitchen memo button
     * is selected.
     */
    public void showKitchenMemoLayout() {

        try {
            kitchenMemoLayout.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        menuGrpToggler.uncheckedAll();
        menuGrpToggler.changeToggle(kitchenMemoBtn.getId());

        itemDiscountLayout.setVisibility(View.GONE);
        priceChangeLayout.setVisibility(View.GONE);
        holdTimeLayout.setVisibility(View.GONE);
        kitchenMemoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pairs each tab button with a numeric text key, and DefaultApp applies the label for the
     * current language.
     */
    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(itemDiscountBtn, 1612),
                new LangItem(priceChangeBtn, 1697),
                new LangItem(kitchenMemoBtn, 1023),
                new LangItem(holdTimeBtn, 5281)
        );
    }

    /**
     * Shared handler for all four tab buttons. The toggle follows the clicked id first, then the
     * matching panel is shown. For the kitchen memo tab the toggle is set a second time inside
     * showKitchenMemoLayout.
     */
    @Click({R.id.itemDiscountBtn, R.id.priceChangeBtn, R.id.kitchenMemoBtn, R.id.holdTimeBtn})
    public void onClickTabChange(View _view) {
        menuGrpToggler.changeToggle(_view.getId());
        switch (_view.getId()) {
            case R.id.itemDiscountBtn:
                showDiscountLayout();
                break;
            case R.id.priceChangeBtn:
                showPriceChangeLayout();
                break;
            case R.id.kitchenMemoBtn:
                showKitchenMemoLayout();
                break;
            case R.id.holdTimeBtn:
                showHoldTimeLayout();
                break;
        }
    }

    /**
     * With a null callback the back button does nothing. Exceptions thrown by the callback are
     * logged, not propagated.
     */
    @Click(R.id.mlayoutBackBtn)
    public void onClickMLayoutBackBtn() {
        try {
            if (closeLayoutCallback != null) {
                closeLayoutCallback.call(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OrderCheck getOrderCheck() {
        return orderCheck;
    }

    public static void setOrderCheck(OrderCheck orderCheck) {
        ManualLayout.orderCheck = orderCheck;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * Forwards the same object to all four panels, so a change made by one panel, such as a new
     * price, is visible to the others and to the caller. The panels are dereferenced, so the views
     * must be bound before this is called.
     */
    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        itemDiscountLayout.setOrderItem(orderItem);
        priceChangeLayout.setOrderItem(orderItem);
        holdTimeLayout.setOrderItem(orderItem);
        kitchenMemoLayout.setOrderItem(orderItem);
    }

    public ICallback<OrderItemDiscount> getOrderItemDiscountCallback() {
        return this.orderItemDiscountCallback;
    }

    public void setOrderItemDiscountCallback(ICallback<OrderItemDiscount> orderItemDiscountCallback) {
        this.orderItemDiscountCallback = orderItemDiscountCallback;
    }

    public ICallback<OrderItem> getOrderItemPriceChangeCallback() {
        return orderItemPriceChangeCallback;
    }

    public void setOrderItemPriceChangeCallback(ICallback<OrderItem> orderItemPriceChangeCallback) {
        this.orderItemPriceChangeCallback = orderItemPriceChangeCallback;
    }

    public ICallback<Void> getCloseLayoutCallback() {
        return closeLayoutCallback;
    }

    public ICallback<Kitchenmemo> getOrderItemKitchenmemoCallback() {
        return orderItemKitchenmemoCallback;
    }

    public void setOrderItemKitchenmemoCallback(ICallback<Kitchenmemo> orderItemKitchenmemoCallback) {
        this.orderItemKitchenmemoCallback = orderItemKitchenmemoCallback;
    }

    public void setCloseLayoutCallback(ICallback<Void> closeLayoutCallback) {
        this.closeLayoutCallback = closeLayoutCallback;
    }

    public void setBusiSection(String busiSection) {
        this.busiSection = busiSection;
    }

    public ICallback<Void> getOrderItemHoldTimeCallback() {
        return orderItemHoldTimeCallback;
    }

    public void setOrderItemHoldTimeCallback(ICallback<Void> orderItemHoldTimeCallback) {
        this.orderItemHoldTimeCallback = orderItemHoldTimeCallback;
    }
}
