/*
 * Builds a new Session on every get call. The held module is touched only by a getClass call,
 * which throws if it is null.
 */
package app.di3;

import inject.Factory;

import session.Session;

public final class SessionSupplier implements Factory {
   public final AppModule factory;

   public SessionSupplier(AppModule module) {
      this.factory = module;
   }

   @Override
   public final Object get() {
      this.factory.getClass();
      return new Session();
   }
}
