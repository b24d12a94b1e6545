/*
 * Reports milliseconds since boot, deep sleep included, through SystemClock.elapsedRealtime.
 */
package app.clock;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements Clock {
   @Override
   public long now() {
      return SystemClock.elapsedRealtime();
   }
}
