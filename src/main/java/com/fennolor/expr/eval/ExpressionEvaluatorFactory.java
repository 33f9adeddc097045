/*
 * Keeps one shared factory instance whose class can be switched to a subclass through
 * setFactoryClass; getInstance rebuilds it by reflection when the current instance no longer
 * matches, and create builds a plain ExpressionEvaluator.
 */
package com.fennolor.expr.eval;

/**
 * ExpressionEvaluator singleton factory.
 */
public class ExpressionEvaluatorFactory {

  public static final void setFactoryClass(Class newFactoryClass) {
    // Only the current class or a subclass of it is accepted; anything else is ignored silently.
    if (factoryClass.isAssignableFrom(newFactoryClass)) {
      factoryClass = newFactoryClass;
    }
  }

  public static final ExpressionEvaluatorFactory getInstance() {
    // Recreate the singleton when it is not an instance of the configured factory class
    if ((factory == null) || (!factoryClass.isAssignableFrom(factory.getClass()))) {
      try {
        // Needs an accessible no-argument constructor; any failure is wrapped in RuntimeException.
        factory = (ExpressionEvaluatorFactory) factoryClass.newInstance();
      } catch (Exception ex) {
        throw new RuntimeException("Failed instantiate " + factoryClass, ex);
      }
    }
    return factory;
  }

  public ExpressionEvaluator create() {
    return new ExpressionEvaluator();
  }

  protected static ExpressionEvaluatorFactory factory = null;
  @SuppressWarnings("rawtypes")
  private static Class factoryClass = ExpressionEvaluatorFactory.class;

}
