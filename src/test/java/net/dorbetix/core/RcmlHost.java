package net.dorbetix.core;

import java.util.ArrayList;
import java.util.List;

import net.dorbetix.core.compiler.CompilerFactory;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.interpreter.Interpreter;
import net.dorbetix.core.interpreter.InterpreterAdaptable;
import net.dorbetix.core.interpreter.InterpreterImpl;

/**
 * Test helper: compiles a document that lies beside a test class and runs it as a host does.
 */
public class RcmlHost {

    /**
     * One shared adaptable that answers every adapter request with null, for documents that need
     * no host services.
     */
    public static final InterpreterAdaptable ADAPTABLE = new InterpreterAdaptable() {
        public Object getAdapter(Class aAdapter) {
            return null;
        }
    };

    /**
     * A new list, defined in the root scope under the given name for scripts to add to.
     */
    public static List<Object> log(String aName) throws RCMLException {
        List<Object> log = new ArrayList<Object>();
        // replaceProperty is used because defineProperty throws when the name already exists, so
        // each call starts a fresh list even after an earlier test.
        InterpreterImpl.getRootInterpreter().replaceProperty(aName, log);
        return log;
    }

    public static CompilerOutput compile(Class aTest, String aResource) throws RCMLException {
        // The resource name is resolved against the test class's package, so documents sit beside
        // the test that uses them.
        return CompilerFactory.createCompiler("rcml").compile(aTest.getResource(aResource));
    }

    public static void run(Class aTest, String aResource) throws RCMLException {
        // The root interpreter is shared, so whatever the document defines stays visible to later
        // tests.
        run(InterpreterImpl.getRootInterpreter(), aTest, aResource);
    }

    public static void run(Interpreter aInterpreter, Class aTest, String aResource) throws RCMLException {
        aInterpreter.interpret(compile(aTest, aResource), ADAPTABLE);
    }
}
