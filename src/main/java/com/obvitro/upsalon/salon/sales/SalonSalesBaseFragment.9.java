package com.obvitro.upsalon.salon.sales;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.salon.SummaryRoomStatusDlgFragment;
import com.obvitro.upsalon.salon.SummaryRoomStatusDlgFragment_;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {

	// APP
	@App
	DefaultApp defaultApp;

	// BEAN
	@Bean
	TenderPaymentControllerFactory paymentCtrlFactory;

	@Bean
	SalesListAdapter salesListAdapter;

	@Bean
	CommonUtil commonUtil;

	@Bean
	SecurityChecker securityChkr;

	// VIEW
	@ViewById
	LinearLayout functionLayout;
	@ViewById
	ListView salesListView;
	@ViewById
	LinearLayout rightContentLayout;
	@ViewById
	SalonSalesCouponLayout couponLayout;

	@ViewById
	LinearLayout manualLayout;
	@ViewById
	LinearLayout messageLayout;

	@ViewById
	LinearLayout menuLayout;
	@ViewById
	LinearLayout modifierMenuLayout;
	@ViewById
	LinearLayout setMenuLayout;

	// VARIABLE

	private boolean manualMode;
	private boolean orderSummaryMode;
	private boolean screenLockMode;

	private TenderPaymentBaseController cardPaymentCtrl;

	private OrderCheck orderCheck;
	private String busiSection;

	private String IS_SHOW_CARDPAYMENT_DIALOG;
	private String orderHId;
	private boolean isShowingSalonCustomer;

	List<OrderItem> orderItems;

	/**
	 * Static, so every instance shares one selection. -1 means nothing is selected.
	 */
	public static int selectedOrderItemPosition = -1;

	@Click(R.id.roomStatusBtn)
	public void onClickRoomBtn() {

		// Repeated taps within the double-click window are dropped, so only one room dialog opens.
		if (CommonUtil.isDoubleClick()) {
			return;
		}

		try {
			// -1 means no order item is selected, so there is no item to pick a room for.
			if (selectedOrderItemPosition < 0) {
				CToast.show(getActivity(), defaultApp.lang.get(6468), 0);
				return;
			}

			final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
			Item item = ItemBL.getInstance().getItemByCode(orderItem.getItemCode());
			Calendar cal = Calendar.getInstance();
			Date fromDate = cal.getTime();
			SummaryRoomStatusDlgFragment summaryRoomStatusDlgFragment = SummaryRoomStatusDlgFragment_.builder().build();
			// The room list starts from the current time, so only today's room use is shown.
			summaryRoomStatusDlgFragment.setRoomStatusListByTodayOrders(fromDate, item);
			summaryRoomStatusDlgFragment.setDoneButton();
			summaryRoomStatusDlgFragment.setChoiceMode();
			summaryRoomStatusDlgFragment.setCallback(new ICallback<Tab>() {

				@Override
				public void call(Tab result) throws Exception {

					// A null result means no room was chosen. The item keeps its room, but the
					// list and totals still redraw.
					if (result != null) {
						orderItem.setTabCode(result.getTabCode());
						orderItem.setTabName(result.getName());
						orderItem.setServiceStartTime(new Date());
					}
					salesListAdapter.notifyDataSetChanged();
					updateOrderTotalInfo();

				}
			});
			summaryRoomStatusDlgFragment.show(getFragmentManager(),
					"summaryRoomStatusDlgFragment");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Click(R.id.salesItemManual_Btn)
	public void onClickSalesItemManual() {

		try {
			// While the screen is locked, manual mode can be neither entered nor left.
			if (screenLockMode) {
				return;
			}
			manualMode = !manualMode;

			if (manualMode) {
				rightContentLayout.setVisibility(View.GONE);
				couponLayout.setVisibility(View.GONE);

				// The selected item, if any, is loaded into the manual editor before the editor is
				// shown.
				if (selectedOrderItemPosition != -1) {
					setOrderItemForManual(orderItems.get(selectedOrderItemPosition));
				}

				manualLayout.setVisibility(View.VISIBLE);
				orderSummaryMode = true;
				onClickTotalDueFrm();
				functionLayout.setVisibility(View.GONE);
				messageLayout.setVisibility(View.VISIBLE);

			}

			else {

				setMenuLayout.setVisibility(View.GONE);
				modifierMenuLayout.setVisibility(View.GONE);
				menuLayout.setVisibility(View.VISIBLE);

				rightContentLayout.setVisibility(View.VISIBLE);
				couponLayout.setVisibility(View.GONE);
				manualLayout.setVisibility(View.GONE);
				functionLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.GONE);

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Click(R.id.mLayoutBackBtn)
	public void onClickMLayoutBackBtn() {

		try {
			// Forcing the flag to true makes the toggle below always end in non-manual mode,
			// whatever the current state.
			manualMode = true;
			onClickSalesItemManual();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only if the employee has a cashier bank open on this POS and that bank is a staff bank.
	 */
	public boolean checkStaffBankerIn() {
		CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		if (cashierBank != null && cashierBank.getEmp().getStaffBankFlag()) {
			return true;
		}
		return false;
	}

	/**
	 * Decides whether checkout may go ahead, and shows the error dialog itself whenever it returns
	 * false. An order with no items can always be checked out. Only orders that already have
	 * payment rows (orderACs) can be refused.
	 */
	public boolean checkIsCheckOutable() {

		CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		OrderH orderH = (orderCheck.getOrderH() == null ? null : orderCheck.getOrderH());
		boolean checkIsCheckOutable = false;

		if (orderCheck.getCurrentOrderItemList() == null || orderCheck.getCurrentOrderItemList().size() == 0) {
			checkIsCheckOutable = true;
		} else if (cashierBank != null) {
			// True for every cashier type except CASHIER_TYPE_CASHIER.
			boolean isBothCashierType = !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER);
			// A staff-bank order that already has payments may only be settled by the employee who
			// placed it.
			if (orderH != null && orderH.getStaffBankFlag() != null && orderH.getStaffBankFlag() && orderH.getOrderACs().size() > 0
					&& !DefaultActivity.EMP_CODE.equals(orderH.getOrderEmp())) {
				checkIsCheckOutable = false;
				String msgTxt = "This is the order that other Booth Rental have been settled.";
				defaultApp.errorDlg.setMsgTxt(msgTxt);
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
				return checkIsCheckOutable;
			} else if (orderH != null && (orderH.getStaffBankFlag() == null || !orderH.getStaffBankFlag()) && orderH.getOrderACs().size() > 0
					&& isBothCashierType) {
				checkIsCheckOutable = false;
				String msgTxt = "This is the order that other Cashier have been settled.";
				defaultApp.errorDlg.setMsgTxt(msgTxt);
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
				return checkIsCheckOutable;
			} else {
				checkIsCheckOutable = true;
			}

		} else if (orderH != null && orderH.getStaffBankFlag() != null && orderH.getStaffBankFlag() && orderH.getOrderACs().size() > 0
				&& !DefaultActivity.EMP_CODE.equals(orderH.getOrderEmp())) {
			checkIsCheckOutable = false;
			String msgTxt = "This is the order that other Booth Rental have been settled.";
			defaultApp.errorDlg.setMsgTxt(msgTxt);
			defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					defaultApp.errorDlg.dismiss();
				}
			});
			defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
			return checkIsCheckOutable;
		} else {
			checkIsCheckOutable = true;
		}
		return checkIsCheckOutable;
	}

	@Click(R.id.cashBtn)
	public void onClickCashBtn()

	{

		if (CommonUtil.isDoubleClick()) {
			return;
		}
		// The previously granted employee is cleared, so the security code must be entered again
		// for each press.
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					// The granted employee becomes the global EMP_CODE before the checks run.
					// checkIsCheckOutable and the bank lookups therefore use that employee.
					DefaultActivity.EMP_CODE = result.getEmpCode();
					doClickCashBtn();
				}
			});
			securityChkr.checkSecurityCode("FL150");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doClickCashBtn() {
		try {

			if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {

				if (submitOrder()) {

					// The view is reloaded with the submitted order before the payment view opens,
					// and the payment view then takes orderCheck.
					Bundle args = new Bundle();
					args.putString("orderHId", orderHId);
					refresh(args);

					if (orderCheck != null) {
						TenderPaymentBaseController cashPaymentCtrl = paymentCtrlFactory.createPaymentController("PY100", "3", 1);
						cashPaymentCtrl.showPaymentView(orderCheck);

						// Outside BS101, a finished payment returns to the summary screen if that
						// is where the user came from. Otherwise the screen resets to an empty
						// order.
						if (!busiSection.equals("BS101")) {
							cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {

									if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment"))
									{
										((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
										defaultApp.setBeforeFragmentTag("");
									} else {
										Bundle args = new Bundle();
										args.putString("orderHId", "");
										refresh(args);
									}
								}
							});
						} else {
							// for BS101, exit the POS.
							cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {

									onClickExitBtn();
								}
							});
						}

						// A partial payment keeps the same order loaded, so the remaining balance
						// can still be paid.
						cashPaymentCtrl.setPartialCallback(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								Bundle args = new Bundle();
								args.putString("orderHId", orderHId);
								refresh(args);
							}
						});

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Click(R.id.creditBtn)
	public void onClickCreditBtn() {

		if (CommonUtil.isDoubleClick()) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					try {
						// The card dialog is not opened here. refresh receives a flag under
						// IS_SHOW_CARDPAYMENT_DIALOG, and the rest is left to refresh.
						if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {

							if (submitOrder()) {

								Bundle args = new Bundle();
								args.putString("orderHId", orderHId);
								args.putBoolean(IS_SHOW_CARDPAYMENT_DIALOG, true);
								refresh(args);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			securityChkr.checkSecurityCode("FL151");
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showCradPaymentDialog() {

		if (orderCheck != null) {
			// The controller is kept in a field so onActivityResult can forward results to it.
			cardPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "1", 1);
			cardPaymentCtrl.showPaymentView(orderCheck);

			if (!busiSection.equals("BS101")) {

				cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {

						if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment"))
						{
							((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
							defaultApp.setBeforeFragmentTag("");
						} else {

							Bundle args = new Bundle();
							args.putString("orderHId", "");
							refresh(args);
						}
					}
				});
			} else {
				// for BS101, exit the POS.
				cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {

						onClickExitBtn();
					}
				});
			}

			cardPaymentCtrl.setPartialCallback(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					Bundle args = new Bundle();
					args.putString("orderHId", orderHId);
					refresh(args);
				}
			});

		}
	}

	@Click(R.id.checkInBtn)
	public void onClickCheckInBtn() {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					try {
						// Check-in only submits the order and goes to the summary screen. It skips
						// the checkout and bank checks.
						if (submitOrder()) {

							((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
							defaultApp.setBeforeFragmentTag("");

						}
					}

					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			securityChkr.checkSecurityCode("FL168");
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Submits the order and opens the tender screen with a copy of its header.
	@Click(R.id.checkOutBtn)
	public void onClickCheckOutBtn() {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		try {
			if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {
				if (submitOrder()) {
					OrderH oOrderH = orderCheck.getOrderH();

					// Only these header fields are carried to the tender screen, so nothing else
					// on the original header is passed along.
					OrderH reqOrderH = new OrderH();
					reqOrderH.set_id(oOrderH.get_id());
					reqOrderH.setHdate(oOrderH.getHdate());
					reqOrderH.setHno(oOrderH.getHno());
					reqOrderH.setTabCode(oOrderH.getTabCode());
					reqOrderH.setBusiSection(oOrderH.getBusiSection());
					reqOrderH.setCustomerCode(oOrderH.getCustomerCode());
					reqOrderH.setSelectedOrderCustomer(oOrderH.getSelectedOrderCustomer());

					((DefaultActivity) getActivity()).showTenderBaseFragment(reqOrderH);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Click(R.id.prevSalesItemBtn)
	public void OnClickPrevSalesItem() {
		int pos = salesListView.getFirstVisiblePosition();
		// Steps back one row, and stays at 0 when the first row is already visible.
		pos = pos != 0 ? pos - 1 : pos;
		salesListView.smoothScrollToPosition(pos);
	}

	@Click(R.id.nextSalesItemBtn)
	public void OnClickNextSalesItem() {

		int pos = salesListView.getFirstVisiblePosition();
		pos = pos + 1;
		salesListView.smoothScrollToPosition(pos);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only once a card payment controller has been created.
		if (cardPaymentCtrl != null) {
			cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);
		}

		// The Bluetooth card reader is ended after every activity result, card-related or not.
		defaultApp.setBlueToothMSREnd();
		if (couponLayout.getVisibility() == View.VISIBLE) {
			couponLayout.setVisibility(View.VISIBLE);
		}

	}

	/** MENU LAYOUT LOGIC **/

	@Override
	public void onHiddenChanged(boolean hidden) {

		Log.d(SalonSalesBaseFragment.class.getSimpleName(), "onHiddenChanged() ----" + hidden);

		if (hidden) {

			try {

				// Hide events can arrive before the app bean is injected.
				if (defaultApp != null) {

					// The menu is reset to group 1, so it starts there the next time the fragment
					// is shown.
					getMenuGrpData(1);

					// The card reader is left running while the salon customer screen is showing.
					if (!isShowingSalonCustomer) {

						defaultApp.setBlueToothMSREnd();
					}
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs on both hide and show. Any pending or running menu item load is cancelled, so it
		// cannot update the menu afterwards.
		BackgroundExecutor.cancelAll("menuLayout_getMenuItem", true);

		super.onHiddenChanged(hidden);
	}
}
