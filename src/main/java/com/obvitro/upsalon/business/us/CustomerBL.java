/*
 * Wraps the DAOs of one database session to read and write customers, customer groups, CRM point
 * balances, account and house-account entries, point logs and a cloud link table. One shared
 * instance is created by the first call to either getInstance overload. It holds the DAOs plus a
 * BasBL instance, which supplies the business date (HDATE) and the point-saving settings. The
 * getNew... methods build entities whose numbers come from how many rows the customer already has.
 * Only getNewCustomerCrm inserts what it builds; the others leave inserting to the caller.
 * savingPointBySaleH adds the points a sale earns to the CRM balance and logs them under the sale
 * id, and deductPointBySaleH later reverses them by reading that log.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.CloudCustomerTempDao;
import com.obvitro.upsalon.dao.Customer;
import com.obvitro.upsalon.dao.CustomerAc;
import com.obvitro.upsalon.dao.CustomerAcDao;
import com.obvitro.upsalon.dao.CustomerCrm;
import com.obvitro.upsalon.dao.CustomerCrmDao;
import com.obvitro.upsalon.dao.CustomerDao;
import com.obvitro.upsalon.dao.CustomerGrp;
import com.obvitro.upsalon.dao.CustomerGrpDao;
import com.obvitro.upsalon.dao.CustomerHouseaccountLog;
import com.obvitro.upsalon.dao.CustomerHouseaccountLogDao;
import com.obvitro.upsalon.dao.CustomerPointLog;
import com.obvitro.upsalon.dao.CustomerPointLogDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.util.MonetaryCalculator;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Methods pass DAO exceptions on to the caller. insertCustomerPointLog(SaleH) instead reports a
 * null sale or an unknown customer code by logging.
 */
public class CustomerBL extends BaseBL {

    /**
     * volatile so that the double-checked locking in both getInstance overloads hands other
     * threads a fully constructed instance.
     */
    private static volatile CustomerBL singleton;

    private final String TAG = "CustomerBL";

    /**
     * Base added to a row count when numbering account, house-account and non-sale point entries,
     * so the first entry of a series gets 1000.
     */
    protected final Integer START_HNO;
    /**
     * First id handed out for cloud link rows when that table is empty.
     */
    protected final Integer START_ID;
    private CustomerDao _customerDao;
    private CustomerAcDao _customerAcDao;
    private CustomerCrmDao _customerCrmDao;
    private CustomerGrpDao _customerGrpDao;
    private CustomerHouseaccountLogDao _customerHouseAccountLogDao;
    private CustomerPointLogDao _customerPointLogDao;
    private CloudCustomerTempDao cloudCustomerTempDao;

    /**
     * Used for getHDATE in the numbering methods and for the point-saving option and ratios in
     * savingPointBySaleH.
     */
    private BasBL _basBL;

    /**
     * Sets only the two start values. The DAO fields and _basBL stay null, so methods that query
     * depend on the instance built by the two-argument constructor.
     */
    private CustomerBL() {
        START_HNO = 1000;
        START_ID = 1;
    }

    private CustomerBL(Context context, DaoSession daoSession) {
        super(context, daoSession);
        START_HNO = 1000;
        START_ID = 1;
        this._customerDao = daoSession.getCustomerDao();
        this._customerAcDao = daoSession.getCustomerAcDao();
        this._customerCrmDao = daoSession.getCustomerCrmDao();
        this._customerGrpDao = daoSession.getCustomerGrpDao();
        this._customerHouseAccountLogDao = daoSession.getCustomerHouseaccountLogDao();
        this._customerPointLogDao = daoSession.getCustomerPointLogDao();
        this.cloudCustomerTempDao = daoSession.getCloudCustomerTempDao();

        // Fetched once here and kept for the life of the shared instance.
        this._basBL = BasBL.getInstance();
    }

    /**
     * Whichever overload runs first decides the shared instance. Later calls to either overload
     * return it unchanged and ignore any context or session passed in.
     */
    public static CustomerBL getInstance() {
        if (singleton == null) {
            synchronized (CustomerBL.class) {
                if (singleton == null) {
                    singleton = new CustomerBL();
                }
            }
        }
        return singleton;
    }

    /**
     * Call this overload before the no-argument one so that the shared instance gets its DAOs.
     */
    public static CustomerBL getInstance(Context context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (CustomerBL.class) {
                if (singleton == null) {
                    singleton = new CustomerBL(context, daoSession);
                }
            }
        }
        return singleton;
    }

    /**
     * Matches on both link code and link type. unique() expects at most one such row and gives
     * null when there is none.
     */
    public CloudCustomerTemp getCloudCustomerTempByLinkCode(String link_code, String link_type) throws Exception {
        return this.cloudCustomerTempDao.queryBuilder().
                where(CloudCustomerTempDao.Properties.LinkCode.eq(link_code),
                        CloudCustomerTempDao.Properties.LinkType.eq(link_type)).unique();
    }

    /**
     * Acts as an upsert keyed on the link code and link type pair rather than on the entity's own
     * id.
     */
    public void insertCloudCustomerTemp(CloudCustomerTemp cloudCustomerTemp) throws Exception {
        CloudCustomerTemp oldCloudCustomerTemp = this.getCloudCustomerTempByLinkCode(cloudCustomerTemp.getLinkCode(), cloudCustomerTemp.getLinkType());
        if (oldCloudCustomerTemp != null) {
            // Reusing the stored id makes update() overwrite that row instead of adding a second
            // row for the same pair.
            cloudCustomerTemp.setId(oldCloudCustomerTemp.getId());
            this.cloudCustomerTempDao.update(cloudCustomerTemp);
        } else {
            // Every row is loaded just to find the highest id, so this cost grows with the table
            // size.
            List<CloudCustomerTemp> entityList = this.cloudCustomerTempDao.queryBuilder().list();
            // New ids are one above the highest existing id, or START_ID when there are no rows.
            long id = START_ID;
            for (CloudCustomerTemp entity : entityList) {
                // With stored ids 1, 4, 2 the loop moves id from 1 to 2, then to 5, and leaves it
                // at 5 for id 2. The new row therefore gets 5.
                if (entity.getId() >= id) {
                    id = entity.getId() + 1;
                }
            }
            cloudCustomerTemp.setId(id);
            this.cloudCustomerTempDao.insert(cloudCustomerTemp);
        }
    }

    public void updateCloudCustomerTemp(CloudCustomerTemp cloudCustomerTemp) throws Exception {
        if (cloudCustomerTemp != null) {
            this.cloudCustomerTempDao.update(cloudCustomerTemp);
        }
    }

    public void deleteCloudCustomerTemp(CloudCustomerTemp cloudCustomerTemp) throws Exception {
        this.cloudCustomerTempDao.delete(cloudCustomerTemp);
    }

    /**
     * unique() gives null when no customer has this code.
     */
    public Customer getCustomerByCustomerCode(String customerCode) throws Exception {
        return
                this._customerDao
                        .queryBuilder()
                        .where(CustomerDao.Properties.CustomerCode.eq(customerCode))
                        .unique();
    }

    public List<Customer> getCustomersByCustomerGrpCode(String customerGrpCode) throws Exception {
        return this._customerDao.queryBuilder().where(CustomerDao.Properties.CustomerGrpCode.eq(customerGrpCode)).list();
    }

    /**
     * SQL BETWEEN includes both ends, so rows modified exactly at openDate or closeDate are
     * returned.
     */
    public List<CustomerAc> getCustomerAcBetween(Date openDate, Date closeDate) {
        return this._customerAcDao.queryBuilder().where(CustomerAcDao.Properties.ModDate.between(openDate, closeDate)).list();
    }

    public void insertCustomer(Customer entity) throws Exception {
        this._customerDao.insert(entity);
    }

    public void updateCustomer(Customer entity) throws Exception {
        this._customerDao.update(entity);
    }

    public List<CustomerGrp> getCustomerGrpAll() throws Exception {
        return this._customerGrpDao.loadAll();
    }

    public List<Customer> getCustomersAll() throws Exception {
        return this._customerDao.loadAll();
    }

    /**
     * Substring match on any of the three name columns. A % or _ inside name acts as a LIKE
     * wildcard, and an empty name matches every row with a non-null name column.
     */
    public List<Customer> getCustomersByName(String name) throws Exception {
        return this._customerDao.queryBuilder()
                .whereOr(
                        CustomerDao.Properties.Name0.like("%"+name+"%"),
                        CustomerDao.Properties.Name1.like("%"+name+"%"),
                        CustomerDao.Properties.Name2.like("%"+name+"%")
                        )
                .list();
    }

    /**
     * Matches either phone column. getCustomersByHp and getCustomersByTel below each search only
     * one of these two columns.
     */
    public List<Customer> getCustomersByHpTel(String num) throws Exception {
        return this._customerDao.queryBuilder()
                .whereOr(CustomerDao.Properties.Callnum1.like("%" + num + "%"),
                         CustomerDao.Properties.Callnum0.like("%" + num + "%"))
                .list();
    }

    public List<Customer> getCustomersByHp(String num) throws Exception {
        return this._customerDao.queryBuilder()
                .where(CustomerDao.Properties.Callnum1.like("%"+num+"%"))
                .list();
    }

    public List<Customer> getCustomersByTel(String num) throws Exception {
        return this._customerDao.queryBuilder()
                .where(CustomerDao.Properties.Callnum0.like("%"+num+"%"))
                .list();
    }

    public List<Customer> getCustomersByCardNum(String num) throws Exception {
        return this._customerDao.queryBuilder()
                .where(CustomerDao.Properties.Cardnum.like("%"+num+"%"))
                .list();
    }

    /**
     * The same %address% pattern is tried against all six address columns, and a row matching any
     * one of them is returned.
     */
    public List<Customer> getCustomersByAddress(String address) throws Exception {
        String _address = "%"+address+"%";
        return this._customerDao.queryBuilder()
                .whereOr(CustomerDao.Properties.Address0.like(_address),
                         CustomerDao.Properties.Address1.like(_address),
                         CustomerDao.Properties.Address2.like(_address),
                         CustomerDao.Properties.Address3.like(_address),
                         CustomerDao.Properties.Address4.like(_address),
                         CustomerDao.Properties.Address5.like(_address))
                .list();
    }

    /**
     * createId runs before each insertOrReplace, and rows are written one at a time with no
     * transaction around the loop. A failure partway leaves the earlier rows saved.
     */
    public void insertCustomerGrpList(List<CustomerGrp> CustomerGrpList) throws Exception {
        for (CustomerGrp customerGrp : CustomerGrpList) {
            customerGrp.createId();
            this._customerGrpDao.insertOrReplace(customerGrp);
        }
    }

    public void insertCustomerList(List<Customer> CustomerList) throws Exception {
        for (Customer customer : CustomerList) {
            customer.createId();
            this._customerDao.insertOrReplace(customer);
        }
    }

    /**
     * Assigns the next customer code, gives the same code to the customer and its CRM record, and
     * stores both together.
     */
    public void insertNewCustomer(final Customer customer, final CustomerCrm customerCrm) throws Exception {
        // find the last CustomerCode
        final Customer _customer = customer;
        final CustomerCrm _customerCrm = customerCrm;
        // The next code is the highest existing CustomerCode, compared as numbers, plus one, for
        // example "1041" becomes "1042". With no customers yet the first code is "1". A
        // non-numeric code is read as 0 by NumberUtils.toLong.
        long customerCode = 0L;
        for (Customer existing : this._customerDao.loadAll()) {
            customerCode = Math.max(customerCode, NumberUtils.toLong(existing.getCustomerCode()));
        }
        Log.d(TAG, "customerCode:" + customerCode);
        customerCode += 1L;
        Log.d(TAG, "customerCode++" + customerCode);
        _customer.setCustomerCode(String.valueOf(customerCode));
        // Both ids are created before the transaction, so if the inserts fail the entities keep
        // their new code and ids in memory.
        _customer.createId();
        _customerCrm.setCustomerCode(String.valueOf(customerCode));
        _customerCrm.createId();

        // The two inserts run in one transaction, so a failing CRM insert also undoes the customer
        // insert. The code scan above runs outside it.
        daoSession.callInTx(new Callable<String>() {

            @Override
            public String call() throws Exception {
                CustomerBL.this._customerDao.insert(_customer);
                CustomerBL.this._customerCrmDao.insert(_customerCrm);
                return null;
            }
        });
    }

    /**
     * Builds an unsaved account entry for the current HDATE. Its Hno is START_HNO plus the number
     * of entries this customer already has on that date, so the third entry of the day gets
     * "1002".
     */
    public CustomerAc getNewCustomerAc(String customerCode) throws Exception {
        String hno;
        List<CustomerAc> entityList = this._customerAcDao.queryBuilder().
                where(CustomerAcDao.Properties.Hdate.eq(this._basBL.getHDATE()),
                        CustomerAcDao.Properties.CustomerCode.eq(customerCode)).list();
        // A query with no matches yields an empty list, which gives size 0 and Hno "1000".
        if (entityList != null) {
            int temp = entityList.size() + START_HNO;
            hno = Integer.toString(temp);
        } else {
            hno = Integer.toString(START_HNO);
        }
        CustomerAc entity = new CustomerAc();
        entity.setHdate(this._basBL.getHDATE());
        entity.setHno(hno);
        entity.setCustomerCode(customerCode);
        entity.createId();
        return entity;
    }

    /**
     * Looks up by the entity's _id string. It gives null when nothing matches.
     */
    public CustomerAc getCustomerAcById(String customerAcId) throws Exception {
        return this._customerAcDao.queryBuilder().where(CustomerAcDao.Properties._id.eq(customerAcId)).unique();
    }

    /**
     * This overload returns every date, oldest Hdate first. The two-argument overload below keeps
     * one date and orders by Hno.
     */
    public List<CustomerAc> getCustomerAcs(String customerCode) throws Exception {
        return this._customerAcDao.queryBuilder().where(CustomerAcDao.Properties.CustomerCode.eq(customerCode))
                .orderAsc(CustomerAcDao.Properties.Hdate)
                .list();
    }

    public List<CustomerAc> getCustomerAcs(String customerCode, String Hdate) throws Exception {
        return this._customerAcDao.queryBuilder()
                .where(CustomerAcDao.Properties.CustomerCode.eq(customerCode), CustomerAcDao.Properties.Hdate.eq(Hdate))
                .orderAsc(CustomerAcDao.Properties.Hno)
                .list();
    }

    public void insertCustomerAc(CustomerAc entity) throws Exception {
        this._customerAcDao.insert(entity);
    }

    public void updateCustomerAc(CustomerAc entity) throws Exception {
        this._customerAcDao.update(entity);
    }

    /**
     * Unlike the other getNew... methods, this one inserts at once, starting the balance at 0
     * points and 0 visits.
     */
    public CustomerCrm getNewCustomerCrm(String customerCode) throws Exception {
        CustomerCrm entity = new CustomerCrm();
        entity.setCustomerCode(customerCode);
        entity.createId();
        entity.setPoint(0D);
        entity.setVisitcnt(0);
        this._customerCrmDao.insert(entity);
        return entity;
    }

    /**
     * A read here can write: a customer without a CRM row gets one inserted with 0 points. A
     * non-null record is therefore always returned.
     */
    public CustomerCrm getCustomerCrmByCustomerCode(String customerCode) throws Exception {
        CustomerCrm customerCrm = this._customerCrmDao.queryBuilder()
                .where(CustomerCrmDao.Properties.CustomerCode.eq(customerCode))
                .unique();
        if(customerCrm == null) {
            customerCrm = getNewCustomerCrm(customerCode);
        }
        return customerCrm;
    }

    public void insertCustomerCrm(CustomerCrm entity) throws Exception {
        this._customerCrmDao.insert(entity);
    }

    public void updateCustomerCrm(CustomerCrm entity) throws Exception {
        this._customerCrmDao.update(entity);
    }

    /**
     * Adds payAmt unchanged as points. If the customer has no CRM row, it does nothing and creates
     * none.
     */
    public void addCustomerCrmPoint(String customerCode, Double payAmt) throws Exception {
        CustomerCrm customerCrm = this._customerCrmDao.queryBuilder().where(
                CustomerCrmDao.Properties.CustomerCode.eq(customerCode)).unique();
        if (customerCrm != null) {
            Double customerPoint = customerCrm.getPoint();
            customerPoint += payAmt;
            customerCrm.setPoint(customerPoint);
            this._customerCrmDao.update(customerCrm);
        }
    }

    /**
     * A customer with no CRM row reads as 0.0, and that row is inserted as a side effect.
     */
    public Double getRemainingPoint(String customerCode) throws Exception {
        CustomerCrm entity = getCustomerCrmByCustomerCode(customerCode);
        return entity.getPoint();
    }

    /**
     * Builds the group in memory only; insertCustomerGrp has to be called to save it.
     */
    public CustomerGrp getNewCustomerGrp(String customerGrpCode) throws Exception {
        CustomerGrp entity = new CustomerGrp();
        entity.setCustomerGrpCode(customerGrpCode);
        entity.createId();
        return entity;
    }

    public CustomerGrp getCustomerGrpByCustomerGrpCode(String customerGrpCode) throws Exception {
        return this._customerGrpDao.queryBuilder()
                .where(CustomerGrpDao.Properties.CustomerGrpCode.eq(customerGrpCode))
                .unique();
    }

    public void insertCustomerGrp(CustomerGrp entity) throws Exception {
        this._customerGrpDao.insert(entity);
    }

    public void updateCustomerGrp(CustomerGrp entity) throws Exception {
        this._customerGrpDao.update(entity);
    }

    /**
     * Numbered like getNewCustomerAc: the count of this customer's house-account entries on the
     * current HDATE plus START_HNO. For example, two earlier entries give "1002". The entity is
     * not saved here.
     */
    public CustomerHouseaccountLog getNewHouseaccountEntity(String customerCode) throws Exception {
        String hno;
        List<CustomerHouseaccountLog> entityList =
                this._customerHouseAccountLogDao.queryBuilder()
                        .where(CustomerHouseaccountLogDao.Properties.Hdate.eq(this._basBL.getHDATE())
                                , CustomerHouseaccountLogDao.Properties.CustomerCode.eq(customerCode)).list();
        if (entityList != null) {
            int temp = entityList.size() + START_HNO;
            hno = Integer.toString(temp);
        } else {
            hno = Integer.toString(START_HNO);
        }
        CustomerHouseaccountLog entity = new CustomerHouseaccountLog();
        entity.setCustomerCode(customerCode);
        entity.setHdate(this._basBL.getHDATE());
        entity.setHno(hno);
        entity.createId();
        return entity;
    }

    public CustomerHouseaccountLog getCustomerHouseaccountLogById(String customerHouseAccountLogId) throws Exception {
        return this._customerHouseAccountLogDao.queryBuilder().where(
                CustomerHouseaccountLogDao.Properties._id.eq(customerHouseAccountLogId))
                .unique();
    }

    /**
     * Expects at most one house-account entry per sale link.
     */
    public CustomerHouseaccountLog getCustomerHouseaccountLogBySaleLink(String saleLink) throws Exception {
        return this._customerHouseAccountLogDao.queryBuilder().where(
                CustomerHouseaccountLogDao.Properties.SaleLink.eq(saleLink))
                .unique();
    }

    public List<CustomerHouseaccountLog> getCustomerHouseaccountLogs(String customerCode) throws Exception {
        return this._customerHouseAccountLogDao.queryBuilder()
                .where(CustomerHouseaccountLogDao.Properties.CustomerCode.eq(customerCode))
                .orderAsc(CustomerHouseaccountLogDao.Properties.Hdate)
                .list();
    }

    public List<CustomerHouseaccountLog> getCustomerHouseaccountLogs(String customerCode, String hdate) throws Exception {
        return this._customerHouseAccountLogDao.queryBuilder()
                .where(CustomerHouseaccountLogDao.Properties.CustomerCode.eq(customerCode),
                        CustomerHouseaccountLogDao.Properties.Hdate.eq(hdate))
                .orderAsc(CustomerHouseaccountLogDao.Properties.Hno)
                .list();
    }

    /**
     * createId is called here before every insert, whatever id the entity arrived with.
     */
    public void insertCustomerHouseaccountLog(CustomerHouseaccountLog entity) throws Exception {
        entity.createId();
        this._customerHouseAccountLogDao.insert(entity);
    }

    public void updateCustomerHouseaccountLog(CustomerHouseaccountLog entity) throws Exception {
        this._customerHouseAccountLogDao.update(entity);
    }

    /**
     * Sums Houseamt over every entry of the customer, across all dates. Entries of 10.0 and -4.0
     * give 6.0, and a customer with no entries gives 0.0.
     */
    public Double getTotalHouseamtByCustomerCode(String customerCode) throws Exception {
        Double totalBalance = 0.0D;
        List<CustomerHouseaccountLog> entityList = this.getCustomerHouseaccountLogs(customerCode);
        if (entityList != null) {
            for (CustomerHouseaccountLog entity : entityList) {
                totalBalance += entity.getHouseamt();
            }
            return totalBalance;
        } else {
            return totalBalance;
        }
    }

    /**
     * Returns only the newest entry's Houseamt, ordered by Hdate and then by Hno, both descending.
     * A customer with no entries makes get(0) throw IndexOutOfBoundsException.
     */
    public Double getLastHouseamtByCustomerCode(String customerCode) throws Exception {
        List<CustomerHouseaccountLog> entityList =
                this._customerHouseAccountLogDao.queryBuilder()
                        .where(CustomerHouseaccountLogDao.Properties.CustomerCode.eq(customerCode))
                        .orderDesc(CustomerHouseaccountLogDao.Properties.Hdate, CustomerHouseaccountLogDao.Properties.Hno)
                        .list();
        return entityList.get(0).getHouseamt();
    }

    /**
     * Returns null when no customer has this code, and callers use that null to skip logging. The
     * entity is not saved here.
     */
    public CustomerPointLog getNewCustomerPointLog(String customerCode, String saleLink) throws Exception {
        String pegu;
        String peno;

        long customerCnt = this._customerDao.queryBuilder().where(
                CustomerDao.Properties.CustomerCode.eq(customerCode)).count();
        if (customerCnt <= 0) {
            return null;
        }

        // A sale log uses the sale id itself as Peno, which is how getCustomerPointLogBySaleLink
        // finds it again.
        if (saleLink != null) {
            // 0:sales, 1:etc
            pegu = "0";
            peno = saleLink;
        } else {
            pegu = "1";
            // The count covers all of this customer's non-sale logs on every date, not only the
            // current HDATE.
            List<CustomerPointLog> entityList = this._customerPointLogDao.queryBuilder().where(
                    CustomerPointLogDao.Properties.CustomerCode.eq(customerCode),
                    CustomerPointLogDao.Properties.Pegu.eq(pegu))
                    .orderDesc(CustomerPointLogDao.Properties.Peno).list();
            if (entityList != null && entityList.size() > 0) {
                // For example, with three earlier non-sale logs Peno becomes the HDATE string
                // followed by "1003".
                int temp = entityList.size() + START_HNO;
                peno = this._basBL.getHDATE().concat(Integer.toString(temp));
            } else {
                peno = this._basBL.getHDATE().concat(Integer.toString(START_HNO));
            }
        }

        CustomerPointLog entity = new CustomerPointLog();
        entity.setCustomerCode(customerCode);
        entity.setPegu(pegu);
        entity.setPeno(peno);
        entity.createId();
        return entity;
    }

    public CustomerPointLog getCustomerPointLogById(String customerPointLogId) throws Exception {
        return this._customerPointLogDao.queryBuilder().where(
                CustomerPointLogDao.Properties._id.eq(customerPointLogId))
                .unique();
    }

    /**
     * Only sale logs (Pegu "0") are searched. deductPointBySaleH relies on this to find the points
     * a sale earned.
     */
    public CustomerPointLog getCustomerPointLogBySaleLink(String saleLink) throws Exception {
        return this._customerPointLogDao.queryBuilder().where(
                CustomerPointLogDao.Properties.Pegu.eq("0"),
                CustomerPointLogDao.Properties.Peno.eq(saleLink))
                .unique();
    }

    /**
     * Ordered by modification time, oldest first.
     */
    public List<CustomerPointLog> getCustomerPointLogs(String customerCode) throws Exception {
        return this._customerPointLogDao.queryBuilder()
                .where(CustomerPointLogDao.Properties.CustomerCode.eq(customerCode))
                .orderAsc(CustomerPointLogDao.Properties.ModDate)
                .list();
    }

    public void insertCustomerPointLog(CustomerPointLog entity) throws Exception {
        this._customerPointLogDao.insert(entity);
    }

    /**
     * Records the sale's whole Amt as used points, with 0 added. It writes only the log and leaves
     * the CRM balance unchanged.
     */
    public void insertCustomerPointLog(SaleH saleH) throws Exception {

        if (saleH != null) {
            String saleLink = saleH.get_id();
            Double usedPoint = saleH.getAmt();
            // A null result here means the sale's customer code matches no customer, and the else
            // branch logs that.
            CustomerPointLog entity = getNewCustomerPointLog(saleH.getCustomerCode(), saleLink);
            if (entity != null) {
                entity.setAddPoint(0.0);
                entity.setUsePoint(usedPoint);
                entity.setMemo(null);
                entity.setModEmp(DefaultActivity.EMP_CODE);
                entity.setModDate(new Date());
                this._customerPointLogDao.insert(entity);
                Log.i(TAG, "================= Add CustomerPointLog : SUCCESS");
            } else {
                Log.e(TAG, "================= Add CustomerPointLog : FAILED , CustomerCode = " + saleH.getCustomerCode());
            }
        } else {
            Log.e(TAG, "================= Add CustomerPointLog : FAILED, SaleH is NULL");
        }
    }

    public void updateCustomerPointLog(CustomerPointLog entity) throws Exception {
        this._customerPointLogDao.update(entity);
    }

    /**
     * Works out the points a sale earns from its payment lines, adds them to the customer's CRM
     * balance and logs them against the sale id.
     */
    public void savingPointBySaleH(SaleH saleH) throws Exception {

        Double savingRatio;
        Double savingPoint;
        // One calculator serves every step below. Each step begins with setValue, so no value
        // carries over from one step to the next.
        MonetaryCalculator monetaryCalc = new MonetaryCalculator();

        if (saleH != null) {

            //포인트 적립 설정 옵션
            String savingOption = this._basBL.getPointSavingOption();

            //데이터베이스에서 해당 SaleH에 대한 SaleAC 레코드를 읽음
            saleH.refresh();
            // refresh() reloads the sale from the database first, so the payment lines read here
            // match what is stored.
            List<SaleAC> saleACList = saleH.getSaleACs();

            if (saleACList != null) {

                //포인트 적립금액 기준
                savingPoint = 0D;
                Double payAmt = 0D;
                // Option "0" uses Amt less any discount; option "1" uses the receipt amount Tamt.
                // Any other option leaves payAmt at 0 before the divisions below.
                if (savingOption.equalsIgnoreCase("0")) {
                    //결제금액 = 매출금액 - 할인금액
                    if (saleH.getDiscountTamt() == null) {
                        payAmt = saleH.getAmt();
                    } else {
                        payAmt = saleH.getAmt() - saleH.getDiscountTamt();
                    }
                } else if (savingOption.equalsIgnoreCase("1")) {
                    //결제금액 = 영수증발행금액
                    payAmt = saleH.getTamt();
                }

                // The three steps reduce to payamt times ratio. For example, with payAmt 10000 the
                // cash share 6000 at 5% gives 0.6 × 500 = 300, and the card share 4000 at 2% gives
                // 0.4 × 200 = 80, for 380 in total.
                for (SaleAC entity : saleACList) {

                    String paymentSection = entity.getPaymentSection();
                    // The ratios are stored as percentages, hence the division by 100.
                    if (paymentSection.equalsIgnoreCase("PY100")) {
                        // salac.paysection    PY100:현금    PY101:카드
                        savingRatio = this._basBL.getPointSavingRatioByCash() / 100;
                    } else if (paymentSection.equalsIgnoreCase("PY101")) {
                        savingRatio = this._basBL.getPointSavingRatioByCard() / 100;
                    } else {
                        // Payment sections other than PY100 and PY101 earn no points.
                        continue;
                    }

                    //결제비율 계산 SaleAC의 결제금액 / 결제금액
                    Double balance = entity.getPayamt();
                    Double balanceRatio = monetaryCalc.setValue(balance).divide(payAmt).getValue();

                    //결제 포인트 계산 : 결제금액 * 포인트 적립 비율
                    Double paymentPoint = monetaryCalc.setValue(payAmt).multiply(savingRatio).getValue();

                    //해당 결제방식 포인트 계산: 결제 포인트 * 결제비율
                    Double tmpSavingPoint = monetaryCalc.setValue(paymentPoint).multiply(balanceRatio).getValue();

                    //적립 포인트 합산
                    savingPoint = monetaryCalc.setValue(savingPoint).add(tmpSavingPoint).getValue();
                }

                //CustomerCRM 에 적립 포인트 추가
                CustomerCrm customerCRM = this.getCustomerCrmByCustomerCode(saleH.getCustomerCode());
                // The CRM lookup inserts a zero-balance row if it is missing, so the earned points
                // are always stored here.
                if (customerCRM != null) {
                    Double currentPoint = customerCRM.getPoint();
                    customerCRM.setPoint(monetaryCalc.setValue(currentPoint).add(savingPoint).getValue());
                    this.updateCustomerCrm(customerCRM);
                    Log.d(TAG, "================= Add CustomerCRM Point : SUCCESS, " + Double.toString(savingPoint));
                }

                //CustomerPointLog 에 포인트 적립 내역 저장
                CustomerPointLog customerPointLog = this.getNewCustomerPointLog(saleH.getCustomerCode(), saleH.get_id());
                // The log is written even when savingPoint is 0. It is skipped only when the
                // customer code matches no customer row, and by then the CRM balance has already
                // been updated.
                if (customerPointLog != null) {
                    customerPointLog.setAddPoint(savingPoint);
                    customerPointLog.setUsePoint(0.0);
                    customerPointLog.setMemo(null);
                    customerPointLog.setModEmp(DefaultActivity.EMP_CODE);
                    customerPointLog.setModDate(new java.util.Date());
                    this.insertCustomerPointLog(customerPointLog);
                }
            }
        }
    }

    /**
     * Reverses only the points the old sale earned, as read from its sale log. If the old sale has
     * no log, nothing is deducted or recorded. The deduction is logged as used points in a non-sale
     * log (Pegu "1") for the new sale's customer.
     */
    public void deductPointBySaleH(SaleH oldSaleH, SaleH newSaleH) throws Exception {

        // setValue starts each calculation afresh, so the shared calculator carries nothing over
        // between steps.
        MonetaryCalculator monetaryCalc = new MonetaryCalculator();

        if (oldSaleH != null && newSaleH != null) {

            //기존 매출과 관련된 포인트 로그를 찾음
            CustomerPointLog oldCustomerPointLog = getCustomerPointLogBySaleLink(oldSaleH.get_id());
            // Without a sale log for the old sale, nothing is deducted.
            if (oldCustomerPointLog != null) {

                //차감해야 하는 포인트 획득
                Double deductPoint = oldCustomerPointLog.getAddPoint();

                //CustomerCRM 에서 해당 포인트 차감
                CustomerCrm customerCRM = this.getCustomerCrmByCustomerCode(oldSaleH.getCustomerCode());
                // Points come off the old sale's customer, which may differ from the customer the
                // new log is written for below. The balance can go below zero, and the old log
                // itself is left unchanged.
                if (customerCRM != null) {
                    Double currentPoint = customerCRM.getPoint();
                    customerCRM.setPoint(monetaryCalc.setValue(currentPoint).subtract(deductPoint).getValue());
                    this.updateCustomerCrm(customerCRM);
                }

                //차감 내역을 새로운 로그로 기록
                CustomerPointLog customerPointLog = this.getNewCustomerPointLog(newSaleH.getCustomerCode(), null);
                // Null when the new sale's customer code matches no customer. The CRM deduction
                // above has then already been saved without a log entry.
                if (customerPointLog != null) {
                    customerPointLog.setAddPoint(0.0);
                    customerPointLog.setUsePoint(deductPoint);
                    customerPointLog.setMemo(null);
                    customerPointLog.setModEmp(DefaultActivity.EMP_CODE);
                    customerPointLog.setModDate(new java.util.Date());
                    insertCustomerPointLog(customerPointLog);
                }
            }
        }
    }
}
