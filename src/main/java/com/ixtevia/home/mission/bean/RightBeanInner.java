package com.ixtevia.home.mission.bean;

/**
 * One item of the right-hand category column: just its name.
 */
public class RightBeanInner {
	private String name;

	public String getName(){
		return this.name;
	}
}
