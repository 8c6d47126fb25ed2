package com.app.util_custom.contacts;

/**
 * Contacts sort by Name alone; comparing with a non-Contact throws ClassCastException, and a null
 * Name throws NullPointerException.
 */
public class Contact implements Comparable{
	private String Name;
	private String [] number;
	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		Name = name;
	}
	/**
	 * @return the number
	 */
	public String[] getNumber() {
		return number;
	}
	/**
	 * @param number the number to set
	 */
	public void setNumber(String[] number) {
		this.number = number;
	}
	
	@Override
	public int compareTo(Object object) {
		Contact compareContact=(Contact)object; 		
		 return this.Name.compareTo(compareContact.getName());
	}

	

}
