/*
 * Returns a list of PosExecQuery entries. The list is null until setQuerys is called, and toString
 * prints it through the list's own toString.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PosExecQueryResponse {
	private List<PosExecQuery> Querys;
	
	public List<PosExecQuery> getQuerys() {
		return Querys;
	}
	public void setQuerys(List<PosExecQuery> querys) {
		Querys = querys;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
