/*
 * Pairs a ProductKeyMasterRequest record with a result message string.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProductKeyMasterResponse {
    /**
     * Starts null, so a response can carry only ResultMsg with no record attached.
     */
    private ProductKeyMasterRequest ProductKeyMaster;
    private String  ResultMsg;

	public String getResultMsg() {
		return ResultMsg;
	}

	public void setResultMsg(String resultMsg) {
		ResultMsg = resultMsg;
	}

	public ProductKeyMasterRequest getProductKeyMaster() {
		return ProductKeyMaster;
	}

	public void setProductKeyMaster(ProductKeyMasterRequest productKeyMaster) {
		ProductKeyMaster = productKeyMaster;
	}

	/**
	 * The nested ProductKeyMaster is printed through its own multi-line toString, so one dump
	 * appears inside the other.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
    
}
