package net.dorbetix.core.lang;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.compiler.CompiledElement;
import net.dorbetix.core.compiler.language.LanguageRegistry;
import net.dorbetix.core.element.ElementType;

public class TestInclude extends TestCase {

    public void testIncludeRelativeInSameScope() throws Exception {
        List<Object> log = RcmlHost.log("includeLog");
        // The include path is resolved against the including document, and the part runs in the
        // same scope, so it logs before "after part".
        RcmlHost.run(getClass(), "TestInclude.rcml");
        assertEquals(Arrays.asList("leaf", "after part"), log);
    }

    public void testImportWithAnotherLanguage() throws Exception {
        final List<Object> log = RcmlHost.log("importLog");
        // The mark element exists only in the imported language, so it runs only when the
        // imported document, and what that includes, are compiled with that language.
        LanguageRegistry.getInstance().createLanguage("importTest", LanguageRegistry.ROOT).registerElement(new ElementType("mark",
                (aElement, aContext) -> aContext.addCompiledElement((CompiledElement) aInterpreterContext -> log.add(aElement.getText()))));
        RcmlHost.run(getClass(), "TestImport.rcml");
        // The imported entry comes before the included one, following document order.
        assertEquals(Arrays.asList("imported", "included"), log);
    }
}
