/*
 * Exposes a seekable input stream to Android media APIs as a MediaDataSource. Random-access reads
 * seek only when the requested position differs from the tracked one. The size is reported as
 * unknown and close does nothing, so the stream stays open until whoever created it closes it.
 */
package media;

import android.media.MediaDataSource;

import java.io.IOException;

public final class ReaderDataSource extends MediaDataSource {

    public final MediaReader.SeekableInputStream source;

    // Current read position, or -1 once it is unknown after a failure
    public long position;

    public ReaderDataSource(MediaReader.SeekableInputStream source) {
        this.source = source;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (position < 0) return -1;
        try {
            if (this.position != position) {
                // With a known position, a target at or beyond position plus available() is
                // treated as past the end. For example, at 100 with 50 available, a request at 150
                // returns -1 without seeking.
                if (this.position >= 0 && position >= this.position + this.source.available()) {
                    return -1;
                }
                this.source.seek(position);
                this.position = position;
            }
            // Caps the read at available(), so a request for 4096 bytes with 1000 left reads 1000.
            int read = length > this.source.available() ? this.source.available() : length;
            int count = source.read(buffer, offset, read);
            if (count >= 0) {
                this.position += count;
                return count;
            }
        } catch (IOException ex) {
            // falls through and reports end of data
        }
        // A failure or a negative count leaves the position unknown, so the next read always seeks
        // before reading.
        this.position = -1;
        return -1;
    }

    @Override
    public long getSize() throws IOException {
        return -1;
    }

    @Override
    public void close() throws IOException {}


}
