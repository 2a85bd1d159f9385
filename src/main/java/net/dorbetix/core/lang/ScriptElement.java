package net.dorbetix.core.lang;

import net.dorbetix.core.RCMLRuntimeException;
import net.dorbetix.core.common.xml.Location;
import net.dorbetix.core.common.xml.RCMLElement;
import net.dorbetix.core.compiler.CompiledElement;
import net.dorbetix.core.compiler.CompilerContext;
import net.dorbetix.core.compiler.LocationProvider;
import net.dorbetix.core.element.IElementCompiler;
import net.dorbetix.core.interpreter.InterpreterContext;
import net.dorbetix.core.interpreter.ScriptBlock;

/**
 * This class represents implementation for RCML 'script' element.
 *
 */
public class ScriptElement implements IElementCompiler
{

	/**
	 * This class represents the compiled script block.
	 */
	class CompiledScript implements CompiledElement, LocationProvider
	{
		/**
		 * The script.
		 */
		private String m_Script;

		/**
		 * The location.
		 */
		private Location m_Location;

		/**
		 * The script text runs as a ScriptBlock carrying its source location, so runtime errors
		 * can point back into the RCML file.
		 */
		public void interpret( InterpreterContext aContext ) throws RCMLRuntimeException
		{
			aContext.getInterpreter().executeScript( new ScriptBlock( m_Script, m_Location ) );
		}

		public Location getLocation()
		{
			return m_Location;
		}
	}


	/**
	 * RCML compiler entry point.
	 *
	 * @param aContext
	 *            The compiler context.
	 * @param aElement
	 *            The RCML element.
	 */
	public void compile( RCMLElement aElement, CompilerContext aContext )
	{
		CompiledScript script = new CompiledScript();
		// The element text is stored as it is, with no parsing here; any syntax errors only appear
		// when it runs.
		script.m_Script = aElement.getText();
		script.m_Location = aElement.getLocation();
		aContext.addCompiledElement( script );
	}
}
