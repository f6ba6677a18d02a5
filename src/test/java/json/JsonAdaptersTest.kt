/*
 * Tests of the json package's Gson adapters and factories. HierarchyTypeFactory serves one adapter
 * for a base class and all its subclasses, and on read refuses a result that is not of the
 * requested type. PairTypeFactory serves one adapter for exactly two types, here int and Integer.
 * SingleTypeFactory matches one exact type only. RuntimeTypeAdapter chooses between a declared
 * adapter and the runtime class's reflective one. The last test checks JsonPrimitive's value
 * equality and setter.
 */
package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import json.adapter.HierarchyTypeFactory
import json.adapter.PairTypeFactory
import json.adapter.RuntimeTypeAdapter
import json.adapter.SingleTypeFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

open class Shape(val name: String)
class Circle(name: String, val radius: Int) : Shape(name)
class Square(name: String) : Shape(name)
class Drawing(val title: String, val shapes: List<Shape?>, val main: Circle, val count: Int)

/** Writes a shape as [kind, name, radius?] and reads the kind back. */
object ShapeAdapter : TypeAdapter<Any>() {
    override fun write(out: JsonWriter, value: Any) {
        // The kind written is the runtime simple name, so reading it back can rebuild the right
        // subclass. ShapeAdapter itself never sees null, because the NullSafeTypeAdapter wrapping
        // it writes and reads the null in the shapes list.
        out.beginArray().value(value.javaClass.simpleName).value((value as Shape).name)
        if (value is Circle) out.value(value.radius.toLong())
        out.endArray()
    }

    override fun read(reader: JsonReader): Any {
        reader.beginArray()
        val kind = reader.nextString()
        val name = reader.nextString()
        // Any kind other than "Circle" is read as a Square, and only a Circle carries a third
        // element to read.
        val shape = if (kind == "Circle") Circle(name, reader.nextInt()) else Square(name)
        reader.endArray()
        return shape
    }
}

object HexAdapter : TypeAdapter<Any>() {
    override fun write(out: JsonWriter, value: Any) {
        // Integer.toHexString gives lower-case digits: 31 becomes "1f", and read parses it back
        // with radix 16.
        out.value(Integer.toHexString(value as Int))
    }

    override fun read(reader: JsonReader): Any = reader.nextString().toInt(16)
}

class JsonAdaptersTest {
    /**
     * Circle.radius stays a plain number because ShapeAdapter writes whole Circles itself; only
     * Int fields that Gson reflects, such as Drawing.count, pass through HexAdapter.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapterFactory(HierarchyTypeFactory(Shape::class.java, NullSafeTypeAdapter(ShapeAdapter)))
        .registerTypeAdapterFactory(PairTypeFactory(Int::class.javaPrimitiveType, Int::class.javaObjectType, HexAdapter))
        .create()

    @Test
    fun gsonWithTheFactoriesRoundTripsAndRefusesAWrongSubtype() {
        val drawing = Drawing("plan", listOf(Circle("c", 3), null, Square("s")), Circle("main", 1), 31)
        val json = gson.toJson(drawing)
        // main is declared as Circle, yet the hierarchy factory still writes it with ShapeAdapter;
        // count 31 is written as "1f".
        assertEquals("""{"title":"plan","shapes":[["Circle","c",3],null,["Square","s"]],"main":["Circle","main",1],"count":"1f"}""", json)

        val back = gson.fromJson(json, Drawing::class.java)
        assertEquals(listOf("Circle c", null, "Square s"), back.shapes.map { it?.let { s -> "${s.javaClass.simpleName} ${s.name}" } })
        assertEquals(3, (back.shapes[0] as Circle).radius)
        assertEquals(1 to 31, back.main.radius to back.count)

        // The stored kind says Square, but a Circle was asked for, so the hierarchy factory
        // rejects it and names both classes.
        val error = assertThrows(JsonException::class.java) { gson.fromJson("""["Square","s"]""", Circle::class.java) }
        assertEquals("Expected a json.Circle but was json.Square", error.message)
    }

    @Test
    fun factoriesMatchTheirTypesAndTheRuntimeAdapterPrefersACustomDeclaredOne() {
        val circle = TypeToken.get(Circle::class.java)
        // A factory for Shape returns null for its subclass Circle, which leaves Gson free to try
        // other factories; a factory for Circle returns the adapter itself.
        assertNull(SingleTypeFactory(Shape::class.java, ShapeAdapter).create(gson, circle))
        assertEquals(ShapeAdapter, SingleTypeFactory(Circle::class.java, ShapeAdapter).create(gson, circle))
        assertNull(PairTypeFactory(Int::class.javaObjectType, Long::class.javaObjectType, HexAdapter).create(gson, circle))

        val plain = Gson()
        val reflective = RuntimeTypeAdapter(plain, plain.getAdapter(Shape::class.java), Shape::class.java)
        // For a Circle, the plain Shape adapter is swapped for the reflective adapter of the
        // runtime class, so radius is written. Gson lists the subclass's own field before the
        // inherited name.
        assertEquals("""{"radius":3,"name":"c"}""", reflective.toJson(Circle("c", 3)))
        // A declared adapter that is not reflective is kept, so the [kind, name, radius] form is
        // written.
        assertEquals("""["Circle","c",3]""", RuntimeTypeAdapter<Any>(plain, ShapeAdapter, Shape::class.java).toJson(Circle("c", 3)))
    }

    @Test
    fun primitivesCompareByValueAndAcceptOnlyPrimitivesAndStrings() {
        // Numbers compare by value across Int, Long and Double, with matching hash codes, and NaN
        // equals NaN. A number never equals the string of its digits.
        assertEquals(JsonPrimitive(5), JsonPrimitive(5L))
        assertEquals(JsonPrimitive(5).hashCode(), JsonPrimitive(5L).hashCode())
        assertEquals(JsonPrimitive(1), JsonPrimitive(1.0))
        assertEquals(JsonPrimitive(Double.NaN), JsonPrimitive(Double.NaN))
        assertNotEquals(JsonPrimitive(1), JsonPrimitive("1"))
        assertEquals(7, JsonPrimitive("7").asNumber.toInt())
        // A numeric primitive does not read as true: asBoolean of 1 is false.
        assertEquals(false, JsonPrimitive(1).asBoolean)
        // A Char is accepted and stored as the one-letter string; any other non-primitive object
        // is refused with IllegalArgumentException.
        assertEquals("a", JsonPrimitive("x").apply { setValue('a') }.asString)
        assertThrows(IllegalArgumentException::class.java) { JsonPrimitive("x").setValue(Any()) }
    }
}
