package com.fennolor.util.factory;

/**
 * Raised when a factory or a configured object cannot be created.
 */
public class FactoryException extends Exception
{
    private static final long serialVersionUID = 1;

    public FactoryException(String message)
    {
        super(message);
    }

    public FactoryException(Throwable cause)
    {
        super(cause);
    }

    public FactoryException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
