package net.dorbetix.core.compiler;

import java.io.Serializable;
import java.util.List;

/**
 * Interface of compiler output document
 */
public interface CompilerOutput extends Serializable
{
    /**
     * @return CompiledElements List.
     */
    public List<CompiledElement> getCompiledElements();

}
