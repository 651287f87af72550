package com.drateno.service.models.flightpricedetail;

import java.util.List;

/**
 * One titled section of fare rules, one text line per rule.
 */
public class FareRuleSectionType {
	private String code;
	private String name;
	private List<String> rules;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<String> getRules() {
		return rules;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRules(List<String> rules) {
		this.rules = rules;
	}
}
