/*
 * Presents and edits the card-processing settings: provider, live or test mode, server address and
 * port, terminal ID, provider auth ID, and the sign pad's model, port and speed. Once the child
 * views are bound, init fetches the shared OperationBL and DeviceController objects, and
 * initSetting fills each spinner from a string-array resource and selects the stored value.
 * Changing the provider or mode spinner refills the server address and port from
 * DeviceController's lookup by provider name and mode. saveSetting writes every field back to
 * OperationBL. getInstance keeps one view per Context and builds it through
 * SettingCreditCardView_.
 */
package com.obvitro.upsalon.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setting_creditcard_view)
public class SettingCreditCardView extends LinearLayout
{
	 private static final String TAG ="SettingCreditCardView";
	 /**
	  * Set by both constructors, used to build the spinner adapters, and compared by reference in
	  * getInstance to decide whether the cached view can be reused.
	  */
	 private Context _context;
	 /**
	  * Assigned in init, not in a constructor, so it is null until the views are bound.
	  */
	 private OperationBL _operationBL;
	 private DeviceController _deviceCtrl;
	 /**
	  * Cast from the constructor's context, so a context that is not a DefaultActivity makes
	  * construction throw ClassCastException.
	  */
	 private  DefaultActivity _defaultActivity;
	 
	@App DefaultApp defaultApp;
	
	@ViewById(R.id.label_prot_number)
	TextView 		label_prot_number; 
	
	@ViewById(R.id.setting_provider_authid_ll)
	LinearLayout 		setting_provider_authid_ll; 
	
	@ViewById(R.id.label_terminal_id)
	TextView 		label_terminal_id; 
	

	/**
	 * Shown to the user only while setting_provider_authid_ll is visible, but saveSetting stores
	 * its text whichever provider is chosen.
	 */
	@ViewById(R.id.setting_provider_authid)
	EditText      setting_provider_authid;
	

	@ViewById(R.id.setting_spinner_signpad_portspeed)
	Spinner setting_spinner_signpad_portspeed;
	

	
	@ViewById(R.id.label_server_ip)
	TextView 		label_server_ip; 
	

	@ViewById(R.id.setting_spinner_signpad_port)
	Spinner setting_spinner_signpad_port;
	


	@ViewById(R.id.label_sign_pad)
	TextView 		label_sign_pad; 
	

	@ViewById(R.id.label_password)
	TextView      label_password;
	

	@ViewById(R.id.label_card_processing)
	TextView    label_card_processing;
	

	@ViewById(R.id.setting_spinner_signpad_model)
	Spinner setting_spinner_signpad_model;
	

	/**
	 * Filled from stored settings in initSetting and from DeviceController whenever the provider
	 * or mode changes; saveSetting stores whatever it holds.
	 */
	@ViewById(R.id.setting_serverip)
	TextView setting_serverip;
	

	@ViewById(R.id.label_provide_auth_id)
	TextView     label_provide_auth_id;
	

	@ViewById(R.id.label_provider)
	TextView        label_provider;
	

	@ViewById(R.id.setting_id)
	TextView      setting_id;
	


	@ViewById(R.id.setting_password)
	TextView      setting_password;
	

	@ViewById(R.id.label_id)
	TextView      label_id;
	

	@ViewById(R.id.label_speed)
	TextView      label_speed;
	

	@ViewById(R.id.setting_serverport)
	TextView      setting_serverport;
	

	@ViewById(R.id.setting_spinner_Provider)
	Spinner setting_spinner_Provider;
	

	@ViewById(R.id.setting_terminalnumber)
	EditText setting_terminalnumber;
	

	@ViewById(R.id.setting_spinner_portmode)
	Spinner setting_spinner_portmode;
	

	/**
	 * The two singletons must be fetched before initSetting, because SetWidget's listeners and
	 * initSetting both read _operationBL and _deviceCtrl.
	 */
	@AfterViews
	public void init()
	{			
		_operationBL = OperationBL.getInstance();		
		_deviceCtrl = DeviceController.getInstance();
		initSetting();
	}
	

	/**
	 * Returns the provider currently chosen in the spinner, which can differ from the stored one
	 * until saveSetting runs. If the provider array is empty, getSelectedItem returns null and
	 * toString throws.
	 */
	public String getVanName()
	{
		return setting_spinner_Provider.getSelectedItem().toString();
	}
	
	/**
	 * Binds five spinners to ArrayAdapters over their string-array resources. Only the provider
	 * and mode listeners do any work; the three sign-pad listeners just log. It must run before
	 * initSetting's setSelection calls, because those positions index into these adapters.
	 */
	private void SetWidget()
	{
		ArrayAdapter<CharSequence> providerAdapter = ArrayAdapter.createFromResource(
				_context, R.array.card_processing_provider, android.R.layout.simple_spinner_item);
		providerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_spinner_Provider.setAdapter(providerAdapter);
		setting_spinner_Provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Log.d(TAG, "selected spinner item");					
				// The server address is refreshed first, and the auth-ID row is then shown or
				// hidden to match the new provider.
				initServerIpPort();
				
				// The auth ID field is only shown for WELBENIA
				if(setting_spinner_Provider.getSelectedItem().toString().equalsIgnoreCase("WELBENIA"))
				{
					// Reloads the stored auth ID each time this provider is picked, so switching
					// away and back discards unsaved edits in the field.
					setting_provider_authid.setText(_operationBL.getVanAuthID());
					setting_provider_authid_ll.setVisibility(View.VISIBLE);
				} 
				else
				{
					setting_provider_authid_ll.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				Log.d(TAG, "no selected spinner item");

			}
		});
	
		// Only an entry whose text equals "REAL", ignoring case, counts as live mode in
		// initServerIpPort and saveSetting; every other entry is treated as test.
		ArrayAdapter<CharSequence> portModeAdapter = ArrayAdapter.createFromResource(
				_context, R.array.card_processing_protmode, android.R.layout.simple_spinner_item);
		portModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_spinner_portmode.setAdapter(portModeAdapter);
		setting_spinner_portmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Log.d(TAG, "selected spinner item");
				initServerIpPort();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				Log.d(TAG, "no selected spinner item");

			}
		});
		
	
		
		ArrayAdapter<CharSequence> signPadModelAdapter = ArrayAdapter.createFromResource(
				_context, R.array.signpad_model, android.R.layout.simple_spinner_item);
		signPadModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_spinner_signpad_model.setAdapter(signPadModelAdapter);
		setting_spinner_signpad_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Log.d(TAG, "selected spinner item");					
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				Log.d(TAG, "no selected spinner item");

			}
		});
		
		ArrayAdapter<CharSequence> signPadPortAdapter = ArrayAdapter.createFromResource(
				_context, R.array.serial_port, android.R.layout.simple_spinner_item);
		signPadPortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_spinner_signpad_port.setAdapter(signPadPortAdapter);
		setting_spinner_signpad_port.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Log.d(TAG, "selected spinner item");					
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				Log.d(TAG, "no selected spinner item");

			}
		});
		
		ArrayAdapter<CharSequence> signPadPortSpeedAdapter = ArrayAdapter.createFromResource(
				_context, R.array.serial_portspeed, android.R.layout.simple_spinner_item);
		signPadPortSpeedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setting_spinner_signpad_portspeed.setAdapter(signPadPortSpeedAdapter);
		setting_spinner_signpad_portspeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Log.d(TAG, "selected spinner item");					
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				Log.d(TAG, "no selected spinner item");

			}
		});
			
	}
	
	/**
	 * Looks up the address and port for the chosen provider and mode. Example: a mode spinner
	 * showing "real" gives isRealMode true, so the live server is requested; "TEST" gives false.
	 */
	private void initServerIpPort()
	{
		String vanName = setting_spinner_Provider.getSelectedItem().toString();
		String mode = setting_spinner_portmode.getSelectedItem().toString();
		boolean isRealMode = false;
		if(mode.equalsIgnoreCase("REAL"))
		{
			isRealMode = true;			
		}
		String serverip = _deviceCtrl.getVANServerIPByVANName(vanName, isRealMode);
		setting_serverip.setText(serverip);
		String serverport = _deviceCtrl.getVANServerPortByVANName(vanName, isRealMode);
		setting_serverport.setText(serverport);		
	}
	
	/**
	 * Only records the context. The views and business objects are not ready until init runs.
	 */
	public SettingCreditCardView(Context context)
	{
		super(context);
		_context = context;
		_defaultActivity  = (DefaultActivity) context;
		
	}
	
	public SettingCreditCardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
		_context = context;
		_defaultActivity  = (DefaultActivity) context;
	}	
	
	/**
	 * Each stored value is matched against its string array case-insensitively. The last matching
	 * position is selected, and position 0 is selected if nothing matches. Example: a stored
	 * provider that is absent from the array selects the first provider.
	 */
	public void initSetting()
	{
		SetWidget();
		String vanName = _operationBL.getVanName();
		int index = 0;
		// An empty stored provider skips both the spinner selection and the auth-ID visibility,
		// leaving the layout's defaults.
		if(vanName.length() > 0)
		{
			String[] arrVanName =getResources().getStringArray(R.array.card_processing_provider);
			for(int i = 0; i < arrVanName.length; i++)
			{
				if(vanName.equalsIgnoreCase(arrVanName[i]))
				{
					index = i;
				}			
			}	
			setting_spinner_Provider.setSelection(index);
			
			if(vanName.equalsIgnoreCase("WELBENIA"))
			{
				setting_provider_authid.setText(_operationBL.getVanAuthID());
				setting_provider_authid_ll.setVisibility(View.VISIBLE);
			}
			else
			{
				setting_provider_authid_ll.setVisibility(View.GONE);
			}
		}
		
		
		// Mode is stored as a boolean and is mapped to "REAL" or "TEST" so it can be found in the
		// mode array. Unlike the other spinners, the mode is always selected.
		boolean isRealMode = _operationBL.getisRealMode();		
		String mode = "";
		if(isRealMode)
		{
			mode = "REAL";
		}
		else
		{
			mode = "TEST";
		}
		
		// The index is reset so a provider match does not carry over when no mode entry matches.
		index = 0;  
		String[] arrMode = getResources().getStringArray(R.array.card_processing_protmode);
		for(int i = 0; i < arrMode.length; i++)
		{
			if(mode.equalsIgnoreCase(arrMode[i]))
			{
				index = i;
			}			
		}	
		setting_spinner_portmode.setSelection(index);
		
		// Here the server address and port come from stored settings, not from DeviceController's
		// lookup.
		setting_serverip.setText(_operationBL.getVanServerIP());
		setting_serverport.setText(_operationBL.getVanServerPort());
		setting_terminalnumber.setText(_operationBL.getTerminalID());
		
		String signPadType = _operationBL.getSignPadType();
		// An empty stored sign-pad value leaves that spinner at its adapter's default position;
		// the same holds for the port and speed below.
		if(signPadType.length() > 0)
		{
			index = 0;
			
			String[] arrSignPadType = getResources().getStringArray(R.array.signpad_model);
			for(int i = 0; i < arrSignPadType.length; i++)
			{
				if(signPadType.equalsIgnoreCase(arrSignPadType[i]))
				{
					index = i;
				}			
			}			
			setting_spinner_signpad_model.setSelection(index);			
		}
		
		String signPadPort = _operationBL.getSignPadPortName();
		if(signPadPort.length() > 0 )
		{
			index = 0;			
			String[] arrSignPadPort = getResources().getStringArray(R.array.serial_port);
			for(int i = 0; i < arrSignPadPort.length; i++)
			{
				if(signPadPort.equalsIgnoreCase(arrSignPadPort[i]))
				{
					index = i;
				}			
			}			
			setting_spinner_signpad_port.setSelection(index);			
		}
		
		String signpadPortSpeed = _operationBL.getSignPadSpeed();
		if(signpadPortSpeed.length() > 0)
		{
			index = 0;
			
			String[] arrSignPadSpeed = getResources().getStringArray(R.array.serial_portspeed);
			for(int i = 0; i < arrSignPadSpeed.length; i++)
			{
				if(signpadPortSpeed.equalsIgnoreCase(arrSignPadSpeed[i]))
				{
					index = i;
				}			
			}			
			setting_spinner_signpad_portspeed.setSelection(index);			
		}
			
	}
	
	/**
	 * Copies every field into OperationBL. Providers are compared ignoring case, so a change in
	 * case alone keeps the downloaded key.
	 */
	public void saveSetting()
	{
		String vanName = setting_spinner_Provider.getSelectedItem().toString();
		
		String oldVanName = _operationBL.getVanName(); 
		
		// A different provider invalidates the downloaded key
		if(!vanName.equalsIgnoreCase(oldVanName))
		{
			// Both key index and key value are cleared together, so neither is left from the
			// previous provider.
			_operationBL.setDownloadKeyIndex("");
			_operationBL.setDownloadKeyValue("");
		}
		
		
		_operationBL.setVanName(vanName);
		
		String authID = setting_provider_authid.getText().toString();		
		_operationBL.setVanAuthID(authID);
		
		String serverIP = setting_serverip.getText().toString();
		_operationBL.setVanServerIP(serverIP);
		
		String serverPort = setting_serverport.getText().toString();
		_operationBL.setVanServerPort(serverPort);
				
		String terminalID = setting_terminalnumber.getText().toString();
		_operationBL.setTerminalID(terminalID);
		
		// Any mode text other than "REAL" saves test mode.
		String mode = setting_spinner_portmode.getSelectedItem().toString();
		if(mode.equalsIgnoreCase("REAL"))
		{
			_operationBL.setisRealMode(true);
		}
		else
		{
			_operationBL.setisRealMode(false);
		}
		
		String signPadType = setting_spinner_signpad_model.getSelectedItem().toString();
		_operationBL.setSignPadType(signPadType);
		
		String signPadPort = setting_spinner_signpad_port.getSelectedItem().toString();
		_operationBL.setSignPadPortName(signPadPort);
		
		String signPadPortSpeed = setting_spinner_signpad_portspeed.getSelectedItem().toString();
		_operationBL.setSignPadSpeed(signPadPortSpeed);
	}
	
	/**
	 * Double-checked locking. volatile makes sure other threads see a fully built instance. A new
	 * instance is built whenever the context differs from the one the current instance was built with.
	 */
	private volatile static SettingCreditCardView singleton = null;
	/**
	 * Reuses the cached view only when called with the same Context object. Otherwise it builds a
	 * new one through SettingCreditCardView_.build, which inflates and binds the view before
	 * returning, and replaces the cache. Example: two activities calling in turn rebuild the view
	 * on every call.
	 */
	public static SettingCreditCardView getInstance(Context context)
	{
		if (singleton == null || singleton._context != context)
		{
			synchronized (SettingCreditCardView.class)
			{
				// The check is repeated under the lock so that two threads which both saw a
				// mismatch do not both build a view.
				if (singleton == null || singleton._context != context)
				{
					Log.d(TAG, "create new instance");
					singleton = SettingCreditCardView_.build(context);
				}	
			}	
		}
		return singleton;
	}
}
