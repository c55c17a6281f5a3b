/*
 * Holds six string values describing a requested file: physical and virtual application paths,
 * full path, name, download path and directory name. The getters and setters are named after the
 * upper-case keys in the field comments rather than after the fields. Each setter stores its
 * argument as given, null included, and nothing is checked or derived. toString prints every field
 * on its own line by reflection, which is handy for logging.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DownLoadFileInfo {

	// [APPLICATION_PHYSICAL_PATH] => 물리적인 어플리케이션의 경로
	private String ApplicationPhysicalPath;
	
	// [APPLICATION_VIRTUAL_PATH] => 논리적인 어플리케이션의 경로
	private String ApplicationVirtualPath;
	
	// [FILE_FULLNAME] => 요청한 파일의 물리적 실제경로
	private String FileFullname;
	
	// [FILE_NAME] => 요청한 파일의 명 
	private String FileName;
	
	// [FILE_DOWNLOAD_PATH] => 요청한 파일을 다운로드 가능한 요청경로
	private String FileDownloadPath;
	
	// [DIRECTORY_NAME] => 요청한 파일의 디렉토리 명
	private String DirectoryName;

	/**
	 * Because the accessor names use upper-case keys, JavaBeans introspection reports properties
	 * such as APPLICATION_PHYSICAL_PATH, not the field names.
	 */
	public String getAPPLICATION_PHYSICAL_PATH() {
		return ApplicationPhysicalPath;
	}

	public void setAPPLICATION_PHYSICAL_PATH(String aPPLICATION_PHYSICAL_PATH) {
		ApplicationPhysicalPath = aPPLICATION_PHYSICAL_PATH;
	}

	public String getAPPLICATION_VIRTUAL_PATH() {
		return ApplicationVirtualPath;
	}

	public void setAPPLICATION_VIRTUAL_PATH(String aPPLICATION_VIRTUAL_PATH) {
		ApplicationVirtualPath = aPPLICATION_VIRTUAL_PATH;
	}

	public String getFILE_FULLNAME() {
		return FileFullname;
	}

	public void setFILE_FULLNAME(String fILE_FULLNAME) {
		FileFullname = fILE_FULLNAME;
	}

	public String getFILE_NAME() {
		return FileName;
	}

	public void setFILE_NAME(String fILE_NAME) {
		FileName = fILE_NAME;
	}

	public String getFILE_DOWNLOAD_PATH() {
		return FileDownloadPath;
	}

	public void setFILE_DOWNLOAD_PATH(String fILE_DOWNLOAD_PATH) {
		FileDownloadPath = fILE_DOWNLOAD_PATH;
	}

	public String getDIRECTORY_NAME() {
		return DirectoryName;
	}

	public void setDIRECTORY_NAME(String dIRECTORY_NAME) {
		DirectoryName = dIRECTORY_NAME;
	}
  
	/**
	 * Reflection reads the private fields directly, so the output shows field names such as
	 * ApplicationPhysicalPath, not the upper-case accessor names.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}	
}
