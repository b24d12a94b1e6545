/*
 * Turns a class name into a legacy Glide module by reflection: it loads the class, calls its
 * no-argument constructor, then checks that the result implements LegacyGlideModuleInterface.
 * Every failure becomes an unchecked exception, so a caller gets either a usable module or a
 * throw.
 */
package glide;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {
  public static LegacyGlideModuleInterface loadModule(String name) {
    Class<?> clazz;
    try {
      clazz = Class.forName(name);
    } catch (ClassNotFoundException exception) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", exception);
    }

    Object module;
    try {
      // Needs a no-argument constructor; a class with only parameterised constructors ends in
      // NoSuchMethodException.
      Constructor<?> constructor = clazz.getDeclaredConstructor();
      module = constructor.newInstance();
    } catch (InstantiationException exception) {
      throwInstantiationError(clazz, exception);
      // Never reached, because the helper always throws. The return is needed only because Java
      // can't see that, and module would otherwise count as unassigned.
      return null;
    } catch (IllegalAccessException exception) {
      throwInstantiationError(clazz, exception);
      return null;
    } catch (NoSuchMethodException exception) {
      throwInstantiationError(clazz, exception);
      return null;
    } catch (InvocationTargetException exception) {
      throwInstantiationError(clazz, exception);
      return null;
    }

    // A class that loads and constructs but lacks the combined interface is rejected here, with
    // the instance's toString in the message.
    if (!(module instanceof LegacyGlideModuleInterface)) {
      throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }

    return (LegacyGlideModuleInterface) module;
  }

  public static void throwInstantiationError(Class<?> clazz, ReflectiveOperationException exception) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, exception);
  }
}
