/*
 * Serves the cash-drawer log and account tables through DAOs taken from a shared DaoSession, held
 * in one process-wide instance. Cash-drawer logs are inserted and updated directly. Logs whose Sd
 * flag is "0" or null are listed oldest first by ModDate, and Sd can then be rewritten for a whole
 * list. Account lookups are two-level and paged: one query lists subgroup codes for income ("1")
 * or expenses ("2"), and a second lists the accounts under one chosen subgroup. The Context
 * overload of getInstance has to run first, since only it fills the DAO fields.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.Account;
import com.obvitro.upsalon.dao.AccountDao;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashdrawLogDao;
import com.obvitro.upsalon.dao.DaoSession;

import java.util.List;

public class PayBL extends BaseBL{
	
	private static volatile PayBL singleton = null;
	
	private AccountDao accountDao;
	private CashdrawLogDao cashdrawlogDao;
	private Account account;
	private CashdrawLog cashdrawlog;
	
	private BasBL _basBL;
	
	/**
	 * Page sizes for the two account queries. Page n starts at offset (n - 1) times the size, so
	 * page 3 of subgroups skips 16 rows.
	 */
	public static final int ACCOUNT_COUNT_PER_PAGE          = 18;
	public static final int ACCOUNT_SUBGROUP_COUNT_PER_PAGE = 8;
	
	private final int PAYMODE_IN    = 1;
	private final int PAYMODE_OUT   = 2;
	
    private PayBL() {
    }

    private PayBL(Context _context, DaoSession daoSession) {
        super(_context, daoSession);
        accountDao = daoSession.getAccountDao();
        cashdrawlogDao = daoSession.getCashdrawLogDao();
        _basBL = BasBL.getInstance();
    }
    
    public static PayBL getInstance() {
        if (singleton == null) {
            synchronized (PayBL.class) {
                if (singleton == null) {
                    singleton = new PayBL();
                }
            }
        }
        return singleton;
    }

    /**
     * The first call creates the instance under the class lock. Once the instance exists, later
     * arguments are ignored and the same instance is returned.
     */
    public static PayBL getInstance(Context _context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (PayBL.class) {
                if (singleton == null) {
                	singleton = new PayBL(_context, daoSession);
                }
            }
        }
        return singleton;
    }
    
    public void insertCashdrawLog(CashdrawLog cash) throws Exception {
    	cashdrawlogDao.insert(cash);
    }
    
    public void updateCashdrawLog(CashdrawLog cash) throws Exception {
    	cashdrawlogDao.update(cash);
    }
    
    public List<CashdrawLog> getCashdrawLognotUploadList() throws Exception {
		return cashdrawlogDao.queryBuilder().
				whereOr(CashdrawLogDao.Properties.Sd.eq("0"),
				CashdrawLogDao.Properties.Sd.isNull()).orderAsc(CashdrawLogDao.Properties.ModDate).list();
	}
    
    /**
     * Writes the same Sd value to every non-null log in the list and updates each row on its own.
     * A null list does nothing, and null entries are skipped.
     */
    public void updateSdToCashdrawLog(List<CashdrawLog> cashLogs, String isUpLoad) throws Exception {
    	if(cashLogs != null){
    		int count = cashLogs.size();
    		for(int i = 0; i < count; i++){
    			CashdrawLog cash = cashLogs.get(i);
    			if(cash != null){
    				cash.setSd(isUpLoad);
    				cashdrawlogDao.update(cash);
    			}
    		}
    	}
    }
    
    /**
     * 
     * @param payMode  1:収入 2:支出
     * @param page  1:1ページ
     */
	public List<Account> getAccountSubGroupList(String payMode, int page) throws Exception {
    	List<Account> accounts = null;
    	
    	// Income subgroups are codes that start with 1 and end in 00, such as 1100, without the
    	// group code 1000 itself, plus 7000. A payMode other than "1" or "2" returns null.
    	if("1".equals(payMode)){
    		accounts = accountDao.queryBuilder().
    				whereOr(AccountDao.Properties.AccountCode.like("1%00"),
    				AccountDao.Properties.AccountCode.eq("7000")).
    				where(AccountDao.Properties.AccountCode.notEq("1000")).
    				limit(ACCOUNT_SUBGROUP_COUNT_PER_PAGE).
					offset((page - 1) * ACCOUNT_SUBGROUP_COUNT_PER_PAGE).list();
    	}
    	else if("2".equals(payMode)){
    		// Expense subgroups are the x00 codes under 3 and 4, without 3000 and 4000, plus the
    		// shared 7000.
    		accounts = accountDao.queryBuilder().
    				whereOr(AccountDao.Properties.AccountCode.like("3%00"),
    				AccountDao.Properties.AccountCode.like("4%00"),
    				AccountDao.Properties.AccountCode.eq("7000")).
    				where(AccountDao.Properties.AccountCode.notEq("3000"),
    				AccountDao.Properties.AccountCode.notEq("4000")).
    				limit(ACCOUNT_SUBGROUP_COUNT_PER_PAGE).
					offset((page - 1) * ACCOUNT_SUBGROUP_COUNT_PER_PAGE).list();
    	}
    	
    	return accounts;
    }
	
	/**
	 * 
	 * @param payMode 1:収入 2:支出
	 * @param subgroupCode サブグループコード
	 * @param page  1:1ページ
	 */
	public List<Account> getAccountListsWithSubGroup(String payMode, String subgroupCode, int page) throws Exception {
		List<Account> accounts = null;
		
		// Codes of two characters or fewer leave the result null. The prefix is the first two
		// characters, so subgroup 1100 matches 11% and lists its accounts without the 1100 row.
		if(subgroupCode.length() > 2){
			String startsWith = subgroupCode.substring(0, 2) + "%";
			String fixAccountCode = null;
			
			// Subgroup 7000 is shared by both modes, so the match narrows to the single code 7001
			// for income or 7002 for expenses.
			if(subgroupCode.equalsIgnoreCase("7000")){
				//サブグループコードが7000なら特別処理
				if("1".equals(payMode)){
					fixAccountCode = "7001";
				}
				else if("2".equals(payMode)){
					fixAccountCode = "7002";
				}
				accounts = accountDao.queryBuilder().
						where(AccountDao.Properties.AccountCode.like(startsWith), 
							  AccountDao.Properties.AccountCode.eq(fixAccountCode),
							  AccountDao.Properties.AccountCode.notEq(subgroupCode)).
						limit(ACCOUNT_COUNT_PER_PAGE).
						offset((page - 1) * ACCOUNT_COUNT_PER_PAGE).list();
			}
			else{
				accounts = accountDao.queryBuilder().
						where(AccountDao.Properties.AccountCode.like(startsWith), 
							  AccountDao.Properties.AccountCode.notEq(subgroupCode)).
						limit(ACCOUNT_COUNT_PER_PAGE).
						offset((page - 1) * ACCOUNT_COUNT_PER_PAGE).list();
			}
		}
    	
    	return accounts;
    }
}
