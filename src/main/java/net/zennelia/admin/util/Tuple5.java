/*
 * Holds five values of independent types in public final fields, compared and hashed by value so a
 * tuple can act as a map key or set entry; create builds the same object as the constructor but
 * lets the type arguments be inferred.
 */
package net.zennelia.admin.util;

public class Tuple5<T1, T2, T3, T4, T5> {
    public final T1 _1;
    public final T2 _2;
    public final T3 _3;
    public final T4 _4;
    public final T5 _5;

    public Tuple5(T1 _1, T2 _2, T3 _3, T4 _4, T5 _5) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
        this._4 = _4;
        this._5 = _5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A subclass instance never equals a plain Tuple5, because the runtime classes must match
        // exactly.
        if (o == null || getClass() != o.getClass()) return false;

        Tuple5 tuple5 = (Tuple5) o;

        if (_1 != null ? !_1.equals(tuple5._1) : tuple5._1 != null) return false;
        if (_2 != null ? !_2.equals(tuple5._2) : tuple5._2 != null) return false;
        if (_3 != null ? !_3.equals(tuple5._3) : tuple5._3 != null) return false;
        if (_4 != null ? !_4.equals(tuple5._4) : tuple5._4 != null) return false;
        if (_5 != null ? !_5.equals(tuple5._5) : tuple5._5 != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Null components hash as 0 and each step multiplies by 31, so five nulls give 0 and a
        // lone _1 with hash 1 goes 1, 31, 961, 29791, 923521.
        int result = _1 != null ? _1.hashCode() : 0;
        result = 31 * result + (_2 != null ? _2.hashCode() : 0);
        result = 31 * result + (_3 != null ? _3.hashCode() : 0);
        result = 31 * result + (_4 != null ? _4.hashCode() : 0);
        result = 31 * result + (_5 != null ? _5.hashCode() : 0);
        return result;
    }

    public static final <T1, T2, T3, T4, T5> Tuple5<T1, T2, T3, T4, T5> create(T1 _1, T2 _2, T3 _3, T4 _4, T5 _5) {
        return new Tuple5<>(_1, _2, _3, _4, _5);
    }
}
