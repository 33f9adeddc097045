/*
 * Holds one shared factory whose create method supplies TypeRetriever instances, and
 * setFactoryClass lets a subclass replace it.
 */
package com.fennolor.expr.eval;

public class TypeRetrieverFactory {
    private static TypeRetrieverFactory factory = null;
    private static Class factoryClass = TypeRetrieverFactory.class;

    public static final void setFactoryClass(Class newFactoryClass) {
        // Only the current class or its subclasses are accepted, and any other is ignored
        // silently, so each change can only narrow.
        if (factoryClass.isAssignableFrom(newFactoryClass)) {
            factoryClass = newFactoryClass;
        }
    }

    public static final TypeRetrieverFactory getInstance() {
        // Re-creates the cached factory when it is not of the current class, and newInstance needs
        // an accessible no-argument constructor.
        if (factory == null || !factoryClass.isAssignableFrom(factory.getClass())) {
            try {
                factory = (TypeRetrieverFactory) factoryClass.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("Failed instantiate " + factoryClass, ex);
            }
        }
        return factory;
    }

    public TypeRetriever create() {
        return new TypeRetriever();
    }
}
