/*
 * Implements RestClient as a blocking HTTP client for a POS back-office server, built on one
 * shared Spring RestTemplate with a Gson converter for JSON bodies. Almost every request method
 * copies identity values (Connection, CompanyID, StoreCode, PosID and sometimes MacAddress) from
 * the availableHeaders map into new request headers, so setHeader must be called before requests
 * are made. Each request goes to rootUrl joined with a fixed path, either as a GET with headers
 * only or as a POST carrying a request model as JSON, and returns the decoded response body.
 * Master-data downloads post a DownloadRequestData and get back lists of table rows, while upload,
 * card, coupon, package and customer calls return single response objects. Any RestClientException
 * is passed to restErrorHandler when one is installed, and the method then returns null; otherwise
 * it is rethrown.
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
import com.obvitro.upsalon.sync.java.util.List_Account;
import com.obvitro.upsalon.sync.java.util.List_AppointmentSalon;
import com.obvitro.upsalon.sync.java.util.List_AppointmentServiceSalon;
import com.obvitro.upsalon.sync.java.util.List_BasD;
import com.obvitro.upsalon.sync.java.util.List_BasH;
import com.obvitro.upsalon.sync.java.util.List_BtnLoc;
import com.obvitro.upsalon.sync.java.util.List_DownLoadFileInfo;
import com.obvitro.upsalon.sync.java.util.List_Emp;
import com.obvitro.upsalon.sync.java.util.List_EmpGrp;
import com.obvitro.upsalon.sync.java.util.List_EmpPolicy;
import com.obvitro.upsalon.sync.java.util.List_EmpSchedule;
import com.obvitro.upsalon.sync.java.util.List_EmpScheduleBreak;
import com.obvitro.upsalon.sync.java.util.List_FormFunc;
import com.obvitro.upsalon.sync.java.util.List_FormGrp;
import com.obvitro.upsalon.sync.java.util.List_Item;
import com.obvitro.upsalon.sync.java.util.List_ItemCup;
import com.obvitro.upsalon.sync.java.util.List_ItemEvent;
import com.obvitro.upsalon.sync.java.util.List_ItemGrp;
import com.obvitro.upsalon.sync.java.util.List_ItemPolicy;
import com.obvitro.upsalon.sync.java.util.List_ItemPrinter;
import com.obvitro.upsalon.sync.java.util.List_ItemRank;
import com.obvitro.upsalon.sync.java.util.List_Kitchenmemo;
import com.obvitro.upsalon.sync.java.util.List_KitchenmemoGrp;
import com.obvitro.upsalon.sync.java.util.List_Lang;
import com.obvitro.upsalon.sync.java.util.List_MenuGrp;
import com.obvitro.upsalon.sync.java.util.List_MenuGrpUse;
import com.obvitro.upsalon.sync.java.util.List_MenuItem;
import com.obvitro.upsalon.sync.java.util.List_ModifierEntity;
import com.obvitro.upsalon.sync.java.util.List_ModifierEntityAddprice;
import com.obvitro.upsalon.sync.java.util.List_ModifierGrp;
import com.obvitro.upsalon.sync.java.util.List_ModifierMember;
import com.obvitro.upsalon.sync.java.util.List_Modifieritm;
import com.obvitro.upsalon.sync.java.util.List_ModifieritmAddprice;
import com.obvitro.upsalon.sync.java.util.List_ModifieritmEntity;
import com.obvitro.upsalon.sync.java.util.List_ModifieritmGrp;
import com.obvitro.upsalon.sync.java.util.List_Modifiertpl;
import com.obvitro.upsalon.sync.java.util.List_ModifiertplAddprice;
import com.obvitro.upsalon.sync.java.util.List_ModifiertplEntity;
import com.obvitro.upsalon.sync.java.util.List_ModifiertplGrp;
import com.obvitro.upsalon.sync.java.util.List_Notice;
import com.obvitro.upsalon.sync.java.util.List_POSInfo;
import com.obvitro.upsalon.sync.java.util.List_Pos;
import com.obvitro.upsalon.sync.java.util.List_Posunit;
import com.obvitro.upsalon.sync.java.util.List_Security;
import com.obvitro.upsalon.sync.java.util.List_SecurityDetail;
import com.obvitro.upsalon.sync.java.util.List_SecurityGrp;
import com.obvitro.upsalon.sync.java.util.List_Setitem;
import com.obvitro.upsalon.sync.java.util.List_SetitemAddprice;
import com.obvitro.upsalon.sync.java.util.List_SetitemMember;
import com.obvitro.upsalon.sync.java.util.List_StoreUnit;
import com.obvitro.upsalon.sync.java.util.List_Tab;
import com.obvitro.upsalon.sync.java.util.List_TabGrp;
import com.obvitro.upsalon.sync.java.util.List_TabInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * RestClient 클래스에 대한 REST Template
 */
public final class RestClient_ implements RestClient {

    /**
     * The one template every request goes through. Its converter list decides how request bodies
     * are written and responses read, and replacing it through setRestTemplate changes the
     * transport for all later calls.
     */
    private RestTemplate restTemplate;

    /**
     * When set, receives each RestClientException from any request, and the request method then
     * returns null instead of throwing. When null, the exception reaches the caller unchanged.
     */
    private RestErrorHandler restErrorHandler;

    /**
     * Prefix joined to each endpoint path with plain String.concat, which adds or removes no
     * separator. Example: a root ending in "/api" plus "/Download/GetPOS" gives
     * ".../api/Download/GetPOS", but a root ending in "/api/" would produce a doubled slash.
     */
    private String rootUrl;

    /**
     * Holds whichever authentication object was set most recently by setHttpBasicAuth,
     * setAuthentication or setBearerAuth. Each of those setters overwrites the previous value.
     */
    private HttpAuthentication authentication;

    /**
     * Name-to-value store written by setCookie and read by getCookie. A later setCookie with the
     * same name replaces the earlier value.
     */
    private HashMap<String, String> availableCookies;

    /**
     * Header values read at call time by every request method except reqStoreFromLicence. The keys
     * looked up are Connection, CompanyID, StoreCode and PosID, plus MacAddress for three
     * requests. Lookups are exact and case-sensitive, so a value stored under "posid" is never
     * found by a method that reads "PosID".
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Builds a new template and two empty maps, sets a default root, and adds JSON support so
     * request and response models can be written and read as JSON.
     */
    public RestClient_() {
        super();
        this.restTemplate = new RestTemplate();
        this.availableCookies = new HashMap();
        this.availableHeaders = new HashMap();
        // The default root applies only until setRootUrl is called. Every request reads rootUrl
        // when it runs, so a change affects all later calls, including calls on objects that were
        // built earlier.
        this.rootUrl = "http://203.0.113.10:15555/api";
        // Gson is appended at the end of the template's existing converter list. RestTemplate uses
        // the first converter in list order that supports a given type and media type, so
        // converters already in the list are tried before Gson.
        this.restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
    }

    /**
     * Returns the live template, not a copy. Changes made to it, such as added converters, apply
     * to every later request from this client.
     */
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    /**
     * Replaces the transport for every later request. The Gson converter added by the constructor
     * belongs to the old template, so a replacement must carry its own JSON converter if model
     * bodies are to be written and read.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    /**
     * Takes effect on the next request. The value is not normalised, and every endpoint path
     * starts with "/", so the root should not end with a slash.
     */
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * Wraps the credentials in Spring's HttpBasicAuthentication, which encodes "username:password"
     * as a Basic header value. It replaces any bearer or custom authentication set earlier.
     */
    public void setHttpBasicAuth(String username, String password) {
        authentication = new HttpBasicAuthentication(username, password);
    }

    /**
     * Accepts any HttpAuthentication implementation and overwrites the current one. Passing null
     * clears it.
     */
    public void setAuthentication(HttpAuthentication authentication) {
        this.authentication = authentication;
    }

    /**
     * The token is captured by the anonymous class when this method is called, so later changes to
     * the caller's variable have no effect. Calling the method again builds a new object.
     */
    public void setBearerAuth(final String token) {
        authentication = new HttpAuthentication() {


            @Override
            public String getHeaderValue() {
                // Plain string concatenation: the token "abc" yields "Bearer abc", and a null
                // token yields "Bearer null" rather than an exception.
                return ("Bearer "+ token);
            }

        }
        ;
    }

    /**
     * Returns null both for a name never stored and for a name stored with a null value, because
     * HashMap.get does not tell these two cases apart.
     */
    public String getCookie(String cookieName) {
        return availableCookies.get(cookieName);
    }

    /**
     * Reads the same map the request methods read, so it shows the exact value the next request
     * will send under that name, or null if none was stored.
     */
    public String getHeader(String headerName) {
        return availableHeaders.get(headerName);
    }

    /**
     * Overwrites any earlier value for the same name. HashMap also accepts a null name or a null
     * value here.
     */
    public void setCookie(String cookieName, String value) {
        availableCookies.put(cookieName, value);
    }

    /**
     * Must be called before requests run. For example, setHeader("PosID", "01") makes every later
     * request that reads PosID send PosID: 01, until the value is changed again.
     */
    public void setHeader(String headerName, String value) {
        availableHeaders.put(headerName, value);
    }




    /**
     * Fetches this device's POS record with a GET to Download/GetPOS, sending the four identity
     * headers and no body. The result is null when the reply body is empty or when
     * restErrorHandler absorbed a failure, and the caller sees no difference between the two.
     */
    public POSInfo reqPos() {
      POSInfo result = null;
      HttpHeaders requestHeaders = new HttpHeaders();
      // Each request builds its own headers object with a JSON-only Accept list, so nothing set
      // for one call carries over into the next.
      requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      requestHeaders.set("Connection", availableHeaders.get("Connection"));
      requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      requestHeaders.set("PosID", availableHeaders.get("PosID"));
      // The raw HttpEntity holds headers only, because a GET here carries no body.
      HttpEntity requestEntity = new HttpEntity(requestHeaders);
      try {
        // With the template's standard error handling, HTTP error statuses are raised here as
        // RestClientException subtypes, so they reach the catch below instead of returning a body.
        ResponseEntity<POSInfo> responseEntity= restTemplate.exchange(rootUrl.concat("/Download/GetPOS"), HttpMethod.GET, requestEntity, POSInfo.class);
        // Only the body is kept. The status code and response headers in the ResponseEntity are
        // dropped, so a successful reply with no content also yields null.
        result = responseEntity.getBody();
      } catch (RestClientException e) {
        // Error policy used by every request in the class. With a handler installed, the exception
        // is absorbed and null is returned. Without one, the same exception object is rethrown
        // with its concrete subtype, and no throws clause is needed because RestClientException is
        // unchecked.
        if(restErrorHandler != null){
        	restErrorHandler.onRestClientExceptionThrown(e);
        } else {
            // Network failures such as a refused connection or a timeout arrive from the template
            // as ResourceAccessException, which is also a RestClientException, so they are handled
            // on this same path.
            throw e;
        }
      }
      return result;
    }
    

	/**
	 * Looks up a Store by company with a GET to license/getstore/{CompanyID}. This is the only
	 * request here that sends none of the availableHeaders values, so it works before any identity
	 * headers have been stored.
	 */
	public Store reqStoreFromLicence(String companyID) {
		
		Store result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		// Only the Accept header is set, so this request carries no Connection header and none of
		// the identity headers.
		HttpEntity requestEntity = new HttpEntity(requestHeaders);
		// URI(Resource) Templatevariable bind
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		// The map key must match the {CompanyID} placeholder exactly, including case. RestTemplate
		// substitutes the value when it expands the URI, so companyID "C01" produces
		// license/getstore/C01.
		urlVariables.put("CompanyID", companyID);
		try {
			
			// Uses the exchange overload that takes a variables map, so placeholders are matched
			// by name rather than by position.
			ResponseEntity<Store> responseEntity= restTemplate.exchange(rootUrl.concat("/license/getstore/{CompanyID}"), HttpMethod.GET, requestEntity, Store.class, urlVariables);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if(restErrorHandler != null){
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}


    /**
     * A GET to Download/GetStore that returns one StoreUnit for the store named by the identity
     * headers. reqCompanyStoreList returns the same element type as a list from a different route.
     */
    public StoreUnit reqStore() {
      StoreUnit result = null;
      HttpHeaders requestHeaders = new HttpHeaders();
      requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      // Connection is copied from availableHeaders in the same way as the identity values, so the
      // caller sets what the server receives. A key that was never stored gives null from this
      // lookup.
      requestHeaders.set("Connection", availableHeaders.get("Connection"));
      requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      requestHeaders.set("PosID", availableHeaders.get("PosID"));
      HttpEntity requestEntity = new HttpEntity(requestHeaders);
      try {
       // The target class is a single StoreUnit, not a list, so the reply is decoded as one JSON
       // object.
       ResponseEntity<StoreUnit> responseEntity = restTemplate.exchange(rootUrl.concat("/Download/GetStore"), HttpMethod.GET, requestEntity, StoreUnit.class);
       result = responseEntity.getBody();
      } catch (RestClientException e) {
		if(restErrorHandler != null){
			restErrorHandler.onRestClientExceptionThrown(e);
		} else {
			throw e;
		}
      }
      return result;
    }

	/**
	 * A GET to Download/GetCustomerPictureFilePath for one customer. The response is read as a
	 * plain String rather than a model object, so the caller gets the body text, or null on an
	 * empty reply or an absorbed error.
	 */
	public String reqGetCustomerPictureFilePath(String customerCode) {
		String result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		// Unlike reqStoreFromLicence, this template-variable request still sends the full set of
		// identity headers.
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		HttpEntity requestEntity = new HttpEntity(requestHeaders);
		// URI(Resource) Templatevariable bind
		Map<String, Object> urlVariables = new HashMap<String, Object>();
		// Binds the {CustomerCode} placeholder in the query string. The code is passed as a
		// template variable rather than concatenated into the URL, so RestTemplate substitutes it
		// during URI expansion.
		urlVariables.put("CustomerCode", customerCode);
		try {
			// Placeholders are matched by name. Adding another query parameter therefore needs
			// both a new {Name} in the template string and a new entry in the map.
			ResponseEntity<String> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Download/GetCustomerPictureFilePath?customerCode={CustomerCode}"), 
					HttpMethod.GET, 
					requestEntity, 
					String.class, 
					urlVariables);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if(restErrorHandler != null){
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

    
	/**
	 * A GET to Download/GetPOSByMacAddress that returns the same POSInfo type as reqPos. It
	 * identifies the device by MacAddress and sends no PosID, so it works without a PosID stored.
	 */
	public POSInfo reqGetPOSByMacAddress() {

		POSInfo result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		// Of the three requests that read MacAddress, this is the only one that sends it instead
		// of PosID. reqPostAuthLicense and reqPostUpdatePOSMacAddress send both.
		requestHeaders.set("MacAddress", availableHeaders.get("MacAddress"));
		HttpEntity requestEntity = new HttpEntity(requestHeaders);
		try {
			ResponseEntity<POSInfo> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Download/GetPOSByMacAddress"), 
					HttpMethod.GET, 
					requestEntity, 
					POSInfo.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if(restErrorHandler != null){
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

	/*
	 * Get [Download/GetCompanyStoreList]
	 */
	public List<StoreUnit> reqCompanyStoreList(){
		// Returns the StoreUnit list from a GET to Download/GetCompanyStoreList. A null result
		// means an empty reply or an absorbed error, so callers must check for null separately
		// from an empty list.
		List<StoreUnit> resultList = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
	
		// Each identity value is looked up when the call runs, so a setHeader made between two
		// calls takes effect on the second one.
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		HttpEntity requestEntity = new HttpEntity(requestHeaders);

		try {
			// List_StoreUnit serves as the response class because generic type arguments are
			// erased at runtime, so List<StoreUnit>.class cannot be written. It must be a subtype
			// of List<StoreUnit> for the assignment below to compile, and every list-returning
			// method here uses the same pattern.
			ResponseEntity<List_StoreUnit> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Download/GetCompanyStoreList"), 
					HttpMethod.GET, 
					requestEntity, 
					List_StoreUnit.class);
			resultList = responseEntity.getBody();
		} catch (RestClientException e) {
			if(restErrorHandler != null){
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return resultList;		
	}

	public List<POSInfo> reqPOSList(){
		
		// A GET to Download/GetPOSList that decodes each element into the POSInfo type reqPos and
		// reqGetPOSByMacAddress return singly.
		List<POSInfo> result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		HttpEntity requestEntity = new HttpEntity(requestHeaders);
		try {
			// The concrete List_POSInfo class gives the decoder an element type that survives
			// erasure.
			ResponseEntity<List_POSInfo> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Download/GetPOSList"), 
					HttpMethod.GET, 
					requestEntity, 
					List_POSInfo.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if(restErrorHandler != null){
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

    public List<TabGrp> getTabGrpData(DownloadRequestData data) {
    	// POSTs the caller's DownloadRequestData as a JSON body to Download/PostSyncTabGrp and
    	// decodes the reply array into TabGrp rows. Most list downloads below have this same shape
    	// and differ only in route and element type.
    	List<TabGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	// No Content-Type is set explicitly. RestTemplate takes it from the converter it chooses
    	// to write the body.
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_TabGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncTabGrp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_TabGrp.class);
    		// getBody returns the decoded List_TabGrp, which already has the List<TabGrp> type, so
    		// nothing is converted here.
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<Tab> getTabData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncTab with the same DownloadRequestData type as getTabGrpData
    	// and returns Tab rows. With a root ending in /api, the request goes to
    	// /api/Download/PostSyncTab.
    	List<Tab> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Tab> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncTab"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Tab.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
	public StoreVersionInfoResponse getSWVersion(StoreVersionRequest data) {

		// POSTs a StoreVersionRequest to SWVersion/GetSWVersion, a route outside the Download and
		// Upload groups, and returns a single StoreVersionInfoResponse.
		StoreVersionInfoResponse result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		// The version request model goes out as the JSON body, together with the four identity
		// headers.
		HttpEntity<StoreVersionRequest> requestEntity = new HttpEntity<StoreVersionRequest>(data, requestHeaders);
		try {
			ResponseEntity<StoreVersionInfoResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/SWVersion/GetSWVersion"), 
					HttpMethod.POST, 
					requestEntity, 
					StoreVersionInfoResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			// An absorbed failure returns null, which the caller cannot tell apart from an empty
			// reply, so a null result says nothing about the installed version.
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
        return result;
    }
    
    public List<MenuGrpUse> getMenuGrpUseData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncMenu_Grp_Use and returns MenuGrpUse rows. The underscores
    	// belong to the route string and do not follow the Java naming, so the path must be kept
    	// as written if the method is renamed.
    	List<MenuGrpUse> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_MenuGrpUse> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncMenu_Grp_Use"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_MenuGrpUse.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
    public List<Lang> getLangData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncLang and returns Lang rows decoded through List_Lang. An
    	// absorbed error and an empty reply both give null.
    	List<Lang> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Lang> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncLang"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Lang.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<Emp> getEmpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncEmp and returns Emp rows. getEmpGrpData, getEmpPolicyData,
    	// getEmpScheduleData and getEmpScheduleBreakData fetch the related employee tables from
    	// their own routes, each as a separate blocking call.
    	List<Emp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Emp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncEmp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Emp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
    public List<ModifiertplEntity> getModifiertplEntityData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierTpl_Entity and returns ModifiertplEntity rows. It is
    	// one of four ModifierTpl routes here, with the plain, _Grp and _Addprice variants further
    	// down.
    	List<ModifiertplEntity> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifiertplEntity> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierTpl_Entity"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifiertplEntity.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
    public List<SecurityGrp> getSecurityGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncSecurityGrp and returns SecurityGrp rows. getSecurityData and
    	// getSecurityDetailData fetch the other two security tables from their own routes.
    	List<SecurityGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_SecurityGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncSecurityGrp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_SecurityGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<Item> getItemData(DownloadRequestData data){
    	// POSTs to Download/PostSyncItem and returns Item rows. The related item tables (group,
    	// printer, event, policy, rank, cup) each have their own method and route.
    	List<Item> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Item> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItem"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Item.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

  	/*
  	 * [Upload/PostUpload_CashierInOut]
  	 */
  	public SaleUploadResponse reqUploadCashierInOut(CashierInOutData data){
  		// POSTs CashierInOutData to Upload/PostUpload_CashierInOut and returns a
  		// SaleUploadResponse, the same response type the time-card, sales and cash-drawer-log
  		// uploads return.
  		SaleUploadResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		// The upload model is sent as the JSON body, so every field the converter serialises goes
  		// to the server in this one request.
  		HttpEntity<CashierInOutData> requestEntity = new HttpEntity<CashierInOutData>(data, requestHeaders);
		try {
			ResponseEntity<SaleUploadResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUpload_CashierInOut"), 
					HttpMethod.POST,
					requestEntity, 
					SaleUploadResponse.class);
			// A null result here may mean the server sent no body or that the handler absorbed a
			// failure, so null alone cannot confirm the upload was accepted.
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * [Upload/UploadCustomerPicture]
  	 */
  	public DefaultResponse reqUploadCustomerPicture(CustomerPictureInfo data){
  		// POSTs a CustomerPictureInfo as JSON to Upload/UploadCustomerPicture and returns a
  		// DefaultResponse. Any picture data the model holds travels inside that JSON body, not as
  		// a multipart upload.
  		DefaultResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CustomerPictureInfo> requestEntity = new HttpEntity<CustomerPictureInfo>(data, requestHeaders);
		try {
			ResponseEntity<DefaultResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/UploadCustomerPicture"), 
					HttpMethod.POST,
					requestEntity, 
					DefaultResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    
    public List<BtnLoc> getBtnLocData(DownloadRequestData data){
    	// POSTs to Download/PostSyncBtn_Loc and returns BtnLoc rows decoded through List_BtnLoc.
    	List<BtnLoc> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_BtnLoc> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncBtn_Loc"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_BtnLoc.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
    public List<Posunit> getPosUnitData(DownloadRequestData data){
    	// POSTs to Download/PostSyncPOSUNIT and returns Posunit rows. The route is upper-case
    	// while the element class is Posunit, so neither name can be worked out from the other.
    	List<Posunit> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Posunit> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncPOSUNIT"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Posunit.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
      
    public List<Kitchenmemo> getKitchenmemoData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncKitchenMemo and returns Kitchenmemo rows. The group table
    	// comes from getKitchenmemoGrpData through the _Grp route.
    	List<Kitchenmemo> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Kitchenmemo> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncKitchenMemo"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Kitchenmemo.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    /*
     * 근태업로드
     */
    public SaleUploadResponse reqUploadTimeCard(TimeCardData data){

  		// POSTs TimeCardData to Upload/PostUpload_TimeCard. The reply has the SaleUploadResponse
  		// type shared with the cashier, sales and cash-drawer uploads.
  		SaleUploadResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<TimeCardData> requestEntity = new HttpEntity<TimeCardData>(data, requestHeaders);
		try {
			ResponseEntity<SaleUploadResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUpload_TimeCard"), 
					HttpMethod.POST,
					requestEntity, 
					SaleUploadResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
    }

    /*
     * 상품권 조회
     */
  	public GiftCardSearchResponse reqGiftCardSearch(GiftCardSearchRequest data){
        // POSTs a GiftCardSearchRequest to GiftCard/GiftCardSearch and returns a
        // GiftCardSearchResponse. It is the only gift-card call here whose reply is not a
        // GiftCardIssueResponse.
        GiftCardSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<GiftCardSearchRequest> requestEntity = new HttpEntity<GiftCardSearchRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardSearchResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardSearch"), 
					HttpMethod.POST, 
					requestEntity, 
					GiftCardSearchResponse.class);
			// The search reply is decoded into a single response object, not a list, even when it
			// describes several cards.
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}
  	
    public List<ItemPrinter> getItemPrinterData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItem_Printer and returns ItemPrinter rows decoded through
    	// List_ItemPrinter.
    	List<ItemPrinter> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemPrinter> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItem_Printer"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemPrinter.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
  	/*
  	 * Post/UploadPosExecQuery
  	 */
  	public Boolean reqPostUploadPosExecQuery(PosExecQueryResultRequest data){
  		// POSTs a PosExecQueryResultRequest to Upload/PostUploadPosExecQuery and returns the
  		// server's Boolean reply. The boxed Boolean is null on an empty reply or an absorbed
  		// error, so unboxing it directly can throw NullPointerException.
  		Boolean result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PosExecQueryResultRequest> requestEntity = new HttpEntity<PosExecQueryResultRequest>(data, requestHeaders);
		try {
			// Boolean.class asks the decoder for a bare JSON true or false as the whole body.
			ResponseEntity<Boolean> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUploadPosExecQuery"), 
					HttpMethod.POST,
					requestEntity, 
					Boolean.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * 쿠폰 복수발급 Post[Coupon/CouponListAdd]
  	 */
  	public CouponListResponse reqCouponListAdd(CouponSaleListRequest data){
  		// POSTs a CouponSaleListRequest to Coupon/CouponListAdd and returns a CouponListResponse.
  		// The single-coupon calls reqCouponAdd and reqCouponSale take a CouponSaleRequest and
  		// return a CouponResponse instead.
  		CouponListResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<CouponSaleListRequest> requestEntity = new HttpEntity<CouponSaleListRequest>(data, requestHeaders);
		try {
			ResponseEntity<CouponListResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Coupon/CouponListAdd"), 
					HttpMethod.POST,
					requestEntity, 
					CouponListResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<ModifierEntityAddprice> getModifierEntityAddpriceData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifier_Entity_Addprice and returns ModifierEntityAddprice
    	// rows. getModifieritmAddpriceData, getModifiertplAddpriceData and getSetitemAddpriceData
    	// fetch their own tables from separate _Addprice routes.
    	List<ModifierEntityAddprice> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifierEntityAddprice> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifier_Entity_Addprice"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifierEntityAddprice.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

  	
  	/*
  	 * 고객(회원) 등록/갱신 Post[Customer/SaveCustomerInfo]
  	 */
  	public CustomerInfoResponse reqSaveCustomerInfo(CustomerSaveRequest customerSaveRequest){
  		// POSTs a CustomerSaveRequest to Customer/SaveCustomerInfo and returns the same
  		// CustomerInfoResponse type that reqCustomerInfo returns for a lookup.
  		CustomerInfoResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<CustomerSaveRequest> requestEntity = new HttpEntity<CustomerSaveRequest>(customerSaveRequest, requestHeaders);
		try {
			ResponseEntity<CustomerInfoResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Customer/SaveCustomerInfo"), 
					HttpMethod.POST,
					requestEntity, 
					CustomerInfoResponse.class);
			// The saved customer's response is decoded here. After an absorbed error it stays
			// null, so callers cannot assume the save happened when null comes back.
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * 예약정보 다운로드 완료 업데이트  Post/UploadAppointmentDownloadComplete
  	 */
  	public Boolean reqPostUploadAppointmentDownloadComplete(AppointmentSalonDownloadCompleteRequest data){
  		// POSTs an AppointmentSalonDownloadCompleteRequest to
  		// Upload/PostUploadAppointmentDownloadComplete and returns a boxed Boolean. As with
  		// reqPostUploadPosExecQuery, null means an empty reply or an absorbed error.
  		Boolean result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<AppointmentSalonDownloadCompleteRequest> requestEntity = new HttpEntity<AppointmentSalonDownloadCompleteRequest>(data, requestHeaders);
		try {
			ResponseEntity<Boolean> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUploadAppointmentDownloadComplete"), 
					HttpMethod.POST,
					requestEntity, 
					Boolean.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * 범용 쿠폰 조회 Post[CommonCoupon/CouponSearch]
  	 */
  	public CommonCouponSearchResponse reqCommonCouponSearch(CommonCouponSearchRequest data){
  		// POSTs a CommonCouponSearchRequest to CommonCoupon/CouponSearch. Its route and response
  		// type both differ from reqCouponSearch, which posts to Coupon/CouponSearch.
  		CommonCouponSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CommonCouponSearchRequest> requestEntity = new HttpEntity<CommonCouponSearchRequest>(data, requestHeaders);
		try {
			ResponseEntity<CommonCouponSearchResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/CommonCoupon/CouponSearch"), 
					HttpMethod.POST,
					requestEntity, 
					CommonCouponSearchResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<ModifierEntity> getModifierEntityData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifier_Entity and returns ModifierEntity rows. Their price
    	// rows come from getModifierEntityAddpriceData.
    	List<ModifierEntity> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifierEntity> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifier_Entity"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifierEntity.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<Notice> getNoticeData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncNotice and returns Notice rows decoded through List_Notice.
    	List<Notice> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Notice> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncNotice"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Notice.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    /*
     * 판매정보 업로드 Post[Upload/PostUploadSalesData]
     */
  	public SaleUploadResponse reqUploadSalesData(SaleData data){
  		// POSTs SaleData to Upload/PostUploadSalesData and returns a SaleUploadResponse. The whole
  		// sale object is serialised into one JSON body.
  		SaleUploadResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<SaleData> requestEntity = new HttpEntity<SaleData>(data, requestHeaders);
		try {
			ResponseEntity<SaleUploadResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUploadSalesData"), 
					HttpMethod.POST,
					requestEntity, 
					SaleUploadResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    /*
     * Post[Common/PostAuthLicense]
     * 제품키 등록여부 확인쿼리
     */

	public ProductKeyMasterResponse reqPostAuthLicense(ProductKeyMasterRequest pkmRequest) {
		// POSTs a ProductKeyMasterRequest to Common/PostAuthLicense with the four identity headers
		// plus MacAddress. It returns a ProductKeyMasterResponse, the same type
		// reqPostUpdatePOSMacAddress returns.
		ProductKeyMasterResponse result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		// MacAddress is sent in addition to PosID here. If it was never stored through setHeader,
		// this lookup gives null.
		requestHeaders.set("MacAddress", availableHeaders.get("MacAddress"));
		HttpEntity<ProductKeyMasterRequest> requestEntity = new HttpEntity<ProductKeyMasterRequest>(pkmRequest, requestHeaders);
		try {
			ResponseEntity<ProductKeyMasterResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Common/PostAuthLicense"), 
					HttpMethod.POST,
					requestEntity, 
					ProductKeyMasterResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
    }


    public List<ModifieritmEntity> getModifieritmEntityData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierItm_Entity and returns ModifieritmEntity rows. The
    	// ModifierItm routes also have plain, _Grp and _Addprice variants.
    	List<ModifieritmEntity> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifieritmEntity> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierItm_Entity"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifieritmEntity.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

	public List<KitchenmemoGrp> getKitchenmemoGrpData(DownloadRequestData downReqData) {
    	// POSTs to Download/PostSyncKitchenMemo_Grp and returns KitchenmemoGrp rows. The parameter
    	// is named downReqData here, but it has the same DownloadRequestData type as in the other
    	// downloads.
    	List<KitchenmemoGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(downReqData, requestHeaders);
    	try {
    		ResponseEntity<List_KitchenmemoGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncKitchenMemo_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_KitchenmemoGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}
  	/*
  	 * 포인트 카드 조회 Post[PointCard/PointCardSearch]
  	 */
  	public PointCardSearchResponse reqPointCardSearch(PointCardSearchRequest data){
  		// POSTs a PointCardSearchRequest to PointCard/PointCardSearch and returns a
  		// PointCardSearchResponse. The add, sale, redeem and refund calls all return
  		// PointCardIssueResponse instead.
  		PointCardSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PointCardSearchRequest> requestEntity = new HttpEntity<PointCardSearchRequest>(data, requestHeaders);
		try {
			ResponseEntity<PointCardSearchResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/PointCard/PointCardSearch"), 
					HttpMethod.POST,
					requestEntity, 
					PointCardSearchResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}


	public List<EmpScheduleBreak> getEmpScheduleBreakData(DownloadRequestData data) {
		// POSTs to Download/PostSyncEmpScheduleBreak and returns EmpScheduleBreak rows, which come
		// separately from the schedule rows returned by getEmpScheduleData.
		List<EmpScheduleBreak> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_EmpScheduleBreak> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncEmpScheduleBreak"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_EmpScheduleBreak.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}

  
	public List<ItemEvent> getItemEventData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItem_Event and returns ItemEvent rows decoded through
    	// List_ItemEvent.
    	List<ItemEvent> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemEvent> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItem_Event"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemEvent.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }



  	/*
  	 * 포인트 카드 사용 Post[PointCard/PointCardRedeem]
  	 */
  	public PointCardIssueResponse reqPointCardRedeem(PointCardSaleRequest data){
  		// POSTs a PointCardSaleRequest to PointCard/PointCardRedeem. reqPointCardAdd,
  		// reqPointCardSale and reqPointCardRefund send the same request type to other routes, so
  		// the route alone chooses the operation.
  		PointCardIssueResponse result = null;

  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PointCardSaleRequest> requestEntity = new HttpEntity<PointCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PointCardIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/PointCard/PointCardRedeem"), 
					HttpMethod.POST,
					requestEntity, 
					PointCardIssueResponse.class);
			// The redeem result uses the shared PointCardIssueResponse type, so the caller cannot
			// tell from the type which point-card operation produced it.
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}
  	

    public List<Account> getAccountData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncAccount and returns Account rows decoded through List_Account.
    	List<Account> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Account> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncAccount"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Account.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<FormFunc> getFormFuncData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncForm_Func and returns FormFunc rows. getFormGrpData fetches
    	// the group table from Download/PostSyncForm_Grp.
    	List<FormFunc> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_FormFunc> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncForm_Func"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_FormFunc.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    /*
     * [AppointmentSalon/AppointmentAdd]
     */
  	public AppointmentSalonUploadResponse reqAppointmentAdd(AppointmentSalonUploadRequest req){
  		// POSTs an AppointmentSalonUploadRequest to AppointmentSalon/AppointmentAdd and returns an
  		// AppointmentSalonUploadResponse. Appointments are downloaded through getAppointmentSalon
  		// and getAppointmentServiceSalon instead.
  		AppointmentSalonUploadResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<AppointmentSalonUploadRequest> requestEntity = new HttpEntity<AppointmentSalonUploadRequest>(req, requestHeaders);
		try {
			ResponseEntity<AppointmentSalonUploadResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/AppointmentSalon/AppointmentAdd"), 
					HttpMethod.POST,
					requestEntity, 
					AppointmentSalonUploadResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<EmpSchedule> getEmpScheduleData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncEmpSchedule and returns EmpSchedule rows.
    	List<EmpSchedule> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_EmpSchedule> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncEmpSchedule"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_EmpSchedule.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}


    public List<BasD> getBasDData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncBAS_D and returns BasD rows. getBasHData fetches the BAS_H
    	// rows from a separate route.
    	List<BasD> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_BasD> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncBAS_D"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_BasD.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}

	public List<EmpPolicy> getEmpPolicyData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncEmpPolicy and returns EmpPolicy rows decoded through
    	// List_EmpPolicy.
    	List<EmpPolicy> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_EmpPolicy> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncEmpPolicy"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_EmpPolicy.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}

	public List<ItemPolicy> getItemPolicyData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItemPolicy and returns ItemPolicy rows. This route has no
    	// underscore, while Item_Printer, Item_Event and Item_Cup have one.
    	List<ItemPolicy> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemPolicy> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItemPolicy"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemPolicy.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}

	public PackageIssueResponse reqPackageDisposal(PackageDisposalRequest data) {
  		// POSTs a PackageDisposalRequest to Package/PackageDisposal. It is the only package call
  		// taking this request type, but it shares the PackageIssueResponse reply with the add,
  		// sale, refund, charge and issue calls.
  		PackageIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PackageDisposalRequest> requestEntity = new HttpEntity<PackageDisposalRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Package/PackageDisposal"), 
					HttpMethod.POST,
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

	public List<ItemRank> getItemRankData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItemRank and returns ItemRank rows.
    	List<ItemRank> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemRank> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItemRank"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemRank.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}

  	/*
  	 * [PointCard/PointCardAdd]
  	 */
	public PointCardIssueResponse reqPointCardAdd(PointCardSaleRequest req) {
  		// POSTs a PointCardSaleRequest to PointCard/PointCardAdd and returns a
  		// PointCardIssueResponse. The redeem, sale and refund calls use the same request and
  		// response types.
  		PointCardIssueResponse result = null;

  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));

  		HttpEntity<PointCardSaleRequest> requestEntity = new HttpEntity<PointCardSaleRequest>(req, requestHeaders);
		try {
			ResponseEntity<PointCardIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/PointCard/PointCardAdd"), 
					HttpMethod.POST,
					requestEntity, 
					PointCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
	}


	//Upload/PostUploadCashDrawLog
	public SaleUploadResponse reqUploadCashDrawLog(List<uSyncCASHDRAW_LOG> usyncCashDrawLogList){
  		// POSTs the cash-drawer log entries to Upload/PostUploadCashDrawLog as a bare JSON array,
  		// not inside a wrapper object, so an empty list is sent as []. The reply is a
  		// SaleUploadResponse.
  		SaleUploadResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		// The entity is typed with the list itself, so the converter writes the elements straight
  		// into the array.
  		HttpEntity<List<uSyncCASHDRAW_LOG>> requestEntity = new HttpEntity<List<uSyncCASHDRAW_LOG>>(usyncCashDrawLogList, requestHeaders);
		try {
			ResponseEntity<SaleUploadResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Upload/PostUploadCashDrawLog"), 
					HttpMethod.POST,
					requestEntity, 
					SaleUploadResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * 쿠폰 조회 Post[Coupon/CouponSearch]
  	 */
  	public CouponSearchResponse reqCouponSearch(CouponSearchRequest request){
  		// POSTs a CouponSearchRequest to Coupon/CouponSearch and returns a CouponSearchResponse.
  		// reqCommonCouponSearch is the separate CommonCoupon lookup.
  		CouponSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CouponSearchRequest> requestEntity = new HttpEntity<CouponSearchRequest>(request, requestHeaders);
		try {
			ResponseEntity<CouponSearchResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Coupon/CouponSearch"), 
					HttpMethod.POST,
					requestEntity, 
					CouponSearchResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * [PackageAdd]
  	 */
	public PackageIssueResponse reqPackageAdd(PackageSaleRequest data) {
  		// POSTs a PackageSaleRequest to Package/PackageAdd. reqPackageSale and reqPackageRefund
  		// send the same request type to their own routes, so changing the path changes the server
  		// operation with no compile-time signal.
  		PackageIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PackageSaleRequest> requestEntity = new HttpEntity<PackageSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Package/PackageAdd"), 
					HttpMethod.POST,
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}


  	/*
  	 * 상품권 발행 Post[GiftCard/GiftCardIssue]
  	 */
  	public GiftCardIssueResponse reqGiftCardIssue(GiftCardRequest data){
  		// POSTs a GiftCardRequest to GiftCard/GiftCardIssue. It is the only gift-card call taking
  		// GiftCardRequest; the add, sale and refund calls take GiftCardSaleRequest.
  		GiftCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<GiftCardRequest> requestEntity = new HttpEntity<GiftCardRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardIssue"), 
					HttpMethod.POST,
					requestEntity, 
					GiftCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<Modifieritm> getModifieritmData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierItm and returns Modifieritm rows decoded through
    	// List_Modifieritm.
    	List<Modifieritm> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Modifieritm> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierItm"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Modifieritm.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
  	/*
  	 * 고객(회원) 조회 Post[Customer/CustomerSearch]
  	 */
  	public CustomerSearchResponse reqCustomerSearch(CustomerSearchRequest customerSearchRequest){
  		// POSTs a CustomerSearchRequest to Customer/CustomerSearch and returns a
  		// CustomerSearchResponse. For one customer's details, reqCustomerInfo and
  		// reqCustomerInfoMore take a CustomerInfoRequest instead.
  		CustomerSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CustomerSearchRequest> requestEntity = new HttpEntity<CustomerSearchRequest>(customerSearchRequest, requestHeaders);
		try {
			ResponseEntity<CustomerSearchResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Customer/CustomerSearch"), 
					HttpMethod.POST, 
					requestEntity, 
					CustomerSearchResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

  	/*
  	 * 상품권 판매 Post[GiftCard/GiftCardAdd]
  	 */
  	public GiftCardIssueResponse reqGiftCardAdd(GiftCardSaleRequest data){
  		// POSTs a GiftCardSaleRequest to GiftCard/GiftCardAdd. reqGiftCardSale and
  		// reqGiftCardRefund accept the same request type, so only the route differs among the
  		// three.
  		GiftCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<GiftCardSaleRequest> requestEntity = new HttpEntity<GiftCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardAdd"), 
					HttpMethod.POST, 
					requestEntity, 
					GiftCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}

 	/*
  	 * Post[Package/PackageCharge]
  	 */
  	public PackageIssueResponse reqPackageCharge(PackageRequest data){
  		// POSTs a PackageRequest to Package/PackageCharge. reqPackageIssue takes the same request
  		// type on Package/PackageIssue, and both return PackageIssueResponse.
  		PackageIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PackageRequest> requestEntity = new HttpEntity<PackageRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Package/PackageCharge"), 
					HttpMethod.POST,
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<MenuItem> getMenuItemData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncMenu_Item and returns MenuItem rows. Menu groups come from
    	// getMenuGrpData and their use rows from getMenuGrpUseData.
    	List<MenuItem> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_MenuItem> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncMenu_Item"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_MenuItem.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

    public List<AppointmentServiceSalon> getAppointmentServiceSalon(DownloadRequestDataAppointmentSalon data){
    	// POSTs a DownloadRequestDataAppointmentSalon body, rather than the plain
    	// DownloadRequestData, to Download/PostSyncAppointmentSalonService and returns
    	// AppointmentServiceSalon rows. getAppointmentSalon uses the same request type.
    	List<AppointmentServiceSalon> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestDataAppointmentSalon> requestEntity = new HttpEntity<DownloadRequestDataAppointmentSalon>(data, requestHeaders);
    	try {
    		ResponseEntity<List_AppointmentServiceSalon> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncAppointmentSalonService"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_AppointmentServiceSalon.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

  	/*
  	 * [GiftCard/GiftCardDisposal]
  	 */
  	public GiftCardIssueResponse reqGiftCardDisposal(GiftCardDisposalRequest data){
  		// POSTs a GiftCardDisposalRequest to GiftCard/GiftCardDisposal, the only call here taking
  		// that request type, and returns a GiftCardIssueResponse.
  		GiftCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<GiftCardDisposalRequest> requestEntity = new HttpEntity<GiftCardDisposalRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardDisposal"), 
					HttpMethod.POST, 
					requestEntity, 
					GiftCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<ItemGrp> getItemGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItem_Grp and returns ItemGrp rows.
    	List<ItemGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItem_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

    public List<Setitem> getSetitemData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncSetItem and returns Setitem rows. The members and add-price
    	// rows of set items come from getSetitemMemberData and getSetitemAddpriceData.
    	List<Setitem> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Setitem> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncSetItem"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Setitem.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

  	/*
  	 * 고객(회원) 조회 Post[Customer/CustomerInfo]
  	 */
  	public CustomerInfoResponse reqCustomerInfo(CustomerInfoRequest customerInfoRequest){
  		// POSTs a CustomerInfoRequest to Customer/CustomerInfo and returns a CustomerInfoResponse.
  		// reqCustomerInfoMore sends the same request type to Customer/CustomerInfoMore but decodes
  		// a CustomerInfoMoreResponse.
  		CustomerInfoResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CustomerInfoRequest> requestEntity = new HttpEntity<CustomerInfoRequest>(customerInfoRequest, requestHeaders);
		try {
			ResponseEntity<CustomerInfoResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Customer/CustomerInfo"), 
					HttpMethod.POST, 
					requestEntity, 
					CustomerInfoResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

    public List<AppointmentSalon> getAppointmentSalon(DownloadRequestDataAppointmentSalon data){
    	// POSTs a DownloadRequestDataAppointmentSalon body to Download/PostSyncAppointmentSalon
    	// and returns AppointmentSalon rows. The Upload route
    	// PostUploadAppointmentDownloadComplete is a separate call, made through
    	// reqPostUploadAppointmentDownloadComplete.
    	List<AppointmentSalon> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	// The appointment request type is typed into the entity here, so a plain
    	// DownloadRequestData cannot be passed by mistake.
    	HttpEntity<DownloadRequestDataAppointmentSalon> requestEntity = new HttpEntity<DownloadRequestDataAppointmentSalon>(data, requestHeaders);
    	try {
    		ResponseEntity<List_AppointmentSalon> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncAppointmentSalon"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_AppointmentSalon.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

  	public List<ModifieritmAddprice> getModifieritmAddpriceData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierItm_Addprice and returns ModifieritmAddprice rows.
    	List<ModifieritmAddprice> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifieritmAddprice> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierItm_Addprice"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifieritmAddprice.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

  	public List<EmpGrp> getEmpGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncEmpGrp and returns EmpGrp rows decoded through List_EmpGrp.
    	List<EmpGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_EmpGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncEmpGrp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_EmpGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
	/*
	 * POST[Common/PostUpdatePOSMacAddress]
	 */
	public ProductKeyMasterResponse reqPostUpdatePOSMacAddress() {
		// POSTs to Common/PostUpdatePOSMacAddress with the identity headers and MacAddress but no
		// body. Everything the server receives travels in headers, so PosID and MacAddress must
		// both be stored through setHeader first.
		ProductKeyMasterResponse result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		requestHeaders.set("MacAddress", availableHeaders.get("MacAddress"));

		// The entity holds headers only, so nothing is serialised and no request converter is
		// involved in this POST.
		HttpEntity requestEntity = new HttpEntity(requestHeaders);
		try {
			ResponseEntity<ProductKeyMasterResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Common/PostUpdatePOSMacAddress"), 
					HttpMethod.POST, 
					requestEntity, 
					ProductKeyMasterResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

	/*
	 * 수불판매
	 */
	public PackageIssueResponse reqPackageSale(PackageSaleRequest data) {
		// POSTs a PackageSaleRequest to Package/PackageSale and returns a PackageIssueResponse,
		// with the same request and reply types as reqPackageAdd and reqPackageRefund.
		PackageIssueResponse result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		HttpEntity<PackageSaleRequest> requestEntity = new HttpEntity<PackageSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Package/PackageSale"), 
					HttpMethod.POST, 
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

	/*
	 *  Post[Download/PostDownLoadImageFileListInfo]
	 */
	public List<DownLoadFileInfo> getDownLoadFileInfo(DownloadRequestData data) {
		// POSTs to Download/PostDownLoadImageFileListInfo, the one Download list call outside the
		// PostSync naming, and returns DownLoadFileInfo entries decoded through
		// List_DownLoadFileInfo.
		List<DownLoadFileInfo> result = null;
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		requestHeaders.set("Connection", availableHeaders.get("Connection"));
		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
		requestHeaders.set("PosID", availableHeaders.get("PosID"));
		HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
		try {
			ResponseEntity<List_DownLoadFileInfo> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Download/PostDownLoadImageFileListInfo"), 
					HttpMethod.POST, 
					requestEntity, 
					List_DownLoadFileInfo.class);
			// Only the file-info list is returned here; this method fetches no file contents.
			result = responseEntity.getBody();
		} catch (RestClientException e) {
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return result;
	}

	public List<MenuGrp> getMenuGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncMenu_Grp and returns MenuGrp rows.
    	List<MenuGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_MenuGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncMenu_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_MenuGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

  	/*
  	 * [CouponAdd]
  	 */
  	public CouponResponse reqCouponAdd(CouponSaleRequest data){
  		// POSTs a CouponSaleRequest to Coupon/CouponAdd and returns a CouponResponse.
  		// reqCouponSale sends the same request type to Coupon/CouponSale.
  		CouponResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CouponSaleRequest> requestEntity = new HttpEntity<CouponSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<CouponResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Coupon/CouponAdd"), 
					HttpMethod.POST,
					requestEntity, 
					CouponResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

	/*
	 * POST[/PointCard/PointCardRefund]
	 */
  	public PointCardIssueResponse reqPointCardRefund(PointCardSaleRequest data){
  		// POSTs a PointCardSaleRequest to PointCard/PointCardRefund and returns a
  		// PointCardIssueResponse.
  		PointCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PointCardSaleRequest> requestEntity = new HttpEntity<PointCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PointCardIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/PointCard/PointCardRefund"), 
					HttpMethod.POST,
					requestEntity, 
					PointCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	} 
  	

  	/*
  	 * Post/GetPosExecQuery
  	 */
  	public PosExecQueryResponse reqPostGetPosExecQuery(PosExecQueryRequest data){
  		// POSTs a PosExecQueryRequest to Download/PostGetPosExecQuery and returns a
  		// PosExecQueryResponse. The route sits under Download, not under Upload like
  		// reqPostUploadPosExecQuery.
  		PosExecQueryResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<PosExecQueryRequest> requestEntity = new HttpEntity<PosExecQueryRequest>(data, requestHeaders);
		try {
			ResponseEntity<PosExecQueryResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Download/PostGetPosExecQuery"), 
					HttpMethod.POST,
					requestEntity, 
					PosExecQueryResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	} 
  	
    public List<ModifieritmGrp> getModifieritmGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierItm_Grp and returns ModifieritmGrp rows.
    	List<ModifieritmGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifieritmGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierItm_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifieritmGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    
  	/*
  	 * 상품권 판매 Post[GiftCard/GiftCardSale]
  	 */
  	public GiftCardIssueResponse reqGiftCardSale(GiftCardSaleRequest data){
  		// POSTs a GiftCardSaleRequest to GiftCard/GiftCardSale and returns a
  		// GiftCardIssueResponse.
  		GiftCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<GiftCardSaleRequest> requestEntity = new HttpEntity<GiftCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardSale"), 
					HttpMethod.POST, 
					requestEntity, 
					GiftCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}

      public List<Modifiertpl> getModifiertplData(DownloadRequestData data) {
      	// POSTs to Download/PostSyncModifierTpl and returns Modifiertpl rows. Its _Entity, _Grp
      	// and _Addprice tables each come from their own method.
      	List<Modifiertpl> resultList = null;
      	HttpHeaders requestHeaders = new HttpHeaders();
      	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      	requestHeaders.set("Connection", availableHeaders.get("Connection"));
      	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      	requestHeaders.set("PosID", availableHeaders.get("PosID"));
      	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
      		ResponseEntity<List_Modifiertpl> responseEntity= restTemplate.exchange(
      				rootUrl.concat("/Download/PostSyncModifierTpl"), 
      				HttpMethod.POST, 
      				requestEntity, 
      				List_Modifiertpl.class);
      		resultList = responseEntity.getBody();
      	} catch (RestClientException e) {
        		if(restErrorHandler != null){
        			restErrorHandler.onRestClientExceptionThrown(e);
        		} else {
        			throw e;
        		}
      	}
          return resultList;
      }
      

  	/*
  	 * 고객(회원) 조회 Post[Customer/CustomerInfoMore]
  	 */
  	public CustomerInfoMoreResponse reqCustomerInfoMore(CustomerInfoRequest customerInfoRequest){
  		// POSTs a CustomerInfoRequest to Customer/CustomerInfoMore and decodes a
  		// CustomerInfoMoreResponse. The request type is the same as in reqCustomerInfo; only the
  		// route and reply type differ.
  		CustomerInfoMoreResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		HttpEntity<CustomerInfoRequest> requestEntity = new HttpEntity<CustomerInfoRequest>(customerInfoRequest, requestHeaders);
		try {
			ResponseEntity<CustomerInfoMoreResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Customer/CustomerInfoMore"), 
					HttpMethod.POST, 
					requestEntity, 
					CustomerInfoMoreResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

      public List<Pos> getPosData(DownloadRequestData data) {
      	// POSTs to Download/PostSyncPOS and returns Pos entities from the dao package. This is
      	// separate from reqPOSList, which sends a GET and returns POSInfo models.
      	List<Pos> resultList = null;
      	HttpHeaders requestHeaders = new HttpHeaders();
      	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      	requestHeaders.set("Connection", availableHeaders.get("Connection"));
      	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      	requestHeaders.set("PosID", availableHeaders.get("PosID"));
      	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
      		ResponseEntity<List_Pos> responseEntity= restTemplate.exchange(
      				rootUrl.concat("/Download/PostSyncPOS"), 
      				HttpMethod.POST, 
      				requestEntity, 
      				List_Pos.class);
      		resultList = responseEntity.getBody();
      	} catch (RestClientException e) {
        		if(restErrorHandler != null){
        			restErrorHandler.onRestClientExceptionThrown(e);
        		} else {
        			throw e;
        		}
      	}
          return resultList;
      }
      

  	public List<SetitemAddprice> getSetitemAddpriceData(DownloadRequestData data) {
      	// POSTs to Download/PostSyncSetItem_Addprice and returns SetitemAddprice rows.
      	List<SetitemAddprice> resultList = null;
      	HttpHeaders requestHeaders = new HttpHeaders();
      	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      	requestHeaders.set("Connection", availableHeaders.get("Connection"));
      	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      	requestHeaders.set("PosID", availableHeaders.get("PosID"));
      	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
      		ResponseEntity<List_SetitemAddprice> responseEntity= restTemplate.exchange(
      				rootUrl.concat("/Download/PostSyncSetItem_Addprice"), 
      				HttpMethod.POST, 
      				requestEntity, 
      				List_SetitemAddprice.class);
      		resultList = responseEntity.getBody();
      	} catch (RestClientException e) {
        		if(restErrorHandler != null){
        			restErrorHandler.onRestClientExceptionThrown(e);
        		} else {
        			throw e;
        		}
      	}
          return resultList;
      }

  	/*
  	 * [Post/Coupon/CouponSale]
  	 */
  	public CouponResponse reqCouponSale(CouponSaleRequest data){
  		// POSTs a CouponSaleRequest to Coupon/CouponSale and returns a CouponResponse.
  		CouponResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<CouponSaleRequest> requestEntity = new HttpEntity<CouponSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<CouponResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Coupon/CouponSale"), 
					HttpMethod.POST, 
					requestEntity, 
					CouponResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}

      public List<SetitemMember> getSetitemMemberData(DownloadRequestData data) {
      	// POSTs to Download/PostSyncSetItem_Member and returns SetitemMember rows.
      	List<SetitemMember> resultList = null;
      	HttpHeaders requestHeaders = new HttpHeaders();
      	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      	requestHeaders.set("Connection", availableHeaders.get("Connection"));
      	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      	requestHeaders.set("PosID", availableHeaders.get("PosID"));
      	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
      		ResponseEntity<List_SetitemMember> responseEntity= restTemplate.exchange(
      				rootUrl.concat("/Download/PostSyncSetItem_Member"), 
      				HttpMethod.POST, 
      				requestEntity, 
      				List_SetitemMember.class);
      		resultList = responseEntity.getBody();
      	} catch (RestClientException e) {
        		if(restErrorHandler != null){
        			restErrorHandler.onRestClientExceptionThrown(e);
        		} else {
        			throw e;
        		}
      	}
          return resultList;
      }

  	public List<ModifierMember> getModifierMemberData(DownloadRequestData data) {
      	// POSTs to Download/PostSyncModifier_Member and returns ModifierMember rows.
      	List<ModifierMember> resultList = null;
      	HttpHeaders requestHeaders = new HttpHeaders();
      	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
      	requestHeaders.set("Connection", availableHeaders.get("Connection"));
      	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
      	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
      	requestHeaders.set("PosID", availableHeaders.get("PosID"));
      	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
      		ResponseEntity<List_ModifierMember> responseEntity= restTemplate.exchange(
      				rootUrl.concat("/Download/PostSyncModifier_Member"), 
      				HttpMethod.POST, 
      				requestEntity, 
      				List_ModifierMember.class);
      		resultList = responseEntity.getBody();
      	} catch (RestClientException e) {
        		if(restErrorHandler != null){
        			restErrorHandler.onRestClientExceptionThrown(e);
        		} else {
        			throw e;
        		}
      	}
          return resultList;
      }

  	/*
  	 * [Post/GiftCard/GiftCardRefund]
  	 */
  	public GiftCardIssueResponse reqGiftCardRefund(GiftCardSaleRequest data){
  		// POSTs a GiftCardSaleRequest to GiftCard/GiftCardRefund and returns a
  		// GiftCardIssueResponse.
  		GiftCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<GiftCardSaleRequest> requestEntity = new HttpEntity<GiftCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<GiftCardIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/GiftCard/GiftCardRefund"), 
					HttpMethod.POST, 
					requestEntity, 
					GiftCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}

    public List<ModifierGrp> getModifierGrpData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifier_Grp and returns ModifierGrp rows.
    	List<ModifierGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifierGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifier_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifierGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
    

  	/*
  	 * [Package/PackageRefund]
  	 */
  	public PackageIssueResponse reqPackageRefund(PackageSaleRequest data){
  		// POSTs a PackageSaleRequest to Package/PackageRefund and returns a PackageIssueResponse.
  		PackageIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<PackageSaleRequest> requestEntity = new HttpEntity<PackageSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity = restTemplate.exchange(
					rootUrl.concat("/Package/PackageRefund"), 
					HttpMethod.POST,
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

	/*
	 * [Post/PointCard/PointCardSale]
	 */
  	public PointCardIssueResponse reqPointCardSale(PointCardSaleRequest data){
  		// POSTs a PointCardSaleRequest to PointCard/PointCardSale and returns a
  		// PointCardIssueResponse.
  		PointCardIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<PointCardSaleRequest> requestEntity = new HttpEntity<PointCardSaleRequest>(data, requestHeaders);
		try {
			ResponseEntity<PointCardIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/PointCard/PointCardSale"), 
					HttpMethod.POST, 
					requestEntity, 
					PointCardIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;
  	}

	/*
	 * [Post[Download/PostSyncSecurity]
	 */
    public List<Security> getSecurityData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncSecurity and returns Security rows decoded through
    	// List_Security.
    	List<Security> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_Security> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncSecurity"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_Security.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }

	/*
	 * [Post[Download/PostSyncItem_Cup]
	 */
    public List<ItemCup> getItemCupData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncItem_Cup and returns ItemCup rows.
    	List<ItemCup> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ItemCup> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncItem_Cup"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ItemCup.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }


	public List<ModifiertplAddprice> getModifiertplAddpriceData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncModifierTpl_Addprice and returns ModifiertplAddprice rows.
    	List<ModifiertplAddprice> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_ModifiertplAddprice> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierTpl_Addprice"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifiertplAddprice.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}


    public List<BasH> getBasHData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncBAS_H and returns BasH rows, the counterpart table to the BasD
    	// rows from getBasDData.
    	List<BasH> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_BasH> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncBAS_H"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_BasH.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}


	public List<FormGrp> getFormGrpData(DownloadRequestData downReqData) {

    	// POSTs to Download/PostSyncForm_Grp and returns FormGrp rows. Like getKitchenmemoGrpData,
    	// it names its parameter downReqData.
    	List<FormGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(downReqData, requestHeaders);
    	try {
    		ResponseEntity<List_FormGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncForm_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_FormGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
	}


  	/*
  	 * Post[PackageSearch]
  	 */
  	public PackageSearchResponse reqPackageSearch(PackageSearchRequest data){
  		// POSTs a PackageSearchRequest to Package/PackageSearch. It is the only package call whose
  		// reply is a PackageSearchResponse.
  		PackageSearchResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<PackageSearchRequest> requestEntity = new HttpEntity<PackageSearchRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageSearchResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Package/PackageSearch"), 
					HttpMethod.POST, 
					requestEntity, 
					PackageSearchResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}

  	/*
  	 * Post[PackageIssue]
  	 */
  	public PackageIssueResponse reqPackageIssue(PackageRequest data){
  		// POSTs a PackageRequest to Package/PackageIssue and returns a PackageIssueResponse.
  		PackageIssueResponse result = null;
  		HttpHeaders requestHeaders = new HttpHeaders();
  		requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
  		requestHeaders.set("Connection", availableHeaders.get("Connection"));
  		requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
  		requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
  		requestHeaders.set("PosID", availableHeaders.get("PosID"));
  		
  		HttpEntity<PackageRequest> requestEntity = new HttpEntity<PackageRequest>(data, requestHeaders);
		try {
			ResponseEntity<PackageIssueResponse> responseEntity= restTemplate.exchange(
					rootUrl.concat("/Package/PackageIssue"), 
					HttpMethod.POST, 
					requestEntity, 
					PackageIssueResponse.class);
			result = responseEntity.getBody();
		} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
    	return result;

  	}


  	/*
  	 * Post/Download/PostSyncTabInfo
  	 */
  	public List<TabInfo> getTabInfoData(DownloadRequestData data){
    	// POSTs to Download/PostSyncTabInfo and returns TabInfo rows, the third tab table
    	// alongside those from getTabGrpData and getTabData.
    	List<TabInfo> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
    		ResponseEntity<List_TabInfo> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncTabInfo"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_TabInfo.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
  	}

  	/*
  	 * Post/Download/PostSyncModifierTpl_Grp
  	 */
  	public List<ModifiertplGrp> getModifiertplGrpData(DownloadRequestData data){
    	// POSTs to Download/PostSyncModifierTpl_Grp and returns ModifiertplGrp rows.
    	List<ModifiertplGrp> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
      	try {
    		ResponseEntity<List_ModifiertplGrp> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncModifierTpl_Grp"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_ModifiertplGrp.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
  	}

  	
  	/*
  	 * [Download/PostSyncSecurityDetail]
  	 */
    public List<SecurityDetail> getSecurityDetailData(DownloadRequestData data) {
    	// POSTs to Download/PostSyncSecurityDetail and returns SecurityDetail rows. Null means an
    	// empty reply or an error absorbed by restErrorHandler.
    	List<SecurityDetail> resultList = null;
    	HttpHeaders requestHeaders = new HttpHeaders();
    	requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
    	requestHeaders.set("Connection", availableHeaders.get("Connection"));
    	requestHeaders.set("CompanyID", availableHeaders.get("CompanyID"));
    	requestHeaders.set("StoreCode", availableHeaders.get("StoreCode"));
    	requestHeaders.set("PosID", availableHeaders.get("PosID"));
    	HttpEntity<DownloadRequestData> requestEntity = new HttpEntity<DownloadRequestData>(data, requestHeaders);
    	try {
    		ResponseEntity<List_SecurityDetail> responseEntity= restTemplate.exchange(
    				rootUrl.concat("/Download/PostSyncSecurityDetail"), 
    				HttpMethod.POST, 
    				requestEntity, 
    				List_SecurityDetail.class);
    		resultList = responseEntity.getBody();
    	} catch (RestClientException e) {
      		if(restErrorHandler != null){
      			restErrorHandler.onRestClientExceptionThrown(e);
      		} else {
      			throw e;
      		}
    	}
        return resultList;
    }
  	
  	
}
