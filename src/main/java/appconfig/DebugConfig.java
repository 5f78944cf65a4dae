/*
 * Global debug switch; FileLogger writes nothing while it stays false.
 */
package appconfig;

public class DebugConfig {

	/**调试模式开关*/
	public static boolean enabled = false;
}
