/*
 * Declares a callback with one method that takes nothing and returns nothing.
 */
package com.jalrerex;

public interface CheckEditCallback 
{

	void checkEditable();
}
