/*
 * Keeps the POS's local tables in step with the server in two stages, each run on a background
 * thread. urgentDataPatch first requests SQL statements for this store and POS, passing the last
 * sync date. It runs them locally, reports each outcome back to the server, and then hands off to
 * downSyncDataInTx. That method fetches each table's data with the same last sync date inside one
 * database transaction, then stores the new sync time. A progress dialog and error popups run on
 * the UI thread and use the activity given to init; from either popup the user can skip ahead or
 * close the app.
 */
package com.obvitro.upsalon.sync;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.models.api.DownloadRequestData;
import com.obvitro.upsalon.models.api.DownloadRequestDataAppointmentSalon;
import com.obvitro.upsalon.models.api.PosExecQuery;
import com.obvitro.upsalon.models.api.PosExecQueryRequest;
import com.obvitro.upsalon.models.api.PosExecQueryResponse;
import com.obvitro.upsalon.models.api.upsync.PosExecQueryResult;
import com.obvitro.upsalon.models.api.upsync.PosExecQueryResultRequest;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.springframework.web.client.RestClientException;

/**
 * One shared instance serves the whole app, so the dialog reference and the activity are shared by
 * every caller. init must run before any dialog method, because they all use mActivity as their
 * context.
 */
@EBean(scope = EBean.Scope.Singleton)
public class DownSyncManager {

    private final String TAG = DownSyncManager.class.getSimpleName();

    @App
    DefaultApp defaultApp;
    @Pref
    MyPrefs_ myPrefs;
    @Bean
    CommonUtil commonUtil;

    /**
     * Non-null from the moment progressDownload builds a dialog until progressHide clears it. Its
     * null state decides whether progressDownload builds a new dialog or updates the current one.
     */
    private ProgressDialog progressDialog;
    Activity mActivity;

    /**
     * Must be called with a live activity before a sync starts. A later call only changes the
     * context for dialogs built afterwards; a dialog already held keeps the activity it was built
     * with.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * show download progress for meta data
     *
     * @param doingCount number of tables started so far
     * @param tblName name of the table being downloaded
     */
    private static final    int  DOWN_SYNC_API_COUNT  = 50;
    /**
     * Runs on the UI thread through AndroidAnnotations, so calls from the background sync are
     * posted there and do not touch views directly. When no dialog is held, a call only builds and
     * shows it at 0 of DOWN_SYNC_API_COUNT, ignoring doingCount and skipping the log. Later calls
     * move the bar to doingCount. For example, the sync's first step, Account with count 1, shows
     * the dialog at 0, and BasH with count 2 then sets it to 2.
     */
    @UiThread
    public void progressDownload(int doingCount, String tblName) {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setTitle("Data Sync");
            progressDialog.setMessage("Please wait while downloading... ");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.show();
            // The maximum of 50 equals the number of steps the sync reports when the one-time
            // AppointmentSalon step runs; without that step the bar stops at 49.
            progressDialog.setMax(DOWN_SYNC_API_COUNT);
        } else {
            progressDialog.setMessage("Please wait while downloading... ");
            progressDialog.setProgress(doingCount);
            Log.d(TAG, tblName + " down is done...");
        }
    }

    /**
     * hide progress dialog
     */
    @UiThread
    public void progressHide() {
        // The reference is cleared only when the dialog is still showing. A dialog dismissed some
        // other way stays referenced, and the next progressDownload updates it instead of building
        // a new one.
        if(progressDialog != null) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * urgent patch for meta datas.
     * @param callback
     */
    @Background
    public void urgentDataPatch(ICallback<String> callback) {
        // Any failure in this stage, from the network or from a local statement, ends in the patch
        // popup, where OK skips to the table download and Cancel closes the app. From here the
        // download starts only when the patch stage finishes cleanly or has nothing to do.
        try {
            Log.i(TAG, "-----------------------------");
            Log.i(TAG, "request data patch querys");
            Log.i(TAG, "-----------------------------");
            PosExecQueryRequest req = new PosExecQueryRequest();
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setQueryType(PosExecQueryRequest.SQLLITE);
            req.setLastDate(commonUtil.getLastSyncDate());

            PosExecQueryResponse patchQryRes = defaultApp.restClient.reqPostGetPosExecQuery(req);
            List<PosExecQuery> queryList = patchQryRes.getQuerys();
            // A missing list is treated as empty, which leads straight to the table download.
            if(queryList == null) queryList = new ArrayList<>();

            if(queryList.size() > 0) {
                PosExecQueryResultRequest resultReq = new PosExecQueryResultRequest();
                resultReq.setStoreCode(DefaultActivity.storeCode);
                resultReq.setPosID(DefaultActivity.POS_CODE);

                boolean isSuccessed = true;
                List<PosExecQueryResult> resultList = new ArrayList<>();
                // Statements run in the order received. On the first failure, the failed result is
                // still recorded with the exception message, and then the loop stops, so later
                // statements are neither run nor reported. With five statements where the third
                // fails, the upload holds two successes and one failure.
                for (PosExecQuery execQry : queryList) {
                    PosExecQueryResult result = new PosExecQueryResult();
                    result.setIDX(execQry.getIDX());
                    try {
                        defaultApp.basBL.executeRawQuery(execQry.getQuery());
                        result.setSuccessType(PosExecQueryResult.Success);
                    } catch (Exception e) {
                        result.setSuccessType(PosExecQueryResult.Fail);
                        result.setNote(e.getMessage());
                        isSuccessed = false;
                        resultList.add(result);
                        break;
                    }
                    resultList.add(result);
                }
                resultReq.setResults(resultList);
                // Results go back to the server even when a statement failed. An upload failure is
                // checked first but leads to the same popup as a failed statement, so in both
                // cases the download does not start from here.
                boolean patchUploadResult = defaultApp.restClient.reqPostUploadPosExecQuery(resultReq);
                if(!patchUploadResult) {
                    progressHide();
                    showPopupUrgentPatchMsg(callback);
                    Log.e(TAG, "patch result send failed : server error");
                    return;
                }

                if(!isSuccessed) {
                    progressHide();
                    showPopupUrgentPatchMsg(callback);
                    Log.e(TAG, "patch failed");
                    return;
                }
            } else {
                Log.i(TAG, "-----------------------------");
                Log.i(TAG, "[No urgent patch]");
                Log.i(TAG, "-----------------------------");
            }
        } catch (RestClientException rce) {
            progressHide();
            showPopupUrgentPatchMsg(callback);
            Log.e(TAG, rce.getMessage());
            return;
        } catch (Exception e) {
            progressHide();
            showPopupUrgentPatchMsg(callback);
            Log.e(TAG, e.getMessage());
            return;
        }

        // Reached only when every patch statement succeeded and the server accepted the results,
        // or when there was nothing to patch.
        downSyncDataInTx(callback);
    }

    /**
     * Runs on a background thread and starts either after the patch stage or from the patch
     * popup's OK button. Every request shares one DownloadRequestData built from the last sync
     * date, so all tables are fetched against the same cut-off.
     */
    @Background
    public void downSyncDataInTx(final ICallback<String> callback) {
        Log.i(TAG, "downSyncDataInTx Start !!!!!!! ");
        try {
            defaultApp.setMsgConverterNamingStg();

            // All fetches and inserts run inside one callInTx transaction. An exception at any
            // step, from a REST call or an insert, leaves the callable, skips updateSyncDate and
            // the success callback, and ends in the sync-fail popup.
            defaultApp.basBL.daoSession.callInTx(new Callable<String>() {
                // Step counter held by the anonymous callable. Each step raises it before its
                // download, so the bar shows how many steps have started.
                int i = 0;
                @Override
                public String call() throws Exception {
                    /**
                     * account download
                     **/
                    DownloadRequestData lastData = new DownloadRequestData();
                    lastData.setLastUpdate(commonUtil.getLastSyncDate());
                    Log.i(TAG, "downSyncDataInTx : LastSyncDate = " + lastData.getLastUpdate().toString());

                    // Each step reports progress first, then fetches one table's data with
                    // lastData and passes it to the matching insert method. The steps run strictly
                    // one after another in this order.
                    progressDownload(++i, "Account");
                    defaultApp.basBL.insertAccountList(defaultApp.restClient.getAccountData(lastData));

                    progressDownload(++i, "BasH");
                    defaultApp.basBL.insertBasHList(defaultApp.restClient.getBasHData(lastData));

                    progressDownload(++i, "BasD");
                    defaultApp.basBL.insertBasDList(defaultApp.restClient.getBasDData(lastData));

                    progressDownload(++i, "Lang");
                    defaultApp.basBL.insertLangList(defaultApp.restClient.getLangData(lastData));

                    progressDownload(++i, "SecurityGrp");
                    defaultApp.securityBL.insertSecurityGrpList(defaultApp.restClient.getSecurityGrpData(lastData));

                    progressDownload(++i, "Security");
                    defaultApp.securityBL.insertSecurityList(defaultApp.restClient.getSecurityData(lastData));

                    progressDownload(++i, "SecurityDetail");
                    defaultApp.securityBL.insertSecurityDetailList(defaultApp.restClient.getSecurityDetailData(lastData));

                    progressDownload(++i, "EmpGrp");
                    defaultApp.employeeBL.insertEmpGrpList(defaultApp.restClient.getEmpGrpData(lastData));

                    progressDownload(++i, "Emp");
                    defaultApp.employeeBL.insertEmpList(defaultApp.restClient.getEmpData(lastData));

                    progressDownload(++i, "EmpPolicy");
                    defaultApp.employeeBL.insertEmpPolicyList(defaultApp.restClient.getEmpPolicyData(lastData));

                    progressDownload(++i, "EmpSchedule");
                    defaultApp.employeeBL.insertEmpScheduleList(defaultApp.restClient.getEmpScheduleData(lastData));

                    progressDownload(++i, "EmpScheduleBreak");
                    defaultApp.employeeBL.insertEmpScheduleBreakList(defaultApp.restClient.getEmpScheduleBreakData(lastData));

                    progressDownload(++i, "TabGrp");
                    defaultApp.tableBL.insertTabGrpList(defaultApp.restClient.getTabGrpData(lastData));

                    progressDownload(++i, "Tab");
                    defaultApp.tableBL.insertTabList(defaultApp.restClient.getTabData(lastData));

                    progressDownload(++i, "TabInfo");
                    defaultApp.tableBL.insertTabInfoList(defaultApp.restClient.getTabInfoData(lastData));

                    progressDownload(++i, "Pos");
                    defaultApp.basBL.insertPosList(defaultApp.restClient.getPosData(lastData));

                    progressDownload(++i, "PosUnit");
                    defaultApp.basBL.insertPosunitList(defaultApp.restClient.getPosUnitData(lastData));

                    progressDownload(++i, "KitchenmemoGrp");
                    defaultApp.basBL.insertKitchenmemoGrpList(defaultApp.restClient.getKitchenmemoGrpData(lastData));

                    progressDownload(++i, "Kitchenmemo");
                    defaultApp.basBL.insertKitchenmemoList(defaultApp.restClient.getKitchenmemoData(lastData));

                    progressDownload(++i, "ItemGrp");
                    defaultApp.itemBL.insertItemGrpList(defaultApp.restClient.getItemGrpData(lastData));

                    progressDownload(++i, "Item");
                    defaultApp.itemBL.insertItemList(defaultApp.restClient.getItemData(lastData));

                    progressDownload(++i, "ItemRank");
                    defaultApp.itemBL.insertItemRankList(defaultApp.restClient.getItemRankData(lastData));

                    progressDownload(++i, "ItemPrinter");
                    defaultApp.itemBL.insertItemPrinterList(defaultApp.restClient.getItemPrinterData(lastData));

                    progressDownload(++i, "ItemEvent");
                    defaultApp.itemBL.insertItemEventList(defaultApp.restClient.getItemEventData(lastData));

                    progressDownload(++i, "ItemCup");
                    defaultApp.itemBL.insertItemCupList(defaultApp.restClient.getItemCupData(lastData));

                    progressDownload(++i, "ItemPolicy");
                    defaultApp.itemBL.insertItemPolicyList(defaultApp.restClient.getItemPolicyData(lastData));

                    progressDownload(++i, "Setitem");
                    defaultApp.itemBL.insertSetitemList(defaultApp.restClient.getSetitemData(lastData));

                    progressDownload(++i, "SetitemMember");
                    defaultApp.itemBL.insertSetitemMemberList(defaultApp.restClient.getSetitemMemberData(lastData));

                    progressDownload(++i, "SetitemAddprice");
                    defaultApp.itemBL.insertSetitemAddpriceList(defaultApp.restClient.getSetitemAddpriceData(lastData));

                    progressDownload(++i, "ModifierGrp");
                    defaultApp.itemBL.insertModifierGrpList(defaultApp.restClient.getModifierGrpData(lastData));

                    progressDownload(++i, "ModifieritmEntity");
                    defaultApp.itemBL.insertModifieritmEntityList(defaultApp.restClient.getModifieritmEntityData(lastData));

                    progressDownload(++i, "ModifierEntityAddprice");
                    defaultApp.itemBL.insertModifierEntityAddpriceList(defaultApp.restClient.getModifierEntityAddpriceData(lastData));

                    progressDownload(++i, "ModifierMember");
                    defaultApp.itemBL.insertModifierMemberList(defaultApp.restClient.getModifierMemberData(lastData));

                    progressDownload(++i, "Modifieritm");
                    defaultApp.itemBL.insertModifieritmList(defaultApp.restClient.getModifieritmData(lastData));

                    progressDownload(++i, "ModifieritmGrp");
                    defaultApp.itemBL.insertModifieritmGrpList(defaultApp.restClient.getModifieritmGrpData(lastData));

                    progressDownload(++i, "ModifierEntity");
                    defaultApp.itemBL.insertModifierEntityList(defaultApp.restClient.getModifierEntityData(lastData));

                    progressDownload(++i, "ModifieritmAddprice");
                    defaultApp.itemBL.insertModifieritmAddpriceList(defaultApp.restClient.getModifieritmAddpriceData(lastData));

                    progressDownload(++i, "Modifiertpl");
                    defaultApp.itemBL.insertModifiertplList(defaultApp.restClient.getModifiertplData(lastData));

                    progressDownload(++i, "ModifiertplGrp");
                    defaultApp.itemBL.insertModifiertplGrpList(defaultApp.restClient.getModifiertplGrpData(lastData));

                    progressDownload(++i, "ModifiertplEntity");
                    defaultApp.itemBL.insertModifiertplEntityList(defaultApp.restClient.getModifiertplEntityData(lastData));

                    progressDownload(++i, "ModifiertplAddprice");
                    defaultApp.itemBL.insertModifiertplAddpriceList(defaultApp.restClient.getModifiertplAddpriceData(lastData));

                    progressDownload(++i, "FormGrp");
                    defaultApp.basBL.insertFormGrpList(defaultApp.restClient.getFormGrpData(lastData));

                    progressDownload(++i, "FormFunc");
                    defaultApp.basBL.insertFormFuncList(defaultApp.restClient.getFormFuncData(lastData));

                    progressDownload(++i, "BtnLoc");
                    defaultApp.basBL.insertBtnLocList(defaultApp.restClient.getBtnLocData(lastData));

                    progressDownload(++i, "MenuGrp");
                    defaultApp.basBL.insertMenuGrpList(defaultApp.restClient.getMenuGrpData(lastData));

                    progressDownload(++i, "MenuGrpUse");
                    defaultApp.basBL.insertMenuGrpUseList(defaultApp.restClient.getMenuGrpUseData(lastData));

                    progressDownload(++i, "MenuItem");
                    defaultApp.basBL.insertMenuItemList(defaultApp.restClient.getMenuItemData(lastData));

                    progressDownload(++i, "Notice");
                    defaultApp.basBL.insertNoticeList(defaultApp.restClient.getNoticeData(lastData));

                    /**
                     * download image file list
                     */
                    progressDownload(++i, "MenuImage");
                    // The image file list is only stored in a static field on DefaultActivity;
                    // nothing in this method downloads the files themselves.
                    DefaultActivity.downloadFileInfoList = defaultApp.restClient.getDownLoadFileInfo(lastData);

                    /**
                     * download AppointmentSalon API.
                     * This API Only download once after app installed.
                     */
                    if(myPrefs.lastSyncDate().get() == -1) {
                        DownloadRequestDataAppointmentSalon lastAppointData = new DownloadRequestDataAppointmentSalon();
                        lastAppointData.setLastUpdate(commonUtil.getLastSyncDate());
                        lastAppointData.setRequestType(DownloadRequestDataAppointmentSalon.ALL);
                        progressDownload(++i, "AppointmentSalon");
                        defaultApp.appointmentBL.insertAppointmentSalon(defaultApp.restClient.getAppointmentSalon(lastAppointData));
                    }
                    return null;
                }
            });
            // The sync time is saved only after the transaction returns, and before the dialog is
            // hidden and the caller is told. A failure anywhere above therefore keeps the old
            // date, and the next sync fetches from it again.
            updateSyncDate();
            progressHide();

            // With a null callback the sync still completes, but nobody is notified.
            if(callback != null) {
                Log.i(TAG, "downSyncDataInTx Finished !!!!! ");
                callback.call("Finished");
            }
        } catch (RestClientException rce) {
            progressHide();
            showPopupSyncFailMsg(callback);
            Log.e(TAG, rce.getMessage());
        } catch (Exception e1) {
            progressHide();
            showPopupSyncFailMsg(callback);
            e1.printStackTrace();
        }
    }

    /**
     * update last sync date datas.
     */
    private void updateSyncDate() {
        // Stores the device's current time in milliseconds as the cut-off for the next sync, and
        // sets dataSync to true.
        long nowDate = new Date().getTime();
        myPrefs.lastSyncDate().put(nowDate);
        myPrefs.dataSync().put(true);
        Log.i(TAG, "updateSyncDate " + (new Date(nowDate)).toString());
    }

    /**
     * OK lets the user go on without the downloaded data by passing "Temp" to the callback instead
     * of "Finished". Cancel finishes the activity and exits the process, so the callback is not
     * called.
     */
    @UiThread
    public void showPopupSyncFailMsg(final ICallback<String> callback) {
        new AlertDialog.Builder(mActivity)
                .setTitle("Error")
                .setMessage("Data Sync Failed !!\n\nDo you want to skip Data Sync ?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            callback.call("Temp");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();  //finish app
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        ActivityManager am = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mActivity.getPackageName());
                    }
                })
                .show();
    }

    /**
     * OK skips the failed patch and starts the table download with the same callback; because
     * downSyncDataInTx runs in the background, the click returns at once. Cancel closes the app
     * the same way as in showPopupSyncFailMsg.
     */
    @UiThread
    public void showPopupUrgentPatchMsg(final ICallback<String> callback) {
        new AlertDialog.Builder(mActivity)
                .setTitle("Error")
                .setMessage("Urgent data patch Failed !!\n\nDo you want to skip Data Patch ?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            downSyncDataInTx(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mActivity.finish();  //finish app
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        ActivityManager am = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                        am.killBackgroundProcesses(mActivity.getPackageName());
                    }
                })
                .show();
    }
}
