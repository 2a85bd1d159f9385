/*
 * Checked abstract base that the runtime, system and compiler exceptions extend; each of its
 * constructors passes a message, a cause or both to Exception.
 */
package net.dorbetix.core;

public abstract class RCMLException extends Exception
{
    private static final long serialVersionUID = 1L;

    public RCMLException(String aMessage)
    {
        super(aMessage);
    }

    public RCMLException(String aMessage, Throwable aException)
    {
        super(aMessage, aException);
    }

    public RCMLException(Throwable aException)
    {
        super(aException);
    }


}
