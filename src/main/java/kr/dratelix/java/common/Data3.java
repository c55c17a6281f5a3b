/*
 * Holds three values of independent types in public, mutable fields; the empty constructor leaves
 * all three null.
 */
package kr.dratelix.java.common;

public class Data3 <A,B,C>
{
    //------------------------------------------------------
    public A    m_a;
    public B    m_b;
    public C    m_c;
    //------------------------------------------------------
    public Data3()
    {
        this.m_a = null;
        this.m_b = null;
        this.m_c = null;
    }
    //------------------------------------------------------
    public Data3(A p_a, B p_b, C p_c)
    {
        this.m_a = p_a;
        this.m_b = p_b;
        this.m_c = p_c;
    }
    //------------------------------------------------------
    public void set(A p_a, B p_b, C p_c)
    {
        // Replaces all three fields at once, so passing null for one clears it.
        this.m_a = p_a;
        this.m_b = p_b;
        this.m_c = p_c;
    }
    //------------------------------------------------------
}
