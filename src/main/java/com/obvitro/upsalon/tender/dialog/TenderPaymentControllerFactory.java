/*
 * Picks the tender controller for a payment from the app's country, an action code, and a payment
 * section plus app type pair. Each chosen controller gets the fragment last passed to init.
 * createPaymentController reads the country from defaultApp.cultureMng and matches "US" or "KR"
 * ignoring case. Sales and refunds go to the per-country helpers, and voids go to the shared
 * cancel controller. Each helper checks section and app type in a fixed order and returns a
 * controller from its getInstance, or null when no pair matches. init must run before any create
 * call, since the helpers pass currentFragment as it stands.
 */
package com.obvitro.upsalon.tender.dialog;

import android.app.Fragment;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.tender.dialog.us.TenderCardPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderCashPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderCashPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderCheckPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderCheckPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderGiftCardPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderGiftCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderHouseaccountPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderOfflineCCPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderPackageCouponPaymentController;
import com.obvitro.upsalon.tender.dialog.us.TenderPaymentCancelController_;
import com.obvitro.upsalon.tender.dialog.us.TenderPointCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderPointPaymentController;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean(scope=EBean.Scope.Singleton)
public class TenderPaymentControllerFactory{
	/**
	 * Set by the subclass's init_ and read by createPaymentController, so instances must come from
	 * TenderPaymentControllerFactory_.getInstance_ for this to be non-null.
	 */
	@App
	DefaultApp defaultApp;
	
	static final String TAG = "TenderCardPaymentController";
  
	/**
	 * The switches compare action codes by exact value, so a combined value such as 3 (ACTION_SALE
	 * | ACTION_VOID) matches no case and yields null.
	 */
	public static final int ACTION_SALE = 1;
	public static final int ACTION_VOID = 2;
	public static final int ACTION_REFUND = 4;
	/**
	 * Set by init and handed to every controller this factory returns; it stays the same until
	 * init is called again.
	 */
	Fragment currentFragment;
	
	public void init(Fragment fragment) {
		currentFragment = fragment;
	}
	
	/**
	 * Returns null for a country other than US or KR, for an action outside the three codes, or
	 * when the helper finds no match. Example: country "kr", action 4, section "PY101" and app
	 * type "1" go to createRefundPaymentControllerKR, which returns the card refund controller.
	 */
	public TenderPaymentBaseController createPaymentController(String paymentSection,String appType,int action) {
		TenderPaymentBaseController controller=null;
		String country = defaultApp.cultureMng.getCountry();
		if(country.equalsIgnoreCase("US")) {
			switch (action) {
			case ACTION_SALE:
				controller = createPaymentControllerUS(paymentSection, appType);
				break;
			case ACTION_VOID:
				// Voids ignore paymentSection and appType entirely.
				controller = TenderPaymentCancelController_.getInstance(currentFragment);
				break;
			case ACTION_REFUND:
				controller = createRefundPaymentControllerUS(paymentSection, appType);				
				break;
			}
		}
		else if(country.equalsIgnoreCase("KR")) {
			switch (action) {
			case ACTION_SALE:
				controller = createPaymentControllerKR(paymentSection, appType);
				break;
			case ACTION_VOID:
				controller = TenderPaymentCancelController_.getInstance(currentFragment);
				break;
			case ACTION_REFUND:
				controller = createRefundPaymentControllerKR(paymentSection, appType);				
				break;
			}
		}
		return controller;
		
	}
	
	/**
	 * paymentSection is read first, so a null section throws NullPointerException, and appType is
	 * read only once the section matches. Within PY101, app type "1" selects the card controller
	 * and "3" the offline card controller.
	 */
	private TenderPaymentBaseController createPaymentControllerUS(String paymentSection,String appType) {
		if(paymentSection.equals("PY100") && appType.equals("3")) {
			return TenderCashPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("1")) {
			return TenderCardPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("3")) {
			return TenderOfflineCCPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY102") && appType.equals("3")) {
			return TenderCheckPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY103")) {
			return TenderGiftCardPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY104") && appType.equals("3")) {
			return TenderHouseaccountPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY105") && appType.equals("3")) {
			return TenderPointPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY113") && appType.equals("1")) {
			return TenderPackageCouponPaymentController.getInstance(currentFragment);
		}
		else return null;			
	}
	
	/**
	 * Refund keys differ from the sale keys: gift card and point refunds require app type "1",
	 * while their sale branches take any type or "3". House account, package coupon and offline
	 * card pairs return null here.
	 */
	private TenderPaymentBaseController createRefundPaymentControllerUS(String paymentSection,String appType) {
		if(paymentSection.equals("PY100") && appType.equals("3")) {
			return TenderCashPaymentRefundController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("1")) {
			return TenderCardPaymentRefundController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY103") && appType.equals("1")) {
			return TenderGiftCardPaymentRefundController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY105") && appType.equals("1")) {
			return TenderPointCardPaymentRefundController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY102") && appType.equals("3")) {
			return TenderCheckPaymentRefundController.getInstance(currentFragment);
		}
		return null;
	}
	
	/**
	 * Uses the same keys as the US sale path, except that cash and card use the kr package
	 * controllers, PY103 returns null for every app type, and PY113 has no branch.
	 */
	private TenderPaymentBaseController createPaymentControllerKR(String paymentSection,String appType) {
		if(paymentSection.equals("PY100") && appType.equals("3")) {
			return com.obvitro.upsalon.tender.dialog.kr.TenderCashPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("1")) {
			return com.obvitro.upsalon.tender.dialog.kr.TenderCardPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("3")) {
			return TenderOfflineCCPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY102") && appType.equals("3")) {
			return TenderCheckPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY103")) {
			// gift cards are not supported here
			return null;
		}
		else if(paymentSection.equals("PY104") && appType.equals("3")) {
			return TenderHouseaccountPaymentController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY105") && appType.equals("3")) {
			return TenderPointPaymentController.getInstance(currentFragment);
		}
		else return null;			
	}
	
	/**
	 * Only cash (PY100, "3") and card (PY101, "1") refunds are mapped, both to the us package
	 * refund controllers; every other pair returns null.
	 */
	private TenderPaymentBaseController createRefundPaymentControllerKR(String paymentSection,String appType) {
		if(paymentSection.equals("PY100") && appType.equals("3")) {
			return TenderCashPaymentRefundController.getInstance(currentFragment);
		}
		else if(paymentSection.equals("PY101") && appType.equals("1")) {
			return TenderCardPaymentRefundController.getInstance(currentFragment);
		}
		return null;
	}
}
