/*
 * Serializable mutable holder for one value that can be used wherever commons-lang's Mutable is
 * expected.
 */
package unnamed;

import org.apache.commons.lang3.mutable.Mutable;

import java.io.Serializable;

public class MutableValue2<T> implements Mutable<T>, Serializable {
    private static final long serialVersionUID = 86241875189L;
    public T               value;

    public MutableValue2() { }

    @SuppressWarnings("unchecked")
    public boolean equals(Object obj){
        // The runtime classes must match exactly, so a subclass instance never equals this class;
        // two null values are equal, which agrees with hashCode returning 0 for null.
        if(obj == null) return false;
        if(this == obj) return true;
        if(getClass() == obj.getClass()){
            MutableValue2<T> smivs = (MutableValue2<T>)obj;
            return ( value == null ) ? smivs.value == null : value.equals(smivs.value);
        }
        return false;
    }

    public T getValue() { return value; }

    public int hashCode() { return ( value == null ) ? 0 : value.hashCode(); }

    public void setValue(T newValue) { this.value = newValue; }

    public MutableValue2(final T value) { super(); this.value = value; }

    /**
     * A null value yields the text "null" instead of throwing.
     */
    public String toString() { return ( value == null ) ? "null" : value.toString(); }
}
