/*
 * Shows one modifier entity as a toggle button in the setitem_member_view layout and reports
 * clicks on it. init stores the entity, sets a numeric view id from the group and entity codes,
 * and labels the button with the entity's name from defaultApp.itemBL. A click hands this view to
 * the callback, which can read the entity and the button state through the getters.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.ModifierEntity;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 세트 아이템 메뉴에서 각각의 아이템을 뿌려줄때 사용하는 뷰.
 * 선택을 받았을때 또한.
 */
@EViewGroup(R.layout.setitem_member_view)
public class ModifierEntityBaseView extends LinearLayout {
    final String TAG = ModifierEntityBaseView.class.getSimpleName();

    @App
    DefaultApp defaultApp;

    @ViewById
    ToggleButton setitemMemberTglBtn;

    private ModifierEntityBase modifierEntityBase;

    private ICallback<ModifierEntityBaseView> callback;

    public ModifierEntityBaseView(Context context) {
        super(context);
    }

    public void init(ModifierEntityBase _modifierEntityBase) {
        this.modifierEntityBase = _modifierEntityBase;
        // Example: group code 12 and entity code 345 give 12345. This runs outside the try, so a
        // non-numeric code makes init throw to its caller.
        int viewId = Integer.parseInt(_modifierEntityBase.getModifierGrpCode().concat(_modifierEntityBase.getModifierEntityCode()));
        setId(viewId);

        try {
            ModifierEntity modifierEntity = defaultApp.itemBL.getModifierEntityByModifierEntityCode(_modifierEntityBase.getModifierEntityCode());
            String name = modifierEntity.getName();
            setitemMemberTglBtn.setText(name);
            // All three texts match, so the label stays the same whether the button is on or off.
            setitemMemberTglBtn.setTextOff(name);
            setitemMemberTglBtn.setTextOn(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.setitemMemberTglBtn)
    public void onClickSetitemMemberTglBtn(){
        try {
            if(callback != null) {
                callback.call(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ModifierEntityBase getModifierEntityBase() {
        return modifierEntityBase;
    }

    public void setCallback(ICallback<ModifierEntityBaseView> callback) {
        this.callback = callback;
    }

    public void setBtnChecked(boolean isChecked) {
        setitemMemberTglBtn.setChecked(isChecked);
    }

    public boolean isBtnChecked(){
        return setitemMemberTglBtn.isChecked();
    }
}
