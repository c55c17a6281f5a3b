/*
 * Renders one table on the floor plan as a sized, positioned tile and routes taps on it into
 * whichever floor-plan workflow is active. setTab stores the Tab and runs init, which reloads the
 * table, its links and its orders, then places the tile, fills its text, picks image or contents
 * mode and colours from the table's process row, installs the click listener and applies the table
 * image. A tap reads the action mode and action state held on the shared DefaultApp and dispatches
 * to one handler. That handler in turn changes that shared state, fills defaultApp.moveCommand or
 * linkCommand, calls tableBL and drives buttons on the activity's TableBaseFragment. touchOn and
 * touchOff dim and undim tiles that take part in a pending move, link or order view.
 */
package com.obvitro.upsalon.table;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabInfo;
import com.obvitro.upsalon.dao.TabLink;
import com.obvitro.upsalon.dao.TabProc;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.table_item)
public class TableItemView extends LinearLayout {
	private final String TAG = "TableItemView";
	/**
	 * Same context the view was built with; this class uses it only for toasts, while dialogs and
	 * activity calls go through getContext(), which returns this same object.
	 */
	private Context mContext;
	/**
	 * Table this tile renders; null until setTab, and every init step and tap handler dereferences
	 * it.
	 */
	Tab tab;
	
	/**
	 * Outer frame whose alpha marks selection in touchOn/touchOff and which plays the attention
	 * animation.
	 */
	@ViewById
	FrameLayout tableItemRoot;
	
	/**
	 * Modes for setViewMode: 0 prefers the image area tableView1, 1 shows the contents area
	 * tableView2.
	 */
	public static final int TABLE_CONTENTS_VIEW_MODE = 1;
	public static final int TABLE_IMAGE_VIEW_MODE = 0;
	
	/**
	 * States for setThemeColor. Within this class only initTableState passes them, and it passes
	 * only EMPTY, ORDER, SERVING and CLEAR; the others reach setThemeColor only through its public
	 * callers.
	 */
	public static final int TABLE_IMAGE_BACKGRAOUD_EMPTY = 0;
	public static final int TABLE_IMAGE_BACKGRAOUD_ORDER = 1;
	public static final int TABLE_IMAGE_BACKGRAOUD_SERVING = 2;
	public static final int TABLE_IMAGE_BACKGRAOUD_CLEAR = 3;
	public static final int TABLE_IMAGE_BACKGRAOUD_RESERVED = 4;
	public static final int TABLE_IMAGE_BACKGRAOUD_WAITING = 5;
	public static final int TABLE_IMAGE_BACKGRAOUD_ASSIGN = 6;
	public static final int TABLE_IMAGE_BACKGRAOUD_VIP = 7;
	
	public static int TABLE_WIDTH = 187;
	public static int TABLE_HEIGHT = 145;
	public static int TABLE_WIDTH2 = 177;
	public static int TABLE_HEIGHT2 = 135;
	
	public static int TABLE_WIDTH3 = 207;
	public static int TABLE_HEIGHT3 = 155;
	
	// 디자인 주요영역
	@ViewById
	FrameLayout tableView1;
	
	// 디자인 부가영역
	@ViewById
	RelativeLayout tableView2;
	
	// 테이블 이미지 영역
	@ViewById
	RelativeLayout tableImage;
	
	// 이미지테이블 (text 없을때 - 아이디)
	@ViewById
	TextView tableName1;
	
	// 이미지테이블 (6-3 text)
	@ViewById
	TextView tableName2;
	
	// 메뉴명
	@ViewById
	TextView menuName;
	
	// 인타임
	@ViewById
	TextView inTime;
	
	// 경과시간
	@ViewById
	TextView elapsedTime;
	
	// 담당자
	@ViewById
	TextView servingEmployee;
	
	// 총인원
	@ViewById
	TextView totalGuest;
	
	// 주문금액
	@ViewById
	TextView amount;
	
	// 플러스
	@ViewById
	TextView plus;
	
	
	/**
	 * Reloaded on every init by initTableAction and played by startAnimation; null before the
	 * first init.
	 */
	Animation animation;
	/**
	 * Modification time of the table's single order, kept from the last initTableText that found
	 * exactly one order; in-time and elapsed time are both derived from it.
	 */
	Date modDate;
	
	/**
	 * Tile that was current in defaultApp just before this tap; the tender handler undims it so
	 * that only the newly tapped tile stays dimmed.
	 */
	TableItemView beforeClickTableItemView;
	/**
	 * Order currently shown in the order panel by the tender handler and its title-area listener.
	 */
	OrderH orderH;
	/**
	 * Orders loaded by the tender handler; the title-area listener cycles through this same list
	 * without reloading it.
	 */
	List<OrderH> orderHs;
	/**
	 * Cursor into orderHs for cycling; each use increments it and wraps it to 0 once it reaches
	 * the list size, and it persists across taps on the same tile.
	 */
	int tableOrderClickCnt;
	
	public static final int COLOR_GREY_MODE = Color.parseColor("#3c3a6d");
	public static final int COLOR_ORANGE_MODE = Color.parseColor("#902424");
	public static final int COLOR_PURPLE_MODE = Color.parseColor("#ffffff");
	public static final int COLOR_DEFAULT_MODE = Color.parseColor("#000000");
	
	@App
	DefaultApp defaultApp;
	
	@Pref
	MyPrefs_ myPrefs;
	
	@Bean
	CommonUtil commonUtil;

	/**
	 * Both constructors only keep the context; the tile has no Tab and shows nothing meaningful
	 * until setTab.
	 */
	public TableItemView(Context context) {
		super(context, null);
		this.mContext = context;

	}

	public TableItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

	}
	
	/**
	 * Every re-render goes through init, so calling setTab again with the same or another Tab
	 * fully redraws the tile.
	 */
	public void setTab(Tab tab) {
		this.tab = tab;
		init();
	}
	
	/**
	 * Order matters here. The tag is set first so other tiles can find this one with
	 * findViewWithTag(tabCode), and tab.refresh reloads the row before later steps read it.
	 * initTableImage runs after initTableState so that a table image's text colour overrides the
	 * colour setThemeColor gave tableName1.
	 */
	public void init() {
		this.setTag(tab.getTabCode());
		tab.refresh();
		
		initTableLayout();
		initTableText();
		initTableState();
		initTableAction();
		initTableImage();
	}
	
	private void initTableLayout() {
		// Width, height and position come from the Tab in dp and are converted per axis; the
		// layout params carry only the size, and the tile is placed inside its parent FrameLayout
		// through translationX/Y.
		this.setLayoutParams(new FrameLayout.LayoutParams(commonUtil.convertDpXToPixel(tab.getWidth()),
				commonUtil.convertDpYToPixel(tab.getHeight())));
		this.setTranslationX(commonUtil.convertDpXToPixel(tab.getLocx()));
		this.setTranslationY(commonUtil.convertDpYToPixel(tab.getLocy()));
	}
	
	private void initTableText() {
		List<TabLink> tabLinkParentList = null;
		List<TabLink> tabLinkChildList = null;
		
		// 동기화 후 연결된 테이블 정보 재설정
		tab.resetTabLinksParent();
		tab.resetTabLinksChild();
		
		tabLinkParentList = tab.getTabLinksParent();
		tabLinkChildList = tab.getTabLinksChild();
		
		// When the table has a parent link it shows its own name plus the first parent's name,
		// e.g. "T2 ∞ (T1)". A table with only child links repeats its own name in the parentheses,
		// and an unlinked table shows just its name. The parent check is made first, so a table
		// with both kinds is labelled by its parent.
		if (tabLinkParentList.size() > 0) {
			TabLink tabLink = tabLinkParentList.get(0);
			
			tableName1.setText(tab.getName().concat(" ∞ (").concat(tabLink.getParentTabInfo().getName()).concat(")"));
			tableName2.setText(tab.getName().concat(" ∞ (").concat(tabLink.getParentTabInfo().getName()).concat(")"));
		} else if (tabLinkChildList.size() > 0) {
			tableName1.setText(tab.getName().concat(" ∞ (").concat(tab.getName()).concat(")"));
			tableName2.setText(tab.getName().concat(" ∞ (").concat(tab.getName()).concat(")"));
		} else {
			tableName1.setText(tab.getName());
			tableName2.setText(tab.getName());
		}
		
		// Local list for rendering; the field of the same name is only set by the tender handler.
		List<OrderH> orderHs = null;
		
		// 주문 데이터 리프레쉬
		tab.resetOrderHs();
		
		orderHs = tab.getOrderHs();
		
		int orderHsSize = orderHs.size();
		
		// With several orders no single total or time applies, so the menu area lists one line per
		// order id, adding the serving employee's name when present, and every other field is
		// cleared. For example, two orders where only the first has an employee give "id1 -
		// Name\nid2\n".
		if (orderHsSize > 1) {
			
			String menuNameStr = "";
			
			for (OrderH hItem : orderHs) {
				String _id = hItem.get_id();
				Emp empInfo = hItem.getServingEmpInfo();
				
				if (empInfo != null) {
					menuNameStr = menuNameStr.concat(String.format("%s - %s\n", _id, empInfo.getName0()));	
				} else {
					menuNameStr = menuNameStr.concat(String.format("%s\n", hItem.get_id()));
				}
			}
			
			String inTimeStr = null;
			String elapsedTimeStr = null;
			String servingEmployeeStr = null;
			String totalGuestStr = null;
			String amountStr = null;
			
			menuName.setText(menuNameStr);
			inTime.setText(inTimeStr);
			elapsedTime.setText(elapsedTimeStr);
			totalGuest.setText(totalGuestStr);
			servingEmployee.setText(servingEmployeeStr);
			amount.setText(amountStr);
			
		} else if (orderHsSize == 1) {
			OrderH orderHItem = orderHs.get(0);
			// The order row is refreshed and its item list reset before reading, so the total and
			// items reflect the latest stored data.
			orderHItem.refresh();
			amount.setText(defaultApp.cultureMng.currencyFormat(orderHItem.getTamt()));
			
			orderHItem.resetOrderItems();
			List<OrderItem> orderItems = orderHItem.getOrderItems();
			
			int orderItemsSize = orderItems.size();
			
			String itemsStr;
			
			// Several items show the first item's name plus the count of the rest; for instance, 3
			// items starting with "A" give "A(2)". One item shows just its name, and none leaves
			// the field null.
			if (orderItemsSize > 1) {
				itemsStr = new StringBuilder(String.valueOf(orderItems.get(0).getItem().getName0())).append("(")
						.append(orderItemsSize - 1).append(")").toString();
			} else {
				itemsStr = orderItemsSize == 1 ? orderItems.get(0).getItem().getName0() : null;
			}
			
			// 시간 데이터 셋팅
			modDate = orderHItem.getModDate();
			
			// "HH" is the 24-hour clock, so 14:05 shows as "14:05".
			inTime.setText(DateFormat.format("HH:mm", modDate));
			menuName.setText(itemsStr);
			
			// The guest count is shown through its toString; a null count falls back to the
			// literal "0P".
			String s = orderHItem.getCustomercnt() != null ? orderHItem.getCustomercnt().toString() : "0P";
			String servingEmployeeStr = null;
			
			if (orderHItem.getServingEmpInfo() != null) {
				servingEmployeeStr = orderHItem.getServingEmpInfo().getName0();
			}
			
			long currentTime = System.currentTimeMillis();
			// Elapsed time is now minus the order's modification time, split into whole hours and
			// leftover minutes. For example, 5,025,000 ms gives hour 1 and minute (5,025,000 %
			// 3,600,000) / 60,000 = 23, shown as "01:23". Hours are not wrapped at 24, and a
			// modification time later than now gives negative parts.
			long diffTime = currentTime - modDate.getTime();
			
			int hour = (int) (diffTime / (1000 * 60 * 60));
			int min = (int) (diffTime % (1000 * 60 * 60) / (1000 * 60));
			
			String elapsedTimeStr = String.format("%02d:%02d", hour, min);
			
			elapsedTime.setText(elapsedTimeStr);
			totalGuest.setText(s);
			servingEmployee.setText(servingEmployeeStr);
			
		} else {
			
			// No orders: every order field is set to null, so the tile shows only its name.
			String inTimeStr = null;
			String elapsedTimeStr = null;
			String servingEmployeeStr = null;
			String totalGuestStr = null;
			String amountStr = null;
			
			amount.setText(amountStr);
			menuName.setText(inTimeStr);
			inTime.setText(elapsedTimeStr);
			elapsedTime.setText(servingEmployeeStr);
			servingEmployee.setText(totalGuestStr);
			totalGuest.setText(amountStr);
			
		}
	}
	
	/**
	 * No TabProc row means the table is empty, which gives image mode and the empty theme. An
	 * order-complete, serving-complete or payment-complete row switches to contents mode with the
	 * matching theme. Any other procType leaves the mode and colours as the previous render set
	 * them.
	 */
	private void initTableState() {
		TabProc tabProc = tab.getTabProc();
		
		if (tabProc != null) {
			if (tabProc.getProcType().intValue() == TabProc.ORDER_COMPLETE_STATE) {
				setViewMode(TABLE_CONTENTS_VIEW_MODE);
				setThemeColor(TABLE_IMAGE_BACKGRAOUD_ORDER);
			} else if (tabProc.getProcType().intValue() == TabProc.SERVING_COMPLETE_STATE) {
				setViewMode(TABLE_CONTENTS_VIEW_MODE);
				setThemeColor(TABLE_IMAGE_BACKGRAOUD_SERVING);
			} else if (tabProc.getProcType().intValue() == TabProc.PAYMENT_COMPLETE_STATE) {
				setViewMode(TABLE_CONTENTS_VIEW_MODE);
				setThemeColor(TABLE_IMAGE_BACKGRAOUD_CLEAR);
			} else { // 그 외 상태는 변경 없음
				
			}	
		} else {
			setViewMode(TABLE_IMAGE_VIEW_MODE);
			setThemeColor(TABLE_IMAGE_BACKGRAOUD_EMPTY);
		}
	}
	
	/**
	 * Reloads the animation and replaces the click listener on each init, so the tile never holds
	 * more than one listener.
	 */
	private void initTableAction() {
		animation = AnimationUtils.loadAnimation(this.getContext(),
				R.anim.ani_table_info);
		
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The previous current tile is captured before this one is registered, so the
				// tender handler can undim it.
				beforeClickTableItemView = defaultApp.getCurrentClickTableItemView();
				
				// Registers this tile as current for every mode, even in branches where the tap
				// then does nothing.
				defaultApp.setCurrentClickTableItemView((TableItemView) v);
				
				// TABLE_MODE dispatches on the shared action state that the handlers below also
				// change; an action state not listed here is ignored.
				if (defaultApp.getCurrentTableActionMode() == TableBaseFragment.TABLE_ACTION_MODE.TABLE_MODE) {
					if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_MOVE_ACTION) {
						onTableMoveAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_MOVE_SELECT_ACTION) {
						onTableMoveSelectAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_LINK_ACTION) {
						onTableLinkAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_LINK_SELECT_ACTION) {
						onTableLinkSelectAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_SERVING_ACTION) {
						onTableServingAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_CLEAR_ACTION) {
						onTableClearAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_REPRINT_ACTION) {
						onTableReprintAction();
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_NONE_ACTION) {
						onTableNoneAction();
					}	
				} else if (defaultApp.getCurrentTableActionMode() == TableBaseFragment.TABLE_ACTION_MODE.RECALL_MODE) {
					if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_REPRINT_ACTION) {
						// 재출력 상태에서는 동작 없음
					} else if (defaultApp.getTableActionState() == TableBaseFragment.TABLE_NONE_ACTION) {
						defaultApp.setCurrentTableActionMode(TableBaseFragment.TABLE_ACTION_MODE.TABLE_MODE);
						onTableNoneAction();
					}	
				} else if (defaultApp.getCurrentTableActionMode() == TableBaseFragment.TABLE_ACTION_MODE.TENDER_MODE) {
					onTableTenderAction();
				} else if (defaultApp.getCurrentTableActionMode() == TableBaseFragment.TABLE_ACTION_MODE.INFO_MODE) {
					if (tab.getOrderHs().size() == 0) {
						defaultApp.setCurrentTableActionMode(TableBaseFragment.TABLE_ACTION_MODE.TABLE_MODE);
						onTableNoneAction();
					}
				}
			}
		});
	}
	
	// 테이블 드로어블 이미지 설정
	private void initTableImage() {
		
		// A non-empty image key is looked up in the app's image map. Its drawable becomes the
		// image area's background, and its text colour replaces the theme colour on tableName1. A
		// null or empty key leaves both as they were.
		if (tab.getImage() != null && !tab.getImage().isEmpty()) {
			
			TableImage tImage = defaultApp.getTableImageResourceMap().get(tab.getImage());
			tableImage.setBackgroundDrawable(tImage.getTableBitmapDrawable());
			tableName1.setTextColor(tImage.getTableTextColor());
		}
	}
	
	/** 테이블 이동 */
	private void onTableMoveAction() {
		// A move can start only from a table with no links on either side, otherwise a message is
		// shown. With no orders there is only a message. One order is added straight to
		// moveCommand as the source, and the state switches to move-select. Several orders open a
		// multi-choice dialog whose selected orders become the sources. The tile is dimmed as soon
		// as it has an order, before any dialog is confirmed.
		if (tab.getTabLinksChild().isEmpty() && tab.getTabLinksParent().isEmpty()) {
			List<OrderH> orderHList = tab.getOrderHs();
			int orderHListSize = orderHList.size();
			
			if (orderHListSize == 0) {
				CToast.show(mContext, defaultApp.lang.get(6473), Toast.LENGTH_SHORT);
			} else if (orderHListSize > 1) {
				Log.d(TAG, "===================>" + "여러건주문:" + orderHListSize);
				touchOn();
				
				final ChoiceDlgFragment choiceFragment = ChoiceDlgFragment.newInstance((DefaultActivity) getContext(), tab, ChoiceDlgFragment.MULTI_CHOICE_MODE);
				choiceFragment.setShowsDialog(true);
				choiceFragment.setOnClickSelectBtnListener(new ChoiceDlgFragment.OnClickInterface() {
					
					@Override
					public void onClickSelectBtn() {
						// The state becomes 1001 and the dialog closes only when at least one
						// order is selected.
						List<ChoiceSlipItemView> selectedSpliteItemViewList = choiceFragment.getSelectedSplitItemViewList();
						int selectedSpliteItemViewListSize = selectedSpliteItemViewList.size();
						
						if (selectedSpliteItemViewListSize > 0) {
							defaultApp.setTableActionState(TableBaseFragment.TABLE_MOVE_SELECT_ACTION);
							// Each selected order is appended to moveCommand;
							// onTableMoveSelectAction later takes the first source's table as the
							// origin.
							for (ChoiceSlipItemView splitItemView : selectedSpliteItemViewList) {
								defaultApp.moveCommand.addSourceOrderH(splitItemView.getOrderH());
							}
							choiceFragment.dismiss();
						}
					}
				});
				
				choiceFragment.show(((DefaultActivity) getContext()).getFragmentManager(), "choiceDlgFragment");
				
			} else if (orderHListSize == 1) {
				Log.d(TAG, "===================>" + "한건의 주문");
				
				touchOn();
				
				defaultApp.setTableActionState(TableBaseFragment.TABLE_MOVE_SELECT_ACTION);
				defaultApp.moveCommand.addSourceOrderH(orderHList.get(0));
			}
		} else { // 동시에 이동/합석 두개일 경우 이동 X
			CToast.show(mContext, defaultApp.lang.get(6472), Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 *  테이블 이동 실행
	 */
	private void onTableMoveSelectAction() {
		// Second tap of a move, with this tile as the target; moveCommand holds at least one
		// source order, because this state is only set by onTableMoveAction together with adding
		// one. Tapping the origin again, compared by tabCode, only shows a message and keeps the
		// move pending. An empty target offers Move through moveEmptyTable. An occupied target
		// offers Move through moveExistTable or Combine through combineExistTable.
		List<OrderH> orderHList = tab.getOrderHs();
		int orderHListSize = orderHList.size();
		
		// 동일 테이블 검증
		if (defaultApp.moveCommand.getSourceOrderHs().get(0).getTab().getTabCode().equals(tab.getTabCode()) ){

			CToast.show(mContext, defaultApp.lang.get(5057), Toast.LENGTH_SHORT); // 동일한 테이블 입니다.
		} else {

		// The target is dimmed before its dialog appears; among the Cancel buttons here, only the
		// empty-target one undims it.
		touchOn();
		
		if (orderHListSize == 0) {
			Log.d(TAG, "===================>" + "빈테이블");
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
			// replaceEach puts the source table's name into {0} and the target's into {1} of the
			// localized message template.
			builder.setTitle("Move Table")
					.setMessage(
							StringUtils.replaceEach(defaultApp.lang.get(1327),
							new String[] { "{0}", "{1}" },
							new String[] { defaultApp.moveCommand.getSourceOrderHs().get(0).getTab().getName(), tab.getName() }))
					.setPositiveButton("Move",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,
										final int which) {
									
									try {
										// After a successful move the Move toggle is unchecked and
										// onClickMoveBtn runs, then the target's floor group is
										// reloaded so both tiles redraw from the moved data. An
										// exception is only printed, and then the toggle reset and
										// the reload are skipped.
										defaultApp.moveCommand.setTargetTab(tab);
										defaultApp.tableBL.moveEmptyTable(defaultApp.moveCommand.getSourceOrderHs(), tab);
										
										((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
										((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();
										// 동기화 내용 업데이트 후 화면 리프레쉬
										((DefaultActivity) getContext()).getTableBaseFragment().changeFloor(tab.getTabGrpCode());
									} catch (Exception e) {
										e.printStackTrace();
									}
									
									
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog,
										final int which) {
									touchOff();
									
									dialog.dismiss();
							}
						});
				builder.show();

			} else if (orderHListSize > 1) {

				Log.d(TAG, "===================>여러건주문:" + orderHListSize);

				final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("Move Table").setMessage(
						StringUtils.replaceEach(defaultApp.lang.get(1327),
								new String[] { "{0}", "{1}" },
								new String[] { defaultApp.moveCommand.getSourceOrderHs().get(0).getTab().getName(),
										tab.getName() }))
						.setPositiveButton("Move", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								
								try {
									defaultApp.tableBL.moveExistTable(defaultApp.moveCommand.getSourceOrderHs(), tab);
									
									((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
									((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();
									// 동기화 내용 업데이트 후 화면 리프레쉬
									((DefaultActivity) getContext()).getTableBaseFragment().changeFloor(tab.getTabGrpCode());
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						})
						.setNeutralButton("Combine", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {

						final ChoiceDlgFragment choiceFragment = ChoiceDlgFragment.newInstance(
								(DefaultActivity) getContext(), tab, ChoiceDlgFragment.SINGLE_CHOICE_MODE);
						choiceFragment.setShowsDialog(true);
						choiceFragment.setOnClickSelectBtnListener(new ChoiceDlgFragment.OnClickInterface() {

							@Override
							public void onClickSelectBtn() {
								try {
									List<ChoiceSlipItemView> selectedSpliteItemViewList = choiceFragment.getSelectedSplitItemViewList();
									int selectedSpliteItemViewListSize = selectedSpliteItemViewList.size();
									
									if (selectedSpliteItemViewListSize > 0) {
										
										// The first selected order is the merge target. After the
										// merge the toggle is reset and the floor reloaded, and
										// then onTableCombineAction runs, which is empty here.
										// With nothing selected nothing is merged.
										defaultApp.tableBL.combineExistTable(defaultApp.moveCommand.getSourceOrderHs(),
												selectedSpliteItemViewList.get(0).getOrderH());

										((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
										((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();

										// 동기화 내용 업데이트 후 화면 리프레쉬
										((DefaultActivity) getContext()).getTableBaseFragment().changeFloor(tab.getTabGrpCode());

										onTableCombineAction();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								

							}
						});

						choiceFragment.show(((DefaultActivity) getContext()).getFragmentManager(), "choiceDlgFragment");
					}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						
						((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
						((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();
						dialog.dismiss();
					}
						});
				builder.show();

			} else if (orderHListSize == 1) {
				Log.d(TAG, "===================>" + "한건의 주문");

				final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("Move Table").setMessage(
						StringUtils.replaceEach(defaultApp.lang.get(1327),
								new String[] { "{0}", "{1}" },
								new String[] { defaultApp.moveCommand.getSourceOrderHs().get(0).getTab().getName(),
										tab.getName() }))
						.setPositiveButton("Move", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								
								try {
									defaultApp.tableBL.moveExistTable(defaultApp.moveCommand.getSourceOrderHs(), tab);
									
									((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
									((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();
									// 동기화 내용 업데이트 후 화면 리프레쉬
									((DefaultActivity) getContext()).getTableBaseFragment().changeFloor(tab.getTabGrpCode());
								} catch (Exception e) {
									e.printStackTrace();
								}
								
								
							}
						})
				.setNeutralButton("Combine", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						
						try {
							defaultApp.tableBL.combineExistTable(defaultApp.moveCommand.getSourceOrderHs(), orderHList.get(0));
							
							((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
							((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();

							// 동기화 내용 업데이트 후 화면 리프레쉬
							((DefaultActivity) getContext()).getTableBaseFragment().changeFloor(tab.getTabGrpCode());

							onTableCombineAction();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						((DefaultActivity) getContext()).tableBaseFragment.moveTableBtn.setChecked(false);
						((DefaultActivity) getContext()).tableBaseFragment.onClickMoveBtn();
						dialog.dismiss();
					}

				});
				builder.show();
			}
		}
	}
	
	// 테이블 합석후 차수 변경시 오버라이딩 됨
	protected void onTableCombineAction() {}

	/** 테이블 연결 실행 */
	private void onTableLinkAction() {
		// Starts a link selection, always built around the main table. An unlinked table asks for
		// confirmation and on Yes becomes the source. A table with children becomes the source,
		// and its linked tiles are dimmed and preloaded as targets. A table with a parent hands
		// off to that parent in the same way. Each branch that goes ahead ends in link-select
		// state.
		List<TabLink> tabChildLinks = null;
		List<TabLink> tabParentLinks = null;
		
		// 동기화 후 연결된 테이블 정보 재설정
		tab.resetTabLinksChild();
		tab.resetTabLinksParent();
		
		tabChildLinks = tab.getTabLinksChild();
		tabParentLinks = tab.getTabLinksParent();
		
		int tabChildLinkSize = tabChildLinks.size();
		int tabParentLinkSize = tabParentLinks.size();
		
		// 1. 선택한 테이블이 연결된 테이블이 없는 경우 (자유롭게 선택 가능)
		if ((tabParentLinkSize == 0) && (tabChildLinkSize == 0)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
			builder.setTitle("Link Table").setMessage(defaultApp.lang.get(1321)) // 메인
																					// TABLE을
																					// 선택하시겠습니까?
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							
							defaultApp.linkCommand.setSourceTab(tab);
							defaultApp.setTableActionState(TableBaseFragment.TABLE_LINK_SELECT_ACTION);
							
							((DefaultActivity) getContext()).tableBaseFragment
									.showMsg("Table Selection State");
							
							touchOn();
							dialog.dismiss();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}

					});
			builder.show();
		} else {
			// 2. 선택한 테이블이 연결된 테이블이 있는 경우, 메인 테이블 기준으로만 설정
			
			// 2-1. 메인 테이블이 선택된 경우
			if (tabChildLinkSize > 0) {
				touchOn();
				defaultApp.linkCommand.setSourceTab(tab);
				
				for (TabLink tabLink : tabChildLinks) {
					// Linked tiles are found through the tabCode tag that init sets; when no tile
					// with that tag is in roomAreaFrm, the linked Tab is still added as a target,
					// only without dimming.
					TableItemView tableItemView = (TableItemView) ((DefaultActivity) getContext()).tableBaseFragment.roomAreaFrm
							.findViewWithTag(tabLink.getLinktabCode());
					
					if (tableItemView != null) {
						tableItemView.touchOn();
					}
					
					defaultApp.linkCommand.addTargetTab(tabLink.getChildTabInfo());
				}
				
				defaultApp
						.setTableActionState(TableBaseFragment.TABLE_LINK_SELECT_ACTION);
				
				((DefaultActivity) getContext()).tableBaseFragment
						.showMsg("Table Selection State : 주 테이블 선택");
			} else if (tabParentLinkSize > 0) {
				// 2-2. 보조 테이블이 선택된 경우
				TabLink tabLink = tabParentLinks.get(0);
				
				// Only the first parent link is used; the parent becomes the source, and every one
				// of its children, including this table, is dimmed and added as a target.
				Tab parentTab = tabLink.getParentTabInfo();
				
				List<TabLink> parentTabChildLinks = parentTab.getTabLinksChild();
				
				defaultApp.linkCommand.setSourceTab(parentTab);
				
				TableItemView mainTableItemView = (TableItemView) ((DefaultActivity) getContext()).tableBaseFragment.roomAreaFrm
						.findViewWithTag(parentTab.getTabCode());
				
				if (mainTableItemView != null) {
					mainTableItemView.touchOn();
				}
				
				for (TabLink tabChildLink : parentTabChildLinks) {
					TableItemView tableItemView = (TableItemView) ((DefaultActivity) getContext()).tableBaseFragment.roomAreaFrm
							.findViewWithTag(tabChildLink.getLinktabCode());
					
					if (tableItemView != null) {
						tableItemView.touchOn();
					}
					
					defaultApp.linkCommand.addTargetTab(tabChildLink.getChildTabInfo());
				}
				
				defaultApp
						.setTableActionState(TableBaseFragment.TABLE_LINK_SELECT_ACTION);
				
				((DefaultActivity) getContext()).tableBaseFragment
						.showMsg("Table Selection State : 보조 테이블 선택");
			}
		}
	}

	/** 테이블 연결 선택 실행 */
	private void onTableLinkSelectAction() {
		// Handles taps while a link selection is pending. Child links are checked before parent
		// links, so a table with both counts as a main table. For a main or linked table, the main
		// table's code must match the source's, otherwise a message is shown. Tapping the source
		// main table offers to remove all its links, and tapping one of its children toggles that
		// child in the targets. An unlinked table is toggled directly.
		List<TabLink> tabChildLinks = null;
		List<TabLink> tabParentLinks = null;
		
		// 동기화 후 연결된 테이블 정보 재설정
		tab.resetTabLinksChild();
		tab.resetTabLinksParent();
		
		tabChildLinks = tab.getTabLinksChild();
		tabParentLinks = tab.getTabLinksParent();
		
		int tabChildLinkSize = tabChildLinks.size();
		int tabParentLinkSize = tabParentLinks.size();
		
		// 1. 연결된 테이블이 없는 경우 (0), 2. 메인 테이블인 경우 (1), 3. 보조 테이블인 경우 (2)
		int tabState = 0;
		
		// 1. 연결된 테이블이 없는 경우 (0)
		if ((tabChildLinkSize == 0) && (tabParentLinkSize == 0)) {
			tabState = 0;
		} else if (tabChildLinkSize > 0) { // 2. 메인 테이블인 경우 (1)
			tabState = 1;
		} else if (tabParentLinkSize > 0) { // 3. 보조 테이블인 경우 (2)
			tabState = 2;
		}
		
		String tabCode = null;
		
		if ((tabState == 1) || (tabState == 2)) {
			// 메인 테이블이거나 부 테이블 중 하나가 같은 경우, sourceTab과 같지 않으면 토스트
			
			if (tabState == 1) {
				tabCode = tab.getTabCode();
			} else if (tabState == 2) {
				tabCode = tabParentLinks.get(0).getParentTabInfo().getTabCode();
			}
			
			// 선택한 테이블이 기준 테이블 일때
			if (defaultApp.linkCommand.getSourceTab().getTabCode().equals(tabCode)) {
				
				// 본인이 선택한 테이블을 다시 선택한경우, 해제
				if (tabState == 1) {
					
					final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
					builder.setTitle("Link Table")
							.setMessage(defaultApp.lang.get(1322)) // 메인 TABLE에서 연결을
																	// 해제하시겠습니까?
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									
									try {
										
										Log.d("DELETE", "====================>" + defaultApp.linkCommand.getSourceTab().getTabLinksChild());
										Log.d("INSERT", "====================>" + defaultApp.linkCommand.getSavedTabLinkList());
										
										// All child links of the source are deleted first; then
										// the command is reset, the state returns to none, the
										// Link toggle is unchecked and the fragment refreshed. The
										// dialog is dismissed only when every step succeeds.
										defaultApp.tableBL.deleteTableLink(defaultApp.linkCommand
												.getSourceTab().getTabLinksChild());
										
										defaultApp.linkCommand.reset();
										defaultApp
												.setTableActionState(TableBaseFragment.TABLE_NONE_ACTION);

										((DefaultActivity) getContext()).tableBaseFragment.linkTableBtn
												.setChecked(false);
										
										((DefaultActivity) getContext()).tableBaseFragment
												.showMsg("Main Table deselected");
										
										((DefaultActivity) getContext()).tableBaseFragment.refresh();
										
										dialog.dismiss();
										
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									dialog.dismiss();
								}

							});
					builder.show();
				} else { // 테이블 추가/삭제
					// A true result is reported as "Added" and dims the tile; false is reported as
					// "Deleted" and undims it, so a second tap on the same table reverses the
					// first.
					if (defaultApp.linkCommand.addAndRemoveTargetTab(tab)) {
						((DefaultActivity) getContext()).tableBaseFragment
								.showMsg("Link Table Added : " + tab.getTabCode());
						touchOn();
					} else {
						((DefaultActivity) getContext()).tableBaseFragment
								.showMsg("Link Table Deleted : " + tab.getTabCode());
						touchOff();
					}
				}
			} else {
				CToast.show(mContext,
						defaultApp.lang.get(1582), Toast.LENGTH_SHORT);
			}
		} else if (tabState == 0) {
			if (defaultApp.linkCommand.addAndRemoveTargetTab(tab)) {
				((DefaultActivity) getContext()).tableBaseFragment
						.showMsg("Link Table Added : " + tab.getTabCode());
				touchOn();
			} else {
				((DefaultActivity) getContext()).tableBaseFragment
						.showMsg("Link Table Deleted : " + tab.getTabCode());
				touchOff();
			}
		}
	}
	
	/** 테이블 서빙 실행 */
	private void onTableServingAction() {
		
		// Serving toggles the process row between order-complete and serving-complete after
		// confirmation; a missing row or any other state does nothing. The row is updated before
		// init so the redraw picks the new theme, then the Serving toggle is unchecked and its
		// click handler run.
		final TabProc tabProc = tab.getTabProc();
		
		if (tabProc != null) {
			
			if (tabProc.getProcType().intValue() == TabProc.ORDER_COMPLETE_STATE) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("Serving Table")
						.setMessage(defaultApp.lang.get(1331)) // 해당 TABLE을
																// Serving
																// 완료처리
																// 하시겠습니까?
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								
								tabProc.setProcType(TabProc.SERVING_COMPLETE_STATE);
								tabProc.update();
								
								init();
								
								((DefaultActivity) getContext()).getTableBaseFragment().servingTableBtn
										.setChecked(false);
								((DefaultActivity) getContext()).getTableBaseFragment()
										.onClickServingTableBtn();
								
							}
							
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								dialog.dismiss();
							}

						});
				builder.show();
			} else if (tabProc.getProcType().intValue() == TabProc.SERVING_COMPLETE_STATE) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("Serving Table")
						.setMessage(defaultApp.lang.get(1741)) // 서빙완료를
																// 취소하시겠습니까?
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								
								tabProc.setProcType(TabProc.ORDER_COMPLETE_STATE);
								tabProc.update();

								init();
								
								((DefaultActivity) getContext()).getTableBaseFragment().servingTableBtn
										.setChecked(false);
								((DefaultActivity) getContext()).getTableBaseFragment()
										.onClickServingTableBtn();
								
								((DefaultActivity) getContext()).tableBaseFragment
										.showMsg("Serving Table is complete : "
												+ tab.getName());
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								dialog.dismiss();
							}

						});
				builder.show();
			}
		}
	}
	
	/** 테이블 클리어 실행. */
	private void onTableClearAction() {
		// Only a payment-complete table can be cleared. Confirming deletes the process row, so the
		// following init finds no TabProc and draws the empty theme in image mode.
		final TabProc tabProc = tab.getTabProc();
		if (tabProc != null) {
			if (tabProc.getProcType().intValue() == TabProc.PAYMENT_COMPLETE_STATE) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
				builder.setTitle("Clear Table")
						.setMessage(defaultApp.lang.get(1338)) // 해당 TABLE
																// 클리어 완료
																// 처리 하시겠습니까?
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								tabProc.delete();
								
								init();
								
								((DefaultActivity) getContext()).getTableBaseFragment().clearTableBtn
										.setChecked(false);
								((DefaultActivity) getContext()).getTableBaseFragment()
										.onClickServingTableBtn();
								
								String msg1 = defaultApp.lang.get(6474); // 클리어 되었습니다
								String msg2 = defaultApp.lang.get(5105);
								
								// The toast joins two localized texts and the table name as "msg1
								// : msg2:name".
								CToast.show(mContext,
										msg1 +" : " + msg2 + ":" + tab.getName(), Toast.LENGTH_SHORT);
							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								dialog.dismiss();
							}

						});
				builder.show();
			}
		}
	}
	
	/** 테이블 result(bill) 출력 실행. */
	private void onTableReprintAction() {
		
		// One order is reprinted directly, and several open a single-choice dialog whose first
		// selection is reprinted. The order check is loaded by order id and printed with the
		// "OrderCheck" template only when isOrderCheck is true. With no orders the tap does
		// nothing and reprint mode stays on.
		final List<OrderH> orderHList = tab.getOrderHs();
		int orderHListSize = orderHList.size();
		
		if (orderHListSize == 1) {  // 주문한 건이 1개 인 경우
			
			try {
				
				OrderBL orderBL = OrderBL.getInstance();
				OrderCheck orderCheck = orderBL.getOrderByOrderHId(orderHList.get(0).get_id());
				
				if (orderCheck != null) {
					// 바인드 데이터 생성
					Map<String, Object> bindDataMap = commonUtil.createBindData(orderCheck);
					
					if (orderCheck.isOrderCheck()) {
						((DefaultActivity) getContext()).tableBaseFragment._deviceCtrl
								.getXmlPrintService().executePrint("OrderCheck", bindDataMap);
					}
				}
				
				((DefaultActivity) getContext()).tableBaseFragment.reprintBtn.setChecked(false);
				((DefaultActivity) getContext()).tableBaseFragment.onClickReprintBtn();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (orderHListSize > 1) { // 주문한 건이 여러 건인 경우
			
			final ChoiceDlgFragment choiceFragment = ChoiceDlgFragment.newInstance(
					(DefaultActivity) getContext(), tab, ChoiceDlgFragment.SINGLE_CHOICE_MODE);
			choiceFragment.setShowsDialog(true);
			choiceFragment.setOnClickSelectBtnListener(new ChoiceDlgFragment.OnClickInterface() {
				
				@Override
				public void onClickSelectBtn() {
					try {
						
						List<ChoiceSlipItemView> selectedSpliteItemViewList = choiceFragment
								.getSelectedSplitItemViewList();
						int selectedSpliteItemViewListSize = selectedSpliteItemViewList.size();
						if (selectedSpliteItemViewListSize > 0) {
							OrderBL orderBL = OrderBL.getInstance();
							OrderCheck orderCheck = orderBL.getOrderByOrderHId(selectedSpliteItemViewList.get(0).getOrderH().get_id());
							
							if (orderCheck != null) {
								// 바인드 데이터 생성
								Map<String, Object> bindDataMap = commonUtil.createBindData(orderCheck);
								
								if (orderCheck.isOrderCheck()) {
									((DefaultActivity) getContext()).tableBaseFragment._deviceCtrl
											.getXmlPrintService().executePrint("OrderCheck", bindDataMap);
								}
							}
							
							((DefaultActivity) getContext()).tableBaseFragment.reprintBtn.setChecked(false);
							((DefaultActivity) getContext()).tableBaseFragment.onClickReprintBtn();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
			choiceFragment.show(((DefaultActivity) getContext()).getFragmentManager(),
					"choiceDlgFragment");
		}
		
	}
	
	/** 테이블 none(주문) 실행. */
	private void onTableNoneAction() {
		
		// Several orders go to the activity's choice dialog. Otherwise the sales screen opens with
		// the table code, the single order's id or null for a new order, and the fixed busiSection
		// "BS102".
		if (tab.getOrderHs().size() > 1) {
			((DefaultActivity) getContext()).showChoiceDlgFragment(tab);
		} else {
			String orderHId = null;
			if (tab.getOrderHs().size() == 1) {
				orderHId = tab.getOrderHs().get(0).get_id();
			}
			Bundle args = new Bundle();
			args.putString("tabCode", tab.getTabCode());
			args.putString("orderHId", orderHId);
			args.putString("busiSection", "BS102");
			((DefaultActivity) getContext()).showSalonSalesFragment(true, args);
		}
		
	}
	
	/** 테이블 계산(주문확인) 실행. */
	private void onTableTenderAction() {
		// Dims this tile, undims the previous one and records the table as current in defaultApp.
		// Orders are then reloaded from tableBL for the current business date instead of using the
		// Tab's cached list. With orders, the panel shows one order with its items, header and
		// total, and installs exit and title-area listeners. With none, the panel is cleared and
		// hidden.
		try {
			touchOn();
			
			if (beforeClickTableItemView != null) {
				beforeClickTableItemView.touchOff();
			}
			
			defaultApp.setCurrentClickTab(tab);
			
			orderHs = defaultApp.tableBL.getOrderHListByCondition(tab.getTabCode(), defaultApp.tableBL.getHDate());
			
			final int orderHsSize = orderHs.size();
			
			if (orderHsSize > 0) {
				Log.d(TAG, "orderHsSize:" + orderHsSize);
				Log.d(TAG, "tableOrderClickCnt: " + tableOrderClickCnt);
				// With two or more orders each tap shows the next one and the arrows appear: for 3
				// orders the cursor goes 0, 1, 2 and then wraps, so taps show orders 0, 1, 2, 0.
				// The modulo also keeps the index in range when the list has shrunk, e.g. cursor 2
				// with 2 orders picks order 0.
				if (orderHsSize >= 2) {
					orderH = orderHs.get(tableOrderClickCnt % orderHsSize);
					tableOrderClickCnt++;
					
					if (tableOrderClickCnt >= orderHsSize) {
						tableOrderClickCnt = 0;
					}
					
					((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderLeftArrow
							.setVisibility(View.VISIBLE);
					((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderRightArrow
							.setVisibility(View.VISIBLE);
				} else {
					orderH = orderHs.get(0);
					
					((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderLeftArrow
							.setVisibility(View.GONE);
					((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderRightArrow
							.setVisibility(View.GONE);
				}
				
				// Items come from an OrderCheck after setCurrentOrderItemList and are added to a
				// new list, so the adapter does not share the OrderCheck's list object.
				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				
				OrderCheck orderCheck = new OrderCheck(orderH);
				
				// 최신 계산서 업데이트
				orderCheck.setCurrentOrderItemList();
				
				orderItems.addAll(orderCheck.getCurrentOrderItemList());
				
				((DefaultActivity) getContext()).getTableBaseFragment().setOrderHId(orderH.get_id());
				((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().setItems(orderItems);
				((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().notifyDataSetChanged();
				
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTableName(tab.getName());
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTxt(String.format("%s-%s", orderH.getHdate(), orderH.getHno()));
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTotalDue(defaultApp.cultureMng.currencyFormat(orderH.getTamt()));
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOnClickOrderExitBtnListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// Exit undims this tile and clears the fragment's order id, list,
							// name, number and total before hiding the panel; any error is only
							// logged.
							TableItemView.this.touchOff();
							((DefaultActivity) getContext()).getTableBaseFragment().setOrderHId(null);
							((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().setItems(new ArrayList<OrderItem>());
							((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().notifyDataSetChanged();
							
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTableName("");
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTxt("");
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTotalDue("");
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setVisibility(View.GONE);
						} catch (Exception e) {
							Log.e(TAG, e.toString());
						}
					}
				});
				
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOnClickOrderTitleAreaListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Title taps cycle the cached orderHs with the same shared cursor and do
						// not reload; the items here come straight from orderH.getOrderItems
						// rather than through OrderCheck.
						int orderHsSize = orderHs.size();
						
						if (orderHsSize >= 2) {
							orderH = orderHs.get(tableOrderClickCnt % orderHsSize);
							tableOrderClickCnt++;
							
							if (tableOrderClickCnt >= orderHsSize) {
								tableOrderClickCnt = 0;
							}
							
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderLeftArrow.setVisibility(View.VISIBLE);
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderRightArrow.setVisibility(View.VISIBLE);
						} else {
							orderH = orderHs.get(0);
							
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderLeftArrow.setVisibility(View.GONE);
							((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderRightArrow.setVisibility(View.GONE);
						}
						
						List<OrderItem> orderItems = orderH.getOrderItems();
						
						((DefaultActivity) getContext()).getTableBaseFragment().setOrderHId(orderH.get_id());
						((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().setItems(orderItems);
						((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().notifyDataSetChanged();
						
						((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTableName(tab.getName());
						
						((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTxt(String.format("%s-%s", orderH.getHdate(), orderH.getHno()));
						((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTotalDue(defaultApp.cultureMng.currencyFormat(orderH.getTamt()));
					}
				});
				
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setVisibility(View.VISIBLE);
			} else {
				((DefaultActivity) getContext()).getTableBaseFragment().setOrderHId(null);
				((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().setItems(new ArrayList<OrderItem>());
				((DefaultActivity) getContext()).getTableBaseFragment().getOrderListAdapter().notifyDataSetChanged();
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTxt("");
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setOrderTotalDue("");
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderLeftArrow.setVisibility(View.GONE);
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().orderRightArrow.setVisibility(View.GONE);
				((DefaultActivity) getContext()).getTableBaseFragment().getTableOrderView().setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Half opacity marks a tile that takes part in a pending move, link or order view; touchOff
	 * restores full opacity.
	 */
	public void touchOn() {
		tableItemRoot.setAlpha(0.5f);
	}

	public void touchOff() {
		tableItemRoot.setAlpha(1f);
	}
	
	/**
	 * Image mode shows the image area only when the table has a non-empty image key; a table
	 * without one, or contents mode, shows the text area.
	 */
	public void setViewMode(int viewMode) {
		
		// 기존 뷰 모드 적용 (이미지 없을 경우에도 text mode로)
		if (viewMode == TABLE_IMAGE_VIEW_MODE && tab.getImage() != null && !tab.getImage().isEmpty()) {
			tableView1.setVisibility(View.VISIBLE);
			tableView2.setVisibility(View.GONE);
		} else {
			tableView1.setVisibility(View.GONE);
			tableView2.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Decides whether this tile should pulse for a seating request. A table without TabInfo never
	 * animates. Otherwise the party must fit the seats, and each flag asked for must also be set
	 * on the table's info. When everything matches, only a table with no orders starts the
	 * animation; a matching table with orders neither starts nor clears it.
	 */
	public void startAnimation(int totalGuest, boolean smokingFlag, boolean windowFlag, boolean roomFlag) {
		boolean isAnimation = true;
		
		TabInfo tabInfo = tab.getTabInfo();
		
		if (tabInfo != null) {
			// 좌석수 세팅
			Integer seatCnt = tab.getTabInfo().getSeatcnt();
			
			// A null seat count is treated as 1.
			if (seatCnt == null) {
				seatCnt = 1;
			}
			
			boolean isSmokingFlag = tabInfo.getSmokingFlag();
			boolean isWindowFlag = tabInfo.getWindowFlag();
			boolean isRoomFlag = tabInfo.getPrivacyFlag();
			
			// 좌석수 기준으로 애니메이션 체크
			if (totalGuest > 0 && seatCnt > 0 && seatCnt < totalGuest) {
				isAnimation = false;
				Log.d(TAG, "isAnimation1:" + isAnimation);
			} else {
				Log.d(TAG, "isAnimation2:" + isAnimation);
			}
			
			// 흡연
			if (smokingFlag) {
				if (isAnimation && isSmokingFlag) {
					isAnimation = true;
				} else {
					isAnimation = false;
				}
			}
			
			if (windowFlag) {
				if (isAnimation && isWindowFlag) {
					isAnimation = true;
				} else {
					isAnimation = false;
				}
			}
			
			if (roomFlag) {
				if (isAnimation && isRoomFlag) {
					isAnimation = true;
				} else {
					isAnimation = false;
				}
			}
			
		} else {
			isAnimation = false;
		}
		
		// 애니메이션 시작
		if (isAnimation) {
			
			// 주문테이블 빈테이블만 애니메이션 적용.
			if (tab.getOrderHs().size() == 0) {
				tableItemRoot.startAnimation(animation);
			}
		} else {
			// 애니메이션 종료
			tableItemRoot.clearAnimation();
		}
	}
	
	/**
	 * Clears the animation without checking any criteria.
	 */
	public void stopAnimation() {
		tableItemRoot.clearAnimation();
	}
	
	/**
	 *  주문상태별 TableItem 컬러 설정
	 *  1) 빈테이블은 선택된 색상 설정 및 주문,고객++ 보임
	 *  2) 빈테이블 외 주문, 서빙, 테이블클리어, 예약은 상태별 색상 적용
	 *  3) 대기, 배정, VIP 추가
	 *  
	 */
	public void setThemeColor(int backgroundState) {
		
		// Starts at 0, which as an ARGB colour is fully transparent; a state outside the eight
		// constants changes no background but gives every text field that colour.
		int color = 0;

		// 빈테이블인 경우 
		if (backgroundState == TABLE_IMAGE_BACKGRAOUD_EMPTY) {
			// 테마색상에따라
			if (myPrefs.colorName().get().equals("blueExt")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_blueext);
				color = getResources().getColor(R.color.blueExtDark4);
			} else if (myPrefs.colorName().get().equals("red")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_red);
				color = getResources().getColor(R.color.red);
			} else if (myPrefs.colorName().get().equals("purple")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_purple);
				color = getResources().getColor(R.color.purpleDark);
			} else if (myPrefs.colorName().get().equals("green")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_green);
				color = getResources().getColor(R.color.greenDark);
			} else if (myPrefs.colorName().get().equals("yellow")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_yellow);
				color = getResources().getColor(R.color.yellowDark);
			} else if (myPrefs.colorName().get().equals("blue")) {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_blue);
				color = getResources().getColor(R.color.blueDark);
			} else {
				tableView2.setBackgroundResource(R.drawable.selector_table_item_empty_blueext);
				color = getResources().getColor(R.color.blueExtDark4);
			}
			
			// Empty tables show the name without a rounded background and show the plus marker in
			// the theme colour; every other state hides the marker and uses the rounded name
			// background.
			tableName2.setBackgroundResource(android.R.color.transparent);
			
			plus.setTextColor(color);
			plus.setVisibility(View.VISIBLE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_ORDER) { // 빈 테이블 외 주문 등록시
			// Each non-empty state pairs its own background selector with its own text colour
			// resource.
			tableView2.setBackgroundResource(R.drawable.selector_table_item_order);
			color = getResources().getColor(R.color.tableItemOrderText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);

			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_SERVING) { // 서빙완료
			tableView2.setBackgroundResource(R.drawable.selector_table_item_serving);
			color = getResources().getColor(R.color.tableItemServingText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_CLEAR) { // 테이블 클리어(결제)
			tableView2.setBackgroundResource(R.drawable.selector_table_item_clear);
			color = getResources().getColor(R.color.tableItemClearText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_RESERVED) { // 예약
			tableView2.setBackgroundResource(R.drawable.selector_table_item_reserved);
			color = getResources().getColor(R.color.tableItemReservedText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_WAITING) { // 대기
			tableView2.setBackgroundResource(R.drawable.selector_table_item_waiting);
			color = getResources().getColor(R.color.tableItemWaitingText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_ASSIGN) { // 배정
			tableView2.setBackgroundResource(R.drawable.selector_table_item_assign);
			color = getResources().getColor(R.color.tableItemAssignText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		} else if (backgroundState == TABLE_IMAGE_BACKGRAOUD_VIP) { // VIP
			tableView2.setBackgroundResource(R.drawable.selector_table_item_vip);
			color = getResources().getColor(R.color.tableItemVipText);
			tableName2.setBackgroundResource(R.drawable.selector_table_item_empty_round_textview);
			plus.setVisibility(View.GONE);
		}
		
		// The colour is applied to all eight text fields, which also overwrites a table image's
		// colour on tableName1; init therefore runs initTableImage after this so the image colour
		// wins.
		tableName1.setTextColor(color);
		tableName2.setTextColor(color); // 테이블 명
		menuName.setTextColor(color); // 메뉴명
		amount.setTextColor(color); // 금액
		inTime.setTextColor(color); // 인타임
		elapsedTime.setTextColor(color); // 경과시간
		servingEmployee.setTextColor(color); // 서빙담당자
		totalGuest.setTextColor(color); // 총인원
	}
}
