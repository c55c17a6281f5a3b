/*
 * Keeps the cashier-drawer records in the local database. It opens and closes cashier sessions
 * (CashierBank rows), stores the counted cash per unit for each open and close (CashierBankUnit
 * rows), and writes drawer cash movements (CashdrawLog rows). Every new row gets the business date
 * from BasBL as hdate, and an hno equal to 1001 plus the number of rows already carrying that
 * hdate in the same table. Cashier-in inserts a session, its opening unit row and a log linked to
 * the session, all in one transaction. Cashier-out finds the open session, totals the sales and
 * drawer logs between its open date and now, closes it and inserts the closing unit row. The
 * remaining maintenance methods renumber stored keys and re-pair unit rows with sessions through
 * raw SQL inside transactions.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashdrawLogDao;
import com.obvitro.upsalon.dao.CashdrawOpenLog;
import com.obvitro.upsalon.dao.CashdrawOpenLogDao;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CashierBankDao;
import com.obvitro.upsalon.dao.CashierBankDetailPaymnt;
import com.obvitro.upsalon.dao.CashierBankDetailPaymntDao;
import com.obvitro.upsalon.dao.CashierBankUnit;
import com.obvitro.upsalon.dao.CashierBankUnitDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared business-layer instance. The two-argument getInstance must run first so that the DAO and
 * helper fields below are wired; an instance built by the no-argument form leaves them null.
 */
public class CashierBL extends BaseBL{
	
	/**
	 * Declared volatile so that the double-checked locking in both getInstance methods publishes a
	 * fully constructed object to other threads.
	 */
	private static volatile CashierBL singleton = null;
	private CashierBL(){}
	
	static String TAG = "CashierBL";
	
	/**
	 * Returns the existing instance, or creates one through the empty constructor if none exists
	 * yet.
	 */
	public static CashierBL getInstance(){		
		if(singleton==null){
			synchronized (CashierBL.class) {
				if(singleton == null){
					singleton = new CashierBL();
				}
			}
		}
		return singleton;
	}

	/**
	 * Runs at most once per process. It takes every DAO from the given session and picks up the
	 * other business-layer singletons this class calls into.
	 */
	private CashierBL(Context context , DaoSession daoSession){		
		super(context, daoSession);
		_cashierBankDao = daoSession.getCashierBankDao();
		_cashierBankUnitDao = daoSession.getCashierBankUnitDao();
		_cashierBankDetailPaymentDao = daoSession.getCashierBankDetailPaymntDao();
		_cashdrawLogDao = daoSession.getCashdrawLogDao();
		_cashdrawOpenLogDao = daoSession.getCashdrawOpenLogDao();
		_basBL = BasBL.getInstance();
		_saleBL = SaleBL.getInstance();
		_tableBL = TableBL.getInstance();
		_daoSession = daoSession;
	}
	
	/**
	 * Only the first caller's context and session are used; later calls return the same instance
	 * and ignore their arguments.
	 */
	public static CashierBL getInstance(Context context , DaoSession daoSession){
		if(singleton == null){
			synchronized (CashierBL.class) {
				if(singleton == null){					
					singleton = new CashierBL(context, daoSession);
				}
			}
		}		
		
		return singleton;
	}
	/**
	 * CloseType values: "0" marks a session opened by CashierInProcess, and "1" marks one closed
	 * by CashieroutProcess or a closing unit row.
	 */
	public static String CASHIER_CLOSE_TYPE_START		= "0";
	public static String CASHIER_CLOSE_TYPE_END			= "1";
	
	/**
	 * InputType values stored on CashdrawLog. PAYMENT and WITHDRAW drive the pay-in and pay-out
	 * totals, and COLLECTION is written for each sale payment by addCashDrawLogBySaleH.
	 */
	public static final String CASHDRAWLOG_INPUTTYPE_RESERVE 		= "0";
	public static final String CASHDRAWLOG_INPUTTYPE_PAYMENT 		= "1";
	public static final String CASHDRAWLOG_INPUTTYPE_WITHDRAW		= "2";
	public static final String CASHDRAWLOG_INPUTTYPE_COLLECTION		= "4";
	
	/**
	 * CashierType values. Queries here either match "C" alone or take every type other than "C"
	 * together, as getStaffBankerInList does.
	 */
	public static String CASHIER_TYPE_CASHIER					= "C";
	public static String CASHIER_TYPE_STAFFBANK_STOREMONEY	= "S";
	public static String CASHIER_TYPE_STAFFBANK				= "P";	
	
	private DaoSession _daoSession;
	private BasBL _basBL;
	private SaleBL _saleBL;
	private TableBL _tableBL;
	
	private CashdrawLogDao _cashdrawLogDao;
	private CashdrawOpenLogDao _cashdrawOpenLogDao;
	private CashierBankDetailPaymntDao  _cashierBankDetailPaymentDao;
	private CashierBankDao 			_cashierBankDao;
	private CashierBankUnitDao  		_cashierBankUnitDao;
	
	/**
	 * Base of every hno sequence. Each table's next hno is this value plus the count of rows with
	 * today's hdate, so with three such rows the new hno is "1004".
	 */
	protected final Integer CASHIER_START_HNO = 1001;
	
	/**
	 * Returns the open cashier-type sessions for one POS, sorted by drawer section. It returns an
	 * empty list rather than null when none match.
	 */
	public List<CashierBank> getCashierInList(String POS_CODE) {
		List<CashierBank> bankList =_cashierBankDao
			.queryBuilder()
			.where(
					CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_START), 
					CashierBankDao.Properties.CashierType.eq(CASHIER_TYPE_CASHIER),
					CashierBankDao.Properties.PosCode.eq(POS_CODE)
					)
			.orderAsc(CashierBankDao.Properties.CashdrawSection)
			.list();
		if(bankList == null){
			bankList = new ArrayList<CashierBank>();			
		}				
		return bankList;
	}	
	
	/**
	 * Same filter as getCashierInList but for every non-cashier type, so staff-bank sessions of
	 * both kinds come back together.
	 */
	public List<CashierBank> getStaffBankerInList(String POS_CODE){
		List<CashierBank> bankList =_cashierBankDao
				.queryBuilder()
				.where(
						CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_START), 
						CashierBankDao.Properties.CashierType.notEq(CASHIER_TYPE_CASHIER),
						CashierBankDao.Properties.PosCode.eq(POS_CODE)
						)
				.orderAsc(CashierBankDao.Properties.CashdrawSection)
				.list();
			if(bankList == null){
				bankList = new ArrayList<CashierBank>();			
			}								
			return bankList;
	}
	
	/**
	 * Returns the single open session of one employee on one POS, or null if there is none.
	 * greenDAO's unique() throws if more than one row matches.
	 */
	public CashierBank getCashierIn(String POS_CODE , String empCode) {
		CashierBank bank =_cashierBankDao
			.queryBuilder()
			.where(
					CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_START), 
					CashierBankDao.Properties.PosCode.eq(POS_CODE),
					CashierBankDao.Properties.EmpCode.eq(empCode)
					)			
			.unique();
		if(bank==null){
			return null;			
		}				
		return bank;
	}
	
	/**
	 * Returns every cashier session of a business date for the POS, whether open or closed.
	 */
	public List<CashierBank> getCashierInListByHdate(String hdate ,String POS_CODE) throws Exception {
		List<CashierBank> bankList =_cashierBankDao
			.queryBuilder()
			.where(
					CashierBankDao.Properties.Hdate.eq(hdate), 
					CashierBankDao.Properties.CashierType.eq(CASHIER_TYPE_CASHIER),
					CashierBankDao.Properties.PosCode.eq(POS_CODE)
				)
			.orderAsc(CashierBankDao.Properties.CashdrawSection)
			.list();		
		if(bankList == null){
			bankList = new ArrayList<CashierBank>();			
		}
				
		return bankList;
	}
	
	/**
	 * Cashier Out 시 현재 열리지 않은 마지막 시제번호를 구함. 
	 */
	public CashierBank getCashierBankLast(String POS_CODE) throws Exception {		
		// Starts from an empty entity, so callers get a blank CashierBank, not null, when no
		// closed session exists.
		CashierBank bankEntity = new CashierBank();
		List<CashierBank> bankList =_cashierBankDao
			.queryBuilder()
			.where(
					CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_END), 
					CashierBankDao.Properties.CashierType.eq(CASHIER_TYPE_CASHIER),
					CashierBankDao.Properties.PosCode.eq(POS_CODE)
					)
			.orderDesc(CashierBankDao.Properties.Hdate, CashierBankDao.Properties.Hno)
			.list();
		// Rows are sorted newest first by hdate, then hno, so the first element is the latest
		// closed cashier session.
		if(bankList != null && bankList.size()>0){
			bankEntity = bankList.get(0);			
		}						
		return bankEntity;
	}
	
	
	/**
	 * Returns the cashier sessions still open on other POS terminals, which is what the notEq on
	 * PosCode selects.
	 */
	public List<CashierBank> getCashierInListForEOD(String POS_CODE) throws Exception {
		List<CashierBank> bankList =_cashierBankDao
			.queryBuilder()
			.where(
					CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_START), 
					CashierBankDao.Properties.CashierType.eq(CASHIER_TYPE_CASHIER),
					CashierBankDao.Properties.PosCode.notEq(POS_CODE)
				)
			.orderAsc(CashierBankDao.Properties.CashdrawSection)
			.list();		
		if(bankList == null){
			bankList = new ArrayList<CashierBank>();			
		}
				
		return bankList;
	}
	
	
	/**
	 * Builds an unsaved session with hdate, hno and drawer section set. The count covers every
	 * CashierBank row of today's hdate whatever its type or POS, and each entity must be inserted
	 * before the next is requested, or both get the same hno.
	 */
	public CashierBank getNewCashierBank(
			String cashdrawSection
			) throws Exception{
		
		String hdate = _basBL.getHDATE();
		String hno ;		
		List<CashierBank> bankList =_cashierBankDao.queryBuilder().where(CashierBankDao.Properties.Hdate.eq(hdate)).list();
		
		if (bankList != null){
			int temp = CASHIER_START_HNO + bankList.size();
			hno = Integer.toString(temp);
		}
		else{
			hno = Integer.toString(CASHIER_START_HNO);
		}
		
		CashierBank entity = new CashierBank();
		entity.setHdate(hdate);
		entity.setHno(hno);
		entity.setCashdrawSection(cashdrawSection);	
		entity.createId();
		return entity;
	}
	
	public CashierBank getCashierBankById(String id) throws Exception {
		return _cashierBankDao.queryBuilder().where(CashierBankDao.Properties._id.eq(id)).unique();
	}
	
	/**
	 * Filters by close type only, so the result spans all POS terminals and cashier types.
	 */
	public List<CashierBank> getCashierBankListByCloseType(String type) throws Exception {
		return _cashierBankDao.queryBuilder().where(CashierBankDao.Properties.CloseType.eq(type)).orderAsc(CashierBankDao.Properties.CashdrawSection).list();
	}
	
	public void insertCashierBank(CashierBank entity) throws Exception{
		_cashierBankDao.insert(entity);
	}
	
	public void updateCashierBank(CashierBank entity) throws Exception{
		_cashierBankDao.update(entity);
	}
	
	/**
	 * Any open cashier-type session on any POS counts here, and unique() throws when two are open
	 * at once.
	 */
	public CashierBank getCashierInStateCashierBank(){
		return _cashierBankDao.queryBuilder().where(
				CashierBankDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_START), 
				CashierBankDao.Properties.CashierType.eq(CASHIER_TYPE_CASHIER)).unique();
	}
	
	

	/**
	 * Same numbering over the unit table. The two process methods then overwrite this hno with the
	 * session's own hdate and hno.
	 */
	public CashierBankUnit getNewCashierBankUnit(
			String cashdrawSection , 
			String closeType
			) throws Exception{
		
		String hdate = _basBL.getHDATE();
		String hno ;		
		List<CashierBankUnit> bankUnitList =_cashierBankUnitDao.queryBuilder().where(CashierBankUnitDao.Properties.Hdate.eq(hdate)).list();
		
		if (bankUnitList != null){
			int temp = CASHIER_START_HNO + bankUnitList.size();
			hno = Integer.toString(temp);
		}
		else{
			hno = Integer.toString(CASHIER_START_HNO);
		}
		
		CashierBankUnit entity = new CashierBankUnit();
		entity.setHdate(hdate);
		entity.setHno(hno);
		entity.setCashdrawSection(cashdrawSection);	
		entity.setCloseType(closeType);
		entity.createId();
		return entity;
	}
	
	public CashierBankUnit getCashierBankUnitById(String id) throws Exception {
		return _cashierBankUnitDao.queryBuilder().where(CashierBankUnitDao.Properties._id.eq(id)).unique();
	}
	
	/**
	 * Returns the one closing unit row (close type "1") that shares the session's hdate, hno and
	 * drawer section, or null.
	 */
	public CashierBankUnit getCashierBankUnitList(CashierBank cashierBank) throws Exception {
		return _cashierBankUnitDao.queryBuilder().where(
				CashierBankUnitDao.Properties.Hdate.eq(cashierBank.getHdate()),
				CashierBankUnitDao.Properties.Hno.eq(cashierBank.getHno()), 
				CashierBankUnitDao.Properties.CashdrawSection.eq(cashierBank.getCashdrawSection()),
				CashierBankUnitDao.Properties.CloseType.eq(CASHIER_CLOSE_TYPE_END)).unique();		
	}
	
	public void insertCashierBankUnit(CashierBankUnit entity) throws Exception{
		_cashierBankUnitDao.insert(entity);
	}
	
	public void updateCashierBankUnit(CashierBankUnit entity) throws Exception{
		_cashierBankUnitDao.update(entity);
	}
	
	/**
	 * Builds an unsaved detail-payment row numbered from today's count in the detail table, tagged
	 * with drawer and payment section.
	 */
	public CashierBankDetailPaymnt getNewCashierBankDetailPaymnt(
			String cashdrawSection ,
			String paymentSection
			) throws Exception{
		
		String hdate = _basBL.getHDATE();
		String hno ;				
		List<CashierBankDetailPaymnt> bankDetailList =_cashierBankDetailPaymentDao.queryBuilder().where(CashierBankDetailPaymntDao.Properties.Hdate.eq(hdate)).list();
		
		if (bankDetailList != null){
			int temp = CASHIER_START_HNO + bankDetailList.size();
			hno = Integer.toString(temp);
		}
		else{
			hno = Integer.toString(CASHIER_START_HNO);
		}
		
		CashierBankDetailPaymnt entity = new CashierBankDetailPaymnt();
		entity.setHdate(hdate);
		entity.setHno(hno);
		entity.setCashdrawSection(cashdrawSection);	
		entity.setPaymentSection(paymentSection);
		entity.createId();
		return entity;
	}

	/**
	 * Numbers open-log rows from today's count in their own table. Only hdate and hno are set
	 * before createId runs.
	 */
	public CashdrawOpenLog getNewCashdrawOpenLog() throws Exception{
		String hdate = _basBL.getHDATE();
		String hno ;			
		List<CashdrawOpenLog> drawList =_cashdrawOpenLogDao.queryBuilder().where(CashdrawOpenLogDao.Properties.Hdate.eq(hdate)).list();		
		if (drawList != null){
			int temp = CASHIER_START_HNO + drawList.size();
			hno = Integer.toString(temp);
		}
		else{
			hno = Integer.toString(CASHIER_START_HNO);
		}
				
		CashdrawOpenLog entity = new CashdrawOpenLog();
		entity.setHdate(hdate);
		entity.setHno(hno);		
		entity.createId();
		return entity;
	}	
	
	/**
	 * Stamps the row with the current time and the employee code held in DefaultActivity, then
	 * inserts it straight away so the next call counts it.
	 */
	public void addCashdrawOpenLog(String posCode, String memo , String memoSection ) throws Exception{
		CashdrawOpenLog entity = getNewCashdrawOpenLog();
		entity.setPosCode(posCode);
		entity.setMemo(memo);
		entity.setMemoSection(memoSection);
		entity.setModDate(new Date());
		entity.setModEmp(DefaultActivity.EMP_CODE);
		insertCashdrawOpenLog(entity);
	}
	
	/**
	 * Returns only today's drawer logs, using the business date from BasBL, not the system date.
	 */
	public List<CashdrawLog> getCashdrawLogList() throws Exception{
		String hdate = _basBL.getHDATE();		
		return _cashdrawLogDao.queryBuilder().where(CashdrawLogDao.Properties.Hdate.eq(hdate)).list();
	}
	
	/**
	 * The hno comes from the count of today's logs, so two logs built before either is inserted
	 * would share an hno; addCashdrawLog and addCashDrawLogBySaleH insert each one immediately.
	 */
	public CashdrawLog getNewCashdrawLog(
			String cashdrawSection
			) throws Exception{
		
		String hdate = _basBL.getHDATE();
		String hno ;				
		List<CashdrawLog> entityList =_cashdrawLogDao.queryBuilder().where(CashdrawLogDao.Properties.Hdate.eq(hdate)).list();
		
		if (entityList != null){
			int temp = CASHIER_START_HNO + entityList.size();
			hno = Integer.toString(temp);
		}
		else{
			hno = Integer.toString(CASHIER_START_HNO);
		}
		
		CashdrawLog entity = new CashdrawLog();
		entity.setHdate(hdate);
		entity.setHno(hno);	
		entity.setCashdrawSection(cashdrawSection);
		entity.createId();
		return entity;
	}
			
	public void insertCashdrawLog(CashdrawLog entity) throws Exception{
		_cashdrawLogDao.insert(entity);
	}
			
	public void updateCashdrawLog(CashdrawLog entity) throws Exception{
		_cashdrawLogDao.update(entity);
	}
	
	public void insertCashdrawOpenLog(CashdrawOpenLog entity) throws Exception{
		_cashdrawOpenLogDao.insert(entity);
	}
			
	public void updateCashdrawOpenLog(CashdrawOpenLog entity) throws Exception{
		_cashdrawOpenLogDao.update(entity);
	}
			
	/**
	 * A non-null link ties the log to a session as hdate followed by hno. Logs with a link are
	 * left out of the pay-in and pay-out totals.
	 */
	public void addCashdrawLog(
			String inputType ,
			double amt ,
			String rema ,
			String accountCode ,
			String cashdrawSection ,
			String posCode ,
			String link		
			) throws Exception{
		
		CashdrawLog entity = getNewCashdrawLog(cashdrawSection);
		entity.setInputType(inputType);
		entity.setAmt(amt);
		entity.setRema(rema);
		entity.setAccountCode(accountCode);
		entity.setCashdrawSection(cashdrawSection);
		entity.setPosCode(posCode);
		entity.createId();
		entity.setModDate(new Date());
		entity.setModEmp(DefaultActivity.EMP_CODE);
		if(link!=null){
			entity.setBankLink(link); //link to CashierBank (hdate + hno)
		}
		insertCashdrawLog(entity);
	}
	/**
	 * refresh() reloads the sale header from the database so that getSaleACs reflects the stored
	 * payment rows.
	 */
	public void addCashDrawLogBySaleH(SaleH saleH) throws Exception {
		saleH.refresh();
		List<SaleAC> saleACList = saleH.getSaleACs();
		if(saleACList != null && saleACList.size()>0){
			// The sale link is hdate followed by salenum, written into SaleLink, not BankLink.
			String link = saleH.getHdate().concat(saleH.getSalenum());
			for(SaleAC entity : saleACList){
				// Only payment rows whose section equals "PY100", ignoring case, produce a
				// COLLECTION log. A row with a null payment section throws here and aborts the
				// loop.
				if(entity.getPaymentSection().equalsIgnoreCase("PY100")){
					// Drawer section, POS and employee come from DefaultActivity, not from the
					// sale.
					CashdrawLog cashdrawLog = getNewCashdrawLog(DefaultActivity.CASHDRAW_SECTION);
					cashdrawLog.setAccountCode("1101");
					cashdrawLog.setPosCode(DefaultActivity.POS_CODE);
					cashdrawLog.setInputType(CASHDRAWLOG_INPUTTYPE_COLLECTION);
					cashdrawLog.setAmt(entity.getPayamt());
					cashdrawLog.setModEmp(DefaultActivity.EMP_CODE);
					cashdrawLog.setModDate(new Date());
					cashdrawLog.setSaleLink(link);//saleAC.FK공유
					
					insertCashdrawLog(cashdrawLog);
				}			
			}
		}
		
	}
	
	/**
	 * greenDAO's between maps to SQL BETWEEN, so logs stamped exactly at openDate or closeDate are
	 * included. There is no POS or type filter.
	 */
	public List<CashdrawLog> getCashdrawLogBetween(Date openDate , Date closeDate){				
		return _cashdrawLogDao.queryBuilder().where(CashdrawLogDao.Properties.ModDate.between(openDate, closeDate)).list();
	}
	
	/**
	 * Pay-in total source: PAYMENT logs in the window with no bank link, which excludes the
	 * opening-float log that CashierInProcess links to its session.
	 */
	public List<CashdrawLog> getPayInCashdrawLogBetween(Date openDate , Date closeDate){				
		return _cashdrawLogDao.queryBuilder()
				.where(CashdrawLogDao.Properties.InputType.eq(CASHDRAWLOG_INPUTTYPE_PAYMENT)
					,CashdrawLogDao.Properties.BankLink.isNull()
					,CashdrawLogDao.Properties.ModDate.between(openDate, closeDate)
					).list();
	}
	
	/**
	 * Pay-out counterpart of the method above, using WITHDRAW logs without a bank link.
	 */
	public List<CashdrawLog> getPayOutCashdrawLogBetween(Date openDate , Date closeDate){				
		return _cashdrawLogDao.queryBuilder()
				.where(CashdrawLogDao.Properties.InputType.eq(CASHDRAWLOG_INPUTTYPE_WITHDRAW)
					,CashdrawLogDao.Properties.BankLink.isNull()
					,CashdrawLogDao.Properties.ModDate.between(openDate, closeDate)
					).list();
	}
	
	//////////////////////cashier in / cashier out process////////////////////////						
	
	public void CashierInProcess(
			String cashdrawSection,	
			List<String> unitList,			
			String inputType ,
			Double amt ,
			String rema ,
			String accountCode ,			
			String posCode,
			String cashierType	
		) throws Exception{
		
		// Returns without writing anything if any argument is null or unitList does not hold
		// exactly 13 entries. cashierType is not checked.
		if(cashdrawSection == null || unitList == null || unitList.size() == 0 
				|| unitList.size() != 13 || inputType == null || amt == null || rema == null
				|| accountCode == null || posCode == null){
			
			return;
		}
		
		// callInTx commits the session, unit row and log together. Any exception inside, such as
		// an unparseable unit entry, rolls all three back.
		_daoSession.callInTx(new Callable<String>() {

			@Override
			public String call() throws Exception {				
				
				// The session takes its hno from the CashierBank count, and the unit row and log
				// below are keyed to it.
				CashierBank bankEntity =  getNewCashierBank(cashdrawSection);
				bankEntity.setOpenDate(new Date());;
				bankEntity.setCashierType(cashierType);
				bankEntity.setEmpCode(DefaultActivity.EMP_CODE);
				bankEntity.setOpenCashTamt(amt);
				bankEntity.setCashdrawSection(cashdrawSection);
				bankEntity.setPosCode(posCode);
				bankEntity.setCloseType(CASHIER_CLOSE_TYPE_START);				
				insertCashierBank(bankEntity);
				
				// The unit row's own hno is replaced by the session's hdate and hno, and createId
				// is called again afterwards, so unit and session share a key pair.
				CashierBankUnit bankUnitEntity = getNewCashierBankUnit(cashdrawSection , CASHIER_CLOSE_TYPE_START);		
				bankUnitEntity.setHdate(bankEntity.getHdate());
				bankUnitEntity.setHno(bankEntity.getHno());
				bankUnitEntity.createId();
				// Entry 0 is parsed as a double into Userinput. Entries 1 through 12 are stored as
				// text into unit quantities 0 through 11.
				bankUnitEntity.setUserinput(Double.parseDouble(unitList.get(0)));
				bankUnitEntity.setCashunit0Qty(unitList.get(1));
				bankUnitEntity.setCashunit1Qty(unitList.get(2));
				bankUnitEntity.setCashunit2Qty(unitList.get(3));
				bankUnitEntity.setCashunit3Qty(unitList.get(4));
				bankUnitEntity.setCashunit4Qty(unitList.get(5));
				bankUnitEntity.setCashunit5Qty(unitList.get(6));
				bankUnitEntity.setCashunit6Qty(unitList.get(7));
				bankUnitEntity.setCashunit7Qty(unitList.get(8));
				bankUnitEntity.setCashunit8Qty(unitList.get(9));
				bankUnitEntity.setCashunit9Qty(unitList.get(10));
				bankUnitEntity.setCashunit10Qty(unitList.get(11));			
				bankUnitEntity.setCashunit11Qty(unitList.get(12));			
				insertCashierBankUnit(bankUnitEntity);
				
				// Link is the session's hdate followed by its hno, for example the date then
				// "1004".
				String link = new StringBuilder(String.valueOf(bankEntity.getHdate())).append(bankEntity.getHno()).toString();						
				// The opening amount is logged with the caller's input type, linked to the new
				// session.
				addCashdrawLog(inputType, amt, rema, accountCode, cashdrawSection, posCode,link);
				
				return null;
			}
	  		    
		});		
	}
	
	public void CashieroutProcess(
			final String cashdrawSection,						
			List<String> unitList,			
			String inputType ,
			Double totalUnitamt ,
			String rema ,
			String accountCode ,			
			String posCode,
			boolean isSettlement,
			boolean isEndOfDay
		) throws Exception{
			
		// Returns without writing anything if an argument is null or unitList does not hold
		// exactly 13 entries.
		if(cashdrawSection == null || unitList == null || unitList.size() == 0 
				|| unitList.size() != 13 || inputType == null || totalUnitamt == null || rema == null
				|| accountCode == null || posCode == null){
				
				return;
			}
			
			_daoSession.callInTx(new Callable<String>() {

				@Override
				public String call() throws Exception {				
					// The open session is found through DefaultActivity's POS and employee codes,
					// not the posCode argument. If none is found, the transaction writes nothing.
					CashierBank cashierInBankEntity = getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
					
					if(cashierInBankEntity!=null){
						if(isSettlement)_saleBL.updateSettleEnd(cashierInBankEntity, isSettlement);
						
						Integer saleCount = 0;
						Integer customerCount = 0;
						Double tableRate = 0d;
						Double posCash = 0d;
						Double cashInTamt = 0d;
						Double cashOutTamt = 0d;
						Double saleTamt = 0d;
						Double saleDiscountTamt = 0d;
						Double saleTipTamt = 0d;
						
						Date openDate = cashierInBankEntity.getOpenDate();
						Date closeDate = new Date();
						// Only sales by the current employee between the session's open time and
						// now count toward the totals.
						List<SaleH> saleHList = _saleBL.getEmpSaleHListBetweenDate(openDate, closeDate, DefaultActivity.EMP_CODE);
						if(saleHList != null && saleHList.size()>0){
							saleCount = saleHList.size();
							Double tempTableCount = 0d;
							for(SaleH saleH : saleHList){
								// Null counts and amounts on a sale count as zero.
								customerCount += (saleH.getCustomercnt()==null)?0:saleH.getCustomercnt();
								saleTamt += (saleH.getAmt()==null)?0D:saleH.getAmt();
								saleDiscountTamt += (saleH.getDiscountTamt()==null)?0D:saleH.getDiscountTamt();
								saleTipTamt += (saleH.getTipTamt()==null)?0D:saleH.getTipTamt();
								// tableRate is the number of sales with a table code divided by
								// the number of tables, so 3 such sales with 12 tables give 0.25.
								// It stays 0 when the table list is null or empty.
								if(saleH.getTabCode()!=null)tempTableCount += 1;
								// At end of day each sale in the window is also marked closed
								// ("1") and given sd "0", then updated one at a time inside this
								// transaction.
								if(isEndOfDay){
									saleH.setEndcloseType(CASHIER_CLOSE_TYPE_END);
									saleH.setSd("0");
									saleH.update();
								}																						
							}
							if(_tableBL.getAllTabList()!=null && _tableBL.getAllTabList().size()>0){
								tableRate = tempTableCount/_tableBL.getAllTabList().size();
							}	
						}
						
						// posCash adds up every log in the window regardless of type, link or POS,
						// including the opening-float log written at cashier-in.
						List<CashdrawLog> cashdrawLogList = getCashdrawLogBetween(openDate, closeDate);
						if(cashdrawLogList != null && cashdrawLogList.size()>0){
							for(CashdrawLog log : cashdrawLogList){
								posCash += log.getAmt();
							}
						}
						
						List<CashdrawLog> payInLogList = getPayInCashdrawLogBetween(openDate, closeDate);
						if(payInLogList != null && payInLogList.size()>0){
							for(CashdrawLog log : payInLogList){
								cashInTamt += log.getAmt();
							}
						}
						
						List<CashdrawLog> payOutLogList = getPayOutCashdrawLogBetween(openDate, closeDate);
						if(payOutLogList != null && payOutLogList.size()>0){
							for(CashdrawLog log : payOutLogList){
								cashOutTamt += log.getAmt();
							}
						}
						
						cashierInBankEntity.setCloseType(CASHIER_CLOSE_TYPE_END);
						cashierInBankEntity.setCloseDate(new Date());
						cashierInBankEntity.setSaleCnt(saleCount);
						cashierInBankEntity.setCustomercnt(customerCount);
						cashierInBankEntity.setTrate(tableRate);
						cashierInBankEntity.setCloseCashTamt(totalUnitamt);
						
						cashierInBankEntity.setPoscash(posCash);
						// Difference is the counted total minus the logged total, so counting 500
						// against logs of 480 stores 20.
						cashierInBankEntity.setDiffcash(totalUnitamt - posCash);
						
						cashierInBankEntity.setCashInTamt(cashInTamt);
						cashierInBankEntity.setCashOutTamt(cashOutTamt);
						cashierInBankEntity.setSalesTamt(saleTamt);
						cashierInBankEntity.setDiscountTamt(saleDiscountTamt);
						cashierInBankEntity.setTipTamp(saleTipTamt);
						
						// sd "0" puts the session back into getCashBankNotUploadList, which picks
						// rows with sd "0" or null.
						cashierInBankEntity.setSd("0");
						updateCashierBank(cashierInBankEntity);					
						
						// The closing unit row takes close type "1" and the session's hdate and
						// hno, which is the key getCashierBankUnitList(CashierBank) looks up.
						CashierBankUnit bankUnitEntity = getNewCashierBankUnit(cashdrawSection , CASHIER_CLOSE_TYPE_END);
						bankUnitEntity.setHdate(cashierInBankEntity.getHdate());
						bankUnitEntity.setHno(cashierInBankEntity.getHno());
						bankUnitEntity.createId();
						bankUnitEntity.setUserinput(Double.parseDouble(unitList.get(0)));
						bankUnitEntity.setCashunit0Qty(unitList.get(1));
						bankUnitEntity.setCashunit1Qty(unitList.get(2));
						bankUnitEntity.setCashunit2Qty(unitList.get(3));
						bankUnitEntity.setCashunit3Qty(unitList.get(4));
						bankUnitEntity.setCashunit4Qty(unitList.get(5));
						bankUnitEntity.setCashunit5Qty(unitList.get(6));
						bankUnitEntity.setCashunit6Qty(unitList.get(7));
						bankUnitEntity.setCashunit7Qty(unitList.get(8));
						bankUnitEntity.setCashunit8Qty(unitList.get(9));
						bankUnitEntity.setCashunit9Qty(unitList.get(10));
						bankUnitEntity.setCashunit10Qty(unitList.get(11));			
						bankUnitEntity.setCashunit11Qty(unitList.get(12));			
						insertCashierBankUnit(bankUnitEntity);
						
						
						
					}					
					
					return null;
				}
		  		    
			});		
		}
	
	/**
	 * Every drawer log, sorted by hdate then hno, which is the order the key patch walks.
	 */
	public List<CashdrawLog> getCashDrawLogAllList() throws Exception{
		return _cashdrawLogDao.queryBuilder().orderAsc(CashdrawLogDao.Properties.Hdate , CashdrawLogDao.Properties.Hno).list();
	}
	
	/**
	 * For each log, hno becomes hno minus 9000, so "10001" becomes "1001". The id is rebuilt and
	 * bank_link is rewritten the same way.
	 */
	public void doPmKeyPatchOfCashDrawLog(){
		//PM key patch: lower hno by 9000, rebuild _id and bank_link
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null){
			return;
		}
		try {
						
			List<CashdrawLog> cashDrawList = getCashDrawLogAllList();
			if(cashDrawList == null){
				return;
			}
			Log.d(TAG, "doPmKeyPatchOfCashDrawLog() Start !!! " + "CashdrawLogList size = " + cashDrawList.size());
			database.beginTransaction();
			
			for(CashdrawLog cashdraw : cashDrawList){
				// Raw SQL is used because the primary key itself changes, so the row is matched by
				// its old _id.
				String sql = "update CASHDRAW_LOG SET _id = ?, hno = ? , bank_link = ? WHERE _id = ?";
				String oldId = cashdraw.get_id();
				
				String oldHno = cashdraw.getHno();
				Integer hno = Integer.parseInt(oldHno);
				String newHno = String.valueOf(hno-9000);
				cashdraw.setHno(newHno);
				cashdraw.createId();								
								
				//link  야매로  해결 
				String bank_link = getNewBankLink(cashdraw.getBankLink());
				Object[] args = new Object[] {cashdraw.get_id(), newHno, bank_link, oldId};
				
				database.execSQL(sql, args);
				
				Log.d(TAG, "doPmKeyPatchOfCashDrawLog() CashdrawLog hdate = " + cashdraw.getHdate() + " / hno = " + cashdraw.getHno());
				
			}
			
			// The transaction commits only if every row updated. An exception is printed and not
			// rethrown, so endTransaction rolls back and callers see no failure.
			database.setTransactionSuccessful();
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	public List<CashdrawOpenLog> getCashDrawOpenLogAllList() throws Exception{
		return _cashdrawOpenLogDao.queryBuilder().orderAsc(CashdrawOpenLogDao.Properties.Hdate , CashdrawOpenLogDao.Properties.Hno).list();
	}
	
	/**
	 * Same hno-minus-9000 renumbering for open logs, which have no bank link to rewrite.
	 */
	public void doPmKeyPatchOfCashDrawOpenLog(){
		//PM key patch: lower hno by 9000 and rebuild _id
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null){
			return;
		}
		try {
						
			// All rows are read before the transaction begins, and each row is then updated by its
			// old _id.
			List<CashdrawOpenLog> cashDrawList = getCashDrawOpenLogAllList();
			if(cashDrawList == null){
				return;
			}
			Log.d(TAG, "doPmKeyPatchOfCashDrawOpenLog() Start !!! " + "CashdrawLogList size = " + cashDrawList.size());
			database.beginTransaction();
			
			for(CashdrawOpenLog cashdraw : cashDrawList){
				String sql = "update CASHDRAW_OPEN_LOG SET _id = ?, hno = ? WHERE _id = ?";
				String oldId = cashdraw.get_id();
				
				String oldHno = cashdraw.getHno();
				Integer hno = Integer.parseInt(oldHno);
				String newHno = String.valueOf(hno-9000);
				cashdraw.setHno(newHno);
				cashdraw.createId();								
								
				Object[] args = new Object[] {cashdraw.get_id(), newHno, oldId};
				
				database.execSQL(sql, args);
				
				Log.d(TAG, "doPmKeyPatchOfCashDrawOpenLog() CashdrawLog hdate = " + cashdraw.getHdate() + " / hno = " + cashdraw.getHno());
			}
			
			database.setTransactionSuccessful();		
				
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * The first eight characters are kept as hdate and the rest is read as hno and lowered by
	 * 9000, so a tail of "10001" becomes "1001". A null link stays null, and that is
	 * what gets written into bank_link. A link shorter than eight characters or with a non-numeric
	 * tail throws, and the whole patch rolls back.
	 */
	private String getNewBankLink(String oriBankLink){
		
		if(oriBankLink == null)return null;
		
		String hdate = oriBankLink.substring(0,8);
		String oldHno = oriBankLink.substring(8, oriBankLink.length());			
		Integer hno = Integer.parseInt(oldHno);
		String newHno = String.valueOf(hno-9000);
		
		return hdate.concat(newHno);
	}
	
	public List<CashierBank> getCashierBankAllList() throws Exception{
		return _cashierBankDao.queryBuilder().orderAsc(CashierBankDao.Properties.Hdate , CashierBankDao.Properties.Hno).list();
	}
	
	/**
	 * Same renumbering for sessions. The bank_link values rewritten by the drawer-log patch follow
	 * this new hdate plus hno form.
	 */
	public void doPmKeyPatchOfCashierBank(){
		//PM key patch: lower hno by 9000 and rebuild _id
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null){
			return;
		}
		try {
						
			List<CashierBank> cashierBankList = getCashierBankAllList();
			if(cashierBankList == null){
				return;
			}
			Log.d(TAG, "doPmKeyPatchOfCashierBank() Start !!! " + "CashierBankList size = " + cashierBankList.size());
			database.beginTransaction();
			
			for(CashierBank cashierBank : cashierBankList){
				String sql = "update CASHIER_BANK SET _id = ?, hno = ? WHERE _id = ?";
				String oldId = cashierBank.get_id();
				
				String oldHno = cashierBank.getHno();
				Integer hno = Integer.parseInt(oldHno);
				String newHno = String.valueOf(hno-9000);
				cashierBank.setHno(newHno);
				cashierBank.createId();								
								
				Object[] args = new Object[] {cashierBank.get_id(), newHno, oldId};
				
				database.execSQL(sql, args);
				
				Log.d(TAG, "doPmKeyPatchOfCashierBank() CashierBankList hdate = " + cashierBank.getHdate() + " / hno = " + cashierBank.getHno());
			}
			
			database.setTransactionSuccessful();		
				
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	public List<CashierBankDetailPaymnt> getCashierBankDetailList() throws Exception{
		return _cashierBankDetailPaymentDao.queryBuilder().orderAsc(CashierBankDetailPaymntDao.Properties.Hdate, CashierBankDetailPaymntDao.Properties.Hno).list();
	}
	
	/**
	 * Same renumbering for detail-payment rows. Failures are printed and rolled back without being
	 * rethrown.
	 */
	public void doPmKeyPatchOfCashierBankDetail(){
		//PM key patch: lower hno by 9000 and rebuild _id
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null){
			return;
		}
		try {
						
			List<CashierBankDetailPaymnt> cashierBankList = getCashierBankDetailList();
			if(cashierBankList == null){
				return;
			}
			Log.d(TAG, "doPmKeyPatchOfCashierBankDetail() Start !!! " + "CashierBankDetailList size = " + cashierBankList.size());
			database.beginTransaction();
			
			for(CashierBankDetailPaymnt cashierBank : cashierBankList){
				String sql = "update CASHIER_BANK_DETAIL_PAYMNT SET _id = ?, hno = ? WHERE _id = ?";
				String oldId = cashierBank.get_id();
				
				String oldHno = cashierBank.getHno();
				Integer hno = Integer.parseInt(oldHno);
				String newHno = String.valueOf(hno-9000);
				cashierBank.setHno(newHno);
				cashierBank.createId();								
								
				Object[] args = new Object[] {cashierBank.get_id(), newHno, oldId};
				
				database.execSQL(sql, args);
				
				Log.d(TAG, "doPmKeyPatchOfCashierBankDetail() CashierBankDetail hdate = " + cashierBank.getHdate() + " / hno = " + cashierBank.getHno());
			}
			
			database.setTransactionSuccessful();		
				
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	public List<CashierBankUnit> getCashierBankUnitList() throws Exception{
		return _cashierBankUnitDao.queryBuilder().orderAsc(CashierBankUnitDao.Properties.Hdate, CashierBankUnitDao.Properties.Hno).list();
	}
	
	/**
	 * Same renumbering for unit rows, matched by old _id inside one transaction.
	 */
	public void doPmKeyPatchOfBankUnit(){
		//PM key patch: lower hno by 9000 and rebuild _id
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null){
			return;
		}
		try {
						
			List<CashierBankUnit> cashierBankUnitList = getCashierBankUnitList();
			if(cashierBankUnitList == null){
				return;
			}
			Log.d(TAG, "doPmKeyPatchOfBankUnit() Start !!! " + "CashierBankDetailList size = " + cashierBankUnitList.size());
			database.beginTransaction();
			
			for(CashierBankUnit cashierBank : cashierBankUnitList){
				String sql = "update CASHIER_BANK_UNIT SET _id = ?, hno = ? WHERE _id = ?";
				String oldId = cashierBank.get_id();
				
				String oldHno = cashierBank.getHno();
				Integer hno = Integer.parseInt(oldHno);
				String newHno = String.valueOf(hno-9000);
				cashierBank.setHno(newHno);
				cashierBank.createId();								
								
				Object[] args = new Object[] {cashierBank.get_id(), newHno, oldId};
				
				database.execSQL(sql, args);
				
				Log.d(TAG, "doPmKeyPatchOfBankUnit() CashierBankDetail hdate = " + cashierBank.getHdate() + " / hno = " + cashierBank.getHno());
			}
			
			database.setTransactionSuccessful();		
				
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * Sessions not yet marked as uploaded, meaning sd "0" or null, oldest open date first.
	 */
	public List<CashierBank> getCashBankNotUploadList() throws Exception{
		return _cashierBankDao.queryBuilder().whereOr(CashierBankDao.Properties.Sd.eq("0")
				, CashierBankDao.Properties.Sd.isNull()).orderAsc(CashierBankDao.Properties.OpenDate).list();
	}
	
	/**
	 * Sets the given sd flag on each non-null session and updates it one at a time. No transaction
	 * is opened here, so a failure part way leaves the earlier rows updated.
	 */
	public void updateSdToCashierBankList(List<CashierBank> cashierBankList , String isUpLoad) throws Exception{
		if(cashierBankList == null){
			return;
		}
		int size = cashierBankList.size();
		for(int i = 0; i<size ; i++){
			CashierBank item = cashierBankList.get(i);
			if(item!=null){
				item.setSd(isUpLoad);				
				_cashierBankDao.update(item);				
			}	
		}
	}
	
	/**
	 * Same per-row sd update for detail-payment rows.
	 */
	public void updateSdToCashierBankDetailPaymnt(List<CashierBankDetailPaymnt> cashierDetailList , String isUpLoad)throws Exception{
		if(cashierDetailList == null){
			return;
		}
		int size = cashierDetailList.size();
		for(int i = 0; i<size ; i++){
			CashierBankDetailPaymnt item = cashierDetailList.get(i);
			if(item!=null){
				item.setSd(isUpLoad);				
				_cashierBankDetailPaymentDao.update(item);				
			}	
		}
	}
	
	/**
	 * Same per-row sd update for unit rows.
	 */
	public void updateSdToCashierBankUnit(List<CashierBankUnit> cashierDetailList ,  String isUpLoad)throws Exception{
		if(cashierDetailList == null){
			return;
		}
		int size = cashierDetailList.size();
		for(int i = 0; i<size ; i++){
			CashierBankUnit item = cashierDetailList.get(i);
			if(item!=null){
				item.setSd(isUpLoad);				
				_cashierBankUnitDao.update(item);				
			}	
		}
	}
	
	/**
	 * Re-keys unit rows by position: sessions and units are both sorted by hdate and hno, and
	 * session i takes units 2i and 2i+1 (opening, then closing). With sessions A and B, B still
	 * open, and units u0 to u2, A takes u0 and u1 and B takes only u2.
	 */
	public void patchUpdateBankUnit() throws Exception{
		SQLiteDatabase db = daoSession.getDatabase();
		// CASHIER-BANK
		List<CashierBank> csBankList = _cashierBankDao.queryBuilder()
				.orderAsc(CashierBankDao.Properties.Hdate, CashierBankDao.Properties.Hno).list();
		// cashier-Unit
		List<CashierBankUnit> unitList = getCashierBankUnitList();
		
		// Sizes are read before the transaction, and the lists must be non-null here.
		int csize = csBankList.size();
		int uSize = unitList.size();

		Log.d(TAG, "CashierBank csBankList = " + csBankList.size() + " / unitList = " + unitList.size());

		try {
			db.beginTransaction();
			for (int i = 0; i < csize; i++) {
				CashierBank item = csBankList.get(i);
				// A session is re-keyed only when its opening unit exists at index 2i.
				if (item != null && uSize > (i*2) ) {
					CashierBankUnit unit1st = unitList.get(i*2);
					patchBankUnitEach(db, item, unit1st);
					 //CashIn 데이터가 없으면 CashOut이 없다는 거니까
					if (i == csize - 1 && item.getCloseDate() == null) {
						//skip
					} else {
						//CashIn/out 2:1 매칭
						CashierBankUnit unit2nd = unitList.get(i*2+1);
						// A closing unit is paired unless this is the last session and it has no
						// close date.
						patchBankUnitEach(db, item, unit2nd);
					}

				}
			}
			// Unlike the key patches, this rethrows after printing, so callers see the failure
			// once endTransaction has rolled back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	
	/**
	 * Copies the session's hdate and hno onto the unit row, rebuilds its id and updates the stored
	 * row by its previous _id.
	 */
	private void patchBankUnitEach(SQLiteDatabase db, CashierBank cashIn, CashierBankUnit unit){
		String sql = "update CASHIER_BANK_UNIT SET _id = ?, hdate = ? , hno = ? WHERE _id = ?";
		String oldId = unit.get_id();
		
		unit.setHdate(cashIn.getHdate());
		unit.setHno(cashIn.getHno());
		unit.createId();
		
		Object[] args = new Object[] { unit.get_id(), cashIn.getHdate() , cashIn.getHno() , oldId };

		db.execSQL(sql, args);

		Log.d(TAG, "patchUpdateBankUnit() CashierBank hdate = " + cashIn.getHdate() + " / hno = " + cashIn.getHno());
	}
}
