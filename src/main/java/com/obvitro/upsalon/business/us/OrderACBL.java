/*
 * Creates, stores and cancels OrderAC records, which carry payment amount, approval and card
 * fields, together with the detail, signature and added-point rows keyed to them, through greenDAO
 * DAOs taken from the DaoSession. Each record is keyed by hdate, hno, posCode and a sequence sno:
 * the getNew methods build unsaved entities with those keys, and the insert methods write them,
 * grouping related rows in one session transaction. A cancellation is a new record, not an edit:
 * doPaymentCancel writes the next sno with the negated amount and cancelSno pointing to the
 * original, which getCancelAC later finds.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDao;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderACDetailDao;
import com.obvitro.upsalon.dao.OrderAddpoint;
import com.obvitro.upsalon.dao.OrderAddpointDao;
import com.obvitro.upsalon.dao.OrderSign;
import com.obvitro.upsalon.dao.OrderSignDao;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleACDetailDao;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class OrderACBL extends BaseBL{
    /**
     * Volatile so the double-checked locking in both getInstance methods hands other threads a
     * fully built object.
     */
    private static volatile OrderACBL singleton;

    /**
     * The DAO fields are set only by the two-argument constructor; the private constructor leaves
     * them null.
     */
    public OrderACDao _orderACDao;

    public OrderACDetailDao _orderACDetailDao;
    public OrderAddpointDao _orderAddpointDao;
    public OrderSignDao _orderSignDao;
    public SaleACDetailDao _saleACDetailDao;

    private CustomerBL _customerBL;
    private BasBL _basBL;


    /**
     * Used by getInstance() when no instance exists yet; an object made this way has no DAOs, so
     * getInstance(Context, DaoSession) must be the first call for the query and insert methods to
     * work.
     */
    private OrderACBL(){}
    public OrderACBL(Context context, DaoSession daoSession) {

        super(context,daoSession);


        _orderACDao = daoSession.getOrderACDao();
        _orderACDetailDao = daoSession.getOrderACDetailDao();
        _orderAddpointDao = daoSession.getOrderAddpointDao();
        _orderSignDao = daoSession.getOrderSignDao();
        _saleACDetailDao = daoSession.getSaleACDetailDao();

        // Takes the BasBL and CustomerBL instances for the same context and session.
        _basBL = BasBL.getInstance(context,daoSession);
        _customerBL = CustomerBL.getInstance(context,daoSession);


    }

    public static OrderACBL getInstance(){

        if(singleton == null){

            synchronized (OrderACBL.class) {
                if(singleton == null) {
                    singleton = new OrderACBL();
                }
            }

        }

        return singleton;

    }

    /**
     * Returns any instance that already exists, even one made by the no-argument getInstance, and
     * ignores its arguments after the first creation.
     */
    public static OrderACBL getInstance(Context context, DaoSession daoSession) {


        if(singleton == null){
            synchronized (OrderACBL.class){
                if(singleton ==null){
                    singleton = new OrderACBL(context,daoSession);
                }
            }
        }
        return singleton;

    }


    /**
     * Next order number for a date: the count of OrderAC rows on hdate plus START_HNO, as a
     * string, and START_HNO itself when there are none. It counts rows, not distinct hno values,
     * so an order with an original and a cancellation row adds two; three rows give START_HNO + 3.
     */
    private String getNewHno(String hdate)  throws Exception{

        String hno = null;
        List<OrderAC> orderACList = _orderACDao
                .queryBuilder()
                .where(OrderACDao.Properties.Hdate.eq(hdate))
                .orderAsc(OrderACDao.Properties.Hno)
                .list();

        if(orderACList!=null)
        {
            int count = orderACList.size();
            if(count>0)
            {

                int temp = orderACList.size() + START_HNO.intValue();
                hno = Integer.toString(temp);

            }else{
                hno = START_HNO.toString();
            }

        }else{
            hno = START_HNO.toString();
        }

        return hno;
    }

    /**
     * One more than the sno of the last row the query returns for this hdate, hno and posCode, or
     * 0 when none exist; the query sets no sort, so with rows of sno 0 and 1 returned in that
     * order the result is 2.
     */
    private int getNewSno(String hdate, String hno,String posCode)  throws Exception{

        List<OrderAC> orderACList = _orderACDao
                .queryBuilder()
                .where(OrderACDao.Properties.Hdate.eq(hdate),
                        OrderACDao.Properties.Hno.eq(hno),
                        OrderACDao.Properties.PosCode.eq(posCode)
                )
                .list();

        int sno = 0;

        if(orderACList!=null){

            int count = orderACList.size();

            if(count>0){
                OrderAC orderAC = orderACList.get(count-1);
                sno = orderAC.getSno() + 1;

            }

        }


        return sno;
    }

    /**
     * Builds an unsaved record whose sno comes from rows already stored, so each new record must
     * be inserted before the next one for the same order is built, or both get the same sno;
     * cashdraw section and employee come from DefaultActivity's static fields at call time.
     */
    public OrderAC getNewOrderAC(String orderHdate,String orderHno,String orderPosCode)  throws Exception{

        OrderAC entity  = new OrderAC();


        entity.setHdate(orderHdate);
        entity.setHno(orderHno);
        entity.setPosCode(orderPosCode);
        entity.setSno(getNewSno(orderHdate,orderHno,orderPosCode));
        entity.setCashdrawSection(DefaultActivity.CASHDRAW_SECTION);


        entity.setModDate(new Date());
        entity.setModEmp(DefaultActivity.EMP_CODE);

        entity.createId();

        return entity;

    }

    /**
     * Finds the cancellation row of an order: same hdate and hno, with cancelSno equal to the
     * given row's sno, while posCode is not compared. Returns null when there is none, and
     * greenDAO's unique() throws if more than one row matches.
     */
    public OrderAC getCancelAC(OrderAC orderAc) throws Exception{

        String cancelHno = orderAc.getHno();
        String cancelHdate = orderAc.getHdate();
        int cancelSno = orderAc.getSno();

        return _orderACDao.queryBuilder()
                .where(
                        OrderACDao.Properties.Hdate.eq(cancelHdate),
                        OrderACDao.Properties.Hno.eq(cancelHno),
                        OrderACDao.Properties.CancelSno.eq(cancelSno)
                ).unique();
    }

    /**
     * Copies the parent's four key fields so the detail row can be matched to its OrderAC;
     * getNewOrderSign and getNewOrderAddpoint build their rows the same way, and none of them
     * saves.
     */
    public OrderACDetail getNewOrderACDetail(String orderACHdate, String orderACHno, String orderACPosCode, int orderACSno)  throws Exception{


        OrderACDetail entity = new OrderACDetail();

        entity.setHdate(orderACHdate);
        entity.setHno(orderACHno);
        entity.setPosCode(orderACPosCode);
        entity.setSno(orderACSno);

        entity.createId();

        return entity;

    }

    public OrderSign getNewOrderSign(String orderACHdate, String orderACHno, String orderACPosCode, int orderACSno)  throws Exception{

        OrderSign entity = new OrderSign();

        entity.setHdate(orderACHdate);
        entity.setHno(orderACHno);
        entity.setPosCode(orderACPosCode);
        entity.setSno(orderACSno);

        entity.createId();

        return entity;

    }

    /**
     * Plain insert with no transaction of its own; within doPaymentCancel it runs inside that
     * method's transaction.
     */
    public void insertOrderAC(final OrderAC orderAC)  throws Exception{


        _orderACDao.insert(orderAC);

    }

    /**
     * Both rows or neither: if either argument is null nothing is inserted and no error is raised,
     * and callInTx rolls the transaction back if an insert throws.
     */
    public void insertOrderACWithOrderDetail(final OrderAC orderAC, final OrderACDetail orderACDetail)  throws Exception{

        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {

                if(orderAC != null && orderACDetail != null){


                    _orderACDao.insert(orderAC);
                    _orderACDetailDao.insert(orderACDetail);
                }

                return null;
            }
        });

    }

    /**
     * Each non-null argument is inserted on its own, so any subset of the three can be stored,
     * still in one transaction.
     */
    public void insertOrderACWithOrderDetailAndOrderSign(final OrderAC orderAC, final OrderACDetail orderACDetail, final OrderSign orderSign)  throws Exception{

        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {

                if(orderAC != null ){


                    _orderACDao.insert(orderAC);
                }


                if(orderACDetail != null ){


                    _orderACDetailDao.insert(orderACDetail);
                }


                if(orderSign != null ){


                    _orderSignDao.insert(orderSign);
                }

                return null;
            }
        });

    }

    public void update(OrderAC orderAC)  throws Exception{

        _orderACDao.update(orderAC);
    }


    /**
     * Leaves the original row untouched and adds a reversing row under the same hdate, hno and
     * posCode with the next sno; a null argument does nothing.
     */
    public void doPaymentCancel(final OrderAC oldOrderAC)  throws Exception{

        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {


                if(oldOrderAC != null)
                {

                    OrderAC newOrderAC = getNewOrderAC(oldOrderAC.getHdate(), oldOrderAC.getHno(), oldOrderAC.getPosCode());


                    // Null text fields become empty strings and a null inmm becomes 0, so these
                    // columns are never null in the reversal; cardswip is copied as it is.
                    newOrderAC.setAppDate(oldOrderAC.getAppDate() != null ? oldOrderAC.getAppDate() : "");
                    newOrderAC.setAppNum(oldOrderAC.getAppNum() != null ? oldOrderAC.getAppNum() : "");
                    newOrderAC.setAppType(oldOrderAC.getAppType() != null ? oldOrderAC.getAppType() : "");
                    newOrderAC.setCancelEmp(DefaultActivity.EMP_CODE);
                    newOrderAC.setCancelSno(oldOrderAC.getSno());
                    newOrderAC.setCardCompanyName(oldOrderAC.getCardCompanyName() != null ? oldOrderAC.getCardCompanyName() : "");
                    newOrderAC.setCardCompanyNo(oldOrderAC.getCardCompanyNo() != null ? oldOrderAC.getCardCompanyNo() : "");
                    newOrderAC.setCardCompanySection(oldOrderAC.getCardCompanySection() != null ? oldOrderAC.getCardCompanySection() : "");
                    newOrderAC.setCardname(oldOrderAC.getCardname() != null ? oldOrderAC.getCardname() : "");
                    // Overrides the section set by getNewOrderAC, so the reversal keeps the
                    // original's cashdraw section rather than the current DefaultActivity value.
                    newOrderAC.setCashdrawSection(oldOrderAC.getCashdrawSection() != null ? oldOrderAC.getCashdrawSection() : "");
                    newOrderAC.setExpdate(oldOrderAC.getExpdate() != null ? oldOrderAC.getExpdate() : "");
                    newOrderAC.setIdstr(oldOrderAC.getIdstr() != null ? oldOrderAC.getIdstr() : "");
                    newOrderAC.setIdtype(oldOrderAC.getIdtype() != null ? oldOrderAC.getIdtype() : "");
                    newOrderAC.setInmm(oldOrderAC.getInmm() != null ? oldOrderAC.getInmm() : 0);
                    newOrderAC.setModDate(new Date());
                    newOrderAC.setModEmp(DefaultActivity.EMP_CODE);
                    // Negating the amount makes the pair sum to zero: 15000.0 becomes -15000.0,
                    // and a null amount becomes 0.0.
                    newOrderAC.setPayamt(oldOrderAC.getPayamt() != null ? oldOrderAC.getPayamt() * -1.0 : 0.0);
                    newOrderAC.setPaymentSection(oldOrderAC.getPaymentSection() != null ? oldOrderAC.getPaymentSection() : "");
                    newOrderAC.setPosCode(oldOrderAC.getPosCode() != null ? oldOrderAC.getPosCode() : "");
                    newOrderAC.setCardswip(oldOrderAC.getCardswip());


                    // When the original has detail data, its five data fields go into a new detail
                    // row keyed to the new sno and both rows are inserted; otherwise only the
                    // order row is inserted.
                    OrderACDetail oldOrderACDetail = oldOrderAC.getOrderACDetailInfo();

                    if(oldOrderACDetail != null )
                    {

                        OrderACDetail newOrderACDetail = getNewOrderACDetail(newOrderAC.getHdate(), newOrderAC.getHno(), newOrderAC.getPosCode(), newOrderAC.getSno());

                        newOrderACDetail.setData0(oldOrderACDetail.getData0());
                        newOrderACDetail.setData1(oldOrderACDetail.getData1());

                        newOrderACDetail.setData2(oldOrderACDetail.getData2());
                        newOrderACDetail.setData3(oldOrderACDetail.getData3());
                        newOrderACDetail.setData4(oldOrderACDetail.getData4());


                        insertOrderACWithOrderDetail(newOrderAC, newOrderACDetail);

                    }else{

                        insertOrderAC(newOrderAC);
                    }


                }

                return null;
            }
        });
    }


    public void insertOrderAddpoint(OrderAddpoint orderAddpoint)  throws Exception{

        _orderAddpointDao.insert(orderAddpoint);
    }

    public OrderAddpoint getNewOrderAddpoint(String orderACHdate, String orderACHno, String orderACPosCode, int orderACSno)  throws Exception{


        OrderAddpoint entity = new OrderAddpoint();

        entity.setHdate(orderACHdate);
        entity.setHno(orderACHno);
        entity.setPosCode(orderACPosCode);
        entity.setSno(orderACSno);

        entity.createId();

        return entity;

    }


    /**
     * True when an OrderACDetail row has data0 = itemNo and data1 = batchNo, or, failing that, a
     * SaleACDetail row does; the sale table is queried only when the order table has no match.
     */
    public boolean isDuplicatedUChargeTransaction(String itemNo, String batchNo)   throws Exception{


        // Empty or null identifiers raise an exception instead of being reported as not
        // duplicated.
        if (StringUtils.isEmpty(itemNo)
                || StringUtils.isEmpty(batchNo)){

            throw new Exception("Not recevied credit tracsaction data in duplicate");
        }


        boolean isDuplicated =false;

        // unique() throws if the pair already appears in more than one row, so that case surfaces
        // as an exception rather than as true.
        final  OrderACDetail tmpOrderACDetail =    _orderACDetailDao.queryBuilder()
                .where(OrderACDetailDao.Properties.Data0.eq(itemNo),
                        OrderACDetailDao.Properties.Data1.eq(batchNo)
                ).unique();


        if(tmpOrderACDetail!=null){
            isDuplicated =true;
        }

        if(!isDuplicated){



            final  SaleACDetail tmpSaleACDetail =    _saleACDetailDao.queryBuilder()
                    .where(SaleACDetailDao.Properties.Data0.eq(itemNo),
                            SaleACDetailDao.Properties.Data1.eq(batchNo)
                    ).unique();

            if(tmpSaleACDetail!=null){
                isDuplicated =true;
            }
        }

        return  isDuplicated;
    }
}
