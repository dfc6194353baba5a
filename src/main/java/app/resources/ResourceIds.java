/*
 * Holds four fixed integer resource identifiers, each assigned once in the static initializer.
 */
package app.resources;

public final class ResourceIds {
	public static final int resIdOne;
	public static final int resIdTwo;
	public static final int resIdThree;
	public static final int resIdFour;
	static {
		resIdOne = 2131820548;
		resIdTwo = 2131820875;
		resIdThree = 2131821014;
		resIdFour = 2131821026;
	}
}
