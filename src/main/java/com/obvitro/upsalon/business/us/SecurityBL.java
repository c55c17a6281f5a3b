/*
 * Reads and replaces the security tables (functions, groups and group-function details) through
 * DAOs from a shared DaoSession, held in one process-wide instance created by the Context overload
 * of getInstance. Lookups go by function code, by group code, or by the pair of both. The function
 * and detail tables are replaced by emptying each table and then inserting the new rows, while
 * group rows are only inserted or replaced by key.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.Security;
import com.obvitro.upsalon.dao.SecurityDao;
import com.obvitro.upsalon.dao.SecurityDetail;
import com.obvitro.upsalon.dao.SecurityDetailDao;
import com.obvitro.upsalon.dao.SecurityGrp;
import com.obvitro.upsalon.dao.SecurityGrpDao;

import java.util.List;

public class SecurityBL extends BaseBL{

	private static volatile SecurityBL singleton = null;
	
	private final String TAG = "SecurityBL";
	
	public static final String SECURITY_ACTION_TYPE_NOT_AUTHORIZE = "0";
	public static final String SECURITY_ACTION_TYPE_PWD_DLG = "1";
	public static final String SECURITY_ACTION_TYPE_NO_PWD_DLG = "2";
	
	private SecurityDao securityDao;
	private SecurityGrpDao securityGrpDao;
	private SecurityDetailDao securityDetailDao;
	
    private SecurityBL() {
    }

    private SecurityBL(Context _context, DaoSession daoSession) {
        super(_context, daoSession);
        securityDao = daoSession.getSecurityDao();
        securityGrpDao = daoSession.getSecurityGrpDao();
        securityDetailDao = daoSession.getSecurityDetailDao();
    }
    
    public static SecurityBL getInstance() {
        if (singleton == null) {
            synchronized (SecurityBL.class) {
                if (singleton == null) {
                    singleton = new SecurityBL();
                }
            }
        }
        return singleton;
    }

    public static SecurityBL getInstance(Context _context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (SecurityBL.class) {
                if (singleton == null) {
                	singleton = new SecurityBL(_context, daoSession);
                }
            }
        }
        return singleton;
    }
    
    public List<Security> getSecurityList()throws Exception {
		return securityDao.queryBuilder().list();
	}
    
    /**
     * unique() yields null when no row matches, and throws when more than one row has this
     * function code.
     */
    public Security getSecurityByFuncCode(String securityFuncCode)throws Exception {
		return 
			securityDao.queryBuilder().where(SecurityDao.Properties.FuncCode.eq(securityFuncCode)).unique();     
	}
    
    public List<SecurityGrp> getSecurityGrpListByGrpCode(String securityGrpCode)throws Exception {
    	return
			securityGrpDao.queryBuilder().where(SecurityGrpDao.Properties.SecurityGrpCode.eq(securityGrpCode)).list();
	}
    
    /**
     * Matches on group code and function code together. With a null group code the query is not
     * run and null is returned.
     */
    public SecurityDetail getSecurityDetailByFuncCode(String securityGroupCode,String functionCode)throws Exception {
    	SecurityDetail security = null;
    	
    	if(securityGroupCode != null){
    		security = securityDetailDao.queryBuilder().where(SecurityDetailDao.Properties.SecurityGrpCode.eq(securityGroupCode),
															  SecurityDetailDao.Properties.FuncCode.eq(functionCode)).unique();  
    	}
    	
		return security;   
	}
    
    /**
     * A null list leaves the table untouched, while an empty list clears it and inserts nothing.
     * The delete and the inserts are separate calls, so a failure partway through leaves the table
     * partly filled.
     */
    public void insertSecurityList(final List<Security> securityList)throws Exception {
    	//TODO:トランザクション修正する(現在は一括全件削除して入れ直す方法で実装)
    		if(securityList != null){
        		securityDao.deleteAll(); //現在のテーブルを削除して入れ替え
    			
    			for(Security security : securityList){
    				security.createId();//テーブルの永続ID制御用
        			securityDao.insertOrReplace(security);
    			}
    		}
	}
    
    /**
     * Unlike the other two loaders, nothing is deleted first, so rows absent from the new list
     * stay in the table.
     */
    public void insertSecurityGrpList(final List<SecurityGrp> securityGrpList)throws Exception {
    		if(securityGrpList != null){
    			for(SecurityGrp securityGrp : securityGrpList){
    				securityGrp.createId();//テーブルの永続ID制御用
    				securityGrpDao.insertOrReplace(securityGrp);
    			}
    		}
	}
    
    /**
     * Uses the same clear-then-insert order as insertSecurityList. A null list keeps the current
     * detail rows, and an empty one removes them all.
     */
    public void insertSecurityDetailList(final List<SecurityDetail> securityDetailList)throws Exception {
    	//TODO:トランザクション修正する(現在は一括全件削除して入れ直す方法で実装)
    		if(securityDetailList != null){
        		securityDetailDao.deleteAll(); //現在のテーブルを削除して入れ替え
    			
    			for(SecurityDetail securityDetail : securityDetailList){
    				securityDetail.createId();//テーブルの永続ID制御用
        			securityDetailDao.insertOrReplace(securityDetail);
    			}
    		}
	}
}
