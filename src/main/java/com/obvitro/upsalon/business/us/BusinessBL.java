/*
 * Records cash-drawer pay-in and pay-out entries by inserting CashdrawLog rows through the DAO
 * session. The first getInstance call fixes the singleton, so the overload that takes a session
 * must run first for the DAO to be set.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashdrawLogDao;
import com.obvitro.upsalon.dao.CashdrawOpenLogDao;
import com.obvitro.upsalon.dao.DaoSession;

public class BusinessBL extends BaseBL {

    /**
     * Singleton object
     **/
    private static volatile BusinessBL singleton = null;
    private CashdrawLogDao cashdrawLogDao;
    private CashdrawOpenLogDao cashdrawOpenLogDao;

    private BusinessBL() {
        super();
    }

    private BusinessBL(Context context, DaoSession daoSession) {
        super(context, daoSession);
        cashdrawLogDao = daoSession.getCashdrawLogDao();
    }

    public static BusinessBL getInstance() {


        if (singleton == null) {
            synchronized (BusinessBL.class) {
                if (singleton == null) {
                    singleton = new BusinessBL();
                }
            }
        }
        return singleton;
    }

    public static BusinessBL getInstance(Context context, DaoSession daoSession) {


        if (singleton == null) {
            synchronized (BusinessBL.class) {
                if (singleton == null) {
                    singleton = new BusinessBL(context, daoSession);
                }
            }
        }
        return singleton;
    }

    /**
     * A plain insert, unlike insertOrReplace, does not overwrite an existing row with the same
     * key. payOut stores its entity the same way, so the two methods differ here only by name.
     */
    public void payIn(CashdrawLog cashdrawLog) throws Exception {
        cashdrawLogDao.insert(cashdrawLog);
    }

    public void payOut(CashdrawLog cashdrawLog) throws Exception {
        cashdrawLogDao.insert(cashdrawLog);
    }
}
