package com.fennolor.expr;

/**
 * Enumeration of expression types.
 */
public enum ExpressionType {
	
	/**
	 * Declaration order fixes ordinal() and compareTo; reordering the constants changes both.
	 */
	INTEGER, // integer number
	
	STRING, // string (char or varchar)
	
	DECIMAL, // decimal number
	
	DATE, // date (year, month, day)

	TIME, // time (hours, minutes, seconds)
	
	DATETIME, // date and time

	ID, // id (non-quoted identifier or full id)
	
	BOOLEAN; // boolean constant
	
}
