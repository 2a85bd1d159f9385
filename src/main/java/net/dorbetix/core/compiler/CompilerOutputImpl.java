/*
 * Accumulates compiled elements in commit order; only this package can add to it, and readers get
 * an unmodifiable view.
 */
package net.dorbetix.core.compiler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompilerOutputImpl implements CompilerOutput
{
    private static final long serialVersionUID = 1L;

    private ArrayList<CompiledElement> m_Elements = new ArrayList<CompiledElement>();

    /**
     * Returns an unmodifiable view of the compiled elements.
     */
    public List<CompiledElement> getCompiledElements()
    {
        return Collections.unmodifiableList(m_Elements);
    }

    /**
     * Called by CompilerContextImpl.commit with one element's transaction list.
     */
    void addCompiledElements(List<CompiledElement> aElements)
    {
        m_Elements.addAll(aElements);
    }

}
