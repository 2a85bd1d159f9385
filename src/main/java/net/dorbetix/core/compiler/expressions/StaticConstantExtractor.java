/*
 * Looks up public static fields of one class by name through reflection and keeps each value found
 * in a per-instance map.
 */
package net.dorbetix.core.compiler.expressions;

import java.util.HashMap;
import java.util.Map;

import net.dorbetix.core.RCMLRuntimeException;

public class StaticConstantExtractor<ConstantType> {
	private Class m_Class;
	private Map<String, ConstantType> m_Cache;

	public StaticConstantExtractor(Class aClass) {
		m_Class = aClass;
		m_Cache = new HashMap<String, ConstantType>();
	}

	@SuppressWarnings("unchecked")
	public ConstantType getFieldValue(String aField) throws RCMLRuntimeException {
		ConstantType result = null;
		try {
			// Uses containsKey rather than a null check, so a field whose value is null is also
			// served from the cache.
			if (m_Cache.containsKey(aField)) {
				result = m_Cache.get(aField);
			} else {
				result = (ConstantType) m_Class.getField(aField).get(null);
				m_Cache.put(aField, result);
			}
		} catch (Exception aEx) {
			throw new RCMLRuntimeException("Cannot access static field", aEx);
		}
		return result;
	}
}
