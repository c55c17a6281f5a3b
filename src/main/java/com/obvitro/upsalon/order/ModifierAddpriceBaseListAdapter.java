/*
 * Feeds a list of add-price entries to an Android list widget, one ModifierAddpriceBaseView per
 * entry. The list starts empty, and setModifierAddpriceBaseList swaps in the caller's list.
 * getView reuses a recycled view when one is given and rebinds it through init.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 세트아이템 관련 추가금 관련 어댑터
 */
@EBean
public class ModifierAddpriceBaseListAdapter extends BaseAdapter {
    static final String TAG = ModifierAddpriceBaseListAdapter.class.getSimpleName();

    @RootContext
    Context _context;

    /**
     * Created at declaration, so getCount is 0 until a list is set, and initAdapter has nothing to
     * do.
     */
    List<ModifierAddpriceBase> modifierAddpriceBaseList = new ArrayList<>();

    @AfterInject
    void initAdapter() {

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModifierAddpriceBaseView modifierAddpriceView;
        if (convertView == null) {
            modifierAddpriceView = ModifierAddpriceBaseView_.build(_context);
        } else {
            // The cast relies on recycled views being ones this adapter built.
            modifierAddpriceView = (ModifierAddpriceBaseView) convertView;
        }
        modifierAddpriceView.init(getItem(position));
        return modifierAddpriceView;
    }

    @Override
    public int getCount() {
        return modifierAddpriceBaseList.size();
    }

    @Override
    public ModifierAddpriceBase getItem(int idx) {
        return modifierAddpriceBaseList.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; none comes from the entry.
        return position;
    }

    public void setModifierAddpriceBaseList(List<ModifierAddpriceBase> modifierAddpriceBaseList) {
        // Keeps the caller's list object itself, so later changes to it show through getCount and
        // getItem.
        this.modifierAddpriceBaseList = modifierAddpriceBaseList;
    }
}
