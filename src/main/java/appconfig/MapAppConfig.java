/*
 * Package name used to choose which resolved service the connector binds to.
 */
package appconfig;

public class MapAppConfig {
	/** 地图应用包名 */
	public static final String PACKAGE_NAME = "com.autonavi.minimap";
}
