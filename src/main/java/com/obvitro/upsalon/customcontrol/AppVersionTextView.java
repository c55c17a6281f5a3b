/*
 * Compound view that shows a fixed prefix followed by the first two dot-separated parts of the app
 * version. For example, "3.2.15" is split into "3", "2", "15" and shown as "UP TAB Salon Ver.3.2".
 */
package com.obvitro.upsalon.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.app_version_view)
public class AppVersionTextView extends LinearLayout {

	@App DefaultApp mDefatulApp;
	@ViewById TextView tvAppver;
	
	public AppVersionTextView(Context context) {
		super(context);
	}
	
    public AppVersionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AppVersionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @AfterViews
	public void initialize()
	{
		String prefixVerText = "UP TAB Salon Ver.";
		String versionWithoutDBVer = null;
		
		// The pattern escapes the dot so the split happens on literal periods.
		String[] verInfo = mDefatulApp.mAppVersion.split("\\.");
		if(verInfo.length > 0)
			versionWithoutDBVer = verInfo[0] + "." + verInfo[1];
		
		tvAppver.setText(prefixVerText.concat(versionWithoutDBVer));
	}
}
