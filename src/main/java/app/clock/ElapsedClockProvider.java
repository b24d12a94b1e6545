/*
 * Supplies a new ElapsedRealtimeClock on every get call, while the nested Holder keeps one shared
 * provider instance.
 */
package app.clock;

import javax.inject.Provider;

public final class ElapsedClockProvider implements Provider {
   @Override
   public Object get() {
      return new ElapsedRealtimeClock();
   }

   public static final class Holder {
      public static final ElapsedClockProvider INSTANCE = new ElapsedClockProvider();
   }
}
