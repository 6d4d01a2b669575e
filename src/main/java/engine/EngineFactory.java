package engine;

import boomrtc.BoomRtcEngine;
import brtc.adapter.BaseRtcEngine;
import brtc.adapter.EngineParams;
import txrtc.TxRtcEngine;

public class EngineFactory {

    public enum EngineType {
        TXRTC,
        BoomRTC
    }

    /**
     * A new engine of the given type, built on the caller's context; it has not entered a room.
     */
    public static BaseRtcEngine create(EngineParams params, EngineType type) {
        if (type == EngineType.TXRTC) {
            return new TxRtcEngine(params.context);
        }
        return new BoomRtcEngine(params.context);
    }
}
