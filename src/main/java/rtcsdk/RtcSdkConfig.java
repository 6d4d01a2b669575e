package rtcsdk;

public class RtcSdkConfig {

    /**
     * The engine behind the adapter: Tencent TRTC or the BoomRTC client.
     */
    public enum SdkType {
        TXRTC,
        BoomRTC
    }
}
