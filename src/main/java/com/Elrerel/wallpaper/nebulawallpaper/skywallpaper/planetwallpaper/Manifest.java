/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant in a nested permission
 * class.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper.permission.C2D_MESSAGE";
    }
}
