/*
 * Reads and writes local data tables through one shared DAO session: master-code rows (BasD, found
 * by code and serial number or by id), button layouts, payment buttons, discount units, cash
 * units, POS units and kitchen memos. Read methods build greenDAO queries, most of which filter
 * out rows whose Hide flag is set, and the two button-layout lookups fall back to the rows stored
 * under POS code "00" when the current POS has none. Insert methods load server lists into the
 * tables; some wipe the table first and others upsert by key. Only the two-argument constructor
 * sets the DAO fields, so the instance must first be obtained through getInstance(context,
 * daoSession).
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.Account;
import com.obvitro.upsalon.dao.AccountDao;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BasDDao;
import com.obvitro.upsalon.dao.BasH;
import com.obvitro.upsalon.dao.BasHDao;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.BtnLocDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.FormFunc;
import com.obvitro.upsalon.dao.FormFuncDao;
import com.obvitro.upsalon.dao.FormGrp;
import com.obvitro.upsalon.dao.FormGrpDao;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.KitchenmemoDao;
import com.obvitro.upsalon.dao.KitchenmemoGrp;
import com.obvitro.upsalon.dao.KitchenmemoGrpDao;
import com.obvitro.upsalon.dao.Lang;
import com.obvitro.upsalon.dao.LangDao;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuGrpDao;
import com.obvitro.upsalon.dao.MenuGrpUse;
import com.obvitro.upsalon.dao.MenuGrpUseDao;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.MenuItemDao;
import com.obvitro.upsalon.dao.Notice;
import com.obvitro.upsalon.dao.NoticeDao;
import com.obvitro.upsalon.dao.Pos;
import com.obvitro.upsalon.dao.PosDao;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.PosunitDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BasBL extends BaseBL {
    private final String TAG = "BasBL";
    /**
     * Page size for getDiscountUnitList: page n covers rows (n-1)*11 through n*11-1 of the sorted
     * result.
     */
    public static final int DC_UNIT_PER_PAGE = 11;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BasBL singleton = null;

    /**
     * The DAOs are cached from the session in the two-argument constructor and stay null when the
     * no-argument constructor built the instance.
     */
    private BasHDao basHDao;
    private BasDDao basDDao;
    private LangDao langDao;
    private AccountDao accountDao;
    private BtnLocDao btnLocDao;
    private MenuGrpUseDao menuGrpUseDao;
    private MenuGrpDao menuGrpDao;
    private MenuItemDao menuItemDao;
    private FormGrpDao formGrpDao;
    private FormFuncDao formFuncDao;
    private KitchenmemoGrpDao kitchenmemoGrpDao;
    private KitchenmemoDao kitchenmemoDao;
    private PosDao posDao;
    private PosunitDao posunitDao;
    private NoticeDao noticeDao;

    private BasBL() {
        super();

    }

    /**
     * Takes each DAO from daoSession once, so daoSession must be non-null here or the first getter
     * call throws.
     */
    private BasBL(Context context, DaoSession daoSession) {
        super(context, daoSession);
        basHDao = daoSession.getBasHDao();
        basDDao = daoSession.getBasDDao();
        langDao = daoSession.getLangDao();
        accountDao = daoSession.getAccountDao();
        btnLocDao = daoSession.getBtnLocDao();
        menuGrpUseDao = daoSession.getMenuGrpUseDao();
        menuGrpDao = daoSession.getMenuGrpDao();
        menuItemDao = daoSession.getMenuItemDao();
        formGrpDao = daoSession.getFormGrpDao();
        formFuncDao = daoSession.getFormFuncDao();
        kitchenmemoGrpDao = daoSession.getKitchenmemoGrpDao();
        kitchenmemoDao = daoSession.getKitchenmemoDao();
        posDao = daoSession.getPosDao();
        posunitDao = daoSession.getPosunitDao();
        noticeDao = daoSession.getNoticeDao();
    }

    /**
     * Whichever getInstance overload runs first creates the single instance, and every later call
     * of either overload returns that same object. This overload builds the instance without a
     * session, so no DAO is set.
     */
    public static BasBL getInstance() {
        if (singleton == null) {
            synchronized (BasBL.class) {
                if (singleton == null) {
                    singleton = new BasBL();
                }
            }
        }
        return singleton;
    }

    /**
     * Builds the singleton with this context and session only if none exists yet. Otherwise both
     * arguments are ignored and the existing instance is returned.
     */
    public static BasBL getInstance(Context context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (BasBL.class) {
                if (singleton == null) {
                    singleton = new BasBL(context, daoSession);
                }
            }
        }
        return singleton;
    }

    /**
     * Returns the business date as yyyyMMdd. Data2 of the CF/110 row holds a close time in HHmm
     * form, and before that time of day the previous calendar date is returned. Example: with
     * close time 0300 and the clock at 01:30 on the 15th, 0130 parses earlier than 0300, so the
     * 14th is returned; at 03:00 or later the 15th is returned.
     */
    public String getHDATE() throws Exception {

        Calendar today = Calendar.getInstance();
        // The close time and the current time are both parsed with this one HHmm pattern, so they
        // land on the same base day and compare purely by time of day.
        SimpleDateFormat sf = new SimpleDateFormat("HHmm");
        long _closeTime;
        long _currTime;
        String hdate = DateFormat.format("yyyyMMdd", today).toString();
        String time = DateFormat.format("HHmm", today).toString();
        BasD basD = getBasDByBasCode("CF", "110");
        // If the CF/110 row is missing or hidden, the lookup yields null and today's date is
        // returned unchanged.
        if (basD != null) {
            String closeTime = basD.getData2();
            // A close time of 0000 turns the shift off, so today's date is kept.
            if (!closeTime.equals("0000")) {
                try {
                    _closeTime = sf.parse(closeTime).getTime();
                    _currTime = sf.parse(time).getTime();
                    Log.d(TAG, "_closeTime l ::: " + _closeTime);
                    Log.d(TAG, "_currTime l ::: " + _currTime);
                    if (_currTime < _closeTime) {
                        today.add(Calendar.DATE, -1);
                        hdate = DateFormat.format("yyyyMMdd", today).toString();
                        Log.d(TAG, "HDATE -1 ");
                    } else {
                        Log.d(TAG, "HDATE ");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        return hdate;
    }

    /**
     * Returns the CI/100 row only when its data1 is exactly "1"; any other value yields null.
     */
    public BasD getCultureInfo() throws Exception {
        BasD basD = getBasDByBasCode("CI", "100");
        if (!basD.getData1().equals("1")) {
            basD = null;
        }
        return basD;
    }

    public BasD getStoreOperation() throws Exception {
        return getBasDByBasCode("CF", "110");
    }

    public BasD getStoreInformation() throws Exception {
        return getBasDByBasCode("CF", "100");
    }

    /**
     * Matches a single non-hidden row by code and serial number. greenDAO's unique() returns null
     * when nothing matches and throws when more than one row matches, and the lookups below
     * inherit this behaviour.
     */
    public BasD getBasDByBasCode(String basCode, String basSno) throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq(basCode)
                , BasDDao.Properties.BasSno.eq(basSno)
                , BasDDao.Properties.Hide.eq(false)).unique();
    }

    /**
     * Returns the POS unit of type C00 for the given POS code, or null when there is none.
     */
    public Posunit getCDPInfoByPosCode(String posCode) throws Exception {
        return posunitDao.queryBuilder().where(PosunitDao.Properties.PosCode.eq(posCode)
                , PosunitDao.Properties.Unittype.eq("C00")).unique();
    }

    /**
     * Looks up a row by its primary key, for example "CF120" in getPrintReceiptOption, and still
     * excludes hidden rows. The NoUseHide variant below also returns hidden rows.
     */
    public BasD getBasDByBasId(String id) throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties._id.eq(id)
                , BasDDao.Properties.Hide.eq(false)).unique();
    }

    public BasD getBasDByBasIdNoUseHide(String id) throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties._id.eq(id)).unique();
    }

    public BasD getPrintReceiptOption() throws Exception {
        return getBasDByBasId("CF120");
    }

    /**
     * True unless data6 of the CF120 row is exactly "0", so a null or empty value counts as
     * enabled.
     */
    public Boolean getPrintEachTender() throws Exception {
        BasD basD = getPrintReceiptOption();
        return StringUtils.isEmpty(basD.getData6()) || !basD.getData6().equals("0");
    }

    /**
     * This flag has the opposite default from getPrintEachTender: a null or empty data5 on CF125
     * counts as off, and only a non-empty value other than "0" turns it on.
     */
    public Boolean getUseStaffBankFlag() throws Exception {
        BasD basD = getBasDByBasId("CF125");
        return !StringUtils.isEmpty(basD.getData5()) && !basD.getData5().equals("0");
    }

    public List<BtnLoc> getBtnLocList() throws Exception {
        return btnLocDao.queryBuilder().list();
    }

    /**
     * Returns the payment buttons (form type FC) for the current POS, ordered by Locy. If that POS
     * has no such rows, the rows stored under POS code "00" are used instead; the two sets are
     * never merged.
     */
    public List<BtnLoc> getPaymentTypeBtnList() throws Exception {
        List<BtnLoc> paymentTypeBtnList = btnLocDao.queryBuilder()
                .where(BtnLocDao.Properties.FormType.eq("FC")
                        , BtnLocDao.Properties.PosCode.eq(DefaultActivity.POS_CODE))
                .orderAsc(BtnLocDao.Properties.Locy)
                .list();

        if (paymentTypeBtnList.size() == 0)
            paymentTypeBtnList = btnLocDao.queryBuilder()
                    .where(BtnLocDao.Properties.FormType.eq("FC")
                            , BtnLocDao.Properties.PosCode.eq("00"))
                    .orderAsc(BtnLocDao.Properties.Locy)
                    .list()
            ;
        return paymentTypeBtnList;
    }

    /**
     * Uses the same "00" fallback as getPaymentTypeBtnList, also filtered by business section, and
     * orders by Locz, then Locy, then Locx.
     */
    public List<BtnLoc> getBtnLocByFormType(String formType, String busiSection) throws Exception {
        List<BtnLoc> btnLocList = btnLocDao.queryBuilder()
                .where(BtnLocDao.Properties.FormType.eq(formType)
                        , BtnLocDao.Properties.BusiSection.eq(busiSection)
                        , BtnLocDao.Properties.PosCode.eq(DefaultActivity.POS_CODE))
                .orderAsc(BtnLocDao.Properties.Locz, BtnLocDao.Properties.Locy, BtnLocDao.Properties.Locx)
                .list();
        if (btnLocList.size() == 0)
            btnLocList = btnLocDao.queryBuilder()
                    .where(BtnLocDao.Properties.FormType.eq(formType)
                            , BtnLocDao.Properties.BusiSection.eq(busiSection)
                            , BtnLocDao.Properties.PosCode.eq("00"))
                    .orderAsc(BtnLocDao.Properties.Locz, BtnLocDao.Properties.Locy, BtnLocDao.Properties.Locx)
                    .list();
        return btnLocList;
    }

    /**
     * Returns the query builder without running it, so the caller can add conditions, ordering or
     * paging.
     */
    public QueryBuilder<Account> getAccountListQry() throws Exception {
        return accountDao.queryBuilder();
    }

    public List<BasD> getCreditCardList() throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("CP"), BasDDao.Properties.Hide.eq(false)).list();
    }

    /**
     * Reads data8 of the non-hidden CF/130 row; if that row is missing, the call throws a
     * NullPointerException.
     */
    public String getPointSavingOption() throws Exception {
        BasD entity = basDDao.queryBuilder().where(
                BasDDao.Properties.BasCode.eq("CF"),
                BasDDao.Properties.BasSno.eq("130"),
                BasDDao.Properties.Hide.eq(false)).unique();
        return entity.getData8();

    }

    /**
     * The ratio is stored as text in data6 of CF/130. Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    public double getPointSavingRatioByCash() throws Exception {
        BasD entity = basDDao.queryBuilder().where(
                BasDDao.Properties.BasCode.eq("CF"),
                BasDDao.Properties.BasSno.eq("130"),
                BasDDao.Properties.Hide.eq(false)).unique();
        return Double.parseDouble(entity.getData6());
    }

    /**
     * Same as the cash ratio, but read from data7.
     */
    public double getPointSavingRatioByCard() throws Exception {
        BasD entity = basDDao.queryBuilder().where(
                BasDDao.Properties.BasCode.eq("CF"),
                BasDDao.Properties.BasSno.eq("130"),
                BasDDao.Properties.Hide.eq(false)).unique();
        return Double.parseDouble(entity.getData7());
    }

    /**
     * Returns the CU rows that have data1 set and whose Hide is null or not true, in descending
     * BasSno order. greenDAO joins the where and whereOr conditions with AND.
     */
    public List<BasD> getCashUnitList() throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("CU"),
                BasDDao.Properties.Data1.isNotNull())
                .whereOr(BasDDao.Properties.Hide.isNull(),
                        BasDDao.Properties.Hide.notEq(true))
                .orderDesc(BasDDao.Properties.BasSno)
                .list();
    }

    /**
     * Unlike getCashUnitList, Hide must be non-null here, so rows with a null Hide are left out.
     */
    public List<BasD> getCashDrawerList() throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("CB"),
                BasDDao.Properties.Hide.isNotNull(),
                BasDDao.Properties.Hide.notEq(true))
                .list();
    }

    public List<BasD> getCashDrawerMemoSectionList() throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("CM"),  BasDDao.Properties.Hide.eq(false)).list();
    }

    public List<BasD> getJobList() throws Exception {
        return basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("JB"), BasDDao.Properties.Hide.eq(false)).list();
    }

    /**
     * page is 1-based: page 1 gives offset 0 and page 3 gives offset 22, each with at most 11
     * rows. The DT row with serial 100 is excluded; orderBy true sorts BasSno ascending and false
     * sorts it descending.
     */
    public List<BasD> getDiscountUnitList(int page, boolean orderBy) throws Exception {
        QueryBuilder<BasD> qb = basDDao.queryBuilder().where(BasDDao.Properties.BasCode.eq("DT"), BasDDao.Properties.BasSno.notEq("100"), BasDDao.Properties.Hide.eq(false));

        if (orderBy) qb.orderAsc(BasDDao.Properties.BasSno);
        else qb.orderDesc(BasDDao.Properties.BasSno);

        qb.limit(DC_UNIT_PER_PAGE)
                .offset((page - 1) * DC_UNIT_PER_PAGE);
        return qb.list();
    }

    public Pos getPosById(String posCode) throws Exception {
        return posDao.queryBuilder().where(PosDao.Properties._id.eq(posCode)).unique();
    }

    /**
     * Returns the POS unit of type V00 for the given POS code, or null when there is none.
     */
    public Posunit getUChargeAccountByPosCode(String posCode) throws Exception {
        return posunitDao.queryBuilder().where(PosunitDao.Properties.PosCode.eq(posCode), PosunitDao.Properties.Unittype.eq("V00")).unique();
    }

    /**
     * A null Hide counts as visible here, as does false.
     */
    public List<KitchenmemoGrp> getKitchenmemoGrpList() throws Exception {
        return kitchenmemoGrpDao.queryBuilder().whereOr(KitchenmemoGrpDao.Properties.Hide.isNull(), KitchenmemoGrpDao.Properties.Hide.eq(false)).list();
    }

    /**
     * Returns the visible memos of one group; the whereOr on Hide and the where on the group code
     * are joined with AND.
     */
    public List<Kitchenmemo> getKitchenmemoList(String kitchenmemoGrpCode) throws Exception {
        return kitchenmemoDao.queryBuilder()
                .whereOr(KitchenmemoDao.Properties.Hide.isNull(),
                        KitchenmemoDao.Properties.Hide.eq(false))
                .where(KitchenmemoDao.Properties.KitchenmemoGrpCode.eq(kitchenmemoGrpCode)).list();
    }

    /**
     * Upserts each row by key without clearing the table, so rows that are absent from the list
     * stay. A null list does nothing.
     */
    public void insertBasHList(List<BasH> basHList) throws Exception {
        if (basHList != null) {
            for (BasH basH : basHList) {
                basH.createId();
                // insertOrReplace overwrites any row with the same key, so a row sent twice is
                // stored once.
                basHDao.insertOrReplace(basH);
            }
            if (basHList != null)
                Log.i(TAG, "basHList size = " + basHList.size());
        }
    }

    public void insertBasDList(List<BasD> basDList) throws Exception {
        if (basDList != null) {
            for (BasD basD : basDList) {
                basD.createId();
                basDDao.insertOrReplace(basD);
            }
            if (basDList != null)
                Log.i(TAG, "basDList size = " + basDList.size());
        }
    }

    public List<Lang> getLangList() throws Exception {
        return langDao.queryBuilder().list();
    }

    /**
     * Upsert only: existing language rows that are not in the list remain.
     */
    public void insertLangList(List<Lang> langList) throws Exception {
        if (langList != null) {
            for (Lang lang : langList) {
                lang.createId();
                langDao.insertOrReplace(lang);
            }
        }
    }

    public void insertAccountList(List<Account> accountList) throws Exception {
        if (accountList != null) {
            for (Account account : accountList) {
                account.createId();
                accountDao.insertOrReplace(account);
            }
        }
    }

    /**
     * Replaces the whole layout table. deleteAll runs only for a non-null list, so null keeps the
     * current rows while an empty list clears them. Background colours are trimmed before they are
     * stored.
     */
    public void insertBtnLocList(List<BtnLoc> btnLocList) throws Exception {
        if (btnLocList != null) {
            btnLocDao.deleteAll();
            for (BtnLoc btnLoc : btnLocList) {
                btnLoc.createId();
                if (btnLoc.getBackgroundColor() != null)
                    btnLoc.setBackgroundColor(btnLoc.getBackgroundColor().trim());
                btnLocDao.insertOrReplace(btnLoc);
            }
        }
    }

    /**
     * Full replacement, as in insertBtnLocList: a non-null list, even an empty one, first clears
     * the table.
     */
    public void insertMenuGrpUseList(List<MenuGrpUse> menuGrpUseList) throws Exception {
        if (menuGrpUseList != null) {
            menuGrpUseDao.deleteAll();
            for (MenuGrpUse menuGrpUse : menuGrpUseList) {
                menuGrpUse.createId();
                menuGrpUseDao.insertOrReplace(menuGrpUse);
            }
        }
    }

    /**
     * Same clear-then-insert rule as insertMenuGrpUseList.
     */
    public void insertMenuGrpList(List<MenuGrp> menuGrpList) throws Exception {
        if (menuGrpList != null) {
            menuGrpDao.deleteAll();
            for (MenuGrp menuGrp : menuGrpList) {
                menuGrp.createId();
                menuGrpDao.insertOrReplace(menuGrp);
            }
        }
    }

    /**
     * Same clear-then-insert rule; menu items that are not in the new list are removed.
     */
    public void insertMenuItemList(List<MenuItem> menuItemList) throws Exception {
        if (menuItemList != null) {
            menuItemDao.deleteAll();
            for (MenuItem menuItem : menuItemList) {
                menuItem.createId();
                menuItemDao.insertOrReplace(menuItem);
            }
        }
    }

    /**
     * Upsert only; unlike insertFormFuncList, the table is not cleared.
     */
    public void insertFormGrpList(List<FormGrp> formGrpList) throws Exception {
        if (formGrpList != null) {
            for (FormGrp formGrp : formGrpList) {
                formGrp.createId();
                formGrpDao.insertOrReplace(formGrp);
            }
        }
    }

    /**
     * Clears the table first whenever the list is non-null.
     */
    public void insertFormFuncList(List<FormFunc> formFuncList) throws Exception {
        if (formFuncList != null) {
            formFuncDao.deleteAll();
            for (FormFunc formFunc : formFuncList) {
                formFunc.createId();
                formFuncDao.insertOrReplace(formFunc);
            }
        }
    }

    /**
     * Upsert only; existing groups are kept.
     */
    public void insertKitchenmemoGrpList(List<KitchenmemoGrp> kitchenmemoGrpList) throws Exception {
        if (kitchenmemoGrpList != null) {
            for (KitchenmemoGrp kitchenmemoGrp : kitchenmemoGrpList) {
                kitchenmemoGrp.createId();
                kitchenmemoGrpDao.insertOrReplace(kitchenmemoGrp);
            }
        }
    }

    public void insertKitchenmemoList(List<Kitchenmemo> kitchenmemoList) throws Exception {
        if (kitchenmemoList != null) {
            for (Kitchenmemo kitchenmemo : kitchenmemoList) {
                kitchenmemo.createId();
                kitchenmemoDao.insertOrReplace(kitchenmemo);
            }
        }
    }

    /**
     * Upsert only; POS rows that are not in the list remain.
     */
    public void insertPosList(List<Pos> posList) throws Exception {
        if (posList != null) {
            for (Pos pos : posList) {
                pos.createId();
                posDao.insertOrReplace(pos);
            }
        }
    }

    public void insertPosunitList(List<Posunit> posunitList) throws Exception {
        if (posunitList != null) {
            for (Posunit posunit : posunitList) {
                posunit.createId();
                posunitDao.insertOrReplace(posunit);
            }
        }
    }

    /**
     * Clears all notices and then inserts the new list, so an empty list leaves no notices.
     */
    public void insertNoticeList(List<Notice> noticeList) throws Exception {
        if (noticeList != null) {
            noticeDao.deleteAll();
            for (Notice noticeunit : noticeList) {
                noticeunit.createId();
                noticeDao.insertOrReplace(noticeunit);
            }
        }
    }

    /**
     * Runs the SQL text directly on the session's database through execSQL, bypassing the DAOs.
     * Nothing is returned, and SQL errors surface as runtime exceptions.
     */
    public void executeRawQuery(String qry) {
        daoSession.getDatabase().execSQL(qry);
    }

}
