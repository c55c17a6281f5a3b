/*
 * Carries two request values: a last-update date and an int request type meant to hold ALL or
 * ONLY_SERVER_REGIST. setRequestType accepts any int, so other values pass through unchecked.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DownloadRequestDataAppointmentSalon {
	
	public final static int ALL =			0;		// 전체 
	public final static int ONLY_SERVER_REGIST =			1;		// 서버에 등록된것만

	/**
	 * Stays null until set, and this class never reads or compares it.
	 */
	private Date LastUpdate;
	private int RequestType; // ALL 또는 ONLY_SERVER_REGIST
								  
	public Date getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		LastUpdate = lastUpdate;
	}


	public int getRequestType() {
		return RequestType;
	}

	public void setRequestType(int requestType) {
		RequestType = requestType;
	}
	

	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}	
}
