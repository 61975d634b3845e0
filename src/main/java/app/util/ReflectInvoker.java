/*
 * Calls methods on one target object by reflection, from a text signature. invoke resolves a
 * signature once through findMethod and parseParamTypes and stores the Method, or null if none is
 * found, in methodCache under the exact signature string. Later calls with that string reuse the
 * stored entry. release drops the target and the cache, and invoke then throws.
 */
package app.util;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 带方法缓存的反射调用
 */
public class ReflectInvoker {
    public Object target = null;
    public Class<?> targetClass = null;
    public HashMap<String, Method> methodCache = new HashMap<>();

    //for each object, specify this invoker!

    /**
     * @param target 要操作的对象
     */
    public ReflectInvoker(Object target) {
        if (target != null) {
            this.target = target;
            targetClass = this.target.getClass();
        }
    }

    /**
     * 根据sig和参数，找到目标方法
     *
     * @param sig    格式 methodName,type1,type2
     * @param stopAt 开始搜索的父类
     */
    private Method findMethod(final String sig, final Class<?> stopAt) {
        Method method = null;
        Class<?> RealClazz = targetClass;
        Class<?>[] ArgClazzs = parseParamTypes(sig, true);
        String mtdName = sig.split(",")[0];
        if (stopAt != null && stopAt.getClass() != null) {
            Class<?> tmp = RealClazz;
            while (tmp.getClass() == null || !tmp.equals(stopAt)) {
                tmp = tmp.getSuperclass();
            }
            RealClazz = tmp;
        }

        // Searches from the most derived class upward with getDeclaredMethod, so private and
        // inherited methods are both found and the first declaration met wins; invokeCached passes
        // null for stopAt, so the search starts at the target's own class.
        while (method == null && RealClazz != null) {
            try {

                // A bare name parses to an empty array, so "close" looks up a no-argument close().
                if (ArgClazzs != null && ArgClazzs.length > 0) {
                    method = RealClazz.getDeclaredMethod(mtdName, ArgClazzs);  //注意该条件
                } else {
                    method = RealClazz.getDeclaredMethod(mtdName);
                }

            } catch (NoSuchMethodException e) {
            }
            RealClazz = RealClazz.getSuperclass();
        }
        return method;
    }

    private boolean isReleased() {
        return target == null;
    }

    /**
     * 根据方法签名中的参数类型字符串，取得参数类型Class数组
     */
    private Class<?>[] parseParamTypes(String sig, boolean skipFirst) {  //可以传入 "int,float"
        if (sig == null) return null;

        String[] paramTypes = sig.split(",");
        int paramsLen = paramTypes.length;

        int skipCount = skipFirst ? 1 : 0;
        Class<?>[] ArgsClsArr = skipFirst ? new Class<?>[paramsLen - 1] : new Class<?>[paramsLen];

        for (int i = skipCount, j = 0; i < paramsLen; i++) {
            String type = paramTypes[i];
            Class<?> clsType = null;
            if (type.equals("int") || type.equalsIgnoreCase("I"))
                clsType = Integer.TYPE;
            else if (type.equals("boolean") || type.equalsIgnoreCase("Z"))
                clsType = Boolean.TYPE;
            else if (type.equals("float") || type.equalsIgnoreCase("F"))
                clsType = Float.TYPE;
            else if (type.equals("long") || type.equalsIgnoreCase("J"))
                clsType = java.lang.Long.TYPE;
            else if (type.equalsIgnoreCase("S"))
                clsType = String.class;
            else if (type.equalsIgnoreCase("[I"))
                clsType = int[].class;
            else if (type.equalsIgnoreCase("[B"))
                clsType = byte[].class;
            else {
                // Other tokens are tried as full class names, then under java.lang. For example,
                // "openSoftInput,int,Float" gives {int.class, Float.class}, because Float is
                // neither "float" nor "F".
                try {
                    clsType = Class.forName(type);
                } catch (ClassNotFoundException e) {
                    try {
                        clsType = Class.forName("java.lang." + type);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }

            if (clsType != null) {
                ArgsClsArr[j] = clsType;
                j++;
            }
        }
        return ArgsClsArr;
    }

    /**
     * @param mtdNameWithParam 方法签名字符串
     * @param params           方法参数
     */
    private Object invokeCached(Object targetIns, String mtdNameWithParam, Object... params) {

        Object result = null;
        try {
            final String nameIdent = mtdNameWithParam;
            Method mtd = null;

            // A failed lookup is cached as null too, so repeat calls with that signature skip the
            // search and return null.
            if (methodCache.containsKey(nameIdent))
            {
                mtd = methodCache.get(nameIdent);
            } else {
                mtd = findMethod(mtdNameWithParam, null);
                methodCache.put(nameIdent, mtd);
            }

            if (mtd != null) {
                // setAccessible lets private methods be called. Every exception, including one
                // thrown by the called method, is swallowed, so null may mean a null or void
                // return, no matching method, or a failure.
                mtd.setAccessible(true);
                result = mtd.invoke(targetIns, params);
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * 该反射无需传对象指针
     *
     * @param methodName 类似这样的字符串 "openSoftInput,int,Float", 参数为具体方法的签名
     * @return 反射调用方法结果
     */
    public Object invoke(String methodName, Object... params) {
        Object result = null;
        // Also true when the constructor got null, so such an invoker throws on every call.
        if (isReleased()) {
            throw new IllegalArgumentException("Please Invoke reflectInvokeMethod(obj, mtd, param)");
        } else {
            result = invokeCached(target, methodName, params);
        }
        return result;
    }

    public void release() {
        target = null;
        targetClass = null;
        if (methodCache != null) {
            methodCache.clear();
        }
        methodCache = null;
    }
}
