/*
 * Adds dependency setup, view binding, click wiring and thread routing to the salon sales
 * fragment, while the screen logic stays in the base class. During onCreate, init_ fills the base
 * class's shared helpers and registers this fragment with a private notifier. onCreateView keeps
 * the root view, and onViewCreated then fires that notifier. In response, onViewChanged looks up
 * every view field by id, attaches click listeners that forward to the base handlers, and finally
 * calls init(). Six base methods are overridden so their bodies run later on the main thread
 * through a Handler, and getMenuItemThread runs on a background executor instead.
 */
package com.obvitro.upsalon.salon.sales;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.ManualPriceChangeLayout;
import com.obvitro.upsalon.order.MenuGrpView;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.order.ModifierAddpriceBaseListAdapter_;
import com.obvitro.upsalon.order.ModifierGrpBaseListAdapter_;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass used in place of SalonSalesBaseFragment. It serves as its own view container
 * through findViewById and as the listener that binds views once the layout exists.
 */
public final class SalonSalesBaseFragment_
  extends SalonSalesBaseFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Collects the listeners registered while onCreate runs. It is fired once per onViewCreated, so
   * view fields are bound again each time the fragment's view is recreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Tied to the main looper, so each post below queues its work on the UI thread and returns at
   * once, even when the caller is already on that thread. The queued work runs only after the
   * caller's current message has finished.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this fragment's notifier the current one, so the registerOnViewChangedListener call
    // inside init_ lands here. The previous notifier is kept so it can be put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so that the helpers and adapters it assigns are already set if
    // the base class's onCreate uses them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so that listeners registered later by other components do not
    // end up in this fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Root view of this fragment, set in onCreateView. It stays null until then, which is why
   * findViewById checks for it.
   */
  private View contentView_;

  @Override
  public View findViewById(int id) {
    // Before onCreateView has run there is nothing to search, so lookups return null instead of
    // throwing. After that, the search covers only this fragment's own view tree, not the
    // activity's.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class gets the first chance to build the view; the default sales layout is inflated
    // only if it returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself, and attaching it here would add it twice.
      contentView_ = inflater.inflate(R.layout.salon_sales_base_fragment, container, false);
    }
    return contentView_;
  }

  /**
   * Assigns the base class's shared dependencies before any view exists. Preferences get a fresh
   * wrapper per call, while the helpers and adapters come from each class's getInstance_ factory
   * with the hosting activity as context. getActivity must therefore be non-null here, which holds
   * while onCreate runs for an attached fragment.
   */
  private void init_(Bundle savedInstanceState) {
    myPrefs = new MyPrefs_(getActivity());
    // Registers against whichever notifier onCreate swapped in, which is why init_ must be called
    // only between the two replaceNotifier calls.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Application-wide instance fetched without a context, unlike the helpers assigned below it.
    defaultApp = DefaultApp_.getInstance();
    commonUtil = CommonUtil_.getInstance_(getActivity());
    paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
    netManager = NetManager_.getInstance_(getActivity());
    modifieritmAddpriceBaseListAdapter = ModifierAddpriceBaseListAdapter_.getInstance_(getActivity());
    securityChkr = SecurityChecker_.getInstance_(getActivity());
    modifiermenuListAdapter = ModifierGrpBaseListAdapter_.getInstance_(getActivity());
    salesListAdapter = SalesListAdapter_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // super runs first, so any view work in the base onViewCreated still sees the fields as unset
    // on first creation, or as the previous view's children after a recreate. They are assigned
    // only by the notification on the next line.
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged on every registered listener; in this class that binds the views and
    // ends by calling init().
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * The way to obtain an instance from outside, since FragmentBuilder_ has a private constructor.
   * Each call starts with a new, empty argument bundle.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * Binds the view fields of the base class by id and attaches the click handlers. A missing id
   * leaves its field null. A view of another type under that id makes the cast throw
   * ClassCastException, so layout edits must keep each id's view type.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    // The function, employee and menu buttons are bound one by one by fixed ids, so a layout must
    // supply each numbered id to fill its field.
    funcBtn2 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn2));
    funcBtn3 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn3));
    setMenuLayout = ((LinearLayout) hasViews.findViewById(R.id.setMenuLayout));
    // Fields assigned without a cast, like this one, accept any view type under their id.
    menuItemBtnBg14 = hasViews.findViewById(R.id.menuItemBtnBg14);
    menuItemBtn16 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn16));
    osTip = ((TextView) hasViews.findViewById(R.id.osTip));
    funcBtn1 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn1));
    customerPointFrm = ((LinearLayout) hasViews.findViewById(R.id.customerPointFrm));
    menuItemBtn17 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn17));
    menuItemBtn4 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn4));
    mlayoutBackBtn = ((Button) hasViews.findViewById(R.id.mlayoutBackBtn));
    menuGrpBtn2 = ((MenuGrpView) hasViews.findViewById(R.id.menuGrpBtn2));
    osSalesDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.osSalesDiscountBtn));
    osTipBtn = ((ToggleButton) hasViews.findViewById(R.id.osTipBtn));
    priceChangeBtn = ((ToggleButton) hasViews.findViewById(R.id.priceChangeBtn));
    itemDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.itemDiscountBtn));
    setmenuListView = ((ListView) hasViews.findViewById(R.id.setmenuListView));
    menuLayout = ((LinearLayout) hasViews.findViewById(R.id.menuLayout));
    itemDiscountLayout = ((ManualItemDiscountLayout) hasViews.findViewById(R.id.itemDiscountLayout));
    empBtn9 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn9));
    menuItemBtn3 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn3));
    minusSeatBtn = hasViews.findViewById(R.id.minusSeatBtn);
    menuItemBtnBg7 = hasViews.findViewById(R.id.menuItemBtnBg7);
    customerPoint = ((TextView) hasViews.findViewById(R.id.customerPoint));
    menuItemBtn11 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn11));
    menuGrpBtn4 = ((MenuGrpView) hasViews.findViewById(R.id.menuGrpBtn4));
    functionLayout = ((LinearLayout) hasViews.findViewById(R.id.functionLayout));
    menuItemBtnBg17 = hasViews.findViewById(R.id.menuItemBtnBg17);
    customerPointLbl = hasViews.findViewById(R.id.customerPointLbl);
    messageLayout = ((LinearLayout) hasViews.findViewById(R.id.messageLayout));
    balance = ((TextView) hasViews.findViewById(R.id.balance));
    salesPriceTitle = hasViews.findViewById(R.id.salesPriceTitle);
    okModifierMenuBtn = ((Button) hasViews.findViewById(R.id.okModifierMenuBtn));
    menuItemLayout = ((FrameLayout) hasViews.findViewById(R.id.menuItemLayout));
    osTax = ((TextView) hasViews.findViewById(R.id.osTax));
    osDiscount = ((TextView) hasViews.findViewById(R.id.osDiscount));
    menuItemBtnBg15 = hasViews.findViewById(R.id.menuItemBtnBg15);
    salesMemoLbl = hasViews.findViewById(R.id.salesMemoLbl);
    manualLayout = ((LinearLayout) hasViews.findViewById(R.id.manualLayout));
    osTipTxt = ((TextView) hasViews.findViewById(R.id.osTipTxt));
    rightContentLayout = ((LinearLayout) hasViews.findViewById(R.id.rightContentLayout));
    osOrderAmountTxt = ((TextView) hasViews.findViewById(R.id.osOrderAmountTxt));
    osSubTotalTxt = ((TextView) hasViews.findViewById(R.id.osSubTotalTxt));
    menuItemBtnBg10 = hasViews.findViewById(R.id.menuItemBtnBg10);
    voidLineItem = ((Button) hasViews.findViewById(R.id.voidLineItem));
    addTitle = ((TextView) hasViews.findViewById(R.id.addTitle));
    menuItemBtnBg9 = hasViews.findViewById(R.id.menuItemBtnBg9);
    empBtn7 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn7));
    priceChangeLayout = ((ManualPriceChangeLayout) hasViews.findViewById(R.id.priceChangeLayout));
    menuItemBtnBg2 = hasViews.findViewById(R.id.menuItemBtnBg2);
    menuItemBtn1 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn1));
    menuItemBtnBg19 = hasViews.findViewById(R.id.menuItemBtnBg19);
    osBalanceTxt = ((TextView) hasViews.findViewById(R.id.osBalanceTxt));
    menuItemBtn10 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn10));
    osTotalReceived = ((TextView) hasViews.findViewById(R.id.osTotalReceived));
    menuItemMvLeftBg = hasViews.findViewById(R.id.menuItemMvLeftBg);
    modifierMenuLayout = ((LinearLayout) hasViews.findViewById(R.id.modifierMenuLayout));
    menuItemBtn6 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn6));
    empBtn4 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn4));
    voidAll = ((Button) hasViews.findViewById(R.id.voidAll));
    salesEmployeeTitle = hasViews.findViewById(R.id.salesEmployeeTitle);
    empMvLeftBg = hasViews.findViewById(R.id.empMvLeftBg);
    customerName = ((TextView) hasViews.findViewById(R.id.customerName));
    menuItemBtnBg13 = hasViews.findViewById(R.id.menuItemBtnBg13);
    salesListView = ((ListView) hasViews.findViewById(R.id.salesListView));
    cancelModifierMenuBtn = ((Button) hasViews.findViewById(R.id.cancelModifierMenuBtn));
    menuGrpBtn3 = ((MenuGrpView) hasViews.findViewById(R.id.menuGrpBtn3));
    osSubTotal = ((TextView) hasViews.findViewById(R.id.osSubTotal));
    salesMemoText = ((EditText) hasViews.findViewById(R.id.salesMemoText));
    checkOutBtn = ((Button) hasViews.findViewById(R.id.checkOutBtn));
    osTotalAmountTxt = ((TextView) hasViews.findViewById(R.id.osTotalAmountTxt));
    toggleSalesSummeryBtn = ((TextView) hasViews.findViewById(R.id.toggleSalesSummeryBtn));
    menuItemBtnBg11 = hasViews.findViewById(R.id.menuItemBtnBg11);
    cashBtn = ((Button) hasViews.findViewById(R.id.cashBtn));
    osBalance = ((TextView) hasViews.findViewById(R.id.osBalance));
    empBtn6 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn6));
    menuItemBtn2 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn2));
    menuItemBtnBg5 = hasViews.findViewById(R.id.menuItemBtnBg5);
    checkInBtn = ((Button) hasViews.findViewById(R.id.checkInBtn));
    menuItemBtn9 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn9));
    empBtn3 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn3));
    menuItemMvRightBg = hasViews.findViewById(R.id.menuItemMvRightBg);
    empBtn5 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn5));
    salesSummaryFrm = ((LinearLayout) hasViews.findViewById(R.id.salesSummaryFrm));
    nTabInfo = ((TextView) hasViews.findViewById(R.id.nTabInfo));
    menuItemBtn14 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn14));
    menuItemBtn7 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn7));
    funcBtn6 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn6));
    menuItemBtnBg16 = hasViews.findViewById(R.id.menuItemBtnBg16);
    qtyChange = ((Button) hasViews.findViewById(R.id.qtyChange));
    menuItemBtnBg18 = hasViews.findViewById(R.id.menuItemBtnBg18);
    plusSeatBtn = hasViews.findViewById(R.id.plusSeatBtn);
    menuGrpBtn5 = ((MenuGrpView) hasViews.findViewById(R.id.menuGrpBtn5));
    menuGrpBtn1 = ((MenuGrpView) hasViews.findViewById(R.id.menuGrpBtn1));
    menuItemBtn19 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn19));
    salesListFrm = ((LinearLayout) hasViews.findViewById(R.id.salesListFrm));
    modifiermenuListView = ((ListView) hasViews.findViewById(R.id.modifiermenuListView));
    menuItemBtnBg1 = hasViews.findViewById(R.id.menuItemBtnBg1);
    orderBtn = ((Button) hasViews.findViewById(R.id.orderBtn));
    osTotalDueTxt = ((TextView) hasViews.findViewById(R.id.osTotalDueTxt));
    menuItemBtn12 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn12));
    menuItemBtnBg12 = hasViews.findViewById(R.id.menuItemBtnBg12);
    empMvRightBg = hasViews.findViewById(R.id.empMvRightBg);
    topFrm = hasViews.findViewById(R.id.topFrm);
    couponLayout = ((SalonSalesCouponLayout) hasViews.findViewById(R.id.couponLayout));
    salesFuncBtnsLayout = ((LinearLayout) hasViews.findViewById(R.id.salesFuncBtnsLayout));
    osTotalAmount = ((TextView) hasViews.findViewById(R.id.osTotalAmount));
    osTaxTxt = ((TextView) hasViews.findViewById(R.id.osTaxTxt));
    menuItemBtn18 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn18));
    empBtn2 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn2));
    menuItemBtn5 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn5));
    salesFrameLine = hasViews.findViewById(R.id.salesFrameLine);
    creditBtn = ((Button) hasViews.findViewById(R.id.creditBtn));
    menuItemBtnBg4 = hasViews.findViewById(R.id.menuItemBtnBg4);
    menuItemBtnBg8 = hasViews.findViewById(R.id.menuItemBtnBg8);
    menuItemBtn13 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn13));
    osTotalReceivedTxt = ((TextView) hasViews.findViewById(R.id.osTotalReceivedTxt));
    osDiscountTxt = ((TextView) hasViews.findViewById(R.id.osDiscountTxt));
    menuGrpFrm = ((LinearLayout) hasViews.findViewById(R.id.menuGrpFrm));
    osOrderAmount = ((TextView) hasViews.findViewById(R.id.osOrderAmount));
    customerInfoForm = ((LinearLayout) hasViews.findViewById(R.id.customerInfoForm));
    funcBtn5 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn5));
    modifierAddpriceListView = ((ListView) hasViews.findViewById(R.id.modifierAddpriceListView));
    menuItemBtn15 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn15));
    funcBtn4 = ((SalonFunctionBtnView) hasViews.findViewById(R.id.funcBtn4));
    menuItemBtnBg6 = hasViews.findViewById(R.id.menuItemBtnBg6);
    roomBtn = hasViews.findViewById(R.id.roomBtn);
    lastVisit = ((TextView) hasViews.findViewById(R.id.lastVisit));
    salesServiceNameTitle = hasViews.findViewById(R.id.salesServiceNameTitle);
    totalDueFrm = hasViews.findViewById(R.id.totalDueFrm);
    osTotalDue = ((TextView) hasViews.findViewById(R.id.osTotalDue));
    empBtn1 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn1));
    empBtn8 = ((SalonEmployeeBtnView) hasViews.findViewById(R.id.empBtn8));
    menuItemBtnBg3 = hasViews.findViewById(R.id.menuItemBtnBg3);
    menuItemBtn8 = ((MenuItemView) hasViews.findViewById(R.id.menuItemBtn8));
    {
      // Each listener is attached only when its id is found, so a layout without a given button
      // silently loses that action rather than failing. cancelSetmenuBtn and several other ids
      // below have no field bound in this method and are looked up only to attach the click.
      View view = hasViews.findViewById(R.id.cancelSetmenuBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCancelSetmenuBtn();
          }

        }
        );
      }
    }
    {
      // topFrm is both a bound field and a click target; clicks on the frame go to onClickHomeBtn.
      View view = hasViews.findViewById(R.id.topFrm);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickHomeBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.prevSalesItem);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.OnClickPrevSalesItem();
          }

        }
        );
      }
    }
    {
      // The item-discount and price-change toggles share one handler and pass the clicked view, so
      // onClickTabChange must tell them apart by that view. A ToggleButton flips its checked state
      // before its click listener runs, so the handler sees the new state.
      View view = hasViews.findViewById(R.id.itemDiscountBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickTabChange(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.priceChangeBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickTabChange(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.totalDueFrm);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickTotalDueFrm();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.checkInBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCheckInBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.menuItemMvLeft);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickItemMvLeft();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.roomBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickRoomBtn();
          }

        }
        );
      }
    }
    {
      // Name, points and last visit all call the same customer handler, so the three texts act as
      // one tap target for the customer area.
      View view = hasViews.findViewById(R.id.customerName);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCustomerLayout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.customerPoint);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCustomerLayout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.lastVisit);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCustomerLayout();
          }

        }
        );
      }
    }
    {
      // voidLineItem is also bound as a field above. Both lookups return the same view object, so
      // the field and this listener refer to one button.
      View view = hasViews.findViewById(R.id.voidLineItem);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickVoidLine();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empMvRight);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpMvRight();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.mlayoutBackBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickMLayoutBackBtn();
          }

        }
        );
      }
    }
    {
      // osSalesDiscountBtn and the later osTipBtn are toggles as well, so their checked state has
      // already flipped when their handlers run.
      View view = hasViews.findViewById(R.id.osSalesDiscountBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickOsSalesDiscountBtn();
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
            SalonSalesBaseFragment_.this.onClickCancelModifierMenuBtn();
          }

        }
        );
      }
    }
    {
      // All nine employee buttons share onClickEmpBtn and pass themselves, so the handler has to
      // work out which employee was picked from the view it receives.
      View view = hasViews.findViewById(R.id.empBtn1);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn2);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn3);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn4);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn5);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn6);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn7);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn8);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empBtn9);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpBtn(view);
          }

        }
        );
      }
    }
    {
      // The modifier-menu confirm and cancel buttons are wired apart from the set-menu ones
      // further down, so each panel keeps its own pair of handlers.
      View view = hasViews.findViewById(R.id.okModifierMenuBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickOkModifierMenuBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.creditBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCreditBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.cashBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCashBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.subtractQty);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickSubtractQty();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.checkOutBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCheckOutBtn();
          }

        }
        );
      }
    }
    {
      // addQty and subtractQty are wired only as click targets, while qtyChange, bound as a field
      // above, gets no listener in this method.
      View view = hasViews.findViewById(R.id.addQty);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickAddQty();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.summaryModeBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickSummaryModeBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.salesItemManual);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickSalesItemManual();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.empMvLeft);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickEmpMvLeft();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.exitBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickExitBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.osTipBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickOsTipBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.customerModeBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickCustomerModeBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.menuItemMvRight);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickItemMvRight();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.appointmentModeBtn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickAppintmentModeBtn();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.nextSalesItem);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.OnClickNextSalesItem();
          }

        }
        );
      }
    }
    {
      View view = hasViews.findViewById(R.id.voidAll);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            SalonSalesBaseFragment_.this.onClickVoidAll();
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
            SalonSalesBaseFragment_.this.onClickOkSetmenuBtn();
          }

        }
        );
      }
    }
    // Called last, after every field is bound and every listener attached, so the base init() can
    // rely on both. Because onViewChanged runs for each new view, init() also runs again whenever
    // the view is recreated.
    init();
  }

  /**
   * Posts the base method to the main thread and returns before it runs, so callers on any thread
   * can pass customer data. The captured argument is used as it stands at the moment the post
   * executes.
   */
  @Override
  public void refreshCustomerLayout(final CloudCustomerTemp customerTemp) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.refreshCustomerLayout(customerTemp);
      }

    }
    );
  }

  /**
   * A caller that reads the totals right after this call still sees the old values, because the
   * update happens only once the main looper reaches this message.
   */
  @Override
  public void updateOrderTotalInfo() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.updateOrderTotalInfo();
      }

    }
    );
  }

  /**
   * The Bundle reference is captured, so changes the caller makes to that bundle before the post
   * executes are seen by the base refresh.
   */
  @Override
  public void refresh(final Bundle args) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.refresh(args);
      }

    }
    );
  }

  /**
   * Always deferred, even when called from the main thread, so two calls in a row queue two
   * separate runs that execute in order.
   */
  @Override
  public void getMenuItemUI() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.getMenuItemUI();
      }

    }
    );
  }

  /**
   * Coupon add and cancel callbacks go through the same handler, so an add followed by a cancel
   * runs in that order on the UI thread.
   */
  @Override
  public void addCouponToOrderCallback(final CouponSimple couponSimple) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.addCouponToOrderCallback(couponSimple);
      }

    }
    );
  }

  @Override
  public void cancelCouponCallback(final CouponSimple couponSimple) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        SalonSalesBaseFragment_.super.cancelCouponCallback(couponSimple);
      }

    }
    );
  }

  /**
   * Runs the base loading off the main thread on the AndroidAnnotations background executor and
   * returns at once. The task carries the id menuLayout_getMenuItem, which lets such loads be
   * cancelled together by id, and a delay of 0 starts it without waiting.
   */
  @Override
  public void getMenuItemThread(final String menuGrpCode, final int page) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("menuLayout_getMenuItem", 0, "") {


      @Override
      public void execute() {
        // Any Throwable from the base method is passed to the default uncaught-exception handler,
        // so a failure surfaces the same way as on an ordinary thread instead of vanishing inside
        // the executor.
        try {
          SalonSalesBaseFragment_.super.getMenuItemThread(menuGrpCode, page);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Hands out new fragment instances with an argument bundle. It has no setters, so the bundle it
   * passes stays empty.
   */
  public static class FragmentBuilder_ {

    private Bundle args_;

    /**
     * Private, so instances come only from SalonSalesBaseFragment_.builder().
     */
    private FragmentBuilder_() {
      args_ = new Bundle();
    }

    /**
     * Each call makes a new fragment, yet all of them receive the same args_ Bundle object from
     * this builder.
     */
    public SalonSalesBaseFragment build() {
      SalonSalesBaseFragment_ fragment_ = new SalonSalesBaseFragment_();
      // Arguments are set on the new, unattached instance. The framework rejects setArguments once
      // a fragment has been added and its state saved, so this step must stay before the fragment
      // is added.
      fragment_.setArguments(args_);
      return fragment_;
    }

  }

}
