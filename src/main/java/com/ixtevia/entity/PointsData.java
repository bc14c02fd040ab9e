/*
 * Serializable pair of an int floor value and a list of AllPointsData. The list reference is
 * stored and returned as given, is null until set, and Floor defaults to 0.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

public class PointsData implements Serializable{

	
    private int Floor;
    private List<AllPointsData> allPointsDatas;
	public int getFloor() {
		return Floor;
	}
	public void setFloor(int value) {
		this.Floor = value;
	}
	public List<AllPointsData> getAllPointsDatas() {
		return allPointsDatas;
	}
	public void setAllPointsDatas(List<AllPointsData> allPointsDatas) {
		this.allPointsDatas = allPointsDatas;
	}
	
	
	
}
