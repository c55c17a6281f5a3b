/*
 * Shows one modifier group: its name, the minimum and maximum counts, the running selected count
 * and a grid of its entities. init binds a group and resets the count to 0. modSelectedCount then
 * moves the count within the group's limits, and isMinimumSelected checks it against the minimum.
 * Callers must call setCallback before init, since init hands the current callback to the entity
 * adapter it puts on the grid.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.ModifierGrp;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 세트메뉴 관련한 뷰 대부분의 기능을 가지고 있으며, 현재 선택된 메뉴 오더 아이템의 세트 아이템의 뷰정보
 * 부모가 되는 레이아웃.
 */
@EViewGroup(R.layout.modifiermenu_group_view)
public class ModifierGrpBaseView extends RelativeLayout{
    final String TAG = ModifierGrpBaseView.class.getSimpleName();

    @App
    DefaultApp defaultApp;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    TextView currentSelectedCount;

    @ViewById
    TextView maxSelectableCount;

    @ViewById
    TextView minSelectableCount;

    @ViewById
    TextView setLevelName;

    @Bean
    ModifierEntityBaseListAdapter modifieritmEntityAdapter;

    @ViewById
    GridView gridModifierEntity;

    private ModifierGrpBase modifierGrpBase;

    /**
     * Reset to 0 on each init, so a reused view starts counting again.
     */
    private Integer selectedCount = 0;

    private ICallback<ModifierEntityBaseView> callback;


    public ModifierGrpBaseView(Context context) {
        super(context);
    }

    public ModifierGrpBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(ModifierGrpBase _modifierGrpBase) {
        // Outside the try, so a group code that is not all digits makes init throw before anything
        // else is set.
        setId(Integer.parseInt(_modifierGrpBase.getModifierGrpCode()));
        // Stored before the lookup, so the count limits still work if the name lookup below fails.
        modifierGrpBase = _modifierGrpBase;

        try {
            ModifierGrp modifierGrp = defaultApp.itemBL.getModifierGrpByModifierGrpCode(_modifierGrpBase.getModifierGrpCode());

            setLevelName.setText(modifierGrp.getName());
            selectedCount = 0;
            currentSelectedCount.setText(selectedCount.toString());
            minSelectableCount.setText(_modifierGrpBase.getMinvalue().toString());
            maxSelectableCount.setText(_modifierGrpBase.getMaxvalue().toString());
            List<ModifierEntityBase> modifieritmEntityList = _modifierGrpBase.getModifierEntityBaseList();
            modifieritmEntityAdapter.setCallback(callback);
            modifieritmEntityAdapter.setModifieritmEntityList(modifieritmEntityList);
            // Setting the adapter again on each init makes the grid redraw from the new group's
            // entity list.
            gridModifierEntity.setAdapter(modifieritmEntityAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(ICallback<ModifierEntityBaseView> callback) {
        this.callback = callback;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * 최대, 최소 개수에 따른 선택된 수를 계산해서 표시해준다.
     * 해당값을 修正.
     * @param modValue
     * @return boolean 값을 받아준다.
     */
    public boolean modSelectedCount(int modValue) {
        // Example: with count 2 and max 3, +1 gives 3 and is kept. Another +1 would give 4 and is
        // refused, returning false with the count and label unchanged. Without a bound group, it
        // always returns false.
        boolean isChange = false;
        /** 선택된 카운트가 0 이상, max 이하여야함. max가 0이면 제한 없음. */
        if(
                modifierGrpBase != null
                && (
                (selectedCount + modValue >= 0
                && selectedCount + modValue <= modifierGrpBase.getMaxvalue())
                || modifierGrpBase.getMaxvalue() == 0)
        ) {
            selectedCount = selectedCount + modValue;
            currentSelectedCount.setText(selectedCount.toString());
            isChange = true;
        }

        return isChange;
    }

    /**
     * 선택이 제일 작은값 이상이 되는지 여부 체크.
     * @return 그룹 정보가 있고 최소 선택 수를 만족하면 true
     */
    public boolean isMinimumSelected() {
        boolean isMinimumSelected = false;
        if(modifierGrpBase != null) {
            isMinimumSelected = true;
            // Example: min 2 with 1 selected gives false; min 0 counts as met at any count.
            if( modifierGrpBase.getMinvalue() != 0 && modifierGrpBase.getMinvalue() > selectedCount) {
                isMinimumSelected = false;
            }
        }


        return isMinimumSelected;
    }
}
