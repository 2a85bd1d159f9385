import java.io.File;

import net.dorbetix.core.compiler.CompilerFactory;
import net.dorbetix.core.compiler.CompilerOutput;
import net.dorbetix.core.interpreter.InterpreterAdaptable;
import net.dorbetix.core.interpreter.InterpreterImpl;

/**
 * Compiles the RCML document named on the command line and runs it on the root interpreter.
 */
public class RunRcml {

	public static void main(String[] aArgs) throws Exception {

		// The first argument is a file path, turned into a URL for the compiler; with no argument,
		// aArgs[0] throws before anything compiles.
		CompilerOutput output = CompilerFactory.createCompiler("rcml").compile(new File(aArgs[0]).toURI().toURL());

		// Every adapter request on this run is answered with null.
		InterpreterImpl.getRootInterpreter().interpret(output, new InterpreterAdaptable() {

			public Object getAdapter(Class aAdapter) {
				return null;
			}
		});
	}
}
