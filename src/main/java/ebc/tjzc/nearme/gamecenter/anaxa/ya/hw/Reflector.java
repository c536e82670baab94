package ebc.tjzc.nearme.gamecenter.anaxa.ya.hw;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import ebc.tjzc.nearme.gamecenter.anaxa.ya.pp.StringLookup;

/**
 * This utility class is an adapter for the java.lang.reflect package. All
 * reflective operations may throw an unchecked {@link ReflectionException}
 * rather than a checked {@link ReflectiveOperationException} or any of it's
 * subtypes.
 */
public class Reflector
{
    // ~ Static fields/initializers
    // -----------------------------------------------------

    /** The Constant PRIMITIVE_TYPES. */
    private static final Map<String, Class<?>> PRIMITIVE_TYPES = new HashMap<String, Class<?>>();

    static
    {
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), byte.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), int.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), char.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), boolean.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), short.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), long.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), float.class );
        PRIMITIVE_TYPES.put( StringLookup.resolve( "", "" ), double.class );
    }

    // ~ Instance fields
    // ----------------------------------------------------------

    /** The target. */
    final Object target;

    /** Whether the target is a class rather than an instance. */
    private final boolean isClassRef;

    // ~ Methods
    // ----------------------------------------------------------------

    /**
     * Replaces {@link Class#forName(String)} and
     * {@link Class#forName(String, boolean, ClassLoader)}.
     * 
     * @param name
     *            the fully qualified class name
     * @param loader
     *            the class loader to use, or null for the default one
     * @return the loaded class
     */
    private static Class<?> forName( String name, ClassLoader loader )
    {
        try
        {
            return loader == null ? Class.forName( name ) : Class.forName( name, true, loader );
        }
        catch ( ClassNotFoundException ex )
        {

            throw new ReflectionException( ex );
        }
    }

    /**
     * Wrap a named class.
     * 
     * @param name
     *            The fully qualified class name of the class to wrap
     * @return A wrapped class, ready to reflect upon its static fields and
     *         methods
     */
    public static Reflector onClass( String name )
    {

        return wrapClass( forName( name, null ) );
    }

    /**
     * Wrap a named class.
     * 
     * @param name
     *            The fully qualified class name of the class to wrap
     * @param loader
     *            The classloader used to load the class
     * @return A wrapped class, ready to reflect upon its static fields and
     *         methods
     */
    public static Reflector onClass( String name, ClassLoader loader )
    {

        return wrapClass( forName( name, loader ) );
    }

    /**
     * Wrap a class.
     * 
     * @param clazz
     *            The class to wrap
     * @return A wrapped class, ready to reflect upon its static fields and
     *         methods
     */
    private static Reflector wrapClass( Class<?> clazz )
    {

        return new Reflector( clazz );
    }

    /**
     * Wrap an object.
     * 
     * @param object
     *            The object to wrap
     * @return A wrapped object, ready to reflect upon its fields and methods
     */
    public static Reflector wrapObject( Object object )
    {

        return new Reflector( object );
    }

    /**
     * Instantiates a new reflector.
     * 
     * @param clazz
     *            the clazz
     */
    private Reflector( Class<?> clazz )
    {

        target = clazz;
        isClassRef = true;
    }

    /**
     * Instantiates a new reflector.
     * 
     * @param object
     *            the object
     */
    private Reflector( Object object )
    {

        this.target = object;
        this.isClassRef = false;
    }

    /**
     * Gets the type.
     * 
     * @return the type
     */
    private Class<?> type()
    {

        return isClassRef ? ( Class<?> ) target : target.getClass();
    }

    /**
     * Gets the field.
     * 
     * @param clazz
     *            the clazz
     * @param name
     *            the name
     * @return the field
     */
    private static Field getField( Class<?> clazz, String name )
    {

        Field result = null;
        try
        {

            result = clazz.getDeclaredField( name );
        }
        catch ( NoSuchFieldException ignore )
        {
        }
        catch ( Exception ex )
        {

            throw new ReflectionException( ex );
        }

        return result;
    }

    /**
     * Maps a primitive type to its wrapper type; other types are returned as
     * they are.
     * 
     * @param primitiveType
     *            the type to map
     * @return the wrapper type
     */
    private static Class<?> wrapperType( Class<?> primitiveType )
    {

        Class<?> result = primitiveType;
        if ( primitiveType == null )
        {
            result = null;
        }
        else if ( primitiveType.isPrimitive() )
        {

            if ( boolean.class == primitiveType )
            {

                result = Boolean.class;
            }
            else if ( int.class == primitiveType )
            {

                result = Integer.class;
            }
            else if ( long.class == primitiveType )
            {

                result = Long.class;
            }
            else if ( short.class == primitiveType )
            {

                result = Short.class;
            }
            else if ( byte.class == primitiveType )
            {

                result = Byte.class;
            }
            else if ( double.class == primitiveType )
            {

                result = Double.class;
            }
            else if ( float.class == primitiveType )
            {

                result = Float.class;
            }
            else if ( char.class == primitiveType )
            {

                result = Character.class;
            }
            else if ( void.class == primitiveType )
            {

                result = Void.class;
            }
            else
            {

                result = null;
            }
        }

        return result;
    }

    /**
     * Checks whether the declared parameter types accept the given argument
     * types. A null argument matches any parameter.
     * 
     * @param parameterTypes
     *            the declared parameter types
     * @param argumentTypes
     *            the argument types
     * @return true, if the argument types fit
     */
    private static boolean typesMatch( Class<?>[] parameterTypes, Class<?>[] argumentTypes )
    {

        boolean result = false;
        if ( parameterTypes.length == argumentTypes.length )
        {

            for ( int i = 0; i < argumentTypes.length; i++ )
            {

                if ( argumentTypes[i] == Statics.class )
                {

                    continue;
                }

                if ( !wrapperType( parameterTypes[i] ).isAssignableFrom( wrapperType( argumentTypes[i] ) ) )
                {

                    return result;
                }
            }

            result = true;
        }

        return result;
    }

    /**
     * Gets the method.
     * 
     * @param clazz
     *            the clazz
     * @param name
     *            the name
     * @param types
     *            the types
     * @return the method
     */
    private static Method getMethod( Class<?> clazz, String name, Class<?>[] types )
    {

        Method result = null;
        try
        {

            result = clazz.getDeclaredMethod( name, types );
        }
        catch ( NoSuchMethodException ignore )
        {
        }
        catch ( Exception ex )
        {

            throw new ReflectionException( ex );
        }

        return result;
    }

    /**
     * Find method.
     * 
     * @param name
     *            the name
     * @param parameterTypes
     *            the parameter types
     * @return the method
     */
    private Method findMethod( String name, Class<?>[] parameterTypes )
    {

        Class<?> refClass = type();
        if ( refClass == null )
        {

            throw new ReflectionException( StringLookup.resolve( "",
                                                                 "" ) );
        }

        for ( ; refClass != null; refClass = refClass.getSuperclass() )
        {

            Method method = getMethod( refClass, name, parameterTypes );
            if ( method != null )
            {

                return method;
            }
        }

        throw new ReflectionException( StringLookup.resolve( "",
                                                             "" ) );
    }

    /**
     * Find method by signature.
     * 
     * @param methodSignature
     *            the method signature
     * @return the method
     */
    private Method findBySignature( String methodSignature )
    {

        int firstBracket = methodSignature.indexOf( '(' );
        int lastBracket = methodSignature.lastIndexOf( ')' );
        if ( firstBracket == -1 )
        {

            return findMethod( methodSignature, new Class[0] );
        }

        String methodName = methodSignature.substring( 0,
                                                       firstBracket );

        String parameters = methodSignature.substring( ( firstBracket + 1 ),
                                                       lastBracket );
        // Empty parentheses name no parameter types.
        String[] typeNames = parameters.isEmpty()
                                                  ? new String[0]
                                                  : parameters.split( StringLookup.resolve( "",
                                                                                            "" ) );

        Class<?>[] parameterTypes = new Class[typeNames.length];
        for ( int p = 0; p < typeNames.length; p++ )
        {

            Class<?> type = PRIMITIVE_TYPES.get( typeNames[p] );

            type = type != null
                                ? type
                                : forName( typeNames[p],
                                           isClassRef
                                                       ? ( ( Class<?> ) target ).getClassLoader()
                                                       : target.getClass()
                                                               .getClassLoader() );

            parameterTypes[p] = type;
        }

        return findMethod( methodName, parameterTypes );

    }

    /**
     * Gets the constructor.
     * 
     * @param clazz
     *            the clazz
     * @param parameterTypes
     *            the parameter types
     * @return the constructor
     */
    private static Constructor<?> getConstructor( Class<?> clazz, Class<?>[] parameterTypes )
    {

        Constructor<?> result = null;
        try
        {

            result = clazz.getConstructor( parameterTypes );
        }
        catch ( NoSuchMethodException ignore )
        {
        }
        catch ( Exception ex )
        {

            throw new ReflectionException( ex );
        }

        return result;
    }

    /**
     * Types of.
     * 
     * @param args
     *            the args
     * @return the argument types
     */
    private static Class<?>[] typesOf( Object... args )
    {

        Class<?>[] result;
        if ( args == null )
        {

            result = new Class<?>[0];
        }
        else
        {

            result = new Class<?>[args.length];
            for ( int i = 0; i < args.length; i++ )
            {

                Object value = args[i];
                result[i] = value == null ? Statics.class : value.getClass();
            }
        }

        return result;
    }

    /**
     * Invoke method.
     * 
     * @param method
     *            the method
     * @param target
     *            the target
     * @param args
     *            the args
     * @return the reflector
     */
    private static Reflector invokeMethod( Method method, Object target, Object... args )
    {

        try
        {

            method.setAccessible( true );
            Object result = method.invoke( target, args );
            return method.getReturnType() == void.class ? wrapObject( target ) : wrapObject( result );
        }
        catch ( Exception ex )
        {

            throw new ReflectionException( ex );
        }
    }

    /**
     * Invoke constructor.
     * 
     * @param constructor
     *            the constructor
     * @param args
     *            the args
     * @return the reflector
     */
    private static Reflector invokeConstructor( Constructor<?> constructor, Object... args )
    {

        try
        {

            constructor.setAccessible( true );
            return wrapObject( constructor.newInstance( args ) );
        }
        catch ( Exception ex )
        {

            throw new ReflectionException( ex );
        }
    }

    /**
     * Get the wrapped object.
     * 
     * @return the wrapped object or class.
     */
    @SuppressWarnings( "unchecked" )
    public final <T> T get()
    {

        return ( T ) target;
    }

    /**
     * Sets a field by name.
     * 
     * @param name
     *            The field name
     * @param value
     *            The new field value
     * @return this
     */
    public final Reflector set( String name, Object value )
    {

        try
        {

            Class<?> refClass = type();
            if ( refClass == null )
            {

                throw new ReflectionException( StringLookup.resolve( "",
                                                                     "" ) );
            }

            for ( ; refClass != null; refClass = refClass.getSuperclass() )
            {

                Field field = getField( refClass, name );
                if ( field != null )
                {

                    field.setAccessible( true );

                    field.set( target, value instanceof Reflector ? ( ( Reflector ) value ).target : value );

                    return this;
                }
            }

            throw new ReflectionException( StringLookup.resolve( "",
                                                                 "" ) );
        }
        catch ( IllegalAccessException ex )
        {

            throw new ReflectionException( ex );
        }

    }

    /**
     * Calls a method by name.
     * 
     * @param name
     *            The method name
     * @param args
     *            The method parameters
     * @return The method result wrapped as another {@link Reflector} object,
     *         allowing for chained method calls.
     */
    public final Reflector call( String name, Object... args )
    {

        Class<?>[] types = typesOf( args );

        Method method = null;
        Class<?> refClass = type();
        if ( refClass == null )
        {

            throw new ReflectionException( StringLookup.resolve( "",
                                                                 "" ) );
        }

        while ( refClass != null )
        {

            method = getMethod( refClass, name, types );
            if ( method != null )
            {

                return invokeMethod( method,
                                     isClassRef
                                                 ? null
                                                 : target,
                                     args );
            }

            refClass = refClass.getSuperclass();
        }

        refClass = type();

        for ( ; refClass != null; refClass = refClass.getSuperclass() )
        {

            method = null;
            for ( Method possible : refClass.getDeclaredMethods() )
            {

                if ( possible.getName()
                             .equals( name ) )
                {

                    if ( typesMatch( possible.getParameterTypes(), types ) )
                    {

                        method = possible;
                        break;
                    }
                }
            }

            if ( method != null )
            {

                return invokeMethod( method,
                                     isClassRef
                                                 ? null
                                                 : target,
                                     args );
            }
        }

        throw new ReflectionException( StringLookup.resolve( "",
                                                             "" ) );
    }

    /**
     * Calls a method by name without arguments.
     * 
     * @param name
     *            The method name
     * @return The method result wrapped as another {@link Reflector} object,
     *         allowing for chained method calls.
     */
    public final Reflector callNoArgs( String name )
    {

        return call( name, new Object[0] );
    }

    /**
     * Calls a method by signature.
     * 
     * @param signature
     *            The method signature
     * @param args
     *            The method parameters
     * @return The method result wrapped as another {@link Reflector} object,
     *         allowing for chained method calls.
     */
    public final Reflector callSignature( String signature, Object... args )
    {

        return invokeMethod( findBySignature( signature ), isClassRef
                                                                     ? null
                                                                     : target, args );
    }

    /**
     * Creates a new instance of the wrapped class using a constructor without
     * parameters.
     * 
     * @return The wrapped object created from the constructor
     */
    public final Reflector create()
    {

        Object[] args = new Object[0];

        Class<?>[] types = typesOf( args );

        Constructor<?> constructor = null;
        Class<?> refClass = type();
        if ( refClass == null )
        {

            throw new ReflectionException( StringLookup.resolve( "",
                                                                 "" ) );
        }

        // Constructors are not inherited, so both lookups try the wrapped class itself only.
        if ( refClass != null )
        {

            constructor = getConstructor( refClass, types );
            if ( constructor != null )
            {

                return invokeConstructor( constructor, args );
            }
        }

        refClass = type();

        if ( refClass != null )
        {

            constructor = null;
            for ( Constructor<?> possible : refClass.getDeclaredConstructors() )
            {

                if ( typesMatch( possible.getParameterTypes(), types ) )
                {

                    constructor = possible;
                    break;
                }
            }

            if ( constructor != null )
            {

                return invokeConstructor( constructor, args );
            }
        }

        throw new ReflectionException( StringLookup.resolve( "",
                                                             "" ) );
    }

    /**
     * Calls a method by name; on failure a reflector wrapping null is
     * returned instead of throwing.
     */
    public final <T> Reflector callSafe( String name, T nil, Object... args )
    {

        Reflector rtn = null;
        try
        {

            rtn = call( name, args );
        }
        catch ( ReflectionException e )
        {

            rtn = new Reflector( ( Object ) null );
        }
        return rtn;
    }

}
