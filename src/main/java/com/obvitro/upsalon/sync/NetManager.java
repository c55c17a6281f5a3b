/*
 * Each public req method wraps one call on defaultApp.restClient in the same pattern. It runs on
 * an AndroidAnnotations background thread and first calls checkNetwork, which shows a dialog and
 * makes the method return when the device is offline. It then picks the message converter on the
 * shared DefaultApp, shows a progress spinner and performs the request. The result goes to the
 * caller's ICallback, and the spinner is hidden in finally. Any exception from the request or the
 * callback shows a generic error dialog on the UI thread. Most methods skip the callback when the
 * server returns null; the methods that differ are noted where they occur.
 */
package com.obvitro.upsalon.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.models.api.CommonCouponSearchRequest;
import com.obvitro.upsalon.models.api.CommonCouponSearchResponse;
import com.obvitro.upsalon.models.api.CouponListResponse;
import com.obvitro.upsalon.models.api.CouponResponse;
import com.obvitro.upsalon.models.api.CouponSaleListRequest;
import com.obvitro.upsalon.models.api.CouponSaleRequest;
import com.obvitro.upsalon.models.api.CouponSearchRequest;
import com.obvitro.upsalon.models.api.CouponSearchResponse;
import com.obvitro.upsalon.models.api.CustomerInfoMoreResponse;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.CustomerPictureInfo;
import com.obvitro.upsalon.models.api.CustomerSaveRequest;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.DefaultResponse;
import com.obvitro.upsalon.models.api.GiftCardDisposalRequest;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardRequest;
import com.obvitro.upsalon.models.api.GiftCardSaleRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.models.api.POSInfo;
import com.obvitro.upsalon.models.api.PackageDisposalRequest;
import com.obvitro.upsalon.models.api.PackageIssueResponse;
import com.obvitro.upsalon.models.api.PackageRequest;
import com.obvitro.upsalon.models.api.PackageSaleRequest;
import com.obvitro.upsalon.models.api.PackageSearchRequest;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.models.api.PointCardSearchRequest;
import com.obvitro.upsalon.models.api.PointCardSearchResponse;
import com.obvitro.upsalon.models.api.ProductKeyMasterRequest;
import com.obvitro.upsalon.models.api.ProductKeyMasterResponse;
import com.obvitro.upsalon.models.api.Store;
import com.obvitro.upsalon.models.api.StoreUnit;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NetworkCheck;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

/**
 * Singleton scope means every injection point shares one instance. It keeps no per-request fields,
 * so concurrent calls differ only in their arguments and callbacks.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NetManager {

	/**
	 * Log tag used by the size and result logs and by checkNetwork.
	 */
	public static final String TAG = "NetManager";

	/**
	 * Shared application object that supplies the REST client, the converter switch, the progress
	 * spinner and the lang text table used by the dialogs.
	 */
	@App DefaultApp defaultApp;

	@Bean CommonUtil commonUtil;

	/**
	 * license 키값으로 매장 정보를 조회한다.
	 */
	@Background
	public void reqStoreFromLicence(final Context act, String licenceNumber, ICallback<Store> cb){
		// When offline, checkNetwork has already queued its own dialog, so returning here leaves
		// the callback uncalled. The caller gets neither a result nor a null.
		if(checkNetwork(act)==false){ return; }
		// The converter choice lives on the shared DefaultApp, not on the request. It is set right
		// before each request so that a different converter left by an earlier call cannot affect
		// this one.
		defaultApp.setMsgConverterDefault();

		try {
			// The spinner is turned on before the request and turned off in finally, so it is
			// hidden whether the request succeeds or throws.
			defaultApp.progressSpinner(act, true);
			Store tmp = defaultApp.restClient.reqStoreFromLicence(licenceNumber);

			// Unlike most later methods, this callback also receives a null Store if the client
			// returns one.
			if(cb!=null){ cb.call(tmp);	}

		} catch (Exception e) {
			// The try covers both the request and cb.call, so an exception thrown inside the
			// caller's callback also ends here and shows the network error dialog.
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			// finally runs only after cb.call returns, so the spinner stays visible while the
			// callback does its work on this background thread.
			defaultApp.progressSpinner(act, false);
		}
	}


	/*
	 * 법인의 모든 매장 정보를 가져온다.
	 */
	@Background
	public void reqCompanyStoreList(final Context act, ICallback<List<StoreUnit>> cb){
		if(checkNetwork(act)==false){return;}
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			List<StoreUnit> tmp = defaultApp.restClient.reqCompanyStoreList();

			// A null list skips the callback entirely. An empty list is still delivered, and the
			// log then shows result.size = 0.
			if(cb!=null && tmp != null){
				cb.call(tmp);
				Log.d(TAG, "#API# result.size = "+tmp.size());
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPOSList(final Context act, ICallback<List<POSInfo>> cb){
		if(checkNetwork(act)==false){return;}
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Same flow as reqCompanyStoreList: a null list gets no callback, and an empty list is
			// delivered and logged.
			List<POSInfo> tmp = defaultApp.restClient.reqPOSList();

			if(cb!=null && tmp != null){
				cb.call(tmp);
				Log.d(TAG, "#API# result.size = "+tmp.size());
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPostAuthLicense(final Context act, ProductKeyMasterRequest req, ICallback<ProductKeyMasterResponse> cb){
		if(checkNetwork(act)==false){return;}
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// The request object is passed to the client unchanged. Any validation of it is left
			// to the caller or the server.
			ProductKeyMasterResponse tmp =  defaultApp.restClient.reqPostAuthLicense(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
				// The log uses the response's toString, so what appears depends on how that
				// response type overrides it.
				Log.d(TAG, "#API# result = "+tmp.toString() );
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGetPOSByMacAddress(final Context act, ICallback<POSInfo> cb){
		if(checkNetwork(act)==false){return;}
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// No request argument is sent. The client builds the call itself, and a null POSInfo
			// is passed on to the callback unchanged.
			POSInfo tmp =  defaultApp.restClient.reqGetPOSByMacAddress();
			if(cb!=null){
				cb.call(tmp);
			}
		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqPostUpdatePOSMacAddress(final Context act, ICallback<ProductKeyMasterResponse> cb){
		if(checkNetwork(act)==false){return;}
		// This is the only method here that selects the naming-strategy converter. All the other
		// methods reset to the default converter before their own request, so the choice does not
		// carry over to them.
		defaultApp.setMsgConverterNamingStg();

		try {
			defaultApp.progressSpinner(act, true);
			ProductKeyMasterResponse tmp =  defaultApp.restClient.reqPostUpdatePOSMacAddress();
			if(cb!=null){
				cb.call(tmp);
			}
		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqCustomerList(final Context act, CustomerSearchRequest req, ICallback<CustomerSearchResponse> cb){
		if(checkNetwork(act)==false){return;}
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// The method is named reqCustomerList but calls the client's reqCustomerSearch. The
			// caller receives the whole search response, not a bare list.
			CustomerSearchResponse tmp = defaultApp.restClient.reqCustomerSearch(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqSaveCustomerInfo(final Context act, CustomerSaveRequest req, ICallback<CustomerInfoResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			CustomerInfoResponse tmp = defaultApp.restClient.reqSaveCustomerInfo(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCustomerInfo(final Context act, CustomerInfoRequest req, ICallback<CustomerInfoResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			CustomerInfoResponse tmp = defaultApp.restClient.reqCustomerInfo(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCustomerInfoNoPrgoress(final Context act, CustomerInfoRequest req, ICallback<CustomerInfoResponse> cb){
		// The offline check still shows its dialog, so this variant is quiet only once a
		// connection exists.
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			CustomerInfoResponse tmp = defaultApp.restClient.reqCustomerInfo(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Background
	public void reqCustomerInfoMore(final Context act, CustomerInfoRequest req, ICallback<CustomerInfoMoreResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			CustomerInfoMoreResponse tmp = defaultApp.restClient.reqCustomerInfoMore(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqUploadCustomerPicture(final Context act, CustomerPictureInfo req,ICallback<DefaultResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			DefaultResponse tmp =  defaultApp.restClient.reqUploadCustomerPicture(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGetCustomerPictureFilePath(Context act, String customerCode,ICallback<String> cb) {
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			String tmp =  defaultApp.restClient.reqGetCustomerPictureFilePath(customerCode);

			if (cb!=null) {
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGiftCardSearch(final Context act,GiftCardSearchRequest req, ICallback<GiftCardSearchResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			GiftCardSearchResponse tmp =  defaultApp.restClient.reqGiftCardSearch(req);

			// Unlike the sale, refund and add methods, a null search response still reaches the
			// callback.
			if(cb!=null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGiftCardIssue(final Context act,GiftCardRequest req, ICallback<GiftCardIssueResponse> cb){
		// Unlike the other methods, this one calls the callback with null when offline. The caller
		// always hears back, even without a connection.
		if(checkNetwork(act)==false){
			if(cb!=null){
				try {
					// Failures inside the callback are only printed here, so no error dialog is
					// shown for them.
					cb.call(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		defaultApp.setMsgConverterDefault();

		// The response is declared outside the try so it is still in scope after finally. It stays
		// null when the request throws.
		GiftCardIssueResponse tmp = null;

		try {
			defaultApp.progressSpinner(act, true);
			tmp =  defaultApp.restClient.reqGiftCardIssue(req);

		} catch (Exception e) {
			// After the error dialog is queued, execution falls through to the callback below with
			// a null response.
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

		// The callback runs after finally, so the spinner is already hidden when it runs. An
		// exception it throws is only printed and does not show the network error dialog.
		if(cb!=null){
			try {
				cb.call(tmp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Background
	public void reqGiftCardSale(final Context act, GiftCardSaleRequest req, ICallback<GiftCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			GiftCardIssueResponse tmp =  defaultApp.restClient.reqGiftCardSale(req);


			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGiftCardRefund(Context act, GiftCardSaleRequest req, ICallback<GiftCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {

			defaultApp.progressSpinner(act, true);
			// Uses the same request type as reqGiftCardSale; only the client method differs.
			GiftCardIssueResponse tmp =  defaultApp.restClient.reqGiftCardRefund(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqGiftCardAdd(Context act, GiftCardSaleRequest req, ICallback<GiftCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Uses the same request type and the same null rule as sale and refund: a null
			// response gives no callback.
			GiftCardIssueResponse tmp =  defaultApp.restClient.reqGiftCardAdd(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqGiftCardDisposal(final Context act, GiftCardDisposalRequest req, ICallback<GiftCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Disposal has its own request type but returns the same GiftCardIssueResponse as
			// issue, sale, refund and add.
			GiftCardIssueResponse tmp =  defaultApp.restClient.reqGiftCardDisposal(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageSearch(Context act, PackageSearchRequest req, ICallback<PackageSearchResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {

			defaultApp.progressSpinner(act, true);
			PackageSearchResponse tmp =  defaultApp.restClient.reqPackageSearch(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageIssue(Context act, PackageRequest req, ICallback<PackageIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Issue and charge both take a PackageRequest, while add, sale and refund take a
			// PackageSaleRequest.
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageIssue(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageCharge(final Context act, PackageRequest req, ICallback<PackageIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageCharge(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageAdd(Context act, PackageSaleRequest req, ICallback<PackageIssueResponse> cb) {
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// A null response skips the callback, the same as the other package methods except
			// disposal.
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageAdd(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageSale(Context act, PackageSaleRequest req, ICallback<PackageIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageSale(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageRefund(Context act, PackageSaleRequest req, ICallback<PackageIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageRefund(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPackageDisposal(Context act, PackageDisposalRequest req, ICallback<PackageIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Disposal is the only package method that always reaches the callback when the
			// request does not throw.
			PackageIssueResponse tmp =  defaultApp.restClient.reqPackageDisposal(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

			// Together with the check above, a non-null callback gets the response or null.
			// Example: the server returns nothing, the first branch is skipped, and this branch
			// calls cb.call(null).
			if(cb!=null && tmp == null){
				cb.call(null);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCouponSearch(Context act, CouponSearchRequest req, ICallback<CouponSearchResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			CouponSearchResponse tmp =  defaultApp.restClient.reqCouponSearch(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCouponSale(Context act, CouponSaleRequest req, ICallback<CouponResponse> cb) {
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Sale and add both take a CouponSaleRequest and return a CouponResponse. The list
			// variant below takes a CouponSaleListRequest instead.
			CouponResponse tmp =  defaultApp.restClient.reqCouponSale(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCouponAdd(Context act, CouponSaleRequest req, ICallback<CouponResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			CouponResponse tmp =  defaultApp.restClient.reqCouponAdd(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCouponListAdd(Context act, CouponSaleListRequest req, ICallback<CouponListResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Sends several coupons in one request and returns them as a single
			// CouponListResponse.
			CouponListResponse tmp =  defaultApp.restClient.reqCouponListAdd(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqCommonCouponSearch(Context act, CommonCouponSearchRequest req, ICallback<CommonCouponSearchResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Uses separate request and response types from reqCouponSearch.
			CommonCouponSearchResponse tmp =  defaultApp.restClient.reqCommonCouponSearch(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPointCardAdd(Context act, PointCardSaleRequest req, ICallback<PointCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Among the point card methods, only add passes a null response through to the
			// callback. Redeem, search, sale and refund skip it.
			PointCardIssueResponse tmp =  defaultApp.restClient.reqPointCardAdd(req);

			if(cb!=null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPointCardRedeem(Context act, PointCardSaleRequest req, ICallback<PointCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Redeem, sale, refund and add all take the same PointCardSaleRequest; only the client
			// method called differs.
			PointCardIssueResponse tmp =  defaultApp.restClient.reqPointCardRedeem(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqPointCardSearch(Context act, PointCardSearchRequest req, ICallback<PointCardSearchResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			PointCardSearchResponse tmp =  defaultApp.restClient.reqPointCardSearch(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}

	}

	@Background
	public void reqPointCardSale(Context act, PointCardSaleRequest req, ICallback<PointCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// Returns the same PointCardIssueResponse type as the other point card write methods.
			PointCardIssueResponse tmp =  defaultApp.restClient.reqPointCardSale(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}

	@Background
	public void reqPointCardRefund(Context act, PointCardSaleRequest req, ICallback<PointCardIssueResponse> cb){
		if(checkNetwork(act)==false){ return; }
		defaultApp.setMsgConverterDefault();

		try {
			defaultApp.progressSpinner(act, true);
			// A null refund response leaves the callback uncalled, so the caller cannot tell it
			// apart from the offline case.
			PointCardIssueResponse tmp =  defaultApp.restClient.reqPointCardRefund(req);

			if(cb!=null && tmp != null){
				cb.call(tmp);
			}

		} catch (Exception e) {
			showPopUpNetErrorMsg(act);
			e.printStackTrace();

		} finally {
			defaultApp.progressSpinner(act, false);
		}
	}


	//#### 네트워크 에러 , UI 쓰레드 실행.
	@UiThread
	public void showPopUpNetErrorMsg(Context act) {
		// @UiThread makes AndroidAnnotations post this to the main thread, since the background
		// methods cannot build a dialog themselves. The title, message and button are fixed
		// English text, not taken from the lang table.
		new android.app.AlertDialog.Builder(act)
		.setTitle("Error")
		.setMessage("Network or Server Connection Error !! ")
		.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();

	}

	/*
	 * 네트워크 체크..
	 */
	public boolean checkNetwork(Context act){
		boolean isOnline;
		// Online means the request may go ahead. When Wi-Fi is not available, the method only logs
		// the mobile connection and still returns true.
		if(NetworkCheck.isOnline(act)==true){
			isOnline = true;
			if(NetworkCheck.wifiAvail(act)==false){Log.d(TAG, "3G연결");}
		}else{
			isOnline = false;
			// The dialog is posted to the UI thread and this method returns false at once without
			// waiting for the user. The calling background method then ends.
			showNetwrokErrorDialog(act);
			Log.d(TAG, "checkNetwork Fail , can not connected internet... ");
		}
		return isOnline;
	}

	/*
	 * 네트워크 접속 에러 메시지만 띄운다.
	 */
	@UiThread
	public void showNetwrokErrorDialog(Context act){

		AlertDialog.Builder alert = new AlertDialog.Builder(act);
		// The title and button label come from defaultApp.lang by numeric key, while the message
		// text below is fixed.
		alert.setTitle(defaultApp.lang.get(5020))
		.setMessage("Can not connect Internet !! \n Please Check The Connection")
		.setNeutralButton( defaultApp.lang.get(5110) , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();

	}

}
