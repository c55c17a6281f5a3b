/*
 * Employee records and time tracking on a greenDAO database: staff lookup and paging, opening and
 * closing work and break rows, schedule filtering, and bulk replacement of downloaded employee
 * data. A work row is opened by addNewEmpWorkByEmpCode with a start time and no end, then closed
 * by updateEmpWork. getClockStatus, getLastEmpWorkByEmpCode and salonGetEmpList read that open or
 * closed state back. Break rows are keyed by the same hdate and hno as their work row. Writes to
 * work and break rows set sd to "0", and getEmpWorkNotUploadList and the updateSd methods read and
 * change that field.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpBreak;
import com.obvitro.upsalon.dao.EmpBreakDao;
import com.obvitro.upsalon.dao.EmpDao;
import com.obvitro.upsalon.dao.EmpGrp;
import com.obvitro.upsalon.dao.EmpGrpDao;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.EmpPolicyDao;
import com.obvitro.upsalon.dao.EmpSchedule;
import com.obvitro.upsalon.dao.EmpScheduleBreak;
import com.obvitro.upsalon.dao.EmpScheduleBreakDao;
import com.obvitro.upsalon.dao.EmpScheduleDao;
import com.obvitro.upsalon.dao.EmpWork;
import com.obvitro.upsalon.dao.EmpWorkDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EmployeeBL extends BaseBL {
	
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance from any
	 * thread.
	 */
	private static volatile EmployeeBL singleton = null;

	final String TAG = "EmployeeBL";

    /**
     * First hno of a business day; getNewEmpWork counts upward from it.
     */
    protected final Integer EMP_START_HNO = 1001;

    /**
     * Values returned by getClockStatus.
     */
    public final int CLOCK_OUT_STATUS = 0;
    public final int CLOCK_IN_STATUS = 1;
    public final int UNKNOWN_STATUS = 2;
    
    /**
     * Page size used by getEmpList only; salonGetEmpList takes its own page size.
     */
    public final int EMP_PER_PAGE = 15;

	private EmpDao empDao;
	private EmpGrpDao empGrpDao;
	private EmpWorkDao empWorkDao;
	private EmpBreakDao empBreakDao;
	private EmpPolicyDao empPolicyDao;
	private EmpScheduleDao empScheduleDao;
	private EmpScheduleBreakDao empScheduleBreakDao;
	
	private BasBL _basBL;
	
    /**
     * Caches every DAO from the session once, so all later queries share this session.
     */
    private EmployeeBL(Context context, DaoSession daoSession){
        super(context, daoSession);
        empDao = daoSession.getEmpDao();
        empGrpDao = daoSession.getEmpGrpDao();
        empWorkDao = daoSession.getEmpWorkDao();
        empBreakDao = daoSession.getEmpBreakDao();
        empPolicyDao = daoSession.getEmpPolicyDao();
        empScheduleDao = daoSession.getEmpScheduleDao();
        empScheduleBreakDao = daoSession.getEmpScheduleBreakDao();
        
        // BasBL is fetched once here and supplies the current HDATE to getNewEmpWork and
        // salonGetEmpList.
        _basBL = BasBL.getInstance();
    }
    
    /**
     * Leaves every DAO field and _basBL null, so an instance built this way cannot run the queries
     * below.
     */
    private EmployeeBL() {
		super();
	}

    /**
     * Whichever getInstance overload runs first decides the constructor; later calls return that
     * same object and ignore their arguments.
     */
    public static EmployeeBL getInstance() {
        if (singleton == null) {
            synchronized (EmployeeBL.class) {
                if (singleton == null) {
                    singleton = new EmployeeBL();
                }
            }
        }
        return singleton;
    }
    
	/**
	 * Call this overload first with a live session so the DAO fields are filled before any query
	 * method runs.
	 */
	public static EmployeeBL getInstance(Context context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (EmployeeBL.class) {
                if (singleton == null) {
                    singleton = new EmployeeBL(context, daoSession);
                }
            }
        }
        return singleton;
    }
	
	/**
	 * greenDAO unique() gives null when no visible employee has this password and throws if more
	 * than one does.
	 */
	public Emp findPassword(String password) throws Exception {
		return empDao.queryBuilder()
				.where(EmpDao.Properties.Password.eq(password), EmpDao.Properties.Hide.notEq(true))
				.unique();
	}
	
	/**
	 * Break Time을 새 sno와 현재 시각의 R_BREAK_START로 설정하여 insert함.
	 * @param empBreak Break Time 상세 내용
	 * @return break time이 insert된 객제
	 * @throws Exception
	 */
	public EmpBreak addNewEmpBreakIn(EmpBreak empBreak) throws Exception {

		if(empBreak == null) {
			Log.d(TAG, "addNewEmpBreak - empWork is null return!!");
			return null;
		}
		
		// getNewEmpBreak fills sno, id and start time on the same object, so the instance returned
		// below is the one inserted.
		empBreakDao.insert(getNewEmpBreak(empBreak));
		Log.d(TAG, "insertEmpBreak =>> "+ empBreak.toString());
		
		return empBreak;
	}
	
	/**
	 * @param targetEmpBreak
	 * @throws Exception
	 */
	public void updateEmpBreakOut(EmpBreak targetEmpBreak) throws Exception {

		if (targetEmpBreak == null) {
			Log.d(TAG, "updateEmpBreak - targetEmpBreak is null return!!");
			return;
		}
		
		// Only sd is changed here; end time and other fields are saved as the caller left them.
		targetEmpBreak.setSd("0");
		empBreakDao.update(targetEmpBreak);
		Log.d(TAG, "Update EmpBreak =>> "+ targetEmpBreak.toString());
		
	}
	
	/**
	 * @param empBreak
	 * @return
	 * @throws Exception
	 */
	public EmpBreak getNewEmpBreak(EmpBreak empBreak) throws Exception {
		// START_SNO is used when this hdate and hno has no finished break yet.
		int lastSno = START_SNO;
		// Only finished breaks (start and end both set) count, sorted by sno descending, so the
		// first row holds the highest sno; for finished snos 1 and 2 the new break gets 3.
		List<EmpBreak> entityList = empBreakDao.queryBuilder()
				.where(EmpBreakDao.Properties.Hdate.eq(empBreak.getHdate()),
						EmpBreakDao.Properties.Hno.eq(empBreak.getHno()),
						EmpBreakDao.Properties.RBreakStart.isNotNull(),
						EmpBreakDao.Properties.RBreakEnd.isNotNull())
				.orderDesc(EmpBreakDao.Properties.Sno)
				.list();
		if(entityList != null && entityList.size()>0) {
			EmpBreak target = entityList.get(0);
			lastSno = target.getSno()+1;
		}

		empBreak.setSno(lastSno);
		// createId runs after setSno so the generated id includes the new sno.
		empBreak.createId();
		empBreak.setRBreakStart(new Date());
		empBreak.setRBreakEnd(null);
		
		return empBreak;
	}
	
	/**
	 * 지정된 empWork에 해당되는 empBreak중 breakEnd가 null인것을 return
	 * @param empWork empWork
	 * @return BreakTime이 설정된 객체
	 * @throws Exception
	 */
	public EmpBreak getLastEmpBreakByEmpWork(EmpWork empWork) throws Exception {
		
		EmpBreak retValue = null;
		
		// An open break is one whose end is null for the work row's hdate and hno; if several
		// match, the first row the query returns is used.
		List<EmpBreak> empBreakList = empBreakDao.queryBuilder()
				.where(EmpBreakDao.Properties.Hdate.eq(empWork.getHdate()),
						EmpBreakDao.Properties.Hno.eq(empWork.getHno()),
						EmpBreakDao.Properties.RBreakEnd.isNull())
				.list();
		if(empBreakList != null && empBreakList.size()>0) {
			retValue = empBreakList.get(0);
			Log.d(TAG, "LastEmpWork = "+retValue.toString());
		}

		return retValue;
	}
	
	/**
	 * @return
	 * @throws Exception
	 */
	public EmpWork getNewEmpWork() throws Exception {
		List<EmpWork> entityList = empWorkDao.queryBuilder()
				.where(EmpWorkDao.Properties.Hdate.eq(_basBL.getHDATE()))
				.list();
		String lastHno;
		// hno is the row count for the current HDATE plus 1001, as a string: with 3 rows today it
		// is "1004", with none it is "1001".
		if(entityList != null && entityList.size()>0) {
			int nHno = entityList.size()+EMP_START_HNO;
			lastHno = Integer.toString(nHno);
		} else {
			lastHno = Integer.toString(EMP_START_HNO);
		}

		EmpWork entity = new EmpWork();
		entity.setHdate(_basBL.getHDATE());
		entity.setHno(lastHno);
		entity.createId();

		return entity;		
	}
	
	/**
	 * @param empCode
	 * @return
	 * @throws Exception
	 */
	public EmpWork getNewEmpWorkByEmpCode(String empCode) throws Exception {

		// Builds only the entity; nothing is inserted until insertEmpWork runs.
		EmpWork entity = getNewEmpWork();
		entity.setEmpCode(empCode);

		return entity;		
	}
	
	/**
	 * @param entity
	 * @throws Exception
	 */
	public void insertEmpWork(EmpWork entity) throws Exception {
		empWorkDao.insert(entity);		
	}
	
	/**
	 * @param entity
	 * @throws Exception
	 */
	public void updateEmpWorkSdFlag(EmpWork entity) throws Exception {
		// Saves every field of the entity, not only sd.
		entity.setSd("0");
		empWorkDao.update(entity);		
	}
	
	/**
	 *  지정된 empCode에 대해 EmpWork를 추가 함.
	 * @param empCode
	 * @param memo
	 * @return insert에 사용된 객체
	 * @throws Exception
	 */
	public EmpWork addNewEmpWorkByEmpCode(String empCode, String memo) throws Exception {

		if(empCode == null) {
			Log.d(TAG, "addNewEmpWork - empCode is null return!!");
			return null;
		}
		EmpWork entity = getNewEmpWorkByEmpCode(empCode);
		// A start time with a null end is what getClockStatus reports as CLOCK_IN_STATUS and what
		// the open-work queries look for.
		entity.setRWorkStart(new Date());
		entity.setRWorkEnd(null);
		entity.setStartMemo(memo);
		entity.setSd("0");
		
		insertEmpWork(entity);
		
		return entity;
	}
	
	public void updateEmpWork(EmpWork targetEmpWork) throws Exception {
		
		if (targetEmpWork == null) {
			Log.d(TAG, "updateEmpWokr - targetEmpWork is null return!!");
			return;
		}
		// Setting the end time closes the row, so getClockStatus then returns CLOCK_OUT_STATUS and
		// the open-work queries stop finding it.
		targetEmpWork.setRWorkEnd(new Date());
		targetEmpWork.setSd("0");
		empWorkDao.update(targetEmpWork);
		Log.d(TAG, "Update EmpWork ID = "+ targetEmpWork.get_id());
		
	}
	
	public int getClockStatus(EmpWork empWork) throws Exception {
		
		int retClockState = UNKNOWN_STATUS;
		
		Date startDate = empWork.getRWorkStart();
		Date endDate = empWork.getRWorkEnd();
		
		// A row with an end time but no start time also falls through to UNKNOWN_STATUS.
		if(startDate != null && endDate != null) {
			// out 상태
			retClockState = CLOCK_OUT_STATUS;
		} else if (startDate != null && endDate == null) {
			// in 상태
			retClockState = CLOCK_IN_STATUS;
		} else {
			// 오류 상태
			retClockState = UNKNOWN_STATUS;
		}
		
		return retClockState;
	}
	
	 public EmpWork getLastEmpWorkByEmpCode(String empCode) throws Exception {
		
		EmpWork retValue = null;
		
		// Searches across all hdates for a work row with no end time; the first match is returned,
		// or null.
		List<EmpWork> empWorkList = empWorkDao.queryBuilder()
				.where(EmpWorkDao.Properties.EmpCode.eq(empCode),
						EmpWorkDao.Properties.RWorkEnd.isNull())
				.list();
		if(empWorkList != null && empWorkList.size()>0) {
			retValue = empWorkList.get(0);
			Log.d(TAG, "LastEmpWork ID = "+retValue.get_id());
		}
		
		return retValue;
	}
	
	public EmpWork salonGetLastEmpWorkByEmpCodeAndHDATE(String empCode,String hdate) throws Exception {
		
		EmpWork retValue = null;
		
		// Same as getLastEmpWorkByEmpCode but limited to one hdate, so an open row left from
		// another day is not found.
		List<EmpWork> empWorkList = empWorkDao.queryBuilder()
				.where(EmpWorkDao.Properties.EmpCode.eq(empCode),
						EmpWorkDao.Properties.Hdate.eq(hdate),
						EmpWorkDao.Properties.RWorkEnd.isNull())
				.list();
		if(empWorkList != null && empWorkList.size()>0) {
			retValue = empWorkList.get(0);
			Log.d(TAG, "LastEmpWork ID = "+retValue.get_id());
		}
		
		return retValue;
	}
	
	public Emp getEmpByEmpCode(String empCode) throws Exception {
		Emp entity = null;
		// A null code returns null without querying; hidden employees are never returned.
		if(empCode != null) {
			entity = empDao.queryBuilder()
				.where(EmpDao.Properties.EmpCode.eq(empCode),
					   EmpDao.Properties.Hide.notEq(true))
				.unique();
		}		
		
		return entity;
	}
	
	/**
	 * No hide filter here; unique() gives null for no match.
	 */
	public EmpPolicy getEmpPolicyByEmpCode(String empCode) throws Exception {
		return
				empPolicyDao.queryBuilder()
				.where(EmpPolicyDao.Properties.EmpCode.eq(empCode))
				.unique();
	}
	
	/**
	 * Pages are 1-based: page 2 gives offset 15 and limit 15, rows 16 to 30.
	 */
	public List<Emp> getEmpList(int page) throws Exception {
		return
				empDao.queryBuilder()
				.where(EmpDao.Properties.Hide.notEq(true))
				.limit(EMP_PER_PAGE).offset(EMP_PER_PAGE*(page-1)).list();
	}
	
	/**
	 * Loads every visible employee, then sorts and pages in memory rather than in SQL.
	 */
	public List<Emp> salonGetEmpList(int page,int perPage) throws Exception {
		
		List<Emp> _empList =
				empDao.queryBuilder()
				.where(EmpDao.Properties.Hide.notEq(true))
				.orderAsc(EmpDao.Properties.Name0,EmpDao.Properties.Name1,EmpDao.Properties.Name2).list();
		
		List<Emp> sortEmpList = new ArrayList<Emp>();
		for (Emp emp : _empList) {
			String empCode = emp.getEmpCode();
			String hdate = _basBL.getHDATE();
			EmpWork empWork = salonGetLastEmpWorkByEmpCodeAndHDATE(empCode,hdate);
			// The clock-in flag is only ever set to true here, when an open work row exists for
			// today's HDATE.
			if (empWork!=null) emp.setIsColockIn(true);
			sortEmpList.add(emp);
		}
		
		// Paging is applied after this sort, so page contents follow the comparator's order.
		Collections.sort(sortEmpList, new Emp.EmpClockInNNameAscCompare());
		
		// With 25 employees, perPage 10 and page 3, start is 20 and end is clamped from 30 to 25,
		// giving 5 employees; a page past the end gives an empty list.
		int start = (perPage * (page-1));
		int end = (perPage * page);
		if (end > sortEmpList.size()) end = sortEmpList.size();
		
		List<Emp> empList = new ArrayList<Emp>();
		for (int i=start; i<end; i++) {			
			empList.add(sortEmpList.get(i));
		}
		
		return empList;
	}
	
	public List<Emp> getEmpListAll() throws Exception {
		return
				empDao.queryBuilder()
				.where(EmpDao.Properties.Hide.notEq(true))
				.list();
	}

	public List<Emp> getEmpListAllOrderByName() throws Exception {
		return empDao.queryBuilder()
				.where(EmpDao.Properties.Hide.notEq(true))
				.orderAsc(EmpDao.Properties.Name0, EmpDao.Properties.Name1, EmpDao.Properties.Name2)
				.list();
	}
	
	public List<Emp> getEmpListAllOrderByNameBySchedule(String dayOfWeek, String searchText) throws Exception {
		// greenDAO ANDs the hide condition with the OR of the three name LIKE matches, so
		// searchText may match any name part.
		List<Emp> list =  empDao.queryBuilder()
				.where(EmpDao.Properties.Hide.notEq(true))
				.whereOr(EmpDao.Properties.Name0.like("%" + searchText + "%"),
						 EmpDao.Properties.Name1.like("%" + searchText + "%"),
						 EmpDao.Properties.Name2.like("%" + searchText + "%"))
				.orderAsc(EmpDao.Properties.Name0, EmpDao.Properties.Name1, EmpDao.Properties.Name2)
				.list();
		
		// 해당 요일 스케줄이 없는 직원은 제외
		for(int i=list.size()-1; i>=0; i--) {
			Emp emp = list.get(i);
			List<EmpSchedule> tempList = emp.getEmSchedules();
			boolean isExist = false;
			if(tempList != null && tempList.size()>0) {
				for(EmpSchedule ems : tempList) {
					// Weektype is compared to dayOfWeek as an exact string match.
					if(ems.getWeektype().equals(dayOfWeek)) {
						isExist = true;
						break;
					}
				}
			}
			// Because the loop runs from the end, removing index i only shifts elements already
			// checked.
			if(!isExist) {
				list.remove(i);
			}	
		}
		
		return list;
	}
	
	public List<EmpWork> getEmpWorkAllList() throws Exception {
		return empWorkDao.queryBuilder()
				.orderAsc(EmpWorkDao.Properties.Hdate, EmpWorkDao.Properties.Hno)
				.list();		
	}
	
	public List<EmpBreak> getEmpBreakAllList() throws Exception {
		return empBreakDao.queryBuilder()
				.orderAsc(EmpBreakDao.Properties.Hdate, EmpBreakDao.Properties.Hno)
				.list();		
	}

	/**
	 * BETWEEN includes both end dates; hdates are compared as strings.
	 */
	public List<EmpWork> getEmpWorkListbyEmpDate(String startHDate, String endHDate, String empCode) throws Exception {
		return empWorkDao.queryBuilder()
				.where(EmpWorkDao.Properties.Hdate.between(startHDate, endHDate),
					   EmpWorkDao.Properties.EmpCode.eq(empCode))
				.orderAsc(EmpWorkDao.Properties.Hdate, EmpWorkDao.Properties.Hno)
				.list();
	}

	public List<EmpSchedule> getEmpScheduleListbyEmpDate(String empCode) throws Exception {
		return empScheduleDao.queryBuilder()
				.where(EmpScheduleDao.Properties.EmpCode.eq(empCode))
				.orderAsc(EmpScheduleDao.Properties.Weektype)
				.list();
	}
	
	/**
	 * Selects work rows whose sd is "0" or null, in hdate then hno order.
	 */
	public List<EmpWork> getEmpWorkNotUploadList() throws Exception {
		return empWorkDao.queryBuilder()
				.whereOr(EmpWorkDao.Properties.Sd.eq("0"), EmpWorkDao.Properties.Sd.isNull())
				.orderAsc(EmpWorkDao.Properties.Hdate, EmpWorkDao.Properties.Hno)
				.list();
		
	}

	public void updateSdToEmpWork(EmpWork empWork, String isUpLoad) throws Exception {
		
		if(empWork != null) {
			empWork.setSd(isUpLoad);
			empWorkDao.update(empWork);
		}
	}

	/**
	 * Null entries in the list are skipped; a null list does nothing.
	 */
	public void updateSdToEmpBreakList(List<EmpBreak> list, String isUpLoad) throws Exception {
		
		if(list == null) {
			return;
		}
		int count = list.size();
		for(int i=0; i<count; i++) {
			EmpBreak empBreak = list.get(i);
			if(empBreak != null) {
				empBreak.setSd(isUpLoad);
				empBreakDao.update(empBreak);
			}
		}
	}
	
	/**
	 * insertOrReplace overwrites any existing row with the same key, so resending a group updates
	 * it.
	 */
	public void insertEmpGrpList(List<EmpGrp> list) throws Exception {
		
		if(list == null) {
			return;
		}
		for(EmpGrp empGrp : list) {
			empGrp.createId();
			empGrpDao.insertOrReplace(empGrp);
		}
	}
	
	public void insertEmpList(List<Emp> list) throws Exception {
		
		if(list == null) {
			return;
		}
		for(Emp emp : list) {
			
			emp.createId();
			// When the store code is not "1000", an employee with code "100000" is saved hidden
			// and drops out of every Hide-filtered query.
			if (!DefaultActivity.storeCode.equals("1000")) {
				if (emp.getEmpCode().equals("100000")) emp.setHide(true);
			}
			empDao.insertOrReplace(emp);
		}
		
	}
	
	public void insertEmpPolicyList(List<EmpPolicy> list) throws Exception {
		
		if(list == null) {
			return;
		}
		for(EmpPolicy empPolicy : list) {
			
			empPolicy.createId();
			empPolicyDao.insertOrReplace(empPolicy);
		}
	}
	
	public void insertEmpScheduleList(List<EmpSchedule> list) throws Exception {
		
		if(list == null) {
			return;
		}
		
		// A null list keeps the existing schedules, but an empty list clears the table, since
		// deleteAll runs first.
		empScheduleDao.deleteAll();
		for(EmpSchedule empSchedule : list) {
			
			empSchedule.createId();
			empScheduleDao.insertOrReplace(empSchedule);
		}
	}
	
	public void insertEmpScheduleBreakList(List<EmpScheduleBreak> list) throws Exception {
		
		if(list == null) {
			return;
		}
		
		// Same rule as insertEmpScheduleList: the table is cleared and refilled from the list.
		empScheduleBreakDao.deleteAll();
		for(EmpScheduleBreak empScheduleBreak : list) {
			
			empScheduleBreak.createId();
			empScheduleBreakDao.insertOrReplace(empScheduleBreak);
		}
	}
	
	/**
	 * Unlike the other name queries, hidden employees are included here.
	 */
	public List<Emp> getEmployeesByName(String searchText) {
		return empDao.queryBuilder()
				.whereOr(EmpDao.Properties.Name0.like("%" + searchText + "%"),
						 EmpDao.Properties.Name1.like("%" + searchText + "%"),
						 EmpDao.Properties.Name2.like("%" + searchText + "%"))
				.list();
	}
	
	/**
	 * Rewrites every work row's hno and _id in one transaction, matching each row by its old _id.
	 */
	public void doPrimaryKeyPatchOfEmpWork() {
		
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null) {
			return;
		}
		
		try {
			
			List<EmpWork> empWorkList = getEmpWorkAllList();
			if(empWorkList == null) {
				return;
			}
			Log.d("EmpBL", "doPrimaryKeyPatchOfEmpWork() Start !!! empWorkList size = "+empWorkList.size());
			
			// If any row fails, setTransactionSuccessful is skipped and endTransaction rolls back
			// every update made so far.
			database.beginTransaction();
			
			// hno를 9000 낮추고 그에 맞춰 _id를 다시 생성
			for (EmpWork empWork : empWorkList) {
				String sql = "update EMP_WORK SET _id = ?, hno = ? WHERE _id = ?";

				String oldId = empWork.get_id();
				String oldHno = empWork.getHno();
				// A stored hno of "10001" becomes "1001"; a non-numeric hno throws and triggers
				// the rollback.
				Integer tempInt = Integer.parseInt(oldHno);
				String newHno = tempInt - 9000+"";
				empWork.setHno(newHno);
				// Called after setHno so the new id is created with the lowered hno.
				empWork.createId();
			
				String[] args = {empWork.get_id(), newHno, oldId};
				
				Log.d("EmpBL", "doPrimaryKeyPatchOfEmpWork() args = "+ Arrays.toString(args));
				database.execSQL(sql, args);
				Log.d("EmpBL", "doPrimaryKeyPatchOfEmpWork() empWork hdate = "+empWork.getHdate()+" / hno = "+empWork.getHno());
			}
			
			database.setTransactionSuccessful();
			
		} catch (Exception e) {
			// The exception is only printed; callers are not told that the patch was rolled back.
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Same rewrite as doPrimaryKeyPatchOfEmpWork, applied to break rows: hno drops by 9000 and _id
	 * is regenerated, inside one transaction.
	 */
	public void doPrimaryKeyPatchOfEmpBreak() {
		
		SQLiteDatabase database = daoSession.getDatabase();
		if(database == null) {
			return;
		}
		
		try {
			
			List<EmpBreak> empBreakList = getEmpBreakAllList();
			if(empBreakList == null) {
				return;
			}
			
			Log.d("EmpBL", "doPrimaryKeyPatchOfEmpBreak() Start !!! empWorkList size = "+empBreakList.size());
			
			database.beginTransaction();
			
			// hno를 9000 낮추고 그에 맞춰 _id를 다시 생성
			for (EmpBreak empBreak : empBreakList) {
				String sql = "update EMP_BREAK SET _id = ?, hno = ? WHERE _id = ?";
				
				String oldId = empBreak.get_id();
				String oldHno = empBreak.getHno();
				Integer tempInt = Integer.parseInt(oldHno);
				String newHno = tempInt - 9000+"";
				empBreak.setHno(newHno);
				empBreak.createId();
				
				String[] args = {empBreak.get_id(), newHno, oldId};
				
				Log.d("EmpBL", "doPrimaryKeyPatchOfEmpBreak() args = "+ Arrays.toString(args));
				database.execSQL(sql, args);
				Log.d("EmpBL", "doPrimaryKeyPatchOfEmpBreak() empBreak hdate = "+empBreak.getHdate()+" / hno = "+empBreak.getHno());
			}
			
			database.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}
}
