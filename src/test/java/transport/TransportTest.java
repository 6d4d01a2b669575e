/*
 * Drives the Transport base class through a subclass whose doOpen opens at once and whose write
 * only records packets. connect and close are awaited through latches on the open and close
 * events. Incoming strings and bytes are checked as decoded packets, and errors as
 * EngineIOException. The close-before-open test drains the event thread by queuing its own task,
 * then checks that nothing was called.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.parser.Packet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TransportTest {

    /** A transport that opens at once and records what it is asked to write. */
    static final class LoopTransport extends Transport {
        /**
         * A thread-safe list, because doOpen, write and doClose may run on the event thread while
         * the test reads it on its own thread.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();

        LoopTransport() {
            super(new TransportOptions());
        }

        @Override
        public void doOpen() {
            calls.add("doOpen");
            // Calling onOpen here is what moves the transport to OPEN and emits the open event the
            // tests wait for.
            onOpen();
        }

        @Override
        public void doClose() {
            calls.add("doClose");
        }

        @Override
        public void write(Packet[] packets) {
            for (Packet packet : packets) {
                // Records one entry per packet, for example "write message hi" for a MESSAGE
                // packet with data "hi".
                calls.add("write " + packet.type + " " + packet.data);
            }
        }
    }

    private static void await(CountDownLatch latch) throws InterruptedException {
        // Fails after 5 s instead of hanging when an event never comes.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    // connect opens on the event thread, packets go out once open, close emits "close".
    @Test
    public void connectSendAndClose() throws Exception {
        LoopTransport transport = new LoopTransport();
        CountDownLatch opened = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        transport.on(Transport.EVENT_OPEN, args -> opened.countDown());
        transport.on(Transport.EVENT_CLOSE, args -> closed.countDown());

        transport.connect();
        await(opened);
        assertEquals(Transport.ReadyState.OPEN, transport.readyState);
        assertTrue(transport.writable);

        transport.sendPackets(new Packet[]{new Packet<>(Packet.MESSAGE, "hi")});
        transport.close();
        await(closed);
        // The order shows that open happens first, the packet is written while open, and closing
        // calls doClose last.
        assertEquals(java.util.Arrays.asList("doOpen", "write message hi", "doClose"), transport.calls);
        assertEquals(Transport.ReadyState.CLOSED, transport.readyState);
    }

    @Test
    public void incomingDataIsDecodedIntoPackets() {
        LoopTransport transport = new LoopTransport();
        List<Packet> packets = new CopyOnWriteArrayList<>();
        transport.on(Transport.EVENT_PACKET, args -> packets.add((Packet) args[0]));

        // In engine.io's text encoding the leading '4' is the message type, so the packet's data
        // is "hello".
        transport.onData("4hello");
        // In binary form the first byte 4 is the type and the remaining two bytes, 7 and 8, are
        // the payload, so the data has length 2.
        transport.onBinaryData(new byte[]{4, 7, 8});

        assertEquals(Packet.MESSAGE, packets.get(0).type);
        assertEquals("hello", packets.get(0).data);
        assertEquals(Packet.MESSAGE, packets.get(1).type);
        assertEquals(2, ((byte[]) packets.get(1).data).length);
    }

    @Test
    public void errorIsEmittedAsEngineException() {
        LoopTransport transport = new LoopTransport();
        List<Object> errors = new CopyOnWriteArrayList<>();
        transport.on(Transport.EVENT_ERROR, args -> errors.add(args[0]));
        IllegalStateException cause = new IllegalStateException("x");
        // onError wraps the message and the cause into one EngineIOException, passed as the
        // event's first argument.
        transport.onError("xhr poll error", cause);
        EngineIOException error = (EngineIOException) errors.get(0);
        assertEquals("xhr poll error", error.getMessage());
        assertEquals(cause, error.getCause());
    }

    @Test
    public void closeBeforeOpenDoesNothing() throws Exception {
        LoopTransport transport = new LoopTransport();
        transport.close();
        CountDownLatch drained = new CountDownLatch(1);
        // This task is queued on the same event thread after whatever close queued, so once it
        // runs, any close work has already run.
        io.socket.thread.EventThread.exec(drained::countDown);
        await(drained);
        assertTrue(transport.calls.isEmpty());
    }
}
