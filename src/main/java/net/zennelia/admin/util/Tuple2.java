package net.zennelia.admin.util;

/**
 * Holder for two values of independent types; either may be swapped in place (the filter menus
 * put the picked option in the first, the reservation tabs their label in the second). Screens hand one on in an Intent
 * (serializable when its values are).
 */
public class Tuple2<T1, T2> implements java.io.Serializable {
    public T1 _1;
    public T2 _2;

    public Tuple2(T1 _1, T2 _2) {
        this._1 = _1;
        this._2 = _2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tuple2 tuple2 = (Tuple2) o;

        if (_1 != null ? !_1.equals(tuple2._1) : tuple2._1 != null) return false;
        return _2 != null ? _2.equals(tuple2._2) : tuple2._2 == null;
    }

    @Override
    public int hashCode() {
        int result = _1 != null ? _1.hashCode() : 0;
        result = 31 * result + (_2 != null ? _2.hashCode() : 0);
        return result;
    }

    /** A new pair of the given values, of this pair's types; this pair stays as it is. */
    public Tuple2<T1, T2> replace(T1 _1, T2 _2) {
        return new Tuple2<>(_1, _2);
    }

    public static <T1, T2> Tuple2<T1, T2> create(T1 _1, T2 _2) {
        return new Tuple2<>(_1, _2);
    }
}
