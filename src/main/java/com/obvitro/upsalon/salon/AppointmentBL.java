/*
 * Keeps salon appointments and their service lines in the local database through two DAOs from one
 * DaoSession, reached through a lazily created singleton. Read methods find appointments by date,
 * date range, employee or Idx, and service lines within a time window around a moment.
 * saveAppointment writes a locally edited appointment with its service lines in one transaction
 * and sets their Sd flag to "0", and getAppointmentUpSyncTarget later collects appointments whose
 * Sd is "0" or null. Rows copied in by insertAppointmentSalon and insertAppointmentServiceSalon
 * get Sd "1", and the updateSdTo methods let a caller set the flag on stored rows. Service rows
 * are tied to their appointment by sharing its Idx value.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentSalonDao;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalonDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.time.StopWatch;

public class AppointmentBL extends BaseBL {
	/**
	 * Shared by both getInstance overloads; volatile so the double-checked locking hands other
	 * threads a fully built instance. Whichever overload creates it first decides how it is built,
	 * and later calls return it and ignore their arguments.
	 */
	private static volatile AppointmentBL singleton = null;
	
	private AppointmentSalonDao appointmentSalonDao;
	private AppointmentServiceSalonDao appointmentServiceSalonDao;
	private final String TAG = "AppointmentBL";
	/**
	 * Idx given to a new appointment when the appointment table holds no rows yet.
	 */
	final private Integer START_IDX = 1;
	private AppointmentBL() {}
	
	/**
	 * Caches both DAOs from the session that is also handed to the base class; every query and
	 * write below goes through these two fields.
	 */
	private AppointmentBL(Context context, DaoSession daoSession) {
		super(context, daoSession);
		appointmentSalonDao = daoSession.getAppointmentSalonDao();
		appointmentServiceSalonDao = daoSession.getAppointmentServiceSalonDao();
	}
	
	public static AppointmentBL getInstance() {
		if (singleton == null) {
			synchronized(AppointmentBL.class) { 
				if (singleton == null) {
					singleton = new AppointmentBL();
				}
			}
		}
		return singleton;
	}
	
	public static AppointmentBL getInstance(Context context, DaoSession daoSession) {
		if (singleton == null) {
			synchronized(AppointmentBL.class) { 
				if (singleton == null) {
					singleton = new AppointmentBL(context, daoSession);
				}
			}
		}
		return singleton;
	}
	
	/**
	 * hDate must equal the stored ReservationDate text exactly, which getAppointmentsOfDayCalList
	 * builds as yyyyMMdd; results come back in ReservationTime order.
	 */
	public List<AppointmentSalon> getAppointmentByDate(String hDate) {
		return appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.ReservationDate.eq(hDate)).orderAsc(AppointmentSalonDao.Properties.ReservationTime).list();
	}
	
	public List<AppointmentServiceSalon> getAppointmentserviceSalonByDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		Calendar calNow = (Calendar) cal.clone();
		
		// services starting within three hours before or after the given time
		cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) - 3);
		// Calendar is lenient by default, so hours outside 0–23 roll into the neighbouring day:
		// from 01:30 the start becomes 22:30 of the day before and the end 04:30. Both bounds are
		// inclusive in the query below.
		calNow.set(Calendar.HOUR_OF_DAY, calNow.get(Calendar.HOUR_OF_DAY) + 3);
		
		Date sDate = cal.getTime();
		Date fDate = calNow.getTime();
		return appointmentServiceSalonDao.queryBuilder().where(AppointmentServiceSalonDao.Properties.ServiceStartTime.ge(sDate), AppointmentServiceSalonDao.Properties.ServiceStartTime.le(fDate)).orderAsc(AppointmentServiceSalonDao.Properties.ServiceStartTime).list();
	}
	
	public List<AppointmentSalon> getAppointmentByDateAndEmp(String hDate, String empCode) {
		return appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.ReservationDate.eq(hDate), AppointmentSalonDao.Properties.EmpCode.eq(empCode)).orderAsc(AppointmentSalonDao.Properties.ReservationTime).list();
	}
	
	/**
	 * The range on ReservationDate is inclusive and compared as text; with yyyyMMdd strings, text
	 * order matches calendar order, so every day from sDate to fDate is covered.
	 */
	public List<AppointmentSalon> getAppointmentByDateAndEmp(String sDate, String fDate, String empCode) {
		return appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.ReservationDate.between(sDate, fDate), AppointmentSalonDao.Properties.EmpCode.eq(empCode)).orderAsc(AppointmentSalonDao.Properties.ReservationTime).list();
	}

	/**
	 * Runs one query per Calendar, in list order, formatting each day as yyyyMMdd and wrapping
	 * that day's appointments, the Calendar and their count in an AppointmentsOfDay. Timing is
	 * logged under the PerfomTest tag from both nanoTime and the StopWatch.
	 */
	public List<AppointmentsOfDay> getAppointmentsOfDayCalList(List<Calendar> calendarList) {
		long startTime = System.nanoTime();
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		Log.d("PerfomTest", "getAppointmentByDate2 start = " + new SimpleDateFormat("yyyyMMdd HHmmss").format(startTime));
		List<AppointmentsOfDay> result = new ArrayList<AppointmentsOfDay>();
		for(Calendar todayCal : calendarList) {
			AppointmentsOfDay appointmentsOfDay = new AppointmentsOfDay();
			String hDate = new SimpleDateFormat("yyyyMMdd").format(todayCal.getTime());
			List<AppointmentSalon> list = appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.ReservationDate.eq(hDate)).orderAsc(AppointmentSalonDao.Properties.ReservationTime).list();
			appointmentsOfDay.setList(list);
			appointmentsOfDay.setTodayCal(todayCal);
			appointmentsOfDay.setTotalCnt(list == null ? 0 : list.size());
			result.add(appointmentsOfDay);
			Log.d("PerfomTest", "newData date / size = " + todayCal.get(Calendar.DATE) + " / " + list.size());
		}
		stopWatch.stop();
		Log.d("PerfomTest", "getAppointmentByDate2 finish elapsed time(ns) = " + String.valueOf(System.nanoTime() - startTime));
		Log.d("PerfomTest", "getAppointmentByDate2 finish stopWatch time(ms) = " + String.valueOf(stopWatch.getTime()));
		return result;
	}

	/**
	 * Runs inside daoSession.callInTx so the appointment row and its service rows are committed or
	 * rolled back together. The Callable's return value is unused; the same request object, now
	 * holding its Idx and id, is returned, and any exception from the transaction reaches the
	 * caller.
	 */
	public AppointmentSalon saveAppointment(final AppointmentSalon request) throws Exception {
					daoSession.callInTx(new Callable<String>(){
						@Override
						public String call() throws Exception {
							boolean isFirst = false;
							int idx = START_IDX; // 시작 시퀀스
							// An empty _id marks a new appointment. It gets the largest stored Idx
							// plus one, found by loading every appointment sorted by Idx
							// descending and reading the first, or START_IDX when there are none;
							// with a highest Idx of 41 the new one gets 42.
							if(CommonUtil.stringIsNullOrEmpty(request.get_id())) {
								isFirst = true;
								List<AppointmentSalon> entityList = appointmentSalonDao.queryBuilder().orderDesc(AppointmentSalonDao.Properties.Idx).list();
								if(entityList != null && entityList.size() > 0) {
									idx = entityList.get(0).getIdx() + 1;
								}
								Log.d(TAG, "idx ::: " + idx);
								request.setIdx(idx);
								request.createId();
							}
							// Sd "0" puts the row among those getAppointmentUpSyncTarget returns;
							// insertOrReplace inserts a new row or overwrites a stored one with
							// the same key.
							request.setSd("0");
							appointmentSalonDao.insertOrReplace(request);
							
							// For an existing appointment, every stored service row with its Idx
							// is deleted first, so the request's service list replaces them rather
							// than adding to them.
							if(!isFirst) {
								List<AppointmentServiceSalon> services = appointmentServiceSalonDao.queryBuilder().where(AppointmentServiceSalonDao.Properties.Idx.eq(request.getIdx())).list();
								if(services != null) {
									for(AppointmentServiceSalon service : services) {
										appointmentServiceSalonDao.delete(service);
									}
								}
							}
							
							// Each service is renumbered by position, Sno 0, 1, 2 and so on, and
							// linked to the appointment through its Idx; plain insert is used
							// because, for an existing appointment, rows with this Idx were
							// removed above.
							if(request.getAppointmentServiceSalons() != null){
								for(int i=0; i<request.getAppointmentServiceSalons().size(); i++) {
									AppointmentServiceSalon service = request.getAppointmentServiceSalons().get(i);
									service.setIdx(request.getIdx());
									service.setSno(i);
									service.createId();
									service.setSd("0");
									appointmentServiceSalonDao.insert(service);
								}
							}
							return null;
						}
					});
		return request; 
	}
	
	/**
	 * Finds the appointment by Idx, deletes its service rows through the entity's own relation,
	 * then deletes the appointment itself. Any exception raised on the way is printed and reported
	 * as false; otherwise the result is true.
	 */
	public boolean cancelAppointment(int idx) {
		try{
			AppointmentSalon appointment = appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.Idx.eq(idx)).unique();
			
			List<AppointmentServiceSalon> services = appointment.getAppointmentServiceSalons();
			if(services != null) {
				for(AppointmentServiceSalon service: services) {
					service.delete();
				}
			}
			if(appointment != null) {
				appointment.delete();
			}
			
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns null when no appointment has this Idx; unique() throws if more than one does.
	 */
	public AppointmentSalon getAppointmentByIdx(int idx) {
		return appointmentSalonDao.queryBuilder().where(AppointmentSalonDao.Properties.Idx.eq(idx)).unique();
	}
	
	public List<AppointmentSalon> getAppointmentAll() {
		return appointmentSalonDao.queryBuilder().orderAsc(AppointmentSalonDao.Properties.RegDate).list();
	}
	
	/**
	 * Appointments whose Sd is "0", as saveAppointment leaves them, or was never set, oldest
	 * RegDate first.
	 */
	public List<AppointmentSalon> getAppointmentUpSyncTarget() {
		return appointmentSalonDao.queryBuilder().whereOr(AppointmentSalonDao.Properties.Sd.eq("0"), AppointmentSalonDao.Properties.Sd.isNull()).orderAsc(AppointmentSalonDao.Properties.RegDate).list();
	}

	/**
	 * Copies each source appointment into a new local entity, mapping field names across: its
	 * local idx becomes Idx and its own idx becomes ServerIdx. Sd "1" keeps these rows out of
	 * getAppointmentUpSyncTarget, SendEmailFlag starts false, and insertOrReplace overwrites any
	 * stored row with the same key.
	 */
	public void insertAppointmentSalon(List<AppointmentSalon> appointmentSalonList) throws Exception {
		if(appointmentSalonList != null){
			for(final AppointmentSalon apSalon : appointmentSalonList){
				AppointmentSalon newApSalon = new AppointmentSalon();
				newApSalon.setIdx(apSalon.getLocalIdx());
                newApSalon.setServerIdx(apSalon.getIdx());
				newApSalon.setCallnum(apSalon.getMobile());
				newApSalon.setCustomerCardNum(apSalon.getCustomerCard());
				newApSalon.setCustomerCode(apSalon.getCustomerCode());
				newApSalon.setEmail(apSalon.getEmail());
				newApSalon.setEmpCode(apSalon.getEmployeeCode());
				newApSalon.setLinkIdx(apSalon.getLinkIdx());
				newApSalon.setMemo(apSalon.getNote());
				newApSalon.setModDate(apSalon.getUpdateDate());
				newApSalon.setRegType(apSalon.getRegType());
				newApSalon.setName0(apSalon.getFirstName());
				newApSalon.setRegDate(apSalon.getRegDate());
				newApSalon.setRegEmp(apSalon.getRegEmpcode());
				newApSalon.setRepeatIdx(apSalon.getRepeatIdx());
				newApSalon.setReservationDate(apSalon.getAppointmentDate());
				newApSalon.setReservationTime(apSalon.getAppointmentTime());
				newApSalon.setServiceTime(apSalon.getServiceTime());
				newApSalon.setSendEmailFlag(false);
				newApSalon.setSd("1");
				newApSalon.createId();
				
				if(apSalon.getAppointmentServiceSalonList() != null){
					for(final AppointmentServiceSalon apServiceSalon : apSalon.getAppointmentServiceSalonList()){
						AppointmentServiceSalon newApServiceSalon = new AppointmentServiceSalon();
						// Service rows take the parent's local idx rather than their own, so they
						// link to the appointment stored below under that same Idx; their Sno is
						// kept from the source.
						newApServiceSalon.setIdx(apSalon.getLocalIdx());
						newApServiceSalon.setSno(apServiceSalon.getSno());
						newApServiceSalon.setItemCode(apServiceSalon.getItemCode());
						newApServiceSalon.setServiceTime(apServiceSalon.getServiceTime());
						newApServiceSalon.setOpenItemName(apServiceSalon.getOpenItemName());
						newApServiceSalon.setOpenItemPrice(apServiceSalon.getOpenItemPrice());
						newApServiceSalon.setTabCode(apServiceSalon.getTabCode());
						newApServiceSalon.setServiceStartTime(apServiceSalon.getServiceStartTime());
						newApServiceSalon.setSd("1");
						newApServiceSalon.createId();
						appointmentServiceSalonDao.insertOrReplace(newApServiceSalon);
						Log.d(TAG, "appointmentServiceSalon Insert idx ::: " + apServiceSalon.getIdx());
					}
				}
				appointmentSalonDao.insertOrReplace(newApSalon);
				Log.d(TAG, "appointmentSalon Insert idx ::: " + apSalon.getIdx());
			};
		}
	}

	/**
	 * Copies each service line as given, keeping its Idx and Sno, marks it Sd "1" and writes it
	 * with insertOrReplace; a null list does nothing.
	 */
	public void insertAppointmentServiceSalon(List<AppointmentServiceSalon> appointmentServiceSalonList) throws Exception {
		if(appointmentServiceSalonList != null){
			for(final AppointmentServiceSalon apServiceSalon : appointmentServiceSalonList){
				final AppointmentServiceSalon newApServiceSalon = new AppointmentServiceSalon();
				newApServiceSalon.setIdx(apServiceSalon.getIdx());
				newApServiceSalon.setItemCode(apServiceSalon.getItemCode());
				newApServiceSalon.setServiceTime(apServiceSalon.getServiceTime());
				newApServiceSalon.setSno(apServiceSalon.getSno());
				newApServiceSalon.setOpenItemName(apServiceSalon.getOpenItemName());
				newApServiceSalon.setOpenItemPrice(apServiceSalon.getOpenItemPrice());
				newApServiceSalon.setSd("1");
				newApServiceSalon.createId();
				appointmentServiceSalonDao.insertOrReplace(newApServiceSalon);
				Log.d(TAG, "appointmentServiceSalon Insert idx ::: " + apServiceSalon.getIdx());
			};
		}
	}
	
	/**
	 * Writes the given Sd value onto an appointment already stored, since update changes an
	 * existing row and does not insert one; a null appointment is ignored.
	 */
	public void updateSdToAppointment(final AppointmentSalon apSalon, final String isUpLoad) throws Exception {
		if(apSalon != null){
			apSalon.setSd(isUpLoad);
			appointmentSalonDao.update(apSalon);
		}
	}
	
	/**
	 * The same for a list of service rows, skipping null entries and updating each row on its own.
	 */
	public void updateSdToAppointmentService(final List<AppointmentServiceSalon> apServiceSalonList, final String isUpLoad) throws Exception {
		if(apServiceSalonList != null){
			int size = apServiceSalonList.size();
			for(int i=0; i<size; i++){
				AppointmentServiceSalon item = apServiceSalonList.get(i);
				if(item != null){
					item.setSd(isUpLoad);
					appointmentServiceSalonDao.update(item);
				}
			}
		}
	}
}
