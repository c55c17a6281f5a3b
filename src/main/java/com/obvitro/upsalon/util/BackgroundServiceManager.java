/*
 * Runs two repeating background jobs on a java.util.Timer once its service action is invoked. One
 * prints held kitchen orders every 3 seconds. The other uploads sale, time card, cash drawer, cash
 * in/out and appointment data every 10 seconds, and is skipped in demo mode. init runs after
 * injection and replaces the timer, cancelling the one left by an earlier instance through the
 * static activeTimer. onHandleIntent only logs, so the work happens on the timer thread.
 */
package com.obvitro.upsalon.util;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.sync.UpSyncMananger;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EIntentService;
import org.androidannotations.annotations.ServiceAction;

@EIntentService
public class BackgroundServiceManager extends IntentService {

	protected static final String TAG = BackgroundServiceManager.class.getSimpleName();

	@App
	DefaultApp defaultApp;

	@Bean
	CommonUtil commonUtil;

	@Bean
	UpSyncMananger upSyncMgr;

	private DeviceController _deviceCtrl;

	Timer timer;

	/**
	 * Static so it is shared across instances, which leaves only the newest instance's timer
	 * running.
	 */
	private static Timer activeTimer;

	public BackgroundServiceManager() {
		super("BackgroundServiceManager");
	}

	@AfterInject
	public void init() {

		Log.d(TAG, "init() :::");
		_deviceCtrl = DeviceController.getInstance();
		if (activeTimer != null) {
			activeTimer.cancel();
		}
		timer = new Timer();
		activeTimer = timer;
	}

	@ServiceAction
	void getServiceAction() {
		Log.d(TAG, "startServiceAction() :::: ");
		// Each TimerTask can be scheduled only once, so invoking this action twice on one instance
		// throws IllegalStateException.
		timer.schedule(timerTask, 0L, 3 * 1000); // every 3 seconds (hold item print)

		if (!"POS_MODE_DEMO".equals(DefaultActivity.POS_MODE)) {
			timer.schedule(timerTaskSale, 1 * 1000, 10 * 1000); // every 10 seconds
																// (data upload
																// sync)
		}

	}

	TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			printHoldItem();
		}
	};

	TimerTask timerTaskSale = new TimerTask() {
		@Override
		public void run() {
			uploadSyncData();
		}
	};

	public void printHoldItem() {

		try {

			List<OrderCheck> orderCheckList = defaultApp.orderBL.getHoldOrderItemList();

			if (orderCheckList != null && orderCheckList.size() != 0) {

				for (OrderCheck _orderCheck : orderCheckList) {
					_orderCheck.setPrinHoldItem(true);
					Map<String, Object> bindDataMap = commonUtil.createBindData(_orderCheck);
					_deviceCtrl.getXmlPrintService().executePrint("Kitchen", bindDataMap);

					// After each check is sent to the kitchen printer, its current items get a
					// null hold time and are saved.
					List<OrderItem> holdOrderItemList = _orderCheck.getCurrentOrderItemList();
					for (OrderItem orderItem : holdOrderItemList) {
						orderItem.setHoldtime(null);
						orderItem.update();
					}

				}

				Log.d(TAG, "+++ printHoldItem >>> orderCheckList size = " + (orderCheckList != null ? orderCheckList.size() : 0));
			}
		} catch (Exception e) {
			// Catching here keeps the timer running, since a task that throws ends the Timer and
			// every task scheduled on it.
			e.printStackTrace();
		}

	}

	public void uploadSyncData() {
		upSyncMgr.uploadSaleDataInTx(defaultApp.getApplicationContext(), null);
		upSyncMgr.uploadTimeCardDataInTx(defaultApp.getApplicationContext(), null);
		upSyncMgr.uploadCashDrawLogDataInTx(defaultApp.getApplicationContext(), null);
		upSyncMgr.uploadCashInOutDataInTx(defaultApp.getApplicationContext(), null);
		upSyncMgr.uploadAppointmentDataInTx(defaultApp.getApplicationContext(), null);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d(TAG, "onHandleIntent() ====");

	}
}
