/*
 * Lists the modifier groups of a set item, one ModifierGrpBaseView per group. The entity callback
 * set here is handed to each group view, which passes it on to its own entity adapter. As a
 * result, one handler gets the clicks from every entity in every group.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 세트아이템 메뉴 그룹 어댑터.
 */
@EBean
public class ModifierGrpBaseListAdapter extends BaseAdapter {
    static final String TAG = ModifierGrpBaseListAdapter.class.getSimpleName();

    @RootContext
    Context _context;

    /**
     * Null until initAdapter runs, then an empty list until setModifierGrpBaseList stores the
     * caller's list.
     */
    List<ModifierGrpBase> modifierGrpBaseList;

    private ICallback<ModifierEntityBaseView> callback;

    @AfterInject
    void initAdapter() {
        modifierGrpBaseList = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModifierGrpBaseView modifierGrpBaseView;

        if(convertView == null) {
            modifierGrpBaseView = ModifierGrpBaseView_.build(_context);
        } else {
            // A recycled group view is rebound in full; init resets its selected count to 0.
            modifierGrpBaseView = (ModifierGrpBaseView) convertView;
        }
        // The callback must be set before init, because init passes the view's current callback
        // down to its entity adapter.
        modifierGrpBaseView.setCallback(callback);
        modifierGrpBaseView.init(getItem(position));



        return modifierGrpBaseView;
    }

    @Override
    public int getCount() {
        return modifierGrpBaseList.size();
    }

    @Override
    public ModifierGrpBase getItem(int position) {
        return modifierGrpBaseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ModifierGrpBase> getModifierGrpBaseList() {
        return modifierGrpBaseList;
    }

    public void setModifierGrpBaseList(List<ModifierGrpBase> modifierGrpBaseList) {
        this.modifierGrpBaseList = modifierGrpBaseList;
    }

    public void setCallback(ICallback<ModifierEntityBaseView> callback) {
        this.callback = callback;
    }
}
