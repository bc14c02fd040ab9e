/*
 * Serializable holder for a single string, button, with no accessors.
 */
package com.ixtevia.entity;

import java.io.Serializable;

//初诊提交
public class SubmitVisitParam implements Serializable {

	private String button;
}
