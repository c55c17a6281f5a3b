/*
 * Opens a settings file through PropertyManager and reads and writes keys in it. When the file is
 * new (-14), Init seeds defaults and reports 1. The key file gets blank key entries, and any other
 * file gets the counter "000000". An existing non-empty file is loaded, while -13 and -15 are
 * returned without loading.
 */
package com.dranodex.posmodule.memorymap;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PropertyMap
{
	PropertyManager m_pm = null;
    
	public PropertyMap() {
		m_pm = PropertyManager.getInstance();
	}
	
	public PropertyMap(Context context) {
		m_pm = PropertyManager.getInstance(context);
	}
	
	public int Init(String filename, String comment) throws FileNotFoundException, IOException {
		int nRet = m_pm.init(filename, comment);

		if ( nRet == -14 ) {
			if ( filename.compareTo("smtposset.xml") == 0 ){
				pmWrite("WORKING_KEY", " ");
				pmWrite("MASTER_KEY_IDX", " ");
			}
			else {
				pmWrite("전문관리번호", "000000");
			}
			nRet = 1;
		} else {
			if ( nRet >= 0 ) m_pm.readFromFile(filename);
		}
		
		return nRet;
	}
	
	/**
	 * m_pm.set already saves the file, so each call writes it twice.
	 */
	public void pmWrite(String Keys, String Value) throws FileNotFoundException, IOException {
		m_pm.set(Keys, Value);
		m_pm.writeToFile();
	}
	
	public String pmRead(String Keys) {
		return m_pm.get(Keys);
	}
	
	public boolean pmFileDelete(String filename, String comment) {
		return m_pm.filedelete(filename, comment);
	}
}
