/*
 * Reads or writes a named field through reflection, making it accessible for the call and then
 * restoring its previous accessibility.
 */
package st.suite.android.suitestinstrumentalservice.util;

import java.lang.reflect.Field;

public class ReflectionHelper {

    public static Object getFieldValue(Class aClass, Object object, final String name) {
        try {
            // getDeclaredField sees only fields declared on aClass itself, not inherited ones; for
            // a static field, object may be null.
            Field field = aClass.getDeclaredField(name);
            boolean wasAccessible = field.isAccessible();
            field.setAccessible(true);
            Object result = field.get(object);
            field.setAccessible(wasAccessible);
            return result;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing field gives null, which cannot be told apart from a field holding null.
            return null;
        }
    }

    public static boolean setFieldValue(Class aClass, Object object, final String name,
                                        Object value) {
        try {
            Field field = aClass.getDeclaredField(name);
            boolean wasAccessible = field.isAccessible();
            field.setAccessible(true);
            field.set(object, value);
            field.setAccessible(wasAccessible);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
