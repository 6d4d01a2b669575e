/*
 * Drives an engine transport through its ready states on the event thread. connect moves a closed
 * or never-opened transport to OPENING and calls the subclass's doOpen, and onOpen marks it OPEN
 * and writable. close runs doClose and then onClose for an opening or open transport, and
 * sendPackets hands packets to write only while the transport is OPEN. Incoming text or binary
 * data is decoded by Parser and emitted as a packet event, and errors are emitted wrapped in
 * EngineIOException.
 */
package transport;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.EngineIOException;
import io.socket.engineio.client.Socket;
import io.socket.engineio.parser.Packet;
import io.socket.engineio.parser.Parser;
import io.socket.thread.EventThread;
import io.socket.utf8.UTF8Exception;

import java.util.Map;

import okhttp3.Call;
import okhttp3.WebSocket;

/**
 * Base for engine transports. connect, close and sendPackets only queue work on the EventThread, so
 * they return before any state change happens.
 */
public abstract class Transport extends Emitter {

  public static final String EVENT_OPEN = "open";
  public static final String EVENT_CLOSE = "close";
  public static final String EVENT_PACKET = "packet";
  public static final String EVENT_DRAIN = "drain";
  public static final String EVENT_ERROR = "error";
  public static final String EVENT_REQUEST_HEADERS = "requestHeaders";
  public static final String EVENT_RESPONSE_HEADERS = "responseHeaders";

  public enum ReadyState {
    OPENING, OPEN, CLOSED, PAUSED;

    @Override
    public String toString() {
      // Returns lowercased names, so OPEN prints as "open".
      return super.toString().toLowerCase();
    }
  }

  /**
   * Starts as null; connect treats null the same as CLOSED.
   */
  public ReadyState readyState;
  public boolean writable;
  public String name;
  public String hostname;
  public int port;
  public String protocol;
  public boolean secure;
  public boolean timestamped;
  public Map<String, String> query;
  public String path;
  public Socket socketFactory;
  public WebSocket.Factory webSocketFactory;
  public Call.Factory callFactory;

  /**
   * Copies connection settings only; readyState, name and writable are not set here.
   */
  public Transport(TransportOptions opts) {
    hostname = opts.hostname;
    protocol = opts.protocol;
    port = opts.port;
    secure = opts.secure;
    query = opts.query;
    path = opts.path;
    timestamped = opts.timestamped;
    socketFactory = opts.socketFactory;
    webSocketFactory = opts.webSocketFactory;
    callFactory = opts.callFactory;
  }

  public abstract void doOpen();
  public abstract void doClose();
  public abstract void write(Packet[] packets) throws UTF8Exception;

  public Transport close() {
    EventThread.exec(new Runnable() {
      @Override
      public void run() {
        // Closing a CLOSED or PAUSED transport does nothing, so a repeated close emits the close
        // event only once.
        if (readyState == ReadyState.OPENING || readyState == ReadyState.OPEN) {
          doClose();
          // doClose runs while readyState is still OPENING or OPEN; onClose then sets CLOSED and
          // emits the close event.
          onClose();
        }
      }
    });

    return this;
  }

  public void onOpen() {
    readyState = ReadyState.OPEN;
    writable = true;
    emit(EVENT_OPEN);
  }

  public void onClose() {
    readyState = ReadyState.CLOSED;
    emit(EVENT_CLOSE);
  }

  public void onPacket(Packet packet) {
    emit(EVENT_PACKET, packet);
  }

  public Transport onError(String message, Exception cause) {
    // Returns this so that error reporting can be chained.
    emit(EVENT_ERROR, new EngineIOException(message, cause));
    return this;
  }

  public static class TransportOptions {
    public String hostname;
    public String path;
    public boolean secure;
    /**
     * port and timeout default to -1 when not set; the constructor copies port but not timeout.
     */
    public int port = -1;
    public int timeout = -1;
    public boolean timestamped;
    public Map<String, String> query;
    public String protocol;
    public Socket socketFactory;
    public WebSocket.Factory webSocketFactory;
    public Call.Factory callFactory;
  }

  public Transport connect() {
    EventThread.exec(new Runnable() {
      @Override
      public void run() {
        if (readyState == ReadyState.CLOSED || readyState == null) {
          // Set before doOpen, so a second connect queued in the meantime sees OPENING and is
          // skipped.
          readyState = ReadyState.OPENING;
          doOpen();
        }
      }
    });

    return this;
  }

  public void onData(String data) {
    onPacket(Parser.decodePacket(data));
  }

  public void onBinaryData(byte[] data) {
    onPacket(Parser.decodePacket(data));
  }

  public void sendPackets(final Packet[] packets) {
    EventThread.exec(new Runnable() {
      @Override
      public void run() {
        if (readyState == ReadyState.OPEN) {
          try {
            write(packets);
          } catch (UTF8Exception e) {
            // Thrown on the event thread, not to the caller of sendPackets, which has already
            // returned.
            throw new RuntimeException(e);
          }
        } else {
          // Packets sent while OPENING, CLOSED or PAUSED are not buffered; the runnable throws
          // instead.
          throw new RuntimeException("Transport not open");
        }
      }
    });
  }
}
