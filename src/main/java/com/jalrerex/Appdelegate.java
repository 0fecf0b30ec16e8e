/*
 * Keeps one lazily created shared instance holding a raw list of strings; callers append entries,
 * overwrite one by index, or replace the whole list reference.
 */
package com.jalrerex;

import java.util.ArrayList;

public class Appdelegate 
{
	public static Appdelegate ad=null;
	private ArrayList testaddAccountCheck=new ArrayList( );

	public static Appdelegate getInstance()//1. Check for instance if exist or not 
	{
		if(ad!=null)
		{


		}
		else
		{
			ad = new Appdelegate();

		}
		return ad;

	}

	public void setData(String mystr)
	{
		testaddAccountCheck.add(mystr);
	}

	public void setData(String mystr,int pos)
	{
		// Replaces the entry at pos and never inserts, so pos must be from zero up to size minus
		// one, or set throws IndexOutOfBoundsException.
		testaddAccountCheck.set(pos, mystr);
	}

	public ArrayList getList()
	{
		return(testaddAccountCheck);
	}

	public void setList(ArrayList Alist)
	{
		this.testaddAccountCheck = Alist;
	}
}
