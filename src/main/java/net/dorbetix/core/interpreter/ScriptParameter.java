package net.dorbetix.core.interpreter;

/**
 * Class represents script parameter.
 *
 */
public class ScriptParameter{

  /**
   * The name of the parameter.
   */
  private String m_Name;

  /**
   * The parameter value.
   */
  private Object m_Value;

  /**
   * This constructor creates new <code>ScriptParameter</code> instance.
   *
   * @param aName
   *        The parameter name.
   * @param aValue
   *        The parameter value.
   */
  public ScriptParameter( String aName, Object aValue ){
    // Both values are stored as given; no null check is made on the name or the value.
    m_Name = aName;
    m_Value = aValue;
  }

  /**
   * This method returns the parameter name.
   *
   * @return The parameter name.
   */
  public String getName(){
    return m_Name;
  }

  /**
   * This method returns the parameter value.
   *
   * @return The parameter value.
   */
  public Object getValue(){
    return m_Value;
  }
}
