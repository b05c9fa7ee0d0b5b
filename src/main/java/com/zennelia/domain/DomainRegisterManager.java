/*
 * Holds one process-wide DomainRegister, built by reflection from a class passed in at start-up.
 * initialize(Context, Class) must run before getApi. Its private constructor delegates to
 * initializeFacade and wraps any reflective failure in a RuntimeException. A second initialize
 * call throws IllegalStateException, and getApi throws the same while no instance exists.
 */
package com.zennelia.domain;

import android.content.Context;

import java.lang.reflect.Constructor;

/**
 * 处理领域层
 */
public class DomainRegisterManager {

    /**
     * Stays null until the two-argument initialize succeeds; a non-null value is what rejects any
     * later initialize call.
     */
    private static DomainRegisterManager instance;
    private DomainRegister mFacade;

    public static void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("data api manager already initialize");
        } else {
            throw new RuntimeException(new ClassNotFoundException());
        }
    }

    public static void initialize(Context context, Class<? extends DomainRegister> clazz) {
        if (instance != null) {
            throw new IllegalStateException("data api manager already initialize");
        } else {
            instance = new DomainRegisterManager(context, clazz);
        }
    }

    public static DomainRegister getApi() {
        if (instance != null) {
            return instance.mFacade;
        } else {
            throw new IllegalStateException("data api manager must initialize");
        }
    }

    private DomainRegisterManager(Context context, Class<? extends DomainRegister> clazz) {
        try {
            mFacade = initializeFacade(context, clazz);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 优先使用带 Context 参数的构造方法，没有时退回到无参构造方法
     */
    private DomainRegister initializeFacade(Context context, Class<? extends DomainRegister> appClass) throws Exception {
        DomainRegister app = null;

        try {
            // getDeclaredConstructor also finds private constructors, which setAccessible then
            // opens to newInstance. Only a missing (Context) constructor falls to the catch; other
            // failures, such as an exception thrown inside the constructor, propagate.
            Constructor<? extends DomainRegister> contextConstructor = appClass.getDeclaredConstructor(new Class[]{Context.class});
            contextConstructor.setAccessible(true);
            app = contextConstructor.newInstance(new Object[]{context});
        } catch (NoSuchMethodException e) {
            Constructor<? extends DomainRegister> constructor = appClass.getDeclaredConstructor(new Class[0]);
            constructor.setAccessible(true);
            app = constructor.newInstance(new Object[0]);
        }

        return app;
    }
}
