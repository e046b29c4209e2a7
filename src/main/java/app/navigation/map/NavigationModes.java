/*
 * Two int navigation mode constants: default is 0 and alternate is 1.
 */
package app.navigation.map;

public class NavigationModes {

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ALTERNATE = 1;
}
