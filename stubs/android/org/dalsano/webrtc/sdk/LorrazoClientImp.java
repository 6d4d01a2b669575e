/*
 * Stand-in for the BoomRTC ("Vloud") native client that org.dalsano.webrtc.sdk.LorrazoClientImp
 * names: its two observer interfaces (a: room and connection events, b: user and stream events,
 * the lettered callbacks EmptyClientObserver implements), its event info types, and the few calls
 * boomrtc.BoomRtcEngine makes. It connects to nothing: joinRoom and leaveRoom report success to the
 * room observer on the main thread.
 */
package org.dalsano.webrtc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lorrazo.client.LorrazoStream;
import model.RoomInfo;
import model.StreamDescriptor;
import model.StreamInfo;
import model.UserAttributes;

public class LorrazoClientImp {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a roomObserver;
    private b userObserver;
    private String roomId;

    public LorrazoClientImp(Context context) {
    }

    public void registerObserver(a roomObserver, b userObserver) {
        this.roomObserver = roomObserver;
        this.userObserver = userObserver;
    }

    /**
     * Reports the join (p) with the room id.
     */
    public void joinRoom(final String roomId, String userId, String token) {
        this.roomId = roomId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (roomObserver != null) roomObserver.p(roomId);
            }
        });
    }

    /**
     * Reports the leave (r) with the room id of the last join.
     */
    public void leaveRoom() {
        final String left = roomId;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (roomObserver != null) roomObserver.r(left);
            }
        });
    }

    /**
     * No events are reported after this.
     */
    public void dispose() {
        roomObserver = null;
        userObserver = null;
    }

    public interface a {
        void A();
        void C(int code, String msg);
        void F();
        void H(String roomId, e_2 info);
        void I(int code, String msg);
        void J(String roomId, RoomInfo roomInfo);
        void a(int code, String msg);
        void f(String roomId, d_2 info);
        void l(String roomId, RoomInfo roomInfo);
        void m(String error);
        void n(String roomId, c_2 info);
        void o(String roomId, int seconds);
        void onDisConnect();
        void onRoomClosed(String roomId);
        void onTokenExpire(String roomId);
        void p(String text);
        void r(String text);
        void t();
        void v(String roomId, c_2 info);
        void z(String roomId, f_2 info);
    }

    public interface b {
        void B(StreamDescriptor descriptor, String text);
        void D(StreamDescriptor descriptor, String text);
        void E(StreamDescriptor descriptor, String text);
        void K(LorrazoStream lorrazoStream);
        void L(LorrazoStream lorrazoStream);
        void b(String first, String second);
        void c(String roomId, LorrazoUser lorrazoUser);
        void d(String roomId, LorrazoUser lorrazoUser);
        void e(LorrazoStream lorrazoStream);
        void g(String roomId, LorrazoUser lorrazoUser);
        void h(StreamDescriptor[] descriptors, String text);
        void i(String roomId, LorrazoUser lorrazoUser, UserAttributes attributes);
        void j(StreamDescriptor descriptor, String text);
        void q(StreamDescriptor descriptor, String text);
        void s(StreamDescriptor descriptor, String text);
        void u(StreamDescriptor descriptor, String text);
        void w(String error);
        void x(String roomId, StreamInfo streamInfo);
        @Deprecated
        void G(String first, String second, String third, boolean firstFlag, boolean secondFlag, boolean thirdFlag);
        @Deprecated
        void k(String roomId, LorrazoUser lorrazoUser, String text);
        @Deprecated
        void y(String roomId, LorrazoUser[] lorrazoUsers, int first, int second, int third);
    }

    /** Event info of n and v. */
    public static class c_2 {
    }

    /** Event info of f. */
    public static class d_2 {
    }

    /** Rejoin info of H. */
    public static class e_2 {
    }

    /** Event info of z. */
    public static class f_2 {
    }
}
