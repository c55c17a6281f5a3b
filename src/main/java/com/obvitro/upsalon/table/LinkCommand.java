/*
 * Collects one source tab and a list of target tabs, then turns them into TabLink records, one per
 * target.
 */
package com.obvitro.upsalon.table;

import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabLink;

import java.util.ArrayList;
import java.util.List;

public class LinkCommand {
	private Tab sourceTab = null;
	private List<Tab> targetTabList = null;
	
	private LinkCommand(){
		this.targetTabList = new ArrayList<Tab>();
	}

	public static LinkCommand newInstance(){
		return new LinkCommand();
	}
	
	public void reset(){
		sourceTab = null;
		targetTabList.clear();
	}

	/**
	 * Each link's key is the source code followed by the target code, e.g. source "A1" and target
	 * "B2" give "A1B2". With no targets an empty list comes back and sourceTab is never read;
	 * otherwise sourceTab must be set.
	 */
	public List<TabLink> getSavedTabLinkList(){
		List<TabLink> tabLinkList = new ArrayList<TabLink>();
		for(Tab targetTab : targetTabList){
			TabLink tabLink = new TabLink(sourceTab.getTabCode().concat(targetTab.getTabCode()));
			tabLink.setTabCode(sourceTab.getTabCode());
			tabLink.setLinktabCode(targetTab.getTabCode());
			tabLinkList.add(tabLink);
		}
		return tabLinkList;
	}
	/**
	 * <p>if target tab is already added, remove from linkCommand</p> 
	 * <p>otherwise, add into tab linkCommand</p>
	 * @param targetTab
	 */
	public boolean addAndRemoveTargetTab(Tab targetTab){
		boolean bAdd = false;
		// contains and remove match by Tab.equals; the result is true only when the tab was added.
		if(targetTabList.contains(targetTab)){
			targetTabList.remove(targetTab);
		}else{
			targetTabList.add(targetTab);
			bAdd = true;
		}
		return bAdd;
	}
	
	public Tab getSourceTab() {
		return sourceTab;
	}
	public void setSourceTab(Tab sourceTab) {
		this.sourceTab = sourceTab;
	}
	public List<Tab> getTargetTabList() {
		return targetTabList;
	}
	public void setTargetTabList(List<Tab> targetTabList) {
		this.targetTabList = targetTabList;
	}
	public void addTargetTab(Tab targetTab){
		targetTabList.add(targetTab);
	}
}
