/*
 * Abstract base for business-logic classes. It holds the Android context and the DAO session that
 * subclasses query through, set by whichever constructor the subclass calls, plus fixed
 * starting-number constants that subclasses inherit.
 */
package com.obvitro.upsalon.business;

import android.content.Context;

import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.util.CommonUtil;

public abstract class BaseBL {
    private final String TAG = "BaseBL";

    protected CommonUtil commonUtil;

    protected Context mContext;
    public DaoSession daoSession = null;
    protected final Integer START_HNO = 10001;
    protected final Integer START_SNO = 1;
    protected final String START_WAITNO = "1";

    public BaseBL() {

    }

    public BaseBL(Context context) {
        this.mContext = context;
    }

    public BaseBL(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public BaseBL(Context context, DaoSession daoSession) {
        this.mContext = context;
        this.daoSession = daoSession;
    }
}
