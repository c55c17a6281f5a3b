/*
 * Supplies the entities of one modifier group to a grid as ModifierEntityBaseView items. Each
 * getView passes the shared callback to the view and then rebinds it, so clicks on any item reach
 * the same handler. The list stays empty after initAdapter until setModifieritmEntityList supplies
 * the group's entity list.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 모디파이어 엔티티의 데이터를 커스터 마이징해주는 아답터
 */
@EBean
public class ModifierEntityBaseListAdapter extends BaseAdapter {
    static final String TAG = ModifierEntityBaseListAdapter.class.getSimpleName();

    @RootContext
    Context _context;

    /**
     * Null until initAdapter runs, so getCount needs the injection step to have happened first.
     */
    List<ModifierEntityBase> modifierEntityBaseList;

    private ICallback<ModifierEntityBaseView> callback;

    @AfterInject
    void initAdapter() {
        modifierEntityBaseList = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModifierEntityBaseView modifierEntityBaseView;
        if(convertView == null) {
            modifierEntityBaseView = ModifierEntityBaseView_.build(_context);
        } else {
            // The comparison below is by reference, so only a different entity object clears the
            // toggle; rebinding the same object keeps its check.
            modifierEntityBaseView = (ModifierEntityBaseView) convertView;
            // A recycled view drops the check it carried for another entity.
            if(modifierEntityBaseView.getModifierEntityBase() != getItem(position)) {
                modifierEntityBaseView.setBtnChecked(false);
            }
        }
        // Set before init on every bind, so a recycled view never keeps a callback from an earlier
        // bind.
        modifierEntityBaseView.setCallback(callback);
        modifierEntityBaseView.init(getItem(position));
        return modifierEntityBaseView;
    }

    @Override
    public int getCount() {
        return modifierEntityBaseList.size();
    }

    @Override
    public ModifierEntityBase getItem(int idx) {
        return modifierEntityBaseList.get(idx);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ModifierEntityBase> getModifierEntityBaseList() {
        return modifierEntityBaseList;
    }

    public void setModifieritmEntityList(List<ModifierEntityBase> modifierEntityBaseList) {
        // Keeps the caller's list object itself rather than a copy.
        this.modifierEntityBaseList = modifierEntityBaseList;
    }

    public void setCallback(ICallback<ModifierEntityBaseView> callback) {
        this.callback = callback;
    }
}
