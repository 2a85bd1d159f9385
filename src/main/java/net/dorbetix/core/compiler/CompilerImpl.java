/*
 * Walks the direct children of a root element and hands each one, looked up by name in the
 * language's dictionary, to its element compiler inside a context transaction. Unknown names
 * produce a warning and are skipped. The first compiler error is reported and then rethrown.
 * Nested compilers keep a parent link instead of a listener, and events climb that chain to the
 * root's listener.
 */
package net.dorbetix.core.compiler;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.Map;

import net.dorbetix.core.common.xml.LocationSAXReader;
import net.dorbetix.core.common.xml.RCMLAttribute;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.common.xml.RCMLElementImpl;
import net.dorbetix.core.compiler.language.Language;
import net.dorbetix.core.element.IElementType;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CompilerImpl implements Compiler
{
    private Language m_Language;
    /**
     * Set only on root compilers; nested compilers leave it null and use the root's listener.
     */
    private CompilerListener m_CompilationListener;
    /**
     * Null for a root compiler; findRootCompiler follows this chain.
     */
    private CompilerImpl m_Parent;

    public CompilerImpl(Language aLanguage, CompilerListener aListener)
    {
        m_Language = aLanguage;
        m_CompilationListener = aListener;
    }

    public CompilerImpl(Language aLanguage, CompilerImpl aParentCompiler)
    {
        m_Parent = aParentCompiler;
        m_Language = aLanguage;
    }

    /**
     * Only direct children are visited; deeper content is left to each element compiler.
     */
    private void compileChildren(RCMLElement aRootElement, CompilerContextImpl context)
        throws RCMLCompilerException
    {
        Map<String,IElementType> dictionary = m_Language.getDictionary();
        for (RCMLElement element : aRootElement.elements())
        {
            IElementType elementType = dictionary.get(element.getName());
            if (elementType != null)
            {
                try
                {
                    context.begin();
                    elementType.getCompiler().compile(element, context);
                    context.commit();
                }
                catch (RCMLCompilerException aEx)
                {
                    fireCompilationEvent(CompilationEvent.error(aEx));
                    // Rethrown after being reported, so listeners see the error and the caller
                    // still gets the exception; children after the failing one are not compiled.
                    throw aEx;
                }
            }
            else
            {
                fireCompilationEvent(CompilationEvent.warn("Unexpected element", element));
            }
        }
    }

    /**
     * Unlike the URL overload, this does not check the root name or the language attribute.
     */
    public CompilerOutput compile(RCMLElement aRoot)
            throws RCMLCompilerException
    {
        CompilerOutputImpl output = new CompilerOutputImpl();
        CompilerContextImpl context = new CompilerContextImpl(this, output);
        compileChildren(aRoot, context);
        return output;
    }

    public CompilerOutput compile(URL url)
            throws RCMLCompilerException
    {
        LocationSAXReader lsr = new LocationSAXReader(url);
        // Resolve external entities and DTDs to nothing so they are never loaded
        lsr.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String aPublicId, String aSystemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        try
        {
            Document document = lsr.read(url.openStream(), url.toExternalForm());
            CompilerOutputImpl output = new CompilerOutputImpl();
            CompilerContextImpl context = new CompilerContextImpl(this, output);
            // Wrapped with lsr so that locations in this tree come from the map filled while
            // reading.
            RCMLElement root = new RCMLElementImpl(document.getRootElement(), lsr);

            if (!root.getName().equals("rcml"))
            {
                // Only a warning: compilation continues with whatever root element was found.
                warn("Missing RCML root element. Expected 'rcml', got: '" + root.getName() + "'", root);
            }
            
            // A missing language attribute aborts compilation with an exception that is not
            // reported as an event; a wrong value only warns.
            RCMLAttribute language = root.requiredAttribute("language");
            if (!language.getValue().equals(m_Language.getName()))
            {
                warn("Invalid RCML root language. Excpected: '" + m_Language.getName() + "', got: '" + language.getValue() + "'", root);
            }

            compileChildren(root, context);
            return output;
        }
        catch (DocumentException aEx)
        {
            // Parse and read failures are wrapped and thrown without firing an event.
            throw new RCMLCompilerException("Cannot parse input document", aEx);
        }
        catch (IOException aEx)
        {
            throw new RCMLCompilerException("Cannot read input document", aEx);
        }
    }

    protected CompilerImpl findRootCompiler()
    {
        // Example: a compiler created through a context inside another compiler returns that
        // parent's root, which holds the listener.
        return m_Parent == null ? this : m_Parent.findRootCompiler();
    }

    private void fireCompilationEvent(CompilationEvent aEvent)
    {
        CompilerListener listener = findRootCompiler().m_CompilationListener;
        if (listener != null)
        {
            listener.onCompilationEvent(aEvent);
        }
        else
        {
            // Without a listener the event is lost and only this notice is printed.
            System.err.println("Compilation listener is missing!");
        }
    }

    public void warn(String aMessage, RCMLElement aElement)
    {
        fireCompilationEvent(CompilationEvent.warn(aMessage, aElement));
    }
}
