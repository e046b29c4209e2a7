/*
 * A mutable, serializable pair of strings, used as a form parameter; either part may be null.
 * Equality and the hash code both use the two fields and handle null, so equal pairs always hash
 * alike.
 */
package net.http;

import java.io.Serializable;

public class NameValuePair implements Serializable {

    private String name = null;
    private String value = null;

    public NameValuePair() {
        this(null, null);
    }

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return "name=" + this.name + ", value=" + this.value;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof NameValuePair)) {
            return false;
        } else {
            NameValuePair _object = (NameValuePair) object;
            // A null name equals only another null name; the values are then compared the same
            // way.
            if (this.name != null ? !this.name.equals(_object.name) : _object.name != null) {
                return false;
            } else {
                return this.value != null ? this.value.equals(_object.value) : _object.value == null;
            }
        }
    }

    public int hashCode() {
        // Example: name "a" (hash 97) with a null value gives 31 * 97 + 0 = 3007.
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

}
