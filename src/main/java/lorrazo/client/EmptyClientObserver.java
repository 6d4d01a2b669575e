/*
 * Gives a no-op body to every callback of LorrazoClientImp.b and LorrazoClientImp.a, so one object
 * satisfies both interfaces and a subclass overrides only the callbacks it needs.
 * SynchronizedClientObserver extends this class and wraps another instance as its delegate, so
 * this class serves both as the base type and as a do-nothing target. Each method ignores its
 * arguments, so null values pass through without error.
 */
package lorrazo.client;

import model.RoomInfo;
import model.StreamDescriptor;
import model.StreamInfo;
import model.UserAttributes;

import org.dalsano.webrtc.sdk.LorrazoClientImp;
import org.dalsano.webrtc.sdk.LorrazoUser;

public class EmptyClientObserver implements LorrazoClientImp.b, LorrazoClientImp.a {
    @Override
    public void A() {
    }

    @Override
    public void B(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void C(int code, String msg) {
    }

    @Override
    public void D(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void E(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void F() {
    }

    @Override
    @Deprecated
    public void G(String first, String second, String third, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    }

    @Override
    public void H(String roomId, LorrazoClientImp.e_2 info) {
    }

    @Override
    public void I(int code, String msg) {
    }

    @Override
    public void J(String roomId, RoomInfo roomInfo) {
    }

    @Override
    public void K(LorrazoStream lorrazoStream) {
    }

    @Override
    public void L(LorrazoStream lorrazoStream) {
    }

    /**
     * The lowercase a through z are callbacks separate from the uppercase A through L, so case
     * matters when overriding.
     */
    @Override
    public void a(int code, String msg) {
    }

    @Override
    public void b(String first, String second) {
    }

    @Override
    public void c(String roomId, LorrazoUser lorrazoUser) {
    }

    @Override
    public void d(String roomId, LorrazoUser lorrazoUser) {
    }

    @Override
    public void e(LorrazoStream lorrazoStream) {
    }

    @Override
    public void f(String roomId, LorrazoClientImp.d_2 info) {
    }

    @Override
    public void g(String roomId, LorrazoUser lorrazoUser) {
    }

    @Override
    public void h(StreamDescriptor[] descriptors, String text) {
    }

    @Override
    public void i(String roomId, LorrazoUser lorrazoUser, UserAttributes attributes) {
    }

    @Override
    public void j(StreamDescriptor descriptor, String text) {
    }

    @Override
    @Deprecated
    public void k(String roomId, LorrazoUser lorrazoUser, String text) {
    }

    @Override
    public void l(String roomId, RoomInfo roomInfo) {
    }

    @Override
    public void m(String error) {
    }

    @Override
    public void n(String roomId, LorrazoClientImp.c_2 info) {
    }

    @Override
    public void o(String roomId, int seconds) {
    }

    /**
     * The three callbacks with full names are empty like the rest; a subclass must override them
     * to react.
     */
    @Override
    public void onDisConnect() {
    }

    @Override
    public void onRoomClosed(String roomId) {
    }

    @Override
    public void onTokenExpire(String roomId) {
    }

    @Override
    public void p(String text) {
    }

    @Override
    public void q(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void r(String text) {
    }

    @Override
    public void s(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void t() {
    }

    @Override
    public void u(StreamDescriptor descriptor, String text) {
    }

    @Override
    public void v(String roomId, LorrazoClientImp.c_2 info) {
    }

    @Override
    public void w(String error) {
    }

    @Override
    public void x(String roomId, StreamInfo streamInfo) {
    }

    /**
     * Also deprecated; the three int arguments are ignored here.
     */
    @Override
    @Deprecated
    public void y(String roomId, LorrazoUser[] lorrazoUsers, int first, int second, int third) {
    }

    /**
     * Last of the empty callbacks. Because this class is concrete, any callback added to either
     * interface needs a matching empty body here.
     */
    @Override
    public void z(String roomId, LorrazoClientImp.f_2 info) {
    }
}
