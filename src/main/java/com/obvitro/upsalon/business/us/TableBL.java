/*
 * Stores the table layout and its live state in the local greenDAO database: table groups, tables,
 * per-table info, table links, each table's TabProc row, order headers and reservations. All DAOs
 * come from the DaoSession given to the two-argument getInstance, so that overload must run before
 * the no-argument one is used. Moving orders to another table and joining tables run inside
 * daoSession.callInTx, so order-header changes and TabProc deletes, inserts and replaces commit
 * together. If any step throws, the error is logged and the method returns false. Reservations and
 * waiting entries take the next Hno for the current business date from the newest stored row.
 * Sample data loading copies table images from assets to external storage, decodes them and gives
 * the image map to the application object.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderHDao;
import com.obvitro.upsalon.dao.OrderItemDao;
import com.obvitro.upsalon.dao.Reservation;
import com.obvitro.upsalon.dao.ReservationDao;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabDao;
import com.obvitro.upsalon.dao.TabGrp;
import com.obvitro.upsalon.dao.TabGrpDao;
import com.obvitro.upsalon.dao.TabInfo;
import com.obvitro.upsalon.dao.TabInfoDao;
import com.obvitro.upsalon.dao.TabLink;
import com.obvitro.upsalon.dao.TabLinkDao;
import com.obvitro.upsalon.dao.TabLockDao;
import com.obvitro.upsalon.dao.TabProc;
import com.obvitro.upsalon.dao.TabProcDao;
import com.obvitro.upsalon.table.TableImage;
import com.obvitro.upsalon.table.TableItemView;
import com.obvitro.upsalon.util.OrderCheck;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 *
 * tab table info 관련 정보의 데이터 셋팅 및 유즈케이스 처리를 위한 클래스.
 *
 */
public class TableBL extends BaseBL {
    /**
     * Log tag used by every Log call in this class.
     */
    private final String TAG = "TableBL";

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * built instance and not a partly constructed one.
     */
    private volatile static TableBL singleton;

    /**
     * DAO fields are assigned only by the two-argument constructor. Every query and write below
     * goes through them or through entities they loaded.
     */
    private TabGrpDao tabGrpDao;
    private TabDao tabDao;
    private TabInfoDao tabInfoDao;
    private TabLinkDao tabLinkDao;
    private TabLockDao tabLockDao;
    private TabProcDao tabProcDao;
    private OrderHDao orderHDao;
    private OrderItemDao orderItemDao;
    private ReservationDao reservationDao;

    /**
     * Used only by getHDate to read the current business date. It is captured once at
     * construction, so BasBL must already return its instance when this singleton is built.
     */
    private BasBL _basBL;


    /**
     * Leaves the superclass and every DAO field unset. Only the no-argument getInstance reaches
     * it, when no instance exists yet.
     */
    private TableBL() { }

    /**
     * Passes context and session to the superclass, then takes one DAO per entity from the same
     * session. Writes through any of them therefore join transactions opened with
     * daoSession.callInTx.
     */
    private TableBL(Context context, DaoSession daoSession) {
        super(context, daoSession);

        tabGrpDao = daoSession.getTabGrpDao();
        tabDao = daoSession.getTabDao();
        tabInfoDao = daoSession.getTabInfoDao();
        tabLinkDao = daoSession.getTabLinkDao();
        tabLockDao = daoSession.getTabLockDao();
        tabProcDao = daoSession.getTabProcDao();
        orderHDao = daoSession.getOrderHDao();
        orderItemDao = daoSession.getOrderItemDao();
        reservationDao = daoSession.getReservationDao();

        orderHDao.queryBuilder();

        _basBL = BasBL.getInstance();

    }

    /**
     * Returns the shared instance. If none exists yet it creates one through the no-argument
     * constructor, so callers rely on getInstance(context, daoSession) having run first.
     */
    public static TableBL getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if(singleton == null)
        {

            synchronized (TableBL.class) {

                if(singleton == null)
                {

                    singleton = new TableBL();

                }

            }

        }

        return singleton;
    }

    /**
     * Only the first call with a null singleton uses its context and session. Once an instance
     * exists, later arguments are ignored and the existing instance is returned unchanged.
     */
    public static TableBL getInstance(Context context, DaoSession daoSession) {

        if(singleton == null)
        {

            synchronized (TableBL.class) {

                if(singleton == null)
                {

                    singleton = new TableBL(context, daoSession);

                }

            }

        }

        return singleton;
    }

    /*
     * 현재 주문 헤더(OrderH) 생성된 정보들를 가지고 오기 위한.
     */
    public List<OrderH> getOrderHListAll() throws Exception {


        //Function1.전체 조회
        return orderHDao.queryBuilder().list();

    }

    /*
     * 테이블 코드 및 일자별 OrderH 조건 정보를 가지고 오기 위한.
     */
    public List<OrderH> getOrderHListByCondition(String tabCode, String hDate) throws Exception {

        // Both conditions are combined with AND, so only headers whose business date and table
        // code both equal the arguments are returned. An empty list means no match.
        return orderHDao.queryBuilder()
                .where(OrderHDao.Properties.Hdate.eq(hDate)
                        , OrderHDao.Properties.TabCode.eq(tabCode))
                .list();

    }

    /**
     * A null code short-circuits to null without querying. Otherwise only a visible tab (Hide
     * false) matches. greenDAO's unique() gives null when nothing matches and throws when more
     * than one row matches.
     */
    public Tab getTabByTabCode(String tabCode) throws Exception {

        if(tabCode != null)
        {
            return tabDao.queryBuilder()
                    .where(TabDao.Properties.TabCode.eq(tabCode)
                            ,TabDao.Properties.Hide.eq(false))
                    .unique();
        }
        else
        {
            return null;
        }

    }

    /**
     * Loads by primary key, so the tab code doubles as the TabInfo key. The result is null when no
     * row has that key. Unlike the Tab queries, no Hide filter applies.
     */
    public TabInfo getTabInfoByTabCode(String tabCode) throws Exception {

        return tabInfoDao.load(tabCode);

    }


    /*
     * 전체 테이블 Grp(테이블 층수) 정보를 가지고 오기 위한.
     */
    public List<TabGrp> getTabGrpListAll() throws Exception {

        //Function1.전체 조회
        return tabGrpDao.queryBuilder()
                .where(TabGrpDao.Properties.Hide.eq(false))
                .list();

    }

    /*
     * 특정 테이블 Grp(테이블 층수) 정보를 가지고 오기 위한.
     */
    public List<Tab> getTabListByCode(String code) throws Exception {

        //Function1.전체 조회
        return tabDao.queryBuilder()
                .where(TabDao.Properties.TabGrpCode.eq(code)
                        ,TabDao.Properties.Hide.eq(false))
                .list();

    }

    /*
     * 전체 테이블 정보를 가지고 오기 위한.
     */
    public List<Tab> getAllTabList() throws Exception {

        //Function1.전체 조회
        return tabDao.queryBuilder()
                .where(TabDao.Properties.Hide.eq(false))
                .list();

    }

    /*
     * 포장 전용 테이블(TAB_CODE:1000을 가진) 정보를 제외한 전체 테이블 정보를 가지고 오기 위한.
     */
    public List<Tab> getAllTabListWithoutTakeout() throws Exception {

        //Function1.전체 조회
        return tabDao.queryBuilder()
                .where(TabDao.Properties.TabCode.notEq("1000")
                        ,TabDao.Properties.Hide.eq(false))
                .list();

    }

    /**
     * 이동/합석처리 Tab Table 까지 반영 하기 위한.
     */
    public boolean executeMoveAndJoin(final OrderH orderH, final TabProc sourceTabProc, final TabProc targetTabProc) throws Exception {

        // The three entities are written exactly as passed in. The caller must already have set
        // the new table code on the order and the new state on the target TabProc, since nothing
        // here changes their fields.
        try{
            // The order update, the source delete and the target insert commit together or not at
            // all. On failure the exception is logged and the method returns false.
            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // update matches the row by the entity's key. The order header must therefore
                    // already exist in the database.
                    orderHDao.update(orderH);
                    // The source row is deleted before the target is inserted. If the target key
                    // is the same as the source key, the insert does not collide. If another row
                    // already holds the target key, the insert throws, everything rolls back and
                    // false is returned.
                    tabProcDao.delete(sourceTabProc);
                    tabProcDao.insert(targetTabProc);

                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;

    }


    /**
     * 빈 테이블로 이동 하기
     * 1. 이동 테이블 로 OrderH 의 TAB_CODE 변경
     * 2. 출발 테이블의 OrderH 전체 이동시 출발 테이블의 TabProc 삭제
     * 3. 이동 테이블에 TabProc 생성
     */
    public boolean moveEmptyTable(final List<OrderH> orderHList,final Tab tab) throws Exception {

        // On an exception the transaction is rolled back and the error is logged. The method then
        // returns false.
        try{
            // All order-header updates, the possible delete of the source TabProc and the insert
            // for the target table commit as one unit.
            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // Read from the first order while it still points at the source table, before
                    // the loop changes TAB_CODE. All orders in the list are expected to come from
                    // that table. An empty list makes get(0) throw, so the method logs and returns
                    // false.
                    TabProc sourceTabProc = orderHList.get(0).getTab().getTabProc();

                    //출발 첫번째 주문별로 TAB_CODE 값을 변경해줌.
                    int sourceOrderHSize = orderHList.get(0).getTab().getOrderHs().size();

                    OrderH cashOrderH = null;
                    // Each order is repointed to the destination table and written at once.
                    // cashOrderH ends as the last order in the list and is used only to reach a
                    // tab whose cached list is reset.
                    for(OrderH orderH : orderHList) {
                        orderH.setTabCode(tab.getTabCode());
                        orderH.update();
                        cashOrderH = orderH;
                    }
                    // Clears the cached getOrderHs list on the tab reached through the last moved
                    // order, so its next read reloads from the database and not from the list
                    // cached before the move.
                    cashOrderH.getTab().resetOrderHs();

                    Log.d(TAG,"===============>sourceOrderHSize:" + sourceOrderHSize +
                            "/" + orderHList.size());

                    // sourceOrderHSize was counted before the loop, so it is the source table's
                    // order count before anything moved. For example, if the source held 3 orders
                    // and all 3 are moved, its TabProc is deleted. Moving 2 of 3 keeps it, because
                    // the remaining order still uses that table.
                    if(sourceOrderHSize == orderHList.size())
                    {
                        // 해당 주문이 출발 테이블의 전체 주문의 경우 출발테이블의 tabProc 을 삭제한다.
                        sourceTabProc.delete();
                    }

                    // The same TabProc object is given the destination code as both id and tabCode
                    // and then inserted. The new row carries every other field of the source, such
                    // as its proc type. If the destination already has a TabProc row, the insert
                    // throws and the whole move rolls back.
                    sourceTabProc.set_id(tab.getTabCode());
                    sourceTabProc.setTabCode(tab.getTabCode());
                    tabProcDao.insert(sourceTabProc);


                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;

    }

    /**
     * 포함되어 있는 테이블 로 이동 하기
     * 1. 출발 테이블의 OrderH 전체 이동시 출발 테이블의 TabProc 삭제
     * 2. 이동 테이블 로 OrderH 의 TAB_CODE 변경
     * 3. 상태값 통일
     * 4. 출발 테이블의 TabProc 을 이동 테이블 코드로 저장
     */
    public boolean moveExistTable(final List<OrderH> orderHList,final Tab tab) throws Exception {

        try{
            // Order updates, the possible source delete and the replace of the destination TabProc
            // commit together or not at all.
            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    TabProc sourceTabProc = orderHList.get(0).getTab().getTabProc();
                    // The destination tab must already have a TabProc. If it is null, the state
                    // check below throws, and the method logs the error and returns false.
                    TabProc targetTabProc = tab.getTabProc();

                    // Counted before any order is repointed, so the number is the source table's
                    // full order count at the start of the move.
                    int sourceOrderHSize = orderHList.get(0).getTab().getOrderHs().size();

                    Log.d(TAG,"===============>sourceOrderHSize:" + sourceOrderHSize +
                            "/" + orderHList.size());

                    // The source row is deleted from the database here, but the in-memory
                    // sourceTabProc keeps its fields. The state check and the replace below still
                    // read and reuse it. For example, moving 2 of 2 orders deletes the row, while
                    // moving 1 of 2 keeps it.
                    if(sourceOrderHSize == orderHList.size())
                    {
                        // 해당 주문이 출발 테이블의 전체 주문의 경우 출발테이블의 tabProc 을 삭제한다.
                        sourceTabProc.delete();
                    }

                    //출발 첫번째 주문별로 TAB_CODE 값을 변경해줌.
                    OrderH cashOrderH = null;
                    // Each moved order gets the destination code and is saved immediately, inside
                    // the same transaction.
                    for(OrderH orderH : orderHList) {
                        orderH.setTabCode(tab.getTabCode());
                        orderH.update();
                        cashOrderH = orderH;
                    }
                    // Resets the cached order list on the tab reached through the last moved
                    // order, so later getOrderHs calls query the database again.
                    cashOrderH.getTab().resetOrderHs();

                    // 상태값 통일
                    if(sourceTabProc.getProcType() == TabProc.SERVING_COMPLETE_STATE
                            && targetTabProc.getProcType() == TabProc.SERVING_COMPLETE_STATE )
                    {
                        // The destination stays serving-complete only if both tables were
                        // serving-complete.
                        targetTabProc.setProcType(TabProc.SERVING_COMPLETE_STATE);
                    } else {
                        // Any other pair falls back to order-complete. For example, a source in
                        // ORDER_COMPLETE_STATE joined to a destination in SERVING_COMPLETE_STATE
                        // gives ORDER_COMPLETE_STATE.
                        targetTabProc.setProcType(TabProc.ORDER_COMPLETE_STATE);
                    }

                    // The source object is rewritten to describe the destination: id and tabCode
                    // take the destination code, and procType takes the unified state.
                    // targetTabProc itself is never saved, so the unified state reaches the
                    // database only through this copy.
                    sourceTabProc.set_id(tab.getTabCode());
                    sourceTabProc.setTabCode(tab.getTabCode());
                    sourceTabProc.setProcType(targetTabProc.getProcType());
                    // insertOrReplace overwrites whatever TabProc row the destination tab already
                    // had with the source TabProc's fields and the unified state under the destination code.
                    tabProcDao.insertOrReplace(sourceTabProc);

                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;

    }

    /**
     * 존재하는 테이블과 합석할 경우 정산 주문에 통합하기 위한.
     */
    public boolean combineExistTable(final List<OrderH> sourceOrderHList, final OrderH targetOrderH) throws Exception {

        try{

            // The item join, the target state update and the possible delete of the source TabProc
            // all run inside one callInTx callback.
            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // Both TabProc rows are read before the join. The source comes from the first
                    // source order's table, so the list must be non-empty and its orders are
                    // expected to share that table.
                    TabProc sourceTabProc = sourceOrderHList.get(0).getTab().getTabProc();
                    TabProc targetTabProc = targetOrderH.getTab().getTabProc();

                    // The target order is wrapped in an OrderCheck, and setCurrentOrderItemList is
                    // called on it before it is passed to joinOrderCheck as the receiving side.
                    OrderCheck tarOrderCheck = new OrderCheck(targetOrderH);
                    tarOrderCheck.setCurrentOrderItemList();

                    List<OrderCheck> sourceOrderCheckList = new ArrayList<OrderCheck>();

                    // One OrderCheck per source order, built the same way as the target's and kept
                    // in the list's order.
                    for(OrderH orderH : sourceOrderHList) {
                        OrderCheck orderCheck = new OrderCheck(orderH);
                        orderCheck.setCurrentOrderItemList();
                        sourceOrderCheckList.add(orderCheck);

                    }

                    //출발 주문들의 OrderItem 을 대상 주문에 합침.
                    OrderBL _orderBL = OrderBL.getInstance();

                    // Hands the target and all source checks to OrderBL. An exception from it ends
                    // this callback, and the method logs it and returns false.
                    _orderBL.joinOrderCheck(tarOrderCheck,sourceOrderCheckList);


                    // 상태값 통일
                    if(sourceTabProc.getProcType() == TabProc.SERVING_COMPLETE_STATE
                            && targetTabProc.getProcType() == TabProc.SERVING_COMPLETE_STATE )
                    {
                        // The target keeps serving-complete only when both sides already had it.
                        targetTabProc.setProcType(TabProc.SERVING_COMPLETE_STATE);
                    } else {
                        // Every other pair becomes order-complete. For example, source
                        // ORDER_COMPLETE_STATE and target SERVING_COMPLETE_STATE give
                        // ORDER_COMPLETE_STATE.
                        targetTabProc.setProcType(TabProc.ORDER_COMPLETE_STATE);
                    }

                    // Unlike moveExistTable, the target table's own TabProc row is updated in
                    // place. No row is copied from the source.
                    targetTabProc.update();

                    // 출발 테이블의 주문 전체가 합쳐진 경우 출발 테이블의 TabProc 을 삭제한다.
                    int sourceOrderHSize = sourceOrderHList.get(0).getTab().getOrderHs().size();
                    // Unlike the move methods, the source table's order count is read after
                    // joinOrderCheck has run, through the first source order's table.
                    Log.d(TAG,"===============>이동:" + sourceOrderHSize +
                            "/전체:" + sourceOrderHList.size());
                    if(sourceOrderHSize == sourceOrderHList.size() )
                    {
                        // Deletes the source table's TabProc, reached again through the first
                        // source order, only when the count equals the number of joined orders.
                        // For example, 3 of 3 deletes it and 2 of 3 keeps it.
                        sourceOrderHList.get(0).getTab().getTabProc().delete();
                    }

                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;

    }

    /**
     * Maps null to 0.0 and returns any other value unchanged. For example, null gives 0.0 and 12.5
     * gives 12.5.
     */
    public Double getSafeNull(Double value) throws  Exception {

        if(value == null)
        {
            return 0d;
        }

        return value;

    }

    /**
     * 테이블 연결 정보를 생성한다.
     */
    public boolean insertTableLink(final List<TabLink> tabLinks) throws  Exception {


        // Inserts the whole list in one greenDAO transaction. Unlike updateTableLink, an exception
        // such as a duplicate key propagates to the caller instead of producing false, so true
        // means every link was inserted.
        tabLinkDao.insertInTx(tabLinks);

        return true;
    }

    /**
     * 테이블 연결 정보 수정 한다.
     */
    public boolean updateTableLink(final List<TabLink> deleteTabLinks, final List<TabLink> insertTabLinks) throws  Exception {

        // Deletes run before inserts in one transaction, so a link present in both lists ends up
        // stored. Failures are logged, and false is returned.
        try{

            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    //삭제
                    for(TabLink tabLink : deleteTabLinks) {
                        // Each delete matches its link row by key. A link with no stored row is
                        // skipped without error.
                        tabLinkDao.delete(tabLink);
                    }

                    //추가
                    for(TabLink tabLink : insertTabLinks) {
                        // Each insert adds a new row. A key that is still present after the
                        // deletes makes the insert throw, which rolls back the deletes too and
                        // returns false.
                        tabLinkDao.insert(tabLink);
                    }

                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;
    }

    /**
     * 테이블 연결 정보를 삭제한다.
     */
    public boolean deleteTableLink(final List<TabLink> deleteTabLinks) throws  Exception {

        // Every delete commits together. An exception rolls all of them back, is logged, and the
        // method returns false.
        try{

            daoSession.callInTx(new Callable<String>() {

                @Override
                public String call() throws Exception {

                    //삭제
                    for(TabLink tabLink : deleteTabLinks) {
                        // An empty list commits an empty transaction and the method still returns
                        // true.
                        tabLinkDao.delete(tabLink);
                    }

                    return null;
                }

            });

        }catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

        return true;

    }


    public boolean insertOrReplaceTabProc(final TabProc tabProc) throws  Exception {

        // A row with the same key is overwritten with every field of tabProc, and if no such row
        // exists a new one is inserted. Exceptions reach the caller. Otherwise the result is
        // always true.
        tabProcDao.insertOrReplace(tabProc);

        return true;
    }


    /**
     * 영업 일자를 가져오는 메서드
     */
    public String getHDate() throws Exception {

        // Delegates to BasBL. Reservation and waiting numbers below are grouped by the value
        // returned here.
        return _basBL.getHDATE();
    }

    /**
     * Returns every row of reservation type "0" across all business dates and states, with the
     * highest Hno first.
     */
    public List<Reservation> getReservations(int mode) {
        return reservationDao.queryBuilder()
                .where(ReservationDao.Properties.ReservationType.eq("0"))
                .orderDesc(ReservationDao.Properties.Hno).list();
    }

    public List<Reservation> getReservationList(String sDate, String eDate, String state, String phoneNum) {
        // The conditions are built up in one WhereCondition through qb.and, and qb.where is
        // applied once at the end.
        QueryBuilder<Reservation> qb = reservationDao.queryBuilder();
        // Type "0" and equality with the given state are always required. The date and phone
        // conditions are added only for non-null arguments.
        WhereCondition where = ReservationDao.Properties.ReservationType.eq("0");
        where = qb.and(where, ReservationDao.Properties.State.eq(state));

        if (sDate != null) {
            // The stored reservation_date is divided by 1000 to go from milliseconds to seconds,
            // turned into a local-time date, and formatted by strftime as year-month-day digits.
            // That text is compared as a string with sDate, so sDate must use the same eight-digit
            // form. The lower bound is inclusive.
            Log.d(TAG, "sDate:" + sDate);
            where = qb.and(where, new WhereCondition.StringCondition("strftime('%Y%m%d', datetime(reservation_date / 1000, 'unixepoch', 'localtime')) >= ?", sDate));
        }

        if (eDate != null) {
            // Same conversion as the start bound, compared with <=, so reservations on the eDate
            // day itself are included.
            Log.d(TAG, "eDate:" + eDate);
            where = qb.and(where, new WhereCondition.StringCondition("strftime('%Y%m%d', datetime(reservation_date / 1000, 'unixepoch', 'localtime')) <= ?", eDate));
        }

        // Matches phone numbers that contain phoneNum anywhere. For example, "1234" matches any
        // stored number with that run of digits in it.
        if (phoneNum != null) {
            where = qb.and(where, ReservationDao.Properties.Callnum.like("%"+phoneNum+"%"));
        }
        // All collected conditions are ANDed, and the results are ordered by Hno with the highest
        // first.
        return qb.where(where).orderDesc(ReservationDao.Properties.Hno).list();
    }

    /**
     * Returns type "1" rows for every business date and state, optionally narrowed to numbers
     * containing phoneNum, with the highest Hno first.
     */
    public List<Reservation> getWaitList(String phoneNum) {
        QueryBuilder<Reservation> qb = reservationDao.queryBuilder();
        WhereCondition where = ReservationDao.Properties.ReservationType.eq("1");
        if (phoneNum != null) {
            where = qb.and(where, ReservationDao.Properties.Callnum.like("%"+phoneNum+"%"));
        }
        return qb.where(where).orderDesc(ReservationDao.Properties.Hno).list();
    }

    public List<Reservation> getReservationsByName(String type, String name) {
        // Filters on the given type and on a customer name containing name. A null name is
        // concatenated as the text "null", so the pattern becomes "%null%".
        return reservationDao.queryBuilder()
                .where(ReservationDao.Properties.ReservationType.eq(type),
                        ReservationDao.Properties.CustomerName.like("%"+name+"%"))
                .orderDesc(ReservationDao.Properties.Hno).list();
    }

    /**
     * Loads by id, sets state "8" and saves. refresh then reloads the row, and
     * resetReservationTabs clears the cached related list so it is queried again. An unknown id
     * makes load return null, and the setter then throws to the caller.
     */
    public void checkin(String _id) {
        Reservation r = reservationDao.load(_id);
        r.setState("8");
        r.update();
        r.refresh();
        r.resetReservationTabs();
    }

    /**
     * Same load, update, refresh and reset sequence as checkin, with state "9". An unknown id
     * throws in the same way.
     */
    public void cancel(String _id) {
        Reservation r = reservationDao.load(_id);
        r.setState("9");
        r.update();
        r.refresh();
        r.resetReservationTabs();
    }

    /**
     * Does not remove the row. It only sets state "1" through the same sequence, so the
     * reservation is still returned by queries that do not filter on state, such as
     * getReservations.
     */
    public void delete(String _id) {
        Reservation r = reservationDao.load(_id);
        r.setState("1");
        r.update();
        r.refresh();
        r.resetReservationTabs();
    }

    /**
     * Loads by primary key and returns null when no row has that id.
     */
    public Reservation getReservation(String _id) {
        return reservationDao.load(_id);
    }

    /**
     * Builds and inserts one reservation row for the current business date. Exceptions from the
     * date lookup or the insert reach the caller, so true is returned only after a successful
     * insert.
     */
    public boolean makeReservation(String reservationType
                                    , String cName
                                    , String cPhone
                                    , int adultCnt
                                    , int childrenCnt
                                    , int highChairCnt
                                    , int wheelChairCnt
                                    , Date reservationDate
                                    , String memo) throws Exception {
        // Read once, so the Hno lookup and the stored Hdate use the same business date.
        String currentHdate = getHDate();
        // The newest row of that date of any reservation type decides the next Hno. Reservations
        // and waiting entries therefore share one number sequence per business date.
        Reservation r = reservationDao.queryBuilder()
                .where(ReservationDao.Properties.Hdate.eq(currentHdate))
                .orderDesc(ReservationDao.Properties.Hno)
                .limit(1).unique();

        Reservation reservation;
        // With no row for this date, numbering starts from START_HNO.
        if (r == null) {
            reservation = new Reservation();
            reservation.setHdate(currentHdate);
            reservation.setHno(START_HNO.toString());
            reservation.createId();
        } else {
            reservation = new Reservation();
            reservation.setHdate(currentHdate);
            // Otherwise the next number is the latest Hno plus one. For example, "41" gives "42".
            // NumberUtils.toInt returns 0 for a null or non-numeric value, so such a latest Hno
            // gives "1".
            reservation.setHno(String.valueOf(NumberUtils.toInt(r.getHno()) + 1));
            reservation.createId();
        }

        // Every new reservation starts in state "0". checkin, cancel and delete later move it to
        // "8", "9" and "1".
        reservation.setState("0");
        reservation.setReservationType(reservationType);
        reservation.setCustomerName(cName);
        reservation.setCallnum(cPhone);
        reservation.setAdults(adultCnt);
        reservation.setChildren(childrenCnt);
        reservation.setHighchairs(highChairCnt);
        reservation.setWheelchairs(wheelChairCnt);
        reservation.setReservationDate(reservationDate);
        reservation.setMemo(memo);
        reservation.setModDate(new Date());
        // createId is called again once every field is set, right before the insert, so the id is
        // computed from the final field values.
        reservation.createId();
        Log.d(TAG, reservation.toString());
        // A plain insert. If a row with the same id already exists, greenDAO throws and the
        // exception reaches the caller.
        reservationDao.insert(reservation);

        return true;
    }

    /**
     * Like makeReservation, but also assigns a waiting number and returns the inserted entity, so
     * the caller can read the Hno and WaitNo it got.
     */
    public Reservation makeWait(String reservationType
            , String cName
            , String cPhone) throws Exception {
        String currentHdate = getHDate();
        // Newest row of any type for the current date. It gives the Hno that makeReservation also
        // draws from.
        Reservation r = reservationDao.queryBuilder()
                .where(ReservationDao.Properties.Hdate.eq(currentHdate))
                .orderDesc(ReservationDao.Properties.Hno)
                .limit(1).unique();

        // Separate lookup restricted to type "1" on the same date. The waiting number counts only
        // those rows, whatever reservationType the caller passes.
        Reservation wait = reservationDao.queryBuilder()
                .where(ReservationDao.Properties.Hdate.eq(currentHdate),
                        ReservationDao.Properties.ReservationType.eq("1"))
                .orderDesc(ReservationDao.Properties.Hno)
                .limit(1).unique();

        String waitNo;
        if (wait == null) {
            // The first waiting entry of the business date starts at START_WAITNO.
            waitNo = START_WAITNO;
        } else {
            // Later entries take the latest WaitNo plus one. For example, "7" gives "8". A null or
            // non-numeric WaitNo is read as 0 by NumberUtils.toInt and gives "1".
            waitNo = String.valueOf(NumberUtils.toInt(wait.getWaitNo()) + 1);
        }

        Reservation reservation;
        if (r == null) {
            reservation = new Reservation();
            reservation.setHdate(currentHdate);
            // Hno numbering follows the same rule as makeReservation: START_HNO for the first row
            // of the date, otherwise the latest Hno plus one.
            reservation.setHno(START_HNO.toString());
            reservation.createId();
        } else {

            reservation = new Reservation();
            reservation.setHdate(currentHdate);
            reservation.setHno(String.valueOf(NumberUtils.toInt(r.getHno()) + 1));
            reservation.createId();
        }

        // The waiting number computed above is stored together with the shared Hno.
        reservation.setWaitNo(waitNo);
        reservation.setReservationType(reservationType);
        reservation.setCustomerName(cName);
        reservation.setCallnum(cPhone);
        reservation.setModDate(new Date());
        // createId runs again after all fields are set, so the inserted id reflects the final
        // values.
        reservation.createId();
        Log.d(TAG, reservation.toString());
        // A duplicate id makes insert throw, so the caller never receives an entity that was not
        // stored.
        reservationDao.insert(reservation);

        // Returns the same object that was inserted.
        return reservation;
    }

    /**
     * Replaces the table layout with a fixed sample: 3 groups, 16 tables per group and one TabInfo
     * per table, 48 tables and 48 TabInfo rows in all.
     */
    public void createSampleData() throws Exception {
        // Runs first and outside the transaction. It logs copy errors itself, but an exception it
        // throws still ends this method before any database row changes.
        createTableImage();


        // The clears and all inserts commit together, so a failing insert leaves the previous
        // layout in place.
        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {

                // clear table sample data
                tabGrpDao.deleteAll();
                // Only groups, tables and table info are cleared. Orders, TabProc rows, table
                // links and reservations are not touched.
                tabDao.deleteAll();
                tabInfoDao.deleteAll();

                // add table sample data
                TabGrp tabGrp = new TabGrp("1001", "1001", "1F"
                        , 1, 0, 1, null, false, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                // Three groups with codes "1001" to "1003", labelled 1F, 2F and 3F. Each tab below
                // names one of these codes as its group.
                tabGrpDao.insert(tabGrp);
                TabGrp tabGrp1 = new TabGrp("1002", "1002", "2F"
                        , 1, 0, 1, null, false, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabGrpDao.insert(tabGrp1);
                TabGrp tabGrp2 = new TabGrp("1003", "1003", "3F"
                        , 2, 0, 1, null, false, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabGrpDao.insert(tabGrp2);

                // The first group's 16 tabs sit on a 4 by 4 grid. x takes 20, 237, 454 and 681, a
                // step of 217. y takes 20, 175, 330 and 485, a step of 155. The image names are
                // file names under table_img, which are the keys of the map built by
                // createTableImage.
                Tab tab = new Tab("1001", "1001", "1001", "T1-1", 20, 20, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab);
                Tab tab1 = new Tab("1002", "1002", "1001", "T1-2", 237, 20, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab1);
                Tab tab2 = new Tab("1003", "1003", "1001", "T1-3", 454, 20, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_orange.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab2);
                Tab tab3 = new Tab("1004", "1004", "1001", "T1-4", 681, 20, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_orange.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab3);
                Tab tab4 = new Tab("1005", "1005", "1001", "T1-5", 20, 175, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab4);
                Tab tab5 = new Tab("1006", "1006", "1001", "T1-6", 237, 175, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab5);
                Tab tab6 = new Tab("1007", "1007", "1001", "T1-7", 454, 175, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab6);
                Tab tab7 = new Tab("1008", "1008", "1001", "T1-8", 681, 175, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab7);
                Tab tab8 = new Tab("1009", "1009", "1001", "T1-9", 20, 330, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_orange.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab8);
                Tab tab9 = new Tab("1010", "1010", "1001", "T1-10", 237, 330, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_orange.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab9);
                Tab tab10 = new Tab("1011", "1011", "1001", "T1-11", 454, 330, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab10);
                Tab tab11 = new Tab("1012", "1012", "1001", "T1-12", 681, 330, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_round_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab11);
                Tab tab12 = new Tab("1013", "1013", "1001", "T1-13", 20, 485, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab12);
                Tab tab13 = new Tab("1014", "1014", "1001", "T1-14", 237, 485, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab13);
                Tab tab14 = new Tab("1015", "1015", "1001", "T1-15", 454, 485, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_orange.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab14);
                Tab tab15 = new Tab("1016", "1016", "1001", "T1-16", 681, 485, false, TableItemView.TABLE_WIDTH, TableItemView.TABLE_HEIGHT, "tableimg_purple.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab15);


                // The second group uses codes "2001" to "2016" on the same grid positions, with
                // the TABLE_WIDTH2 and TABLE_HEIGHT2 size and the gray image for every tab.
                Tab tab16 = new Tab("2001", "2001", "1002", "T2-1", 20, 20, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab16);
                Tab tab17 = new Tab("2002", "2002", "1002", "T2-2", 237, 20, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab17);
                Tab tab18 = new Tab("2003", "2003", "1002", "T2-3", 454, 20, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab18);
                Tab tab19 = new Tab("2004", "2004", "1002", "T2-4", 681, 20, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab19);
                Tab tab20 = new Tab("2005", "2005", "1002", "T2-5", 20, 175, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab20);
                Tab tab21 = new Tab("2006", "2006", "1002", "T2-6", 237, 175, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab21);
                Tab tab22 = new Tab("2007", "2007", "1002", "T2-7", 454, 175, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab22);
                Tab tab23 = new Tab("2008", "2008", "1002", "T2-8", 681, 175, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab23);
                Tab tab24 = new Tab("2009", "2009", "1002", "T2-9", 20, 330, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab24);
                Tab tab25 = new Tab("2010", "2010", "1002", "T2-10", 237, 330, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab25);
                Tab tab26 = new Tab("2011", "2011", "1002", "T2-11", 454, 330, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab26);
                Tab tab27 = new Tab("2012", "2012", "1002", "T2-12", 681, 330, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab27);

                Tab tab28 = new Tab("2013", "2013", "1002", "T2-13", 20, 485, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab28);
                Tab tab29 = new Tab("2014", "2014", "1002", "T2-14", 237, 485, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab29);
                Tab tab30 = new Tab("2015", "2015", "1002", "T2-15", 454, 485, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab30);
                Tab tab31 = new Tab("2016", "2016", "1002", "T2-16", 681, 485, false, TableItemView.TABLE_WIDTH2, TableItemView.TABLE_HEIGHT2, "tableimg_gray.png", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab31);

                // The third group uses codes "3001" to "3016" on the same grid, sized with
                // TABLE_WIDTH3 and TABLE_HEIGHT3.
                Tab tab32 = new Tab("3001", "3001", "1003", "T3-1", 20, 20, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab32);
                Tab tab33 = new Tab("3002", "3002", "1003", "T3-2", 237, 20, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab33);
                Tab tab34 = new Tab("3003", "3003", "1003", "T3-3", 454, 20, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab34);
                Tab tab35 = new Tab("3004", "3004", "1003", "T3-4", 681, 20, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab35);
                Tab tab36 = new Tab("3005", "3005", "1003", "T3-5", 20, 175, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab36);
                Tab tab37 = new Tab("3006", "3006", "1003", "T3-6", 237, 175, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab37);
                Tab tab38 = new Tab("3007", "3007", "1003", "T3-7", 454, 175, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab38);
                Tab tab39 = new Tab("3008", "3008", "1003", "T3-8", 681, 175, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab39);
                Tab tab40 = new Tab("3009", "3009", "1003", "T3-9", 20, 330, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab40);
                Tab tab41 = new Tab("3010", "3010", "1003", "T3-10", 237, 330, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab41);
                Tab tab42 = new Tab("3011", "3011", "1003", "T3-11", 454, 330, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab42);
                Tab tab43 = new Tab("3012", "3012", "1003", "T3-12", 681, 330, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab43);

                Tab tab44 = new Tab("3013", "3013", "1003", "T3-13", 20, 485, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab44);
                Tab tab45 = new Tab("3014", "3014", "1003", "T3-14", 237, 485, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab45);
                Tab tab46 = new Tab("3015", "3015", "1003", "T3-15", 454, 485, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab46);
                Tab tab47 = new Tab("3016", "3016", "1003", "T3-16", 681, 485, false, TableItemView.TABLE_WIDTH3, TableItemView.TABLE_HEIGHT3, "", DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabDao.insert(tab47);


                // Each TabInfo uses its tab's code as the key, which is what getTabInfoByTabCode
                // loads by. In the first group, the value after the codes is 8 for tabs 1007 to
                // 1012 and 4 for the rest.
                TabInfo tabInfo = new TabInfo("1001", "1001", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo);
                TabInfo tabInfo1 = new TabInfo("1002", "1002", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo1);
                TabInfo tabInfo2 = new TabInfo("1003", "1003", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo2);
                TabInfo tabInfo3 = new TabInfo("1004", "1004", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo3);
                TabInfo tabInfo4 = new TabInfo("1005", "1005", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo4);
                TabInfo tabInfo5 = new TabInfo("1006", "1006", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo5);
                TabInfo tabInfo6 = new TabInfo("1007", "1007", 8, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo6);
                TabInfo tabInfo7 = new TabInfo("1008", "1008", 8, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo7);
                TabInfo tabInfo8 = new TabInfo("1009", "1009", 8, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo8);
                TabInfo tabInfo9 = new TabInfo("1010", "1010", 8, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo9);
                TabInfo tabInfo10 = new TabInfo("1011", "1011", 8, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo10);
                TabInfo tabInfo11 = new TabInfo("1012", "1012", 8, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo11);
                TabInfo tabInfo12 = new TabInfo("1013", "1013", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo12);
                TabInfo tabInfo13 = new TabInfo("1014", "1014", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo13);
                TabInfo tabInfo14 = new TabInfo("1015", "1015", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo14);
                TabInfo tabInfo15 = new TabInfo("1016", "1016", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo15);



                // The second group's info rows follow the first group's boolean pattern per grid
                // row, with the value 4 for every tab.
                TabInfo tabInfo16 = new TabInfo("2001", "2001", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo16);
                TabInfo tabInfo17 = new TabInfo("2002", "2002", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo17);
                TabInfo tabInfo18 = new TabInfo("2003", "2003", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo18);
                TabInfo tabInfo19 = new TabInfo("2004", "2004", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo19);
                TabInfo tabInfo20 = new TabInfo("2005", "2005", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo20);
                TabInfo tabInfo21 = new TabInfo("2006", "2006", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo21);
                TabInfo tabInfo22 = new TabInfo("2007", "2007", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo22);
                TabInfo tabInfo23 = new TabInfo("2008", "2008", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo23);
                TabInfo tabInfo24 = new TabInfo("2009", "2009", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo24);
                TabInfo tabInfo25 = new TabInfo("2010", "2010", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo25);
                TabInfo tabInfo26 = new TabInfo("2011", "2011", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo26);
                TabInfo tabInfo27 = new TabInfo("2012", "2012", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo27);
                TabInfo tabInfo28 = new TabInfo("2013", "2013", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo28);
                TabInfo tabInfo29 = new TabInfo("2014", "2014", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo29);
                TabInfo tabInfo30 = new TabInfo("2015", "2015", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo30);
                TabInfo tabInfo31 = new TabInfo("2016", "2016", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo31);

                // The third group repeats the second group's info values for codes "3001" to
                // "3016".
                TabInfo tabInfo32 = new TabInfo("3001", "3001", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo32);
                TabInfo tabInfo33 = new TabInfo("3002", "3002", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo33);
                TabInfo tabInfo34 = new TabInfo("3003", "3003", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo34);
                TabInfo tabInfo35 = new TabInfo("3004", "3004", 4, true, false, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo35);
                TabInfo tabInfo36 = new TabInfo("3005", "3005", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo36);
                TabInfo tabInfo37 = new TabInfo("3006", "3006", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo37);
                TabInfo tabInfo38 = new TabInfo("3007", "3007", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo38);
                TabInfo tabInfo39 = new TabInfo("3008", "3008", 4, true, true, false, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo39);
                TabInfo tabInfo40 = new TabInfo("3009", "3009", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo40);
                TabInfo tabInfo41 = new TabInfo("3010", "3010", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo41);
                TabInfo tabInfo42 = new TabInfo("3011", "3011", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo42);
                TabInfo tabInfo43 = new TabInfo("3012", "3012", 4, false, false, true, false, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo43);
                TabInfo tabInfo44 = new TabInfo("3013", "3013", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo44);
                TabInfo tabInfo45 = new TabInfo("3014", "3014", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo45);
                TabInfo tabInfo46 = new TabInfo("3015", "3015", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo46);
                TabInfo tabInfo47 = new TabInfo("3016", "3016", 4, false, false, false, true, DefaultActivity.EMP_CODE, DefaultActivity.MOD_DATE, DefaultActivity.EMP_CODE);
                tabInfoDao.insert(tabInfo47);



                // The return value is unused. A Callable just needs something to return.
                return null;
            }
        });

    }

    /**
     * Copies every file in the assets folder table_img to table_img under the app's external files
     * directory. It then decodes every file found there into a TableImage keyed by file name and
     * stores that map on the application object.
     */
    public void createTableImage() throws Exception {

        //assets/table_img 폴더내의 이미지를 load 하기 위한.
        InputStream in = null;
        FileOutputStream fout = null;

        // Copy errors are caught and logged, not thrown, so the decoding step below still runs
        // over whatever files are on disk.
        try {
            //경로 생성.
            FileUtils.forceMkdir(new File(mContext.getExternalFilesDir(null).getAbsolutePath().concat("/table_img/")));

            //폴더내의 파일 리스트 갖고 온다.
            AssetManager am = mContext.getAssets();
            // Lists only the direct entries of the assets folder. Each name is then opened under
            // the same folder.
            String[] assets = am.list("table_img");

            // Each asset is copied to a file with the same name, so files from earlier runs are
            // overwritten with the asset contents.
            for (String filename : assets) {
                //파일을 갖고 온다.
                in = am.open("table_img/"+filename);

                //파일을 생성한다.
                File outFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath().concat("/table_img/").concat(filename));
                // FileOutputStream truncates an existing file before writing.
                fout = new FileOutputStream(outFile);

                //파일에 복사한다.
                byte[] buf = new byte[1024];
                int len = 0;
                // read returns up to 1024 bytes per call and -1 at end of stream, and only the len
                // bytes actually read are written. For example, a 2500-byte file is copied as
                // 1024, 1024 and 452 bytes.
                while ((len = in.read(buf, 0, 1024)) != -1) {
                    fout.write(buf, 0, len);
                }
                // Both streams are closed after each file, before the next pair is opened in the
                // following pass.
                in.close();
                fout.close();

            }

        } catch(Exception e) {
            // The first failure stops the loop, so assets after the failing file are not copied in
            // this run.
            Log.e(TAG, e.toString());
        } finally {
            try {
                // Closes the last pair of streams again. Closing an already closed stream has no
                // effect.
                in.close();
                fout.close();
            } catch (IOException e1) {
                Log.e(TAG, e1.toString());
            }

        }

        //폴더명을 넣어서 해당 경로의 파일에 대한 file 객체를 생성
        File f = new File(mContext.getExternalFilesDir(null).getAbsolutePath().concat("/table_img/"));

        //폴더내의 파일명 리스트를 추출
        String fNameList[] = f.list();

        // Keyed by file name, the same text that Tab rows store as their image name. The finished
        // map is cast to DefaultApp through mContext, so the context here must be that application
        // object.
        Map<String, TableImage> tableImageMap = new HashMap<String, TableImage>();
        // Goes through every file now in the folder, including files left from earlier runs that
        // are no longer in assets.
        for( int i=0; i<fNameList.length ; i++){

            // Decodes the copied file from disk, not from the asset stream.
            Bitmap bitmap = BitmapFactory.decodeFile(mContext.getExternalFilesDir(null).getAbsolutePath().concat("/table_img/").concat(fNameList[i]));

            // File names found in TABLE_TEXT_COLOR_MAP take their mapped text color.
            if(TableImage.TABLE_TEXT_COLOR_MAP.containsKey(fNameList[i])) {
                tableImageMap.put(fNameList[i], new TableImage(new BitmapDrawable(mContext.getResources(), bitmap), TableImage.TABLE_TEXT_COLOR_MAP.get(fNameList[i])));
            } else {
                // Any other file gets TableItemView.COLOR_DEFAULT_MODE as its text color.
                tableImageMap.put(fNameList[i], new TableImage(new BitmapDrawable(mContext.getResources(), bitmap), TableItemView.COLOR_DEFAULT_MODE));
            }

        }

        // 테이블 이미지 리스트를 app에 담아 놓는다.
        ((DefaultApp) mContext).setTableImageResourceMap(tableImageMap);

    }

    /***************
     * @algorithm 테이블 그룹 차수(층수) 데이터를 insert 한다.
     ***************/
    public void insertTabGrpList(List<TabGrp> tabGrpList) throws Exception {

        // A null list does nothing. Each group gets its id from createId and then replaces any
        // stored row with the same key, so importing the same list twice leaves one row per key.
        if(tabGrpList != null) {

            for(TabGrp tabGrp : tabGrpList) {

                tabGrp.createId();
                // These writes are not wrapped in callInTx here, so each one is its own database
                // write unless the caller has opened a transaction.
                tabGrpDao.insertOrReplace(tabGrp);

            }

        }

    }

    /***************
     * @algorithm 테이블 데이터를 insert 한다.
     ***************/
    public void insertTabList(List<Tab> tabList) throws Exception {

        // Same rule as insertTabGrpList: null does nothing, and each tab's id is created and then
        // inserted or replaced by key. Stored tabs missing from the list stay in the table.
        if(tabList != null) {

            for(Tab tab : tabList) {

                tab.createId();
                tabDao.insertOrReplace(tab);

            }

        }

    }

    /**
     * Unlike the group and tab imports, this one replaces the whole TabInfo table, not just the
     * rows with matching keys.
     */
    public void insertTabInfoList(List<TabInfo> tabInfoList) throws Exception {

        if(tabInfoList != null) {

            // Runs only for a non-null list. An empty list therefore leaves the table empty, while
            // null leaves it untouched.
            tabInfoDao.deleteAll();

            for(TabInfo tabInfo : tabInfoList) {

                // The id is created just before writing. Since the table was just cleared,
                // insertOrReplace only overwrites a row that an earlier entry of the same list
                // wrote with the same key.
                tabInfo.createId();
                tabInfoDao.insertOrReplace(tabInfo);
            }

        }

    }
}
