package net.dorbetix.core.interpreter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class represents map of parameters.
 */
public class ScriptParameterMap {

    /**
     * The map of parameters.
     */
    private Map<String, ScriptParameter> m_Parameters = new HashMap<String, ScriptParameter>();


    /**
     * This method returns java script parameters.
     *
     * @return The java script parameters.
     */
    public Collection<ScriptParameter> getParameters() {
        // Returns the live view of the map's values, so later declarations show up in it and there
        // is no defined order.
        return m_Parameters.values();
    }

    /**
     * Declares java script parameter .
     *
     * @param aName      The parameter name.
     * @param aParameter The parameter value.
     * @return <code>this</code> to support piped commands.
     */
    public ScriptParameterMap declareParameter(String aName, Object aParameter) {
        // A name declared twice keeps only the last parameter, since the put replaces the earlier
        // entry under the same key.
        m_Parameters.put(aName, new ScriptParameter(aName, aParameter));
        return this;
    }
}
