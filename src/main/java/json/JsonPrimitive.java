/*
 * A JSON scalar that stores a Boolean, a Number or a String in value. A Character becomes a
 * one-character String, and setValue rejects other types. The accessors convert between these
 * forms, and a string number is wrapped in a LazilyParsedNumber. equals compares integral numbers
 * by long value and other numbers by double value, so Integer 5 equals Long 5 and also Double 5.0.
 * hashCode folds the long value, or the double's bits, into an int.
 */
package json;

import java.math.BigInteger;

import com.google.gson.JsonElement;

import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {
    /**
     * Lets setValue accept Boolean, which is neither a Number nor a String. The numeric entries
     * are already covered by the instanceof check.
     */
    public static final Class<?>[] PRIMITIVE_TYPES = {Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE, Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class};
    public Object value;

    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    /**
     * A String value is never integral, even when it holds digits, and Float, Double and
     * BigDecimal are not integral either.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Object obj = jsonPrimitive.value;
        if (!(obj instanceof Number)) {
            return false;
        }
        Number number = (Number) obj;
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    public final boolean getAsBoolean() {
        Object obj = this.value;
        // A non-Boolean value goes through Boolean.parseBoolean, so "TRUE" gives true, while "yes"
        // and the number 1 give false.
        return obj instanceof Boolean ? ((Boolean) obj).booleanValue() : Boolean.parseBoolean(getAsString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        } else if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        } else {
            Object obj2 = this.value;
            // When either side is not a Number, plain equals decides, so the String "1" and the
            // Integer 1 differ.
            if (!(obj2 instanceof Number) || !(jsonPrimitive.value instanceof Number)) {
                return obj2.equals(jsonPrimitive.value);
            }
            double doubleValue = getAsNumber().doubleValue();
            double otherDoubleValue = jsonPrimitive.getAsNumber().doubleValue();
            // The NaN check makes two NaN values equal, which the == comparison alone would not.
            return doubleValue == otherDoubleValue || (Double.isNaN(doubleValue) && Double.isNaN(otherDoubleValue));
        }
    }

    public final String getAsString() {
        Object obj = this.value;
        if (obj instanceof Number) {
            return getAsNumber().toString();
        }
        return obj instanceof Boolean ? ((Boolean) obj).toString() : (String) obj;
    }

    @Override
    public final int hashCode() {
        long longValue;
        if (this.value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            longValue = getAsNumber().longValue();
        } else {
            Object obj = this.value;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            longValue = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        // XORs the high and low 32 bits, so for Long 5 the hash is 5.
        return (int) (longValue ^ (longValue >>> 32));
    }

    public final void setValue(Object obj) {
        if (obj instanceof Character) {
            // The char 'x' is stored as the String "x".
            this.value = String.valueOf(((Character) obj).charValue());
            return;
        }
        // only numbers, strings and primitive (wrapper) types are accepted
        boolean isPrimitiveOrString = (obj instanceof Number) || (obj instanceof String);
        if (!isPrimitiveOrString) {
            // A null argument throws NullPointerException here at getClass.
            Class<?> cls = obj.getClass();
            for (Class<?> primitiveType : PRIMITIVE_TYPES) {
                if (primitiveType.isAssignableFrom(cls)) {
                    isPrimitiveOrString = true;
                    break;
                }
            }
        }
        if (!isPrimitiveOrString) throw new IllegalArgumentException();
        this.value = obj;
    }

    public JsonPrimitive(Number number) {
        setValue(number);
    }

    public JsonPrimitive(String str) {
        setValue(str);
    }

    @Override
    public JsonPrimitive deepCopy() {
        // Returns this same instance rather than a new one.
        return this;
    }

    public final Number getAsNumber() {
        Object obj = this.value;
        // A Boolean value fails the cast with ClassCastException. A String is parsed only when a
        // numeric accessor on the result is called.
        return obj instanceof String ? new LazilyParsedNumber((String) obj) : (Number) obj;
    }
}
