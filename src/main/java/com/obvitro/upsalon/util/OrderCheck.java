/*
 * Keeps one order in memory and recalculates its money fields after each change. Lines loaded from
 * the stored order sit in currOrderItems, and lines added in this session sit in newOrderItems;
 * most calculations walk both lists, current lines first. Most methods that change lines, set
 * members, modifiers, discounts or the pre-tip end by calling recalcOrder. It fills the header
 * totals and taxes, then splits those taxes across the lines, then fills the gift card and package
 * coupon debt fields. Tax rates come from the CF101 to CF103 entries cached at construction, and
 * the getters from getOrderAmount to getBalance derive displayed totals from the header fields
 * these passes set.
 */
package com.obvitro.upsalon.util;

import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.HdateMaster;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.dao.SetitemAddprice;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderCheck
{
  private final String TAG = "OrderCheck";
  /**
   * Header whose amount, discount, tax and pre-tip tax fields are overwritten by each recalcOrder
   * pass.
   */
  private OrderH orderH;
  /**
   * Lines rebuilt from the stored order by arrangeOrderItemList, with set member rows folded into
   * their parent line; it comes before newOrderItems wherever the two are combined.
   */
  private List<OrderItem> currOrderItems;
  /**
   * Lines added in this session; addSetitemToOrderItem, addModifierItemToOrderItem and
   * changeQtyOrderItem look lines up only here, by equals.
   */
  private List<OrderItem> newOrderItems;
  /**
   * Business section code, read by addSetitemToOrderItem to pick a set member add price.
   */
  private String busiSection;
  /**
   * Order level discounts, applied in list order by calcOrderDiscount; the header constructor
   * takes them from the header.
   */
  private List<OrderDiscount> orderDiscounts;
  /**
   * These flags and appointmentIdx are only stored and returned here; no calculation in this class
   * reads them.
   */
  private boolean isFireOrder = false;
  private boolean isRushOrder = false;
  private boolean isKitchenPrint = true;
  private boolean isOrderCheck = true;
  private boolean isDuplicate = false;
  private boolean isVoided = false;
  /**
   * Stays -1 until setAppointmentIdx is called.
   */
  private int appointmentIdx = -1;
  /**
   * Business date and number; null for a fresh order until addHdateToOrder, and new lines get
   * hdate and hno copied only when it is set.
   */
  private HdateMaster hdateMaster;
  private BasBL _basBL;
  private CustomerBL _customerBL;
  /**
   * Tax entries keyed CF101, CF102 and CF103, read by calcTax, calcOrderSum and getOrderAmount.
   */
  private Map<String, BasD> taxinfoMap;
  /**
   * Boolean rather than boolean, so it reads null until setPrinHoldItem is called.
   */
  private Boolean isPrinHoldItem = null;
  
  /**
   * Starts a new order with one customer and DefaultActivity.EMP_CODE as both order and serving
   * employee, empty line and discount lists, and the three tax entries cached.
   */
  public OrderCheck()
  {
    try
    {
      this.orderH = new OrderH();
      this.orderH.setCustomercnt(Integer.valueOf(1));
      this.orderH.setOrderEmp(DefaultActivity.EMP_CODE);
      this.orderH.setServingEmp(DefaultActivity.EMP_CODE);
      
      this.currOrderItems = new ArrayList();
      this.newOrderItems = new ArrayList();
      this.orderDiscounts = new ArrayList();
      this._basBL = BasBL.getInstance();
      this._customerBL = CustomerBL.getInstance();
      
      this.taxinfoMap = new HashMap();
      // Only these three codes are cached, so calcTax can only be given CF101, CF102 or CF103.
      this.taxinfoMap.put("CF101", this._basBL.getBasDByBasId("CF101"));
      this.taxinfoMap.put("CF102", this._basBL.getBasDByBasId("CF102"));
      this.taxinfoMap.put("CF103", this._basBL.getBasDByBasId("CF103"));
    }
    catch (Exception e)
    {
      // Any failure is only printed and the object is still built, so the fields after the failing
      // step can stay unset.
      e.printStackTrace();
    }
  }
  
  /**
   * Wraps a stored order: the default constructor runs first for the lists, services and tax
   * cache, and the fresh header it made is then replaced by orderHeader.
   */
  public OrderCheck(OrderH orderHeader)
  {
    this();
    // Built from the stored header, so lines added later get that order's hdate and hno.
    this.hdateMaster = new HdateMaster(orderHeader.get_id(), orderHeader.getHdate(), orderHeader.getHno());
    this.orderH = orderHeader;
    this.busiSection = orderHeader.getBusiSection();
    this.orderDiscounts = orderHeader.getOrderDiscounts();
    try
    {
      // The link code is the header id with underscores removed; a failing lookup is printed and
      // the selected customer is not set.
      CloudCustomerTemp selectedOrderCustomer = this._customerBL.getCloudCustomerTempByLinkCode(orderHeader.get_id().replace("_", ""), "0");
      orderHeader.setSelectedOrderCustomer(selectedOrderCustomer);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Gives a new order its business date and number, then keys each discount to it. No
   * recalculation follows.
   */
  public void addHdateToOrder(HdateMaster _hdateMaster)
    throws Exception
  {
    this.hdateMaster = _hdateMaster;
    this.orderH.setHdate(this.hdateMaster.getHdate());
    this.orderH.setHno(this.hdateMaster.getHno());
    // posCode must be on the header before the loop, because each discount copies it from there.
    this.orderH.setPosCode(DefaultActivity.POS_CODE);
    this.orderH.createId();
    this.orderH.setModDate(new Date());
    int orderDCIdx = 0;
    // Discounts are numbered 0, 1, 2 in list order, and createId runs after the key fields of each
    // one are set.
    for (OrderDiscount orderDiscount : this.orderDiscounts)
    {
      orderDiscount.setHdate(this.hdateMaster.getHdate());
      orderDiscount.setHno(this.hdateMaster.getHno());
      orderDiscount.setPosCode(this.orderH.getPosCode());
      orderDiscount.setSno(Integer.valueOf(orderDCIdx));
      orderDCIdx++;
      orderDiscount.createId();
    }
  }
  
  /**
   * Finds the first line, current before new, with the same item code and sno, copies the caller's
   * discount fields, price and set member list onto it and recalculates the whole order. Returns
   * that line, or null without recalculation when nothing matches; the passed object itself is not
   * stored.
   */
  public OrderItem updateOrderItem(OrderItem orderItem)
    throws Exception
  {
    OrderItem _orderItem = null;
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem candidate : allOrderItemList) {
      if ((candidate.getItemCode().equals(orderItem.getItemCode())) && (candidate.getSno() == orderItem.getSno()))
      {
        _orderItem = candidate;
        
        _orderItem.setDcName(orderItem.getDcName());
        _orderItem.setDiscountSection(orderItem.getDiscountSection());
        _orderItem.setDiscountType(orderItem.getDiscountType());
        _orderItem.setDiscountAmt(orderItem.getDiscountAmt());
        _orderItem.setPrice(orderItem.getPrice());
        _orderItem.setSetmenuOrderItemList(orderItem.getSetmenuOrderItemList());
        recalcOrder();return _orderItem;
      }
    }
    return _orderItem;
  }
  
  /**
   * Adds an item as a new line, or merges it into an existing new line; the line is priced and the
   * whole order recalculated through calcOrderSum.
   */
  public OrderItem addOrderItem(Item item)
    throws Exception
  {
    OrderItem orderItem = null;
    boolean isExist = false;
    Double _qty = item.getQty();
    Double _price = item.getPrice();
    Double item_amt = new MonetaryCalculator(_qty).multiply(_price).getValue();
    // With the add quantity flag, an item whose subprocess type is X is merged into the first new
    // line with the same item code, e.g. a line of qty 2 plus 1 becomes 3, and the method then
    // returns null instead of a line. Current lines are never merged into.
    if (item.getAddQtyFlag().booleanValue())
    {
      for (OrderItem beforeOrderItem : this.newOrderItems) {
        if ((beforeOrderItem.getItemCode().equals(item.getItemCode())) && (item.getSubprocessType().equals("X")))
        {
          Double qty = Double.valueOf(beforeOrderItem.getQty().doubleValue() + _qty.doubleValue());
          beforeOrderItem.setQty(qty);
          calcOrderSum(beforeOrderItem);
          orderItem = beforeOrderItem;
          isExist = true;
          break;
        }
      }
      
      if (isExist) {
        return null;
      }
    }
    if (!isExist)
    {
      orderItem = new OrderItem();
      // A fresh order has no hdateMaster yet; addHdateToOrder keys it later.
      if (this.hdateMaster != null)
      {
        orderItem.setHdate(this.hdateMaster.getHdate());
        orderItem.setHno(this.hdateMaster.getHno());
      }
      String itemName = item.getName0();
      // A non-empty open price name replaces name0 as the line name.
      if ((item.getOpenPriceItemName() != null) && (!item.getOpenPriceItemName().equals(""))) {
        itemName = item.getOpenPriceItemName();
      }
      orderItem.setItemName(itemName);
      orderItem.setOpenItemName(item.getOpenPriceItemName());
      orderItem.setItemCode(item.getItemCode());
      orderItem.setQty(_qty);
      orderItem.setPrice(_price);
      orderItem.setSeatNo(item.getSeatNo());
      orderItem.setAmt(item_amt);
      // Empty or null tax flags become 0; calcOrderItem and calcOrderSum tax a line only for a
      // flag of 1.
      orderItem.setApplyTax0(StringUtils.isEmpty(item.getApplyTax0()) ? "0" : item.getApplyTax0());
      orderItem.setApplyTax1(StringUtils.isEmpty(item.getApplyTax1()) ? "0" : item.getApplyTax1());
      orderItem.setApplyTax2(StringUtils.isEmpty(item.getApplyTax2()) ? "0" : item.getApplyTax2());
      
      Integer orderItemCnt = Integer.valueOf(this.newOrderItems.size());
      Integer currOrderItemCnt = Integer.valueOf(this.currOrderItems.size());
      // Both branches give one more than the highest sno already held, e.g. lines with sno 0 to 4
      // give sno 5.
      if ((orderItemCnt.intValue() == 0) && (currOrderItemCnt.intValue() == 0)) {
        orderItem.setSno(Integer.valueOf(0));
      } else {
        orderItem.setSno(Integer.valueOf(nextOrderItemSno()));
      }
      // Added before calcOrderSum so that the recalculation it starts includes this line.
      this.newOrderItems.add(orderItem);
      
      orderItem = calcOrderSum(orderItem);
    }
    return orderItem;
  }
  
  /**
   * Returns one more than the highest sno in both lists, or 0 when both are empty; gaps are not
   * reused, so snos 0, 1 and 3 give 4.
   */
  private int nextOrderItemSno()
  {
    int nextSno = 0;
    for (OrderItem _orderItem : this.currOrderItems) {
      nextSno = Math.max(nextSno, _orderItem.getSno() + 1);
    }
    for (OrderItem _orderItem : this.newOrderItems) {
      nextSno = Math.max(nextSno, _orderItem.getSno() + 1);
    }
    return nextSno;
  }
  
  /**
   * Adds a clone of a line with a new qty to the new list and recalculates through calcOrderSum.
   * The clone's discount is cleared when isItemDiscountable fails, e.g. a cash discount of 12 on
   * price 10 under discount type 1 with qty 1 (10 < 12).
   */
  public OrderItem addNewOrderItemByCurrentOrderItem(OrderItem orderItem, Double qty)
    throws Exception
  {
    OrderItem newOrderItem = new OrderItem();
    
    newOrderItem = (OrderItem)orderItem.clone();
    
    newOrderItem.setQty(qty);
    if (!isItemDiscountable(newOrderItem))
    {
      newOrderItem.setDiscountAmt(Double.valueOf(0.0D));
      newOrderItem.setDcName("");
      newOrderItem.setDiscountType(null);
      newOrderItem.setDiscountSection(null);
    }
    if (this.hdateMaster != null)
    {
      newOrderItem.setHdate(this.hdateMaster.getHdate());
      newOrderItem.setHno(this.hdateMaster.getHno());
    }
    // A negative qty makes the copy a cancel line, pointing back through cancelSno to the source
    // line's sno.
    if (qty.doubleValue() < 0.0D) {
      newOrderItem.setCancelSno(orderItem.getSno());
    }
    this.newOrderItems.add(newOrderItem);
    
    newOrderItem = calcOrderSum(newOrderItem);
    
    return newOrderItem;
  }
  
  /**
   * Removes by equals from the current list and recalculates even when nothing was removed;
   * returns whether a line was removed.
   */
  public boolean removeCurrentOrderItem(OrderItem orderItem)
    throws Exception
  {
    boolean result = this.currOrderItems.remove(orderItem);
    
    recalcOrder();
    return result;
  }
  
  /**
   * Adds or cancels one set member on a new line and recalculates. The line must already be in the
   * new list, since indexOf gives -1 otherwise and get(-1) throws; busiSection must be set before
   * this call.
   */
  public OrderItem addSetitemToOrderItem(OrderItem orderItem, SetitemMember _setitemMember)
    throws Exception
  {
    int orderItemIdx = this.newOrderItems.indexOf(orderItem);
    OrderItem _orderItem = this.newOrderItems.get(orderItemIdx);
    
    String tmpBusiSection = this.busiSection;
    // BS103 and BS104 use the add prices defined for BS102.
    if ((this.busiSection.equals("BS103")) || (this.busiSection.equals("BS104"))) {
      tmpBusiSection = "BS102";
    }
    Double addPrice = Double.valueOf(0.0D);
    List<SetitemAddprice> setitemAddpriceList = _setitemMember.getSetitemAddprices();
    // When several add price rows match, the last one wins; no match leaves 0.
    for (SetitemAddprice _addprice : setitemAddpriceList) {
      if (_addprice.getBusiSection().equals(tmpBusiSection)) {
        addPrice = _addprice.getAddPrice();
      }
    }
    MonetaryCalculator setitemAddPrice = new MonetaryCalculator(_orderItem.getSetitemAddPrice());
    if (_setitemMember.isCanceled())
    {
      setitemAddPrice.subtract(addPrice);
    }
    else
    {
      setitemAddPrice.add(addPrice);
    }
    _orderItem.setSetitemAddPrice(setitemAddPrice.getValue());
    
    // New set members are numbered from 1, one more than the highest setitemSno held.
    int setitemSno = 1;
    for (SetmenuOrderItem _soItem : _orderItem.getSetmenuOrderItemList()) {
      setitemSno = Math.max(setitemSno, _soItem.getSetitemSno().intValue() + 1);
    }
    // A cancel removes only the first member with the same sub item code, and the break stops the
    // loop right after changing the list it walks.
    if (_setitemMember.isCanceled())
    {
      List<SetmenuOrderItem> _setmenuOrderItemList = _orderItem.getSetmenuOrderItemList();
      for (SetmenuOrderItem _soItem : _setmenuOrderItemList) {
        if (_soItem.getSetitemcode().equals(_setitemMember.getSubitemCode()))
        {
          _setmenuOrderItemList.remove(_soItem);
          _orderItem.setSetmenuOrderItemList(_setmenuOrderItemList);
          break;
        }
      }
    }
    else
    {
      // The new member copies the parent line's keys and qty, with its price set to the add price
      // found above.
      SetmenuOrderItem _setmenuOrderItem = new SetmenuOrderItem();
      _setmenuOrderItem.setHdate(orderItem.getHdate());
      _setmenuOrderItem.setHno(orderItem.getHno());
      _setmenuOrderItem.setSno(orderItem.getSno());
      _setmenuOrderItem.setSetitemSno(Integer.valueOf(setitemSno));
      _setmenuOrderItem.setPosCode(orderItem.getPosCode());
      _setmenuOrderItem.setItemCode(orderItem.getItemCode());
      
      _setmenuOrderItem.setSetitemcode(_setitemMember.getSubitemCode());
      _setmenuOrderItem.setItemName(_setitemMember.getItem().getName0());
      _setmenuOrderItem.setQty(orderItem.getQty());
      _setmenuOrderItem.setPrice(addPrice);
      _setmenuOrderItem.setModDate(orderItem.getModDate());
      _setmenuOrderItem.setModEmp(orderItem.getModEmp());
      _orderItem.addSetmenuOrderItem(_setmenuOrderItem);
    }
    // recalcOrder rebuilds setitemAddPrice as the sum of member prices, so the member list decides
    // the final add price.
    recalcOrder();
    return _orderItem;
  }
  
  /**
   * Adds, updates or cancels a modifier on a new line and recalculates; the same rule as
   * addSetitemToOrderItem applies, the line must be in the new list.
   */
  public OrderItem addModifierItemToOrderItem(OrderItem orderItem, ModifierAddpriceBase _modifierAddpriceBase)
    throws Exception
  {
    int orderItemIdx = this.newOrderItems.indexOf(orderItem);
    OrderItem _orderItem = this.newOrderItems.get(orderItemIdx);
    
    boolean modifierExists = false;
    List<OrderModifier> orderModifierList = _orderItem.getModifiermenuOrderItemList();
    // Modifiers are matched on both group code and entity code; a cancel drops the first match
    // only.
    if (_modifierAddpriceBase.isCanceled())
    {
      for (OrderModifier _orderModifier : orderModifierList) {
        if ((_orderModifier.getModifierGrpCode().equals(_modifierAddpriceBase.getModifierGrpCode())) && (_orderModifier.getModifierEntityCode().equals(_modifierAddpriceBase.getModifierEntityCode())))
        {
          orderModifierList.remove(_orderModifier);
          _orderItem.setModifiermenuOrderItemList(orderModifierList);
          break;
        }
      }
    }
    else
    {
      for (OrderModifier _orderModifier : orderModifierList) {
        if ((_orderModifier.getModifierGrpCode().equals(_modifierAddpriceBase.getModifierGrpCode())) && (_orderModifier.getModifierEntityCode().equals(_modifierAddpriceBase.getModifierEntityCode())))
        {
          _orderModifier.setAddSection(_modifierAddpriceBase.getAddSection());
          _orderModifier.setAddPrice(_modifierAddpriceBase.getAddPrice());
          // A matching modifier already exists, so only its add section and price are updated.
          modifierExists = true;
          break;
        }
      }
      if (!modifierExists)
      {
        OrderModifier _orderModifier = new OrderModifier();
        _orderModifier.setName(_modifierAddpriceBase.getEntityName());
        _orderModifier.setModifierGrpCode(_modifierAddpriceBase.getModifierGrpCode());
        _orderModifier.setModifierEntityCode(_modifierAddpriceBase.getModifierEntityCode());
        _orderModifier.setAddSection(_modifierAddpriceBase.getAddSection());
        _orderModifier.setAddPrice(_modifierAddpriceBase.getAddPrice());
        _orderItem.addModifiermenuOrderItem(_orderModifier);
      }
    }
    // Sums the add prices of the list read at the start, e.g. modifiers at 0.50 and 1.00 give
    // 1.50; recalcOrder then sums getModifiermenuOrderItemList again.
    MonetaryCalculator modifierAddPrice = new MonetaryCalculator();
    for (OrderModifier _orderModifier : orderModifierList) {
      modifierAddPrice.add(_orderModifier.getAddPrice());
    }
    _orderItem.setModifierAddPrice(modifierAddPrice.getValue());
    recalcOrder();
    return _orderItem;
  }
  
  /**
   * Matches the first line with the same item code and sno, current lines before new ones.
   * Returns null when there is no match.
   */
  public OrderItem addKitchenmemoToOrderItem(OrderItem orderItem, Kitchenmemo _kitchenmemo)
    throws Exception
  {
    OrderItem _orderItem = null;
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem candidate : allOrderItemList) {
      if ((candidate.getItemCode().equals(orderItem.getItemCode())) && (candidate.getSno() == orderItem.getSno()))
      {
        _orderItem = candidate;
        
        List<OrderKitchenmemo> orderKitchenmemoList = _orderItem.getOrderKitchenmemoList();
        // A cancel removes the first memo with the same group code and memo code.
        if (_kitchenmemo.isCanceled())
        {
          for (OrderKitchenmemo _orderKitchenmemo : orderKitchenmemoList) {
            if ((_orderKitchenmemo.getKitchenmemoGrpCode().equals(_kitchenmemo.getKitchenmemoGrpCode())) && (_orderKitchenmemo.getKitchenmemoCode().equals(_kitchenmemo.getKitchenmemoCode())))
            {
              orderKitchenmemoList.remove(_orderKitchenmemo);
              _orderItem.setOrderKitchenmemoList(orderKitchenmemoList);
              break;
            }
          }
        }
        else
        {
          // tno is the memo count before adding, so memos added one after another are numbered 0,
          // 1, 2. No recalculation runs, as memos set no amounts here.
          OrderKitchenmemo _orderKitchenmemo = new OrderKitchenmemo();
          _orderKitchenmemo.setHdate(orderItem.getHdate());
          _orderKitchenmemo.setHno(orderItem.getHno());
          _orderKitchenmemo.setSno(orderItem.getSno());
          _orderKitchenmemo.setSetitemSno(orderItem.getSetitemSno());
          _orderKitchenmemo.setTno(Integer.valueOf(orderKitchenmemoList.size()));
          _orderKitchenmemo.setKitchenmemoGrpCode(_kitchenmemo.getKitchenmemoGrpCode());
          _orderKitchenmemo.setKitchenmemoCode(_kitchenmemo.getKitchenmemoCode());
          _orderKitchenmemo.setNote(_kitchenmemo.getName());
          _orderItem.addOrderKitchenmemo(_orderKitchenmemo);
        }
        return _orderItem;
      }
    }
    return _orderItem;
  }
  
  /**
   * Finds the line by equals in both lists and attaches the package; returns null when the line is
   * absent. Amounts are not recalculated.
   */
  public OrderItem addOrderItemPackageToOrderItem(OrderItem orderItem, OrderItemPackage _orderItemPackage)
    throws Exception
  {
    OrderItem _orderItem = null;
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    
    int idx = allOrderItemList.indexOf(orderItem);
    if (idx > -1)
    {
      _orderItem = allOrderItemList.get(idx);
      _orderItem.setUsedOrderItemPackage(_orderItemPackage);
    }
    return _orderItem;
  }
  
  /**
   * For a new line, qty 0 removes it, qty 1 on a line already at 1 adds a second line copied from
   * it, and any other qty is set in place. For a line outside the new list, such as a current one,
   * a new line with qty is added, becoming a cancel line when qty is negative. Returns the added
   * line, or null when the line was removed or changed in place.
   */
  public OrderItem changeQtyOrderItem(OrderItem orderItem, Double qty)
    throws Exception
  {
    OrderItem newOrderItem = null;
    int orderItemIdx = this.newOrderItems.indexOf(orderItem);
    if (orderItemIdx > -1)
    {
      if (qty.doubleValue() == 0.0D)
      {
        this.newOrderItems.remove(orderItem);
      }
      else if ((qty.doubleValue() == 1.0D) && (qty.equals(orderItem.getQty())))
      {
        newOrderItem = addNewOrderItemByCurrentOrderItem(orderItem, qty);
      }
      else
      {
        OrderItem _orderItem = this.newOrderItems.get(orderItemIdx);
        // Only qty is set; recalcOrder below recomputes amt, discount and taxes from it.
        _orderItem.setQty(qty);
      }
    }
    else
    {
      newOrderItem = addNewOrderItemByCurrentOrderItem(orderItem, qty);
    }
    recalcOrder();
    return newOrderItem;
  }
  
  /**
   * Reloads the header's stored lines and rebuilds currOrderItems from them; newOrderItems is left
   * as it is, and no recalculation runs.
   */
  public void setCurrentOrderItemList()
    throws Exception
  {
    this.orderH.resetOrderItems();
    
    List<OrderItem> _orderItemList = this.orderH.getOrderItems();
    
    arrangeOrderItemList(_orderItemList);
  }
  
  /**
   * Rebuilds currOrderItems from stored rows in list order. A row with setitemSno 0 starts a group
   * and is listed; following rows with a set item code join that group as SetmenuOrderItem entries
   * instead of being listed, and a row without one ends it. Example: A (setitemSno 0), B
   * (setitemSno 1, code X), C (setitemSno 2, code Y), D (setitemSno 0, no code) lists A and D,
   * with X and Y under A. A row with setitemSno not 0 outside a group is listed alone.
   */
  public void arrangeOrderItemList(List<OrderItem> _orderItemList)
    throws Exception
  {
    this.currOrderItems.clear();
    OrderItem setitemOrderitemTop = null;
    for (OrderItem _orderItem : _orderItemList)
    {
      _orderItem.refresh();
      
      Item item = _orderItem.getItem();
      // Tax flags come from the item master, not the stored row, so the item's current settings
      // apply on the next recalculation.
      _orderItem.setApplyTax0(item.getApplyTax0());
      _orderItem.setApplyTax1(item.getApplyTax1());
      _orderItem.setApplyTax2(item.getApplyTax2());
      
      _orderItem.setOrderedItem(true);
      if (StringUtils.isEmpty(_orderItem.getSetitemcode())) {
        setitemOrderitemTop = null;
      }
      if (_orderItem.getSetitemSno() == 0)
      {
        setitemOrderitemTop = _orderItem;
        // The group head's member list is dropped before the rows that follow attach their members
        // to it.
        setitemOrderitemTop.setSetmenuOrderItemList(null);
        this.currOrderItems.add(setitemOrderitemTop);
      }
      else if (setitemOrderitemTop == null)
      {
        this.currOrderItems.add(_orderItem);
      }
      // A head row that itself carries a set item code is also added to its own member list.
      if ((setitemOrderitemTop != null) && (!StringUtils.isEmpty(_orderItem.getSetitemcode())))
      {
        SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
        setmenuOrderItem.set_id(_orderItem.get_id());
        setmenuOrderItem.setHdate(_orderItem.getHdate());
        setmenuOrderItem.setHno(_orderItem.getHno());
        setmenuOrderItem.setSno(_orderItem.getSno());
        setmenuOrderItem.setSetitemSno(_orderItem.getSetitemSno());
        setmenuOrderItem.setPosCode(_orderItem.getPosCode());
        setmenuOrderItem.setItemCode(_orderItem.getItemCode());
        setmenuOrderItem.setSetitemcode(_orderItem.getSetitemcode());
        setmenuOrderItem.setQty(_orderItem.getQty());
        setmenuOrderItem.setPrice(_orderItem.getPrice());
        setmenuOrderItem.setSetitemAddPrice(_orderItem.getSetitemAddPrice());
        setmenuOrderItem.setModifierAddPrice(_orderItem.getModifierAddPrice());
        setmenuOrderItem.setAmt(_orderItem.getAmt());
        setmenuOrderItem.setTax0(_orderItem.getTax0());
        setmenuOrderItem.setTax1(_orderItem.getTax1());
        setmenuOrderItem.setTax2(_orderItem.getTax2());
        setmenuOrderItem.setDiscountSection(_orderItem.getDiscountSection());
        setmenuOrderItem.setDiscountType(_orderItem.getDiscountType());
        setmenuOrderItem.setDiscountAmt(_orderItem.getDiscountAmt());
        setmenuOrderItem.setOrderDiscount(_orderItem.getOrderDiscount());
        setmenuOrderItem.setHoldtime(_orderItem.getHoldtime());
        setmenuOrderItem.setCancelSno(_orderItem.getCancelSno());
        setmenuOrderItem.setCancelReason(_orderItem.getCancelReason());
        setmenuOrderItem.setCancelEmp(_orderItem.getCancelEmp());
        setmenuOrderItem.setModDate(_orderItem.getModDate());
        setmenuOrderItem.setModEmp(_orderItem.getModEmp());
        setmenuOrderItem.setItemName(_orderItem.getSetitemName());
        setitemOrderitemTop.addSetmenuOrderItem(setmenuOrderItem);
      }
      // Modifiers, kitchen memos and commissions are reloaded for every row, members included, and
      // copied into the working lists the add methods and calcOrderSum use.
      _orderItem.resetOrderModifiers();
      List<OrderModifier> orderModifierList = _orderItem.getOrderModifiers();
      _orderItem.setModifiermenuOrderItemList(orderModifierList);
      
      _orderItem.resetOrderKitchenmemos();
      List<OrderKitchenmemo> orderKitchenmemoList = _orderItem.getOrderKitchenmemos();
      _orderItem.setOrderKitchenmemoList(orderKitchenmemoList);
      
      _orderItem.resetOrderItemCommissions();
      List<OrderItemCommission> orderItemCommissionList = _orderItem.getOrderItemCommissions();
      _orderItem.setOrderItemCommissionList(orderItemCommissionList);
      
      OrderItemPackage usedOrderItemPackage = _orderItem.getOrderItemPackageInfo();
      if (usedOrderItemPackage != null)
      {
        // A used package is refreshed and marked as not deleted before it is attached to the line.
        usedOrderItemPackage.refresh();
        usedOrderItemPackage.setIsDelete(Boolean.valueOf(false));
      }
      _orderItem.setUsedOrderItemPackage(usedOrderItemPackage);
      if (!StringUtils.isEmpty(_orderItem.getTabCode()))
      {
        _orderItem.setTabName(_orderItem.getTabInfo().getName());
      }
    }
  }
  
  /**
   * Checks that a line's discount does not exceed its amount. For discount type 1 both sides cover
   * the whole line: (price + set add + modifier add) times qty against the full discount.
   * Otherwise the unit amount is compared with calcItemDiscount in check mode, which is per unit
   * for percent discounts. Example: price 10 with a cash discount of 12 fails under type 0, but
   * under type 1 with qty 2 it passes (20 >= 12).
   */
  public boolean isItemDiscountable(OrderItem _orderItem)
    throws Exception
  {
    Double amt = new MonetaryCalculator(_orderItem.getPrice())
      .add(_orderItem.getSetitemAddPrice())
      .add(_orderItem.getModifierAddPrice())
      .getValue();
    Double dcAmt = calcItemDiscount(_orderItem, true);
    if (_orderItem.getDiscountType() != null) {
      if (_orderItem.getDiscountType().equals("1")) {
        amt = new MonetaryCalculator(amt).multiply(_orderItem.getQty()).getValue();
      }
    }
    return amt.doubleValue() >= dcAmt.doubleValue();
  }
  
  /**
   * True when any line in either list has a cancelSno equal to this line's sno; the loop stops at
   * the first match, so the count is only ever 0 or 1.
   */
  public boolean haveCanceledOrderItem(OrderItem _orderItem)
    throws Exception
  {
    long canceledOrderItemCnt = 0L;
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem candidate : allOrderItemList) {
      if ((candidate.getCancelSno() != null) && (candidate.getCancelSno().equals(_orderItem.getSno())))
      {
        canceledOrderItemCnt += 1L;
        break;
      }
    }
    return canceledOrderItemCnt > 0L;
  }
  
  /**
   * Splits each header tax across the taxed lines in proportion to line amt, then spreads the
   * rounding gap. It needs calcOrderSum to have run first, because calcOrderItemTax reads the
   * header taxes and taxable amounts set there.
   */
  public void calcOrderItem()
    throws Exception
  {
    MonetaryCalculator orderItemtax0Sum = new MonetaryCalculator(Double.valueOf(0.0D));
    MonetaryCalculator orderItemtax1Sum = new MonetaryCalculator(Double.valueOf(0.0D));
    MonetaryCalculator orderItemtax2Sum = new MonetaryCalculator(Double.valueOf(0.0D));
    
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem _orderItem : allOrderItemList)
    {
      Double orderItemAmt = _orderItem.getAmt();
      
      Double tax0Value = Double.valueOf(0.0D);
      Double tax1Value = Double.valueOf(0.0D);
      Double tax2Value = Double.valueOf(0.0D);
      if ("1".equals(_orderItem.getApplyTax0()))
      {
        tax0Value = calcOrderItemTax("CF101", orderItemAmt);
        orderItemtax0Sum.add(tax0Value);
      }
      if ("1".equals(_orderItem.getApplyTax1()))
      {
        tax1Value = calcOrderItemTax("CF102", orderItemAmt);
        orderItemtax1Sum.add(tax1Value);
      }
      if ("1".equals(_orderItem.getApplyTax2()))
      {
        tax2Value = calcOrderItemTax("CF103", orderItemAmt);
        orderItemtax2Sum.add(tax2Value);
      }
      // Lines without a tax keep 0 for it, and these per-line shares are what
      // correctionOrderItemTax then adjusts.
      _orderItem.setTax0(tax0Value);
      _orderItem.setTax1(tax1Value);
      _orderItem.setTax2(tax2Value);
    }
    Map<String, Double> orderItemTaxAmtMap = new HashMap();
    orderItemTaxAmtMap.put("CF101", orderItemtax0Sum.getValue());
    orderItemTaxAmtMap.put("CF102", orderItemtax1Sum.getValue());
    orderItemTaxAmtMap.put("CF103", orderItemtax2Sum.getValue());
    
    correctionOrderItemTax(orderItemTaxAmtMap);
  }
  
  /**
   * Sums sprice, the three line taxes and the discount of gift card and package coupon lines into
   * the header debt fields. It runs after calcOrderItem in recalcOrder because it reads the line
   * taxes set there.
   */
  public void calcDebtItem()
    throws Exception
  {
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    
    MonetaryCalculator debt = new MonetaryCalculator();
    MonetaryCalculator debtTax = new MonetaryCalculator();
    MonetaryCalculator debtDiscount = new MonetaryCalculator();
    for (OrderItem _orderItem : allOrderItemList) {
      if ((_orderItem.getItemCode().equals(ItemBL.GIFT_CARD_ITEM_CODE)) || (_orderItem.getItemCode().equals(ItemBL.PACKAGE_COUPON_ITEM_CODE)))
      {
        debt.add(_orderItem.getSprice());
        debtTax.add(_orderItem.getTax0()).add(_orderItem.getTax1()).add(_orderItem.getTax2());
        debtDiscount.add(_orderItem.getDiscountAmt());
      }
    }
    this.orderH.setDebt(debt.getValue());
    this.orderH.setDebtTax(debtTax.getValue());
    // The header's whole order discount is added too, e.g. coupon line discounts of 2 and an order
    // discount of 5 give 7.
    this.orderH.setDebtDiscount(debtDiscount.add(this.orderH.getDiscountTamt()).getValue());
  }
  
  /**
   * Computes one tax from the cached entry for taxCode: data2 is the rate in percent, data7 says
   * whether it applies to a pre-tip, and data8 says how it applies, with null data7 and data8 read
   * as 0. data2 must parse as a number.
   */
  public Double calcTax(String taxCode, Double orderAmt, boolean pretipFlag)
    throws Exception
  {
    if ((orderAmt == null) || (orderAmt.equals(Double.valueOf(0.0D)))) {
      return Double.valueOf(0.0D);
    }
    MonetaryCalculator tax_calc = new MonetaryCalculator(Double.valueOf(0.0D));
    
    BasD taxInfo = this.taxinfoMap.get(taxCode);
    Double tax = Double.valueOf(Double.parseDouble(taxInfo.getData2()));
    
    String applyTipTax = taxInfo.getData7();
    if (applyTipTax == null) {
      applyTipTax = "0";
    }
    String applyType = taxInfo.getData8();
    if (applyType == null) {
      applyType = "0";
    }
    // A pre-tip amount is taxed only when data7 is not 0.
    if ((pretipFlag) && (applyTipTax.equals("0"))) {
      return Double.valueOf(0.0D);
    }
    // A header no-tax flag or a 0 rate gives no tax; a null flag counts as false.
    boolean noTax = this.orderH.getNotaxFlag() == null ? false : this.orderH.getNotaxFlag().booleanValue();
    if ((noTax) || 
      (tax.doubleValue() == 0.0D)) {
      return Double.valueOf(0.0D);
    }
    // The rate becomes a fraction kept to 8 decimals, e.g. 8.875 gives 0.08875.
    tax = Double.valueOf(new MonetaryCalculator(tax).divide(100.0D)
      .getValueWithScale(8, MonetaryCalculator.DEFAULT_ROUNDING_MODE));
    // applyType 0 means the tax does not apply; a value other than 0, 1 or 2 also returns 0 from
    // the initial calculator.
    if (applyType.equals("0")) {
      return Double.valueOf(0.0D);
    }
    // Type 1 adds tax on top: 100 at 10 percent gives 10.
    if (applyType.equals("1"))
    {
      tax_calc = new MonetaryCalculator(orderAmt);
      tax_calc = tax_calc.multiply(tax);
    }
    else if (applyType.equals("2"))
    {
      tax_calc = new MonetaryCalculator(orderAmt);
      tax_calc = tax_calc.subtract(new MonetaryCalculator(orderAmt).divide(1.0D + tax).getValue());
    }
    return tax_calc.getValue();
  }
  
  /**
   * Returns a line's discount from the BasD entry named by its discountSection, or 0 when there is
   * no section, no entry, or no type in data3. With isDiscountableCheck, a percent discount under
   * discount type 0 is left per unit for isItemDiscountable.
   */
  public Double calcItemDiscount(OrderItem orderItem, boolean isDiscountableCheck)
    throws Exception
  {
    MonetaryCalculator dcCalc = new MonetaryCalculator();
    Double discountAmt = Double.valueOf(0.0D);
    if (orderItem.getDiscountSection() == null) {
      return discountAmt;
    }
    BasD dcUnit = this._basBL.getBasDByBasId(orderItem.getDiscountSection());
    if (dcUnit == null) {
      return discountAmt;
    }
    String dcType = dcUnit.getData3();
    if (StringUtils.isEmpty(dcType)) {
      return discountAmt;
    }
    if (orderItem == null) {
      return discountAmt;
    }
    // Type 0 is a percent in data1. Example: price 20, set add 5, modifier add 0, qty 3 and 10
    // percent give 2.5 per unit and 7.5 for the line under either discount type.
    if (dcType.equals("0"))
    {
      Double dcRate = Double.valueOf(Double.parseDouble(dcUnit.getData1()));
      dcRate = dcCalc.setValue(dcRate).multiply(0.01D).getValue();
      // Discount types other than 0 and 1 leave the discount at 0.
      if (orderItem.getDiscountType().equals("0"))
      {
        discountAmt = dcCalc.setValue(orderItem.getPrice())
          .add(orderItem.getSetitemAddPrice())
          .add(orderItem.getModifierAddPrice())
          .multiply(dcRate).getValue();
        
        if (!isDiscountableCheck)
        {
          discountAmt = dcCalc.setValue(discountAmt).multiply(orderItem.getQty()).getValue();
          Log.d("OrderCheck", "dc * qty ::: " + discountAmt);
        }
      }
      else if (orderItem.getDiscountType().equals("1"))
      {
        discountAmt = dcCalc.setValue(orderItem.getPrice())
          .add(orderItem.getSetitemAddPrice())
          .add(orderItem.getModifierAddPrice())
          .multiply(orderItem.getQty()).getValue();
        discountAmt = dcCalc.setValue(discountAmt).multiply(dcRate).getValue();
      }
    }
    else if (dcType.equals("1"))
    {
      // Type 1 is a fixed cash amount in data2, not multiplied by qty, and negated for a negative
      // qty so a cancel line carries a negative discount, e.g. 3 becomes -3.
      Double dcCash = Double.valueOf(Double.parseDouble(dcUnit.getData2()));
      Double signUnit = Double.valueOf(1.0D);
      if (orderItem.getQty().doubleValue() < 0.0D) {
        signUnit = Double.valueOf(-1.0D);
      }
      discountAmt = dcCalc.setValue(dcCash).multiply(signUnit).getValue();
    }
    return discountAmt;
  }
  
  /**
   * Base for percent order discounts: the sum of amt over lines with no item discount section, so
   * lines already discounted per item are left out.
   */
  public Double calcOrderAmountForOrderDiscount()
  {
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    
    MonetaryCalculator orderAmountWithoutItemDC = new MonetaryCalculator();
    for (OrderItem _orderItem : allOrderItemList) {
      if (_orderItem.getDiscountSection() == null) {
        orderAmountWithoutItemDC.add(_orderItem.getAmt());
      }
    }
    return orderAmountWithoutItemDC.getValue();
  }
  
  /**
   * Applies each order discount in list order, storing on each its own share and returning the
   * running total capped at getOrderAmount. Example: a base of 100 with 10 percent and then a
   * fixed 5 stores 10 and 5 and returns 15; with an order amount of 12 it returns 12 while the
   * stored shares stay 10 and 5. An empty list returns 0.
   */
  public Double calcOrderDiscount()
    throws Exception
  {
    MonetaryCalculator dcTamt = new MonetaryCalculator();
    MonetaryCalculator tmpCalc = new MonetaryCalculator();
    Double dblDcTamt = Double.valueOf(0.0D);
    for (OrderDiscount orderDiscount : this.orderDiscounts)
    {
      String discountSection = orderDiscount.getDiscountSection();
      Double discountRate = orderDiscount.getDiscountRate();
      Double prevDcTamt = dcTamt.getValue();
      // A null section counts as DT100, which takes discountRate percent of the base when positive
      // and the discount's stored amt otherwise.
      if (discountSection == null) {
        discountSection = "DT100";
      }
      
      // Every percent discount uses this same base, not what is left after earlier ones, so 10 and
      // 20 percent on 100 give 30.
      Double orderAmountWithoutItemDC = calcOrderAmountForOrderDiscount();
      if (discountSection.equals("DT100"))
      {
        if ((discountRate != null) && (discountRate.doubleValue() > 0.0D)) {
          dcTamt.add(tmpCalc.setValue(orderAmountWithoutItemDC).multiply(discountRate).multiply(0.01D).getValue());
        } else {
          // A fixed discount keeps its amt, since the share stored below equals the amount added
          // here.
          dcTamt.add(orderDiscount.getAmt());
        }
      }
      else
      {
        // Other sections read type, percent and cash from their BasD entry, as item discounts do.
        BasD dcUnit = this._basBL.getBasDByBasId(discountSection);
        String dcType = dcUnit.getData3();
        if (!StringUtils.isEmpty(dcType))
        {
          if (dcType.equals("0"))
          {
            Double dcRate = Double.valueOf(Double.parseDouble(dcUnit.getData1()));
            dcTamt.add(tmpCalc.setValue(orderAmountWithoutItemDC).multiply(dcRate).multiply(0.01D).getValue());
          }
          else if (dcType.equals("1"))
          {
            Double dcCash = Double.valueOf(Double.parseDouble(dcUnit.getData2()));
            dcTamt.add(dcCash);
          }
        }
      }
      dblDcTamt = dcTamt.getValue();
      // getOrderAmount reads the header sprice, which calcOrderSum sets before it calls this
      // method.
      if (getOrderAmount().doubleValue() < dblDcTamt.doubleValue()) {
        dblDcTamt = getOrderAmount();
      }
      orderDiscount.setAmt(tmpCalc.setValue(dcTamt.getValue()).subtract(prevDcTamt).getValue());
    }
    return dblDcTamt;
  }
  
  /**
   * Gives a line its share of a header tax as line amt / taxable amount * header tax, e.g. 30 of a
   * taxable 100 with a header tax of 10 gives 3. Returns 0 when the taxable amount is 0 or the
   * code is not CF101, CF102 or CF103.
   */
  public Double calcOrderItemTax(String taxCode, Double orderItemAmt)
    throws Exception
  {
    Double tax = Double.valueOf(0.0D);
    Double taxAmt = Double.valueOf(0.0D);
    if (taxCode.equals("CF101"))
    {
      tax = this.orderH.getTax0();
      taxAmt = this.orderH.getTax0Amt();
    }
    else if (taxCode.equals("CF102"))
    {
      tax = this.orderH.getTax1();
      taxAmt = this.orderH.getTax1Amt();
    }
    else if (taxCode.equals("CF103"))
    {
      tax = this.orderH.getTax2();
      taxAmt = this.orderH.getTax2Amt();
    }
    return taxAmt.equals(Double.valueOf(0.0D)) ? Double.valueOf(0.0D) : new MonetaryCalculator(orderItemAmt).divide(taxAmt).multiply(tax).getValue();
  }
  
  /**
   * Spreads the rounding gap between each header tax and the sum of the per-line shares back onto
   * the lines, so the line taxes come closer to the header tax. Each visited line that applies a
   * tax gets the gap divided by the total line count, truncated to 2 decimals, plus one minimum
   * cash unit in the gap's direction, but never more than the gap left. The gap shrinks by the
   * same amount. Example with a minimum cash unit of 0.01: a header tax of 1.00, shares summing to
   * 0.97 and 2 lines give a gap of 0.03 and 0.01 per line (0.015 truncated). The first taxed line
   * gets +0.02, and the second the 0.01 left.
   */
  public void correctionOrderItemTax(Map<String, Double> orderItemTaxAmtMap)
    throws Exception
  {
    Double tax0 = this.orderH.getTax0();
    Double tax1 = this.orderH.getTax1();
    Double tax2 = this.orderH.getTax2();
    // The first cash unit entry's data1 is the smallest step added on top of the even share for
    // each line.
    BasD cashUnit = this._basBL.getCashUnitList().get(0);
    
    Double minCashUnit = Double.valueOf(Double.parseDouble(cashUnit.getData1()));
    Integer orderItemCnt = Integer.valueOf(this.currOrderItems.size() + this.newOrderItems.size());
    // When all three totals match exactly, nothing is changed, including sprice.
    if ((tax0.equals(orderItemTaxAmtMap.get("CF101"))) && (tax1.equals(orderItemTaxAmtMap.get("CF102"))) && (tax2.equals(orderItemTaxAmtMap.get("CF103"))))
    {
      return;
    }
    Double tax0Correction = new MonetaryCalculator(tax0).subtract(orderItemTaxAmtMap.get("CF101")).getValue();
    Double tax1Correction = new MonetaryCalculator(tax1).subtract(orderItemTaxAmtMap.get("CF102")).getValue();
    Double tax2Correction = new MonetaryCalculator(tax2).subtract(orderItemTaxAmtMap.get("CF103")).getValue();
    
    Double tax0CorrectionPerItem = new MonetaryCalculator(tax0Correction).divide(orderItemCnt.doubleValue()).getValueWithScale(2, RoundingMode.DOWN);
    Double tax1CorrectionPerItem = new MonetaryCalculator(tax1Correction).divide(orderItemCnt.doubleValue()).getValueWithScale(2, RoundingMode.DOWN);
    Double tax2CorrectionPerItem = new MonetaryCalculator(tax2Correction).divide(orderItemCnt.doubleValue()).getValueWithScale(2, RoundingMode.DOWN);
    
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem _orderItem : allOrderItemList)
    {
      // Stops once all three gaps are used up; later lines then keep their shares.
      if ((tax0Correction.equals(Double.valueOf(0.0D))) && (tax1Correction.equals(Double.valueOf(0.0D))) && (tax2Correction.equals(Double.valueOf(0.0D)))) {
        break;
      }
      Double orderItemTax0 = _orderItem.getTax0();
      Double orderItemTax1 = _orderItem.getTax1();
      Double orderItemTax2 = _orderItem.getTax2();
      if (("1".equals(_orderItem.getApplyTax0())) && 
        (!tax0Correction.equals(Double.valueOf(0.0D))))
      {
        if (tax0Correction.doubleValue() >= 0.0D)
        {
          Double tax0Step = Math.min(new MonetaryCalculator(tax0CorrectionPerItem).add(minCashUnit).getValue(), tax0Correction);
          orderItemTax0 = new MonetaryCalculator(orderItemTax0).add(tax0Step).getValue();
          
          tax0Correction = new MonetaryCalculator(tax0Correction).subtract(tax0Step).getValue();
        }
        else
        {
          Double tax0Step = Math.max(new MonetaryCalculator(tax0CorrectionPerItem).subtract(minCashUnit).getValue(), tax0Correction);
          orderItemTax0 = new MonetaryCalculator(orderItemTax0).add(tax0Step).getValue();
          
          tax0Correction = new MonetaryCalculator(tax0Correction).subtract(tax0Step).getValue();
        }
        _orderItem.setTax0(orderItemTax0);
      }
      if (("1".equals(_orderItem.getApplyTax1())) && 
        (!tax1Correction.equals(Double.valueOf(0.0D))))
      {
        if (tax1Correction.doubleValue() >= 0.0D)
        {
          Double tax1Step = Math.min(new MonetaryCalculator(tax1CorrectionPerItem).add(minCashUnit).getValue(), tax1Correction);
          orderItemTax1 = new MonetaryCalculator(orderItemTax1).add(tax1Step).getValue();
          
          tax1Correction = new MonetaryCalculator(tax1Correction).subtract(tax1Step).getValue();
        }
        else
        {
          Double tax1Step = Math.max(new MonetaryCalculator(tax1CorrectionPerItem).subtract(minCashUnit).getValue(), tax1Correction);
          orderItemTax1 = new MonetaryCalculator(orderItemTax1).add(tax1Step).getValue();
          
          tax1Correction = new MonetaryCalculator(tax1Correction).subtract(tax1Step).getValue();
        }
        _orderItem.setTax1(orderItemTax1);
      }
      if (("1".equals(_orderItem.getApplyTax2())) && 
        (!tax2Correction.equals(Double.valueOf(0.0D))))
      {
        if (tax2Correction.doubleValue() >= 0.0D)
        {
          Double tax2Step = Math.min(new MonetaryCalculator(tax2CorrectionPerItem).add(minCashUnit).getValue(), tax2Correction);
          orderItemTax2 = new MonetaryCalculator(orderItemTax2).add(tax2Step).getValue();
          
          tax2Correction = new MonetaryCalculator(tax2Correction).subtract(tax2Step).getValue();
        }
        else
        {
          Double tax2Step = Math.max(new MonetaryCalculator(tax2CorrectionPerItem).subtract(minCashUnit).getValue(), tax2Correction);
          orderItemTax2 = new MonetaryCalculator(orderItemTax2).add(tax2Step).getValue();
          
          tax2Correction = new MonetaryCalculator(tax2Correction).subtract(tax2Step).getValue();
        }
        _orderItem.setTax2(orderItemTax2);
      }
      // sprice is reset to amt minus discount on each visited line, the same value calcOrderSum
      // gave it.
      _orderItem.setSprice(new MonetaryCalculator(_orderItem.getAmt()).subtract(_orderItem.getDiscountAmt()).getValue());
    }
  }
  
  /**
   * Sets amt to qty times price, fills dcName from the discount section's BasD name when it is
   * missing, then recalculates the whole order, which recomputes amt with the set member and
   * modifier add prices. Returns the same line.
   */
  public OrderItem calcOrderSum(OrderItem orderItem)
    throws Exception
  {
    Double _qty = orderItem.getQty();
    Double _price = orderItem.getPrice();
    Double item_amt = new MonetaryCalculator(_qty).multiply(_price).getValue();
    orderItem.setAmt(item_amt);
    if ((orderItem.getDiscountSection() != null) && (orderItem.getDcName() == null))
    {
      String dcName = this._basBL.getBasDByBasId(orderItem.getDiscountSection()).getName();
      orderItem.setDcName(dcName);
    }
    recalcOrder();
    return orderItem;
  }
  
  /**
   * Fills the header amounts, discount total and taxes from all lines. CF109 data1 picks the tax
   * base: 0, or null, taxes sprice (after item discounts) less the order discount, and any other
   * value taxes amt before any discount. Returns the sum of line amts, taken before the included
   * tax adjustment below.
   */
  public Double calcOrderSum()
    throws Exception
  {
    BasD taxOption = this._basBL.getBasDByBasId("CF109");
    String applyTaxOption = taxOption.getData1();
    if (applyTaxOption == null) {
      applyTaxOption = "0";
    }
    MonetaryCalculator order_amt = new MonetaryCalculator();
    MonetaryCalculator order_sprice = new MonetaryCalculator();
    MonetaryCalculator order_tax0amt = new MonetaryCalculator();
    MonetaryCalculator order_tax1amt = new MonetaryCalculator();
    MonetaryCalculator order_tax2amt = new MonetaryCalculator();
    
    List<OrderItem> allOrderItemList = new ArrayList();
    allOrderItemList.addAll(this.currOrderItems);
    allOrderItemList.addAll(this.newOrderItems);
    for (OrderItem _orderItem : allOrderItemList)
    {
      Double qty = _orderItem.getQty();
      Double price = _orderItem.getPrice();
      Double amt = new MonetaryCalculator(price).getValue();
      
      MonetaryCalculator setitemAddPrice = new MonetaryCalculator();
      MonetaryCalculator modifierAddPrice = new MonetaryCalculator();
      // Add prices are rebuilt from the member and modifier lists on each pass.
      for (SetmenuOrderItem item : _orderItem.getSetmenuOrderItemList()) {
        setitemAddPrice.add(item.getPrice());
      }
      _orderItem.setSetitemAddPrice(setitemAddPrice.getValue());
      for (OrderModifier modifier : _orderItem.getModifiermenuOrderItemList()) {
        modifierAddPrice.add(modifier.getAddPrice());
      }
      _orderItem.setModifierAddPrice(modifierAddPrice.getValue());
      
      // amt = (price + set add + modifier add) * qty, e.g. price 10, a member at 2 and a modifier
      // at 1 with qty 2 give 26.
      amt = new MonetaryCalculator(amt)
        .add(_orderItem.getSetitemAddPrice())
        .add(_orderItem.getModifierAddPrice())
        .multiply(qty).getValue();
      _orderItem.setAmt(amt);
      
      // The item discount is recomputed for the full qty on every pass.
      _orderItem.setDiscountAmt(calcItemDiscount(_orderItem, false));
      Double sprice = new MonetaryCalculator(amt).subtract(_orderItem.getDiscountAmt()).getValue();
      
      _orderItem.setSprice(sprice);
      if (("1".equals(_orderItem.getApplyTax0())) && 
        (_orderItem.getApplyTax0() != null)) {
        if (applyTaxOption.equals("0")) {
          order_tax0amt.add(sprice);
        } else {
          order_tax0amt.add(amt);
        }
      }
      if (("1".equals(_orderItem.getApplyTax1())) && 
        (_orderItem.getApplyTax1() != null)) {
        if (applyTaxOption.equals("0")) {
          order_tax1amt.add(sprice);
        } else {
          order_tax1amt.add(amt);
        }
      }
      if (("1".equals(_orderItem.getApplyTax2())) && 
        (_orderItem.getApplyTax2() != null)) {
        if (applyTaxOption.equals("0")) {
          order_tax2amt.add(sprice);
        } else {
          order_tax2amt.add(amt);
        }
      }
      order_amt.add(amt);
      order_sprice.add(sprice);
    }
    this.orderH.setAmt(order_amt.getValue());
    this.orderH.setSprice(order_sprice.getValue());
    this.orderH.setTax0Amt(order_tax0amt.getValue());
    this.orderH.setTax1Amt(order_tax1amt.getValue());
    this.orderH.setTax2Amt(order_tax2amt.getValue());
    
    // Runs after header amt and sprice are set, because calcOrderDiscount reads them.
    this.orderH.setDiscountTamt(calcOrderDiscount());
    
    MonetaryCalculator amountForTax0 = new MonetaryCalculator(order_tax0amt.getValue());
    MonetaryCalculator amountForTax1 = new MonetaryCalculator(order_tax1amt.getValue());
    MonetaryCalculator amountForTax2 = new MonetaryCalculator(order_tax2amt.getValue());
    // The whole order discount is taken from each of the three bases and floored at 0: a base of
    // 50 with a discount of 60 is taxed on 0.
    if (applyTaxOption.equals("0"))
    {
      amountForTax0.subtract(getTotalDiscount());
      amountForTax1.subtract(getTotalDiscount());
      amountForTax2.subtract(getTotalDiscount());
      if (amountForTax0.getValue().doubleValue() < 0.0D) {
        amountForTax0.setValue(Double.valueOf(0.0D));
      }
      if (amountForTax1.getValue().doubleValue() < 0.0D) {
        amountForTax1.setValue(Double.valueOf(0.0D));
      }
      if (amountForTax2.getValue().doubleValue() < 0.0D) {
        amountForTax2.setValue(Double.valueOf(0.0D));
      }
    }
    this.orderH.setTax0(calcTax("CF101", amountForTax0.getValue(), false));
    this.orderH.setTax1(calcTax("CF102", amountForTax1.getValue(), false));
    this.orderH.setTax2(calcTax("CF103", amountForTax2.getValue(), false));
    
    BasD taxInfo1 = this.taxinfoMap.get("CF101");
    String applyType = taxInfo1.getData8() == null ? "0" : taxInfo1.getData8();
    // When CF101 tax is included in prices, header amt drops by tax0, e.g. 110 with tax 10 leaves
    // 100.
    if (applyType.equals("2"))
    {
      this.orderH.setAmt(new MonetaryCalculator(order_amt.getValue()).subtract(this.orderH.getTax0()).getValue());
    }
    // Pre-tip taxes pass the pre-tip flag, so only entries whose data7 is not 0 tax it.
    this.orderH.setPretipTax0(calcTax("CF101", this.orderH.getPretip(), true));
    this.orderH.setPretipTax1(calcTax("CF102", this.orderH.getPretip(), true));
    this.orderH.setPretipTax2(calcTax("CF103", this.orderH.getPretip(), true));
    
    // Set last, since getTotalAmount reads the header sprice, discount and taxes set above.
    this.orderH.setTamt(getTotalAmount());
    
    return order_amt.getValue();
  }
  
  /**
   * Runs the three passes in the order they depend on: header totals and taxes, then line tax
   * shares from those header values, then debt fields from the line taxes.
   */
  public void recalcOrder()
    throws Exception
  {
    calcOrderSum();
    calcOrderItem();
    calcDebtItem();
  }
  
  /**
   * Header sprice, 0 when null; when CF101 tax is included in prices (data8 of 2), the three
   * header taxes are taken out, e.g. 110 with tax 10 gives 100.
   */
  public Double getOrderAmount()
    throws Exception
  {
    Double sprice = this.orderH.getSprice();
    sprice = sprice == null ? Double.valueOf(0.0D) : sprice;
    BasD taxInfo1 = this.taxinfoMap.get("CF101");
    String applyType = taxInfo1.getData8() == null ? "0" : taxInfo1.getData8();
    if (applyType.equals("2"))
    {
      MonetaryCalculator orderAmount = new MonetaryCalculator(sprice);
      sprice = orderAmount.subtract(getTotalTax()).getValue();
    }
    return sprice;
  }
  
  public Double getTotalDiscount()
    throws Exception
  {
    Double discountTamt = this.orderH.getDiscountTamt();
    return discountTamt == null ? Double.valueOf(0.0D) : discountTamt;
  }
  
  public Double getTotalSurcharge()
    throws Exception
  {
    Double chargeTamt = this.orderH.getChargeTamt();
    return chargeTamt == null ? Double.valueOf(0.0D) : chargeTamt;
  }
  
  public Double getTotalSurchargeTax()
    throws Exception
  {
    Double chargeTax = this.orderH.getChargeTax();
    return chargeTax == null ? Double.valueOf(0.0D) : chargeTax;
  }
  
  /**
   * Order amount less the whole order discount, e.g. 100 less 10 gives 90.
   */
  public Double getSubTotal()
    throws Exception
  {
    Double subTotal = new MonetaryCalculator(getOrderAmount()).subtract(getTotalDiscount()).getValue();
    return subTotal;
  }
  
  public Double getTotalTax()
    throws Exception
  {
    // Sums the three header taxes; getOrderAmount and getTotalAmount both rely on it.
    MonetaryCalculator totalTax = new MonetaryCalculator(Double.valueOf(0.0D));
    totalTax.add(this.orderH.getTax0());
    totalTax.add(this.orderH.getTax1());
    totalTax.add(this.orderH.getTax2());
    return totalTax.getValue();
  }
  
  /**
   * Subtotal plus the three header taxes, e.g. 90 plus 9 gives 99.
   */
  public Double getTotalAmount()
    throws Exception
  {
    Double totalAmount = new MonetaryCalculator(getSubTotal()).add(getTotalTax()).getValue();
    return totalAmount;
  }
  
  public Double getPretip()
    throws Exception
  {
    Double preTip = this.orderH.getPretip();
    return preTip == null ? Double.valueOf(0.0D) : preTip;
  }
  
  public Double getPretipTax()
    throws Exception
  {
    Double pretipTax = new MonetaryCalculator(this.orderH.getPretipTax0())
      .add(this.orderH.getPretipTax1())
      .add(this.orderH.getPretipTax2())
      .getValue();
    return pretipTax;
  }
  
  /**
   * Total amount plus pre-tip and its tax, e.g. 99 plus a pre-tip of 5 with no tax gives 104.
   */
  public Double getTotalDue()
    throws Exception
  {
    Double totalDue = new MonetaryCalculator(getTotalAmount()).add(getPretip()).add(getPretipTax()).getValue();
    return totalDue;
  }
  
  /**
   * Reloads the header's payment records and sums payamt; any failure counts as nothing received.
   */
  public Double getTotalReceived()
    throws Exception
  {
    MonetaryCalculator totalReceived = new MonetaryCalculator();
    try
    {
      this.orderH.resetOrderACs();
      
      List<OrderAC> orderACList = this.orderH.getOrderACs();
      for (OrderAC _orderAC : orderACList) {
        totalReceived.add(_orderAC.getPayamt());
      }
    }
    catch (Exception e)
    {
      totalReceived.setValue(Double.valueOf(0.0D));
    }
    return totalReceived.getValue();
  }
  
  /**
   * Negative when more was received than is due.
   */
  public Double getBalance()
    throws Exception
  {
    return new MonetaryCalculator(getTotalDue()).subtract(getTotalReceived()).getValue();
  }
  
  /**
   * Asks OrderBL for stored payment records by hdate and hno rather than the header's cached list;
   * any failure reads as no payments.
   */
  public boolean hasPayments()
  {
    int size = 0;
    try
    {
      List<OrderAC> acList = OrderBL.getInstance().getOrderACList(this.orderH.getHdate(), this.orderH.getHno());
      if (acList != null) {
        size = acList.size();
      }
    }
    catch (Exception e) {}
    return size > 0;
  }
  
  /**
   * Keeps lines that are not cancel lines, have positive qty, and have no negative qty line in the
   * same list whose cancelSno is their sno. Example: A (sno 0, qty 2), B (sno 1, qty 1) and a line
   * with qty -1 and cancelSno 1 leave only A. Only the given list is searched.
   */
  public List<OrderItem> getValidOrderItemList(List<OrderItem> orderItemList)
  {
    List<OrderItem> result = new ArrayList();
    
    int size = orderItemList.size();
    for (int i = 0; i < size; i++)
    {
      OrderItem tempItem = orderItemList.get(i);
      if ((tempItem.getCancelSno() == null) && (tempItem.getQty().doubleValue() > 0.0D))
      {
        boolean isValidItem = true;
        for (int j = 0; j < size; j++)
        {
          OrderItem item = orderItemList.get(j);
          if ((item.getQty().doubleValue() < 0.0D) && (item.getCancelSno().intValue() == tempItem.getSno())) {
            isValidItem = false;
            break;
          }
        }
        if (isValidItem) {
          result.add(tempItem);
        }
      }
    }
    return result;
  }
  
  public OrderH getOrderH()
  {
    return this.orderH;
  }
  
  public void setOrderH(OrderH orderH)
  {
    this.orderH = orderH;
  }
  
  /**
   * Returns the live list, so changes made through it are not reflected in the totals until
   * recalcOrder runs.
   */
  public List<OrderItem> getCurrentOrderItemList()
  {
    return this.currOrderItems;
  }
  
  /**
   * Keeps the given list itself as the current lines and recalculates.
   */
  public void setCurrentOrderItem(List<OrderItem> currOrderItem)
    throws Exception
  {
    this.currOrderItems = currOrderItem;
    recalcOrder();
  }
  
  public List<OrderItem> getNewOrderItemList()
  {
    // Returns the live list; the same holds as for the current list.
    return this.newOrderItems;
  }
  
  public void setNewOrderItem(List<OrderItem> newOrderItem)
    throws Exception
  {
    // Keeps the given list itself as the new lines and recalculates.
    this.newOrderItems = newOrderItem;
    recalcOrder();
  }
  
  public String getBusiSection()
  {
    return this.busiSection;
  }
  
  public void setBusiSection(String busiSection)
  {
    this.busiSection = busiSection;
    // Also copied onto the header so that both hold the same section.
    this.orderH.setBusiSection(this.busiSection);
  }
  
  public List<OrderDiscount> getOrderDiscounts()
  {
    return this.orderDiscounts;
  }
  
  /**
   * With exactly one discount the new one replaces it; with none or several it is appended. Then
   * recalculates.
   */
  public void setOrderDiscount(OrderDiscount orderDiscount)
    throws Exception
  {
    if (this.orderDiscounts.size() == 1) {
      this.orderDiscounts.set(0, orderDiscount);
    } else {
      this.orderDiscounts.add(orderDiscount);
    }
    recalcOrder();
  }
  
  public void addOrderDiscount(OrderDiscount orderDiscount)
    throws Exception
  {
    this.orderDiscounts.add(orderDiscount);
    
    recalcOrder();
  }
  
  /**
   * Removes by equals without recalculating, so the header discount total stays as it was until
   * recalcOrder runs.
   */
  public void removeOrderDiscount(OrderDiscount orderDiscount)
    throws Exception
  {
    this.orderDiscounts.remove(orderDiscount);
  }
  
  public void setPretip(Double pretip)
    throws Exception
  {
    // Recalculates so the pre-tip taxes and totals follow the new pre-tip.
    this.orderH.setPretip(pretip);
    recalcOrder();
  }
  
  public boolean isFireOrder()
  {
    return this.isFireOrder;
  }
  
  public void setFireOrder(boolean isFireOrder)
  {
    this.isFireOrder = isFireOrder;
  }
  
  public boolean isRushOrder()
  {
    return this.isRushOrder;
  }
  
  public void setRushOrder(boolean isRushOrder)
  {
    this.isRushOrder = isRushOrder;
  }
  
  public boolean isKitchenPrint()
  {
    return this.isKitchenPrint;
  }
  
  public void setKitchenPrint(boolean isKitchenPrint)
  {
    this.isKitchenPrint = isKitchenPrint;
  }
  
  public boolean isOrderCheck()
  {
    return this.isOrderCheck;
  }
  
  public void setOrderCheck(boolean isOrderCheck)
  {
    this.isOrderCheck = isOrderCheck;
  }
  
  public boolean isDuplicate()
  {
    return this.isDuplicate;
  }
  
  public void setDuplicate(boolean isDuplicate)
  {
    this.isDuplicate = isDuplicate;
  }
  
  public boolean isVoided()
  {
    return this.isVoided;
  }
  
  public void setVoided(boolean isVoided)
  {
    this.isVoided = isVoided;
  }
  
  public int getAppointmentIdx()
  {
    return this.appointmentIdx;
  }
  
  public void setAppointmentIdx(int appointmentIdx)
  {
    this.appointmentIdx = appointmentIdx;
  }
  
  public Boolean isPrinHoldItem()
  {
    return this.isPrinHoldItem;
  }
  
  public void setPrinHoldItem(boolean isPrinHoldItem)
  {
    this.isPrinHoldItem = Boolean.valueOf(isPrinHoldItem);
  }
}
