/*
 * Lets the user back up the app's SQLite database file to a folder on external storage, and
 * restore it from a backup chosen in a spinner. The constructor fixes the backup folder path for
 * each instance. setWidget lists the .db files found in that folder, and item selection stores the
 * chosen file name. Both buttons end in copyDbFile, which closes the open DAO database, copies the
 * bytes under a class-wide lock and reopens a DaoMaster on the live file. After a backup it shows
 * a toast, and after a restore it restarts the app. getInstance shares one view per pair of
 * context and fragment manager.
 */
package com.obvitro.upsalon.setting;

import android.app.FragmentManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.DaoMaster;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

@EViewGroup(R.layout.setting_datamanagement_view)
public class SettingDataManagementView extends LinearLayout implements AdapterView.OnItemSelectedListener {

    /**
     * Leading part of every backup file name built in onClickDbBackupBtn.
     */
    private static final String DBFILE_PREFIX = "UPTABSALON";
    /**
     * Shared instance returned by getInstance; volatile so the unlocked first check in getInstance
     * sees a fully published reference.
     */
    private static volatile SettingDataManagementView singleton = null;
    private static final String TAG = SettingDataManagementView.class.getSimpleName();
    private Context _context;
    /**
     * Set only by the two-argument constructor and left null by the other constructors;
     * onClickDbRestoreBtn passes it to the dialogs it shows.
     */
    private FragmentManager _fragmentManager;

    @App
    DefaultApp defaultApp;
    @ViewById TextView dataManagementTitle;
    @ViewById TextView setting_dbbackup;
    @ViewById Button dbBackupBtn;
    @ViewById TextView dbBackupTitle;
    @ViewById TextView dbBackupSelectFileTitle;
    @ViewById Button dbRestoreBtn;
    @ViewById Spinner setting_selectbackupfile;

    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Placeholder that is always the first spinner entry; while it is selected, the restore button
     * does nothing.
     */
    private static final String NONE = "NONE";
    /**
     * Appended to the external storage root to give <root>/uptabsalon/backup_db/ with a trailing
     * separator, so file names can be joined to the path by plain concatenation.
     */
    private static final String EXTENSION_PATH = File.separator + "uptabsalon" + File.separator + "backup_db" + File.separator;
    private String backupDbFullPath;
    /**
     * Bare file name, not a path, of the backup picked in the spinner; reset to NONE each time the
     * list is rebuilt.
     */
    private String backupDbFileName;
    /**
     * Handle and DAO root opened by copyDbFile after each copy; the next copy closes this database
     * before it touches the file.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;


    /**
     * Runs after the child views are bound: the labels are set first, then the file list is
     * filled.
     */
    @AfterViews
    public void init(){
        this.initLang();
        this.setWidget();
    }

    /**
     * Gives each view its translated text by numeric key; the backup title and the backup button
     * share one key.
     */
    public void initLang(){
        defaultApp.initViewLang(new LangItem(dataManagementTitle, 6837)
                                        , new LangItem(dbBackupTitle, 6838)
                                        , new LangItem(dbBackupSelectFileTitle, 6839)
                                        , new LangItem(dbBackupBtn, 6838)
                                        , new LangItem(dbRestoreBtn, 6840)
                                        );
    }

    /**
     * Rebuilds the spinner from the backup folder: NONE first, then regular files ending in .db in
     * any letter case, skipping names that contain "journal". listFiles returns null when the
     * folder is missing or unreadable, and in that case only NONE is listed. This must run on the
     * UI thread because copyDbFile calls it from a background thread.
     */
    @UiThread
    public void setWidget(){
        File[] backupDbFile = new File (backupDbFullPath).listFiles( new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return  (pathname.getName().toLowerCase().endsWith(".db")) &&
                        (pathname.isFile());
            }
        });

        List<String> backupDbFileList = new ArrayList<String>();

        backupDbFileList.add(NONE);

        if( backupDbFile != null){

            for( File f : backupDbFile){
                if( ! f.getName().contains("journal")){
                    backupDbFileList.add(f.getName());
                }
            }
        }

        if( spinnerAdapter!=null ){
            spinnerAdapter.clear();
        }

        spinnerAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_spinner_item, backupDbFileList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setting_selectbackupfile.setAdapter(spinnerAdapter);

        setting_selectbackupfile.setOnItemSelectedListener(this);
        // Matches the new adapter, which shows NONE at position 0.
        backupDbFileName = NONE;
    }

    /**
     * All three constructors compute the same backup folder path; views are bound later, not here.
     */
    public SettingDataManagementView(Context context) {
        super(context);
        this._context = context;
        this.backupDbFullPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(EXTENSION_PATH);
    }

    public SettingDataManagementView(Context context, FragmentManager fragmentManager) {
        super(context);
        this._context = context;
        this._fragmentManager = fragmentManager;
        this.backupDbFullPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(EXTENSION_PATH);
    }

    public SettingDataManagementView(Context context, AttributeSet attrset) {
        super(context,attrset);
        this._context = context;
        this.backupDbFullPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat(EXTENSION_PATH);
    }

    /**
     * Copies the live database into the backup folder under a name like
     * UPTABSALON_<yyyyMMddHHmmss>.v<app version>.db. If the folder cannot be created, the error is
     * only logged; the copy then fails and no toast is shown.
     */
    @Click(R.id.dbBackupBtn)
    public void onClickDbBackupBtn(){

        long nowTime = System.currentTimeMillis();
        Date date = new Date(nowTime);
        SimpleDateFormat simpleDF = new SimpleDateFormat("yyyyMMddHHmmss");
        String now = simpleDF.format(date);

        try {
            FileUtils.forceMkdir(new File(this.backupDbFullPath));
        } catch(Exception e){
            Log.e(TAG,e.toString());
        }

        String backupFilePath = String.format("%s%s_%s.v%s.db", backupDbFullPath, DBFILE_PREFIX, now, defaultApp.mAppVersion);

        File dest = new File(backupFilePath);
        File src = new File( defaultApp.DB_FULL_PATH.concat("uprlite.db") );
        // Passing false means an existing destination is not deleted first, and success ends in a
        // toast rather than a restart.
        copyDbFile(src, dest, false);

    }

    /**
     * Runs off the UI thread. The current DAO database is closed first so the file is not in use
     * during the copy. The class-level lock keeps two copies from interleaving, even across
     * instances. A fresh DaoMaster is opened on the live file whether or not the copy worked, so
     * the app keeps a working connection. Only a successful copy goes on to the restart or the
     * toast.
     */
    @Background
    public void copyDbFile(File src, File dest, boolean isDelete){
        if (daoMaster != null) {
            if (daoMaster.getDatabase() != null) daoMaster.getDatabase().close();
        }
        boolean copied = false;
        synchronized(SettingDataManagementView.class) {
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {

                // For a restore, the live file is removed and recreated empty before the backup is
                // streamed into it.
                if (isDelete && dest.exists()) {
                    dest.delete();
                    dest.createNewFile();
                }

                fis = new FileInputStream(src);
                bis = new BufferedInputStream(fis);
                fos = new FileOutputStream(dest);
                bos = new BufferedOutputStream(fos);

                // Reads at most 1024 bytes per pass and writes exactly the count read: a 2500-byte
                // file goes as 1024, 1024 and 452, then read returns -1 and the loop ends.
                byte[] buf = new byte[1024];
                int i;
                for (; ; ) {
                    i = bis.read(buf, 0, 1024);
                    if (i == -1) break;
                    bos.write(buf, 0, i);
                }

                bos.flush();
                fos.close();
                bos.close();
                fis.close();
                bis.close();
                // Reached only if every write and close succeeded; the finally block below closes
                // quietly whatever an exception left open.
                copied = true;

                // Shows a newly written backup in the spinner; the call is posted to the UI
                // thread.
                setWidget();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(bos);
                IOUtils.closeQuietly(fos);
                IOUtils.closeQuietly(bis);
                IOUtils.closeQuietly(fis);
            }
        }
        // Reached after a failed copy as well, so the live database is always reopened.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
                _context,
                defaultApp.DB_FULL_PATH.concat("uprlite.db"),
                null);

        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoMaster.newSession();

        if (!copied) {
            return;
        }
        if (isDelete) {
            ((DefaultActivity) _context).restartApp();
        } else {
            successToast();
        }
    }

    @UiThread
    public void successToast() {
        // Shows the text stored under language key 1000 from the UI thread.
        CToast.show(_context, defaultApp.lang.get(1000), Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setting_selectbackupfile.setSelection(position);
        backupDbFileName = spinnerAdapter.getItem(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens the chosen backup only to read its SQLite user version, and closes it at once. Only
     * version 17 gets the confirm dialog whose OK starts restoreDBFile; any other version gets a
     * notice with a single button. Errors from opening the file are only logged.
     */
    @Click(R.id.dbRestoreBtn)
    public void onClickDbRestoreBtn(){

        if( backupDbFileName.equals( NONE ) ) return;

        try {
            SQLiteDatabase backupDb = SQLiteDatabase.openDatabase(backupDbFullPath + backupDbFileName, null, SQLiteDatabase.OPEN_READWRITE);
            int backupDbVersion;
            try {
                backupDbVersion = backupDb.getVersion();
            } finally {
                backupDb.close();
            }

            if( 17 != backupDbVersion)
            {
                final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                msgDlg.setTitleName(defaultApp.lang.get(5218));
                msgDlg.setMsgTxt("Different versions of the database can not be restored.");
                msgDlg.setOkBtnTxt(defaultApp.lang.get(5110));
                msgDlg.show(_fragmentManager, "MSG_DLG_TAG");

                msgDlg.setCallbackOk(new ICallback<Void>() {
                    @Override public void call(Void param2) throws Exception {
                        msgDlg.dismiss();
                    }
                });
            } else {
                final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                msgDlg.setTitleName(defaultApp.lang.get(5218));
                msgDlg.setMsgTxt("Do you want to restore DB file? \n(Application will be restarted after restoring DB)");
                msgDlg.setCancelBtnVisibility(View.VISIBLE);
                msgDlg.setOkBtnTxt(defaultApp.lang.get(5110));
                msgDlg.setCancelBtnTxt(defaultApp.lang.get(1100));
                msgDlg.show(_fragmentManager, "MSG_DLG_TAG");

                msgDlg.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void param) throws Exception {
                        // On OK the restore copy starts in the background; if it succeeds, it ends
                        // in restartApp.
                        restoreDBFile();
                    }
                });

                msgDlg.setCallbackCancel(new ICallback<Void>() {
                    @Override
                    public void call(Void param) throws Exception {
                        msgDlg.dismiss();
                    }
                });
            }
        } catch(Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Overwrites the live database with the selected backup. Passing true makes copyDbFile
     * recreate the destination first and restart the app afterwards.
     */
    public void restoreDBFile(){

        //먼저 루트 디렉토리에 백업디렉토리를 만들고

        try{
            FileUtils.forceMkdir(new File(backupDbFullPath));
        } catch (Exception e){
            Log.e(TAG, e.toString());
        }

        File src = new File(backupDbFullPath + backupDbFileName);
        File dest = new File( defaultApp.DB_FULL_PATH.concat("uprlite.db") );

        copyDbFile(src, dest, true);
    }

    /**
     * Reuses the shared view only while both the context and the fragment manager are the same
     * objects by reference; any change builds a new one through the subclass, so its views are
     * inflated and bound. The second check inside the lock stops two threads from both building
     * one.
     */
    public static SettingDataManagementView getInstance(Context context, FragmentManager fragmentManager) {
        // Double check locking pattern
        if(singleton == null || singleton._context != context || singleton._fragmentManager != fragmentManager) {
            synchronized (SettingDataManagementView.class) {
                if(singleton == null || singleton._context != context || singleton._fragmentManager != fragmentManager) {
                    Log.d(TAG, "create new instance");
                    singleton = SettingDataManagementView_.build(context, fragmentManager);
                }
            }
        }
        return singleton;
    }
}
