/*
 * Shows one add-price entry as a centred, styled text label. init clears the id and text, builds a
 * numeric view id from the entry's two section codes and looks up the add section's name through
 * defaultApp.basBL. Only when all of that succeeds does it set the label and styling. The stored
 * entry is returned by getModifierAddpriceBase.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.util.CommonUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * 세트메뉴 추가 가격정보 뷰 클래스
 */
@EView
public class ModifierAddpriceBaseView extends TextView {
    final String TAG = ModifierAddpriceBaseView.class.getSimpleName();

    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    ToggleButton setitemMemberTglBtn;

    private ModifierAddpriceBase modifierAddpriceBase;


    public ModifierAddpriceBaseView(Context context) {
        super(context);
    }

    public ModifierAddpriceBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ModifierAddpriceBase _modifierAddpriceBase) {
        modifierAddpriceBase = _modifierAddpriceBase;
        // Cleared first so that a recycled view shows no id or label from its previous entry if a
        // later step throws.
        setId(NO_ID);
        setText("");
        try {
            // Example: BS01 and MA02 give "0102", so the id is 102. If either code leaves
            // non-digits, parseInt throws and the catch skips everything below; the item is
            // already stored and the id and text stay cleared.
            String viewId = _modifierAddpriceBase.getBusiSection().replace("BS", "").concat(_modifierAddpriceBase.getAddSection().replace("MA", ""));
            setId(Integer.parseInt(viewId));
            modifierAddpriceBase = _modifierAddpriceBase;
            BasD addSectionInfo = defaultApp.basBL.getBasDByBasId(_modifierAddpriceBase.getAddSection());
            // If no BasD is found this throws, leaving the id from above set but the text empty
            // and the styling as it was.
            String name = addSectionInfo.getName();
            setText(name);
            setBackgroundResource(R.drawable.selector_setitem_member_btn_color);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The single-argument setTextSize takes scaled pixels.
            setTextSize(14);
            // The height is 50 dp, turned into pixels for this screen by commonUtil.
            setHeight(commonUtil.convertDpToPixel(50));
            setTextColor(getResources().getColorStateList(R.drawable.selector_setitem_member_btn_textcolor));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ModifierAddpriceBase getModifierAddpriceBase() {
        return modifierAddpriceBase;
    }
}
