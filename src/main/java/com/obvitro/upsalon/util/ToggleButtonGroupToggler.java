/*
 * Keeps a set of ToggleButtons keyed by view id and makes them act like a radio group, with -1
 * meaning nothing is selected. changeToggle receives the id just selected, sets the checked state
 * of the buttons involved, and records that id. uncheckedAll and clearGroup reset the selection,
 * and the register methods return this so calls can be chained.
 */
package com.obvitro.upsalon.util;

import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.Map;

public class ToggleButtonGroupToggler {
    /**
     * Id passed to the latest changeToggle call, or -1 when nothing is selected.
     */
    private int lastestSelectViewId;
    final String TAG = "ToggleButtonGroupToggler";
    private HashMap<Integer, ToggleButton> btnGroup = new HashMap<Integer, ToggleButton>();

    public ToggleButtonGroupToggler(){
        lastestSelectViewId = -1;
    }

    public void changeToggle(int viewId) {
        try{
            ToggleButton _tglBtn = null;

            // Choosing an id other than the current selection only unchecks the old button; the
            // new button keeps whatever checked state it already has.
            if(lastestSelectViewId != -1 && lastestSelectViewId != viewId){
                _tglBtn = btnGroup.get(lastestSelectViewId);
                if(_tglBtn != null){
                    _tglBtn.setChecked(false);
                }
            } else if(lastestSelectViewId == viewId){
                _tglBtn = btnGroup.get(lastestSelectViewId);
                if(_tglBtn != null) {
                    _tglBtn.setChecked(true);
                }
            } else {
                _tglBtn = btnGroup.get(viewId);
                if(_tglBtn != null){
                    _tglBtn.setChecked(true);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Recorded even when the id is unregistered or an exception was printed, so
        // getSelectedButton can then return null.
        lastestSelectViewId = viewId;
    }

    public void uncheckedAll(){
        lastestSelectViewId = -1;

        for(Map.Entry<Integer, ToggleButton> entry : btnGroup.entrySet()){
            entry.getValue().setChecked(false);
        }
    }

    public ToggleButtonGroupToggler addGroup(Integer viewId, ToggleButton tglBtn){
        btnGroup.put(viewId, tglBtn);
        return this;
    }
    public ToggleButtonGroupToggler removeGroup(Integer viewId){
        btnGroup.remove(viewId);
        return this;
    }
    public ToggleButtonGroupToggler clearGroup(){
        btnGroup.clear();
        lastestSelectViewId = -1;
        return this;
    }
    public ToggleButton getSelectedButton(){
        return (lastestSelectViewId != -1) ? btnGroup.get(lastestSelectViewId) : null;
    }
    public int size(){
        return btnGroup.size();
    }
}
