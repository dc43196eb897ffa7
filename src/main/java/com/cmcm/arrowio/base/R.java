package com.cmcm.arrowio.base;

/**
 * Android resource file
 */
public final class R {

    private R() {
    }

    /**
     * string resource class
     */
    public static final class string {

        private string() {
        }

        public static final int app_name = 0x7f0d003a;
    }

    /**
     * drawable resource class
     */
    public static final class drawable {

        private drawable() {
        }

        public static final int ad_corners_button = 0x7f070056;
    }
}
