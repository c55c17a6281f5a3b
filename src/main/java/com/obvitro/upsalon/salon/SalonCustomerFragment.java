/*
 * Runs the salon customer screen through one redraw method. Handlers and network callbacks change
 * fields (the list rows, customerInfo, isEditMode, the edit values, the pictures and the pending
 * history lists) and then call setCustomerInfoLayout, which paints everything on the UI thread. A
 * search fills customerSimpleList, which becomes header and customer rows. Picking a row clears
 * the panel and chains the detail, history and picture requests. The navigation buttons each reset
 * the security checker, register a granted callback, then request a code, and only that callback
 * navigates.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerInfoMoreResponse;
import com.obvitro.upsalon.models.api.CustomerInfoMoreSaleH;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.CustomerItemPurchase;
import com.obvitro.upsalon.models.api.CustomerPictureInfo;
import com.obvitro.upsalon.models.api.CustomerSaveRequest;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.models.api.DefaultResponse;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.ExtCustomerInfoMoreSaleH;
import com.obvitro.upsalon.order.dialog.CustomerPointAddDlgFragment;
import com.obvitro.upsalon.order.dialog.CustomerPointAddDlgFragment_;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.salon.searchview.CustomerSearchViewDlgFragment;
import com.obvitro.upsalon.salon.searchview.EmpSearchViewDlgFragment;
import com.obvitro.upsalon.salon.swipcard.SwipCardDlgFragment;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.SecurityChecker;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Salon customer screen: an indexed A-Z list from the cloud search on the left, and on the right
 * the chosen customer's details (view panel llCustomerInfo) or the new/edit form (llCustomerNew).
 * The more panel shows the service totals and the sale history. From here the customer is checked
 * in to the sales screen or booked on the appointment screen.
 */
@EFragment(R.layout.salon_customer_fragment)
public class SalonCustomerFragment extends Fragment {
	private static final String TAG = SalonCustomerFragment.class.getSimpleName();
	/**
	 * This request code is matched in onActivityResult to pick out the camera result.
	 */
	private static final int REQUEST_TAKE_PICTURE = 1001;
	// CustomerInfo.Sex: "1" male, "2" female (as CustomerRegisterDlgFragment stores it)
	private static final String SEX_MALE = "1";
	private static final String SEX_FEMALE = "2";

	@App DefaultApp defaultApp;
	@Bean CommonUtil commonUtil;
	@Bean SecurityChecker securityChkr;
	@Bean NetManager netMgr;

	@ViewById Button btnTakePic, editBtn, searchBtn, newBtn, swipBtn, moreBtn, appointmentBtn, checkInBtn, closeBtn, saveBtn;
	@ViewById EditText etFirstName, etLastName, etMobile, etEmail, etCardNo, etAddress, etCity, etState, etZipCode, etMemo,
			etLastVisit, etTotalVisit, etTotalPrice, etSearch;
	@ViewById ImageButton calendarBtn, designerBtn, recommenderBtn;
	@ViewById ImageView ivCustomerPic, ivEditCustomerPic, ivSex, ivSex1;
	@ViewById IndexableListView customerListView;
	@ViewById ListView serviceTotalListView, serviceDetailListView;
	@ViewById LinearLayout llCustomerInfo, llCustomerNew;
	@ViewById ScrollView scrollView;
	@ViewById View topFrm, moreBtnFrm, moreFrm;
	@ViewById TextView nTabInfo, tvFirstName, tvLastName, tvMobile, tvMobileTitle, tvMobileTitle1, tvEmail, tvEmailTitle,
			tvEmailTitle1, tvCardNo, tvCardNoTitle, tvAddress, tvAddressTitle, tvAddressTitle1, tvBirth, tvBirth1,
			tvBirthTitle, tvBirthTitle1, tvDesigner, tvDesigner1, tvDesignerTitle, tvDesignerTitle1, tvRecommender,
			tvRecommender1, tvRecommenderTitle, tvRecommenderTitle1, tvMemo, tvMemoTitle, tvMemoTitle1, tvLastVisit,
			tvLastVisitTitle, tvLastVisitTitle1, tvTotalVisit, tvTotalVisitTitle, tvTotalVisitTitle1, tvTotalPrice,
			tvTotalPriceTitle, tvTotalPriceTitle1, tvPoint, noTv, dateTv, summaryTv, noteTv;

	/**
	 * Holds a mix of CustomerHeader and CustomerSimple rows. addIndexCustomerList replaces the
	 * list object, so the adapter is handed it again through setRows on each redraw.
	 */
	private List<CustomerRow> listItems = new ArrayList<CustomerRow>();
	/**
	 * The raw search result, which addIndexCustomerList sorts in place.
	 */
	private List<CustomerSimple> customerSimpleList = new ArrayList<CustomerSimple>();
	private ContentAdapter contentAdapter;
	private CustomerServiceTotalListAdapter serviceTotalListAdapter;
	private CustomerServiceDetailListAdapter serviceDetailListAdapter;

	// The customer shown on the right; null while none is chosen.
	private CustomerInfo customerInfo;
	/**
	 * These lists feed the history adapters and are changed only inside setCustomerInfoLayout, on
	 * the UI thread.
	 */
	private List<CustomerItemPurchase> purchaseList = new ArrayList<CustomerItemPurchase>();
	private List<ExtCustomerInfoMoreSaleH> saleHList = new ArrayList<ExtCustomerInfoMoreSaleH>();
	// History fetched in the background, handed to the adapters' lists on the UI thread.
	private List<CustomerItemPurchase> newPurchaseList;
	private List<ExtCustomerInfoMoreSaleH> newSaleHList;
	/**
	 * The picture of the shown customer, either downloaded or taken and then saved; null shows the
	 * default icon.
	 */
	private Bitmap customerPicture;
	// Picture taken in the edit form, uploaded with the next save.
	private Bitmap newPicture;

	// Edit form state: null customerCode on save means a new customer.
	private boolean isEditMode = false;
	/**
	 * The default is male: openEditForm sets male for every sex code other than the female one.
	 */
	private String editSex = SEX_MALE;
	private Date editBirthday;
	private String editDesignerCode, editDesignerName;
	private String editRecommendedCode, editRecommendedName;

	/**
	 * The one display format for the birthday and last-visit dates.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	public static SalonCustomerFragment newInstance() {
		return SalonCustomerFragment_.builder().build();
	}

	public SalonCustomerFragment() {
	}

	/**
	 * Called by DefaultActivity each time the screen is shown: clears the search, the list and the
	 * chosen customer.
	 */
	public void init() {
		// The adapters and the closeBtn listener are created on the first call only, because init
		// runs again each time the screen is shown.
		if (contentAdapter == null) {
			contentAdapter = new ContentAdapter(getActivity(), listItems, false);
			customerListView.setAdapter(contentAdapter);
			customerListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			serviceTotalListAdapter = new CustomerServiceTotalListAdapter(getActivity(), purchaseList);
			serviceTotalListView.setAdapter(serviceTotalListAdapter);
			serviceDetailListAdapter = new CustomerServiceDetailListAdapter(getActivity(), saleHList);
			serviceDetailListView.setAdapter(serviceDetailListAdapter);
			// closeBtn gets no listener from the _ class; it closes the history panel.
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moreFrm.setVisibility(View.GONE);
				}
			});
		}
		// A failure to apply the title theme is printed and does not stop the reset.
		try {
			commonUtil.setTopTitleThemeExecute(topFrm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		etSearch.setText("");
		customerSimpleList.clear();
		listItems.clear();
		customerListView.clearChoices();
		// clearCustomer leaves empty pending lists, so the redraw below also empties both history
		// lists.
		clearCustomer();
		isEditMode = false;
		moreFrm.setVisibility(View.GONE);
		setCustomerInfoLayout();
	}

	/**
	 * Forgets the shown customer and its pictures. It queues empty history lists so that the next
	 * redraw clears the history views.
	 */
	private void clearCustomer() {
		customerInfo = null;
		customerPicture = null;
		newPicture = null;
		newPurchaseList = new ArrayList<CustomerItemPurchase>();
		newSaleHList = new ArrayList<ExtCustomerInfoMoreSaleH>();
	}

	/**
	 * Draws the list, the chosen customer and the panel of the current mode from the fields. Runs
	 * on the UI thread (the network callbacks call it from the background).
	 */
	@UiThread
	void setCustomerInfoLayout() {
		// setRows is needed because addIndexCustomerList swaps in a new list object rather than
		// filling the old one.
		contentAdapter.setRows(listItems);
		contentAdapter.notifyDataSetChanged();
		// A non-null pending list holds new data. It is copied into the adapter's list once and
		// then nulled, so later redraws keep the current history.
		if (newPurchaseList != null) {
			purchaseList.clear();
			purchaseList.addAll(newPurchaseList);
			newPurchaseList = null;
		}
		if (newSaleHList != null) {
			saleHList.clear();
			saleHList.addAll(newSaleHList);
			newSaleHList = null;
		}
		serviceTotalListAdapter.notifyDataSetChanged();
		serviceDetailListAdapter.notifyDataSetChanged();

		llCustomerInfo.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
		llCustomerNew.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		saveBtn.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		// Edit, check-in and appointment need a chosen customer and stay disabled until
		// loadCustomer or a save sets one.
		editBtn.setEnabled(customerInfo != null);
		checkInBtn.setEnabled(customerInfo != null);
		appointmentBtn.setEnabled(customerInfo != null);
		moreBtnFrm.setVisibility(customerInfo != null && !isEditMode ? View.VISIBLE : View.GONE);

		// With no customer chosen, a fresh CustomerInfo is read instead, so one path fills the
		// panel in both cases.
		CustomerInfo c = customerInfo != null ? customerInfo : new CustomerInfo();
		tvFirstName.setText(text(c.getFirstName()));
		tvLastName.setText(text(c.getLastName()));
		tvMobile.setText(text(c.getMobile()));
		tvEmail.setText(text(c.getEmail()));
		tvCardNo.setText(text(c.getCardNo()));
		tvAddress.setText(address(c));
		tvBirth.setText(date(c.getBirthday()));
		tvDesigner.setText(text(c.getEmployeeName()));
		tvRecommender.setText(text(c.getRecommendedName()));
		tvMemo.setText(text(c.getMemo()));
		tvLastVisit.setText(date(c.getLastVisit()));
		// The visit count is the number of sale history rows loaded, not a server field. It shows
		// 0 until the history request answers.
		tvTotalVisit.setText(customerInfo != null ? String.valueOf(saleHList.size()) : "");
		tvTotalPrice.setText(c.getSalesAmount() != null ? CommonUtil.makeMoneyType(c.getSalesAmount()) : "");
		tvPoint.setText(c.getPoint() != null ? String.valueOf(c.getPoint()) : "");
		// Only the female code selects the sex icon; any other code, or null, leaves it
		// unselected.
		ivSex.setSelected(SEX_FEMALE.equals(c.getSex()));
		ivSex.setVisibility(customerInfo != null ? View.VISIBLE : View.INVISIBLE);
		if (customerPicture != null) {
			ivCustomerPic.setImageBitmap(customerPicture);
		} else {
			ivCustomerPic.setImageResource(R.drawable.salon_customer_pic_icon);
		}

		// Only the picker-driven edit values are refreshed here. The edit text boxes are filled
		// once in openEditForm, so redraws never overwrite what the user typed.
		if (isEditMode) {
			ivSex1.setSelected(SEX_FEMALE.equals(editSex));
			tvBirth1.setText(date(editBirthday));
			tvDesigner1.setText(text(editDesignerName));
			tvRecommender1.setText(text(editRecommendedName));
			// The edit picture prefers an unsaved camera shot, then the stored picture, then the
			// default icon.
			if (newPicture != null) {
				ivEditCustomerPic.setImageBitmap(newPicture);
			} else if (customerPicture != null) {
				ivEditCustomerPic.setImageBitmap(customerPicture);
			} else {
				ivEditCustomerPic.setImageResource(R.drawable.salon_customer_pic_icon);
			}
		}
	}

	private String text(String s) {
		return s == null ? "" : s;
	}

	private String date(Date d) {
		return d == null ? "" : dateFormat.format(d);
	}

	/**
	 * Joins the non-empty parts with ", ". For example, address "12 Main St", city "Dayton", an
	 * empty state and zip "45402" give "12 Main St, Dayton, 45402". With an empty address, the
	 * city starts the string with no leading comma.
	 */
	private String address(CustomerInfo c) {
		StringBuilder sb = new StringBuilder(text(c.getAddress()));
		for (String s : new String[]{c.getCity(), c.getState(), c.getZipCode()}) {
			if (s != null && s.length() > 0) {
				if (sb.length() > 0) sb.append(", ");
				sb.append(s);
			}
		}
		return sb.toString();
	}

	@Click(R.id.searchBtn)
	void onClickSearchBtn() {
		CustomerSearchRequest req = new CustomerSearchRequest();
		req.setCustomerType(DefaultActivity.customerType);
		// The mobile, name and card-number type codes are combined with bitwise OR into one search
		// type for a single request.
		req.setSearchType(E_CustomerSearchType.Mobile.getCode() | E_CustomerSearchType.CustomerName.getCode() | E_CustomerSearchType.CardNo.getCode());
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		// The search text is trimmed; an empty value is still sent.
		req.setSearchValue(etSearch.getText().toString().trim());
		((DefaultActivity) getActivity()).hideSoftKeyboard(etSearch);

		netMgr.reqCustomerList(getActivity(), req, new ICallback<CustomerSearchResponse>() {
			@Override
			public void call(CustomerSearchResponse res) throws Exception {
				// The old result is dropped even when the response has no list, so a search with
				// no hits shows an empty list.
				customerSimpleList.clear();
				if (res.getCustomerList() != null) {
					customerSimpleList.addAll(res.getCustomerList());
				}
				addIndexCustomerList();
				setCustomerInfoLayout();
			}
		});
	}

	/**
	 * Sorted by name with one header row per first letter ("#" for digits), as in CustomerSearchView.
	 */
	private void addIndexCustomerList() {
		// Builds a fresh list and assigns it to listItems only at the end.
		List<CustomerRow> rows = new ArrayList<CustomerRow>();
		// Sorting happens in place with NameAscCompare. Headers group correctly only if that order
		// keeps names with the same first character together.
		Collections.sort(customerSimpleList, new NameAscCompare());
		String previousLetter = null;
		// Only the first character is tested, so any name starting with a digit goes under "#".
		Pattern numberPattern = Pattern.compile("[0-9]");
		for (CustomerSimple customer : customerSimpleList) {
			String customerName = customer.getCustomerName();
			// Customers with a null or empty name are left out of the list entirely.
			if (customerName == null || customerName.length() == 0) {
				continue;
			}
			String firstLetter = customerName.substring(0, 1);
			if (numberPattern.matcher(firstLetter).matches()) {
				firstLetter = "#";
			}
			// A header is added whenever the first character changes. Sorted names "3D", "Amy",
			// "Ann", "Bob" give #, 3D, A, Amy, Ann, B, Bob. The test is case-sensitive, so "amy"
			// and "Amy" get separate headers.
			if (!firstLetter.equals(previousLetter)) {
				rows.add(new CustomerHeader(firstLetter));
			}
			rows.add(customer);
			previousLetter = firstLetter;
		}
		listItems = rows;
	}

	@ItemClick(R.id.customerListView)
	void customerListViewItemClicked(int position) {
		// Taps on header rows are ignored.
		if (!(contentAdapter.getItem(position) instanceof CustomerSimple)) {
			return;
		}
		CustomerSimple customer = (CustomerSimple) contentAdapter.getItem(position);
		// The panel is cleared before the request so the previous customer's details never show
		// while the new one loads.
		isEditMode = false;
		clearCustomer();
		setCustomerInfoLayout();
		loadCustomer(customer.getCustomerCode(), customer.getCardNo());
	}

	/**
	 * Fetches the customer's details, then the service history and the picture.
	 */
	private void loadCustomer(final String customerCode, String cardNo) {
		// The same request object is reused for the history request below.
		CustomerInfoRequest req = new CustomerInfoRequest();
		req.setCustomerType(DefaultActivity.customerType);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setCustomerCode(customerCode);
		req.setCardNo(cardNo);

		netMgr.reqCustomerInfo(getActivity(), req, new ICallback<CustomerInfoResponse>() {
			@Override
			public void call(CustomerInfoResponse res) throws Exception {
				// On a failed or empty answer, the message is toasted and customerInfo stays null,
				// so nothing else is fetched.
				if (res.getResponseCode() != E_ResponseCode.Success.getCode() || res.getCustomerInfo() == null) {
					showToast(res.getMessage());
					return;
				}
				customerInfo = res.getCustomerInfo();
				// The details are drawn first; the history and picture follow through their own
				// callbacks.
				setCustomerInfoLayout();

				// The history and picture requests are both started only after the details
				// succeed, and either may answer first.
				netMgr.reqCustomerInfoMore(getActivity(), req, new ICallback<CustomerInfoMoreResponse>() {
					@Override
					public void call(CustomerInfoMoreResponse more) throws Exception {
						List<CustomerItemPurchase> purchases = new ArrayList<CustomerItemPurchase>();
						List<ExtCustomerInfoMoreSaleH> sales = new ArrayList<ExtCustomerInfoMoreSaleH>();
						if (more.getItemPurchaseList() != null) {
							purchases.addAll(more.getItemPurchaseList());
						}
						if (more.getSalesList() != null) {
							// Sale rows are numbered from 1 in the order the server sent them;
							// three sales get 1, 2 and 3.
							int number = 1;
							for (CustomerInfoMoreSaleH saleH : more.getSalesList()) {
								ExtCustomerInfoMoreSaleH ext = new ExtCustomerInfoMoreSaleH();
								ext.setNumber(number++);
								ext.setCustomerInfoMoreSaleH(saleH);
								sales.add(ext);
							}
						}
						// The lists are handed over through the pending fields, and
						// setCustomerInfoLayout moves them into the adapters' lists on the UI
						// thread.
						newPurchaseList = purchases;
						newSaleHList = sales;
						setCustomerInfoLayout();
					}
				});

				netMgr.reqGetCustomerPictureFilePath(getActivity(), customerCode, new ICallback<String>() {
					@Override
					public void call(String path) throws Exception {
						if (path == null || path.length() == 0) {
							return;
						}
						Bitmap bitmap = null;
						try {
							// Download or decode failures are logged, and the panel keeps the
							// default icon.
							InputStream in = new URL(path).openStream();
							bitmap = BitmapFactory.decodeStream(in);
							in.close();
						} catch (Exception e) {
							Log.d(TAG, "customer picture: " + e.getMessage());
						}
						// The picture is kept only if the same customer is still shown, so a late
						// download for an earlier pick is dropped.
						if (bitmap != null && customerInfo != null && customerCode.equals(customerInfo.getCustomerCode())) {
							customerPicture = bitmap;
							setCustomerInfoLayout();
						}
					}
				});
			}
		});
	}

	/**
	 * A null or empty message shows nothing. Otherwise the toast is posted to the UI thread
	 * because network callbacks call this method.
	 */
	private void showToast(final String msg) {
		if (msg != null && msg.length() > 0) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CToast.show(getActivity(), msg, Toast.LENGTH_SHORT);
				}
			});
		}
	}

	@Click(R.id.moreBtn)
	void onClickMoreBtn() {
		moreFrm.setVisibility(moreFrm.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Click(R.id.newBtn)
	void onClickNewBtn() {
		// Starting a new customer clears the list selection so no row looks chosen.
		customerListView.clearChoices();
		contentAdapter.notifyDataSetChanged();
		clearCustomer();
		// customerInfo is null after clearCustomer, so the save sees no customer code and
		// registers a new customer.
		openEditForm(new CustomerInfo());
	}

	@Click(R.id.editBtn)
	void onClickEditBtn() {
		if (customerInfo == null) {
			return;
		}
		// Editing works on the shown customer object itself, which the save later fills from the
		// form.
		openEditForm(customerInfo);
	}

	/**
	 * Copies the customer into the edit form once, resets the edit picture and switches to edit
	 * mode.
	 */
	private void openEditForm(CustomerInfo c) {
		isEditMode = true;
		moreFrm.setVisibility(View.GONE);
		etFirstName.setText(text(c.getFirstName()));
		etLastName.setText(text(c.getLastName()));
		etMobile.setText(text(c.getMobile()));
		etEmail.setText(text(c.getEmail()));
		etCardNo.setText(text(c.getCardNo()));
		etAddress.setText(text(c.getAddress()));
		etCity.setText(text(c.getCity()));
		etState.setText(text(c.getState()));
		etZipCode.setText(text(c.getZipCode()));
		etMemo.setText(text(c.getMemo()));
		etLastVisit.setText(date(c.getLastVisit()));
		// For a new customer, customerInfo is null, so the visit count box stays blank.
		etTotalVisit.setText(customerInfo != null ? String.valueOf(saleHList.size()) : "");
		etTotalPrice.setText(c.getSalesAmount() != null ? CommonUtil.makeMoneyType(c.getSalesAmount()) : "");
		editSex = SEX_FEMALE.equals(c.getSex()) ? SEX_FEMALE : SEX_MALE;
		editBirthday = c.getBirthday();
		editDesignerCode = c.getEmployeeCode();
		editDesignerName = c.getEmployeeName();
		editRecommendedCode = c.getRecommendedCode();
		editRecommendedName = c.getRecommendedName();
		// Reopening the form discards any camera shot that was not saved.
		newPicture = null;
		scrollView.scrollTo(0, 0);
		setCustomerInfoLayout();
	}

	@Click(R.id.ivSex1)
	void onClickSexImageView() {
		// Flips between the two codes; the form's state lives in editSex, not in the icon.
		editSex = SEX_FEMALE.equals(editSex) ? SEX_MALE : SEX_FEMALE;
		ivSex1.setSelected(SEX_FEMALE.equals(editSex));
	}

	@Click({R.id.calendarBtn, R.id.tvBirth1})
	void onClickCalendarBtn() {
		CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());
		calendarDlg.setCallback(new CalendarDlgFragment.DoCallback() {
			@Override
			public void callback(List<Object> resultList) {
				// The first result is read as the new birthday. A null or empty result leaves the
				// birthday unchanged.
				if (resultList != null && resultList.size() > 0) {
					editBirthday = (Date) resultList.get(0);
					tvBirth1.setText(date(editBirthday));
				}
			}
		});
		calendarDlg.show(getFragmentManager(), "CALENDAR");
	}

	@Click({R.id.designerBtn, R.id.tvDesigner1})
	void onClickDesignerBtn() {
		EmpSearchViewDlgFragment dlg = EmpSearchViewDlgFragment.getInstance();
		dlg.setCallback(new ICallback<Emp>() {
			@Override
			public void call(Emp emp) throws Exception {
				// A null employee, as when the dialog closes without a pick, leaves the designer
				// unchanged.
				if (emp != null) {
					editDesignerCode = emp.getEmpCode();
					editDesignerName = emp.getName0();
					tvDesigner1.setText(text(editDesignerName));
				}
			}
		});
		dlg.show(getFragmentManager(), "EMP_SEARCH_DLG");
	}

	@Click({R.id.recommenderBtn, R.id.tvRecommender1})
	void onClickRecommenderBtn() {
		CustomerSearchViewDlgFragment dlg = CustomerSearchViewDlgFragment.getInstance();
		dlg.setCallback(new ICallback<CustomerSimple>() {
			@Override
			public void call(CustomerSimple customer) throws Exception {
				if (customer != null) {
					editRecommendedCode = customer.getCustomerCode();
					editRecommendedName = customer.getCustomerName();
					tvRecommender1.setText(text(editRecommendedName));
				}
			}
		}, false);
		dlg.show(getFragmentManager(), "CUSTOMER_SEARCH_DLG");
	}

	@Click(R.id.swipBtn)
	void onClickSwipBtn() {
		SwipCardDlgFragment dlg = SwipCardDlgFragment.getInstance();
		dlg.setCallback(new ICallback<String>() {
			@Override
			public void call(String cardNo) throws Exception {
				// A null card number means nothing was read, and the swipe is ignored.
				if (cardNo == null) {
					return;
				}
				// In the edit form the card fills the card box; otherwise it becomes the search
				// text and runs a search.
				if (isEditMode) {
					etCardNo.setText(cardNo);
				} else {
					etSearch.setText(cardNo);
					onClickSearchBtn();
				}
			}
		});
		dlg.show(getFragmentManager(), "SWIP_CARD_DLG", null);
	}

	@Click(R.id.saveBtn)
	void onClickSaveBtn() {
		if (!isEditMode) {
			return;
		}
		// An existing customer is updated in place before the server answers. Without one, a new
		// record is built.
		final CustomerInfo c = customerInfo != null ? customerInfo : new CustomerInfo();
		c.setFirstName(etFirstName.getText().toString().trim());
		c.setLastName(etLastName.getText().toString().trim());
		// The full name is the two parts joined and trimmed, so first name "Ann" with an empty
		// last name gives "Ann".
		c.setCustomerName((c.getFirstName() + " " + c.getLastName()).trim());
		c.setMobile(etMobile.getText().toString().trim());
		c.setEmail(etEmail.getText().toString().trim());
		c.setCardNo(etCardNo.getText().toString().trim());
		c.setAddress(etAddress.getText().toString().trim());
		c.setCity(etCity.getText().toString().trim());
		c.setState(etState.getText().toString().trim());
		c.setZipCode(etZipCode.getText().toString().trim());
		// The memo is the only field stored untrimmed.
		c.setMemo(etMemo.getText().toString());
		c.setSex(editSex);
		c.setBirthday(editBirthday);
		c.setEmployeeCode(editDesignerCode);
		c.setEmployeeName(editDesignerName);
		c.setRecommendedCode(editRecommendedCode);
		c.setRecommendedName(editRecommendedName);
		// A null customer code marks a new customer, and only then is the current employee
		// recorded as the registrar.
		if (c.getCustomerCode() == null) {
			c.setRegEmpCode(DefaultActivity.EMP_CODE);
		}

		CustomerSaveRequest req = new CustomerSaveRequest();
		req.setCustomerType(DefaultActivity.customerType);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setCustomerInfo(c);
		// The picture is captured now, because newPicture may change before the save answers.
		final Bitmap picture = newPicture;

		netMgr.reqSaveCustomerInfo(getActivity(), req, new ICallback<CustomerInfoResponse>() {
			@Override
			public void call(CustomerInfoResponse res) throws Exception {
				if (res.getResponseCode() != E_ResponseCode.Success.getCode() || res.getCustomerInfo() == null) {
					showToast(res.getMessage());
					return;
				}
				// The server's copy replaces the edited one; for a new customer it carries the
				// assigned code.
				customerInfo = res.getCustomerInfo();
				isEditMode = false;
				newPicture = null;
				// The upload waits for a successful save because the file name comes from the
				// customer code.
				if (picture != null) {
					customerPicture = picture;
					uploadPicture(customerInfo.getCustomerCode(), picture);
				}
				setCustomerInfoLayout();
			}
		});
	}

	private void uploadPicture(String customerCode, Bitmap picture) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The picture is sent as JPEG at quality 90, Base64 without line breaks; the file name is
		// the code plus ".jpg", so code "C100" gives "C100.jpg".
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		CustomerPictureInfo info = new CustomerPictureInfo();
		info.setCustomerCode(customerCode);
		info.setCustomerPictureFileName(customerCode + ".jpg");
		info.setCustomerPictureBase64String(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		netMgr.reqUploadCustomerPicture(getActivity(), info, new ICallback<DefaultResponse>() {
			@Override
			public void call(DefaultResponse res) throws Exception {
				// The upload result is only logged, and a failure leaves the local customerPicture
				// as set.
				Log.d(TAG, "uploadPicture: " + res);
			}
		});
	}

	@Click(R.id.btnTakePic)
	void onClickTakePic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an app that handles the capture intent, the button does nothing.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_TAKE_PICTURE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			// Without an output file, the camera returns its photo as a small Bitmap thumbnail in
			// the "data" extra.
			newPicture = (Bitmap) data.getExtras().get("data");
			setCustomerInfoLayout();
		}
	}

	@Click({R.id.ivCustomerPic, R.id.ivEditCustomerPic})
	void onClickCustomerPic() {
		// In edit mode an unsaved shot is shown first; with no picture at all, no dialog opens.
		Bitmap picture = isEditMode && newPicture != null ? newPicture : customerPicture;
		if (picture == null) {
			return;
		}
		CustomerPictureDialogFragment dlg = CustomerPictureDialogFragment.getInstance();
		dlg.setImage(new BitmapDrawable(getResources(), picture));
		dlg.show(getFragmentManager(), "CUSTOMER_PICTURE_DLG");
	}

	@Click(R.id.btnPointAdd)
	void onClickPointAddBtn() {
		if (customerInfo == null) {
			return;
		}
		CustomerPointAddDlgFragment dlg = CustomerPointAddDlgFragment_.builder().build();
		dlg.setCustomerInfo(customerInfo);
		dlg.setCallback(new ICallback<Double>() {
			@Override
			public void call(Double point) throws Exception {
				if (customerInfo != null && point != null) {
					// The added points are summed locally, with a missing balance counted as 0, so
					// 120 plus 30 shows 150.
					customerInfo.setPoint((customerInfo.getPoint() == null ? 0d : customerInfo.getPoint()) + point);
					setCustomerInfoLayout();
				}
			}
		});
		dlg.show(getFragmentManager(), "CUSTOMER_POINT_ADD_DLG");
	}

	/**
	 * Opens the sales screen with this customer on a new check (read back there with fromCustomer).
	 */
	@Click(R.id.checkInBtn)
	void onClickCheckInBtn() {
		if (customerInfo == null) {
			return;
		}
		// The checker is reset, then the callback is registered, and only then is the code
		// checked, so a grant always reaches this callback.
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					// The granting employee becomes the current employee code for the sales
					// screen.
					DefaultActivity.EMP_CODE = result.getEmpCode();
					// The customer is passed through the application object, and the fromCustomer
					// flag tells the sales screen to read it.
					defaultApp.setCurrCustomerInfo(customerInfo);
					Bundle args = new Bundle();
					args.putBoolean("fromCustomer", true);
					((DefaultActivity) getActivity()).showSalonSalesFragment(true, args);
				}
			});
			securityChkr.checkSecurityCode("FL168");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the appointment screen with this customer (and the designer) filled in.
	 */
	@Click(R.id.appointmentBtn)
	void onClickAppointmentBtn() {
		if (customerInfo == null) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					Bundle data = new Bundle();
					data.putBoolean("IS_INIT", true);
					// These keys carry the customer and designer to the appointment screen; any of
					// the values may be null.
					data.putString("CUSTOMER_CODE", customerInfo.getCustomerCode());
					data.putString("CUSTOMER_NAME", customerInfo.getCustomerName());
					data.putString("CUSTOMER_PHONE", customerInfo.getMobile());
					data.putString("EMP_CODE", customerInfo.getEmployeeCode());
					data.putString("EMP_NAME", customerInfo.getEmployeeName());
					data.putString("CARD_NO", customerInfo.getCardNo());
					data.putString("CUSTOMER_EMAIL", customerInfo.getEmail());
					((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
				}
			});
			// The appointment button and the appointment mode button check the same code.
			securityChkr.checkSecurityCode("FL167");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Click(R.id.summaryModeBtn)
	void onClickSummaryModeBtn() {
		// The mode buttons below follow the same reset, callback and code order. FL168 gates both
		// check-in and sale mode.
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					((DefaultActivity) getActivity()).showSalonSummaryFragment(true);
				}
			});
			securityChkr.checkSecurityCode("FL166");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Click(R.id.appointmentModeBtn)
	void onClickAppointmentModeBtn() {
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					Bundle data = new Bundle();
					data.putBoolean("IS_INIT", true);
					((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
				}
			});
			securityChkr.checkSecurityCode("FL167");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Click(R.id.saleModeBtn)
	void onClickSaleModeBtn() {
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					((DefaultActivity) getActivity()).showSalonSalesFragment(true, null);
				}
			});
			securityChkr.checkSecurityCode("FL168");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exit returns to the dashboard without a security check.
	 */
	@Click(R.id.exitBtn)
	void onClickExitBtn() {
		((DefaultActivity) getActivity()).showDashboardFragment(true);
	}
}
