/*
 * Keeps string settings in an XML properties file in a "Setting" directory. That directory is on
 * external storage when it is mounted, and in the app's files directory otherwise. init must run
 * before readFromFile, writeToFile or set, because it resolves the path and assigns m_file. Each
 * getInstance call builds a fresh instance and stores it in the shared static field. set saves the
 * whole map to the file on every change.
 */
package com.dranodex.posmodule.memorymap;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class PropertyManager extends Properties
{
	private String m_comment;
	private File m_file;
	/**
	 * Static, so a context given once stays available to later instances made through the
	 * no-argument getInstance; DirCheck needs it only when external storage is not mounted.
	 */
	private static Context m_context; 
	private static PropertyManager m_pmanager = null; 
    
	public static PropertyManager getInstance() {
		synchronized (PropertyManager.class) {
			m_pmanager = new PropertyManager();
	    }
        return m_pmanager;
    }
	
	public static PropertyManager getInstance(Context context) {
		synchronized (PropertyManager.class) {
			m_pmanager = new PropertyManager(context);
	    }
        return m_pmanager;
    }
	
	private PropertyManager() {}
	
	private PropertyManager(Context context) {
		m_context = context;
	}
   
    /**
     * Loads from the file chosen by the last init call, and closes the stream even if parsing
     * throws.
     */
    public void readFromFile(String filename) throws FileNotFoundException, IOException  {
        FileInputStream in = new FileInputStream(m_file);
        try {
            loadFromXML(in);
        } finally {
            in.close();
        }
    }
    
    public String DirCheck(String filename)
    {
    	String SAVE_PATH;
    	String strDir;
    	
    	//외장 메모리 검사
		String ext = Environment.getExternalStorageState(); 
		// With storage mounted, "smtposset.xml" resolves to the external root followed by
		// /data/com.dranodex.module/Setting/smtposset.xml.
		if(ext.equals(Environment.MEDIA_MOUNTED)) {
			SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
			strDir = "/data/com.dranodex.module/Setting";
		}
		else {
			if ( m_context == null ){
				return null;
			}
			SAVE_PATH = m_context.getFilesDir().getAbsolutePath();
			strDir = "/Setting";
		}
		
		File Dir = new File(SAVE_PATH,strDir);
		if(!Dir.exists()) {
			Dir.mkdirs();
		}
		
		filename = SAVE_PATH+strDir+File.separator+filename;

		return filename;		
    }
    
    /**
     * Returns -15 when no directory can be resolved, -14 when the file was just created and
     * written with the current properties, -13 when it exists but is empty, and 1 otherwise.
     */
    public int init(String filename, String comment)  throws FileNotFoundException, IOException  {
    	m_file = null;
    	m_comment = comment;    	

    	filename = DirCheck( filename );
    	if ( filename == null  ) return -15;
		
		m_file = new File(filename);
		if (m_file.exists() == false) {
			m_file.createNewFile();
			writeToFile();
			
			return -14;
		}
		else{
			if ( m_file.length() < 1 ) return -13;
		}
		
		return 1;
    }
    
    public boolean filedelete(String filename, String comment)
    {
    	m_file = null;
    	m_comment = comment;    	

    	filename = DirCheck( filename );
    	if ( filename == null  ) return false;
		
		m_file = new File(filename);
		if (m_file.exists() == false) {
			return false;
		}
		else {
			return m_file.delete();
		}
    }
    
    /**
     * Write-through: every call rewrites the full file, not just this key.
     */
    public void set(String keys, String value) throws FileNotFoundException, IOException  {
        setProperty(keys, value);
        writeToFile();
    }

    public String get(String keys) {
    	String strData = getProperty(keys);

    	if ( strData == null ) strData = null;
    	return strData;
    }   
    
    /**
     * Replaces the file's contents with all current entries as XML, headed by m_comment.
     */
    public void writeToFile() throws FileNotFoundException, IOException  {
    	FileOutputStream out;

    	out = new FileOutputStream(m_file);
        try {
            storeToXML(out, m_comment); 
        } finally {
            out.close();
        }
    }

}
