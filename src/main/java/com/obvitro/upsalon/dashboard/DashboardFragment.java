/*
 * Builds the salon dashboard screen: it reads a grid size and a button list from the dashboard
 * business layer, places one button view per entry inside a fixed-size frame, and fills in the
 * store and POS names. init runs once after views are bound and starts a shared Timer with two
 * tasks: a clock refresh and a notice rotation. Both tasks hand their work to Handlers so the view
 * changes happen on the Handler's looper thread. The notice list is loaded once in initNotice.
 * Tapping the notice strip opens NoticeDlgFragment for whichever notice is shown at that moment.
 * refresh rebuilds only the buttons and texts, and onDestroy cancels the timer.
 */
package com.obvitro.upsalon.dashboard;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.DashboardBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.Notice;
import com.obvitro.upsalon.dao.Pos;
import com.obvitro.upsalon.util.CultureManager;
import com.obvitro.upsalon.util.LangItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.math.NumberUtils;

@EFragment(R.layout.dashboard_fragment)
public class DashboardFragment extends Fragment {
	private static final String TAG = "DashboardFragment";
	@App
	DefaultApp defaultApp;

	@ViewById
	FrameLayout dashboardLayout;
	/**
	 * Size of one grid cell in pixels, set in init before any button view is built; public static
	 * so it can be read without a fragment reference.
	 */
	public static int WIDTH_UNIT;
	public static int HEIGHT_UNIT;
	@ViewById
	TextView storeName;
	@ViewById
	TextView posName;
	@ViewById
	TextView timeTxt;

	public static boolean disableButton = false;

	/**
	 * One Timer runs both the clock task and the notice task on its single background thread;
	 * onDestroy cancels it, and a cancelled Timer cannot be scheduled again.
	 */
	private Timer timer = new Timer();
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
	 * Runnables it posts run there and not on the Timer thread.
	 */
	private final Handler timerHandler = new Handler();
	private final Handler noticeHandler = new Handler();
	private TimerTask mTimerTask;
	private TimerTask mNoticeTask;
	
	/**
	 * Filled only by initNotice, which runs during init; later changes to the stored notices are
	 * not picked up by refresh.
	 */
	List<Notice> mNoticeList = new ArrayList<Notice>();

	@ViewById
	LinearLayout llNoticeLayout;

	@ViewById
	ImageView ivNotice;
	@ViewById
	TextView noticeType;
	@ViewById
	TextView noticeDate;
	@ViewById
	TextView noticeTitle;
	@ViewById
	TextView noticeTxt;

	/**
	 * Index of the next notice to show; it is advanced and wrapped when the fade-in starts, not
	 * when the task fires.
	 */
	private int idxNotice = 0;

	/**
	 * The notice currently on screen; the click listener passes it to the detail dialog.
	 */
	private Notice curNotice;

	public static DashboardFragment newInstance() {
		return DashboardFragment_.builder().build();
	}

	@AfterViews
	public void init() {
		try {
			initLang();
			initNotice();

			BasD basD = defaultApp.dashboardBL.getDashboardLayout();
			if (basD == null) {
				Log.e(TAG, "basD is null");
			}
			// NumberUtils.toInt gives 0 for null or unparsable text; a zero divisor below throws
			// ArithmeticException, and the catch block then skips the rest of the setup, including
			// the timers.
			int colsCnt = NumberUtils.toInt(basD.getData1());
			int rowsCnt = NumberUtils.toInt(basD.getData2());

			// Cell size is frame size divided by cell count, for example a 1200 px wide frame with
			// 6 columns gives WIDTH_UNIT = 200.
			WIDTH_UNIT = dashboardLayout.getLayoutParams().width / colsCnt;
			HEIGHT_UNIT = dashboardLayout.getLayoutParams().height / rowsCnt;

			List<BtnLoc> btnLocList = defaultApp.dashboardBL
					.getDashboardBtnList();
			for (BtnLoc btnLoc : btnLocList) {
				DashboardBtnItemView dashboardBtnItemView = DashboardBtnItemView_
						.build(getActivity());
				dashboardBtnItemView.init(btnLoc);
				dashboardLayout.addView(dashboardBtnItemView);
			}
			showStoreInfo();

			// Both tasks must be created before they are scheduled. The clock starts after 10 ms
			// and repeats every 500 ms. Notices start after 1 s and rotate every 5 s.
			initTimerTick();
			initNoticeTick();
			timer.schedule(mTimerTask, 10, 500);
			timer.schedule(mNoticeTask, 1000, 5000);

			Log.d(TAG, "initviews  ");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void initLang(){
		defaultApp.initViewLang(new LangItem(noticeTxt, 1239));
	}
	
	public void refresh() {
		try {
			// Walks the children backwards so that removing one does not shift the indices still
			// to be visited; other children such as the notice strip and texts stay in place.
			for (int i = dashboardLayout.getChildCount() - 1; i >= 0; i--) {
				if (dashboardLayout.getChildAt(i) instanceof DashboardBtnItemView) {
					dashboardLayout.removeViewAt(i);
				}
			}

			List<BtnLoc> btnLocList = defaultApp.dashboardBL
					.getDashboardBtnList();
			for (BtnLoc btnLoc : btnLocList) {
				DashboardBtnItemView dashboardBtnItemView = DashboardBtnItemView_
						.build(getActivity());
				dashboardBtnItemView.init(btnLoc);
				dashboardLayout.addView(dashboardBtnItemView);
			}
			showStoreInfo();
			Log.d(TAG, "refresh  ");
			initLang();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initTimerTick() {
		mTimerTask = new TimerTask() {
			public void run() {

				timerHandler.post(new Runnable() {
					public void run() {
						// A new SimpleDateFormat is made on each tick, so no formatter instance is
						// shared between calls.
						Date date = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						String currentDateTimeString = sdf.format(date);
						timeTxt.setText(currentDateTimeString);
					}
				});
			}
		};
	}

	public void initNoticeTick() {
		mNoticeTask = new TimerTask() {
			public void run() {

				noticeHandler.post(new Runnable() {
					public void run() {
						setCurrentNotice();
					}
				});
			}
		};
	}

	public void showStoreInfo() {
		try {
			BasBL basBL = BasBL.getInstance();
			// The store name is read from the data1 field of the BasD row with id "CF100".
			BasD storeInfo = basBL.getBasDByBasId("CF100");
			if (storeInfo != null) {
				storeName.setText(storeInfo.getData1());
			}
			Pos posInfo = basBL.getPosById(DefaultActivity.POS_CODE);
			if (posInfo != null) {
				posName.setText(posInfo.getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initNotice(){
		mNoticeList.clear();
		
		List<Notice> noticeList = DashboardBL.getInstance().getDashboardNoticeList();
		if(noticeList!=null){
			mNoticeList.addAll(noticeList);
		}
		// The listener checks the list at click time, so it does nothing while no notice was
		// loaded, even though the strip is hidden then anyway.
		llNoticeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mNoticeList!=null&&mNoticeList.size()>0){
					NoticeDlgFragment noticeDlg = NoticeDlgFragment.getInstance(curNotice);
					noticeDlg.show(getFragmentManager(), "NoticeDlgFragment");
				}
				
			}
		});
	}
	
	// Rotates through the notices: fades the current one out, then fades the next one in.
	private void setCurrentNotice() {
		if (mNoticeList != null&&mNoticeList.size()>0) {
			String notice = defaultApp.lang.get(1239);
			// The label shows the localized text with the notice count, for example 3 notices
			// gives "<text> (3)"; a missing translation leaves just " (3)".
			noticeTxt.setText(String.format("%s (%d)", notice == null ? "" : notice, mNoticeList.size()));

			
			llNoticeLayout.setVisibility(android.view.View.VISIBLE);
			final Animation fadein = AnimationUtils.loadAnimation(getActivity(),
					R.anim.ani_notice_up_in);
			fadein.setInterpolator(new AccelerateInterpolator()); 

			fadein.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// Wrap-around happens here: with 3 notices the index goes 0, 1, 2, and on
					// reaching 3 it resets to 0, so the sequence repeats.
					int size = mNoticeList.size();
					if (idxNotice >= size) {
						idxNotice = 0;
					}
					curNotice = mNoticeList.get(idxNotice);

					if (curNotice != null) {
						ivNotice.setVisibility(android.view.View.VISIBLE);
						String sectionType = DashboardBL.getInstance()
								.getNoticeSectionName(
										curNotice.getNoticeSection());
						noticeType.setText(sectionType);
						noticeTitle.setText(curNotice.getTitle());
						
						if(curNotice.getModDate()!=null){
							noticeDate.setText(CultureManager.getInstance().dateToLocaleFormatString(curNotice.getModDate()));
						}
						else{
							noticeDate.setText("");
						}
					}
					// Advanced even when the list entry is null, so a null entry is skipped and
					// the previous texts stay on screen.
					idxNotice++;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});

			final Animation fadeout = AnimationUtils.loadAnimation(
					getActivity(), R.anim.ani_notice_up_out);
			fadeout.setInterpolator(new AccelerateInterpolator()); 

			fadeout.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The fade-in is chained from the end of the fade-out, so the texts change
					// only while the strip is out of view.
					llNoticeLayout.startAnimation(fadein);
				}

			});

			llNoticeLayout.startAnimation(fadeout);
		} else {
			String notice = defaultApp.lang.get(1239);
			noticeTxt.setText(String.format("%s (0)", notice == null ? "" : notice));
			llNoticeLayout.setVisibility(android.view.View.INVISIBLE);
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Stops both repeating tasks so they do not post updates to views of a destroyed fragment.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
