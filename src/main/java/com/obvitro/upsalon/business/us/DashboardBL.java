/*
 * Serves the dashboard screen. It reads the layout entry and the button list from the local DAO
 * tables, and loads icon images from the dashboard_img assets folder into the application's image
 * map. It also lists the notices active today and builds a bracketed section name for a notice.
 * The DAOs are taken from the session passed to the two-argument getInstance, and whichever
 * overload runs first fixes the single shared instance.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BasDDao;
import com.obvitro.upsalon.dao.BasHDao;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.BtnLocDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.Notice;
import com.obvitro.upsalon.dao.NoticeDao;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DashboardBL extends BaseBL {
	private static volatile DashboardBL singleton;
	public static String TAG = "DashboardBL";

	private BasHDao basHDao;
	private BasDDao basDDao;
	private BtnLocDao btnLocDao;	

	private NoticeDao noticeDao;
	
	private DashboardBL()
	{ }

	private DashboardBL(final Context context,
			DaoSession daoSession) {
		super(context, daoSession);
		basHDao = daoSession.getBasHDao();
		basDDao = daoSession.getBasDDao();
		btnLocDao = daoSession.getBtnLocDao();
		
		noticeDao = daoSession.getNoticeDao();
	}

	public static DashboardBL getInstance() {
		if (singleton == null) {
			synchronized (DashboardBL.class) {
				if (singleton == null) {
					singleton = new DashboardBL();
				}
			}
		}
		return singleton;
	}

	public static DashboardBL getInstance(final Context context,
			DaoSession daoSession) {
		if (singleton == null) {
			synchronized (DashboardBL.class) {
				if (singleton == null) {
					singleton = new DashboardBL(context, daoSession);
				}
			}
		}
		return singleton;
	}

	/**
	 * Fetches the one base-detail row keyed by code "MO" and serial "100".
	 */
	public BasD getDashboardLayout() throws Exception {
		return basDDao.queryBuilder()
				.where(BasDDao.Properties.BasCode.eq("MO"),
						BasDDao.Properties.BasSno.eq("100")).unique();
	}

	/**
	 * Looks first for buttons of form type FM under this terminal's POS code, and only when there
	 * are none loads those stored under POS code "00"; a terminal with no rows of its own
	 * therefore gets the "00" layout.
	 */
	public List<BtnLoc> getDashboardBtnList() throws Exception {
		List<BtnLoc> dashboardBtnList = btnLocDao.queryBuilder()
				.where(BtnLocDao.Properties.FormType.eq("FM"),
						BtnLocDao.Properties.PosCode.eq(DefaultActivity.POS_CODE))
				.list();

		if (dashboardBtnList.size() == 0) {
			dashboardBtnList = btnLocDao.queryBuilder()
					.where(BtnLocDao.Properties.FormType.eq("FM"),
					BtnLocDao.Properties.PosCode.eq("00")).list();
		}

		return dashboardBtnList;
	}

	// dashboard_img
	// dashboard btn icon 리소스 로딩
	public void initDashboardBtnIcon() {
		String[] files;
		try {
			files = mContext.getAssets().list("dashboard_img");
			// Each file is registered under its lower-cased name without the extension; for
			// example, "Sales.PNG" becomes "sales".
			for (String file : files) {
				InputStream is = mContext.getAssets()
						.open("dashboard_img/" + file);
				Drawable d;
				try {
					// The stream is closed in finally, so it is released even if decoding throws.
					d = Drawable.createFromStream(is, null);
				} finally {
					is.close();
				}
				// The cast requires mContext to be the DefaultApp and each asset to decode to a
				// bitmap; any exception is logged and skips the remaining files.
				BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
				((DefaultApp) mContext).addDashboardImageResourceMap(
						FilenameUtils.getBaseName(file.toLowerCase()),
						bitmapDrawable);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Picks notices whose start date is on or before now and whose end date is on or after now,
	 * newest modification first; after a query error the empty list created earlier is returned.
	 */
	public List<Notice> getDashboardNoticeList() {
		List<Notice> resultList = new ArrayList<Notice>();
		try {
			Date today = new Date();
			resultList = noticeDao
					.queryBuilder()
					.where(NoticeDao.Properties.Startdate.le(today),
							NoticeDao.Properties.Enddate.ge(today))
					.orderDesc(NoticeDao.Properties.ModDate).list();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return resultList;
	}	

	/**
	 * Splits the value into a two-character code and the remaining serial, so "NT100" gives "NT"
	 * and "100", then looks up the pair through BasBL and wraps its name as "[ name ]"; an unknown
	 * pair or a lookup error yields "".
	 */
	public String getNoticeSectionName(String value) {
		String retVal = "";
		String basCode = value.substring(0,2);
		String basSno = value.substring(2);
		
		BasD basD;
		try {
			basD = BasBL.getInstance().getBasDByBasCode(basCode, basSno);
			if (basD != null) {
				retVal = "[ " + basD.getName() + " ]";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
}
