/*
 * Stand-in for the browser security class of the same name, which only a browser's JVM has.
 * A plain JVM grants the viewer its privileges, so enabling one is only recorded.
 */
package netscape.security;

import java.util.Vector;

public class PrivilegeManager {

	private static final Vector enabled = new Vector();

	public static void enablePrivilege(String target) {
		enabled.addElement(target);
	}
}
