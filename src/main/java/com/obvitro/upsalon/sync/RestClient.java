/*
 * Declares the HTTP API the POS uses to talk to its server, as annotated interface methods that
 * AndroidAnnotations backs with Spring RestTemplate calls, with Gson handling JSON in both
 * directions. The Download table methods each POST a DownloadRequestData, or the appointment
 * variant, and get back a list of rows of one dao type per endpoint. Upload methods push sales,
 * cashier, cash drawer, time card, appointment and query-result data. The Customer, Coupon,
 * Package, GiftCard and PointCard groups are request-response calls against data held on the
 * server. Every method except reqStoreFromLicence lists headers in @RequiresHeader, and their
 * values come from what callers stored through setHeader on the same client instance, so
 * CompanyID, StoreCode, Connection and, where listed, PosID or MacAddress must be set before a
 * call. Calls block until the reply arrives, and Android refuses network access on the main
 * thread, so they have to run on a worker thread.
 */
package com.obvitro.upsalon.sync;

import com.obvitro.upsalon.dao.Account;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BasH;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpGrp;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.EmpSchedule;
import com.obvitro.upsalon.dao.EmpScheduleBreak;
import com.obvitro.upsalon.dao.FormFunc;
import com.obvitro.upsalon.dao.FormGrp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.ItemCup;
import com.obvitro.upsalon.dao.ItemEvent;
import com.obvitro.upsalon.dao.ItemGrp;
import com.obvitro.upsalon.dao.ItemPolicy;
import com.obvitro.upsalon.dao.ItemPrinter;
import com.obvitro.upsalon.dao.ItemRank;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.KitchenmemoGrp;
import com.obvitro.upsalon.dao.Lang;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuGrpUse;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.ModifierEntity;
import com.obvitro.upsalon.dao.ModifierEntityAddprice;
import com.obvitro.upsalon.dao.ModifierGrp;
import com.obvitro.upsalon.dao.ModifierMember;
import com.obvitro.upsalon.dao.Modifieritm;
import com.obvitro.upsalon.dao.ModifieritmAddprice;
import com.obvitro.upsalon.dao.ModifieritmEntity;
import com.obvitro.upsalon.dao.ModifieritmGrp;
import com.obvitro.upsalon.dao.Modifiertpl;
import com.obvitro.upsalon.dao.ModifiertplAddprice;
import com.obvitro.upsalon.dao.ModifiertplEntity;
import com.obvitro.upsalon.dao.ModifiertplGrp;
import com.obvitro.upsalon.dao.Notice;
import com.obvitro.upsalon.dao.Pos;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.Security;
import com.obvitro.upsalon.dao.SecurityDetail;
import com.obvitro.upsalon.dao.SecurityGrp;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.dao.SetitemAddprice;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabGrp;
import com.obvitro.upsalon.dao.TabInfo;
import com.obvitro.upsalon.models.api.CommonCouponSearchRequest;
import com.obvitro.upsalon.models.api.CommonCouponSearchResponse;
import com.obvitro.upsalon.models.api.CouponListResponse;
import com.obvitro.upsalon.models.api.CouponResponse;
import com.obvitro.upsalon.models.api.CouponSaleListRequest;
import com.obvitro.upsalon.models.api.CouponSaleRequest;
import com.obvitro.upsalon.models.api.CouponSearchRequest;
import com.obvitro.upsalon.models.api.CouponSearchResponse;
import com.obvitro.upsalon.models.api.CustomerInfoMoreResponse;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.CustomerPictureInfo;
import com.obvitro.upsalon.models.api.CustomerSaveRequest;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.DefaultResponse;
import com.obvitro.upsalon.models.api.DownLoadFileInfo;
import com.obvitro.upsalon.models.api.DownloadRequestData;
import com.obvitro.upsalon.models.api.DownloadRequestDataAppointmentSalon;
import com.obvitro.upsalon.models.api.GiftCardDisposalRequest;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardRequest;
import com.obvitro.upsalon.models.api.GiftCardSaleRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.models.api.POSInfo;
import com.obvitro.upsalon.models.api.PackageDisposalRequest;
import com.obvitro.upsalon.models.api.PackageIssueResponse;
import com.obvitro.upsalon.models.api.PackageRequest;
import com.obvitro.upsalon.models.api.PackageSaleRequest;
import com.obvitro.upsalon.models.api.PackageSearchRequest;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.models.api.PointCardIssueResponse;
import com.obvitro.upsalon.models.api.PointCardSaleRequest;
import com.obvitro.upsalon.models.api.PointCardSearchRequest;
import com.obvitro.upsalon.models.api.PointCardSearchResponse;
import com.obvitro.upsalon.models.api.PosExecQueryRequest;
import com.obvitro.upsalon.models.api.PosExecQueryResponse;
import com.obvitro.upsalon.models.api.ProductKeyMasterRequest;
import com.obvitro.upsalon.models.api.ProductKeyMasterResponse;
import com.obvitro.upsalon.models.api.Store;
import com.obvitro.upsalon.models.api.StoreUnit;
import com.obvitro.upsalon.models.api.StoreVersionInfoResponse;
import com.obvitro.upsalon.models.api.StoreVersionRequest;
import com.obvitro.upsalon.models.api.upsync.AppointmentSalonDownloadCompleteRequest;
import com.obvitro.upsalon.models.api.upsync.AppointmentSalonUploadRequest;
import com.obvitro.upsalon.models.api.upsync.AppointmentSalonUploadResponse;
import com.obvitro.upsalon.models.api.upsync.CashierInOutData;
import com.obvitro.upsalon.models.api.upsync.PosExecQueryResultRequest;
import com.obvitro.upsalon.models.api.upsync.SaleData;
import com.obvitro.upsalon.models.api.upsync.SaleUploadResponse;
import com.obvitro.upsalon.models.api.upsync.TimeCardData;
import com.obvitro.upsalon.models.api.upsync.uSyncCASHDRAW_LOG;

import java.util.List;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientRootUrl;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * The root URL given here is only a default: setRootUrl, from RestClientRootUrl, replaces it for
 * later calls. getRestTemplate, from RestClientSupport, exposes the underlying template, so
 * timeouts, interceptors or the error handler can be changed in one place for every method below.
 * GsonHttpMessageConverter is the converter named here. A POST's single parameter is written as
 * the JSON body, and the reply is parsed into the declared return type. With Spring's default
 * error handler, a 4xx or 5xx status raises an exception instead of returning a value, so callers
 * must catch it rather than test the result for null.
 */
@Rest(rootUrl = "http://203.0.113.10:15555/api",
      converters = { GsonHttpMessageConverter.class })
public interface RestClient extends RestClientRootUrl, RestClientSupport, RestClientHeaders
{

    //Account
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncAccount")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Account> getAccountData(DownloadRequestData request);
    //AppointmentSalon
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncAppointmentSalon")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<AppointmentSalon> getAppointmentSalon(DownloadRequestDataAppointmentSalon request);

    //AppointmentServiceSalon
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncAppointmentSalonService")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<AppointmentServiceSalon> getAppointmentServiceSalon(DownloadRequestDataAppointmentSalon request);

    //basD
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncBAS_D")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<BasD> getBasDData(DownloadRequestData request);

    //basH
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncBAS_H")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<BasH> getBasHData(DownloadRequestData request);

    //BtnLoc
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncBtn_Loc")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<BtnLoc> getBtnLocData(DownloadRequestData request);

    //downLoadFileInfo
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostDownLoadImageFileListInfo")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<DownLoadFileInfo> getDownLoadFileInfo(DownloadRequestData request);

    //Emp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncEmp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Emp> getEmpData(DownloadRequestData request);

    //EmpGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncEmpGrp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<EmpGrp> getEmpGrpData(DownloadRequestData request);

    //EmpPolicy
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncEmpPolicy")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<EmpPolicy> getEmpPolicyData(DownloadRequestData request);

    //EmpScheduleBreak
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncEmpScheduleBreak")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<EmpScheduleBreak> getEmpScheduleBreakData(DownloadRequestData request);

    //EmpSchedule
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncEmpSchedule")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<EmpSchedule> getEmpScheduleData(DownloadRequestData request);

    //formFunc
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncForm_Func")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<FormFunc> getFormFuncData(DownloadRequestData request);

    //formGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncForm_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<FormGrp> getFormGrpData(DownloadRequestData request);

    //ItemCup
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItem_Cup")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemCup> getItemCupData(DownloadRequestData request);

    //Item
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItem")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Item> getItemData(DownloadRequestData request);

    //ItemEvent
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItem_Event")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemEvent> getItemEventData(DownloadRequestData request);

    //ItemGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItem_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemGrp> getItemGrpData(DownloadRequestData request);

    //ItemPolicy
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItemPolicy")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemPolicy> getItemPolicyData(DownloadRequestData request);

    //ItemPrinter
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItem_Printer")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemPrinter> getItemPrinterData(DownloadRequestData request);

    //ItemRank
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncItemRank")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ItemRank> getItemRankData(DownloadRequestData request);

    //Kitchenmemo
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncKitchenMemo")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Kitchenmemo> getKitchenmemoData(DownloadRequestData request);

    //KitchenmemoGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncKitchenMemo_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<KitchenmemoGrp> getKitchenmemoGrpData(DownloadRequestData request);

    //Lang
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncLang")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Lang> getLangData(DownloadRequestData request);

    //MenuGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncMenu_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<MenuGrp> getMenuGrpData(DownloadRequestData request);

    //MenuGrpUse
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncMenu_Grp_Use")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<MenuGrpUse> getMenuGrpUseData(DownloadRequestData request);

    //MenuItem
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncMenu_Item")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<MenuItem> getMenuItemData(DownloadRequestData request);

    //modifierEntityAddprice
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifier_Entity_Addprice")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifierEntityAddprice> getModifierEntityAddpriceData(DownloadRequestData request);

    //ModifierEntity
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifier_Entity")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifierEntity> getModifierEntityData(DownloadRequestData request);

    //ModifierGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifier_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifierGrp> getModifierGrpData(DownloadRequestData request);

    //ModifierMember
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifier_Member")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifierMember> getModifierMemberData(DownloadRequestData request);

    //ModifieritmAddprice
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierItm_Addprice")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifieritmAddprice> getModifieritmAddpriceData(DownloadRequestData request);

    //Modifieritm
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierItm")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Modifieritm> getModifieritmData(DownloadRequestData request);

    //ModifieritmEntity
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierItm_Entity")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifieritmEntity> getModifieritmEntityData(DownloadRequestData request);

    //ModifieritmGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierItm_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifieritmGrp> getModifieritmGrpData(DownloadRequestData request);

    //ModifiertplAddprice
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierTpl_Addprice")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifiertplAddprice> getModifiertplAddpriceData(DownloadRequestData request);

    //Modifiertpl
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierTpl")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Modifiertpl> getModifiertplData(DownloadRequestData request);

    //ModifiertplEntity
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierTpl_Entity")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifiertplEntity> getModifiertplEntityData(DownloadRequestData request);

    //ModifiertplGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncModifierTpl_Grp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<ModifiertplGrp> getModifiertplGrpData(DownloadRequestData request);

    //Notice
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncNotice")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Notice> getNoticeData(DownloadRequestData request);

    //Pos
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncPOS")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Pos> getPosData(DownloadRequestData request);

    //Posunit
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncPOSUNIT")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Posunit> getPosUnitData(DownloadRequestData request);

    //Security
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSecurity")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    List<Security> getSecurityData(DownloadRequestData request);

    //securityDetail
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSecurityDetail")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<SecurityDetail> getSecurityDetailData(DownloadRequestData request);

    //SecurityGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSecurityGrp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<SecurityGrp> getSecurityGrpData(DownloadRequestData request);

    //SetitemAddprice
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSetItem_Addprice")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<SetitemAddprice> getSetitemAddpriceData(DownloadRequestData request);

    //Setitem
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSetItem")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Setitem> getSetitemData(DownloadRequestData request);

    //SetitemMember
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncSetItem_Member")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<SetitemMember> getSetitemMemberData(DownloadRequestData request);


    //Tab
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncTab")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<Tab> getTabData(DownloadRequestData request);

    //TabGrp
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncTabGrp")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<TabGrp> getTabGrpData(DownloadRequestData request);

    //TabInfo
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostSyncTabInfo")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    public List<TabInfo> getTabInfoData(DownloadRequestData request);

    //*** Download ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetCompanyStoreList")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    List<StoreUnit> reqCompanyStoreList();

    //*** Common ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Common/PostAuthLicense")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID","MacAddress"})
    ProductKeyMasterResponse reqPostAuthLicense(ProductKeyMasterRequest request);

    // This call sends no body. The MAC address travels only in the MacAddress header, next to the
    // CompanyID, StoreCode and PosID headers, so that header must hold the value meant for the
    // server before this call. It returns the same ProductKeyMasterResponse type as
    // reqPostAuthLicense, and callers can read both results the same way.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Common/PostUpdatePOSMacAddress")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID", "MacAddress"})
    ProductKeyMasterResponse reqPostUpdatePOSMacAddress();

    //*** Download ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetPOSList")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    List<POSInfo> reqPOSList();

    // This GET has no parameters and no body, so the server can tell which POS to return only from
    // the CompanyID, StoreCode and PosID headers. It returns a single POSInfo under the same
    // headers that reqPOSList uses to return a list.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetPOS")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    POSInfo reqPos();

    // Like reqPos, this call carries no query string or body, so the store it returns depends only
    // on the headers. It yields one StoreUnit, while reqCompanyStoreList returns a list of the
    // same type.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetStore")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    StoreUnit reqStore();

    // Although the path segment reads GetSWVersion, this method is a POST. Gson writes the
    // StoreVersionRequest as the JSON body and parses the reply into a StoreVersionInfoResponse.
    // Changing the annotation to @Get would drop the body, because a GET method here has no body
    // parameter.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/SWVersion/GetSWVersion")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    StoreVersionInfoResponse getSWVersion(StoreVersionRequest request);

    // the parameter name has to match the {CustomerCode} url variable
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetCustomerPictureFilePath?customerCode={CustomerCode}")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    String reqGetCustomerPictureFilePath(String CustomerCode);

    // Posts a PosExecQueryRequest and parses the reply into a PosExecQueryResponse. The upload
    // with the matching type name is reqPostUploadPosExecQuery. That method takes a
    // PosExecQueryResultRequest and returns only a Boolean, so any detail beyond success has to
    // come from this response.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Download/PostGetPosExecQuery")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PosExecQueryResponse reqPostGetPosExecQuery(PosExecQueryRequest request);

    // This is the only method whose header list leaves out PosID and adds MacAddress. A PosID
    // header is not attached to this request even if one was stored. It returns the same POSInfo
    // type as reqPos, so the caller gets a POS record keyed by the MacAddress header instead of by
    // PosID.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/Download/GetPOSByMacAddress")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "MacAddress"})
    POSInfo reqGetPOSByMacAddress();

    //*** Upload ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUploadSalesData")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    SaleUploadResponse reqUploadSalesData(SaleData saleData);

    // Posts the CashierInOutData object as the whole JSON body. The reply uses the same
    // SaleUploadResponse type as reqUploadSalesData, reqUploadCashDrawLog and reqUploadTimeCard,
    // so code that checks one upload result can check the others the same way.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUpload_CashierInOut")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    SaleUploadResponse reqUploadCashierInOut(CashierInOutData cashierInOutData);

    // Unlike the other uploads, this body is a bare JSON array built from the list, not an object
    // that wraps it. An empty list goes out as an empty array, and the server still replies with a
    // SaleUploadResponse.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUploadCashDrawLog")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    SaleUploadResponse reqUploadCashDrawLog(List<uSyncCASHDRAW_LOG> list);

    // Posts one TimeCardData object as the JSON body. The reply is read into the shared
    // SaleUploadResponse type, the same type used by the sales, cashier and cash drawer uploads.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUpload_TimeCard")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    SaleUploadResponse reqUploadTimeCard(TimeCardData timeCardData);

    //*** AppointmentSalon ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUploadAppointmentDownloadComplete")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    Boolean reqPostUploadAppointmentDownloadComplete(AppointmentSalonDownloadCompleteRequest request);

    // This call sends data up, but it is routed under /AppointmentSalon instead of /Upload. Its
    // reply is a full AppointmentSalonUploadResponse, while the download-complete acknowledgement
    // declared just above returns only a Boolean.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/AppointmentSalon/AppointmentAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    AppointmentSalonUploadResponse reqAppointmentAdd(AppointmentSalonUploadRequest request);

    //*** PosExecQuery ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/PostUploadPosExecQuery")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    Boolean reqPostUploadPosExecQuery(PosExecQueryResultRequest request);

    //*** Customer Picture Image ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Upload/UploadCustomerPicture")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    DefaultResponse reqUploadCustomerPicture(CustomerPictureInfo customerPictureInfo);

    //*** Customer ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Customer/CustomerSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CustomerSearchResponse reqCustomerSearch(CustomerSearchRequest request);

    // reqCustomerInfo and reqCustomerInfoMore take the same CustomerInfoRequest, so one request
    // object can be sent to both. Only the path and the response type differ: this one parses into
    // CustomerInfoResponse, the type reqSaveCustomerInfo also returns.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Customer/CustomerInfo")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CustomerInfoResponse reqCustomerInfo(CustomerInfoRequest request);

    // Takes the same body type as reqCustomerInfo but parses the reply into
    // CustomerInfoMoreResponse. Gson drops any reply field that this type does not declare, so
    // server fields only appear to callers once they are added to the response class.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Customer/CustomerInfoMore")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CustomerInfoMoreResponse reqCustomerInfoMore(CustomerInfoRequest request);

    //고객 정보 저장
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Customer/SaveCustomerInfo")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CustomerInfoResponse reqSaveCustomerInfo(CustomerSaveRequest request);


    // *** Coupon ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Coupon/CouponSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CouponSearchResponse reqCouponSearch(CouponSearchRequest request);

    // reqCouponSale and reqCouponAdd send the same CouponSaleRequest and read the same
    // CouponResponse. The path is the only thing that selects the server operation, so calling the
    // wrong one of the two still compiles and still sends a well-formed request.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Coupon/CouponSale")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CouponResponse reqCouponSale(CouponSaleRequest request);

    // Uses the same request and response types as reqCouponSale; only the /Coupon/CouponAdd path
    // differs. A CouponSaleRequest built for one call can be passed to the other unchanged.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Coupon/CouponAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CouponResponse reqCouponAdd(CouponSaleRequest request);

    // This is the batch form of the coupon calls. One CouponSaleListRequest goes up and one
    // CouponListResponse comes back, instead of one CouponSaleRequest and one CouponResponse per
    // round trip.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Coupon/CouponListAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CouponListResponse reqCouponListAdd(CouponSaleListRequest request);


    // *** Package ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageSearchResponse reqPackageSearch(PackageSearchRequest request);

    // In the Package group, Sale, Add and Refund take PackageSaleRequest, Charge and Issue take
    // PackageRequest, and Disposal takes PackageDisposalRequest. All six return
    // PackageIssueResponse. Because the compiler checks only the parameter type, the path alone
    // separates operations that share a request type.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageSale")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageSale(PackageSaleRequest request);

    // Takes the same body and response types as reqPackageSale. The server tells the two
    // operations apart only by the /Package/PackageAdd path.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageAdd(PackageSaleRequest request);

    // The refund reuses the PackageSaleRequest type of a sale and reads the same
    // PackageIssueResponse. A caller can therefore reuse its sale-building and result-handling
    // code for this call, changing only which method it invokes.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageRefund")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageRefund(PackageSaleRequest request);

    // Charge takes PackageRequest, the type reqPackageIssue also takes, not the PackageSaleRequest
    // used by sale, add and refund.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageCharge")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageCharge(PackageRequest request);

    // This is the only package call with its own request type, PackageDisposalRequest. Its reply
    // is still the shared PackageIssueResponse.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageDisposal")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageDisposal(PackageDisposalRequest request);

    // Shares PackageRequest and PackageIssueResponse with reqPackageCharge. Only the
    // /Package/PackageIssue path separates the two calls.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/Package/PackageIssue")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PackageIssueResponse reqPackageIssue(PackageRequest request);


    // *** GiftCard ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardSearchResponse reqGiftCardSearch(GiftCardSearchRequest request);

    // The GiftCard group follows the Package layout, minus a charge call. Sale, Add and Refund
    // take GiftCardSaleRequest, Issue takes GiftCardRequest and Disposal takes
    // GiftCardDisposalRequest, and all five return GiftCardIssueResponse.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardSale")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardIssueResponse reqGiftCardSale(GiftCardSaleRequest request);

    // Takes the same request and response types as reqGiftCardSale. The /GiftCard/GiftCardAdd path
    // alone selects the operation.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardIssueResponse reqGiftCardAdd(GiftCardSaleRequest request);

    // The refund reuses the sale's GiftCardSaleRequest and returns the shared
    // GiftCardIssueResponse, so only the path distinguishes it from a sale or an add.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardRefund")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardIssueResponse reqGiftCardRefund(GiftCardSaleRequest request);

    // This is the only gift card call that takes GiftCardDisposalRequest.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardDisposal")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardIssueResponse reqGiftCardDisposal(GiftCardDisposalRequest request);

    // Issue takes GiftCardRequest, the one gift card request type not shared with another method
    // here.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/GiftCard/GiftCardIssue")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    GiftCardIssueResponse reqGiftCardIssue(GiftCardRequest request);


    // *** Point Card ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/PointCard/PointCardSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PointCardSearchResponse reqPointCardSearch(PointCardSearchRequest request);

    // In the PointCard group, Sale, Add, Refund and Redeem all take PointCardSaleRequest and
    // return PointCardIssueResponse. This group has no issue, charge or disposal call. With four
    // operations on one request type, the path is the only thing that keeps them apart.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/PointCard/PointCardSale")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PointCardIssueResponse reqPointCardSale(PointCardSaleRequest request);

    // Takes the same request and response types as reqPointCardSale. Only the
    // /PointCard/PointCardAdd path differs.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/PointCard/PointCardAdd")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PointCardIssueResponse reqPointCardAdd(PointCardSaleRequest request);

    // The refund uses the same PointCardSaleRequest shape as a sale, and its reply goes into the
    // shared PointCardIssueResponse.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/PointCard/PointCardRefund")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PointCardIssueResponse reqPointCardRefund(PointCardSaleRequest request);

    // Redeem also takes PointCardSaleRequest. It is the fourth point card call on that type, so
    // swapping it for a sale or a refund would still compile.
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/PointCard/PointCardRedeem")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    PointCardIssueResponse reqPointCardRedeem(PointCardSaleRequest request);


    // *** Coupon (Common) ***
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Post("/CommonCoupon/CouponSearch")
    @RequiresHeader({"Connection", "CompanyID", "StoreCode", "PosID"})
    CommonCouponSearchResponse reqCommonCouponSearch(CommonCouponSearchRequest request);

    // the parameter name has to match the {CompanyID} url variable
    @Accept(MediaType.APPLICATION_JSON_VALUE)
    @Get("/license/getstore/{CompanyID}")
    public Store reqStoreFromLicence(String CompanyID);

}
