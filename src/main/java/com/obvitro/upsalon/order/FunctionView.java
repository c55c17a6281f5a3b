package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.BtnLoc;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * Grid cell for one function button. The layout holds a plain button and a toggle button;
 * init(BtnLoc) shows exactly one of them, sizes and places the cell, and sets its label and icon.
 */
@EViewGroup(R.layout.function_button_view)
public class FunctionView extends RelativeLayout{
	final String TAG = "FunctionView";
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	Button funcBtn;
	
	@ViewById
	ImageView btnIcon;
	
	@ViewById
	ToggleButton funcToggleBtn;
	
	// Function Button Location
	private BtnLoc btnLoc;
	
	// Function Button Data
	private Map<String, FunctionBtnData> funcBtnData;
	
	private final int MAX_BUTTON_NAME_LENGTH = 18;
	
	public FunctionView(Context context) {
		super(context);
		init();
	}
	
	public FunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Runs from both constructors, before the layout is inflated and before defaultApp is set, so
	 * it may only fill funcBtnData. Keys are function codes; only the codes listed here get a
	 * toggle flag and an icon.
	 */
	public void init(){
		
		// FunctionCode, isToggleButton, iconId
		funcBtnData = new HashMap<String, FunctionBtnData>();
		funcBtnData.put("FL103", new FunctionBtnData(false, R.drawable.icon_order_tender)); 	// 현금
		funcBtnData.put("FL128", new FunctionBtnData(false, R.drawable.icon_order_split));		// 분할결제
		funcBtnData.put("FL129", new FunctionBtnData(false, R.drawable.icon_order_combine));	// 합류
		funcBtnData.put("FL130", new FunctionBtnData(true, R.drawable.icon_order_discount));		// 할인. 토글 버튼
		funcBtnData.put("FL133", new FunctionBtnData(false, R.drawable.icon_order_menusearch));	// 메뉴 검색.
		funcBtnData.put("FL134", new FunctionBtnData(false, R.drawable.icon_order_newcheck));	// 새 체크
		funcBtnData.put("FL135", new FunctionBtnData(false, R.drawable.icon_order_lastreceipt));// 이전영수증
		funcBtnData.put("FL137", new FunctionBtnData(true, R.drawable.icon_order_notax));		// 未税. 토글 버튼
		funcBtnData.put("FL138", new FunctionBtnData(true, R.drawable.icon_order_rushorder));	// 急速発行. 토글버튼
		
		funcBtnData.put("FL143", new FunctionBtnData(false, R.drawable.icon_order_fire));		// 火を通す
		funcBtnData.put("FL144", new FunctionBtnData(false, R.drawable.icon_order_orderhistory));// 注文履歴
		funcBtnData.put("FL145", new FunctionBtnData(false, R.drawable.icon_order_holdmenusearch));// 注文待機メニュー検索
		funcBtnData.put("FL146", new FunctionBtnData(false, R.drawable.icon_order_kitchen_memo)); // 厨房連絡メモ
		funcBtnData.put("FL147", new FunctionBtnData(false, R.drawable.icon_order_inputcustomer)); // 入店数
		funcBtnData.put("FL148", new FunctionBtnData(false, R.drawable.icon_order_holdorder));	// 注文待ち
		funcBtnData.put("FL149", new FunctionBtnData(false, R.drawable.icon_order_holdordersearch));// 注文待機一覧
	}
	
	/**
	 * Call after build() returns, since it uses the bound views and defaultApp.
	 */
	public void init(BtnLoc _btnLoc){
		if(_btnLoc != null){
			// initialize id of this view.
			String _id = _btnLoc.getFuncCode().replace("FL", "")
			.concat(_btnLoc.getPosCode())
			.concat(_btnLoc.getBusiSection().replace("BS", ""));
			
			// The view id is the function code without "FL", then the position code, then the
			// business section without "BS", e.g. FL130, 01 and BS2 give 130012. All parts must be
			// digits and the result must fit an int, or parseInt throws.
			setId(Integer.parseInt(_id));
		}
		
		
		btnLoc = _btnLoc;
		
		int width 	= OrderBaseFragment.FUNCTION_WIDTH_UNIT * 1;
		// Row locy starts 3*locy pixels lower and is 3*locy shorter, so its bottom still sits on
		// the line HEIGHT_UNIT*(locy+1). E.g. unit 100, locy 2: top 206, height 94, bottom 300.
		int height 	= (OrderBaseFragment.FUNCTION_HEIGHT_UNIT * 1) - (btnLoc.getLocy() * 3);
		
		// 가로, 세로가 있는 경우 1 x 1 크기의 버튼으로 처리한다.
		// 하지만 끝의 경우를 체크해서 가로폭, 세로폭을 1픽셀씩 늘려준다. (이것을 CORRECTION 으로 한다) 
		int correctionX = 0, correctionY = 0;
		
		// 끝에서 CORRECTION_X 안에 있으면 가로폭을 1 만큼 더해준다.
		if( (btnLoc.getLocx() >= OrderBaseFragment.FUNCTION_COLS - OrderBaseFragment.FUNCTION_CORRECTION_X) &&
			btnLoc.getLocx() < OrderBaseFragment.FUNCTION_COLS &&
			OrderBaseFragment.FUNCTION_CORRECTION_X > 1 ){
			// Only the last FUNCTION_CORRECTION_X columns are widened by one pixel, and only when
			// that count is above 1.
			correctionX = 1;
		}

		// 끝에서 CORRECTION_Y 안에 있으면 세로폭을 1 만큼 더해준다.
		if( (btnLoc.getLocy() >= OrderBaseFragment.FUNCTION_ROWS - OrderBaseFragment.FUNCTION_CORRECTION_Y) &&
			btnLoc.getLocy() < OrderBaseFragment.FUNCTION_ROWS &&
			OrderBaseFragment.FUNCTION_CORRECTION_Y > 1 ){
			correctionY = 1;
		}
		// Each widened cell is shifted right by the number of widened cells before it, so they do
		// not overlap. E.g. COLS 8, CORRECTION_X 3: columns 5, 6, 7 get width unit+1 and offsets
		// +0, +1, +2.
		int posX	= OrderBaseFragment.FUNCTION_WIDTH_UNIT * btnLoc.getLocx();
		int posY	= (OrderBaseFragment.FUNCTION_HEIGHT_UNIT * btnLoc.getLocy()) + (btnLoc.getLocy() * 3);
		
		
		
		
		// 여기서 위에서 결정한 CORRECTION 된 x,y 값을 처리해준다.
		if( correctionX > 0 && btnLoc.getLocx() > OrderBaseFragment.FUNCTION_COLS - OrderBaseFragment.FUNCTION_CORRECTION_X ){
			// x 가로축 위치에서 (FUNCTION_COLS - FUNCTION_CORRECTION_X) 값을 뺀 만큼 더해준다.
			posX += (btnLoc.getLocx() - (OrderBaseFragment.FUNCTION_COLS - OrderBaseFragment.FUNCTION_CORRECTION_X));
		}
		
		// CORRECTION_Y 값이 있을때, y 축 끝엣 애들만 늘려주면 된다.
		if( correctionY > 0 && btnLoc.getLocy() > OrderBaseFragment.FUNCTION_ROWS - OrderBaseFragment.FUNCTION_CORRECTION_Y ){
			// Same shift for the widened bottom rows.
			posY += (btnLoc.getLocy() - (OrderBaseFragment.FUNCTION_ROWS - OrderBaseFragment.FUNCTION_CORRECTION_Y));
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width + correctionX, height + correctionY);
		setLayoutParams(params); // 부모 레이아웃의 LayoutParam 을 이용해서 만든 params 로 설정해주고.

	    // 만드는 즉시 위치 지정까지 해준다.
	    setTranslationX(posX);
	    setTranslationY(posY);
	    
	    // 이후부터 btnLoc 이용해서 Button Object 의 위치를 지정해주고, Text, Icon 등도 넣어준다. 
	    FunctionBtnData _btnData = funcBtnData.get(_btnLoc.getFuncCode());
	    if(_btnData == null){
	    	// Codes not listed in init() get a plain button with no icon.
	    	_btnData = new FunctionBtnData(false, -1);
	    }
	    BasD _basD = btnLoc.getBasD();
	    // Without a language code the label and icon stay as the layout defines them.
	    if(_basD.getLangCode() != null && !StringUtils.isEmpty(_basD.getLangCode())){
	    	// The code must be numeric; the text is looked up in defaultApp.lang by that number.
	    	Integer langCode = Integer.parseInt(_basD.getLangCode());
	    	String btnText = defaultApp.lang.get(langCode);
		    funcBtn.setText(btnText);
		    funcToggleBtn.setText(btnText);
		    // ToggleButton shows textOn or textOff by state; giving both the same text keeps the
		    // label fixed when toggled.
		    funcToggleBtn.setTextOn(btnText);
		    funcToggleBtn.setTextOff(btnText);
		    
		    // 글자 수가 너무 길면 아이콘을 보이지 않게 하고 가독성 높게 처리하게 한다.
		    if( btnText.getBytes().length > MAX_BUTTON_NAME_LENGTH ){
		    	// getBytes() uses the platform charset, UTF-8 on Android, so this counts bytes,
		    	// not characters: 18 bytes is six 3-byte Hangul or kanji characters.
		    	btnIcon.setVisibility(View.INVISIBLE);
		    }else if( _btnData.getIconId() != -1 ){
		    	// An iconId of -1 means no icon is set.
		    	btnIcon.setBackgroundResource(_btnData.getIconId());
		    }
		    
	    }
	    
	   	// INVISIBLE, not GONE, so the hidden button still takes its layout space.
	   	if(_btnData.isToggleButton()){
	   		funcToggleBtn.setVisibility(View.VISIBLE);
	   		funcBtn.setVisibility(View.INVISIBLE);
	   	}else{
	   		funcToggleBtn.setVisibility(View.INVISIBLE);
	   		funcBtn.setVisibility(View.VISIBLE);
	   	}
	}
	
	
	/**
	 * Always acts on the toggle button, even for a plain-button function where it is hidden.
	 */
	public void setChecked( boolean checked ){
		funcToggleBtn.setChecked(checked);
	}
	
	public boolean getChecked(){
		return funcToggleBtn.isChecked();
	}
	
	// common click listener
	@Override
 	public void setOnClickListener( OnClickListener l ){
		// The listener goes on both inner buttons, not on this view, so onClick receives the
		// clicked button rather than this FunctionView.
		funcBtn.setOnClickListener( l );
		funcToggleBtn.setOnClickListener(l);
	}
	
	
	// 기능 버튼의 토글 여부와 아이콘
	private class FunctionBtnData{
		private boolean isToggleButton = false;
		private int iconId = -1;
		
		public FunctionBtnData(boolean isToggleButton, int iconId){
			this.isToggleButton = isToggleButton;
			this.iconId = iconId;
		}

		public boolean isToggleButton() {
			return isToggleButton;
		}

		public void setToggleButton(boolean isToggleButton) {
			this.isToggleButton = isToggleButton;
		}

		public int getIconId() {
			return iconId;
		}

		public void setIconId(int iconId) {
			this.iconId = iconId;
		}
	}
	
}
