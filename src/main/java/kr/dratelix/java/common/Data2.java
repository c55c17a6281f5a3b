/*
 * Holds two values of independent types in public, mutable fields, so a pair can be returned or
 * passed as one object; the empty constructor leaves both null.
 */
package kr.dratelix.java.common;

public class Data2<A,B>
{
    //------------------------------------------------------
    public A    m_a;
    public B    m_b;
    //------------------------------------------------------
    public Data2()
    {
        this.m_a = null;
        this.m_b = null;
    }
    //------------------------------------------------------
    public Data2(A p_a, B p_b)
    {
        this.m_a = p_a;
        this.m_b = p_b;
    }
    //------------------------------------------------------
}
