package config;

/**
 * Encoder settings. A new profile asks for 640x360 at 15 fps and 550 kbps, portrait.
 */
public class VideoProfile {
    public Resolution resolution = new Resolution(640, 360);
    public int bitrate = 550;
    public int fps = 15;
    public OrientationMode orientationMode = OrientationMode.ORIENTATION_MODE_PORTRAIT;

    public enum OrientationMode {
        ORIENTATION_MODE_PORTRAIT,
        ORIENTATION_MODE_LANDSACPE
    }

    public static class Resolution {
        public int width;
        public int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
