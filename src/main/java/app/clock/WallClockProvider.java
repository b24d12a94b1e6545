/*
 * Supplies a new WallClock on every get call, while Holder keeps one shared provider instance.
 */
package app.clock;

import javax.inject.Provider;

public final class WallClockProvider implements Provider {
   @Override
   public Object get() {
      return new WallClock();
   }

   public static final class Holder {
      public static final WallClockProvider INSTANCE = new WallClockProvider();
   }
}
