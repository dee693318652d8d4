package jp.co.dalvolor.sdk.common;

import java.io.Serializable;

public class Version implements Serializable
{
	// Class Version is mainly provided to compare with the version number.
	// Firstly, you can assign the major version and minor version to the class.
	// major --> int, the top level number of the version.
	// minor --> int, the two level number of the version.
	// Secondly, you can compare with the specific version numbers (through a object
	// Version or two int-numbers)
	// and know the relation between with (< == >)
	
	private static final long serialVersionUID = 5735598449569301427L;
	/**
	 * Result codes of compareWith; the boolean helpers below test only the sign or zero of this
	 * value.
	 */
	public static final int SMALLER = -1;
	public static final int EQUAL = 0;
	public static final int LARGER = 1;
	
	public int major;	// Top Level verion number
	public int minor;	// Two Level version number
	
	/**
	 * Create the Version object without major and minor information.
	 */
	public Version() {}
	
	/**
	 * Create a Version object with specified major and minor information.
	 * @param major is int-number, the top level number of version number
	 * @param minor is int-number, the two level number of version number
	 */
	public Version(int major , int minor){
		this.major = major;
		this.minor = minor;
	}
	
	/**
	 * Compare the major and minor version numbers between with the parameter Version. 
	 * Compare result will be one of the return values Version.SMALLER , Version.EQUAL or Version.LARGER.
	 * @param comparison is an object to be compared, if null, '0' will be returned.
	 * @return int, return Version.SMALLER, Version.EQUAL or Version.LARGER according to the compare result.
	 */
	public int compareWith( Version comparison ) {
		int result = 0;
		// A null comparison falls through as EQUAL, so isEqualWith(null) and isEqualOrLarger(null)
		// return true and isLargerThan(null) returns false.
		if(comparison != null){
			result = compareWith(comparison.major, comparison.minor);
		}
		return result;
	}

	/**
	 * Compare the internal version numbers between with the parameter. 
	 * Compare result will be one of the return values Version.SMALLER , Version.EQUAL or Version.LARGER.
	 * @param comparedMajor is int-number, the top level version number to be compared with it
	 * @param comparedMinor is int-number, the two level version number to be compared with it
	 * @return int, return Version.SMALLER, Version.EQUAL or Version.LARGER according to the compare result.
	 */
	public int compareWith( int comparedMajor, int comparedMinor ) {
		
		int result = 0;
		// Major decides first; the minor number is consulted only when both majors match.
		if(this.major > comparedMajor){
			result = Version.LARGER;
		} else if(this.major < comparedMajor){
			result = Version.SMALLER;
		} else {
			result = compareMinorVersion(comparedMinor);
		}
		return result;
	}

	// Pads the shorter minor number with trailing zeros so both have the same digit count before comparing
	private int compareMinorVersion(int comparedMinor){
		int result = 0;
		int len1 = String.valueOf(minor).length();
		int len2 = String.valueOf(comparedMinor).length();
		int tmpMinor = minor;
		// The minor number is compared like a decimal fraction. Minor 5 against 12 becomes 50
		// against 12, so 1.5 is LARGER than 1.12, and 1.5 is EQUAL to 1.50.
		if(len1 > len2){
			for(int i=0;i<len1-len2;i++) {
				comparedMinor = comparedMinor*10;
			}
		} else if(len1 < len2){
			for(int i=0;i<len2-len1;i++) {
				tmpMinor = tmpMinor*10;
			}
		}
		
		if(tmpMinor > comparedMinor) result = Version.LARGER;
		else if(tmpMinor < comparedMinor) result = Version.SMALLER;
		
		return result;
		
	}
	
	public boolean isLargerThan( int comparedMajor, int comparedMinor ){
		boolean isLarger = false;
		if(compareWith(comparedMajor, comparedMinor) > 0) isLarger = true;
		return isLarger;
	}
	
	public boolean isLargerThan( Version comparison ){
		boolean isLarger = false;
		if(compareWith(comparison) > 0) isLarger = true;
		return isLarger;
	}
	
	public boolean isEqualWith( Version comparison ){
		boolean isEqual = false;
		if(compareWith(comparison) == 0) isEqual = true;
		return isEqual;
	}

	public boolean isEqualWith( int comparedMajor, int comparedMinor ){
		boolean isEqual = false;
		if(compareWith(comparedMajor, comparedMinor) == 0) isEqual = true;
		return isEqual;
	}

	public boolean isEqualOrLarger( Version comparison ){
		boolean isEqualOrLarger = false;
		if(compareWith(comparison) >= 0) isEqualOrLarger = true;
		return isEqualOrLarger;
	}

	public boolean isEqualOrLarger( int comparedMajor, int comparedMinor ){
		boolean isEqualOrLarger = false;
		if(compareWith(comparedMajor, comparedMinor) >= 0) isEqualOrLarger = true;
		return isEqualOrLarger;
	}
}
