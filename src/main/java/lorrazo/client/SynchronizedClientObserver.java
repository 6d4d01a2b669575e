/*
 * Serializes client callbacks onto a replaceable delegate. Every override takes the same lock
 * before forwarding to the delegate, so callbacks arriving on different threads reach the delegate
 * one at a time and never interleave with setDelegate. Some callbacks first write a debug or
 * warning log line, always outside the lock, so logging does not wait on a slow delegate. There is
 * no null check on the delegate, so the constructor and setDelegate must be given a non-null
 * observer.
 */
package lorrazo.client;

import androidx.annotation.NonNull;

import com.baijiayun.utils.LogUtil;

import model.RoomInfo;
import model.StreamDescriptor;
import model.StreamInfo;
import model.UserAttributes;

import org.dalsano.webrtc.sdk.LorrazoClientImp;
import org.dalsano.webrtc.sdk.LorrazoUser;

public class SynchronizedClientObserver extends EmptyClientObserver {
    public static final String TAG = "DefaultClientObserver";
    /**
     * Read only inside the lock, so each callback uses the delegate that was set before it took
     * the lock, never one swapped in mid-call.
     */
    public EmptyClientObserver delegate;
    /**
     * Created per instance, so two wrappers do not block each other. Java monitors are reentrant,
     * so a delegate that calls back into this wrapper on the same thread does not deadlock.
     */
    public final Object lock;

    /**
     * The first delegate is stored directly; setDelegate replaces it later under the lock.
     */
    public SynchronizedClientObserver(@NonNull EmptyClientObserver emptyClientObserver) {
        this.delegate = emptyClientObserver;
        this.lock = new Object();
    }

    @Override
    public void A() {
        // Logs before locking, so the line appears even while another callback holds the lock.
        LogUtil.d(TAG, "onReConnectFailed(): [] ");
        synchronized (this.lock) {
            this.delegate.A();
        }
    }

    @Override
    public void B(StreamDescriptor descriptor, String text) {
        // No log here; the call is only forwarded under the lock.
        synchronized (this.lock) {
            this.delegate.B(descriptor, text);
        }
    }

    @Override
    public void C(int code, String msg) {
        synchronized (this.lock) {
            this.delegate.C(code, msg);
        }
    }

    @Override
    public void D(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.D(descriptor, text);
        }
    }

    @Override
    public void E(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.E(descriptor, text);
        }
    }

    @Override
    public void F() {
        LogUtil.d(TAG, "onConnect(): [] ");
        synchronized (this.lock) {
            this.delegate.F();
        }
    }

    @Override
    @Deprecated
    public void G(String first, String second, String third, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
        // Deprecated but still forwarded, with all six arguments in order.
        synchronized (this.lock) {
            this.delegate.G(first, second, third, firstFlag, secondFlag, thirdFlag);
        }
    }

    @Override
    public void H(String roomId, LorrazoClientImp.e_2 info) {
        LogUtil.d(TAG, "onUserRejoined(): [roomId, info] ");
        synchronized (this.lock) {
            this.delegate.H(roomId, info);
        }
    }

    @Override
    public void I(int code, String msg) {
        // Logged at warning level with both code and message, unlike the debug lines elsewhere.
        LogUtil.w(TAG, "onConnectFailed(): [code, msg] " + code + " msg: " + msg);
        synchronized (this.lock) {
            this.delegate.I(code, msg);
        }
    }

    @Override
    public void J(String roomId, RoomInfo roomInfo) {
        synchronized (this.lock) {
            this.delegate.J(roomId, roomInfo);
        }
    }

    @Override
    public void K(LorrazoStream lorrazoStream) {
        // The stream is not logged, so a null stream reaches the delegate unchanged.
        LogUtil.d(TAG, "onStreamPublished(): [stream] ");
        synchronized (this.lock) {
            this.delegate.K(lorrazoStream);
        }
    }

    @Override
    public void L(LorrazoStream lorrazoStream) {
        LogUtil.d(TAG, "onStreamDisconnect(): [stream] ");
        synchronized (this.lock) {
            this.delegate.L(lorrazoStream);
        }
    }

    /**
     * Takes the same lock as the callbacks, so the swap waits for any running callback to finish,
     * and the next callback uses the new delegate.
     */
    public void setDelegate(@NonNull EmptyClientObserver emptyClientObserver) {
        synchronized (this.lock) {
            this.delegate = emptyClientObserver;
        }
    }

    @Override
    public void a(int code, String msg) {
        synchronized (this.lock) {
            this.delegate.a(code, msg);
        }
    }

    @Override
    public void b(String first, String second) {
        synchronized (this.lock) {
            this.delegate.b(first, second);
        }
    }

    @Override
    public void c(String roomId, LorrazoUser lorrazoUser) {
        synchronized (this.lock) {
            this.delegate.c(roomId, lorrazoUser);
        }
    }

    @Override
    public void d(String roomId, LorrazoUser lorrazoUser) {
        synchronized (this.lock) {
            this.delegate.d(roomId, lorrazoUser);
        }
    }

    @Override
    public void e(LorrazoStream lorrazoStream) {
        LogUtil.d(TAG, "onStreamUnpublished(): [stream] ");
        synchronized (this.lock) {
            this.delegate.e(lorrazoStream);
        }
    }

    @Override
    public void f(String roomId, LorrazoClientImp.d_2 info) {
        synchronized (this.lock) {
            this.delegate.f(roomId, info);
        }
    }

    @Override
    public void g(String roomId, LorrazoUser lorrazoUser) {
        synchronized (this.lock) {
            this.delegate.g(roomId, lorrazoUser);
        }
    }

    @Override
    public void h(StreamDescriptor[] descriptors, String text) {
        synchronized (this.lock) {
            this.delegate.h(descriptors, text);
        }
    }

    /**
     * All three arguments are forwarded unchanged and in the same order.
     */
    @Override
    public void i(String roomId, LorrazoUser lorrazoUser, UserAttributes attributes) {
        synchronized (this.lock) {
            this.delegate.i(roomId, lorrazoUser, attributes);
        }
    }

    @Override
    public void j(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.j(descriptor, text);
        }
    }

    @Override
    @Deprecated
    public void k(String roomId, LorrazoUser lorrazoUser, String text) {
        synchronized (this.lock) {
            this.delegate.k(roomId, lorrazoUser, text);
        }
    }

    @Override
    public void l(String roomId, RoomInfo roomInfo) {
        synchronized (this.lock) {
            this.delegate.l(roomId, roomInfo);
        }
    }

    @Override
    public void m(String error) {
        // Logs a fixed text; the error string itself is not written to the log.
        LogUtil.d(TAG, "OnRoomError(): [error] ");
        synchronized (this.lock) {
            this.delegate.m(error);
        }
    }

    @Override
    public void n(String roomId, LorrazoClientImp.c_2 info) {
        synchronized (this.lock) {
            this.delegate.n(roomId, info);
        }
    }

    @Override
    public void o(String roomId, int seconds) {
        // Only the seconds value is logged; roomId is forwarded but not written to the log.
        LogUtil.d(TAG, "onTokenWillExpire(): [roomId, seconds] " + seconds);
        synchronized (this.lock) {
            this.delegate.o(roomId, seconds);
        }
    }

    /**
     * The delegate's empty inherited body runs here unless the delegate overrides this method.
     */
    @Override
    public void onDisConnect() {
        LogUtil.d(TAG, "onDisConnect(): [] ");
        synchronized (this.lock) {
            this.delegate.onDisConnect();
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        LogUtil.d(TAG, "onRoomClosed(): [roomId] ");
        synchronized (this.lock) {
            this.delegate.onRoomClosed(roomId);
        }
    }

    @Override
    public void onTokenExpire(String roomId) {
        LogUtil.d(TAG, "onTokenWillExpire(): [roomId] ");
        synchronized (this.lock) {
            this.delegate.onTokenExpire(roomId);
        }
    }

    @Override
    public void p(String text) {
        synchronized (this.lock) {
            this.delegate.p(text);
        }
    }

    @Override
    public void q(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.q(descriptor, text);
        }
    }

    @Override
    public void r(String text) {
        synchronized (this.lock) {
            this.delegate.r(text);
        }
    }

    @Override
    public void s(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.s(descriptor, text);
        }
    }

    @Override
    public void t() {
        // Logged at debug level before locking, like A and F.
        LogUtil.d(TAG, "onReConnect(): [] ");
        synchronized (this.lock) {
            this.delegate.t();
        }
    }

    @Override
    public void u(StreamDescriptor descriptor, String text) {
        synchronized (this.lock) {
            this.delegate.u(descriptor, text);
        }
    }

    @Override
    public void v(String roomId, LorrazoClientImp.c_2 info) {
        synchronized (this.lock) {
            this.delegate.v(roomId, info);
        }
    }

    @Override
    public void w(String error) {
        // As with m, the error string is forwarded but not logged.
        LogUtil.d(TAG, "OnStreamError(): [error] ");
        synchronized (this.lock) {
            this.delegate.w(error);
        }
    }

    @Override
    public void x(String roomId, StreamInfo streamInfo) {
        synchronized (this.lock) {
            this.delegate.x(roomId, streamInfo);
        }
    }

    @Override
    @Deprecated
    public void y(String roomId, LorrazoUser[] lorrazoUsers, int first, int second, int third) {
        // Deprecated; the users array reference is passed on as received.
        synchronized (this.lock) {
            this.delegate.y(roomId, lorrazoUsers, first, second, third);
        }
    }

    @Override
    public void z(String roomId, LorrazoClientImp.f_2 info) {
        // Last forwarder. A callback added to the interfaces must also be overridden here;
        // otherwise it runs EmptyClientObserver's empty body and skips both the lock and the
        // delegate.
        synchronized (this.lock) {
            this.delegate.z(roomId, info);
        }
    }
}
