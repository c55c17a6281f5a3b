/*
 * Gives one shared object for reading and writing the local catalogue tables: item groups, items,
 * menu groups and menu items, set items, modifier groups with their add-prices, and cached cloud
 * coupons. The read methods wrap greenDAO queries. Some page by fixed row counts and others by a
 * stored page index (Locz), and some build plain model objects from several tables, such as the
 * modifier tree and the coupon summary. The insert methods store downloaded lists; some clear
 * their table first and others merge row by row with insertOrReplace. Every DAO comes from the
 * DaoSession given to the two-argument getInstance, so that overload has to create the instance
 * before any query runs.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CloudCouponTargetItemTemp;
import com.obvitro.upsalon.dao.CloudCouponTargetItemTempDao;
import com.obvitro.upsalon.dao.CloudCouponTemp;
import com.obvitro.upsalon.dao.CloudCouponTempDao;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.ItemCup;
import com.obvitro.upsalon.dao.ItemCupDao;
import com.obvitro.upsalon.dao.ItemDao;
import com.obvitro.upsalon.dao.ItemEvent;
import com.obvitro.upsalon.dao.ItemEventDao;
import com.obvitro.upsalon.dao.ItemGrp;
import com.obvitro.upsalon.dao.ItemGrpDao;
import com.obvitro.upsalon.dao.ItemMarketprice;
import com.obvitro.upsalon.dao.ItemMarketpriceDao;
import com.obvitro.upsalon.dao.ItemPolicy;
import com.obvitro.upsalon.dao.ItemPolicyDao;
import com.obvitro.upsalon.dao.ItemPrinter;
import com.obvitro.upsalon.dao.ItemPrinterDao;
import com.obvitro.upsalon.dao.ItemRank;
import com.obvitro.upsalon.dao.ItemRankDao;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuGrpDao;
import com.obvitro.upsalon.dao.MenuGrpUse;
import com.obvitro.upsalon.dao.MenuGrpUseDao;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.MenuItemDao;
import com.obvitro.upsalon.dao.ModifierEntity;
import com.obvitro.upsalon.dao.ModifierEntityAddprice;
import com.obvitro.upsalon.dao.ModifierEntityAddpriceDao;
import com.obvitro.upsalon.dao.ModifierEntityDao;
import com.obvitro.upsalon.dao.ModifierGrp;
import com.obvitro.upsalon.dao.ModifierGrpDao;
import com.obvitro.upsalon.dao.ModifierMember;
import com.obvitro.upsalon.dao.ModifierMemberDao;
import com.obvitro.upsalon.dao.Modifieritm;
import com.obvitro.upsalon.dao.ModifieritmAddprice;
import com.obvitro.upsalon.dao.ModifieritmAddpriceDao;
import com.obvitro.upsalon.dao.ModifieritmDao;
import com.obvitro.upsalon.dao.ModifieritmEntity;
import com.obvitro.upsalon.dao.ModifieritmEntityDao;
import com.obvitro.upsalon.dao.ModifieritmGrp;
import com.obvitro.upsalon.dao.ModifieritmGrpDao;
import com.obvitro.upsalon.dao.Modifiertpl;
import com.obvitro.upsalon.dao.ModifiertplAddprice;
import com.obvitro.upsalon.dao.ModifiertplAddpriceDao;
import com.obvitro.upsalon.dao.ModifiertplDao;
import com.obvitro.upsalon.dao.ModifiertplEntity;
import com.obvitro.upsalon.dao.ModifiertplEntityDao;
import com.obvitro.upsalon.dao.ModifiertplGrp;
import com.obvitro.upsalon.dao.ModifiertplGrpDao;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.dao.SetitemAddprice;
import com.obvitro.upsalon.dao.SetitemAddpriceDao;
import com.obvitro.upsalon.dao.SetitemDao;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.dao.SetitemMemberDao;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.KeyValue;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

/**
 * One lazily created instance holds a DAO for each table it touches; no method keeps any state
 * between calls beyond those cached DAO references.
 */
public class ItemBL extends BaseBL {

    /**
     * Row count per page in getItemListByItemGrpCode; page 2 skips the first 24 items and returns
     * up to 24 more.
     */
    public static final int MENU_ITEM_PER_PAGE = 24;
    /**
     * Row count per page in getItemGrpList(int); menu groups do not use it, since getMenuGrpList
     * pages by the stored Locz value instead.
     */
    public static final int MENU_GROUP_PER_PAGE = 9;
    /**
     * Value that getPackageItemListByItemName matches against an item's SubprocessType column.
     */
    public static final String PACKAGE_ITEM_TYPE = "E";

    /**
     * Item code that getGiftCardItem looks up.
     */
    public static final String GIFT_CARD_ITEM_CODE = "100000";
    /**
     * Item code that getPackageCouponItem looks up.
     */
    public static final String PACKAGE_COUPON_ITEM_CODE = "099997";

    /**
     * volatile so that a thread reading a non-null reference outside the lock in getInstance sees
     * a fully constructed object, which double-checked locking needs.
     */
    private static volatile ItemBL singleton;

    private MenuGrpDao menuGrpDao;
    private MenuGrpUseDao menuGrpUseDao;
    private MenuItemDao menuItemDao;
    private ItemGrpDao itemGrpDao;
    private ItemDao itemDao;
    private ItemRankDao itemRankDao;
    private ItemPolicyDao itemPolicyDao;
    private ItemEventDao itemEventDao;
    private ItemCupDao itemCupDao;
    private ItemMarketpriceDao itemMarketpriceDao;
    private ItemPrinterDao itemPrinterDao;
    private SetitemDao setitemDao;
    private SetitemMemberDao setitemMemberDao;
    private SetitemAddpriceDao setitemAddpriceDao;
    private ModifieritmGrpDao modifieritmGrpDao;
    private ModifieritmDao modifieritmDao;
    private ModifieritmEntityDao modifieritmEntityDao;
    private ModifieritmAddpriceDao modifieritmAddpriceDao;
    private ModifierGrpDao modifierGrpDao;
    private ModifierEntityDao modifierEntityDao;
    private ModifierMemberDao modifierMemberDao;
    private ModifierEntityAddpriceDao modifierEntityAddpriceDao;
    private ModifiertplGrpDao modifiertplGrpDao;
    private ModifiertplDao modifiertplDao;
    private ModifiertplEntityDao modifiertplEntityDao;
    private ModifiertplAddpriceDao modifiertplAddpriceDao;
    private CloudCouponTempDao cloudCouponTempDao;
    private CloudCouponTargetItemTempDao cloudCouponTargetItemTempDao;

    /**
     * Leaves every DAO field null, so an instance made here can only answer calls that touch no
     * DAO.
     */
    private ItemBL() {
    }

    /**
     * Caches each DAO once from the session, so the query methods never look them up again;
     * insertCloudCouponTemp opens its transaction on the inherited daoSession.
     */
    private ItemBL(Context context, DaoSession daoSession) {
        super(context, daoSession);
        menuGrpDao = daoSession.getMenuGrpDao();
        menuGrpUseDao = daoSession.getMenuGrpUseDao();
        menuItemDao = daoSession.getMenuItemDao();
        itemGrpDao = daoSession.getItemGrpDao();
        itemDao = daoSession.getItemDao();
        itemRankDao = daoSession.getItemRankDao();
        itemPolicyDao = daoSession.getItemPolicyDao();
        itemEventDao = daoSession.getItemEventDao();
        itemCupDao = daoSession.getItemCupDao();
        itemMarketpriceDao = daoSession.getItemMarketpriceDao();
        itemPrinterDao = daoSession.getItemPrinterDao();
        setitemDao = daoSession.getSetitemDao();
        setitemMemberDao = daoSession.getSetitemMemberDao();
        setitemAddpriceDao = daoSession.getSetitemAddpriceDao();
        modifieritmGrpDao = daoSession.getModifieritmGrpDao();
        modifieritmDao = daoSession.getModifieritmDao();
        modifieritmEntityDao = daoSession.getModifieritmEntityDao();
        modifieritmAddpriceDao = daoSession.getModifieritmAddpriceDao();
        modifierGrpDao = daoSession.getModifierGrpDao();
        modifierEntityDao = daoSession.getModifierEntityDao();
        modifierMemberDao = daoSession.getModifierMemberDao();
        modifierEntityAddpriceDao = daoSession.getModifierEntityAddpriceDao();
        modifiertplGrpDao = daoSession.getModifiertplGrpDao();
        modifiertplDao = daoSession.getModifiertplDao();
        modifiertplEntityDao = daoSession.getModifiertplEntityDao();
        modifiertplAddpriceDao = daoSession.getModifiertplAddpriceDao();
        cloudCouponTempDao = daoSession.getCloudCouponTempDao();
        cloudCouponTargetItemTempDao = daoSession.getCloudCouponTargetItemTempDao();
    }

    /**
     * Returns whichever instance was created first; if this overload runs before the two-argument
     * one, the shared instance is built without a session and later calls cannot replace it.
     */
    public static ItemBL getInstance() {
        if (singleton == null) {
            synchronized (ItemBL.class) {
                if (singleton == null) {
                    singleton = new ItemBL();
                }
            }
        }

        return singleton;
    }

    /**
     * Only the first call that finds no instance uses its arguments; later calls return the
     * existing object and ignore the context and session passed to them.
     */
    public static ItemBL getInstance(Context context, DaoSession daoSession) {
        if (singleton == null) {
            synchronized (ItemBL.class) {
                if (singleton == null) {
                    singleton = new ItemBL(context, daoSession);
                }
            }
        }

        return singleton;
    }

    /**
     * Returns every item group with no filter or paging.
     */
    public List<ItemGrp> getItemGrpList() throws Exception {
        return itemGrpDao.queryBuilder().list();
    }

    /**
     * page is 1-based: page 3 gives offset (3 - 1) * 9 = 18 with limit 9, so it returns rows 19 to
     * 27 in the table's default order.
     */
    public List<ItemGrp> getItemGrpList(int page) throws Exception {
        return itemGrpDao.queryBuilder()
                .limit(MENU_GROUP_PER_PAGE)
                .offset((page - 1) * MENU_GROUP_PER_PAGE)
                .list();
    }

    /**
     * Filters by group code, then pages with the same 1-based rule using 24 rows per page; page 1
     * gives offset 0.
     */
    public List<Item> getItemListByItemGrpCode(String itemgrpCode, int page) throws Exception {
        return itemDao.queryBuilder()
                .where(ItemDao.Properties.ItemgrpCode.eq(itemgrpCode))
                .limit(MENU_ITEM_PER_PAGE)
                .offset((page - 1) * MENU_ITEM_PER_PAGE)
                .list();
    }

    /**
     * greenDAO unique() returns null when no item has this code and throws when more than one
     * does.
     */
    public Item getItemByCode(String itemCode) throws Exception {
        return itemDao.queryBuilder()
                .where(ItemDao.Properties.ItemCode.eq(itemCode))
                .unique();
    }

    /**
     * Same unique() contract: null when the item has no policy row, an exception when it has
     * several.
     */
    public ItemPolicy getItemPolicyByItemCode(String itemCode) throws Exception {
        return itemPolicyDao.queryBuilder()
                .where(ItemPolicyDao.Properties.ItemCode.eq(itemCode))
                .unique();
    }

    /**
     * Works in two steps: it collects the codes of menu groups switched on (UseFlag true) for the
     * given business section, then loads those groups whose Locz equals page - 1.
     */
    public List<MenuGrp> getMenuGrpList(String busiSection, int page) throws Exception {
        List<MenuGrpUse> menuGrpUse = menuGrpUseDao.queryBuilder()
                .where(MenuGrpUseDao.Properties.BusiSection.eq(busiSection), MenuGrpUseDao.Properties.UseFlag.eq(true))
                .list();

        // Collects only the codes, because the second query matches MenuGrp rows with an IN
        // condition rather than a join.
        List<String> menuGrpCodeList = new ArrayList<String>();
        for (MenuGrpUse _menuGrpUse : menuGrpUse) {
            menuGrpCodeList.add(_menuGrpUse.getMenuGrpCode());
        }

        // Starts from a fresh builder, so the conditions added here do not leak into other callers
        // of getMenuGrpListQry.
        QueryBuilder<MenuGrp> qb = getMenuGrpListQry();
        // page is again 1-based, but it is compared to the stored Locz column rather than used as
        // an offset: page 1 returns groups with Locz 0, however many there are.
        qb.where(MenuGrpDao.Properties.MenuGrpCode.in(menuGrpCodeList), MenuGrpDao.Properties.Locz.eq(page - 1));
        return qb.list();
    }

    /**
     * Returns the menu items placed on one page of one menu group, with page 1 matching Locz 0; no
     * row limit applies.
     */
    public List<MenuItem> getMenuItemListByItemGrpCodeAndPage(String menuGrpCode, int page) throws Exception {
        return menuItemDao.queryBuilder()
                .where(MenuItemDao.Properties.MenuGrpCode.eq(menuGrpCode), MenuItemDao.Properties.Locz.eq(page - 1))
                .list();
    }

    /**
     * Same group filter with no page condition, so every page of the group is returned.
     */
    public List<MenuItem> getMenuItemListByItemGrpCode(String menuGrpCode) throws Exception {
        return menuItemDao.queryBuilder()
                .where(MenuItemDao.Properties.MenuGrpCode.eq(menuGrpCode))
                .list();
    }

    /**
     * Each call gets a new greenDAO builder; callers add their own where clauses before calling
     * list().
     */
    public QueryBuilder<MenuGrp> getMenuGrpListQry() throws Exception {

        return menuGrpDao.queryBuilder();
    }

    /**
     * Searches by item name first, then maps the matches to menu entries. Items whose Name0
     * contains the text but which sit on no menu give no result, and an empty search text becomes
     * "%%", which matches every non-null name.
     */
    public List<MenuItem> getMenuItemListByItemName(String menuGrpCode, String menuItemName) throws Exception {
        List<Item> itemList = itemDao.queryBuilder()
                .where(ItemDao.Properties.Name0.like("%".concat(menuItemName).concat("%"))).list();
        // Item codes found by name become the IN list for the menu item query below.
        List<String> itemCodeList = new ArrayList<>();
        for(Item _item : itemList){
            itemCodeList.add(_item.getItemCode());
        }
        // The optional group filter is added as a second where call, which greenDAO joins to the
        // first with AND.
        QueryBuilder<MenuItem> _qb = menuItemDao.queryBuilder()
                .where(MenuItemDao.Properties.ItemCode.in(itemCodeList));
        // A null or empty group code skips the group filter, so the search covers menu items in
        // all groups.
        if(!StringUtils.isEmpty(menuGrpCode)) {
            _qb.where(MenuItemDao.Properties.MenuGrpCode.eq(menuGrpCode));
        }
        return _qb.list();

    }


    /**
     * Returns Item rows, not MenuItem rows, whose code appears in at least one menu item and whose
     * Name0 contains the text, sorted by Name0 ascending. An item placed in several menu groups is
     * returned once, because the codes feed an IN condition.
     */
    public List<Item> getItemListInMenuItemByItemName(String menuItemName) throws Exception {
        // Loads every menu item only to gather item codes; nothing else from these rows is used.
        List<MenuItem> menuItemList = menuItemDao.queryBuilder().list();
        List<String> menuItemCodeList = new ArrayList<>();
        for(MenuItem _menuItem : menuItemList){
            menuItemCodeList.add(_menuItem.getItemCode());
        }
        // Both conditions passed to one where call are ANDed, so an item must be on a menu and
        // match the name.
        List<Item> itemList =  itemDao.queryBuilder()
                .where(ItemDao.Properties.ItemCode.in(menuItemCodeList)
                        , ItemDao.Properties.Name0.like("%".concat(menuItemName).concat("%"))).orderAsc(ItemDao.Properties.Name0).list();
        // refresh reloads each entity from the database, so any copy already held in the session's
        // identity scope shows the stored values before the list is returned.
        for (Item item:itemList) {
            item.refresh();
        }
        return itemList;

    }
    //Package品項
    public List<Item> getPackageItemListByItemName(String menuItemName) throws Exception {
       // Unlike the menu search above, this does not require the item to be on any menu; it keeps
       // items whose SubprocessType equals PACKAGE_ITEM_TYPE and whose Name0 contains the text,
       // sorted by name.
       List<Item> itemList =  itemDao.queryBuilder()
                .where(ItemDao.Properties.SubprocessType.eq(PACKAGE_ITEM_TYPE)
                        , ItemDao.Properties.Name0.like("%".concat(menuItemName).concat("%"))).orderAsc(ItemDao.Properties.Name0).list();
        // Same reload as in getItemListInMenuItemByItemName, so cached entities carry the stored
        // column values.
        for (Item item:itemList) {
            item.refresh();
        }
        return itemList;

    }

    /**
     * Builds MenuItem objects that are never saved: one per ItemRank row in ascending Sno order,
     * each holding the ranked item and a fixed colour string. An empty rank table gives an empty
     * list, never null.
     */
    public List<MenuItem> getMenuItemList() throws Exception {
        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
        List<ItemRank> itemRankList = itemRankDao.queryBuilder()
                .orderAsc(ItemRankDao.Properties.Sno)
                .list();
        if (itemRankList != null && itemRankList.size() > 0) {
            for (ItemRank itemRank : itemRankList) {
                // These objects have only the item and colour set; fields such as the menu group
                // code stay at their defaults, unlike rows read through menuItemDao.
                MenuItem menuItem = new MenuItem();
                menuItem.setItem(itemRank.getItemInfo());
                menuItem.setColor("FFC8C8C8");
                menuItemList.add(menuItem);
            }
        }
        return menuItemList;
    }

    /**
     * Returns every stored menu item across all groups and pages.
     */
    public List<MenuItem> getAllMenuItemList() throws Exception {
        return menuItemDao.queryBuilder().list();
    }

    /**
     * Returns the set item rows whose ItemCode equals the given code.
     */
    public List<Setitem> getSetitemListByItemCode(String itemCode) throws Exception {
        return setitemDao.queryBuilder()
                .where(SetitemDao.Properties.ItemCode.eq(itemCode))
                .list();
    }

    /**
     * Returns the set members stored for one item code, in the table's default order.
     */
    public List<SetitemMember> getsetitemMemberListByItemCode(String itemCode) throws Exception {
        return setitemMemberDao.queryBuilder()
                .where(SetitemMemberDao.Properties.ItemCode.eq(itemCode))
                .list();
    }

    /**
     * Finds the add-price row for one set member in one business section by matching item code,
     * set level, subitem code and section together; returns null when none matches.
     */
    public SetitemAddprice getSetitemAddpriceBySetitemMember(SetitemMember _setitemMember, String busiSection) throws Exception {
        return setitemAddpriceDao.queryBuilder()
                .where(SetitemAddpriceDao.Properties.ItemCode.eq(_setitemMember.getItemCode())
                        , SetitemAddpriceDao.Properties.Setlevel.eq(_setitemMember.getSetlevel())
                        , SetitemAddpriceDao.Properties.SubitemCode.eq(_setitemMember.getSubitemCode())
                        , SetitemAddpriceDao.Properties.BusiSection.eq(busiSection))
                .unique();
    }

    /**
     * Builds the modifier choices for one item as ModifierGrpBase, then ModifierEntityBase, then
     * ModifierAddpriceBase. If the item has its own modifier groups, only those are used; only
     * when it has none does it fall back to the groups of the item's template (TplCode). In both
     * paths an add-price row is kept only when its BusiSection equals the requested one, and an
     * entity with no such row is still added with no add-prices.
     */
    public List<ModifierGrpBase> getModifierGrpBaseListByItemCode(String busiSection, String itemCode) throws Exception {
        List<ModifierGrpBase> modifierGrpBaseList = new ArrayList<ModifierGrpBase>();

        //商品自己的加價選項
        List<ModifieritmGrp> modifieritmGrpList = modifieritmGrpDao.queryBuilder()
                .where(ModifieritmGrpDao.Properties.ItemCode.eq(itemCode))
                .list();
        // The two sources are never mixed: one item-specific group is enough to skip every
        // template group.
        if (modifieritmGrpList.size() > 0) {
            for (ModifieritmGrp _modifieritmGrp : modifieritmGrpList) {
                ModifierGrpBase modifierGrp = new ModifierGrpBase();
                modifierGrp.setItemCode(_modifieritmGrp.getItemCode());
                modifierGrp.setModifierGrpCode(_modifieritmGrp.getModifierGrpCode());
                modifierGrp.setMaxvalue(_modifieritmGrp.getMaxvalue());
                modifierGrp.setMinvalue(_modifieritmGrp.getMinvalue());

                // Entities and their add-prices come through the entities' to-many relations, so
                // each level is loaded from the database when first read.
                List<ModifieritmEntity> modifieritmEntityList = _modifieritmGrp.getModifieritmEnties();
                for (ModifieritmEntity _modifieritmEntity : modifieritmEntityList) {
                    ModifierEntityBase modifierEntity = new ModifierEntityBase();
                    modifierEntity.setItemCode(_modifieritmEntity.getItemCode());
                    modifierEntity.setModifierGrpCode(_modifieritmEntity.getModifierGrpCode());
                    modifierEntity.setModifierEntityCode(_modifieritmEntity.getModifierEntityCode());

                    List<ModifieritmAddprice> modifieritmAddpriceList = _modifieritmEntity.getModifieritmAddprices();
                    for (ModifieritmAddprice _modifieritmAddprice : modifieritmAddpriceList) {
                        // busiSection.equals is called on the argument, so a null busiSection
                        // throws here for any entity that has add-price rows; rows whose section
                        // is null simply do not match.
                        if (busiSection.equals(_modifieritmAddprice.getBusiSection())) {
                            ModifierAddpriceBase modifierAddprice = new ModifierAddpriceBase();
                            // getModifierEntity resolves the related entity row to copy its
                            // display name onto each add-price.
                            modifierAddprice.setEntityName(_modifieritmEntity.getModifierEntity().getName());
                            modifierAddprice.setItemCode(_modifieritmAddprice.getItemCode());
                            modifierAddprice.setModifierGrpCode(_modifieritmAddprice.getModifierGrpCode());
                            modifierAddprice.setModifierEntityCode(_modifieritmAddprice.getModifierEntityCode());
                            modifierAddprice.setBusiSection(_modifieritmAddprice.getBusiSection());
                            modifierAddprice.setAddSection(_modifieritmAddprice.getAddSection());
                            modifierAddprice.setAddPrice(_modifieritmAddprice.getAddPrice());
                            modifierEntity.addModifierAddpriceBase(modifierAddprice);
                        }
                    }
                    modifierGrp.addModifierEntityBase(modifierEntity);
                }
                modifierGrpBaseList.add(modifierGrp);
            }
            // Returns straight away so the template branch below never runs for an item that has
            // its own groups.
            return modifierGrpBaseList;
        } else {
            //制式加價商品的加價選項
            Item item = getItemByCode(itemCode);
            // Uses the template code of the item looked up by getItemByCode as the key, so every
            // item that shares a template gets the same groups.
            List<ModifiertplGrp> modifiertplGrpList = modifiertplGrpDao.queryBuilder()
                    .where(ModifiertplGrpDao.Properties.TplCode.eq(item.getTplCode()))
                    .list();
            for (ModifiertplGrp _modifiertplGrp : modifiertplGrpList) {
                ModifierGrpBase modifierGrp = new ModifierGrpBase();
                // In this branch the item code fields of group, entity and add-price hold the
                // template code, not the item code that was asked for.
                modifierGrp.setItemCode(_modifiertplGrp.getTplCode());
                modifierGrp.setModifierGrpCode(_modifiertplGrp.getModifierGrpCode());
                modifierGrp.setMaxvalue(_modifiertplGrp.getMaxvalue());
                modifierGrp.setMinvalue(_modifiertplGrp.getMinvalue());

                List<ModifiertplEntity> modifiertplEntityList = _modifiertplGrp.getModifiertplEnties();
                for (ModifiertplEntity _modifiertplEntity : modifiertplEntityList) {
                    ModifierEntityBase modifierEntity = new ModifierEntityBase();
                    modifierEntity.setItemCode(_modifiertplEntity.getTplCode());
                    modifierEntity.setModifierGrpCode(_modifiertplEntity.getModifierGrpCode());
                    modifierEntity.setModifierEntityCode(_modifiertplEntity.getModifierEntityCode());

                    List<ModifiertplAddprice> modifiertplAddpriceList = _modifiertplEntity.getModifiertplAddprices();
                    for (ModifiertplAddprice _modifiertplAddprice : modifiertplAddpriceList) {
                        //使用該營業節的加價設定,加價為null時改用同加價時段(AddSection)的BS100加價
                        if (busiSection.equals(_modifiertplAddprice.getBusiSection())) {
                            // temp starts as the row for the requested section; if its price is
                            // null it is swapped for the first row in this entity's list whose
                            // section is the literal "BS100" and whose AddSection is equal.
                            // Example: requested section X, AddSection A, null price, and a
                            // BS100/A row priced 10, so the result has price 10.
                            ModifiertplAddprice temp = _modifiertplAddprice;
                            // With no such BS100 row, temp keeps the original row and the result
                            // carries a null price.
                            if (temp.getAddPrice() == null) {
                                // The search stays within this entity's own add-price list, and
                                // break makes the first match win when several rows share the
                                // AddSection.
                                for (ModifiertplAddprice s : modifiertplAddpriceList) {
                                    if ("BS100".equals(s.getBusiSection())
                                            && temp.getAddSection().equals(s.getAddSection())) {
                                        temp = s;
                                        break;
                                    }
                                }
                            }
                            // Every field below is copied from temp, so after a fallback the
                            // result reports BusiSection BS100 rather than the section that was
                            // requested, while the entity name still comes from the template
                            // entity.
                            ModifierAddpriceBase modifierAddprice = new ModifierAddpriceBase();
                            modifierAddprice.setEntityName(_modifiertplEntity.getModifierEntity().getName());
                            modifierAddprice.setItemCode(temp.getTplCode());
                            modifierAddprice.setModifierGrpCode(temp.getModifierGrpCode());
                            modifierAddprice.setModifierEntityCode(temp.getModifierEntityCode());
                            modifierAddprice.setBusiSection(temp.getBusiSection());
                            modifierAddprice.setAddSection(temp.getAddSection());
                            modifierAddprice.setAddPrice(temp.getAddPrice());
                            modifierEntity.addModifierAddpriceBase(modifierAddprice);
                        }
                    }
                    modifierGrp.addModifierEntityBase(modifierEntity);
                }
                modifierGrpBaseList.add(modifierGrp);
            }
        }
        // Reached only from the template branch; it is empty when the template has no groups.
        return modifierGrpBaseList;
    }

    /**
     * Single lookup by modifier group code; null when absent, an exception when the code occurs
     * more than once.
     */
    public ModifierGrp getModifierGrpByModifierGrpCode(String modifierGrpCode) throws Exception {
        return modifierGrpDao.queryBuilder()
                .where(ModifierGrpDao.Properties.ModifierGrpCode.eq(modifierGrpCode))
                .unique();
    }

    /**
     * Single lookup by modifier entity code with the same unique() contract.
     */
    public ModifierEntity getModifierEntityByModifierEntityCode(String modifierEntityCode) throws Exception {
        return modifierEntityDao.queryBuilder()
                .where(ModifierEntityDao.Properties.ModifierEntityCode.eq(modifierEntityCode))
                .unique();
    }

    /**
     * Unlike the relation walk in getModifierGrpBaseListByItemCode, this queries the add-price
     * table directly by the entity's item, group and entity codes plus the section, and can return
     * several rows.
     */
    public List<ModifieritmAddprice> getModifieritmAddpriceListByModifieritmEntity(ModifieritmEntity _modifieritmEntity, String busiSection) throws Exception {
        return modifieritmAddpriceDao.queryBuilder()
                .where(ModifieritmAddpriceDao.Properties.ItemCode.eq(_modifieritmEntity.getItemCode())
                        , ModifieritmAddpriceDao.Properties.ModifierGrpCode.eq(_modifieritmEntity.getModifierGrpCode())
                        , ModifieritmAddpriceDao.Properties.ModifierEntityCode.eq(_modifieritmEntity.getModifierEntityCode())
                        , ModifieritmAddpriceDao.Properties.BusiSection.eq(busiSection))
                .list();
    }

    /**
     * Rebuilds a CouponSimple from the cached coupon row, the reverse of insertCloudCouponTemp. It
     * returns null when no row has this coupon number and throws if several do.
     */
    public CouponSimple getCouponSimpleByCouponNo(String couponNo) throws Exception {
        CloudCouponTemp couponTemp = cloudCouponTempDao.queryBuilder()
                .where(CloudCouponTempDao.Properties.CouponNo.eq(couponNo))
                .unique();
        // Each stored column maps to the matching CouponSimple property; the target item list is
        // then rebuilt from the related rows.
        if (couponTemp != null) {
            CouponSimple simple = new CouponSimple();
            simple.setCouponNo(couponTemp.getCouponNo());
            simple.setStatus(couponTemp.getStatus());
            simple.setType(couponTemp.getType());
            simple.setStartDate(couponTemp.getStartDate());
            simple.setEndDate(couponTemp.getEndDate());
            simple.setTotalCount(couponTemp.getTotalCount());
            simple.setUseCount(couponTemp.getUseCount());
            simple.setBalance(couponTemp.getBalance());
            simple.setCustomerCode(couponTemp.getCustomerCode());
            simple.setCustomerName(couponTemp.getCustomerName());
            simple.setDuplicate(couponTemp.getIsDuplicate());
            simple.setDiscountCode(couponTemp.getDiscountCode());
            simple.setDiscountType(couponTemp.getDiscountType());
            simple.setDiscountValue(couponTemp.getDiscountValue());
            simple.setTargetStore(couponTemp.getTargetStore());
            simple.setTargetItem(couponTemp.getTargetItem());
            simple.setNote(couponTemp.getNote());


            List<KeyValue> targetItemCodeList = new ArrayList<KeyValue>();
            // The to-many relation loads the target rows for this coupon; each becomes a KeyValue
            // with the same key and value.
            List<CloudCouponTargetItemTemp> targetItemTempList = couponTemp.getCloudCouponTargetItemTemps();
            for (CloudCouponTargetItemTemp targetItemTemp : targetItemTempList) {
                KeyValue keyValue = new KeyValue();
                keyValue.setKey(targetItemTemp.getKey());
                keyValue.setValue(targetItemTemp.getValue());
                targetItemCodeList.add(keyValue);
            }
            simple.setTargetItemCodeList(targetItemCodeList);

            return simple;
        }
        // A missing coupon gives null rather than an empty object, so callers have to check before
        // use.
        return null;
    }

    /**
     * Merges without clearing, so groups not in the list stay in the table; createId runs on each
     * entity before it is written. A null list throws at the loop.
     */
    public void insertItemGrpList(List<ItemGrp> itemGrpList) throws Exception {
        for (ItemGrp itemGrp : itemGrpList) {
            itemGrp.createId();
            itemGrpDao.insertOrReplace(itemGrp);
        }
    }

    /**
     * Merges like insertItemGrpList, but a null list is accepted and does nothing.
     */
    public void insertItemList(List<Item> itemList) throws Exception {
        if (itemList != null) {
            for (Item item : itemList) {
                item.createId();
                itemDao.insertOrReplace(item);
            }
        }
    }

    /**
     * Replaces the whole ranking: the table is emptied first, so a null or empty list leaves no
     * ranks and getMenuItemList then returns an empty list.
     */
    public void insertItemRankList(List<ItemRank> itemRankList) throws Exception {
        itemRankDao.deleteAll();
        if (itemRankList != null) {
            for (ItemRank itemRank : itemRankList) {
                itemRank.createId();
                itemRankDao.insertOrReplace(itemRank);
            }
        }
    }


    /**
     * Clears the table before inserting, so the list becomes the complete set of events; the list
     * must not be null. No transaction is opened here, so a failure part way leaves the rows
     * written so far. The same holds for every insert method below that calls deleteAll.
     */
    public void insertItemEventList(List<ItemEvent> itemEventList) throws Exception {
        itemEventDao.deleteAll();
        for (ItemEvent itemEvent : itemEventList) {
            itemEvent.createId();
            itemEventDao.insertOrReplace(itemEvent);
        }
    }

    public void insertItemCupList(List<ItemCup> itemCupList) throws Exception {
        itemCupDao.deleteAll();
        for (ItemCup itemCup : itemCupList) {
            itemCup.createId();
            itemCupDao.insertOrReplace(itemCup);
        }
    }

    /**
     * Merges market prices into existing rows instead of clearing; the list must not be null.
     */
    public void insertItemMarketpriceList(List<ItemMarketprice> itemMarketpriceList) throws Exception {
        for (ItemMarketprice itemMarketprice : itemMarketpriceList) {
            itemMarketprice.createId();
            itemMarketpriceDao.insertOrReplace(itemMarketprice);
        }
    }

    public void insertItemPrinterList(List<ItemPrinter> itemPrinterList) throws Exception {
        itemPrinterDao.deleteAll();
        for (ItemPrinter itemPrinter : itemPrinterList) {
            itemPrinter.createId();
            itemPrinterDao.insertOrReplace(itemPrinter);
        }
    }

    /**
     * Merges policy rows and treats a null list as nothing to store; getItemPolicyByItemCode then
     * returns these rows by item code.
     */
    public void insertItemPolicyList(List<ItemPolicy> itemPolicyList) throws Exception {
        if (itemPolicyList != null) {
            for (ItemPolicy itemPolicy : itemPolicyList) {
                itemPolicy.createId();
                itemPolicyDao.insertOrReplace(itemPolicy);
            }
        }
    }

    /**
     * Full replace of set items; the set member and add-price tables have their own replace
     * methods and are not cleared here.
     */
    public void insertSetitemList(List<Setitem> setitemList) throws Exception {
        setitemDao.deleteAll();
        for (Setitem setitem : setitemList) {
            setitem.createId();
            setitemDao.insertOrReplace(setitem);
        }
    }

    public void insertSetitemMemberList(List<SetitemMember> setitemMemberList) throws Exception {
        setitemMemberDao.deleteAll();
        for (SetitemMember setitemMember : setitemMemberList) {
            setitemMember.createId();
            setitemMemberDao.insertOrReplace(setitemMember);
        }
    }

    public void insertSetitemAddpriceList(List<SetitemAddprice> setitemAddpriceList) throws Exception {
        setitemAddpriceDao.deleteAll();
        for (SetitemAddprice setitemAddprice : setitemAddpriceList) {
            setitemAddprice.createId();
            setitemAddpriceDao.insertOrReplace(setitemAddprice);
        }
    }

    /**
     * Full replace of item-specific modifier groups, which decide which branch
     * getModifierGrpBaseListByItemCode takes for each item.
     */
    public void insertModifieritmGrpList(List<ModifieritmGrp> modifieritmGrpList) throws Exception {
        modifieritmGrpDao.deleteAll();
        for (ModifieritmGrp modifieritmGrp : modifieritmGrpList) {
            modifieritmGrp.createId();
            modifieritmGrpDao.insertOrReplace(modifieritmGrp);
        }
    }

    public void insertModifieritmList(List<Modifieritm> modifieritmList) throws Exception {
        modifieritmDao.deleteAll();
        for (Modifieritm modifieritm : modifieritmList) {
            modifieritm.createId();
            modifieritmDao.insertOrReplace(modifieritm);
        }
    }

    public void insertModifieritmEntityList(List<ModifieritmEntity> modifieritmEntityList) throws Exception {
        modifieritmEntityDao.deleteAll();
        for (ModifieritmEntity modifieritmEntity : modifieritmEntityList) {
            modifieritmEntity.createId();
            modifieritmEntityDao.insertOrReplace(modifieritmEntity);
        }
    }

    public void insertModifieritmAddpriceList(List<ModifieritmAddprice> modifieritmAddpriceList) throws Exception {
        modifieritmAddpriceDao.deleteAll();
        for (ModifieritmAddprice modifieritmAddprice : modifieritmAddpriceList) {
            modifieritmAddprice.createId();
            modifieritmAddpriceDao.insertOrReplace(modifieritmAddprice);
        }
    }

    /**
     * Merges modifier groups without clearing. The entity and template-header methods below merge
     * the same way, while the member, add-price and template group, entity and add-price tables
     * are fully replaced.
     */
    public void insertModifierGrpList(List<ModifierGrp> modifierGrpList) throws Exception {
        for (ModifierGrp modifierGrp : modifierGrpList) {
            modifierGrp.createId();
            modifierGrpDao.insertOrReplace(modifierGrp);
        }
    }

    public void insertModifierEntityList(List<ModifierEntity> modifierEntityList) throws Exception {
        for (ModifierEntity modifierEntity : modifierEntityList) {
            modifierEntity.createId();
            modifierEntityDao.insertOrReplace(modifierEntity);
        }
    }

    /**
     * Clears all modifier member rows before inserting the new list.
     */
    public void insertModifierMemberList(List<ModifierMember> modifierMemberList) throws Exception {
        modifierMemberDao.deleteAll();
        for (ModifierMember modifierMember : modifierMemberList) {
            modifierMember.createId();
            modifierMemberDao.insertOrReplace(modifierMember);
        }
    }


    public void insertModifierEntityAddpriceList(List<ModifierEntityAddprice> modifierEntityAddpriceList) throws Exception {
        modifierEntityAddpriceDao.deleteAll();
        for (ModifierEntityAddprice modifierEntityAddprice : modifierEntityAddpriceList) {
            modifierEntityAddprice.createId();
            modifierEntityAddpriceDao.insertOrReplace(modifierEntityAddprice);
        }
    }


    /**
     * Full replace of template groups; an item whose TplCode is no longer present gets no template
     * modifiers.
     */
    public void insertModifiertplGrpList(List<ModifiertplGrp> modifiertplGrpList) throws Exception {
        modifiertplGrpDao.deleteAll();
        for (ModifiertplGrp modifiertplGrp : modifiertplGrpList) {
            modifiertplGrp.createId();
            modifiertplGrpDao.insertOrReplace(modifiertplGrp);
        }
    }


    /**
     * Merges template header rows without clearing the table.
     */
    public void insertModifiertplList(List<Modifiertpl> modifiertplList) throws Exception {
        for (Modifiertpl modifiertpl : modifiertplList) {
            modifiertpl.createId();
            modifiertplDao.insertOrReplace(modifiertpl);
        }
    }


    public void insertModifiertplEntityList(List<ModifiertplEntity> modifiertplEntityList) throws Exception {
        modifiertplEntityDao.deleteAll();
        for (ModifiertplEntity modifiertplEntity : modifiertplEntityList) {
            modifiertplEntity.createId();
            modifiertplEntityDao.insertOrReplace(modifiertplEntity);
        }
    }


    public void insertModifiertplAddpriceList(List<ModifiertplAddprice> modifiertplAddpriceList) throws Exception {
        modifiertplAddpriceDao.deleteAll();
        for (ModifiertplAddprice modifiertplAddprice : modifiertplAddpriceList) {
            modifiertplAddprice.createId();
            modifiertplAddpriceDao.insertOrReplace(modifiertplAddprice);
        }
    }

    /**
     * Stores a coupon and its target items inside one greenDAO transaction, so an exception on any
     * row rolls back the coupon row as well.
     */
    public void insertCloudCouponTemp(final CouponSimple simple) throws Exception {
        // callInTx needs a Callable, whose return value is not used here; call returns null.
        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {
                CloudCouponTemp cloudCouponTemp = new CloudCouponTemp();
                cloudCouponTemp.setCouponNo(simple.getCouponNo());
                cloudCouponTemp.setStatus(simple.getStatus());
                cloudCouponTemp.setType(simple.getType());
                cloudCouponTemp.setStartDate(simple.getStartDate());
                cloudCouponTemp.setEndDate(simple.getEndDate());
                cloudCouponTemp.setTotalCount(simple.getTotalCount());
                cloudCouponTemp.setUseCount(simple.getUseCount());
                cloudCouponTemp.setBalance(simple.getBalance());
                cloudCouponTemp.setCustomerCode(simple.getCustomerCode());
                cloudCouponTemp.setCustomerName(simple.getCustomerName());
                cloudCouponTemp.setIsDuplicate(simple.isDuplicate());
                cloudCouponTemp.setDiscountCode(simple.getDiscountCode());
                cloudCouponTemp.setDiscountType(simple.getDiscountType());
                cloudCouponTemp.setDiscountValue(simple.getDiscountValue());
                cloudCouponTemp.setTargetStore(simple.getTargetStore());
                cloudCouponTemp.setTargetItem(simple.getTargetItem());
                cloudCouponTemp.setNote(simple.getNote());
                cloudCouponTemp.createId();
                cloudCouponTempDao.insertOrReplace(cloudCouponTemp);

                // The list must not be null. Target rows stored earlier under the same coupon
                // number are not deleted first, so only rows whose key collides are replaced.
                List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                // Sno numbers the targets from 0 in list order; with three key-value pairs they
                // get 0, 1 and 2.
                int sno = 0;
                for (KeyValue keyValue : targetItemCodeList) {
                    CloudCouponTargetItemTemp cloudCouponTargetItemTemp = new CloudCouponTargetItemTemp();
                    cloudCouponTargetItemTemp.setCouponNo(simple.getCouponNo());
                    cloudCouponTargetItemTemp.setSno(sno++);
                    cloudCouponTargetItemTemp.setKey(keyValue.getKey());
                    cloudCouponTargetItemTemp.setValue(keyValue.getValue());
                    cloudCouponTargetItemTemp.createId();
                    cloudCouponTargetItemTempDao.insertOrReplace(cloudCouponTargetItemTemp);
                }
                return null;
            }
        });
    }

    /**
     * Looks up the item whose code is GIFT_CARD_ITEM_CODE; null if it has not been synced.
     */
    public Item getGiftCardItem() throws Exception {
        return itemDao.queryBuilder()
                .where(ItemDao.Properties.ItemCode.eq(GIFT_CARD_ITEM_CODE))
                .unique();
    }

    /**
     * Looks up the item whose code is PACKAGE_COUPON_ITEM_CODE, with the same unique() contract as
     * getItemByCode.
     */
    public Item getPackageCouponItem() throws Exception {
        return itemDao.queryBuilder()
                .where(ItemDao.Properties.ItemCode.eq(PACKAGE_COUPON_ITEM_CODE))
                .unique();
    }

}
