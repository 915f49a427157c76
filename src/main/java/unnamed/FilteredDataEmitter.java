/*
 * Sits in front of another ResourceData emitter and registers itself as that emitter's data
 * callback. Each incoming buffer is passed on through ResponseWriter.emitAllData, a running byte
 * count is kept and reported to an optional tracker, and the source's end is turned into this
 * emitter's own reportEnd. Pausing, chunking and the server are read from the wrapped emitter, so
 * setDataEmitter must run before those calls.
 */
package unnamed;

public class FilteredDataEmitter extends DataEmitterBase implements ResourceData, DataHandler, DelegatingSource, DataTrackingEmitter {
   public ResourceData emitter;
   public DataTrackingEmitter.DataTracker callback;
   /**
    * Running total of bytes taken downstream: a buffer that arrives with 100 bytes and is left
    * holding 40 adds 60.
    */
   public int pendingBytes;
   public boolean closed;

   @Override
   public ResourceData getDelegate() {
      return this.emitter;
   }

   @Override
   public void onDataAvailable(ResourceData source, Buffer2 buffer) {
      // Once closed, incoming buffers are recycled instead of being passed on.
      if (this.closed) {
         buffer.recycle();
      } else {
         if (buffer != null) {
            this.pendingBytes += buffer.remaining();
         }

         ResponseWriter.emitAllData(this, buffer);
         if (buffer != null) {
            this.pendingBytes -= buffer.remaining();
         }

         DataTrackingEmitter.DataTracker tracker = this.callback;
         if (tracker != null && buffer != null) {
            tracker.onData(this.pendingBytes);
         }
      }

   }

   @Override
   public void setDataEmitter(ResourceData newEmitter) {
      ResourceData oldEmitter = this.emitter;
      if (oldEmitter != null) {
         // Detaches the previous source so it stops delivering into this emitter.
         oldEmitter.setDataCallback(null);
      }

      this.emitter = newEmitter;
      newEmitter.setDataCallback(this);
      this.emitter.setEndCallback(new ExceptionHandler() {
         @Override
         public void onError(Exception error) {
            FilteredDataEmitter.this.reportEnd(error);
         }
      });
   }

   @Override
   public int getPendingBytes() {
      return this.pendingBytes;
   }

   @Override
   public DataTrackingEmitter.DataTracker getDataTracker() {
      return this.callback;
   }

   @Override
   public AsyncEventLoop getServer() {
      return this.emitter.getServer();
   }

   @Override
   public void close() {
      this.closed = true;
      ResourceData current = this.emitter;
      if (current != null) {
         current.close();
      }

   }

   @Override
   public boolean isChunked() {
      return this.emitter.isChunked();
   }

   @Override
   public boolean isPaused() {
      return this.emitter.isPaused();
   }

   @Override
   public void pause() {
      this.emitter.pause();
   }

   @Override
   public String charset() {
      ResourceData current = this.emitter;
      String result;
      // Unlike the other delegating methods, this one copes with having no source and gives null.
      if (current == null) {
         result = null;
      } else {
         result = current.charset();
      }

      return result;
   }

   @Override
   public void resume() {
      this.emitter.resume();
   }

   @Override
   public void setDataTracker(DataTrackingEmitter.DataTracker tracker) {
      this.callback = tracker;
   }
}
