/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the class is first
 * initialized, and keeps it in addSuppressedMethod. The field stays null when no public method has
 * that name and a single Throwable parameter.
 */
package util.suppress;

import runtime.NullChecks;

import java.lang.reflect.Method;

public abstract class SuppressionSupport {
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        NullChecks.checkExpression(methods, "throwableMethods");
        int length = methods.length;
        int i = 0;
        while (true) {
            // Reaching the end without a match leaves method null.
            if (i >= length) {
                method = null;
                break;
            }
            Method candidate = methods[i];
            boolean matches;
            if (NullChecks.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                NullChecks.checkExpression(parameterTypes, "it.parameterTypes");
                // A method with any other parameter count compares null with Throwable.class and
                // fails, so an addSuppressed taking two arguments is skipped.
                matches = NullChecks.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class);
            } else {
                matches = false;
            }
            if (matches) {
                method = candidate;
                break;
            }
            i++;
        }
        addSuppressedMethod = method;
        int length2 = methods.length;
        int i2 = 0;
        while (i2 < length2 && !NullChecks.areEqual(methods[i2].getName(), "getSuppressed")) {
            i2++;
        }
    }
}
