/*
 * Builds a string cache key from a class, a method name and optional parameter types and argument
 * values.
 */
package tv.fennevel.cache;

public class CacheKey {
    private Class targetClass;
    private String methodName;
    private Class[] paramTypes;
    private Object[] args;

    public CacheKey(Class targetClass, String methodName, Class... paramTypes) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
    }

    public CacheKey(Class targetClass, String methodName, Object... args) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.args = args;
    }

    public CacheKey(Class targetClass, String methodName, Class[] paramTypes, Object[] args) {
        this.targetClass = targetClass;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.args = args;
    }

    @Override
    public String toString() {
        // Parts are joined with underscores in this order: canonical class name, method, each
        // parameter type, then each argument through String.valueOf. For example, class
        // com.x.Feed, method load and args 5 and null give com.x.Feed_load_5_null.
        StringBuilder result = new StringBuilder(targetClass.getCanonicalName() + "_" + methodName);
        if (paramTypes != null && paramTypes.length > 0) {
            for (Class paramType : paramTypes) {
                result.append("_");
                result.append(paramType.getCanonicalName());
            }
        }
        if (args != null && args.length > 0) {
            for (Object arg : args) {
                result.append("_");
                result.append(String.valueOf(arg));
            }
        }
        return result.toString();
    }
}
