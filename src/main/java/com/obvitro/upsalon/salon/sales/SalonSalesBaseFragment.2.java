package com.obvitro.upsalon.salon.sales;
import android.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.models.api.CouponResponse;
import com.obvitro.upsalon.models.api.CouponSaleInfo;
import com.obvitro.upsalon.models.api.CouponSaleRequest;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.E_CouponTargetItem;
import com.obvitro.upsalon.models.api.E_CouponType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.KeyValue;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.models.order.OrderItemDiscount;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.MenuGrpView;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.order.ModifierAddpriceBaseView;
import com.obvitro.upsalon.order.ModifierEntityBaseView;
import com.obvitro.upsalon.order.ModifierGrpBaseView;
import com.obvitro.upsalon.order.SetmenuGrpListAdapter;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Sales screen fragment: menu grid, employee and function buttons, order list, set menus,
 * modifiers, item discount or price change, and coupons.
 */
@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment{

	/**
	 * -1 means no order row is selected; the discount and price callbacks do nothing while it is
	 * -1. The field is static, so every instance shares one selection.
	 */
	public static int selectedOrderItemPosition = -1;

	private DeviceController _deviceCtrl;

	List<OrderDiscount> bakupOrderDiscountLists;
	List<OrderItem> bakupOrderItems;

	@ViewById
	SalonSalesCouponLayout couponLayout;

	@App
	DefaultApp defaultApp;

	@ViewById
	SalonEmployeeBtnView empBtn1;
	@ViewById
	SalonEmployeeBtnView empBtn2;
	@ViewById
	SalonEmployeeBtnView empBtn3;
	@ViewById
	SalonEmployeeBtnView empBtn4;
	@ViewById
	SalonEmployeeBtnView empBtn5;
	@ViewById
	SalonEmployeeBtnView empBtn6;
	@ViewById
	SalonEmployeeBtnView empBtn7;
	@ViewById
	SalonEmployeeBtnView empBtn8;
	@ViewById
	SalonEmployeeBtnView empBtn9;
	List<SalonEmployeeBtnView> empBtnViewList;

	@ViewById
	SalonFunctionBtnView funcBtn1;
	@ViewById
	SalonFunctionBtnView funcBtn2;
	@ViewById
	SalonFunctionBtnView funcBtn3;
	@ViewById
	SalonFunctionBtnView funcBtn4;
	@ViewById
	SalonFunctionBtnView funcBtn5;
	@ViewById
	SalonFunctionBtnView funcBtn6;
	List<SalonFunctionBtnView> funcBtnViewList;

	@ViewById
	LinearLayout functionLayout;
	@ViewById
	ToggleButton itemDiscountBtn;
	@ViewById
	ManualItemDiscountLayout itemDiscountLayout;

	/**
	 * The order row that set items are currently attached to.
	 */
	private OrderItem lastestOrderItem;

	@ViewById
	LinearLayout manualLayout;

	@ViewById
	MenuGrpView menuGrpBtn1;
	@ViewById
	MenuGrpView menuGrpBtn2;
	@ViewById
	MenuGrpView menuGrpBtn3;
	@ViewById
	MenuGrpView menuGrpBtn4;
	@ViewById
	MenuGrpView menuGrpBtn5;
	List<MenuGrpView> menuGrpBtnViewList;
	ToggleButtonGroupToggler menuGrpToggler;

	@ViewById
	MenuItemView menuItemBtn1;
	@ViewById
	MenuItemView menuItemBtn10;
	@ViewById
	MenuItemView menuItemBtn11;
	@ViewById
	MenuItemView menuItemBtn12;
	@ViewById
	MenuItemView menuItemBtn13;
	@ViewById
	MenuItemView menuItemBtn14;
	@ViewById
	MenuItemView menuItemBtn15;
	@ViewById
	MenuItemView menuItemBtn16;
	@ViewById
	MenuItemView menuItemBtn17;
	@ViewById
	MenuItemView menuItemBtn18;
	@ViewById
	MenuItemView menuItemBtn19;
	@ViewById
	MenuItemView menuItemBtn2;
	@ViewById
	MenuItemView menuItemBtn3;
	@ViewById
	MenuItemView menuItemBtn4;
	@ViewById
	MenuItemView menuItemBtn5;
	@ViewById
	MenuItemView menuItemBtn6;
	@ViewById
	MenuItemView menuItemBtn7;
	@ViewById
	MenuItemView menuItemBtn8;
	@ViewById
	MenuItemView menuItemBtn9;

	@ViewById
	View menuItemBtnBg1;
	@ViewById
	View menuItemBtnBg10;
	@ViewById
	View menuItemBtnBg11;
	@ViewById
	View menuItemBtnBg12;
	@ViewById
	View menuItemBtnBg13;
	@ViewById
	View menuItemBtnBg14;
	@ViewById
	View menuItemBtnBg15;
	@ViewById
	View menuItemBtnBg16;
	@ViewById
	View menuItemBtnBg17;
	@ViewById
	View menuItemBtnBg18;
	@ViewById
	View menuItemBtnBg19;
	@ViewById
	View menuItemBtnBg2;
	@ViewById
	View menuItemBtnBg3;
	@ViewById
	View menuItemBtnBg4;
	@ViewById
	View menuItemBtnBg5;
	@ViewById
	View menuItemBtnBg6;
	@ViewById
	View menuItemBtnBg7;
	@ViewById
	View menuItemBtnBg8;
	@ViewById
	View menuItemBtnBg9;
	List<List<View>> menuItemBtnBgViewList;
	List<List<MenuItemView>> menuItemBtnViewList;

	@ViewById
	LinearLayout messageLayout;

	private List<ModifierAddpriceBase> modifierAddpriceBaseList;

	@ViewById
	ListView modifierAddpriceListView;

	/**
	 * Keyed by modifier entity view id. An entry of true means an add-price has been chosen for
	 * that entity; no entry means none.
	 */
	private Map<Integer, Boolean> modifierEntitySelectedMap;
	private List<ModifierGrpBase> modifieritmList;

	@AfterViews
	public void init(){

		// Any exception is printed and the rest of the setup is skipped, so later lists, adapters
		// and listeners stay unset.
		try {

			_deviceCtrl = DeviceController.getInstance();

			// メニューグループ ボタンViewリスト設定
			menuGrpBtnViewList = new ArrayList<MenuGrpView>();
			// The index in each list follows the button number, so button 1 is at index 0.
			menuGrpBtnViewList.add(menuGrpBtn1);
			menuGrpBtnViewList.add(menuGrpBtn2);
			menuGrpBtnViewList.add(menuGrpBtn3);
			menuGrpBtnViewList.add(menuGrpBtn4);
			menuGrpBtnViewList.add(menuGrpBtn5);

			// メニューアイテム 背景ボタンViewリスト設定
			menuItemBtnBgViewList = new ArrayList<List<View>>();
			// The menu item grid is four rows of 5, 5, 5 and 4 buttons, 19 in all. Backgrounds and
			// buttons share the same row and column indexes.
			List<View> _1stBgRow = new ArrayList<View>();
			_1stBgRow.add(menuItemBtnBg1);
			_1stBgRow.add(menuItemBtnBg2);
			_1stBgRow.add(menuItemBtnBg3);
			_1stBgRow.add(menuItemBtnBg4);
			_1stBgRow.add(menuItemBtnBg5);
			menuItemBtnBgViewList.add(_1stBgRow);
			List<View> _2ndBgRow = new ArrayList<View>();
			_2ndBgRow.add(menuItemBtnBg6);
			_2ndBgRow.add(menuItemBtnBg7);
			_2ndBgRow.add(menuItemBtnBg8);
			_2ndBgRow.add(menuItemBtnBg9);
			_2ndBgRow.add(menuItemBtnBg10);
			menuItemBtnBgViewList.add(_2ndBgRow);
			List<View> _3rdBgRow = new ArrayList<View>();
			_3rdBgRow.add(menuItemBtnBg11);
			_3rdBgRow.add(menuItemBtnBg12);
			_3rdBgRow.add(menuItemBtnBg13);
			_3rdBgRow.add(menuItemBtnBg14);
			_3rdBgRow.add(menuItemBtnBg15);
			menuItemBtnBgViewList.add(_3rdBgRow);
			List<View> _4thBgRow = new ArrayList<View>();
			_4thBgRow.add(menuItemBtnBg16);
			_4thBgRow.add(menuItemBtnBg17);
			_4thBgRow.add(menuItemBtnBg18);
			_4thBgRow.add(menuItemBtnBg19);
			menuItemBtnBgViewList.add(_4thBgRow);

			// メニューアイテムボタン Viewリスト設定
			menuItemBtnViewList = new ArrayList<List<MenuItemView>>();
			List<MenuItemView> _1stRow = new ArrayList<MenuItemView>();
			_1stRow.add(menuItemBtn1);
			_1stRow.add(menuItemBtn2);
			_1stRow.add(menuItemBtn3);
			_1stRow.add(menuItemBtn4);
			_1stRow.add(menuItemBtn5);
			menuItemBtnViewList.add(_1stRow);
			List<MenuItemView> _2ndRow = new ArrayList<MenuItemView>();
			_2ndRow.add(menuItemBtn6);
			_2ndRow.add(menuItemBtn7);
			_2ndRow.add(menuItemBtn8);
			_2ndRow.add(menuItemBtn9);
			_2ndRow.add(menuItemBtn10);
			menuItemBtnViewList.add(_2ndRow);
			List<MenuItemView> _3rdRow = new ArrayList<MenuItemView>();
			_3rdRow.add(menuItemBtn11);
			_3rdRow.add(menuItemBtn12);
			_3rdRow.add(menuItemBtn13);
			_3rdRow.add(menuItemBtn14);
			_3rdRow.add(menuItemBtn15);
			menuItemBtnViewList.add(_3rdRow);
			List<MenuItemView> _4thRow = new ArrayList<MenuItemView>();
			_4thRow.add(menuItemBtn16);
			_4thRow.add(menuItemBtn17);
			_4thRow.add(menuItemBtn18);
			_4thRow.add(menuItemBtn19);
			menuItemBtnViewList.add(_4thRow);

			// 従業員ボタン Viewリスト設定
			empBtnViewList = new ArrayList<SalonEmployeeBtnView>();
			empBtnViewList.add(empBtn1);
			empBtnViewList.add(empBtn2);
			empBtnViewList.add(empBtn3);
			empBtnViewList.add(empBtn4);
			empBtnViewList.add(empBtn5);
			empBtnViewList.add(empBtn6);
			empBtnViewList.add(empBtn7);
			empBtnViewList.add(empBtn8);
			empBtnViewList.add(empBtn9);

			// 機能ボタン Viewリスト設定
			funcBtnViewList = new ArrayList<SalonFunctionBtnView>();
			funcBtnViewList.add(funcBtn1);
			funcBtnViewList.add(funcBtn2);
			funcBtnViewList.add(funcBtn3);
			funcBtnViewList.add(funcBtn4);
			funcBtnViewList.add(funcBtn5);
			funcBtnViewList.add(funcBtn6);

			// The adapter holds this same list. Rows are changed by mutating it and notifying the
			// adapter, so it must not be reassigned.
			orderItems = new ArrayList<OrderItem>();
			bakupOrderItems = new ArrayList<OrderItem>();
			bakupOrderDiscountLists = new ArrayList<OrderDiscount>();
			salesListAdapter.setItems(orderItems);
			salesListView.setAdapter(salesListAdapter);
			salesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adaptor, View view, int position,
						long id) {

					// Tapping the selected row again clears the selection and empties the manual
					// edit panel.
					if (selectedOrderItemPosition == position) {
						selectedOrderItemPosition = -1;

						setOrderItemForManual(null);

					} else {
						selectedOrderItemPosition = position;

						setOrderItemForManual(orderItems.get(selectedOrderItemPosition));
					}

					// Invalidated rather than changed, so every row redraws its selection state.
					salesListAdapter.notifyDataSetInvalidated();
					updateOrderTotalInfo();
				}
			});

			/// --- セットメニュー
			totalSelectedSetitemCnt = 0;
			setitemList = new ArrayList<SetitemMember>();
			// The adapter is handed setitemList itself, so changes to the list show after a
			// notify.
			setmenuGrpListAdapter = new SetmenuGrpListAdapter(getActivity(), setitemList);
			setmenuGrpListAdapter.setCallback(new ICallback<SetitemMember>() {

				@Override
				public void call(SetitemMember _setitemMember) throws Exception {

					OrderItem item = orderItems.get(selectedOrderItemPosition);

					// Set items are attached to lastestOrderItem, and the returned item replaces
					// it so the next set item attaches to the updated row.
					OrderItem _orderItem = orderCheck.addSetitemToOrderItem(lastestOrderItem,
							_setitemMember);
					lastestOrderItem = _orderItem;

					salesListAdapter.notifyDataSetChanged();

					updateOrderTotalInfo();

					// セットアイテムの選択数を増減する
					if (_setitemMember.isCanceled()) {
						totalSelectedSetitemCnt = totalSelectedSetitemCnt - 1;
					} else {
						totalSelectedSetitemCnt = totalSelectedSetitemCnt + 1;
					}
				}
			});
			setmenuListView.setAdapter(setmenuGrpListAdapter);

			/// --- 修飾子
			selectedModifierEntityViewId = -1;
			modifierEntitySelectedMap = new HashMap<Integer, Boolean>();
			modifieritmList = new ArrayList<ModifierGrpBase>();
			modifiermenuListAdapter.setModifierGrpBaseList(modifieritmList);
			modifiermenuListAdapter.setCallback(new ICallback<ModifierEntityBaseView>() {

				@Override
				public void call(ModifierEntityBaseView result) throws Exception {
					if (result != null) {

						Boolean isSelected = modifierEntitySelectedMap.get(result.getId());
						// A missing entry counts as not selected.
						isSelected = isSelected == null ? false : isSelected;

						// 修飾子アイテム情報を取得
						ModifierEntityBase modifierEntityBase = result.getModifierEntityBase();

						// 既に選択されていた場合
						if (isSelected) {

							// 選択をキャンセルする情報を作成
							ModifierAddpriceBase modifierAddpriceBase = new ModifierAddpriceBase();
							// The cancel record carries only the group and entity codes plus the
							// canceled flag. It goes through the same update path as a normal
							// choice.
							modifierAddpriceBase
									.setModifierGrpCode(modifierEntityBase.getModifierGrpCode());
							modifierAddpriceBase
									.setModifierEntityCode(modifierEntityBase
											.getModifierEntityCode());
							modifierAddpriceBase.setCanceled(true);

							modifierEntitySelectedMap.remove(result.getId());

							// 修飾子グループの選択数を1つ減らす
							ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView) modifiermenuListView
									.findViewById(Integer.parseInt(result
											.getModifierEntityBase().getModifierGrpCode()));
							_modifieritmGrpView.modSelectedCount(-1);

							updateModifieritemOrderInfo(modifierAddpriceBase);
						} else {
							// 前のエンティティViewのボタンを初期状態に変更
							if (selectedModifierEntityViewId > -1) {

								ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
										.findViewById(selectedModifierEntityViewId);
								if (beforeView != null) {

									Boolean isBeforeViewSelected = modifierEntitySelectedMap
											.get(beforeView.getId());
									isBeforeViewSelected = isBeforeViewSelected == null ? false
											: isBeforeViewSelected;

									// 前と違うViewを選択した場合
									if (selectedModifierEntityViewId != result.getId()
											&& isBeforeViewSelected == false) {

										beforeView.setBtnChecked(false);
									}
								}
							}
						}
						// Later add-price clicks apply to this entity.
						selectedModifierEntityViewId = result.getId();

						Log.d("SalonSalesBaseFragment", "entity clicked!!" + result.getId());

						// The add-price list is refilled only while the entity button is checked;
						// an unchecked entity leaves it empty.
						modifierAddpriceBaseList.clear();
						if (result.isBtnChecked()) {

							modifierAddpriceBaseList.addAll(modifierEntityBase
									.getModifierAddpriceBaseList());
						}
						modifieritmAddpriceBaseListAdapter.notifyDataSetChanged();

					}
				}
			});
			modifiermenuListView.setAdapter(modifiermenuListAdapter);
			selectedModifierAddpriceViewId = -1;
			// This list is created after the entity callback that reads it. That callback runs
			// only on a click, which comes after init has finished.
			modifierAddpriceBaseList = new ArrayList<ModifierAddpriceBase>();
			modifieritmAddpriceBaseListAdapter
					.setModifierAddpriceBaseList(modifierAddpriceBaseList);
			modifierAddpriceListView.setAdapter(modifieritmAddpriceBaseListAdapter);

			modifierAddpriceListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								final long id) {

							try {
								// The cast relies on the add-price adapter producing
								// ModifierAddpriceBaseView rows.
								ModifierAddpriceBaseView addpriceView = (ModifierAddpriceBaseView) view;

								// 修飾子グループViewを取得
								ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView) modifiermenuListView
										.findViewById(Integer.parseInt(addpriceView
												.getModifierAddpriceBase().getModifierGrpCode()));

								// A missing entry means the current entity has no add-price chosen
								// yet. The first choice must pass the group's selection limit
								// before it is recorded.
								if (modifierEntitySelectedMap
										.get(selectedModifierEntityViewId) == null) {

									// On false the map and the order are left untouched and the
									// entity button is unchecked instead.
									if (_modifieritmGrpView.modSelectedCount(+1)) {

										// 修飾子グループが選択項目の限界内の場合
										// 選択Viewを保存する。
										selectedModifierAddpriceViewId = addpriceView.getId();
										modifierEntitySelectedMap.put(
												selectedModifierEntityViewId, true);

										// 修飾子の値段と名前が決まった場合
										// 左のオーダーチェックに情報を送ることになる。
										updateModifieritemOrderInfo(addpriceView
												.getModifierAddpriceBase());
									} else {

										// 修飾子グループが選択項目の限界を超えた場合
										// 前の選択を無くす。
										ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
												.findViewById(selectedModifierEntityViewId);
										if (beforeView != null) {

											Boolean isBeforeViewSelected = modifierEntitySelectedMap
													.get(beforeView.getId());
											isBeforeViewSelected = isBeforeViewSelected == null ? false
													: isBeforeViewSelected;

											beforeView.setBtnChecked(false);
										}
									}
								} else {

									// The entity already has a choice. A different add-price
									// replaces it in the order without changing the group count;
									// tapping the same one again only unchecks the entity button.
									if (selectedModifierEntityViewId > -1) {

										if (selectedModifierAddpriceViewId != addpriceView.getId()) {

											selectedModifierAddpriceViewId = addpriceView.getId();

											updateModifieritemOrderInfo(addpriceView
													.getModifierAddpriceBase());

										} else {

											ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
													.findViewById(selectedModifierEntityViewId);
											if (beforeView != null) {

												Boolean isBeforeViewSelected = modifierEntitySelectedMap
														.get(beforeView.getId());
												isBeforeViewSelected = isBeforeViewSelected == null ? false
														: isBeforeViewSelected;

												beforeView.setBtnChecked(false);
											}
										}
									}

								}
							} catch (Exception e) {
								// Errors in an add-price click are only printed; the selection
								// state may be partly updated.
								e.printStackTrace();
							}
						}
					});

			// 割引 or 値段変更
			menuGrpToggler = new ToggleButtonGroupToggler();
			// Discount and price change act as one toggle group, and discount starts active.
			menuGrpToggler.addGroup(itemDiscountBtn.getId(), itemDiscountBtn);
			menuGrpToggler.addGroup(priceChangeBtn.getId(), priceChangeBtn);
			menuGrpToggler.changeToggle(itemDiscountBtn.getId());

			itemDiscountLayout.setCallback(new ICallback<OrderItemDiscount>() {

				@Override
				public void call(OrderItemDiscount result) throws Exception {

					// Ignored when no order row is selected.
					if (result != null && selectedOrderItemPosition != -1) {
						OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
						_orderItem.setDcName(result.getName());
						_orderItem.setDiscountSection(result.getDiscountSection());
						_orderItem.setDiscountType(result.getDiscountType());

						orderCheck.updateOrderItem(_orderItem);

						salesListAdapter.notifyDataSetChanged();

						updateOrderTotalInfo();
					}

				}
			});

			priceChangeLayout.setCallback(new ICallback<OrderItem>() {

				@Override
				public void call(OrderItem result) throws Exception {

					if (result != null && selectedOrderItemPosition != -1) {

						OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
						_orderItem.setPrice(result.getPrice());
						_orderItem.setSetmenuOrderItemList(result.getSetmenuOrderItemList());

						// The updated row becomes lastestOrderItem, so set items chosen afterwards
						// attach to the repriced item.
						lastestOrderItem = orderCheck.updateOrderItem(_orderItem);

						salesListAdapter.notifyDataSetChanged();

						updateOrderTotalInfo();
					}

				}
			});

			couponLayout.setSelectItemClickCallback(new ICallback<BaseCouponSimple>() {

				@Override
				public void call(BaseCouponSimple couponSimple) throws Exception {

					if (couponSimple instanceof PackageSimple) {
						PackageSimple simple = (PackageSimple) couponSimple;

						Item item = defaultApp.itemBL.getItemByCode(simple.getItemCode());

						addItem(item);

						// An item with subprocess type "E" also gets its package set menu items
						// added.
						if (item.getSubprocessType().equals("E")) {
							addPackageSetMenuItem(item.getItemCode());
						}

						// クーポン情報を設定
						addOrderItemPackage(simple);
					} else {
						CouponSimple simple = (CouponSimple) couponSimple;
						addCouponToOrder(simple);
					}

				}
			});

			couponLayout.setCancelCallback(new ICallback<BaseCouponSimple>() {

				@Override
				public void call(BaseCouponSimple couponSimple) throws Exception {

					if (couponSimple instanceof PackageSimple) {
						PackageSimple simple = (PackageSimple) couponSimple;

						// パッケージのオーダー行を選択して取り消す
						int idx = 0;
						for (OrderItem orderItem : orderItems) {
							if (orderItem.getSno() == simple.getSno()) {
								selectedOrderItemPosition = idx;
								break;
							}
							++idx;
						}
						onClickVoidLine();

					} else {
						CouponSimple simple = (CouponSimple) couponSimple;

						// useCount is sent with the cancel request. An Order coupon sends -1. A
						// Specify coupon sends minus one for each order row whose item matches a
						// target and carries a coupon number; two such rows give -2. Any other
						// type sends 0.
						int useCount = 0;

						try {
							E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
							switch (couponType) {
							case Order:
								useCount = -1;
								break;
							case Specify:
								E_CouponTargetItem targetItem = E_CouponTargetItem
										.getFromInteger(simple.getTargetItem());
								switch (targetItem) {
								case MenuCategory:
									// A row whose item appears under two target groups is counted
									// once per group. The menu item list is fetched again for
									// every order row and every key.
									for (OrderItem orderItem : orderItems) {
										for (KeyValue keyValue : simple.getTargetItemCodeList()) {
											for (MenuItem menuItem : defaultApp.itemBL
													.getMenuItemListByItemGrpCode(keyValue.getKey())) {
												if (orderItem.getItemCode().equals(
														menuItem.getItemCode())
														&& !StringUtils.isEmpty(orderItem
																.getCouponNo())) {
													--useCount;
												}
											}
										}
									}
									break;
								case Item:
									for (OrderItem orderItem : orderItems) {
										for (KeyValue keyValue : simple.getTargetItemCodeList()) {
											if (orderItem.getItemCode().equals(keyValue.getKey())
													&& !StringUtils.isEmpty(orderItem.getCouponNo())) {
												--useCount;
											}
										}
									}
									break;
								default:
									break;
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						CouponSaleInfo coupon = new CouponSaleInfo();
						coupon.setCouponNo(simple.getCouponNo());
						// Underscores are stripped for the check number, so "12_34" is sent as
						// "1234".
						coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
						coupon.setUseCount(useCount);
						coupon.setEmployeeCode(DefaultActivity.EMP_CODE);

						CouponSaleRequest req = new CouponSaleRequest();
						req.setStoreCode(DefaultActivity.storeCode);
						req.setPosID(DefaultActivity.POS_CODE);
						req.setCoupon(coupon);

						netManager.reqCouponAdd(getActivity(), req,
								new ICallback<CouponResponse>() {

									@Override
									public void call(CouponResponse result) throws Exception {

										if (result == null) {

											final MessageDlgFragment msgDialog = MessageDlgFragment_
													.builder().build();
											msgDialog
													.setMsgTxt(defaultApp.lang
															.get(6585));
											msgDialog.setCallbackOk(new ICallback<Void>() {

												@Override
												public void call(Void result)
														throws Exception {
													msgDialog.dismiss();
												}
											});
											msgDialog.show(getFragmentManager(), "MSG_DIALOG");

										} else {

											E_ResponseCode responseCode = E_ResponseCode
													.getFromInteger(result.getResponseCode());
											// Only a Success response removes the coupon locally.
											// A null response or any other code shows a dialog and
											// leaves the order as it was.
											if (responseCode == E_ResponseCode.Success) {

												cancelCouponCallback(simple);

											} else {

												final MessageDlgFragment msgDialog = MessageDlgFragment_
														.builder().build();
												msgDialog.setMsgTxt(result.getMessage());
												msgDialog.setCallbackOk(new ICallback<Void>() {

													@Override
													public void call(Void result) throws Exception {
														msgDialog.dismiss();
													}
												});
												msgDialog.show(getFragmentManager(),
														"MSG_DIALOG");
											}
										}
									}
								});
					}

				}
			});

			couponLayout.setBackClickCallBack(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					// Back restores the main panels and turns off screen lock mode.
					rightContentLayout.setVisibility(View.VISIBLE);
					manualLayout.setVisibility(View.GONE);
					couponLayout.setVisibility(View.GONE);
					functionLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.GONE);
					screenLockMode = false;

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
