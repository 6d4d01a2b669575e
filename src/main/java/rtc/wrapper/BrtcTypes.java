/*
 * Enums and a small config class passed between the RTC adapter and its engines. Three of the
 * enums carry an int that is read through getValue. TxRtcEngine passes AudioRoute's int to the
 * TRTC wrapper and passes the other types as constants.
 */
package rtc.wrapper;

/**
 * Value types shared by the adapter and its engines.
 */
public class BrtcTypes {

    /**
     * Both modes go by constant to the wrapper's local and remote fill-mode calls.
     */
    public enum RenderMode {
        BRTCVideoRenderModeFit,
        BRTCVideoRenderModeFill
    }

    /**
     * BRTCVideoMirrorNone keeps the picture as captured.
     */
    public enum VideoMirrorMode {
        BRTCVideoMirrorNone,
        BRTCVideoMirrorHorizontal,
        BRTCVideoMirrorVertical,
        BRTCVideoMirrorHorizontalVertical
    }

    public enum StreamType {
        BRTCVideoStreamTypeBig,
        BRTCVideoStreamTypeSmall
    }

    public enum SystemVolumeType {
        BRTCSystemVolumeTypeAuto,
        BRTCSystemVolumeTypeMedia,
        BRTCSystemVolumeTypeVOIP
    }

    public enum LogLevel {
        /**
         * Debug is the only level, with the int value 1.
         */
        BRTCLogLevelDebug(1);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values as the TRTC audio route takes them: 0 speaker, 1 earpiece.
     */
    public enum AudioRoute {
        BRTCAudioRouteSpeakerphone(0),
        BRTCAudioRouteEarpiece(1);

        private final int value;

        AudioRoute(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum QosPreference {
        BRTCVideoQosPreferenceSmooth(1),
        BRTCVideoQosPreferenceClear(2);

        private final int value;

        QosPreference(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class QosConfig {
        /**
         * A new config uses the clear preference, value 2, unless a caller sets another.
         */
        public QosPreference preference = QosPreference.BRTCVideoQosPreferenceClear;
        /**
         * Stays 0 unless set; TxRtcEngine hands the whole config to the wrapper's setNetworkQos.
         */
        public int controlMode;
    }

    public enum UserOfflineReason {
        /**
         * TxRtcEngine maps a TRTC leave reason of 0 to Quit and any other to Dropped, and reports
         * every room exit as Quit.
         */
        BRTCUserOfflineQuit,
        BRTCUserOfflineDropped
    }
}
