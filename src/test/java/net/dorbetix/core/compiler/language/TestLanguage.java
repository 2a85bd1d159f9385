/*
 * Checks that a language created at runtime can carry new element types and that the registry
 * manages languages by name. A test element compiles its attributes into typed expressions. When
 * the document is interpreted, the element evaluates them and registers the list of results. The
 * test then reads those lists back from the root interpreter's properties.
 */
package net.dorbetix.core.compiler.language;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.RCMLSystemException;
import net.dorbetix.core.RcmlHost;
import net.dorbetix.core.common.AbstractElementCompiler;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.CompilerFactory;
import net.dorbetix.core.compiler.RCMLCompilerException;
import net.dorbetix.core.compiler.expressions.AbstractExpression;
import net.dorbetix.core.compiler.expressions.BooleanExpression;
import net.dorbetix.core.compiler.expressions.DateExpression;
import net.dorbetix.core.compiler.expressions.DecimalExpression;
import net.dorbetix.core.compiler.expressions.EnumExpression;
import net.dorbetix.core.compiler.expressions.FloatExpression;
import net.dorbetix.core.compiler.expressions.IntegerExpression;
import net.dorbetix.core.compiler.expressions.ObjectExpression;
import net.dorbetix.core.compiler.expressions.StaticConstantExpression;
import net.dorbetix.core.compiler.expressions.StringExpression;
import net.dorbetix.core.compiler.expressions.URLExpression;
import net.dorbetix.core.element.ElementType;
import net.dorbetix.core.interpreter.Interpreter;
import net.dorbetix.core.interpreter.InterpreterContext;
import net.dorbetix.core.interpreter.InterpreterImpl;

public class TestLanguage extends TestCase {

    /**
     * Registers, under the element's id, the values of its attributes read through each typed
     * expression.
     */
    static class TypedElement extends AbstractElementCompiler {

        /**
         * The expressions are built once, at compile time. The compiled element captures them and
         * evaluates them afresh on every interpretation, in the context passed to that run.
         */
        public void compile(RCMLElement aElement, CompilerContext aContext) {
            // Where an expression takes a second argument, that value is returned when the
            // attribute is absent. URLExpression takes none, so a missing url gives null. The enum
            // and static-constant expressions also take the class used to resolve names.
            final AbstractExpression[] expressions = {
                new StringExpression(aElement.attribute("string"), "none"),
                new URLExpression(aElement.attribute("url")),
                new IntegerExpression(aElement.attribute("integer"), 7),
                new FloatExpression(aElement.attribute("float"), 0.5f),
                new BooleanExpression(aElement.attribute("boolean"), Boolean.TRUE),
                new DecimalExpression(aElement.attribute("decimal"), BigDecimal.ONE),
                new DateExpression(aElement.attribute("date"), new Date(0)),
                new EnumExpression(aElement.attribute("enum"), TimeUnit.SECONDS, TimeUnit.class),
                new ObjectExpression(aElement.attribute("object"), 9),
                new StaticConstantExpression<Integer>(aElement.attribute("constant"), 0, Integer.class)
            };
            aContext.addCompiledElement(new AbstractCompiledElement(aElement) {
                public void interpret(InterpreterContext aInterpreterContext) throws RCMLRuntimeException {
                    List<Object> values = new ArrayList<Object>();
                    for (AbstractExpression expression : expressions) {
                        // untypedEvaluate returns each value as a plain Object, so ten expressions
                        // of different types fit one list. The list keeps the order of the array,
                        // and the assertions rely on that order.
                        values.add(expression.untypedEvaluate(aInterpreterContext));
                    }
                    registerElementObject(aInterpreterContext, values);
                }
            });
        }
    }

    public void testElementOfANewLanguage() throws Exception {
        // The new language takes ROOT as its parent, so documents compiled with it can still use
        // the parent's elements next to "typed".
        Language language = LanguageRegistry.getInstance().createLanguage("languageTest", LanguageRegistry.ROOT);
        language.registerElement(new ElementType("typed", new TypedElement()));
        Interpreter root = InterpreterImpl.getRootInterpreter();
        Object object = new Object();
        // The value is defined before interpretation, so the object attribute can refer to it by
        // name. The test then checks that the very same instance comes back.
        root.defineProperty("languageObject", object);

        root.interpret(CompilerFactory.createCompiler("languageTest").compile(getClass().getResource("TestLanguage.rcml")), RcmlHost.ADAPTABLE);

        // The date is parsed in the default time zone with an English locale. The date attribute
        // must therefore resolve to the same instant.
        Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).parse("05-03-2024 10:30");
        // These are the three registered lists. The last one equals the defaults given in compile,
        // for example 7, 0.5f and TimeUnit.SECONDS, so that element sets none of the attributes.
        assertEquals(Arrays.asList("text", "http://localhost/", 3, 2.5f, false, new BigDecimal("1.25"), date, TimeUnit.MINUTES, object, Integer.MAX_VALUE),
                root.getProperty("languageLiteral"));
        assertEquals(Arrays.asList("text", null, 2, 1.5f, true, new BigDecimal("0.5"), new Date(0), TimeUnit.HOURS, object, Integer.MIN_VALUE),
                root.getProperty("languageScript"));
        assertEquals(Arrays.asList("none", null, 7, 0.5f, true, BigDecimal.ONE, new Date(0), TimeUnit.SECONDS, 9, 0),
                root.getProperty("languageDefault"));
    }

    public void testRegistry() throws Exception {
        LanguageRegistry registry = LanguageRegistry.getInstance();
        Language language = registry.createLanguage("registryTest", LanguageRegistry.ROOT);
        assertTrue(registry.hasLanguage("registryTest"));
        assertSame(language, registry.getLanguage("registryTest"));
        // A new language starts with its parent's dictionary, so "script" from ROOT is already
        // present.
        assertTrue(language.getDictionary().containsKey("script"));

        try {
            // Names are unique. Creating a second "registryTest" fails with a system exception,
            // and the first language stays registered.
            registry.createLanguage("registryTest", LanguageRegistry.ROOT);
            fail();
        } catch (RCMLSystemException aEx) {
            assertEquals("language already exists", aEx.getMessage());
        }
        try {
            registry.createLanguage("registryOrphan", "registryNoParent");
            fail();
        } catch (RCMLSystemException aEx) {
            assertEquals("undefined parent language", aEx.getMessage());
        }

        // After removal, hasLanguage is false. getLanguage then fails with a compiler exception,
        // not a system exception as creation errors do.
        registry.removeLanguage("registryTest");
        assertFalse(registry.hasLanguage("registryTest"));
        try {
            registry.getLanguage("registryTest");
            fail();
        } catch (RCMLCompilerException aEx) {
            assertEquals("undefined language: registryTest", aEx.getMessage());
        }
    }
}
