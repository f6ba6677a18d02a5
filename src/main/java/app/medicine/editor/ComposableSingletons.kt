/*
 * Holds two m0.b_2 objects built once when the object is initialized, one wrapping
 * EmptyTextContent and one wrapping IconContent.
 */
package app.medicine.editor

object ComposableSingletons {

    lateinit var emptyTextLambda: m0.b_2

    lateinit var iconLambda: m0.b_2

    init {
        val textLambda = m0.b_2(-985532147, false)
        textLambda.e(EmptyTextContent)
        emptyTextLambda = textLambda
        val iconContentLambda = m0.b_2(-985531906, false)
        iconContentLambda.e(IconContent)
        iconLambda = iconContentLambda
    }
}
