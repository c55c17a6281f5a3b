/*
 * Wraps reflection lookups and calls so that failures come back as null instead of exceptions.
 * Lookups use Class.getMethod, which matches only public methods (inherited ones included) with
 * exactly the given parameter types. Each invoke variant calls the method it found and swallows
 * access, invocation and runtime errors. A null result therefore cannot tell a failure apart from
 * a void method or a method that returned null.
 */
package kr.dratelix.java.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassUtil
{
    //-----------------------------------------------------------------
    public static Object invoke(Class<?> p_clazz, String p_strMethod, Class[] p_argTypes, Object[] p_argData)
    {
        Object objRT = null;
        
        Method method = maybeGetMethod(p_clazz, p_strMethod, p_argTypes);
        
        if(method != null)
        {
            try
            {
                // The receiver is null, so only a static method works here. An instance method
                // throws NullPointerException, which is caught as a RuntimeException and gives
                // null.
                objRT = method.invoke(null, p_argData);
            }
            catch(IllegalAccessException ex){ }
            catch(InvocationTargetException ex){  }
            catch(RuntimeException ex){ }
        }
        
        return objRT;
    }
    //-----------------------------------------------------------------
    public static Object invode(Object p_instance, String p_strMethod, Class[] p_argTypes, Object[] p_argData)
    {
        Object objRT = null;
        
        // A null p_instance throws NullPointerException on this line, before any catch, so it
        // reaches the caller.
        Method method = maybeGetMethod(p_instance.getClass(), p_strMethod, p_argTypes);
        
        if(method != null)
        {
            try
            {
                objRT = method.invoke(p_instance, p_argData);
            }
            catch(IllegalAccessException ex){ }
            catch(InvocationTargetException ex){  }
            catch(RuntimeException ex){ }
        }
        
        return objRT;
    }
    //-----------------------------------------------------------------
    public static Object invoke(Method p_method, Object p_instance, Object... p_args)
    {
        Object objRT = null;
        
        try
        {
            // InvocationTargetException wraps whatever the called method threw, and that exception
            // is dropped here.
            objRT = p_method.invoke(p_instance, p_args);
        }
        catch(IllegalAccessException ex){ }
        catch(InvocationTargetException ex){ }
        catch(RuntimeException ex) { }
        
        return objRT;
    }
    //-----------------------------------------------------------------
    public static Class<?> maybeForName(String p_strClassName)
    {
        Class c = null;

        try
        {
            // Class.forName also initializes the class, so its static initializers run on the
            // first lookup.
            c = Class.forName(p_strClassName);
        }
        catch(ClassNotFoundException e) { }
        catch(RuntimeException e) { }

        return c;
    }
    
    //-----------------------------------------------------------------
    public static Method maybeGetMethod(Class<?> p_clazz, String p_strMethodName, Class<?>... p_argClasses)
    {
        Method method = null;
        try{
            // A null p_clazz throws NullPointerException here, which the RuntimeException catch
            // turns into null.
            method = p_clazz.getMethod(p_strMethodName, p_argClasses);
        }
        catch(NoSuchMethodException e) { }
        catch(RuntimeException e) { }
        
        return method;
    }
    //-----------------------------------------------------------------
}
