/*
 * Fixed build settings: package name, release build type, debug off.
 */
package magictext;

public final class MagicTextConfig {

	public static final String PACKAGE_NAME = "com.autonavi.minimap.sdk.magic.text";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
}
