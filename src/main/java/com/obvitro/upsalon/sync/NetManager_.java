/*
 * Keeps one NetManager per process and turns each request method into a call that returns at once.
 * Each override captures its arguments, schedules the superclass method on a BackgroundExecutor
 * worker and returns, so results reach the caller only through the ICallback it passed. The two
 * error-popup methods instead are queued on the main looper. defaultApp and commonUtil are set
 * once, when the first getInstance_ call builds the instance. This class holds no other state and
 * adds no ordering between requests of its own.
 */
package com.obvitro.upsalon.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.DefaultApp_;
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
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide singleton on the application context. Each request method runs on a
 * BackgroundExecutor thread; the two dialogs are posted to the UI thread.
 */
public final class NetManager_
    extends NetManager
{

    /**
     * Application context captured from the first getInstance_ call; it is separate from the act
     * passed to each request.
     */
    private Context context_;
    /**
     * Set once and returned to every later caller, whatever context they pass.
     */
    private static NetManager_ instance_;
    /**
     * Main-looper handler used only by the two popup methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private NetManager_(Context context) {
        context_ = context;
    }

    /**
     * The first call builds and initialises the instance; later calls skip the block, so a
     * different context argument has no effect.
     */
    public static NetManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the current notifier while building stops anything created in init_ from
            // registering view listeners on a notifier a caller has active; the old one is put
            // back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // getApplicationContext keeps the singleton from holding an activity that may be
            // destroyed.
            instance_ = new NetManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Filled before any request can be scheduled, since getInstance_ returns only after init_.
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(context_);
    }

    /**
     * Returns before the licence lookup starts; the Store result comes through cb, and act is used
     * later from the worker thread.
     */
    @Override
    public void reqStoreFromLicence(final Context act, final String licenceNumber, final ICallback<Store> cb) {
        // A delay of 0 schedules the task without postponement.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // NetManager_.super selects the superclass body; calling reqStoreFromLicence
                    // on this would schedule another task instead of doing the work.
                    NetManager_.super.reqStoreFromLicence(act, licenceNumber, cb);
                } catch (Throwable e) {
                    // A Throwable from the superclass is handed to the process default
                    // uncaught-exception handler rather than dropped on the worker; this wrapper
                    // does not call cb in that case.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Schedules the store-list request; the List<StoreUnit> reaches the caller only via cb, never
     * as a return value.
     */
    @Override
    public void reqCompanyStoreList(final Context act, final ICallback<List<StoreUnit>> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCompanyStoreList(act, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same pattern for the POS list: schedule, return at once, deliver through cb.
     */
    @Override
    public void reqPOSList(final Context act, final ICallback<List<POSInfo>> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPOSList(act, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * req is captured by reference, not copied, so changing it after this call can change what the
     * superclass reads when the task runs.
     */
    @Override
    public void reqPostAuthLicense(final Context act, final ProductKeyMasterRequest req, final ICallback<ProductKeyMasterResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPostAuthLicense(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Only act and cb are captured; the call returns before the POSInfo lookup runs.
     */
    @Override
    public void reqGetPOSByMacAddress(final Context act, final ICallback<POSInfo> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGetPOSByMacAddress(act, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Shares the ProductKeyMasterResponse callback type with reqPostAuthLicense but runs as a
     * separate, independent task.
     */
    @Override
    public void reqPostUpdatePOSMacAddress(final Context act, final ICallback<ProductKeyMasterResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPostUpdatePOSMacAddress(act, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Two quick searches become two tasks, and this wrapper does not order their callbacks.
     */
    @Override
    public void reqCustomerList(final Context act, final CustomerSearchRequest req, final ICallback<CustomerSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCustomerList(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The save is scheduled, not done, when this returns; callers that need the saved data must
     * wait for cb.
     */
    @Override
    public void reqSaveCustomerInfo(final Context act, final CustomerSaveRequest req, final ICallback<CustomerInfoResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqSaveCustomerInfo(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Schedules the customer lookup on a worker; failures follow the same path as in
     * reqStoreFromLicence.
     */
    @Override
    public void reqCustomerInfo(final Context act, final CustomerInfoRequest req, final ICallback<CustomerInfoResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCustomerInfo(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Wrapped exactly like reqCustomerInfo; any difference between the two lies in the superclass
     * method each task calls.
     */
    @Override
    public void reqCustomerInfoNoPrgoress(final Context act, final CustomerInfoRequest req, final ICallback<CustomerInfoResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCustomerInfoNoPrgoress(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same request type as reqCustomerInfo, but cb receives a CustomerInfoMoreResponse.
     */
    @Override
    public void reqCustomerInfoMore(final Context act, final CustomerInfoRequest req, final ICallback<CustomerInfoMoreResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCustomerInfoMore(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The CustomerPictureInfo is read on the worker later, so it must stay unchanged until the
     * task has run.
     */
    @Override
    public void reqUploadCustomerPicture(final Context act, final CustomerPictureInfo req, final ICallback<DefaultResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqUploadCustomerPicture(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * customerCode is an immutable String captured at call time, so later reassignment by the
     * caller cannot reach the task.
     */
    @Override
    public void reqGetCustomerPictureFilePath(final Context act, final String customerCode, final ICallback<String> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGetCustomerPictureFilePath(act, customerCode, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Gift card search runs on a worker; its result arrives through cb.
     */
    @Override
    public void reqGiftCardSearch(final Context act, final GiftCardSearchRequest req, final ICallback<GiftCardSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardSearch(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Issue takes GiftCardRequest, while sale, refund and add below take GiftCardSaleRequest; all
     * four answer with GiftCardIssueResponse.
     */
    @Override
    public void reqGiftCardIssue(final Context act, final GiftCardRequest req, final ICallback<GiftCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardIssue(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Each sale call is its own task; this class adds no locking or ordering between it and refund
     * or add calls.
     */
    @Override
    public void reqGiftCardSale(final Context act, final GiftCardSaleRequest req, final ICallback<GiftCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardSale(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same shape as reqGiftCardSale; only the superclass method differs.
     */
    @Override
    public void reqGiftCardRefund(final Context act, final GiftCardSaleRequest req, final ICallback<GiftCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardRefund(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Scheduled like the other GiftCardSaleRequest methods.
     */
    @Override
    public void reqGiftCardAdd(final Context act, final GiftCardSaleRequest req, final ICallback<GiftCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardAdd(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Disposal takes its own GiftCardDisposalRequest; the response type matches the other gift
     * card calls.
     */
    @Override
    public void reqGiftCardDisposal(final Context act, final GiftCardDisposalRequest req, final ICallback<GiftCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqGiftCardDisposal(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Package search mirrors reqGiftCardSearch: schedule, return, result through cb.
     */
    @Override
    public void reqPackageSearch(final Context act, final PackageSearchRequest req, final ICallback<PackageSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageSearch(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Issue and charge both take PackageRequest and answer with PackageIssueResponse.
     */
    @Override
    public void reqPackageIssue(final Context act, final PackageRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageIssue(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same request type as reqPackageIssue; only the superclass method run by the task differs.
     */
    @Override
    public void reqPackageCharge(final Context act, final PackageRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageCharge(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Add, sale and refund share PackageSaleRequest; each call is a separate task.
     */
    @Override
    public void reqPackageAdd(final Context act, final PackageSaleRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageAdd(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The request object is shared with the worker, so reusing one instance for a later sale
     * before this task runs can change this request.
     */
    @Override
    public void reqPackageSale(final Context act, final PackageSaleRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageSale(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Scheduled like reqPackageSale.
     */
    @Override
    public void reqPackageRefund(final Context act, final PackageSaleRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageRefund(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Disposal uses its own PackageDisposalRequest.
     */
    @Override
    public void reqPackageDisposal(final Context act, final PackageDisposalRequest req, final ICallback<PackageIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPackageDisposal(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Coupon search runs on a worker and reports through cb.
     */
    @Override
    public void reqCouponSearch(final Context act, final CouponSearchRequest req, final ICallback<CouponSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCouponSearch(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Sale and add share CouponSaleRequest and CouponResponse.
     */
    @Override
    public void reqCouponSale(final Context act, final CouponSaleRequest req, final ICallback<CouponResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCouponSale(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same wrapper as reqCouponSale, for the add call.
     */
    @Override
    public void reqCouponAdd(final Context act, final CouponSaleRequest req, final ICallback<CouponResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCouponAdd(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Takes a CouponSaleListRequest, and cb receives a CouponListResponse instead of a single
     * CouponResponse.
     */
    @Override
    public void reqCouponListAdd(final Context act, final CouponSaleListRequest req, final ICallback<CouponListResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCouponListAdd(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Common coupon search uses its own request and response pair.
     */
    @Override
    public void reqCommonCouponSearch(final Context act, final CommonCouponSearchRequest req, final ICallback<CommonCouponSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqCommonCouponSearch(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Add, redeem, sale and refund all take PointCardSaleRequest and answer with
     * PointCardIssueResponse.
     */
    @Override
    public void reqPointCardAdd(final Context act, final PointCardSaleRequest req, final ICallback<PointCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPointCardAdd(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Scheduled like reqPointCardAdd.
     */
    @Override
    public void reqPointCardRedeem(final Context act, final PointCardSaleRequest req, final ICallback<PointCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPointCardRedeem(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Point card search uses its own request and response pair and returns before the search runs.
     */
    @Override
    public void reqPointCardSearch(final Context act, final PointCardSearchRequest req, final ICallback<PointCardSearchResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPointCardSearch(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Scheduled like reqPointCardAdd.
     */
    @Override
    public void reqPointCardSale(final Context act, final PointCardSaleRequest req, final ICallback<PointCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPointCardSale(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Scheduled like reqPointCardAdd; failures follow the same path as every request here.
     */
    @Override
    public void reqPointCardRefund(final Context act, final PointCardSaleRequest req, final ICallback<PointCardIssueResponse> cb) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NetManager_.super.reqPointCardRefund(act, req, cb);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posting lets worker threads raise the popup. It runs after the current main-thread message,
     * by which time act may already be finishing.
     */
    @Override
    public void showPopUpNetErrorMsg(final Context act) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NetManager_.super.showPopUpNetErrorMsg(act);
            }

        }
        );
    }

    /**
     * Queued the same way as showPopUpNetErrorMsg; if both are posted, they run in posting order.
     */
    @Override
    public void showNetwrokErrorDialog(final Context act) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NetManager_.super.showNetwrokErrorDialog(act);
            }

        }
        );
    }

}
