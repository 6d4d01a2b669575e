/*
 * Tracks a stream's status, an optional TxCanvas and a video size, so the size reaches the canvas
 * whichever is set first. setSize forwards to an attached canvas, and setCanvas replays a stored
 * nonzero size.
 */
package app.render;

import stream.StreamStatus;

public class CanvasHolder {

    public StreamStatus stream;
    public TxCanvas canvas;
    public int width;
    public int height;

    public CanvasHolder(String id) {
        this.width = 0;
        this.height = 0;
        this.stream = new StreamStatus(id, id);
    }

    public StreamStatus getStream() {
        return this.stream;
    }

    public void setCanvas(TxCanvas canvas) {
        this.canvas = canvas;
        // A zero width or height counts as not yet known, so a fresh canvas is left at its own
        // size until setSize supplies both.
        if (canvas != null && this.width != 0 && this.height != 0) {
            canvas.setSize(this.width, this.height);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.canvas != null) {
            this.canvas.setSize(width, height);
        }
    }
}
