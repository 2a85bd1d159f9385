/*
 * Concrete checked exception beside the runtime and compiler ones; its constructors forward the
 * message and cause unchanged to RCMLException.
 */
package net.dorbetix.core;

public class RCMLSystemException extends RCMLException
{
    private static final long serialVersionUID = 1L;

    public RCMLSystemException(String aMessage, Throwable aException)
    {
        super(aMessage, aException);
    }

    public RCMLSystemException(String aMessage)
    {
        super(aMessage);
    }

    public RCMLSystemException(Throwable aException)
    {
        super(aException);
    }

}
