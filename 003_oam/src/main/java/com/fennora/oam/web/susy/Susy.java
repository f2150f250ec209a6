package com.fennora.oam.web.susy;

/**
 * Represents the SUSY.
 */
public class Susy
{

	// ** variables ** //
	/**
	 * ID of the Susy.
	 */
	private int mId = 0;

	/**
	 * Name of the Susy.
	 */
	private String mName = null;

	/**
	 * Class name of the Susy.
	 */
 	private String mClassName = null;


	// ** methods ** //
	/**
	 * Creates a Susy object.
	 * 
	 * @param id ID of the Susy.
	 * @param name name of the Susy.
	 * @param className class name of the Susy.
	 */
	public Susy( final int id, final String name, final String className )
	{
		// References are stored as given; none is checked for null.
		mId = id;
		mName = name;
		mClassName = className;
	}

	/**
	 * Returns the id of the Susy.
	 * 
	 * @return the id of the Susy
	 */
	public final int getId() {
		return mId;
	}

	/**
	 * Sets the id of the Susy.
	 * 
	 * @param id the id of the Susy.
	 */
	public final void setId( final int id )
	{
		// SubSystem hands out its shared table entries, so changing the id, name or class name of
		// one changes every later lookup.
		mId = id;
	}

	/**
	 * Returns the name of the Susy.
	 * 
	 * @return the name of the Susy.
	 */
	public final String getName()
	{
		return mName;
	}

	/**
	 * Sets the name of the Susy.
	 * 
	 * @param name the name of the Susy.
	 */
	public final void setName( final String name )
	{
		mName = name;
	}

	/**
	 * Returns the class name of the Susy.
	 * @return the class name of the Susy.
	 */
	public final String getClassName()
	{
		return mClassName;
	}

	/**
	 * Sets the class name of the Susy.
	 * @param className the class name of the Susy.
	 */
	public final void setClassName( final String className )
	{
		mClassName = className;
	}

	/**
	 * Returns the name of the Susy.
	 * 
	 * @return name of the Susy.
	 */
	@Override
	public final String toString()
	{
		// May return null, since the constructor accepts a null name.
		return mName;
	}

} // end of Susy.java
