/*
 * Queues pooled audio packets and lets a reader block until an audio configuration arrives.
 * writePacket fills a pooled item and submits it. setSource stores the source and signals through
 * lock. getMimeType waits on that signal, or on stopWaiting or flush, and then maps the source
 * codec to a MIME type. flush stops any waiter and clears the received flag, so the next
 * getMimeType waits for a new source.
 */
package unnamed;

public class RawPacketProvider extends ObjectPool2 {
    public final String tag = "RawPacketProvider";

    public AudioFrame source;
    public ConfigListener listener;
    public boolean configReceived = false;
    public final Object lock = new Object();
    /**
     * Volatile so its value is visible across threads; it is still written only while holding
     * lock.
     */
    public volatile boolean running = true;

    @Override
    public void writePacket(byte[] data, int offset, int length) {
        // acquire reuses a pooled item when one is available, and create supplies new items with
        // 512 as their size.
        PoolItem packet = (PoolItem) acquire();
        packet.setData(data, offset, length);

        // add it to the queue
        submit(packet);
    }

    @Override
    public void setSource(AudioFrame source) {
        this.source = source;
        notifyConfigReceived();
    }

    @Override
    public PoolItem create() {
        return new PoolItem(512);
    }

    @Override
    public void flush() {
        super.flush();
        stopWaiting();
        synchronized (lock) {
            // Clearing the flag after waking the waiter makes a later getMimeType block until
            // setSource is called again.
            configReceived = false;
        }
    }

    public String getMimeType() {
        String mimeType;
        synchronized (lock) {
            // Setting running on entry stops an earlier stopWaiting from cancelling this new wait.
            // The loop re-checks after each wake-up.
            running = true;
            try {
                while (running && !configReceived) {
                    Logger2.log("RawPacketProvider", "Waiting for AudioConfig to be received");
                    lock.wait();
                }
                // The wait ended through stopWaiting, not through a configuration, so no type is
                // known.
                if (!configReceived) {
                    return null;
                }
            } catch (InterruptedException e) {
                return null;
            }
        }
        // The codec is read outside the lock. AAC and MP3 map to MIME types, and any other codec
        // yields null.
        switch (source.getCodec()) {
            case AAC: mimeType = "audio/aac"; break;
            case MP3: mimeType = "audio/mpeg"; break;
            default: mimeType = null;
        }

        return mimeType;
    }

    public boolean isConfigReceived() {
        synchronized (lock) {
            return configReceived;
        }
    }

    public void notifyConfigReceived() {
        synchronized (lock) {
            configReceived = true;
            lock.notify();
        }
        // The listener is copied to a local before the null check and is called outside the lock,
        // so the callback never runs while lock is held.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigReceived();
        }
    }

    public void setListener(ConfigListener listener) {
        this.listener = listener;
    }

    public void stopWaiting() {
        synchronized (lock) {
            running = false;
            lock.notify();
        }
    }

    /**
     * Interface for notifying others when AudioConfig has successfully
     * been retrieved.
     */
    public interface ConfigListener {
        void onConfigReceived();
    }
}
